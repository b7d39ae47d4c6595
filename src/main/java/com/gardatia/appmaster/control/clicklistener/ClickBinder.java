/*
 * Base helper whose subclasses wire a View's clicks to a ClickCallback through a ClickForwarder.
 */
package com.gardatia.appmaster.control.clicklistener;

import android.view.View;

public class ClickBinder {


	public ClickBinder() {
		super();
	}

	protected void bindClick(View view, ClickCallback onClick) {
		view.setOnClickListener(new ClickForwarder(this, onClick));
	}
}
