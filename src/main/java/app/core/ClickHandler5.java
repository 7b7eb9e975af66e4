package app.core;

import android.view.View;

import com.velvetro.eye.email.EmailRecipientsSetup;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

/** A tap on a list row at a position; the tag picks the list. */
public final class ClickHandler5 implements View.OnClickListener {
    public final int position;
    public final int tag;
    public final Object adapter;

    public ClickHandler5(int position, int tag, Object adapter) {
        this.position = position;
        this.tag = tag;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 2:
                // A thumbnail of the image strip: its pager turns to that image.
                ((ImagePagerAdapter2) adapter).loader.onItemClick(position);
                return;
            case 3: {
                // A trust-circle person: open the edit form for them.
                TrustCircleAdapter circle = (TrustCircleAdapter) adapter;
                circle.presenter.showPersonFragment((TrustCirclePerson) circle.persons.get(position));
                return;
            }
            case 4: {
                // An e-mail recipient's remove button: asks first, then saves the shorter list.
                RecipientAdapter recipients = (RecipientAdapter) adapter;
                EmailRecipientsSetup setup = (EmailRecipientsSetup) recipients.listener;
                Recipient recipient = (Recipient) recipients.recipients.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder(setup);
                builder.setTitle("REMOVE RECIPIENT");
                builder.params.message = "Stop sending motion alerts to " + recipient.address + "?";
                builder.setPositiveButton("REMOVE", new DialogClickListener(1, setup, recipient));
                builder.setNegativeButton("CANCEL", new DialogDismissListener(7));
                builder.show();
                return;
            }
        }
    }
}
