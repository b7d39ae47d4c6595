/*
 * An ImageView that, when given a bitmap, resizes itself to its own measured height and to the
 * width that keeps the bitmap's aspect ratio.
 */
package com.gardatia.appmaster.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 支持一屏显示的图片
 */
public class ScreenshotImageView extends ImageView {

    public ScreenshotImageView(Context context) {
        super(context);
    }

    public ScreenshotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenshotImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public ScreenshotImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        int width = 0;
        int height = 0;
        if (bm != null) {
            width = bm.getWidth();
            height = bm.getHeight();
            if (height != 0) {
                // Measures with unspecified specs to get the natural height. For example, a
                // 1080x1920 bitmap with a measured height of 800 gets width 1080 * 800 / 1920 =
                // 450. A null or zero-height bitmap skips the resize.
                measure(0, 0);
                int screenHeight = this.getMeasuredHeight();
                int screenWidth = width * screenHeight / height;
                // This needs layout params, so the view must already be inside a parent.
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = screenHeight;
                params.width = screenWidth;
                setLayoutParams(params);
            }
        }
        super.setImageBitmap(bm);
    }

}
