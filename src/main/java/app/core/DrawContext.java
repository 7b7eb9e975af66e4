package app.core;

import com.google.android.material.shadow.ShadowRenderer;

/**
 * Draws the shadow pieces of a shape (edges and corners): Material's {@link ShadowRenderer}.
 */
public class DrawContext extends ShadowRenderer {
}
