/*
 * UI-thread update for the network permission count. While work remains, it shows the running
 * count and a detail line with the app's name, its version and a type label.
 */
package com.gardatia.appmaster.ui.activity;

class StatusUpdateRunnable
	implements Runnable
{
	final int total;
	final int done;
	final int type;
	final int count;
	final String name;
	final String version;
	final NetworkPermissionCountTask outer;

	StatusUpdateRunnable(NetworkPermissionCountTask task, int total, int done, int type, int count, String name, String version)
	{
		this.outer = task;
		this.total = total;
		this.done = done;
		this.type = type;
		this.count = count;
		this.name = name;
		this.version = version;
	}

	@Override
	public void run()
	{
		// Nothing is written once done reaches total; for example, total 5 with done 5 leaves both
		// texts unchanged.
		if (this.total - this.done > 0)
		{
			String strType = null;
			// Types 0 and 48 share one label, type 16 has another, and any other value falls back
			// to a third.
			if ((this.type == 0) || (this.type == 48))
			{
				strType = this.outer.owner.getString(2131231555);
			}
			else if (this.type == 16)
			{
				strType = this.outer.owner.getString(2131231556);
			}
			else
			{
				strType = this.outer.owner.getString(2131231554);
			}

			outer.owner.networkCountText.setText(outer.owner.getString(2131231551, new Object[] { Integer.valueOf(this.count) }));
			outer.owner.networkDetailText.setText(outer.owner.getString(2131231550, new Object[] { this.name, this.version, strType }));
		}
	}
}
