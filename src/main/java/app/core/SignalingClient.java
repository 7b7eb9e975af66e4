/*
 * Exchanges WebRTC signaling messages with a server over an OkHttp WebSocket. connect, directly or
 * queued by connectInBackground, opens a wss socket whose events go to a SignalingListener.
 * sendAnswer and sendIceCandidate build JSON that sendMessage stamps with a version code and sends
 * with retries, and disconnect closes the socket and shuts down the HTTP client's dispatcher.
 * socketLock serializes connect and disconnect, sendLock serializes sends, and the static
 * isConnected flag gates outgoing answers and candidates.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class SignalingClient {
	public final VideoManagerService service;
	public final Handler mainHandler;
	public final String cameraId;
	public final SignalingListener connector;
	public final ReentrantLock socketLock;
	public final ReentrantLock sendLock;
	public final ExecutorService executor;

	/**
	 * Replaced by connect and cleared by disconnect; sendMessage copies it to a local before each
	 * attempt, so a concurrent clear skips the send instead of failing on null.
	 */
	public WebSocket eventSink;

	public OkHttpClient httpClient;

	public String resolvedCameraId;

	/**
	 * Static, so one value is shared by every SignalingClient instance.
	 */
	public static boolean isConnected = false;


	public SignalingClient(VideoManagerService service, String cameraId) {
		mainHandler=new Handler(Looper.getMainLooper());
		socketLock=new ReentrantLock();
		sendLock=new ReentrantLock();
		executor=Executors.newCachedThreadPool();
		eventSink = null;
		httpClient=null;
		resolvedCameraId = null;
		connector=new SignalingListener(service, mainHandler, new SignalingTask(this,2));
		this.service=service;
		this.cameraId = cameraId;
	}


	public final void sendAnswer(SessionDescription answer, String viewerId) {
		try {
			if (answer != null && viewerId != null) {
				// Nothing is queued: the message is dropped when no socket exists or the flag is
				// false.
				if (eventSink == null || !isConnected) {
					return; // Exit if eventSink is null or not connected
				}
				JSONObject obj = new JSONObject();
				obj.put("sdp", answer.description);
				obj.put("viewer_id", viewerId);
				obj.put("camera_id", this.cameraId);
				obj.put("msg_type", "onCameraP2PAnswer");
				this.sendMessage(obj);
			}
		} catch (Throwable e) {
			// Rethrows the original throwable, such as a JSONException, unchecked and unwrapped.
			throw sneakyThrow(e);
		}
	}

	public final void sendIceCandidate(String viewerId, IceCandidate iceCandidate) throws JSONException {
		if (iceCandidate != null && viewerId != null) {
			if (eventSink == null || !isConnected) {
				return; // Exit if eventSink is null or not connected
			}
			JSONObject obj = new JSONObject();
			obj.put("label", iceCandidate.sdpMLineIndex);
			obj.put("ice", iceCandidate.sdp);
			obj.put("id", iceCandidate.sdpMid);
			obj.put("viewer_id", viewerId);
			obj.put("camera_id", this.cameraId);
			obj.put("msg_type", "onCameraP2PIce");
			this.sendMessage(obj);
		}
	}
	public final String getCameraId() {

		// This path can block for up to five seconds, so the main thread is refused.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new RuntimeException("Don't run this on the main thread!");
		}

		try {
			String cached = resolvedCameraId;
			if (cached != null) {
				return cached;
			} else if (executor.isTerminated() || executor.isShutdown()) {
				return null;
			} else {
				// The result is whatever resolvedCameraId holds once the latch opens or five
				// seconds pass, which can still be null after a timeout.
				CountDownLatch latch = new CountDownLatch(1);


				TaskRunner2.runAsync(new CallbackDispatcher(11, this, latch), this.executor);

				latch.await(5L, TimeUnit.SECONDS);

				return resolvedCameraId;
			}

		} catch (Exception exception) {
			ErrorLogger.log(exception, exception);
			return null;
		}
	}


	public final void sendMessage(JSONObject obj) {
		try {
			sendLock.lock();
			// Mutates the caller's object by adding version_code before serialization.
			obj.put("version_code", 1900070);
			var str = obj.toString();
			// Up to three attempts, 500 ms apart, while a socket is present
			WebSocket sink = eventSink;
			// OkHttp's send returns false when the message can't be queued. Trace: fail, wait 500
			// ms, fail, wait 500 ms, then a last attempt whose result is ignored, so a send can
			// hold sendLock for over a second.
			if (sink != null && !sink.send("no-deflate" + str)) {
				Thread.sleep(500);
				WebSocket retrySink = eventSink;
				if (retrySink != null && !retrySink.send("no-deflate" + str)) {
					Thread.sleep(500);
					WebSocket lastSink = eventSink;
					if (lastSink != null) {
						lastSink.send("no-deflate" + str);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		} finally {
			sendLock.unlock();
		}
	}


	public final void connectInBackground() {
		if (!this.executor.isShutdown() && !this.executor.isTerminated()) {
			// Queued only while the executor accepts work; after shutdown the call does nothing.
			this.executor.execute(new SignalingTask(this, 1));
		}

	}

	public final void connect(String connectTo) {
		socketLock.lock();
		try {
		String webRtcHostname = connectTo;
		// The client is built once and reused until disconnect clears it, so a later connect to a
		// different host reuses the client created for the first host.
		if (this.httpClient == null) {
			this.httpClient = HttpClientProvider.createPinnedClient(webRtcHostname);
		}

		// Any existing socket is closed with code 1000 and cancelled before the new one replaces
		// it.
		if (this.eventSink != null) {
			WebSocket sink = this.eventSink;
            sink.close(1000, "restarting");
            sink.cancel();
			this.eventSink = null;
		}

		Request.Builder builder = new Request.Builder();

		builder.url("wss://" + webRtcHostname);
		Request request = builder.build();
		// newWebSocket returns at once; connection progress is reported to connector.
		this.eventSink = this.httpClient.newWebSocket(request, this.connector);
		} finally {
			socketLock.unlock();
		}
	}

	public final void disconnect() {
		try {
			socketLock.lock();
			// Cleared under the class lock because the flag is static and shared.
			synchronized(SignalingClient.class) {
				isConnected = false;
			}
			// Drops every pending callback posted through mainHandler.
			mainHandler.removeCallbacksAndMessages(null);
			resolvedCameraId = null;

			if (eventSink != null) {
				eventSink.close(1000, "disconnected");
				eventSink = null;
			}

			OkHttpClient client = httpClient;
			if (client != null) {
				// Stops the dispatcher's threads; nulling the field makes the next connect build a
				// new client.
				client.dispatcher().executorService().shutdown();

				httpClient = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		} finally {
			socketLock.unlock();
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


}
