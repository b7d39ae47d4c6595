package com.gardatia.appmaster.ui.activity.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gardatia.appmaster.AppMasterApplication;

/**
 * Base activity; subclasses call bindViews() once their content view is set, so ButterKnife can
 * find the views.
 */
public abstract class BaseActivity extends AppCompatActivity {

	private static final String TAG = BaseActivity.class.getSimpleName();

	public void bindViews() {
		ButterKnife.bind(this);
	}

	/**
	 * A hook for subclasses that are told of a success; does nothing here.
	 */
	public void onSuccess() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy(), handing this activity to the image manager on every
		// destroy.
		AppMasterApplication.getImageManager(this).watch(this);
	}

}
