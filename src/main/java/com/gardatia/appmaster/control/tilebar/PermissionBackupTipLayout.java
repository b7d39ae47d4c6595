package com.gardatia.appmaster.control.tilebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The "unknown sources" backup tip strip of the batch purge screen. show and hide run the given
 * step on the view's queue; the step sets the height the strip should take (setExpectHeight) and
 * its visibility.
 */
public class PermissionBackupTipLayout extends LinearLayout {

    public PermissionBackupTipLayout(Context context) {
        super(context);
    }

    public PermissionBackupTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(Runnable onShow) {
        post(onShow);
    }

    public void hide(Runnable onHide) {
        post(onHide);
    }

    /**
     * 0 collapses the strip; any other value is the height in pixels it is laid out with.
     */
    public void setExpectHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
