/*
 * Binds the app rows of DisguiseAddActivity's list from a cursor, using the same row layout as
 * AppListAdapter3. Each row shows the label column, a fixed selector image wired to an
 * AppSelectClickListener, and an icon loaded by package name and row id; each bound view is
 * registered with the activity's listHelper.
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

class DisguiseCursorAdapter extends CursorAdapter {
    final DisguiseAddActivity activity;

    DisguiseCursorAdapter(DisguiseAddActivity activity) {
        // Starts with no cursor and no auto-requery; cursors arrive later.
        super(((Context)activity), null, false);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if(cursor != null) {
            ImageView iv_icon = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_icon);
            TextView nickname = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_label);
            ImageView item_selector = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_rightman);
            View item_line = ViewHolderUtils.findViewCached(view, R.id.item_divider);
            this.activity.listHelper.register(view);
            // Only the last row hides its divider; recycled views need the visible state set back
            // explicitly.
            if(cursor.isLast()) {
                item_line.setVisibility(View.GONE);
            }
            else {
                item_line.setVisibility(View.VISIBLE);
            }

            // The cursor must include the label, _id and pkgName columns.
            String label = cursor.getString(cursor.getColumnIndex("label"));
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
            AppRecord devAppRecord = AppInfoLoader.fromCursor(cursor);
            nickname.setText(label);
            item_selector.setImageResource(2130837839);
            item_selector.setOnClickListener(new AppSelectClickListener(this, devAppRecord, view, cursor));
            iv_icon.setTag(pkgName);
            // Unlike AppListAdapter3, which passes the record's category, this passes the _id
            // value as the third argument.
            ImageLoader.getInstance(2131624049).loadImage(iv_icon, pkgName, id);
        }
    }

    @Override
    public View newView(Context mcontext, Cursor cursor, ViewGroup viewGroup) {
        return this.activity.inflater.inflate(2130903196, viewGroup, false);
    }
}
