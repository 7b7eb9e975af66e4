/*
 * Shows a vertical RecyclerView of cameras and opens MainActivity on back or on the up arrow.
 * onCreate checks that the layout's three required views exist and wraps them in a CamerasBinding.
 * It then builds a CameraListAdapter over the shared cameras list and queues a CameraListTask,
 * which is given this activity, on a single background thread. onDestroy stops that thread and
 * empties the list and the adapter so neither outlives the screen.
 */
package com.velvetro.eye.cloud_gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.CameraListAdapter;
import app.core.CameraListTask;
import app.core.CamerasBinding;
import app.core.ViewFinder;

public class CamerasListActivity extends BaseActivity {

    /**
     * Synchronized because the adapter reads it on the main thread, while the background task,
     * which is given this activity, can reach it from the executor thread.
     */
    public final List cameras = Collections.synchronizedList(new ArrayList<>());
    public static final int defaultIndex = 0;
    /**
     * With one thread, queued tasks run one after another; onDestroy's shutdownNow interrupts a
     * task that is still running.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CamerasBinding binding;



    @Override
    public final void onBackPressed(){

        // Back always opens MainActivity, whatever screen launched this one.
        Context context = getBaseContext();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);

        this.supportFinishAfterTransition();
        super.onBackPressed();




    }

    public CameraListAdapter adapter;

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // Fullscreen is set on ARC devices before super.onCreate and setContentView, so the window
        // is created with the flag.
        if (AppUtils2.isArcDevice(getApplicationContext())) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.cloud_view_cameras_layout, null, false);
        // missingId always names the view being looked up, so a null lookup makes the exception
        // below name that view; e.g. if camerasList and motionEventsIcon are found but status is
        // not, it reports R.id.status.
        int missingId = R.id.camerasList;
        RecyclerView camerasList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.camerasList);
        if (camerasList != null) {
            missingId = R.id.motionEventsIcon;
            AppCompatImageView motionEventsIcon =
                    (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.motionEventsIcon);
            if (motionEventsIcon != null) {
                missingId = R.id.status;
                MaterialTextView status = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.status);
                if (status != null) {
                    binding = new CamerasBinding((ConstraintLayout) view, camerasList, motionEventsIcon, status);

                    if (getSupportActionBar() != null) {

                        // The up arrow enabled here is handled in onOptionsItemSelected as a back
                        // press.
                        getSupportActionBar().setTitle(Html.fromHtml("<b>Cloud View</b>"));
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }

                    setContentView((ConstraintLayout) binding.root);

                    // The adapter wraps the same synchronized cameras list the background task can
                    // reach through this activity.
                    adapter = new CameraListAdapter(cameras, new CallbackHandler(this, 10));
                    CameraListTask callable = new CameraListTask(this, defaultIndex);
                    executor.execute(callable);

                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

                    ((RecyclerView) binding.camerasList).setLayoutManager(layoutManager);
                    ((RecyclerView) binding.camerasList).setAdapter(adapter);
                    // Returning here skips the throw, which is reached only when a required view
                    // is missing.
                    return;
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // adapter is still null if onCreate threw before creating it.
        if (adapter != null) {
            adapter.items.clear();
            adapter = null;
        }

        if (!executor.isShutdown()) {
            this.executor.shutdownNow();
        }

        cameras.clear();
        binding = null;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home id is the up arrow, so it leads to MainActivity just like back.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;

        }

        return super.onOptionsItemSelected(item);
    }


}
