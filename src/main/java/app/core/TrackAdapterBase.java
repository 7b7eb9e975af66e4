package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.velvetro.eye.R;

/**
 * A track sub-list of a player's settings (TrackSelectionAdapter, variant 0 audio, 1 text): row 0
 * lets the player choose (audio: "auto") or turns text off ("none"), rows 1.. are the tracks; a
 * row click picks that track (ClickHandler 0).
 */
public abstract class TrackAdapterBase extends RecyclerView.Adapter {
    public final ClickTarget host;
    public ImmutableArrayList tracks = ImmutableArrayList.EMPTY;

    public TrackAdapterBase(ClickTarget host) {
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SubSettingsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tracks.isEmpty() ? 0 : tracks.size() + 1;
    }

    /** Row 0 names the choice left to the player; a track row shows its label and picks it. */
    public void bind(SubSettingsViewHolder holder, int position) {
        Player player = host.player;
        if (player == null) {
            return;
        }
        if (position == 0) {
            // ClickDispatcher 0 leaves the audio track to the player, 2 turns text off.
            boolean text = ((TrackSelectionAdapter) this).variant == 1;
            holder.textView.setText(text ? R.string.exo_track_selection_none : R.string.exo_track_selection_auto);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new ClickDispatcher(this, text ? 2 : 0));
            return;
        }
        TrackOption track = (TrackOption) tracks.get(position - 1);
        holder.textView.setText(track.label);
        holder.checkBox.setVisibility(track.session.selected[track.trackIndex] ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ClickHandler(this, player, track.session.group, track, 0));
    }

    public abstract void updateSelection(ImmutableArrayList tracks);
}
