/*
 * Dialog fragment for adding or editing a trust-circle person. When built with a
 * TrustCircleSetupState, onCreateView stores the layout's inputs and check boxes on the shared
 * TrustCircleSetup and attaches the save, info and access listeners. It then fills the form either
 * blank (add) or from the person (edit). It relabels the action bar and saves the previous title
 * in titleText; onDestroyView restores that title and the back icon. In every case onCreateView
 * ends by reading the current email and name text.
 */
package app.core;


import androidx.appcompat.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.velvetro.eye.R;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.util.Objects;

public final class TrustCircleAddPersonDialog extends DialogHost {

    /**
     * Null with the no-argument constructor; onCreateView then skips all binding, prefilling and
     * listener setup.
     */
    public final TrustCircleSetupState setupState;
    /**
     * Holds the action-bar title saved before it is replaced. It stays empty if none was saved,
     * and onDestroyView would then set an empty title.
     */
    public CharSequence titleText = "";
    public MaterialButton saveButton;
    public static final int INITIAL_MODE;
    /**
     * Set at the end of onCreateView: empty strings in add mode, and the person's values in edit
     * mode.
     */
    public String email;
    public String name;

    static {
        INITIAL_MODE = 0;
    }

    public TrustCircleAddPersonDialog(TrustCircleSetupState setupState) {
        this.setupState = setupState;
    }

    public TrustCircleAddPersonDialog() {
        setupState = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trust_circle_add_person_dialog, container, false);
        saveButton = view.findViewById(R.id.save);
        // Swaps the up indicator for a close icon; onDestroyView puts the back icon back.
        ActionBar actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_close);
        }
        if (setupState != null) {
            TrustCircleSetup setup = (TrustCircleSetup) setupState.setup;
            boolean editing = setupState.editing;
            TrustCirclePerson person = (TrustCirclePerson) setupState.person;
            ((Button) view.findViewById(R.id.save)).setOnClickListener(new SavePersonClickListener(setup, editing, person));
            // The same listener type serves both info views, told apart by 1 (full access) and 2
            // (limited access).
            view.findViewById(R.id.full_access_info).setOnClickListener(new TrustCircleClickListener(setup, 1));
            view.findViewById(R.id.limited_access_info).setOnClickListener(new TrustCircleClickListener(setup, 2));
            // The widgets are stored on the shared setup and replace any that an earlier view
            // stored.
            setup.firstCheckBox = (MaterialCheckBox) view.findViewById(R.id.full_access_checkbox);
            setup.secondCheckBox = (MaterialCheckBox) view.findViewById(R.id.limited_access_checkbox);
            setup.nameInput = (TextInputEditText) view.findViewById(R.id.name_et);
            setup.emailInput = (TextInputEditText) view.findViewById(R.id.email_et);
            // Each check box gets its own listener, distinguished by index 0 or 1.
            setup.firstCheckBox.setOnCheckedChangeListener(new AccessCheckedChangeListener(setup, 0));
            setup.secondCheckBox.setOnCheckedChangeListener(new AccessCheckedChangeListener(setup, 1));
            if (!editing) {
                setup.emailInput.setEnabled(true);
                setup.emailInput.setText("");
                setup.nameInput.setText("");
                setup.secondCheckBox.setChecked(false);
                // Add mode starts with only the full-access box checked.
                setup.firstCheckBox.setChecked(true);
                // This acts on setup.addPersonFragment rather than this instance, so that dialog
                // must already be set before its view is created.
                TrustCircleAddPersonDialog dialog = setup.addPersonFragment;
                Spanned title = Html.fromHtml("<b>Add Account</b>");
                ActionBar dialogActionBar = ((BaseActivity) dialog.requireActivity()).getSupportActionBar();
                if (dialogActionBar != null) {
                    dialog.titleText = dialogActionBar.getTitle();
                    dialogActionBar.setTitle(title);
                }
                // This uses the save button of setup.addPersonFragment, so that fragment must
                // already have run onCreateView. When it is this instance, saveButton was set
                // above.
                setup.addPersonFragment.saveButton.setText("ADD ACCOUNT");
            } else {
                setup.emailInput.setText(person.email);
                setup.nameInput.setText(person.name);
                // Any privilege other than "limited_access" (case-insensitive) checks the
                // full-access box, so exactly one box ends up checked.
                boolean limited = person.privilege.equalsIgnoreCase("limited_access");
                setup.secondCheckBox.setChecked(limited);
                setup.firstCheckBox.setChecked(!limited);
                TrustCircleAddPersonDialog dialog = setup.addPersonFragment;
                Spanned title = Html.fromHtml("<b>Edit Account</b>");
                ActionBar dialogActionBar = ((BaseActivity) dialog.requireActivity()).getSupportActionBar();
                if (dialogActionBar != null) {
                    dialog.titleText = dialogActionBar.getTitle();
                    dialogActionBar.setTitle(title);
                }
                setup.addPersonFragment.saveButton.setText("UPDATE ACCOUNT");
                // The e-mail identifies the account and cannot be changed while editing.
                setup.emailInput.setEnabled(false);
                setup.emailInput.setCursorVisible(false);
            }
            // The filters are installed after the text is set, so prefilled text is not cut by
            // them. Typed email is capped at 50 characters and name at 20, and both also pass
            // InputCharFilter(0).
            setup.emailInput.setFilters(new InputFilter[]{new InputCharFilter(0), new InputFilter.LengthFilter(50)});
            setup.emailInput.requestFocus();
            setup.nameInput.setFilters(new InputFilter[]{new InputCharFilter(0), new InputFilter.LengthFilter(20)});
            TextInputEditText setupNameInput = setup.nameInput;
            CharSequence nameText = setupNameInput.getText();
            Objects.requireNonNull(nameText);
            // Places the cursor at the end of the name. requireNonNull throws if getText returned
            // null.
            setupNameInput.setSelection(nameText.length());
        }
        // The fields are looked up again from the view, so this read also works when setupState is
        // null.
        TextInputEditText nameInput = view.findViewById(R.id.name_et);
        TextInputEditText emailInput = view.findViewById(R.id.email_et);
        Editable text = emailInput.getText();
        Objects.requireNonNull(text);
        email = text.toString();
        text = nameInput.getText();
        Objects.requireNonNull(text);
        name = text.toString();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The title is restored only while the fragment is attached and the activity is not
        // finishing.
        if (getActivity() != null && !requireActivity().isFinishing()) {
            ActionBar actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Restores the title this instance saved in onCreateView, or an empty title if it
                // saved none.
                actionBar.setTitle(titleText);
                actionBar.setHomeAsUpIndicator(R.drawable.back);
            }
        }

    }


}
