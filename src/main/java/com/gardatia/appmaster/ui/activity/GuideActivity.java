/*
 * Runs a first-run guide screen. A startup mask fades in, and a runnable posted for 1.5 seconds
 * later moves things on: the mask shrinks and slides up while the title fades out with a listener
 * attached. A background thread can fill a shared GuidePageState from the memory monitor's process
 * map. showScanResult then turns that state into a tip, a memory estimate and a grid of app icons.
 * The agreement button opens the main screen only when the checkbox is ticked.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.util.AnimationCache;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.ui.views.AlphaButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public class GuideActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Page name sent to the analytics agent in onPause and onResume, so each start has a matching
     * end.
     */
    private final String tag;
    private ImageView startupMask;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private RelativeLayout guidePage;
    private ImageView guideMask;
    private ImageView memoryIcon;
    private ImageView exitIcon;
    private TextView memoryWatcherText;
    private TextView exitAllText;
    private TextView titleText;
    private TextView tipText;
    private RelativeLayout controlPanel;
    private CheckBox agreeCheckBox;
    private RelativeLayout scanPanel;
    private RelativeLayout exitAllPanel;
    private GridView exitAllGrid;
    private GuidePageAdapter appAdapter;
    /**
     * Set once in initViews. It gives the grid's column count and the limit of columnCount * 2
     * apps that loadRunningApps keeps.
     */
    private int columnCount;
    /**
     * Null until loadRunningApps succeeds; showScanResult reads it, so it must only run after a
     * true return.
     */
    GuidePageState pageState;
    /**
     * Chooses which icon createMaskTranslation aims the mask at; it defaults to false, which picks
     * the memory icon.
     */
    boolean useExitIcon;
    /**
     * Attached to the title's hide animation in playGuideAnimation.
     */
    Animation.AnimationListener animationListener;

    public GuideActivity() {
        super();
        tag = "GuideActivity";
        // Both helpers are built in the constructor, so they exist before onCreate; the observer
        // is unregistered in onDestroy.
        animationListener = new GuideAnimationListener(this);
        updateObserver = new GuideUpdateObserver(this);
    }

    /**
     * Starts from the bundled default icon and swaps in the app's own icon only when the package
     * resolves and its source APK file still exists. Any throwable, such as a package that is no
     * longer installed, leaves the default in place.
     */
    private Drawable loadAppIcon(String pkg) {
        Drawable icon = this.getResources().getDrawable(R.drawable.app_default_icon);
        try {
            PackageManager pm = AppState.getAppContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            File file = new File(appInfo.sourceDir);
            if (file.exists()) {
                icon = appInfo.loadIcon(pm);
            }
        } catch (Throwable e) {
            // keep the default icon
        }
        return icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initViews need the inflated layout, so they must follow
        // setContentView.
        setContentView(R.layout.guide);
        this.initViews();
        this.startGuide();
    }

    private void initViews() {
        guideMask = (ImageView) findViewById(R.id.guide_mask);
        // Pixel sizes from scaleHeight are divided by scaledDensity because setTextSize(float)
        // takes sp, so the text renders at that pixel height.
        float g3 = getResources().getDisplayMetrics().scaledDensity;
        titleText = (TextView) findViewById(R.id.guide_title);
        RelativeLayout.LayoutParams ly0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        ly0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ly0.addRule(RelativeLayout.BELOW, R.id.guide_mask);
        ly0.topMargin = ViewUtils.scaleHeight(this, 20);
        titleText.setTextSize(ViewUtils.scaleHeight(this, 40) / g3);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(ly0);
        controlPanel = (RelativeLayout) findViewById(R.id.control_panel);
        startupMask = (ImageView) findViewById(R.id.startup_mask);
        guidePage = (RelativeLayout) findViewById(R.id.guide_page);
        memoryIcon = (ImageView) findViewById(R.id.guide_memory_icon);
        exitIcon = (ImageView) findViewById(R.id.guide_exit_icon);
        exitAllGrid = (GridView) findViewById(R.id.guide_exit_all_grid);
        int scrW = ViewUtils.getDisplayWidth(this);
        int c_h = this.getResources().getDimensionPixelSize(R.dimen.guide_page_scan_cell_half_width);
        // Doubles the half width into a full cell width.
        c_h += c_h;
        int sidepadding = getResources().getDimensionPixelSize(R.dimen.guide_page_sidepadding);
        // Cells that fit between the side paddings, plus two. Example: width 1080, padding 40,
        // cell 200 gives (1080 - 80) / 200 + 2 = 7 columns.
        columnCount = ((scrW - sidepadding * 2) / c_h) + 2;
        exitAllGrid.setNumColumns(columnCount);
        memoryWatcherText = (TextView) findViewById(R.id.guide_memory_watcher);
        exitAllText = (TextView) findViewById(R.id.guide_exit_all);
        tipText = (TextView) findViewById(R.id.guide_tip);
        exitAllPanel = (RelativeLayout) findViewById(R.id.exit_all_panel);
        scanPanel = (RelativeLayout) findViewById(R.id.scan_panel);
        this.initAgreement();
    }

    private void initAgreement() {
        float g3 = getResources().getDisplayMetrics().scaledDensity;
        LinearLayout lcontainer = (LinearLayout) findViewById(R.id.guide_agreement_layout);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.leftMargin = ViewUtils.scaleWidth(this, 40);
        param.rightMargin = ViewUtils.scaleWidth(this, 40);
        lcontainer.setLayoutParams(param);
        agreeCheckBox = (CheckBox) findViewById(R.id.guide_agreement_check);
        TextView protocal = (TextView) findViewById(R.id.guide_agreement_link);
        protocal.setOnClickListener(this);
        LinearLayout.LayoutParams protocal_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        protocal_params.leftMargin = ViewUtils.scaleWidth(this, 10);
        protocal_params.gravity = Gravity.CENTER_VERTICAL;
        protocal.setTextSize(ViewUtils.scaleHeight(this, 24) / g3);
        protocal.setLayoutParams(protocal_params);

        AlphaButton ibutton = (AlphaButton) findViewById(R.id.guide_agreement_button);
        ibutton.setOnClickListener(this);
        RelativeLayout.LayoutParams ipal = new RelativeLayout.LayoutParams(
                ViewUtils.scaleWidth(this, 576), ViewUtils.scaleHeight(this, 96)
        );
        ipal.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ipal.addRule(RelativeLayout.BELOW, R.id.guide_agreement_layout);
        ipal.topMargin = ViewUtils.scaleHeight(this, 30);
        ibutton.setTextSize(ViewUtils.scaleHeight(this, 32) / g3);
        ibutton.setLayoutParams(ipal);

        // On densities up to 1.5 the tip text is moved below the open-startup view with its own
        // top margin.
        if (ViewUtils.getDensity(this) <= 1.5) {
            RelativeLayout.LayoutParams rparam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            rparam.topMargin = getResources().getDimensionPixelOffset(R.dimen.guide_tips_margin2);
            rparam.addRule(RelativeLayout.BELOW, R.id.guide_open_startup);
            tipText.setLayoutParams(rparam);
        }
    }

    private void startGuide() {
        this.playStartupAnimation();
    }

    /**
     * pageState.position holds the app count. 1 to 10 apps picks "15%", 11 to 20 picks "25%" and
     * more than 20 picks "35%"; for example 15 apps gives "25%". The summed memory is formatted
     * with no decimal digits.
     */
    final void showScanResult() {
        String stage = "15%";
        if (pageState.position > 10 && pageState.position <= 20) {
            stage = "25%";
        } else if (pageState.position > 20) {
            stage = "35%";
        }
        String fmttip = getResources().getString(R.string.guide_page_tips, pageState.position);
        memoryWatcherText.setText(fmttip);
        String description = getResources().getString(R.string.guide_page_guess, stage, ByteFormatter.formatBytesWithDigits(pageState.size, 0));
        exitAllText.setText(description);
        // A fresh adapter is built on each call and replaces any previous one.
        appAdapter = new GuidePageAdapter(this, this);
        exitAllGrid.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();
    }

    /**
     * The fade runs for 500 ms, and the runnable is posted for 1500 ms, well after the fade has
     * ended.
     */
    private void playStartupAnimation() {
        showAnimation = AnimationCache.getInstance().getShowAnimation();
        LinearInterpolator inter = new LinearInterpolator();
        showAnimation.setInterpolator(inter);
        showAnimation.setDuration(500);
        if (showAnimation != null) {
            startupMask.startAnimation(showAnimation);
        }
        startupMask.postDelayed(new GuideStartupRunnable(this), 1500);
    }

    /**
     * Returns an animator that moves the mask up from 0 to -tranY. The target is the chosen icon's
     * top plus a fifth of its visible width; for the exit icon the text base size is subtracted,
     * and for the memory icon it is added. measure(0, 0) measures the views with unspecified size.
     */
    private ObjectAnimator createMaskTranslation() {
        guideMask.measure(0, 0);
        exitAllGrid.measure(0, 0);
        float tranY = 0.0F;
        if (useExitIcon) {
            Rect rect = new Rect();
            exitIcon.getGlobalVisibleRect(rect);
            exitIcon.measure(0, 0);
            float scaleTop = exitIcon.getTop();
            tranY = scaleTop + rect.width() * 0.4f / 2 - ViewUtils.getTextBaseSize(this);
        } else {
            Rect rect = new Rect();
            memoryIcon.getGlobalVisibleRect(rect);
            memoryIcon.measure(0, 0);
            //if the dimension is hdpi
            if (ViewUtils.getDensity(this) == 1.5) {
                float scaleTop = memoryIcon.getTop();
                tranY = scaleTop + rect.width() * 0.4f / 2 + ViewUtils.getTextBaseSize(this) + 30;
            } else {
                float scaleTop = memoryIcon.getTop();
                tranY = scaleTop + rect.width() * 0.4f / 2 + ViewUtils.getTextBaseSize(this);
            }
        }
        return ObjectAnimator.ofFloat(guideMask, "translationY", 0f, -tranY);
    }

    /**
     * Hides the guide page and fades the exit panel in over 800 ms while the scan panel slides
     * down over 500 ms.
     */
    final void showExitAllPanel() {
        guidePage.setVisibility(View.INVISIBLE);
        exitAllPanel.setVisibility(View.VISIBLE);
        ObjectAnimator ga3 = ObjectAnimator.ofFloat(exitAllPanel, "alpha", 0f, 1f);
        ga3.setDuration(800);
        ga3.start();
        scanPanel.setVisibility(View.VISIBLE);
        slideDownAnimation = AnimationCache.getInstance().getSlideDownAnimation();
        slideDownAnimation.setDuration(500);
        scanPanel.startAnimation(slideDownAnimation);
    }

    /**
     * Fades the guide page in and slides the scan panel down like showExitAllPanel. It also sets a
     * 150 ms slide-up as the grid's layout animation, so grid cells animate in random order.
     */
    final void showGuidePage() {
        guidePage.setVisibility(View.VISIBLE);

        ObjectAnimator ga = ObjectAnimator.ofFloat(guidePage, "alpha", 0.0f, 1.0f);
        ga.setDuration(800);
        ga.start();

        slideUpAnimation = AnimationCache.getInstance().getSlideUpAnimation();
        slideUpAnimation.setDuration(150);

        LayoutAnimationController controller = new LayoutAnimationController(slideUpAnimation);
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        exitAllGrid.setLayoutAnimation(controller);

        scanPanel.setVisibility(View.VISIBLE);
        slideDownAnimation = AnimationCache.getInstance().getSlideDownAnimation();
        slideDownAnimation.setDuration(500);
        scanPanel.startAnimation(slideDownAnimation);
    }

    /**
     * Runs the scan runnable on a new thread so the work stays off the UI thread.
     */
    final void startScan() {
        new Thread(new GuideStatusRunnable(this)).start();
    }

    /**
     * Returns false and leaves pageState untouched when the map is null or empty. Otherwise
     * position counts every app and size sums every app's memory, but icons and the cached map
     * keep at most columnCount * 2 entries, in the map's iteration order. Example: 7 columns and
     * 20 apps give position 20 with 14 icons kept.
     */
    final boolean loadRunningApps() {
        Map<String, PackageUsage> cache = MemoryMonitor.getProcessMap();
        if (cache == null || cache.size() <= 0) {
            return false;
        }
        pageState = new GuidePageState(this);
        pageState.position = cache.size();
        Set<Map.Entry<String, PackageUsage>> seta = cache.entrySet();

        // more apps than two grid rows hold: only the first two rows are kept
        boolean isSorted = false;
        Map<String, PackageUsage> tmpCache = new HashMap<String, PackageUsage>();

        if (cache.size() <= (columnCount * 2)) {
            // When everything fits, the state refers to the monitor's own map rather than a copy.
            pageState.cache = cache;
        } else {
            isSorted = true;
        }

        int index = 0;
        for (Map.Entry<String, PackageUsage> entry : seta) {
            String pkg = entry.getKey();
            PackageUsage usage = entry.getValue();

            // Summed for every entry, including the ones the grid will not show.
            pageState.size += usage.getMemory();

            ++index;
            if (isSorted) {
                if (index <= (columnCount * 2)) {
                    tmpCache.put(pkg, usage);
                    GuidePage gpage = new GuidePage(this, loadAppIcon(pkg));
                    pageState.pages.add(gpage);
                }
            } else {

                GuidePage gpage = new GuidePage(this, loadAppIcon(pkg));
                pageState.pages.add(gpage);
            }
        }

        // In the trimmed case the state gets only the entries that received an icon.
        if (isSorted) {
            pageState.cache = tmpCache;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        MemoryMonitor.unregisterObserver(updateObserver);
        super.onDestroy();
    }

    Observer updateObserver;


    /**
     * Clears the startup fade, removes the control panel and makes the scan panel invisible while
     * it keeps its space. The mask then scales to 0.6 and moves up, all three over 800 ms, while
     * the title fades out over 500 ms.
     */
    public void playGuideAnimation() {
        startupMask.clearAnimation();
        controlPanel.setVisibility(View.GONE);
        scanPanel.setVisibility(View.INVISIBLE);

        ObjectAnimator popAnim = this.createMaskTranslation();
        ObjectAnimator ga1 = ObjectAnimator.ofFloat(guideMask, "scaleX", 0.6f);
        ObjectAnimator ga2 = ObjectAnimator.ofFloat(guideMask, "scaleY", 0.6f);

        AnimatorSet sa = new AnimatorSet();
        sa.setDuration(800);
        sa.play(ga1).with(ga2).with(popAnim);
        sa.start();


        hideAnimation = AnimationCache.getInstance().getHideAnimation();
        hideAnimation.setDuration(500);
        titleText.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(animationListener);

    }

    /**
     * The agreement button finishes this screen only after it opens the main screen, so back does
     * not return here. Without the tick it shows a toast. The link opens the protocol screen and
     * keeps this one on the stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.guide_agreement_button:
                if (agreeCheckBox.isChecked()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, R.string.guide_page5_tips, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.guide_agreement_link:
                Intent detail = new Intent(this, AppMasterProtoclActivity.class);
                startActivity(detail);
                break;

        }

    }


    /**
     * Ends the analytics page and session that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
}
