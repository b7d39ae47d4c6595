/*
 * Shows the permission list of one app in a RecyclerView and offers menu actions to allow or
 * forbid all of them. newInstance stores the app id in the fragment's arguments. onCreateView
 * binds the views and sets up the list with an empty adapter, then onActivityCreated injects a
 * PolicyPresenter, attaches this fragment and asks it to load that id. The list content is
 * replaced through showApps.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.presenter.PolicyPresenter;
import com.gardatia.appmaster.presentation.view.AppListView;
import com.gardatia.appmaster.presentation.view.adapter.PermissionChangeListener;
import com.gardatia.appmaster.presentation.view.adapter.PermissionsAdapter;
import com.gardatia.appmaster.presentation.view.adapter.PermissionsLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AppPermissionsFragment extends BaseFragment implements AppListView {

    @Inject
    PolicyPresenter presenter;

    @Bind(R.id.rv_permissions)
    RecyclerView rv_permissions;

    private int appId;
    private PermissionsLayoutManager layoutManager;
    private PermissionsAdapter adapter;

    /**
     * The id goes under the same key that AppDetailsFragment reads, and keeping it in arguments
     * lets it survive the system recreating the fragment.
     */
    public static AppPermissionsFragment newInstance(int appId) {
        AppPermissionsFragment fragment = new AppPermissionsFragment();
        Bundle args = new Bundle();
        args.putInt("org.gardatia.ARGUMENT_APP_ID", appId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Created with the fragment itself, so the adapter's permission-change callbacks go through
     * AppPermissionsListener to this instance.
     */
    private PermissionChangeListener adapterListener = new AppPermissionsListener(this);

    public AppPermissionsFragment() {
    }

    /**
     * The adapter starts with an empty list so the RecyclerView can draw before any data arrives.
     * The layout manager and adapter are both created from the host activity.
     */
    private void initViews() {
        layoutManager = new PermissionsLayoutManager(getActivity());
        rv_permissions.setLayoutManager(layoutManager);
        adapter = new PermissionsAdapter(getActivity(), new ArrayList<>());
        adapter.setListener(adapterListener);
        rv_permissions.setAdapter(adapter);
    }

    /**
     * Runs from onActivityCreated, after onCreateView, so the adapter already exists when load is
     * requested and showApps has something to fill.
     */
    private void initDependencies() {
        ((FragmentComponent) getService(FragmentComponent.class)).inject(this);
        presenter.attachView(this);

        appId = getArguments().getInt("org.gardatia.ARGUMENT_APP_ID");

        presenter.load(appId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apppermissions, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_apppermissions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * A null list is ignored and the previous items stay; otherwise the adapter's items are
     * replaced through setItems.
     */
    @Override
    public void showApps(List apps) {
        if (apps != null) {
            adapter.setItems(apps);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both bulk actions report the item as handled. Anything else goes to super.onOptionsItemSelected.
        boolean retValue = true;

        switch (item.getItemId()) {
            case R.id.menu_use_all:
                presenter.allowAll();
                break;
            case R.id.menu_forbid_all:
                presenter.forbidAll();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDependencies();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public Context getContext() {
        // Returns getActivity() directly, unlike the other fragments, which hand out the application
        // context.
        return getActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    /**
     * After unbind rv_permissions is null, while the adapter and layoutManager fields still refer
     * to the old instances until the next onCreateView recreates them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
