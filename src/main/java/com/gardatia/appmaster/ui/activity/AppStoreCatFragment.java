/*
 * Shows the app categories for "A02" as a grid, each cell holding a category name plus either its
 * tag names or two app icons. loadCategories() queues a signed request. CatSuccessListener
 * replaces catList with the parsed result and calls buildCatItems(), which rebuilds catItems in
 * step with it; CatErrorListener shows the empty view instead. CatAdapter and CatItemClickListener
 * read both lists by the same position, so index i of catItems describes index i of catList after
 * a successful build. The root view is inflated once and reused.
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

import com.android.volley.toolbox.ImageLoader;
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
import java.util.Map;

public class AppStoreCatFragment extends Fragment {

    private final String logTag = "AppStoreAppCatFragment";
    private View rootView;

    private CatAdapter adapter;
    /**
     * Shared Volley image loader from RequestManager, used by CatAdapter for the recommended app
     * icons.
     */
    ImageLoader imageLoader;
    private GridView catGrid;

    private RelativeLayout loadingLayout, emptyLayout;
    private ImageView retryButton;

    /**
     * Display entries built from catList, one per category and in the same order.
     */
    List<TagGroup> catItems = new ArrayList<TagGroup>();
    /**
     * Parsed category entries, replaced as a whole by CatSuccessListener on each response.
     */
    List<AppRecord2> catList = new ArrayList<AppRecord2>();

    AdapterView.OnItemClickListener itemClickListener = new CatItemClickListener(this);

    void buildCatItems() {
        // A null or empty result leaves catItems as it was and shows the empty view.
        if (catList != null && catList.size() > 0) {
            catItems.clear();
            for (int i = 0; i < catList.size(); i++) {
                TagGroup tgItem = new TagGroup();
                AppRecord2 catRecord = catList.get(i);
                // The category's display name comes from its versionName field, as do the names of
                // its tags below.
                tgItem.setName(catRecord.versionName);
                List<AppRecord2> catTagList = catRecord.tags;
                if (catTagList != null && catTagList.size() > 0) {
                    List<String> catNameList = new ArrayList<String>();
                    for (int j = 0; j < catTagList.size(); j++) {
                        String catTag = catTagList.get(j).versionName;
                        // Each tag name gets two trailing spaces, which separate the tags when the
                        // adapter lays them out in a flow.
                        catNameList.add(catTag + "  ");
                    }
                    tgItem.setTags(catNameList);
                }
                catItems.add(tgItem);
            }
            showContent();
            // Notifies the adapter only once initViews() has created it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        catGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        catGrid.setVisibility(View.VISIBLE);
    }

    void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        catGrid.setVisibility(View.GONE);
    }

    private void initViews(View rootView) {
        imageLoader = RequestManager.getInstance().getImageLoader();

        catGrid = (GridView) rootView.findViewById(R.id.grid_view);
        adapter = new CatAdapter(this);
        catGrid.setAdapter(adapter);
        catGrid.setOnItemClickListener(itemClickListener);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        retryButton = (ImageView) rootView.findViewById(R.id.error_retry);
        retryButton.setOnClickListener(new ReloadClickListener(this));

        showLoading();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the kept view after detaching it from any previous parent. Inflation, view setup
        // and the first load with category A02 happen only once.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.fragment_app_store_cat, null);
            initViews(rootView);
            loadCategories("A02");
        }
        return rootView;
    }

    /**
     * Not guarded against overlap: each call queues a new request, and each response rebuilds both
     * lists again.
     */
    public void loadCategories(String mainCat) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cat", String.valueOf(mainCat));
        String url = ApiUrls.signUrl(ApiUrls.getCategoryListUrl(), params);
        FormRequest request = new FormRequest(url,
                new CatSuccessListener(this),
                new CatErrorListener(this));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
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
