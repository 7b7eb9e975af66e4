/*
 * A settings screen that hosts one PreferenceFragmentCompat in the window's content area. It adds
 * the fragment only when none was restored. Back starts MainActivity with an open_drawer flag and
 * ends this screen, and the startActivity and finish overrides play slide animations. The inner
 * fragment builds storage labels and hands one DispatchTask to its clickable preferences. When its
 * view is destroyed outside a configuration change, it also finishes the activity.
 */
package com.velvetro.eye.settings;


import androidx.preference.PreferenceFragmentCompat;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;

import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

import java.util.Locale;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CodeUtils;
import app.core.DispatchTask;

public class ViewerSettings extends BaseActivity {

    public ViewerPreferencesFragment preferencesFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (AppUtils2.isArcDevice(getApplicationContext()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(Boolean.TRUE);
            getSupportActionBar().setTitle(Html.fromHtml("<b>Viewer Settings</b>"));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        }
        // After recreation the fragment manager has already restored the fragment. Reusing it here
        // avoids adding a second copy on top.
        if (savedInstanceState != null) {
            preferencesFragment = (ViewerPreferencesFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (preferencesFragment != null) return;
        }
        preferencesFragment = new ViewerPreferencesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, preferencesFragment);
        transaction.commit();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        preferencesFragment = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The up case also calls onBackPressed and still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are passed on only while a fragment is held. The field is null after
        // onBackPressed or onDestroy.
        if (preferencesFragment != null)
            preferencesFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onBackPressed() {
        // Goes through the overridden startActivity, so the right-slide animation applies, and
        // then ends this screen before running the default back handling.
        preferencesFragment = null;
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("open_drawer", true);
        startActivity(intent);
        supportFinishAfterTransition();
       super.onBackPressed();
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the launch, so the animation applies to that transition.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }

    public static final class ViewerPreferencesFragment extends PreferenceFragmentCompat {

        public static final int DEFAULT_INDEX = 0;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so the preferences
            // below can be found once this returns.
            super.onCreate(savedInstanceState);

            // Nothing is set up when the fragment is not attached to an activity.
            if (getActivity() == null) return;

            SharedPreferences prefs = requireActivity().getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE);

            DispatchTask task = null;

            Preference momentsLocation = findPreference("momentsLocation");
            Preference notificationSound = findPreference("notificationSound");

            boolean hasSdcard = AppUtils2.hasSdCard();
            double internalAvailableGb = AppUtils2.getInternalFreeGb();
            double externalAvailableGb = AppUtils2.getSdCardFreeGb();

            String internalGb = "unknown";
            String sdcardGb = "unknown";

            // -1.0 marks an unknown size and shows as "unknown". A value of 12.5 gives "INTERNAL
            // STORAGE (12.5 GB)".
            if (internalAvailableGb != -1.0)
                internalGb = String.valueOf(internalAvailableGb);

            if (externalAvailableGb != -1.0)
                sdcardGb = String.valueOf(externalAvailableGb);

            String[] savePaths;

            // Internal storage is always at index 0. The SD card entry at index 1 exists only when
            // a card is present.
            if (hasSdcard) {
                savePaths = new String[]{
                        CodeUtils.newBuilderWith("INTERNAL STORAGE (").append(internalGb).append(" GB)").toString(),
                        CodeUtils.newBuilderWith("SDCARD (").append(sdcardGb).append(" GB)").toString()
                };

            } else {
                savePaths = new String[]{
                        CodeUtils.newBuilderWith("INTERNAL STORAGE (").append(internalGb).append(" GB)").toString(),
                };
            }

            // The three clickable preferences share one task.
            task = new DispatchTask(this, prefs, savePaths, 14);

            // Unlike the other two preferences, this one is used without a null check, so
            // viewer_preferences must define "viewerName".
            findPreference("viewerName").setOnPreferenceClickListener(task);
            findPreference("viewerName").setSummary(getString(R.string.viewer_name_pref_summary) + "\n" + AppUtils2.getViewerName());

            if (momentsLocation != null) {
                // The stored index must fit the array, so index 1 is valid only with an SD card.
                // The label is lowercased in the English locale and "gb" is restored: "INTERNAL
                // STORAGE (12.5 GB)" becomes "internal storage (12.5 GB)".
                momentsLocation.setSummary(getString(R.string.moments_storage_pref_summary) + "\n" + savePaths[AppUtils2.getMomentsStorageIndex(AppUtils2.hasSdCard())].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
                momentsLocation.setOnPreferenceClickListener(task);
            }

            // The task opens this app's system settings page for the notification sound.
            if (notificationSound != null)
                notificationSound.setOnPreferenceClickListener(task);
        }


        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Loads the preference tree from viewer_preferences, starting at rootKey.
            setPreferencesFromResource(R.xml.viewer_preferences, rootKey);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Destroying the fragment's view also finishes the host activity, unless the
            // configuration is changing.
            if (!requireActivity().isChangingConfigurations())
                requireActivity().supportFinishAfterTransition();
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            // Rows are separated by a light gray divider.
            setDivider(new ColorDrawable(Color.LTGRAY));

            // The height is in pixels.
            setDividerHeight(2);
        }
    }

}
