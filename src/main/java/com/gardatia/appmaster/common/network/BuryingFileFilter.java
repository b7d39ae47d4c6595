/*
 * Accepts only archived event files, named with the upload prefix plus the timestamp that
 * archiveRecord appends.
 */
package com.gardatia.appmaster.common.network;

import java.io.File;
import java.io.FilenameFilter;

final class BuryingFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("burying_point_record_upload");
    }
}
