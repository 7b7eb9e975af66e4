/*
 * Handles the HTTP reply for a trust circle request and reports the outcome to an optional
 * listener. A network failure, a 404, a missing body, an HTML page or a literal "failed" body each
 * produce an error message. Otherwise the body is parsed as a JSON array of people with email,
 * name and privilege. Those people replace the locally stored trust circle and are handed to the
 * listener. Any exception thrown while reading, parsing or storing is logged and reported as
 * "Internal Server Error".
 */
package app.core;

import com.velvetro.eye.Application;
import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TrustCircleResponseHandler implements Callback {
    public final ServiceCallback listener;

    public TrustCircleResponseHandler(ServiceCallback listener) {
        this.listener = listener;
    }

    /**
     * OkHttp calls this when no response arrived; only a fixed message reaches the listener, not
     * the exception.
     */
    @Override public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onError("Network error");
        }
    }

    @Override public final void onResponse(Call call, Response response) {
        // Try-with-resources closes the response on every path, including when parsing throws.
        try (Response ignored = response) {
            ResponseBody body = response.body();
            if (body != null) {
                // Only 404 is singled out; any other status code, even an error one, continues to
                // the body checks.
                if(response.code() == 404){
                    if (listener != null) {
                        listener.onError("Internal Server Error");
                    }
                }else {
                    String responseJsonStr;
                    responseJsonStr = body.string();
                    // A body containing "doctype" in any case is taken as an HTML page rather than
                    // JSON, so it is reported instead of parsed.
                    if (responseJsonStr.toLowerCase(Locale.ENGLISH).contains("doctype")) {
                        if (listener != null) {
                            listener.onError("Contact Support! Code: 503");
                        }
                    } else {
                        // A body of exactly "failed", in any letter case, is forwarded to the
                        // listener as the error text.
                        if (!responseJsonStr.equalsIgnoreCase("failed")) {
                            // Stays null for an empty body, so onSuccess can receive null.
                            ArrayList<TrustCirclePerson> response1 = null;
                            if (responseJsonStr.length() > 0) {
                                try {
                                    JSONArray array = new JSONArray(responseJsonStr);
                                    response1 = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // getString throws if a key is missing, which aborts the
                                        // whole parse before the stored list is cleared.
                                        String email = jsonObject.getString("email");
                                        String name = jsonObject.getString("name");
                                        String privilege = jsonObject.getString("privilege");
                                        TrustCirclePerson trustCirclePerson = new TrustCirclePerson(email, name, privilege);
                                        response1.add(trustCirclePerson);
                                    }
                                    // Replace the stored trust circle with the received list
                                    // only after every entry has been parsed.
                                    TrustCircleDatabase.getInstance(Application.instance).getTrustCircleDao().deleteAll();
                                    for (TrustCirclePerson person : response1) {
                                        // The database instance is looked up again for each
                                        // person.
                                        TrustCircleDatabase.getInstance(Application.instance).getTrustCircleDao().insertPerson(person);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Rethrown so the outer catch logs it and reports "Internal
                                    // Server Error"; onPeopleLoaded is then skipped.
                                    throw e;
                                }
                            }
                            if (listener != null) listener.onPeopleLoaded(response1);
                        } else {
                            if (listener != null) listener.onError(responseJsonStr);
                        }
                    }
                }
            } else {
                // Reached when the response carries no body.
                if (listener != null) listener.onError("developer mistake");
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            if (listener != null) {
                listener.onError("Internal Server Error");
            }
        }
    }
}
