/*
 * One class implements many callback interfaces, and its integer tag picks which behaviour a
 * tag-aware method runs, while target and extra carry the two objects that behaviour casts and
 * uses. The behaviours include completing a Crashlytics report task, deleting uploaded event rows
 * or emitting dropped-event counts, building per-format track-selection task lists, storing media
 * formats in EventState slots, and sending "send-email" HTTPS requests that carry a Firebase ID
 * token through OkHttp. A few methods ignore the tag entirely: onSchedule, attach, handle and
 * onSuccess. The caller must pair each tag with target and extra of the types that its branch
 * casts to.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Point;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * Shared callback implementation; the tag selects which behaviour a callback method runs.
 */
public final class MultiCallback implements ResultMapper, TransportScheduleCallback, Callback4, TrackEntryFactory, Deferred.DeferredHandler, ListenerEvent, OnBackListener, Continuation, OnCompleteListener, OnSuccessListener, StringCallback {
    /**
     * Read by every tag-aware method, so one value decides the branch for all of them; a switch
     * case that reaches no return falls out of the switch into the code after it.
     */
    public final int tag;
    /**
     * Cast differently in each branch, so a wrong type fails with ClassCastException only when the
     * callback runs, not when it is constructed.
     */
    public final Object target;
    public final Object extra;
    /**
     * Stores the three values unchecked; the other constructor takes the same values in a
     * different argument order.
     */
    public MultiCallback(int tag, Object target, Object extra) {
        this.tag=tag;
        this.target=target;
        this.extra=extra;
    }
    @Override
    public final void onSchedule(Exception mspeResponse) {
        // Ignores the tag: a non-null exception fails the task, and otherwise the report held in
        // extra becomes its result; the trySet calls leave an already completed task unchanged
        // instead of throwing.
        TaskCompletionSource callback=(TaskCompletionSource)this.target;
        CrashlyticsReportWithSessionId crashlyticsReportWithSessionId=(CrashlyticsReportWithSessionId)this.extra;
        if (mspeResponse != null) callback.trySetException(mspeResponse);
        else callback.trySetResult(crashlyticsReportWithSessionId);
    }
    @Override
    public final Object execute2() {
        // Tag 2 deletes event rows by id; every other tag emits one dropped-event record per map
        // entry.
        switch (tag) {
            default:
            { EventUploader delays=(EventUploader)target;
                // Keys are backend names and values must be Integer counts, which are widened to
                // long; for example, an entry ("a", 3) emits DroppedEvent(3, "a", INVALID_PAYLOD).
                Map map=(Map)extra;
                // getClass() here only forces a NullPointerException when the uploader is null.
                delays.getClass();
                for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                    EventSink eventSink=delays.sinkRef;
                    long count=((Integer)entry.getValue()).intValue();
                    LogEventDropReason dropReason=LogEventDropReason.INVALID_PAYLOD;
                    String backendName=(String)entry.getKey();
                    Observable2 observable2=(Observable2)eventSink;
                    observable2.getClass();
                    observable2.emit(new DroppedEvent(count,backendName,dropReason));
                }
                return null;
            }
            case 2:
            { EventUploader delays=(EventUploader)target;
                Iterable iterable=(Iterable)extra;
                Observable2 observable2=(Observable2)delays.database;
                observable2.getClass();
                // An empty iterable issues no statement; otherwise the joined ids are concatenated
                // into the SQL text rather than bound as arguments.
                if (iterable.iterator().hasNext()) { String str=CodeUtils.newBuilderWith("DELETE FROM events WHERE _id in ").append(Observable2.joinIds(iterable)).toString();
                    observable2.getWritableDatabase().compileStatement(str).execute();
                }
                return null; }
        }
    }
    @Override
    public final void attach(Object t, ResultSink sink) {
        // Ignores the tag: it wraps the sink with the host's context in an AnalyticsEvents and
        // attaches that, together with the player, to the holder, which must be an EventState.
        ActivityHost activityHost=(ActivityHost)this.target;
        Player player=(Player)this.extra;
        Holder holder=(Holder)t;
        AnalyticsEvents gifView=new AnalyticsEvents(sink, activityHost.context);
        ((EventState)holder).attachTo(player,gifView);
    }
    @Override
    public final Object apply(Object t) {
        switch (tag) {
            case 0:
            { String endpoint=(String)target;
                Object[] objects=(Object[])extra;
                ((SupportSQLiteDatabase)t).execSQL(endpoint,objects);
                return null; }
            default:
            { AbstractSource abstractSource=(AbstractSource)target;
                SupportSQLiteDatabase requestHandler=(SupportSQLiteDatabase)t;
                abstractSource.getClass();
                requestHandler.compileStatement(null);
                abstractSource.getClass();
                throw null; }
        }
    }
    @Override
    public final void handle(Provider provider) {
        // Ignores the tag and hands the same provider to target first and then to extra, so the
        // second handler runs only if the first returns normally.
        Deferred.DeferredHandler deferredHandler=(Deferred.DeferredHandler)this.target;
        Deferred.DeferredHandler deferredHandler2=(Deferred.DeferredHandler)this.extra;
        deferredHandler.handle(provider);
        deferredHandler2.handle(provider);
    }
    @Override
    public final void onResult(String value) {
        // Tag 27 asks the camera connection to delete a camera; any other tag sends a send-email
        // request carrying value as the access token.
        switch (tag) {
            default:
            { ResponseHolder responseHolder=(ResponseHolder)this.target;
                AuthHolder authHolder=(AuthHolder)this.extra;
                // A null or empty token skips the request, but the executor below is still shut
                // down.
                if (value != null && value.length() > 0) { responseHolder.getClass();
                    HttpUrl.Builder urlBuilder=new HttpUrl.Builder();
                    String[] strArray=new String[] { "app", "api","notification","send-email"};
                    urlBuilder.scheme("https");
                    urlBuilder.host((String)authHolder.host);
                    urlBuilder.addQueryParameter("access_token",value);
                    urlBuilder.addQueryParameter("email_type",(String)authHolder.emailType);
                    urlBuilder.addQueryParameter("email_recipient",(String)authHolder.emailRecipient);
                    for (int i=0;i < 4; ++i) { urlBuilder.addPathSegment(strArray[i]);
                    }HttpUrl requestUrl=urlBuilder.build();
                    Request.Builder requestBuilder=new Request.Builder();
                    // Asks for the connection to be closed and forces the request to the network,
                    // so no cached response can answer it.
                    requestBuilder.addHeader("Connection","close");
                    CacheControl platform=CacheControl.FORCE_NETWORK;
                    requestBuilder.cacheControl(platform);
                    requestBuilder.url(requestUrl);
                    Request request3=requestBuilder.build();
                    // The request is queued asynchronously and the DateParser callback handles the
                    // outcome; enqueuing through FirebasePerfOkHttpClient lets performance
                    // monitoring record the call.
                    OkHttpClient httpClient=HttpClientProvider.createClientWithTimeout(120);
                    FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient,request3,false),new DateParser());
                }
                // The executor is shut down after the first result, and the isShutdown check makes
                // later results skip the repeat call.
                if (responseHolder.executor.isShutdown()) return;
                responseHolder.executor.shutdown();
                return; }
            case 27:
        }
        MainActivity mainActivity=(MainActivity)this.target;
        CameraSettings2 cameraSettings2=(CameraSettings2)this.extra;
        int n=MainActivity.UNUSED_FLAG;
        mainActivity.getClass();
        // Runs only while a repository exists and the activity is not finishing; when no user is
        // signed in or the user has no email, requireNonNull throws, and that exception is logged
        // and swallowed.
        try { if (mainActivity.cameraRepository != null && !mainActivity.isFinishing()) {
                ViewerConnection cameraConnection=mainActivity.cameraRepository;
                String string=cameraSettings2.cameraId;
                FirebaseAuth firebaseAuth= FirebaseAuth.getInstance();
                FirebaseUser firebaseUser=firebaseAuth.getCurrentUser();
                Objects.requireNonNull(firebaseUser);
                String string2=firebaseUser.getEmail();
                Objects.requireNonNull(string2);
                // The flag is true when the signed-in user's email equals the stored owner
                // email, ignoring case.
                cameraConnection.sendDeleteCamera(string,value,string2.equalsIgnoreCase(cameraSettings2.cameraOwner));
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception,exception);
        }
    }
    @Override
    public final void accept(Object t) {
        // Tag 14 rebuilds the current format from metadata; tags 4–7 and 9–13 only null-check the
        // holder; every other tag stores a new ComponentHolder in the slot that the load mode
        // picks.
        Holder holder;
        switch (tag) {
            case 14:
            { Metadata2 metadata2=(Metadata2)this.extra;
                EventState eventState=(EventState)((Holder)t);
                ComponentHolder componentHolder=eventState.current;
                if (componentHolder != null) {
                    AudioFormat2 audioFormat2=(AudioFormat2)componentHolder.format;
                    // only formats without a known height are rebuilt with the metadata values
                    if (audioFormat2.height == -1) {
                        // Copies the existing format, takes width from ivData and height from
                        // keyData, then replaces current with a holder that keeps the old id and
                        // label.
                        CipherParams cipherParams=new CipherParams(audioFormat2);
                        cipherParams.width=metadata2.ivData;
                        cipherParams.height=metadata2.keyData;
                        AudioFormat2 audioFormat22=new AudioFormat2(cipherParams);
                        int n=componentHolder.id;
                        String string=(String)componentHolder.label;
                        eventState.current=new ComponentHolder(audioFormat22,n,string,2);
                    }
                }
                int n2=metadata2.ivData;
                return; }
            case 13:
                // These tags do nothing beyond the NullPointerException that getClass() throws for
                // a null holder.
                holder=(Holder)t;
                holder.getClass();
                return;
            case 12:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 11:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 10:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 9:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 7:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 6:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 5:
                holder=(Holder)t;
                holder.getClass();
                return;
            case 4:
                holder=(Holder)t;
                holder.getClass();
                return;
            default:
            { LoadRequest loadRequest=(LoadRequest)this.target;
                StreamPayload loadEvent=(StreamPayload)this.extra;
                EventState eventState=(EventState)((Holder)t);
                eventState.getClass();
                // Without a cache key nothing is stored and every slot stays as it was.
                if (loadRequest.key != null) {
                    AudioFormat2 audioFormat2=loadEvent.format;
                    audioFormat2.getClass();
                    int n=loadEvent.position;
                    SourceCollector sourceCollector=eventState.cache;
                    Timeline timeline=loadRequest.timeline;
                    CacheKey cacheKey=loadRequest.key;
                    cacheKey.getClass();
                    String string;
                    // Finding or creating the entry happens under the collector's lock, so the
                    // lookup and the creation act as one step for any code that locks the same
                    // collector.
                    synchronized (sourceCollector) {
                        string=sourceCollector.findOrCreateEntry(sourceCollector.windowIndexOf(timeline,cacheKey),cacheKey).key;
                    }
                    ComponentHolder componentHolder=new ComponentHolder(audioFormat2,n,string,2);
                    // Mode 0 and mode 2 both reach the assignment to current, mode 1 sets first,
                    // mode 3 sets second, and any other mode stores nothing.
                    int mode=loadEvent.mode;
                    if (mode != 0) {
                        if (mode == 1) {
                            eventState.first=componentHolder;
                            return;
                        }
                        if (mode != 2) {
                            if (mode != 3) return;
                            eventState.second=componentHolder;
                            return;
                        }
                    }
                    eventState.current=componentHolder;
                }
                return; }
        }
    }
    @Override
    public final TaskResult buildTasks(int n, EntryTable entryTable, int[] nArray) {
        // Tag 16 builds one text-track task per entry; every other tag builds one SizedTask per
        // entry with a flag that marks whether its size is within the limit.
        switch (tag) {
            default:
            { TrackSelection trackSelection=(TrackSelection)target;
                int[] nArray2=(int[])extra;
                ValueOrdering valueOrdering=TrackPicker.ORDERING;
                // The per-group value for index n is passed unchanged to every SizedTask in this
                // group.
                int n2=nArray2[n];
                int n3=trackSelection.targetWidth;
                int n4=trackSelection.targetHeight;
                boolean bl=trackSelection.allowSwap;
                int n5;
                // When either target dimension is Integer.MAX_VALUE, no limit is computed, n5
                // stays at MAX_VALUE, and every entry is flagged.
                if (n3 != Integer.MAX_VALUE && n4 != Integer.MAX_VALUE) { n5=Integer.MAX_VALUE;
                    // find the smallest pixel count that still covers at least 98% of the fitted target size
                    for (int i=0; i < entryTable.count; ++i) { AudioFormat2 audioFormat2=entryTable.entries[i];
                        int n7=audioFormat2.width;
                        if (n7 <= 0) continue;
                        int n8=audioFormat2.height;
                        if (n8 <= 0) continue;
                        int n9;
                        int n10;
                        // With allowSwap set and the format's orientation opposite to the
                        // target's, the bounding width and height swap, so n10 serves as the
                        // bounding width and n9 as the bounding height.
                        if (bl && (n7 > n8) != (n3 > n4)) {
                            n9=n3;
                            n10=n4;
                        } else { n10=n3;
                            n9=n4;
                        }
                        int n11=n7 * n9;
                        int n12=n8 * n10;
                        Point point;
                        // The format is scaled to fit the bounding box, rounding up. For a
                        // 1280x720 target and a 1920x1080 format, both products equal 1382400, so
                        // point = (1280, 720) and the 98% thresholds are 1254 and 705.
                        if (n11 >= n12) { int sdkInt=BuildInfo.SDK_INT;
                            point=new Point(n10,(n12 + n7 - 1) / n7);
                        } else { int sdkInt=BuildInfo.SDK_INT;
                            point=new Point((n11 + n8 - 1) / n8,n9);
                        }
                        int width=audioFormat2.width;
                        int height=audioFormat2.height;
                        int n13=width * height;
                        // Continuing the example, 1920x1080 passes and sets n5 to 2073600, and a
                        // 1280x720 entry then lowers n5 to 921600.
                        if (width >= (int)((float)point.x * 0.98f) && height >= (int)((float)point.y * 0.98f) && n13 < n5) n5=n13;
                    }
                } else { n5=Integer.MAX_VALUE;
                }
                ImmutableArrayList arrayCursor=ArrayIterator.EMPTY;
                AppUtils.checkNonNegative(4,"initialCapacity");
                Object[] objectArray=new Object[4];
                int n6=0;
                int n14=0;
                while (n6 < entryTable.count) {
                    AudioFormat2 audioFormat2=entryTable.entries[n6];
                    int n15=audioFormat2.width;
                    int n16;
                    int n17;
                    if (n15 != -1 && (n16=audioFormat2.height) != -1) n17=n15 * n16;
                    else { n17=-1;
                    }
                    // With n5 at 921600, a 640x360 entry is flagged and a 1920x1080 entry is not;
                    // an entry with a width or height of -1 is flagged only when no limit exists.
                    boolean bl4=n5 == Integer.MAX_VALUE || n17 != -1 && n17 <= n5;
                    int n11=nArray[n6];
                    SizedTask sizedTask=new SizedTask(n,entryTable,n6,trackSelection,n11,n2,bl4);
                    int n12=n14 + 1;
                    // The array starts with room for 4 and grows through expandedCapacity only
                    // when the next slot would not fit.
                    if (objectArray.length < n12) objectArray=Arrays.copyOf(objectArray,Capacities.expandedCapacity(objectArray.length,n12));
                    objectArray[n14]=sizedTask;
                    ++n6;
                    n14=n12;
                }
                // Holds exactly one task per entry, in entry order.
                return ArrayIterator.fromArray(n14,objectArray);
            }
            case 16:
        }
        TrackSelection trackSelection=(TrackSelection)extra;
        String string=(String)target;
        ValueOrdering valueOrdering=TrackPicker.ORDERING;
        ImmutableArrayList arrayCursor=ArrayIterator.EMPTY;
        AppUtils.checkNonNegative(4,"initialCapacity");
        Object[] objectArray=new Object[4];
        int n13=0;
        // Each entry gets a TextTrackInfo built from its nArray value and the string held in
        // target.
        for (int i=0; i < entryTable.count; ++i) { int n14=nArray[i];
            TextTrackInfo task2=new TextTrackInfo(n,entryTable,i,trackSelection,n14,string);
            n14=n13 + 1;
            if (objectArray.length < n14) objectArray=Arrays.copyOf(objectArray,Capacities.expandedCapacity(objectArray.length,n14));
            objectArray[n13]=task2;
            n13=n14;
        }
        return ArrayIterator.fromArray(n13,objectArray);
    }
    @Override
    public final void onComplete(Task task) {
        // Tag 25 follows the review flow of the live screen; the other tags are handled below.
        if (tag != 25) { onTaskComplete(task); return; }
        Task task2=(Task)this.target;
        LiveStatsCallback liveStatsCallback=(LiveStatsCallback)this.extra;
        // A failed task's exception is printed and recorded in Crashlytics, and the activity then
        // finishes with a delay whether the task succeeded or failed.
        if (!task.isSuccessful() && task.getException() != null) {
            task.getException().printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics=FirebaseCrashlytics.getInstance();
            Exception exception=task.getException();
            Objects.requireNonNull(exception);
            firebaseCrashlytics.recordException(exception);
        }
        LiveMonitoringActivity liveMonitoringActivity=liveStatsCallback.activity;
        AtomicBoolean atomicBoolean=LiveMonitoringActivity.remoteAudioOn;
        liveMonitoringActivity.finishDelayed();
    }
    @Override
    public final void onSuccess(Object object) {
        // Ignores the tag and starts an update flow only when the availability is 2 and update
        // type 0 is allowed; any other info returns without logging.
        AppUpdateManager appUpdateManager=(AppUpdateManager)this.target;
        Activity activity=(Activity)this.extra;
        AppUpdateInfo appUpdateInfo=(AppUpdateInfo)object;
        if (appUpdateInfo.updateAvailability() != 2 || !appUpdateInfo.isUpdateTypeAllowed(0)) return;
        try { Bundle bundle=new Bundle();
            bundle.putString("info","request_app_update");
            AppUtils2.logAnalyticsEvent(bundle);
            // The analytics event is logged before the flow starts, and the flow's result returns
            // to the activity with request code 5005.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,0,activity,5005);
        } catch (IntentSender.SendIntentException sendIntentException) {
            sendIntentException.printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics= FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(sendIntentException);
        }
    }
    @Override
    public final Object then(Task consentStatusInfo) {
        // Tag 21 returns the input task unchanged, tag 22 also drops its key from the pending map,
        // and any other tag continues with a remote-config fetch checked against the date in
        // extra.
        switch (tag) {
            case 21:
            { Context context=(Context)target;
                Intent intent=(Intent)extra;
                return consentStatusInfo; }
            case 22:
            { PendingRequests pendingRequests=(PendingRequests)extra;
                String string=(String)target;
                // The removal runs while holding the pendingRequests lock, so it is serialized
                // with any other code that locks the same object.
                synchronized (pendingRequests) { pendingRequests.pending.remove(string);
                    return consentStatusInfo; }
            }
        }
        ConfigFetchHandler configFetchHandler=(ConfigFetchHandler)target;
        Date date=(Date)extra;
        return ConfigFetchHandler.fetchIfCacheExpired(configFetchHandler,date,consentStatusInfo);
    }
    /**
     * In this constructor the string becomes target, the object becomes extra, and n becomes the
     * tag.
     */
    public MultiCallback(String string, int n, Object object) {
        this.tag=n;
        this.extra=object;
        this.target=string;
    }
    private void onTaskComplete(Task consentStatusInfo) {
        // Tag 24 hands the task to a ShowCameraUrlTask on the executor, tag 20 stops the service,
        // and every other tag sends a send-email request using the ID token from the completed
        // task.
        switch (tag) {
            case 24:
            { ExecutorService executorService=(ExecutorService)target;
                FirebaseRemoteConfig firebaseRemoteConfig=(FirebaseRemoteConfig)extra;
                boolean bl=Application.initialized;
                // Skipping a shut-down or terminated executor avoids the
                // RejectedExecutionException that execute would throw.
                if (!executorService.isShutdown() && !executorService.isTerminated()) { executorService.execute(new ShowCameraUrlTask(consentStatusInfo, firebaseRemoteConfig, executorService, 13));
                }
                return; }
            case 20:
            { EnhancedIntentService enhancedIntentService=(EnhancedIntentService)target;
                Intent intent=(Intent)extra;
                enhancedIntentService.stopSelf();
                return; }
        }
        ShutdownHolder shutdownHolder=(ShutdownHolder)extra;
        String string=(String)target;
        ExecutorService executorService=EventSender.executor;
        Object object;
        try {
            // A failed token task reports "failed_to_get_access_token" to a set callback, passing
            // null as the Call, and then stops.
            if (!consentStatusInfo.isSuccessful()) { object=shutdownHolder.callback;
                if ((Callback)object != null) { ((Callback)object).onFailure(null,new IOException("failed_to_get_access_token"));
                }
                if (consentStatusInfo.getException() != null) { consentStatusInfo.getException().printStackTrace();
                }
                return;
            }
            // The completed task must hold a GetTokenResult, or the cast throws and is handled by
            // the outer catch.
            String token=((GetTokenResult)consentStatusInfo.getResult()).getToken();
            // A missing token, or one shorter than 10 characters, ends the call; a set callback
            // receives an "error" failure.
            if (token == null || token.length() < 10) { object=shutdownHolder.callback;
                if ((Callback)object != null) { ((Callback)object).onFailure(null,new IOException("error"));
                }
                return;
            }
            String endpoint=ConfigReader.get("WEB_API_ENDPOINT");
            // Without the configured endpoint value the request cannot be built, so a set callback
            // gets "endpoint_null".
            if (endpoint == null) { object=shutdownHolder.callback;
                if ((Callback)object != null) { ((Callback)object).onFailure(null,new IOException("endpoint_null"));
                }
                return;
            }
            // Uses the same path as the token-string branch, but adds camera_id and, when present,
            // custom_mail_data as the JSON text.
            HttpUrl.Builder urlBuilder=new HttpUrl.Builder();
            String[] strArray=new String[] { "app", "api","notification","send-email"};
            urlBuilder.scheme("https");
            urlBuilder.host(endpoint);
            urlBuilder.addQueryParameter("access_token",token);
            urlBuilder.addQueryParameter("email_type",shutdownHolder.emailType);
            urlBuilder.addQueryParameter("camera_id",string);
            for (int i=0;i < 4; ++i) { urlBuilder.addPathSegment(strArray[i]);
            }object=shutdownHolder.customData;
            if ((JSONObject)object != null) { urlBuilder.addQueryParameter("custom_mail_data",((JSONObject)object).toString());
            }Request.Builder requestBuilder=new Request.Builder();
            requestBuilder.addHeader("Connection","close");
            CacheControl platform=CacheControl.FORCE_NETWORK;
            requestBuilder.cacheControl(platform);
            requestBuilder.url(urlBuilder.build());
            Request request3=requestBuilder.build();
            OkHttpClient httpClient=HttpClientProvider.createClientWithTimeout(60);
            // With a callback the call is queued and the callback handles the outcome; without
            // one, the call runs synchronously on the current thread and blocks until it finishes.
            if ((Callback)shutdownHolder.callback != null) { FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient,request3,false),(Callback)shutdownHolder.callback);
                return;
            }
            // try-with-resources closes the response; only the status code is printed.
            try (Response response=FirebasePerfOkHttpClient.execute(new RealCall(httpClient,request3,false))) {
                System.out.println("Response code: " + response.code());
            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics firebaseCrashlytics= FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.recordException(exception);
                return;
            }
        } catch (Exception exception) {
            // Any other exception is logged, and a set callback receives a generic "error"
            // failure.
            ErrorLogger.log(exception,exception);
            object=shutdownHolder.callback;
            if ((Callback)object != null) { ((Callback)object).onFailure(null,new IOException("error"));
            }
            return;
        }
    }
}
