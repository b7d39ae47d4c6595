package com.gardatia.appmaster.common.download.http;

import com.gardatia.appmaster.common.download.ProgressListener;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Writes a whole response body to a file, from its start.
 */
public class FileDownloader {

    /** @return the file written */
    public Object download(HttpEntity entity, ProgressListener listener, String path) throws IOException {
        return new StreamDownloader().download(entity, listener, path, false, null);
    }
}
