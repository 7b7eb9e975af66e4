package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the command names of the measurement script interpreter of Play services (not served
 * here); no command is named by the app's code.
 */
public enum zzbl {
}
