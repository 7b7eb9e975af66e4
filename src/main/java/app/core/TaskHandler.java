package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.Logging;

public final class TaskHandler extends Handler {
    // Selects the behaviour: 0 dialog buttons, 1 pending broadcasts, 2 preference binding, 3 codec input, 4 renderer
    public final int type;
    public Object target;

    public TaskHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.type = i;
        this.target = obj;
    }

    /**
     * Posts to the current thread's looper; the dialog is held weakly so this handler does not
     * keep it alive.
     */
    public TaskHandler(DialogInterface dialogInterface) {
        super();
        this.type = 0;
        this.target = new WeakReference(dialogInterface);
    }

    /**
     * The callback is later cast to Runnable and run before an exception is rethrown.
     */
    public TaskHandler(Looper looper, Runnable callback) {
        super(looper);
        this.type = 4;
        this.target = callback;
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        // Only type 4 wraps dispatch; a failure is logged and the callback runs, then the
        // exception propagates to the looper.
        int i = this.type;
        if (i == 4) {
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
                Logging.e("EglRenderer", "Exception on EglRenderer thread", e);
                ((Runnable) this.target).run();
                throw e;
            }
        } else {
            super.dispatchMessage(message);
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                int i = message.what;
                // These are the dialog button ids; get() may return null once the dialog is
                // collected, and the listener then receives null.
                if (i == -3 || i == -2 || i == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (i == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            case 1:
                if (message.what != 1) {
                    super.handleMessage(message);
                    return;
                }
                // Left out: this drained LocalBroadcastManager's pending broadcasts, whose lock and
                // pending list are private and whose BroadcastRecord and ReceiverRecord are
                // package-private; the served LocalBroadcastManager runs its own handler.
                throw new UnsupportedOperationException("LocalBroadcastManager's pending broadcasts are private");
                /*
                BroadcastHub broadcastHub = (BroadcastHub) this.target;
                // Drains until empty: the batch is copied and cleared under the lock, then
                // delivered outside it, so broadcasts queued during delivery are picked up on the
                // next pass.
                while (true) {
                    GifFrameCache[] pendingRecords = null;
                    synchronized (broadcastHub.lock) {
                        int size = broadcastHub.pending.size();
                        if (size > 0) {
                            GifFrameCache[] copy = new GifFrameCache[size];
                            broadcastHub.pending.toArray(copy);
                            broadcastHub.pending.clear();
                            pendingRecords = copy;
                        }
                    }
                    if (pendingRecords != null) {
                        for (GifFrameCache gifFrameCache : pendingRecords) {
                            // The count is read once, so receivers added during this record's
                            // delivery are not visited.
                            int receiverCount = ((ArrayList) gifFrameCache.receivers).size();
                            for (int j = 0; j < receiverCount; j++) {
                                ReceiverEntry receiverEntry = (ReceiverEntry) ((ArrayList) gifFrameCache.receivers).get(j);
                                // Receivers flagged as removed are skipped, not dropped from the
                                // list.
                                if (!receiverEntry.removed) {
                                    receiverEntry.receiver.onReceive(broadcastHub.context, (Intent) gifFrameCache.intent);
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
                */
            case 2:
                if (message.what == 1) {
                    PreferenceFragmentCompat settingsFragment = (PreferenceFragmentCompat) this.target;
                    PreferenceScreen preferenceScreen = settingsFragment.getPreferenceScreen();
                    // With no preference screen nothing is bound.
                    if (preferenceScreen != null) {
                        settingsFragment.getListView().setAdapter(new PreferenceGroupAdapter(preferenceScreen));
                        preferenceScreen.onAttached();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Left out: this queued input buffers for ExoPlayer's asynchronous MediaCodec
                // enqueuer (its queue, pooled requests and codec lock); ExoPlayer isn't served and
                // the app's player is a stand-in.
                throw new UnsupportedOperationException("ExoPlayer's codec buffer enqueuer isn't served");
                /*
                CodecQueue codecQueue = (CodecQueue) this.target;
                ArrayDeque<CodecRequest> deque = CodecQueue.pool;
                codecQueue.getClass();
                CodecRequest codecRequest = null;
                int what = message.what;
                // 0 queues a plain buffer, 1 a secure buffer under the shared codec lock, 2 runs
                // the queued action, anything else records an error.
                if (what == 0) {
                    CodecRequest request = (CodecRequest) message.obj;
                    int index = request.index;
                    int offset = request.offset;
                    int size = request.size;
                    long presentationTimeUs = request.presentationTimeUs;
                    int flags = request.flags;
                    try {
                        codecQueue.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
                    } catch (RuntimeException e) {
                        AtomicReference<RuntimeException> errorRef = codecQueue.error;
                        // Keeps only the first error: the loop exits once any error is stored.
                        while (!errorRef.compareAndSet(null, e) && errorRef.get() == null) {
                        }
                    }
                    codecRequest = request;
                } else if (what == 1) {
                    codecRequest = (CodecRequest) message.obj;
                    int index = codecRequest.index;
                    int offset = codecRequest.offset;
                    MediaCodec.CryptoInfo cryptoInfo = codecRequest.info;
                    long presentationTimeUs = codecRequest.presentationTimeUs;
                    int flags = codecRequest.flags;
                    try {
                        synchronized (CodecQueue.codecLock) {
                            codecQueue.codec.queueSecureInputBuffer(index, offset, cryptoInfo, presentationTimeUs, flags);
                        }
                    } catch (RuntimeException e) {
                        AtomicReference<RuntimeException> errorRef = codecQueue.error;
                        while (!errorRef.compareAndSet(null, e) && errorRef.get() == null) {
                        }
                    }
                } else if (what != 2) {
                    AtomicReference<RuntimeException> errorRef = codecQueue.error;
                    IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(message.what));
                    while (!errorRef.compareAndSet(null, illegalStateException) && errorRef.get() == null) {
                    }
                } else {
                    codecQueue.action.execute();
                }
                // Only requests from codes 0 and 1 go back to the shared pool for reuse, so obj
                // must not be read after this.
                if (codecRequest != null) {
                    ArrayDeque<CodecRequest> requestPool = CodecQueue.pool;
                    synchronized (requestPool) {
                        requestPool.add(codecRequest);
                    }
                    return;
                }
                return;
                */
            default:
                super.handleMessage(message);
                return;
        }
    }
}
