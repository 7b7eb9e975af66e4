/*
 * Declares the calls made over Android's Binder mechanism, since the interface extends IInterface:
 * list queries, a byte fetch, a token request and one-way notifications. Most methods take a
 * MessageData argument, and the others are sendScreenData, queryRecordsByOrigin, fetchBytes and
 * findMatches.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote interface. Every method except sendScreenData declares RemoteException, so callers must
 * handle a failing remote side.
 */
public interface RemoteDataService
extends IInterface {
    public void sendScreenData(String first, String second, long time, String third);

    /**
     * Returns a raw List, as do queryRecordsByOrigin, listItems and findMatches, so callers cast
     * the elements themselves.
     */
    public List queryRecords(String first, String second, MessageData data) throws RemoteException;

    public void attachListener(ConditionalUserProperty property, MessageData data) throws RemoteException;

    public List queryRecordsByOrigin(String first, String second, String third) throws RemoteException;

    public void sendBundle(Bundle bundle, MessageData data) throws RemoteException;

    /**
     * Unlike the other calls it takes EventParams with a String and returns raw bytes.
     */
    public byte[] fetchBytes(EventParams params, String text) throws RemoteException;

    public void upload(EventParams params, MessageData data) throws RemoteException;

    public void disconnect(MessageData data) throws RemoteException;

    public void submit(UserPropertyRecord record, MessageData data) throws RemoteException;

    public List listItems(String first, String second, boolean flag, MessageData data) throws RemoteException;

    /**
     * This is the only method that returns a String.
     */
    public String getToken(MessageData data) throws RemoteException;

    public void cancel(MessageData data) throws RemoteException;

    public void onStart(MessageData data) throws RemoteException;

    public void onStop(MessageData data) throws RemoteException;

    public List findMatches(String first, String second, String third, boolean flag) throws RemoteException;
}
