/*
 * Mutable record of one file's path, name, time and size, filled through setters and read through
 * getters without any checks.
 */
package com.hikvision.vmsnetsdk;

/**
 * 文件信息
 *
 */
public class FileInfoList {
	/**
	 * 文件路径
	 */
	private String filePath;

	/**
	 * 文件时间
	 */
	private String fileTime;

	/**
	 * 文件名字
	 */
	private String fileName;

	/**
	 * 文件大小
	 */
	private int fileSize;

	public String getFilePath() {
		return filePath;
	}

	public String getFileTime() {
		return fileTime;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * The time stays unparsed text, so its format is whatever the caller supplies.
	 */
	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

}
