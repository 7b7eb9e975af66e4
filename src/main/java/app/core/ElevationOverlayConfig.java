/*
 * Reads elevation overlay theme attributes from a Context once into final fields: an enabled flag,
 * three colors and display density.
 */
package app.core;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;
import android.content.Context;
import android.util.TypedValue;

import com.velvetro.eye.R;

/**
 * Stores elevation overlay configuration attributes that can be inferred from a Context object.
 */
public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1000000000000005) gives 5, so this is 5.
     */
    public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int overlayAccentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        TypedValue  typedValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Enabled only when the attribute resolves, is a boolean and is nonzero; a missing or
        // non-boolean attribute means disabled.
        boolean enabled = typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;
        overlayEnabled = enabled;
        // Each color falls back to 0 when its attribute is not in the theme.
        overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        overlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }
}
