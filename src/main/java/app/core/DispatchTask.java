/*
 * Packs a kind number and three untyped objects (target, context and payload) into one object that
 * serves as a single-method callback for many listener interfaces. These cover preference clicks,
 * text input dialogs, event-store transactions, cloud delete requests, billing results and Play
 * Services task completions. Each callback casts the three objects to the types its case expects,
 * so a task has to be built with arguments matching the interface it is handed to. The event-store
 * path is a chain: storeEvent runs a kind 1 task on the store, whose apply writes the event rows,
 * and then asks the upload scheduler to schedule work. Kind picks a branch in onValueReceived,
 * apply, onResult, onPurchasesUpdated and onComplete, while onPreferenceClick, storeEvent,
 * onDeliveryResult and then ignore it.
 */
package app.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.settings.ViewerSettings;
import com.velvetro.eye.stream.SignalingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class DispatchTask implements TextInputListener, Preference.OnPreferenceClickListener, StoreFunction, GuardedSection, OnCompleteListener, BillingListener, Callback, StringCallback, Continuation {
    /**
     * Branch selector read by the multi-case callbacks; both constructors store it unchanged.
     */
    public final int kind;
    /**
     * Object the callback acts on, such as a fragment, activity, store or uploader, cast per case.
     */
    public final Object target;
    public final Object payload;
    public final Object context;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The task must be built with the preferences fragment as target, SharedPreferences as
        // context and the storage location labels as payload.
        final ViewerSettings.ViewerPreferencesFragment fragment = (ViewerSettings.ViewerPreferencesFragment) this.target;
        final SharedPreferences sharedPref = (SharedPreferences) this.context;
        String[] locations = (String[]) this.payload;
        int selected = ViewerSettings.ViewerPreferencesFragment.DEFAULT_INDEX;
        fragment.getClass();
        // Keys are compared case-insensitively, and a click on any other key does nothing.
        if (preference.getKey().equalsIgnoreCase("notificationSound")) {
            // The notification sound is not edited here; the user is sent to the system's app
            // details screen for this package instead.
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.addFlags(268435456);
            // The "package" scheme with a null fragment is the URI form that tells the details
            // screen which app to show.
            i.setData(Uri.fromParts("package", "com.velvetro.eye", (String) null));
            fragment.startActivity(i);
        } else if (preference.getKey().equalsIgnoreCase("viewerName")) {
            // The kind 15 task receives the entered text in onValueReceived's default branch,
            // since only kind 7 is handled separately. The dialog starts at the current viewer
            // name, with the device model as the fallback shown.
            AppUtils2.showTextInputDialog(fragment.requireActivity(), new DispatchTask(fragment, sharedPref, preference, 15), AppUtils2.getViewerName(), Build.MODEL, "VIEWER NAME", "Choose a name for identifying this viewer device").show();
        } else if (preference.getKey().equalsIgnoreCase("momentsLocation")) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.requireActivity());
            // The preselected row comes from the stored moments index, which depends on whether an
            // SD card is present.
            int whichKey = AppUtils2.getMomentsStorageIndex(AppUtils2.hasSdCard());
            dialogBuilder.setTitle("MOMENTS LOCATION");
            // The SelectionListener gets the same labels array, so the chosen index maps back to
            // the label shown.
            dialogBuilder.setSingleChoiceItems(locations, whichKey, new SelectionListener(fragment, preference, locations, 4));
            dialogBuilder.create();
            dialogBuilder.show();
        }
        // Returns false for every key, including the handled ones.
        return false;
    }

    @Override
    public final Object storeEvent() {
        // This task must be built with the pipeline as target, a TransportContext as context and
        // an EventRecord as payload.
        EventPipeline scheduler = (EventPipeline) this.target;
        TransportContext context = (TransportContext) this.context;
        EventRecord event = (EventRecord) this.payload;
        Observable2 store = (Observable2) scheduler.store;
        store.getClass();
        Object[] args = new Object[]{context.priority, event.transportName, context.backendName};
        // The message is only formatted when the tag is loggable at debug level (3).
        if (Log.isLoggable(ServiceUtils.tag("SQLiteEventStore"), 3)) {
            String.format("Storing event with priority=%s, name=%s for destination %s", args);
        }
        // The store-typed constructor puts the event in payload and the context in context, which
        // is the layout apply's case 1 reads.
        DispatchTask task = new DispatchTask(store, event, context, 1);
        ((Long) store.run(task)).longValue();
        UploadScheduler scheduler2 = scheduler.scheduler;
        // An upload is scheduled after every store attempt, including one that returned -1 because
        // the cache was full.
        scheduler2.scheduleUpload(context, 1, false);
        return null;
    }

    @Override
    public final void onValueReceived(String str) {
        // Kind 7 renames a camera in MainActivity; any other kind stores the viewer name.
        switch(this.kind){
            case 7:
            MainActivity mainActivity = (MainActivity) this.target;
            CameraSettings2 cameraSettings = (CameraSettings2) this.context;
            CameraItem cameraItem = (CameraItem) this.payload;
            int SDK_INT = MainActivity.UNUSED_FLAG;
            // Once the activity is finishing or has no adapter, the rename is dropped without
            // touching the item.
            if (mainActivity.isFinishing() || mainActivity.cameraAdapter == null) {
                return;
            } else {
                // An empty input falls back to the camera's own name.
                if (str.length() <= 0) {
                    cameraItem.name = cameraSettings.cameraName;
                } else {
                    cameraItem.name = str;
                }
                // Only the row at the item's index in cameras is redrawn.
                mainActivity.cameraAdapter.notifyItemChanged(mainActivity.cameras.indexOf(cameraItem));
                // Work is submitted only while the executor still accepts it, because execute on a
                // shut-down executor throws RejectedExecutionException.
                if (!mainActivity.cachedExecutor.isShutdown() && !mainActivity.cachedExecutor.isTerminated()) {
                    // EventTask kind 1 receives the settings, the final name (after the empty
                    // fallback) and the item.
                    mainActivity.cachedExecutor.execute(new EventTask(mainActivity, cameraSettings, cameraItem.name, cameraItem, 1));
                    return;
                } else {
                    return;
                }
            }
            default:
                ViewerSettings.ViewerPreferencesFragment pref = (ViewerSettings.ViewerPreferencesFragment) this.target;
                SharedPreferences shardPref = (SharedPreferences) this.context;
                Preference preference = (Preference) this.payload;
                int DEFAULT_INDEX = ViewerSettings.ViewerPreferencesFragment.DEFAULT_INDEX;
                pref.getClass();
                // An empty entry stores the device model, so the saved viewer name is never empty.
                if (str.length() > 0) {
                    shardPref.edit().putString("viewerName", str).apply();
                } else {
                    shardPref.edit().putString("viewerName", Build.MODEL).apply();
                }
                // The summary is rebuilt from the string resource plus the name read back through
                // getViewerName, not from str.
                preference.setSummary(pref.getString(R.string.viewer_name_pref_summary) + "\n" + AppUtils2.getViewerName());
        }
    }

    @Override
    public final Object apply(Object db) {
        LogEventDropReason cacheFullReason = LogEventDropReason.CACHE_FULL;
        int kind = this.kind;
        Integer valueOf = 0;
        switch(kind){
            case 1:
            Observable2 sQLiteEventStore = (Observable2) this.target;
            EventRecord eventRecord = (EventRecord) this.payload;
            TransportContext transportContext = (TransportContext) this.context;
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) db;
            Encoding reverse = Observable2.DEFAULT_ENCODING;
            // Database size is page_count times page_size. For example, 1000 pages of 4096 bytes
            // give 4,096,000 bytes, and reaching maxStorageBytes drops the event.
            long j = sQLiteEventStore.database().compileStatement("PRAGMA page_count").simpleQueryForLong();
            Long lValue;
            if (sQLiteEventStore.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * j >= sQLiteEventStore.config.maxStorageBytes) {
                // The store is full: the event is dropped and counted as such.
                String transportName = eventRecord.transportName;
                // One dropped event is recorded under this transport name with the CACHE_FULL
                // reason, and the method then returns -1.
                sQLiteEventStore.run(new DroppedEventRecorder(1L, transportName, cacheFullReason));
                lValue = -1L;
            } else {
                // An existing transport context row is reused; otherwise a new one is inserted and
                // its row id is used.
                Long lValue2 = Observable2.findContextId(sQLiteDatabase, transportContext);
                long contextId;
                if (lValue2 != null) {
                    contextId = lValue2;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", transportContext.backendName);
                    // Priority is stored as its database code, not as the enum itself.
                    values.put("priority", Integer.valueOf(PriorityMapping.priorityDatabaseCode(transportContext.priority)));
                    // A new context starts with next_request_ms at 0.
                    values.put("next_request_ms", valueOf);
                    if (transportContext.extras != null) {
                        // Extras are stored Base64-encoded with default flags (0) and are left out
                        // when null.
                        values.put("extras", Base64.encodeToString(transportContext.extras, 0));
                    }
                    contextId = sQLiteDatabase.insert("transport_contexts", (String) null, values);
                }
                int i = sQLiteEventStore.config.maxBlobSizeBytes;
                byte[] payload = eventRecord.encodedPayload.bytes;
                // A payload is inline when its length is at most maxBlobSizeBytes; a payload
                // exactly at the limit still counts as inline.
                boolean z = payload.length <= i;
                ContentValues values2 = new ContentValues();
                values2.put("context_id", Long.valueOf(contextId));
                values2.put("transport_name", eventRecord.transportName);
                values2.put("timestamp_ms", Long.valueOf(eventRecord.timestampMs));
                values2.put("uptime_ms", Long.valueOf(eventRecord.uptimeMs));
                values2.put("payload_encoding", eventRecord.encodedPayload.encoding.name);
                values2.put("code", eventRecord.code);
                values2.put("num_attempts", valueOf);
                values2.put("inline", Boolean.valueOf(z));
                // A non-inline event row keeps an empty payload, and its bytes go to
                // event_payloads.
                values2.put("payload", z ? payload : new byte[0]);
                long insert = sQLiteDatabase.insert("events", (String) null, values2);
                if (!z) {
                    // Payloads too large for one row are stored as numbered chunks.
                    int ceil = (int) Math.ceil(((double) payload.length) / i);
                    // Sequence numbers start at 1, and kind 3 reads chunks ordered by sequence_num
                    // to rebuild the payload.
                    for (int seq = 1; seq <= ceil; seq++) {
                        byte[] copyRange = Arrays.copyOfRange(payload, (seq - 1) * i, Math.min(seq * i, payload.length));
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("event_id", Long.valueOf(insert));
                        contentValues.put("sequence_num", Integer.valueOf(seq));
                        contentValues.put("bytes", copyRange);
                        sQLiteDatabase.insert("event_payloads", (String) null, contentValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row keyed by the new event id.
                for (Map.Entry<String, String> entry : Collections.unmodifiableMap(eventRecord.metadata).entrySet()) {
                    ContentValues values4 = new ContentValues();
                    values4.put("event_id", Long.valueOf(insert));
                    values4.put("name", (String) entry.getKey());
                    values4.put("value", (String) entry.getValue());
                    sQLiteDatabase.insert("event_metadata", (String) null, values4);
                }
                // The returned value is the events row id from insert.
                lValue = insert;
            }
            return lValue;
            case 2:
            Observable2 store = (Observable2) this.target;
            // The context holds an SQL statement run first, and the payload holds a query whose
            // rows are passed to CursorAction kind 2.
            String dapw = (String) this.context;
            String appw = (String) this.payload;
            SQLiteDatabase opas = (SQLiteDatabase) db;
            Encoding reverse2 = Observable2.DEFAULT_ENCODING;
            store.getClass();
            opas.compileStatement(dapw).execute();
            Observable2.readCursor(opas.rawQuery(appw, (String[]) null), new CursorAction(store, 2));
            // The purge runs after the query has been read, so rows with 16 or more attempts are
            // still seen by the CursorAction before they are deleted.
            opas.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            return null;
            case 3:
            Observable2 aps = (Observable2) this.target;
            List pes = (List) this.payload;
            TransportContext transportContext2 = (TransportContext) this.context;
            // Column order is fixed: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4 encoding, 5
            // inline payload, 6 code and 7 inline flag.
            Cursor cursor = (Cursor) db;
            Encoding reverse3 = Observable2.DEFAULT_ENCODING;
            aps.getClass();
            while (true) {
                boolean moveToNext = cursor.moveToNext();
                if (moveToNext) {
                    long eventId = cursor.getLong(0);
                    // Any nonzero value in column 7 counts as inline.
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder eventBuilder = new EventBuilder();
                    eventBuilder.metadata = new HashMap<>();
                    eventBuilder.setTransportName(cursor.getString(1));
                    eventBuilder.timestampMs = cursor.getLong(2);
                    eventBuilder.uptimeMs = cursor.getLong(3);
                    if (inline) {
                        String str = cursor.getString(4);
                        byte[] bytes = cursor.getBlob(5);
                        // A null encoding name falls back to DEFAULT_ENCODING.
                        Encoding reverse4 = str == null ? Observable2.DEFAULT_ENCODING : new Encoding(str);
                        eventBuilder.setEncodedPayload(new EncodedPayload(reverse4, bytes));
                    } else {
                        // Payloads not stored inline are read back from their chunks in order.
                        String encoding = cursor.getString(4);
                        Encoding reverse5 = encoding == null ? Observable2.DEFAULT_ENCODING : new Encoding(encoding);
                        // Chunks for this event id are fetched ordered by sequence_num, which
                        // matches the order kind 1 wrote them.
                        byte[] bytes = (byte[]) Observable2.readCursor(aps.database().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, (String) null, (String) null, "sequence_num"), new IntKey(18));
                        EncodedPayload encodedPayload = new EncodedPayload(reverse5, bytes);
                        eventBuilder.setEncodedPayload(encodedPayload);
                    }
                    // The code is set only when column 6 is not null.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = cursor.getInt(6);
                    }
                    EventRecord build = eventBuilder.build();
                    // Results are returned by adding to the caller's list, and the method itself
                    // returns null once the cursor is exhausted.
                    pes.add(new PersistedEvent(eventId, transportContext2, build));
                } else {
                    return null;
                }
            }
            default:
            Observable2 sQLiteEventStore2 = (Observable2) this.target;
            // The context is the map that groups rows by name, and the payload is the builder that
            // receives the groups and metrics.
            Map map = (Map) this.context;
            StoreBuilder storeBuilder = (StoreBuilder) this.payload;
            Cursor cursor2 = (Cursor) db;
            Encoding dEFAULT_ENCODING = Observable2.DEFAULT_ENCODING;
            sQLiteEventStore2.getClass();
            while (true) {
                boolean moveToNext2 = cursor2.moveToNext();
                if (moveToNext2) {
                    // Each row holds a name in column 0, a reason code in column 1 and a count in
                    // column 2.
                    String string = cursor2.getString(0);
                    int reasonCode = cursor2.getInt(1);
                    // Reason codes map as follows: 0 to REASON_UNKNOWN, 1 to MESSAGE_TOO_OLD, 2 to
                    // CACHE_FULL, 3 to PAYLOAD_TOO_BIG, 4 to MAX_RETRIES_REACHED, 5 to
                    // INVALID_PAYLOD and 6 to SERVER_ERROR. Any other code logs a warning and
                    // becomes REASON_UNKNOWN.
                    LogEventDropReason reverse6 = LogEventDropReason.REASON_UNKNOWN;
                    if (reasonCode != 0) {
                        LogEventDropReason reverse7 = LogEventDropReason.MESSAGE_TOO_OLD;
                        if (reasonCode != 1) {
                            if (reasonCode != 2) {
                                reverse7 = LogEventDropReason.PAYLOAD_TOO_BIG;
                                if (reasonCode != 3) {
                                    reverse7 = LogEventDropReason.MAX_RETRIES_REACHED;
                                    if (reasonCode != 4) {
                                        reverse7 = LogEventDropReason.INVALID_PAYLOD;
                                        if (reasonCode != 5) {
                                            reverse7 = LogEventDropReason.SERVER_ERROR;
                                            if (reasonCode != 6) {
                                                ServiceUtils.warning("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                                                reverse7 = LogEventDropReason.REASON_UNKNOWN;
                                            }
                                        }
                                    }
                                }
                            } else {
                                reverse7 = cacheFullReason;
                            }
                        }
                        reverse6 = reverse7;
                    }
                    long count = cursor2.getLong(2);
                    // A list is created the first time a name is seen, and repeated names append
                    // to the same list.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList<>());
                    }
                    ((List) map.get(string)).add(new TimedEntry(count, reverse6));
                } else {
                    // After the last row, each name's list is added to the builder's groups as an
                    // unmodifiable list.
                    for (Map.Entry eventGroup : (Set<Map.Entry>) map.entrySet()) {
                        ((List) storeBuilder.groups).add(new EventGroup((String) eventGroup.getKey(), Collections.unmodifiableList((List) eventGroup.getValue())));
                    }
                    long now = ((TimeSource) sQLiteEventStore2.clock).now();
                    // The config snapshot comes from a TimeRequest run on the store with the
                    // clock's current time.
                    storeBuilder.configSnapshot = (ConfigSnapshot) sQLiteEventStore2.run(new TimeRequest(now, 0));
                    long pageCount = sQLiteEventStore2.database().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    // Used bytes use the same page_count times page_size formula as kind 1, while
                    // the maximum comes from StorageLimits.DEFAULT.
                    long usedBytes = sQLiteEventStore2.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    long maxBytes = StorageLimits.DEFAULT.maxBytes;
                    StorageMetrics storageMetrics = new StorageMetrics(usedBytes, maxBytes);
                    storeBuilder.serverMetrics = new CachedValue(storageMetrics);
                    storeBuilder.backendId = (String) sQLiteEventStore2.backendIdSupplier.get();
                    // The snapshot is assembled from the four builder fields set above.
                    return new StoreSnapshot((ConfigSnapshot) storeBuilder.configSnapshot, Collections.unmodifiableList((List) storeBuilder.groups), (CachedValue) storeBuilder.serverMetrics, (String) storeBuilder.backendId);
                }
            }
        }
    }

    @Override
    public final void onResult(String str) {
        // Kind 11 deletes an image event; any other kind deletes a video event through the same
        // request shape.
        switch(this.kind){
            case 11:
            EventUploader eventUploader = (EventUploader) this.target;
            EventItem eventItem = (EventItem) this.context;
            ListUpdateTask2 deleteRunnable = (ListUpdateTask2) this.payload;
            eventUploader.getClass();
            try {
                // The string is the access token, and a null or empty token sends nothing.
                if (str != null && str.length() > 0) {
                    // No request is made when APP_ENDPOINT is not configured.
                    String url = ConfigReader.get("APP_ENDPOINT");
                    if (url != null) {
                        String[] pathSegments = new String[]{"app", "api", "cloud", "events", "delete", "image", "events"};
                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                        // The endpoint value is used as the host, over https on port 443.
                        urlBuilder.scheme("https");
                        urlBuilder.host(url);
                        urlBuilder.port(443);
                        urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                        urlBuilder.addQueryParameter("detection_id", eventItem.detectionId);
                        urlBuilder.addQueryParameter("image_id", eventItem.imageId);
                        int i = 0;
                        int i2 = pathSegments.length;
                        // Segments are appended in order, giving the path
                        // app/api/cloud/events/delete/image/events.
                        while (i < i2) {
                            urlBuilder.addPathSegment(pathSegments[i]);
                            i = i + 1;
                        }
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.addHeader("Connection", "close");
                        // Both delete branches share the tag prefix plus the uploader's session
                        // id.
                        requestBuilder.tag("delete_cloud_events_" + eventUploader.sessionId);
                        requestBuilder.url(urlBuilder.build());
                        // The token is sent as an access_token header, not as a query parameter.
                        requestBuilder.addHeader("access_token", str);
                        Request request = requestBuilder.build();
                        OkHttpClient httpClient = eventUploader.slowScheduler;
                        httpClient.getClass();
                        // The call is enqueued asynchronously through the Firebase Performance
                        // OkHttp wrapper, and the result goes to EventCallback kind 0 with the
                        // runnable and item.
                        FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, request, false), new EventCallback(deleteRunnable, eventItem, 0));
                    }
                }
            } catch (Exception e) {
                // Any exception while building or enqueuing the request is logged and not
                // rethrown.
                ErrorLogger.log(e, e);
            }
            return;
            default:
            EventUploader controller = (EventUploader) this.target;
            DetectionRecord detectionRecord = (DetectionRecord) this.context;
            ResultSink resultSink = (ResultSink) this.payload;
            controller.getClass();
            try {
                if (str != null && str.length() > 0) {
                    String url2 = ConfigReader.get("APP_ENDPOINT");
                    if (url2 != null) {
                        // This path differs from the image path only in its fifth-from-last
                        // segment, video.
                        String[] pathSegments2 = new String[]{"app", "api", "cloud", "events", "delete", "video", "events"};
                        HttpUrl.Builder urlBuilder2 = new HttpUrl.Builder();
                        urlBuilder2.scheme("https");
                        urlBuilder2.host(url2);
                        urlBuilder2.port(443);
                        urlBuilder2.addQueryParameter("V", AppUtils2.getAppVersion());
                        urlBuilder2.addQueryParameter("detection_id", detectionRecord.detectionId);
                        // The video branch sends video_id where the image branch sends image_id.
                        urlBuilder2.addQueryParameter("video_id", detectionRecord.videoId);
                        int i3 = 0;
                        int length = pathSegments2.length;
                        while (i3 < length) {
                            urlBuilder2.addPathSegment(pathSegments2[i3]);
                            i3 = i3 + 1;
                        }
                        Request.Builder builder = new Request.Builder();
                        builder.addHeader("Connection", "close");
                        builder.tag("delete_cloud_events_" + controller.sessionId);
                        builder.url(urlBuilder2.build());
                        builder.addHeader("access_token", str);
                        Request request2 = builder.build();
                        OkHttpClient httpClient2 = controller.slowScheduler;
                        httpClient2.getClass();
                        // EventCallback kind 2 receives the result sink and record.
                        FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient2, request2, false), new EventCallback(resultSink, detectionRecord, 2));
                    }
                }
            } catch (Exception e2) {
                ErrorLogger.log(e2, e2);
            }
        }
    }

    @Override
    public final void onDeliveryResult(BillingResult billingResult, ArrayList productDetailsList) {
        // Expects the fragment as target, the requested product list as context and the billing
        // connection as payload.
        UpgradePremiumFragment fragment = (UpgradePremiumFragment) this.target;
        List productList = (List) this.context;
        BillingConnection billingConnectionManager = (BillingConnection) this.payload;
        boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
        // Work is posted to the UI thread through requireActivity, which throws
        // IllegalStateException if the fragment is no longer attached.
        fragment.requireActivity().runOnUiThread(new PurchaseTask(fragment, productDetailsList, billingResult, productList, billingConnectionManager, 1));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Kind 9 checks purchases against one product ID; other kinds post EventTask kind 3 with
        // the purchases and product details.
        switch(this.kind){
            case 9:
            UpgradePremiumFragment upgradePremiumFragment = (UpgradePremiumFragment) this.target;
            String productID = (String) this.context;
            String verificationStatus = (String) this.payload;
            boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
            upgradePremiumFragment.getClass();
            // An empty purchase list reports a restart error and does nothing else.
            if (!purchases.isEmpty()) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // Only the first purchase whose value matches productID (ignoring case) is
                    // acted on; if none match, nothing happens.
                    if (purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE().equalsIgnoreCase(productID)) {
                        // The value compared with 2 and 1 decides the path. A 2 goes to
                        // BillingTask kind 5, and a 1 with a verification status of valid starts
                        // ShowCameraUrlTask. Anything else shows SubscriptionUiTask kind 5.
                        if (purchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() != 2) {
                            if (purchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() != 1 || !verificationStatus.equalsIgnoreCase("valid")) {
                                upgradePremiumFragment.requireActivity().runOnUiThread(new SubscriptionUiTask(upgradePremiumFragment, 5));
                                return;
                            }
                            // The static validating flag is cleared before the task is submitted,
                            // even when the executor is shut down.
                            UpgradePremiumFragment.subscriptionValidating = false;
                            // ShowCameraUrlTask kind 25 is submitted only while the executor is
                            // not shut down.
                            if (!upgradePremiumFragment.executor.isShutdown()) {
                                upgradePremiumFragment.executor.execute(new ShowCameraUrlTask(upgradePremiumFragment, purchase, productID, 25));
                                return;
                            }
                            return;
                        }
                        upgradePremiumFragment.requireActivity().runOnUiThread(new BillingTask(5, upgradePremiumFragment, purchase));
                        return;
                    }
                }
                return;
            }
            upgradePremiumFragment.reportRestartError();
            return;
            default:
            UpgradePremiumFragment premiumFragment = (UpgradePremiumFragment) this.target;
            List productDetails = (List) this.context;
            View root = (View) this.payload;
            boolean subscriptionValidating2 = UpgradePremiumFragment.subscriptionValidating;
            // Purchases, product details and the root view are handed to EventTask kind 3 on the
            // UI thread.
            premiumFragment.requireActivity().runOnUiThread(new EventTask(premiumFragment, purchases, productDetails, root, 3));
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Any kind other than 6 is treated as a remote config fetch and handled by
        // onConfigFetched.
        if (kind != 6) { onConfigFetched(task); return; }
        ReviewManager manager = (ReviewManager) this.target;
        Activity activity = (Activity) this.context;
        LiveStatsCallback callback = (LiveStatsCallback) this.payload;
        if (task.isSuccessful()) {
            // A successful task's result is the ReviewInfo needed to launch the review flow.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            // MultiCallback kind 25 receives the original task and the stats callback for when the
            // flow completes.
            MultiCallback multiCallback = new MultiCallback(25, task, callback);
            flow.addOnCompleteListener(multiCallback);
            return;
        }
        LiveMonitoringActivity liveActivity = callback.activity;
        AtomicBoolean atomicBoolean = LiveMonitoringActivity.remoteAudioOn;
        // On failure, the live activity finishes after a delay, and any exception is printed and
        // sent to Crashlytics.
        liveActivity.finishDelayed();
        if (task.getException() != null) {
            task.getException().printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            Exception exception = task.getException();
            firebaseCrashlytics.recordException(exception);
        }
    }

    /**
     * The argument order is target, context, payload, so call sites must pass the context object
     * before the payload.
     */
    public DispatchTask(Object target, Object context, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.payload = payload;
    }

    /**
     * This overload swaps the middle arguments to payload then context, matching how storeEvent
     * passes the event and its TransportContext.
     */
    public DispatchTask(Observable2 store, Object payload, TransportContext context, int kind) {
        this.kind = kind;
        this.target = store;
        this.payload = payload;
        this.context = context;
    }

    private void onConfigFetched(Task ir) {
        ConfigHolder text = (ConfigHolder) this.target;
        String key = (String) this.context;
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.payload;
        // Proceeds only when the task succeeded with a true result and both target and key are
        // non-null.
        if (ir.isSuccessful() && (Boolean) ir.getResult() && text != null && key != null) {
            // An empty remote value is passed on as null.
            String str = null;
            if (config != null) {
                String value = config.getString(key);
                if (value.length() != 0) {
                    str = value;
                }
            }
            // The target must be a ConfigAction; kind 9 passes the value, which may be null, to
            // SignalingClient.connect.
            ConfigAction action = (ConfigAction) text;
            switch(action.kind){
                case 9:
                ((SignalingClient) action.target).connect(str);
                break;
                // For other kinds, the fetched value is not used, and only
                // SignalingService.onConnected is called.
                default:
                ((SignalingService) action.target).onConnected();
            }
        }
    }

    @Override
    public final Object then(Task task2) {
        // Forwards the target as the config, context and payload as two earlier tasks, and the
        // completed task to activateOnceConfigsRead, returning its result.
        return FirebaseRemoteConfig.activateOnceConfigsRead((FirebaseRemoteConfig) this.target, (Task) this.context, (Task) this.payload, task2);
    }
}
