/*
 * Holds one notification action: an optional resource icon, a trimmed title, its PendingIntent, an
 * extras Bundle, and enabled and generated-reply flags that start out true.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public boolean allowGeneratedReplies;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResource;
    public boolean isEnabled;
    public PendingIntent actionIntent;
    public CharSequence title;

    public NotificationAction(int i, String str, PendingIntent pendingIntent) {
        IconCompat iconCompat = null;
        // A resource id of 0 means no icon; the icon is created without a package, and
        // iconResource is copied only when the icon is of resource type.
        if (i!=0) {
            iconCompat=IconCompat.createWithResource(null, "", i);
        }
        Bundle bundle = new Bundle();
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat!=null&&iconCompat.getType()==IconCompat.TYPE_RESOURCE) {
            this.iconResource=iconCompat.getResId();
        }
        this.title=NotificationBuilder.trimText(str);
        this.actionIntent=pendingIntent;
        this.extras=bundle;
        this.isEnabled=true;
        this.allowGeneratedReplies=true;
    }
}
