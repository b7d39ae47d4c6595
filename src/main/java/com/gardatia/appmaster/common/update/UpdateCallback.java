/*
 * Receives download events from ApkDownloadTask, with byte counts, the expected length and the
 * final file path.
 */
package com.gardatia.appmaster.common.update;

public interface UpdateCallback {
    /**
     * totalLength can be 0 or -1 when the server gave no usable length.
     */
    void onProgress(long downloaded, long totalLength);

    void onFailure(Exception error, long downloaded, long totalLength);

    void onComplete(String apkFilePath, boolean success);
}
