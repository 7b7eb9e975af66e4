package app.core;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzfpg;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.measurement.zzob;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.material.appbar.AppBarLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Behaviour depends on mode, and each method casts target to the type it expects. Call a method
 * only on an instance whose mode gives a matching target, or the cast throws ClassCastException.
 */
public final class MultiHolder implements ModelFactory, ResourceDecoder, DataRewinder, ImageHeaderParser, ModelLoaderRegistry, ViewEventListener, ByteSource, EmptyMarkerB, RemoteCall, RequestFactory {
    public int mode;
    public Object target;

    public MultiHolder(SignInHubActivity property) {

        this.mode=22;
        this.target=property;
    }

    @Override
    public final Object createDigest() {
        // Mode 11 builds a StreamDecoder from a ComponentHolder target. Every other mode returns a
        // fresh SHA-256 digest wrapper.
        switch (this.mode) {
            case 11:
                ComponentHolder componentHolder=(ComponentHolder)this.target;
                return new StreamDecoder((DecoderSource)componentHolder.source,(DecoderOptions)componentHolder.options);
            default:
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide SHA-256, so the checked exception is
                    // rethrown unchecked.
                    throw new RuntimeException(e);
                }
        }
    }

    /**
     * The target must be a ServiceHost, and this runs on its thread. An expired session always
     * sets startNewSession, even in the background, so a later updateSession starts it.
     */
    public final void checkForegroundSession() {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        SessionState3 state=((MeasurementRuntime)serviceHost.runtime).persistedState();
        ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
        if (state.isSessionExpired(System.currentTimeMillis())) {
            ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo=new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. The session starts here only
            // while the app is in the foreground.
            if (runningAppProcessInfo.importance==100) {
                ((MeasurementRuntime)serviceHost.runtime).logger().verbose.log("Detected application was in foreground");
                ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
                // Passing false means this session never carries the _aib parameter.
                startSession(System.currentTimeMillis(),false);
            }
        }
    }

    @Override
    public final ModelLoader2 createModelLoader(ModelSource property) {
        // Mode 15 delegates resource URIs to the Uri-to-InputStream loader from the source. Other
        // modes return a byte array loader backed by this instance.
        switch (this.mode) {
            case 15:
                return new ResourceUriLoader((Resources)this.target,property.build(Uri.class,InputStream.class));
            default:
                return new ByteArrayLoader(this);
        }
    }

    /**
     * The cast makes the call bind to Buffer.position(int), which exists on every Java runtime.
     * The same buffer is returned, with its next read starting at 0.
     */
    @Override
    public final Object rewindBuffer() {
        ((Buffer)(ByteBuffer)this.target).position(0);
        return (ByteBuffer)this.target;
    }

    /**
     * The target must be the HashMap from mode 7 or 10. It maps groupId to a TreeMap of events
     * kept sorted by eventId. An empty array changes nothing.
     */
    public final void cacheEvents(SessionEvent... arr) {
        for (SessionEvent sessionEvent : arr) {
            int groupId=sessionEvent.groupId;
            int eventId=sessionEvent.eventId;
            TreeMap eventsById=(TreeMap)((HashMap)this.target).get(groupId);
            if (eventsById==null) {
                eventsById=new TreeMap();
                ((HashMap)this.target).put(groupId,eventsById);
            }
            SessionEvent existing=(SessionEvent)eventsById.get(eventId);
            if (existing!=null) {
                existing.toString();
                sessionEvent.toString();
            }
            // A repeated group and event id replaces the earlier event, so the last one wins.
            eventsById.put(eventId,sessionEvent);
        }
    }

    public final void updateSession(long timestamp, boolean isFirstLaunchEvent) {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        serviceHost.checkInitialized();
        // On expiry the flag is set before the session-timeout handler runs.
        if (((MeasurementRuntime)serviceHost.runtime).persistedState().isSessionExpired(timestamp)) {
            ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(true);
            zzpi.zzc();
            if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.sessionTimeoutReset)) {
                ((MeasurementRuntime)serviceHost.runtime).sessionHandler().onSessionTimeout();
            }
        }
        ((MeasurementRuntime)serviceHost.runtime).persistedState().sessionTimestamp.setValue(timestamp);
        // The flag may also be left set by checkForegroundSession or by a startSession that
        // returned early, so the session starts on this call.
        if (((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.get()) {
            startSession(timestamp,isFirstLaunchEvent);
        }
    }

    public final void startSession(long timestamp, boolean isFirstLaunchEvent) {
        ServiceHost serviceHost =(ServiceHost)this.target;
        serviceHost.checkThread();
        // While collection is disabled, startNewSession stays set, so the next updateSession tries
        // again.
        if (!((MeasurementRuntime)serviceHost.runtime).isCollectionEnabled()) {
            return;
        }
        ((MeasurementRuntime)serviceHost.runtime).persistedState().sessionTimestamp.setValue(timestamp);
        ((MeasurementRuntime)serviceHost.runtime).clock.getClass();
        long elapsedRealtime=SystemClock.elapsedRealtime();
        ((MeasurementRuntime)serviceHost.runtime).logger().verbose.logWithValue(elapsedRealtime,"Session started, time");
        // Integer division by 1000 gives whole seconds, for example 12345678 ms gives 12345.
        Long monotonicTimeSeconds=timestamp / 1000;
        ((MeasurementRuntime)serviceHost.runtime).events().setProperty(timestamp,monotonicTimeSeconds,"auto","_sid");
        ((MeasurementRuntime)serviceHost.runtime).persistedState().startNewSession.set(false);
        Bundle bundle=new Bundle();
        bundle.putLong("_sid",monotonicTimeSeconds.longValue());
        // _aib is added only when the flag is on and the caller marks a first launch event.
        if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.appInBackgroundParam) && isFirstLaunchEvent) {
            bundle.putLong("_aib",1L);
        }
        ((MeasurementRuntime)serviceHost.runtime).events().logEvent("auto","_s",bundle,timestamp);
        zzob.zzc();
        if (((MeasurementRuntime)serviceHost.runtime).config.isEnabled(null,FeatureFlags.featureRolloutsParam)) {
            String rollouts=((MeasurementRuntime)serviceHost.runtime).persistedState().featureRollouts.read();
            // TextUtils.isEmpty covers both null and "", so no _ssr event is logged without
            // rollouts.
            if (!TextUtils.isEmpty(rollouts)) {
                Bundle rolloutsBundle=new Bundle();
                rolloutsBundle.putString("_ffr",rollouts);
                ((MeasurementRuntime)serviceHost.runtime).events().logEvent("auto","_ssr",rolloutsBundle,timestamp);
            }
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // obj must be the client and obj2 the callback. The payload is written into the parcel
        // before the call is sent.
        RequestPayload payload=(RequestPayload)this.target;
        ServiceConnection2 client=(ServiceConnection2)obj;
        Callback3 callback=(Callback3)obj2;
        // Read only so the API holder gets initialized.
        Api api=TelemetryClientApi.API;
        zaa service=(TelemetryServiceProxy)client.getService();
        Parcel parcelObtain = service.zaa();
        zac.zac(parcelObtain, payload);
        service.zad(1,parcelObtain);
        // The callback completes with null as soon as the call returns. No reply value is read.
        callback.setResult(null);
    }

    @Override
    public final ve3 onApplyWindowInsets(View view, ve3 windowInsetsCompat) {
        // Mode 3 handles a CoordinatorLayout target. Every other mode expects an AppBarLayout.
        switch (this.mode) {
            case 3: {
                CoordinatorLayout coordinatorLayout=(CoordinatorLayout)this.target;
                // Identical insets are ignored, which avoids a relayout on every dispatch.
                if (!InsetsUtil.equal(coordinatorLayout.r,windowInsetsCompat)) {
                    coordinatorLayout.r=windowInsetsCompat;
                    boolean hasTopInset=windowInsetsCompat.systemTopInset()>0;
                    coordinatorLayout.s_3=hasTopInset;
                    // Drawing is skipped only when there is no top inset and no background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset&&coordinatorLayout.getBackground()==null);
                    if (!windowInsetsCompat.impl.isConsumed()) {
                        int childCount=coordinatorLayout.getChildCount();
                        for (int i=0; i<childCount; i++) {
                            View childAt=coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap=StyleableLoader.viewMap;
                            if (ViewLayoutUtil.getFitsSystemWindows(childAt)&&((LayoutParamsCompat) childAt.getLayoutParams()).attachedBehavior!=null&&windowInsetsCompat.impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // Both branches return the insets unchanged, so they are not consumed here.
                return windowInsetsCompat;
            }
            default: {
                AppBarLayout appBarLayout=(AppBarLayout)this.target;
                appBarLayout.getClass();
                WeakHashMap viewMap=StyleableLoader.viewMap;
                // The AppBarLayout keeps insets only when it fits system windows. Otherwise it
                // stores null.
                ve3 appliedInsets=ViewLayoutUtil.getFitsSystemWindows(appBarLayout)?windowInsetsCompat:null;
                if (!InsetsUtil.equal(appBarLayout.k,appliedInsets)) {
                    appBarLayout.k=appliedInsets;
                    // It draws only when u is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.u!=null&&appBarLayout.getTopInset()>0));
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }

    @Override
    public final boolean handleViewSelection(View view) {
        // Mode 5 consumes the action only when both drawer checks pass. Otherwise it returns false
        // so the action goes on.
        switch (this.mode) {
            case 5:
                DrawerLayout drawerLayout=(DrawerLayout)this.target;
                drawerLayout.getClass();
                if (DrawerLayout.f(view)&&((DrawerLayout)this.target).PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS(view)!=2) {
                    ((DrawerLayout)this.target).RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(view,true);
                    return true;
                }
                return false;
            default:
                ViewPager2 viewPager2 = (ViewPager2) view;
                PageAccessibilityHelper pageAccessibilityHelper = (PageAccessibilityHelper)this.target;
                // At item 0 this passes -1. The method returns true even when v is unset and
                // nothing moves.
                int currentItem=viewPager2.getCurrentItem()-1;
                ViewPager2 targetPager=pageAccessibilityHelper.pager;
                if (targetPager.v) {
                    targetPager.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234(currentItem,true);
                }
                return true;
        }
    }

    @Override
    public final void clear() {
    }

    @Override
    public final DataFetcher createDataFetcher(Uri uri) {
        return new ContentDataFetcher((ContentResolver)this.target,uri,1);
    }

    @Override
    public final String toString() {
        FragmentRef fragmentRef;
        switch (this.mode) {
            case 18:
                fragmentRef = (FragmentRef) this.target;
                // Only mode 18 adds the fragment to the text.
                return super.toString() + "{fragment=" + fragmentRef + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object openStream(byte[] bArr) {
        // ByteArrayInputStream reads the given array directly, so later writes to it show through.
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    /**
     * The caller must pair mode with a target of the type the methods expect for that mode.
     */
    public MultiHolder(Object obj,int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * The template argument is ignored. The wrapper receives this before the constructor returns.
     */
    public MultiHolder(Object template) {
        this.mode=14;
        this.target=new ListenerWrapper(this);
    }

    /**
     * The int argument is ignored, and the mode stays 20.
     */
    public MultiHolder(AudioConfig audioAttributes, int i) {
        this(audioAttributes);
        this.mode=20;
    }

    public MultiHolder(AudioConfig audioAttributes) {
        this.mode = 20;
        AudioAttributes.Builder attributesBuilder=new AudioAttributes.Builder().setContentType(audioAttributes.contentType).setFlags(audioAttributes.flags).setUsage(audioAttributes.usage);
        // Capture policy and spatialization setters exist only from SDK 29 and 32, so older
        // devices skip them.
        if (BuildInfo.sdkInt>=29) {
            AudioAttributesApi29.applyCapturePolicy(attributesBuilder,audioAttributes.capturePolicy);
        }
        if (BuildInfo.sdkInt>=32) {
            AudioAttributesApi32.applySpatialization(attributesBuilder,audioAttributes.spatialization);
        }
        this.target = attributesBuilder.build();
    }

    public MultiHolder(int i) {
        this.mode=i;
        // The mode decides which backing object is created.
        switch (i) {
            // cacheEvents needs this HashMap target.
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
                // For all other modes the helper is chosen by SDK: 30 and up get ApiR, 29 gets
                // ApiQ, and older devices get ApiLegacy.
                if (Build.VERSION.SDK_INT >= 30) {
                    this.target=new ApiR();
                    break;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    this.target=new ApiQ();
                    break;
                } else {
                    this.target=new ApiLegacy();
                    break;
                }
        }
    }

    @Override
    public final SplittingIterator split(zzfpg zzfpg, CharSequence charSequence) {
        return new SplittingIterator(this, zzfpg, charSequence, 0);
    }
}
