/*
 * Chooses the transitions for one fragment operation and finds the implementation that can run
 * them. The constructor uses the record's final visibility and the reverse flag to pick the enter,
 * reenter, exit or return transition, and picks a shared-element transition only when one is asked
 * for. wrapTransition maps a transition object to the framework or AndroidX implementation.
 */
package app.core;

import android.content.IntentFilter;
import android.transition.Transition;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.TransitionDefaults;

public final class FragmentTransition extends ReceiverBinding {
  public final Object sharedElementTransition;
  public final Object transition;
  public final boolean allowOverlap;

  public FragmentTransition(FragmentRecord fragmentRecord,
      ComponentHolder backStackEntry,
      boolean reverse, boolean hasSharedElement) {
    super(fragmentRecord, backStackEntry);

    // For example, a fragment ending VISIBLE with reverse true uses its reenter transition and its
    // return-overlap setting. With reverse false it uses the enter transition and the
    // enter-overlap setting.
    if (fragmentRecord.finalVisibility == Visibility.VISIBLE) {
      transition = reverse ? fragmentRecord.fragment.getReenterTransition()
          : fragmentRecord.fragment.getEnterTransition();
      allowOverlap = reverse ? fragmentRecord.fragment.getAllowReturnTransitionOverlap()
          : fragmentRecord.fragment.getAllowEnterTransitionOverlap();
    } else {
      transition = reverse ? fragmentRecord.fragment.getReturnTransition()
          : fragmentRecord.fragment.getExitTransition();
      // Overlap is always allowed when the fragment does not end up visible.
      allowOverlap = true;
    }

    if (hasSharedElement) {
      sharedElementTransition = reverse ? fragmentRecord.fragment.getSharedElementReturnTransition()
          : fragmentRecord.fragment.getSharedElementEnterTransition();
    } else {
      sharedElementTransition = null;
    }
  }

  public final FragmentTransitionImpl wrapTransition(Object transition) {
    if (transition == null) {
      return null;
    }
    // Framework Transition objects are checked first. Any other object needs a non-null AndroidX
    // implementation that accepts it through canHandle, or the call throws.
    FragmentTransitionImpl impl = TransitionDefaults.FRAMEWORK_IMPL;
    if (transition instanceof Transition) {
      return impl;
    }
    impl = TransitionDefaults.SUPPORT_IMPL;
    if (impl != null && impl.canHandle(transition)) {
      return impl;
    }
    throw new IllegalArgumentException("Transition "
        + transition
        + " for fragment "
        + ((FragmentRecord)receiver).fragment
        + " is not a valid framework Transition or AndroidX Transition");
  }

  // ReceiverBinding's broadcast-receiver kind only: this fragment-operation kind is never registered.
  @Override
  public final void onChange() {
    throw new UnsupportedOperationException("not a broadcast binding");
  }

  @Override
  public final IntentFilter createIntentFilter() {
    throw new UnsupportedOperationException("not a broadcast binding");
  }

  @Override
  public final int getFlags() {
    throw new UnsupportedOperationException("not a broadcast binding");
  }
}
