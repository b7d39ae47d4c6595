/*
 * Tells whether a file lies in a writable download folder, and whether it exists.
 */
package com.gardatia.appmaster.control.permission.purge;

import java.io.File;

public interface FileChecker {

	public boolean isWritableDownloadPath(File file);
	
	public boolean fileExists(File file);
}
