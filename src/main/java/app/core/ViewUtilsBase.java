package app.core;

import android.view.View;

/** View geometry helpers for the transitions, as every API level can run them. */
public class ViewUtilsBase {

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
