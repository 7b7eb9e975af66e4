/*
 * Reports a failed delete to the user through the player held by a DeleteCallback. Both branches
 * show a short toast using the player's application context, and cancel and clear the player's
 * dialog when one is set. Kind 0 shows the video-specific message before closing the dialog; any
 * other kind closes the dialog first and then shows a generic error.
 */
package app.core;

import android.app.Dialog;
import android.widget.Toast;

public final class DeleteResultRunnable implements Runnable {
  // 0: deleting the video failed; any other value: generic error.
  public final int kind;
  public final DeleteCallback callback;

  public DeleteResultRunnable(DeleteCallback callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        {
          DeleteCallback deleteCallback = callback;
          Toast.makeText(
                  deleteCallback.player.getApplicationContext(),
                  "Failed to delete video! Try again",
                  Toast.LENGTH_SHORT)
              .show();
          Dialog dialog = deleteCallback.player.dialog;
          if (dialog != null) {
            dialog.cancel();
            // Clearing the field means a later run finds no dialog and skips the cancel.
            deleteCallback.player.dialog = null;
          }

          return;
        }
      default:
        {
          DeleteCallback deleteCallback = callback;
          Dialog dialog = deleteCallback.player.dialog;
          if (dialog != null) {
            dialog.cancel();
            deleteCallback.player.dialog = null;
          }

          Toast.makeText(
                  deleteCallback.player.getApplicationContext(), "Error!", Toast.LENGTH_SHORT)
              .show();
          return;
        }
    }
  }
}
