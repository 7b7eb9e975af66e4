package app.core;

import android.view.View;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A click on row `position` of a player's settings sub-list (kind 0: the playback speed list,
 * a SubSettingsAdapter): a speed other than the checked one becomes the player's, then the popup
 * closes.
 */
public final class PositionClickHandler implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public PositionClickHandler(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SubSettingsAdapter adapter = (SubSettingsAdapter) owner;
        ClickTarget target = adapter.target;
        if (position != adapter.selectedIndex) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            if (target.player != null) {
                ((SimpleExoPlayer) target.player).setPlaybackParameters(new PlaybackParameters(adapter.values[position]));
            }
        }
        target.dialog.dismiss();
    }
}
