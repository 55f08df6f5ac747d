package com.hikvision.vmsnetsdk.intf;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.GISCameraInfo;
import com.hikvision.vmsnetsdk.RegionInfo;

import java.util.List;

/**
 * VMS SDK接口ADAPTER接口
 */
public interface IVMSNetSDKResource extends IVMSNetSDK {

	/**
	 * 获取摄像头列表
	 * @param sessionId Session ID
	 * @param areaId 区域ID
	 * @return true：查询成功 〈br〉 false：查询失败，  〈br〉
	 */
	boolean queryCameraList(String sessionId, String areaId, int pageSize,
							int pageIndex, List<CameraInfo> reply);

	/**
	 * 在区域下通过摄像头code 查询
	 * @param sessionId Session ID
	 * @param regionId 区域ID
	 * @param cameraId 摄像头ID
	 * @return true：查询成功 <br> false：查询失败 <br>
	 */
	boolean queryCamerasByRegion(String sessionId, String regionId, String cameraId, int pageSize, int pageIndex, List<CameraInfo> cameraInfo);

	/**
	 * 查询区域树 <br>
	 * true：查询成功
	 * false：查询失败
	 *
	 * @param sessionId Session ID
	 * @param regionId 区域ID
	 * @param regionCode 区域编码
	 */
	boolean queryRegions(String sessionId, String regionId, String regionCode, int pageSize, int pageIndex, List<RegionInfo> regionInfo);

	/**
	 * 查询区域
	 * @param sessionId_ Session ID
	 * @param type_ 类型
	 * @param pageSize 页数
	 * @param pageIndex 页数
	 * @return true：查询成功 <br> false：查询失败 <br>
	 */
	boolean queryRegionTree(String sessionId_, String type_, String region_Code_, int pageSize, int pageIndex, List<RegionInfo> cameraInfo_);

	/**
	 * 删除摄像头
	 * @param sessionId Session ID
	 * @param regionId 区域ID
	 * @param regionCode 区域编码
	 * @param type 类型
	 */
	boolean deleteCamera(String sessionId, String regionId, String regionCode, int type);

	/**
	 * 修改摄像头信息
	 * @param sessionId Session ID
	 * @param regionId 区域ID
	 * @param regionCode 区域编码
	 * @param cameraInfo 摄像头信息
	 */
	boolean updateCameraInfo(String sessionId, String regionId, String regionCode, CameraInfoEx cameraInfo);

	/**
	 * 查询摄像头
	 * @param sessionId_ Session ID
	 * @param type 类型
	 * @param cameraId_ 摄像头ID
	 * @param pageSize 页数
	 * @param pageIndex 页码
	 * @param cameraInfo_ 摄像机信息
	 */
	boolean queryCameras(String sessionId_, String type, String cameraId_, int pageSize, int pageIndex, List<CameraInfo> cameraInfo_);

	/**
	 * 删除区域
	 * @param sessionId Session ID
	 * @param regionId 区域ID
	 * @param regionCode 区域编码
	 * @param type 类型
	 */
	boolean deleteRegion(String sessionId, String regionId, String regionCode, int type);

	/**
	 * 查询控制
	 * @param region_session_id Session ID
	 * @param regionId_ 区域ID
	 * @param region_Code_ 区域Code
	 * @param pageSize 页数
	 * @param pageIndex 页码
	 * @param controlUnitInfo 控制信息
	 * @return true：查询成功 <br> false：查询失败 <br>
	 */
	boolean queryControlUnits(String region_session_id, String regionId_, String region_Code_, int pageSize, int pageIndex, List<ControlUnitInfo> controlUnitInfo);

	/**
	 * 查询GIS摄像头信息
	 * @param sessionId Session ID
	 * @param cameraId 摄像头ID
	 * @param pageNo 页数
	 * @param pageSize 每页个数
	 * @param gisCameraInfo 摄像信息
	 */
	boolean queryGisCameras(String sessionId, String cameraId, int pageNo, int pageSize, List<GISCameraInfo> gisCameraInfo);
}
