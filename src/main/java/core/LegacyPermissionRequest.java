package core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
/**
 * The start screen's permission request on API 23 to 30: the camera, the microphone and, up to
 * API 28, storage for recordings. Only permissions not yet granted are asked for.
 */
public class LegacyPermissionRequest {
    public static final int REQUEST_CODE = 0;
    public final Activity activity;

    public LegacyPermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public List<String> permissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (android.os.Build.VERSION.SDK_INT <= 28) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    public final void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
