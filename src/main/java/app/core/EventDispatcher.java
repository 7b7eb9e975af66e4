package app.core;

public abstract class EventDispatcher {

    public EventDispatcher() {
        // The default constructor supplies a new DispatcherSettings.
        this(new DispatcherSettings());
    }

    public abstract void dispatchEvent(Event2 event);

    public abstract void handleEvent(Event2 event);

    public abstract DispatcherSettings createSettings();

    public final void reset() {}

    public EventDispatcher(DispatcherSettings settings) {}
}
