/*
 * Shows an about screen. onCreate inflates the layout, then initViews sets up the title bar, makes
 * the activity the click listener for the rows and the logo, and uses the locale's country to
 * choose which rows show. onClick routes each tap by view id: it opens the protocol page, composes
 * a feedback mail, copies a number to the clipboard or opens a social page. Logo taps go to
 * handleLogoClick, which keeps a tap counter and timestamp across calls; the seventh quick tap
 * switches debug mode on and closes the screen. onResume and onPause report page start and end to
 * the Umeng analytics agent under pageName.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppVersion;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.util.DeviceInfo;
import com.gardatia.appmaster.util.DeviceUtils;

/**
 * 
 * @Description 申请管理的关于界面
 */
public class PermissionSettingAboutActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String tag = PermissionSettingAboutActivity.class
            .getSimpleName();

    /**
     * Page name reported to MobclickAgent in onResume and onPause. It is a fixed string, not
     * derived from the class name, so analytics list the page under this text.
     */
    private final String pageName = "AppStoreSettingAboutActivity";
    private TitleBarController titleBarHelper;

    private RelativeLayout mailLayout;
    private RelativeLayout copyLayout;
    private RelativeLayout protocolLayout;
    
    private ImageView logoImage;
    /**
     * Taps counted in the current run of quick logo taps; handleLogoClick resets it to 0 when the
     * gap to the previous tap exceeds one second.
     */
    private int clickCount;
    /**
     * Countdown toast now on screen. The next tap cancels it before showing a new one, so toasts
     * replace each other instead of queueing.
     */
    private Toast toast;
    /**
     * Time in milliseconds of the previous logo tap, or 0 when no run is in progress.
     */
    private long lastClickTime;

    private Handler handler = new Handler();

    /**
     * Must run after setContentView in onCreate, since every lookup here reads the inflated
     * layout; no row responds to taps until it has run.
     */
    private void initViews() {
        MainTitleBarLayout titleBarLayout = (MainTitleBarLayout) findViewById(R.id.title_bar_layout);
        titleBarHelper = new TitleBarController(titleBarLayout, this);
        titleBarHelper.setTitle(
                getResources().getString(R.string.soft_about_title), View.GONE);
        mailLayout = (RelativeLayout) findViewById(R.id.rlayout_email);
        copyLayout = (RelativeLayout) findViewById(R.id.rlayout_copy_number);
        protocolLayout = (RelativeLayout) findViewById(R.id.rlayout_show_url);
        mailLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        findViewById(R.id.facebook_layout).setOnClickListener(this);
        findViewById(R.id.twitter_layout).setOnClickListener(this);
        Configuration config = getResources().getConfiguration();
        // A CN locale hides the Facebook and Twitter rows and their divider lines and shows the
        // copy-number rows. Any other country does the reverse, so only one of the two groups is
        // visible.
        if (config.locale.getCountry().equals("CN")) {
            findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            findViewById(R.id.twitter_layout).setVisibility(View.GONE);
            findViewById(R.id.facebook_line).setVisibility(View.GONE);
            findViewById(R.id.twitter_line).setVisibility(View.GONE);

            findViewById(R.id.copy_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.rlayout_copy_number).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.facebook_line).setVisibility(View.VISIBLE);
            findViewById(R.id.twitter_line).setVisibility(View.VISIBLE);

            findViewById(R.id.copy_layout).setVisibility(View.GONE);
            findViewById(R.id.rlayout_copy_number).setVisibility(View.GONE);
        }

        TextView versionText = (TextView) findViewById(R.id.version_bottom_text);
        // Text is a leading space, the version name, a colon and the channel; for example version
        // name 2.1 and channel abc give " 2.1:abc".
        versionText.setText(" " + AppVersion.getVersionName() + ":"
                + ReportUtil.getChannel(this));
        logoImage = (ImageView) findViewById(R.id.app_logo);
        // Once debug mode is on, the logo gets no listener, so the tap counter cannot run again.
        if (DeviceUtils.isDebugMode()) {
            logoImage.setOnClickListener(null);
        } else {
            logoImage.setOnClickListener(this);
        }
    }
    
    // 连续快速点击图标7次后打开调试模式
    private void handleLogoClick() {
        // Timestamp of this tap, compared with lastClickTime to decide whether the current run
        // continues.
        final long tempTime = System.currentTimeMillis();
        // A gap over 1000 ms starts a new run: taps at 0, 400 and 1600 ms give counts 1, 2 and
        // then 1 again. The lastClickTime > 0 test skips the gap check on the first tap of a run.
        if (lastClickTime > 0 && tempTime - lastClickTime > 1000L) {
            clickCount = 0;
            lastClickTime = 0;
            toast = null;
        }
        
        lastClickTime = tempTime;
        
        clickCount++;
        
        // Cancels the previous countdown so only the latest remaining-tap count is on screen.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        
        // Countdown shows only on taps 4 to 6. The text uses 7 - clickCount, so it reports 3, 2
        // and then 1 remaining taps.
        if (toast == null && clickCount>=4 && clickCount<7) {
            toast = Toast.makeText(this, String.format("再点击%s次打开调试页面", 7-clickCount), Toast.LENGTH_SHORT);
            toast.show();
        }
        
        // On the seventh tap the listener is removed at once so the count cannot pass 7, and
        // finish is posted to run 500 ms later.
        if (clickCount == 7) {
            DeviceUtils.setDebugMode(true);
            logoImage.setOnClickListener(null);
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    PermissionSettingAboutActivity.this.finish();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_logo :
                handleLogoClick();
                break;
            case R.id.rlayout_show_url : {
                Intent intent = new Intent(this, AppMasterProtoclActivity.class);
                startActivity(intent);
            }
                break;
            // On success, return leaves the method at once. Any exception from parsing the address
            // or from startActivity, such as no app handling ACTION_SENDTO, is caught and shown as
            // the about_copy_number_tip toast.
            case R.id.rlayout_email : {
                try {
                    Uri uri = Uri.parse("mailto:"
                            + getResources().getString(R.string.feedback_email));
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra(Intent.EXTRA_TEXT,
                            DeviceInfo.buildDeviceInfo(this));
                    it.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.feedback_email_subject));
                    startActivity(it);
                    return;
                } catch (Exception e) {
                    Toast.makeText(
                            this,
                            getResources().getString(
                                    R.string.about_copy_number_tip),
                            Toast.LENGTH_SHORT).show();
                }
            }
                break;
            // Copies the shown number with every occurrence of the copy_tag string removed, via
            // android.text.ClipboardManager.setText. Any exception is swallowed, and no toast is
            // shown.
            case R.id.rlayout_copy_number : {

                try {
                    TextView view = (TextView) findViewById(R.id.copy_number);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(view.getText().toString()
                            .replace(getString(R.string.copy_tag), ""));
                    
                    Toast.makeText(this, R.string.about_copy_ok_tip,
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

            }
                break;
            // Facebook and Twitter rows open their resource URL with ACTION_VIEW; any exception,
            // such as no app to handle the URL, is ignored without feedback.
            case R.id.facebook_layout : {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getResources().getString(
                            R.string.soft_about_facebook_url)));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
                break;
            case R.id.twitter_layout : {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getResources().getString(
                            R.string.soft_about_twitter_url)));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
                break;
            default :
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initViews, which finds every view by id in it.
        setContentView(R.layout.date_flow_overflow_settings_about);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring onResume, where page start
        // comes before the session resume.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
