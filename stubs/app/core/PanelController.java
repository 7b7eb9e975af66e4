// Stand-in for androidx.transition.Transition as the copy TransitionStarter (TransitionManager's
// MultiListener with Transition.playTransition written out) uses it: the start and end states it
// captures (TrustCircleDao in its in-memory role: values by view, views by id, by list item id and
// by transition name), the matched value lists, the match order, the running animators, and the
// steps that the served Transition keeps package-private (capture, match lookup, create and run
// the animators). Listeners, targets, isTransitionRequired, createAnimator and animate are the
// served Transition's own.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.view.ViewCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelController extends Transition {
    private static final ThreadLocal<ArrayMap<Animator, AnimationInfo>> runningAnimators =
            new ThreadLocal<>();

    public ArrayList<TransitionValues> startValuesList;
    public ArrayList<TransitionValues> endValuesList;
    public final TrustCircleDao startState = new TrustCircleDao();
    public final TrustCircleDao endState = new TrustCircleDao();
    /** The pairing passes, in order: by transition name, by instance, by id, by list item id. */
    public int[] matchOrder = {MATCH_NAME, MATCH_INSTANCE, MATCH_ID, MATCH_ITEM_ID};

    private final ArrayList<Animator> animators = new ArrayList<>();
    private final ArrayList<Animator> currentAnimators = new ArrayList<>();

    /** The animators running on this thread, with what each one animates. */
    public static ArrayMap<Animator, AnimationInfo> getRunningAnimators() {
        ArrayMap<Animator, AnimationInfo> animators = runningAnimators.get();
        if (animators == null) {
            animators = new ArrayMap<>();
            runningAnimators.set(animators);
        }
        return animators;
    }

    /** Captures every view under the root into the start state, or the end state. */
    public void setSceneRootState(ViewGroup sceneRoot, boolean start) {
        TrustCircleDao state = start ? startState : endState;
        clear(state);
        capture(sceneRoot, start, state);
    }

    /** The root left its window before the transition started: its start state is dropped. */
    public void setDetached(boolean detached) {
        if (detached) {
            clear(startState);
        }
    }

    /** With no targets set every view is a target; else its id, instance, name or type is. */
    public boolean isValidTarget(View view) {
        List<Integer> ids = getTargetIds();
        List<View> targets = getTargets();
        List<String> names = getTargetNames();
        List<Class<?>> types = getTargetTypes();
        boolean noNames = names == null || names.isEmpty();
        boolean noTypes = types == null || types.isEmpty();
        if (ids.isEmpty() && targets.isEmpty() && noNames && noTypes) {
            return true;
        }
        if (ids.contains(view.getId()) || targets.contains(view)) {
            return true;
        }
        if (!noNames && names.contains(ViewCompat.getTransitionName(view))) {
            return true;
        }
        if (!noTypes) {
            for (Class<?> type : types) {
                if (type.isInstance(view)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public TransitionValues getTransitionValues(View view, boolean start) {
        return viewValues(start ? startState : endState).get(view);
    }

    /** The values paired with the view's values of one side, from the other side's list. */
    public TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
        ArrayList<TransitionValues> lookIn = viewInStart ? startValuesList : endValuesList;
        if (lookIn == null) {
            return null;
        }
        for (int i = 0; i < lookIn.size(); i++) {
            TransitionValues values = lookIn.get(i);
            if (values == null) {
                return null;
            }
            if (values.view == view) {
                return (viewInStart ? endValuesList : startValuesList).get(i);
            }
        }
        return null;
    }

    /**
     * Creates an animator for each changed pair and records it as running; the end values of the
     * properties this transition animates are kept with it.
     */
    public void playTransitions(ViewGroup sceneRoot, TrustCircleDao startState,
            TrustCircleDao endState, ArrayList<TransitionValues> startValuesList,
            ArrayList<TransitionValues> endValuesList) {
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (int i = 0; i < startValuesList.size(); i++) {
            TransitionValues start = startValuesList.get(i);
            TransitionValues end = endValuesList.get(i);
            if (start == null && end == null
                    || start != null && end != null && !isTransitionRequired(start, end)) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator == null) {
                continue;
            }
            View view = end != null ? end.view : start.view;
            TransitionValues animatedValues = null;
            String[] properties = getTransitionProperties();
            if (end != null && properties != null && properties.length > 0) {
                animatedValues = new TransitionValues(view);
                TransitionValues newValues = viewValues(endState).get(view);
                if (newValues != null) {
                    for (String property : properties) {
                        animatedValues.values.put(property, newValues.values.get(property));
                    }
                }
            }
            running.put(animator, new AnimationInfo(view, this, new WindowIdKey(sceneRoot),
                    animatedValues));
            animators.add(animator);
        }
    }

    /** Starts the animators created; each leaves the running ones when it ends. */
    public void finish() {
        start();
        final ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (Animator animator : animators) {
            if (running.containsKey(animator)) {
                start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        currentAnimators.add(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        running.remove(animation);
                        currentAnimators.remove(animation);
                    }
                });
                animate(animator);
            }
        }
        animators.clear();
        end();
    }

    /** Cancels this transition's animators, all of which run on the root it was started on. */
    public void cancel(ViewGroup sceneRoot) {
        for (Animator animator : new ArrayList<>(currentAnimators)) {
            animator.cancel();
        }
        cancel();
    }

    @SuppressWarnings("unchecked")
    private static ArrayMap<View, TransitionValues> viewValues(TrustCircleDao state) {
        return (ArrayMap<View, TransitionValues>) state.database;
    }

    private static void clear(TrustCircleDao state) {
        viewValues(state).clear();
        ((SparseArray<?>) state.callbacks).clear();
        ((LongSparseArray<?>) state.notifier).clear();
        ((ArrayMap<?, ?>) state.dispatcher).clear();
    }

    private void capture(View view, boolean start, TrustCircleDao state) {
        if (view.getParent() instanceof ViewGroup) {
            TransitionValues values = new TransitionValues(view);
            if (start) {
                captureStartValues(values);
            } else {
                captureEndValues(values);
            }
            add(state, view, values);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), start, state);
            }
        }
    }

    /** A second view under the same id, item id or name leaves that key with no view. */
    @SuppressWarnings("unchecked")
    private static void add(TrustCircleDao state, View view, TransitionValues values) {
        viewValues(state).put(view, values);
        int id = view.getId();
        if (id >= 0) {
            SparseArray<View> ids = (SparseArray<View>) state.callbacks;
            ids.put(id, ids.indexOfKey(id) >= 0 ? null : view);
        }
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            if (list.getAdapter() != null && list.getAdapter().hasStableIds()) {
                long itemId = list.getItemIdAtPosition(list.getPositionForView(view));
                LongSparseArray<View> itemIds = (LongSparseArray<View>) state.notifier;
                itemIds.put(itemId, itemIds.indexOfKey(itemId) >= 0 ? null : view);
            }
        }
        String name = ViewCompat.getTransitionName(view);
        if (name != null) {
            ArrayMap<String, View> names = (ArrayMap<String, View>) state.dispatcher;
            names.put(name, names.containsKey(name) ? null : view);
        }
    }
}
