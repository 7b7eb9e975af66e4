/*
 * Reads one Material calendar item style into an immutable set of insets, text, fill and stroke
 * colors and stroke width. The private constructor leaves create as the only way to build one. It
 * resolves the style against the MaterialCalendarItem attributes, copies each value out, then
 * releases the attribute array, so the instance holds nothing tied to it.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;

/**
 * The look of one kind of item of Material's calendar (a day, today, a selected year...), read from
 * its item style; Material's own class of this kind is not public.
 */
public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList backgroundColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;

    private CalendarItemStyle(Rect insets, ColorStateList textColor, ColorStateList backgroundColor,
            ColorStateList strokeColor, int strokeWidth) {
        this.insets = insets;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public static CalendarItemStyle create(Context context, int itemStyle) {
        // Attributes the style leaves out fall back to the defaults given below, so a style
        // without them yields zero insets and zero stroke width.
        TypedArray a = context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
        Rect insets = new Rect(
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
        // The stroke width is read as a pixel size, which rounds, while the insets are read as
        // offsets, which truncate.
        CalendarItemStyle style = new CalendarItemStyle(insets,
                MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemTextColor),
                MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemFillColor),
                MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemStrokeColor),
                a.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0));
        // Recycling must come after every read, since the array may not be used once it is
        // recycled.
        a.recycle();
        return style;
    }
}
