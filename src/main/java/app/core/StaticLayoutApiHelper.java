package app.core;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

/**
 * Sets the text direction and line limit on a StaticLayout.Builder (API 23 and up).
 */
public final class StaticLayoutApiHelper {
    private StaticLayoutApiHelper() {
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic direction) {
        builder.setTextDirection(direction);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }
}
