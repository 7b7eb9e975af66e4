package com.google.android.play.core.splitinstall;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play Core's split install info (the monolithic Play Core is not served here): the
 * feature modules the app ships.
 */
public final class zzs {
    public final Set modules;

    public zzs(Set modules) {
        this.modules = new HashSet(modules);
    }
}
