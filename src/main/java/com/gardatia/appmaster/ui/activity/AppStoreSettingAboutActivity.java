/*
 * Shows the About screen: a toolbar with share and up actions, a version line, and rows that open
 * mail, a protocol screen or web links, or copy text to the clipboard. initViews wires every row
 * to onClick and uses the locale's country to choose which rows are visible. The logo runs a tap
 * counter in handleDebugTap. That counter shares clickCount, lastClickTime and toast across taps,
 * and the seventh quick tap turns debug mode on. onResume and onPause report page start and end to
 * MobclickAgent under the tag field.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppVersion;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceInfo;
import com.gardatia.appmaster.util.DeviceUtils;

public class AppStoreSettingAboutActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AppStoreSettingAboutActivity.class.getSimpleName();
    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the two events carry
     * the same string.
     */
    private final String tag = "AppStoreSettingAboutActivity";
    private RelativeLayout emailLayout;
    private RelativeLayout cnCopyLayout;
    private RelativeLayout protocolLayout;
    private Toolbar toolbar;
    private ImageView logoImage;
    private Toast toast;
    /**
     * Taps in the current logo streak; a gap of more than one second between taps restarts it at
     * 1.
     */
    private int clickCount = 0;       // 记录连续点击情况
    /**
     * Time in milliseconds of the previous logo tap; 0 means no streak is running.
     */
    private long lastClickTime = 0;  // 上次点击的时间
    /**
     * Text copied by the contact-number row; read once from resources in onCreate.
     */
    private String clipboardText;
    /**
     * Text copied by the CN copy row; also read once in onCreate.
     */
    private String cnClipboardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_setting_about_layout);
		// Both strings are loaded before initViews, so the copy rows have their text before any
		// click can arrive.
		clipboardText = getResources().getString(R.string.about_middle_contact_number_content);
        cnClipboardText = getResources().getString(R.string.about_middle_cn_copy_content);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Only finishes, without calling super; the toolbar's up action reaches this same path.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true lets the inflated share menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                AppActionUtils.shareApp(this);
                break;
            case android.R.id.home:
                // Skips a second finish when an up press arrives while the activity is already
                // finishing.
                if (!isFinishing()) {
                    onBackPressed();
                }
                break;
            default:
                // Items not handled here go to the base class, and its result is returned.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.uuAppstore_menu_about);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        emailLayout = (RelativeLayout) findViewById(R.id.about_middle_email_click);
        cnCopyLayout = (RelativeLayout) findViewById(R.id.about_middle_cn_copy_click);
        protocolLayout = (RelativeLayout) findViewById(R.id.about_first_crowd_protocol_click);
        emailLayout.setOnClickListener(this);
        cnCopyLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        // These rows are found by id only and kept in no field; all of them route to onClick.
        findViewById(R.id.about_first_crowd_protocoln_click).setOnClickListener(this);
        findViewById(R.id.about_first_crowd_protocoln_privacy_click).setOnClickListener(this);
        findViewById(R.id.about_first_crowd_protocol_cn_click).setOnClickListener(this);
        findViewById(R.id.about_first_crowd_protocol_cn_copy_click).setOnClickListener(this);
		findViewById(R.id.about_middle_contact_number_copy_click).setOnClickListener(this);
		
        // Country "CN" shows the contact-number and CN copy rows and hides the two web-link rows.
        // Every other country does the reverse. The protocol CN copy row is hidden in both
        // branches.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            findViewById(R.id.about_first_crowd_protocoln_click).setVisibility(View.GONE);
            findViewById(R.id.about_first_crowd_protocoln_privacy_click).setVisibility(View.GONE);
            findViewById(R.id.about_first_crowd_protocol_cn_copy_click).setVisibility(View.GONE);
            findViewById(R.id.about_middle_contact_number_copy_click).setVisibility(View.VISIBLE);
            findViewById(R.id.about_middle_cn_copy_click).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.about_middle_cn_copy_click).setVisibility(View.GONE);
            findViewById(R.id.about_first_crowd_protocoln_click).setVisibility(View.VISIBLE);
            findViewById(R.id.about_first_crowd_protocoln_privacy_click).setVisibility(View.VISIBLE);
			findViewById(R.id.about_middle_contact_number_copy_click).setVisibility(View.GONE);
			findViewById(R.id.about_first_crowd_protocol_cn_copy_click).setVisibility(View.GONE);
        }

        final TextView versionNumberText = (TextView) findViewById(R.id.about_top_version_number);
        final String versionName = AppVersion.getVersionName();
        final String internalVersion = String.valueOf(UpdateManager.getInstance().getVersion());
        // For example, version name "2.1.0" and internal version 215 give " 2.1.0:215", including
        // the leading space.
        final String result = " " + versionName + ":" + internalVersion;
        versionNumberText.setText(result);

        logoImage = (ImageView) findViewById(R.id.about_top_logo);
        // The tap counter is attached only while debug mode is off, so once debug mode is on the
        // logo does nothing.
        if (!DeviceUtils.isDebugMode()) {
            logoImage.setOnClickListener(this);
        } else {
            logoImage.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_middle_email_click:
                try {
                    // A mailto URI with ACTION_SENDTO addresses only apps that handle mailto. The
                    // device info goes into the body and a resource string into the subject.
                    String uri = "mailto:" + getResources().getString(R.string.app_feedback_support_email);
                    Uri tUri = Uri.parse(uri);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, tUri);
                    intent.putExtra(Intent.EXTRA_TEXT, DeviceInfo.buildDeviceInfo(this));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_feedback_support_email_subject));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, getResources().getString(R.string.app_feedback_support_email_no_mail_account_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_first_crowd_protocol_click:
                // Opens the in-app protocol screen; the CN protocol row below starts the same
                // activity.
                Intent intent = new Intent(AppStoreSettingAboutActivity.this, AppMasterProtoclActivity.class);
                startActivity(intent);
                break;
            case R.id.about_first_crowd_protocoln_click:
                try {
                    Intent intent1 = new Intent();
                    // Sends the protocol address to whichever app handles VIEW for that URI; if
                    // none does, the catch shows a toast.
                    intent1.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(getResources().getString(R.string.about_first_crowd_protocol_address));
                    intent1.setData(uri);
                    startActivity(intent1);
                } catch (Exception e) {
                    Toast.makeText(this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_first_crowd_protocoln_privacy_click:
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    // Same pattern as the protocol link, but with the privacy address.
                    Uri uri = Uri.parse(getResources().getString(R.string.about_first_crowd_privacy_address));
                    intent2.setData(uri);
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                break;
			case R.id.about_middle_contact_number_copy_click: {
                // Puts the contact-number text on the clipboard and confirms with the same success
                // string used by the CN copy row.
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) this
                        .getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(clipboardText);
				Toast.makeText(this, R.string.last_cn_copy_success_text, Toast.LENGTH_SHORT).show();
            }
				break;
            case R.id.about_middle_cn_copy_click:
                // Copies cnClipboardText. If this throws, the exception is ignored and no toast
                // appears.
                try {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) this
                            .getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText(cnClipboardText);
					Toast.makeText(this, R.string.last_cn_copy_success_text, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;
            case R.id.about_top_logo:
                handleDebugTap();
                break;
            case R.id.about_first_crowd_protocol_cn_click:
                Intent startIntent = new Intent(AppStoreSettingAboutActivity.this, AppMasterProtoclActivity.class);
                startActivity(startIntent);
				break;
			default:
				break;
		}
		
	}

    /**
     * Counts quick logo taps. Taps 4 to 6 show a toast with the remaining count (7 - clickCount
     * gives 3, 2, 1). Tap 7 sets debug mode, removes the logo listener and, 500 ms later, runs
     * FinishRunnable with this activity on a Handler tied to the current thread's looper.
     */
    private void handleDebugTap() {
        long currentTime = System.currentTimeMillis();
        // The lastClickTime > 0 check skips the reset on a streak's first tap. For example, taps
        // at 10000 ms and 11200 ms are 1200 ms apart, so the second tap restarts the count at 1.
        if (lastClickTime > 0 && currentTime - lastClickTime > 1000) {
            clickCount = 0;
            lastClickTime = 0;
            toast = null;
        }
        lastClickTime = currentTime;
        ++clickCount;
        // Cancels the earlier countdown toast so the new count replaces it at once instead of
        // queueing behind it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Only counts 4, 5 and 6 show a toast; for example, the fifth tap shows 2 remaining.
        if (toast == null && clickCount >= 4 && clickCount < 7) {
            toast = Toast.makeText(AppStoreSettingAboutActivity.this, String.format("再点击%s次打开调试页面", 7 - clickCount), Toast.LENGTH_SHORT);
            toast.show();
        }

        if (clickCount == 7) {
            DeviceUtils.setDebugMode(true);
            // Removing the listener stops taps during the 500 ms delay from pushing the count past
            // 7.
            logoImage.setOnClickListener(null);

            new Handler().postDelayed(new FinishRunnable(AppStoreSettingAboutActivity.this), 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session start here pair with the page and session end in onPause.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

}
