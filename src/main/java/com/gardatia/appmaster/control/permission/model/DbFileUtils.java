/*
 * Moves the blacklist database between the bundled assets, a downloaded file and the app's
 * databases directory. It also reads and writes the one-integer version files that decide when a
 * copy happens. prepareDatabase makes sure the directory exists, then compares the asset version
 * with the version file on disk. It copies both the version file and the database from assets when
 * the database is missing or the asset version is higher. Read failures yield -1, and copy or
 * write failures are printed or swallowed, so callers see only a number or a boolean.
 */
package com.gardatia.appmaster.control.permission.model;

import android.content.Context;

import com.gardatia.appmaster.util.CursorUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbFileUtils {
    private static final String TAG = DbFileUtils.class.getSimpleName();

    /**
     * Parses the first line of the asset as an int. Returns -1 if the asset is missing or the line
     * is not a number.
     */
    public static int readAssetVersion(Context context, String path) {
        BufferedReader reader = null;
        int version = -1;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"));
            version = Integer.parseInt(reader.readLine());
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            CursorUtils.close(reader);
        }
        return version;
    }

    /**
     * Returns -1 when the file is absent, unreadable or not numeric. updateDatabase treats -1 as
     * older than any valid asset version.
     */
    public static int readVersionFile(File file) {
        int result = -1;
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file.getAbsoluteFile()));
                result = Integer.parseInt(reader.readLine());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(reader);
            }
        }

        return result;
    }

    /**
     * Reads the whole asset into a single buffer sized by available(), then overwrites the target
     * file with it.
     */
    private static void copyAsset(Context context, String path, File targetFile) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().getAssets().open(path);

            int length = is.available();
            byte[] buffer = new byte[length];
            DataInputStream dis = new DataInputStream(is);
            dis.readFully(buffer);

            File dir = new File(targetFile.getParent());
            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                }
            }
            fos = new FileOutputStream(targetFile);

            fos.write(buffer);

            // A second argument of true limits these permissions to the owner.
            targetFile.setReadable(true, true);
            targetFile.setWritable(true, true);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bare number with no newline. FileWriter truncates the file, and readVersionFile's
     * readLine reads the number back.
     */
    public static void writeVersionFile(File file, int version) {
        BufferedWriter writer = null;
        try {
            file.createNewFile();
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(Integer.toString(version));
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean prepareDatabase(Context context) {
        boolean result = false;
        // 检查数据库文件是否已经抽取
        File dbDir = new File(context.getDatabasePath(DbConstants.DB_NAME).getParent());
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }

        // The result is true only when updateDatabase copied files. BlackListDb stores this as its
        // upgraded flag.
        result = updateDatabase(context);
        return result;
    }

    /**
     * path is the source file. Returns false when the source is missing or not a regular file, or
     * on any exception.
     */
    public static boolean copyDatabaseFile(String path, Context context) {
        boolean result = false;
        try {
            File file = new File(path);
            //检测文件是否存在
            if (!file.exists()) {
                return false;
            }
            //检测是不是文件
            if (!file.isFile()) {
                return false;
            }
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];

            DataInputStream dis = new DataInputStream(fis);

            dis.readFully(buffer);
            dis.close();

            // path is reused to hold the destination: the live database under the app's databases
            // directory.
            path = context.getApplicationContext().getApplicationInfo().dataDir +
                    File.separator + "databases" + File.separator + DbConstants.DB_NAME;

            File tmpFile = new File(path);
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(buffer);
            fos.close();
            // A second argument of false grants these permissions to everyone, not only the owner.
            tmpFile.setReadable(true, false);
            tmpFile.setWritable(true, false);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns true only when files were copied. For example, asset version 5 against a file
     * version of 4 copies, while 5 against 5 does nothing. An unreadable asset version of -1 never
     * beats a file version of -1 or higher.
     */
    private static boolean updateDatabase(Context context) {
        boolean updated = false;
        try {
            File dbFile = context.getDatabasePath(DbConstants.DB_NAME);
            File verFile = context.getDatabasePath(DbConstants.VERSION_FILE);
            if (!dbFile.exists()) {
                // A missing database is copied regardless of versions. The version file is copied
                // first.
                copyAsset(context, DbConstants.VERSION_FILE, verFile);
                copyAsset(context, DbConstants.DB_NAME, dbFile);
                updated = true;
            } else {
                int assertVer = readAssetVersion(context, DbConstants.VERSION_FILE);
                int fileVer = readVersionFile(verFile);
                if (assertVer > fileVer) {
                    copyAsset(context, DbConstants.VERSION_FILE, verFile);
                    copyAsset(context, DbConstants.DB_NAME, dbFile);
                    updated = true;
                }
            }
        } catch (Exception e) {
        }
        return updated;
    }
}
