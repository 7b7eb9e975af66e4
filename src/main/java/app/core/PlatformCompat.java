/*
 * Groups static one-line wrappers over Android framework calls for icons, canvas clipping,
 * vibration, autofill, text auto-sizing, font variations and audio focus, each forwarding its
 * arguments except for the fixed units and durations noted below.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public abstract class PlatformCompat {
    public static Icon adaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
    public static void clipOut(Canvas canvas, RectF clipRect) {
        canvas.clipOutRect(clipRect);
    }
    public static VibrationEffect shortVibration() {
        // A 10 ms one-shot at the device's default amplitude, short next to longVibration's 750
        // ms.
        return VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE);
    }
    public static void disableAutofill(View view) {
        // Excludes both the view and all of its descendants from autofill.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
    public static void setAutoSizePresets(TextView textView, int[] presets) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presets, TypedValue.COMPLEX_UNIT_PX);
    }
    /**
     * All three sizes are read as pixels, because the unit passed is COMPLEX_UNIT_PX whatever the
     * parameter names say.
     */
    public static void setUniformAutoSize(TextView textView, int minSp, int maxSp, int stepSp) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSp, maxSp, stepSp,
                TypedValue.COMPLEX_UNIT_PX);
    }
    public static void setFontVariation(TextView textView, String variation) {
        textView.setFontVariationSettings(variation);
    }
    public static VibrationEffect longVibration() {
        return VibrationEffect.createOneShot(750, VibrationEffect.DEFAULT_AMPLITUDE);
    }
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}
