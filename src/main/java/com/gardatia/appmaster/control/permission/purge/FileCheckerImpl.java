/*
 * Implements FileChecker on top of platform storage paths and java.io.File calls.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.os.Environment;

import com.gardatia.appmaster.common.download.storage.DownloadPaths;

import java.io.File;

public class FileCheckerImpl implements FileChecker {

	@Override
	public boolean isWritableDownloadPath(File file) {
		boolean isSdDownload = PurgeServices.isPathPrefix(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				file);
		// Only tested when the file is not already under the public Downloads folder, and both
		// tests use PurgeServices' path-prefix check.
		boolean isAppDownload = !isSdDownload
				&& PurgeServices.isPathPrefix(
						new File(DownloadPaths.getDownloadDir()), file);
		if (isSdDownload || isAppDownload) {

			// Make sure the download folder actually can be written.
			String realPath;
			boolean canWrite = true;
			realPath = file.getAbsolutePath();
			// File.canWrite returns false for a file that does not exist, so such a file fails
			// without probing.
			canWrite = file.canWrite();
			if (canWrite) {
				// Beyond the permission bit, a throwaway temp file is created and deleted in the
				// parent folder, and any exception leaves canWrite false.
				File saveDir = file.getParentFile();
				canWrite = false;
				try {
					File f = File.createTempFile("probe", ".txt", saveDir);
					canWrite = true;
					f.delete();
				} catch (Exception e) {
				}
			}

			return canWrite && file.canWrite();
		}

		// Not in a download folder.
		return false;
	}

	@Override
	public boolean fileExists(File file) {
		return file.exists();
	}

}
