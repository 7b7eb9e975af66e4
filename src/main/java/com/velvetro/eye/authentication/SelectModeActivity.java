package com.velvetro.eye.authentication;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

import app.core.BaseActivity;

/**
 * The mode choice after a first sign-in: this device becomes a camera or a viewer. The choice is
 * kept ("cameraMode"), and later starts go straight to that mode.
 */
public class SelectModeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_mode);
        MaterialButton camera = findViewById(R.id.camera_mode_btn);
        MaterialButton viewer = findViewById(R.id.viewer_mode_btn);
        camera.setOnClickListener(v -> select(true));
        viewer.setOnClickListener(v -> select(false));
    }

    public final void select(boolean cameraMode) {
        getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                .putBoolean("cameraMode", cameraMode)
                .putBoolean("first_login", false)
                .apply();
        startActivity(new Intent(getBaseContext(), cameraMode ? CameraActivity.class : MainActivity.class));
        supportFinishAfterTransition();
    }
}
