/*
 * Abstract base that holds a view and declares horizontal scrolling, posting and a capability
 * check for per-SDK subclasses to implement.
 */
package com.gardatia.appmaster.ui.views.hlist.compat;

import android.view.View;

public abstract class ScrollHelper {

    protected View view;

    protected ScrollHelper(View view) {
        this.view = view;
    }

    public abstract void scrollTo(int scrollX);

    public abstract void post(Runnable runnable);

    public abstract boolean canScroll();
    
}
