/*
 * Routes two message codes to the FloatingNotice singleton: 200 with a String package name shows
 * the banner for that app, and 201 hides it. Other codes, and payloads that are not strings, are
 * ignored.
 */
package com.gardatia.appmaster.provider;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the toast message request.
 */
final class ToastMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: {
                if (msg.obj != null && msg.obj instanceof String) {
                    FloatingNotice.getInstance().showPackage((String) msg.obj);
                }
                break;
            }
            case 201: {
                FloatingNotice.getInstance().dismiss();
                break;
            }
        }

    }
}
