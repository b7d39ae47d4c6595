package com.gardatia.appmaster.hookstatus;

import android.content.Context;

import com.gardatia.appmaster.util.ZipUtils;

import java.io.File;
import java.io.IOException;

/**
 * Java hook check: unpacks the downloaded hook package (update/libuusafe.zip) into the work
 * directory, where the check's files are read from. No package yet, nothing to check.
 */
public class HookUtil {

    public static void checkJavaHookStatus(Context context, File zip, File workDir) throws IOException {
        if (zip.isFile() && !ZipUtils.unzip(zip.getPath(), workDir.getPath())) {
            throw new IOException("cannot unpack " + zip);
        }
    }
}
