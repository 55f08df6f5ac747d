/*
 * Mutable connection settings (host, port, timeout, user name and password) plus two version
 * strings; each setter stores its value as given.
 */
package com.hikvision.vmsnetsdk;

/**
 * 服务器配置
 */
public class ServerConfig {
	/**
	 * Static but not final, so one copy is shared by all code and can be reassigned at runtime.
	 */
	public static String SDK_VERSION_V15 = "V1.5.0";

	public static String SDK_VERSION_V16 = "V1.6.0";

	/**
	 * 服务器IP
	 */
	private String host;

	/**
	 * 端口号
	 */
	private int port = 0;

	/**
	 * 超时时间
	 */
	private int timeout = 0;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 密码
	 */
	private String password;

	public int getPort() {
		return port;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getHost() {
		return host;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Port and timeout stay 0 until set, and no range check happens here.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
