/*
 * Shows a four-page swipeable intro with one indicator dot per page; the last page holds an
 * agreement checkbox and a button. onCreate must call initPager before initPages: the first
 * creates the empty page list, pager and adapter, and the second inflates and sizes the pages and
 * then attaches the adapter and dots. Dot taps and swipes both go through updateDots. updateDots
 * keeps currentPage and the one disabled dot in step, and the length of pageSlots bounds both.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.ui.views.AlphaButton;

import java.util.ArrayList;

public class GuideActivity1 extends BaseAppActivity implements ViewPager.OnPageChangeListener,
        android.view.View.OnClickListener
{

    private static final String tag;

    static {
        // pageSlots is only read for its length, 4, which matches the pages added in initPages.
        tag = GuideActivity1.class.getSimpleName();
        final int[] tmp = new int[4];
        pageSlots = tmp;
    }

    /**
     * Created in the constructor and unregistered in onDestroy.
     */
    ScanLifecycle scanListener;
    /**
     * goHome disables both controls before leaving the screen.
     */
    Button nextButton;
    TextView skipText;
    private final String tag2 = "GuideActivity1";
    private GuidePagerAdapter pagerAdapter;
    private ViewPager pager;
    private ImageView dotViews[];
    private static final int[] pageSlots;
    /**
     * The adapter is given this same list, so pages added later in initPages are the ones it
     * serves.
     */
    private ArrayList pageViews;
    private CheckBox agreeCheckBox;
    /**
     * Index of the page whose dot is disabled; it starts at 0 in initDots.
     */
    private int currentPage;

    public GuideActivity1() {
        scanListener = new GuideScanListener(this);
    }

    /**
     * Lays out the agreement page in scaled pixels. On densities up to 1.5 the button is taller
     * (112 instead of 96) with a smaller top margin (15 instead of 30). The checkbox listener
     * receives the button it controls.
     */
    private void initAgreementPage(View rootView) {
        float g3 = this.getResources().getDisplayMetrics().scaledDensity;

        RelativeLayout backgroundV = (RelativeLayout)
                rootView.findViewById(R.id.guide_agreement_background);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.scaleHeight(this, 794)
        );
        backgroundV.setLayoutParams(lp1);

        TextView g4 = (TextView) rootView.findViewById(R.id.guide_agreement_title);
        RelativeLayout.LayoutParams ly0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        ly0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ly0.addRule(RelativeLayout.BELOW, R.id.guide_agreement_image);
        ly0.topMargin = ViewUtils.scaleHeight(this, 20);
        ly0.leftMargin = ViewUtils.scaleHeight(this, 40);
        ly0.rightMargin = ViewUtils.scaleHeight(this, 40);
        g4.setTextSize(ViewUtils.scaleHeight(this, 40) / g3);
        g4.setGravity(Gravity.CENTER);
        g4.setLayoutParams(ly0);
        LinearLayout lcontainer = (LinearLayout) rootView.findViewById(R.id.guide_agreement_layout);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.leftMargin = ViewUtils.scaleWidth(this, 40);
        param.rightMargin = ViewUtils.scaleWidth(this, 40);
        lcontainer.setLayoutParams(param);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.guide_agreement_check);
        TextView protocal = (TextView) rootView.findViewById(R.id.skip_text);
        protocal.setOnClickListener(this);
        LinearLayout.LayoutParams protocal_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        protocal_params.leftMargin = ViewUtils.scaleWidth(this, 10);
        protocal_params.gravity = Gravity.CENTER_VERTICAL;
        protocal.setTextSize(ViewUtils.scaleHeight(this, 24) / g3);
        protocal.setLayoutParams(protocal_params);

        AlphaButton ibutton = (AlphaButton) rootView.findViewById(R.id.next_button);
        int iHeight = ViewUtils.scaleHeight(this, 96);
        int itopMargin = ViewUtils.scaleHeight(this, 30);
        if (ViewUtils.getDensity(this) <= 1.5f) {
            iHeight = ViewUtils.scaleHeight(this, 112);
            itopMargin = ViewUtils.scaleHeight(this, 15);
        }
        RelativeLayout.LayoutParams ipal = new RelativeLayout.LayoutParams(
                ViewUtils.scaleWidth(this, 576), iHeight
        );
        ipal.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ipal.addRule(RelativeLayout.BELOW, R.id.guide_agreement_layout);
        ipal.topMargin = itopMargin;
        ibutton.setTextSize(ViewUtils.scaleHeight(this, 32) / g3);
        ibutton.setLayoutParams(ipal);
        agreeCheckBox.setOnCheckedChangeListener(new GuideCheckListener(this, ibutton));
    }

    /**
     * Indexes outside 0 to 3 are ignored.
     */
    private void setPage(int step) {
        if (step < 0 || step >= pageSlots.length) {
            return;
        } else {
            pager.setCurrentItem(step);
        }
    }

    /**
     * The disabled dot marks the current page, so the new one is disabled and the old one enabled.
     * Example: from 0 to 2, dot 2 is disabled, dot 0 is enabled and currentPage becomes 2; the
     * same step does nothing.
     */
    private void updateDots(int step) {
        if (step < 0 || step > pageSlots.length - 1) {
            return;
        }
        if (currentPage != step) {
            dotViews[step].setEnabled(false);
            dotViews[currentPage].setEnabled(true);
            currentPage = step;
        }
    }

    private void initPager() {
        pageViews = new ArrayList();
        pager = (ViewPager) findViewById(R.id.guide_pager);
        pagerAdapter = new GuidePagerAdapter(this, this, pageViews);
        LinearLayout indot = (LinearLayout) findViewById(R.id.guide_dots_container);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // -1 is RelativeLayout.TRUE, so the dots sit at the bottom, 40 scaled px up.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lp.bottomMargin = ViewUtils.scaleHeight(this, 40);
        indot.setLayoutParams(lp);
    }

    private void initPages() {

        LayoutInflater inflater;
        View page0;
        View page1;
        View page2;
        View page3;
        inflater = LayoutInflater.from(this);
        page0 = inflater.inflate(R.layout.guide_page0, null);
        page1 = inflater.inflate(R.layout.guide_page1, null);
        page2 = inflater.inflate(R.layout.guide_page2, null);
        // Add order sets each page's index, which is also its dot index.
        page3 = inflater.inflate(R.layout.guide_page4, null); // agreement page
        pageViews.add(page0);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        TextView tv1 = (TextView) page0.findViewById(R.id.guide_text1);
        TextView page1TextView1 = (TextView) page1.findViewById(R.id.guide_page2_text1);
        TextView page2TextView1 = (TextView) page2.findViewById(R.id.guide_page3_text1);

        // Outside a Chinese locale, page 2 shows an extra text and hides its background, and
        // headings use 36 sp instead of 54.
        if (!DeviceUtils.isChineseLocale()) {
            TextView page3TextView2 = (TextView) page2.findViewById(R.id.guide_page3_text2);
            page3TextView2.setVisibility(View.VISIBLE);
            page3TextView2.setText(R.string.guide_page3_value);
            View page2RelativeLayout = page2.findViewById(R.id.guide_page3_background);
            page2RelativeLayout.setVisibility(View.GONE);
            tv1.setTextSize(36F);
            page1TextView1.setTextSize(36F);
            page2TextView1.setTextSize(36F);
        } else {
            tv1.setTextSize(54F);
            page1TextView1.setTextSize(54F);
            page2TextView1.setTextSize(54F);
        }
        int p = getResources().getDimensionPixelOffset(R.dimen.guide_page_margin);

        // -1 is MATCH_PARENT. The three frames share this one params object, so the low-density
        // branch changes all three and sets it again to apply.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, -1);
        param.leftMargin = p;
        param.rightMargin = p;

        FrameLayout layout1 = (FrameLayout) page0.findViewById(R.id.guide_page_base_layout);
        FrameLayout page1FrameLayout = (FrameLayout) page1.findViewById(R.id.guide_page2_base_layout);
        FrameLayout page2FrameLayout = (FrameLayout) page2.findViewById(R.id.guide_page3_base_layout);


        layout1.setLayoutParams(param);
        page1FrameLayout.setLayoutParams(param);
        page2FrameLayout.setLayoutParams(param);
        if (ViewUtils.getDensity(this) <= 1.5f) {
            p = getResources().getDimensionPixelOffset(R.dimen.guide_page_margin1);
            param.leftMargin = p;
            param.rightMargin = p;
            layout1.setLayoutParams(param);
            page1FrameLayout.setLayoutParams(param);
            page2FrameLayout.setLayoutParams(param);
        }
        int h = ViewUtils.getDisplayHeight(this);
        int tbh = (int) ViewUtils.getTextBaseSize(this);
        int offh = 0;
        LinearLayout col1 = (LinearLayout) page0.findViewById(R.id.guide_page_layout1);
        col1.measure(0, 0);
        offh = col1.getMeasuredHeight();
        // center the content in the space below the header
        tbh = (h - tbh) / 2;
        tbh = offh + (tbh - offh) / 2;
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The three content layouts share lp2 and so get the same top margin.
        lp2.topMargin = tbh;
        RelativeLayout rl1 = (RelativeLayout) page0.findViewById(R.id.guide_content_base);
        rl1.setLayoutParams(lp2);

        RelativeLayout rl2 = (RelativeLayout) page1.findViewById(R.id.guide_page2_basecontent_layout);
        rl2.setLayoutParams(lp2);


        RelativeLayout rl3 = (RelativeLayout) page2.findViewById(R.id.guide_page3_basecontent_layout);
        rl3.setLayoutParams(lp2);

        // The agreement page is wired before the adapter is set, so it is ready when first shown.
        initAgreementPage(page3);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        initDots();
    }

    /**
     * Expects the container's first four children to be ImageViews. Each dot stores its index as
     * its tag for onClick, and the first dot starts disabled.
     */
    private void initDots() {
        LinearLayout indots = (LinearLayout) findViewById(R.id.guide_dots_container);
        dotViews = new ImageView[pageSlots.length];
        for (int i = 0; i < pageSlots.length; i++) {
            dotViews[i] = (ImageView) indots.getChildAt(i);
            dotViews[i].setEnabled(true);
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setEnabled(false);
    }

    /**
     * Disabling both controls keeps a second tap from opening the home screen twice before finish.
     */
    final void goHome() {
        nextButton.setEnabled(false);
        skipText.setEnabled(false);
        Intent gotoHome = new Intent(this, HomeActivity.class);
        startActivity(gotoHome);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set in initDots. The onPageSelected call that follows setPage
        // repeats updateDots with the same step, which does nothing.
        int pos = (Integer) v.getTag();
        setPage(pos);
        updateDots(pos);
    }

    @Override
    public void onPageScrolled(int state, float percentage, int offset) {
    }

    /**
     * Swipes keep the dots in step.
     */
    @Override
    public void onPageSelected(int p) {
        updateDots(p);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide1);
        initPager();
        initPages();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag2);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag2);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        AppScanResultState.unregisterListener(scanListener);
        super.onDestroy();
    }

}
