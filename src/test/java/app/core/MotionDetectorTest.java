/*
 * Feeds a MotionDetector synthetic OpenCV frames through shared static camera state and checks
 * whether it raises the alarm. Setup fills CameraActivity's preview size and CameraViewCache's
 * grid and zone bounds with four quadrants. Each run then installs a fresh CaptureConfig in
 * CameraRecordingController before building the detector, so alarmTriggered is read from the
 * latest run's state.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

import com.velvetro.eye.monitoring.CameraActivity;

@RunWith(RobolectricTestRunner.class)
public class MotionDetectorTest {
    @BeforeClass
    public static void loadOpenCv() {
        // Loads OpenCV's native library from the bundled package once per class; Mat and Imgproc
        // need it before any frame is built.
        nu.pattern.OpenCV.loadLocally();
    }

    @Before
    public void watchFourZones() {
        // A 320x240 grid of four watched zones over 320x240 frames.
        CameraActivity.previewWidth = 320;
        CameraActivity.previewHeight = 240;
        CameraViewCache.grid = new java.util.concurrent.atomic.AtomicReference<>("1111");
        // Each string gives two corners as x&y&x&y; together they cover the 320x240 frame in four
        // 160x120 quadrants.
        String[] rects = {"0&0&160&120", "160&0&320&120", "0&120&160&240", "160&120&320&240"};
        for (int i = 0; i < rects.length; i++) {
            CameraViewCache.zoneBounds.put(i, rects[i]);
        }
    }

    private static Mat frame(boolean withObjects) {
        // Rows come first: 240 rows by 320 columns of even dark gray in three 8-bit channels.
        Mat frame = new Mat(240, 320, CvType.CV_8UC3, new Scalar(40, 40, 40));
        if (withObjects) {
            for (int i = 0; i < 4; i++) {
                // Four filled white boxes, each 40x60, start at x 20, 90, 160 and 230 over y 60 to
                // 120, so the change falls in both top quadrants.
                Imgproc.rectangle(frame, new Point(20 + i * 70, 60), new Point(60 + i * 70, 120), new Scalar(255, 255, 255), -1);
            }
        }
        return frame;
    }

    /** An armed detector fed two frames; true when it raises the alarm on the second. */
    private static boolean alarmOn(boolean secondDiffers) {
        CaptureConfig state = new CaptureConfig();
        state.phase = 1;
        state.motionSensitivity = 1;
        CameraRecordingController.state = state;
        MotionDetector detector = new MotionDetector();
        state.motionDetector = detector;
        // Neither the first frame nor the one after resetArmedState may raise the alarm; the last
        // frame is then judged against that unchanged scene.
        assertFalse(detector.processFrame(frame(false)));
        detector.resetArmedState();
        assertFalse(detector.processFrame(frame(false)));
        return detector.processFrame(frame(secondDiffers));
    }

    @Test
    public void seesMotionOnlyWhenTheFramesDiffer() {
        assertTrue(alarmOn(true));
        assertTrue(CameraRecordingController.state.alarmTriggered);
        assertFalse(alarmOn(false));
        assertFalse(CameraRecordingController.state.alarmTriggered);
    }
}
