// Stand-in for the Hikvision VMS SDK client com.hikvision.vmsnetsdk.VMSNetSDK (the SDK is served by no
// registry), with the member names its callers use. It talks to no server: a small local VMS answers,
// whose server address, users, control units, cameras and devices come from a JSON setting, the file
// named by the system property "vms.setting" (default stubs/vms-setting.json; see README).
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VMSNetSDK {
    private static VMSNetSDK instance;
    private final Map<String, String> sessions = new HashMap<>();
    private int lastError;
    private String lastErrorDesc = "";

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) instance = new VMSNetSDK();
        return instance;
    }

    /** Last error code. */
    public int getLastErrorCode() { return lastError; }

    /** Last error description. */
    public String getLastErrorDesc() { return lastErrorDesc; }

    /**
     * Rereads and parses the setting file on every call, so edits apply without a restart; an
     * unreadable or malformed file records error 100 and gives null.
     */
    private JSONObject setting() {
        try {
            File file = new File(System.getProperty("vms.setting", "stubs/vms-setting.json"));
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            fail(100, "VMS setting unreadable: " + e.getMessage());
            return null;
        }
    }

    private boolean fail(int code, String desc) {
        lastError = code;
        lastErrorDesc = desc;
        return false;
    }

    private JSONObject server(String addr) {
        JSONObject setting = setting();
        if (setting == null) return null;
        if (addr == null || !addr.equals(setting.optString("server"))) {
            fail(101, "无法连接服务器 " + addr);
            return null;
        }
        return setting;
    }

    private JSONObject session(String addr, String sessionId) {
        JSONObject setting = server(addr);
        // Session ids live only in the in-memory map that login fills, so they last as long as the
        // single instance.
        if (setting != null && (sessionId == null || !sessions.containsKey(sessionId))) {
            fail(102, "会话无效");
            return null;
        }
        return setting;
    }

    private static JSONObject find(JSONObject setting, String list, String key, String value) {
        JSONArray array = setting.optJSONArray(list);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optString(key).equals(value)) return item;
        }
        return null;
    }

    /** Connects to the server: true when the setting serves this address with the new login ("newLogin"). */
    public boolean connectServer(String addr, ServerConfig serverConfig, boolean needRsaSecurity) {
        JSONObject setting = server(addr);
        return setting != null && setting.optBoolean("newLogin", true);
    }

    /** New-style login; the server's answer for the user is in servInfo.getSrcCode(). */
    public boolean login(String addr, String user, String password, String mac, int clientType, String port,
                     String verifCode, String verifCodeKey, ServInfo servInfo, ServerConfig serverConfig) {
        JSONObject setting = server(addr);
        if (setting == null) return false;
        JSONObject account = find(setting, "users", "name", user);
        servInfo.verifCodeKey = verifCodeKey;
        // A wrong user or password still returns true, with srcCode 20042 for the caller to read,
        // and opens no session.
        if (account == null || !account.optString("password").equals(password)) {
            servInfo.srcCode = 20042;
            return true;
        }
        servInfo.srcCode = account.optInt("code", 200);
        // Only codes 200 and 20030 to 20032 open a session; another configured code, e.g. 20040,
        // returns true without setting a session id.
        if (servInfo.srcCode == 200 || (servInfo.srcCode >= 20030 && servInfo.srcCode <= 20032)) {
            servInfo.sessionID = UUID.randomUUID().toString();
            sessions.put(servInfo.sessionID, user);
            servInfo.tokenVerify = setting.optBoolean("tokenVerify");
            servInfo.internet = setting.optBoolean("internet");
            servInfo.appNetId = setting.optInt("appNetId");
            servInfo.userAuthority = account.optString("authority", "");
            JSONObject mag = setting.optJSONObject("mag");
            servInfo.magServer = new ServInfo.MagServer();
            // Without a "mag" object the stream server is the login address on port 554.
            servInfo.magServer.magStreamSerAddr = mag == null ? addr : mag.optString("addr", addr);
            servInfo.magServer.magStreamSerPort = mag == null ? 554 : mag.optInt("port", 554);
        }
        return true;
    }

    /** Old-style login: true only for a known user with the right password. */
    public boolean loginOldStyle(String addr, String user, String password, int loginType, String mac, int clientType, ServInfo servInfo) {
        JSONObject setting = server(addr);
        if (setting == null) return false;
        JSONObject account = find(setting, "users", "name", user);
        if (account == null || !account.optString("password").equals(password)) return fail(20042, "用户名或密码错误");
        return login(addr, user, password, mac, clientType, "", "", "", servInfo, null) && servInfo.sessionID != null;
    }

    /** Control units under parentId, one page of pageSize. */
    public boolean queryControlUnits(String addr, String sessionId, String parentId, int pageSize, int page, List<ControlUnitInfo> out) {
        JSONObject setting = session(addr, sessionId);
        if (setting == null) return false;
        JSONArray units = setting.optJSONArray("controlUnits");
        // Pages start at 1: page 2 of size 10 skips the first ten matching units, and the loop
        // stops once out holds pageSize rows, rows already in it included.
        int skip = (page - 1) * pageSize;
        for (int i = 0; units != null && i < units.length() && out.size() < pageSize; i++) {
            JSONObject unit = units.optJSONObject(i);
            if (!unit.optString("parent").equals(parentId) || skip-- > 0) continue;
            ControlUnitInfo info = new ControlUnitInfo();
            info.id = unit.optString("id");
            info.name = unit.optString("name");
            out.add(info);
        }
        return true;
    }

    /** Cameras under a control unit, one page of pageSize. */
    public boolean queryCameraList(String addr, String sessionId, String unitId, int pageSize, int page, List<CameraInfo> out) {
        JSONObject setting = session(addr, sessionId);
        if (setting == null) return false;
        JSONArray cameras = setting.optJSONArray("cameras");
        int skip = (page - 1) * pageSize;
        for (int i = 0; cameras != null && i < cameras.length() && out.size() < pageSize; i++) {
            JSONObject camera = cameras.optJSONObject(i);
            if (!camera.optString("unit").equals(unitId) || skip-- > 0) continue;
            CameraInfo info = new CameraInfo();
            info.id = camera.optString("id");
            info.name = camera.optString("name");
            out.add(info);
        }
        return true;
    }

    /** Camera details for the camera id set with out.setId(id). */
    public boolean queryCameraInfoEx(String addr, String sessionId, String cameraId, CameraInfoEx out) {
        JSONObject setting = session(addr, sessionId);
        if (setting == null) return false;
        JSONObject camera = find(setting, "cameras", "id", cameraId);
        if (camera == null) return fail(103, "监控点不存在");
        out.id = cameraId;
        out.deviceId = camera.optString("deviceId");
        out.index = camera.optString("index", cameraId);
        out.deviceNetId = camera.optInt("deviceNetId");
        out.cascade = camera.optInt("cascade");
        return true;
    }

    /** Device details, with the device's login name and password. */
    public boolean queryDeviceInfo(String addr, String sessionId, String deviceId, DeviceInfo out) {
        JSONObject setting = session(addr, sessionId);
        if (setting == null) return false;
        JSONObject device = find(setting, "devices", "id", deviceId);
        if (device == null) return fail(104, "设备不存在");
        out.setDeviceId(deviceId);
        out.setLoginName(device.optString("user"));
        out.setLoginPassword(device.optString("password"));
        return true;
    }

    /** A fresh stream token for a live session, null for an unknown one. */
    public String getToken(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId) ? UUID.randomUUID().toString().replace("-", "") : null;
    }
}
