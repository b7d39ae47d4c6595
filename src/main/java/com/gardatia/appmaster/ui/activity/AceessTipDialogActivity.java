/*
 * Presents the accessibility tip as a dialog-styled, title-less activity with a title, subtitle,
 * checkbox and two buttons, whose listeners are built on this activity. finish is the common exit.
 * Unless confirmed is set, it stores the checkbox state through AppPrefs.setShowTipDialog and
 * tells the ServiceManager singleton the tip was dismissed before closing.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.prefs.AppPrefs;

public class AceessTipDialogActivity extends Activity {

    private TextView titleText;
    private TextView subtitleText;
    private TextView actionText;

    private LinearLayout checkLayout;
    private LinearLayout footerLayout;
    private TextView bottomText;
    private RelativeLayout firstButtonLayout;
    private RelativeLayout secondButtonLayout;
    CheckBox checkBox;

    View.OnClickListener firstClickListener = new CancelResultClickListener(this);
    View.OnClickListener secondClickListener = new AccessibilityTipClickListener(this);

    /**
     * Nothing in this class sets this flag. While it is false, every finish records the checkbox
     * and reports the dismissal, so code that sets it skips both.
     */
    boolean confirmed;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.dialog_title);
        subtitleText = (TextView) findViewById(R.id.dialog_subtitle);
        checkLayout = (LinearLayout) findViewById(R.id.dialog_check_layout);
        checkBox = (CheckBox) findViewById(R.id.dialog_check);
        firstButtonLayout = (RelativeLayout) findViewById(R.id.dialog_back_button);
        secondButtonLayout = (RelativeLayout) findViewById(R.id.dialog_action_button);
        footerLayout = (LinearLayout) findViewById(R.id.dialog_bottom_layout);
        bottomText = (TextView) findViewById(R.id.dialog_bottom_button);
        actionText = (TextView) findViewById(R.id.dialog_action_text);
        setTitleText(getString(R.string.text_access_guide_dialog_title));
        setSubtitleText(getString(R.string.text_access_guide_dialog_subtitle));
        setActionText(getString(R.string.text_title_open));
        setFirstButtonListener(firstClickListener);
        setSecondButtonListener(secondClickListener);
    }

    /**
     * These setters touch views looked up in initViews, so calling any of them before onCreate has
     * run throws a NullPointerException.
     */
    public void setFirstButtonListener(View.OnClickListener view) {
        firstButtonLayout.setOnClickListener(view);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setSecondButtonListener(View.OnClickListener view) {
        secondButtonLayout.setOnClickListener(view);
    }

    public void setSubtitleText(String subtitle) {
        subtitleText.setText(subtitle);
    }

    public void setActionText(String action) {
        actionText.setText(action);
    }

    @Override
    public void finish() {
        // Activity.onBackPressed finishes by default, so a back press also takes this path and
        // saves the checkbox state.
        if (!confirmed) {
            boolean isShow = checkBox.isChecked();
            AppPrefs.setShowTipDialog(isShow);
            ServiceManager.getInstance().onTipDismissed();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features before setContentView, and initViews needs the inflated
        // layout for its lookups, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_access_layout);
        initViews();
    }

}
