// Stand-in for androidx.transition.TransitionManager's static state (not public there), for the
// copy TransitionStarter: the scene roots whose transition waits for the next frame, and the
// transitions running on each root, kept per thread.
package app.core;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

public final class TransitionUtils {
    public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    private static final ThreadLocal<ArrayMap<ViewGroup, ArrayList<PanelController>>> running =
            new ThreadLocal<>();

    private TransitionUtils() {
    }

    public static ArrayMap<ViewGroup, ArrayList<PanelController>> getRunningTransitions() {
        ArrayMap<ViewGroup, ArrayList<PanelController>> transitions = running.get();
        if (transitions == null) {
            transitions = new ArrayMap<>();
            running.set(transitions);
        }
        return transitions;
    }
}
