/*
 * Shows a help screen with no title bar and one button whose click handler is a listener built
 * with this activity. It also reports page start and end to the analytics agent on resume and
 * pause.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.gardatia.appmaster.R;

public class Help4MiUIActivity extends Activity {

    private Button helpButton;

    final String className = Help4MiUIActivity.class.getSimpleName();

    private final String tag = "Help4MiUIActivity";

    private void initButton() {
        helpButton = (Button) findViewById(R.id.btn_mi_help);
        helpButton.setOnClickListener(new MiuiHelpClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_help_activity);
        initButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

}
