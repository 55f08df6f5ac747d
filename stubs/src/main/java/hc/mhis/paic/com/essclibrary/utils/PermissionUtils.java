// Stand-in for the ESSC SDK's permission helpers beside UploadFileUtils (the SDK is served by no
// registry): the media-read permission for this Android version, and the tip shown after a refusal.
package hc.mhis.paic.com.essclibrary.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class PermissionUtils {
    public static String getReadMediaImage(Context context) {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String getReadMediaVideo(Context context) {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void showPermissionTipsDialog(FragmentManager fragmentManager) {
        new TipsDialog().show(fragmentManager, "essc-permission-tips");
    }

    public static final class TipsDialog extends DialogFragment {
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity()).setMessage("请在设置中开启相关权限后重试")
                    .setPositiveButton("知道了", null).create();
        }
    }
}
