/*
 * Two consent categories, each paired with its string key; VALUES lists both in declaration order.
 */
package app.core;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public static final ConsentType[] VALUES = {ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE};
    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
