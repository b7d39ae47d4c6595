package com.gardatia.appmaster.common.download;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Error listener for the feedback upload. It does nothing with the error.
 */
final class DataUploadErrorListener implements w {

    @Override
    public void a(ac error) {

    }

}
