package app.core;

/**
 * Posts a result back to the screen that asked for it; the tag picks the screen and what is shown.
 */
public final class ResultHandler2 implements Runnable {
    public final int tag;
    public final Object target;
    public final Object result;

    public ResultHandler2(int tag, Object target, Object result) {
        this.tag = tag;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 20: {
                // The home screen hears how a flexible in-app update goes: once downloaded it
                // offers a restart; a failure sends the user to the store.
                final com.velvetro.eye.MainActivity activity = (com.velvetro.eye.MainActivity) target;
                com.google.android.play.core.install.InstallState state = (com.google.android.play.core.install.InstallState) result;
                if (activity.isFinishing() || activity.appUpdateManager == null) {
                    return;
                }
                if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.DOWNLOADED) {
                    com.google.android.material.snackbar.Snackbar bar = com.google.android.material.snackbar.Snackbar.make(
                            activity.findViewById(android.R.id.content), "An update has just been downloaded!",
                            com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE);
                    bar.setAction("RESTART", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            if (activity.appUpdateManager != null) {
                                activity.appUpdateManager.completeUpdate();
                            }
                        }
                    });
                    bar.setAnchorView(activity.bottomNavigationView);
                    bar.show();
                } else if (state.installStatus() == com.google.android.play.core.install.model.InstallStatus.FAILED) {
                    AppUtils2.showSnackbar("In-app update failed! Update directly from the play store", activity, activity.bottomNavigationView);
                }
                return;
            }
            case 19:
                // The ID token for a new camera sign-in code (on AddCameraActivity's worker).
                ((com.velvetro.eye.AddCameraActivity) target).generateQrCode((com.google.android.gms.tasks.Task) result);
                return;
            case 21: {
                // The account's camera list from the signaling server (on a worker thread). The
                // stored cameras come first, with their last pictures; the server's list is
                // authoritative: cameras it no longer names leave the list and the store, each
                // listed camera is added or updated and a link to it is made.
                com.velvetro.eye.MainActivity activity = (com.velvetro.eye.MainActivity) target;
                java.util.List<CameraItem> loaded = (java.util.List<CameraItem>) result;
                if (activity.isFinishing()) {
                    return;
                }
                if (loaded.isEmpty()) {
                    activity.runOnUiThread(new MainActivityTask(activity, 10));
                    return;
                }
                activity.loadCameras();
                synchronized (activity.cameras) {
                    java.util.Iterator<CameraItem> it = activity.cameras.iterator();
                    while (it.hasNext()) {
                        CameraItem listed = it.next();
                        CameraItem match = null;
                        for (CameraItem camera : loaded) {
                            if (camera.cameraId.equalsIgnoreCase(listed.cameraId)) {
                                match = camera;
                                break;
                            }
                        }
                        if (match == null) {
                            it.remove();
                            AppUtils.deleteCameraRecord(activity.getApplicationContext(), listed.cameraId);
                        } else {
                            listed.name = match.name;
                            listed.ownerEmail = match.ownerEmail;
                            listed.setActive(match.enabled);
                        }
                    }
                }
                for (CameraItem camera : loaded) {
                    new MainActivityAction(activity, camera, 0).run();
                }
                return;
            }
            case 25: {
                // The e-mail sign-in's result: signed in, the screen goes on; else it says why.
                final com.velvetro.eye.authentication.EmailSignInActivity activity =
                        (com.velvetro.eye.authentication.EmailSignInActivity) target;
                final com.google.android.gms.tasks.Task task = (com.google.android.gms.tasks.Task) result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (task.isSuccessful() && com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() != null) {
                            activity.navigateAfterSignIn();
                            return;
                        }
                        if (activity.loadingBar != null) {
                            activity.loadingBar.hide();
                        }
                        String message = task.getException() == null ? "" : String.valueOf(task.getException().getMessage());
                        if (message.contains("no user record")) {
                            activity.showSnackbar("Email is not registered - Sign Up", false);
                        } else if (message.contains("password is invalid")) {
                            activity.showSnackbar("Incorrect email or password", false);
                        } else {
                            activity.showSnackbar("Sign in failed. Please try again", false);
                        }
                    }
                });
                return;
            }
            case 23: {
                // The about list's plan row: "Premium" or "Free".
                AboutItemHolder holder = (AboutItemHolder) target;
                holder.subtitle.setText((String) result);
                return;
            }
        }
    }
}
