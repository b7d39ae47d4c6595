/*
 * Passes source, destination and mode straight to ManifestPatcher.patchManifest and returns its
 * result; an IOException from it propagates.
 */
package com.gardatia.appmaster.core;

import com.gardatia.wrapper.ManifestPatcher;

import java.io.File;
import java.io.IOException;

public class FileCopier {
    public static boolean copyFile(File src, File dst, int mode) throws IOException {
        return ManifestPatcher.patchManifest(src, dst, mode);
    }
}
