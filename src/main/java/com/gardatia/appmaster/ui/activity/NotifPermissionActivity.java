/*
 * Hosts ReadPermissionFragment under a toolbar titled for notification settings. onCreate reads
 * the permission type code from the intent extras and sets up the toolbar and the fragment. The
 * options menu then fills its "more" submenu for the fragment's permission type. The home button
 * finishes the activity, and the hardware menu key is consumed.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ui.views.MenuPopulator;

public class NotifPermissionActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener
{
    private static final String logTag = NotifPermissionActivity.class.getSimpleName();
	
	private final Handler handler = new NotifPermissionHandler(this);
	
	private Dialog progressDialog;
	private PermissionType permissionType;

    ReadPermissionFragment contentFragment;

	@Override
	public void onClick(View v)
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_settings);
        
		// Extras must be present; fromCode turns the "permission-type" code into a PermissionType.
		final Bundle args = getIntent().getExtras();
    	int code = args.getInt("permission-type");
    	
    	permissionType = PermissionType.fromCode(code);

	    setupToolbar();
	}

    private void setupToolbar()
    {
	    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.notification_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found.
        contentFragment = (ReadPermissionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(contentFragment == null)
        {
            contentFragment = new ReadPermissionFragment();
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, contentFragment);
            transaction.commit();
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.fragment_actions, menu);

        // Relies on contentFragment, which setupToolbar always sets during onCreate.
        MenuPopulator.populate(menu.findItem(R.id.menu_more).getSubMenu(), contentFragment.getPermissionType(), new NotifPermissionListener(this));

	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final boolean success;
		
		switch(item.getItemId())
		{
			case android.R.id.home:
				// Skips finish when the activity is already finishing.
				if(!isFinishing())
				{
					finish();
				}
				success = true;
				break;
	
			default:
				success = super.onOptionsItemSelected(item);
		}
		
		return success;
	}
	
	@Override
	protected void onDestroy()
	{
        // The dialog is dismissed before super.onDestroy so it does not outlive the window.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		final boolean success;
		
		switch(keyCode)
		{
			// Returning true consumes the menu key, so it does not open the options menu; other
			// keys go to the superclass.
			case KeyEvent.KEYCODE_MENU:
				success = true;
				break;
				
			default:
				success = super.onKeyDown(keyCode, event);
		}
		
		return success;
	}
}
