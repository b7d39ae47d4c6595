/*
 * Shows the detail block for one app. It has either a rating bar with a size, or an info text
 * built from memory use, running time, boost data, permission flags and history records. refresh
 * can fill the m-prefixed state fields at once from the settings, then starts a worker thread. On
 * that thread, loadDetails rewrites the fields by install state and posts updateViews to the main
 * looper. The loading flag is set by refresh and cleared only by updateViews(true, ...), so a
 * second refresh is ignored until the posted update has run. findViews, called from
 * onFinishInflate, must have run before updateViews touches the child views.
 */
package com.gardatia.appmaster.ui.views;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.ByteFormatter;

import java.util.Arrays;

public class AppInfoDetailLayout extends LinearLayout {
	
	private static final String TAG = AppInfoDetailLayout.class.getSimpleName();
	
	private static int number = 0;
	/**
	 * Appended to TAG in the log line of loadDetails; set only through setNum.
	 */
	private int num = 0;
	
	RatingBar ratingBar;
	TextView appSizeView;
	TextView descView;
	TextView appInfo1View;
	LinearLayout ratingBarLayout;
	
	/**
	 * Pending display state, written by refresh or loadDetails and copied onto the child views by
	 * updateViews. A single space in a text field counts as blank there.
	 */
	private int mShowRatingBarLayout = View.GONE;
	private int mShowAppInfo1 = View.INVISIBLE;
	private float mRating = 0f;
	private String mAppSizeText = "";
	private String mAppInfo1Text = " ";
	private String mAppInfo2Text = " ";
	private String mDescText = " ";
	
	private boolean loading = false;
	
	private void setNum(int num) {
		this.num = num;
	}

	public AppInfoDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppInfoDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppInfoDetailLayout(Context context) {
		super(context);
	}
	
	protected void findViews() {
		appInfo1View = (TextView) findViewById(R.id.tip_info1);
		ratingBarLayout = (LinearLayout) findViewById(R.id.layout_rating_bar);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		appSizeView = (TextView) findViewById(R.id.tip_appsize);
		descView = (TextView) findViewById(R.id.tip_info2);
	}
	
	
	/**
	 * Returns at once while a load is in flight. With refreshViews false, the rating bar state is
	 * shown immediately, and updateViews(false, ...) leaves loading set until the worker's update
	 * arrives.
	 */
	public void refresh(AppSettings setting, boolean refreshViews) {
		if (loading)
			return;
		loading = true;
		if (!refreshViews) {
			mShowRatingBarLayout = VISIBLE;
			// The level is rounded to two decimals and divided by 20: a level of 87.456 becomes
			// 8746, then 87.46, then a rating of 4.373.
			mRating = Math.round(setting.getLevel() * 100) / 100f / 20f;
			mAppSizeText = ByteFormatter.formatBytes(setting.getMode());
			mShowAppInfo1 = INVISIBLE;
			mDescText = setting.getCategory();
			updateViews(false, setting.packageName);
		}
		// loadDetails, which queries the content provider, runs on this new thread rather than on
		// the caller's.
		new Thread(new PermissionLoadTask(this, setting)).start();
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only once inflation is finished; updateViews needs these references to
		// be non-null.
		findViews();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mShowRatingBarLayout: ").append(mShowRatingBarLayout).append(", ");
		sb.append("mShowAppInfo1: ").append(mShowAppInfo1).append(", ");
		sb.append("mRating: ").append(mRating).append(", ");
		sb.append("mAppSizeText: ").append(mAppSizeText).append(", ");
		sb.append("mAppInfo1Text: ").append(mAppInfo1Text).append(", ");
		sb.append("mAppInfo2Text: ").append(mAppInfo2Text).append(", ");
		sb.append("mDescText: ").append(mDescText);
		return sb.toString();
	}

	/**
	 * Reads the data blob of the first row for the package and passes it to
	 * AppStoreHelper.describePermissions. The blob stays null when the cursor is null or empty,
	 * and that null is passed on.
	 */
	private static String queryAppInfoText(String pkgName) {
		Uri uri = AppsContract.APPS_URI;
		String[] projection = {
				"data"
		};
		String selection = "pkgName = ?";
		String[] selectionArgs = {
				pkgName
		};
		ContentResolver cr = AppState.getAppContext().getContentResolver();
		Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
		byte[] data = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				data = cursor.getBlob(0);
			}
			cursor.close();
		}
		String text = AppStoreHelper.describePermissions(data);

		return text;
	}

	// Runs on a worker thread; fills the texts for the install state and then updates the views on the main thread.
	private void loadDetails(final AppSettings settings) {
		// Install states 2 and 4 get info text; any other value falls back to the same rating bar
		// state that refresh builds.
		switch(AppStoreHelper.getInstallState(settings)) {
		case 2: {
			mShowRatingBarLayout = View.INVISIBLE;
			mShowAppInfo1 = VISIBLE;
			final PackageUsage pkgUsage = MemoryMonitor.getPackageUsage(settings.packageName);
			if (null != pkgUsage && (pkgUsage.getMemory() > 0 || pkgUsage.getRunningTime() > 0)) {
				mAppInfo2Text = " ";
				if (pkgUsage.getMemory() > 0) {
					String sizeText = ByteFormatter.formatBytesWithDigits(pkgUsage.getMemory(), 0);
					mAppInfo1Text = getContext().getString(R.string.info_memory, sizeText);

					if (pkgUsage.getRunningTime() > 0) {
						String runTime = AppStoreHelper.formatElapsedTime(pkgUsage.getRunningTime(), 0);
						mAppInfo2Text = getContext().getString(R.string.info_running_time, runTime);
					}
				}
				else {
					String runTime = AppStoreHelper.formatElapsedTime(pkgUsage.getRunningTime(), 0);
					mAppInfo1Text = getContext().getString(R.string.info_running_time, runTime);
				}
			} else {
				final int[] perms = getPermissions(settings.packageName);
				String[] permDesList = getContext().getResources().getStringArray(R.array.app_permissions);
				String text = " ";
				String info2 = " ";
				if (perms[0] == PermissionState.Unsupport.ordinal()) {
					if (perms[1] == PermissionState.Unsupport.ordinal()) {
						text = " ";
						info2 = " ";
					} else {
						text = permDesList[2];
						info2 = " ";
					}
				} else {
					text = permDesList[1];
					if (perms[1] == PermissionState.Unsupport.ordinal()) {
						info2 = " ";
					} else {
						info2 = permDesList[2];
					}
				}
				mAppInfo1Text = text;
				mAppInfo2Text = info2;
			}
			// State 2 always takes its description from the provider text.
			mDescText = queryAppInfoText(settings.packageName);
			break;
		}
		case 4: {
			mShowRatingBarLayout = View.INVISIBLE;
			mShowAppInfo1 = VISIBLE;
			String text = " ";
			String info2 = " ";
			final int[] perms = getPermissions(settings.packageName);
			Logger.error(TAG+num, "showPermDes: " + settings.packageName + " " + Arrays.toString(perms));
			long boostbefore = BoostInfoManager.getMemoryForPackage(settings.packageName);
			long deteleTime = BoostInfoManager.getPackageBoostDelay(settings.packageName);
			if (boostbefore > 0) {
				String sizeText = ByteFormatter.formatBytesWithDigits(boostbefore, 0);
                text = getContext().getString(R.string.boost_tip, sizeText);
                if (deteleTime > 0) {
                    String runTime = AppStoreHelper.formatElapsedTime(deteleTime, 0);
                    info2 = getContext().getString(R.string.boost_tip_detele_time, runTime);
                }
			} else if (deteleTime > 0) {
                String runTime = AppStoreHelper.formatElapsedTime(deteleTime, 0);
                text = getContext().getString(R.string.boost_tip_detele_time, runTime);
			} else {
				String[] permDesList = getContext().getResources().getStringArray(R.array.app_permissions);
				if (perms[0] == PermissionState.Unsupport.ordinal()) {
					if (perms[1] == PermissionState.Unsupport.ordinal()) {
						text = " ";
						info2 = " ";
					} else {
						text = permDesList[2];
						info2 = " ";
					}
				} else {
					text = permDesList[1];
					if (perms[1] == PermissionState.Unsupport.ordinal()) {
						info2 = " ";
					} else {
						info2 = permDesList[2];
					}
				}
			}
			mAppInfo1Text = text;
			mAppInfo2Text = info2;
	        // The latest record is an Integer type and a Long time. It replaces the description
	        // only when both are positive and the time is not after now; otherwise the provider
	        // text is used.
	        Pair appInfo = RecordDao.getLatestByPackage(settings.packageName);
	        boolean isAppInfoShow = false;
	        if (null != appInfo) {
	            int type = (Integer)appInfo.first;
	            long time = (Long)appInfo.second;
	            long currentTime = System.currentTimeMillis();
	            if (type > 0 && time > 0 && time <= currentTime) {
	                isAppInfoShow = true;
	            }
	            if (isAppInfoShow) {
	                isAppInfoShow = false;
	                String period = AppStoreHelper.formatElapsedTime(time, currentTime);
	                String[] appInfoOperArray = getContext().getResources().getStringArray(R.array.app_info_oper);
	                // The type is offset by 4, so type 4 reads entry 0 and type 5 reads entry 1.
	                String oper = appInfoOperArray[type-4];
	                mDescText = getContext().getString(R.string.boost_autostart_action, period, oper);
	                isAppInfoShow = true;
	            }
	        }
	        if (!isAppInfoShow) {
	        	mDescText = queryAppInfoText(settings.packageName);
	        }
	        break;
		}
		default:
			mShowRatingBarLayout = View.VISIBLE;
			mRating = Math.round(settings.getLevel() * 100) / 100f / 20f;
			mAppSizeText = ByteFormatter.formatBytes(settings.getMode());
			mShowAppInfo1 = View.INVISIBLE;
			mDescText = settings.getCategory();
			break;
		}

		// The fields were written on the worker thread; posting to the main looper runs
		// updateViews where views may be touched, and passing true clears loading.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
            @Override
            public void run() {
                updateViews(true, settings.packageName);
            }
        });
	}

	private void updateViews(boolean hasPermInfo, String pkgName) {
		ratingBarLayout.setVisibility(mShowRatingBarLayout);
		appInfo1View.setVisibility(mShowAppInfo1);
		ratingBar.setRating(mRating);
		appSizeView.setText(mAppSizeText);
		
		if (mShowAppInfo1 == VISIBLE) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(mAppInfo1Text) && !" ".equals(mAppInfo1Text))
				sb.append(mAppInfo1Text);
			sb.append("\r\n");
			if (!TextUtils.isEmpty(mAppInfo2Text) && !" ".equals(mAppInfo2Text))
				sb.append(mAppInfo2Text);
			if (!TextUtils.isEmpty(mDescText)) {
				sb.append("\r\n");
				sb.append(mDescText);
			}
			appInfo1View.setText(sb.toString());
		}
		
		descView.setText(TextUtils.isEmpty(mDescText) ? "" : mDescText);
		if (hasPermInfo)
			loading = false;
	}

	/**
	 * Returns two flags to compare with PermissionState ordinals: bytes 1 and 2 of the package's
	 * data blob, or Unsupport for both when no row or blob is found.
	 */
	private int[] getPermissions(String pkgName) {
		Uri uri = AppsContract.APPS_URI;
		String[] projection = {
				"data"
		};
		String selection = "pkgName = ?";
		String[] selectionArgs = {
				pkgName
		};
		ContentResolver cr = AppState.getAppContext().getContentResolver();
		Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
		byte[] data = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				data = cursor.getBlob(0);
			}
			cursor.close();
		}

		int[] result = new int[2];

		result[0] = PermissionState.Unsupport.ordinal();
		result[1] = PermissionState.Unsupport.ordinal();
		
		if (data != null) {
			result[0] = data[1];
			result[1] = data[2];
		}

		return result;

	}
	
	public static synchronized int getNumber() {
		return number;
	}
	
	/**
	 * Static runnable that holds the layout and settings and calls loadDetails on the worker
	 * thread; the layout stays referenced until run ends.
	 */
	private static class PermissionLoadTask implements Runnable {
		
		AppSettings settings;
		AppInfoDetailLayout appInfoDetailLayout;

		public PermissionLoadTask(AppInfoDetailLayout appInfoDetailLayout, AppSettings setting) {
			this.appInfoDetailLayout = appInfoDetailLayout;
			this.settings = setting;
		}

		@Override
		public void run() {
			appInfoDetailLayout.loadDetails(settings);
		}
		
	}

}
