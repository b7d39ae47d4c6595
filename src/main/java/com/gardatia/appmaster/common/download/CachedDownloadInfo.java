/*
 * Holds the version code, MD5 and file size recorded for one package's download, and writes and
 * reads them in a fixed order: int, UTF string, long. Its equals compares these three values
 * against a DownloadTask, so the cache store can tell whether a stored record still matches a new
 * task.
 */
package com.gardatia.appmaster.common.download;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class CachedDownloadInfo {
    // package name is not required, determined by file name

    final int versionCode;

    final String md5;

    final long fileSize;

    /**
     * The uid parameter is stored as versionCode; read passes in the int it reads first.
     */
    CachedDownloadInfo(int uid, String md5, long fileSize) {
        this.versionCode = uid;
        this.md5 = md5;
        this.fileSize = fileSize;
    }

    /**
     * The fields are read in the same order write stores them, so the two methods must change
     * together.
     */
    static CachedDownloadInfo read(DataInputStream dis) throws IOException {
        int uid = dis.readInt();
        String md5 = dis.readUTF();
        long fileSize = dis.readLong();

        return new CachedDownloadInfo(uid, md5, fileSize);
    }

    void write(DataOutputStream dos) throws IOException {
        dos.writeInt(versionCode);
        dos.writeUTF(md5);
        dos.writeLong(fileSize);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadTask) {
            DownloadTask info = (DownloadTask) o;
            // DownloadTask.getMd5 returns "" for a missing MD5, so a record holding "" matches a
            // task with no MD5.
            return info.getVersionCode() == versionCode &&
                TextUtils.equals(info.getMd5(), md5) &&
                info.getFileSize() == fileSize;
        }
        // For any object that is not a DownloadTask, this falls back to identity, so two records
        // with equal values are not equal to each other.
        return super.equals(o);
    }
}
