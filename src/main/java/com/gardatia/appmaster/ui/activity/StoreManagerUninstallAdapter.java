/*
 * CursorAdapter that fills the uninstall list's rows from a cursor of apps, reading the columns by
 * position. It starts without a cursor; StoreManagerUninstallLoaderCallbacks swaps one in when it
 * loads. Each bound row gets new listeners that capture that row's package, for the uninstall
 * button and the detail area.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewHolderUtils;

class StoreManagerUninstallAdapter extends CursorAdapter {

    final StoreManagerUninstallActivity activity;

    public StoreManagerUninstallAdapter(StoreManagerUninstallActivity activity) {
        // The adapter starts with a null cursor and no auto-requery. Rows appear only after a
        // cursor is swapped in.
        super(activity, null, false);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView icon = (ImageView) ViewHolderUtils.findViewCached(view, R.id.app_icon);
        TextView name = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_name);
        TextView desc = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_desc);
        Button uninstall = (Button) ViewHolderUtils.findViewCached(view, R.id.app_action);
        View detail = ViewHolderUtils.findViewCached(view, R.id.app_detail_layout);

        // Column indexes 1 to 5 must match the order of StoreManagerUninstallActivity.PROJECTION.
        // Column 0 is not read here.
        final String pkg = cursor.getString(1);
        String title = cursor.getString(2);
        String version = cursor.getString(3);
        int score = cursor.getInt(4);
        int flags = cursor.getInt(5);
        // Falls back to the package name when the title is null or empty.
        name.setText(TextUtils.isEmpty(title) ? pkg : title);

        desc.setText(activity.getString(R.string.uninstall_app_version_format, version));

        // The icon is requested only when score is positive. Before the request, the package is
        // stored as the ImageView's tag, and score is passed to iconLoader.
        if (score > 0) {
            icon.setTag(pkg);
            activity.iconLoader.loadImage(icon, pkg, score);
        }

        // Listeners are created on every bind so that a recycled row acts on the package it
        // currently shows.
        uninstall.setOnClickListener(new UninstallButtonClickListener(this, pkg));
        detail.setOnClickListener(new UninstallItemClickListener(this, flags, pkg));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_uninstall_list_item, parent, false);
    }
}
