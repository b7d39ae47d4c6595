package com.gardatia.appmaster.presentation.exception;

import android.content.Context;

import com.gardatia.appmaster.R;

/**
 * Turns a failed load into the text the screens show.
 */
public class ErrorMessages {
    private ErrorMessages() {
    }

    public static String format(Context context, Exception exception) {
        return context.getString(R.string.pres_error_load_failed);
    }
}
