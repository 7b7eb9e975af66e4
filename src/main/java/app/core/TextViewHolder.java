package app.core;

import android.widget.TextView;

/**
 * The item view is itself the TextView that this holder exposes.
 */
public final class TextViewHolder extends ItemViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
