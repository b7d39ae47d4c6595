/*
 * Lets the user review and edit a set of checked location ids; callers start it for a result and
 * pass those ids as an integer list extra. onCreate injects dependencies and then builds the title
 * bar and the list. The list adapter, the title-bar buttons and back all drive an
 * AppFilterPresenter, which is given this activity and a handler in initList. handleMessage
 * switches between a progress dialog, the list and the loading view. Pausing commits presenter
 * state.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.presenter.AppFilterPresenter;
import com.gardatia.appmaster.ui.views.ListStateView;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.WeakCallbackHandler;

import java.util.ArrayList;

public class ChooseLocationActivity extends BaseAppActivity implements Handler.Callback {

    private final static String TAG = ChooseLocationActivity.class.getSimpleName();
    ListStateView listState;
    private View loadingView;
    ChooseLocationAdapter adapter;
    AppFilterPresenter presenter;
    /**
     * Built around this Handler.Callback and handed to the presenter in initList.
     */
    private Handler handler = new WeakCallbackHandler(this);
    /**
     * Non-null only from a message 1 until a message 2 dismisses it; dismissProgressAndFinish
     * checks it to decide whether to finish.
     */
    private ConfirmDialog progressDialog;

    /**
     * Both start overloads store the ids under the "pkg_name" key, which initList reads back, so
     * the key must match in all three places. requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void start(Activity activity, ArrayList<Integer> checkedLocation, int requestCode) {
        Intent intent = new Intent(activity, ChooseLocationActivity.class);
        intent.putExtra("pkg_name", checkedLocation);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, ArrayList<Integer> checkedLocation, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChooseLocationActivity.class);
        intent.putExtra("pkg_name", checkedLocation);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        AppMasterApplication application = (AppMasterApplication) getApplication();
        // presenter is not assigned anywhere in this class, so this injection must set it before
        // initList uses it.
        application.getComponent().inject(this);
        initTitleBar();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooseLocationActivity");

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseLocationActivity");

        MobclickAgent.onPause(this);
        // Commits presenter changes on every pause, including when the activity only goes to the
        // background, not just when it closes.
        presenter.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onAddClick uses, so a successful return from
        // AddLocationActivity triggers a save.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.save();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; closing is left to the presenter, and the finish
        // in dismissProgressAndFinish is the only finish call in this class.
        presenter.applyOrClose();
    }

    private void initTitleBar() {
        MainTitleBarLayout layout = (MainTitleBarLayout) findViewById(R.id.static_title_bar);
        TitleBarController titleBar = new TitleBarController(layout, this);
        titleBar.setRightButton(getString(R.string.private_manual_add), R.drawable.add_white);
        View addBtn = titleBar.getRightButton();
        // The right button may be absent, so the add listener is attached only when it exists.
        if (addBtn != null) {
            addBtn.setOnClickListener(this::onAddClick);
        }
        titleBar.getBackButton().setOnClickListener(this::onBackClick);
        loadingView = findViewById(R.id.loading_view);
    }

    private void initList() {
        // Attaching first gives the presenter the activity and handler before selection and start
        // are applied; the adapter is built afterwards from the started presenter.
        presenter.attach(this, handler);
        if (getIntent() != null) {
            // When the extra is missing this is null, and that null is passed on to setSelection.
            ArrayList<Integer> selectedIds = getIntent().getIntegerArrayListExtra("pkg_name");
            presenter.setSelection(selectedIds);
        }
        presenter.start();
        adapter = new ChooseLocationAdapter(this, presenter);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        // reloadData is the reload callback given to the list state view, so a reload asks the
        // presenter to load items again.
        listState = new ListStateView(list, this::reloadData, getResources().getDimensionPixelSize(R.dimen.line_height));
    }

    /**
     * Confirm removes the row for v through listState and closes the dialog. The cancel button
     * calls cancel(), which fires the cancel listener and redraws the list, as does any other
     * cancel of the dialog.
     */
    void showConfirmDialog(final View v) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.application_delete_location_title));
        dialog.setMessage(getString(R.string.application_delete_location_message));
        dialog.setCancelText(R.string.common_cancel);
        dialog.setConfirmText(R.string.common_delete);
        dialog.setConfirmListener(view -> onDialogConfirm(v, dialog, view));
        dialog.setCancelListener(view -> cancelDialogClick(dialog, view));
        dialog.setOnCancelListener(this::refreshAdapter);
        DialogUtils.showDialogSafely(dialog);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// show progress
                showProgressDialog();
                break;
            case 2://kill progress
                dismissProgressAndFinish();
                break;
            case 3://notifyDataChanged
                showListState();
                adapter.notifyDataSetChanged();
                break;
            case 4:
                showEmptyState();
                break;
        }
        return false;
    }

    private void dismissProgressAndFinish() {
        // If no progress dialog is showing, message 2 does nothing, so the activity finishes only
        // after a message 1 has put the dialog up.
        if (progressDialog != null && progressDialog.isShowing()) {
            DialogUtils.dismissDialogSafely(progressDialog);
            progressDialog = null;
            finish();
        }
    }

    private void showProgressDialog() {
        // Each message 1 builds a new dialog and overwrites the field. It has no buttons and
        // cannot be cancelled, so it stays until message 2 dismisses it.
        progressDialog = new ConfirmDialog(this);
        progressDialog.setTitle(getString(R.string.applying_changes));
        progressDialog.setMessage(getString(R.string.common_wait));
        progressDialog.setButtonsVisible(false);
        progressDialog.setCancelable(false);
        DialogUtils.showDialogSafely(progressDialog);
    }

    private void showEmptyState() {
        // Shows the loading view in place of the list.
        loadingView.setVisibility(View.VISIBLE);
        listState.getListView().setVisibility(View.GONE);
    }

    private void showListState() {
        loadingView.setVisibility(View.GONE);
        listState.getListView().setVisibility(View.VISIBLE);
    }

    final void reloadData() {
        presenter.loadItems();
    }

    private void refreshAdapter(DialogInterface dialog) {
        adapter.notifyDataSetChanged();
    }

    private void onDialogConfirm(View v, ConfirmDialog dialog, android.view.View view) {
        listState.dismissItem(v, 0);
        DialogUtils.dismissDialogSafely(dialog);
    }

    /**
     * Uses cancel() rather than dismiss() so the cancel listener set in showConfirmDialog runs and
     * the list is redrawn.
     */
    static void cancelDialogClick(ConfirmDialog dialog, android.view.View view) {
        dialog.cancel();
    }

    final void onBackClick(View view) {
        onBackPressed();
    }

    final void onAddClick(View view) {
        // Request code 1 pairs with the check in onActivityResult.
        startActivityForResult(new Intent(this, AddLocationActivity.class), 1);
    }
}
