package com.gardatia.appmaster.common.download.http;

import com.gardatia.appmaster.common.download.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * Writes a response body to a file, after what is already there when appending (a resumed
 * download), and reports progress; stops when the listener says so.
 */
public class StreamDownloader {

    /**
     * @param name a file name from the response headers, whose last segment is put beside the target;
     *             null keeps the target
     * @return the file written
     */
    public Object download(HttpEntity entity, ProgressListener listener, String path, boolean append, String name) throws IOException {
        File target = new File(path);
        if (name != null && name.length() > 0) {
            target = new File(target.getParentFile(), new File(name).getName());
        }
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long current = (append && target.exists()) ? target.length() : 0;
        long total = entity.getContentLength() < 0 ? -1 : entity.getContentLength() + current;
        if (listener != null && !listener.shouldContinue(current, total, "", true)) {
            return target;
        }
        InputStream in = entity.getContent();
        OutputStream out = new FileOutputStream(target, current > 0);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (listener != null && !listener.shouldContinue(current, total, "", false)) {
                    return target;
                }
            }
            out.flush();
            if (listener != null) {
                listener.shouldContinue(current, total, "", true);
            }
        } finally {
            try {
                out.close();
            } finally {
                in.close();
            }
        }
        return target;
    }
}
