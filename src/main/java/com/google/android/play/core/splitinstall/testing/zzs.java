/*
 * Empty abstract class with only a no-argument constructor.
 */
package com.google.android.play.core.splitinstall.testing;

abstract class zzs {
    public zzs() {
    }
}
