package com.gardatia.appmaster.config;

import android.content.Context;

import com.gardatia.appmaster.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The safety library update ("db" of the version check) kept in files/update/: the package
 * libuusafe.zip and its version file libuusafe.ver ("1.0.&lt;version&gt;", the third field is the
 * version, as LibVersionChecker reads it).
 */
public class UpdateManager {

    private static UpdateManager instance;

    private final Context context;
    private UpdateCallback callback;
    private int version = -1;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager(AppState.getAppContext());
        }
        return instance;
    }

    private File getUpdateDir() {
        return new File(context.getFilesDir(), "update");
    }

    /** Creates the update directory and reads the installed version. */
    public synchronized void initUpdate() {
        getUpdateDir().mkdirs();
        version = readVersion();
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /** The installed version, 0 when none was installed. */
    public synchronized int getVersion() {
        if (version < 0) {
            version = readVersion();
        }
        return version;
    }

    private int readVersion() {
        File verFile = new File(getUpdateDir(), "libuusafe.ver");
        if (!verFile.exists()) {
            return 0;
        }
        InputStream in = null;
        try {
            byte[] buf = new byte[128];
            in = new FileInputStream(verFile);
            int len = in.read(buf);
            if (len > 0) {
                String[] vers = new String(buf, 0, len).split("\\D");
                if (vers.length == 3) {
                    return Integer.parseInt(vers[2]);
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
        return 0;
    }

    /** Moves the downloaded package into place, writes its version and tells the callback. */
    public void installUpdate(File file, int newVersion) throws IOException {
        File dir = getUpdateDir();
        dir.mkdirs();
        File target = new File(dir, "libuusafe.zip");
        if (!file.renameTo(target)) {
            throw new IOException("cannot move " + file + " to " + target);
        }
        OutputStream out = new FileOutputStream(new File(dir, "libuusafe.ver"));
        try {
            out.write(("1.0." + newVersion).getBytes());
        } finally {
            out.close();
        }
        synchronized (this) {
            version = newVersion;
        }
        UpdateCallback cb = callback;
        if (cb != null) {
            cb.onUpdateFinished();
        }
    }
}
