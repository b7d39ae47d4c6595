/*
 * Creates a crash log text file in a log folder under the external directory and returns a
 * descriptor that appends to it. On first creation it writes a header with the package's version
 * and the device's build details. Header writing is done inside a catch-all block, so any failure
 * there still leads to the open at the end.
 */
package com.gardatia.appmaster.ipc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.config.UpdateManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;

public class CrashLogWriter {

	/**
	 * Creates a crash log file with a device information header and opens it for appending.
	 */
	public static ParcelFileDescriptor openCrashLog(Context context,
			String logPrefix, String crashGuid) throws FileNotFoundException {
		StringBuilder fileNameBuilder = new StringBuilder();
		fileNameBuilder.append("crash_");
		// With prefix "main" and a clock of 1700000000000 ms, the name is
		// crash_main-1700000000000.txt. Names differ unless two calls land in the same
		// millisecond.
		fileNameBuilder.append(logPrefix).append('-').append(System.currentTimeMillis()).append(".txt");

		File rootFolder = new File(AppConstants.EXTERNAL_DIR, "/gardatia/appmaster/log");
		// The result of mkdirs is not checked. If the folder can't be made, createNewFile throws
		// inside the try block and the final open throws FileNotFoundException.
		if (!rootFolder.exists()) {
			rootFolder.mkdirs();
		}

		File targetFile = new File(rootFolder, fileNameBuilder.toString());
		FileWriter fw = null;
		// The header is written only when the file is new. An existing file is reopened for
		// appending without a second header.
		if (!targetFile.exists()) {
			try {
				targetFile.createNewFile();
				String pkgName = AppInfo.getPackageName3();
		        PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
				String verName = pi.versionName;
				// Joins the version name and number, for example "2.1(21)".
				String verCode = pi.versionName + "(" + pi.versionCode + ")";
	
				fw = new FileWriter(targetFile);
				if (fw != null) {
					fw.write("-----information----\n");
					fw.write("package=" + pkgName
							+ "\nvername=" + verName
							+ "\nvercode=" + verCode
							+ "\nbrand=" + Build.BRAND
							+ "\ncpu_abi=" + Build.CPU_ABI
							+ "\ndevice=" + Build.DEVICE
							+ "\ndisplay=" + Build.DISPLAY
							+ "\nhardware=" + Build.HARDWARE
							+ "\nmanufacturer=" + Build.MANUFACTURER
							+ "\nmodel=" + Build.MODEL
							+ "\nrelease=" + Build.VERSION.RELEASE
							+ "\nsdk=" + String.valueOf(Build.VERSION.SDK_INT)
							+ "\nbuildno=" + 0
							+ "\nsoversion=" + UpdateManager.getInstance()
									.getVersion() + "\nuid=" + 0 + "\n\n");
					fw.close();
				}
			} catch (Throwable e) {
			} finally {
				// Closes the writer when an exception struck after it was opened. On the normal
				// path it was already closed above, and a second FileWriter close has no effect.
				if (fw != null) {
					try {
						fw.close();
					} catch (Throwable e) {}
				}
			}
		}

		// Opening in write-only append mode puts the caller's output after the header.
		return ParcelFileDescriptor.open(targetFile,
				ParcelFileDescriptor.MODE_WRITE_ONLY
						| ParcelFileDescriptor.MODE_APPEND);
	}
}
