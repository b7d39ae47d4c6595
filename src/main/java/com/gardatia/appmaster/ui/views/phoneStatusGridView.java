/*
 * Custom view that draws icons taken from MainActivityDrawableHolder items in a grid of at most
 * two rows. setGridItems converts each drawable to a bitmap, computes how many columns fit the
 * display width, sets LinearLayout parameters sized to one or two rows and requests a redraw.
 * onMeasure and onDraw then read the shared bitmaps, columns and itemSize fields. Icons at index 2
 * × columns or later are not drawn. Nothing is drawn until setGridItems supplies bitmaps, and
 * columns starts at 0.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.MainActivityDrawableHolder;
import com.gardatia.appmaster.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class phoneStatusGridView extends View {
    private Context context;
    /**
     * Column count set by updateColumns; it keeps its previous value (initially 0) when the bitmap
     * list is empty.
     */
    private int columns;
    private List gridItems;
    private Paint paint;
    /**
     * Bitmaps in draw order; failed conversions are skipped, so this list can be shorter than
     * gridItems.
     */
    private List bitmaps = new ArrayList();
    /**
     * Edge length in pixels of each square icon cell, read once in init.
     */
    private int itemSize;
    public phoneStatusGridView(Context context) {
        super(context);
        init(context);
    }

    public phoneStatusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Finds the largest column count whose icons and gaps fit into the available width.
    private void updateColumns() {
        final int width = ViewUtils.getDisplayWidth(context);
        final int margin1 = getResources().getDimensionPixelOffset(R.dimen.phone_state_page_margin);
        final int mragin2 = getResources().getDimensionPixelOffset(R.dimen.phone_state_page_margin);
        final int hSpace = getResources().getDimensionPixelOffset(R.dimen.phone_state_horizontal_space);
        if(bitmaps.size() > 0) {
            if(bitmaps.size() > 1) {
                // Usable width subtracts each margin value twice, four page margins in all, from
                // the display width rather than the view's own width.
                final int totalWidth = width - margin1 * 2 - mragin2 * 2;
                // Starts from the count that ignores gaps, then shrinks it until icons plus gaps
                // are strictly narrower than the usable width. E.g. totalWidth 1000, itemSize 100,
                // hSpace 20: 10 gives 1180, 9 gives 1060, 8 gives 940, so columns becomes 8.
                // Counts below 2 are not tried; if none of the tried counts fits, the quotient
                // stays.
                columns = totalWidth / itemSize;
                for(int i = 0; i < columns - 1; i ++) {
                    if(((columns - i) * itemSize + (columns - i -1)*hSpace) < totalWidth) {
                        columns = columns - i;
                        break;
                    }
                }
            } else {
                // A single icon always gets one column.
                columns = 1;
            }

        }
    }
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        itemSize = getResources().getDimensionPixelSize(R.dimen.phone_state_item_size);
    }

    public Bitmap drawableToBitmap(Drawable drawable)
    {
        try {
            // A BitmapDrawable's own bitmap is returned; only nine-patches are rendered into a new
            // bitmap at intrinsic size, with alpha kept only when the drawable is not opaque.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {
                Bitmap bitmap = Bitmap
                        .createBitmap(
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(),
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                // Any other drawable type yields null and is dropped by setGridItems; an exception
                // while creating the bitmap also gives null.
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmaps != null)
        {
            final int distance = getResources().getDimensionPixelOffset(R.dimen.phone_state_horizontal_space); //水平方向两个图标间距
            for(int i = 0; i < bitmaps.size(); i++) {
                final Bitmap bitmap = (Bitmap)bitmaps.get(i);
                if(bitmap != null) {
                    Rect src = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());

                    // First row: left = i × (itemSize + distance); e.g. with itemSize 100 and
                    // distance 20, icon 2 spans 240 to 340.
                    if(i < columns) {
                        final int left = itemSize * i + distance * i;
                        int right = left + itemSize;
                        if(i== 0) {
                            right = itemSize;
                        }
                        Rect dst = new Rect(left, 0, right, itemSize);
                        canvas.drawBitmap(bitmap, src, dst, paint);
                    } else if(i < 2* columns) {
                        final int left = itemSize * (i - columns) + distance * (i - columns);
                        int right = left + itemSize;
                        int top = itemSize + distance;
                        int bottom = top + itemSize;
                        if(i == 0) {
                            right = itemSize;
                        }
                        Rect dst = new Rect(left, top, right, bottom);
                        canvas.drawBitmap(bitmap, src, dst, paint);
                    }
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec size whatever its mode; height is one row unless there are more
        // bitmaps than columns, then two rows plus one gap.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = itemSize;
        final int sz = bitmaps.size();
        if(sz > 0 && columns > 0) {
            final int distance = getResources().getDimensionPixelOffset(R.dimen.phone_state_horizontal_space); //水平方向两个图标间距
            if(sz > columns) {
                height = distance + itemSize * 2;
            } else {
                height = itemSize;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setGridItems(List list) {
        gridItems = list;
        // Previous bitmaps are discarded before rebuilding, so repeated calls do not accumulate
        // icons.
        bitmaps.clear();
        if(gridItems != null && gridItems.size() > 0) {
            for(int i = 0; i < gridItems.size(); i++) {
                MainActivityDrawableHolder holder = (MainActivityDrawableHolder)gridItems.get(i);
                Bitmap bitmap = drawableToBitmap(holder.getDrawable());
                if(bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        // Must follow the conversion loop, since the column count depends on the final bitmap
        // count.
        updateColumns();
        final int sz = bitmaps.size();
        // With no bitmaps the current layout params stay untouched; only the redraw happens.
        if(sz > 0) {
            final int distance = getResources().getDimensionPixelOffset(R.dimen.phone_state_horizontal_space);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = distance;
            // When the count equals columns neither branch sets a height, leaving WRAP_CONTENT,
            // which onMeasure resolves to one row.
            if(sz < columns) {//一行
                layoutParams.height = itemSize;
            }
            if(sz > columns)
            {
                layoutParams.height = itemSize * 2 + distance;
            }
            this.setLayoutParams(layoutParams);
        }
        invalidate();
    }
}
