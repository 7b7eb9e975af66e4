/*
 * A preference whose row has a play button for an audio clip. Binding stores the view holder,
 * posts AudioUpdater mode 0 onto the row view and wires the playAudio button to a ClickDispatcher
 * with code 12. setEnabled records the new state and, while bound, posts AudioUpdater mode 1.
 * Detaching stops playback and drops the holder. The holder, the button, the player and the two
 * flags are public fields that these helpers are given access to through this.
 */
package com.velvetro.eye.settings;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.preference.Preference;

import com.velvetro.eye.R;

import core.AudioUpdater;
import app.core.ClickDispatcher;
import app.core.ErrorLogger;
import androidx.preference.PreferenceViewHolder;

public class MyAudioPreference extends Preference {

    /**
     * Bound to the looper of the thread that constructs the preference.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public MediaPlayer mediaPlayer;
    public AppCompatImageButton playButton;
    public PreferenceViewHolder holder;
    public boolean playing = false;
    /**
     * Mirrors the last value passed to setEnabled, kept alongside the base class state.
     */
    public boolean enabled = true;


    public MyAudioPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyAudioPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public MyAudioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAudioPreference(Context context) {
        super(context, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.holder = holder;

        // Posting defers the update until the row view runs its queued work, after binding has
        // returned.
        holder.itemView.post(new AudioUpdater(this, 0));

        // A layout with no playAudio view leaves the row without a click listener.
        if ((playButton = (AppCompatImageButton) this.holder.itemView.findViewById(R.id.playAudio)) == null)
            return;

        playButton.setOnClickListener(new ClickDispatcher(this, 12));
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        stopPlayback();
        // Clearing the holder stops setEnabled from posting to a detached view.
        holder = null;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;

        if (holder != null) {
            holder.itemView.post(new AudioUpdater(this, 1));
        }
    }


    /**
     * Clears the playing flag and frees the player. pause, stop and reset run in a try, and
     * release runs in finally, so the player is released even when one of them throws in its
     * current state. Setting the player to null makes a second call skip this block. The button,
     * if bound, goes back to the play icon.
     */
    public final void stopPlayback() {
        playing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                ErrorLogger.log(e, e);
            } finally {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_baseline_play);
        }
    }
}
