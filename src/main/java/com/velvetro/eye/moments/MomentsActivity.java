package com.velvetro.eye.moments;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvetro.eye.R;

import app.core.BaseActivity;
import app.core.ClickDispatcher;
import app.core.MomentsFragment;

/** The viewer's moments: the videos saved from live view, listed by day in a MomentsFragment. */
public final class MomentsActivity extends BaseActivity {

    /** The screen's views, shared with its fragment; null once the screen is gone. */
    public static Binding binding;

    /** The views of the moments screen (layout moments_layout). */
    public static final class Binding {
        public final CoordinatorLayout root;
        public final MaterialToolbar toolbar;

        public Binding(CoordinatorLayout root, MaterialToolbar toolbar) {
            this.root = root;
            this.toolbar = toolbar;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.moments_layout, null, false);
        binding = new Binding((CoordinatorLayout) view, view.findViewById(R.id.toolbar));
        setContentView(view);
        binding.toolbar.setTitle(Html.fromHtml("<b>Moments</b>"));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 11));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MomentsFragment()).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // A newer moments screen's binding is its own and stays.
        if (binding != null && binding.root.getRootView() == getWindow().getDecorView()) {
            binding = null;
        }
        super.onDestroy();
    }
}
