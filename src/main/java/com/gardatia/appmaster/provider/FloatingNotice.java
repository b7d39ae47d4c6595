/*
 * Shows a small floating banner naming an app and keeps it up for as long as that app's process is
 * running. getInstance creates the single instance and calls init once, which builds the window
 * parameters, inflates the panel and binds its views. showPackage loads the app record, fills the
 * text and icon, then either adds the window or relayouts it, and posts a DismissTask. The task
 * reads appInfo back: it reschedules while the process runs and dismisses otherwise. The showing
 * flag is shared by all of these, deciding whether to add or update the window and whether any
 * dismiss task gets posted.
 */
package com.gardatia.appmaster.provider;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.log.Logger;

/**
 * Transient floating panel
 */
public class FloatingNotice {
    /**
     * Declarations
     */
    private static final String TAG = FloatingNotice.class.getSimpleName();
    /**
     * The one shared panel, built by getInstance and reused for every package shown.
     */
    private static FloatingNotice instance = null;

    /*
     * Instance variables
     */
    private WindowManager windowManager; // desktop window manager
    private LayoutParams layoutParams; // windowManager's params
    private View rootView; //  root view of the popup
    private TextView textView; // banner text view
    private ImageView iconView; // an icon image view
    /**
     * Package-private so DismissTask can read the package name of the app currently shown; it is
     * replaced on every showPackage call with a non-empty name.
     */
    AppRecord appInfo;
    /**
     * Selects addView or updateViewLayout in showPackage, and while it is false scheduleDismiss
     * posts nothing.
     */
    private boolean showing = false; // whether the popup is showing on the screen

    /**
     * Handle the dismiss extra tasks.
     */
    private Handler handler = new Handler();

    private FloatingNotice() {
    }

    public static FloatingNotice getInstance() {
        if (null == instance) {
            synchronized (FloatingNotice.class) {
                if (null == instance) {
                    instance = new FloatingNotice();
                    // The window and views are created here once, so later showPackage calls only
                    // refill the same views.
                    instance.init();
                }
            }
        }
        return instance;
    }

    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.icon);
        textView = (TextView) view.findViewById(R.id.banner_text);
    }

    private void showAppInfo(AppRecord appInfo) {
        Context ctx = AppState.getAppContext();
        // The banner string takes the app title as its only format argument.
        textView.setText(ctx.getString(R.string.toast_permission_banner, appInfo.getTitle()));
        ImageLoader.getInstance(R.color.icon_default).loadImage(iconView,
                appInfo.getPackageName(), appInfo.getCategory());
    }

    /**
     * Create the root container for the input window.
     */
    private void createWindow() {
        // Get the context
        Context ctx = AppState.getAppContext();
        // Get window manager
        this.windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // The window sits above other apps, with a translucent pixel format so the panel's
        // transparent parts show through.
        this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.CENTER;

        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Set the volume of the size
        this.layoutParams.height = LayoutParams.WRAP_CONTENT;
        // The fixed width from the dimension resource replaces the WRAP_CONTENT passed to the
        // constructor; the height stays wrapped.
        this.layoutParams.width = ctx.getResources().getDimensionPixelSize(R.dimen.sz_wnd_width_prompt);
        // Inflate view from layout resource
        this.rootView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_toast_panel, null);
    }

    /**
     * Show the transparent panel on the screen.
     */
    public boolean showPackage(String pkgname) {
        // A null or empty name returns false without touching the window, and so does a package
        // the loader cannot resolve.
        if (!TextUtils.isEmpty(pkgname)) {
            appInfo = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgname);
            if (appInfo != null) {
                showAppInfo(appInfo);
                // Adding a view that is already attached fails, so a panel already on screen is
                // only refreshed with the new app's text and icon.
                if (!showing) {
                    // show on the screen
                    this.windowManager.addView(this.rootView, this.layoutParams);
                    // The flag must be set before scheduleDismiss, which posts nothing while it is
                    // false.
                    this.showing = true;
                } else {
                    this.windowManager.updateViewLayout(this.rootView, this.layoutParams);
                }
                // On a dismissal timer
                scheduleDismiss();
                return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * Initialize the object.
     */
    public void init() {
        createWindow();
        bindViews(rootView);
    }

    /**
     * Delay the dismiss request on the screen.
     */
    public void scheduleDismiss() {
        // Posts a DismissTask 10,000 ms later. Once dismiss clears showing, a task that
        // reschedules posts nothing, so the loop stops.
        if (showing)
            handler.postDelayed(new DismissTask(this), 10000);
    }

    /**
     * Remove the dialog from window
     */
    public void dismiss() {
        if (showing) {
            try {
                // A failure to remove the view is only logged. The finally block still clears
                // showing, so the next showPackage adds the view again.
                this.windowManager.removeView(rootView);
            } catch (Exception e) {
                Logger.logErrorWithCause(TAG, e);
            } finally {
                this.showing = false;
            }
        }
    }
}
