/*
 * Sizes itself from the display width and a font size rather than from its measure specs.
 * layoutMode, read once at construction, picks the margins: mode 0 subtracts four times the
 * promote padding, and mode 1 subtracts twice. The height fits two lines plus 10px, or one 14sp
 * line plus 10px in a Chinese locale.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

public class CustomTextView extends TextView {

    private int layoutMode;
    private Context context;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initAttrs(context, attrs);
	}

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppMasterMainTopLayoutTv);
        if (null != ta) {
            layoutMode = ta.getInt(R.styleable.AppMasterMainTopLayoutTv_layoutMode, 0);
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = ViewUtils.getDisplayWidth(context);
        int padding = getResources().getDimensionPixelOffset(R.dimen.app_master_promote_layout_padding)*2 + getResources().getDimensionPixelOffset(R.dimen.app_master_promote_layout_padding)*2;
        int w =  width - padding;
        // At 3px per sp, the height is 42*2+10 = 94px; mode 1 at 12sp gives 36*2+10 = 82px.
        float h = ViewUtils.spToPx(context, 14) * 2 + 10;
        if (1 == layoutMode) {
            w = width - getResources().getDimensionPixelOffset(R.dimen.app_master_promote_layout_padding)*2;
            h = ViewUtils.spToPx(context, 12) * 2 + 10;
        }

        if (DeviceUtils.isChineseLocale()) {
            h = ViewUtils.spToPx(context, 14) + 10;
        }

        // The size is set without consulting the measure specs or calling super.onMeasure.
        setMeasuredDimension(w, (int)h);
    }

}
