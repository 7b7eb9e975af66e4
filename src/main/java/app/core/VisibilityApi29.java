package app.core;

import android.view.View;

/** The view helpers chosen from API 29, where View sets all four bounds in one call. */
public class VisibilityApi29 extends VisibilityCompat {

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
