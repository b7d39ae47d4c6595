/*
 * Hosts AppNetPermissionFragment and two bottom dialogs for network permissions. The mode dialog
 * picks between the prompt and forbid choices, stored in permissionMode and passed to the
 * fragment's setSortMode. The action dialog offers four choices, each sent as an int code to a new
 * PermissionUpdateTask. Clicks from the bottom bar and from both dialogs all go through onClick.
 * The dialogShowing flag is shared by the two dialogs, so the bar and the menu open one only while
 * neither is flagged, and each dismiss method acts only while the flag is set.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.ui.views.MenuPopulator;
import com.gardatia.appmaster.util.DialogUtils;

public class AppNetPermissionManagerActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener {
    AppNetPermissionFragment permissionFragment = null;
    /**
     * Set up in initViews as a confirmation with no cancel button that cannot be cancelled by back
     * or an outside touch.
     */
    ConfirmDialog progressDialog;
    private RadioButton promptRadio;
    private RadioButton forbidRadio;
    private RelativeLayout modeCancelLayout;
    private RelativeLayout actionCancelLayout;
    private Dialog modeDialog;
    private Dialog actionDialog;
    private TextView allowAlwaysView;
    private TextView allowOnceView;
    private TextView denyAlwaysView;
    private TextView denyOnceView;
    /**
     * Shared by both dialogs: set when either is shown and cleared by dismissModeDialog and
     * dismissActionDialog, which skip all work while it is false.
     */
    boolean dialogShowing = false;
    private String groupKey = SortOrders.getForbiddenOrder(1);
    /**
     * 1 matches the forbid radio button and 2 the prompt one; showModeDialog checks the matching
     * button from this value.
     */
    private int permissionMode = 1;

    /**
     * Same effect as the action choices in onClick: a fresh task per call, run with the given mode
     * code.
     */
    void requestPermission(int mode) {
        PermissionUpdateTask task = new PermissionUpdateTask(this);
        task.execute(mode);
    }

    private void initViews() {
        progressDialog = new ConfirmDialog(this);

        progressDialog.setTitle(getString(R.string.string_permission_confirm_title));
        progressDialog.setMessage(getString(R.string.string_permission_confirm_message));
        progressDialog.setCancelButtonVisible(false);
        progressDialog.setCancelable(false);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_app_memory_manager);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        findViewById(R.id.bottom_netpermission_mode_layout).setOnClickListener(this);
        findViewById(R.id.bottom_netpermission_layout).setOnClickListener(this);
        findViewById(R.id.bottom_net_edit_layout).setOnClickListener(this);
    }

    /**
     * Adds a new fragment; onCreate calls this only when none was restored, so recreation does not
     * stack a second copy in the container.
     */
    private void addFragment() {
        permissionFragment = new AppNetPermissionFragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.permission_container, permissionFragment);
        fragmentTransaction.commit();
    }

    /**
     * A new Dialog is built on every call, so the radio state is set again from permissionMode
     * each time. The version rows are hidden, and cancelling by back or an outside touch goes to
     * NetPermissionCancelListener.
     */
    private void showModeDialog() {
        dialogShowing = true;
        modeDialog = new Dialog(this, R.style.DialogStyleNoBorder);
        modeDialog.setContentView(R.layout.layout_bottom_netpermission_mode_setting);
        modeDialog.setCancelable(true);
        modeDialog.setCanceledOnTouchOutside(true);

        modeDialog.findViewById(R.id.version_block).setVisibility(View.GONE);
        modeDialog.findViewById(R.id.version_block_header).setVisibility(View.GONE);
        promptRadio = (RadioButton) modeDialog.findViewById(R.id.net_prompt_mode);
        forbidRadio = (RadioButton) modeDialog.findViewById(R.id.net_forbid_mode);
        modeCancelLayout = (RelativeLayout) modeDialog.findViewById(R.id.net_mode_cancel_layout);

        promptRadio.setOnClickListener(this);
        forbidRadio.setOnClickListener(this);
        modeCancelLayout.setOnClickListener(this);

        // Any value other than 1 checks the prompt button.
        if (permissionMode == 1) {
            forbidRadio.setChecked(true);
        } else {
            promptRadio.setChecked(true);
        }

        modeDialog.setOnCancelListener(new NetPermissionCancelListener(this));
        DialogUtils.showDialogSafely(modeDialog);
    }

    private void dismissModeDialog() {
        if (dialogShowing) {
            dialogShowing = false;
            DialogUtils.dismissDialogSafely(modeDialog);
        }
    }

    /**
     * Also rebuilt on every call; its four option views and its cancel row all route to onClick.
     */
    private void showActionDialog() {
        dialogShowing = true;
        actionDialog = new Dialog(this, R.style.DialogStyleNoBorder);
        actionDialog.setContentView(R.layout.layout_bottom_netpermission_setting);
        actionDialog.setCancelable(true);
        actionDialog.setCanceledOnTouchOutside(true);

        allowAlwaysView = (TextView) actionDialog.findViewById(R.id.allow_always);
        allowOnceView = (TextView) actionDialog.findViewById(R.id.allow_once);
        denyAlwaysView = (TextView) actionDialog.findViewById(R.id.forbidden_alwasy);
        denyOnceView = (TextView) actionDialog.findViewById(R.id.forbidden_once);
        actionCancelLayout = (RelativeLayout) actionDialog.findViewById(R.id.action_cancel_layout);

        allowAlwaysView.setOnClickListener(this);
        allowOnceView.setOnClickListener(this);
        denyAlwaysView.setOnClickListener(this);
        denyOnceView.setOnClickListener(this);
        actionCancelLayout.setOnClickListener(this);

        actionDialog.setOnCancelListener(new NetPermissionCancelListenerAlt(this));
        DialogUtils.showDialogSafely(actionDialog);
    }

    private void dismissActionDialog() {
        if (dialogShowing) {
            dialogShowing = false;
            DialogUtils.dismissDialogSafely(actionDialog);
        }
    }

    /**
     * The four action ids send codes 1, 17, 2 and 18 to a new PermissionUpdateTask. The two mode
     * ids update permissionMode and the fragment before closing the mode dialog. The bar ids open
     * a dialog only when none is flagged as showing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.allow_always:
                new PermissionUpdateTask(this).execute(1);
                break;
            case R.id.allow_once:
                new PermissionUpdateTask(this).execute(17);
                break;
            case R.id.forbidden_alwasy:
                new PermissionUpdateTask(this).execute(2);
                break;
            case R.id.forbidden_once:
                new PermissionUpdateTask(this).execute(18);
                break;
            case R.id.net_prompt_mode:
                permissionMode = 2;
                permissionFragment.setSortMode(2);
                dismissModeDialog();
                break;
            case R.id.net_forbid_mode:
                permissionMode = 1;
                permissionFragment.setSortMode(1);
                dismissModeDialog();
                break;
            case R.id.net_mode_cancel_layout:
                dismissModeDialog();
                break;
            case R.id.action_cancel_layout:
                dismissActionDialog();
                break;
            case R.id.bottom_netpermission_mode_layout:
                if (!dialogShowing) {
                    showModeDialog();
                }
                break;
            case R.id.bottom_netpermission_layout:
                if (!dialogShowing) {
                    showActionDialog();
                }
                break;
            case R.id.bottom_net_edit_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_permission_manager);
        initViews();
        // After recreation the FragmentManager has already restored the fragment into the
        // container, so the reference is recovered instead of adding another fragment.
        if (savedInstanceState != null) {
            permissionFragment = (AppNetPermissionFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.permission_container);
        }
        if (permissionFragment == null) {
            addFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_net_manager_menu, menu);
        MenuItem subItem = menu.findItem(R.id.app_manager_menu_item);
        SubMenu subMenu = subItem.getSubMenu();
        // The submenu is cleared before MenuPopulator fills it, so only the populated items remain
        // whenever the menu is rebuilt.
        if (subMenu != null) {
            subMenu.clear();
            MenuPopulator.populate(subMenu, new PermissionItemListener(this));
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the hardware menu key keeps it from opening the options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.app_net_manager_permission_item:
                // Same guard as the bottom bar: the mode dialog opens only when no dialog is
                // flagged as showing.
                if (!dialogShowing) {
                    showModeDialog();
                }
                break;
            case android.R.id.home:
                // Skipped while finishing, so a second press during the exit does not call
                // onBackPressed again.
                if (!isFinishing()) {
                    onBackPressed();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
