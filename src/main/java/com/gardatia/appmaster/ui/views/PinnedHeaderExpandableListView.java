package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.gardatia.appmaster.R;

/**
 * ExpandableListView with a pinned header at top
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {
    
    private View              headerView;
    
    private OnScrollListener  scrollListener;
    
    private PinnedHeaderListener headerListener;
    
    private int               headerWidth;
    
    private int               headerHeight;
    
    private boolean           headerPressed   = false;
    
    private boolean           collapseEnabled = false;
    
    private DisplayMetrics    displayMetrics;
    
    private int               arrowZoneWidth;
    
    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        this.init();
    }
    
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }
    
    /**
     * Fading edges are turned off. The arrow zone is the arrow bitmap's width plus 10dp. For
     * example, at density 2.0 with a 24px arrow it is 24 + 20 = 44px, measured from the right edge
     * of the screen.
     */
    private void init() {
        this.setFadingEdgeLength(0);
        this.setOnScrollListener(this);
        Bitmap bitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.setting_arrow);
        displayMetrics = getResources().getDisplayMetrics();
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        arrowZoneWidth = bitmap.getWidth() + padding;
    }
    
    protected void updatePinnedHeader() {
        if (headerView != null) {
            int firstVisPos = this.getFirstVisiblePosition();
            int firstGroup = this.getPackedPositionGroup(this
                    .getExpandableListPosition(firstVisPos));
            int nextFirstGroup = this.getPackedPositionGroup(this
                    .getExpandableListPosition(firstVisPos + 1));
            
            if (nextFirstGroup == firstGroup + 1) {
                // At this point the next header (of the next group) will start
                // at the top. We want it to push up the current top header. So
                // we start moving the top header up by just the right amount,
                // so that it looks like the next header pushes it up out of the
                // window.
                View firstChild = getChildAt(1);
                // Child 1 is the row at firstVisPos + 1, which here is the next group's header.
                // With headerHeight 60 and that row's top at 45, shift is 15 and the header is
                // laid out from -15 to 45. While the row is still lower than headerHeight, the
                // header is laid out at the top.
                if (firstChild.getTop() <= headerHeight) {
                    int shift = headerHeight - firstChild.getTop();
                    headerView.layout(0, -shift, headerWidth, headerHeight
                            - shift);
                } else {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
            } else {
                // Normally
                // draw the first header right at the top
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            
            // The listener gets the group of the first visible row, so it can rebind the header's
            // content.
            if (headerListener != null) {
                headerListener.updatePinnedHeader(firstGroup);
            }
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            // The header is drawn over the rows only when the group under the top-left corner is
            // expanded.
            int ph = this.pointToPosition(0, 0);
            int group = this.getPackedPositionGroup(this
                    .getExpandableListPosition(ph));
            if (this.isGroupExpanded(group)) {
                drawChild(canvas, headerView, getDrawingTime());
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches inside the header's vertical band over an expanded group are consumed and never
        // reach the rows below. A DOWN followed by an UP counts as a tap. Any exception is
        // swallowed and the event is reported as handled.
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int pos = this.pointToPosition(x, y);
            int group = this.getPackedPositionGroup(this
                    .getExpandableListPosition(pos));
            if ((headerView != null) && (y >= headerView.getTop())
                    && (y <= headerView.getBottom())
                    && this.isGroupExpanded(group)) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    headerPressed = true;
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if ((group != -1) && headerPressed) {
                        // The arrow zone is measured against the full display width, not the width
                        // of this view.
                        if (x >= (displayMetrics.widthPixels - arrowZoneWidth)) {
                            if (headerListener != null) {
                                headerListener.onArrowClick(group);
                            }
                        } else if (this.isGroupExpanded(group)) {
                            if (collapseEnabled) {
                                this.collapseGroup(group);
                            }
                        } else {
                            this.expandGroup(group);
                        }
                        headerPressed = false;
                    }
                }
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // The list's own layout does not place the header, so each pass puts it back at the top.
        // Scrolling then shifts it again in updatePinnedHeader.
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }
    
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs. The resulting headerWidth and
            // headerHeight are used by every header layout call.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // With no items there are no rows to place the header against, so the update is skipped.
        // Outside listeners are still called.
        boolean isDataValid = totalItemCount > 0;
        if (isDataValid) {
            this.updatePinnedHeader();
        }
        
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (headerView != null) {
            // When scrolling stops on the very first row, the header is reset to the top in case a
            // push-up shift was left over.
            if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE)
                    && (getFirstVisiblePosition() == 0)) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        }
        
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    /**
     * Set whether the group should be collapsed when clicking on the pinned
     * header.
     * @param enable set to <code>true</code> to enable the expand/collabse of
     *            the pinned header
     */
    public void setCollapseGroup(boolean enable) {
        this.collapseEnabled = enable;
    }
    
    /**
     * The header view is taken from the listener only here. Passing null keeps the previous header
     * view and listener calls stop. A relayout is requested so onMeasure sizes the new header
     * before it is drawn.
     */
    public void setOnHeaderUpdateListener(PinnedHeaderListener listener) {
        // set pinned header view
        this.headerListener = listener;
        if (headerListener != null) {
            headerView = headerListener.getPinnedHeader();
            // init pinned header
            headerListener.updatePinnedHeader(getPackedPositionGroup(getExpandableListPosition(this
                    .getFirstVisiblePosition())));
            // request relayout + repaint
            requestLayout();
            postInvalidate();
        }
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The view must stay its own scroll listener for the pinned header to work. Any other
        // listener is stored for forwarding, and the view registers itself again.
        if (l != this) { // If the given listener is our own, ignore it
            this.scrollListener = l;
        }
        super.setOnScrollListener(this);
    }
    
}
