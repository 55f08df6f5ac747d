/*
 * Static Android helpers for a news app, with no instance state and no shared fields beyond
 * constants. They turn content Uris into file paths, run a login-gated video picking flow, save
 * images into app storage and register them with MediaStore, pick error pages for a LoadingView
 * from state codes, and format counts and file sizes. In the video flow, startVideoSelect either
 * opens login with REQUEST_CODE_LOGIN or launches the picker. The caller then feeds each activity
 * result back through handleVideoResult, which restarts selection after login or opens the trim
 * preview for a media-picker result. Otherwise it returns the chosen path. Image saving checks
 * permission, writes a file under getStorageDir(context, "pictures"), then calls notifyMediaStore,
 * which takes a different route before and from Android Q.
 */
package com.pribevan.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daily.router.Router;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.google.zxing.Result;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.commone.i.IAnimationView;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.FileOpenUtilsKt;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.scanner.utils.QrBarToolUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.i.XSBCloneable;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;
import com.zjrb.core.common.glide.GlideApp;
import com.zjrb.xsb.imagepicker.MimeType;
import com.zjrb.xsb.imagepicker.entity.Album;
import com.zjrb.xsb.imagepicker.entity.Item;
import com.zjrb.xsb.imagepicker.entity.SelectionSpec;
import com.zjrb.xsb.imagepicker.ui.AlbumPreviewFromUriActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and one nested listener interface, so it is never instantiated or used
 * as an object.
 */
public class Utils {

    /**
     * These state codes are the ones updateLoadingView compares against to choose the error image,
     * message, button text and whether reloading is offered.
     */
    public static final int STATE_NOT_FOUND = 404;
    public static final int STATE_CHANNEL_CLOSED = 506;
    public static final int STATE_LOCATE_FAILED = 600;
    public static final int STATE_INVALID_URL = 804;
    public static final int STATE_LIVE_ENDED = 904;
    public static final int STATE_COLLECTION_EMPTY = 1004;
    /**
     * Shown by updateLoadingView for STATE_CHANNEL_CLOSED, replacing any caller text.
     */
    public static final String CHANNEL_NOT_OPEN_TEXT = "该频道暂未开通，敬请期待";
    public static final String PNG_BASE64_PREFIX = "data:image/png;base64,";
    public static final int STATE_CODE_100901 = 100901;
    public static final int STATE_CODE_10090 = 10090;

    /**
     * REQUEST_CODE_STORAGE is passed with every storage permission request here.
     * REQUEST_CODE_MEDIA_PICK is the result code handleVideoResult treats as a picked local video.
     * REQUEST_CODE_LOGIN is both sent with the login jump and checked on return to restart
     * selection.
     */
    public static final int REQUEST_CODE_STORAGE = 700;
    public static final int REQUEST_CODE_MEDIA_PICK = 701;
    public static final int REQUEST_CODE_LOGIN = 6001;

    /**
     * Used both to launch the media picker and to launch the trim preview, so the caller receives
     * both results under the same code.
     */
    public static final int REQUEST_CODE_VIDEO_PICK = 5001;

    /**
     * A length in seconds. It is used when no "video_length_limit" preference is stored, and
     * whenever a given limit is zero or negative.
     */
    public static final int DEFAULT_VIDEO_LENGTH_LIMIT = 60;
    public static final int STATE_CODE_800 = 800;
    public static final int STATE_CODE_1001 = 1001;
    public static final int STATE_CODE_1002 = 1002;
    public static final int STATE_EMPTY_SUBORDINATE = 507;
    public static final int STATE_NO_DATA = 508;

    /**
     * Resolves a Uri to a file path for three cases. For document Uris, a media-provider id such
     * as "image:42" is split at the colon and the "42" is looked up as _id in the external images
     * table. A downloads id is parsed as a long and appended to the public downloads Uri. Plain
     * content Uris query their _data column, and file Uris give their path directly. Any other
     * scheme, or an unknown document authority, returns null. A non-numeric downloads id throws
     * NumberFormatException, which resolveUriPath catches.
     */
    @SuppressLint("NewApi")
    private static String getPathApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                String type = documentId.split(":")[1];
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] contentUris = {type};

                filePath = queryDataColumn(context, contentUri, "_id=?", contentUris);
            } else if (isDownloadsDocument(uri)) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = queryDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri
                .getScheme())) {
            filePath = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Asks only for the "_data" column and reads it from the first row. A query that throws
     * returns null at once. A null or empty cursor, or a failure while reading, leaves the result
     * null. The cursor is closed whenever it was obtained.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection,
                                          String[] selectionArgs) {
        Cursor cursor = null;
        String filePath = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        } catch (Exception ignored) {
            return null;
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception ignored) {
        }
        if (cursor != null)
            cursor.close();
        return filePath;
    }

    /**
     * Before KitKat there are no document Uris, so the Uri is queried for its _data column
     * directly.
     */
    private static String getPathPreApi19(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * Passes tryOriginalPath as true, so a Uri without a scheme comes back as its whole string,
     * query included.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return resolveUriPath(context, uri, true);
    }

    /**
     * The do/while(false) acts as a block that can be left with break, so each early case falls
     * through to the single return. A null Uri gives null. For a Uri with no scheme, such as
     * "sdcard/a.mp4?x=1", toString keeps "?x=1" while getPath gives "sdcard/a.mp4". Any exception
     * thrown while querying the providers is turned into a null result.
     */
    public static String resolveUriPath(Context context, Uri uri, boolean tryOriginalPath) {
        String filePath = null;
        do {
            if (uri == null) {
                break;
            }

            if (TextUtils.isEmpty(uri.getScheme())) {
                if (tryOriginalPath) {
                    filePath = uri.toString();
                } else {
                    filePath = uri.getPath();
                }
                break;
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    filePath = Utils.getPathApi19(context, uri);
                }else {
                    filePath = Utils.getPathPreApi19(context, uri);
                }
            }catch (Exception e){
                filePath = null;
            }
        } while (false);
        return filePath;
    }

    /**
     * 解析为JSON对象，失败时返回原字符串
     */
    public static Object parseJsonOrString(String json) {
        // Starts as the input itself, so if fastjson cannot parse the text as a JSON object, for
        // example "abc", the caller gets the unchanged String instead of a JSONObject.
        Object result = json;
        try {
            result = JSON.parseObject(json);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Delegates to the ZXing-based helper; showImageOptionsDialog treats a null result, or one
     * with empty text, as "no code found".
     */
    public static Result decodeQrCode(Bitmap bitmap) {
        return QrBarToolUtils.decode(bitmap);
    }

    public static long getVideoSize(String videoPath) {
        return NewsCommonUtils.getVideoSizeBytes(videoPath);
    }

    public static String formatDateYMD(long millis) {
        return NewsCommonUtils.displayTimeByMS_YMD(millis);
    }

    /**
     * 统计id不为空的新闻个数
     */
    public static int countNewsWithId(List<NewsBean> list) {
        // A null list gives 0. Null beans and beans with an empty id are not counted.
        int count = 0;
        if (!isEmptyCollection(list)) {
            for (NewsBean bean : list) {
                if (bean != null && !TextUtils.isEmpty(bean.id)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 媒体选择 默认视频
     */
    public static void startVideoSelectDefault(Activity activity, Fragment fragment) {
        // The stored limit is read from SPUtil under "video_length_limit", falling back to 60
        // seconds; a stored value of 0 or less is later replaced by 60 again inside
        // startVideoSelect.
        int limit = SPUtil.get().getInt("video_length_limit", DEFAULT_VIDEO_LENGTH_LIMIT);
        startVideoSelect(limit, activity, fragment);

    }

    public static String handleVideoResultDefault(Intent data, int requestCode, Activity activity, Fragment fragment) {
        // Uses the same stored limit as startVideoSelectDefault, so a restart after login or a
        // trim preview keeps the same maximum length.
        return handleVideoResult(SPUtil.get().getInt("video_length_limit", DEFAULT_VIDEO_LENGTH_LIMIT), data, requestCode, activity, fragment);
    }

    /**
     * maxDuration  秒
     */
    public static String handleVideoResult(int maxDuration, Intent data, int requestCode, Activity activity, Fragment fragment) {
        // Expects a non-null data Intent, because data.getData() is read as soon as the code is
        // not REQUEST_CODE_LOGIN. It returns a path only in the final branch; the login and trim
        // branches return null because they start another screen. The activity must be null or a
        // FragmentActivity because of the cast; when it is null, the fragment's activity is used.
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        // Coming back from the login screen, the picker is reopened only if login succeeded;
        // either way no path is produced yet.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (isLogin) {
                Utils.startVideoSelect(maxDuration, activity, fragment);
            }
            return null;
        }

        String path = null;

        Uri uri = data.getData();
        FragmentActivity mActivity = (FragmentActivity) activity;
        if (mActivity == null) {
            mActivity = fragment.getActivity();
        }

        boolean is7Video = false;
        Album album = null;
        Item item = null;

        // For a picked local video, the provider row is read into an Item, and the file's parent
        // directory becomes the path of a one-item Album that the preview screen receives.
        if (requestCode == Utils.REQUEST_CODE_MEDIA_PICK && uri != null) {//代表本地视频 媒体选择器获取的视频
            Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                item = Item.fromCursor(cursor);
                cursor.close();
            }
            is7Video = true;
            path = Utils.getPathFromUri(mActivity, uri);
            String data_parent = new File(path).getParentFile().getPath();
            album = new Album(String.valueOf(0), data_parent, "", 1);
        }

        // Configures the object from SelectionSpec.getInstance() before starting the preview,
        // which the preview reads. The settings are: video only, no capture, four columns, one
        // countable selection, and 1 second up to maxDuration seconds, with 60 used when
        // maxDuration is 0 or less.
        if (is7Video && item != null) {//跳转裁剪视频页
            SelectionSpec selectionSpec = SelectionSpec.getInstance();
            selectionSpec.mimeTypeSet = MimeType.ofVideo();
            selectionSpec.mediaTypeExclusive = false;
            selectionSpec.capture = false;
            selectionSpec.spanCount = 4;
            selectionSpec.countable = true;
            selectionSpec.maxSelectable = 1;
            selectionSpec.minVideoTime = 1;
            selectionSpec.maxVideoTime = maxDuration <= 0 ? DEFAULT_VIDEO_LENGTH_LIMIT : maxDuration;

            // The preview's result comes back with REQUEST_CODE_VIDEO_PICK, so the caller runs
            // this method again and reaches the path-list branch below. The fragment is preferred
            // so that its own onActivityResult receives it.
            Intent intent = new Intent(mActivity, AlbumPreviewFromUriActivity.class);
            intent.putExtra("extra_album", album);
            intent.putExtra("extra_item", item);
            intent.putExtra("extra_result_original_enable", false);
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_VIDEO_PICK);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE_VIDEO_PICK);
            }

            return null;

        }

        // Prefers the first entry of the picker's "extra_result_selection_path" list and falls
        // back to resolving the data Uri. If both yield nothing, a toast is shown and null or an
        // empty string is returned.
        List<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
        if (Utils.isEmptyCollection(pathList)) {
            if (uri != null) {
                path = Utils.getPathFromUri(mActivity, uri);
            }
        } else {
            path = pathList.get(0);
        }
        if (TextUtils.isEmpty(path)) {

            ToastUtils.show(activity == null ? fragment.getActivity() : activity, "没有解析到视频地址");
        }
        return path;
    }

    /**
     * Not logged in: opens login with REQUEST_CODE_LOGIN from the fragment when given, else from
     * the activity, so the result reaches whoever will call handleVideoResult. Logged in: requests
     * one editable video between 1 second and the limit. For example, limitSeconds 0 sends
     * maxDuration "60".
     */
    public static void startVideoSelect(int limitSeconds, Activity context, Fragment fragment) {
        if (!XSBCoreApplication.getInstance().isLogin()) {
            if (fragment != null) {
                JumpUtils.activityJump(fragment, com.pribevan.xsb_news.R.string.loginregister_login_path, Utils.REQUEST_CODE_LOGIN);
            } else {
                JumpUtils.activityJump(context, com.pribevan.xsb_news.R.string.loginregister_login_path, Utils.REQUEST_CODE_LOGIN);
            }
            return;
        }
        Zjrb_cp_select_media zjrb_cp_select_media = new Zjrb_cp_select_media();
        zjrb_cp_select_media.count = "1";
        zjrb_cp_select_media.type = "video";//video audio
        zjrb_cp_select_media.isedit = "1";
        zjrb_cp_select_media.minDuration = "1";
        zjrb_cp_select_media.maxDuration = String.valueOf(limitSeconds <= 0 ? DEFAULT_VIDEO_LENGTH_LIMIT : limitSeconds);
        startMediaPicker(zjrb_cp_select_media, context, fragment, REQUEST_CODE_VIDEO_PICK);
    }

    /**
     * Translates the string fields of the request into Bundle extras for the image picker route. A
     * null or empty request does nothing. count must hold an integer string, because it is passed
     * straight to Integer.parseInt. minDuration and maxDuration are optional: -1 marks them as
     * absent and they are left out of the bundle. The fragment is used to jump only when context
     * is null.
     */
    public static void startMediaPicker(Zjrb_cp_select_media zjrb_cp_select_media, Context context, Fragment fragment, int requestCode) {
        if (zjrb_cp_select_media == null || zjrb_cp_select_media.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();

        // Only "image" and "video" restrict the picker to one media type. "audio" still gets its
        // own ChooseType, and any other type keeps ChooseType 0 with MediaTypeExclusive true.
        boolean showSingleMediaType = (TextUtils.equals("image", zjrb_cp_select_media.type) || TextUtils.equals("video", zjrb_cp_select_media.type));
        bundle.putBoolean("ShowSingleMediaType", showSingleMediaType);

        int chooseType = 0;
        boolean mediaTypeExclusive = true;
        if (TextUtils.equals("image", zjrb_cp_select_media.type)) {
            chooseType = 1;
            mediaTypeExclusive = false;
        }
        if (TextUtils.equals("video", zjrb_cp_select_media.type)) {
            chooseType = 2;
            mediaTypeExclusive = false;
        }
        if (TextUtils.equals("audio", zjrb_cp_select_media.type)) {
            chooseType = 3;
            mediaTypeExclusive = false;
        }

        int minVideoTime = -1;
        int maxVideoTime = -1;
        if (!TextUtils.isEmpty(zjrb_cp_select_media.minDuration)) {
            minVideoTime = Integer.parseInt(zjrb_cp_select_media.minDuration);
        }

        if (!TextUtils.isEmpty(zjrb_cp_select_media.maxDuration)) {
            maxVideoTime = Integer.parseInt(zjrb_cp_select_media.maxDuration);
        }

        bundle.putInt("ChooseType", chooseType);
        bundle.putBoolean("MediaTypeExclusive", mediaTypeExclusive);
        bundle.putBoolean("Countable", true);
        //拍摄功能
        bundle.putBoolean("Capture", false);
        bundle.putInt("MaxSelectable", Integer.parseInt(zjrb_cp_select_media.count));
        //4列
        bundle.putInt("SpanCount", 4);
        bundle.putBoolean("JsStyle", zjrb_cp_select_media.jsStyle);
        //图片 视频 条件筛选

        if (minVideoTime != -1) {
            bundle.putInt("MinVideoTime", minVideoTime);
        }
        if (maxVideoTime != -1) {
            bundle.putInt("MaxVideoTime", maxVideoTime);
        }

        //文件大小限制
        if (!TextUtils.isEmpty(zjrb_cp_select_media.size)) {
            // The size is divided by 1024 and rounded up, then used for both images and videos.
            // For example, 2048 gives 2, 2049 gives 3 and 500 gives 1. A value of zero or less
            // sets no limit.
            int maxSize = Integer.parseInt(zjrb_cp_select_media.size);
            if (maxSize > 0) {
                if (maxSize % 1024 == 0) {
                    maxSize = maxSize / 1024;
                } else {
                    maxSize = maxSize / 1024 + 1;
                }
                bundle.putInt("MaxImageSize", maxSize);
                bundle.putInt("MaxVideoSize", maxSize);
            }
        }
        if (context == null) {
            JumpUtils.activityJump(fragment, com.pribevan.xsb_news.R.string.imagepicker_path_main, bundle, requestCode);
        } else {
            JumpUtils.activityJump(context, com.pribevan.xsb_news.R.string.imagepicker_path_main, bundle, requestCode);
        }
    }


    /**
     * 格式化数字，并去掉结果中的".0"
     *
     * @param number
     * @return
     */
    public static String formatNumber(long number) {
        // Every ".0" in the formatted text is removed, for example "3.0" becomes "3". An empty or
        // null result is returned unchanged.
        String res = NewsCommonUtils.parserLongNum(number);
        if (!TextUtils.isEmpty(res) && res.contains(".0")) {
            res = res.replace(".0", "");
        }
        return res;
    }


    /**
     * Registers a saved image with three independent steps: a MediaStore row holding the absolute
     * path as DATA with type image/jpeg, a MediaScannerConnection scan, and an
     * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast. The first two each catch their own exceptions, so
     * a failure there does not stop the later steps. The broadcast is not wrapped.
     */
    public static void notifyImagesLegacy(Context context, File imageFile, String fileName) {
        //保存图片后通知更新数据库
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        try {
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtils.log("--------notifyImagesLow--------->" + path + "-->" + uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
    }

    /**
     * A null file is ignored, and below Android Q the legacy path is used. On Q and later, a new
     * image entry is inserted under DCIM with the given display name, and the file's bytes are
     * copied into it. The gallery copy is therefore separate from the file in app storage, which
     * stays in place. If insert returns null, nothing is copied. An IOException while copying is
     * only printed, while any other exception falls back to notifyImagesLegacy.
     */
    public static void notifyMediaStore(Context context, File imageFile, String fileName) {
        if (imageFile == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            notifyImagesLegacy(context, imageFile, fileName);
            return;
        }
        try {
            //1.创建值参数ContentValues
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            //2.获取ContentResolver对象
            ContentResolver resolver = context.getContentResolver();

            //3.指向插入外部(external)-图片(Images),返回值是1个URI
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                //4、插入1个OutputStream流
                OutputStream outputStream = null;
                try {
                    outputStream = resolver.openOutputStream(uri);
                    //5、读取内容
                    Path path = Paths.get(imageFile.getAbsolutePath());
                    LogUtils.log("-----------notifyImages-------->" + path);
                    // Files.copy needs API 26, which this branch always has because it runs only
                    // on Q and later.
                    Files.copy(path, outputStream);
                    //6、完成关闭收尾
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyImagesLegacy(context, imageFile, fileName);
        }
    }

    /**
     * A null collection counts as empty, just as sizeOf reports 0 for it and sizeAtLeast reports
     * false.
     */
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static int sizeOf(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * True from 20 elements up; isMediumCollection uses 5. Both return false for null.
     */
    public static boolean isLargeCollection(Collection collection) {
        return Utils.sizeAtLeast(collection, 20);
    }

    public static boolean isMediumCollection(Collection collection) {
        return Utils.sizeAtLeast(collection, 5);
    }

    public static boolean sizeAtLeast(Collection collection, int target) {
        return collection != null && collection.size() >= target;
    }

    /**
     * RecyclerView 定位
     */
    public static void scrollToPosition(RecyclerView.LayoutManager layoutManager, int position) {
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are scrolled,
        // with offset 0 so the item's top lines up with the list's top edge. Other layout managers
        // are left untouched.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    public static void setFixedSize(RecyclerView recycleView) {
        recycleView.setHasFixedSize(true);
    }

    /**
     * Goes through Float.toString so the BigDecimal holds the short decimal form and not the
     * float's binary expansion. The quotient keeps three decimals rounded toward negative
     * infinity, for example 1535/1024 = 1.49902 becomes 1.499. A zero divisor throws
     * ArithmeticException.
     */
    public static float divideFloat(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(Float.toString(value1));
        BigDecimal b2 = new BigDecimal(Float.toString(value2));
        return b1.divide(b2, 3, BigDecimal.ROUND_FLOOR).floatValue();
    }


    /**
     * A path that names an existing file is returned as is, even if it contains '?'. Otherwise
     * everything from the first '?' on is dropped, so "/a/b.jpg?w=1" becomes "/a/b.jpg". A null
     * path throws from the File constructor.
     */
    public static String stripQuery(String path) {
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        String newPath = path;
        if (path.contains("?")) {
            newPath = path.split("\\?")[0];
        }
        return newPath;
    }

    /**
     * 文件不需要保留时删除
     */
    public static void deleteFileUnlessKept(boolean keep, String path) {
        // Nothing is deleted when keep is true, the path is empty, or the file is missing; the
        // boolean result of delete is not checked.
        if (!TextUtils.isEmpty(path) && !keep) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Copies the whole source through channels; FileOutputStream truncates an existing target
     * first. The finally block closes whichever channels were opened, so if opening the target
     * fails, the source is still closed before the IOException propagates.
     */
    public static void copyFile(File source, File target) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(target).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * With an Activity context, the camera and read-storage permissions are checked first. If they
     * are not granted, null is returned and the permission result comes back under permissionCode.
     * With any other context, no check runs and nothing is launched, but a Uri is still returned.
     * The caller must keep the returned Uri, because the camera writes to that file and the result
     * Intent does not carry it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri takePhotoOrPick(Context context, int requestCode, int permissionCode) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            if (!requestPermissionsForActivity(activity, XSBCoreApplication.getInstance().getString(com.pribevan.xsb_news.R.string.permissions_camera_explain), permissionCode, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")) {
                return null;
            }
        }
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // "hh" is the 12-hour clock, so two shots twelve hours apart within the same date map to
        // the same name.
        String time = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
        Uri imageFilePath = Uri.fromFile(new File(filePath + "IMG_" + time + ".jpg"));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*;video/*");

        // The chooser offers the gallery pick, with the capture Intent added as an initial choice,
        // so one screen offers both camera and gallery.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "选择图片");
        //将拍照 加入到 Chooser  后启动
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        if (activity != null) {
            activity.startActivityForResult(chooserIntent, requestCode);
        }
        return imageFilePath;
    }

    //recyclerView向上滚动的distance
    public static int getScrollOffset(RecyclerView recyclerView) {
        // Assumes a LinearLayoutManager, a visible first child, and equal item heights, since
        // every item above is taken to be as tall as the first visible one. For example, position
        // 3, height 200 and top -50 give 3*200 + 50 = 650 pixels.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);

        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    public static String joinTabIds(List<NewsTab> newsTabList) {
        // Builds a comma-separated list of ids. For [a,b,c], "a" is followed by ",", the middle
        // loop adds "b,", and the last step adds "c", giving "a,b,c". A single tab gives "a" with
        // no comma. A null or empty list gives null.
        int CountOfTodayData = Utils.sizeOf(newsTabList);
        if (CountOfTodayData > 0) {
            StringBuilder tabIds = new StringBuilder(newsTabList.get(0).id);
            //可能只有一个tab_id 这时不需要加","
            if (CountOfTodayData > 1) {
                tabIds.append(",");
            }
            //拼中间的tab_ids
            for (int j = 1; j < CountOfTodayData - 1; j++) {
                tabIds.append(newsTabList.get(j).id).append(",");
            }
            //拼最后一个tab_ids
            if (CountOfTodayData > 1) {
                tabIds.append(newsTabList.get(CountOfTodayData - 1).id);
            }
            return tabIds.toString();
        }

        return null;
    }


    public static <V> WeakReference<V> weakRef(V target) {
        return new WeakReference<>(target);
    }

    public static void hideSoftInput(Activity context) {
        // The keyboard is hidden only when a view currently has focus, because its window token is
        // needed.
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focusView = context.getCurrentFocus();
        if (systemService != null && focusView != null) {
            systemService.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 从asset读取资源文件
     */
    public static String readAssetText(Context context, String fileName) {
        // Returns null when the asset cannot be opened or is empty.
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readStream(InputStream is) {
        String retstr = null;
        try {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream has no token and yields null.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            retstr = s.hasNext() ? s.next() : null;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retstr;
    }

    public static String getDefaultStorageDir(Context context) {
        return getStorageDir(context, null);
    }

    /**
     * 外部存储可用时返回应用外部文件目录下的子目录，否则返回内部文件目录
     */
    public static String getStorageDir(Context context, String dirName) {
        // Uses the app's external files directory when storage is mounted. An empty name maps to
        // the package name, so getDefaultStorageDir gives <external files>/<package>, and
        // "pictures" gives <external files>/pictures. If the directory cannot be created, or
        // external storage is not mounted, the internal files directory is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir = context.getExternalFilesDir(null);
            String name = TextUtils.isEmpty(dirName) ? context.getPackageName() : dirName;
            File dir = new File(externalFilesDir, name);
            boolean ready = dir.exists() || dir.mkdirs();
            return ready ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }


    public static <T extends XSBCloneable> List<T> cloneList(List<T> original) {
        // Null input gives null. Otherwise a new list is built from each element's clone(), and
        // elements whose clone() returns null are dropped, so the result can be shorter. A null
        // element throws NullPointerException. The cast at the end is unchecked and relies on
        // clone() returning the same type T.
        if (original == null) {
            return null;
        } else {
            List<XSBCloneable> clone = new ArrayList<>();
            for (T object : original) {
                XSBCloneable cloned = (XSBCloneable) object.clone();
                if (cloned != null) {
                    clone.add(cloned);
                }
            }
            return (List<T>) clone;
        }
    }

    /**
     * 复杂单个view：标题栏，图集封面，视频封面，评论封面
     */
    public static void showLoadingState(LoadingView loadingView, int STATE_CODE) {
        // Passes null text, so the message comes from the state branch, or whatever LoadingView
        // shows for null in branches that set no text.
        showLoadingStateWithText(loadingView, null, STATE_CODE);
    }

    /**
     * 复杂单个view：标题栏，图集封面，视频封面，评论封面
     */
    public static void showLoadingStateWithText(LoadingView loadingView, String text, int STATE_CODE) {
        // showLogo is true here, so the state's image is shown along with the text.
        updateLoadingView(loadingView, text, STATE_CODE, true);
    }

    /**
     * Does nothing for a null view. Network loss is checked first and overrides any state code.
     * Otherwise the branch chain sets the image, the text, the button text and needReload. Codes
     * not listed fall to the generic network-error text. When showLogo is false, image id 0 is
     * passed instead of the chosen one.
     */
    public static void updateLoadingView(LoadingView loadingView, String text, int STATE_CODE, boolean showLogo) {
        if (loadingView == null) {
            return;
        }
        loadingView.setBackgroundColor(loadingView.getResources().getColor(com.pribevan.xsb_news.R.color.color_normal_bg));

        // Kept only by branches that set no button text: STATE_LOCATE_FAILED, 50010 and 50011.
        String buttonText = "点我切换定位";

        int resId = 0;
        boolean needReload = true;
        if (!NetUtils.isNetworkConnected(loadingView.getContext())) {
            text = "网络连不上，请检查网络设置";
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_network;
            buttonText = "重新加载";
        } else if (STATE_CODE == STATE_NOT_FOUND || STATE_CODE == STATE_LIVE_ENDED) {
            //糟糕页面被外星人劫走了
            text = (STATE_CODE == STATE_LIVE_ENDED) ? "直播已下架，看看别的吧" : "糟糕！页面被外星人劫走了";
            buttonText = "重新加载";
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_404;
            if (STATE_CODE == STATE_LIVE_ENDED) {
                needReload = false;
            }
        } else if (STATE_CODE == STATE_NO_DATA) {
            text = "没有发现数据~";
            buttonText = "点击重试";
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_not_opening;
        } else if (STATE_CODE == STATE_EMPTY_SUBORDINATE) {
            buttonText = "点我选择";
            text = loadingView.getContext().getResources().getString(com.pribevan.xsb_news.R.string.empty_Subordinate_Text);
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_not_opening;
        } else if (STATE_CODE == 10086) {
            text = XSBCoreApplication.getInstance().getString(com.pribevan.xsb_core_net.R.string.xsb_core_net_toCrowded);
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_load;
            buttonText = "重新加载";
        } else if (STATE_CODE == STATE_COLLECTION_EMPTY) {
            // COLLECTION_EMPTY, -1, -2, 50010 and 50011 leave text as given by the caller, so
            // those pages show the caller's message or none.
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_collection;
            needReload = false;
            buttonText = "重新加载";
        } else if (STATE_CODE == -1) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_not_opening;
            needReload = false;
            buttonText = "重新加载";
        } else if (STATE_CODE == STATE_CHANNEL_CLOSED) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_not_opening;
            text = CHANNEL_NOT_OPEN_TEXT;
            needReload = false;
            buttonText = "重新加载";
        } else if (STATE_CODE == -2) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_comment;
            needReload = false;
            buttonText = "重新加载";
        } else if (STATE_CODE == STATE_LOCATE_FAILED) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_load;
            text = "定位失败";
        } else if (STATE_CODE == 50010) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_load;
        } else if (STATE_CODE == 50011) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_not_opening;
        } else if (STATE_CODE == STATE_INVALID_URL) {
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_404;
            text = "地址无效";
            needReload = false;
            buttonText = "重新加载";
        } else {
            text = "网络突然不通畅了，再试一下吧";
            resId = com.pribevan.xsb_news.R.mipmap.defaultpage_load;
            buttonText = "重新加载";
        }

        // The view is made visible before its content is set, so a hidden loading view appears
        // with the error state.
        setVisibilityIfChanged(loadingView, View.VISIBLE);
        loadingView.setReloadText(buttonText);
        loadingView.stopLoadingError(showLogo ? resId : 0, text, needReload);
    }

    public static String formatCount(long data, boolean hasUp) {
        // Values below 10000, including negatives, are returned as plain digits. Larger ones go
        // through formatNumber and get a "+" suffix when hasUp is true.
        String text = "";
        if (data < 10000) {
            return data + "";
        } else {
            text = formatNumber(data) + (hasUp ? "+" : "");
        }

        return text;
    }

    public static boolean isImageExtension(String fileName) {
        // The extension after the last dot is upper-cased, so "a.tar.PNG" matches. A name with no
        // dot returns false, and a null name throws.
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return false;
        }
        String suffix = fileName.substring(index + 1).toUpperCase();
        return "JPG".equals(suffix) || "JPEG".equals(suffix) || "GIF".equals(suffix) || "PNG".equals(suffix) || "BMP".equals(suffix) || "WBMP".equals(suffix) || "WEBP".equals(suffix);
    }

    /**
     * Anything under 1024 bytes, including 0, is shown as "1KB". For larger sizes, divideFloat
     * floors to three decimals, "%.2f" rounds to two, ".00" is removed, and otherwise one trailing
     * zero before the unit is removed. For example, 1536 gives "1.50KB" and then "1.5KB", while
     * 2048 gives "2.00KB" and then "2KB". Formatting uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long length) {
        String size = "";
        if (length < 1024) {
            size = "1KB";
        } else if (length < 1024 * 1024) {
            float temp = divideFloat(length, 1024);
            size = String.format("%.2fKB", temp);
        } else if (length < 1024 * 1024 * 1024) {
            float temp = divideFloat(length, 1024 * 1024);
            size = String.format("%.2fMB", temp);
        } else {
            float temp = divideFloat(length, 1024 * 1024 * 1024);
            size = String.format("%.2fGB", temp);
        }
        if (size.contains(".00")) {
            size = size.replace(".00", "");
        }
        if (size.contains(".") && size.endsWith("0KB")) {
            size = size.replace("0KB", "KB");
        } else if (size.contains(".") && size.endsWith("0MB")) {
            size = size.replace("0MB", "MB");
        } else if (size.contains(".") && size.endsWith("0GB")) {
            size = size.replace("0GB", "GB");
        }
        return size;
    }

    /**
     * Skips setVisibility when the value is already set, and returns the same view, or null, so
     * calls can be chained.
     */
    @Nullable
    public static <T extends View> T setVisibilityIfChanged(@Nullable T view, final int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * Does nothing when the view already has the target visibility. When showing, it becomes
     * visible first so the show animation can be seen. When hiding, the visibility changes only in
     * the animation's end callback, so the view stays visible while it animates out. An animation
     * id of 0 means change immediately.
     */
    @Nullable
    public static <T extends View> T setVisibilityWithAnim(@Nullable final T view, final int visibility
            , int showAnimal, int hideAnimal) {
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                view.setVisibility(visibility);//先设置可见,再动画
                if (showAnimal != 0) {
                    AnimUtils.startShowAnimation(view.getContext(), view, showAnimal);
                }
            } else {
                if (hideAnimal != 0) {
                    AnimUtils.startHideAnimation(view.getContext(), view, hideAnimal, new IAnimationView() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(visibility);//先动画,再设置隐藏
                        }
                    });
                } else {
                    view.setVisibility(visibility);
                }
            }
        }
        return view;
    }

    public static void onEvent(SWBuilder builder) {
        // A null builder is ignored, as in reportDuration and reportEvent.
        if (builder != null) {
            SWUtil.onEvent(builder);
        }
    }

    public static SWBuilder buildStatisticsBuilder(String eventId, String eventName, String pageName, String lableName) {
        return SWBuilder.create(eventId, eventName, pageName, lableName);
    }

    /**
     * 统计播放时长等耗费时间的统计事件,
     *
     * @param builder   统计builder
     * @param startTime 开始时间 ms
     */
    public static void reportDuration(SWBuilder builder, long startTime) {
        // The elapsed time is sent in whole seconds, truncated. For example, a start 2500 ms
        // earlier sends "2".
        if (builder != null) {
            long endTime = System.currentTimeMillis();
            builder.addParam("event_duration", String.valueOf((endTime - startTime) / 1000));
            SWUtil.onDurationEvent(builder);
        }
    }

    public static void reportEvent(SWBuilder builder) {
        if (builder != null) {
            SWUtil.report(builder);
        }
    }

    public static boolean isHexColor(String hexColor) {
        // Accepts only "#RGB" or "#RRGGBB" in either case, for example "#fff" and "#A0B1C2". An
        // 8-digit form with alpha returns false.
        return Pattern.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$", hexColor);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Compares against the package names from getInstalledPackages(0). A null list from the
        // manager leaves the name list empty, giving false.
        final PackageManager pm = context.getPackageManager();
        //获取所有已安装程序的包信息
        final List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        final List<String> packageNames = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                packageNames.add(packageInfo.get(i).packageName);
            }
        }
        //判断是否有包名一样的
        return packageNames.contains(packageName);
    }

    public static boolean isImageFileName(String fileNamei) {
        // Matches five lower-cased endings: .jpg, .gif, .jpeg, .bmp and .png. Unlike
        // isImageExtension, webp and wbmp are not included. saveImageFromSource calls it on the
        // text from the last dot onward.
        if (fileNamei.toLowerCase().endsWith(".jpg")) {
            return true;
        }

        if (fileNamei.toLowerCase().endsWith(".gif")) {
            return true;
        }

        if (fileNamei.toLowerCase().endsWith(".jpeg")) {// 判断后缀名是不是图片
            return true;
        }

        if (fileNamei.toLowerCase().endsWith(".bmp")) {// 判断后缀名是不是图片
            return true;
        }

        if (fileNamei.toLowerCase().endsWith(".png")) {// 判断后缀名是不是图片
            return true;
        }
        return false;
    }

    public static String twoDigits(int time) {

        // Pads single digits to two characters, so 7 gives "07", while 12 stays "12".
        if (time <= 9) {
            return "0" + time;

        } else {
            return String.valueOf(time);
        }

    }


    /**
     * Compresses to WEBP at quality 70 and encodes with NO_WRAP, so the Base64 text has no line
     * breaks. A null bitmap gives null. Closing a ByteArrayOutputStream has no effect, so
     * toByteArray still works afterwards and the second close in finally is harmless.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, 70, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Bitmap 缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Scales both axes by the same factor without filtering. With scale 1 the Android
        // framework may return the source bitmap itself instead of a copy.
        if (bitmap == null) return null;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        if (scaleBmp.equals(bitmap)) {
        }
        return scaleBmp;
    }

    /**
     * Drawable转换成Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Draws the drawable at its intrinsic size onto a new bitmap. Drawables that are not
        // opaque get ARGB_8888 so transparency is kept, while opaque ones use RGB_565. A drawable
        // without an intrinsic size reports -1, which makes createBitmap throw
        // IllegalArgumentException.
        int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void extractPaletteColor(Drawable drawable, PaletteAsyncListener listener) {
        // A GIF's first frame or a BitmapDrawable's own bitmap is used directly. Any other
        // drawable is rendered through drawableToBitmap.
        Bitmap b = null;
        if (drawable instanceof GifDrawable) {
            b = ((GifDrawable) drawable).getFirstFrame();
        } else if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        if (b == null) {
            b = drawableToBitmap(drawable);
        }

        if (b == null) {
            return;
        }

        // Palette builds its result asynchronously, so the listener is called later, not before
        // this method returns.
        Palette.from(b).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                int dominantColor = 0;
                if (palette != null) {
                    Palette.Swatch darkVibrantSwatch = palette.getDarkVibrantSwatch();
                    Palette.Swatch lightVibrantSwatch = palette.getLightVibrantSwatch();
                    Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();

                    Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                    Palette.Swatch lightMutedSwatch = palette.getLightMutedSwatch();
                    Palette.Swatch mutedSwatch = palette.getMutedSwatch();

                    // Swatches are tried in a fixed order: dark vibrant, light vibrant, vibrant,
                    // dark muted, light muted, then muted. A swatch colour is opaque and so never
                    // 0, which means dominantColor stays 0 only when no swatch exists. In that
                    // case the grey rgb(89,89,89) is delivered.
                    if (darkVibrantSwatch != null) {
                        dominantColor = darkVibrantSwatch.getRgb();
                    } else if (lightVibrantSwatch != null) {
                        dominantColor = lightVibrantSwatch.getRgb();
                    } else if (vibrantSwatch != null) {
                        dominantColor = vibrantSwatch.getRgb();
                    } else if (darkMutedSwatch != null) {
                        dominantColor = darkMutedSwatch.getRgb();
                    } else if (lightMutedSwatch != null) {
                        dominantColor = lightMutedSwatch.getRgb();
                    } else if (mutedSwatch != null) {
                        dominantColor = mutedSwatch.getRgb();
                    }
                }
                if (listener != null) {
                    listener.onColorReady(dominantColor == 0 ? Color.rgb(89, 89, 89) : dominantColor);
                }
            }
        });
    }

    /**
     * Receives the colour chosen by extractPaletteColor, or the grey fallback.
     */
    public interface PaletteAsyncListener {
        void onColorReady(int dominantColor);
    }

    /**
     * The context must be an Activity because of the cast for the permission request. If
     * permission is not yet granted, false is returned with no listener call. Listener calls are
     * posted to the main looper, so this method can run on a background thread. The file gets a
     * random 32-character hex name ending in .jpg inside the "pictures" storage directory.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, NewsPicSavedListener listener) {
        if (bitmap == null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onSaveImageFailed("保存失败");
                }
            });

            return false;
        }
        String explain = XSBCoreApplication.getInstance().getString(com.pribevan.xsb_news.R.string.permissions_external_explain);
        if (!Utils.requestPermissionsForActivity((Activity) context, explain, Utils.REQUEST_CODE_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        String fileName = UUID.randomUUID().toString().replace("-", "");
        fileName += ".jpg";
        File file = new File(getStorageDir(context, "pictures"), fileName);
        // created stays false if the file already exists, because createNewFile is then skipped;
        // that case is reported as a failure below.
        boolean created = false;
        if (!file.exists()) {
            try {
                created = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onSaveImageFailed("保存失败");
                    }
                });
                return false;
            }
        }

        if (created) {
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                // The bitmap is written as JPEG at quality 100 and flushed before notifyMediaStore
                // copies or registers it, so the gallery sees the complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                Utils.notifyMediaStore(context, file, fileName);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.hasSaved("图片已保存到本地");
                    }
                });
                return true;
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onSaveImageFailed("保存失败");
                    }
                });
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onSaveImageFailed("保存失败");
                }
            });
            return false;
        }
        return true;
    }

    public static boolean saveImage(Context fg, String data, NewsPicSavedListener listener) {
        // Shows toasts and uses the context, which must be an Activity, for the permission
        // request.
        return saveImageWithToast(fg, data, listener, true);
    }

    public static boolean saveImageWithToast(Context fg, String data, NewsPicSavedListener listener, boolean isShowToast) {
        // Passes no fragment, so the permission request and all toasts go through the context.
        return saveImageFromSource(fg, null, data, listener, isShowToast);
    }

    public static boolean saveImageFromSource(Context fg, Fragment ft, String data, NewsPicSavedListener listener, boolean isShowToast) {
        // The fragment, when given, is used for the permission request and the context; otherwise
        // fg must be an Activity. After permission passes, true is returned whether or not the
        // save later succeeds.
        String explain = XSBCoreApplication.getInstance().getString(com.pribevan.xsb_news.R.string.permissions_external_explain);
        boolean results = false;
        if (ft != null) {
            results = Utils.requestPermissionsForFragment(ft, explain, Utils.REQUEST_CODE_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            results = Utils.requestPermissionsForActivity((Activity) fg, explain, Utils.REQUEST_CODE_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!results) {
            return false;
        }
        final Context context = ft == null ? fg : ft.getContext();
            // A non-zero type marks data as a Base64 data URI, and the text after the first comma
            // is decoded. Type 3 is saved as .gif, type 1 as .png, and any other non-zero type as
            // .jpg. This branch writes synchronously on the calling thread. If the file exists
            // already, createNewFile is skipped and nothing is written or reported.
            int imageType = FileOpenUtilsKt.getBase64ImageTye(data);
            if (imageType != 0){//base64
                String head = data.split(",")[1];
                byte[] allBytes = Base64.decode(head, Base64.NO_WRAP);
                String fileE = ".jpg";
                switch (imageType) {
                    case 3:
                        fileE = ".gif";
                        break;
                    case 1:
                        fileE = ".png";
                        break;
                }
                String fileName = UUID.randomUUID().toString().replace("-", "");
                fileName += fileE;
                File file = new File(getStorageDir(context, "pictures"), fileName);

                FileOutputStream outStream = null;
                try {
                    if (!file.exists() && file.createNewFile()) {
                        outStream = new FileOutputStream(file);
                        outStream.write(allBytes);
                        outStream.flush();
                        if (isShowToast) {
                            ToastUtils.show(context, "图片已保存到本地");
                        }
                        Utils.notifyMediaStore(context, file, fileName);
                        if (listener != null) {
                            listener.hasSaved(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isShowToast) {
                        ToastUtils.show(ft == null ? fg : ft.getContext(), "保存失败");
                    }
                    if (listener != null) {
                        listener.onSaveImageFailed(e.getLocalizedMessage());
                    }
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }else {
                // For any other string, Glide fetches the image as a file. The copy then runs on
                // an io thread, and the listener and toasts are called back on the main thread.
                Glide.with(ft == null ? fg : ft.getActivity()).asFile().load(data).into(new SimpleTarget<File>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition){
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                String fileE = ".png";
                                // The extension comes from the text after the last dot when it is
                                // an image ending, for example "a.PNG" gives ".PNG". Otherwise
                                // data is searched for ".jpg", ".gif", ".jpeg" or ".png" in
                                // all-lower or all-upper case, so "a.jpg?x=1" gives ".jpg". With
                                // no match, or no dot at all, ".jpg" is used.
                                int endIndex = data.lastIndexOf(".");
                                if (endIndex >= 0) {
                                    String dataName = data.substring(endIndex, data.length());
                                    if (isImageFileName(dataName)) {
                                        fileE = dataName;
                                    } else if (data.contains(".jpg".toLowerCase())//捕获变体命名,
                                            || data.contains(".jpg".toUpperCase())) {
                                        fileE = ".jpg";
                                    } else if (data.contains(".gif".toLowerCase())
                                            || data.contains(".gif".toUpperCase())) {
                                        fileE = ".gif";
                                    } else if (data.contains(".jpeg".toLowerCase())
                                            || data.contains(".jpeg".toUpperCase())) {
                                        fileE = ".jpeg";
                                    } else if (data.contains(".png".toLowerCase())
                                            || data.contains(".png".toUpperCase())) {
                                        fileE = ".png";
                                    } else {
                                        fileE = ".jpg";
                                    }
                                }else {
                                    fileE = ".jpg";
                                }
                                String fileName = UUID.randomUUID().toString().replace("-", "");
                                fileName += fileE;
                                File saveFile = new File(getStorageDir(context, "pictures"), fileName);
                                FileOutputStream outStream = null;
                                FileInputStream inStream = null;
                                try {
                                    outStream = new FileOutputStream(saveFile);
                                    inStream = new FileInputStream(resource);
                                    byte[] buffer = new byte[1024];
                                    int length = 0;
                                    while ((length = inStream.read(buffer)) != -1) { // 循环从输入流读取 buffer字节
                                        // Write buffer bytes to the output file.
                                        outStream.write(buffer, 0, length);
                                    }
                                    outStream.flush();
                                    Utils.notifyMediaStore(context, saveFile, fileName);
                                    // On success the original data string is emitted, not the new
                                    // file path, so hasSaved receives the source URL.
                                    emitter.onNext(data);
                                } catch (IOException e) {
                                    emitter.onError(e);
                                } finally {
                                    if (outStream != null) {
                                        outStream.close();
                                    }
                                    if (inStream != null) {
                                        inStream.close();
                                    }
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if (listener != null) {
                                            listener.hasSaved(s);
                                        }
                                        if (isShowToast) {
                                            ToastUtils.show(ft == null ? fg : ft.getContext(),  "图片已保存到本地");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                        if (isShowToast) {
                                            ToastUtils.show(ft == null ? fg : ft.getContext(), "保存失败");
                                        }
                                        if (listener != null) {
                                            listener.onSaveImageFailed(throwable.getLocalizedMessage());
                                        }
                                    }
                                });

                    }
                });
            }
        return true;
    }

    public static boolean checkLogin(Context activity, int code) {
        // Returns the current login state at once; when logged out it also opens the login screen,
        // whose result arrives later under code.
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (!isLogin) {
            JumpUtils.activityJump(activity, com.pribevan.xsb_news.R.string.loginregister_login_path, code);
        }
        return isLogin;
    }

    public static boolean checkLoginFragment(Fragment fragment, int code) {
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (!isLogin) {
            JumpUtils.activityJump(fragment, com.pribevan.xsb_news.R.string.loginregister_login_path, code);
        }
        return isLogin;
    }

    public static boolean checkBindPhone(Context activity, int code) {
        // A phone is considered bound when the account's mobile field is non-empty; otherwise the
        // bind-phone screen opens with code.
        String mobile = XSBCoreApplication.getInstance().getAccount().mobile;
        boolean isBind = !TextUtils.isEmpty(mobile);
        if (!isBind) {
            JumpUtils.activityJump(activity, com.pribevan.xsb_news.R.string.loginregister_bind_phone_path, code);
        }
        return isBind;
    }

    public static boolean requestPermissions(Activity activity, Fragment fragment, String explain, int requestCode, String... permissions) {
        // Exactly one of activity and fragment is expected to be non-null, as the two wrappers
        // below pass. A false return means the caller must stop and wait for the permission result
        // under requestCode.
        return PermissionsUtils.checkAndRequest(activity, fragment, explain, requestCode, permissions);
    }

    public static boolean requestPermissionsForActivity(Activity activity, String explain, int requestCode, String... permissions) {
        return requestPermissions(activity, null, explain, requestCode, permissions);
    }

    public static boolean requestPermissionsForFragment(Fragment fragment, String explain, int requestCode, String... permissions) {
        return requestPermissions(null, fragment, explain, requestCode, permissions);
    }

    public static boolean equalsNullSafe(String a, String b) {
        // Two nulls are equal, and one null against a value is unequal; otherwise the contents are
        // compared.
        if (a == null && b == null) {
            return true;
        } else {
            return TextUtils.equals(a, b);
        }
    }

    /**
     * 按比例调整颜色的透明度
     */
    public static int adjustAlpha(int color, float factor) {
        // Only alpha changes, truncated to an int: alpha 255 with factor 0.5 gives 127, and the
        // RGB channels are kept.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (Color.alpha(color) * factor), red, green, blue);
    }

    /**
     * Interpolates each channel linearly from color1 at ratio 0 to color2 at ratio 1, truncating
     * the result. The names a1 and a3 hold red values, and a2 and a4 hold alpha. For example,
     * ratio 0.5 between red 0 and red 255 gives 127.
     */
    public static int blendColors(float ratio, int color1, int color2) {
        int a1 = Color.red(color1);
        int b1 = Color.blue(color1);
        int g1 = Color.green(color1);
        int a2 = Color.alpha(color1);

        int a3 = Color.red(color2);
        int b3 = Color.blue(color2);
        int g3 = Color.green(color2);
        int a4 = Color.alpha(color2);


        float al = (a4 - a2) * ratio + a2;
        float r = (a3 - a1) * ratio + a1;
        float gr = (g3 - g1) * ratio + g1;
        float bl = (b3 - b1) * ratio + b1;

        return Color.argb((int) al, (int) r, (int) gr, (int) bl);
    }

    /**
     * Reads digit 1 of gaze_control: a 2 hides the whole title view, and any other value shows it.
     * Digit 0 shows the right extra view unless it is 0. A resId of 0 or less hides that extra
     * view anyway, since there is no image for it. Without the parameter both digits default to 1,
     * so the title is shown and the extra view appears when resId is positive.
     */
    public static void updateTitleRightExtra(String gaze_control, NewsTitleView mTitleView, int resId) {
        if (mTitleView != null) {
            int gazeTitleRight = Utils.getGazeControlValue(gaze_control, 1);
            View titleView = mTitleView;
            if (gazeTitleRight == 2) {
                setVisibilityIfChanged(titleView, View.GONE);
            } else {
                setVisibilityIfChanged(titleView, View.VISIBLE);
            }
            //0无右侧选项，1有右侧弹层选项
            int hasRightLayer = Utils.getGazeControlValue(gaze_control, 0);
            setVisibilityIfChanged(mTitleView.getTitle_layout_right_extra(), hasRightLayer == 0 ? View.GONE : View.VISIBLE);
            if (resId > 0) {
                mTitleView.getTitle_layout_right_extra().setImageResource(resId);
            } else {
                setVisibilityIfChanged(mTitleView.getTitle_layout_right_extra(), View.GONE);
            }
        }
    }

    public static int getGazeControlValue(String bannerUrl, int index) {
        if (bannerUrl == null) {
            return 1;
        }
        Uri uri = null;
        if (bannerUrl.contains("#")) {
            bannerUrl = bannerUrl.replaceAll("#", "%23");
            uri = Uri.parse(bannerUrl);
        } else {
            uri = Uri.parse(bannerUrl);
        }

        if (!uri.isOpaque()) {
            String gaze_control = uri.getQueryParameter("gaze_control");
            if (TextUtils.isEmpty(gaze_control)) {
                return 1;
            }
            try {
                char[] chars = gaze_control.toCharArray();
                if (index >= chars.length) {
                    return 1;
                }
                return chars[index] - '0';
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }


    /**
     * Only XSBBaseTask results are cached. The write runs on an io thread, keyed by the task's
     * cache key, and the subscription is not kept, so the caller does not wait for the write.
     */
    public static void cacheTaskResult(BaseTask task, RT result) {
        if (!(task instanceof XSBBaseTask)) {
            return;
        }
        Observable.just((XSBBaseTask) task)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<XSBBaseTask>() {
                    @Override
                    public void accept(XSBBaseTask task) throws Exception {
                        com.pribevan.xsb_core_net.Utils.putToCache(task.getCacheKey(), result);
                    }
                });
    }

    /**
     * Runs on the caller's thread and reads a SharedPreferences file named by the cache key, with
     * the value stored under that same key. The JSON is parsed with fastjson into the task's
     * return type. A task of another type, a missing entry, or text that fails to parse gives
     * null.
     */
    public static <T> RT<T> getCachedResult(BaseTask<RT<T>> task) {
        RT<T> rt = null;
        if (!(task instanceof XSBBaseTask)) {
            return null;
        }
        XSBBaseTask xsbBaseTask = (XSBBaseTask) task;
        String cacheKey = xsbBaseTask.getCacheKey();
        Type returnType = task.getReturnType();
        SharedPreferences sp = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
        String cacheJson = sp.getString(cacheKey, null);
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                rt = JSON.parseObject(cacheJson, returnType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rt;
    }

    //视图高度为状态栏高度加上标题栏高度再加3px
    @Nullable
    public static View adjustTitleBgHeight(View titleLayout) {
        // Returns the found background view, or null when the layout or the view is missing. The
        // view must already have LayoutParams, because they are changed in place and reapplied.
        // The float sum of status-bar and title heights is truncated before 3 is added.
        if (titleLayout == null) {
            return null;
        }
        View titleBg = titleLayout.findViewById(com.pribevan.xsb_news.R.id.view_titleBg);
        if (titleBg != null) {
            ViewGroup.LayoutParams bgLp = titleBg.getLayoutParams();
            bgLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float titleHeight = StatusBarUtils.getStatusBarHeight(titleLayout.getContext())
                    + titleLayout.getContext().getResources().getDimension(com.pribevan.xsb_news.R.dimen.xsb_view_title_view_height);
            bgLp.height = (int) titleHeight + 3;
            titleBg.setLayoutParams(bgLp);
        }
        return titleBg;
    }


    public static void updateTitleViews(String bannerUrl, TitleView statusBarAndTitleViewLayout, ViewGroup mRootContent) {
        // When digit 1 of gaze_control is 2, the status bar, line, content and title background
        // are all hidden; any other value shows all four. With a null TitleView nothing changes.
        int gaze_control = Utils.getGazeControlValue(bannerUrl, 1);
        if (statusBarAndTitleViewLayout != null) {
            if (gaze_control == 2) {
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_statusBar(), View.GONE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_line(), View.GONE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getRl_content(), View.GONE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_titleBg(false), View.GONE);
            } else {
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_statusBar(), View.VISIBLE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_line(), View.VISIBLE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getRl_content(), View.VISIBLE);
                setVisibilityIfChanged(statusBarAndTitleViewLayout.getView_titleBg(false), View.VISIBLE);

            }
        }

    }

    /**
     * Parses like getGazeControlValue but reads "gaze_statusBar", and every fallback returns 0
     * instead of 1.
     */
    public static int getGazeStatusBarValue(String bannerUrl, int index) {
        if (bannerUrl == null) {
            return 1;
        }
        Uri uri = null;
        if (bannerUrl.contains("#")) {
            bannerUrl = bannerUrl.replaceAll("#", "%23");
            uri = Uri.parse(bannerUrl);
        } else {
            uri = Uri.parse(bannerUrl);
        }

        if (!uri.isOpaque()) {
            String gaze_control = uri.getQueryParameter("gaze_statusBar");
            if (TextUtils.isEmpty(gaze_control)) {
                return 0;
            }
            try {
                char[] chars = gaze_control.toCharArray();
                if (index >= chars.length) {
                    return 0;
                }
                return chars[index] - '0';
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    /**
     * 滑动底部view
     *
     * @param contentView
     * @param listener
     */
    public static boolean slideBottomView(View contentView, IAnimationIng listener, boolean show) {

        // A bottom margin of minus the view's height is the hidden position, and 0 is the shown
        // position. Showing animates only from exactly -height, and hiding only from exactly 0,
        // each over 170 ms. Returns true only when an animation started. It returns false if the
        // view is already at the target, is partway between, or lacks margin layout params.
        ViewGroup.LayoutParams btParams = contentView.getLayoutParams();
        if (btParams instanceof ViewGroup.MarginLayoutParams) {
            int marginBottom = ((ViewGroup.MarginLayoutParams) btParams).bottomMargin;
            if (show) {
                if (marginBottom == 0 - btParams.height) {
                    AnimUtils.animateBottomMargin(contentView, View.INVISIBLE, marginBottom, 0, 170, listener);
                    return true;
                }
            } else {
                if (marginBottom == 0) {
                    AnimUtils.animateBottomMargin(contentView, View.INVISIBLE, 0, 0 - btParams.height, 170, listener);
                    return true;
                }

            }
        }
        return false;
    }

    public static SpannableString highlightChars(int colorInt, String total, char[] splitChars) {
        //高亮色
        SpannableString spannableString = new SpannableString(total);

        // Each character is compiled as a pattern, and every match gets its own colour span. A
        // null or empty array returns the text without spans.
        if (splitChars != null && splitChars.length > 0) {
            for (char splitChar : splitChars) {
                Pattern pattern = Pattern.compile(String.valueOf(splitChar));
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int startIndex = matcher.start();
                    int endIndex = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(colorInt), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 图集保存弹窗
     */
    public static void showImageOptionsDialog(Context context, String url, NewsDetailPresenter presenter, NewsDetailBean bean, NewsPicSavedListener newsPicSavedListener) {
        // The dialog is dismissed first. Item 0 decodes a QR code from the image, and item 1 saves
        // it. The save event goes to the presenter only when saveImage returns true. For URLs that
        // return value means permission was granted, not that the file was saved.
        String[] items = new String[]{"识别图中二维码", "保存图片"};
        XSBBottomDialog.show(context, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (position == 0) {
                    Target target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resBitmap, Transition<? super Bitmap> transition) {
                            Result result = decodeQrCode(resBitmap);
                            if (result != null && !TextUtils.isEmpty(result.getText())) {
                                //去掉结果开头的 \uFEFF
                                String text = result.getText();
                                // A leading U+FEFF byte order mark is removed, so route matching
                                // and the "/" check see the real first character.
                                if (text.startsWith("\uFEFF")) {
                                    text = text.replace("\uFEFF", "");
                                }

                                // Text starting with "/" is routed as a path, anything else as a
                                // full address. When the router reports failure, the text opens on
                                // the scanner result page.
                                boolean isOuterPath = text.startsWith("/");
                                boolean isJumpSuccess = isOuterPath ? Router.with(context).toPath(text) : Router.with(context).to(text);
                                //路由跳转失败时显示扫描结果页
                                if (!isJumpSuccess) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ScannerResultActivityKey", text);
                                    JumpUtils.activityJump(context, com.pribevan.xsb_news.R.string.ScannerResultActivityPath, bundle);
                                }
                            } else {
                                ToastUtils.show(context, "未识别到二维码");
                            }
                        }
                    };
                    int type = FileOpenUtilsKt.getBase64ImageTye(url);
                    // A Base64 image is decoded locally and passed to the target at once, with a
                    // null transition. Any other URL is loaded by Glide, which calls the same
                    // target when the bitmap is ready.
                    if(type!=0){//base64
                        Bitmap bitmapFromBase64 = FileOpenUtilsKt.getBitmapFromBase64(url);
                        target.onResourceReady(bitmapFromBase64,null);
                    }else {
                        GlideApp.with(context).asBitmap().load(url).into(target);
                    }
                } else if (position == 1) {
                    boolean save = Utils.saveImage(context, url, newsPicSavedListener);
                    if (save && presenter != null) {
                        presenter.onEvent("保存按钮", "A0025", "PictureRelatedOperation", "图集详情页", bean, null, null, "图片保存", null, null);
                    }
                }
            }
        }, items);
    }
}
