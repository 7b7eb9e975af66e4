/*
 * Runs one of several UI actions on a remote-camera settings fragment, chosen by the task id given
 * at construction. Ids 0 to 3 set the paused flag from the local subscription check, re-enable
 * every collected preference, show an error toast, or disable the controls. Any other id refreshes
 * summaries and offline status and then shows a failure toast.
 */
package app.core;

import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.velvetro.eye.settings.RemoteCameraSettings;

import java.util.ArrayList;

public final class SettingsTask implements Runnable {
  
  public final int taskId;
  public final RemoteCameraSettings.SettingsFragment settings;
  
  public @Override final void run() {
    switch (taskId) {
      case 0: {
        settings.paused = BillingUtils.hasValidLocalSubscription();
        break;
      }
      case 1: {
        // Skipped when the fragment is detached or its activity is finishing, since
        // requireActivity throws when no activity is attached.
        if (settings.getActivity() != null &&
            !settings.requireActivity().isFinishing()) {
          PreferenceScreen preferenceScreen = settings.getPreferenceScreen();
          ArrayList<Preference> collectedPreferences = new ArrayList<>();
          
          RemoteCameraSettings.SettingsFragment.collectPreferences(preferenceScreen, collectedPreferences);
          for (Preference pref: collectedPreferences) {
            if (pref != null) {
              pref.setEnabled(true);
              pref.setSelectable(true);
            }
          }
        }
        break;
      }
      case 2: {
        Toast.makeText(settings.requireActivity(), "Error!", Toast.LENGTH_SHORT).show();
        break;
      }
      case 3: {
        settings.disableControls();
        break;
      }
      default: {
        try {
          settings.updateSummaries();
          settings.updateOfflineStatus();
        } catch (Exception e) {
          ErrorLogger.log(e, e);
        }
        Toast.makeText(settings.requireActivity(), "Failed to Apply Settings!", Toast.LENGTH_LONG).show();
        break;
      }
    }
  }
  
  public SettingsTask(RemoteCameraSettings.SettingsFragment settings, int taskId) {
    this.taskId = taskId;
    this.settings = settings;
  }
}
