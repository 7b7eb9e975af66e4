/*
 * Static wrappers that forward drawable inflation and TypedArray configuration queries straight to
 * the platform methods of the same name, adding no logic of their own.
 */
package app.core;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableInflater {
    /**
     * The parser must already sit on the drawable's start tag; theme attributes resolve against
     * the given theme.
     */
    public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, attributeSet, theme);
    }

    /**
     * Returns the configuration-change flags that the values in typedArray depend on.
     */
    public static int getChangingConfigurations(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }

    public static void inflate(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, attributeSet, theme);
    }
}
