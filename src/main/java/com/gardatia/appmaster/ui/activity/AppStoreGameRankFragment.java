/*
 * Shows a grid of game categories. On first view creation it requests the category list for "A01",
 * and GameRankResponseListener stores the parsed records in categories and calls rebuildSections.
 * rebuildSections turns each record into a TagGroup that the grid adapter reads from sections. A
 * tap opens AppStoreCatActivity for that entry through GameRankItemClickListener, and the retry
 * button requests the same category again.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord2;
import com.gardatia.appmaster.common.model.TagGroup;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppStoreGameRankFragment extends Fragment {

	private GridView gridView;
	private AppStoreGameAdapter adapter;
	private View rootView;
	private RelativeLayout loadingView;
	private RelativeLayout emptyView;

	private ImageView retryButton;

	com.android.volley.toolbox.ImageLoader imageLoader;

	private final String categoryTag = "AppStoreGameRankFragment";
	
	/**
	 * Kept parallel to categories: sections[i] is built from categories[i], and the click listener
	 * relies on that shared index.
	 */
	List sections = new ArrayList();
	List categories = new ArrayList();

	AdapterView.OnItemClickListener itemClickListener = new GameRankItemClickListener(this);


	/**
	 * Rebuilds sections from categories; a null or empty categories list shows the empty view
	 * instead.
	 */
	final void rebuildSections() {
		if (categories != null && categories.size() > 0) {

			// Cleared first so that a repeated response replaces the sections rather than
			// appending to them.
			sections.clear();
			TagGroup group;
			for (int i = 0; i < categories.size(); i ++) {
				group = new TagGroup();
				AppRecord2 record = (AppRecord2) categories.get(i);
				// The group name comes from the record's versionName. Each child tag's versionName
				// gets two trailing spaces before it is stored.
				group.setName(record.versionName);
				List recordTags = record.tags;
				// A record with no tags leaves that group's tags unset.
				if (recordTags != null && recordTags.size() > 0) {
					List tags = new ArrayList();
					for (int j = 0; j < recordTags.size(); j ++) {
						tags.add(((AppRecord2) recordTags.get(j)).versionName + "  ");
					}
					group.setTags(tags);
				}
				sections.add(group);
			}
			showGridView();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		} else {
			showEmptyView();
		}
	}

	final void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
		emptyView.setVisibility(View.INVISIBLE);
	}

	private void showGridView() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
	}

	final void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
	}

	private void initViews(View view) {
		imageLoader = RequestManager.getInstance().getImageLoader();
        gridView = (GridView) view.findViewById(R.id.game_gird_view);
        adapter = new AppStoreGameAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        loadingView = (RelativeLayout) view.findViewById(R.id.loading_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        retryButton = (ImageView) view.findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(new GameRankRetryListener(this));
        // Starts in the loading state until the category response or error arrives.
        showLoadingView();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is reused across view recreation after being detached from its old parent,
		// so the request is sent only on the first creation.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.app_store_game_rank_fragment,
					null);
			initViews(rootView);
            requestRankList("A01");
			return rootView;
		}

	}

	/**
	 * Only the category code is sent as a parameter; the response and the error go to the
	 * game-rank listeners.
	 */
	public void requestRankList(final String category) {
		HashMap typeParam = new HashMap();
		typeParam.put("cat", String.valueOf(category));
		String url = ApiUrls.getCategoryListUrl();
		url = ApiUrls.signUrl(url, typeParam);
		FormRequest request = new FormRequest(url,new GameRankResponseListener(this),new GameRankErrorListener(this));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(categoryTag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(categoryTag);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
