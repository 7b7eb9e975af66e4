package app.core;

import java.util.ArrayList;

/**
 * The answer of a trust-circle request: onSuccess with the server's reply to a change, onPeopleLoaded
 * with the loaded circle (null when the reply held none), onError with the reason of a failure.
 */
public interface ServiceCallback {
    void onSuccess(String message);

    void onError(String message);

    void onPeopleLoaded(ArrayList people);
}
