package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.velvetro.eye.R;

/**
 * A single listener type for several targets; kind selects which cast and layout rule applies.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        int expandWidth = 0;

        switch (kind) {
            case 1:
                ((BottomAppBar.Behavior) this.target).getClass();
                throw null;
            // Sits above case 0 but only catches kinds other than 0 and 1. Its break keeps it from
            // falling into case 0.
            default:
                // A value of 0 is View.VISIBLE, so the background is redrawn only while the bar
                // shows.
                if (((BottomBarHelper) this.target).bar.getVisibility() == 0) {
                    BottomBarHelper helper = (BottomBarHelper) target;

                    View bar = helper.bar;
                    ShadowDrawable background = helper.background;

                    // With a background present, it is resized to the bar's drawing rect before
                    // drawing.
                    if ((background != null ? true : false)) {
                        Rect bounds = new Rect();

                        bar.getDrawingRect(bounds);
                        background.setBounds(bounds);
                        background.draw(bar, null);
                    }
                }
                break;
            case 0:
                // Left out: this kind reads SearchView's private drop-down anchor, search plate and
                // iconified flag and its package-private text view, which have no public getters.
                throw new UnsupportedOperationException("SearchView's drop-down fields are not public");
                /*
                SearchView sv = (SearchView) this.target;
                // Skips the pass until sv.B is wider than one pixel.
                if (sv.B.getWidth() > 1) {
                    Resources res = sv.getContext().getResources();
                    int expandedEditTextStart = sv.v.getPaddingLeft();
                    Rect mBackgroundPadding = new Rect();
                    boolean isLayoutRtl = ViewUtils.isLayoutRtl(sv);

                    if (sv.Q) {
                        // When sv.Q is set, the icon width plus text left padding is added to both
                        // offset and width.
                        expandWidth = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                                res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    }

                    sv.t.getDropDownBackground().getPadding(mBackgroundPadding);

                    // In RTL the drop-down shifts left by the background's left padding only. In
                    // LTR it also starts at sv.v's left padding. For example, padding 16,
                    // background padding 8 and no icon gives an offset of 8.
                    int dropDownListHorizontalOffset = isLayoutRtl ?
                        -mBackgroundPadding.left :
                        expandedEditTextStart - (mBackgroundPadding.left + expandWidth);

                    sv.t.setDropDownHorizontalOffset(dropDownListHorizontalOffset);
                    // Adds both background paddings and expandWidth, then subtracts the start
                    // padding. For example, 300 + 8 + 8 + 0 − 16 gives 300.
                    sv.t.setDropDownWidth((sv.B.getWidth() + mBackgroundPadding.left +
                            mBackgroundPadding.right + expandWidth) - expandedEditTextStart);
                }
                break;
                */
        }
    }
}
