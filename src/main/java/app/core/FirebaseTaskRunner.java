package app.core;


import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskRunner implements Runnable {

    public final TaskCompletionSource task;
    public final FirebaseMessaging messaging;
    public final int type;

    public FirebaseTaskRunner(FirebaseMessaging messaging, TaskCompletionSource task, int type) {
        this.type = type;
        this.messaging = messaging;
        this.task = task;
    }

    //region Public Methods
    @Override
    public final void run() {
        // Types 1 and 0 pick their own calls. Any other value falls to the default, so an
        // unexpected type still runs the third call.
        switch (type) {
            case 1: {
                FirebaseMessaging.WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW(messaging, task);
                break;
            }
            case 0: {
                FirebaseMessaging.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(messaging, task);
                break;
            }
            default: {
                FirebaseMessaging.OFD9EWERFEWERF3233WERFEWERF3233QIWPO233QIWPOPOFD9E(messaging, task);
                break;
            }
        }
    }
    // endregion
}
