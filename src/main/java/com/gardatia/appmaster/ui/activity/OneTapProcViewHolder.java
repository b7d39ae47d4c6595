/*
 * Caches one ignore list row's icon, badge, title and divider views so a reused row is rebound
 * without new lookups.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OneTapProcViewHolder {
    final OneTapProcIgnoreListActivity activity;
    ImageView icon;
    ImageView badge;
    TextView title;
    View divider;

    OneTapProcViewHolder(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }
}
