/*
 * Makes one Firebase Installations call on whatever thread runs it. Action 0 requests the
 * installation ID, and any other action requests an auth token, passing forceRefresh through.
 */
package app.core;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationTokenRunnable implements Runnable {
    public final int action;
    /**
     * Only the token branch reads this flag; it is ignored when action is 0.
     */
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
                // Registration (getId) takes no refresh flag; the token refresh is told forceRefresh.
                installations.getId();
                break;

            default:
                installations.getToken(forceRefresh);
                break;
        }
    }
}
