package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.velvetro.eye.BatteryInformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears the camera being unplugged and at once posts its battery as discharging on the event bus,
 * so the connected viewers learn of it.
 */
public final class PowerDisconnectReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            return;
        }
        EventBus.getDefault().post(new BatteryInformation(AppUtils2.getBatteryPercent(context), BatteryManager.BATTERY_STATUS_DISCHARGING));
    }
}
