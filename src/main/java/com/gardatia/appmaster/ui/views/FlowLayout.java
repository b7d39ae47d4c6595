package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children left to right and starts a new row when the next child, with its horizontal
 * margins, would go past the width. Each row is as tall as its tallest child plus vertical
 * margins.
 */
public class FlowLayout extends ViewGroup {
    // Used for storing views in row streams.
    private List rows = new ArrayList();
    // Given to rows to define the maximum height of a row.
    private List rowHeights = new ArrayList();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams, so all three
        // generators must return that type.
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new ViewGroup.MarginLayoutParams(getContext(), attr);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean sizeChanged, int l, int t, int r, int b) {

        // The rows are rebuilt from scratch on every layout pass.
        rows.clear();
        rowHeights.clear();
        // The width of the available layout space.
        int fullWidth = getWidth();
        // Holds all the calculated child views for current row.
        List tempViewList = new ArrayList();
        // Width used by views in current row.
        int usedWidth = 0;
        // The maximum height of all the views in the current row.
        int rowHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Check to see if we need to form a new row.
            if ((usedWidth + childWidth + lp.leftMargin + lp.rightMargin) > fullWidth) {
                // Add our current views and row height to our lists
                rowHeights.add(rowHeight);
                rows.add(tempViewList);
                // Reset our trackers for the new row.
                usedWidth = 0;
                rowHeight = 0;
                tempViewList = new ArrayList();
            }

            // Increment our usedWidth
            usedWidth += (childWidth + lp.leftMargin + lp.rightMargin);
            // Set the max height of the row.
            rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
            // Save the child view to our temporary row.
            tempViewList.add(child);
        }
        // Save our row height for the last row.
        rowHeights.add(rowHeight);
        // Save our last row since we dont add it in the loop.
        rows.add(tempViewList);
        // We need to tally up all the rowHeights to get our yAxis trackers right.
        int rowCount = rows.size();
        int yAxis = 0;
        for (int i = 0; i < rowCount; i++) {
            // Grab the current row that we are on.
            List theViewRow = (List) rows.get(i);
            int rowHeightFound = (Integer) rowHeights.get(i);

            int xAxis = 0;

            for (int j = 0; j < theViewRow.size(); j++) {
                View v = (View) theViewRow.get(j);
                // GONE children are not placed, but the row split above still counted their
                // measured width.
                if (v.getVisibility() != GONE) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    int leftPos = xAxis + lp.leftMargin;
                    int topPos = yAxis + lp.topMargin;
                    v.layout(leftPos, topPos, leftPos + v.getMeasuredWidth(),
                            topPos + v.getMeasuredHeight());
                    // Advances by width plus both margins, the same amount usedWidth added, so
                    // placement follows the same row split.
                    xAxis += v.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
                }
            }
            // At the end of each row we need to increment our yAxis.
            yAxis += rowHeightFound;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) ;
        int maxMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measureWidth = 0;
        int measureHeight = 0;

        int runWidth = 0;
        int runHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // measureChild does not subtract the child's margins from the parent's spec. The
            // margins are added afterwards.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 当该元素的宽度加上之前的元素的宽度之和大于最大宽度时
            if (runWidth + childWidth > maxWidth) {
                // 换行，新的一行从该元素开始
                measureWidth = Math.max(measureWidth, Math.max(runWidth, childWidth));
                runWidth = childWidth;
                measureHeight += runHeight;
                runHeight = childHeight;
            } else { // 将该元素加入本次行的宽度范围
                runWidth += childWidth;
                runHeight = Math.max(runHeight, childHeight);
            }

            // 最后一个元素
            if (i == childCount - 1) {
                measureWidth = Math.max(measureWidth, runWidth);
                measureHeight += runHeight;
            }
        }
        // WRAP_CONTENT
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth : measureWidth;
        int realHeight = heightMode == MeasureSpec.EXACTLY ? maxMeasureHeight : measureHeight;
        setMeasuredDimension(width, realHeight);
    }
}
