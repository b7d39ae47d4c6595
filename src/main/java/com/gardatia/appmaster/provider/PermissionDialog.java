/*
 * Shows a single floating prompt that asks the user to allow or forbid one permission for an app,
 * and answers the thread blocked in PermissionDataClient.waitForResult. show stores the request,
 * switches the layout between location mode and normal mode, fills the title, message and icon,
 * adds or updates the window and starts a 15-second countdown. A click on either button, or
 * PermissionCountdown.onFinish, ends in applyDecision. That method records the remember choice,
 * reports the decision, cancels the timer, builds the reply value, announces the change,
 * dismisses, and finally fills the PendingReply stored under request.requestId and wakes its
 * waiter.
 */
package com.gardatia.appmaster.provider;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.PermissionStore;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ParcelHelper;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.PermissionHelper;

/**
 * Permission dialog shows upon user requests occurred. The requests normally trigger from the
 * monitored app.
 * <p/>
 * Know more about the request, with the help of the appInfo keeps in the request object.
 */
public class PermissionDialog implements View.OnClickListener {
    private static final String TAG = PermissionDialog.class.getSimpleName();
    /**
     * Assigned only after init has finished, so other threads never see an instance without views.
     * reset clears it so the next getInstance builds a fresh one.
     */
    private static volatile PermissionDialog instance = null;
    /*
     * Instance variables
     */
    private WindowManager windowManager; // desktop window manager
    private LayoutParams layoutParams; // windowManager's params
    private View rootView; // root view of the popup
    private TextView titleView; // title text view
    private TextView messageView; // message text
    private CheckBox checkBox; // 'remember' checkbox
    private ImageView iconView; // an icon image view
    private boolean showing = false; // whether the popup is showing on the screen
    private LinearLayout checkBoxRow; // Checkbox 存放行
    /**
     * PermissionCountdown writes the remaining seconds into locationCountdownText for location
     * requests and into countdownText for all other requests.
     */
    TextView countdownText, locationCountdownText; // Countdown
    private PermissionCountdown countdownTimer;
    /**
     * The stored remember state for the current package and permission, loaded in bindRequest.
     * applyDecision writes to PermissionStore only when the checkbox no longer matches it.
     */
    private boolean initialChecked = true;
    /**
     * Package-private because PermissionCountdown reads its permission to choose both the
     * countdown text and the timeout decision.
     */
    PermissionRequest request = null;
    /**
     * Set by PermissionCountdown.onFinish just before applyDecision, and cleared in show. A
     * timed-out decision is not flagged or saved as remembered unless it is for location.
     */
    boolean timedOut = false;
    private TextView primaryLabel;
    private TextView secondaryLabel;

    private PermissionDialog() {
    }

    public static PermissionDialog getInstance() {
        if (null == instance) {
            synchronized (PermissionDialog.class) {
                if (null == instance) {
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.init();
                    instance = dialog;
                }
            }
        }
        return instance;
    }

    /**
     * 记录用户操作日志
     */
    private static void reportDecision(Context ctx, String packageName, int versionCode,
                                       PermissionType permission, PermissionState permissionEnum, boolean isRemember) {
        // The event code depends on both the remember flag and the decision. A state other than
        // Allow or Forbidden leaves it null, and then nothing is reported.
        String event = null;
        if (isRemember) // 记住
        {
            if (permissionEnum == PermissionState.Allow) {
                event = "500108102";
            } else if (permissionEnum == PermissionState.Forbidden) {
                event = "500108101";
            }
        } else { // 仅此一次
            if (permissionEnum == PermissionState.Allow) {
                event = "500108104";
            } else if (permissionEnum == PermissionState.Forbidden) {
                event = "500108105";
            }
        }
        if (event != null) {
            PermissionHelper.requestPermission(ctx, packageName, versionCode, permission, event);
        }
    }

    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.banner_text);
        messageView = (TextView) view.findViewById(R.id.prompt);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        countdownText = (TextView) view.findViewById(R.id.count_down);
        locationCountdownText = (TextView) view.findViewById(R.id.location_count_down);
        primaryLabel = (TextView) view.findViewById(R.id.allow_btn_text);
        secondaryLabel = (TextView) view.findViewById(R.id.forbidden_btn_text);
        view.findViewById(R.id.accept_btn).setOnClickListener(this);
        view.findViewById(R.id.refuse_btn).setOnClickListener(this);
        checkBoxRow = (LinearLayout) view.findViewById(R.id.checkbox_focus_layout);
        checkBoxRow.setOnClickListener(this);
    }

    /**
     * The order matters: the reply lookup happens before dismiss, and the waiting thread is woken
     * last, after the timer is cancelled and the reply data is set.
     */
    void applyDecision(PermissionState decision) {
        // For example, a stored remember value of true with the box now unchecked writes false.
        // Leaving the box as it was loaded writes nothing.
        if (checkBox.isChecked() != initialChecked) {
            PermissionStore.setRemember(request.appInfo.getPackageName(), request.permission.getCode(),
                    checkBox.isChecked());
        }
        // The report uses the plain decision and the checkbox state, not the flagged reply value
        // computed below.
        reportDecision(AppState.getAppContext(),
                request.appInfo.getPackageName(), request.appInfo.getVersionCode(),
                request.permission, decision, checkBox.isChecked());
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Reply value for the waiting request
        int originValue = decision.getValue();
        // Remembered decisions (and location) are flagged with 0x100 and saved.
        if ((checkBox.isChecked() && !timedOut)
                || (request.permission == PermissionType.ACCESS_FINE_LOCATION)) {
            // Worked cases: the user clicks with the box checked, giving value | 0x100, and the
            // app record is updated. A timeout with the box checked gives the plain value and no
            // save. A location request is always flagged and saved, whether the user clicked or it
            // timed out.
            originValue |= 0x100;
            saveDecision(decision);
        }
        // notify the permission change
        Dispatcher.sendRecord(request.appInfo.uid, request.appInfo.getPackageName(),
                ProtocolType.EProtocolType_u2a_PermissionChanged, request.permission.getCode(), decision.getValue());
        // This is null when no client is waiting under this id; then only the local effects above
        // take place.
        PendingReply pendingReply = (PendingReply) PermissionDataClient.pendingReplies.get(request.requestId);
        // dismiss the dialog
        dismiss();
        if (pendingReply != null) {
            // The reply parcel carries originValue, including any 0x100 flag. Adding the token to
            // the one-slot queue releases the take() in waitForResult.
            pendingReply.data = ParcelHelper.buildParcel(originValue);
            pendingReply.replyQueue.add(0);
        }
    }

    /**
     * 销毁实例
     */
    public static void reset() {
        // Only drops the reference. A window that is currently shown is not removed by this call.
        synchronized (PermissionDialog.class) {
            instance = null;
        }
    }

    private void saveDecision(PermissionState decision) {
        if (null == request) {
            return;
        }
        // The decision is persisted only when the app record already holds an entry for this
        // permission; otherwise saveDecision leaves the record untouched.
        PermissionInfo2 targetInfo2 = request.appInfo.findPermissionInfo(request.permission);
        if (null != targetInfo2) {
            targetInfo2.control = decision;
            AppRecordStore.persist(request.appInfo);
        }
    }

    /**
     * Fills the views from the request.
     */
    private void bindRequest(final PermissionRequest perm_req) {
        Context ctx = AppState.getAppContext();
        // This must run before show calls checkBox.setChecked, which uses the value loaded here.
        initialChecked = PermissionStore.isRemember(perm_req.appInfo.getPackageName(), perm_req.permission.getCode());
        String title = perm_req.appInfo.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = perm_req.appInfo.getPackageName();
        }
        // Set app title, or else a package name.
        titleView.setText(title);
        // For SEND_SMS, a detail of the form number|content is split at the first '|'. For example
        // "123|hi" gives number "123" and content "hi", which fill the transmit template, and that
        // text fills the prompt template. A null detail, or one without '|', falls back to the
        // permission label.
        if (perm_req.permission == PermissionType.SEND_SMS) {
            String template = ctx.getString(R.string.tpl_permission_prompt);
            if (perm_req.detail == null) {
                messageView.setText(Html.fromHtml(String.format(template,
                        ctx.getString(perm_req.permission.getLabelRes()))));
            } else {
                int index = perm_req.detail.indexOf('|');
                if (index == -1) {
                    messageView.setText(Html.fromHtml(String.format(template,
                            ctx.getString(perm_req.permission.getLabelRes()))));
                } else {
                    String number = perm_req.detail.substring(0, index);
                    String content = perm_req.detail.substring(index + 1, perm_req.detail.length());
                    String infoTpl = ctx.getString(R.string.tpl_transmit_info);
                    String msg = String.format(infoTpl, number, content);
                    messageView.setText(Html.fromHtml(String.format(template, msg)));
                }
            }
        } else {
            // Any permission outside the two lists below keeps this empty template, and the
            // formatted message is then empty.
            String template = "";
            if (perm_req.permission == PermissionType.READ_SMS
                    || perm_req.permission == PermissionType.READ_CALLLOG
                    || perm_req.permission == PermissionType.READ_CONTACTS
                    || perm_req.permission == PermissionType.ACCESS_FINE_LOCATION) {
                template = ctx.getString(R.string.tpl_permission_settings);
            } else if (perm_req.permission == PermissionType.CALL_PHONE
                    || perm_req.permission == PermissionType.READ_PHONE_STATE) {
                template = ctx.getString(R.string.tpl_permission_prompt);
            }
            messageView.setText(Html.fromHtml(String.format(template,
                    ctx.getString(perm_req.permission.getLabelRes()))));
        }
        // Load the app icon by image loader.
        ImageLoader.getInstance(R.color.icon_default).loadImage(iconView,
                perm_req.appInfo.getPackageName(), perm_req.appInfo.getCategory());
    }

    /**
     * Create the root container for the input window.
     */
    private void createWindow() {
        // Get the context
        Context ctx = AppState.getAppContext();
        // Get window manager
        this.windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Set window layout params
        this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);
        this.layoutParams.height = LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = ctx.getResources().getDimensionPixelSize(R.dimen.sz_wnd_width_prompt);
        this.layoutParams.gravity = Gravity.CENTER;

        // Inflate view from layout resource
        this.rootView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_permission_dialog, null);
    }

    /**
     * Show the dialog on the screen.
     */
    public boolean show(final PermissionRequest perm_req) {
        // An invalid request returns false without changing the dialog, and
        // PermissionResultHandler then answers the pending reply itself.
        if (perm_req == null || !perm_req.isValid()) {
            return false;
        }
        this.request = perm_req;
        try {
            Context ctx = AppState.getAppContext();
            // Location mode hides the remember row, shows its own countdown text and swaps the two
            // button label colours.
            if (request.permission == PermissionType.ACCESS_FINE_LOCATION) {
                // For location requires
                checkBoxRow.setVisibility(View.GONE);
                locationCountdownText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                primaryLabel.setTextColor(ctx.getResources().getColor(R.color.cdarkgray));
                secondaryLabel.setTextColor(ctx.getResources().getColor(R.color.cforgray));
            } else {
                locationCountdownText.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                checkBoxRow.setVisibility(View.VISIBLE);
                primaryLabel.setTextColor(ctx.getResources().getColor(R.color.cforgray));
                secondaryLabel.setTextColor(ctx.getResources().getColor(R.color.cdarkgray));
            }
            bindRequest(request);
            // Restores the box to the stored remember state for this request, so a value left over
            // from the previous prompt does not carry over.
            checkBox.setChecked(initialChecked);
            // If a prompt is already on screen, the same view is refilled and only its layout is
            // updated, because adding an attached view again fails.
            if (!showing) {
                // show on the screen
                this.windowManager.addView(this.rootView, this.layoutParams);
                this.showing = true;
            } else {
                this.windowManager.updateViewLayout(this.rootView, this.layoutParams);
            }
            // The timer object is reused for every request; start restarts the 15-second count for
            // the new prompt.
            timedOut = false;
            countdownTimer.start();
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
            // Any failure while showing returns false, so the message handler sends the default
            // answer instead of leaving the client blocked.
            return false;
        }
        return true;
    }

    /**
     * Initialize the object.
     */
    public void init() {
        // Views must be bound before the countdown is created, because the countdown writes into
        // the bound text views. It runs 15,000 ms with a tick every 1,000 ms.
        createWindow();
        bindViews(rootView);
        // init count down timer
        countdownTimer = new PermissionCountdown(this, 15 * 1000, 1000);
    }

    /**
     * Remove the dialog from window
     */
    public void dismiss() {
        if (showing) {
            try {
                // showing is cleared only when removal succeeds, so after a failure the next show
                // takes the updateViewLayout path.
                this.windowManager.removeView(rootView);
                this.showing = false;
            } catch (Exception e) {
                Logger.logErrorWithCause(TAG, e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The row toggles the checkbox without deciding. Only the two buttons, or the timeout, end
        // the prompt.
        int id = v.getId();
        switch (id) {
            // Click the checkBox focus layout
            case R.id.checkbox_focus_layout:
                checkBox.toggle();
                break;
            case R.id.accept_btn:
                applyDecision(PermissionState.Allow);
                break;
            case R.id.refuse_btn:
                applyDecision(PermissionState.Forbidden);
                break;
        }
    }
}
