package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;

public final class RoundedOutlineProvider extends BitmapOutlineBase {
    @Override
    public final void getOutline(final Outline outline) {
        // Must run first so outlineRect and cornerRadius are current before they are read.
        this.prepareOutline();
        outline.setRoundRect(this.outlineRect, this.cornerRadius);
    }

    public RoundedOutlineProvider(final Resources resources, final Bitmap bitmap) {
        super(resources, bitmap);
    }
}
