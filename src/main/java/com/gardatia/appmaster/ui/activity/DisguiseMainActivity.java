/*
 * Hosts two disguise list fragments in a ViewPager and keeps the two tab labels in step with the
 * counts the fragments report. initViews builds the title bar, the ordered fragment list, the
 * pager and its tab strip. Clicks on either tab label move the pager. onCountChanged looks up a
 * fragment's position in that list to choose which label to update. A new intent from "loc_notif"
 * reaching an existing instance jumps back to the first page.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.ui.views.ViewPagerTab;

import java.util.ArrayList;
import java.util.List;

public class DisguiseMainActivity extends BaseAppActivity implements View.OnClickListener, ListFragmentListener {
    private final static String TAG12 = DisguiseMainActivity.class.getSimpleName();
    private ViewPager viewPager;
    private ViewPagerTab tabs;
    private DisguisePagerAdapter pagerAdapter;
    private TitleBarController titleBar;
    /**
     * Order matters: index 0 is DisguiseContactsFragment and index 1 is DisguiseAppsFragment,
     * matching the disguise_tab_0 and disguise_tab_1 labels, the pages chosen in onClick, and the
     * cases in onCountChanged.
     */
    final List fragments = new ArrayList();
    TextView secondTabText;
    TextView firstTabText;

    private void initViews() {
        MainTitleBarLayout layout = (MainTitleBarLayout) findViewById(R.id.title_bar);
        titleBar = new TitleBarController(layout, this);
        titleBar.setTitle(getString(R.string.disguise_title));
        secondTabText = (TextView) findViewById(R.id.disguise_tab_1);
        firstTabText = (TextView) findViewById(R.id.disguise_tab_0);
        secondTabText.setOnClickListener(this);
        firstTabText.setOnClickListener(this);
        DisguiseAppsFragment appF = new DisguiseAppsFragment();
        DisguiseContactsFragment contactF = new DisguiseContactsFragment();
        // Cleared first so a repeated call cannot leave duplicate fragments, which would shift
        // indexOf results.
        fragments.clear();
        fragments.add(contactF);
        fragments.add(appF);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new DisguisePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabs = (ViewPagerTab) findViewById(R.id.view_pager_tab);
        tabs.setViewPager(viewPager);
        // A zero width with weight 1.0 makes the spacer fill the free width of the row.
        ViewGroup.LayoutParams tabsParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        View tabsBtnEmpty = new View(this);
        tabsBtnEmpty.setBackgroundColor(getResources().getColor(R.color.bg_split_line));
        tabsBtnEmpty.setLayoutParams(tabsParams);
        // Any existing children of the tab strip are replaced by this one split-line coloured
        // view.
        tabs.removeAllViews();
        tabs.addView(tabsBtnEmpty);
        tabs.setOnPageListener(new DisguisePageListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disguise_fragment_list_pager);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only new intents that come from the location notification reset the page; onCreate
        // already selects page 0 on first launch.
        if (intent != null && TextUtils.equals("loc_notif", intent.getStringExtra("from"))) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DisguiseMainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DisguiseMainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disguise_tab_0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.disguise_tab_1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onCountChanged(Fragment f, int count) {
        // indexOf returns -1 for a fragment not in the list, which falls to the default case and
        // is ignored. For example, the first fragment reporting 3 sets firstTabText to the
        // locator_private string followed by "(3)".
        int idx = fragments.indexOf(f);
        StringBuilder builder = new StringBuilder();
        switch (idx) {
            case 0:
                builder.append(getString(R.string.locator_private)).append('(').append(count).append(')');
                firstTabText.setText(builder.toString());
                break;
            case 1:
                builder.append(getString(R.string.private_app_tab)).append('(').append(count).append(')');
                secondTabText.setText(builder.toString());
                break;
            default:
                break;
        }
    }
}
