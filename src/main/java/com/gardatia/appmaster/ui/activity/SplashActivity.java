/*
 * Entry screen that routes each launch. A relaunch that only brings an existing task to the front
 * closes at once. A market: URI is forwarded to the matching store screen. A first launch writes
 * default preferences and opens the guide. Otherwise the splash layout is sized and hidden, and
 * SplashStartRunnable is posted after delayMillis; goHome opens HomeActivity and closes this
 * screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

public class SplashActivity extends UnregisteringActivity
{

    private final static String logTag = SplashActivity.class.getSimpleName();

    private RelativeLayout splashLayout;
    private ImageView logoView;

    private final String pageTag = "SplashActivity";
    /**
     * Delay in milliseconds before SplashStartRunnable runs.
     */
    private final int delayMillis = 1000;

    public void goHome()
    {
    	startActivity(new Intent(this,HomeActivity.class));
    	finish();
    }
  
    private boolean handleMarketUri()
    {
        Uri uri = getIntent().getData();

        if (uri == null || !"market".equals(uri.getScheme()))
        {
            return false;
        }

        String host = uri.getHost();
        Intent switchIntent = null;
        if ("details".equals(host))
        {
            String packageName = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(packageName))
            {
                switchIntent = new Intent(this, AppStoreActivity.class);
            }
            else
            {
                switchIntent = new Intent(this, AppDetailActivity2.class);
                switchIntent.putExtra("pkgName", packageName);
            }
        }
        else if ("launch".equals(host))
        {
            switchIntent = new Intent(this, AppStoreActivity.class);
        }
        else if ("search".equals(host))
        {
            String query = uri.getQueryParameter("q");
            switchIntent = new Intent(this, AppStoreSearchActivity.class);
            switchIntent.putExtra("query", query);
        }
        else
        {
            switchIntent = new Intent(this, AppStoreActivity.class);
        }

        // The started screen is cleared from the task when the task is reset. Returning true makes
        // onCreate finish the splash.
        switchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(switchIntent);

        return true;
    }


    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward, so the
        // splash closes without drawing anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            return;
        }

        setContentView(R.layout.splash_activity);

        if (handleMarketUri())
        {
            finish();
            return;
        }

        MemoryMonitor.refresh();
        // 判断是否第一次启动
        if (AppPrefs.isFirstLaunch())
        {
            // First launch only: only_wifi defaults to false and max_flow to 100 before the guide
            // opens, and the splash itself is never shown.
            DefaultPrefs.setBoolean("only_wifi", false);
            DefaultPrefs.setInt("max_flow", 100);

            startActivity(new Intent(this, GuideActivity1.class));
            finish();
        }
        else
        {
            setContentView(R.layout.splash_activity);
            RelativeLayout Layout = (RelativeLayout) findViewById(R.id.splash_logo);
            Layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.scaleHeight(this, 794f)));

            // setTextSize(float) takes sp, so the scaled pixel height is divided by scaledDensity.
            // For example, 80 px with scaledDensity 2.0 becomes 40 sp.
            float density = getResources().getDisplayMetrics().scaledDensity;
            TextView customizeCostomizeText = (TextView) findViewById(R.id.splash_safe);
            RelativeLayout.LayoutParams relatParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relatParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relatParam.addRule(RelativeLayout.BELOW, R.id.splash_icon);
            relatParam.topMargin = ViewUtils.scaleHeight(this, 20f);
            relatParam.leftMargin = ViewUtils.scaleHeight(this, 40f);
            relatParam.rightMargin = ViewUtils.scaleHeight(this, 40f);
            customizeCostomizeText.setTextSize(ViewUtils.scaleHeight(this, 40f) / density);
            customizeCostomizeText.setGravity(Gravity.CENTER);
            customizeCostomizeText.setLayoutParams(relatParam);

            // Under a Chinese locale the isIndia view is hidden. The null check covers layouts
            // that lack that id.
            if (DeviceUtils.isChineseLocale())
            {
                View imageView = findViewById(R.id.isIndia);
                if (imageView != null)
                {
                    imageView.setVisibility(View.GONE);
                }
            }

            splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);

            // The layout starts hidden, and SplashStartRunnable is posted on it, so it runs on the
            // UI thread after delayMillis.
            splashLayout.setVisibility(View.GONE);

            splashLayout.postDelayed(new SplashStartRunnable(this), delayMillis);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (logoView != null)
        {
            logoView.clearAnimation();
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();

        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        MobclickAgent.onPageStart(pageTag);
        MobclickAgent.onResume(this);
    }
}
