package com.gardatia.appmaster.control.permission.purge;

import java.io.File;
import java.io.IOException;

/**
 * Copies files; a copy in progress can be cancelled.
 */
public interface FileCopier {
    /**
     * FileCopierImpl returns true when cancelled, false after a full copy.
     */
    boolean copyFile(File source, File dest) throws IOException;

    void cancel();
}
