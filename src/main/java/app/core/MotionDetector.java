/*
 * Detects motion in camera frames with OpenCV and drives alarm states held in the shared
 * CameraRecordingController.state (phase, alarmTriggered, deviceMoving). processFrame is the entry
 * point for each frame. After a reset, its first call only builds the zone rectangles and returns
 * false; later calls gate detection on device movement and focus, then call detectMotion.
 * detectMotion greys and blurs the frame, blanks ignored zones, diffs the frame against
 * previousFrame, and compares a contour count with a sensitivity level read from
 * SensitivityConfig. resetState, resetArmedState and releaseResources each tear down the alarm
 * MediaPlayer and clear detection state to different degrees.
 */
package app.core;
import androidx.preference.PreferenceManager;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class MotionDetector {
  /**
   * Static, so every instance shares it: the number of consecutive frames without detection,
   * capped at 10 and zeroed on detection, on gated frames and by both reset methods.
   */
  public static byte idleFrames;
  public MotionState state;
  /**
   * Counts detections while disarmed during phase 1, capped at 10.
   */
  public byte motionHits;
  /**
   * Set from sensitivityLevels on each processed frame; a motionSensitivity outside 0 to 3 leaves
   * the previous value in place.
   */
  public int sensitivityThreshold;
  public Point scratchPointA = new Point();
  public Point scratchPointB = new Point();
  /**
   * Fill value 0 (black) used to paint ignored zones, so those pixels match in both frames and add
   * no difference.
   */
  public Scalar frameBuffer = new Scalar(0);
  public Mat maskMat = null;
  /**
   * Holds a grey, blurred clone of the last compared frame, and is briefly overwritten with the
   * difference image during comparison.
   */
  public Mat previousFrame = null;
  public Mat scratchMat = new Mat();
  public SparseArray zoneMasks = null;
  public ArrayList contours = new ArrayList();
  /**
   * Contour counts from recent armed frames; detectMotion averages them against the threshold.
   */
  public IntHistory motionHistory = new IntHistory();
  public MediaPlayer alarmPlayer = null;
  /**
   * Status label captured when arming; a disarmed detection only counts when the current label
   * differs from it.
   */
  public String lastSource = "";
  public boolean alertSent = false;
  public boolean motionDetected = false;
  public boolean initialized = false;
  public boolean armedMode = false;
  /**
   * Number of grid characters other than '0' in the last detectMotion call; above 5 it selects the
   * full threshold and the stricter area filter.
   */
  public int missedZones = 0;
  public HashMap sensitivityLevels;

  public MotionDetector() {
    HashMap levels;
    // The class lock lets only one constructor check and fill the shared levels map at a time; the
    // instance keeps the map reference it read.
    synchronized (SensitivityConfig.class) {
      levels = SensitivityConfig.levels;
      if (levels.isEmpty()) {
        SensitivityConfig.load();
      }
    }
    this.sensitivityLevels = levels;
  }

  /**
   * Returns the detector to its uninitialised state, so the next processFrame rebuilds the zones
   * before it detects anything again.
   */
  public final void resetState() {
    synchronized (this) {
      if (this.previousFrame != null) {
        this.previousFrame.release();
        this.previousFrame = null;
      }
      if (this.maskMat != null) {
        this.maskMat.release();
        this.maskMat = null;
      }
      if (this.motionHistory != null) {
        this.motionHistory.clear();
      }
      this.initialized = false;
      this.motionDetected = false;
      this.armedMode = false;
      idleFrames = 0;
      this.motionHits = 0;
      if (this.alarmPlayer != null) {
        // The completion listener is removed before stopping, so the player's completion callback
        // is not run while it is torn down.
        this.alarmPlayer.setOnCompletionListener(null);
        this.alarmPlayer.stop();
        this.alarmPlayer.reset();
        this.alarmPlayer.release();
        this.alarmPlayer = null;
      }
    }
  }

  /**
   * Rebuilds zoneMasks with the same keys as CameraViewCache.zoneBounds, one short array per zone.
   * Returns false when there is no mask string or no rectangles. A non-numeric coordinate makes
   * Short.parseShort throw.
   */
  public final boolean setupMotionZones() {
    String maskData = CameraViewCache.getGrid();
    if (maskData != null && maskData.length() != 0 && CameraViewCache.zoneBounds.size() != 0) {
      if (this.zoneMasks == null) {
        this.zoneMasks = new SparseArray();
      } else {
        this.zoneMasks.clear();
      }

      // The index walks the grid string's positions and reads zoneBounds at the same position, so
      // each grid character pairs with the zone stored at that index.
      for (int i = maskData.length() - 1; i >= 0; --i) {
        if (CameraViewCache.zoneBounds == null || CameraViewCache.zoneBounds.size() == 0) {
          return false;
        }

        // Each zone is stored as "&"-separated rectangle coordinates
        String[] zoneParts = ((String) CameraViewCache.zoneBounds.valueAt(i)).split("&");
        int key = CameraViewCache.zoneBounds.keyAt(i);
        short[] rect = new short[zoneParts.length];
        // Parses back to front into an array sized to the number of "&"-separated parts.
        int index = zoneParts.length;
        while (--index >= 0) {
          rect[index] = Short.parseShort(zoneParts[index]);
        }
        this.zoneMasks.put(key, rect);
      }

      return true;
    } else {
      return false;
    }
  }

  public final void setState(MotionState newState) {
    // Only updates this.state when the shared config and its armStatus exist; otherwise the call
    // leaves everything unchanged.
    synchronized (MotionDetector.class) {
      if (CameraRecordingController.state != null && CameraRecordingController.state.armStatus != null) {
        CameraRecordingController.state.armStatus.setState(newState);
        this.state = newState;
      }
    }
  }

  public final void startAlarm() {
    // Plays the arm_delay sound only during a countdown and only when the playAlarmSound
    // preference is on, at half volume and starting 1 ms in.
    if (CameraActivity.countingDown) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.instance);
      boolean playAlarm = prefs.getBoolean("playAlarmSound", false);
      if (playAlarm) {
        this.alarmPlayer = MediaPlayer.create(Application.instance, R.raw.arm_delay);
        this.alarmPlayer.seekTo(1);
        this.alarmPlayer.setVolume(0.5f, 0.5f);
        this.alarmPlayer.setOnCompletionListener(new AlarmCompletionListener());
        this.alarmPlayer.start();
      }
    }
  }

  public final void resetArmedState() {
    // Switches to armed mode: records the current status label, clears counters and the alert
    // flag, stops any alarm sound and shows NO_MOTION.
    synchronized (this) {
      this.lastSource = CameraActivity.statusLabel;
      idleFrames = 0;
      this.motionHits = 0;
      this.alertSent = false;
      this.armedMode = true;
      if (this.alarmPlayer != null) {
        this.alarmPlayer.setOnCompletionListener(null);
        this.alarmPlayer.stop();
        this.alarmPlayer.reset();
        this.alarmPlayer.release();
        this.alarmPlayer = null;
      }

      this.setState(MotionState.NO_MOTION);
    }
  }

  public final void releaseResources() {
    // Only an IllegalStateException from the player teardown is caught; the Mats and collections
    // below are then released and nulled.
    try {
      if (this.alarmPlayer != null) {
        this.alarmPlayer.setOnCompletionListener(null);
        this.alarmPlayer.stop();
        this.alarmPlayer.reset();
        this.alarmPlayer.release();
        this.alarmPlayer = null;
      }
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
    }

    if (this.contours != null) {
      this.contours.clear();
      this.contours = null;
    }

    if (this.previousFrame != null) {
      this.previousFrame.release();
      this.previousFrame = null;
    }

    if (this.maskMat != null) {
      this.maskMat.release();
      this.maskMat = null;
    }

    if (this.scratchMat != null) {
      this.scratchMat.release();
      this.scratchMat = null;
    }

    if (this.zoneMasks != null) {
      this.zoneMasks.clear();
      this.zoneMasks = null;
    }

    if (this.sensitivityLevels != null) {
      this.sensitivityLevels = null;
    }

    if (this.motionHistory != null) {
      this.motionHistory.clear();
      this.motionHistory = null;
    }

    this.frameBuffer = null;
    this.initialized = false;
    this.scratchPointA = null;
    this.scratchPointB = null;
  }

  /**
   * Returns true only when, after handling this frame, the shared phase is 1 and alarmTriggered is
   * set. The finally block releases the caller's frame on every return path.
   */
  public final boolean processFrame(Mat frame) {
    MotionState focusing = MotionState.CAMERA_FOCUSING;
    MotionState moving = MotionState.DEVICE_MOVING;
    MotionState noMotionPreview = MotionState.NO_MOTION_PREVIEW;
    try {
      // The first frame after a reset only prepares the zones and drops any old frame; no
      // comparison happens until the next call.
      if (!this.initialized) {
        if (!setupMotionZones()) {
          System.out.println("Failed to setup motion zones!");
          return false;
        }

        if (this.previousFrame != null) {
          this.previousFrame.release();
          this.previousFrame = null;
        }

        this.motionHistory.clear();
        this.alertSent = false;
        this.initialized = true;
        return false;
      }

      try {
        if (this.armedMode) {
          CaptureConfig current = CameraRecordingController.state;
          if (current != null) {
            // alertSent is recomputed on each armed frame; when true, it makes this frame skip
            // detection and clear the history.
            this.alertSent = false;
            // A moving device with pause enabled discards the stored frame and counters, so
            // comparison restarts from a fresh frame once it is still.
            if (current.deviceMoving && CameraRecordingController.state.pauseDetectionOnMoving) {
              this.setState(moving);
              if (this.motionHistory != null) {
                if (this.previousFrame != null) {
                  this.previousFrame.release();
                  this.previousFrame = null;
                }
                idleFrames = 0;
                this.motionHits = 0;
                this.motionHistory.clear();
              }

              this.alertSent = true;
            } else if (CameraRecordingController.state.phase == 1) {
              // In phase 1, an unfocused or busy camera is treated like movement. When focus
              // returns after movement or focusing, the state goes back to preview and one more
              // frame is skipped.
              if (VideoManagerService.focusState.get() != FocusState.UNFOCUSED
                  && !VideoManagerService.cameraBusy) {
                if (this.state == moving || this.state == focusing) {
                  this.setState(noMotionPreview);
                  this.alertSent = true;
                }
              } else {
                this.setState(focusing);
                if (this.motionHistory != null) {
                  if (this.previousFrame != null) {
                    this.previousFrame.release();
                    this.previousFrame = null;
                  }
                  idleFrames = 0;
                  this.motionHits = 0;
                  this.motionHistory.clear();
                }

                this.alertSent = true;
              }
            }
          }
        }

        CaptureConfig session = CameraRecordingController.state;
        if (session == null) {
          return false;
        }

        // Levels map 0 to high, 1 to medium, 2 to low and 3 to very low sensitivity; the stored
        // strings are parsed as ints.
        switch (session.motionSensitivity) {
          case 0:
            this.sensitivityThreshold = Integer.parseInt((String) this.sensitivityLevels.get("high_sensitivity"));
            break;
          case 1:
            this.sensitivityThreshold = Integer.parseInt((String) this.sensitivityLevels.get("medium_sensitivity"));
            break;
          case 2:
            this.sensitivityThreshold = Integer.parseInt((String) this.sensitivityLevels.get("low_sensitivity"));
            break;
          case 3:
            this.sensitivityThreshold = Integer.parseInt((String) this.sensitivityLevels.get("very_low_sensitivity"));
            break;
          default:
            break;
        }

        int threshold;
        // missedZones still holds the previous frame's count here, because detectMotion updates it
        // afterwards. For example, with sensitivityThreshold 20, a count of 3 gives round(10.0) =
        // 10, while a count of 6 gives 20.
        if (this.missedZones > 5) {
          threshold = this.sensitivityThreshold;
        } else {
          threshold = Math.round(this.sensitivityThreshold / 2.0F);
        }

        boolean detected;
        // Short-circuit: on gated frames detectMotion is not called, so previousFrame is not
        // replaced.
        if (!this.alertSent && this.detectMotion(frame, threshold)) {
          detected = true;
        } else {
          detected = false;
        }

        this.motionDetected = detected;
        if (CameraActivity.destroyed) {
          return false;
        }

        if (detected || this.alertSent) {
          idleFrames = 0;
        }

        // Detection while disarmed in phase 1 only counts hits and may start the countdown sound,
        // then returns false. Detection while armed in phase 1 sets alarmTriggered and shows
        // MOTION_DETECTED.
        if (detected && !this.alertSent) {
          this.setState(MotionState.MOTION_PREVIEW_DETECTED);
          if (CameraRecordingController.state.phase == 1) {
            if (!this.armedMode) {
              if (!this.lastSource.equalsIgnoreCase(CameraActivity.statusLabel)) {
                if (this.motionHits < 10) {
                  this.motionHits = (byte) (this.motionHits + 1);
                }

                if (this.motionHits >= 0 && CameraActivity.countingDown && this.alarmPlayer == null) {
                  this.startAlarm();
                }
              }

              return false;
            }

            CameraRecordingController.state.alarmTriggered = true;
            this.setState(MotionState.MOTION_DETECTED);
          }
        } else {
          // Quiet frames: an armed, triggered detector in phase 4 moves to phase 2 and re-arms
          // after 4 idle frames. A disarmed, untriggered detector counting down in phase 1 arms
          // after 4 idle frames.
          if (idleFrames < 10) {
            idleFrames = (byte) (idleFrames + 1);
          }

          if (this.armedMode && CameraRecordingController.state.alarmTriggered
              && CameraRecordingController.state.phase == 4) {
            if (idleFrames >= 4) {
              CameraRecordingController.state.phase = 2;
              this.resetArmedState();
            } else {
              this.setState(noMotionPreview);
            }
          } else if (!this.armedMode && CameraActivity.countingDown
              && !CameraRecordingController.state.alarmTriggered
              && CameraRecordingController.state.phase == 1 && idleFrames >= 4) {
            this.resetArmedState();
          } else if (CameraRecordingController.state.phase != 1) {
            this.setState(noMotionPreview);
          }
        }
      } catch (Exception ex) {
        // Errors inside the state handling are logged and reported to Crashlytics, and the method
        // still returns the shared alarm status below.
        ex.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(ex);
      }

      CaptureConfig latest = CameraRecordingController.state;
      if (latest != null && latest.phase == 1) {
        return CameraRecordingController.state.alarmTriggered;
      }
      return false;
    } catch (Exception ex) {
      ex.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(ex);
      return false;
    } finally {
      frame.release();
    }
  }

  public final boolean detectMotion(Mat cameraFrame, int sensitivity) {
    // Converts and blurs the caller's Mat in place. Zone rectangles are scaled from preview to
    // frame size; for example, a 640-pixel frame over a 1280-pixel preview gives scaleX 0.5, so a
    // zone x of 200 becomes 100.
    Imgproc.cvtColor(cameraFrame, cameraFrame, Imgproc.COLOR_BGR2GRAY);
    Imgproc.GaussianBlur(cameraFrame, cameraFrame, new Size(5.0D, 5.0D), 0.0D);
    double frameWidth = cameraFrame.width();
    double frameHeight = cameraFrame.height();
    double scaleX = frameWidth / CameraActivity.previewWidth;
    double scaleY = frameHeight / CameraActivity.previewHeight;
    String zoneData = CameraViewCache.getGrid();
    boolean result = true;
    if (zoneData != null && zoneData.length() != 0) {
      this.missedZones = 0;
      for (int zone = zoneData.length() - 1; zone >= 0; --zone) {
        // A '0' marks an ignored zone, and its character position is the zoneMasks key; every
        // other character counts toward missedZones.
        if (zoneData.charAt(zone) == '0') {
          if (this.zoneMasks == null || this.zoneMasks.size() == 0) {
            break;
          }

          // Fill the ignored zone's rectangle, scaled from view to frame coordinates, so it shows
          // no difference
          short[] zoneArr = (short[]) this.zoneMasks.get(zone);
          if (zoneArr != null) {
            Point topLeft = this.scratchPointA;
            // Only the first four shorts are used, as the top-left and bottom-right corners.
            topLeft.x = zoneArr[0];
            topLeft.y = zoneArr[1];
            Point bottomRight = this.scratchPointB;
            bottomRight.x = zoneArr[2];
            bottomRight.y = zoneArr[3];
            topLeft.x *= scaleX;
            bottomRight.x *= scaleX;
            topLeft.y *= scaleY;
            bottomRight.y *= scaleY;
            Imgproc.rectangle(cameraFrame, topLeft, bottomRight, this.frameBuffer, Imgproc.FILLED);
          }
        } else {
          ++this.missedZones;
        }
      }
    }

    if (this.contours != null) {
      this.contours.clear();
    }

    if (this.previousFrame != null) {
      // Frames are compared only when both have the same size. Otherwise the stored frame is
      // simply replaced. The difference is thresholded at 25 of 255 grey levels before its
      // outlines are counted.
      if (this.previousFrame.size().equals(cameraFrame.size())) {
        // The difference is written into previousFrame itself; that Mat is released and replaced
        // by a fresh clone just below.
        Core.absdiff(cameraFrame, this.previousFrame, this.previousFrame);
        if (this.previousFrame == null) {
          return false;
        }
        Imgproc.threshold(this.previousFrame, this.previousFrame, 25.0D, 255.0D, Imgproc.THRESH_BINARY);
        if (this.previousFrame == null) {
          return false;
        }
        if (this.maskMat == null) {
          this.maskMat = new Mat();
        }
        if (this.previousFrame == null) {
          return false;
        }
        Imgproc.findContours(this.previousFrame, this.contours, this.maskMat, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
      }

      if (this.previousFrame != null) {
        this.previousFrame.release();
        this.previousFrame = null;
      }

      // A clone is kept because processFrame releases the original frame in its finally block.
      this.previousFrame = cameraFrame.clone();

      // Drop contours whose area is too small (or, with few zones, too large)
      Iterator iterator = this.contours.iterator();
      while (iterator.hasNext()) {
        double area = Imgproc.contourArea((Mat) iterator.next());
        // Above 5 missed zones, only areas over 30 are kept; otherwise, areas strictly between 10
        // and 50000 are kept. An area of 20 is therefore dropped in the first case and kept in the
        // second.
        if (this.missedZones > 5 ? !(area <= 30.0D)
            : !(area <= 10.0D) && !(area >= 50000.0D)) {
          continue;
        }
        iterator.remove();
      }

      int contourCount;
      if (this.contours.size() > 0) {
        // One contour less than the number found is counted; for example, 3 contours count as 2,
        // and 0 stays 0.
        contourCount = this.contours.size() - 1;
      } else {
        contourCount = this.contours.size();
      }

      if (!this.alertSent) {
        this.motionHistory.add(contourCount);
      } else {
        this.motionHistory.clear();
      }

      if (!this.armedMode) {
        // Disarmed mode compares this frame's count alone; in night mode the bar is raised by 5,
        // so a sensitivity of 10 needs 15.
        return contourCount < (CameraActivity.nightModeEnabled ? sensitivity + 5 : sensitivity) ? false : result;
      }

      IntHistoryIterator historyIterator = new IntHistoryIterator(this.motionHistory);
      int total = 0;
      while (historyIterator.hasNext()) {
        total += ((Integer) historyIterator.next()).intValue();
      }

      int count = this.motionHistory.size() > 0 ? this.motionHistory.size() : 1;
      // Armed mode uses the integer mean of the history; for example, counts 4, 6 and 7 give 17 /
      // 3 = 5, compared with the same bar.
      return total / count < (CameraActivity.nightModeEnabled ? sensitivity + 5 : sensitivity) ? false : result;
    }

    // With no earlier frame, this frame is stored and the last stored result is returned, which is
    // false after either reset.
    this.previousFrame = cameraFrame.clone();
    return this.motionDetected;
  }
}
