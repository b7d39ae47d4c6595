/*
 * Static helpers for views and screen metrics: dp and sp conversion, screen size and density,
 * scaling against a 720×1280 reference, estimating text lines, reading raw attributes from an
 * AttributeSet, and a delayed list scroll through ScrollRunnable. Each method stands alone, except
 * that getIntAttr and getDimensionAttr build on getAttributeValue and parseIntOrDefault.
 */
package com.gardatia.appmaster.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

/**
 * view相关工具类
 */
@SuppressLint("NewApi")
public class ViewUtils {
    private static float cachedValue = -1;
    private static boolean initialized = false;

    /**
     * 获取屏幕尺寸
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the width from the default Display, while getDisplayWidth reads the resources'
        // DisplayMetrics.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取DisplayWidth
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取DisplayHeight
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 将DP转换为PX
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 15 dp gives
        // 22.5+0.5, which becomes 23.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }


    /**
     * Divides the text's measured width by maxWidth, rounding up: a 250 px text in 100 px gives
     * (250+99)/100, which is 3. Line breaks in the text are not considered. A maxWidth of 0 or a
     * view that isn't VISIBLE gives 0.
     */
    public static int getLineCount(TextView textView, int maxWidth) {
        if (maxWidth != 0 && (textView.getVisibility() == View.VISIBLE)) {
            Paint mTextPaint = textView.getPaint();
            String text = textView.getText().toString();
            return (int) ((mTextPaint.measureText(text) + maxWidth - 1) / maxWidth);
        } else {
            return 0;
        }
    }

    public static float getTextBaseSize(Context context) {
        // 25 dp in pixels, unrounded, for the current density.
        return context.getResources().getDisplayMetrics().density * 25.0F;
    }

    /**
     * Surrounding whitespace is trimmed, so (" ff ", 0, 16) gives 255. Null, empty and unparsable
     * input all give def.
     */
    public static int parseIntOrDefault(String intStr, int def, int radix) {
        try {
            if (!TextUtils.isEmpty(intStr)) {
                return Integer.parseInt(intStr.trim(), radix);
            }
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * Returns the value of the first attribute whose name matches, or null when attrs is null or
     * nothing matches.
     */
    public static String getAttributeValue(Context ctx, AttributeSet attrs, String name) {
        if (attrs != null) {
            int size = attrs.getAttributeCount();
            for (int i = 0; i < size; i++) {
                String attrName = attrs.getAttributeName(i);
                if (!TextUtils.isEmpty(attrName) && attrName.equals(name)) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    /**
     * Gives -1 when the attribute is missing or isn't a base-10 integer, which looks the same as
     * an attribute set to -1.
     */
    public static int getIntAttr(Context ctx, AttributeSet attrs, String name) {
        int value = -1;
        String attrValue = getAttributeValue(ctx, attrs, name);
        if (!TextUtils.isEmpty(attrValue)) {
            try {
                value = parseIntOrDefault(attrValue, -1, 10);
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static int getDimensionAttr(Context ctx, AttributeSet attrs, String name) {
        int value = -1;
        String attrValue = getAttributeValue(ctx, attrs, name);
        // 以@开头的值为资源id
        if (!TextUtils.isEmpty(attrValue) && attrValue.startsWith("@")) {
            int id = parseIntOrDefault(attrValue.substring(1), -1, 10);
            if (id != -1) {
                try {
                    value = ctx.getResources().getDimensionPixelSize(id);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    /**
     * 将SP转换为PX
     */
    public static int spToPx(Context context, float value) {
        // scaledDensity includes the user's font-size setting, so the same sp can give more pixels
        // than dpToPx would.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * value + 0.5f);
    }



    /**
     * 判断是否横屏
     */
    public static boolean isLandscape(Context context) {
        return Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }


    /**
     * Scrolls by how far the group, once grown to contentHeight, would reach past the list's
     * visible bottom. For example, a list bottom of 1000, a group top of 900 and a contentHeight
     * of 300 give a 200 px scroll. Nothing happens when the group already fits.
     */
    public static void scrollToVisible(ListView listView, View expandGroup, int contentHeight) {
        Rect listRect = new Rect();
        listView.getGlobalVisibleRect(listRect);

        Rect groupRect = new Rect();
        expandGroup.getGlobalVisibleRect(groupRect);

        int expandGroupBottom = groupRect.top + contentHeight;
        int scrollSize = expandGroupBottom - listRect.bottom;

        if (scrollSize > 0) {
            // new Handler() binds to the calling thread's Looper, so this has to be called from a
            // thread with one, normally the UI thread. The 100 ms delay lets the expanded content
            // lay out first.
            new Handler().postDelayed(new ScrollRunnable(listView, scrollSize), 100);
        }
    }

    // 获取屏幕密度
    public static float getDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = wm.getDefaultDisplay();
        // Fills metrics from the default Display instead of from the context's resources.
        defaultDisplay.getMetrics(dm);

        return dm.density;
    }

    /**
     * The system's navigation bar height in pixels, 0 where the system defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int scaleHeight(Context context, float height) {
        // Scales against a 1280 px tall reference: on a 1920 px display, 100 becomes
        // 1920*100/1280, which is 150.
        int realHeight = 1280;//基准高度

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayHeight = dm.heightPixels;
        //最小为1
        return (displayHeight * height) / realHeight > 1 ? (int)(displayHeight * height / realHeight) : 1;
    }

    public static int scaleWidth(Context context, float width) {
        // Scales against a 720 px wide reference: on a 1080 px display, 100 becomes 150, with the
        // same lower limit of 1.
        int realWidth = 720;//基准宽度

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        //最小为1
        return (displayWidth * width) / realWidth > 1 ? (int)(displayWidth * width / realWidth) : 1;
    }

    // Tablet: screen size large or above
    public static boolean isTablet(Context context) {
        // Masking keeps only the screen-size bits. An undefined size is 0 and so never counts as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
