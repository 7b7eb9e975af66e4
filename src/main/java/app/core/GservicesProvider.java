package app.core;

/**
 * Reads one Gservices setting by name.
 */
public interface GservicesProvider {
    Object getGservicesValue(String name);
}
