package com.google.mlkit.vision.common.internal;

import app.core.TaggedLogger;

/**
 * Stand-in for ML Kit's base of vision detectors (ML Kit is not served here): i is the logger that
 * detector failures are written under.
 */
public class MobileVisionBase {
    public static final TaggedLogger i = new TaggedLogger("MobileVisionBase", "");
}
