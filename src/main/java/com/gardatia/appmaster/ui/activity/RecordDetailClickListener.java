/*
 * On click, opens AppMointorRecordDetailActivity from the adapter's activity, passing categoryId
 * as a long extra named categoryId, so the detail screen gets the category of the clicked row.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

class RecordDetailClickListener implements View.OnClickListener {
    final RecordCursorAdapter holder;
    final long categoryId;

    RecordDetailClickListener(RecordCursorAdapter holder, final long categoryId) {
        this.holder = holder;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, AppMointorRecordDetailActivity.class);
        intent.putExtra("categoryId", categoryId);
        holder.activity.startActivity(intent);
    }
}
