package com.gardatia.appmaster.ui.views.hlist.compat.api14;

import android.view.View;

import com.gardatia.appmaster.ui.views.hlist.compat.ScrollHelper;

/**
 * From API 14 the view's horizontal offset is set directly.
 */
public class ApiLevel14ScrollHelper extends ScrollHelper {

    public ApiLevel14ScrollHelper(View view) {
        super(view);
    }

    @Override
    public void scrollTo(int scrollX) {
        view.setScrollX(scrollX);
    }

    @Override
    public void post(Runnable runnable) {
        view.post(runnable);
    }

    @Override
    public boolean canScroll() {
        return true;
    }
}
