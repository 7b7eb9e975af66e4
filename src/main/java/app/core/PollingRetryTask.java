/*
 * Self-rescheduling check on the owner's main handler that counts its runs in a one-element array
 * shared with whoever created it. Once the controller's shared state is in phase 4 with frameCount
 * 1 and the count is at least 2, it flushes the recorder, waits one second, and queues
 * RecordingTask kind 3 if the phase is still 4 and the executor is running. It repeats every 2
 * seconds until the count passes a limit, then stops recording and schedules TaskRunnable kind 12
 * ten seconds later.
 */
package app.core;

public final class PollingRetryTask
implements Runnable {
    public final CameraRecordingController owner;
    public final int[] attempts;

    public PollingRetryTask(CameraRecordingController cameraRecordingController, int[] attempts) {
        this.owner = cameraRecordingController;
        this.attempts = attempts;
    }

    @Override
    public final void run() {
        if (CameraRecordingController.state.phase == 4 && this.owner.frameCount == 1 && this.attempts[0] >= 2) {
            this.owner.flushRecorder();
            try {
                // This blocks whichever thread runs the task for one second.
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            if (CameraRecordingController.state.phase == 4 && !this.owner.workerExecutor.isShutdown()) {
                this.owner.workerExecutor.execute(new RecordingTask(this.owner, 3));
            }
        }
        // The comparison uses the count before the increment: for a premium user a count of 61
        // still reschedules and 62 stops, and for other users the cut-off is 16 and then 17.
        // removeCallbacksAndMessages(null) clears every pending message on the handler, not just
        // this task.
        if (this.attempts[0]++ <= (CameraRecordingController.state.premium ? 61 : 16)) {
            this.owner.mainHandler.removeCallbacksAndMessages(null);
            this.owner.mainHandler.postDelayed(this, 2000L);
        } else {
            this.owner.stopRecording();
            this.owner.mainHandler.removeCallbacksAndMessages(null);
            this.owner.mainHandler.postDelayed(new TaskRunnable(12), 10000L);
        }
    }
}
