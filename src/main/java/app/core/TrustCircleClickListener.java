/*
 * Handles clicks on the trust circle setup screen, with mode choosing the action. Mode 0 adds a
 * person unless the circle already holds 10 people. Mode 1 and every other mode show dialogs that
 * explain full and limited access.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.velvetro.eye.trustcircle.TrustCircleSetup;

public final class TrustCircleClickListener implements View.OnClickListener {

  public final int mode;

  public final TrustCircleSetup setup;

  public TrustCircleClickListener(TrustCircleSetup setup, int mode) {
    this.mode = mode;
    this.setup = setup;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        // Ten people is the cap; the add button is disabled only while the showDialog call runs,
        // then enabled again.
        if (setup.persons.size() >= 10) {
          LinearLayoutCompat button = (LinearLayoutCompat) setup.binding.insertHelper;
          button.setEnabled(false);
          setup.showDialog("ERROR", "You can only add up to 10 people to the trust circle.");
          button.setEnabled(true);
        } else {
          // Opens the person fragment with null.
          setup.showPersonFragment(null);
        }
        break;
      // The default label comes before case 1, but a switch matches labels regardless of order, so
      // only modes other than 0 and 1 land here.
      default:
        setup.showDialog("LIMITED ACCESS", "The person can only watch live sessions.");
        break;
      case 1:
        setup.showDialog("FULL ACCESS", "The person can watch live sessions and remotely control the camera.");
        break;
    }
  }
}
