/*
 * Opens MyBrowser with the two extras the about screen passes, a "url" and a "title". It checks
 * that the page is loaded in a WebView and that the action bar shows the title.
 */
package com.velvetro.eye.about;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    /** The about screen's privacy page opens in MyBrowser, which titles itself and loads the page. */
    @Test
    public void privacyPageLoadsInTheBrowser() {
        Intent intent = new Intent(Application.instance, MyBrowser.class)
                .putExtra("url", Application.instance.getString(R.string.privacy_policy_url))
                .putExtra("title", Application.instance.getString(R.string.privacy_policy));
        MyBrowser browser = Robolectric.buildActivity(MyBrowser.class, intent).setup().get();

        // The WebView is taken as the first child of the content frame, so this relies on
        // MyBrowser setting it directly as its content view.
        WebView page = (WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Application.instance.getString(R.string.privacy_policy_url), Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals("Privacy Policy", browser.getSupportActionBar().getTitle().toString());
    }
}
