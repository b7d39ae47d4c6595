/*
 * Screen for monitored categories. onCreate injects the activity, sets a toolbar with up
 * navigation, and builds the category component that fragments get through getComponent. The up
 * button behaves like back.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.internal.di.HasComponent;
import com.gardatia.appmaster.presentation.internal.di.components.CategoryComponent;
import com.gardatia.appmaster.presentation.internal.di.components.CategoryComponentBuilder;
import com.gardatia.appmaster.presentation.model.CategoryItem;
import com.gardatia.appmaster.ui.activity.CategoryChangeListener;

/**
 * Lists monitored categories; a clicked category opens its monitor records through the Navigator
 * with its title and category.
 */
public class MonitoredCategoriesActivity extends BaseAppActivity
        implements HasComponent, CategoryChangeListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Null until initPresenter runs at the end of onCreate.
     */
    private CategoryComponent presenter4;

    public static void start(Context context) {
        Intent intent = new Intent(context, MonitoredCategoriesActivity.class);
        context.startActivity(intent);
    }

    private void initPresenter() {
        presenter4 = CategoryComponentBuilder.builder()
                .appComponent(getAppComponent())
                .viewModule(createViewModule())
                .build();
    }

    @Override
    public void onCategoryChanged(CategoryItem category) {
        presenter.openMonitorRecord(this, category.getTitle(), category.getCategory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first in onCreate, ahead of layout and component setup.
        getAppComponent().inject(this);
        setContentView(2130903223);
        // Looks the toolbar up by id and makes it the action bar, titled from a string resource.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(2131231315);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        initPresenter();
    }

    public CategoryComponent getPresenter() {
        return presenter4;
    }

    @Override
    public Object getComponent() {
        return getPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like back unless the activity is already finishing; the event counts
                // as handled in both cases.
                if (!isFinishing()) {
                    onBackPressed();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
