package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the flag factory of Play services measurement (not served here): it names the
 * configuration package whose flags it makes.
 */
public final class zzhx {
    public final String configPackage;

    public zzhx(String configPackage) {
        this.configPackage = configPackage;
    }
}
