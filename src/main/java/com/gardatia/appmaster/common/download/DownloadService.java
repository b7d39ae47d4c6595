package com.gardatia.appmaster.common.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process running while store downloads are in progress: started with the first task and
 * stopped with the last (DownloadServiceController). The downloads themselves run in DownloadManager.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
