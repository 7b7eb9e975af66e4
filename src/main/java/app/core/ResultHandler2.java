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
            case 19:
                // The ID token for a new camera sign-in code (on AddCameraActivity's worker).
                ((com.google.android.gms.tasks.OnCompleteListener) target).onComplete((com.google.android.gms.tasks.Task) result);
                return;
            case 20:
                // How a flexible in-app update goes, on the home screen's UI thread.
                ((MainActivityBase) target).showInstallState((com.google.android.play.core.install.InstallState) result);
                return;
            case 21:
                // The account's camera list from the signaling server, on the home screen's worker.
                ((MainActivityBase) target).onCamerasLoaded((java.util.List) result);
                return;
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
