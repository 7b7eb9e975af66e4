package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbvh;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.mlkit_common.zzlw;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Role and field types depend on kind, so each method is valid only for the kinds that set first
 * and second to the types it casts to. Calling it on another kind fails with ClassCastException.
 */
public final class MultiHolder implements ActionBarDelegate, PreferenceClickListener, CancelSignal, EventSource, BitmapPool, PrioritizedSource, ResourceSupplier, MediationAdLoadCallback
{
    // Selects the role of this instance and how first and second are read.
    public final int kind;
    public Object first;
    public Object second;

    public MultiHolder(int n, Object object, Object object2)
    {
        kind = n;
        first = object;
        second = object2;
    }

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

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        PreferenceGroup group = (PreferenceGroup)first;
        RefreshController controller = (RefreshController)second;
        // The pending refresh is removed before posting, so at most one refresh stays queued
        // however often this is clicked.
        group.X = Integer.MAX_VALUE;
        controller.handler.removeCallbacks(controller.refreshTask);
        controller.handler.post(controller.refreshTask);
        group.getClass();
        return true;
    }

    @Override
    public Context getActivityContext()
    {
        Object object = ((Activity)first).getActionBar();
        if (object != null) {
            return ((ActionBar)object).getThemedContext();
        }
        // Without an action bar the activity itself supplies the context.
        return (Activity)first;
    }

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
        // Bit 4 is ActionBar.DISPLAY_HOME_AS_UP.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    public final void buildCaptionTracks(BlockSink extractorOutput, SetupParams builder)
    {
        int i = 0;
        while (i < ((BlockSource[])second).length) {
            builder.beginSequence();
            builder.beginTrack();
            BlockSource trackOutput = extractorOutput.track(builder.trackIndex, 3);
            AudioFormat2 text = (AudioFormat2)((List)first).get(i);
            String str = text.mimeType;
            boolean bool;
            // Only CEA-608 and CEA-708 are accepted. Any other mime type fails checkState and
            // stops the loop.
            if ("application/cea-608".equals(str) || "application/cea-708".equals(str)) {
                bool = true;
            } else {
                bool = false;
            }
            ServiceUtils.checkState("Invalid closed caption mime type provided: ".concat(String.valueOf(str)), bool);
            String name = text.language;
            // Formats without a language take the builder's default language.
            if (name == null) {
                builder.beginTrack();
                name = builder.defaultLanguage;
            }
            CipherParams textBuilder = new CipherParams();
            textBuilder.language = name;
            textBuilder.mimeType = str;
            textBuilder.roleFlags = text.roleFlags;
            textBuilder.selectionFlags = text.selectionFlags;
            textBuilder.accessibilityChannel = text.accessibilityChannel;
            textBuilder.labels = text.labels;
            trackOutput.setFormat(new AudioFormat2(textBuilder));
            ((BlockSource[])second)[i] = trackOutput;
            i++;
        }
    }

    @Override
    public Drawable getUpIndicator()
    {
        Context context = getActivityContext();
        int[] attrs = {android.R.attr.homeAsUpIndicator};
        TypedArray object = context.obtainStyledAttributes(null, attrs, android.R.attr.actionBarStyle, 0);
        Drawable drawable = object.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        object.recycle();
        return drawable;
    }

    @Override
    public void setHomeDescription(int i)
    {
        ActionBar actionBar = ((Activity)first).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    public final CloseableTagStore getViewModel(Class widgetClass)
    {
        String str = widgetClass.getCanonicalName();
        if (str != null) {
            String key = CodeUtils.joinTwo("androidx.lifecycle.ViewModelProvider.DefaultKey:", str);
            CloseableTagStore object = (CloseableTagStore)((ClosableCache)second).entries.get(key);
            // isInstance is false for null, so a missing entry falls through to creation, as does
            // an entry of another class.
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
            // A replaced instance is cleared so its resources are not left open.
            CloseableTagStore previous = (CloseableTagStore)((ClosableCache)second).entries.put(key, object);
            if (previous != null) {
                previous.clear();
            }
            return object;
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    public final synchronized List getOrCreateList(String str)
    {
        List entry;
        // The name is recorded only once. Its first-insertion order is the order
        // getMatchingEntries walks.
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

    public final int decodeStream(StreamParser p)
    {
        switch (kind)
        {
        default:
        {
            RecyclingStream stream = null;
            int n;
            try
            {
                // Both paths close the stream and rewind the descriptor afterwards, so the next
                // reader of this descriptor starts at offset 0.
                stream = new RecyclingStream(new FileInputStream(((ParcelFileDescriptorRewinder)first).rewindAndGet().getFileDescriptor()), (BytePool)second);
                n = p.parseStream(stream, (BytePool)second);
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
                // The original failure is rethrown after cleanup. A failure while closing is
                // swallowed so it cannot mask it.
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
            // Kind 12 parses an in-memory buffer, so there is no stream to close or descriptor to
            // rewind.
            return p.parseBuffer((ByteBuffer)first, (BytePool)second);
        }
    }

    @Override
    public void put2(Bitmap bitmap)
    {
        // The key comes from a pool and is filled in place. Width, height and config together
        // decide which bitmap can be reused.
        BitmapKey bitmapKey = (BitmapKey)((FragmentStateFactory)first).obtain();
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        bitmapKey.width = i;
        bitmapKey.height = j;
        bitmapKey.config = config;
        ((GifFrameCache)second).put(bitmapKey, bitmap);
    }

    @Override
    public Bitmap get2(int i, int j, Bitmap.Config config)
    {
        BitmapKey bitmapKey = (BitmapKey)((FragmentStateFactory)first).obtain();
        bitmapKey.width = i;
        bitmapKey.height = j;
        bitmapKey.config = config;
        return (Bitmap)((GifFrameCache)second).get(bitmapKey);
    }

    @Override
    public boolean encodeToFile(Object object, File dirCache, ConfigProvider loadOptions)
    {
        // The bitmap is unwrapped and encoded by the delegate in second. The drawable itself is
        // not encoded.
        object = (BitmapDrawable)((FileSource)object).get();
        return ((PrioritizedSource)second).encodeToFile(new BitmapResource(((BitmapDrawable)object).getBitmap(), (BitmapPool2)first), dirCache, loadOptions);
    }

    public final synchronized ArrayList getMatchingEntries(Class cls, Class cls2)
    {
        ArrayList<Class> arrayList;
        arrayList = new ArrayList();
        // Names without a registered list are skipped. An output type is returned once, at its
        // first match, even if several entries produce it.
        for (String key : (List<String>)first)
        {
            List entry = (List)((Map)second).get(key);
            if (entry == null) {
                continue;
            }
            for (int i = 0; i < entry.size(); i++)
            {
                ClassEntry classEntry = (ClassEntry)entry.get(i);
                if (!classEntry.inputType.isAssignableFrom(cls)) {
                    continue;
                }
                if (cls2.isAssignableFrom(classEntry.outputType) && !arrayList.contains(classEntry.outputType))
                {
                    arrayList.add(classEntry.outputType);
                }
            }
        }
        return arrayList;
    }

    public final String computeKeyHash(CacheKey2 key)
    {
        String serializable;
        synchronized (first)
        {
            serializable = (String)((LruCache)first).get(key);
        }
        // A cache miss is computed outside the cache lock. Two threads may hash the same key at
        // once, and then the later put wins.
        if (serializable == null)
        {
            Object digestObject = ((ResourceLoader)second).obtain();
            Kotlin_Intrinsics_Stub.checkNotNull(digestObject);
            DigestWrapper digestWrapper = (DigestWrapper)digestObject;
            try
            {
                key.updateDigest(digestWrapper.digest);
                byte[] digestBytes = digestWrapper.digest.digest();
                char[] charArray = HexUtils.hexChars;
                // The hex buffer is shared, so filling it and building the String must happen
                // under its lock. charArray must hold at least twice the digest length, because
                // byte i writes slots 2i and 2i+1.
                synchronized (charArray)
                {
                    for (int i = 0; i < digestBytes.length; i++)
                    {
                        // Masking stops sign extension. Byte -89 becomes 0xA7 = 167, which gives
                        // chars[10] and chars[7].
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
                ((ResourceLoader)second).release(digestWrapper);
            }
        }
        synchronized (first)
        {
            ((LruCache)first).put(key, serializable);
            return serializable;
        }
    }

    public final void notifyFailure(Exception e, boolean z)
    {
        // The set is copied and cleared before any callback runs. Workers added during a callback
        // therefore stay registered and are not told about this failure. Code 1 is used when z is
        // true, otherwise 3.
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

    public final FileInputStream openBackupStream() throws FileNotFoundException
    {
        // A leftover backup means the last write did not finish. The backup replaces the main file
        // before it is read.
        if (((File)second).exists())
        {
            ((File)first).delete();
            ((File)second).renameTo((File)first);
        }
        return new FileInputStream((File)first);
    }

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

    @Override
    public Object onSuccess(Object object)
    {
        // A null ad is reported as a failure and yields null instead of a result object.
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
                zzbvhVar.zzg(new BinderHolder(view));
            } catch (RemoteException e) {
                zzcfi.zzh("", e);
            }
            object = new SplitterLimit((zzbug)second, 18);
        }
        return object;
    }

    public final void releaseLock(String str)
    {
        LockEntry lockEntry;
        synchronized (this)
        {
            lockEntry = (LockEntry)((Map) first).get(str);
            Kotlin_Intrinsics_Stub.checkNotNull(lockEntry);
            // Every release must match a hold. Releasing an unheld key throws without changing any
            // state.
            if (lockEntry.holdCount < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockEntry.holdCount);
            }

            lockEntry.holdCount--;

            // At zero holders the entry leaves the map and is recycled. The pool keeps at most 10
            // entries and drops the rest.
            if (lockEntry.holdCount == 0) {
                LockEntry removed = (LockEntry)((Map) first).remove(str);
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
        // Unlocking happens after leaving this monitor, so threads waiting on the lock do not also
        // contend for this holder.
        lockEntry.lock.unlock();
    }

    public final void handleEvent(CompoundButtonDrawableCompat drawable)
    {
        ((EventDispatcher)first).dispatch(drawable);
        if ((drawable instanceof SimpleEvent)) {
            ((ListenerSet)second).addSimpleEvent((SimpleEvent) drawable);
        } else if ((drawable instanceof PayloadEvent)) {
            PayloadEvent payloadEvent = (PayloadEvent) drawable;
            ((ListenerSet)second).addPayload(payloadEvent.payload);
        }
    }

    public final StreamSource2 openOrCreateFile() throws IOException
    {
        StreamSource2 streamSource;
        // When a backup already exists it is the good copy, so the main file is dropped. Otherwise
        // the main file becomes the backup. A failed rename is only reported, and opening
        // continues.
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
            // Retry once after creating the parent directories. mkdirs also returns false when the
            // directory already exists, and then this throws.
            File file = ((File)first).getParentFile();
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

    public final void unregisterBillingReceiver()
    {
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) second;
        Context context = (Context) first;
        // The flag stops a second unregister, which Context would reject with
        // IllegalArgumentException.
        if (billingBroadcastManager.registered) {
            context.unregisterReceiver((BillingBroadcastManager) billingBroadcastManager.outer.second);
            billingBroadcastManager.registered = false;
        } else {
            zzb.zzo("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    @Override
    public final String toString()
    {
        switch (kind)
        {
        case 14:
            return CodeUtils.newBuilderWith("AttributeStrategy:\n  ").append((GifFrameCache)second).toString();
        case 28:
            StringBuilder stringBuilder = new StringBuilder(100);
            stringBuilder.append(second.getClass().getSimpleName());
            stringBuilder.append('{');
            int i = ((List)first).size();
            // Entries are joined by ", ". For example "Holder{a=1, b=2}", where the prefix is the
            // simple class name of second.
            for (int j = 0; j < i; j++)
            {
                stringBuilder.append((String)((List)first).get(j));
                if (j < i - 1) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
        return super.toString();
    }

    public MultiHolder(IBinder iBinder)
    {
        kind = 27;
        try
        {
            String descriptor = iBinder.getInterfaceDescriptor();
            // Exactly one of first and second is set, depending on the binder's interface. Any
            // other descriptor throws RemoteException.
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
            // This lets a checked exception escape a constructor without declaring it.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final void onFailure(String str)
    {
        // String failures are wrapped with code 0 and domain "undefined".
        onFailure(new AdError(0, str, "undefined"));
    }

    public MultiHolder(zzbvh zzbvhVar, zzbug zzbugVar)
    {
        kind = 29;
        first = zzbvhVar;
        second = zzbugVar;
    }

    /**
     * Argument order is swapped here: the first argument goes to second.
     */
    public MultiHolder(Object object, Object object2, int n)
    {
        kind = n;
        first = object2;
        second = object;
    }

    public MultiHolder(Object object)
    {
        kind = 28;
        Preconditions.checkNotNull(object);
        second = object;
        first = new ArrayList();
    }

    public MultiHolder(ConfigSource loadControl)
    {
        kind = 0;
        Object object = zzlw.zzb("common");
        first = loadControl;
        second = object;
    }

    public MultiHolder(Context context, MenuListener listener)
    {
        kind = 11;
        first = context;
        second = new BillingBroadcastManager(this, listener);
    }

    public MultiHolder(int i)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
        kind = i;
        switch (kind)
        {
            default:
                first = new EventDispatcher();
                second = new ListenerSet();
                // A new dispatcher is primed with the empty event before first use.
                handleEvent(EventSource.NONE);
                return;

            case 15:
                first = new HashMap();
                second = new CompatDelegate(10);
                return;

            case 16:
                // The cache holds up to 1000 hashes, and the digest pool holds 10.
                first = new LruCache(1000L);
                second = Preconditions.create(10, new SessionTaskDelegate(this, 12));
                return;

            case 14:
                first = new FragmentStateFactory(0);
                second = new GifFrameCache(14);
                return;

            case 25:
                // The data stream writes into first, so first's bytes are what was written through
                // second.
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
        }
    }

    public MultiHolder(List list)
    {
        kind = 24;
        first = list;
        second = new BlockSource[list.size()];
    }

    public MultiHolder(File file)
    {
        kind = 26;
        first = file;
        // The backup sits beside the file, for example "data.xml" gives "data.xml.bak".
        second = new File(file.getPath() + ".bak");
    }

    /**
     * The lists are parallel. arraylist1 must have at least as many entries as arraylist, or get
     * throws.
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
     * Two values sit at positions 0 and 1.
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
     * Three values are spaced evenly at 0, 0.5 and 1.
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

    public MultiHolder(Activity activity)
    {
        kind = 1;
        first = activity;
    }

    public MultiHolder(EncoderConfig2 encoderconfig2)
    {
        kind = 22;
        first = new HashSet();
    }

    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    @Override
    public int getSize(Bitmap bitmap)
    {
        return HexUtils.getBitmapByteCount(bitmap);
    }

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

    public final void addParam(Object obj, String str)
    {
        List list = (List)first;
        String s = String.valueOf(obj);
        // The capacity is exact: name, "=" and value. For example "w" and 3 give "w=3", length 3.
        StringBuilder newBuilderWith = new StringBuilder(str.length() + 1 + s.length());
        newBuilderWith.append(str);
        newBuilderWith.append("=");
        newBuilderWith.append(s);
        list.add(newBuilderWith.toString());
    }

    public final boolean hasFile()
    {
        // This is true if either copy exists, since openBackupStream can recover from the backup
        // alone.
        return ((File)first).exists() || ((File)second).exists();
    }

    @Override
    public int getPriority(ConfigProvider configprovider)
    {
        return ((PrioritizedSource)second).getPriority(configprovider);
    }

    @Override
    public Object get()
    {
        return (ConnectivityManager)((Context)first).getSystemService("connectivity");
    }

    @Override
    public void onCancel()
    {
        ((PanelController)first).cancel();
    }

    @Override
    public Bitmap removeLast()
    {
        return (Bitmap)((GifFrameCache)second).removeLast();
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
