/*
 * Holds display settings made of a styled title, a root view group, enter and exit animations and
 * a typeface. All five fields are public and mutable, and equals, hashCode and toString each cover
 * every one of them, so an instance used as a map key must not change while stored.
 */
package app.core;

import android.graphics.Typeface;
import android.text.Spanned;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class AndroidProperties {
    public Spanned title = null;
    public ViewGroup root = null;
    /**
     * Each instance gets its own new animation objects, so two fresh instances compare equal only
     * if those animation classes' equals says so.
     */
    public Animation enterAnimation = new DefaultEnterAnimation();
    public Animation exitAnimation = new DefaultExitAnimation();
    public Typeface typeface = null;

    @Override
    public final String toString() {
        return "AndroidProperties(spannedTitle=" + this.title + ", mRoot=" + this.root + ", enterAnimation=" + this.enterAnimation + ", exitAnimation=" + this.exitAnimation + ", typeface=" + this.typeface + ')';
    }

    public AndroidProperties() {
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference is equal at once; null or any other type fails the instanceof test
        // and is unequal.
        if (this != o) {
            if (o instanceof AndroidProperties) {
                final AndroidProperties androidProperties = (AndroidProperties) o;
                // Objects.equals treats two nulls as equal, so unset fields match each other.
                if (!Objects.equals(this.title, androidProperties.title) || !Objects.equals(this.root, androidProperties.root) || !Objects.equals(this.enterAnimation, androidProperties.enterAnimation) || !Objects.equals(this.exitAnimation, androidProperties.exitAnimation) || !Objects.equals(this.typeface, androidProperties.typeface)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = 0;
        final Spanned title = this.title;
        int hashCode;
        if (title != null) {
            hashCode = title.hashCode();
        } else {
            hashCode = 0;
        }
        final ViewGroup root = this.root;
        int hashCode2;
        if (root != null) {
            hashCode2 = root.hashCode();
        } else {
            hashCode2 = 0;
        }
        final Animation enterAnimation = this.enterAnimation;
        int hashCode3;
        if (enterAnimation != null) {
            hashCode3 = enterAnimation.hashCode();
        } else {
            hashCode3 = 0;
        }
        final Animation exitAnimation = this.exitAnimation;
        int hashCode4;
        if (exitAnimation != null) {
            hashCode4 = exitAnimation.hashCode();
        } else {
            hashCode4 = 0;
        }
        final Typeface typeface = this.typeface;
        if (typeface != null) {
            n = typeface.hashCode();
        }
        // Folds the five field hashes with multiplier 31, null counting as 0; with every field
        // null the result is 0, and instances equal under equals give equal hashes.
        return (((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + n;
    }
}
