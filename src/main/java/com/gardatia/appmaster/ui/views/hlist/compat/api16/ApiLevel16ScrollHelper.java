package com.gardatia.appmaster.ui.views.hlist.compat.api16;

import android.view.View;

import com.gardatia.appmaster.ui.views.hlist.compat.api14.ApiLevel14ScrollHelper;

/**
 * From API 16 posted steps run on the next animation frame.
 */
public class ApiLevel16ScrollHelper extends ApiLevel14ScrollHelper {

    public ApiLevel16ScrollHelper(View view) {
        super(view);
    }

    @Override
    public void post(Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
