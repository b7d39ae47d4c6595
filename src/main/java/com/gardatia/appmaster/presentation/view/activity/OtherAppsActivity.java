/*
 * Screen that shows apps under a chosen permission filter. The filter arrives as an int code
 * extra, is kept in filter, and PermissionGridAdapter changes it from a panel of options; the
 * panel opens and closes by animating the content area's top edge, and expanded follows the
 * animation state. OtherAppsFragment shows the list and receives the new filter when a collapse
 * ends. A purge-explanation overlay is shown until it is closed once, and the OtherAppsView
 * callbacks hand navigation to the injected presenter.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.tilebar.PermissionPurgeExplainLayout;
import com.gardatia.appmaster.control.tilebar.PurgeExplainListener;
import com.gardatia.appmaster.presentation.internal.di.HasComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponentBuilder;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsView;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsActivity extends BaseDialogActivity implements PurgeExplainListener, HasComponent, OtherAppsView {
    /**
     * Built in initPresenter; getComponent returns null until onCreate has got that far.
     */
    private FragmentComponent component;
    /**
     * Package-private so that FilterRefreshListener can refresh the grid after a filter change.
     */
    PermissionGridAdapter permissionAdapter;
    /**
     * Read by FilterRefreshListener to push the new filter into the fragment.
     */
    OtherAppsFragment permissionFragment;

    /**
     * Current filter; None means no filter. Set from the intent in onCreate and by
     * PermissionGridAdapter.onPermissionSelected, and compared by reference everywhere.
     */
    PermissionType filter;
    /**
     * Set only when an animation ends, so during an expand it is still false; a second header
     * click in that window starts another expand, not a collapse.
     */
    boolean expanded;

    @Bind(R.id.purgeExplainLayout)
    PermissionPurgeExplainLayout mPurgeExplainLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.filter_header)
    View mFilterHeader;
    @Bind(R.id.expand_indicator)
    View mExpandIndicator;
    @Bind(R.id.filter_header_text)
    TextView mFilterTextView;

    @Bind(R.id.container)
    View mContainer;
    @Bind(R.id.filter_panel)
    View mFilterPanel;
    @Bind(R.id.permission_grid)
    RecyclerView mPermissionGrid;
    @Bind(R.id.mask)
    View mMask;
    @Bind(R.id.container_content)
    View mContentArea;

    /**
     * Options shown in the filter grid; list order is grid order. With eleven entries, None is
     * last at position 10, and the grid reads this list directly for its count and labels.
     */
    static List filterOptions;

    static {
        filterOptions = new ArrayList();
        filterOptions.add(PermissionType.RECEIVE_BOOT_COMPLETED);
        filterOptions.add(PermissionType.BACKGROUND_SERVICE);
        filterOptions.add(PermissionType.SEND_SMS);
        filterOptions.add(PermissionType.CALL_PHONE);
        filterOptions.add(PermissionType.READ_SMS);
        filterOptions.add(PermissionType.READ_CALLLOG);
        filterOptions.add(PermissionType.READ_CONTACTS);
        filterOptions.add(PermissionType.READ_PHONE_STATE);
        filterOptions.add(PermissionType.ACCESS_FINE_LOCATION);
        filterOptions.add(PermissionType.SHOW_NOTIFICATION);
        filterOptions.add(PermissionType.None);
    }

    /**
     * Passes the filter as its int code under "extra_filter"; a null permission throws a
     * NullPointerException at getCode.
     */
    public static void start(Context context, PermissionType permission) {
        Intent intent = new Intent(context, OtherAppsActivity.class);
        intent.putExtra("extra_filter", permission.getCode());

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_other_apps);
        // Binding must follow setContentView so the views exist, and it must come before
        // initViews, which uses them.
        ButterKnife.bind(this);
        Intent intent = this.getIntent();

        if (intent != null) {
            // A missing extra falls back to None's code, so the screen opens unfiltered.
            filter = PermissionType.fromCode(intent.getIntExtra("extra_filter", PermissionType.None.getCode()));
        } else {
            filter = PermissionType.None;
        }

        // The panel starts collapsed, in line with the first header click choosing to expand.
        expanded = false;
        // replaceFragment commits asynchronously, so the fragment attaches only after
        // initPresenter below has built the component that getComponent returns.
        this.initViews();
        this.initPresenter();
    }

    void collapseFilterPanel(Animator.AnimatorListener listener) {
        // The content area's top moves between the panel's top, which covers the panel, and its
        // bottom, which reveals it. For example, with the panel spanning 100 to 400, a collapse
        // animates top to 100 and an expand to 400, each over 300 ms from the current value.
        int collapsedTop = mFilterPanel.getTop();
        ObjectAnimator animator = ObjectAnimator.ofInt(mContentArea, "top", new int[]{collapsedTop});

        animator.setDuration(300L);
        // The caller's listener, which may be null, is chained through CollapseAnimatorListener
        // and runs after expanded is cleared.
        animator.addListener(new CollapseAnimatorListener(this, listener));
        animator.start();
    }

    @OnClick({R.id.filter_header_text})
    public void onFilterHeaderClicked() {
        // The direction depends on expanded, which only changes when an animation finishes.
        if (!expanded) {
            expandFilterPanel(null);
        } else {
            collapseFilterPanel(null);
        }
    }

    private void expandFilterPanel(Animator.AnimatorListener listener) {
        int expandedTop = mFilterPanel.getBottom();
        ObjectAnimator animator = ObjectAnimator.ofInt(mContentArea, "top", new int[]{expandedTop});

        animator.setDuration(300L);
        animator.addListener(new ExpandAnimatorListener(this, listener));
        animator.start();
    }

    private void initViews() {
        mToolbar.setTitle(R.string.permission);
        this.setSupportActionBar(mToolbar);
        // Up navigation is shown without the home icon; onOptionsItemSelected handles the up press
        // by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        updateFilterTitle();
        setupPermissionGrid();
        // The filter header stays hidden until onSelectionCountChanged reports a positive count.
        mExpandIndicator.setVisibility(View.VISIBLE);
        mFilterHeader.setVisibility(View.GONE);

        // The fragment gets the starting filter here; later changes reach it through
        // applyPermissionFilter in FilterRefreshListener.
        permissionFragment = OtherAppsFragment.newInstance(filter);
        replaceFragment(R.id.container, permissionFragment);
        // While the preference is set, the overlay is shown and swallows every touch through
        // PurgeTouchListener. Back, onExplainClosed and onExplainDismissed each clear the
        // preference, so the overlay does not show on later visits.
        if (AppPrefs.isPurgeExplainNeedShow()) {
            mPurgeExplainLayout.setVisibility(View.VISIBLE);
            mPurgeExplainLayout.setExplainLayoutClickListener(this);
            mPurgeExplainLayout.setOnTouchListener(PurgeTouchListener.getInstance());
        } else {
            mPurgeExplainLayout.setVisibility(View.GONE);
        }
    }

    private void setupPermissionGrid() {
        // Two columns for the eleven options give six rows, the last with one cell.
        int columns = 2;
        WrapContentLayoutManager layoutManager = new WrapContentLayoutManager(this, columns);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mPermissionGrid.setLayoutManager(layoutManager);

        permissionAdapter = new PermissionGridAdapter(this);
        mPermissionGrid.setAdapter(permissionAdapter);
    }

    final void updateFilterTitle() {
        // The null checks let this run before binding or after unbind without failing; None shows
        // the default title instead of a label.
        if (filter != null && mFilterTextView != null) {
            if (filter == PermissionType.None) {
                mFilterTextView.setText(R.string.permission_filter_default_title);
            } else {
                mFilterTextView.setText(filter.getLabelRes());
            }
        }
    }

    private void initPresenter() {
        component = FragmentComponentBuilder.builder()
                .appComponent(getAppComponent())
                .viewModule(createViewModule()).build();
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // Zero or a negative count hides the header.
        if (count > 0) {
            mFilterHeader.setVisibility(View.VISIBLE);
        } else {
            mFilterHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemStateChanged(AppPermissionUsage item, boolean checked) {
        // WeChat is never offered the purge dialog
        if (checked && item.isNotificationAllowed() && !"com.tencent.mm".equals(item.getPackageName())) {
            // The dialog opens only when an item is checked and notifications are allowed for it.
            this.showPurgeDialog(item);
        }
    }

    /**
     * Always consumes the touch; PurgeTouchListener uses it so touches do not reach the views
     * under the overlay.
     */
    static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is swallowed; back first hides a showing purge explanation
        boolean result = true;
        // 82 is KeyEvent.KEYCODE_MENU, which is returned as handled without any action.
        if (keyCode == 82) {
            return result;
        } else {
            // 4 is KeyEvent.KEYCODE_BACK. While the preference is still set, back closes the
            // overlay and is consumed instead of finishing; once the preference is cleared, back
            // falls through to the default handling.
            if (keyCode == 4 && AppPrefs.isPurgeExplainNeedShow()) {
                AppPrefs.setPurgeExplainNeedShow(false);
                mPurgeExplainLayout.dismiss();
                // 8 is View.GONE.
                mPurgeExplainLayout.setVisibility(8);
            } else {
                result = super.onKeyDown(keyCode, event);
            }

            return result;
        }
    }

    @Override
    public void onExplainClosed() {
        // onExplainDismissed below repeats these same three steps, so both paths leave the same
        // state.
        AppPrefs.setPurgeExplainNeedShow(false);
        mPurgeExplainLayout.dismiss();
        mPurgeExplainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onExplainDismissed() {
        AppPrefs.setPurgeExplainNeedShow(false);
        mPurgeExplainLayout.dismiss();
        mPurgeExplainLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the FragmentComponent, not the Navigator; getComponent hands out the same object
     * through HasComponent.
     */
    public FragmentComponent getPresenter() {
        return component;
    }

    @Override
    public Object getComponent() {
        return getPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The isFinishing check avoids calling finish a second time when the activity is
                // already closing.
                if (!this.isFinishing()) {
                    this.finish();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onItemRemoved(AppPermissionUsage info) {
        // Opens the detail screen using the package name.
        presenter.openAppDetail(this, info.getPackageName());
    }

    @Override
    public void showProgress() {
        // Hands off to the app store screen through the presenter and then closes this activity.
        presenter.openAppStore(this);
        this.finish();
    }

    @Override
    public void showEmptyView() {
        presenter.openExpanded(this);
    }

    @Override
    public void hideEmptyView() {
        presenter.openOverview(this);
    }
}
