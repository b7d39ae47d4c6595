/*
 * Guide image adapter filled at construction with every GuidePage in the activity's pageState, in
 * list order, so that list must be populated before this is built.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;

class GuidePageAdapter extends GuideImageAdapter {
    final GuideActivity activity2;

    GuidePageAdapter(GuideActivity activity, Context context) {
        super(activity, context);
        this.activity2 = activity;
        int i = 0;
        while(i < this.activity2.pageState.pages.size()) {
            this.addItem((GuidePage) this.activity2.pageState.pages.get(i));
            ++i;
        }

    }
}
