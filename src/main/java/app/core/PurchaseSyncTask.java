/*
 * Reconciles stored subscription state with the result of a billing query, then notifies a
 * callback. When the result code is 0, each current purchase goes to BillingUtils.handlePurchase.
 * If there are no current purchases, each history record whose stored row is active is processed
 * asynchronously and waited on in turn. With an empty purchase list, stored subscriptions are then
 * scanned. The first active row with a live status is written to the "billing_status" preference,
 * and rows reached before it that have an empty or expired status are updated in the database. Any
 * nonzero result code makes run do nothing, and the callback is not called either.
 */
package app.core;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.velvetro.eye.billing.database.BillingDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;


public final class PurchaseSyncTask implements Runnable {

    /**
     * run calls size, iterator and isEmpty on this list, so it must not be null, unlike
     * purchaseHistory, which is null-checked.
     */
    public final List purchases;
    public final List purchaseHistory;
    public final BillingResult state;
    public final BillingConnection listener;
    public final Context context;
    public final ExecutorService executor;
    public final UpdateCallback callback;

    public @Override
    final void run() {
        List purchases = this.purchases;
        List purchaseHistory = this.purchaseHistory;
        BillingResult state = this.state;
        BillingConnection listener = this.listener;
        Context context = this.context;
        ExecutorService executor = this.executor;
        UpdateCallback callback = this.callback;
        // Only response code 0 is handled. Any other code leaves the database, the preferences and
        // the callback untouched.
        if(state.responseCode == 0) {
            if(purchases.size() > 0) {
                Iterator purchaseIterator = purchases.iterator();
                while(purchaseIterator.hasNext()) {
                    Object purchase = purchaseIterator.next();
                    BillingUtils.handlePurchase(((Purchase)purchase), listener, context, executor);
                }
            }
            else if(purchaseHistory != null && purchaseHistory.size() > 0) {
                Iterator historyIterator = purchaseHistory.iterator();
                while(historyIterator.hasNext()) {
                    Object record = historyIterator.next();
                    // The BillingUtils class lock is held across the lookup and the wait, so this
                    // record's processing is serialised with other code that locks the same class.
                    synchronized(BillingUtils.class) {
                        PurchaseRecord stored = BillingDatabase.getInstance(context).subscriptionDao().findByPurchaseToken(((PurchaseHistoryRecord)record).kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234());
                        // Records with no stored row, or with an inactive one, are skipped and
                        // start no async work.
                        if(stored == null || !stored.active) {
                            continue;
                        }

                        // Wait until the asynchronous work for this record has finished
                        CountDownLatch latch = new CountDownLatch(1);
                        // The dispatcher is given the latch, so the wait below ends once it counts
                        // down.
                        BillingUtils.executeAsync(((PurchaseHistoryRecord)record).kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(), new CallbackDispatcher(7, ((PurchaseHistoryRecord)record), latch), executor);
                        try {
                            // If the latch has already reached zero, the wait is skipped.
                            if(latch.getCount() <= 0) {
                                continue;
                            }

                            latch.await();
                        }
                        catch(InterruptedException exception) {
                            // An interrupt ends the wait for this record only, and the loop goes
                            // on to the next record.
                            exception.printStackTrace();
                        }
                    }
                }
            }

            // This also runs after the history branch, because that branch is only reached when
            // the purchase list is empty.
            if(purchases.isEmpty()) {
                boolean activeFound = false;
                ArrayList subscriptions = BillingDatabase.getInstance(context).subscriptionDao().getAllSubscriptions();
                Iterator subscriptionIterator = subscriptions.iterator();
                while(subscriptionIterator.hasNext()) {
                    PurchaseRecord subscription = (PurchaseRecord)subscriptionIterator.next();
                    // For example, a status of "SUBSCRIPTION_EXPIRED" or "" falls through to the
                    // update below. Any other non-empty status on an inactive row is skipped
                    // untouched. On an active row that status is saved and the loop stops, so
                    // later rows are never updated.
                    if(!subscription.status.isEmpty() && !subscription.status.equalsIgnoreCase("SUBSCRIPTION_EXPIRED")) {
                        if(!subscription.active) {
                            continue;
                        }

                        context.getSharedPreferences("DataStorage", 0).edit().putString("billing_status", subscription.status).apply();
                        activeFound = true;
                        break;
                    }

                    // Mark the stored subscription as expired inside a transaction
                    SubscriptionDao dao = BillingDatabase.getInstance(context).subscriptionDao();
                    String purchaseToken = subscription.purchaseToken;
                    ((AppDatabase) dao.database).assertNotSuspendingTransaction();
                    // The statement is shared and is released in the finally block so the next
                    // acquire can reuse it. A null token is bound as SQL NULL.
                    SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.updateHelper).acquire();
                    if(purchaseToken == null) {
                        statement.bindNull(1);
                    }
                    else {
                        statement.bindString(1, purchaseToken);
                    }
                    ((AppDatabase) dao.database).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((AppDatabase) dao.database).setTransactionSuccessful();
                    }
                    finally {
                        ((AppDatabase) dao.database).endTransaction();
                        ((SharedSQLiteStatement) dao.updateHelper).release(statement);
                    }
                }

                if(!activeFound) {
                    // "last_billing_status" is set to expired only when no status was stored
                    // before.
                    if(context.getSharedPreferences("DataStorage", 0).getString("billing_status", "").isEmpty()) {
                        context.getSharedPreferences("DataStorage", 0).edit().putString("last_billing_status", "SUBSCRIPTION_EXPIRED").apply();
                    }

                    context.getSharedPreferences("DataStorage", 0).edit().putString("billing_status", "SUBSCRIPTION_EXPIRED").apply();
                }

                subscriptions.size();
            }

            // The callback is optional and runs after all the synchronous database and preference
            // work has finished.
            if(callback != null) {
                callback.onUpdate();
            }
        }
    }

    public PurchaseSyncTask(Context context, BillingConnection listener, BillingResult state, UpdateCallback callback, List purchases, List purchaseHistory, ExecutorService executor) {
        this.purchases = purchases;
        this.purchaseHistory = purchaseHistory;
        this.state = state;
        this.listener = listener;
        this.context = context;
        this.executor = executor;
        this.callback = callback;
    }
}
