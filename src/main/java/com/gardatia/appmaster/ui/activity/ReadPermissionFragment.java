/*
 * Shows each listed app's setting for one permission type and lets the user change it per app or
 * for all listed apps at once. onResume reloads app records through AppRecordHelper and starts
 * loader 0, whose LoaderCallbacks turn each cursor into AppItem entries through refreshList and
 * buildItems; PermissionListAdapter3 renders the items. A change first updates the in-memory
 * PermissionInfo2, then reaches storage through delayed DaemonHandler tasks or batched content
 * provider updates run on TaskExecutor. Messages 1, 3 and 4 sent from here go to
 * ViewUpdateHandler, and the cursor, items and positionMap fields are shared with the loader
 * callbacks.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;
import com.gardatia.appmaster.provider.ConfigsContract;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.ui.views.LoadingView;
import com.gardatia.appmaster.util.AppRecordHelper;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.HtmlTextHelper;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the installed apps with their state for one permission type.
 */
public class ReadPermissionFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ReadPermissionFragment.class.getSimpleName();
    /**
     * Maps a permission type code to the string resource used as the list title; a type without an
     * entry makes the lookup return 0.
     */
    private static final SparseIntArray permissionIcons;
    static final String[] PROJECTION_SIMPLE;
    static final String[] PROJECTION_FORBIDDEN;
    private static final String FORBIDDEN_SELECTION;
    /**
     * Result of the latest load. applyCursor closes the previous cursor when it replaces it, and a
     * null value makes refreshList empty the list.
     */
    Cursor cursor;
    ListView listView;
    PermissionListAdapter3 adapter;
    RelativeLayout loadingLayout;
    RelativeLayout emptyLayout;
    private TextView otherAppsLink;
    private View footerView;
    private RelativeLayout footerLayout;
    private TextView footerText;
    ImageLoader styleHolder;
    private LoadingView loadingView;
    private ConfirmDialog progressDialog;
    /**
     * Set by loadArguments from the intent extras or the fragment arguments; most methods branch
     * on it.
     */
    PermissionType permissionType;
    String locationName;
    /**
     * Given the row count after each load, or 0 for a null cursor.
     */
    OnPositionSelectedListener countListener;
    /**
     * Passed to SortOrders to pick the sort order for the query; initViews resets it to 0.
     */
    int sortMode;
    String title;
    private View rootView;
    /**
     * Page name reported to MobclickAgent in onResume and onPause; newInstance replaces it through
     * setTag.
     */
    private String tag = "ReadPermissionMonitorFragment";
    private int selectedIndex = -1;
    Boolean showNotice = false;
    /**
     * Starts true and is set again in onPause, so the first load result after creation or a pause
     * always rebuilds the list, even when the row count has not changed.
     */
    boolean needsRefresh = true;
    /**
     * Base message id for delayed writes; setPermissionState uses requestBase plus the type code
     * as the id.
     */
    private final int requestBase;
    final Handler handler;
    // simple data object used in list view
    ArrayList items;
    private final android.support.v4.app.LoaderManager.LoaderCallbacks loaderCallbacks;
    /**
     * Maps a package name to its index in items, as of the last full rebuild; refreshList uses it
     * to replace entries in place.
     */
    private HashMap positionMap;
    /**
     * Registered with MemoryMonitor when data is not ready yet, and unregistered in onDestroyView.
     */
    private Observer dataObserver;

    static {
        permissionIcons = new SparseIntArray();
        permissionIcons.put(PermissionType.RECEIVE_BOOT_COMPLETED.getCode(), R.string.rp_item_boot);
        permissionIcons.put(PermissionType.BACKGROUND_SERVICE.getCode(), R.string.rp_item_service);
        permissionIcons.put(PermissionType.SHOW_NOTIFICATION.getCode(), R.string.rp_item_notice);
        permissionIcons.put(PermissionType.SEND_SMS.getCode(), R.string.rp_item_send_sms);
        permissionIcons.put(PermissionType.CALL_PHONE.getCode(), R.string.rp_item_call);
        permissionIcons.put(PermissionType.READ_CALLLOG.getCode(), R.string.rp_item_log);
        permissionIcons.put(PermissionType.READ_SMS.getCode(), R.string.rp_item_sms);
        permissionIcons.put(PermissionType.READ_CONTACTS.getCode(), R.string.rp_item_contact);
        permissionIcons.put(PermissionType.READ_PHONE_STATE.getCode(), R.string.rp_item_phone);
        permissionIcons.put(PermissionType.ACCESS_FINE_LOCATION.getCode(), R.string.rp_item_gps);

        // Columns read by AppInfoLoader.fromCursor and buildItems; buildItems reads permCount by
        // the fixed index 17 and reads COL1 to COL11 by name.
        PROJECTION_SIMPLE = new String[] {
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
                "permCount",      // column index 17
                "int1",           // permission type
                "int2",           // permission state
                "pkgName",
                "COL1",
                "COL2",
                "COL3",
                "COL4",
                "COL5",
                "COL6",
                "COL7",
                "COL8",
                "COL9",
                "COL10",
                "COL11",
        };
        // Same columns plus isForbidden at index 20, which SQL evaluates to 1 when int2 equals the
        // Forbidden value and to 0 otherwise. Because it is inserted after permCount, index 17
        // stays valid in both projections.
        PROJECTION_FORBIDDEN = new String[] {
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
                "permCount",      // column index 17
                "int1",           // permission type
                "int2",           // permission state
                "int2=" + PermissionState.Forbidden.getValue() + " AS isForbidden",
                "pkgName",
                "COL1",
                "COL2",
                "COL3",
                "COL4",
                "COL5",
                "COL6",
                "COL7",
                "COL8",
                "COL9",
                "COL10",
                "COL11",
        };
        StringBuilder sb = new StringBuilder();
        sb.append("(SUM(int2)=").append(PermissionState.Forbidden.getValue());
        sb.append(" OR SUM(int2)=").append(PermissionState.Forbidden.getValue() * 2);
        sb.append(") AS isForbidden");
        FORBIDDEN_SELECTION = sb.toString();
    }

    /**
     * Each helper is built once per instance and keeps a reference to this fragment, reading and
     * writing its package-private fields.
     */
    public ReadPermissionFragment() {
        requestBase = DaemonHandler.addToCounter(PermissionType.getTypeCount());
        handler = new ViewUpdateHandler(this);
        items = new ArrayList();
        loaderCallbacks = new LoaderCallbacks(this);
        positionMap = new HashMap();
        dataObserver = DataObserver.wrap(this);
    }

    /**
     * Fragment arguments are read after the activity extras, so a type given through newInstance
     * wins over one in the intent. A missing "permission-type" key reads as 0 from getInt.
     * permissionType must be set by one of the two bundles before the title lookup.
     */
    private void loadArguments() {
        Bundle bundle = getActivity().getIntent().getExtras();
        title = "";
        if (bundle != null) {
            int cat = bundle.getInt("permission-cat-type", -1);
            // A category value of 0 or more sets a default title, which the title of a mapped type
            // then replaces.
            if (cat >= 0) {
                title = getString(R.string.rp_item_boot);
            }
            int type = bundle.getInt("permission-type");
            permissionType = PermissionType.fromCode(type);
        }

        Bundle args = getArguments();
        if (args != null) {
            int type = args.getInt("permission-type");
            permissionType = PermissionType.fromCode(type);
        }

        // SparseIntArray.get returns 0 for a missing key, so only mapped types override the title;
        // otherwise it stays empty or keeps the category title.
        int iconId = permissionIcons.get(permissionType.getCode());
        if (iconId > 0) {
            title = getString(iconId);
        }
        // Only the boot, background service and notification types set showNotice.
        if (permissionType == PermissionType.RECEIVE_BOOT_COMPLETED || permissionType == PermissionType.BACKGROUND_SERVICE
            || permissionType == PermissionType.SHOW_NOTIFICATION) {
            showNotice = true;
        }
    }

    /**
     * Dismisses any dialog still shown before creating a new one, so progressDialog holds at most
     * one; the new value is null when the fragment is not added.
     */
    final void resetProgressDialog() {
        dismissQuietly(progressDialog);
        progressDialog = createProgressDialog();
    }

    /**
     * Rebuilds items from the cursor. When the new rows hold exactly the same package names as the
     * current list, each new entry replaces the old one at the index stored in positionMap, so
     * positions stay stable. Any added or removed package causes a full rebuild and a new
     * positionMap. Example: items a,b with map {a:0,b:1} and rows a,b replace both in place; rows
     * a,b,c force a rebuild, since c is not in the map.
     */
    final void refreshList() {
        boolean itemsAdded = true;
        boolean itemsRemoved = false;
        // With no cursor the list is emptied; onLoaderReset takes this path.
        if (cursor == null && adapter != null) {
            // cleanup stuff.
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        HashMap newPositions = new HashMap();
        ArrayList list = buildItems(cursor, newPositions);
        // background service, auto start and notification lists get their own order.
        if (permissionType == PermissionType.BACKGROUND_SERVICE || permissionType == PermissionType.RECEIVE_BOOT_COMPLETED || permissionType == PermissionType.SHOW_NOTIFICATION) {
            Collections.sort(list, SortOrders.createComparator(permissionType));
            // buildItems records cursor row numbers. After sorting, the positions are recomputed
            // from list indexes so newPositions matches the order shown.
            newPositions.clear();
            for (int i = 0; i < list.size(); i++) {
                newPositions.put(((AppItem) list.get(i)).app.getPackageName(), i);
            }
        }

        // An empty current list leaves itemsAdded true, so the first load always does a full
        // rebuild.
        if (items.size() > 0) {
            boolean removed = false;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                AppItem item = (AppItem) iterator.next();
                if (!newPositions.containsKey(item.app.getPackageName())) {
                    removed = true;
                    break;
                }
            }
            boolean added = false;
            // The added check runs only when nothing was removed, since either change alone forces
            // a rebuild.
            if (!removed) {
                Iterator iterator1 = list.iterator();
                while (iterator1.hasNext()) {
                    AppItem item = (AppItem) iterator1.next();
                    if (!positionMap.containsKey(item.app.getPackageName())) {
                        added = true;
                    }
                }
            }
            itemsAdded = added;
            itemsRemoved = removed;
        }

        // same apps as before: replace the entries in place, else rebuild the list
        if (!itemsAdded && !itemsRemoved) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                AppItem item = (AppItem) iterator.next();
                iterator.remove();
                // positionMap holds the indexes from the last full rebuild, and in-place
                // replacement never reorders items. The range check skips any index outside the
                // current list.
                int position = (Integer) positionMap.get(item.app.getPackageName());
                if (position >= 0 && position < items.size()) {
                    items.set(position, item);
                }
            }
        } else {
            items.clear();
            items.addAll(list);
            // The new map is kept only on a full rebuild.
            positionMap = newPositions;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection and, for fine location, rereads the fake location name before loading.
     */
    private void reload() {
        selectedIndex = -1;
        if (permissionType == PermissionType.ACCESS_FINE_LOCATION) {
            locationName = FakeLocationStore.getLocationName(appContext);
        }
        loadWhenReady();
    }

    /**
     * If MemoryMonitor has not finished its check, dataObserver is registered and onDataChanged
     * later calls loadData; otherwise the data loads at once.
     */
    private void loadWhenReady() {
        if (MemoryMonitor.isChecked()) {
            loadData();
        } else {
            MemoryMonitor.registerObserver(dataObserver);
        }
    }

    /**
     * loadApps runs on the RxJava io scheduler, and PermissionDataCallback receives the result on
     * the Android main thread.
     */
    private void loadData() {
        AppRecordHelper.loadApps().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PermissionDataCallback(this));
    }

    private void allowPermission() {
        applyToAll(permissionType, PermissionState.Allow);
        // Each bulk action records an analytics event whose value is the type code.
        BuryingPointManager.recordEvent("500103019", String.valueOf(permissionType.getCode()));
    }

    private void forbidPermission() {
        applyToAll(permissionType, PermissionState.Forbidden);
        BuryingPointManager.recordEvent("500103020", String.valueOf(permissionType.getCode()));
    }

    private void promptPermission() {
        if (permissionType != PermissionType.ACCESS_FINE_LOCATION) {
            applyToAll(permissionType, PermissionState.Prompt);
            BuryingPointManager.recordEvent("500103021", String.valueOf(permissionType.getCode()));
        }
    }

    /**
     * Only fine location supports Fake. When chooseFakeLocation opens the picker, the list is only
     * refreshed; otherwise the Fake state is saved for each listed app that lacks it.
     */
    private void handleFakeAction() {
        if (permissionType == PermissionType.ACCESS_FINE_LOCATION) {
            if (chooseFakeLocation()) {
                sendRefreshMessage();
            } else {
                applyFakeLocation();
                BuryingPointManager.recordEvent("500103021", String.valueOf(permissionType.getCode()));
            }
        }
    }

    /**
     * Returns null when the isAdded() check fails, so callers must accept a null dialog.
     */
    private ConfirmDialog createProgressDialog() {
        if (!isAdded()) {
            return null;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());

        dialog.setTitle(getString(R.string.rp_dialog_title));
        dialog.setConfirmText(getString(R.string.cancel));
        // With buttons hidden and cancelling turned off, the dialog stays until code dismisses it,
        // as resetProgressDialog and finishRefresh do.
        dialog.setButtonsVisible(false);

        dialog.setCancelable(false);
        DialogUtils.showDialogSafely(dialog);
        return dialog;
    }

    /**
     * Drops a queued message 3, such as the one applyStateToAll posts, before queuing message 4.
     */
    final void sendRefreshMessage() {
        handler.removeMessages(3);
        Message message = Message.obtain();
        message.what = 4;
        handler.sendMessage(message);
    }

    /**
     * The type code stored under "permission-type" is read back by loadArguments; the tag names
     * the analytics page.
     */
    public static ReadPermissionFragment newInstance(final PermissionType type, final String tag) {
        ReadPermissionFragment fragment = new ReadPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("permission-type", type.getCode());
        fragment.setArguments(bundle);
        fragment.setTag(tag);
        return fragment;
    }

    /**
     * Walks every row from the first and returns one AppItem per row, filling positions with
     * package name to row index. The cursor's original position is restored afterwards so other
     * readers of the cursor are unaffected. A row whose pkgName column is empty gets null
     * permission counters.
     */
    private ArrayList buildItems(Cursor cursor, HashMap positions) {
        ArrayList list = new ArrayList();
        int currentPos = cursor.getPosition();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            AppItem item = new AppItem();
            item.app = AppInfoLoader.fromCursor(cursor);
            // permCount sits at index 17 in both projections.
            item.count = cursor.getInt(17);
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow("pkgName")))) {
                item.permissions = new UsageCounter();
                item.permissions.setPackageName(item.app.getPackageName());
                item.permissions.setAllowCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL1")));
                item.permissions.setDenyCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL2")));
                item.permissions.setAskCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL3")));
                item.permissions.setIgnoreCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL4")));
                item.permissions.setWarnCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL5")));
                item.permissions.setSandboxCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL6")));
                item.permissions.setScanCount(cursor.getInt(cursor.getColumnIndexOrThrow("COL7")));
                item.permissions.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("COL8")));
                item.permissions.setRiskLevel(cursor.getInt(cursor.getColumnIndexOrThrow("COL9")));
                item.permissions.setFlags(cursor.getInt(cursor.getColumnIndexOrThrow("COL10")));
                item.permissions.setUid(cursor.getInt(cursor.getColumnIndexOrThrow("COL11")));
            } else {
                item.permissions = null;
            }
            list.add(item);
            positions.put(item.app.getPackageName(), cursor.getPosition());
        }
        cursor.moveToPosition(currentPos);
        return list;
    }

    /**
     * Sets up the footer below the list; a total of 0 or less hides it. Boot and background
     * service show rp_reminder with both counts and hide the reminder row when total2 is 0. The
     * call, contact, location, phone state, SMS and call log types show rp_reminder_allow with
     * total, and notifications use their own text. INTERNET hides the footer, and any other type
     * keeps an empty tip. Example: BACKGROUND_SERVICE with 5 and 2 shows the row with 5 and 2
     * filled in.
     */
    void updateStatus(int total, int total2) {
        // Does nothing while permissionType is unset.
        if (permissionType != null) {
            if (total <= 0) {
                footerView.setVisibility(View.GONE);
            } else {
                String tip = "";
                footerView.setVisibility(View.VISIBLE);
                switch (permissionType) {
                    case RECEIVE_BOOT_COMPLETED:
                    case BACKGROUND_SERVICE:
                        if (total2 == 0) {
                            footerLayout.setVisibility(View.GONE);
                        } else {
                            footerLayout.setVisibility(View.VISIBLE);
                            tip = getString(R.string.rp_reminder, new Object[] {
                                    total, total2
                            });
                        }
                        break;
                    case CALL_PHONE:
                    case READ_CONTACTS:
                    case ACCESS_FINE_LOCATION:
                    case READ_PHONE_STATE:
                    case READ_SMS:
                    case SEND_SMS:
                    case READ_CALLLOG:
                        tip = getString(R.string.rp_reminder_allow, new Object[] {
                                total
                        });
                        break;
                    case SHOW_NOTIFICATION:
                        tip = getString(R.string.rp_reminder_show_notification, new Object[] {
                                total
                        });
                        break;
                    case INTERNET:
                    default:
                        if (permissionType == PermissionType.INTERNET) {
                            footerView.setVisibility(View.GONE);
                        }
                        break;
                }
                footerText.setText(HtmlTextHelper.getUnderlinedBoldHtml(this, tip));
            }
        }
    }

    /**
     * Dismissing a dialog whose window has gone can throw; any exception is ignored so callers
     * need not check first.
     */
    private void dismissQuietly(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    void finishRefresh(Message message) {
        dismissQuietly(progressDialog);
        // Needs initViews to have run, because adapter is used without a null check.
        adapter.notifyDataSetChanged();
    }

    /**
     * footerView must already be inflated. On older Android versions ListView accepts footers only
     * before setAdapter, so the footer is added first. resetTips at the end hides the footer until
     * counts arrive.
     */
    private void initViews(View rootView) {
        styleHolder = ImageLoader.getInstance(2131624049);
        loadingView = new LoadingView();
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.addFooterView(footerView);
        footerLayout = (RelativeLayout) footerView.findViewById(R.id.reminder_layout);
        footerText = (TextView) footerView.findViewById(R.id.reminder_text);
        footerLayout.setOnClickListener(this);
        adapter = new PermissionListAdapter3(this);
        listView.setAdapter(adapter);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        otherAppsLink = (TextView) rootView.findViewById(R.id.other_apps_link);
        otherAppsLink.setOnClickListener(this);
        sortMode = 0;
        resetTips();
    }

    /**
     * Changes one app's setting: the in-memory PermissionInfo2 is updated and the list redrawn at
     * once, and PermissionWriteTask writes to storage later. Pending messages with the same id and
     * record are cancelled before the task is posted with a 500 ms delay. Does nothing if the
     * record has no info for the type.
     */
    void setPermissionState(AppRecord record, PermissionType type, PermissionState state) {
        PermissionInfo2 info2 = record.findPermissionInfo(type);
        if (info2 != null) {
            info2.control = state;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            PermissionWriteTask task = new PermissionWriteTask(this, type, state, record);
            DaemonHandler.cancelMessages(requestBase + type.getCode(), record);
            DaemonHandler.postDelayedWithWhat(requestBase + type.getCode(), record, task, 500L);
        }
    }

    /**
     * Sets every listed app to state; with no adapter or no rows, only a refresh is sent. An app
     * is changed only when its info exists, differs from state and passes
     * PermissionViewUtils.isPermissionEnabled. Each such app is updated in memory and gets one
     * ContentProviderOperation that writes the state value to int2 of its config row, matched by
     * appId, configItemType 1 and the type code. The batch and the changed records go to
     * ApplyBatchTask on TaskExecutor, even when no app changed.
     */
    private void applyToAll(PermissionType type, PermissionState state) {
        if (adapter == null || adapter.getCount() <= 0) {
            sendRefreshMessage();
            return;
        }
        ArrayList list = new ArrayList();
        ArrayList appRecords = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            AppItem appItem = (AppItem) iterator.next();
            AppRecord appRecord = appItem.app;
            PermissionInfo2 permissionInfo2 = appRecord.findPermissionInfo(type);
            if (permissionInfo2 != null && permissionInfo2.control != state) {
                if (PermissionViewUtils.isPermissionEnabled(permissionInfo2, RecordStore.queryRecord(appRecord.getPackageName()))) {
                    permissionInfo2.control = state;
                    list.add(ContentProviderOperation.newUpdate(ConfigsContract.CONTENT_URI)
                            .withValue("int2", permissionInfo2.control.getValue())
                            .withSelection("appId=" + appRecord.dbId + " AND configItemType=1 AND int1=" + type.getCode(), null).build());
                    appRecords.add(appRecord);
                }
            }
        }

        ContentResolver contentResolver = AppState.getAppContext().getContentResolver();
        ApplyBatchTask applyBatchTask = new ApplyBatchTask(this, contentResolver, list, appRecords, type, state);
        TaskExecutor.getInstance().execute(applyBatchTask);
    }

    /**
     * Called through DataObserver when MemoryMonitor notifies; both arguments are ignored.
     */
    void onDataChanged(Observable obj, Object data) {
        loadData();
    }

    /**
     * When isCdmaPhone returns true for the device check result, collects the database ids of apps
     * not yet set to Fake, opens ChooseLocationActivity with request code 0, which
     * onActivityResult matches, and returns true. Otherwise it returns false and does nothing
     * else.
     */
    private boolean chooseFakeLocation() {
        boolean result = false;
        if (PermissionHelper2.isCdmaPhone(PermissionHelper2.checkDeviceError(appContext))) {
            ArrayList list = new ArrayList(items.size());
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                AppItem appItem = (AppItem) iterator.next();
                AppRecord appRecord = appItem.app;
                PermissionInfo2 permissionInfo2 = appRecord.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION);
                if (permissionInfo2.control != PermissionState.Fake) {
                    list.add((int) appRecord.dbId);
                }
            }
            ChooseLocationActivity.start(this, list, 0);
            result = true;
        }
        return result;
    }

    /**
     * Collects the apps whose location setting is not Fake. If none are left, only a refresh is
     * sent; otherwise SaveAppsTask runs on TaskExecutor with them.
     */
    private void applyFakeLocation() {
        List list = new ArrayList(items.size());
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            AppItem appItem = (AppItem) iterator.next();
            AppRecord appRecord = appItem.app;
            PermissionInfo2 permissionInfo2 = appRecord.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION);
            if (permissionInfo2.control != PermissionState.Fake) {
                list.add(appRecord);
            }
        }

        if (list.isEmpty()) {
            sendRefreshMessage();
        } else {
            SaveAppsTask saveAppsTask = new SaveAppsTask(this, list);
            TaskExecutor.getInstance().execute(saveAppsTask);
        }
    }

    private void resetTips() {
        updateStatus(0, 0);
    }

    /**
     * Boot and background service share one title; notification and internet have their own
     * titles; all other types use the generic permission title and icon.
     */
    private void bindHeader(final View rootView) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title_text);
        ImageView imgIcon = (ImageView) rootView.findViewById(R.id.title_icon);

        if(permissionType == PermissionType.RECEIVE_BOOT_COMPLETED
            || permissionType == PermissionType.BACKGROUND_SERVICE) {
            tvTitle.setText(getString(R.string.rp_start_title));
            imgIcon.setImageResource(R.drawable.read_control_icon_pressed_1);
        } else if (permissionType == PermissionType.SHOW_NOTIFICATION) {
            tvTitle.setText(getString(R.string.rp_notice_title));
            imgIcon.setImageResource(R.drawable.read_control_icon_pressed_1);
        } else if (permissionType == PermissionType.INTERNET) {
            tvTitle.setText(getString(R.string.rp_net_title));
            imgIcon.setImageResource(R.drawable.read_control_icon_pressed_3);
        } else {
            tvTitle.setText(getString(R.string.rp_perm_title));
            imgIcon.setImageResource(R.drawable.read_control_icon_pressed_4);
        }
    }

    /**
     * Every type sends the change for the app's uid and package through Dispatcher.sendRecord.
     * Background service also gets Dispatcher.dispatch, preceded by a kill request for the package
     * when the new state is Forbidden.
     */
    void notifyPermissionChanged(AppRecord record, PermissionType type, PermissionState state) {
        Dispatcher.sendRecord(record.uid, record.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged, type.getCode(), state.getValue());
        if (type == PermissionType.BACKGROUND_SERVICE) {
            if (state == PermissionState.Forbidden) {
                UUCoreService.requestKillProcess(appContext, record.getPackageName());
            }
            Dispatcher.dispatch(record.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged, type.getCode(), state.getValue());
        }
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is reused, but it must first be detached from its old
        // parent, because Android rejects adding a view that already has one. On first creation
        // the footer is inflated before initViews, and loadArguments runs first because initViews
        // and bindHeader read permissionType.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_permission_read2, null);
            footerView = inflater.inflate(R.layout.list_footer_reminder, null);
            loadArguments();
            initViews(rootView);
            bindHeader(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from chooseFakeLocation; the location name is reread whatever the
        // result code.
        if (requestCode == 0) {
            locationName = FakeLocationStore.getLocationName(appContext);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The other-apps link opens OtherAppsActivity and finishes the current activity. The
            // reminder row opens the same screen for this permission type and keeps the current
            // one. isAdded guards getActivity while the fragment is detached.
            case R.id.other_apps_link:
                if (isAdded()) {
                    Activity context = getActivity();
                    if (context != null) {
                        Intent intent = new Intent(context, OtherAppsActivity.class);
                        context.startActivity(intent);
                        context.finish();
                    }
                }
                break;
            case R.id.reminder_layout:
                if (isAdded()) {
                    OtherAppsActivity.start(getActivity(), permissionType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        MemoryMonitor.unregisterObserver(dataObserver);
        // Destroying loader 0 makes getLoader(0) return null in the next onResume, so the loader
        // is created again for the new view.
        getLoaderManager().destroyLoader(0);
        super.onDestroyView();
    }

    /**
     * Posts message 3 before the action; paths that end in sendRefreshMessage remove it again if
     * it is still queued. Prompt does nothing for fine location, and Fake acts only for fine
     * location.
     */
    public void applyStateToAll(PermissionState state) {
        if (permissionType != null) {
            handler.sendEmptyMessage(3);
            switch (state) {
                case Allow:
                    allowPermission();
                    break;
                case Forbidden:
                    forbidPermission();
                    break;
                case Prompt:
                    promptPermission();
                    break;
                case Fake:
                    handleFakeAction();
                default:
                    break;
            }
        }
    }

    public void onCountChanged(int count) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    /**
     * Reloads on every call. Id 0 is started only when getLoaderManager().getLoader(0) returns null, so it is set up
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();
        reload();
        if (getLoaderManager().getLoader(0) == null) {
            handler.sendEmptyMessage(1);
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }
        // Pairs with onPageEnd in onPause, both under the page name held in tag.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        // Forces the next load result to rebuild the list even if its row count matches.
        needsRefresh = true;
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
