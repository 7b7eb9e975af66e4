package app.core;

import org.opencv.core.Mat;

/** The last camera frame the video service keeps as an OpenCV matrix; the service releases it. */
public final class BlackFrameDetector {
    public Mat frameMat;
}
