/*
 * Volley error listener for the download feedback upload; errors are ignored.
 */
package com.gardatia.appmaster.common.download;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class DataUploadErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
