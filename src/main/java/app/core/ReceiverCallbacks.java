package app.core;

/** A broadcast receiver's registration on its host: register() and unregister(). */
public interface ReceiverCallbacks {
    void register();

    void unregister();
}
