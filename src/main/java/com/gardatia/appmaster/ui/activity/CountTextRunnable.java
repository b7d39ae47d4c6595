/*
 * Runnable that writes a formatted count into the owner fragment's networkCountText. Because it
 * touches a view, it must run on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

class CountTextRunnable
	implements Runnable
{
	final NetworkPermissionCountTask outer;
	final int index;

	CountTextRunnable(NetworkPermissionCountTask task, int count)
	{
		outer = task;
		index = count;
	}

	@Override
	public void run()
	{
		outer.owner.networkCountText.setText(this.outer.owner.getString(2131231551, new Object[] { Integer.valueOf(this.index) }));
	}
}
