/*
 * Starts one pending transition on a scene root just before that root's next draw, or cancels the
 * root's running transitions if the root is detached first. Both callbacks remove the starter from
 * the root's pre-draw and attach listeners, so only the first of them does the work. On pre-draw
 * it adds the transition to the shared per-root running list and cancels the ones already there.
 * It then pairs captured start and end values view by view, cancels conflicting animators on the
 * same window, and plays and finishes the transition.
 */
package app.core;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.transition.TransitionValues;

import java.util.ArrayList;

/**
 * This class handles the pre-draw logic required to set up
 * and start the transition on the desired sceneRoot ViewGroup.
 */
public final class TransitionStarter
        implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * The transition run by this starter; it joins the root's running list only when onPreDraw
     * fires.
     */
    public PanelController transition;
    /**
     * Container whose pre-draw and attach events drive this starter, and the key in the shared
     * transition maps.
     */
    public ViewGroup sceneRoot;

    public TransitionStarter(ViewGroup sceneRoot, PanelController transition) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this a one-shot callback even when the code below returns
        // early.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);

        // A false result means the root is no longer pending, for example after
        // onViewDetachedFromWindow, so nothing starts and the draw goes ahead.
        if (!TransitionUtils.pendingSceneRoots.remove(sceneRoot)) {
            return true;
        }

        final SimpleArrayMap<ViewGroup, ArrayList<PanelController>> runningTransitions
                = TransitionUtils.getRunningTransitions();
        ArrayList<PanelController> currentTransitions = runningTransitions.getOrDefault(sceneRoot, null);
        ArrayList<PanelController> previousRunningTransitions = null;

        if (currentTransitions == null) {
            currentTransitions = new ArrayList<PanelController>();
            runningTransitions.put(sceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            // Snapshots the transitions already running before the new one is added, so the cancel
            // loop below never cancels the transition being started.
            previousRunningTransitions = new ArrayList<PanelController>(currentTransitions);
        }
        currentTransitions.add(transition);
        // Registers a ListenerAdapter that is given this starter and the shared running-transition
        // map.
        transition.addListener(new ListenerAdapter(1, this, runningTransitions));
        transition.setSceneRootState(sceneRoot, false);

        if (previousRunningTransitions != null) {
            for (PanelController runningTransition : previousRunningTransitions) {
                runningTransition.cancel(sceneRoot);
            }
        }
        PanelController pc = transition;
        ViewGroup sceneRoot = this.sceneRoot;
        // Fresh lists on each start. The two stay index-aligned, with one start entry and one end
        // entry per pair, and either side may be null.
        pc.startValuesList = new ArrayList<>();
        pc.endValuesList = new ArrayList<>();

        final TrustCircleDao startView = pc.startState;
        final TrustCircleDao endView = pc.endState;

        // Works on copies of the captured maps, so removing matched entries leaves the
        // transition's own start and end state intact.
        final SimpleArrayMap<Object,TransitionValues> startViewValues
                = new ArrayMap<Object,TransitionValues>((ArrayMap) startView.database);
        final SimpleArrayMap<Object,TransitionValues> endViewValues
                = new ArrayMap<Object,TransitionValues>((ArrayMap) endView.database);

        // matchOrder sets which pairing passes run and in what order. Each pass removes what it
        // pairs, so later passes and the leftover loops see only unmatched views. Values outside 1
        // to 4 are skipped.
        for (int i = 0; i < pc.matchOrder.length; i++) {
            switch (pc.matchOrder[i]) {
                case 1: {
                    // Pair start and end values captured for the same view instance
                    for (int j = startViewValues.size() - 1; j >= 0; j--) {
                        // Walks backwards because removeAt shifts later entries down; a match
                        // needs both views to be valid targets.
                        View view = (View) startViewValues.keyAt(j);
                        if (view != null && pc.isValidTarget(view)) {
                            TransitionValues end = endViewValues.remove(view);
                            if (end != null && pc.isValidTarget(end.view)) {
                                TransitionValues start = startViewValues.removeAt(j);
                                pc.startValuesList.add(start);
                                pc.endValuesList.add(end);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Pair views stored under the same key
                    SimpleArrayMap startKeyed = (ArrayMap) startView.dispatcher;
                    // Pairs views by their shared key in the dispatcher maps. Values are taken
                    // only if both views still have captured values in the copies, and then both
                    // are removed.
                    SimpleArrayMap endKeyed = (ArrayMap) endView.dispatcher;
                    int count = startKeyed.size();
                    for (int j = 0; j < count; j++) {
                        View view = (View) startKeyed.valueAt(j);
                        if (view != null && pc.isValidTarget(view)) {
                            View endMatch = (View) endKeyed.getOrDefault(startKeyed.keyAt(j), null);
                            if (endMatch != null && pc.isValidTarget(endMatch)) {
                                TransitionValues start = startViewValues.getOrDefault(view, null);
                                TransitionValues end = endViewValues.getOrDefault(endMatch, null);
                                if (start != null && end != null) {
                                    pc.startValuesList.add(start);
                                    pc.endValuesList.add(end);
                                    startViewValues.remove(view);
                                    endViewValues.remove(endMatch);
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Pair views stored under the same int key
                    SparseArray startIntKeyed = (SparseArray) startView.callbacks;
                    // Same pairing as above, but keyed by int in the callbacks SparseArrays.
                    SparseArray endIntKeyed = (SparseArray) endView.callbacks;
                    int count = startIntKeyed.size();
                    for (int j = 0; j < count; j++) {
                        View view = (View) startIntKeyed.valueAt(j);
                        if (view != null && pc.isValidTarget(view)) {
                            View endMatch = (View) endIntKeyed.get(startIntKeyed.keyAt(j));
                            if (endMatch != null && pc.isValidTarget(endMatch)) {
                                TransitionValues start = startViewValues.getOrDefault(view, null);
                                TransitionValues end = endViewValues.getOrDefault(endMatch, null);
                                if (start != null && end != null) {
                                    pc.startValuesList.add(start);
                                    pc.endValuesList.add(end);
                                    startViewValues.remove(view);
                                    endViewValues.remove(endMatch);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // Pair views stored under the same long key
                    LongSparseArray startLongKeyed = (LongSparseArray) startView.notifier;
                    // Same again for long keys in the notifier LongSparseArrays.
                    LongSparseArray endLongKeyed = (LongSparseArray) endView.notifier;
                    int count = startLongKeyed.size();
                    for (int j = 0; j < count; j++) {
                        View view = (View) startLongKeyed.valueAt(j);
                        if (view != null && pc.isValidTarget(view)) {
                            View endMatch = (View) endLongKeyed.get(startLongKeyed.keyAt(j), null);
                            if (endMatch != null && pc.isValidTarget(endMatch)) {
                                TransitionValues start = startViewValues.getOrDefault(view, null);
                                TransitionValues end = endViewValues.getOrDefault(endMatch, null);
                                if (start != null && end != null) {
                                    pc.startValuesList.add(start);
                                    pc.endValuesList.add(end);
                                    startViewValues.remove(view);
                                    endViewValues.remove(endMatch);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Unmatched start values become pairs with a null end. For example, start {A,B} and end
        // {A,C} under pass 1 yield the pairs (A,A), (B,null) and (null,C).
        for (int i = 0; i < startViewValues.size(); i++) {
            TransitionValues start = startViewValues.valueAt(i);
            if (pc.isValidTarget(start.view)) {
                pc.startValuesList.add(start);
                pc.endValuesList.add(null);
            }
        }
        // Unmatched end values become pairs with a null start, appended after the null-end pairs.
        for (int i = 0; i < endViewValues.size(); i++) {
            TransitionValues end = endViewValues.valueAt(i);
            if (pc.isValidTarget(end.view)) {
                pc.endValuesList.add(end);
                pc.startValuesList.add(null);
            }
        }
        // Compares all Animators on this window to the View and previous values that are being
        // transitioned, then captures the new values in order to determine if we
        // need to cancel any Animators
        ViewUtilsBase viewUtils = ViewTransformUtils.impl;
        // Only animators whose source is this same window are considered.
        WindowId windowId = sceneRoot.getWindowId();
        SimpleArrayMap<Animator, AnimationInfo> runningAnimators
                = PanelController.getRunningAnimators();
        final int numOldAnims = runningAnimators.size();
        // Iterates from the end because entries may be removed from the map inside the loop.
        for (int i = numOldAnims - 1; i >= 0; i--) {
            Animator anim = runningAnimators.keyAt(i);
            if (anim != null) {
                AnimationInfo oldInfo = runningAnimators.getOrDefault(anim, null);
                if (oldInfo != null && oldInfo.view != null) {
                    TransitionSource source = oldInfo.source;
                    if (source instanceof WindowIdKey
                            && ((WindowIdKey) source).windowId.equals(windowId)) {

                        TransitionValues oldValues = oldInfo.startValues;
                        View oldView = oldInfo.view;
                        TransitionValues endValues = pc.getTransitionValues(oldView, true);
                        TransitionValues startValues = pc.getMatchedTransitionValues(oldView, true);
                        // When neither lookup finds values, the view's raw entry in the captured
                        // end database is tried.
                        if (endValues == null && startValues == null) {
                            startValues = (TransitionValues) ((ArrayMap) endView.database)
                                    .getOrDefault(oldView, null);
                        }
                        // With no new values the old animator is kept; otherwise its own
                        // transition decides, comparing its old start values with the new ones.
                        boolean cancel = endValues == null && startValues == null ? false
                                : oldInfo.transition.isTransitionRequired(oldValues, startValues);
                        if (cancel) {
                            // A running or started animator is cancelled; one not yet started is
                            // just dropped from the running map.
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }
        }
        // Plays using the index-aligned lists built above, then finishes the transition.
        pc.playTransitions(sceneRoot, pc.startState, pc.endState,
                pc.startValuesList, pc.endValuesList);
        pc.finish();

        // Returning true lets the pending frame draw.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) { }

    @Override
    public void onViewDetachedFromWindow(View v) {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionUtils.pendingSceneRoots.remove(sceneRoot);

        // Cancel the transitions running on this scene root
        final SimpleArrayMap<ViewGroup, ArrayList<PanelController>> runningTransitions
                = TransitionUtils.getRunningTransitions();
        ArrayList<PanelController> currentTransitions = runningTransitions.getOrDefault(sceneRoot, null);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            for (PanelController pc : currentTransitions) {
                pc.cancel(sceneRoot);
            }
        }
        // The starter's own transition is flagged detached after the root's running ones are
        // cancelled.
        transition.setDetached(true);
    }
}
