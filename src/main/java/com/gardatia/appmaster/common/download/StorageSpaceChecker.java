/*
 * Decides whether external storage can hold another download, given the tasks already queued.
 */
package com.gardatia.appmaster.common.download;

import android.os.Environment;

import java.util.Iterator;
import java.util.List;

public class StorageSpaceChecker {
    private final List items;

    StorageSpaceChecker(List tasks) {
        this.items = tasks;
    }

    private long requiredSpace() {
        synchronized (this.items) {
            long total = 0L;
            if (this.items != null && !this.items.isEmpty()) {
                for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
                    DownloadTask item = (DownloadTask) iterator.next();
                    long fileSize = 0;
                    if (item.getTotalBytes() > 0) {
                        fileSize = item.getFileSize();
                    }
                    // Each queued task needs twice its file size plus its remaining bytes, and
                    // counts as zero while its total is unknown; for example, size 100 with 40
                    // downloaded adds 200 + 60 = 260.
                    total += fileSize * 2L + Math.max(0L, fileSize - item.getDownloadedBytes());
                }
            }

            return total;
        }
    }

    private long reserveBytes(long fileSize) {
        return 3L * fileSize;
    }

    public boolean hasEnoughSpace(long fileSize) {
        long free = Environment.getExternalStorageDirectory().getUsableSpace();
        // Free space must exceed the queued needs plus three times the new file's size plus a
        // fixed 0xA00000 (10,485,760) bytes; exactly equal space fails.
        long required = this.requiredSpace() + this.reserveBytes(fileSize) + 0xA00000L;
        return free > required;
    }
}
