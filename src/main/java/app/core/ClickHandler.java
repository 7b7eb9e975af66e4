/*
 * Handles clicks for two kinds of views chosen by type, with four untyped slots whose meaning
 * depends on it. Type 0 applies a track choice to a player and closes its dialog; any other type
 * confirms a text-input dialog and passes the entered text to a callback.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;


import androidx.appcompat.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ClickHandler implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int type;

    public ClickHandler(Object first, Object second, Object third, Object fourth, int i) {
        this.type = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // For type 0 the slots are adapter, player, track group and track option. The
                // player must also be a SimpleExoPlayer.
                Player player = (Player) this.second;
                TrackSelectionAdapter adapter = (TrackSelectionAdapter) this.first;
                EntryTable trackGroup = (EntryTable) this.third;
                TrackOption trackOption = (TrackOption) this.fourth;
                SimpleExoPlayer defaultSelectionSource = (SimpleExoPlayer) player;
                // The builder is seeded with the player's current selection; the override and the
                // track type are then added before the result is set back on the player.
                TrackSelection trackSelectionParameters = defaultSelectionSource.getSelection();
                TrackSelectionBuilder builder = new TrackSelectionBuilder(trackSelectionParameters);

                // The override pairs the chosen track group with the option's trackIndex.
                TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(trackGroup, ArrayIterator.of(trackOption.trackIndex));
                builder.addTrack(trackSelectionOverride);

                int selectedIndex = trackOption.session.type;
                builder.enableType(selectedIndex);
                TrackSelection trackSelectionParameters1 = new TrackSelection(builder);
                defaultSelectionSource.setSelection(trackSelectionParameters1);

                String trackName = trackOption.label;
                TrackSelectionAdapter selectableAdapter = adapter;
                // Only variant 0 records the chosen label, in slot 1 of the host settings
                // adapter's subtitles array; other variants apply the selection without recording
                // it.
                switch (selectableAdapter.variant) {
                    case 0:
                        selectableAdapter.host.settingsAdapter.subtitles[1] = trackName;
                        break;
                    default:
                        break;
                }
                adapter.host.dialog.dismiss();

                break;

            default:
                TextView textView = (TextView) this.first;
                AlertDialog dialog = (AlertDialog) this.second;
                EditText editText = (EditText) this.third;
                TextInputListener callback = (TextInputListener) this.fourth;
                // Red text acts as the validation flag: while the text view is red the click does
                // nothing and the dialog stays open. Otherwise the dialog closes and the callback
                // gets the trimmed input, so "  cam 1 " arrives as "cam 1".
                if (textView.getCurrentTextColor() != Color.RED) {
                    dialog.dismiss();
                    callback.onValueReceived(editText.getText().toString().trim());
                }
                break;
        }
    }
}
