package app.core;

/**
 * Stand-in for Play services auth's account-transfer status callback that a call builds on itself
 * (play-services-auth is not served), for AbstractCameraBase's copy: it is an
 * AccountTransferCallback of that call, reporting a failed status to the call's task.
 */
public final class MapHelper extends AccountTransferCallback {
    public MapHelper(BaseActivityHelper call) {
        super(call);
    }
}
