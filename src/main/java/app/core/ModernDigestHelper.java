package app.core;

/**
 * The helper SdkAwareHolder picks on SDK 24 and up; older devices get a plain BaseRecord(2). It is
 * its own kind (3) and otherwise passes input through as BaseRecord does.
 */
public class ModernDigestHelper extends BaseRecord {
    public ModernDigestHelper() {
        super(3);
    }
}
