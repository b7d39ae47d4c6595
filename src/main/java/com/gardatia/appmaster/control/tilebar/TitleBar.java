package com.gardatia.appmaster.control.tilebar;

import android.app.Activity;
import android.view.View;

import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;

/**
 * Title bar of the record and permission-list screens: a TitleBarController with a right text
 * and a title shown with or without the overflow menu.
 */
public class TitleBar extends TitleBarController {

    public TitleBar(MainTitleBarLayout layout, Activity activity) {
        super(layout, activity);
    }

    public void setRightText(String text) {
        views.right.setText(text);
        views.right.setVisibility(View.VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        views.right.setVisibility(visibility);
    }

    public View getTitleBarLayout() {
        return layout;
    }

    public void showTitle(String title) {
        setTitle(title, View.VISIBLE);
    }

    public void showPlainTitle(String title) {
        setTitle(title, View.GONE);
    }

    public View getMenuAnchor() {
        return views.menuAnchor;
    }
}
