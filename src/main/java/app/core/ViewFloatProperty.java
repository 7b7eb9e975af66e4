/*
 * Animates one View float property chosen by an integer id: 2 is alpha, 8 scaleX, 9 scaleY, 10
 * rotation, 11 rotationX, and any other id rotationY. getValue and setValue cast the animated
 * object to View and delegate to readProperty and writeProperty, which resolve the id.
 */
package app.core;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import android.view.View;

public final class ViewFloatProperty extends FloatPropertyCompat {
    public final int propertyId;

    @Override
    public final float getValue(final Object object) {
        // Every branch makes the same call, so the id only matters inside readProperty; an object
        // that is not a View throws ClassCastException.
        switch (propertyId) {
            case 2:
                return readProperty((View) object);
            case 8:
                return readProperty((View) object);
            case 9:
                return readProperty((View) object);
            case 10:
                return readProperty((View) object);
            case 11:
                return readProperty((View) object);
            default:
                return readProperty((View) object);
        }
    }

    @Override
    public final void setValue(final Object object, final float value) {
        // As in getValue, every branch is identical, and writeProperty picks the setter.
        switch (propertyId) {
            case 2:
                writeProperty((View) object, value);
                break;
            case 8:
                writeProperty((View) object, value);
                break;
            case 9:
                writeProperty((View) object, value);
                break;
            case 10:
                writeProperty((View) object, value);
                break;
            case 11:
                writeProperty((View) object, value);
                break;
            default:
                writeProperty((View) object, value);
                break;
        }
    }

    public final float readProperty(final View view) {
        switch (propertyId) {
            case 2:
                return view.getAlpha();
            case 8:
                return view.getScaleX();
            case 9:
                return view.getScaleY();
            case 10:
                return view.getRotation();
            case 11:
                return view.getRotationX();
            // Ids other than the listed ones, such as 0 or 12, read rotationY instead of failing.
            default:
                return view.getRotationY();
        }
    }

    public final void writeProperty(final View view, final float value) {
        switch (propertyId) {
            case 2:
                view.setAlpha(value);
                break;
            case 8:
                view.setScaleX(value);
                break;
            case 9:
                view.setScaleY(value);
                break;
            case 10:
                view.setRotation(value);
                break;
            case 11:
                view.setRotationX(value);
                break;
            // Matches readProperty's default case, so any id reads and writes the same property.
            default:
                view.setRotationY(value);
                break;
        }
    }

    /**
     * name goes to FloatPropertyCompat, and propertyId stays fixed: for example, new
     * ViewFloatProperty("scale", 8) drives scaleX.
     */
    public ViewFloatProperty(final String name, final int propertyId) {
        super(name);
        this.propertyId = propertyId;
    }
}
