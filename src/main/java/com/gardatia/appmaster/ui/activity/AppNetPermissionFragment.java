/*
 * Lists apps from the config provider that match a fixed filter, or shows an empty panel whose
 * button opens OtherAppsActivity and finishes the host activity. loadApps refills the shared apps
 * list in place, and the adapter is built over that same list, so a reload only needs
 * notifyDataSetChanged afterwards. RefreshHandler does the adapter work on its own thread: message
 * 1 reloads and notifies, and message 2 only notifies. refresh reloads, sends each app's state to
 * Dispatcher, then posts message 2.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.ConfigsColumns;
import org.apache.commons.io.IOUtils;

import java.util.ArrayList;
import java.util.List;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;

public class AppNetPermissionFragment extends BaseFragment implements View.OnClickListener,ConfigsColumns  {
    private ListView listView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private TextView otherAppsButton;
    
    private final ContentResolver resolver;
    
    private final Uri appsUri = ConfigAppContract.CONTENT_URI2;
    /**
     * Column order matters: loadApps reads these by index, so label is 0, iconId 1, pkgName 2,
     * int1 3, int2 4, uid 5 and appId 6.
     */
    private final String[] projection = {
    	"label", "iconId", "pkgName", "int1", "int2", "uid", "appId"
    } ;
    
    PermissionListAdapter adapter;
    private String sortOrder;
    private List apps = new ArrayList();
    private View rootView;
    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * fragment; refresh and setSortMode post to it instead of touching the adapter directly.
     */
    private Handler handler = new RefreshHandler(this);
    /**
     * Passed to SortOrders.getForbiddenOrder on every load and changed only through setSortMode.
     */
    private int sortMode = 1;
    
    {
    	// Instance initializers run before any constructor body, so resolver is set before
    	// onCreateView can call loadApps.
    	resolver = AppState.getAppContext().getContentResolver();
    }
    

    final void loadApps() {
        // Clears rather than replaces the list, because the adapter holds a reference to this same
        // object.
        apps.clear();
        sortOrder = SortOrders.getForbiddenOrder(sortMode);
        // Only rows with uuvc above zero, not deleted and configItemType 5 are listed; a null
        // cursor leaves the list empty.
        Cursor cursor = resolver.query(appsUri, projection, "uuvc>0 AND deleted=0 and configItemType=5", null, sortOrder);
        
        try {
	        if (cursor != null) {
	        	while (cursor.moveToNext()) {
	        		AppPermissionItem item = new AppPermissionItem(this);
	        		item.setAppName(cursor.getString(0));
	        		item.setCategory(cursor.getInt(1));
	        		item.setPackageName(cursor.getString(2));
	        		item.setAllowState(cursor.getInt(3));
	        		item.setDataState(cursor.getInt(4));
	        		item.setUid(cursor.getInt(5));
	        		item.setPermissionId(cursor.getInt(6));
	        		apps.add(item);
	        	}
	        }
        } finally {
        	// Closes the cursor even if a getter throws; closeQuietly accepts null and swallows
        	// close errors.
        	IOUtils.closeQuietly(cursor);
        }
    }

    private void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.permission_listView);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_fragment);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_fragment);
        otherAppsButton = (TextView) v.findViewById(R.id.other_some_apps_button);
        // The empty branch is also taken when loading found no rows, and the click listener is set
        // only there, so the button acts only on the empty panel.
        if (apps != null && apps.size() >= 1) {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            FragmentActivity activity = getActivity();
            // With no activity no adapter is set, and later handler messages and onResume skip
            // their notify because adapter stays null.
            if (activity != null) {
	            adapter = new PermissionListAdapter(this, apps, activity, handler);
	            listView.setAdapter(adapter);
            }
        } else {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            otherAppsButton.setOnClickListener(this);
        }
    }

    private void initEmptyView(View v) {
        TextView emptyText = (TextView) v.findViewById(R.id.common_empty_list_txt);
        ImageView emptyIcon = (ImageView) v.findViewById(R.id.common_empty_list_icon);
        emptyText.setText(getString(R.string.empty_desc_net));
        emptyIcon.setImageResource(R.drawable.empty_bg);
    }

    public void refresh() {
        // Reloads first so the records sent below reflect the state the caller just wrote.
        loadApps();
        for (AppPermissionItem item : (List<AppPermissionItem>) apps) {
            Dispatcher.sendRecord(item.getUid(), item.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged,
                    InfoFlag.NetLevel.getValue(), item.getStateFlags());
        }
        // Message 2 only notifies the adapter on the handler's thread; the list itself was already
        // refilled above.
        handler.sendEmptyMessage(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.traffic_app_list_fragment, null);
        loadApps();
        initViews(rootView);
        initEmptyView(rootView);
        return rootView;
    }


    public void setSortMode(int sortMode2) {
        sortMode = sortMode2;
        // Message 1 makes the handler reload with the new order and then notify the adapter.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the screen so changes made elsewhere appear.
        loadApps();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.other_some_apps_button:
        	// Ignores clicks delivered after the fragment was removed.
        	if (!this.isAdded()) {
        		return;
        	}
	    	Activity activity = getActivity();
	    	if (activity == null) {
	    		return;
	    	}
            Intent intent = new Intent(activity, OtherAppsActivity.class);
            activity.startActivity(intent);
            // Finishing the host means pressing back from OtherAppsActivity does not return to
            // this empty list.
            activity.finish();
            break;

        default:
            break;
        }
    }
}
