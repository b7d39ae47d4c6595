/*
 * Shows a list of ignore entries loaded off the main thread. onCreate inflates the layout, sets up
 * the adapter and scroll listener, and switches to the loading state. It then starts a thread
 * running LoadIgnoreListRunnable on this activity. showEmptyState and showListState are
 * package-visible so that code can switch the screen afterwards. Each state method makes one of
 * the three views visible and hides the other two.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.ui.views.ListStateView;

import java.util.ArrayList;
import java.util.List;

public class AddOneTapProcIgnoreListActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

    private RelativeLayout closeLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    ListView listView;

    ControlManager appManager;
    AddOneTapProcIgnoreAdapter listAdapter;
    ListStateView scrollHelper;

    /**
     * Raw, package-visible lists; this class only creates them empty.
     */
    List selectedItems = new ArrayList();
    List allItems = new ArrayList();

    private void initViews() {
        appManager = ControlManager.getInstance();
        closeLayout = (RelativeLayout) findViewById(R.id.proc_ignore_close_layout);
        closeLayout.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.proc_ignore_loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.proc_ignore_notielayout);
        listView = (ListView) findViewById(R.id.proc_ignore_list);
        listAdapter = new AddOneTapProcIgnoreAdapter(this);
        listView.setAdapter(listAdapter);
        // The separator height is passed in pixels, as getDimensionPixelSize returns it.
        scrollHelper = new ListStateView(listView, new ScrollEndListener(this),
                getResources().getDimensionPixelSize(R.dimen.fragment_proc_separator_height));
        showLoadingState();
    }

    private void loadData() {
        startLoadThread();
    }

    private void startLoadThread() {
        // The runnable runs on a worker thread, and Android views may be changed only on the main
        // thread. The state methods must therefore be reached on the main thread, not called
        // directly from this thread.
        Thread thread = new Thread(new LoadIgnoreListRunnable(this));
        thread.start();
    }


    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    final void showListState() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_proc_ignore_list);
        // initViews must run first, so the adapter exists and the loading state is showing before
        // the thread starts.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proc_ignore_close_layout:
                finish();
                break;

            default:
                break;
        }
    }
}
