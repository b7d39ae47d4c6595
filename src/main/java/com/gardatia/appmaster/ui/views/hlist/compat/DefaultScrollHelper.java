/*
 * Fallback scroll helper that scrolls the wrapped view directly and posts runnables through
 * View.post.
 */
package com.gardatia.appmaster.ui.views.hlist.compat;

import android.view.View;

public class DefaultScrollHelper extends ScrollHelper {
    
    public DefaultScrollHelper(View view) {
        super(view);
    }

    @Override
    public void scrollTo(int scrollX) {
        // Only the horizontal offset changes; the current vertical scroll is kept.
        view.scrollTo(scrollX, view.getScrollY());
    }

    @Override
    public void post(Runnable runnable) {
        view.post(runnable);
    }

    @Override
    public boolean canScroll() {
        return false;
    }

}
