package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * AppCompat's radio button, as the app's MaterialRadioButton extends it.
 */
public class BaseRadioButton extends AppCompatRadioButton {
    public BaseRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
