/*
 * Lists the hottest apps from topic T0002. onCreate binds the views and calls refreshTopic, which
 * sets the title and adapter keyword, requests the first 100 apps through a signed FormRequest,
 * and switches to the loading state. AppListResponseListener and AppListErrorListener receive the
 * reply, while showList and showError switch between the list and empty states. The refresh button
 * repeats the request, and the back button closes the screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreHotestAppsActivity extends Activity implements View.OnClickListener
{

    private final String pageTag = "StoreHotestAppsActivity";

    private ListView listView;
    private LinearLayout footerLayout;
    private LinearLayout topBar;
    private LinearLayout bottomLayout;
    private TextView titleView;

    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;

    private ImageView refreshButton;

    private ImageView backButton;

    private com.android.volley.toolbox.ImageLoader imageLoader;
    private Context context;

    /**
     * refreshTopic sets this to "_" plus the topic id, so each refresh gives keyword "500203000_T0002".
     */
    private String topicSuffix = "_";

    /**
     * The same list instance is handed to AppListAdapter5 in initViews, and final keeps that
     * reference fixed.
     */
    final List appList = new ArrayList<>();

    AppListAdapter5 adapter;


    private void initViews()
    {
        imageLoader = RequestManager.getInstance().getImageLoader();

        context = this;

        topBar = (LinearLayout) findViewById(R.id.topbar);
        topBar.getBackground().setAlpha(255);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);

        adapter = new AppListAdapter5(appList, this);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new HotAppsScrollListener(this));

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.title_pannel_back);
        backButton.setOnClickListener(this);


        // The footer starts GONE and takes no space. The bottom bar starts INVISIBLE and still
        // reserves its space.
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.GONE);


        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.INVISIBLE);

    }


    /**
     * Sends topic, from and len (start index and count) plus a fixed flds value. The params are
     * signed onto the topic API URL, and the request is queued on the shared RequestManager. For
     * example, tpid T0002, from 0 and len 100 asks for the first 100 apps.
     */
    private void loadTopicPage(String tpid, int from, int len)
    {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("topic", String.valueOf(tpid));
        params.put("from", String.valueOf(from));
        params.put("len", String.valueOf(len));
        params.put("flds", String.valueOf(5425150L));

        String apiUrl = ApiUrls.getTopicAppsUrl();

        String url = ApiUrls.signUrl(apiUrl, params);
        FormRequest request = new FormRequest(url, new AppListResponseListener(this),
                new AppListErrorListener(this));

        RequestManager.getInstance().addRequest(request);
    }

    private void refreshTopic()
    {
        getIntent();
        String tpid = "T0002";

        titleView.setText(context.getResources().getString(R.string.hotest__apps));

        topicSuffix = "_" + tpid;
        adapter.setKeyword("500203000" + topicSuffix);
        loadTopicPage(tpid, 0, 100);


        // Hides the list and empty views while the request is out.
        showLoading();
    }


    private void showLoading()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    final void showList()
    {
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Besides switching views, this tells the adapter to show its footer.
        adapter.setShowFooter(true);
    }

    final void showError()
    {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Views are matched against the two buttons this activity registered, and any other click
        // is ignored.
        if (v.equals(backButton))
        {
            finish();
        }
        else if (v.equals(refreshButton))
        {
            refreshTopic();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotest_apps_activity);

        initViews();
        refreshTopic();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MobclickAgent.onPageStart(pageTag);
        MobclickAgent.onResume(this);

        // Redraws the list rows each time the screen returns to the foreground.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
