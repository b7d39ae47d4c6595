package com.gardatia.appmaster.control.tilebar;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.provider.AppsContract;

/**
 * Fills a screen's content container with a list of the apps whose ignored flag (the apps table's,
 * which the app detail screens set and the folded lists read) is the one given, one row each: icon and name.
 */
public class TileBarController {
    final Activity activity;
    final LinearLayout container;
    final boolean ignored;

    public TileBarController(Activity activity, LinearLayout container, boolean ignored) {
        this.activity = activity;
        this.container = container;
        this.ignored = ignored;
    }

    public void start() {
        // The folded lists' filter (installed, not purged, not a system app); the activity closes the cursor.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(activity, R.layout.app_master_list_item_app_monitor_top_bottom,
                activity.managedQuery(AppsContract.APPS_URI, new String[]{"_id", "label", "pkgName"},
                        "uuvc<=0 AND deleted=0 AND flags&1=0 AND ignored=?", new String[]{ignored ? "1" : "0"},
                        "label COLLATE LOCALIZED, pkgName"),
                new String[]{"label", "pkgName"}, new int[]{R.id.local_text_view, R.id.local_image_view}, 0);
        // The icon is looked up by package name; the default icon shows until it is loaded.
        adapter.setViewBinder((view, cursor, column) -> {
            if (view instanceof ImageView) {
                ImageLoader.getInstance(0).loadImage((ImageView) view, cursor.getString(column), 0);
                return true;
            }
            return false;
        });
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        container.addView(list, new LinearLayout.LayoutParams(-1, -1));
    }
}
