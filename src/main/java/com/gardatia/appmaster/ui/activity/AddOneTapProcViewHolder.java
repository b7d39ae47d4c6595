/*
 * Caches one row's icon, badge, title and divider views so a recycled row is rebound without
 * looking up its children again.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AddOneTapProcViewHolder {
    ImageView icon;
    ImageView badge;
    TextView title;
    View divider;
    final AddOneTapProcIgnoreListActivity activity;

    AddOneTapProcViewHolder(final AddOneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }
}
