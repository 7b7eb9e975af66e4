package app.core;

import com.google.android.play.core.install.InstallStateUpdatedListener;

/** The camera screen as the video service holds it: it also hears in-app update states. */
public interface UpdateStateListener extends InstallStateUpdatedListener {
}
