/*
 * Shows the reports for one app in a RecyclerView. newInstance stores the app id in the arguments,
 * and onCreateView builds the list with an empty adapter. onActivityCreated then injects and
 * attaches the SettingsPresenter and asks it to load data for that id, and the presenter fills the
 * list through showAppList. The loading and empty-view callbacks do nothing.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.presenter.SettingsPresenter;
import com.gardatia.appmaster.presentation.view.AppSimpleListView;
import com.gardatia.appmaster.presentation.view.adapter.AppReportsAdapter;
import com.gardatia.appmaster.presentation.view.adapter.PermissionsLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppReportsFragment extends BaseFragment implements AppSimpleListView {

    @Bind(R.id.rv_reports)
    RecyclerView rv_reports;
    private PermissionsLayoutManager layoutManager;
    private AppReportsAdapter adapter;
    private int appId;
    @Inject
    SettingsPresenter presenter;

    /**
     * Starts with an empty list so the adapter already exists before the presenter can call
     * showAppList.
     */
    private void setupRecyclerView() {
        layoutManager = new PermissionsLayoutManager(getActivity());
        rv_reports.setLayoutManager(layoutManager);
        adapter = new AppReportsAdapter(getActivity(), new ArrayList<>());
        rv_reports.setAdapter(adapter);
    }

    /**
     * Must run after onCreateView, because presenter.loadData may call showAppList, which uses the
     * adapter. Needs the arguments set by newInstance, since getArguments() is otherwise null; a
     * Bundle without the key gives app id 0.
     */
    private void initData() {
        ((FragmentComponent) getService(FragmentComponent.class)).inject(this);
        presenter.attachView(this);
        appId = getArguments().getInt("org.gardatia.ARGUMENT_APP_ID");
        presenter.loadData(appId);
    }

    public static AppReportsFragment newInstance(int appId) {
        AppReportsFragment fragment = new AppReportsFragment();
        Bundle args = new Bundle();
        args.putInt("org.gardatia.ARGUMENT_APP_ID", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_app_reports, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showLoading() {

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
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * A null list is ignored and the current items stay in place.
     */
    @Override
    public void showAppList(List list) {
        if (list != null) {
            adapter.setItems(list);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        // The bound rv_reports field is cleared once the view hierarchy is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
