package app.core;

import android.graphics.Bitmap;

/** A notification's expanded picture, with its summary line when summaryTextSet. */
public final class BigPictureStyle {
    public Bitmap picture;
    public CharSequence summaryText;
    public boolean summaryTextSet;
}
