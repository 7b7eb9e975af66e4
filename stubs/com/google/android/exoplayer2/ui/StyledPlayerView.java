// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui.StyledPlayerView): shows a player's
// video in a SurfaceView sized to the video, under a shutter that hides it until the first frame.
// It has no playback controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

public final class StyledPlayerView extends FrameLayout {
    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final View shutterView;
    private final Player.Listener componentListener = new Player.Listener() {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // ExoPlayer multiplies the width by the pixel width-to-height ratio, but this stub
            // uses the raw width over height.
            contentFrame.setAspectRatio(videoSize.height == 0 ? 0 : (float) videoSize.width / videoSize.height);
        }

        @Override
        public void onRenderedFirstFrame() {
            shutterView.setVisibility(View.INVISIBLE);
        }
    };
    private Player player;

    public StyledPlayerView(Context context) {
        this(context, null);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        shutterView = new View(context);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentFrame.addView(shutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayer(Player player) {
        // ExoPlayer's view checks that setPlayer runs on the main thread; this stub does not
        // check.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            this.player.clearVideoSurfaceHolder(surfaceView.getHolder());
        }
        this.player = player;
        shutterView.setVisibility(View.VISIBLE);
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
            player.addListener(componentListener);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setShutterBackgroundColor(int color) {
        shutterView.setBackgroundColor(color);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
