/*
 * Dialog-style screen that shows one OtherAppsFragment list, chosen by the app_type extra, and
 * reacts to the fragment's selection and item events. onCreate reads the extra, binds views,
 * builds the fragment in setupView, then builds the component that getComponent hands out. The
 * screen closes when the selection count drops to zero or below, and the menu key is swallowed.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.internal.di.HasComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponentBuilder;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsView;

public class ExpandedActivity extends BaseDialogActivity implements HasComponent, OtherAppsView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.sensitive_tip)
    View mSensitiveTip;

    OtherAppsFragment appsFragment;

    /**
     * Requested type from the intent: 0 from start, 1 from startAlternate.
     */
    private int appType;
    private FragmentComponent presenter3;

    public static void start(Context context) {
        launch(context, 0);
    }

    private static void launch(Context context, int appType) {
        Intent intent = new Intent(context, ExpandedActivity.class);
        intent.putExtra("app_type", appType);
        context.startActivity(intent);
    }

    public static void startAlternate(Context context) {
        launch(context, 1);
    }

    /**
     * Needs bound views, so it runs after ButterKnife.bind.
     */
    private void setupView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        mSensitiveTip.setVisibility(View.GONE);
        // the fragment's list type depends on the requested app type
        int appType = 1;
        // Maps the requested type to the fragment type. 0 becomes 1, with the tip and a title
        // shown. 1 becomes 2, with its own title. Any other value becomes 0, with the tip hidden
        // and an empty title.
        if (this.appType == 0) {
            mSensitiveTip.setVisibility(View.VISIBLE);
            mToolbar.setTitle(2131231282);
        } else if (this.appType == 1) {
            appType = 2;
            mToolbar.setTitle(2131231281);
        } else {
            appType = 0;
        }
        appsFragment = OtherAppsFragment.newInstance(appType);
        replaceFragment(R.id.fragment_container, appsFragment);
    }

    private void initPresenter() {
        presenter3 = FragmentComponentBuilder.builder()
                .appComponent(getAppComponent())
                .viewModule(createViewModule())
                .build();
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // Example: deselecting the last item gives count 0 and finishes the screen.
        if (count <= 0) {
            finish();
        }
    }

    @Override
    public void onItemStateChanged(AppPermissionUsage item, boolean isChecked) {
        // Offers the purge dialog only for a newly checked item that allows notifications and
        // whose package differs from one hard-coded name.
        if (isChecked
                && item.isNotificationAllowed()
                && !"com.tencent.mm".equals(item.getPackageName())) {
            showPurgeDialog(item);
        }
    }

    @Override
    public void onItemRemoved(AppPermissionUsage item) {
        // Removing an item opens that package's detail through presenter.
        presenter.openAppDetail(this, item.getPackageName());
    }

    @Override
    public Object getComponent() {
        return getPresenter();
    }

    /**
     * The lists shown here have no folded headers or store button, so these overrides do nothing.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903203);
        // Defaults to 0, the start variant, when the extra is absent; it is read before setupView
        // uses it.
        appType = getIntent().getIntExtra("app_type", 0);
        ButterKnife.bind(this);
        setupView();
        initPresenter();
    }

    public FragmentComponent getPresenter() {
        return presenter3;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consuming the menu key keeps the framework from handling it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Guards against finishing twice; home is reported as handled either way.
                if (!isFinishing()) {
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
