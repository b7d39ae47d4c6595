package com.gardatia.appmaster.hookstatus;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Java hook check: unpacks the downloaded hook package (update/libuusafe.zip) into the work
 * directory, where the check's files are read from. No package yet, nothing to check.
 */
public class HookUtil {

    public static void checkJavaHookStatus(Context context, File zip, File workDir) throws IOException {
        if (!zip.isFile()) {
            return;
        }
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(workDir, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
