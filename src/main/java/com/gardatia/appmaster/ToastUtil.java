/*
 * Shows a short toast of a string resource formatted with the number 3; a null activity shows
 * nothing.
 */
package com.gardatia.appmaster;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil
{
    public static void showToast(Activity act) {
        if(act != null) {
            Toast toast = Toast.makeText(act, act.getString(R.string.filter_feature_update, 3), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
