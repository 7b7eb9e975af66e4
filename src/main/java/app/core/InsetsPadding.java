package app.core;

import com.google.android.material.internal.ViewUtils;

/**
 * A view's relative padding (start, top, end, bottom) that window insets are added to: Material's
 * RelativePadding under the name WindowInsetsListener and its callers use.
 */
public class InsetsPadding extends ViewUtils.RelativePadding {
    public InsetsPadding(int start, int top, int end, int bottom) {
        super(start, top, end, bottom);
    }

    public InsetsPadding(InsetsPadding other) {
        super(other);
    }
}
