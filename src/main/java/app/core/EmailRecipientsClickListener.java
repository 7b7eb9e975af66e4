/*
 * Handles clicks on the email recipients screen, with the action code given at construction
 * picking the behaviour. Action 0, when recipients exist and no test is pending, shows the upgrade
 * dialog; otherwise it builds an add-recipient dialog while fewer than ten recipients exist and
 * shows a snackbar at ten or more. Action 1 starts a test email only when a recipient exists. Any
 * other action shows an information dialog. The screen's shared fields (recipients, the dialog
 * fields and the binding) are read and written here, partly under a lock on the screen object.
 */
package app.core;

import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.email.EmailRecipientsSetup;

public final class EmailRecipientsClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; 0 is add recipient, 1 is test email, any other value is the
	 * information dialog.
	 */
	public final int action;
	public final EmailRecipientsSetup recipientsSetup;

	@Override
	public void onClick(View v) {

		switch (this.action) {
			case 0: {
				final EmailRecipientsSetup setup = this.recipientsSetup;
				// once a recipient exists, the upgrade dialog is shown instead of the add dialog
				if (!setup.recipients.isEmpty() && !setup.testPending) {
					// The add button is disabled while the dialog check runs and enabled again
					// right after on the same call.
					setup.binding.addPersonLayout.setEnabled(false);

					// Locking on the screen keeps the check and the replacement of the shared
					// dialog field together. A previous dialog that is no longer added is released
					// and dropped before a new one is made, while one still added is left alone,
					// so repeated clicks do not stack dialogs.
					synchronized (setup) {
						if (setup.disposable == null || !setup.disposable.isAdded()) {
							if (setup.disposable != null) {
								setup.disposable.releaseResources();
								setup.disposable = null;
							}

							setup.disposable = new UpgradePremiumFragment();
							setup.disposable.show(setup.getSupportFragmentManager(), "upgrade_pro_dialog");
						}
					}

					setup.binding.addPersonLayout.setEnabled(true);
				} else if (setup.recipients.size() < 10) {
					// Reached when the list is empty or a test is pending, and only below ten
					// recipients.
					LinearLayout layout = new LinearLayout(setup);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Shared by the input and the error line so both fill the dialog's width.
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layout.setLayoutParams(params);
					layout.setOrientation(LinearLayout.VERTICAL);

					EditText text = new EditText(setup);
					MaterialTextView error = new MaterialTextView(setup, null);

					text.setLayoutParams(params2);
					text.setHint("Email address");
					// Input goes through DigitsOnlyFilter(4) and then a length filter that cuts
					// text to at most 50 characters.
					text.setFilters(new InputFilter[]{new DigitsOnlyFilter(4), new InputFilter.LengthFilter(50)});
					text.setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback());
					text.setHintTextColor(Color.GRAY);
					text.setTextColor(Color.WHITE);
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					text.addTextChangedListener(new CounterTextWatcher(setup, error));
					layout.addView(text);

					// Converts 20 dp to pixels for the sides, for example 50 px at density 2.5;
					// top and bottom stay at a raw 10 px.
					int sidePad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, setup.getResources().getDisplayMetrics());
					layout.setPadding(sidePad, 10, sidePad, 10);

					error.setTextColor(Color.RED);
					error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					// Visible but with alpha 0, the error line already takes its space in the
					// layout, so it can be revealed by changing alpha without moving the input.
					error.setVisibility(View.VISIBLE);
					error.setAlpha(0.0f);
					error.setPadding(10, 10, 10, 10);
					error.setLayoutParams(params2);
					layout.addView(error);

					AlertDialogBuilder builder = new AlertDialogBuilder(setup);
					builder.params.iconId = R.drawable.ic_baseline_person_add;
					AlertDialogBuilder titledBuilder = builder.setTitle("ADD EMAIL RECIPIENT");
					titledBuilder.params.message = "Please enter an email address to the person (who will receive motion alerts...)";
					// The positive button is added without a click listener; the show listener set
					// below receives the input and the error line.
					titledBuilder.setPositiveButton("ADD RECIPIENT", null);
					titledBuilder.setNegativeButton("CANCEL", new DialogDismissListener(16));

					// The dialog is kept on the screen as progressDialog; the show listener and
					// the view are set before show() so both apply to this showing.
					setup.progressDialog = titledBuilder.create();
					setup.progressDialog.setOnShowListener(new RecipientDialogShowListener(setup, text, error));
					setup.progressDialog.setView(layout);
					setup.progressDialog.show();
				} else {
					AppUtils2.showSnackbar("You cannot add more recipients", setup, (MaterialButton) setup.binding.emailTestBtn);
				}
				break;
			}
			case 1: {
				EmailRecipientsSetup setup = this.recipientsSetup;

				// The count check and the start of the test run under the same lock on the screen
				// as the dialog code above.
				synchronized (setup) {
					boolean hasRecipients = setup.recipients.size() > 0;
					// The test button is disabled and the progress bar shown before sendTestEmail
					// is called.
					if (hasRecipients) {
						((MaterialButton) setup.binding.emailTestBtn).setEnabled(false);
						((LinearProgressIndicator) setup.binding.progressBar.second).show();
						setup.sendTestEmail();
					} else {
						AppUtils2.showSnackbar("Please add a recipient first!", setup, (MaterialButton) setup.binding.emailTestBtn);
					}
				}
				break;
			}
			default: { // 2
				// Only BaseActivity features of the screen are needed here: its resources and a
				// context for the dialog.
				BaseActivity setup = this.recipientsSetup;
				AlertDialogBuilder builder = new AlertDialogBuilder(setup);
				builder.params.iconId = R.drawable.about_icon;
				builder.setTitle(setup.getResources().getString(R.string.email_notification));
				builder.params.message = setup.getResources().getString(R.string.email_info);
				builder.setPositiveButton(setup.getResources().getText(R.string.got_it), new DialogDismissListener(15));
				builder.create();
				builder.show();
				break;
			}
		}
	}

	/**
	 * The screen is both the owner of the state changed above and the context for every view and
	 * dialog built.
	 */
	public EmailRecipientsClickListener(EmailRecipientsSetup setup, int action) {
		this.action = action;
		this.recipientsSetup = setup;
	}
}
