/*
 * Pages through two parallel string arrays with one button. The static index introState picks the
 * title and text that showPage puts on screen. Next moves the index forward, or ends the intro on
 * the last page. Back moves it back until the first page, where the usual back handling takes
 * over.
 */
package com.velvetro.eye;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.core.ActionRunner;
import app.core.BaseActivity;

/**
 * The intro of a first start: a few pages about the two modes. Its end records that the app has
 * started once ("first_time_app_start"), so later starts skip it, and opens the sign-in screen.
 */
public class AppIntroActivity extends BaseActivity {
    /** The page shown. */
    public static int introState;

    public String[] titles;
    public String[] texts;
    public TextView titleView;
    public TextView textView;
    public MaterialButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_intro);
        titles = getResources().getStringArray(R.array.intro_titles);
        texts = getResources().getStringArray(R.array.intro_texts);
        titleView = findViewById(R.id.intro_title);
        textView = findViewById(R.id.intro_text);
        nextButton = findViewById(R.id.intro_next);
        // Reset on every create, because the static index would otherwise keep the page of an
        // earlier instance in the same process.
        introState = 0;
        nextButton.setOnClickListener(v -> {
            // With three titles, Next on pages 0 and 1 moves on, but on page 2 the sum 2 + 1 is
            // not below 3, so the intro ends; texts must hold at least as many entries as titles,
            // since showPage reads both arrays at the same index.
            if (introState + 1 < titles.length) {
                introState++;
                showPage();
            } else {
                onDonePressed();
            }
        });
        showPage();
    }

    public final void showPage() {
        titleView.setText(titles[introState]);
        textView.setText(texts[introState]);
        // Uses the same test as the click handler, so only the last page shows the done label.
        nextButton.setText(getString(introState + 1 < titles.length ? R.string.intro_next : R.string.intro_done));
    }

    public final void onDonePressed() {
        getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putBoolean("first_time_app_start", false).apply();
        runOnUiThread(new ActionRunner(this, 17));
    }

    @Override
    public void onBackPressed() {
        if (introState > 0) {
            introState--;
            showPage();
        } else {
            super.onBackPressed();
        }
    }
}
