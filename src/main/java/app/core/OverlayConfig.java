package app.core;

import android.text.Spanned;

/**
 * How one instructions overlay looks: its text's gravity, style, colour and margin (dp), how much
 * it dims the screen, whether a tap closes it, and the view it points at. An overlay with an id
 * is shown once: closing it stores the id.
 */
public final class OverlayConfig {
    public int gravity;
    public int textStyle;
    public int textColor;
    public int margin;
    public boolean cancelable;
    public double dimAmount;
    public LayoutTarget target;
    public Spanned subtitle;
    public String id;
    public QueueListener queueListener;
}
