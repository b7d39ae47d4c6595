/*
 * Keeps one small record file per package in the download directory, named from the package plus
 * ".tmpl", holding the version code, MD5 and size of the download last prepared for it.
 * prepareDownload compares the record with a new task and deletes the temp file when they differ,
 * so a file left from another version, MD5 or size is not kept; it then rewrites the record.
 * deleteCache removes the record, and the download callback calls it once the temp file has been
 * renamed.
 */
package com.gardatia.appmaster.common.download;

import android.text.TextUtils;

import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * cache download info
 */
public class DownloadCacheStore {

    private boolean saveInfo(DownloadTask task) {
        // An invalid task throws instead of returning false.
        if (task == null || TextUtils.isEmpty(task.getPackageName())) {
            throw new IllegalArgumentException("invalid download info");
        }

        File cachePath = cacheFile(task.getPackageName());
        // The parent directory must already exist or be created here; if it cannot be created,
        // nothing is written and false is returned.
        if (cachePath.getParentFile().isDirectory() || cachePath.getParentFile().mkdirs()) {
            DataOutputStream dos = null;
            try {
                dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(cachePath)));

                new CachedDownloadInfo(task.getVersionCode(), task.getMd5(), task.getFileSize()).write(dos);

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // The record's few bytes sit in the BufferedOutputStream until close flushes them,
                // so a failed close returns false even after the try block returned true.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        return false;
                    }
                }
            }

        } else {
            return false;
        }
    }

    private CachedDownloadInfo loadInfo(String pkgName) {
        File cacheFile = cacheFile(pkgName);
        // A missing file gives null. An unreadable file gives version 0, an empty MD5 and size 0,
        // which prepareDownload treats as a mismatch unless the task itself has version 0, no MD5
        // and size 0.
        if (!cacheFile.exists()) {
            return null;
        }

        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(cacheFile)));
            return CachedDownloadInfo.read(dis);
        } catch (IOException e) {
            return new CachedDownloadInfo(0, "", 0);
        } finally {
            IOUtils.closeQuietly(dis);
        }
    }

    /**
     * 根据包名得到其下载信息缓存文件的{@link File}对象
     */
    private File cacheFile(String pkgName) {
        // The path is built by plain concatenation, the same way DownloadTask.create builds its
        // ".apk.tmp" path, so the record sits next to the temp file.
        return new File(DownloadPaths.getDownloadDir() + pkgName + ".tmpl");
    }

    public void deleteCache(String pkgName) {
        cacheFile(pkgName).delete();
    }

    /**
     * 将参数<code>task</code>的信息写入缓存文件, 包含version、md5、size
     */
    public boolean prepareDownload(File target, DownloadTask task, String oldMd5) {
        File downloadFile = new File(task.getTempFilePath());
        // A given target that is not the task's own temp file is deleted first.
        if (target != null && !downloadFile.equals(target)) {
            target.delete();
        }
        CachedDownloadInfo cachedInfo = loadInfo(task.getPackageName());
        // With no record, the temp file is kept only when the new MD5 equals oldMd5. A record that
        // does not match the task also deletes the file. A matching record writes nothing and
        // returns true, so false comes only from a failed save.
        if (cachedInfo == null) {
            if (!TextUtils.equals(task.getMd5(), oldMd5)) {
                // clean download file while md5 not equals with new one
                downloadFile.delete();
            }
            boolean ret = saveInfo(task);
            return ret;
        } else if (!cachedInfo.equals(task)) {
            // clean downloaded file while cached info differs from the task
            downloadFile.delete();
            boolean ret = saveInfo(task);
            return ret;
        }
        return true;
    }

}
