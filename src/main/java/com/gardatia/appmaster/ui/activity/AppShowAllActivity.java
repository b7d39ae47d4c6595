/*
 * Shows the apps of one topic in a list fetched over the network. onCreate sets up the views and
 * calls loadTopic. loadTopic reads the topic number and title from the intent, tags the adapter
 * with a keyword built from the topic, sends a signed request for the first 100 apps and switches
 * to the loading state. The request's load and error callbacks receive the response, while
 * showContent and showError swap the visible layout. The refresh button repeats loadTopic.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

public class AppShowAllActivity extends UnregisteringActivity implements
        View.OnClickListener {
    private final String logTag = "AppStoreSettingAboutActivity";

    private ListView listView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout headerLayout;
    private ImageView backButton;
    private TextView titleView;
    private ImageView refreshButton;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private Context context;
    private LinearLayout footerLoading;
    private LinearLayout footerEnd;

    private String topicPrefix = "_";
    AppListAdapter5 adapter;

    /**
     * Builds the parameters topic, from, len and flds, signs them into the topic-apps URL and
     * queues a form request; the request runs asynchronously, so this returns before either
     * callback fires.
     */
    private void fetchPage(String topicNo, int from, int len) {
        long rank = 5425150;

        Map<String, String> params = new HashMap<String, String>();
        params.put("topic", String.valueOf(topicNo));
        params.put("from", String.valueOf(from));
        params.put("len", String.valueOf(len));
        params.put("flds", String.valueOf(rank));
        String url = ApiUrls.signUrl(ApiUrls.getTopicAppsUrl(), params);

        FormRequest request = new FormRequest(url, new ShowAllLoadCallback(this), new ShowAllErrorCallback(this));
        RequestManager.getInstance().addRequest(request);
    }

    private void initViews() {
        imageLoader = RequestManager.getInstance().getImageLoader();
        context = this;
        headerLayout = (LinearLayout) findViewById(R.id.title_layout);
        headerLayout.getBackground().setAlpha(255);
        loadingLayout = (RelativeLayout) findViewById(R.id.app_loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.app_empty_layout);
        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.mListView);
        // items is initialized with the object, before onCreate runs, so the adapter is given the
        // same list instance the field holds.
        adapter = new AppListAdapter5(items, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ShowAllScrollListener(this));

        titleView = (TextView)findViewById(R.id.title);
        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        footerLoading = (LinearLayout)findViewById(R.id.ll_footer_views);
        footerLoading.setVisibility(View.GONE);
        footerEnd = (LinearLayout)findViewById(R.id.batman);
        // INVISIBLE keeps the end footer's space in the layout, while GONE removes the loading
        // footer entirely.
        footerEnd.setVisibility(View.INVISIBLE);
    }

    final List items = new ArrayList();

    private void loadTopic() {
        Intent intent = getIntent();
        String topicNo = intent.getStringExtra("topicNo");
        String title = intent.getStringExtra("title");
        titleView.setText(title);

        // A null topicNo becomes "_null" here; topic "12" gives the keyword "500203000_12".
        topicPrefix = "_" + topicNo;
        adapter.setKeyword("500203000"+topicPrefix);
        // Offset 0 and length 100 ask for the first page of up to 100 apps.
        fetchPage(topicNo, 0, 100);
        // Runs after the request is queued, but because the callbacks arrive asynchronously it
        // still takes effect before either of them.
        showLoadingState();
    }

    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    final void showContent() {
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Only the content state turns on the adapter's footer.
        adapter.setShowFooter(true);
    }

    final void showError() {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(refreshButton)) {
            loadTopic();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_store_item_all);
        initViews();
        loadTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        if (adapter != null) {
            // Redraws the list rows each time the activity resumes.
            adapter.notifyDataSetChanged();
        }
    }

}
