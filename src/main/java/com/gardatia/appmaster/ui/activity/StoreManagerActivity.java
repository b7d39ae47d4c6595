/*
 * Shows a manager menu as a grid under a header with a back button. onCreate registers
 * statusListener with AppMonitor, creates an AppCountPresenter and builds the grid from
 * StoreManagerMenuList. onResume refreshes the presenter's counts, and onDestroy removes the
 * listener. Of the touch callbacks, only onMoved changes the highlighted grid index.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.ChangeListener;
import com.gardatia.appmaster.presenter.AppCountPresenter;
import com.gardatia.appmaster.ui.views.MenuGridAdapter;
import com.gardatia.appmaster.view.TouchCallback;

public class StoreManagerActivity extends UnregisteringActivity implements TouchCallback
{
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private GridView appGrid;
    private MenuGridAdapter gridAdapter;

    private int selectedIndex;
    AppCountPresenter presenter;

    /**
     * Registered with AppMonitor for the activity's lifetime. It must be removed in onDestroy so
     * the monitor drops its reference to this activity.
     */
    private ChangeListener statusListener = new StoreManagerRefreshListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new StoreManagerMenuItemClickListener(this);

    private void initViews()
    {
        headerLayout = (RelativeLayout) findViewById(R.id.manager_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.manager_back_button);
        backButton.setOnClickListener(new StoreManagerCloseListener(this));

        appGrid = (GridView) findViewById(R.id.app_grid);
    }

    private void initGrid()
    {
        // StoreManagerMenuList serves as the grid adapter. The item click listener is attached
        // after the adapter is set.
        gridAdapter = new StoreManagerMenuList(this, this);
        appGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        appGrid.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onPressed(int index)
    {
    }

    @Override
    public void onMoved(int index)
    {
        // Stores the index, pushes it to the adapter and redraws the grid to show the new
        // highlight. Press and release do nothing.
        this.selectedIndex = index;
        gridAdapter.setSelectedIndex(this.selectedIndex);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReleased(int index)
    {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_manager_activity);
        AppMonitor.addListener(statusListener);
        presenter = new AppCountPresenter(this);
        initViews();
        initGrid();
    }


    @Override
    protected void onDestroy()
    {
        // Removed before super.onDestroy, pairing the addListener call in onCreate.
        AppMonitor.removeListener(statusListener);
        super.onDestroy();
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Counts are refreshed on each resume, not only at creation.
        presenter.refreshCount();
    }
}
