/*
 * Static helpers that let a WebView file chooser get a picked image, a new photo or a new video,
 * after first requesting the needed runtime permissions through XXPermissions. Each upload method
 * receives both callback shapes, the single-Uri one and the Uri-array one, and on success starts
 * an activity for result with a fixed request code. On denial or on an exception, each non-null
 * callback is completed with null so the pending chooser request ends. The photo path stores its
 * output Uri in the shared static takePhotoUri for whoever handles the activity result.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import essclib.permissions.OnPermissionCallback;
import essclib.permissions.XXPermissions;
import essclib.pingan.ai.request.biap.net.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Keep
public class UploadFileUtils {

    /**
     * Request code for both the gallery picker and the photo capture, so a result handler cannot
     * tell those two apart by code alone.
     */
    @Keep
    public static final int UPLOADPICCODE = 1234;
    @Keep
    public static final int UPLOADVIDEO = 1235;
    /**
     * Shared mutable state: overwritten by every granted upLoadTakePhoto call and kept until the
     * next one, holding where the camera was told to write.
     */
    @Keep
    public static Uri takePhotoUri ;

    @Keep
    public UploadFileUtils() {
    }

    /**
     * 创建媒体文件
     */
    @Keep
    public static File createMediaFile() {
        File mediaFile;
        // Videos go into an "ESSC" folder under the public Movies directory, created on first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "ESSC");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Names have second resolution, so two calls within the same second yield the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mediaFile = new File(mediaStorageDir + File.separator + "VID_" + timeStamp + ".mp4");
        return mediaFile;
    }

    /**
     * 取消上传
     */
    @Keep
    public static void upLoadCancle(ValueCallback<Uri> mUploadCallbackBelow, ValueCallback<Uri[]> mUploadCallbackAboveL) {
        // Either callback may be null; each non-null one receives null, and any exception one
        // throws is caught and only logged.
        try {
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }catch (Exception e){
            LogUtils.e("uploadError",e.toString());
        }
    }

    /**
     * 上传图片
     */
    @Keep
    public static void upLoadPic(final Context context, final Activity mActivity, final ValueCallback<Uri> mUploadCallbackBelow, final ValueCallback<Uri[]> mUploadCallbackAboveL) {
        try {
            // The request is asynchronous: this method returns before the user answers, and the
            // chooser is launched later from onGranted.
            XXPermissions.with(context)
                    .permission(PermissionUtils.getReadMediaImage(context), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Keep
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // The intent is started only when every requested permission was
                            // granted; a partial grant launches nothing here.
                            if (all) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                //过滤图片类型
                                intent.setType("image/*");//指定为图片
                                // The chosen image comes back through the activity's result under
                                // UPLOADPICCODE, not through the callbacks passed in.
                                mActivity.startActivityForResult(intent, UPLOADPICCODE);
                            }
                        }

                        @Keep
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // After the default denial handling, both callbacks are cleared so the
                            // WebView is not left waiting, then a tips dialog is shown on the
                            // activity's fragment manager.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                            PermissionUtils.showPermissionTipsDialog(mActivity.getFragmentManager());
                        }
                    });

        } catch (Exception e) {
            LogUtils.e("uploadError",e.toString());
            // Any failure while building or sending the permission request also ends the chooser
            // request.
            upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        }
    }

    /**
     * 拍照
     */
    @Keep
    public static void upLoadTakePhoto(final Context context, final Activity mActivity, final ValueCallback<Uri> mUploadCallbackBelow, final ValueCallback<Uri[]> mUploadCallbackAboveL) {
        try {
            // Camera access is asked for on top of the picture permissions used by upLoadPic.
            XXPermissions.with(context)
                    .permission(Manifest.permission.CAMERA,PermissionUtils.getReadMediaImage(context),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Keep
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                // The public Pictures directory is created if missing before a
                                // file inside it is named.
                                File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Millisecond time in the name keeps back-to-back captures from
                                // sharing a path.
                                File file1 = new File(file + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                                LogUtils.e("upload", file1.getAbsolutePath());
                                // The Uri is saved in the static field before the camera starts,
                                // since the capture intent writes the full image there instead of
                                // returning it.
                                takePhotoUri = UriUtils.getFileUri(context, file1);
                                LogUtils.e("upload", takePhotoUri.toString() + "---");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                                // Uses the same request code as the gallery picker.
                                mActivity.startActivityForResult(intent, UPLOADPICCODE);
                            }
                        }

                        @Keep
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // Denial handling matches upLoadPic: clear both callbacks, then show
                            // the tips dialog.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                            PermissionUtils.showPermissionTipsDialog(mActivity.getFragmentManager());
                        }
                    });
        } catch (Exception e) {
            // Unlike the other methods, this failure path clears the callbacks without logging the
            // exception.
            upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        }
    }

    /**
     * 录视频
     */
    @Keep
    public static void upLoadVideo(final Context context, final Activity mActivity, final ValueCallback<Uri> mUploadCallbackBelow, final ValueCallback<Uri[]> mUploadCallbackAboveL) {
        try {
            // Video needs camera, storage, video-read and audio permissions, all four of which
            // must be granted before recording starts.
            XXPermissions.with(context)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.getReadMediaVideo(context), Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Keep
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // A quality value of 1 asks the capture activity for high quality
                                // video.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                                // The target file comes from createMediaFile; unlike the photo
                                // path, its Uri is not kept in a field here.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getFileUri(context, createMediaFile()));
                                // The result returns under UPLOADVIDEO, which differs from the
                                // picture code so video results can be told apart.
                                mActivity.startActivityForResult(intent, UPLOADVIDEO);
                            }
                        }

                        @Keep
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // Same denial handling as the two picture methods.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                            PermissionUtils.showPermissionTipsDialog(mActivity.getFragmentManager());
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("uploadError",e.toString());
            // The exception path inlines the cancel logic, completing each non-null callback with
            // null after logging the error.
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }
}
