/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text.
 * Releasing a touch on that icon empties the field. The icon's visibility follows the text length
 * when the view is created and when it gains focus, and losing focus always removes the icon. A
 * ClearTextWatcher is also registered, and it receives this view.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gardatia.appmaster.R;

/**
 * EditText with a one-tap clear button.
 */
public class EditTextWithDelete extends EditText implements
        View.OnFocusChangeListener {

    /**
     * Kept from the constructor so that init can load the icon drawable.
     */
    private Context context;
    /**
     * 清除按钮图标
     */
    private Drawable clearIcon;

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public EditTextWithDelete(Context context) {
        super(context);
        this.context = context;

        init();
    }

    /**
     * 初始化内容
     */
    private void init() {
        //获取ic_search_side_search_clear图片
        clearIcon = context.getResources().getDrawable(R.drawable.ic_search_side_search_clear);
        // The watcher and focus listener are registered before the first refresh, so the first
        // refresh already sees the initial text.
        this.addTextChangedListener(new ClearTextWatcher(this));
        this.setOnFocusChangeListener(this);

        //更新清除按钮显示状态
        updateClearIcon();
    }

    /**
     * 更新清除按钮显示状态
     */
    final void updateClearIcon() {
        // With no text, all compound drawables are set to null, which also removes any left, top
        // or bottom drawable.
        if (this.length() == 0) {
            //隐藏清除按钮
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            //设置ic_search_side_search_clear图标
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus recomputes the icon from the text; losing focus hides it even when text
        // remains.
        if (hasFocus) {
            updateClearIcon();
        } else {
            //清除清除按钮图标
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    //点击清除按钮图标时清空文字
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so a press that starts elsewhere and is released on the icon
        // still clears the text.
        if ((clearIcon != null) && event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with width 300, totalPaddingRight 60 and paddingRight 10, x must lie
            // strictly between 240 and 290 to count as the icon strip.
            int x = (int) event.getX();
            //判断触摸点是否在水平范围内
            boolean isInnerWidth = (x > (this.getWidth() - this.getTotalPaddingRight()))
                    && (x < (this.getWidth() - this.getPaddingRight()));
            //获取删除图标的边界，返回一个Rect对象
            Rect rect = clearIcon.getBounds();
            //获取删除图标的高度
            int height = rect.height();
            // For example, with a view height of 100 and an icon height of 40, distance is 30, so
            // y must lie strictly between 30 and 70.
            int y = (int) event.getY();
            //计算图标底部到控件底部的距离
            int distance = (this.getHeight() - height) / 2;
            //判断触摸点是否在竖直范围内(可能会有点误差)
            //触摸点的纵坐标在distance到（distance+图标自身的高度）之内，则视为点中删除图标
            boolean isInnerHeight = (y > distance) && (y < (distance + height));
            if (isInnerWidth && isInnerHeight) {
                // The event is still passed to super afterwards, so normal cursor and focus
                // handling goes on after the clear.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

}
