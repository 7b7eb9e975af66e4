/*
 * Shows a camera device's statistics as a list of label and value rows, read from a JSON string in
 * the launching intent. onCreate inflates the layout, attaches a StatisticsAdapter to the
 * RecyclerView over the shared rows list, and fills that list. Once the list is filled, it tells
 * the adapter the data changed, styles the action bar and logs an analytics event. Both the back
 * action and the action-bar up button end the activity through supportFinishAfterTransition.
 */
package com.velvetro.eye.settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvetro.eye.R;
import com.velvetro.eye.databases.CameraStatistics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CodeUtils;
import app.core.ErrorLogger;
import app.core.ProxyHandler;
import app.core.StatisticsAdapter;
import app.core.ViewFinder;

/**
 * Holds a RecyclerView of label/value rows built once from the intent's statistics.
 */
public class CameraStatisticsActivity extends BaseActivity {

    public StatisticsAdapter adapter;
    /**
     * Each entry holds two strings, a label and its value. The adapter is built over this same
     * list, so rows added later show up once the adapter is notified.
     */
    public final ArrayList<String[]> rows = new ArrayList<>();
    public ProxyHandler binding;

    @Override
    public final void onBackPressed() {
        // Ends with supportFinishAfterTransition instead of the default back handling, so any
        // shared-element return transition can run before the activity closes.
        supportFinishAfterTransition();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag goes on the window before super.onCreate and only when
        // AppUtils2.isArcDevice returns true.
        if (AppUtils2.isArcDevice(getApplicationContext()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.camera_statistics_layout, null, false);
        RecyclerView recyclerView = (RecyclerView)
                ViewFinder.findChildViewById(content, R.id.recyclerView);
        // Fails fast with the resource's full name if the layout has no recyclerView child.
        if (recyclerView == null) {
            String name = content.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The binding's target field is later cast back to FrameLayout for setContentView, and its
        // payload field is cast to RecyclerView for the adapter and layout manager.
        ProxyHandler _binding = new ProxyHandler((FrameLayout) content, recyclerView, 15);
        binding = _binding;
        setContentView((FrameLayout) _binding.target);


        adapter = new StatisticsAdapter(rows);
        ((RecyclerView) binding.payload).setAdapter(adapter);
        ((RecyclerView) binding.payload).setLayoutManager(new LinearLayoutManager(this));

        Gson gson = new Gson();
        // Requires a "statistics" extra holding a JSON string. Gson returns null for null input,
        // and stats is used on the next line without a check.
        CameraStatistics stats = gson.fromJson(getIntent().getStringExtra("statistics"), CameraStatistics.class);


        // A null Android version stands for the whole statistics block. Without it, only one
        // placeholder row is shown.
        if (stats.getCameraAndroidVersion() != null) {

            try{

                // Version codes are compared without their first three digits
                int latest = Integer.parseInt(Integer.toString(1900070).substring(3));
                // Drops the first three decimal digits before parsing. For example, a code of
                // 1234567 becomes "4567", which parses to 4567. A code with three or fewer digits
                // makes substring or parseInt throw, which lands in the catch branch.
                int current = Integer.parseInt(Integer.toString(stats.getCameraAppVersionCode()).substring(3));

                rows.add(new String[]{"App version:",(stats.getCameraAppVersionName() != null ? stats.getCameraAppVersionName() + (latest > current ? " (Update Available)" : "") : "?")});
            }catch (Exception e){
                ErrorLogger.log(e ,e);
                // In the fallback the name appears without the update note, and a missing name
                // shows as an empty string rather than "?".
                rows.add(new String[]{ "App version:",( stats.getCameraAppVersionName() != null ? stats.getCameraAppVersionName() : "")});
            }

            rows.add(new String[]{"Android version:", stats.getCameraAndroidVersion()});
            // An API level of zero or below is treated as unknown.
            rows.add(new String[]{"API level:", stats.getCameraAPILevel() > 0 ? "" + stats.getCameraAPILevel() : "?"});
            rows.add(new String[]{"Device model:", (stats.getCameraDeviceModel() != null ? stats.getCameraDeviceModel() : "?")});
            rows.add(new String[]{"Accelerometer supported:", (stats.isAccelerometerSupported() ? "yes" : "no")});

            // A storage row is left out entirely when the free capacity is zero or negative.
            // Values under 0.1 GB get a low-storage note, so 0.05 shows as "0.05 GB (Low
            // Storage)".
            if (stats.getCameraFreeInternalStorageCapacity() > 0) {

                if (stats.getCameraFreeInternalStorageCapacity() < 0.1)
                    rows.add(new String[]{"Internal storage space left:", stats.getCameraFreeInternalStorageCapacity() + " GB (Low Storage)"});
                else
                    rows.add(new String[]{"Internal storage space left:", stats.getCameraFreeInternalStorageCapacity() + " GB"});
            }

            if (stats.getCameraFreeExternalStorageCapacity() > 0) {

                if (stats.getCameraFreeExternalStorageCapacity() < 0.1)
                    rows.add(new String[]{"External storage space left:", stats.getCameraFreeExternalStorageCapacity() + " GB (Low Storage)"});
                else
                    rows.add(new String[]{"External storage space left:", stats.getCameraFreeExternalStorageCapacity() + " GB"});
            }

            rows.add(new String[]{"External storage available:", (!stats.hasSDCard() ? "no" : "yes")});
            rows.add(new String[]{"Connection type:", (stats.getCameraConnectionType() != null ? stats.getCameraConnectionType() : "?")});

            // Splits uptime into whole days and leftover whole hours, dropping minutes. For
            // example, 90,000,000 ms gives toDays 1 and toHours 25, so hours = 25 − 24 = 1.
            int uptimeDays = (int) TimeUnit.MILLISECONDS.toDays(stats.getCameraUptime());
            long uptimeHours = TimeUnit.MILLISECONDS.toHours(stats.getCameraUptime()) - (uptimeDays * 24L);

            String uptime = "";
            // Only counts above one take the plural, so one reads "1 hour". A zero count is never
            // shown, because the branches below skip it.
            String parsedHours = (uptimeHours > 1 ? uptimeHours + " hours" : uptimeHours + " hour");
            String parsedDays  = (uptimeDays > 1 ? uptimeDays + " days " : uptimeDays + " day ");

            // Uptime under one hour has zero days and zero hours and falls through to "?".
            if(uptimeDays > 0 && uptimeHours > 0){
                uptime = CodeUtils.joinTwo(parsedDays, parsedHours);
            }else if(uptimeHours > 0){
                uptime = parsedHours;
            }else if(uptimeDays > 0){
                uptime = parsedDays;
            }else uptime = "?";

            rows.add(new String[]{"Device uptime:", uptime});
            // A battery temperature of zero or below means the battery readings are unknown. That
            // one check decides both the temperature row and the charging row.
            rows.add(new String[]{"Battery temperature:", (stats.getCameraBatteryTemperature() > 0 ? stats.getCameraBatteryTemperature() + " °C" : "?")});

            if (stats.getCameraBatteryTemperature() > 0) {
                rows.add(new String[]{ "Battery status:", (stats.isCameraBatteryCharging() ? "charging" : "discharging")});
            } else {
                rows.add(new String[]{"Battery status:", "?"});
            }

            rows.add(new String[]{"Battery level:", (stats.getCameraBatteryLevel() > 0 ? stats.getCameraBatteryLevel() + "%" : "?")});

            // The online flag comes as a separate intent extra that defaults to false. Only the
            // online case adds a row; no offline row is ever added.
            boolean deviceOnline = getIntent().getBooleanExtra("device_online", false);

            if (deviceOnline)
                rows.add(new String[]{"Network status:", "online"});

        } else {
            rows.add(new String[]{"No statistics available yet",""});
        }

        // The rows were added after the adapter was attached, so the list has to be refreshed once
        // here.
        adapter.notifyDataSetChanged();
        if (getSupportActionBar() != null) {
            // Html.fromHtml renders the title in bold.
            getSupportActionBar().setTitle(Html.fromHtml("<b>Camera Statistics</b>"));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(Boolean.TRUE);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary)));
        }

        Bundle bundle = new Bundle();
        bundle.putString("info", "showing_statistics");
        AppUtils2.logAnalyticsEvent(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // References are dropped so the destroyed activity no longer holds the view binding or the
        // adapter.
        binding = null;
        adapter = null;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled the same way as back, and the event is reported as consumed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
