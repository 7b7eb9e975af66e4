/*
 * Holds the recipients screen's views as final references, set once by the constructor and never
 * changed. The fields match the binding names that the screen's answer handling uses to hide the
 * progress bar, re-enable the test button, add-person row and list, and show the status text.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** The views of the e-mail recipients screen (email_recipients_layout). */
public final class NoNetworkViews {
    /**
     * The screen's root layout, which holds all the other views.
     */
    public final ConstraintLayout root;
    public final LinearLayoutCompat addPersonLayout;
    public final MaterialButton emailInfoBtn;
    public final MaterialButton emailTestBtn;
    public final RecyclerView recipientsList;
    public final MaterialCardView cardView;
    /** The progress indicator, in second. */
    public final ActionHolder progressBar;
    /**
     * Shows a status such as an error message, which is hidden until there is something to report.
     */
    public final MaterialTextView statusText;
    public final View divider;

    /**
     * Stores each view as it is given, in parameter order, with no null checks.
     */
    public NoNetworkViews(ConstraintLayout root, LinearLayoutCompat addPersonLayout, MaterialButton emailInfoBtn,
                          MaterialButton emailTestBtn, RecyclerView recipientsList, MaterialCardView cardView,
                          ActionHolder progressBar, MaterialTextView statusText, View divider) {
        this.root = root;
        this.addPersonLayout = addPersonLayout;
        this.emailInfoBtn = emailInfoBtn;
        this.emailTestBtn = emailTestBtn;
        this.recipientsList = recipientsList;
        this.cardView = cardView;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.divider = divider;
    }
}
