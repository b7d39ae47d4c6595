/*
 * Process-wide floating window that asks the user to confirm local recording for one app.
 * getInstance creates the window and binds its views once. process fills in the app's icon, name
 * and text, then adds the view or, if it is already showing, updates its layout. The showing flag
 * is the shared state: canProceed returns it, and dismissWindow clears it. dismissWindow is
 * reached through proceed from the close and confirm buttons and directly from the Back key. Each
 * button choice is logged as an analytics event.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.AppStateManager;
import com.gardatia.appmaster.presenter.ConditionalPresenterCallback;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class FloatingPermissionDialog extends ConditionalPresenterCallback implements View.OnClickListener {

    private static FloatingPermissionDialog instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;

    private ImageView closeButton;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    /**
     * True between addView and dismissWindow. It decides whether process adds or updates the view
     * and whether dismissWindow removes anything.
     */
    private boolean showing = false;
    /**
     * Record from the last process call. The confirm button uses its package name to refresh that
     * app's info.
     */
    private AppRecord appInfo;

    private FloatingPermissionDialog() {
    }

    private void reportChoice(boolean agree) {
        HashMap<String, String> param = new HashMap<>();
        param.put("local_message", agree ? "ok" : "cancel");
        MobclickAgent.onEvent(AppState.getAppContext(), "local_message", param);
    }

    private void bindViews(View rootView) {
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        iconView = (ImageView) rootView.findViewById(R.id.icon);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        messageView = (TextView) rootView.findViewById(R.id.message);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // Giving the confirm button focus lets its key listener receive the Back key while the
        // overlay is shown.
        confirmButton.setFocusableInTouchMode(true);
        confirmButton.requestFocus();
        confirmButton.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Synchronized so concurrent first calls cannot build two windows. init runs once, right after
     * construction.
     */
    public static synchronized FloatingPermissionDialog getInstance() {
        if (instance == null) {
            instance = new FloatingPermissionDialog();
            instance.init();
        }
        return instance;
    }

    private void fillContent(AppRecord data) {
        appInfo = data;
        final ImageLoader imageLoader = ImageLoader.getInstance(2131624049);
        imageLoader.loadImage(iconView, data.getPackageName(), data.getCategory());
        String appName = TextUtils.isEmpty(data.getTitle()) ? data.getPackageName() : data.getTitle();
        titleView.setText(AppState.getAppContext().getString(R.string.floating_permission_title, appName));
        messageView.setText(R.string.floating_permission_content);
        confirmButton.setText(R.string.local_record_auth);
    }

    private void createWindow() {
        Context applicationContext = AppState.getAppContext();
        windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        // A TYPE_PHONE system window built from the application context, so it is not tied to any
        // activity's window.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);
        // Width and height are widened to fill the screen after construction, and the content is
        // centred.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;

        LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.floating_permission_dialog, null);
    }

    final void dismissWindow() {
        if (showing) {
            // Errors from removeView are swallowed, and finally always clears showing. A later
            // process call then adds the view afresh instead of updating a detached one.
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {

            } finally {
                showing = false;
            }
        }
    }

    @Override
    protected boolean canProceed() {
        return showing;
    }

    @Override
    protected void proceed() {
        dismissWindow();
    }

    @Override
    protected void process(AppRecord data) {
        fillContent(data);
        // The first call adds the view. Later calls while it is showing only refresh its layout,
        // so the view is never added twice.
        if (!showing) {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        } else {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    /**
     * Must run before process or dismissWindow, because both use the window manager, layout params
     * and root view created here.
     */
    public void init() {
        createWindow();
        bindViews(rootView);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            reportChoice(false);
            proceed();
        } else if (v.equals(confirmButton)) {
            reportChoice(true);
            // Refreshes this package through the app state manager before the window closes.
            AppStateManager.getInstance().refreshAppInfo(appInfo.getPackageName());
            proceed();
        }
    }
}
