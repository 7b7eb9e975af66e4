package app.core;

import android.view.View;

import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

/** A tap on a button of a screen or row; the tag picks what it does. */
public final class ClickHandler2 implements View.OnClickListener {
    public final int tag;
    public final Object owner;
    public final Object view;

    public ClickHandler2(int tag, Object owner, Object view) {
        this.tag = tag;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        switch (tag) {
            case 4: {
                // A row of the video events lists: the list opens or selects the event.
                RecordingViewHolder holder = (RecordingViewHolder) owner;
                if (view != null) {
                    ((ViewDragCallback) view).onViewCaptured(holder.root, holder.getAdapterPosition());
                }
                return;
            }
            case 5: {
                // A card of the image events lists.
                FileItemViewHolder holder = (FileItemViewHolder) owner;
                if (view != null) {
                    ((ViewDragCallback) view).onViewCaptured(holder.cardView, holder.getAdapterPosition());
                }
                return;
            }
            case 0:
            case 1: {
                // The eye button of the e-mail sign-in (0) or sign-up (1) screen shows or hides
                // the typed password; the cursor stays at its end.
                android.widget.EditText field = tag == 0
                        ? ((com.velvetro.eye.authentication.EmailSignInActivity) owner).passwordField
                        : ((com.velvetro.eye.authentication.EmailSignUpActivity) owner).passwordField;
                if (field == null) {
                    return;
                }
                boolean hidden = field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
                field.setTransformationMethod(hidden ? android.text.method.HideReturnsTransformationMethod.getInstance()
                        : android.text.method.PasswordTransformationMethod.getInstance());
                field.setSelection(field.getText().length());
                ((com.google.android.material.button.MaterialButton) view).setText(hidden ? "Hide" : "Show");
                return;
            }
            case 11: {
                // A trust-circle row's remove button: asks first, then deletes the person.
                TrustCircleAdapter adapter = (TrustCircleAdapter) owner;
                int position = ((TrustCircleViewHolder) view).getAdapterPosition();
                if (position == -1) {
                    return;
                }
                TrustCircleSetup setup = (TrustCircleSetup) adapter.presenter;
                TrustCirclePerson person = (TrustCirclePerson) adapter.persons.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder(setup);
                builder.setTitle("REMOVE ACCOUNT");
                builder.params.message = "Remove " + person.email + " from the Circle of Trust?";
                builder.setPositiveButton("REMOVE", new DialogClickListener(3, setup, person));
                builder.setNegativeButton("CANCEL", new DialogDismissListener(6));
                builder.show();
                return;
            }
        }
    }
}
