package com.hikvision.vmsnetsdk.intf;

import com.hikvision.vmsnetsdk.GISCameraInfo;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceGps.GpsTrackListInfo;
import com.hikvision.vmsnetsdk.netLayer.msp.gisPoint.GISPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * VMS SDK GIS接口ADAPTER接口
 *
 */
public interface IVMSNetSDKGis extends IVMSNetSDK {
	/**
	 * 保存GIS点位信息
	 *
	 * @param sessionId
	 *            SessionID
	 * @param name
	 *            点位名
	 * @param code
	 *            坐标技术
	 * @param x
	 *            经度
	 * @param y
	 *            维度
	 * @param address
	 *            地址
	 * @param gisDesc
	 *            描述
	 * @param level
	 *            等级
	 * @param itemProfileList
	 *            需要关联的摄像头ID
	 * @param gisPointInfo
	 *            GIS点位信息
	 * @return true：成功 <br>
	 *         false：失败 <br>
	 */
	boolean saveGisPoints(String sessionId, String name, String code, int x,
						  int y, String address, String gisDesc, String level,
						  String itemProfileList, List<GISPointInfo> gisPointInfo);

	/**
	 * 删除GIS点位信息
	 *
	 * @param sessionId
	 *            SessionID
	 * @param gisId
	 *            点位id
	 * @param type
	 *            点位类型
	 * @param code
	 *            点位编码
	 * @param gisPointInfo
	 *            GIS点位信息
	 * @return true：成功 <br>
	 *         false：失败 <br>
	 */
	boolean deleteGisPoints(String sessionId, String gisId, String type, String code,
							List<GISPointInfo> gisPointInfo);

	/**
	 * 根据ID查询点位信息
	 *
	 * @param sessionId
	 *            SessionID
	 * @param profileFlag
	 *            查询标识 点位ID： 1001 自定义：0 ；2是否查询子目录 是否按瓦片划分瓦片id
	 * @param tileList
	 *            瓦片id
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页个数
	 * @param gisPointInfo
	 *            GIS点位信息
	 * @return true：成功 <br>
	 *         false：失败 <br>
	 */
	boolean queryGisPointsByIds(String sessionId, String profileFlag,
								ArrayList<Integer> tileList, int pageNo, int pageSize,
								List<GISPointInfo> gisPointInfo);

	/**
	 * 查询点位信息
	 *
	 * @param sessionId
	 *            SessionID
	 * @param profileFlag
	 *            查询标识 点位ID： 1001 2015自定义：0 ；拓扑图：5 ；电子地图：3 ；其它：9
	 *            公共：1；公安文件夹：2只有1403的时候可以二级展开，一级点不可展开
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页个数
	 * @param name
	 *            字段 = 1 的 扩展字段
	 * @param code
	 *            字段 = 3 的 扩展字段
	 * @param gisPointInfo
	 *            GIS点位信息
	 * @return true：成功 <br>
	 *         false：失败 <br>
	 */
	boolean queryGisPoints(String sessionId, String profileFlag, int pageNo,
						   int pageSize, String name, String code, List<GISPointInfo> gisPointInfo);

	/**
	 * 查询摄像头信息用于GIS点位关联时查摄像头信息
	 *
	 * @param sessionId
	 *            Session ID
	 * @param cameraId
	 *            摄像头ID
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页个数
	 * @param gisCameraInfo
	 *            摄像信息
	 * @return true：成功 <br>
	 *         false：失败 <br>
	 */
	boolean queryGisCameras(String sessionId, String cameraId,
							int pageNo, int pageSize,
							List<GISCameraInfo> gisCameraInfo);

	/**
	 * 添加点位信息
	 * @param sessionId Session ID
	 * @param name 点位名称
	 * @param profileFlag 类型
	 * @param code 点位编码
	 * @param x 经度
	 * @param y 纬度
	 * @param address 地址
	 * @param gisDesc 描述
	 * @param level 等级
	 * @param list PROFILE 列表
	 */
	boolean addGisPoints(String sessionId,
					String name,
					String profileFlag,
					String code,
					int x,
					int y,
					String address,
					String gisDesc,
					int level,
					List<GISPointInfo> list);


	/**
	 * 添加GIS摄像头
	 * @param sessionId  Session ID
	 * @param name       摄像头名称
	 * @param code       摄像头ID
	 * @param x          经度
	 * @param y          纬度
	 * @param address    地址
	 * @param gisDesc    描述
	 * @param level      等级
	 * @param gisCameraInfo  摄像信息
	 * @return           true：成功 <br>  false：失败 <br>
	 */
	boolean addGisCameras(String sessionId,
					String name,
					String code,
					int x,
					int y,
					String address,
					String gisDesc,
					int level,
					List<GISCameraInfo>gisCameraInfo);

	/**
	 * 修改GIS摄像头
	 * @param sessionId Session ID
	 * @param profileFlag 点位标识（area id 为4标识的）
	 * @param x 经度
	 * @param y 纬度
	 * @param name 摄像头名称
	 * @param code 摄像头id
	 * @param gisCameraInfo 摄像信息
	 */
	boolean updateGisCameras(String sessionId,
					String profileFlag,
					int x,
					int y,
					String name,
					String code,
					 List<GISCameraInfo> gisCameraInfo);

	/**
	 * 查询GPS轨迹
	 */
	boolean queryGpsTrack(String sessionId, String deviceId, String startTime, int deviceType, int pageNo, String endTime, String deviceName, int pageSize, GpsTrackListInfo gpsTrackListInfo);
}
