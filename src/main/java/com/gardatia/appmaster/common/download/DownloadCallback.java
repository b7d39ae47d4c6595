/*
 * Callbacks for the stages a download passes through: start, finish, cancel and error.
 */
package com.gardatia.appmaster.common.download;

public interface DownloadCallback {

	public void onStart();
	
	public void onFinish();
	
	public void onCancel();
	
	public void onError();
	
}
