/*
 * Handles the service's reply to a trust circle invitation. A success reply stores the invitee
 * locally and posts a UI update carrying both inviter and invitee. When asked, it also sends an
 * email request to a configured web endpoint in the background. Any other reply text, or an error,
 * posts a different task to the activity's UI thread.
 */
package app.core;

import android.app.Activity;

import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.util.ArrayList;
import java.util.Locale;

public final class TrustCircleInviteCallback implements ServiceCallback
{
    public final TrustCirclePerson invitee;
    public final TrustCircleSetup activity;
    public final boolean sendWebRequest;

    public final TrustCirclePerson inviter;

    public TrustCircleInviteCallback(TrustCircleSetup activity, TrustCirclePerson invitee, boolean sendWebRequest, TrustCirclePerson inviter)
    {
        this.activity = activity;
        this.invitee = invitee;
        this.sendWebRequest = sendWebRequest;
        this.inviter = inviter;
    }

    @Override
    public final void onSuccess(String message)
    {
        // The comparison ignores case, so SUCCESS also takes the storing path. Any other text,
        // including an empty string, goes to the failure task.
        if (!message.equalsIgnoreCase("success"))
        {
            activity.runOnUiThread(new CallbackRunnable(9, this, sendWebRequest));
        }
        else
        {
            // Any row with the invitee's email is removed before the insert. This database work
            // runs on whatever thread calls onSuccess, before anything is posted to the UI.
            TrustCircleDatabase db = TrustCircleDatabase.getInstance(activity.getApplicationContext());
            db.getTrustCircleDao().deleteByEmail(invitee.email);
            db.getTrustCircleDao().insertPerson(invitee);

            activity.runOnUiThread(new TrustCircleTask2(this, sendWebRequest, inviter, invitee));

            if (sendWebRequest)
            {
                String endpoint = ConfigReader.get("WEB_API_ENDPOINT");
                // Without a configured endpoint the web request is skipped silently, but the local
                // save and the UI update have already happened.
                if (endpoint == null)
                {
                    return;
                }

                String email = invitee.email.toLowerCase(Locale.ENGLISH);
                AuthHolder request = new AuthHolder(endpoint, "email_0", email, 15);
                ResponseHolder callback = new ResponseHolder();

                try
                {
                    // The request runs on the response holder's own executor, and a failure to
                    // schedule it is logged, not thrown.
                    TaskRunner2.runAsync(new MultiCallback(29, callback, request), callback.executor);
                }
                catch (Exception err)
                {
                    ErrorLogger.log(err, err);
                }
            }
        }
    }

    @Override
    public final void onError(String message)
    {
        activity.runOnUiThread(new DeferredTask(23, this, message));
    }

    @Override
    public final void onPeopleLoaded(ArrayList people)
    {

    }
}
