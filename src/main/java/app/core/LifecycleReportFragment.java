/*
 * A headless fragment added to an activity turns its own lifecycle callbacks into lifecycle events
 * for that activity's registry. injectInto adds it once under a fixed tag and, on API 29 and
 * above, also registers activity callbacks, while dispatchEvent forwards events only below API 29.
 * When holder is set, onStart and onResume also update a ProcessLifecycleTracker that counts
 * started activities before the fragment's own event is dispatched.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

public final class LifecycleReportFragment extends Fragment {
   public static final int DEFAULT_FLAGS = 0;
   public SessionTaskDelegate holder;

   /**
    * The event is forwarded only when the activity is a LifecycleOwner whose lifecycle is a
    * LifecycleStateRegistry; any other activity is ignored.
    */
   public static void dispatchToLifecycle(Activity activity, LifecycleEvent event) {
      if (activity instanceof LifecycleOwner) {
         SessionCallback lifecycle = ((LifecycleOwner)activity).getLifecycle();
         if (lifecycle instanceof LifecycleStateRegistry) {
            LifecycleStateRegistry registry = (LifecycleStateRegistry)lifecycle;
            registry.handleLifecycleEvent(event);
         }
      }

   }

   public static void injectInto(Activity activity) {
      if (Build.VERSION.SDK_INT >= 29) {
         LifecycleDispatcher.registerIn(activity);
      }

      FragmentManager fragmentManager = activity.getFragmentManager();
      // The tag lookup keeps repeated calls from adding a second fragment, and
      // executePendingTransactions runs the add at once so the next lookup finds it.
      if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
         Fragment fragment = new LifecycleReportFragment();
         fragmentManager.beginTransaction().add(fragment, "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
         fragmentManager.executePendingTransactions();
      }

   }

   // From API 29 on, events reach the lifecycle through the activity callbacks registered in injectInto.
   public final void dispatchEvent(LifecycleEvent event) {
      if (Build.VERSION.SDK_INT < 29) {
         dispatchToLifecycle(this.getActivity(), event);
      }
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.dispatchEvent(LifecycleEvent.ON_CREATE);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.dispatchEvent(LifecycleEvent.ON_DESTROY);
      // Clearing holder after ON_DESTROY drops this fragment's reference to the tracker.
      this.holder = null;
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.dispatchEvent(LifecycleEvent.ON_PAUSE);
   }

   @Override
   public final void onResume() {
      super.onResume();
      SessionTaskDelegate current = this.holder;
      if (current != null) {
         ((ProcessLifecycleTracker)current.target).activityResumed();
      }

      this.dispatchEvent(LifecycleEvent.ON_RESUME);
   }

   @Override
   public final void onStart() {
      super.onStart();
      SessionTaskDelegate current = this.holder;
      if (current != null) {
         ProcessLifecycleTracker tracker = (ProcessLifecycleTracker)current.target;
         // Example: the counter going from 0 to 1 while stopSent is true sends ON_START to the
         // tracker's registry and clears stopSent; a second started activity (counter 2) sends
         // nothing.
         if (++tracker.startedCounter == 1 && tracker.stopSent) {
            tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            tracker.stopSent = false;
         }
      }

      this.dispatchEvent(LifecycleEvent.ON_START);
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.dispatchEvent(LifecycleEvent.ON_STOP);
   }
}
