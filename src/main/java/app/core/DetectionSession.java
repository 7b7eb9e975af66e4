package app.core;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The siren of the camera: one alarm sound played without a gap, over and over, by two players of
 * the same sound that hand over to each other, until stopped.
 */
public final class DetectionSession implements MediaPlayer.OnCompletionListener {
    public MediaPlayer current;
    public MediaPlayer next;
    public final AssetFileDescriptor descriptor;
    public boolean stopped;

    public DetectionSession(MediaPlayer first, MediaPlayer second, AssetFileDescriptor descriptor) {
        this.current = first;
        this.next = second;
        this.descriptor = descriptor;
    }

    public final synchronized void play() {
        if (stopped || current == null) {
            return;
        }
        current.setOnCompletionListener(this);
        if (next != null) {
            next.setOnCompletionListener(this);
            current.setNextMediaPlayer(next);
        }
        current.start();
    }

    /** The finished player goes back to the start and queues behind the one now playing. */
    @Override
    public final synchronized void onCompletion(MediaPlayer finished) {
        if (stopped || next == null) {
            return;
        }
        MediaPlayer playing = next;
        next = finished;
        current = playing;
        finished.seekTo(0);
        playing.setNextMediaPlayer(finished);
    }

    public final synchronized void stop() {
        stopped = true;
        release(current);
        release(next);
        current = null;
        next = null;
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            ErrorLogger.log(e, e);
        }
    }

    private static void release(MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            player.setOnCompletionListener(null);
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
    }
}
