/*
 * Runs Android runtime permission requests for an activity and reports the outcome through an
 * IPermissionsResult listener, while keeping a per-permission record of refusal times in
 * SharePerfUtils storage. checkPermissions drops already granted permissions, prunes stored
 * records for them, skips any permission refused less than 48 hours ago, and either asks the
 * system for the rest or answers at once; onRequestPermissionsResult then finishes the exchange.
 * The listener, result type and missing list live on the single shared instance, so each
 * checkPermissions call overwrites them, and the activity must forward its permission callback
 * before another check starts. Building the user-facing permission text also stamps each named
 * permission as refused now, which is what starts the 48-hour window.
 */
package com.velroria.cc.xianjusmk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velroria.cc.xianjusmk.bean.PermissonData;
import com.velroria.cc.xianjusmk.bean.PersionBean;
import com.velroria.cc.xianjusmk.utils.shareperf.SharePerfUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态申请权限的工具类
 *
 */

public class PermissionsUtils {
    /**
     * 系统权限管理页面
     */
    public static boolean showSystemSetting = true;
    /**
     * 单例实例
     */
    private static PermissionsUtils permissionsUtils;
    /**
     * 请求码
     */
    private final int mRequestCode = 100;
    /**
     * 权限监听
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * 本次缺少的全部权限，含48小时内被拒绝而未再申请的
     */
    private String[] mMissingPermissions;
    public AlertDialog.Builder mPermissionDialog;
    /**
     * Set from checkPermissions' result_type: 0 makes a refusal call forbidPermissions directly,
     * while any other value shows the toast and opens the app's settings page first.
     */
    private int dialog_type;

    private PermissionsUtils() {
    }

    /**
     * Maps one permission name to a Chinese label, returning null for names outside the listed
     * cases, and as a side effect records the current time as that permission's refusal time
     * through submitPermission; the stored list is read first so the new stamp is merged with
     * existing entries.
     */
    private String Permissions(String per, Context mContext) {
        PermissonData permissonData = SharePerfUtils.getPermission(mContext);
        List<PersionBean> list = new ArrayList<>();
        if (permissonData != null) {
            list = permissonData.getList();
        }
        String permissions = null;
        if (per.equals(Manifest.permission.READ_PHONE_STATE) ) {
            permissions = "读取设备信息权限";
        } else  if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions = "存储文件权限";
        } else  if (per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions = "读取文件权限";
        } else  if (per.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions = "网络定位权限权限";
        } else  if (per.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions = "GPS定位权限权限";
        } else  if (per.equals(Manifest.permission.CAMERA)) {
            permissions = "相机权限";
        } else if (per.equals(Manifest.permission.CALL_PHONE)) {
            permissions = "拨号权限";
        } else if (per.equals(Manifest.permission.READ_CONTACTS)) {
            permissions = "读取通讯录权限";
        }
        //运动步数权限
        else if (per.contains("ACTIVITY_RECOGNITION")) {
            // Matched by substring, so any permission name containing ACTIVITY_RECOGNITION gets
            // this label.
            permissions = "健身运动权限";
        }
        // Runs for every name, labelled or not, so a permission is stamped as refused even when
        // its label is null.
        submitPermission(list, per, mContext);
        return permissions;
    }

    /**
     * Joins the labels with '、' and cuts the trailing separator, so two names give 'A、B、' trimmed
     * to 'A、B'; every name passed in is also stamped as refused now.
     */
    private String PermissionsText(String[] per, Context mContext) {
        String permissions = "";
        for (int i = 0; i < per.length; i++) {
            permissions = permissions + Permissions(per[i], mContext) + "、";
        }
        return permissions.substring(0, permissions.length() - 1);
    }


    /**
     * Returns the names left after dropping each one whose stored refusal time is less than 48
     * hours old, so the system dialog is not shown for them again; with no stored records the
     * input comes back unchanged.
     */
    private String[] deletePermissions(String[] per, Context mContext) {
        PermissonData permissonData = SharePerfUtils.getPermission(mContext);
        if (permissonData != null && permissonData.getList() != null && permissonData.getList().size() > 0) {
            List<PersionBean> mList = new ArrayList<>();
            mList = permissonData.getList();
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < per.length; j++) {
                    if (mList.get(i).getPersion().equals(per[j])) {
                        // Whole hours since the refusal: 47 hours 59 minutes counts as 47 and the
                        // name is dropped, while 48 hours or more keeps it in the request.
                        long hour = getDistanceTime(mList.get(i).getRefuse());
                        if (hour < 48) {
                            // Arrays.asList gives a fixed-size view, so it is copied into an
                            // ArrayList before the removal and then turned back into an array.
                            List temp = Arrays.asList(per);
                            List<String> list = new ArrayList<>(temp);
                            list.remove(j);
                            per = list.toArray(new String[0]);
                        }
                    }
                }
            }
        }
        return per;
    }


    /**
     * Integer division truncates: 9,000,000 ms since the refusal is 2.5 hours and returns 2.
     */
    public static long getDistanceTime(long refuse) {
        long times = System.currentTimeMillis() - refuse;
        return times / (1000 * 60 * 60);
    }

    /**
     * 获取权限集中管理类实例
     *
     * @return
     */
    public static PermissionsUtils getInstance() {
        // Created lazily on first use; every caller then shares the listener and state fields of
        // this one object.
        if (null == permissionsUtils) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * 判断是否缺少权限
     *
     * @param context
     * @param permission
     * @return
     */
    private boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     *提示缺少权限
     * @param activity
     * @param permissions
     */
    private void showSystemPermissionsSettingDialog(final Activity activity, @NonNull String[] permissions) {
        // PermissionsText both builds the message and stamps each listed permission as refused
        // now.
        String permission = PermissionsText(permissions, activity);
        final String mPackName = activity.getPackageName();
        Toast.makeText(activity, "缺少" + permission + "权限", Toast.LENGTH_LONG).show();
        // The package: URI points the app details settings screen at this app.
        Uri packageURI = Uri.parse("package:" + mPackName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        // The listener hears of the refusal right after the settings page is launched, without
        // waiting for the user to come back.
        mPermissionsResult.forbidPermissions();
    }

    /**
     * 提交权限
     *
     * @param list
     * @param per
     * @param mContext
     */
    private void submitPermission(List<PersionBean> list, String per, Context mContext) {
        // Overwrites the refusal time of an entry with the same name, or appends a new entry, then
        // saves the whole list back as a new PermissonData.
        PersionBean persionBean;
        if (list != null && list.size() > 0) {
            Boolean isHas = false;

            int index = 0;
            // The loop runs to the end, so if a name appears more than once the last match is the
            // one updated.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPersion().equals(per)) {
                    isHas = true;
                    index = i;
                }
            }
            //不存在该权限
            if (!isHas) {
                //新增权限
                persionBean = new PersionBean();
                persionBean.setPersion(per);
                persionBean.setRefuse(System.currentTimeMillis());
                list.add(persionBean);
            } else {
                list.get(index).setRefuse(System.currentTimeMillis());

            }
        } else {
            persionBean = new PersionBean();
            persionBean.setPersion(per);
            persionBean.setRefuse(System.currentTimeMillis());
            list.add(persionBean);
        }
        PermissonData permissonData = new PermissonData();
        permissonData.setList(list);
        SharePerfUtils.setPermission(mContext, permissonData);
    }

    /**
     * 检测权限和申请权限
     *
     * @param mContext        上下文信息
     * @param mPermissionList 请求的权限
     * @param mListener       权限请求监听
     * @param result_type     0表示拒绝后回调forbidPermissions，1提示缺少权限并跳转系统设置页
     */
    public void checkPermissions(Activity mContext, String[] mPermissionList, @NonNull IPermissionsResult
            mListener, int result_type) {
        // Stored on the shared instance because onRequestPermissionsResult reads them later.
        mPermissionsResult = mListener;
        dialog_type = result_type;
        // 版本判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //系统低于6.0直接执行
            mPermissionsResult.passPermissions();
            return;
        }
        //删除校验权限
        PermissonData permissonData = SharePerfUtils.getPermission(mContext);
        // Records for permissions that are now granted are removed so an old refusal stamp does
        // not keep a permission out of later requests.
        if (permissonData != null && permissonData.getList() != null && permissonData.getList().size() > 0) {
            List<PersionBean> list = new ArrayList<>();
            list = permissonData.getList();
            //清除已经授权的权限
            for (int i = 0; i < mPermissionList.length; i++) {
                for (int index = 0; index < permissonData.getList().size(); index++) {
                    if (mPermissionList[i].equals(permissonData.getList().get(index).getPersion()) && ContextCompat.checkSelfPermission(mContext, mPermissionList[i]) == PackageManager.PERMISSION_GRANTED) {
                        list.remove(index);
                    }
                }
            }
            permissonData = new PermissonData();
            permissonData.setList(list);
            SharePerfUtils.setPermission(mContext, permissonData);
        }
        // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPerrrmissionList = new ArrayList<>(Arrays.asList(mPermissionList));
        //判断是否授权，清除权限
        for (int i = 0; i < mPerrrmissionList.size(); i++) {
            if (ContextCompat.checkSelfPermission(mContext, mPerrrmissionList.get(i)) == PackageManager
                    .PERMISSION_GRANTED) {
                mPerrrmissionList.remove(i);
                // Removal shifts later items left, so stepping back makes the next pass read the
                // item that moved into slot i.
                i--;
            }
        }
        mPermissionList = mPerrrmissionList.toArray(new String[0]);
        // Kept in full, including names the 48-hour rule will skip, so onRequestPermissionsResult
        // still counts those as missing.
        mMissingPermissions = mPermissionList;

        // 如果所有权限都已经允许，则直接执行操作
        if (mPermissionList.length == 0) {
            mPermissionsResult.passPermissions();
            return;
        }

        // 去掉48小时内被拒绝过的权限
        String[] mRequestList = deletePermissions(mPermissionList, mContext);
        // Example: asking for camera and storage with storage refused 10 hours ago sends only
        // camera to the system dialog; if every missing name was refused within 48 hours, no
        // dialog appears and the refusal path below runs at once.
        if (mRequestList.length > 0) {
            // The answer arrives in the activity's callback, which must hand it to
            // onRequestPermissionsResult for code 100 to be matched.
            ActivityCompat.requestPermissions(mContext, mRequestList, mRequestCode);
        } else {
            if (mRequestList.length != 0) {
                mPermissionsResult.passPermissions();
                return;
            }
            // Reached when every missing permission was refused within the last 48 hours.
            if (dialog_type == 0) {
                this.mPermissionsResult.forbidPermissions();
            } else {
                //有权限未授予。显示缺少权限的提醒，并转入权限管理页面
                showSystemPermissionsSettingDialog(mContext, mPermissionList);

            }

        }

    }

    /**
     * 判断重要的权限是否申请
     *
     * @param mPermissionList
     * @return
     */
    public boolean lacksPermissions(Context mContext, String[] mPermissionList) {
        // An empty array returns false.
        for (String permission : mPermissionList) {
            if (lacksPermission(mContext, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        // Any other request code is ignored and neither listener method is called.
        if (mRequestCode == requestCode) {
            // 未申请的（48小时内被拒绝的）权限或被取消的申请仍算未授予
            boolean flag = lacksPermissions(activity, mMissingPermissions);
            //获得返回权限的结果
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //如果权限的授予结果不等于PERMISSION_GRANTED权限授予失败才执行
                    flag = true;
                }
            }
            if (flag) {
                if (showSystemSetting) {
                    // With result type 0, every missing permission is first stamped as refused
                    // through PermissionsText, whose text is discarded, so the next check skips
                    // them for 48 hours.
                    if (dialog_type == 0) {
                        // 记录被拒绝的权限
                        PermissionsText(mMissingPermissions, activity);
                        mPermissionsResult.forbidPermissions();
                    } else {
                        //有权限未授予。显示缺少权限的提醒，并转入权限管理页面
                        showSystemPermissionsSettingDialog(activity, mMissingPermissions);
                    }

                } else {
                    // With showSystemSetting false the refusal is reported without stamping
                    // refusal times, so no 48-hour skip begins.
                    this.mPermissionsResult.forbidPermissions();
                }
            } else {
                //权限授予成功
                mPermissionsResult.passPermissions();
            }
        }

    }

    /**
     * 权限返回结果的自定义接口
     */
    public interface IPermissionsResult {
        // 授权通过
        void passPermissions();

        // 拒绝授权
        void forbidPermissions();
    }

}
