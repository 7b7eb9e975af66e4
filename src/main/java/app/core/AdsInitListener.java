package app.core;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Hears the end of the ads SDK's start (TaskRunnable kind 1). Ads are requested by the screens that
 * show them, so nothing waits on it; the start is only logged.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Log.d("MobileAds", "initialized");
    }
}
