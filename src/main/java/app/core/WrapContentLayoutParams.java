/*
 * LinearLayout layout parameters with three constructors: from XML attributes, from a width alone,
 * or copied from existing parameters.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WrapContentLayoutParams extends LinearLayout.LayoutParams {

        public WrapContentLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Height is always WRAP_CONTENT; for example, MATCH_PARENT here gives a view that spans
         * the full width but is only as tall as its content.
         */
        public WrapContentLayoutParams(int width) {
            super(width, WRAP_CONTENT);
        }

        public WrapContentLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
}
