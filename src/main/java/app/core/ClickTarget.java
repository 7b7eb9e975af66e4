package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

/**
 * The settings part of a player's control view: a settings list (SettingsListAdapter, row 0
 * playback speed, row 1 audio track) in a popup whose rows open their sub-lists (ClickDispatcher
 * 1), the audio and text track lists (TrackSelectionAdapter) and the subtitle button (`imageView`,
 * showing `onIcon` or `offIcon`). The app's video screens show their player without controls, so
 * none is created yet.
 */
public class ClickTarget extends FrameLayout {
    /** The playback speeds the speed list offers. */
    public static final float[] DEFAULT_VALUES = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
    public Player player;
    public final RecyclerView settingsView;
    public final PopupWindow dialog;
    public SettingsListAdapter settingsAdapter;
    /** The playback speed list, set by the owner. */
    public RecyclerView.Adapter firstSubmenuAdapter;
    public final TrackSelectionAdapter secondSubmenuAdapter;
    public final TrackSelectionAdapter textTrackAdapter;
    public ImageView imageView;
    public Drawable onIcon;
    public Drawable offIcon;
    public String onDescription;
    public String offDescription;

    public ClickTarget(Context context, String[] settingsTitles) {
        super(context);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        dialog = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsAdapter = new SettingsListAdapter(this, settingsTitles, new Drawable[settingsTitles.length]);
        secondSubmenuAdapter = new TrackSelectionAdapter(this, 0);
        textTrackAdapter = new TrackSelectionAdapter(this, 1);
    }

    /** Shows one list (the settings or a sub-list) in the popup, under this view. */
    public void showSubmenu(RecyclerView.Adapter adapter) {
        settingsView.setAdapter(adapter);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.showAsDropDown(this);
    }

    /** The settings button: the settings list opens. */
    public static void handleClick(ClickTarget target) {
        target.showSubmenu(target.settingsAdapter);
    }
}
