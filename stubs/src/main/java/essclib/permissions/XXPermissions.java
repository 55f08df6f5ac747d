// Stand-in for the permission helper bundled in the ESSC SDK, essclib.permissions.XXPermissions (the SDK
// is served by no registry): grants what is held at once, asks the system for the rest through a
// headless fragment and reports the granted and the denied ones.
package essclib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    private final Context context;
    private List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
        } else if (context instanceof Activity) {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.all = permissions;
            fragment.missing = missing.toArray(new String[0]);
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "essc-permissions").commitAllowingStateLoss();
        } else {
            callback.onDenied(missing, false);
        }
    }

    public static final class RequestFragment extends Fragment {
        OnPermissionCallback callback;
        List<String> all;
        String[] missing;

        @Override
        public void onStart() {
            super.onStart();
            if (missing != null) requestPermissions(missing, 0x5e55);
            missing = null;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            for (String p : all) {
                (getActivity().checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(p);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            // In this stub never is always false, here and for a context that is not an Activity,
            // unlike XXPermissions, which sets it for a permission refused for good.
            if (!denied.isEmpty()) callback.onDenied(denied, false);
        }
    }
}
