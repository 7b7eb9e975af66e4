/*
 * Runnable that shows a barcode-generation outcome on a BarcodeTask's activity. An integer code
 * selects what it does: codes 0 to 2 and unknown codes show an error message, and code 3 hides the
 * button and the progress indicator.
 */
package app.core;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class BarcodeErrorRunnable implements Runnable {
   public final int type;
   public final BarcodeTask owner;

   public BarcodeErrorRunnable(BarcodeTask owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0:
            owner.activity.showError("Failed to generate Barcode! Try again");
            break;
         case 1:
            owner.activity.showError("Unknown error! Try again");
            break;
         case 2:
            owner.activity.showError("Server Error! Failed to \n" + "generate Barcode! Try again");
            break;
         case 3:
            // The views are hidden only while the activity is not finishing and its binding is
            // non-null. Otherwise code 3 does nothing at all.
            if (!owner.activity.isFinishing() && owner.activity.binding != null) {
               ((MaterialButton) owner.activity.binding.button).setVisibility(View.INVISIBLE);
               ((CircularProgressIndicator) owner.activity.binding.progressIndicator).setVisibility(View.INVISIBLE);
            }
            break;
         // Any code outside 0 to 3 falls back to a generic error message.
         default:
            owner.activity.showError("Unknown error occurred! Try again");
      }
   }
}
