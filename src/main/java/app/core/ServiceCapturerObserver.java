package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.CapturerObserver;
import org.webrtc.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95;
import org.webrtc.PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/**
 * Hears the video service's camera capturer and its trust-circle request. Once the camera opens, its
 * session (Camera2 or Camera1) becomes the service's flash and night mode control, and each frame
 * goes to the service's video source. A loaded trust circle replaces the service's and the stored one.
 */
public final class ServiceCapturerObserver implements CapturerObserver, ServiceCallback {
    public final VideoManagerService service;

    public ServiceCapturerObserver(VideoManagerService service) {
        this.service = service;
    }

    @Override
    public final void onCapturerStarted(boolean success) {
        if (!success || service.videoCapturer == null) {
            return;
        }
        VideoManagerService.cameraOpen = true;
        Object session = service.videoCapturer.getCameraSession();
        if (session instanceof PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS) {
            service.flashController = (PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS) session;
        } else if (session instanceof D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95) {
            service.flashControllerAlt = (D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95) session;
        }
        EventBus.getDefault().post("cameraStateChangedEvent");
        service.sendStats();
    }

    @Override
    public final void onCapturerStopped() {
        service.flashController = null;
        service.flashControllerAlt = null;
    }

    @Override
    public final void onFrameCaptured(VideoFrame frame) {
        // As WebRTC's capturers do, the frame goes to the video source: its track hands it to the
        // service's sink and to the viewers it is sent to.
        VideoSource source = service.videoSource;
        if (source != null) {
            source.getCapturerObserver().onFrameCaptured(frame);
        }
    }

    @Override
    public final void onSuccess(String message) {
    }

    @Override
    public final void onError(String message) {
        android.util.Log.w("VideoManagerService", "trust circle request failed: " + message);
    }

    @Override
    public final void onPeopleLoaded(ArrayList people) {
        if (people == null) {
            return;
        }
        synchronized (service.trustCircle) {
            service.trustCircle.clear();
            for (Object person : people) {
                service.trustCircle.add((TrustCirclePerson) person);
            }
        }
        try {
            TrustCircleDao dao = TrustCircleDatabase.getInstance(service.getApplicationContext()).getTrustCircleDao();
            dao.deleteAll();
            for (Object person : people) {
                dao.insertPerson((TrustCirclePerson) person);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
