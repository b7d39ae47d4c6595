/*
 * Search screen for the app store. It first shows saved search history and hot keywords, then
 * sends the typed word to the search API and fills a paged list with the results. doSearch checks
 * the input, resets the result state and asks for the first 20 results. onLoadMore asks for 20
 * more, starting at totalCount, which showResult sets from the number of items loaded.
 * isRequesting lets only one search start at a time. Response listeners, click listeners and
 * SearchActivityHandler are each built with this activity, and the show* methods pick which layout
 * is visible.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.SearchHistory;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.EditTextWithDelete;
import com.gardatia.appmaster.ui.views.FlowLayout;
import com.gardatia.appmaster.ui.views.ViewFactory;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;
import com.gardatia.appmaster.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AppStoreSearchActivity extends BaseAppActivity implements
        TextWatcher, View.OnClickListener, PullRefreshListener {

    private final String TAG = AppStoreSearchActivity.class.getSimpleName();

    private final String logTag = "AppStoreSearchActivity";

    private RelativeLayout topBar;
    private ImageView backButton;
    private LinearLayout searchLayout;
    EditTextWithDelete searchInput;
    FlowLayout historyFlow;
    FlowLayout hotFlow;
    private Button searchButton;

    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout resultLayout;
    private RelativeLayout loadingLayout;
    private ScrollView scrollView;

    /**
     * Not read in this class; it is package-visible.
     */
    String[] keywordArray;

    private List historyList = new ArrayList();
    /**
     * Set by search before queuing a request; while true, further search calls return at once. In
     * this class it is cleared only in onDestroy.
     */
    boolean isRequesting = false;

    /**
     * Number of items loaded so far, set in showResult. onLoadMore uses it as the offset of the
     * next page.
     */
    int totalCount;
    /**
     * True for a fresh search from doSearch and false for a load-more page. showResult reads it to
     * decide whether to scroll back to the top.
     */
    boolean isRefresh;

    private RequestManager requestManager;

    final List resultItems = new ArrayList();
    PullToRefreshListView resultList;
    RankedAppAdapter resultAdapter;

    int pageIndex;

    private com.android.volley.Request searchRequest;
    /**
     * Screen-state changes are posted to this handler as message codes 1, 2 and 3.
     */
    final Handler handler = new SearchActivityHandler(this);

    // true when the touch falls outside the focused EditText
    private boolean isOutsideEditText(View view, MotionEvent event)
    {
      // Only an EditText can count as outside, so a null or other focused view never hides the
      // keyboard. Edges are exclusive: with the view at (40,100) and size 300x60, a touch at x =
      // 40 or y = 160 counts as outside.
      if ((view != null) && ((view instanceof EditText)))
      {
        int[] location = { 0, 0 };
        view.getLocationInWindow(location);
        int i = location[0];
        int j = location[1];
        int k = j + view.getHeight();
        int m = i + view.getWidth();
        if (!((event.getX() > i) 
        		&& (event.getX() < m) 
        		&& (event.getY() > j) 
        		&& (event.getY() < k)))
        {
          return true;
        }
      }
      return false;
    }
    
    private void initViews() {
        // Starts as a refresh so the first result page scrolls to the top.
        this.isRefresh = true;
        this.requestManager = RequestManager.getInstance();

        this.topBar = ((RelativeLayout) findViewById(R.id.layout_topbar));
        this.topBar.getBackground().setAlpha(255);
        this.backButton = ((ImageView) findViewById(R.id.appstore_search_back));
        this.backButton.setOnClickListener(this);

        this.searchLayout = ((LinearLayout) findViewById(R.id.appstore_search_layout));
        this.searchLayout.setOnClickListener(this);

        this.searchInput = ((EditTextWithDelete) findViewById(R.id.appstore_search_input));
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.setFocusable(true);
        this.searchInput.setFocusableInTouchMode(true);
        this.searchInput.requestFocus();

        this.searchButton = ((Button) findViewById(R.id.appstore_search_clear_history));
        this.searchButton.setOnClickListener(this);

        this.historyFlow = ((FlowLayout) findViewById(R.id.appstore_search_layout_history));
        this.hotFlow = ((FlowLayout) findViewById(R.id.appstore_search_hot));

        this.scrollView = ((ScrollView) findViewById(R.id.IoverScroll));

        this.contentLayout = ((RelativeLayout) findViewById(R.id.appstore_search_layout_content));
        this.emptyLayout = ((RelativeLayout) findViewById(R.id.appstore_search_empty));
        this.resultLayout = ((RelativeLayout) findViewById(R.id.appstore_search_layout_result));
        this.loadingLayout = ((RelativeLayout) findViewById(R.id.appstore_search_layout_loading));
        this.resultList = ((PullToRefreshListView) findViewById(R.id.appstore_search_list));
        // Pull-down refresh is off; only pulling up loads more, and auto-load triggers onLoadMore
        // near the end of the list.
        this.resultList.setPullRefreshEnable(false);
        this.resultList.setPullLoadEnable(true);
        this.resultList.setAutoLoadEnable(true);
        this.resultList.setXListViewListener(this);
        this.resultList.setRefreshTime(currentTimeText());

        // resultItems is shared with the adapter, so adding or clearing items must be followed by
        // notifyDataSetChanged.
        this.resultAdapter = new RankedAppAdapter(this.resultItems, this, null);
        this.resultAdapter.setPageTag("500208000");
        this.resultList.setAdapter(this.resultAdapter);
        this.resultList.setOnScrollListener(new SearchScrollListener(this));

        // The loading layout is shown while history and hot keywords are fetched.
        showInitialState();
        loadKeywords();

        InputMethodManager imm = (InputMethodManager) this.searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is SHOW_FORCED, so the keyboard opens on entry even without a tap on the field.
        imm.showSoftInput(this.searchInput, 2);
        imm.toggleSoftInput(2, 1);
    }
    
    private void loadKeywords() {
        refreshHistory();
        loadHotKeywords();
    }

    /**
     * Requests 10 hot tags with an empty cat; the reply goes to TagsResponseListener and failures
     * to SearchErrorListener.
     */
    private void loadHotKeywords() {
        Map params = new HashMap();
        params.put("cat", "");
        params.put("count", "10");

        String url = ApiUrls.signUrl(ApiUrls.getTagHotUrl(), params);
        this.requestManager.addRequest(new FormRequest(url,
                new TagsResponseListener(this),
                new SearchErrorListener(this)));
    }

    /**
     * Month-day hour:minute in a China locale, shown as the list's last refresh time.
     */
    private String currentTimeText() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return timeFormat.format(new Date());
    }

    /**
     * Stops both list indicators and stamps the current time.
     */
    final void onLoadFinished() {
        this.resultList.stopRefresh();
        this.resultList.stopLoadMore();
        this.resultList.setRefreshTime(currentTimeText());
    }

    final void showContent() {
        // Shows the progress view together with the scrolling content and hides the result, empty
        // and loading layouts.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
    }

    final void showInitialState() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the empty layout keeps its space while loading shows.
        this.emptyLayout.setVisibility(View.INVISIBLE);
        this.resultLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    final void showNetworkError() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.resultLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        // The empty layout is shown on every call, but the toast appears only when the device
        // really has no network.
        if (!HttpUtil.isNetworkAvailable(this))
            Toast.makeText(this, getResources().getString(R.string.network_error_toast), 
            		Toast.LENGTH_SHORT).show();
    }

    final void showResult() {
        // With no items the handler gets message 3 and no view is changed here.
        if (this.resultItems.size() < 1) {
            this.handler.sendEmptyMessage(3);
            return;
        }

        this.totalCount = this.resultItems.size();
        findViewById(R.id.progress).setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.resultAdapter.notifyDataSetChanged();
        // Only a fresh search with a single page (20 or fewer items) scrolls back to the top;
        // load-more keeps the user's position.
        if ((this.totalCount <= 20) && (this.isRefresh))
            this.resultList.setSelection(0);
    }

    /**
     * Rebuilds historyFlow with one clickable label per history word; a null history leaves it empty.
     */
    final void refreshHistory() {
        this.historyList = SearchHistory.getAll();
        this.historyFlow.removeAllViews();
        if (this.historyList != null) {
            for (String word : (List<String>) this.historyList) {
                View view = ViewFactory.createCenteredLabel(this, word);
                view.setBackgroundResource(R.drawable.common_hot_label);
                // -2 is WRAP_CONTENT for both width and height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        -2, -2);

                params.setMargins(ViewUtils.dpToPx(this, 10.0F),
                        ViewUtils.dpToPx(this, 5.0F),
                        ViewUtils.dpToPx(this, 10.0F),
                        ViewUtils.dpToPx(this, 5.0F));

                view.setLayoutParams(params);

                // Each label searches with its own word when tapped.
                view.setOnClickListener(new SearchClickListener(this, word));
                this.historyFlow.addView(view);
            }
        }
    }

    /**
     * An empty or blank word and a missing network each end in a toast and send nothing. Otherwise
     * every piece of result state is reset before the first page is requested: from 0, length 20.
     */
    final void doSearch() {
        String word = this.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
        } else if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_SHORT).show();
        } else {
            this.totalCount = 0;
            this.isRefresh = true;
            this.resultItems.clear();
            // Clears the list on screen at once, so old results do not stay visible while the new
            // search runs.
            this.resultAdapter.notifyDataSetChanged();
            this.resultAdapter.setShowFooter(false);
            this.resultList.setPullLoadEnable(true);
            this.resultList.setAutoLoadEnable(true);
            this.pageIndex = 0;

            // Message 2 is posted before the request goes out.
            this.handler.sendEmptyMessage(2);
            search(word, 0, 20);
        }
    }

    void search(String word, int index, int size) {
        if (this.isRequesting)
            return;
        this.isRequesting = true;
        if (!TextUtils.isEmpty(word)) {
        	
        	// The event is recorded and the word is saved to history before the request is built,
        	// so even a failed search shows up in history.
        	BuryingPointManager.recordEvent("500217000", word);
        	
            // Results are tagged per word, e.g. "500208000_chess" for the word chess.
            this.resultAdapter.setPageTag("500208000_" + word);
            SearchHistory.add(word);
            Map params = new HashMap();
            params.put("kw", String.valueOf(word));
            params.put("from", String.valueOf(index));
            params.put("len", String.valueOf(size));
            // The field mask is sent unchanged as a decimal string.
            params.put("flds", String.valueOf(5425150L));
           
            String url = ApiUrls.signUrl(ApiUrls.getAppSearchUrl(), params);
            this.searchRequest = new FormRequest(url,
                    new SearchResponseListener(this, word), new SearchFailureListener(this));
            this.requestManager.addRequest(this.searchRequest);
        }
    }
    

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    }

    public void afterTextChanged(Editable s) {
        // Fires on every edit; message 1 is sent only when the trimmed text is empty.
        if ("".equals(this.searchInput.getText().toString().trim()))
            this.handler.sendEmptyMessage(1);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, so the check runs once per touch. The event is always passed
        // on, so the tap still reaches its target.
        if ((ev.getAction() == 0)
                && (isOutsideEditText(getCurrentFocus(), ev))) {
            hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.appstore_search_back)
            finish();
        else if (view.getId() == R.id.appstore_search_layout)
            doSearch();
        else if (view.getId() == R.id.appstore_search_clear_history) {
            // History is cleared in storage first, then the labels are rebuilt from the now-empty
            // list.
            SearchHistory.clear();
            refreshHistory();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstore_search);
        initViews();
        Intent intent = getIntent();
        // Runs after initViews so the field and its watcher exist. Setting the text fires
        // afterTextChanged.
        this.searchInput.setText(intent.getStringExtra("query"));
    }

    protected void onDestroy() {
        this.isRequesting = false;
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is BACK. A back press hides the keyboard and cancels any running search. With
        // text present it clears the field and consumes the key; with an empty field back goes to
        // the default handling.
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            hideKeyboard();
            if (this.searchRequest != null)
                this.searchRequest.cancel();
            if (TextUtils.isEmpty(this.searchInput.getText().toString()
                    .trim())) {
                return super.onKeyDown(keyCode, event);
            }
            this.searchInput.setText("");
            this.handler.sendEmptyMessage(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.logTag);
        MobclickAgent.onPause(this);
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideKeyboard();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.logTag);
        MobclickAgent.onResume(this);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Marks this as a load-more page, then asks for the next 20 starting at totalCount: after
        // 20 loaded items the request is from=20, len=20.
        this.isRefresh = false;
        search(this.searchInput.getText().toString().trim(), this.totalCount, 20);
    }
}
