/*
 * Makes one ContentResolver.call to a package's provider on the executor thread and turns the
 * reply into an int error code.
 */
package com.gardatia.appmaster.ipc;

import android.net.Uri;
import android.os.Bundle;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.core.ZNativeCall;

import java.util.concurrent.Callable;

class ProviderCallTask implements Callable {
    String packageName = null;
    Bundle extras = null;
    int requestCode = 0;

    public ProviderCallTask(int requestCode, String packageName, Bundle extras) {
        this.requestCode = requestCode;
        this.packageName = packageName;
        this.extras = extras;
    }

    /**
     * The method name is requestCode as decimal text, so 1 gives "1". The result is -8 for a null
     * reply bundle, -1 when the reply has no "a2uerrcode", and -9 when the call throws.
     */
    public Integer invoke() {
        int errCode = -8;
        try {
            Bundle send = AppState.getAppContext().getContentResolver().call(Uri.parse(ProviderUris.getProviderUri(this.packageName)), Integer.valueOf(this.requestCode).toString(), null, this.extras);
            if (send != null) {
                errCode = send.getInt("a2uerrcode", -1);
            }
        } catch (Exception ex) {
            errCode = -9;
            ZNativeCall.logThrowable(ex);
        }
        return Integer.valueOf(errCode);
    }

    @Override
    public Object call() {
        return invoke();
    }
}
