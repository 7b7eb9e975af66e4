package app.core;

/**
 * What follows a fetch of the remote settings (DispatchTask): kind 9 connects the SignalingClient
 * (target) with the fetched value; other kinds tell the SignalingService (target) it may connect.
 */
public final class ConfigAction extends ConfigHolder {
    public final Object target;

    public ConfigAction(int kind, Object target) {
        super(kind, target, null);
        this.target = target;
    }
}
