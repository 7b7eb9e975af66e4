/*
 * A single BroadcastReceiver whose reaction to each broadcast is picked by the integer kind set at
 * construction. The target field holds the object that kind works on and is cast to the matching
 * type inside onReceive. Kinds 0 to 6 each serve a different collaborator: a binding refresh, an
 * intent handler, a network monitor, a connectivity toggle, a handler post, network-type
 * classification, and a one-shot messaging restart. Any other kind removes a deleted video entry
 * from a fragment's list. The MessagingService constructor pairs with register(), and kind 6
 * unregisters itself after its first enabled pass.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Equals the kind whose branch calls refresh on a ReceiverBinding target.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Selects the onReceive branch; target must be an instance of the type that branch casts to,
     * or a ClassCastException is raised when a broadcast arrives.
     */
    public int kind;
    public Object target;

    /**
     * The caller must pair kind with a matching target type, because nothing here checks the pair.
     */
    public ConnectivityReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 is the branch that restarts messaging work and then unregisters this receiver.
     */
    public ConnectivityReceiver(MessagingService messaging) {
        this.kind = 6;
        this.target = messaging;
    }

    /**
     * Casts target to MessagingService, so this only works for receivers built with the
     * MessagingService constructor.
     */
    public final void register() {
        if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
            Log.isLoggable("FirebaseMessaging", 3);
        }
        // Subscribes to the same connectivity action that the kind 2 branch filters on.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((MessagingService) this.target).getContext().registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        switch (this.kind) {
            case 0:
                ((ReceiverBinding) this.target).refresh();
                return;
            // A null intent is ignored rather than forwarded.
            case 1: {
                if (null == intent)
                    return;
                ((IntentHandler) this.target).handleIntent(intent);
                return;
            }
            // Acts only on the connectivity-change action; a null intent or a null action returns
            // without work.
            case 2:
                if (intent != null) {
                    String action = intent.getAction();
                    if (action == null)
                        return;
                    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        SignInCallback signInCallback = SignInCallback.getInstance();
                        int defaultState = NetworkMonitor.DEFAULT_STATE;
                        signInCallback.logFatal();
                        NetworkMonitor networkMonitor = (NetworkMonitor) target;
                        // Passes the monitor's freshly read state into its own change handler.
                        networkMonitor.onNetworkChanged(networkMonitor.currentState());
                    }
                }
                return;
            // The old flag is saved before it is refreshed, so the listener hears only real
            // changes. For example, going from false to true calls setActive(true), while true
            // staying true calls nothing.
            case 3: {
                Consumer2 consumer2 = (Consumer2) target;
                boolean wasConnected = consumer2.connected;
                consumer2.connected = consumer2.isConnected();
                if (wasConnected != ((Consumer2) target).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        boolean nowConnected = ((Consumer2) target).connected;
                    }
                    Consumer2 requestTracker = (Consumer2) target;
                    ((ToggleListener) requestTracker.listener).setActive(requestTracker.connected);
                }
                return;
            }
            case 4: {
                RefreshHolder refreshHolder = (RefreshHolder) target;
                // Defers the work to the holder's handler, tagged with code 4, so it runs there
                // and not inside onReceive.
                refreshHolder.handler.post(new ActionRunner(refreshHolder, 4));
                return;
            }
            case 5: {
                // Map the active network to a network type code
                int i = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A missing or disconnected active network gives code 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            if (type == 1) {
                                i = 2;
                            } else if (type != 0 && type != 4 && type != 5) {
                                if (type != 6)
                                    if (type != 9) {
                                        i = 8;
                                    } else {
                                        i = 7;
                                    }
                                else
                                    i = 5;
                            } else {
                                // Mobile subtypes map as follows: 1 and 2 give 3; 3 to 12, 14, 15
                                // and 17 give 4; 13 gives 5; 18 gives 2; 20 gives 9 only on SDK 29
                                // and later; any other subtype gives 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        i = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        i = 4;
                                        break;
                                    case 13:
                                        i = 5;
                                        break;
                                    case 18:
                                        i = 2;
                                        break;
                                    case 20:
                                        // Below SDK 29, subtype 20 leaves the code at its starting
                                        // 0.
                                        if (BuildInfo.SDK_INT >= 29)
                                            i = 9;
                                        break;
                                    default:
                                        i = 6;
                                        break;
                                }
                            }
                        } else {
                            i = 1;
                        }
                    } catch (SecurityException ex) {
                        // For example, a missing network-state permission throws here, which
                        // reports 0.
                        i = 0;
                    }
                }
                // On SDK 31 and later, code 5 is not reported directly; a telephony callback is
                // registered instead, and any RuntimeException falls back to reporting 5.
                if (BuildInfo.SDK_INT >= 31 && i == 5) {
                    final NetworkTypeTracker targetObject = (NetworkTypeTracker) target;
                    try {
                        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        // Forces a NullPointerException if no telephony service is available,
                        // which the catch turns into a report of 5.
                        telephonyManager.getClass();
                        final TelephonyStateListener telephonyStateListener = new TelephonyStateListener(targetObject);
                        // The listener is registered on the main executor and then unregistered
                        // right away in the same call sequence.
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyStateListener);
                        telephonyManager.unregisterTelephonyCallback(telephonyStateListener);
                    } catch (RuntimeException e) {
                        NetworkTypeTracker.reportNetworkType(targetObject, 5);
                    }
                } else {
                    // Every other result is reported unchanged.
                    NetworkTypeTracker.reportNetworkType((NetworkTypeTracker) target, i);
                }
                return;
            }
            // Runs only while the service is enabled. Clearing target afterwards makes later
            // broadcasts fail the null check and return.
            case 6: {
                MessagingService messagingService = (MessagingService) target;
                if (messagingService != null && messagingService.isEnabled()) {
                    if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
                        Log.isLoggable("FirebaseMessaging", 3);
                    }
                    ((MessagingService) target).enqueueTaskWithDelaySeconds((MessagingService) target, 0L);
                    ((MessagingService) target).getContext().unregisterReceiver(this);
                    target = null;
                }
                return;
            }
            // Reached by any kind outside 0 to 6. The action is matched case-insensitively.
            default:
                if ("deleted_event_videos".equalsIgnoreCase(intent.getAction())) {
                    int count = intent.getIntExtra("items_deleted", 0);
                    String filePath = intent.getStringExtra("video_file_path");
                    // Removes only the first SubscriptionMessage whose path equals filePath
                    // ignoring case, and only when at least one item was reported deleted. Holding
                    // the list's lock keeps other code that locks on it from seeing a half-done
                    // change.
                    if (count > 0)
                        synchronized (((MomentsFragment) target).items) {
                            Iterator iterator = ((MomentsFragment) target).items.iterator();
                            while (iterator.hasNext()) {
                                Object object = iterator.next();
                                if (object instanceof SubscriptionMessage) {
                                    SubscriptionMessage item = (SubscriptionMessage) object;
                                    if (item.filePath.equalsIgnoreCase(filePath)) {
                                        ((MomentsFragment) target).items.remove(object);
                                        ((MomentsFragment) target).updateEmptyState();
                                        // Stopping right after remove avoids calling next on an
                                        // iterator whose list was changed behind it.
                                        break;
                                    }
                                }
                            }
                        }
                }
        }
    }

    /**
     * Builds a receiver for the network-type classification branch.
     */
    public ConnectivityReceiver(NetworkTypeTracker networkTypeTracker) {
        this(networkTypeTracker, 5);
    }

    /**
     * Builds a receiver for the handler-post branch.
     */
    public ConnectivityReceiver(RefreshHolder refreshHolder) {
        this(refreshHolder, 4);
    }
}
