package app.core;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runs one installation task selected by action: 0 registers, and any other value refreshes the
 * token.
 */
public final class InstallationTokenRunnable implements Runnable {
    public final int action;
    public final boolean forceRefresh;
    public final FirebaseInstallations installations;

    public InstallationTokenRunnable(FirebaseInstallations installationsReference, boolean forceRefreshValue, int action) {
        this.action = action;
        this.installations = installationsReference;
        this.forceRefresh = forceRefreshValue;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The same forceRefresh flag is passed unchanged to both calls.
                FirebaseInstallations.runRegistration(installations, forceRefresh);
                break;

            default:
                FirebaseInstallations.runTokenRefresh(installations, forceRefresh);
                break;
        }
    }
}
