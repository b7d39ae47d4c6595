/*
 * Receives the clicked View when a view bound by ClickBinder is clicked.
 */
package com.gardatia.appmaster.control.clicklistener;

import android.view.View;

/**
 * 界面点击的回调函数
 */
public abstract interface ClickCallback {

	public abstract void onClick(View view);

}
