/*
 * Copies an installed or given APK into a folder of the app's private files directory, or between
 * two arbitrary paths, and makes the copy readable by other users. Both methods report the outcome
 * as a boolean and turn every exception into false instead of throwing.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.text.TextUtils;

import com.gardatia.appmaster.AppState;

import java.io.File;

public class ApkCopier
{

    /**
     * Gives the same result as copyApkToFilesDir, with dest used as the folder name under the
     * files directory.
     */
    public static boolean copyApk(String pn, String file, String dest)
    {
        return copyApkToFilesDir(pn, file, dest);
    }

    public static boolean copyApkToFilesDir(String pn, String file, String copyName)
    {
        boolean result = false;

        try
        {
            // A null or empty path falls back to the installed package's source path.
            if (TextUtils.isEmpty(file))
            {
                file = ApkSignHelper.getApkSourcePath(pn);
            }

            File src = new File(file);
            if (src.exists())
            {
                // With pn "com.example.app" and copyName "/install", the copy lands at
                // filesDir/install/com.example.app.apk, the path PurgeTaskHandler rebuilds by
                // hand.
                File dir = new File(AppState.getAppContext().getFilesDir(), copyName);

                if (!dir.exists())
                {
                    dir.mkdir();
                }

                dir.setExecutable(true, false);

                File copy = new File(dir, pn + ".apk");
                java.nio.file.Files.copy(src.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

                copy.setReadable(true, false);

                result = true;
            }
        }
        catch(Exception e){}

        return result;
    }

    public static boolean copyToPath(String src, String dst)
    {
        boolean result = true;

        try
        {
            File dstFile = new File(dst);
            // A dst without a parent directory makes this throw, and the catch below turns that
            // into false.
            File parent = new File(dstFile.getParent());
            if (!parent.exists())
                parent.mkdirs();
            parent.setExecutable(true, false);
            java.nio.file.Files.copy(new File(src).toPath(), dstFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            dstFile.setReadable(true, false);
        }
        catch (Exception e)
        {
            result = false;
        }

        return result;
    }
}
