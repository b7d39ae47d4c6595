/*
 * Runnable that puts the fragment's count and detail text views back to their fixed default
 * strings. It touches views, so it must run on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

class ResetTextRunnable
	implements Runnable
{
	final NetworkPermissionCountTask outer;

	ResetTextRunnable(NetworkPermissionCountTask task)
	{
		this.outer = task;
	}

	@Override
	public void run()
	{
		outer.owner.networkCountText.setText(this.outer.owner.getString(2131231552));
		outer.owner.networkDetailText.setText(this.outer.owner.getString(2131231553));
	}
}
