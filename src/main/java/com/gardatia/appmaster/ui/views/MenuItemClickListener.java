/*
 * Menu click listener that reports every click as action 18 to an optional callback.
 */
package com.gardatia.appmaster.ui.views;

import android.view.MenuItem;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	  final ActionCallback callback;
	  
	  MenuItemClickListener(ActionCallback callback) {
	    this.callback = callback;
	  }
	  
	  @Override
	  public boolean onMenuItemClick(MenuItem item) {
	    if(this.callback != null) {
	      this.callback.onAction(18);
	    }
	    // Returns true even without a callback, so the click always counts as handled.
	    return true;
	  }
}
