package com.hikvision.vmsnetsdk.intf;

import com.hikvision.vmsnetsdk.SDKAlarmBulletinDetail;
import com.hikvision.vmsnetsdk.SDKBulletin;
import com.hikvision.vmsnetsdk.SDKBulletinDetail;
import com.hikvision.vmsnetsdk.SDKUnBullentinCount;
import com.hikvision.vmsnetsdk.netLayer.mag.kms.KmsInfo;
import com.hikvision.vmsnetsdk.netLayer.msp.alarmInfo.AlarmInfo;

import java.util.List;

/**
 * VMS SDK消息接口接口
 */
public interface IVMSNetSDKMsg extends IVMSNetSDK {

	/**
	 * 获取KMS信息
	 */
	KmsInfo getKmsInfo();

	/**
	 * 发消息
	 */
	boolean sendBulletin(String sessionid, String username, String strData,
						 SDKBulletinDetail strBack);

	/**
	 * 查询消息列表
	 */
	boolean queryBulletins(String sessionId_, String userId_, int pageSize,
						   List<SDKBulletin> strBack);

	/**
	 * 查询消息
	 */
	boolean queryBulletinList(String sessionId_, String userId_, String date_,
							  String alarmId_, int pageSize, List<SDKBulletin> strBack);

	/**
	 * 查询消息详情
	 */
	boolean queryBulletinDetails(String sessionId_, String userId_,
								 String bulletinId_, int pageSize, List<SDKBulletinDetail> strBack);

	/**
	 * 发送联动殃警
	 */
	boolean sendAlarmBulletin(String sessionId_, String userId_,
							  String strData, SDKAlarmBulletinDetail strBack);

	/**
	 * 查询未读告警
	 */
	boolean queryAlarmBulletins(String sessionId_, String userId_,
								  String startTime_,
								  int pageSize, List<SDKAlarmBulletinDetail> strBack);

	/**
	 * 确认消息
	 */
	boolean confirmMessage(String sessionId_, String userId_,
						   String ids_);

	/**
	 * 查未读告警消息记录
	 */
	boolean queryAlarmBulletinDetails(String sessionId_, String userId_,
									  String type, String id, int pageSize,
									  List<SDKAlarmBulletinDetail> strBack);

	/**
	 * 删除告警消息
	 */
	boolean deleteMessage(String sessionId_, String userId_,
						  String ids_);

	/**
	 * 查询告警消息未读条数
	 */
	boolean queryUnreadCount(String sessionId_, String strData,
							 SDKUnBullentinCount strBack);

	/**
	 * 查询YMSG 告警
	 */
	boolean queryBulletinDetailList(String sessionId_, String userId_,
									String type_, String date_, int pageSize,
									List<SDKBulletinDetail> strBack);

	/**
	 * 取消消息
	 */
	boolean cancelMessage(String sessionId_, String userId_,
						  String ids_);

	/**
	 * 发送告警消息
	 */
	boolean sendAlarmInfo(String sessionId_, String userId_,
						  String deviceId_, AlarmInfo strBack);

	/**
	 * 根据ID查询消息
	 */
	boolean queryMessageById(String sessionId_, String userId_,
						  String messageId_);

}
