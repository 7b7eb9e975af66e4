/*
 * Binds the recipients list to email_recipient_item rows, showing each address and giving the
 * row's remove view a ClickHandler5 built from the row position, kind 4 and this adapter. The
 * constructor keeps the caller's list itself, so later changes show only after notifyDataChanged()
 * rebinds every row.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

import java.util.ArrayList;

/** Lists the e-mail recipients, each with a remove button. */
public final class RecipientAdapter extends RecyclerView.Adapter {
    /**
     * Must hold only Recipient objects, because onBindViewHolder casts each entry.
     */
    public final ArrayList recipients;
    public final RecipientSelectListener listener;

    public RecipientAdapter(ArrayList recipients, RecipientSelectListener listener) {
        this.recipients = recipients;
        this.listener = listener;
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return recipients.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.email_recipient_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder row = (Holder) holder;
        row.email.setText(((Recipient) recipients.get(position)).address);
        // The position is captured when the row is bound, so it matches the list only until the
        // list changes and the rows are bound again.
        row.remove.setOnClickListener(new ClickHandler5(position, 4, this));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView email;
        public final View remove;

        public Holder(View view) {
            super(view);
            email = view.findViewById(R.id.email);
            remove = view.findViewById(R.id.remove);
        }
    }
}
