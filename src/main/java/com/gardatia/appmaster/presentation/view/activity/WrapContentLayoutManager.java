package com.gardatia.appmaster.presentation.view.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes itself by measuring a sample of children and passing the totals to setMeasuredDimension(width, height); a
 * dimension the parent gives as EXACTLY is kept as given.
 */
public class WrapContentLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer reused by every measureChild call: index 0 gets width plus left and right
     * margins, index 1 gets height plus top and bottom margins.
     */
    private int [] childSizes = new int [2];

    public WrapContentLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // It measures by itself: with the library's auto-measure the recycler calls onMeasure before it counts the items.
        setAutoMeasureEnabled(false);
    }

    /**
     * Writes the child's margined size into accepted. If the recycler returns null, accepted keeps
     * the previous call's values, which the loop then adds again.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] accepted) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            child.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width),
                    ViewGroup.getChildMeasureSpec(heightSpec,getPaddingTop() + getPaddingBottom(),  params.height));

            accepted[0] = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            accepted[1] = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // rows / 2 + 1 children are measured. For example, rows = 5 measures positions 0 to 2, and
        // rows = 0 still measures position 0.
        int rows = getItemCount();

        // Sizes the view from the first half of the items plus one
        for (int i = 0; i < rows / 2 + 1; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            // 0 is the horizontal orientation
            if (getOrientation() == 0) {
                // Horizontal: widths add up, while the height comes only from the first child (i
                // == 0).
                width += childSizes[0];
                height = i == 0 ? childSizes[1] : height;
            } else {
                // Vertical: heights add up, while the width comes only from the first child.
                height += childSizes[1];
                width = i == 0 ? childSizes[0] : width;
            }
        }
        // EXACTLY replaces the summed width. Any other mode keeps the sum, even when it exceeds
        // widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            default:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            default:
        }
        setMeasuredDimension(width, height);
    }
}
