/*
 * Chooses its helper once, at construction: a ModernDigestHelper on API 24 and later, otherwise a
 * BaseRecord.
 */
package app.core;

import android.os.Build;

public class SdkAwareHolder {

    public final BaseRecord helper;

    public SdkAwareHolder() {
        if (Build.VERSION.SDK_INT>=24) {
            this.helper=new ModernDigestHelper();
        } else {
            this.helper=new BaseRecord(2);
        }
    }
}
