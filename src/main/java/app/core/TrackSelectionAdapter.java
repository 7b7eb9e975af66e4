package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.velvetro.eye.R;

/**
 * Adapter for track rows whose behaviour is picked by variant: 1 marks selected rows on bind, 0
 * updates the settings summary, others update the toggle icon.
 */
public final class TrackSelectionAdapter extends TrackAdapterBase {
    public final ClickTarget clickTarget;
    public int variant;

    public TrackSelectionAdapter(ClickTarget player, int variant) {
        super(player);
        this.variant = variant;
        clickTarget = player;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches cast the same way, so every holder passed here must be a
        // SubSettingsViewHolder.
        switch (variant) {
            case 1:
                bind((SubSettingsViewHolder)holder, position);
                break;
            default:
                bind((SubSettingsViewHolder)holder, position);
                break;
        }
    }

    @Override
    public final void bind(SubSettingsViewHolder holder, int position) {
        switch (variant) {
            case 1:
                super.bind(holder, position);
                // Row 0 is bound by the base class only; track rows start at 1, so row n shows
                // tracks[n - 1].
                if (position > 0) {
                    TrackOption track = (TrackOption) tracks.get(position - 1);
                    View view2 = holder.checkBox;
                    SessionData trackGroup = track.session;
                    int trackIndex = track.trackIndex;
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE: only the selected track's row
                    // shows its check mark, and every row stays to be chosen.
                    int visibility;
                    if (trackGroup.selected[trackIndex]) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    view2.setVisibility(visibility);
                }
                break;

            default:
                super.bind(holder, position);
                break;
        }
    }

    /**
     * True when any listed track's group has an entry in the given selection's groups.
     */
    public final boolean hasSelectedTrack(TrackSelection selection) {
        int size = tracks.size();
        for (int index = 0; index < size; index++) {
            TrackOption track = (TrackOption) tracks.get(index);
            EntryTable group = track.session.group;
            if (selection.groups.containsKey(group))
                return true;
        }
        return false;
    }

    // Variant 0 updates the summary shown in the settings list; other variants update the toggle button.
    public final void updateSelection(ImmutableArrayList tracks) {
        boolean selected = false;
        switch (variant) {
            case 0:
                // Tracks are stored before the summary is worked out, so they are kept even on the
                // early returns.
                this.tracks = tracks;
                ClickTarget playerControlView2 = clickTarget;
                Player player = playerControlView2.player;
                player.getClass();
                TrackSelection selectionOverride = ((SimpleExoPlayer) player).getSelection();
                // An empty list shows the "none" text rather than "auto".
                if (tracks.isEmpty()) {
                    SettingsListAdapter settingsAdapter2 = clickTarget.settingsAdapter;
                    String exoTrackSelectionNone = clickTarget.getResources().getString(R.string.exo_track_selection_none);
                    settingsAdapter2.subtitles[1] = exoTrackSelectionNone;
                    return;
                } else if (hasSelectedTrack(selectionOverride)) {
                    // Shows the label of the first selected track; if none is marked selected, the
                    // summary is left as it was.
                    for (int i2 = 0; i2 < tracks.size(); i2++) {
                        TrackOption track2 = (TrackOption) tracks.get(i2);
                        if (track2.session.selected[track2.trackIndex]) {
                            SettingsListAdapter settingsAdapter3 = clickTarget.settingsAdapter;
                            String str = track2.label;
                            settingsAdapter3.subtitles[1] = str;
                            return;
                        }
                    }
                    return;
                } else {
                    SettingsListAdapter settingsAdapter4 = clickTarget.settingsAdapter;
                    String exoTrackSelectionAuto = clickTarget.getResources().getString(R.string.exo_track_selection_auto);
                    settingsAdapter4.subtitles[1] = exoTrackSelectionAuto;
                    return;
                }
            default:
                // The toggle counts as on if at least one track is selected.
                for (int i = 0; i < tracks.size(); i++) {
                    TrackOption track = (TrackOption) tracks.get(i);
                    if (track.session.selected[track.trackIndex]) {
                        selected = true;
                        break;
                    }
                }
                ImageView imageView2 = clickTarget.imageView;
                // With no image view the icon is skipped, but the tracks are still stored below.
                if (imageView2 != null) {
                    Drawable drawable = clickTarget.onIcon;
                    if (!selected) {
                        drawable = clickTarget.offIcon;
                    }
                    imageView2.setImageDrawable(drawable);
                    ClickTarget playerControlView = clickTarget;
                    ImageView imageView3 = playerControlView.imageView;
                    imageView3.setContentDescription(selected ? playerControlView.onDescription : playerControlView.offDescription);
                }
                this.tracks = tracks;
                break;

        }
    }

    public TrackSelectionAdapter(ClickTarget player, int variant, int ignored) {
        // Any variant other than 1 is treated as 0.
        this(player, variant != 1 ? 0 : 1);
    }
}
