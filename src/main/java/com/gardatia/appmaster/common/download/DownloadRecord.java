/*
 * Statistics for one package: version code, total length, a bit set of reported stages in upload,
 * and the queue type.
 */
package com.gardatia.appmaster.common.download;

public class DownloadRecord {

	String packageName;
	
	int versionCode;
	
	long length;
	
	long upload;
	
	int type;

	/**
	 * Copies package, version, total bytes and queue type from the task; upload is the stage flag
	 * being recorded.
	 */
	DownloadRecord(DownloadTask task, long upload) {
		this.packageName = task.getPackageName();
		this.versionCode = task.getVersionCode();
		this.length = task.getTotalBytes();
		this.upload = upload;
		this.type = task.getQueueType();
	}
	
	DownloadRecord(String packageName, int versionCode, long length, long upload, int type) {
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.length = length;
		this.upload = upload;
		this.type = type;
	}
	
}
