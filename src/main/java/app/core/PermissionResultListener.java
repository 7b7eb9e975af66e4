/*
 * Callback that receives a request code, the permission names and their int results.
 */
package app.core;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int i, String[] strArr, int[] iArr);
}
