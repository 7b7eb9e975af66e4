package core;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen's permission request on API 31 and up: the camera, the microphone and, from
 * API 33, notifications (storage needs no permission there).
 */
public final class ModernPermissionRequest extends LegacyPermissionRequest {
    public ModernPermissionRequest(Activity activity) {
        super(activity);
    }

    @Override
    public List<String> permissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions;
    }
}
