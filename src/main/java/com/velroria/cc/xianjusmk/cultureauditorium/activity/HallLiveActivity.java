/*
 * Logs in to a video management server with the name, password and address from the launching
 * Intent, then walks down the server's control-unit tree and lists the third-level units. Tapping
 * a listed unit opens HallListActivity for it. The SDK calls run on background threads, and
 * results return to the main thread as numbered messages to MsgHandler, which drives the progress
 * dialog, toasts and adapter. Login stores its ServInfo in TempData, and the resource query reads
 * the session ID back from there, so the query only works after a successful login.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.ServerConfig;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.velroria.cc.xianjusmk.R;
import com.velroria.cc.xianjusmk.cultureauditorium.adapter.HallLiveAdapter;
import com.velroria.cc.xianjusmk.cultureauditorium.data.TempData;
import com.velroria.cc.xianjusmk.utils.DialogUtil;
import com.intcreator.commmon.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HallLiveActivity extends AppCompatActivity {

    public static final String TAG = "HallLiveActivity";
    /**
     * Passed to the SDK login calls, which fill it. Its verification-code key is read before the
     * first login, so it is null-checked there.
     */
    public ServInfo servInfo;
    private ImageView back;
    private String servAddr = "";
    private String userName = "";
    private String password = "";
    private String macAddress = "";
    /**
     * Set to true by handleLoginSuccess for status codes 20042, 20044 and 20045.
     */
    private boolean isNeedVerifCode = false;
    private MsgHandler handler;
    private Intent mIntent;
    private RecyclerView rv_region_show;
    public HallLiveAdapter adapter;
    /**
     * Filled on the query thread and handed to the adapter through message 12. The click listener
     * indexes this same list, so adapter positions line up with it.
     */
    private List<ControlUnitInfo> mCtrlUnitList3;

    /**
     * Formats the SDK's last error as "errorCode:<code>,errorDesc:<description>" for the failure toast.
     */
    public static String getErrorDesc() {
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode:");
        sb.append(VMSNetSDK.getInstance().getLastErrorCode());
        sb.append(",errorDesc:");
        sb.append(VMSNetSDK.getInstance().getLastErrorDesc());
        return sb.toString();
    }

    /**
     * Returns "" instead of null, so login always receives a non-null MAC string.
     */
    private String getMacAddr() {
        WifiManager wifim = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifim.getConnectionInfo();
        String macAdress = wi.getMacAddress();
        return macAdress == null ? "" : macAdress;
    }

    /**
     * Maps the server's status code to a handler message. 200, 20030, 20031 and 20032 send 4,
     * which starts the resource query. 20042, 20044 and 20045 send 7, 8 or 9 with the code as
     * arg1. 20043 sends 6 with the locked-user text as obj. Anything else sends 5. For example,
     * src 20044 sends message 8, which only hides the dialog.
     */
    private void handleLoginSuccess(int src, ServInfo servInfo) {
        switch (src) {
            case 200:
            case 20030:
            case 20031:
            case 20032:
                handler.sendEmptyMessage(4);
                break;
            case 20042:
                isNeedVerifCode = true;
                sendHandleMessage(7, src, servInfo);
                break;
            case 20044:
                isNeedVerifCode = true;
                sendHandleMessage(8, src, servInfo);
                break;
            case 20045:
                isNeedVerifCode = true;
                sendHandleMessage(9, src, servInfo);
                break;
            case 20043:
                sendHandleMessage(6, src, getApplication().getResources().getString(R.string.login_user_has_lock));
                break;
            default:
                handler.sendEmptyMessage(5);
                break;
        }

    }

    /**
     * Must run before login(). login() calls handler.sendEmptyMessage directly, so a null handler
     * would throw NullPointerException there.
     */
    private void initData() {
        servInfo = new ServInfo();
        macAddress = getMacAddr();
        handler = new MsgHandler();
    }

    /**
     * Needs rv_region_show, so onCreate finds it before calling this.
     */
    private void initView() {
        adapter = new HallLiveAdapter();
        rv_region_show.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_region_show.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the credentials under different keys than they arrived with
                // ("password", "serAddress"), along with the unit's getId() as "id" and getName() as
                // "hallName".
                Intent intent = new Intent(HallLiveActivity.this, HallListActivity.class);
                intent.putExtra("id", mCtrlUnitList3.get(position).getId());
                intent.putExtra("name", userName);
                intent.putExtra("password", password);
                intent.putExtra("serAddress", servAddr);
                intent.putExtra("hallName", mCtrlUnitList3.get(position).getName());
                startActivity(intent);

            }
        });
    }


    private void login() {

        // Message 2 shows the login progress dialog on the main thread before the network thread
        // starts.
        handler.sendEmptyMessage(2);
        new Thread(new Runnable() {
            public void run() {
                boolean isLogin;
                ServerConfig serverConfig = new ServerConfig();
                // Only the connectServer() branch routes by getSrcCode() through handleLoginSuccess. The other
                // branch treats the boolean alone as success or failure.
                if (VMSNetSDK.getInstance().connectServer(servAddr, serverConfig, true)) {
                    // The verification-code key falls back to "" when servInfo has none, as on the
                    // first attempt with a fresh ServInfo.
                    isLogin = VMSNetSDK.getInstance().login(servAddr, userName, password, macAddress,
                            3, "5060", "",
                            servInfo.getVerifCodeKey() == null ? "" : servInfo.getVerifCodeKey(), servInfo,
                            serverConfig);
                    if (servInfo != null) {
                        TempData.getInstance().setLoginData(servInfo);
                    }
                    dealOldLoginResult(servInfo, isLogin);
                } else {
                    // Fallback used when connectServer fails. The parsed strings are just the
                    // constants 1 and 3.
                    isLogin = VMSNetSDK.getInstance().loginOldStyle(servAddr, userName, password, Integer.parseInt("1"), macAddress, (Integer.parseInt("3")), servInfo);
                    if (isLogin) {
                        TempData.getInstance().setLoginData(servInfo);
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                }
            }
        }).start();
    }


    /**
     * Sends message 5 when servInfo is null or the login call returned false. Otherwise it routes
     * by the status code and stores servInfo in TempData again.
     */
    public void dealOldLoginResult(ServInfo servInfo, boolean isLogin) {
        if (servInfo == null) {
            handler.sendEmptyMessage(5);
        } else {
            if (isLogin) {
                handleLoginSuccess(servInfo.getSrcCode(), servInfo);

                TempData.getInstance().setLoginData(servInfo);

            } else {
                handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_live);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_region_show = findViewById(R.id.rv_region_show);
        mIntent = getIntent();
        // getStringExtra returns null for a missing key, so these fields may become null, not "".
        userName = mIntent.getStringExtra("name");
        password = mIntent.getStringExtra("pwd");
        servAddr = mIntent.getStringExtra("add");
        initView();
        initData();
        login();
    }


    /**
     * Called on the main thread from message 5. It closes the login dialog and appends the SDK's
     * last error to the toast.
     */
    public void onLoginFailed() {
        DialogUtil.hideProgressDialog();
        ToastUtils.showLong("登录失败-----" + getErrorDesc());
    }

    /**
     * Runs on the main thread from message 4 and opens a second progress dialog, which message 11
     * or 12 later closes. The SDK calls move to a worker thread. For example, if the root "0"
     * returns [A, ...], A returns [B, ...] and B returns [C, D], the list shows C and D.
     */
    public void onLoginSuccess() {
        DialogUtil.showProgressDialog(this, "获取监控资源列表");
        new Thread(new Runnable() {
            public void run() {
                List<ControlUnitInfo> controlUnitInfoList = new ArrayList<>();
                ServInfo servInfo = TempData.getInstance().getLoginData();
                // Walks three levels of control units, always taking the first entry at each
                // level. It starts from "0", then uses the first child's getId() as the next parent.
                // Only the third level reaches the adapter. A failed call or an empty list at any
                // level ends with message 11.
                boolean result = VMSNetSDK.getInstance().queryControlUnits(servAddr, servInfo.getSessionID(), "0", 1000, 1, controlUnitInfoList);
                if (result) {
                    Log.e("成功", "获取资源");
                    if (controlUnitInfoList.size() > 0) {
                        {
                            List<ControlUnitInfo> controlUnitInfoList2 = new ArrayList<>();
                            boolean result2 = VMSNetSDK.getInstance().queryControlUnits(servAddr, servInfo.getSessionID(), controlUnitInfoList.get(0).getId(), 1000, 1, controlUnitInfoList2);
                            if (result2) {
                                if (controlUnitInfoList2.size() > 0) {
                                    {
                                        // Reassigned before the third query, so the list passed on
                                        // in message 12 is the one this query filled.
                                        mCtrlUnitList3 = new ArrayList<>();
                                        boolean result3 = VMSNetSDK.getInstance().queryControlUnits(servAddr, servInfo.getSessionID(), controlUnitInfoList2.get(0).getId(), 1000, 1, mCtrlUnitList3);
                                        if (result3) {
                                            Message message = new Message();
                                            message.what = 12;
                                            message.obj = mCtrlUnitList3;
                                            handler.sendMessage(message);
                                        } else {
                                            handler.sendEmptyMessage(11);
                                        }
                                    }
                                } else {
                                    handler.sendEmptyMessage(11);
                                }
                            } else {
                                handler.sendEmptyMessage(11);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                } else {
                    handler.sendEmptyMessage(11);
                }
            }
        }).start();
    }


    /**
     * Drops the message with a log line if the handler does not exist yet. Message.obtain takes a
     * message from the shared pool instead of allocating one.
     */
    public void sendHandleMessage(int what, int arg1, Object obj) {
        if (handler == null) {
            Log.e(TAG, "the handler is null.");
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
     * Built in initData from onCreate, so it uses the main thread's Looper. Every dialog, toast
     * and adapter call in handleMessage therefore runs on the UI thread.
     */
    public final class MsgHandler extends Handler {
        private MsgHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Message 2, sent by login() before its thread starts.
                    DialogUtil.showProgressDialog(HallLiveActivity.this, "登录监控服务器");
                    break;
                case 3:
                    DialogUtil.hideProgressDialog();
                    break;
                case 4:
                    Log.e("登录成功", "yyy");
                    DialogUtil.hideProgressDialog();
                    onLoginSuccess();
                    break;

                case 5:
                    onLoginFailed();
                    break;
                case 6:
                    DialogUtil.hideProgressDialog();
                    // Message 6 carries the locked-user string in obj.
                    ToastUtils.showLong(msg.obj.toString());
                    break;
                case 7:
                    DialogUtil.hideProgressDialog();
                    ToastUtils.showShort(R.string.login_user_password_error);
                    // Clears the stored password, so item clicks after this pass "" as "password".
                    password = "";
                    break;
                case 8:
                    DialogUtil.hideProgressDialog();
                    // Messages 8 and 9 carry the status code and ServInfo, but only close the
                    // dialog.
                    break;
                case 9:
                    DialogUtil.hideProgressDialog();
                    break;
                case 11:
                    // Message 11 covers every failed call or empty list in the three-level query.
                    DialogUtil.hideProgressDialog();

                    ToastUtils.showLong("获取监控资源失败");
                    break;
                case 12:
                    DialogUtil.hideProgressDialog();
                    // obj is mCtrlUnitList3 itself, so the shown items and the click listener's
                    // lookups share one list.
                    adapter.setNewData((List<ControlUnitInfo>) msg.obj);
                    break;
            }
        }
    }


}
