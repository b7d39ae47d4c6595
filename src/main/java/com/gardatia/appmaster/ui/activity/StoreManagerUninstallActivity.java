package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.provider.AppsColumns;

/**
 * Store manager's uninstall list: the installed apps that are not system apps, each with an
 * uninstall button and a row that opens the app's detail.
 */
public class StoreManagerUninstallActivity extends UnregisteringActivity
{
    /**
     * StoreManagerUninstallAdapter reads columns 1 to 5 by index: package, label, version name,
     * icon id (handed to the icon loader) and flags (UninstallItemClickListener picks the detail
     * type by it).
     */
    static final String[] PROJECTION = new String[] {
            AppsColumns._ID,
            AppsColumns.PKG_NAME,
            AppsColumns.LABEL,
            AppsColumns.VERSION_NAME,
            AppsColumns.ICON_ID,
            AppsColumns.FLAGS
    };

    StoreManagerUninstallAdapter adapter;
    ImageLoader iconLoader;

    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;

    /**
     * The loader owns its cursors, so the old one is swapped out, not closed here.
     */
    static void changeCursor(StoreManagerUninstallAdapter adapter, Cursor cursor)
    {
        adapter.swapCursor(cursor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_manager_uninstall_activity);

        iconLoader = ImageLoader.getInstance(R.color.icon_view_background);

        titleView = (TextView) findViewById(R.id.uninstall_title);
        titleView.setText(getResources().getString(R.string.manage_title_uninstall));

        headerLayout = (RelativeLayout) findViewById(R.id.uninstall_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.uninstall_back_button);
        backButton.setOnClickListener(new StoreManagerUninstallFinishListener(this));

        listView = (ListView) findViewById(R.id.uninstall_list);
        adapter = new StoreManagerUninstallAdapter(this);
        listView.setAdapter(adapter);

        getLoaderManager().initLoader(0, null, new StoreManagerUninstallLoaderCallbacks(this));
    }

    @Override
    protected void onDestroy()
    {
        getLoaderManager().destroyLoader(0);
        super.onDestroy();
    }
}
