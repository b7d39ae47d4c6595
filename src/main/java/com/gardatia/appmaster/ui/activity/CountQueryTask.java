/*
 * Counts, through the content resolver, the rows DisguiseAppsFragment's list would show for its
 * device model, and posts the count to the fragment's handler, where CountUpdateRunnable reports
 * it to the listener.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.net.Uri;

import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.util.CursorUtils;

class CountQueryTask implements Runnable {
    final DisguiseAppsFragment fragment;

    CountQueryTask(DisguiseAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        Uri uri = ConfigAppContract.CONTENT_URI2;
        // Same filter as DisguiseAppsFragment.createLoader, so the count matches the list; the
        // model is bound as a query argument.
        String selection = "configItemType" + "=" + 4 + " AND " + "text1" + "=?" + " AND " + "uuvc>0 AND deleted=0";
        String[] selectionArgs = new String[]{this.fragment.device.model};
        try {
            cursor = this.fragment.getActivity().getContentResolver().query(uri, new String[]{"COUNT(*)"}, selection, selectionArgs, null);
            if(cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                this.fragment.handler.post(new CountUpdateRunnable(this, count));
            }
        }
        catch(Exception e) {
            return;
        }
        finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
