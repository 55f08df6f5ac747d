// Stand-in for the permission helper bundled in the ESSC SDK, essclib.permissions.OnPermissionCallback
// (the SDK is served by no registry).
package essclib.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
