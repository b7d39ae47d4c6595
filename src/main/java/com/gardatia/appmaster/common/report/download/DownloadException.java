/*
 * IOException thrown by DownloadManager.startDownload. The DownloadError constructor stores only
 * the message resource id and leaves getMessage null; the String constructor sets the message but
 * leaves errorResId zero.
 */
package com.gardatia.appmaster.common.report.download;

/**
 * 下载业务异常
 */
public class DownloadException extends java.io.IOException {
    
    public int errorResId;
    private String message;


    public DownloadException() {
    	super();
    }
    
    public DownloadException(DownloadError downErr) {
        this.errorResId=downErr.messageResId;
    }
    public DownloadException(String message) {
    	super(message);
    	this.message=message;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
