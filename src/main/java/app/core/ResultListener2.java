/*
 * Callback interface that receives a Task through onResult, plus a no-argument zzc method.
 */
package app.core;

import com.google.android.gms.tasks.Task;
public interface ResultListener2 {
    void onResult(Task info);

    void zzc();
}
