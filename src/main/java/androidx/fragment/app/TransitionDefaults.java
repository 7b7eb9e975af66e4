package androidx.fragment.app;

/**
 * Fragment's two transition implementations, for the app's copy of DefaultSpecialEffectsController's
 * TransitionInfo (app.core.FragmentTransition, which can't stand in this package: fragment has its
 * own FragmentTransition). Framework transitions, then AndroidX ones when androidx.transition is present.
 */
public final class TransitionDefaults {
    public static final FragmentTransitionImpl FRAMEWORK_IMPL = FragmentTransition.PLATFORM_IMPL;
    public static final FragmentTransitionImpl SUPPORT_IMPL = FragmentTransition.SUPPORT_IMPL;

    private TransitionDefaults() {
    }
}
