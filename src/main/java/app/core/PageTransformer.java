/*
 * Declares one callback taking a page view and its float position.
 */
package app.core;

import android.view.View;

public interface PageTransformer {
    void transformPage(View page, float position);
}
