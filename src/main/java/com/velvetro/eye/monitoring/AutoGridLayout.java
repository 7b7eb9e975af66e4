/*
 * Grid layout that is forced to one column after inflation, overriding any column count from XML.
 */
package com.velvetro.eye.monitoring;

import android.content.Context;
import android.util.AttributeSet;

import androidx.gridlayout.widget.GridLayout;

public class AutoGridLayout extends GridLayout {
    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setColumnCount(1);
    }
}
