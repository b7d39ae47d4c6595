/*
 * Handles the skip link by opening AppMasterProtoclActivity with an explicit intent. The intent's
 * context is the guide activity, and it is launched through the adapter's host activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideSkipClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, AppMasterProtoclActivity.class);
        this.adapter.hostActivity.startActivity(intent);
    }
}
