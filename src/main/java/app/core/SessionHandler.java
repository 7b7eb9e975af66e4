/*
 * Contract for a session: readiness query, adding tracks from KeyProviders, status updates.
 */
package app.core;

public interface SessionHandler {

    boolean isReady();

    void addTracks(KeyProvider... keyProviders);

    void onStatus(String status);
}
