/*
 * Gathers many unrelated callbacks and helpers in one object whose role is fixed by its
 * constructor. The constructor records an int selector, mode or kind, and fills either the single
 * payload target or the pair first and second; each method then casts those fields to the types it
 * needs, so a method works only on an instance built for its role. The session methods share state
 * through the ServiceHost in target, and updateSession and checkForegroundSession both lead to
 * startSession. The lock, list and hash helpers synchronize on this or on first, and the file
 * helpers pair a file with its .bak backup.
 */
package app.core;


import com.google.android.gms.tasks.TaskCompletionSource;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pools;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.room.migration.Migration;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbvh;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.ads.zzfpg;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.measurement.zzob;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.mlkit_common.zzlw;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Implements all these interfaces so that one instance can be handed to whichever caller its
 * constructor prepared it for. A method invoked on an instance prepared for another role fails at
 * its casts.
 */
public final class MultiHolder implements ModelFactory, ResourceDecoder, DataRewinder, ImageHeaderParser, ModelLoaderRegistry, ViewEventListener, ByteSource, EmptyMarkerB, RemoteCall, RequestFactory,
        ActionBarDelegate, PreferenceClickListener, CancelSignal, EventSource, BitmapPool, PrioritizedSource, ResourceSupplier, MediationAdLoadCallback {
    /**
     * Selector read by createDigest, buildModelLoader, onApplyWindowInsets, handleViewSelection
     * and toString; each of them falls to its default branch for any value it does not name.
     */
    public int mode;
    /**
     * Single payload for the mode-based roles, cast differently per method: a ServiceHost for the
     * session methods, a ByteBuffer for rewindBuffer, a HashMap for cacheEvents, a ContentResolver
     * for createDataFetcher, a TelemetryData for accept.
     */
    public Object target;

    /**
     * Stores the sign-in activity under mode 22; no switch in this class names 22, so such an
     * instance takes the default branch everywhere.
     */
    public MultiHolder(SignInHubActivity property) {

        this.mode=22;
        this.target=property;
    }

    /**
     * The default branch builds a new SHA-256 DigestWrapper on each call, the type computeKeyHash
     * borrows from its pool. A NoSuchAlgorithmException is wrapped in a RuntimeException, so
     * callers see no checked exception.
     */
    @Override
    public final Object createDigest() {
        switch (this.mode) {
            case 11:
                ComponentHolder componentHolder=(ComponentHolder)this.target;
                throw new UnsupportedOperationException("mode 11's decoder is a library-internal class with no public constructor");
            default:
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    /**
     * Starts a new session only when the stored session has expired at the current wall-clock time
     * and the process is in the foreground. An expired session found in the background only gets
     * the startNewSession flag, so the next updateSession call starts it. checkThread is called
     * before any state is read.
     */
    public final void checkForegroundSession() {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        SessionState3 state=((MeasurementRuntime)serviceHost.runtime).persistedState();
        ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
        if (state.isSessionExpired(System.currentTimeMillis())) {
            ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(true);
            // getMyMemoryState fills the info for the calling process; importance 100 is
            // RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo=new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance==100) {
                ((MeasurementRuntime)serviceHost.runtime).logger().verbose.log("Detected application was in foreground");
                ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
                // Passes false as the first-launch flag, so startSession adds no _aib parameter on
                // this path.
                startSession(System.currentTimeMillis(),false);
            }
        }
    }

    /**
     * Mode 15 wraps the Uri-to-InputStream loader obtained from property in a ResourceUriLoader
     * over the Resources in target. Any other mode returns a ByteArrayLoader given this instance,
     * which supplies openStream and getDataClass.
     */
    @Override
    public final ModelLoader2 buildModelLoader(ModelSource property) {
        switch (this.mode) {
            case 15:
                return new ResourceUriLoader((Resources)this.target,property.getLoader(Uri.class,InputStream.class));
            default:
                return new ByteArrayLoader(this);
        }
    }

    /**
     * Resets the ByteBuffer in target to position 0 and returns the same buffer, so the caller
     * reads it again from the start; the limit is left unchanged.
     */
    @Override
    public final Object rewindBuffer() {
        ((Buffer)(ByteBuffer)this.target).position(0);
        return (ByteBuffer)this.target;
    }

    /**
     * Indexes each migration in the HashMap in target, first by start version and then by end
     * version in a TreeMap, so the end versions under one start stay sorted. For example,
     * migrations 1→3 and 1→2 share outer key 1 and are ordered 2, 3 in its TreeMap.
     */
    public final void cacheEvents(Migration... arr) {
        for (Migration sessionEvent : arr) {
            int groupId=sessionEvent.startVersion;
            int eventId=sessionEvent.endVersion;
            TreeMap eventsById=(TreeMap)((HashMap)this.target).get(groupId);
            if (eventsById==null) {
                eventsById=new TreeMap();
                ((HashMap)this.target).put(groupId,eventsById);
            }
            Migration existing=(Migration)eventsById.get(eventId);
            // A second migration with the same start and end versions is not rejected: the
            // toString calls have no effect on the maps, and the put below replaces the earlier
            // one.
            if (existing!=null) {
                existing.toString();
                sessionEvent.toString();
            }
            eventsById.put(eventId,sessionEvent);
        }
    }

    /**
     * Records activity at timestamp. If the stored session had expired by then, the method sets
     * startNewSession and, with the session-timeout feature on, notifies the session handler. It
     * then stores timestamp as the latest session time and starts a session whenever the flag is
     * set, whether this call or an earlier checkForegroundSession set it. checkThread and
     * checkInitialized run first.
     */
    public final void updateSession(long timestamp, boolean isFirstLaunchEvent) {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        serviceHost.checkInitialized();
        // Expiry is judged against the previously stored session time, so this check must come
        // before that value is overwritten below.
        if (((MeasurementRuntime)serviceHost.runtime).persistedState().isSessionExpired(timestamp)) {
            ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(true);
            zzpi.zzc();
            if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.sessionTimeoutReset)) {
                ((MeasurementRuntime)serviceHost.runtime).sessionHandler().onSessionTimeout();
            }
        }
        ((MeasurementRuntime)serviceHost.runtime).persistedState().sessionTimestamp.setValue(timestamp);
        if (((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.get()) {
            startSession(timestamp,isFirstLaunchEvent);
        }
    }

    /**
     * Returns early while collection is disabled, which leaves startNewSession set for a later
     * attempt. Otherwise it stores timestamp, sets the _sid property and the _s event parameter to
     * timestamp in whole seconds, clears the flag and logs the _s event. With the rollouts feature
     * on, a non-empty stored rollouts string is also logged as an _ssr event under _ffr.
     */
    public final void startSession(long timestamp, boolean isFirstLaunchEvent) {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        if (!((MeasurementRuntime)serviceHost.runtime).isCollectionEnabled()) {
            return;
        }
        ((MeasurementRuntime)serviceHost.runtime).persistedState().sessionTimestamp.setValue(timestamp);
        ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
        // elapsedRealtime is only logged; the session id below comes from the wall-clock
        // timestamp.
        long elapsedRealtime=SystemClock.elapsedRealtime();
        ((MeasurementRuntime)serviceHost.runtime).logger().verbose.logWithValue(elapsedRealtime,"Session started, time");
        // Integer division truncates: a timestamp of 5999 ms gives 5.
        Long monotonicTimeSeconds=timestamp / 1000;
        ((MeasurementRuntime)serviceHost.runtime).events().setProperty(timestamp,monotonicTimeSeconds,"auto","_sid");
        ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(false);
        Bundle bundle=new Bundle();
        bundle.putLong("_sid",monotonicTimeSeconds.longValue());
        // _aib is added only when the feature flag is on and the caller marked this as a
        // first-launch event.
        if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.appInBackgroundParam) && isFirstLaunchEvent) {
            bundle.putLong("_aib",1L);
        }
        ((MeasurementRuntime)serviceHost.runtime).events().logEvent("auto","_s",bundle,timestamp);
        zzob.zzc();
        if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.featureRolloutsParam)) {
            String rollouts=((MeasurementRuntime)serviceHost.runtime).persistedState().featureRollouts.read();
            // isEmpty treats null and the empty string alike, so without stored rollouts no _ssr
            // event is logged.
            if (!TextUtils.isEmpty(rollouts)) {
                Bundle rolloutsBundle=new Bundle();
                rolloutsBundle.putString("_ffr",rollouts);
                ((MeasurementRuntime)serviceHost.runtime).events().logEvent("auto","_ssr",rolloutsBundle,timestamp);
            }
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // obj must be the telemetry client and obj2 the callback. The telemetry data is sent to
        // the client's service.
        TelemetryData payload=(TelemetryData)this.target;
        zap client=(zap)obj;
        TaskCompletionSource callback=(TaskCompletionSource)obj2;
        zai service=(zai)client.getService();
        service.zae(payload);
        // setResult runs only after zae returns, so a RemoteException from the send propagates to
        // the caller and leaves the task without a result.
        callback.setResult(null);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.mode) {
            case 3: {
                CoordinatorLayout coordinatorLayout=(CoordinatorLayout)this.target;
                // Left out: CoordinatorLayout keeps the insets and its status-bar flag in private
                // fields (setWindowInsets is package-private); the served layout applies its own.
                throw new UnsupportedOperationException("CoordinatorLayout's window insets are package-private");
            }
            default: {
                AppBarLayout appBarLayout=(AppBarLayout)this.target;
                appBarLayout.getClass();
                // Left out: AppBarLayout keeps the insets in a private field (onWindowInsetChanged
                // and getTopInset are package-private); the served layout applies its own.
                throw new UnsupportedOperationException("AppBarLayout's window insets are package-private");
            }
        }
    }

    /**
     * Mode 5 closes the given drawer view with animation if it is open and its lock mode is not 2
     * (DrawerLayout.LOCK_MODE_LOCKED_OPEN), and returns true; otherwise it returns false. Other
     * modes treat the view as a ViewPager2.
     */
    @Override
    public final boolean handleViewSelection(View view) {
        switch (this.mode) {
            case 5:
                DrawerLayout drawerLayout=(DrawerLayout)this.target;
                drawerLayout.getClass();
                // The && short-circuits, so the lock mode is read only for a drawer that is open.
                if (drawerLayout.isDrawerOpen(view)&&((DrawerLayout)this.target).getDrawerLockMode(view)!=2) {
                    ((DrawerLayout)this.target).closeDrawer(view,true);
                    return true;
                }
                return false;
            default:
                ViewPager2 viewPager2 = (ViewPager2) view;
                // The command is set on the pager itself, so the pager it acts on is the view.
                // At item 0 this passes -1. The method returns true even when user input is
                // disabled and nothing moves.
                int currentItem=viewPager2.getCurrentItem()-1;
                ViewPager2 targetPager=viewPager2;
                if (targetPager.isUserInputEnabled()) {
                    targetPager.setCurrentItem(currentItem,true);
                }
                return true;
        }
    }

    @Override
    public final void clear() {
    }

    /**
     * The fetcher reads uri through the ContentResolver held in target, so this needs an instance
     * whose target is a resolver.
     */
    @Override
    public final DataFetcher createDataFetcher(Uri uri) {
        return new ContentDataFetcher((ContentResolver)this.target,uri,1);
    }

    /**
     * Checks kind before mode. Kind 14 prints second after an AttributeStrategy header; kind 28
     * prints second's simple class name followed by the entries of first in braces. Only for other
     * kinds does mode 18 add the Fragment in target to Object's default string, and every other
     * case returns that default string alone.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 14:
                return CodeUtils.newBuilderWith("AttributeStrategy:\n  ").append(second).toString();
            case 28:
                // With second a Foo and first holding "a=1" and "b=2" from addParam, this yields
                // Foo{a=1, b=2}; an empty list gives Foo{}.
                StringBuilder stringBuilder = new StringBuilder(100);
                stringBuilder.append(second.getClass().getSimpleName());
                stringBuilder.append('{');
                int size = ((List)first).size();
                for (int j = 0; j < size; j++) {
                    stringBuilder.append((String)((List)first).get(j));
                    // The separator is skipped after the last entry, so there is no trailing ", ".
                    if (j < size - 1) {
                        stringBuilder.append(", ");
                    }
                }
                stringBuilder.append('}');
                return stringBuilder.toString();
        }
        Fragment fragmentRef;
        switch (this.mode) {
            case 18:
                fragmentRef = (Fragment) this.target;
                return super.toString() + "{fragment=" + fragmentRef + "}";
            default:
                return super.toString();
        }
    }

    /**
     * ByteArrayInputStream reads the caller's array without copying it, so changes made to bArr
     * before the stream is read show through.
     */
    @Override
    public final Object openStream(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    /**
     * Matches openStream, whose streams are InputStreams.
     */
    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    /**
     * General form that sets mode and target directly; kind, first and second keep their defaults
     * of 0 and null.
     */
    public MultiHolder(Object obj,int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Prepares the kind 28 toString: second is the object being described and is rejected by
     * checkNotNull when null, and first is the list addParam appends to.
     */
    public MultiHolder(Object template) {
        this.mode=14;
        // Kind 28 keeps the named entries of toString for the same object.
        this.kind=28;
        Preconditions.checkNotNull(template);
        this.second=template;
        this.first=new ArrayList();
    }

    /**
     * Delegates to the one-argument constructor; the int is not used, and mode is set to 20 again.
     */
    public MultiHolder(AudioConfig audioAttributes, int i) {
        this(audioAttributes);
        this.mode=20;
    }

    /**
     * Builds platform AudioAttributes from the config's content type, flags and usage. When
     * BuildInfo.SDK_INT is at least 29 it adds the capture policy, and from 32 the spatialization
     * setting, through the version-specific helpers. The built attributes end up in target.
     */
    public MultiHolder(AudioConfig audioAttributes) {
        this.mode = 20;
        AudioAttributes.Builder attributesBuilder=new AudioAttributes.Builder().setContentType(audioAttributes.contentType).setFlags(audioAttributes.flags).setUsage(audioAttributes.usage);
        if (BuildInfo.SDK_INT>=29) {
            AudioAttributesApi29.applyCapturePolicy(attributesBuilder,audioAttributes.capturePolicy);
        }
        if (BuildInfo.SDK_INT>=32) {
            AudioAttributesApi32.applySpatialization(attributesBuilder,audioAttributes.spatialization);
        }
        this.target = attributesBuilder.build();
    }

    /**
     * Sets both mode and kind to i, then fills the storage for that kind. Kind 15 gets the lock
     * map and the CompatDelegate whose queue releaseLock refills. Kind 16 gets a LruCache of size
     * 1000 and a thread-safe pool of 10 built with this as factory, both used by computeKeyHash.
     * Kind 20 gets the key list and key-to-list map of getOrCreateList, and kind 25 a 512-byte
     * buffer wrapped by a DataOutputStream.
     */
    public MultiHolder(int i) {
        this.mode=i;
        this.kind=i;
        // Kinds 14 to 25 set first and second, the other modes set target.
        switch (i) {
            case 15:
                first = new HashMap();
                second = new CompatDelegate(10);
                return;
            case 16:
                first = new LruCache(1000L);
                second = FactoryPools.threadSafe(10, this);
                return;
            case 14:
                // Left out: the key pool and grouped map of Glide's AttributeStrategy are
                // package-private, so first and second stay unset.
                return;
            case 25:
                first = new ByteArrayOutputStream(512);
                second = new DataOutputStream((ByteArrayOutputStream) first);
                return;
            case 23:
                return;
            case 21:
                second = new HashMap();
                return;
            case 20:
                first = new ArrayList();
                second = new HashMap();
                return;
        }
        // Reached only for values on which the switch above did not return, so kinds 14, 15, 16,
        // 20, 21, 23 and 25 never get a target.
        switch (i) {
            case 7:
                this.target = new HashMap();
                return;
            case 10:
                this.target = new HashMap();
                return;
            case 19:
                this.target = new ArrayList();
                return;
            default:
                // For all other modes the target is a window insets builder; the served
                // WindowInsetsCompat.Builder picks its API 30, 29 or older implementation itself.
                if (Build.VERSION.SDK_INT >= 30) {
                    this.target=new WindowInsetsCompat.Builder();
                    break;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    this.target=new WindowInsetsCompat.Builder();
                    break;
                } else {
                    this.target=new WindowInsetsCompat.Builder();
                    break;
                }
        }
        // Left out: first and second were an event dispatcher and listener set of a library class
        // named nowhere else (ListenerSet); the app's EventDispatcher is an abstract insets builder.
    }

    /**
     * Each call returns a new SplittingIterator over charSequence, built from this instance and
     * the zzfpg argument.
     */
    @Override
    public final SplittingIterator split(zzfpg zzfpg, CharSequence charSequence) {
        return new SplittingIterator(this, zzfpg, charSequence, 0);
    }

    // Members of the second group, which read kind, first and second.

    // Selects the role of this instance and how first and second are read.
    public int kind;
    /**
     * First payload of the kind-based roles: for example the key list, the lock map, the file to
     * write, the activity or the remote ad callback, depending on the constructor.
     */
    public Object first;
    /**
     * Second payload paired with first, for example the .bak file of a kind 26 instance or the
     * digest pool paired with the kind 16 cache.
     */
    public Object second;

    /**
     * Sets kind and stores the objects in argument order; mode stays 0.
     */
    public MultiHolder(int n, Object object, Object object2)
    {
        kind = n;
        first = object;
        second = object2;
    }

    /**
     * Decodes through ImageDecoder with an ImageHeaderListener carrying i, j and sourceSupplier,
     * and accepts the result only if it is an AnimatedImageDrawable. Any other drawable type
     * throws an IOException whose message includes the drawable.
     */
    public static AnimatedDrawableHolder decodeAnimatedWebp(ImageDecoder.Source dstSource, int i, int j, ConfigProvider sourceSupplier)
        throws IOException
    {
        Drawable drawable = ImageDecoder.decodeDrawable(dstSource, new ImageHeaderListener(i, j, sourceSupplier));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableHolder((AnimatedImageDrawable)drawable, 2);
        }
        StringBuilder message = new StringBuilder();
        message.append("Received unexpected drawable type for animated webp, failing: ");
        message.append(drawable);
        throw new IOException(message.toString());
    }

    /**
     * Lifts the initial child count of the group in first to Integer.MAX_VALUE so all its children
     * are shown, then notifies the adapter in second of the hierarchy change. It always returns
     * true, so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        PreferenceGroup group = (PreferenceGroup)first;
        PreferenceGroupAdapter controller = (PreferenceGroupAdapter)second;
        group.setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        controller.onPreferenceHierarchyChange(preference);
        group.getClass();
        return true;
    }

    /**
     * Prefers the action bar's themed context, so styled attributes resolve against the bar's
     * theme; falls back to the activity in first when there is no action bar.
     */
    @Override
    public Context getActivityContext()
    {
        Object object = ((Activity)first).getActionBar();
        if (object != null) {
            return ((ActionBar)object).getThemedContext();
        }
        return (Activity)first;
    }

    /**
     * Does nothing when the activity has no action bar; i is passed as the string resource for the
     * home button's content description.
     */
    @Override
    public void setUpIndicator(Drawable drawable, int i)
    {
        Object object = ((Activity)first).getActionBar();
        if (object != null) {
            ((ActionBar)object).setHomeAsUpIndicator(drawable);
            ((ActionBar)object).setHomeActionContentDescription(i);
        }
    }

    @Override
    public boolean isHomeAsUpEnabled()
    {
        ActionBar actionBar = ((Activity)first).getActionBar();
        // Tests bit 4, ActionBar.DISPLAY_HOME_AS_UP, of the display options; the result is false
        // without an action bar.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    /**
     * For each caption format in first, asks extractorOutput for a track and stores it in the
     * matching slot of the array in second, so both must have the same length, as the List
     * constructor arranges. Each format must be CEA-608 or CEA-708, or checkState fails with the
     * mime type in its message. The format written to the track copies only the language, mime
     * type, role and selection flags, accessibility channel and labels.
     */
    public final void buildCaptionTracks(BlockSink extractorOutput, SetupParams builder)
    {
        int i = 0;
        while (i < ((BlockSource[])second).length) {
            builder.beginSequence();
            builder.beginTrack();
            BlockSource trackOutput = extractorOutput.track(builder.trackIndex, 3);
            AudioFormat2 text = (AudioFormat2)((List)first).get(i);
            String str = text.sampleMimeType;
            boolean bool;
            if ("application/cea-608".equals(str) || "application/cea-708".equals(str)) {
                bool = true;
            } else {
                bool = false;
            }
            ServiceUtils.checkState("Invalid closed caption mime type provided: ".concat(String.valueOf(str)), bool);
            String name = text.language;
            // A format without its own language takes builder.defaultLanguage.
            if (name == null) {
                builder.beginTrack();
                name = builder.defaultLanguage;
            }
            CipherParams textBuilder = new CipherParams();
            textBuilder.language = name;
            textBuilder.sampleMimeType = str;
            textBuilder.roleFlags = text.roleFlags;
            textBuilder.selectionFlags = text.selectionFlags;
            textBuilder.accessibilityChannel = text.accessibilityChannel;
            textBuilder.labels = text.labels;
            trackOutput.format(new AudioFormat2(textBuilder));
            ((BlockSource[])second)[i] = trackOutput;
            i++;
        }
    }

    /**
     * Resolves homeAsUpIndicator as styled by actionBarStyle in the context from
     * getActivityContext. TypedArray.getDrawable returns null when the theme defines no such
     * drawable. The drawable is taken before the array is recycled, because a recycled TypedArray
     * must not be read.
     */
    @Override
    public Drawable getUpIndicator()
    {
        Context context = getActivityContext();
        int[] attrs = {android.R.attr.homeAsUpIndicator};
        TypedArray object = context.obtainStyledAttributes(null, attrs, android.R.attr.actionBarStyle, 0);
        Drawable drawable = object.getDrawable(0);
        object.recycle();
        return drawable;
    }

    /**
     * Like setUpIndicator, this does nothing when the activity has no action bar.
     */
    @Override
    public void setHomeDescription(int i)
    {
        ActionBar actionBar = ((Activity)first).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    /**
     * Builds the key from the DefaultKey prefix and the class's canonical name, so class a.B maps
     * to "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B". An existing instance under that
     * key is returned, and is attached first when the factory in first is keyed. Otherwise the
     * factory creates one, it is stored in the cache in second, and clear() is called on any entry
     * it replaces. Local and anonymous classes have no canonical name and are rejected.
     */
    public final CloseableTagStore getViewModel(Class widgetClass)
    {
        String str = widgetClass.getCanonicalName();
        if (str != null) {
            String key = CodeUtils.joinTwo("androidx.lifecycle.ViewModelProvider.DefaultKey:", str);
            CloseableTagStore object = (CloseableTagStore)((ClosableCache)second).entries.get(key);
            // isInstance is false for null, so a missing entry also leads to creation, as does an
            // entry of another class under the same key.
            if (widgetClass.isInstance(object))
            {
                AdapterLookup object2 = (AdapterLookup)first;
                if (object2 instanceof KeyedAdapterLookup) {
                    ((KeyedAdapterLookup)object2).attachTo(object);
                }
                return object;
            }
            AdapterLookup object3 = (AdapterLookup)first;
            if (object3 instanceof KeyedAdapterLookup) {
                object = ((KeyedAdapterLookup)object3).createAdapter(key, widgetClass);
            } else {
                object = object3.lookupAdapter(widgetClass);
            }
            CloseableTagStore previous = (CloseableTagStore)((ClosableCache)second).entries.put(key, object);
            if (previous != null) {
                previous.clear();
            }
            return object;
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    /**
     * Adds str once to the ordered key list in first, then returns its list from the map in
     * second, creating an empty list on first use. The returned list is the one kept in the map,
     * so adding to it changes what getMatchingEntries sees. Synchronized on this, like
     * getMatchingEntries, so the key list and the map change together.
     */
    public final synchronized List getOrCreateList(String str)
    {
        List entry;
        // Duplicates are skipped so that getMatchingEntries visits each key once, in the order it
        // was first added.
        if (!((List)first).contains(str))
        {
            ((List)first).add(str);
        }
        entry = (List)((Map)second).get(str);
        if (entry == null)
        {
            entry = new ArrayList();
            ((Map)second).put(str, entry);
        }
        return entry;
    }

    /**
     * Kind 12 reads the orientation straight from the ByteBuffer in first. Otherwise first is a
     * file-descriptor rewinder: its descriptor is read through a buffered stream that borrows
     * arrays from the pool in second. The stream is closed and the descriptor rewound on both
     * success and failure, so the next reader starts at the beginning; close errors are ignored,
     * and a parse failure is rethrown after this cleanup.
     */
    public final int decodeStream(com.bumptech.glide.load.ImageHeaderParser p) throws IOException
    {
        switch (kind)
        {
        default:
        {
            RecyclableBufferedInputStream stream = null;
            int n;
            try
            {
                stream = new RecyclableBufferedInputStream(new FileInputStream(((ParcelFileDescriptorRewinder)first).rewindAndGet().getFileDescriptor()), (ArrayPool)second);
                n = p.getOrientation(stream, (ArrayPool)second);
            }
            catch (Throwable p1)
            {
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (IOException ioException)
                    {
                        // ignored
                    }
                }
                ((ParcelFileDescriptorRewinder)first).rewindAndGet();
                throw p1;
            }
            try
            {
                stream.close();
            }
            catch (IOException ioException)
            {
                // ignored
            }
            ((ParcelFileDescriptorRewinder)first).rewindAndGet();
            return n;
        }
        case 12:
            return p.getOrientation((ByteBuffer)first, (ArrayPool)second);
        }
    }

    @Override
    public void put2(Bitmap bitmap)
    {
        // Left out: the pooled key and grouped map of Glide's AttributeStrategy are package-private.
        throw new UnsupportedOperationException("Glide's AttributeStrategy is package-private");
    }

    @Override
    public Bitmap get2(int i, int j, Bitmap.Config config)
    {
        // Left out: the pooled key and grouped map of Glide's AttributeStrategy are package-private.
        throw new UnsupportedOperationException("Glide's AttributeStrategy is package-private");
    }

    /**
     * Takes the BitmapDrawable from the resource in object, wraps its bitmap as a BitmapResource
     * with the bitmap pool in first, and lets the encoder in second do the encoding and supply the
     * result.
     */
    @Override
    public boolean encodeToFile(Object object, File dirCache, ConfigProvider loadOptions)
    {
        object = (BitmapDrawable)((FileSource)object).get();
        return ((PrioritizedSource)second).encodeToFile(new BitmapResource(((BitmapDrawable)object).getBitmap(), (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool)first), dirCache, loadOptions);
    }

    /**
     * Walks the keys in the order first recorded them and collects each registered output type
     * whose entry accepts cls as input and which is assignable to cls2. For example, an entry
     * Object→Bitmap matches cls String and cls2 Object, giving [Bitmap].
     */
    public final synchronized ArrayList getMatchingEntries(Class cls, Class cls2)
    {
        ArrayList<Class> arrayList;
        arrayList = new ArrayList();
        for (String key : (List<String>)first)
        {
            List entry = (List)((Map)second).get(key);
            // A key recorded in first without a list in the map is skipped.
            if (entry == null) {
                continue;
            }
            for (int i = 0; i < entry.size(); i++)
            {
                ClassEntry classEntry = (ClassEntry)entry.get(i);
                if (!classEntry.inputType.isAssignableFrom(cls)) {
                    continue;
                }
                // The contains check keeps each output type once, in the order it was first found,
                // even when several keys register it.
                if (cls2.isAssignableFrom(classEntry.outputType) && !arrayList.contains(classEntry.outputType))
                {
                    arrayList.add(classEntry.outputType);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the hex SHA-256 of the key, cached in the LruCache in first. On a miss, a
     * DigestWrapper is borrowed from the pool in second, fed by key.updateDigest, and returned to
     * the pool in finally even if hashing throws. MessageDigest.digest() also resets the digest,
     * so the wrapper goes back to the pool ready for reuse. The cache lock is not held while
     * hashing, so two threads missing the same key may both hash it, and the later put stores the
     * same string.
     */
    public final String computeKeyHash(CacheKey2 key)
    {
        String serializable;
        synchronized (first)
        {
            serializable = (String)((LruCache)first).get(key);
        }
        if (serializable == null)
        {
            Object digestObject = ((Pools.Pool)second).acquire();
            Kotlin_Intrinsics_Stub.checkNotNull(digestObject);
            DigestWrapper digestWrapper = (DigestWrapper)digestObject;
            try
            {
                key.updateDigest(digestWrapper.digest);
                byte[] digestBytes = digestWrapper.digest.digest();
                char[] charArray = HexUtils.hexChars;
                // The shared hexChars buffer stays locked while it is filled and copied into the
                // String, so concurrent calls cannot interleave. Each byte becomes two chars, high
                // nibble first: byte 0x3A gives hexDigits[3] and then hexDigits[10].
                synchronized (charArray)
                {
                    for (int i = 0; i < digestBytes.length; i++)
                    {
                        int val = digestBytes[i] & 0xFF;
                        char[] chars = HexUtils.hexDigits;
                        charArray[(i * 2)] = chars[(val >>> 4)];
                        charArray[(i * 2 + 1)] = chars[(val & 0xF)];
                    }
                    serializable = new String(charArray);
                }
            }
            finally
            {
                ((Pools.Pool)second).release(digestWrapper);
            }
        }
        synchronized (first)
        {
            ((LruCache)first).put(key, serializable);
            return serializable;
        }
    }

    /**
     * Clears second, then copies and empties the worker set in first before any callback runs. A
     * worker that adds or removes workers therefore does not disturb the loop, and workers added
     * during it are not notified. Each worker gets onError with code 1 when z is true, otherwise
     * 3, and the exception.
     */
    public final void notifyFailure(Exception e, boolean z)
    {
        second = null;
        Set<Worker> set = (Set)first;
        ArrayIterator copy = ArrayIterator.copyOf(set);
        ((Set)first).clear();
        ListIteratorImpl iterator = copy.listIterator(0);
        while (iterator.hasNext())
        {
            Worker task = (Worker)iterator.next();
            task.getClass();
            task.onError(z ? 1 : 3, e);
        }
    }

    /**
     * If the .bak file in second exists, it replaces first: first is deleted and the backup
     * renamed onto it, which restores the copy that openOrCreateFile set aside. It then opens
     * first, which throws FileNotFoundException when neither file exists.
     */
    public final FileInputStream openBackupStream() throws FileNotFoundException
    {
        if (((File)second).exists())
        {
            ((File)first).delete();
            ((File)second).renameTo((File)first);
        }
        return new FileInputStream((File)first);
    }

    /**
     * Forwards adError.zza() to the remote callback in first; a RemoteException from that call is
     * only logged.
     */
    @Override
    public void onFailure(AdError adError)
    {
        try
        {
            ((zzbvh)first).zzf(adError.zza());
        }
        catch (RemoteException e)
        {
            zzcfi.zzh("", e);
        }
    }

    /**
     * A null ad is reported to the callback in first as "Adapter returned null." and null is
     * returned. Otherwise the ad's view is wrapped with ObjectWrapper and sent to first, and a new
     * SplitterLimit built from second is returned. It is returned even when sending the view
     * failed with a RemoteException, which is only logged.
     */
    @Override
    public Object onSuccess(Object object)
    {
        object = (MediationBannerAd) object;
        if (object == null)
        {
            zzcfi.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try
            {
                ((zzbvh)first).zze("Adapter returned null.");
            }
            catch (RemoteException adError)
            {
                zzcfi.zzh("", adError);
            }
            object = null;
        }
        else
        {
            try
            {
                zzbvh zzbvhVar = (zzbvh)first;
                View view = ((MediationBannerAd)object).getView();
                zzbvhVar.zzg(ObjectWrapper.wrap(view));
            } catch (RemoteException e) {
                zzcfi.zzh("", e);
            }
            object = new SplitterLimit((zzbug)second, 18);
        }
        return object;
    }

    /**
     * Drops one hold on the lock entry for str in the map in first, and the count must be at least
     * 1. At a count of 2 the entry stays with count 1. When the count reaches 0, the entry is
     * removed, checked to be the same entry, and offered back to the CompatDelegate queue in
     * second while that queue holds fewer than 10. The lock itself is unlocked after the
     * synchronized block, so the monitor on this is not held while unlocking.
     */
    public final void releaseLock(String str)
    {
        LockEntry lockEntry;
        synchronized (this)
        {
            lockEntry = (LockEntry)((Map) first).get(str);
            Kotlin_Intrinsics_Stub.checkNotNull(lockEntry);
            if (lockEntry.holdCount < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockEntry.holdCount);
            }

            lockEntry.holdCount--;

            if (lockEntry.holdCount == 0) {
                LockEntry removed = (LockEntry)((Map) first).remove(str);
                // Fails loudly if the map held a different entry under str than the one whose
                // count was just decremented.
                if (!removed.equals(lockEntry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                CompatDelegate delegate = (CompatDelegate) second;
                synchronized (delegate.target) {
                    if (((Queue) delegate.target).size() < 10) {
                        ((Queue) delegate.target).offer(removed);
                    }
                }
            }
        }
        lockEntry.lock.unlock();
    }

    public final void handleEvent(CompoundButtonDrawableCompat drawable)
    {
        // Left out: this fed the event dispatcher and listener set (ListenerSet, SimpleEvent,
        // PayloadEvent) of a library class named nowhere else; first is never set to one.
        throw new UnsupportedOperationException("this event dispatcher's library classes are not known");
    }

    /**
     * Before first is written, an existing first is moved to the backup in second, or deleted when
     * a backup already exists, so an existing backup is kept in preference. A failed rename is
     * reported through FileOps.reportFailure and writing continues. Then first is opened, and on
     * FileNotFoundException the parent directories are created and the open retried once.
     */
    public final StreamSource2 openOrCreateFile() throws IOException
    {
        StreamSource2 streamSource;
        if (((File)first).exists())
        {
            if (((File)second).exists())
            {
                ((File)first).delete();
            }
            else if (! ((File)first).renameTo((File)second))
            {
                ((File)first).toString();
                ((File)second).toString();
                FileOps.reportFailure();
            }
        }
        try
        {
            streamSource = new StreamSource2((File)first);
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            File file = ((File)first).getParentFile();
            // mkdirs returns false when the directories already exist, so in that case the first
            // failure is rethrown as an IOException without a retry; a file with no parent
            // directory fails the same way.
            if ((file == null) || (!file.mkdirs()))
            {
                throw new IOException(CodeUtils.newBuilderWith("Couldn't create ").append((File)first).toString(), fileNotFoundException);
            }
            try
            {
                streamSource = new StreamSource2((File)first);
            }
            catch (FileNotFoundException streamSource2)
            {
                throw new IOException(CodeUtils.newBuilderWith("Couldn't create ").append((File)first).toString(), streamSource2);
            }
        }
        return streamSource;
    }

    /**
     * Unregisters the receiver only while the manager's registered flag is set, then clears the
     * flag. Otherwise it only logs, so a second call has no further effect.
     */
    public final void unregisterBillingReceiver()
    {
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) second;
        Context context = (Context) first;
        if (billingBroadcastManager.registered) {
            context.unregisterReceiver((BillingBroadcastManager) billingBroadcastManager.outer.second);
            billingBroadcastManager.registered = false;
        } else {
            zzb.zzo("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    /**
     * Chooses the messenger from the binder's interface descriptor. A platform IMessenger becomes
     * a Messenger in first, and an IMessengerCompat becomes a BinderWrapper in second, with the
     * other field set to null. Any other descriptor throws RemoteException. Checked exceptions,
     * including one from getInterfaceDescriptor, pass through rethrowUnchecked unchanged even
     * though the constructor declares none.
     */
    public MultiHolder(IBinder iBinder)
    {
        kind = 27;
        try
        {
            String descriptor = iBinder.getInterfaceDescriptor();
            if ("android.os.IMessenger".equals(descriptor)) {
                first = new Messenger(iBinder);
                second = null;
            } else if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
                second = new BinderWrapper(iBinder);
                first = null;
            } else {
                String descriptor2 = String.valueOf(descriptor);
                if (descriptor2.length() != 0) "Invalid interface descriptor: ".concat(descriptor2);
                throw new RemoteException();
            }
        }
        catch (Throwable t)
        {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Wraps the message as an AdError with code 0 and domain "undefined" and passes it to the
     * AdError overload.
     */
    @Override
    public final void onFailure(String str)
    {
        onFailure(new AdError(0, str, "undefined"));
    }

    /**
     * Kind 29 instance for the ad callbacks: first is the remote callback that both onFailure
     * methods and onSuccess report to, and second is the object onSuccess builds its result from.
     */
    public MultiHolder(zzbvh zzbvhVar, zzbug zzbugVar)
    {
        kind = 29;
        first = zzbvhVar;
        second = zzbugVar;
    }

    /**
     * Unlike the (int, Object, Object) constructor, this one stores its first argument in second
     * and its second argument in first.
     */
    public MultiHolder(Object object, Object object2, int n)
    {
        kind = n;
        first = object2;
        second = object;
    }

    public MultiHolder(ConfigSource loadControl)
    {
        kind = 0;
        Object object = zzlw.zzb("common");
        first = loadControl;
        second = object;
    }

    /**
     * Kind 11: first is the context unregisterBillingReceiver uses, and second a
     * BillingBroadcastManager built from this holder and the listener.
     */
    public MultiHolder(Context context, MenuListener listener)
    {
        kind = 11;
        first = context;
        second = new BillingBroadcastManager(this, listener);
    }

    /**
     * Kind 24: second gets one empty slot for each format in list, and buildCaptionTracks fills
     * the slots in the same order, so the list must not change size afterwards.
     */
    public MultiHolder(List list)
    {
        kind = 24;
        first = list;
        second = new BlockSource[list.size()];
    }

    /**
     * Kind 26 pairs the file with a sibling backup whose path has ".bak" appended, for example
     * data.xml with data.xml.bak.
     */
    public MultiHolder(File file)
    {
        kind = 26;
        first = file;
        second = new File(file.getPath() + ".bak");
    }

    /**
     * Kind 3: parallel int and float arrays filled pairwise from the two lists. The first list's
     * size sets the length, so a shorter second list throws IndexOutOfBoundsException, and a null
     * element throws NullPointerException when unboxed.
     */
    public MultiHolder(ArrayList arraylist, ArrayList arraylist1)
    {
        kind = 3;
        int i = arraylist.size();
        first = new int[i];
        second = new float[i];
        for(int j = 0; j < i; j++)
        {
            ((int[])first)[j] = ((Integer)arraylist.get(j)).intValue();
            ((float[])second)[j] = ((Float)arraylist1.get(j)).floatValue();
        }

    }

    /**
     * Pairs i with 0.0 and j with 1.0.
     */
    public MultiHolder(int i, int j)
    {
        kind = 3;
        first = new int[] {
            i, j
        };
        second = (new float[] {
            0.0F, 1.0F
        });
    }

    /**
     * Pairs i, j and k with evenly spaced positions 0.0, 0.5 and 1.0.
     */
    public MultiHolder(int i, int j, int k)
    {
        kind = 3;
        first = new int[] {
            i, j, k
        };
        second = (new float[] {
            0.0F, 0.5F, 1.0F
        });
    }

    /**
     * Kind 1: first is the activity whose action bar the action-bar methods read.
     */
    public MultiHolder(Activity activity)
    {
        kind = 1;
        first = activity;
    }

    public MultiHolder(EncoderConfig encoderconfig2)
    {
        kind = 22;
        first = new HashSet();
    }

    /**
     * For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888"; getLogString and makeKey both
     * use this format.
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    /**
     * Delegates to getSize, so both report HexUtils.getBitmapByteCount for the bitmap.
     */
    @Override
    public int sizeOf(Bitmap bitmap)
    {
        return getSize(bitmap);
    }

    @Override
    public String describe(Bitmap bitmap)
    {
        return getLogString(bitmap);
    }

    @Override
    public int getSize(Bitmap bitmap)
    {
        return HexUtils.getBitmapByteCount(bitmap);
    }

    /**
     * Describes the bitmap by its own width, height and config, so it prints the same text makeKey
     * builds for those values.
     */
    @Override
    public String getLogString(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        return describeBitmap(width, height, config);
    }

    @Override
    public String makeKey(int i, int j, Bitmap.Config config)
    {
        return describeBitmap(i, j, config);
    }

    /**
     * Appends "str=value" to the list in first, with String.valueOf turning a null obj into
     * "null"; for example, addParam(3, "count") adds "count=3". The builder is sized to exactly
     * the name, '=' and the value.
     */
    public final void addParam(Object obj, String str)
    {
        List list = (List)first;
        String s = String.valueOf(obj);
        StringBuilder newBuilderWith = new StringBuilder(str.length() + 1 + s.length());
        newBuilderWith.append(str);
        newBuilderWith.append("=");
        newBuilderWith.append(s);
        list.add(newBuilderWith.toString());
    }

    public final boolean hasFile()
    {
        // True when either the file or its .bak backup exists, that is, whenever openBackupStream
        // has something to open.
        return ((File)first).exists() || ((File)second).exists();
    }

    /**
     * Delegates to the encoder in second, the same one encodeToFile uses.
     */
    @Override
    public int getPriority(ConfigProvider configprovider)
    {
        return ((PrioritizedSource)second).getPriority(configprovider);
    }

    @Override
    public Object get()
    {
        // Looks up the service from the context in first on each call; "connectivity" is
        // Context.CONNECTIVITY_SERVICE.
        return (ConnectivityManager)((Context)first).getSystemService("connectivity");
    }

    @Override
    public void onCancel()
    {
        // Left out: this cancelled an androidx Transition, whose cancel() is protected.
        throw new UnsupportedOperationException("Transition.cancel() is protected");
    }

    @Override
    public Bitmap removeLast()
    {
        // Left out: the grouped map of Glide's AttributeStrategy is package-private.
        throw new UnsupportedOperationException("Glide's AttributeStrategy is package-private");
    }

    /**
     * Throws t unchanged: T is inferred as RuntimeException at the call site, so the compiler
     * accepts a checked exception without a throws clause. The return type only lets callers write
     * throw rethrowUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
