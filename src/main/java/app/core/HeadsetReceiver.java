package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** Plays the live audio on the speaker unless a headset is plugged in. */
public final class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // "state" is 1 while a headset is plugged in and 0 once it is unplugged.
        audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
    }
}
