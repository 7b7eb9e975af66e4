// Stand-in for androidx.transition.Transition.AnimationInfo (package-private there), for the copy
// TransitionStarter: what a running animator animates, for which transition, in which window, and
// the values it animates to.
package app.core;

import android.view.View;

import androidx.transition.TransitionValues;

public final class AnimationInfo {
    public final View view;
    public final PanelController transition;
    public final TransitionSource source;
    public final TransitionValues startValues;

    public AnimationInfo(View view, PanelController transition, TransitionSource source,
            TransitionValues startValues) {
        this.view = view;
        this.transition = transition;
        this.source = source;
        this.startValues = startValues;
    }
}
