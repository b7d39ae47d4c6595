/*
 * Shows a list of categories from RecordListPresenter and passes a chosen one to the hosting
 * activity. onCreateView binds the views and installs an empty adapter. onActivityCreated injects
 * the presenter through CategoryComponent, sets this fragment as the presenter's view and asks it
 * for data; results return through showCategories and the loading methods. A click goes through
 * forwardItem to presenter.showDetail, and showDetail hands the item to the host when the host
 * implements CategoryChangeListener. The fragment's lifecycle calls are forwarded to the
 * presenter.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.internal.di.components.CategoryComponent;
import com.gardatia.appmaster.presentation.model.CategoryItem;
import com.gardatia.appmaster.presentation.presenter.RecordListPresenter;
import com.gardatia.appmaster.presentation.view.MonitorView;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MonitoredCategoriesFragment extends BaseFragment implements MonitorView {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.loading_layout)
    RelativeLayout mLoadingView;

    /**
     * Created with the fragment, so a click that arrives before the presenter is injected is
     * dropped by forwardItem.
     */
    private CategorySelectionListener itemClickListener = item -> forwardItem(item);
    RecordListPresenter presenter;
    private MonitoredCategoriesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryChangeListener hostCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement CategoryChangeListener leaves hostCallback null, and
        // showDetail then does nothing.
        if (activity instanceof CategoryChangeListener) {
            hostCallback = (CategoryChangeListener) activity;
        }
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; showCategories fills it.
        adapter = new MonitoredCategoriesAdapter(getActivity(), new ArrayList<CategoryItem>());
        adapter.setListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectComponent();
        requestData();
    }

    private void injectComponent() {
        // inject must set presenter before setView is called, or the next line throws.
        CategoryComponent component = getService(CategoryComponent.class);
        component.inject(this);
        presenter.setView(this);
    }

    private void requestData() {
        // Forwards to presenter.onResume; onResume, onPause and onDestroy below call the
        // presenter's onStart, onStop and onPause in turn.
        presenter.onResume();
    }

    @Override
    public void showCategories(List categories) {
        // A null list is ignored, and the current items stay.
        if (categories != null) {
            adapter.setItems(categories);
        }
    }

    @Override
    public void showLoading() {
        // The null check covers calls after onDestroyView, when ButterKnife.unbind has cleared the
        // view.
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showDetail(CategoryItem item) {
        if (hostCallback != null)
            hostCallback.onCategoryChanged(item);
    }

    void forwardItem(CategoryItem item) {
        if (presenter != null && item != null) {
            presenter.showDetail(item);
        }
    }

    @Override
    public Context getContext() {
        // Returns null whenever isAdded() is false.
        return isAdded() ? getActivity().getApplicationContext() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment does not keep the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onPause();
    }

    /**
     * Its fields are filled by MonitoredCategoriesFragment$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container)
        RelativeLayout container;
        @Bind(R.id.logo)
        ImageView logoView;
        @Bind(R.id.title)
        TextView titleView;
        @Bind(R.id.subtitle)
        TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
