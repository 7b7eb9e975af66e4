/*
 * Turns each service call into a binder transaction on the measurement service interface. Each
 * method gets a parcel from zza, writes its arguments in a fixed order and sends them with a
 * numeric transaction code. Calls that expect an answer go through zzb, read a typed list, a
 * string or bytes from the parcel it returns, and then recycle that parcel. Calls that return
 * nothing go through zzc, and no reply is read.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.measurement.zzbo;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends zzbm implements RemoteDataService
{
    /**
     * Wraps the remote binder together with the measurement service interface descriptor.
     */
    public MeasurementServiceProxy(IBinder remote)
    {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final List queryRecords(String group, String name, MessageData app) throws RemoteException
    {
        // Arguments must be written in the same order the service reads them, because a parcel
        // carries values by position and not by name.
        Parcel parcel = zza();
        parcel.writeString(group);
        parcel.writeString(name);
        zzbo.zze(parcel, app);
        // The parcel returned by zzb replaces the request reference. The list is built with
        // UserPropertyRecord.CREATOR, and the reply is recycled only after it has been fully read.
        parcel = zzb(16, parcel);
        ArrayList<UserPropertyRecord> values = parcel.createTypedArrayList(UserPropertyRecord.CREATOR);
        parcel.recycle();
        return values;
    }

    @Override
    public final List queryRecordsByOrigin(String group, String name, String origin) throws RemoteException
    {
        Parcel parcel = zza();
        // Writes null into the first string slot instead of a group value, then writes name and
        // origin.
        parcel.writeString(null);
        parcel.writeString(name);
        parcel.writeString(origin);
        parcel = zzb(17, parcel);
        ArrayList<UserPropertyRecord> values = parcel.createTypedArrayList(UserPropertyRecord.CREATOR);
        parcel.recycle();
        return values;
    }

    @Override
    public final List listItems(String value, String object, boolean list, MessageData name) throws RemoteException
    {
        Parcel parcel = zza();
        parcel.writeString(value);
        parcel.writeString(object);
        // The boolean is written through zzbo between the two strings and the MessageData.
        zzbo.zzd(parcel, list);
        zzbo.zze(parcel, name);
        parcel = zzb(14, parcel);
        ArrayList<ConditionalUserProperty> receivedValue = parcel.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcel.recycle();
        return receivedValue;
    }

    @Override
    public final void upload(EventParams event, MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, event);
        zzbo.zze(parcel, app);
        // Sends event and then app under code 1, and reads nothing back.
        zzc(1, parcel);
    }

    @Override
    public final void disconnect(MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, app);
        zzc(20, parcel);
    }

    @Override
    public final void attachListener(ConditionalUserProperty event, MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, event);
        zzbo.zze(parcel, app);
        zzc(2, parcel);
    }

    @Override
    public final void onStart(MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, app);
        zzc(4, parcel);
    }

    @Override
    public final void onStop(MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, app);
        zzc(6, parcel);
    }

    @Override
    public final void sendScreenData(String name, String value, long param, String origin)
    {
        try
        {
            Parcel parcel = zza();
            // The long is written before the three strings, unlike the other calls, which start
            // with their strings or objects.
            parcel.writeLong(param);
            parcel.writeString(name);
            parcel.writeString(value);
            parcel.writeString(origin);
            zzc(10, parcel);
        }
        catch (Throwable thrown)
        {
            // Any failure, including a RemoteException, is rethrown unchanged through sneakyThrow,
            // so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getToken(MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, app);
        parcel = zzb(11, parcel);
        // Reads a single string back from the reply; a null written by the service comes back as
        // null.
        String data = parcel.readString();
        parcel.recycle();
        return data;
    }

    @Override
    public final void submit(UserPropertyRecord data, MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, data);
        zzbo.zze(parcel, app);
        zzc(12, parcel);
    }

    @Override
    public final void sendBundle(Bundle bundle, MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, bundle);
        zzbo.zze(parcel, app);
        zzc(19, parcel);
    }

    @Override
    public final List findMatches(String group, String name, String origin, boolean list) throws RemoteException
    {
        Parcel parcel = zza();
        // As in queryRecordsByOrigin, null fills the first string slot, followed by name, origin
        // and the boolean flag.
        parcel.writeString(null);
        parcel.writeString(name);
        parcel.writeString(origin);
        zzbo.zzd(parcel, list);
        parcel = zzb(15, parcel);
        ArrayList<ConditionalUserProperty> items = parcel.createTypedArrayList(ConditionalUserProperty.CREATOR);
        parcel.recycle();
        return items;
    }

    @Override
    public final byte[] fetchBytes(EventParams event, String name) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, event);
        parcel.writeString(name);
        parcel = zzb(9, parcel);
        // createByteArray reads a length-prefixed array and returns null if the service wrote a
        // null array.
        byte[] data = parcel.createByteArray();
        parcel.recycle();
        return data;
    }

    @Override
    public final void cancel(MessageData app) throws RemoteException
    {
        Parcel parcel = zza();
        zzbo.zze(parcel, app);
        zzc(18, parcel);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the compiler accepts a checked Throwable here.
        // The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
