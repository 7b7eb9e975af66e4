/*
 * Serves many unrelated callback interfaces from one class, using two untyped slots, target and
 * payload, whose meaning depends on which constructor built the object. Roles include: a
 * synchronized linked queue of PendingNode with head in target and tail in payload; an HTML
 * visitor that writes node heads and tails to an Appendable; a reflective no-arg constructor;
 * key-manager parsing and primitive creation; an upload-response handler that deletes sent rows or
 * schedules retries; ad-mediation callbacks; and small adapters for tasks, config lookup and auth
 * responses. Each method casts the slots without checking them, so it must only be called on an
 * instance built for that role.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbve;
import com.google.android.gms.internal.ads.zzbvn;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.firebase_auth_api.zzaaf;
import com.google.android.gms.internal.firebase_auth_api.zzabc;
import com.google.android.gms.internal.firebase_auth_api.zzax;
import com.google.android.gms.internal.firebase_auth_api.zzfn;
import com.google.android.gms.internal.firebase_auth_api.zzfo;
import com.google.android.gms.internal.firebase_auth_api.zzkk;
import com.google.android.gms.internal.firebase_auth_api.zzkl;
import com.google.android.gms.internal.firebase_auth_api.zzrx;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zzuy;
import com.google.android.gms.internal.firebase_auth_api.zzxs;
import com.google.android.gms.internal.firebase_auth_api.zzyu;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzo;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

public class ProxyHandler implements MediationAdLoadCallback, zzax, zzuy, zzo, UploadListener, ValueLookup, Continuation, JsonConverter, FidListenerHandle, ObjectConstructor, Observer{

    /**
     * Set by every constructor but read only in construct(), where 11 means target holds an error
     * message rather than a Constructor.
     */
    public final int kind;

    /**
     * Role-dependent slot. For the node queue, target is the head and payload the tail. For
     * key-manager use, target is the manager and payload the requested class. For HTML output,
     * target is the Appendable and payload the OutputSettings.
     */
    public Object target;
    public Object payload;

    public ProxyHandler(int i, Object o) {
        this.kind = i;
    }

    public ProxyHandler(int i, Object payload, Object target) {
        this.kind = i;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Ad-mediation form: target receives the load results, and payload is passed into the
     * SplitterLimit that onSuccess returns.
     */
    public ProxyHandler(zzbvn zzbvn, zzbug zzbug) {
        this.kind = 0;
        this.target = zzbvn;
        this.payload = zzbug;
    }

    public ProxyHandler(Object target, Object payload, int i) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The requested class must be in the manager's zzm() set, with Void.class the only exception.
     * Void passes here but is rejected later in createPrimitive. Such an instance can still run
     * zza and zzb on a zzyu, but cannot create primitives.
     */
    public ProxyHandler(zzfo zzfo, Class cls) {
        this.kind = 1;
        if (!zzfo.zzm().contains(cls)) {
            if (!Void.class.equals(cls)) {
                throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s", zzfo.toString(), cls.getName()));
            }
        }
        this.target = zzfo;
        this.payload = cls;
    }

    /**
     * prepare() runs once on the settings here, before any head or tail callback uses them.
     */
    public ProxyHandler(StringBuilder builder, OutputSettings settings) {
        this.kind = 18;
        this.target = builder;
        this.payload = settings;
        settings.prepare();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred T lets a checked throwable leave then() without a
        // throws clause. The RuntimeException return type is never produced; it only lets callers
        // write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Returns null when the queue is empty. Removing the last node also clears the tail, which
     * keeps head and tail both null or both set; appendNode relies on that pairing.
     */
    public final synchronized PendingNode pollHead() {
        PendingNode node = (PendingNode) this.target;
        if (node != null) {
            this.target = node.next;
            if (this.target == null) {
                this.payload = null;
            }
        }
        return node;
    }

    /**
     * Void is refused here even though the constructor accepted it. The manager's zzd runs on the
     * key before zzl builds the primitive for the stored class, so an exception from zzd stops
     * creation.
     */
    public final Object createPrimitive(zzabc zzabc) throws GeneralSecurityException {
        if (Void.class.equals((Class) this.payload)) {
            throw new GeneralSecurityException("Cannot create a primitive for Void");
        }
        ((zzfo)this.target).zzd(zzabc);
        return ((zzfo)this.target).zzl(zzabc, (Class) this.payload);
    }

    /**
     * Wraps the incoming Boolean, together with this instance, in a kind-3 ConfigHolder and
     * submits it to the task runner of the payload cache; the Task returned is that submission.
     */
    @Override
    public final Task convert(Object object) {
        Boolean value = (Boolean) object;
        return ((CacheHolder) this.payload).taskRunner.submitTask(new ConfigHolder(3, this, value));
    }

    /**
     * Waits at most once, for up to one second, and only if the queue is empty. There is no loop,
     * so the result can still be null. For example, if nothing is appended within 1000 ms, the
     * method returns null.
     */
    public final synchronized PendingNode waitForHead() throws InterruptedException {
        if ((PendingNode) this.target == null) {
            wait(1000);
        }
        return pollHead();
    }

    /**
     * The node is linked after the current tail; on an empty queue it becomes both head and tail.
     * A head with no tail breaks the pairing and throws IllegalStateException. notifyAll wakes
     * threads blocked in waitForHead.
     */
    public final synchronized void appendNode(PendingNode node) {
        Object obj = this.payload;
        if ((PendingNode)obj != null) {
            ((PendingNode)obj).next = node;
            this.payload = node;
        } else {
            if ((PendingNode) this.target != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.payload = node;
            this.target = node;
        }
        notifyAll();
    }

    /**
     * An IOException from the Appendable is rethrown as the unchecked HtmlWriteException, so
     * callers of this visitor method see only unchecked exceptions.
     */
    @Override
    public final void head(NodeItem nodeItem, int depth) {
        try {
            nodeItem.outerHtmlHead((Appendable)this.target, depth, (OutputSettings)this.payload);
        }
        catch (IOException e) {
            throw new HtmlWriteException(e);
        }
    }

    @Override
    public final Object construct() {
        // Kind 11 always throws JsonIOException, using target as the message. Any other kind
        // treats target as a no-arg Constructor. An exception thrown inside that constructor is
        // unwrapped so the cause is the original exception, and an access failure becomes an
        // AssertionError.
        switch (this.kind) {
            case 11:
                throw new JsonIOException((String)this.target);
            default:
                try {
                    return ((Constructor)this.target).newInstance();
                }
                catch (InstantiationException e) {
                    throw new RuntimeException(CodeUtils.newBuilderWith("Failed to invoke ").append((Constructor)this.target)
                            .append(" with no args").toString(), e);
                }
                catch (InvocationTargetException e) {
                    throw new RuntimeException(CodeUtils.newBuilderWith("Failed to invoke ").append((Constructor)this.target)
                            .append(" with no args").toString(), e.getTargetException());
                }
                catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
        }
    }

    /**
     * Works on the object returned by target's zza(), calling zze on it with the payload string
     * and the given value, and returns that object.
     */
    @Override
    public final zzg scopeWith(zzap zzap) {
        zzg copy = ((zzg)this.target).zza();
        copy.zze((String)this.payload, zzap);
        return copy;
    }

    /**
     * Text nodes get no tail output. Every other node writes its tail with the same depth and
     * settings that head used.
     */
    @Override
    public final void tail(NodeItem nodeItem, int i) {
        if (!nodeItem.tagName().equals("#text")) {
            try {
                nodeItem.outerHtmlTail((Appendable)this.target, i, (OutputSettings)this.payload);
            }
            catch (IOException e) {
                throw new HtmlWriteException(e);
            }
        }
    }

    /**
     * Both thread and readiness checks run before the try, so if either fails the finally below
     * does not run.
     */
    @Override
    public final void onResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
        UploadManager manager = (UploadManager) this.payload;
        manager.getScheduler().checkOnWorkerThread();
        manager.checkReady();
        try {
            if (response == null) {
                response = new byte[0];
            }
            // The batch of row ids is taken and the field cleared at once, so whatever the outcome
            // the next upload starts with no leftover batch.
            ArrayList rowIds = manager.uploadingRowIds;
            Checks.checkNotNull(rowIds);
            manager.uploadingRowIds = null;
            // Only 200 and 204 without an error count as a successful upload.
            failed: {
                if (status != 200) {
                    if (status != 204) {
                        break failed;
                    }
                    status = 204;
                }
                // A 200 or 204 response that arrives with an error still falls through to the
                // failure path below.
                if (error == null) {
                    try {
                        // On success, the current time is stored as the last upload and the
                        // last-attempt time is reset to 0 before rescheduling.
                        LongPreference lastUpload = manager.persistedState.lastUpload;
                        lastUpload.set(System.currentTimeMillis());
                        manager.persistedState.lastUploadAttempt.set(0L);
                        manager.scheduleNextUpload();
                        manager.getLog().verbose.logPair(status,
                                "Successful upload. Got network response. code, size", response.length);
                        MeasurementStore store = manager.store;
                        UploadManager.ensureInitialized(store);
                        // All deletions share one transaction. setTransactionSuccessful is reached
                        // only if every row was deleted or excused. The finally always ends the
                        // transaction, so an escaping SQLiteException rolls back every deletion in
                        // the batch.
                        store.beginTransaction();
                        try {
                            for (Long rowId : (ArrayList<Long>) rowIds) {
                                try {
                                    MeasurementStore queueStore = manager.store;
                                    UploadManager.ensureInitialized(queueStore);
                                    long id = rowId;
                                    queueStore.checkOnWorkerThread();
                                    queueStore.checkInitialized();
                                    SQLiteDatabase database = queueStore.getWritableDatabase();
                                    String[] args = {String.valueOf(id)};
                                    try {
                                        // Each id must remove exactly one queue row. A count of 0,
                                        // or more than 1, is logged and rethrown as an error.
                                        if (database.delete("queue", "rowid=?", args) != 1) {
                                            throw new SQLiteException("Deleted fewer rows from queue than expected");
                                        }
                                    } catch (SQLiteException e1) {
                                        ((MeasurementHost) queueStore.host).getLog().error
                                                .logValue(e1, "Failed to delete a bundle in a queue table");
                                        throw e1;
                                    }
                                } catch (SQLiteException e1) {
                                    // A failed delete is tolerated only for ids in retryRowIds.
                                    // For example, with retryRowIds [5], a failure on row 5
                                    // continues the loop, while a failure on row 7 aborts into the
                                    // outer handler.
                                    ArrayList retryIds = manager.retryRowIds;
                                    if (retryIds == null || !retryIds.contains(rowId)) {
                                        throw e1;
                                    }
                                }
                            }
                            MeasurementStore commitStore = manager.store;
                            UploadManager.ensureInitialized(commitStore);
                            commitStore.setTransactionSuccessful();
                        } finally {
                            MeasurementStore endStore = manager.store;
                            UploadManager.ensureInitialized(endStore);
                            endStore.endTransaction();
                        }
                        // After commit, another upload starts immediately if the network is
                        // connected and data is pending. Otherwise the scheduled time is set to -1
                        // and the next upload is rescheduled. Setting uploadDisabledTime to 0
                        // re-enables uploads.
                        manager.retryRowIds = null;
                        NetworkMonitor network = manager.network;
                        UploadManager.ensureInitialized(network);
                        if (network.isNetworkConnected() && manager.hasPendingUploads()) {
                            manager.uploadData();
                        } else {
                            manager.scheduledTime = -1L;
                            manager.scheduleNextUpload();
                        }
                        manager.uploadDisabledTime = 0L;
                        return;
                    } catch (SQLiteException e1) {
                        manager.getLog().error.logValue(e1, "Database error while trying to delete uploaded bundles");
                        manager.uploadDisabledTime = SystemClock.elapsedRealtime();
                        manager.getLog().verbose.logValue(manager.uploadDisabledTime, "Disable upload, time");
                        return;
                    }
                }
            }
            // Reached for any status other than 200 or 204, or for any error. The attempt time is
            // recorded, 503 and 429 also record the backoff time, and each row's retry count is
            // incremented before rescheduling.
            manager.getLog().verbose.logPair(status, "Network upload failed. Will retry later. code, error", error);
            LongPreference lastUploadAttempt = manager.persistedState.lastUploadAttempt;
            lastUploadAttempt.set(System.currentTimeMillis());
            if (status == 503 || status == 429) {
                LongPreference backoff = manager.persistedState.backoff;
                backoff.set(System.currentTimeMillis());
            }
            MeasurementStore store = manager.store;
            UploadManager.ensureInitialized(store);
            store.incrementRetryCount(rowIds);
            manager.scheduleNextUpload();
        } finally {
            // Runs on every exit from the try, including both early returns and exceptions, so the
            // uploading flag is cleared and onUploadFinished is called.
            manager.uploading = false;
            manager.onUploadFinished();
        }
    }

    /**
     * A null mapper is reported to target as an error, and the method returns null. Otherwise the
     * mapper is wrapped and sent to target, and a SplitterLimit over payload with 18 is returned.
     * A RemoteException from target is logged rather than propagated, so the return still happens.
     */
    @Override
    public final Object onSuccess(Object object) {
        UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper) object;
        if (mapper == null) {
            zzcfi.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbvn)this.target).zze("Adapter returned null.");
            }
            catch (RemoteException e) {
                zzcfi.zzh("", e);
            }
            return null;
        }
        try {
            ((zzbvn)this.target).zzg(new zzbve(mapper));
        }
        catch (RemoteException e2) {
            zzcfi.zzh("", e2);
        }
        return new SplitterLimit((zzbug)this.payload, 18);
    }

    @Override
    public final void unregister() {
        synchronized ((FirebaseInstallations) this.payload) {
            // Left out: FirebaseInstallations keeps its FidListeners private (the handle its own
            // registerFidListener returns removes them); nothing here can reach the set.
        }
    }

    /**
     * The manager's zza() helper parses the input with zzb, checks it with zzd and creates a
     * message with zza. The result is packed with the manager's zzc() and zzf() values into a
     * zzkl. A zzaaf parse failure becomes a GeneralSecurityException.
     */
    @Override
    public final zzkl zza(zzyu zzyu) throws GeneralSecurityException {
        try {
            zzfn next = ((zzfo)this.target).zza();
            zzabc parsed = next.zzb(zzyu);
            next.zzd(parsed);
            zzabc created = next.zza(parsed);
            zzkk builder = zzkl.zza();
            builder.zza(((zzfo)this.target).zzc());
            builder.zzb(created.zzo());
            builder.zzc(((zzfo)this.target).zzf());
            return (zzkl) builder.zzk();
        }
        catch (zzaaf e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Runs the same parse, check and create steps as zza(zzyu) but returns the created message
     * unwrapped; the error message names the helper's zzg() class.
     */
    @Override
    public final zzabc zzb(zzyu zzyu) throws GeneralSecurityException {
        try {
            zzfn next = ((zzfo)this.target).zza();
            zzabc parsed = next.zzb(zzyu);
            next.zzd(parsed);
            return next.zza(parsed);
        }
        catch (zzaaf e) {
            GeneralSecurityException exception = new GeneralSecurityException("Failures parsing proto of type ".concat(((zzfo)this.target).zza().zzg().getName()), e);
            throw exception;
        }
    }

    /**
     * Parses the input with the manager's zzb and then goes through createPrimitive, so the Void
     * rejection applies here too.
     */
    @Override
    public final Object zzc(zzyu zzyu) throws GeneralSecurityException {
        try {
            zzabc next = ((zzfo)this.target).zzb(zzyu);
            return createPrimitive(next);
        }
        catch (zzaaf e) {
            GeneralSecurityException exception = new GeneralSecurityException("Failures parsing proto of type ".concat(((zzfo)this.target).zzk().getName()), e);
            throw exception;
        }
    }

    /**
     * Two-level lookup: target selects an entry in the payload cache, and that entry's map is
     * queried by key. A missing entry or a missing key returns null.
     */
    @Override
    public final String getString(String key) {
        Map map = (Map)((ConfigCache)this.payload).entries.getOrDefault((String)this.target, null);
        if (map != null) {
            if (map.containsKey(key)) {
                return (String)map.get(key);
            }
        }
        return null;
    }

    @Override
    public final String zze() {
        return ((zzfo)this.target).zzc();
    }

    /**
     * Rejects a message that is not an instance of the manager's zzk() class before creating the
     * primitive.
     */
    @Override
    public final Object zzd(zzabc zzabc) throws GeneralSecurityException {
        String str = "Expected proto of type ".concat(((zzfo)this.target).zzk().getName());
        if (!((zzfo)this.target).zzk().isInstance(zzabc)) {
            GeneralSecurityException exception = new GeneralSecurityException(str);
            throw exception;
        }
        return createPrimitive(zzabc);
    }

    /**
     * Passes the response, the payload holder's auth API and callback, and this instance to
     * zzrx.zzd.
     */
    @Override
    public final void zzb(Object object) {
        zzxs response = (zzxs) object;
        AuthHolder holder = (AuthHolder) this.payload;
        zzrx.zzd((zzrx) holder.authApi, response, (zzts) holder.callback, this);
    }

    /**
     * Delegates the string to target's zza.
     */
    @Override
    public final void zza(String str) {
        ((zzuy)this.target).zza(str);
    }

    /**
     * Sends the AdError's zza() value to target's zzf; a RemoteException is logged and swallowed.
     */
    @Override
    public final void onFailure(AdError adError) {
        try {
            ((zzbvn)this.target).zzf(adError.zza());
        }
        catch (RemoteException e) {
            zzcfi.zzh("", e);
        }
    }

    /**
     * Wraps a bare message in an AdError with code 0 and domain "undefined", then reuses the
     * AdError path.
     */
    @Override
    public final void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    /**
     * Ignores the completed task and calls target as a Callable. Any throwable, checked or not, is
     * rethrown unchanged through sneakyThrow.
     */
    @Override
    public final Object then(Task result) {
        try {
            return ((Callable)this.target).call();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
