/*
 * Moves billing results onto a background executor: each BillingResult and list arriving through
 * dispatch is wrapped, together with the stored purchase list, billing connection, context,
 * callback and the executor itself, in a PurchaseSyncTask and queued there.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class TaskDispatcher implements ResultListener {
    public final UpdateCallback updateCallback;
    public final BillingConnection billingConnection;
    public final List purchaseList;
    public final Context context;
    public final ExecutorService executorService;

    public TaskDispatcher(ExecutorService executorService, List purchaseList, BillingConnection billingConnection, Context context, UpdateCallback updateCallback) {
        this.executorService = executorService;
        this.purchaseList = purchaseList;
        this.billingConnection = billingConnection;
        this.context = context;
        this.updateCallback = updateCallback;
    }

    @Override
    public final void dispatch(BillingResult billingResult, List list) {
        ExecutorService executorService = this.executorService;
        List list2 = this.purchaseList;
        BillingConnection billingConnection = this.billingConnection;
        Context context = this.context;
        UpdateCallback updateCallback = this.updateCallback;
        // Once the executor has shut down, the result is dropped and updateCallback is not told.
        if (!executorService.isShutdown()) {
            // The task receives the executor too, alongside both lists: the one just delivered and
            // the one held since construction.
            executorService.execute(new PurchaseSyncTask(context, billingConnection, billingResult, updateCallback, list, list2, executorService));
        }
    }
}
