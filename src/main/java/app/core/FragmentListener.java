package app.core;

import org.json.JSONObject;

/** Gets the subscription updates that the server pushes while the premium screen waits. */
public interface FragmentListener {
    void onSubscriptionUpdate(JSONObject update);
}
