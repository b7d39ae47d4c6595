/*
 * Background thread, started by ReportUtil.uploadCrashLogs, that zips the crash files passed in,
 * uploads the zip to the signed crash URL and calls cleanCrashLogs(true) only after a successful
 * upload. The zip gets a timestamped name in the app's log directory and is deleted before zipping
 * and again afterwards. Any exception is logged under ReportUtil's tag.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;

import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class CrashUploadThread extends Thread {

	final Context context;
	final File[] files;

	CrashUploadThread(Context context, File[] files) {
		super();
		this.context = context;
		this.files = files;
	}

	@Override
	public void run() {
		try {
			String zipFileName = DeviceUtils.formatDate("yyyyMMddHHmmss",
					System.currentTimeMillis())
					+ "__crash.zip";
			String subDir = "/log/";
			String appDataPath = DeviceUtils.getAppDataSubDir(context, subDir);
			File zipFile = new File(appDataPath + zipFileName);
			zipFile.delete();
			boolean zipOk = FileUtils.zipFiles(files, zipFile);
			if (zipOk) {
				Map params = new HashMap();
				String url = ApiUrls.signUrl(ApiUrls.getCrashSaveUrl() + "?",
						params);
				boolean uploadOk = HttpUtil.isUploadOk(context, url,
						zipFileName, zipFile);
				if (uploadOk) {
					CrashLogManager.getInstance().cleanCrashLogs(true);
				}
			}
			zipFile.delete();
		} catch (Exception e) {
			Logger.logErrorWithCause(ReportUtil.TAG, e);
		}
	}
}
