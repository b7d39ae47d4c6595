/*
 * Accepts only names ending in ".apk", compared case-sensitively; neither the directory argument
 * nor the owner fragment is consulted.
 */
package com.gardatia.appmaster.ui.activity;

import java.io.File;
import java.io.FilenameFilter;

class ApkFilenameFilter implements FilenameFilter {
    final TaskManagerApkFragment owner;

    ApkFilenameFilter(TaskManagerApkFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".apk");
    }
}
