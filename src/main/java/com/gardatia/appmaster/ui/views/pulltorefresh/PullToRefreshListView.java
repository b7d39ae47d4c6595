package com.gardatia.appmaster.ui.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.R;

/**
 * ListView with a pull-down header that asks the PullRefreshListener to refresh, and a footer
 * that asks it to load more (on tap, on pull-up, or by itself at the end when auto-load is on).
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final float DRAG_RATE = 1.8f;

    private float lastY = -1;
    private AbsListView.OnScrollListener scrollListener;
    private PullRefreshListener listener;

    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean refreshing;

    private LinearLayout footerContainer;
    private TextView footer;
    private boolean enablePullLoad;
    private boolean autoLoad;
    private boolean loading;
    private boolean footerAdded;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerHeight = pad * 5;

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(R.string.util_ptr_pull);
        headerTime = new TextView(context);
        headerTime.setVisibility(View.GONE);
        header.addView(headerHint);
        header.addView(headerTime);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        // the footer row stays; only its text is hidden, so a hidden footer takes no height
        footerContainer = new LinearLayout(context);
        footer = new TextView(context);
        footerContainer.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText(R.string.util_ptr_load_more);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, before the adapter, so it stays the last row
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerContainer, null, false);
            footer.setVisibility(enablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        loading = false;
        footer.setText(R.string.util_ptr_load_more);
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setXListViewListener(PullRefreshListener l) {
        listener = l;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText(R.string.util_ptr_pull);
            setHeaderVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(R.string.util_ptr_load_more);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.util_ptr_last_update, time));
        headerTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / DRAG_RATE));
                    headerHint.setText(getHeaderVisibleHeight() > headerHeight
                            ? R.string.util_ptr_release : R.string.util_ptr_pull);
                    setSelection(0);
                } else if (enablePullLoad && !loading && deltaY < 0
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                lastY = -1;
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
                    if (getHeaderVisibleHeight() > headerHeight) {
                        refreshing = true;
                        headerHint.setText(R.string.util_ptr_refreshing);
                        setHeaderVisibleHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        footer.setText(R.string.util_ptr_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && autoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
