/*
 * Runs the home screen; the small listener and task classes in this package read and write its
 * package-private fields directly. The constructor registers HomeActivityChecker with the
 * broadcaster. attachView binds the view, pager and seek circle. When AppState.isArmDevice() is
 * true, it also starts the scan, the AppMonitor listener and the badge scanner; otherwise it shows
 * the guide. onScanFinished shows the summary, drops the scan-result registrations and loads the
 * app list. onDetach removes the listeners and passes broadcastListener to the broadcaster's
 * onResult.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import com.umeng.analytics.MobclickAgent;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.health.HealthCardApi;
import com.gardatia.appmaster.badge.BadgeController;
import com.gardatia.appmaster.badge.BadgeCounter;
import com.gardatia.appmaster.badge.CountListener;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ChangeListener;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.core.callback.Completion;
import com.gardatia.appmaster.core.callback.DefaultCallback;
import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.presentation.DelayedExecutor;
import com.gardatia.appmaster.presenter.activity.view.HomeView;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.HookChecker;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.view.seekcircle.OnSeekEventListener;
import com.gardatia.appmaster.view.seekcircle.OnTickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述:
 * 主界面的控制，利用MVP + Listener设计模式分离了视图与业务逻辑
 */
public class HomePresenterImpl {
    //Activity
    Context context;

    //主界面呈现的模板类
    HomeView view;

    //数据业务模板
    HealthCardApi model;

    //用于投递和延迟执行任务
    DelayedExecutor handler;

    //scanning事件的callback
    CountListener scanCallback = new ScanCallbackImpl(this);

    //顶层Activity不是Home时置位，待onResume时刷新
    boolean pendingResume;

    /**
     * True while the home view counts as shown: attachView, HomeActivityChecker and onResume set
     * it, and onScanFinished clears it. HomeActivityChecker does nothing while it is true.
     */
    boolean viewReady;

    private PermissionListener broadcaster;
    private final Completion broadcastListener;

    /**
     * Set by attachView and cleared by every onResume, so only the first onResume after attachView
     * skips the extra loadAppList.
     */
    private boolean viewAttached;
    /**
     * Holds hasScanResult()'s answer from attachView; while it is true, the next onResume skips
     * the shortcut dialog and then resets the flag.
     */
    private boolean shouldShowGuide;
    private ChangeListener scanStateListener = new ScanStateListenerImpl(this);
    ScanLifecycle appScanListener = new ScanResultListener(this);
    BadgeController scanner;
    Observer scanObserver = new ScanObserver(this);
    OnSeekEventListener seekCircleListener = new SeekCircleListener(this);
    OnTickListener securityButtonListener = new SecurityButtonListener(this);
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private AtomicBoolean atomicFlag = new AtomicBoolean();

    public HomePresenterImpl(Activity activity, HealthCardApi model, DelayedExecutor context, PermissionListener broadcaster) {
        this.context = activity;
        this.model = model;
        this.model.setContext(this.context);
        handler = context;
        this.broadcaster = broadcaster;
        broadcastListener = new HomeActivityChecker(this);
        // Registration happens in the constructor, before attachView; onDetach later passes the
        // same checker instance to broadcaster.onResult.
        broadcaster.onRecordResult(new DefaultCallback(), broadcastListener);
    }

    /**
     * Sends a main_page_transition event with the name as transition_page; null or empty names
     * send nothing, so callers may pass one to skip logging.
     */
    void trackTransition(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("transition_page", pageName);
            MobclickAgent.onEvent(context, "main_page_transition", params);
        }
    }

    /**
     * 开始扫描用户软件
     */
    final void startScanIfReady() {
        // When model.hasScanResult() is false, appScanListener is registered instead, and its
        // start() runs this same branch later.
        if (isScanning()) {
            if (isOnboardingNeeded()) {
                showScanResult();
            } else {
                // 注册扫描数据的观察者
                MemoryMonitor.refresh();
                // Every MemoryMonitor notification then reaches ScanObserver, which re-renders the
                // scan result; onScanFinished and onDetach unregister it.
                MemoryMonitor.registerObserver(scanObserver);
            }
        } else {
            AppScanResultState.register(appScanListener);
        }
    }

    /**
     * 展现Card扫描结果
     */
    final void showScanResult() {
        String summary = model.getSummaryText();
        String detail = model.getDetailText();
        int score = model.getScore();
        view.showScanResult(summary, detail, score);
    }

    public void resumeModel() {
        model.openHelpScreen();
    }

    /**
     * The first and third layouts get ViewPager1 handlers, and the second and fourth get
     * ViewPager2 handlers. The holders are not stored; the listeners that ButterKnife attaches
     * keep them alive.
     */
    public void bindPageViews(View layout1, View layout2, View layout3, View layout4) {
        new HomePresenterImpl$ViewPager1(this, layout1);
        new HomePresenterImpl$ViewPager2(this, layout2);
        new HomePresenterImpl$ViewPager1(this, layout3);
        new HomePresenterImpl$ViewPager2(this, layout4);
    }

    /**
     * 将主界面MVP模板绑定到处理器
     *
     * @param view -> Home view
     */
    public void attachView(HomeView view) {
        viewAttached = true;
        this.view = view;
        viewReady = true;
        this.view.setPager(new ViewPagerAdapter(this), pageChangeListener);

        this.view.setSeekCircleListeners(securityButtonListener, seekCircleListener);

        this.view.showHome();
        resumeModel();
        // A set java-hook flag causes one hook check, and the flag is then cleared, so each
        // setting of the flag yields a single check.
        if (AppPrefs.isCheckedJavaHook()) {
            HookChecker.checkHookStatus(false);
            AppPrefs.setCheckedJavaHook(false);
        }
        if (!AppState.isArmDevice()) {
            this.view.showGuide();

        } else {
            startScanIfReady();
            shouldShowGuide = hasScanResult();

            model.createLogsDirAsync();

            // 注册app监控监听器
            AppMonitor.addListener(scanStateListener);

            // 首次安装触发判断
            if (!AppState.isInstallDetected()) {
                // onDone() runs before the mark, so if onDone() throws, the install stays unmarked
                // and is retried on the next attach.
                AppState.getAppDelegate().onDone();
                AppState.markInstallDetected();
            }

            // 启动扫描器
            startScanner();
        }
    }

    /**
     * Reached from SeekCircleListener.onFinished: it shows a summary built from five model values,
     * clears viewReady, stops listening for scan results and starts the app-list load.
     */
    public void onScanFinished() {
        int bs = model.getBatteryScore();
        int pts = model.getScanScore();
        int score = model.getScore();
        String centerText = model.getTitle();
        String grayText = model.getSubtitle();

        view.showSummary(bs, pts, score, centerText, grayText);
        viewReady = false;
        AppScanResultState.unregister(appScanListener);
        MemoryMonitor.unregisterObserver(scanObserver);
        loadAppList();
    }

    public void startScanner() {
        // scanCallback is added to the shared BadgeCounter before the controller is created, so
        // count callbacks reach this presenter; onDetach removes it through the controller.
        scanner = BadgeCounter.getInstance().addListener(scanCallback).createController();
        // The refresh is posted only after scanner is assigned, so DelayedRefreshTask reads a
        // non-null controller.
        handler.postDelayed(new DelayedRefreshTask(this), 800);
    }

    /**
     * 是否存在安全数据
     *
     * @return boolean
     */
    public boolean hasScanResult() {
        return model.showScanDialogIfReady();
    }

    /**
     * 是否进行的安全扫描
     *
     * @return boolean
     */
    public boolean isScanning() {
        return model.hasScanResult();
    }

    public boolean isOnboardingNeeded() {
        return false;
    }

    /**
     * 在后台加载应用列表
     *
     * @return 始终返回null
     */
    public List loadAppList() {
        // LoadAppListTask reads the card items and passes them to the view; the return value is
        // always null, so callers get nothing back.
        TaskExecutor.getInstance().execute(new LoadAppListTask(this));
        return null;
    }

    public void onResume() {
        // Completes the work that HomeActivityChecker deferred because HomeActivity was not on
        // top: show home, start the scan, then clear the flag.
        if (pendingResume) {
            viewReady = true;
            view.showHome();
            startScanIfReady();
            pendingResume = false;
        }

        if (!viewAttached) {
            // Make sure the list is populated
            loadAppList();
        }
        viewAttached = false;
        // The shortcut dialog is offered only if attachView did not just record a scan result and
        // the model says the shortcut should be shown.
        if (!shouldShowGuide && model.shouldShowShortcut(context)) {
            model.showShortcutDialog(context);
        }
        shouldShowGuide = false;
    }

    public void onDetach() {
        // scanner stays null when attachView took the guide path, which is why it is checked
        // before its listener is removed.
        AppScanResultState.unregister(appScanListener);
        AppMonitor.removeListener(scanStateListener);
        MemoryMonitor.unregisterObserver(scanObserver);
        if (scanner != null) {
            scanner.removeListener(scanCallback);
        }
        broadcaster.onResult(broadcastListener);
    }
}
