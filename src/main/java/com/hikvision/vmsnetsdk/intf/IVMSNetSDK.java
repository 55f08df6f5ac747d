package com.hikvision.vmsnetsdk.intf;

import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.SDKGISInitInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.ServerConfig;

import java.util.List;

/**
 * SDK接口ADAPTER管理接口
 */
public interface IVMSNetSDK {

	/**
	 * 注册服务器
	 *
	 * @param host_
	 *            服务器ip
	 * @param port_
	 *            服务器端口
	 * @param timeout_
	 *            超时时间
	 * @param language_
	 *            语言类型
	 * @return true：注册成功 <br>
	 *         false：注册失败 <br>
	 */
	boolean registerServer(String host_, String port_, String key_, String private_key_,
						   int timeout_, String language_, String clientType, String clientInfo, ServInfo servInfo, ServerConfig serverConfig);

	/**
	 * 能力查询
	 */
	boolean queryServerInfo(String host, String port, String key,
							String privateServerKey, ServInfo servInfo);

	/**
	 * 连接服务器
	 *
	 * @param host_
	 *            服务器ip
	 * @param serverConfig
	 *            服务器配置
	 */
	boolean connectServer(String host_, ServerConfig serverConfig, boolean needRsaSecurity);

	/**
	 * 获取线路
	 */
	boolean queryLines(String sessionId, List<LineInfo> lineInfos);

	/**
	 * 获取录像信息
	 */
	boolean queryRecordInfo(String sessionId, String cameraId,
							  String startTime, String endTime, String region, ServInfo servInfo);

	/**
	 * 获取录像地址
	 */
	boolean queryPlayback(String sessionId, String cameraId, String startTime,
						  String endTime, ServInfo servInfo, String region);

	/**
	 * 推送
	 */
	boolean startRealPlay(String sessionId, String cameraId,
						  String streamType, String host, String port, int region,
						  String channel, String serverIp, ServInfo servInfo,
						  ServerConfig serverConfig);

	/**
	 * 注销
	 */
	boolean Logout(String sessionid);

	/**
	 * 获取sdk版本号
	 */
	String GetSdkVersion();

	/**
	 * 获取错误描述
	 */
	String GetErrorDesc(String errorCode);

	/**
	 * 查询告警信息
	 */
	boolean queryEvent(String sessionId, String startTime, String endTime,
					   int pageSize, String event, int position,
					   ServInfo servInfo);

	/**
	 * Gis 初始化
	 */
	boolean initGis(String liveUrl, String sid, SDKGISInitInfo data);

	/**
	 * 连接状态
	 */
	boolean isConnected();

	/**
	 * 获取资源字符串
	 */
	String getResourceString(String flag, int id);

	/** 获取sdk 版本号
	 */
	 int getSdkVersionCode();

	/** 修改用户信息
	 *
	 * @param sessionId 会话id
	 * @param userName 用户名
	 * @param oldPassword 原始密码
	 * @param newPassword 新密码
	 * @param phone 手机号
	 * @param userType 用户类型
	 */
	 boolean updateUserInfo(String sessionId, String userName, String oldPassword, String newPassword, String phone, int userType);

}
