/*
 * Base for controllers that drive a TextInputLayout's end icon. The constructor captures the
 * layout, its context, the end icon button found by id, and the mode. Subclasses must implement
 * setUp and may override onIconChanged, which does nothing by default, and isIconSupported, which
 * accepts every value by default.
 */
package app.core;

import com.google.android.material.R;
import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconController {
    
    public Context context;
    public CheckableImageButton endIconView;
    public final int endIconMode;
    public TextInputLayout textInputLayout;

 
    public void onIconChanged(boolean isIconChecked) {
    }

    
    public EndIconController(TextInputLayout textInputLayout, int endIconMode2) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
        this.endIconMode = endIconMode2;
    }

    
    public boolean isIconSupported(int i) {
        return true;
    }

public abstract void setUp();
}
