package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import java.util.regex.Pattern;

/**
 * Stand-in for the Gservices reader of Play services (not served here): zza is the settings
 * provider's address, zzc and zzd the texts read as true and as false, zzb reads one setting from
 * the provider (null where the provider or the setting is missing).
 */
public final class zzgz {
    public static final Uri zza = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Pattern zzc = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern zzd = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

    private zzgz() {
    }

    public static String zzb(ContentResolver resolver, String name) {
        Cursor cursor = resolver.query(zza, null, null, new String[] {name}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }
}
