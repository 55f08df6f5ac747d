/*
 * Checks a set of runtime permissions and asks only for those still missing, through a fragment
 * when one is given and through an activity otherwise. checkPermission gives the raw check for a
 * single permission.
 */
package com.tormenix.xsb_permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * True when every permission is granted. Otherwise it shows the explanation and asks for the missing
     * ones through the fragment (when given) or the activity, whose onRequestPermissionsResult hears the
     * answer under requestCode, and returns false.
     */
    public static boolean checkAndRequest(Activity activity, Fragment fragment, String explain, int requestCode, String... permissions) {
        // requireActivity throws when the fragment is not attached, and the activity argument is
        // used only when fragment is null.
        Activity host = fragment != null ? fragment.requireActivity() : activity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Also reached when no permissions are passed, so nothing is asked.
        if (missing.isEmpty()) {
            return true;
        }
        // A null or empty explain skips the toast but still requests.
        if (explain != null && !explain.isEmpty()) {
            Toast.makeText(host, explain, Toast.LENGTH_SHORT).show();
        }
        // For example, asking for CAMERA and RECORD_AUDIO with CAMERA granted requests
        // RECORD_AUDIO alone and returns false.
        String[] asked = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, asked, requestCode);
        }
        return false;
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED.
     */
    public static int checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
