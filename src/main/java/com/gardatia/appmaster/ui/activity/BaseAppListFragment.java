/*
 * Shared base for a fragment that lists apps for a chosen device from a loader-backed cursor.
 * Lifecycle calls drive it: onCreate refreshes and verifies the device, onCreateView binds the
 * views, and onActivityCreated either starts the loader or posts an empty result. Loader results
 * reach the UI as handler messages (0 shows the loading view, 1 swaps in a cursor, 2 opens an
 * app), all handled in handleMessage. Row selections collect in pendingSelections and go to
 * showAppDetails when the selection helper flushes.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.ui.views.ListStateView;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseAppListFragment extends Fragment implements Handler.Callback, View.OnClickListener {
    public static final String TAG;
    private final AppListAdapter3 adapter;
    /**
     * Set in onCreate from the activity; the adapter inflates rows with it, so no row can be built
     * before onCreate.
     */
    LayoutInflater inflater;
    protected ListFragmentListener listener;
    private TextView headerText;
    private TextView summaryText;
    private ListView listView;
    private TextView emptyText;
    private Button actionButton;
    private View loadingView;
    protected final AppListWeakHandler handler;
    private LoaderManager.LoaderCallbacks loaderCallbacks;
    /**
     * Apps picked by row clicks, each stored once; SelectionFlusher passes them to showAppDetails
     * and then empties the list.
     */
    List pendingSelections;
    /**
     * Created in bindViews, so it is null until onCreateView has run.
     */
    ListStateView selectionHelper;

    static {
        TAG = BaseAppListFragment.class.getSimpleName();
    }

    public BaseAppListFragment() {
        this.adapter = new AppListAdapter3(this);
        this.handler = new AppListWeakHandler(this);
        this.pendingSelections = new LinkedList();
        this.loaderCallbacks = new FragmentLoaderCallbacks(this);
    }

    /**
     * The button is enabled only when a device is chosen; without one the header text and layout
     * are left as they were.
     */
    private void updateActionButton() {
        this.actionButton.setEnabled(this.hasDevice());
        if(!this.hasDevice()) {
            return;
        }

        this.headerText.setText(this.getString(2131231270, new Object[]{this.getDeviceName()}));
        // Wrap-content params putting the header at the left edge, vertically centred, 32 px in
        // and left of choose_layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = 32;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.choose_layout);
        this.headerText.setLayoutParams(layoutParams);
    }

    private void startLoading() {
        // Message 0 is sent only when getLoader(0) is null. The call below always runs, with id 0,
        // to match that check.
        if(this.getLoaderManager().getLoader(0) == null) {
            this.handler.sendEmptyMessage(0);
        }

        this.getLoaderManager().restartLoader(0, null, this.loaderCallbacks);
    }

    /**
     * showList, showEmptyState and showLoading switch between list, empty text and loading view;
     * only the first two refresh the adapter.
     */
    private void showList() {
        this.emptyText.setVisibility(View.GONE);
        this.summaryText.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        this.emptyText.setText(this.getEmptyMessage());
        this.summaryText.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    private void showLoading() {
        this.emptyText.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.summaryText.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }

    /**
     * Must run before updateActionButton or any show method, since those use the views found here.
     * With emptyText as the list's empty view, the list shows it by itself when the adapter has no
     * rows.
     */
    private void bindViews(View contentView) {
        this.headerText = (TextView) contentView.findViewById(R.id.list_description);
        this.listView = (ListView) contentView.findViewById(2131690289);
        this.actionButton = (Button) contentView.findViewById(R.id.btn_next);
        this.summaryText = (TextView) contentView.findViewById(R.id.summary);
        this.emptyText = (TextView) contentView.findViewById(2131690290);
        this.listView.setEmptyView(this.emptyText);
        this.listView.setAdapter(this.adapter);
        // Flushing this helper hands pendingSelections to showAppDetails through SelectionFlusher.
        this.selectionHelper = new ListStateView(this.listView, new SelectionFlusher(this), this.getResources().getDimensionPixelSize(2131165279));
        this.actionButton.setOnClickListener(this);
        contentView.findViewById(R.id.btn_choose_new_type).setOnClickListener(this);
        this.loadingView = contentView.findViewById(R.id.fragment_loading);
    }

    /**
     * Subclasses supply the layout, the loader query and the device logic; refreshDevice's result
     * decides in onActivityResult whether the list reloads.
     */
    protected abstract int getLayoutId();

    protected abstract Loader createLoader();

    protected abstract boolean hasDevice();

    protected abstract boolean refreshDevice();

    protected abstract void verifyDevices();

    protected abstract String getDeviceName();

    protected abstract void openAddDisguise();

    protected abstract void openDeviceTypeChooser();

    protected abstract String getEmptyMessage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(this.getLayoutId(), container, false);
        this.bindViews(contentView);
        this.updateActionButton();
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is what DisguiseAppsFragment uses for its device chooser; the list
        // reloads only when refreshDevice reports a change, but the button and header are
        // refreshed either way.
        switch(requestCode) {
            case 0: {
                if(this.refreshDevice()) {
                    this.startLoading();
                }

                this.updateActionButton();
                break;
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener stays null when the host activity does not implement ListFragmentListener.
        if(activity instanceof ListFragmentListener) {
            this.listener = ((ListFragmentListener)activity);
        }

    }

    protected abstract void showAppDetails(AppRecord app);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = this.getActivity().getLayoutInflater();
        // The device is refreshed before verifyDevices so the count check sees the current device.
        this.refreshDevice();
        this.verifyDevices();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a device no loader starts; message 1 with a null cursor clears the adapter and
        // leads to the empty state instead.
        if(this.hasDevice()) {
            this.startLoading();
        } else {
            this.handler.obtainMessage(1, null).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // While isAdded() is false every message is dropped and reported as handled.
        if(!this.isAdded()) {
            return true;
        }

        // Message 1 carries the loaded cursor, or null on reset, and after the swap the adapter's
        // emptiness picks list or empty state; message 2 carries an AppRecord.
        switch(message.what) {
            case 0: {
                this.showLoading();
                break;
            }
            case 1: {
                this.adapter.swapCursor(((Cursor)message.obj));
                if(!this.adapter.isEmpty()) {
                    this.showList();
                }
                else {
                    this.showEmptyState();
                }

                break;
            }
            case 2: {
                this.showAppDetails(((AppRecord)message.obj));
                break;
            }
        }

        // Returning false lets a caller go on with its own handling; AppListWeakHandler ignores
        // the result.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_choose_new_type: {
                this.openDeviceTypeChooser();
                break;
            }
            case R.id.btn_next: {
                this.openAddDisguise();
                break;
            }
        }
    }
}
