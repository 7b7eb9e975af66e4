/*
 * RoundedBitmapDrawable whose outline is a rounded rectangle over the drawn bitmap area.
 * updateDstRect runs first so that mDstRect is current before it is copied into the outline with
 * the corner radius.
 */
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;

public final class RoundedOutlineProvider extends RoundedBitmapDrawable {
    @Override
    public final void getOutline(final Outline outline) {
        this.updateDstRect();
        outline.setRoundRect(this.mDstRect, this.getCornerRadius());
    }

    public RoundedOutlineProvider(final Resources resources, final Bitmap bitmap) {
        super(resources, bitmap);
    }
}
