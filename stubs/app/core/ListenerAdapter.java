// Stand-in for the shrinker's merged group of transition listeners, for the copy TransitionStarter,
// which creates tag 1 (TransitionManager's): once the transition ends it leaves the list of
// transitions running on the starter's scene root, and stops listening.
package app.core;

import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class ListenerAdapter extends TransitionListenerAdapter {
    private final int tag;
    private final TransitionStarter starter;
    private final SimpleArrayMap<ViewGroup, ArrayList<PanelController>> runningTransitions;

    public ListenerAdapter(int tag, TransitionStarter starter,
            SimpleArrayMap<ViewGroup, ArrayList<PanelController>> runningTransitions) {
        this.tag = tag;
        this.starter = starter;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (tag == 1) {
            ArrayList<PanelController> current = runningTransitions.get(starter.sceneRoot);
            if (current != null) {
                current.remove(transition);
            }
            transition.removeListener(this);
        }
    }
}
