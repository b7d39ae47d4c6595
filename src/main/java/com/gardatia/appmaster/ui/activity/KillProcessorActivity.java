/*
 * Runs a one-tap memory clean with an animated bar placed over the rect the screen was launched
 * from. onCreate positions the bar with positionBar, starts the scan with startScan and logs an
 * analytics event; once the window attaches, a delayed runnable begins the animation. scheduleScan
 * queues handler message 0 again every 500 ms and hands running packages that are not in the
 * scanner's app list to AppKiller. growBar queues message 1 after each widening step until the bar
 * stops growing. It then shows the count and size that scheduleScan stored and posts a runnable
 * that ends the screen. Leaving the foreground hides the layout and finishes.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.util.AppKiller;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class KillProcessorActivity extends Activity 
{
	private static final String	logTag = KillProcessorActivity.class.getSimpleName();

    RelativeLayout animLayout;

    private Handler handler = new KillProcessorHandler(this);



    private Rect sourceBounds;
    private RelativeLayout contentLayout;
    private LinearLayout progressLayout;
    ImageView expandIcon;
    ImageView rightIcon;
    private ImageView startIcon;
    ImageView endIcon;
    private TextView countView;
    private TextView sizeView;

    
    /**
     * The direction the bar slides, chosen in positionBar by which half of the screen holds the
     * source rect.
     */
    private SlideDirection side;
    int maxBarWidth;

    private ControlManager scanner;
    
    ScanLifecycle scanListener = new ScanStateListener2(this);
    
    Observer serviceObserver = new ScanResultObserver(this);
    
    /**
     * lastBarWidth and stableCount detect when expandIcon's width stops changing between growBar
     * calls.
     */
    private int lastBarWidth;
    private int stableCount;
    
    /**
     * Set by scheduleScan from the packages passed to AppKiller and read by growBar; onDestroy
     * clears them.
     */
    private int processCount;
    private String sizeText;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trans);

        // positionBar reads the source bounds from the intent, so without an intent the screen
        // finishes before any layout work.
        if(getIntent() == null)
        {
        	finish();
        	return;
        }

        positionBar();
        startScan();
        
        HashMap<String, String> associatedParam = new HashMap<String, String>();
        associatedParam.put("one_tap_acess", "click");
        MobclickAgent.onEvent(AppState.getAppContext(), "shortcut", associatedParam);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

        // Drops queued messages so neither loop keeps running after the activity is gone.
        handler.removeMessages(0);
        handler.removeMessages(1);
        // Any exception from unregistering is ignored, so onDestroy still completes.
        try {
            processCount = 0;
            sizeText = null;
            AppScanResultState.removeListener(scanListener);
            MemoryMonitor.unregisterObserver(serviceObserver);
        }catch (Exception e){}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
        // The screen never outlives a pause: the layout is hidden and the activity finishes.
        animLayout.setVisibility(View.GONE);

        finish();
	}

    @Override
    public void onAttachedToWindow()
    {
    	super.onAttachedToWindow();

        // rightIcon is found in positionBar during onCreate, which runs before the window
        // attaches.
        rightIcon.postDelayed(new AnimationStartRunnable(this), 400);
    }
    
    private void positionBar()
    {
    	int screenWidth = ViewUtils.getDisplayWidth(this);
    	final int screenHeight = ViewUtils.getDisplayHeight(this);

        animLayout = (RelativeLayout) findViewById(R.id.anim_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        startIcon = (ImageView) findViewById(R.id.start_icon);
        expandIcon = (ImageView) findViewById(R.id.expand_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        endIcon = (ImageView) findViewById(R.id.end_icon);
        countView = (TextView) findViewById(R.id.process_count);
        sizeView = (TextView) findViewById(R.id.process_size);

        // measure(0, 0) measures without constraints, so the measured sizes can be used before the
        // first layout pass.
        startIcon.measure(0, 0);
        expandIcon.measure(0, 0);

        boolean useSpecifiedRect = true;

		sourceBounds = getIntent().getSourceBounds();
		// With no source bounds, the whole screen is used as the rect and useSpecifiedRect becomes
		// false. This switches the margins below to fixed, center-based values.
		if(sourceBounds == null)
		{
			sourceBounds = new Rect();
	        sourceBounds.left = 0;
	        sourceBounds.top = 0;
	        sourceBounds.right = screenWidth;
	        sourceBounds.bottom = screenHeight;
	        useSpecifiedRect = false;
		}

        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        if(DeviceUtils.isMeizuRom(this))
        {
        	clp.topMargin = ((int) (sourceBounds.top - (sourceBounds.bottom - sourceBounds.top)/4 + ViewUtils.getTextBaseSize(this)))
        			- (expandIcon.getMeasuredHeight() - startIcon.getMeasuredHeight()) - 1;
        }
        else
        {
        	// The height difference between the expanded and start icons is added only when it
        	// exceeds 8 pixels.
        	int rectHeight = expandIcon.getMeasuredHeight() - startIcon.getMeasuredHeight();
        	clp.topMargin = (rectHeight > 8 ? rectHeight : 0) + (int) (sourceBounds.top - ViewUtils.getTextBaseSize(this));
        }
        
        // For example, on a 1920-pixel-high screen with a 200-pixel icon, the top margin becomes
        // 960 - 100 - 20 = 840.
        if(!useSpecifiedRect)
        {
        	clp.topMargin = sourceBounds.height()/2 - expandIcon.getMeasuredHeight()/2 - 20;
        }

        // Half of this width difference is subtracted so the expanded icon is centered over the
        // source rect. For a 300-pixel icon over a 200-pixel rect at left 100, the left margin is
        // 100 - 50 = 50.
        int rectWidth = expandIcon.getMeasuredWidth() - sourceBounds.width();

        // A rect starting in the left half makes the bar slide right from a left margin; otherwise
        // the bar is aligned to the parent's right edge and slides left. The full-screen rect
        // starts at 0, so it always takes the first branch.
        if(sourceBounds.left < screenWidth/2)
        {
        	side = SlideDirection.RIGHT;
        	clp.leftMargin = sourceBounds.left - rectWidth/2;
        	if(!useSpecifiedRect)
        	{
        		clp.leftMargin = sourceBounds.width()/2 - expandIcon.getMeasuredWidth();
        	}
        }
        else
        {
        	side = SlideDirection.LEFT;
        	clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	clp.rightMargin = screenWidth - sourceBounds.right - rectWidth/2;
        }

        // The layout starts fully transparent, and the centering runnable is posted 400 ms later.
        animLayout.setAlpha(0f);
        animLayout.updateViewLayout(contentLayout, clp);

        animLayout.postDelayed(new LayoutCenterRunnable(this), 400);
    }

    private void startScan()
    {
        // A shared instance whose app list getUnprotectedProcesses reads later. init runs only if
        // it has not run yet, with the result listener registered first.
        scanner = ControlManager.getInstance();

        if(!scanner.isInitialized())
        {
            AppScanResultState.addListener(scanListener);
            scanner.init();
        }

        // Refreshes memory data before the observer is registered.
        MemoryMonitor.refresh();
        MemoryMonitor.registerObserver(serviceObserver);
    }

    final void growBar()
    {
        // getWidth is the laid-out width, so it can lag the width requested on the previous step.
        final int currentWidth = expandIcon.getWidth();
        
        if(lastBarWidth != currentWidth)
        {
        	stableCount = 0;
        	lastBarWidth = currentWidth;
        }
        else
        {
        	++stableCount;
        }

        // Growth stops once the width plus 15 passes 3.2 times maxBarWidth, or when the width is
        // unchanged on three calls in a row. With maxBarWidth 100, a width of 310 stops it, since
        // 325 > 320.
        if(currentWidth + 15 > (float) maxBarWidth * 3.2f || stableCount >= 3)
        {
        	expandIcon.measure(0, 0);
            endIcon.measure(0, 0);

            final int margin = (int) (10.0f * ViewUtils.getDensity(this));

            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT,
            		RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The progress layout starts after the end icon plus a 10 dp margin, and its width
            // leaves a further third of the end icon's width free.
            layoutParams.width = currentWidth - endIcon.getMeasuredWidth() - margin - endIcon.getMeasuredWidth()/3;
            layoutParams.height = expandIcon.getMeasuredHeight();
            layoutParams.leftMargin = margin + endIcon.getMeasuredWidth();

            progressLayout.setLayoutParams(layoutParams);
            countView.setVisibility(View.VISIBLE);

            // With no processes, only the count view is made visible, and its text stays as the
            // layout sets it.
            if(processCount > 0)
            {
            	countView.setText(getString(R.string.analyse_of_data_two_fmt, processCount));
            	sizeView.setVisibility(View.VISIBLE);
            	sizeView.setText(getString(R.string.priv_view_result_fmt, sizeText));
            }

            expandIcon.postDelayed(new FinishRunnable3(this), 1500);
        }
        else
        {
	        final RelativeLayout.LayoutParams clayout = (RelativeLayout.LayoutParams) expandIcon.getLayoutParams();
	        
	        // Each step widens the icon by 20 pixels and queues message 1 for the next step.
	        clayout.width = currentWidth + 20;
	        
	        contentLayout.updateViewLayout(expandIcon, clayout);
	        
	        handler.sendEmptyMessage(1);
        }
    }
	
    final void scheduleScan()
    {
        AppKiller appProcker = AppKiller.getInstance();

        // While AppKiller is busy, nothing is started and the check is queued again for 500 ms
        // later.
        if(appProcker.isRunning())
        {
            handler.sendEmptyMessageDelayed(0, 500);
        }
        else
        {
        	List<Pair<String, Integer>> packages = getUnprotectedProcesses();

            if(packages != null && packages.size() > 0)
            {
            	// Each package's memory is summed from MemoryMonitor; packages with no usage
            	// record add nothing.
            	final int size = packages.size();
                long bytes = 0;
                PackageUsage usage;
            	processCount = size;
            	
                for(int i = 0; i < size; i++)
                {
                	usage = MemoryMonitor.getPackageUsage(packages.get(i).first);
                	
                	if(usage != null)
                	{
                		bytes += usage.getMemory();
                	}
                }
                
                sizeText = ByteFormatter.formatBytesWithDigits(bytes, 0);

                appProcker.startKill(packages, new ScanProgressListener(this));
                // Message 0 is queued on every path, so the check recurs every 500 ms until
                // onDestroy removes it.
                handler.sendEmptyMessageDelayed(0, 500);
            }
            else
            {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
	}
    
    /**
     * Returns the running packages whose names are not in scanner.getApps(), in MemoryMonitor's
     * order; a null or empty list comes back unchanged. For example, running a, b, c with listed
     * app b gives a, c. Requires startScan to have set scanner.
     */
    private List<Pair<String, Integer>> getUnprotectedProcesses()
    {
    	List<Pair<String, Integer>> running = MemoryMonitor.getPackageMemoryList();

        List<AppRecord> protect = scanner.getApps();

        if(running != null && running.size() > 0)
        {
            List<String> kill_pkgs = new ArrayList<String>();

            for(int i = 0; i < running.size(); i++)
            {
            	kill_pkgs.add(running.get(i).first);
            }

            List<String> protect_pkgs = new ArrayList<String>();

            for(int i = 0; i < protect.size(); i++)
            {
            	protect_pkgs.add(protect.get(i).getPackageName());
            }

            // After retainAll, kill_pkgs holds only the running names that are also listed apps.
            // The loop then keeps the running entries outside that set.
            kill_pkgs.retainAll(protect_pkgs);
            List<Pair<String, Integer>> result = new ArrayList<Pair<String, Integer>>();
            for(int i = 0; i < running.size(); i++)
            {
            	final Pair<String, Integer> pi = running.get(i);
            	if(!kill_pkgs.contains(pi.first))
            	{
        			result.add(pi);
            	}
            }
            running = result;
        }
        
        return running;
    }

}
