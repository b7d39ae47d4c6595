/*
 * Copies one file through NIO channels in chunks of at most 30 MiB and checks a cancel flag, set
 * from another thread, before each chunk. A finished copy is checked for equal length and given
 * the source's modification time, while a cancelled one is left partial. copyFile returns true
 * when it stopped because of cancellation and false when it finished.
 */
package com.gardatia.appmaster.control.permission.purge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopierImpl implements FileCopier {
	/**
	 * Volatile so that a cancel() from another thread is seen by the copy loop. It is never
	 * cleared, so once it is set every later copy by this instance stops at its first chunk.
	 */
	private volatile boolean cancelled;

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean copyFile(File srcFile, File destFile) throws IOException {

		if (destFile.exists() && destFile.isDirectory()) {
			throw new IOException("Destination '" + destFile
					+ "' exists but is a directory");
		}

		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel input = null;
		FileChannel output = null;
		boolean cancelled = false;
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(destFile);
			input = fis.getChannel();
			output = fos.getChannel();
			long size = input.size();

			long pos = 0;
			long count = 0;
			while (pos < size) {
				// For example, a 70 MiB file is requested as 30, 30 and 10 MiB, and pos advances
				// by what transferFrom actually moved.
				count = size - pos > 30 * 1024 * 1024 ? 30 * 1024 * 1024
						: size - pos;
				if (this.cancelled) {
					cancelled = true;
					break;
				}
				pos += output.transferFrom(input, pos, count);
			}
		} finally {
			org.apache.commons.io.IOUtils.closeQuietly(output);
			org.apache.commons.io.IOUtils.closeQuietly(fos);
			org.apache.commons.io.IOUtils.closeQuietly(input);
			org.apache.commons.io.IOUtils.closeQuietly(fis);
		}

		if (!cancelled) {
			if (srcFile.length() != destFile.length()) {
				throw new IOException("Failed to copy full contents from '"
						+ srcFile + "' to '" + destFile + "'");
			}
			destFile.setLastModified(srcFile.lastModified());
		}
		return cancelled;
	}
}
