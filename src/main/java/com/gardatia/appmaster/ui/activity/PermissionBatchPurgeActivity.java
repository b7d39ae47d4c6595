/*
 * Shows installed apps in a multi-select list fed by a LoaderManager cursor, and lets the user
 * check rows, choose a sort order and start a purge of the checked packages. onCreate wires the
 * views, attaches an adapter with no cursor and starts loader 0. Its callbacks and the
 * PurgeHandler are built with this activity, and its package-private methods switch among the
 * empty, loading and content layouts and show or dismiss the progress dialog. Pressing purge
 * checks device availability, then the selection, then the network, before posting message 106 to
 * the handler. openSelectedPackages hands the checked package names to AppCleanTaskActivity and
 * always finishes this screen.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatia.appmaster.control.tilebar.PermissionBackupTipLayout;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.ToastUtil;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.ui.views.AlphaButton;
import com.gardatia.appmaster.ui.views.LoadingDialog;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;

import java.util.ArrayList;

public class PermissionBatchPurgeActivity extends BaseAppActivity implements View.OnClickListener {

    private final String tag = PermissionBatchPurgeActivity.class.getSimpleName();

    /**
     * Row columns. appId is aliased to _id, the column name Android's CursorAdapter requires. Keep
     * pkgName at index 1, because openSelectedPackages reads the package name from cursor column 1
     * by position.
     */
    public static final String[] projection = new String[]{
            "appId AS _id",
            "pkgName",
            "uuvc",
            "insts",
            "deleted",
            "uid",
            "data",
            "gdata",
            "label",
            "versionCode",
            "versionName",
            "flags",
            "iconId",
            "score",
            "ignored",
            "configured",
            "purgeSupported",
            "permCount"
    };

    private final String className = "PermissionBatchPurgeActivity";

    // variables
    int sortType;
    /**
     * Height of the backup tip, measured in onCreate just before the tip is set to GONE.
     */
    int tipHeight;
    int pendingCount;
    LayoutInflater inflater;
    /**
     * Built on the first showSortPopup call and reused by every later call.
     */
    PopupWindow menuPopup;
    PurgeCursorAdapter adapter;
    /**
     * Rebuilt on each showSortDialog call after any showing instance is dismissed.
     */
    Dialog sortDialog;
    PermissionType permissionType;
    ImageLoader resourceCache;
    /**
     * Holds the dialog returned by AppActionUtils.createDialog; cancelLoader cancels it and resets
     * the field to null.
     */
    private ConfirmDialog pendingTask;

    // widgets
    ListView listView;
    PermissionBackupTipLayout backupTipLayout;
    AlphaButton purgeButton;
    CheckBox selectAllCheckBox;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    private TextView statusText;

    final Handler uiHandler = new PurgeHandler(this);
    final LoaderManager.LoaderCallbacks loaderCallbacks = new PurgeLoaderCallbacks(this);
    private LoadingDialog loadingDialog;

    /**
     * Reached from the purge button when DeviceUtils.isAvailable reports false. The current dialog
     * is passed into createDialog with the two click listeners, and whatever it returns replaces
     * the field.
     */
    private void bindLoader(Activity act) {
        pendingTask = AppActionUtils.createDialog(act, pendingTask, new PurgeHelpClickListener(this),
                new OpenSecuritySettingsClickListener(this, act));
    }

    /**
     * Each state method sets all four views, so exactly one of the empty, loading and content
     * layouts ends up visible; here the list is hidden along with the content.
     */
    final void showEmptyState() {
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading layout, hiding the list, the content layout and the empty layout.
     */
    final void showErrorState() {
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    final void showContent() {
        listView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Message 105 is posted every time the content becomes visible, after the layouts are
        // switched.
        uiHandler.sendEmptyMessage(105);

        if (AppPrefs.isBackupTipNeedShow()) {
            // The tip appears 200 ms later through the list's message queue, and only while the
            // preference still asks for it. Tapping the tip clears that preference in onClick.
            listView.postDelayed(new RefreshRunnable2(this), 200);
        }
    }

    final void showProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A dialog still on screen is dismissed before the field is replaced, so the old one
            // is not left showing with no reference to it.
            DialogUtils.dismissDialogSafely(loadingDialog);
        }

        loadingDialog = new LoadingDialog(this,
                getResources().getString(2131231240),
                getResources().getString(2131231185));

        DialogUtils.showDialogSafely(loadingDialog);
    }

    final void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            DialogUtils.dismissDialogSafely(loadingDialog);
        }
    }

    final void openSelectedPackages() {
        // With nothing checked no activity starts, but finish still runs below, so the screen
        // closes either way.
        if (listView.getCheckedItemCount() > 0) {
            ListAdapter adapter = listView.getAdapter();
            ArrayList<String> packages = new ArrayList<String>(listView.getCheckedItemCount());
            SparseBooleanArray positions = listView.getCheckedItemPositions();
            // The checked-position array can keep entries whose value is false, for rows checked
            // and then unchecked, so each value is tested. For example, entries {0:true, 3:false,
            // 5:true} collect the package names of rows 0 and 5 only.
            for (int i = 0; i < positions.size(); i++) {
                int index = positions.keyAt(i);
                if (positions.valueAt(i)) {
                    Cursor cursor = (Cursor) adapter.getItem(index);
                    String packageName = cursor.getString(1);
                    packages.add(packageName);
                }
            }

            Intent intent = new Intent(this, AppCleanTaskActivity.class);
            intent.putStringArrayListExtra("pkgs", packages);
            startActivity(intent);
            overridePendingTransition(2130968591, 2130968592);
        }
        finish();
    }

    final void showBackupTip() {
        backupTipLayout.show(new ShowPanelRunnable(this));
    }

    private void hideBackupTip() {
        backupTipLayout.hide(new HidePanelRunnable(this));
    }

    private void checkBeforePurge() {
        // An empty selection shows one toast and stops; missing network shows another. Only when
        // both checks pass is message 106 posted.
        if (listView.getCheckedItemCount() < 1) {
            Toast.makeText(this, 2131230786, Toast.LENGTH_SHORT).show();
        } else if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, 2131230847, Toast.LENGTH_SHORT).show();
        } else {
            uiHandler.sendEmptyMessage(106);
        }
    }

    final void cancelLoader() {
        // Cancels the dialog and clears the field, so the next bindLoader passes null to
        // createDialog.
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    private boolean hasFewItems() {
        // True for three rows or fewer: 3 rows returns true, 4 returns false. onClick uses this to
        // allow select-all on a first purge only for short lists.
        if (adapter.getCount() <= 3) {
            return true;
        } else {
            return false;
        }
    }

    private void showSortPopup() {
        // The window is built once; later calls only show the same window again under the header
        // menu.
        if (menuPopup == null) {
            View content = inflater.inflate(2130903183, null);

            menuPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // PopupWindow needs a background drawable to react to outside touches on older Android
            // versions; a transparent color keeps it invisible.
            menuPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            menuPopup.setAnimationStyle(2131296594);
            menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            menuPopup.setTouchable(true);
            menuPopup.setOutsideTouchable(true);
            // 设置Focusable
            content.setFocusableInTouchMode(true);
            content.setOnKeyListener(new BackKeyDismissListener(this));

            content.findViewById(R.id.tvByPermission).setOnClickListener(this);
            content.findViewById(R.id.tvSort).setOnClickListener(this);
            // Only the sort and by-permission entries stay usable; the install and uninstall
            // entries are hidden.
            content.findViewById(R.id.tvSort).setVisibility(View.VISIBLE);
            content.findViewById(R.id.tvByInstallus).setVisibility(View.GONE);
            content.findViewById(R.id.tvUninstall).setVisibility(View.GONE);
        }

        View view = findViewById(R.id.header_menu);
        menuPopup.showAsDropDown(view);
        menuPopup.update();
    }

    private void showSortDialog() {
        if (sortDialog != null && sortDialog.isShowing()) {
            DialogUtils.dismissDialogSafely(sortDialog);
            sortDialog = null;
        }

        sortDialog = new Dialog(this, 2131296571);
        sortDialog.setContentView(2130903152);
        sortDialog.setCancelable(true);

        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.findViewById(2131689981).setOnClickListener(new DismissDialogClickListener2(this));

        RadioButton btnSortType = (RadioButton) sortDialog.findViewById(R.id.sort_type_by_name);
        btnSortType.setOnClickListener(new SortOption0ClickListener(this, btnSortType));
        btnSortType.setText(2131230871);

        RadioButton btnSort = (RadioButton) sortDialog.findViewById(R.id.sort_type_by_size);
        btnSort.setOnClickListener(new SortOption1ClickListener(this, btnSort));

        RadioButton btnISort = (RadioButton) sortDialog.findViewById(R.id.sort_type_by_install_time);
        btnISort.setOnClickListener(new SortOption2ClickListener(this, btnISort));

        // Preselects the stored sort type, which defaults to 2 when unset. A value of 0 checks the
        // first button, 1 the second and 2 the third; any other value leaves all three unchecked.
        int savedSortType = DefaultPrefs.getInt("ALL_APP_SORT_TYPE", 2);

        if (savedSortType == 0) {
            btnSortType.setChecked(true);
        } else if (savedSortType == 1) {
            btnSort.setChecked(true);
        } else if (savedSortType == 2) {
            btnISort.setChecked(true);
        }

        // Skips showing while the activity is finishing, because the dialog would have no live
        // window to attach to.
        if (!isFinishing()) {
            DialogUtils.showDialogSafely(sortDialog);
        }
    }

    public void dismissSortPopup() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                finish();
            }
            break;
            case R.id.header_menu: {
                showSortPopup();
            }
            break;
            case R.id.tvSort: {
                showSortDialog();
                dismissSortPopup();
            }
            break;
            case R.id.btn_purge: {
                // When the device check fails, the bindLoader dialog is shown and the selection
                // and network checks are skipped.
                if (!DeviceUtils.isAvailable(this)) {
                    bindLoader(this);
                    return;
                }
                checkBeforePurge();
            }
            break;
            case R.id.category_allcb_zone: {
                // On a first purge, select-all is refused with a toast unless the list has three
                // rows or fewer.
                if (AppInfo.isFirstPurge() && !hasFewItems()) {
                    ToastUtil.showToast(this);
                    return;
                }
                // The checkbox is flipped first, and its new state decides whether every row is
                // checked or all choices are cleared.
                selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());

                if (selectAllCheckBox.isChecked()) {
                    int cnt = listView.getCount();
                    // Checks rows from the last position down to 0; with 5 rows it sets positions
                    // 4, 3, 2, 1 and 0.
                    while (cnt > 0) {
                        listView.setItemChecked(cnt - 1, true);
                        cnt--;
                    }
                } else {
                    listView.clearChoices();
                }
                // Redraws the rows so their appearance follows the new checked state.
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.tvByPermission: {
                // Opens the clean-task screen with no package list, unlike openSelectedPackages,
                // which passes "pkgs".
                startActivity(new Intent(this, AppCleanTaskActivity.class));
                overridePendingTransition(2130968591, 2130968592);
                dismissSortPopup();
            }
            break;
            case R.id.sdcardTip: {
                hideBackupTip();
                // Clearing the preference stops showContent from scheduling the tip again.
                AppPrefs.setBackupTipNeedShow(false);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903241);

        // A missing extra reads as None's code. fromCode can return null, and that case also falls
        // back to None below.
        permissionType = PermissionType.fromCode(getIntent().getIntExtra("permission-type", PermissionType.None.getCode()));
        if (permissionType == null) {
            permissionType = PermissionType.None;
        }

        sortType = DefaultPrefs.getInt("ALL_APP_SORT_TYPE", 2);

        inflater = LayoutInflater.from(this);
        resourceCache = ImageLoader.getInstance(2131624049);

        backupTipLayout = (PermissionBackupTipLayout) findViewById(R.id.sdcardTip);
        backupTipLayout.setOnClickListener(this);
        // measure(0, 0) measures with unspecified width and height, giving the tip's natural
        // height while it is still laid out. The tip then stays hidden until showBackupTip runs.
        backupTipLayout.measure(0, 0);
        tipHeight = backupTipLayout.getMeasuredHeight();
        backupTipLayout.setVisibility(View.GONE);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.header_menu).setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.permission_ignore_count);
        statusText.setText(2131231206);

        purgeButton = (AlphaButton) findViewById(R.id.btn_purge);
        purgeButton.setOnClickListener(this);

        selectAllCheckBox = (CheckBox) findViewById(R.id.category_allcb);
        findViewById(R.id.category_allcb_zone).setOnClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id.normal_rl);
        contentLayout.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.normal_bottom_rl);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);

        listView = (ListView) findViewById(R.id.permission_packages);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // The adapter starts without a cursor; loader 0, started next with loaderCallbacks,
        // supplies the rows.
        adapter = new PurgeCursorAdapter(this, this, null, true);
        listView.setAdapter(adapter);
        getLoaderManager().initLoader(0, null, loaderCallbacks);

        // Message 100 is posted once, after the views, adapter and loader are all set up.
        uiHandler.sendEmptyMessage(100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware menu key opens the same popup as the header menu and is consumed.
            case KeyEvent.KEYCODE_MENU:
                showSortPopup();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls pair with the page start and resume in onResume, under the same page name.
        MobclickAgent.onPageEnd(className);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(className);
        MobclickAgent.onResume(this);
    }
}
