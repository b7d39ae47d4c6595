/*
 * Binds rows of BaseAppListFragment's app list from a cursor: newView inflates each row with the
 * fragment's inflater, and bindView turns the current cursor row into an AppRecord, fills the
 * label and icon, and wires the selector to an AppItemClickListener. Each bound row is registered
 * with the fragment's selectionHelper, so that helper and the inflater must exist before rows are
 * shown.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.util.ViewHolderUtils;

class AppListAdapter3 extends CursorAdapter {
    final BaseAppListFragment fragment;

    AppListAdapter3(BaseAppListFragment fragment) {
        // Starts with no cursor and no auto-requery; the fragment's handler supplies cursors later
        // through swapCursor.
        super(fragment.getActivity(), null, false);
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        AppRecord devAppRecord = AppInfoLoader.fromCursor(cursor);
        ImageView iv_icon = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_icon);
        TextView nickename = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_label);
        ImageView item_selector = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_rightman);
        View item_line = ViewHolderUtils.findViewCached(view, R.id.item_divider);
        this.fragment.selectionHelper.register(view);
        // Only the final row hides its divider; the visible state is set back explicitly because a
        // recycled row view keeps whatever visibility it had last.
        if(cursor.isLast()) {
            item_line.setVisibility(View.GONE);
        } else {
            item_line.setVisibility(View.VISIBLE);
        }

        nickename.setText(devAppRecord.getTitle());
        item_selector.setOnClickListener(new AppItemClickListener(this, devAppRecord, view, cursor));
        iv_icon.setTag(devAppRecord.getPackageName());
        ImageLoader.getInstance(2131624049).loadImage(iv_icon, devAppRecord.getPackageName(), devAppRecord.getCategory());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        return this.fragment.inflater.inflate(2130903196, group, false);
    }
}
