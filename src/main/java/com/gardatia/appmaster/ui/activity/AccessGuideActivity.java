/*
 * Shows a guide page whose only job is to be dismissed: tapping either the guide image or the open
 * button finishes the activity. onCreate inflates the layout before wiring the views. onResume and
 * onPause bracket each visit with Umeng page and session calls under the same tag.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AccessGuideActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * The same string goes to onPageStart and onPageEnd, so the start and end calls refer to one
     * page.
     */
    private final String tag			= "AccessGuideActivity";
    private ImageView guideImage	= null;
    private Button guideButton		= null;
    
    private void initViews() {
    	guideImage	= (ImageView) findViewById(R.id.guide_image);
        guideImage.setOnClickListener(this);
    	guideButton	= (Button) findViewById(R.id.guide_open);
    	guideButton.setOnClickListener(this);
    	int displayWidth		= ViewUtils.getDisplayWidth(this);
    	// These fresh params replace the button's own, so no XML placement rules survive.
    	// Placement comes only from the size and margin: half the display wide with a
    	// quarter-width left margin, which centers it. For example, 1080 px gives width 540 and
    	// margin 270, leaving 270 on the right.
    	RelativeLayout.LayoutParams layoutParams	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.width	= displayWidth/2;
    	layoutParams.height	= getResources().getDimensionPixelOffset(R.dimen.accessibility_open_height);
    	layoutParams.leftMargin	= displayWidth/4;
    	guideButton.setLayoutParams(layoutParams);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.guide_image :
    	case R.id.guide_open :
    		finish();
    		break;
    	default:
    		break;
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_guide);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    	/** 页面统计 */
    	MobclickAgent.onPageStart(tag);
        /** 业务统计 */
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	/** 页面统计 */
    	MobclickAgent.onPageEnd(tag);
        /** 业务统计 */
        MobclickAgent.onPause(this);
    }
}
