package com.mobile.testDemo;

import com.hikvision.netsdk.HCNetSDK;

public class DHcNetSDK {

	private static HCNetSDK sdk;
	
	/**
	 * 获取SDK
	 * @return SDK
	 */
	public static HCNetSDK getSdk()
	{
		if(sdk==null){
			sdk=new HCNetSDK();
			// NET_DVR_Init runs once; an SDK that fails it is not handed out.
			if (!initSdk()) {
				sdk = null;
			}
		}
		return sdk;
	}
	
	/**
	 * 初始化
	 * @return 是否成功
	 */
	private static boolean initSdk() {
		//init net sdk
		if(sdk==null){
			return false;
		}
		if (!sdk.NET_DVR_Init()) {
			return false;
		}
		return true;
	}
}
