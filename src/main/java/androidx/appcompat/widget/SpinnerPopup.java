/*
 * Drop-down list for an AppCompatSpinner, built on ListPopupWindow. The constructor anchors it to
 * the spinner, makes it modal and focusable, and routes item clicks to the spinner through
 * ItemClickRouter. Each show sizes and places the popup with computeDropDownWidth, then copies the
 * spinner's text direction, alignment and current selection into the list. The adapter, prompt
 * text and horizontal offset are kept in fields, and computeDropDownWidth reads the adapter and
 * offset again on every show.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import app.core.DismissListener;
import app.core.ItemClickRouter;
import app.core.LayoutListener;

import com.velvetro.eye.R;

public final class SpinnerPopup extends ListPopupWindow implements AppCompatSpinner.SpinnerPopup {
    public final AppCompatSpinner spinner;

    /**
     * Kept beside the superclass copy so computeDropDownWidth can measure it. When mDropDownWidth
     * is -2 it must also be a SpinnerAdapter, or the cast there throws.
     */
    public ListAdapter adapter;
    public CharSequence promptText;
    /**
     * Extra shift in pixels, added to the left padding in LTR and subtracted in RTL by
     * computeDropDownWidth.
     */
    public int horizontalOffset;
    public final Rect tempRect = new Rect();

    public SpinnerPopup(AppCompatSpinner spinnerView, Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle, 0);

        spinner = spinnerView;

        setAnchorView(spinnerView);
        setModal(true);

        mPopup.setFocusable(true);
        setOnItemClickListener(new ItemClickRouter(1, this, spinnerView));
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        // Read before super.show(), so the listeners below are added only when the popup first
        // opens, not when an open popup is refreshed.
        boolean isShowing = isShowing();
        computeDropDownWidth();
        // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup may cover the soft keyboard
        // instead of being laid out around it.
        mPopup.setInputMethodMode(2);
        super.show();

        // The list is created by super.show(), so list settings have to come after it.
        DropDownListView list = this.mDropDownList;
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);

        int position = spinner.getSelectedItemPosition();

        DropDownListView dropDownList = this.mDropDownList;
        if (isShowing() && dropDownList != null) {
            dropDownList.setListSelectionHidden(false);
            // Scrolls to and highlights the spinner's current item. Checking it as well lets
            // single choice mode mark it.
            dropDownList.setSelection(position);
            if (dropDownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                dropDownList.setItemChecked(position, true);
            }
        }

        if (!isShowing) {
            final ViewTreeObserver vto = spinner.getViewTreeObserver();
            if (vto != null) {
                final LayoutListener layoutListener = new LayoutListener(this, 3);
                // The same LayoutListener instance is handed to the DismissListener, so the
                // dismiss code holds the listener registered here.
                vto.addOnGlobalLayoutListener(layoutListener);
                mPopup.setOnDismissListener(new DismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Sizes the popup from spinner.mDropDownWidth. -2 measures the content, capped at screen width
     * minus background padding but never narrower than the spinner's inner width. -1 uses the
     * inner width. Any other value is taken as pixels. Example: a 300 px spinner with 16 px
     * padding on each side has an inner width of 268.
     */
    public final void computeDropDownWidth() {
        final Drawable background = getBackground();
        int offset = 0;
        // Borrows the spinner's scratch Rect. After this block it holds the background padding, or
        // zeros when there is no background.
        final Rect padding = spinner.mTempRect;
        if (background != null) {
            background.getPadding(padding);
            // Shifts the popup by the background padding so its visible edge lines up with the
            // spinner: by the right padding in RTL, or by minus the left padding in LTR.
            offset = ViewUtils.isLayoutRtl(spinner)?padding.right:-padding.left;
        } else {
            padding.right = padding.left = 0;
        }
        final int spinnerPaddingLeft = spinner.getPaddingLeft();
        final int spinnerPaddingRight = spinner.getPaddingRight();
        final int spinnerWidth = spinner.getWidth();
        AppCompatSpinner spinnerView = spinner;
        if(spinnerView.mDropDownWidth == -2) {
            int contentWidth = spinnerView.compatMeasureContentWidth((SpinnerAdapter) adapter, getBackground());
            // Screen width less background padding. For example, on a 1080 px screen with 8 px
            // padding on each side this is 1080 - 8 - 8 = 1064.
            final int contentWidthLimit = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
            if (contentWidth > contentWidthLimit) {
                contentWidth = contentWidthLimit;
            }
            setContentWidth(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
        } else if (spinnerView.mDropDownWidth == -1) {
            setContentWidth(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
        } else {
            setContentWidth(spinnerView.mDropDownWidth);
        }
        // getWidth() is read after setContentWidth, so RTL placement uses the width just set. LTR
        // example: left padding 16, horizontalOffset 4 and background left padding 8 give 16 + 4 -
        // 8 = 12.
        setHorizontalOffset(ViewUtils.isLayoutRtl(spinner)?(spinnerWidth - spinnerPaddingRight - getWidth() - horizontalOffset) + offset:spinnerPaddingLeft + horizontalOffset + offset);
    }
    @Override
    public final void setPromptText(CharSequence promptText) {
        this.promptText = promptText;
    }

    @Override
    public final CharSequence getHintText() {
        return promptText;
    }

    @Override
    public final void setHorizontalOriginalOffset(int offset) {
        horizontalOffset = offset;
    }

    @Override
    public final int getHorizontalOriginalOffset() {
        return horizontalOffset;
    }
}
