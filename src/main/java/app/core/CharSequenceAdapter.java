/*
 * An ArrayAdapter over a CharSequence array that shows each item in the text1 view of the given
 * layout resource and reports each item's position as its stable id.
 */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class CharSequenceAdapter extends ArrayAdapter
{
    public CharSequenceAdapter(Context context, int resource, CharSequence[] array) {
        super(context, resource, android.R.id.text1, array);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final boolean hasStableIds() {
        return true;
    }
}
