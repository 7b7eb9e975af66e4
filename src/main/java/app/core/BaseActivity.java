package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base screen, which its activities extend.
 */
public class BaseActivity extends AppCompatActivity {
}
