/*
 * Shows how to add a one-tap launcher shortcut: a toolbar with an up arrow, a step image chosen by
 * locale, and a centered action button. The button's size and text size come from ViewUtils
 * scaling, and its clicks go to a ShortcutClickListener built on this activity. It starts disabled
 * with the "added" label when LauncherShortcutHelper already finds the shortcut. Back and the
 * toolbar home item both just finish.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.LauncherShortcutHelper;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

public class AddOneTapActivity extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;
    private final String tag = "AddOneTapActivity";
    private ImageView iconView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_onetap);
        initViews();
	}

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_add_onetap);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
		iconView = (ImageView) findViewById(R.id.onetap_steps_image);
		// Picks one of two step images: one for a Chinese locale, the other for every other
		// locale.
		if (DeviceUtils.isChineseLocale()) {
			iconView.setImageResource(R.drawable.ic_onetap_steps_yes);
		} else {
			iconView.setImageResource(R.drawable.ic_onetap_steps_no);
		}
		actionButton = (Button) findViewById(R.id.onetap_add_action);
		actionButton.setBackgroundResource(R.drawable.common_button_blue_selector);
		int buttonWidth;
		int buttonHeight;
		float buttonTextSize;
		int screenWidth = ViewUtils.scaleWidth(this, 360f);
		int defaultButtonHeight = ViewUtils.scaleHeight(this, 72f);
		// Both branches use the same width; only the height differs. It uses the 92f scale at
		// density 1.5 or lower and 72f above that.
		if (ViewUtils.getDensity(this) <= 1.5f) {
			buttonWidth = screenWidth;
			buttonHeight =  ViewUtils.scaleHeight(this, 92f);
		} else {
			buttonWidth = screenWidth;
			buttonHeight =  defaultButtonHeight;
		}
		float scale = getResources().getDisplayMetrics().scaledDensity;
		// setTextSize(float) reads sp, so the scaled pixel height is divided by scaledDensity; for
		// example, 48 px at scaledDensity 3 gives 16 sp.
		buttonTextSize = ViewUtils.scaleHeight(this, 32f) / scale;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		actionButton.setTextSize(buttonTextSize);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		actionButton.setLayoutParams(layoutParams);
		actionButton.setOnClickListener(clickListener);
		// Checked once during onCreate; onResume doesn't re-run this check.
		if (LauncherShortcutHelper.hasLauncherShortcut(this)) {
			actionButton.setEnabled(false);
			actionButton.setText(getString(R.string.button_added_onetap));
		} else {
			actionButton.setEnabled(true);
			actionButton.setText(getString(R.string.button_add_onetap));
		}
    }
	
	Button actionButton;
	
	View.OnClickListener clickListener = new ShortcutClickListener(this);
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
    	/** 页面统计 */
    	MobclickAgent.onPageStart(tag);
        /** 业务统计 */
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
    	/** 页面统计 */
    	MobclickAgent.onPageEnd(tag);
        /** 业务统计 */
        MobclickAgent.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// Skips a second finish when the activity is already closing; the item is reported as
			// handled either way.
			if (!isFinishing()) {
				onBackPressed();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
