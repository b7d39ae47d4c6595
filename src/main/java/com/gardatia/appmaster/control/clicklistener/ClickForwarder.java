/*
 * Adapts a ClickCallback to View.OnClickListener: ClickBinder installs one per bound view, and
 * each click passes the View unchanged to the callback.
 */
package com.gardatia.appmaster.control.clicklistener;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
	final ClickBinder owner;// 所属的类对象
	final ClickCallback handler;// 回调函数对象

	ClickForwarder(ClickBinder owner, ClickCallback handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View view) {
		handler.onClick(view);
	}
}
