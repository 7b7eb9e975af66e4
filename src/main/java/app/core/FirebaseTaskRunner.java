package app.core;


import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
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
        // Type 0 fetches the registration token; the others delete it. Each hands the outcome
        // to the task.
        try {
            if (type == 0) {
                task.setResult(Tasks.await(messaging.getToken()));
            } else {
                Tasks.await(messaging.deleteToken());
                task.setResult(null);
            }
        } catch (Exception e) {
            task.setException(e);
        }
    }
    // endregion
}
