/*
 * Accepts regular files whose absolute path ends in ".apk" and whose last modification time is
 * strictly earlier than the cutoff given at construction.
 */
package com.gardatia.appmaster.common.download;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter implements FileFilter {

    final ApkCache owner;
    final long cutoffTime;

    ApkFileFilter(ApkCache owner, long cutoffTime) {
        this.owner = owner;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getAbsolutePath().endsWith(".apk") && file.lastModified() < this.cutoffTime;
    }

}
