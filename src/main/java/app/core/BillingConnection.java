package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's billing client: a connection to the store (here the billing stand-in's BillingClient)
 * that answers product listings, purchases and acknowledgements on its worker thread. Every
 * request made while it is not connected answers SERVICE_DISCONNECTED. While connected, the result
 * of a purchase flow (the store's PURCHASES_UPDATED broadcast) goes to purchasesListener.
 */
public final class BillingConnection {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    public final Context context;
    /** Told of the purchases that a purchase flow makes. */
    public final Object purchasesListener;
    public final boolean pendingPurchasesEnabled;
    public boolean acknowledgeSupported = true;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** What the store supports for a purchase flow: all of it, once connected. */
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean offerTokenSupported;
    public boolean apiV15Supported;
    public boolean apiV9Supported;
    /** The billing library version a purchase flow names, and its pending-purchase flags. */
    public final String versionName = "4.0.0";
    public final boolean pendingPurchasesFlag;
    public boolean additionalFlag;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private int state = DISCONNECTED;
    private BillingResult setupResult = BillingResult.SERVICE_DISCONNECTED;
    private BroadcastReceiver purchasesReceiver;

    public BillingConnection(boolean pendingPurchasesEnabled, Context context, Object purchasesListener) {
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
        this.pendingPurchasesFlag = pendingPurchasesEnabled;
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    public synchronized boolean isReady() {
        return state == CONNECTED;
    }

    /** The result of the last setup. */
    public synchronized BillingResult getBillingResult() {
        return setupResult;
    }

    /** Connects to the store; the listener hears the setup's result. A closed connection stays closed. */
    public void connect(final BillingStateListener listener) {
        final BillingResult result;
        synchronized (this) {
            if (state == DISCONNECTED) {
                registerPurchasesReceiver();
            }
            if (state != CLOSED) {
                state = CONNECTED;
                setupResult = BillingResult.OK;
                subscriptionsSupported = extraParamsSupported = multiItemSupported = true;
                productDetailsSupported = offerTokenSupported = apiV15Supported = apiV9Supported = true;
            }
            result = state == CONNECTED ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED;
        }
        run(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result);
            }
        });
    }

    public synchronized void disconnect() {
        if (purchasesReceiver != null) {
            context.unregisterReceiver(purchasesReceiver);
            purchasesReceiver = null;
        }
        state = CLOSED;
        setupResult = BillingResult.SERVICE_DISCONNECTED;
        worker.shutdown();
    }

    /** The store's listing of the products asked for, as SkuDetails. */
    public void querySubscriptions(final SubscriptionQuery query, final BillingListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    listener.onDeliveryResult(BillingResult.SERVICE_DISCONNECTED, new ArrayList());
                    return;
                }
                listener.onDeliveryResult(BillingResult.OK,
                        new ArrayList(BillingClient.querySkuDetails(query.productType, query.productIds)));
            }
        });
    }

    /**
     * The account's purchases of a type, to a PurchasesListener, PurchasesResultListener or
     * ResultListener.
     */
    public void queryPurchases(final String type, final Object listener) {
        run(new Runnable() {
            @Override
            public void run() {
                BillingResult result = isReady() ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED;
                List purchases = isReady() ? new ArrayList(BillingClient.queryPurchases(type)) : new ArrayList();
                if (listener instanceof PurchasesListener) {
                    ((PurchasesListener) listener).onPurchasesUpdated(result, purchases);
                } else if (listener instanceof PurchasesResultListener) {
                    ((PurchasesResultListener) listener).onPurchasesResult(result, purchases);
                } else {
                    ((ResultListener) listener).dispatch(result, purchases);
                }
            }
        });
    }

    /** The account's subscriptions, to sync the stored ones with. */
    public void execute(ResultListener listener) {
        queryPurchases(BillingClient.ProductType.SUBS, listener);
    }

    /** The purchases the account has made of a type, as PurchaseHistoryRecords. */
    public void queryPurchaseHistory(final String type, final ListResultListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    listener.onListResult(BillingResult.SERVICE_DISCONNECTED, new ArrayList());
                    return;
                }
                ArrayList history = new ArrayList();
                try {
                    for (Purchase purchase : BillingClient.queryPurchases(type)) {
                        history.add(new PurchaseHistoryRecord(purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.toString(), ""));
                    }
                } catch (JSONException e) {
                    listener.onListResult(BillingResult.ERROR, new ArrayList());
                    return;
                }
                listener.onListResult(BillingResult.OK, history);
            }
        });
    }

    /**
     * Runs a request on the worker; if it has not finished within the timeout, onTimeout runs on
     * the handler. Null when the worker takes no more requests.
     */
    public Future executeWithTimeout(Callable task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = worker.submit(task);
        } catch (RuntimeException rejected) {
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    /** executeWithTimeout under the name the purchase flow calls it by. */
    public Future submit(Callable task, long timeoutMs, Runnable onTimeout, Handler handler) {
        return executeWithTimeout(task, timeoutMs, onTimeout, handler);
    }

    /** A purchase flow that could not start: its result goes to purchasesListener on the UI thread. */
    public void setResult(final BillingResult result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesListener instanceof PurchasesListener) {
                    ((PurchasesListener) purchasesListener).onPurchasesUpdated(result, new ArrayList());
                }
            }
        });
    }

    public Handler getWorkerHandler() {
        return uiHandler;
    }

    /** Why a request could not be sent. */
    public synchronized BillingResult getErrorResponse() {
        return state == CONNECTED ? BillingResult.ERROR : BillingResult.SERVICE_DISCONNECTED;
    }

    private void registerPurchasesReceiver() {
        purchasesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (purchasesListener instanceof PurchasesListener) {
                    BillingResult result = new BillingResult(intent.getIntExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR),
                            intent.getStringExtra("DEBUG_MESSAGE"));
                    ((PurchasesListener) purchasesListener).onPurchasesUpdated(result, new ArrayList());
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(purchasesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(purchasesReceiver, filter);
        }
    }

    private void run(Runnable request) {
        try {
            worker.execute(request);
        } catch (RuntimeException rejected) {
            // A closed connection takes no more requests.
        }
    }
}
