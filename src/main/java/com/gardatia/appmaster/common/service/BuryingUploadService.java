package com.gardatia.appmaster.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.prefs.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Uploads the recorded events (operation_flag 1): the record file is archived into a batch, each
 * batch is posted as a JSON array and deleted once the server took it; the time of the pass is kept.
 */
public class BuryingUploadService extends IntentService {

    public BuryingUploadService() {
        super("BuryingUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra("operation_flag", 0) != 1) {
            return;
        }
        BuryingPointManager.archiveRecord();
        List records = BuryingPointManager.listRecords();
        for (int i = 0; i < records.size(); i++) {
            File file = (File) records.get(i);
            String content = readText(file);
            if (content == null) {
                continue;
            }
            String response = HttpUtil.postText(this, ApiUrls.getBuryingPointSaveUrl(), "[" + content + "]");
            if (response != null) {
                BuryingPointManager.deleteFile(file);
            }
        }
        AppPrefs.setLastUploadBuryingPointTime(System.currentTimeMillis());
    }

    private static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
