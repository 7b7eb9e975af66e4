package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.velvetro.eye.BatteryInformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears battery changes on the camera and posts each new level and status on the event bus; the
 * video service hands them to the connected viewers.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public int lastLevel = -1;
    public int lastStatus = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        // The broadcast repeats for temperature and voltage changes; only level or status changes go on.
        if (percent == lastLevel && status == lastStatus) {
            return;
        }
        lastLevel = percent;
        lastStatus = status;
        EventBus.getDefault().post(new BatteryInformation(percent, status));
    }
}
