package com.gardatia.appmaster.control.tilebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;

/**
 * Drives the title row that MainTitleBarLayout inflates: back arrow (finishes the activity),
 * title, an optional right button and the overflow menu icon (shows the title bar menu, anchored on it).
 */
public class TitleBarController {

    /**
     * The title row's views; menuAnchor is where the title bar menu drops down.
     */
    public static class Views {
        public ImageView back;
        public TextView title;
        public TextView right;
        public View menuAnchor;
    }

    public final Activity activity;
    public final Views views = new Views();
    final MainTitleBarLayout layout;

    public TitleBarController(MainTitleBarLayout layout, Activity activity) {
        this.layout = layout;
        this.activity = activity;
        views.back = (ImageView) layout.findViewById(R.id.main_title_bar_back);
        views.title = (TextView) layout.findViewById(R.id.main_title_bar_title);
        views.right = (TextView) layout.findViewById(R.id.main_title_bar_right);
        views.menuAnchor = layout.findViewById(R.id.main_title_bar_menu);
        views.back.setOnClickListener(new CloseClickListener(this)::onClick);
        views.menuAnchor.setOnClickListener(new ShowTitleBarMenuClickListener(this)::onClick);
    }

    public void setTitle(String title) {
        views.title.setText(title);
    }

    /**
     * menuVisibility is a View visibility for the overflow menu (View.GONE hides it).
     */
    public void setTitle(String title, int menuVisibility) {
        views.title.setText(title);
        views.menuAnchor.setVisibility(menuVisibility);
    }

    public void setRightButton(String text, int iconRes) {
        views.right.setText(text);
        views.right.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        views.right.setVisibility(View.VISIBLE);
    }

    public View getRightButton() {
        return views.right;
    }

    public View getBackButton() {
        return views.back;
    }
}
