/*
 * Recycler row holder for a settings option, holding its text view and its check view.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.velvetro.eye.R;

public final class SubSettingsViewHolder extends RecyclerView.ViewHolder {
    public final View checkBox;
    public final TextView textView;
    /** The same views as SubSettingsAdapter names them: the row, its text and its check mark. */
    public final View option;
    public final TextView label;
    public final View check;

    public SubSettingsViewHolder(View view) {
        super(view);
        // When the SDK level reported by BuildInfo is below 26, the row is made focusable here;
        // from 26 on it keeps the layout's setting.
        if (BuildInfo.SDK_INT < 26) {
            view.setFocusable(true);
        }

        // Looked up once in the constructor, so binding needs no further findViewById calls.
        this.textView = (TextView) view.findViewById(R.id.exo_text);
        this.checkBox = view.findViewById(R.id.exo_check);
        this.option = view;
        this.label = textView;
        this.check = checkBox;
    }
}
