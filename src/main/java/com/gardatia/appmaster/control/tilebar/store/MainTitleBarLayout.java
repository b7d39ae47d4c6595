/*
 * Builds a vertical title bar by inflating a layout that holds seven tab containers, looking them
 * up by id, and sizing them as squares from the screen density at construction. adjustLayoutSize
 * decides whether to resize. setLayoutParams applies one square size to all seven tabs.
 * setLayoutBg highlights the tab whose id matches the argument by choosing between two background
 * resources.
 */
package com.gardatia.appmaster.control.tilebar.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewUtils;

public class MainTitleBarLayout extends LinearLayout {
    /**
     * This is the one density at which tablets are still resized, and adjustLayoutSize checks it
     * with exact float equality.
     */
    public final float minScale = 2.5f;
    /**
     * Tab edge length before scaling. Multiplying by density gives pixels, so a density of 2.5
     * gives 140.
     */
    public final float baseSize = 56;
    public LinearLayout tabOne;
    public LinearLayout tabTwo;
    public LinearLayout tabThree;
    public LinearLayout tabFour;
    public LinearLayout tabFive;
    public LinearLayout tabSix;
    public LinearLayout tabSeven;

    private Context context;

    public MainTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
       setOrientation(LinearLayout.VERTICAL);
        // The tabs are children of this inflated layout, so it must be attached to this view
        // before the findViewById calls below.
        LayoutInflater.from(context).inflate(2130903130, this, true);
        this.context = context;
        tabOne = (LinearLayout) findViewById(R.id.tab_one);
        tabThree = (LinearLayout) findViewById(R.id.tab_three);
        tabTwo = (LinearLayout) findViewById(R.id.tab_two);

        tabFour = (LinearLayout) findViewById(R.id.tab_four);

        tabFive = (LinearLayout) findViewById(R.id.tab_five);

        tabSix = (LinearLayout) findViewById(R.id.tab_six);

        tabSeven = (LinearLayout) findViewById(R.id.tab_seven);

        // This runs after every tab field is set, because setLayoutParams touches all seven tabs.
        adjustLayoutSize();
    }

    // On tablets the tab size is only applied at exactly the minimum scale
    public void adjustLayoutSize(){
        boolean isTablet = ViewUtils.isTablet(context);
        float scale = ViewUtils.getDensity(context);
        if( false == isTablet){
            // Phones are always resized. The cast truncates, so a density of 1.33 gives 74.48,
            // stored as 74 pixels.
            setLayoutParams((int)(scale * baseSize));
            return;
        }

        if( scale != minScale){
            return;
        }
        setLayoutParams((int)(scale * baseSize));
    }

    public void setLayoutBg(int id) {
        // Each tab's view id is compared with the argument, and only the matching tab gets the
        // first resource. An id that matches no tab gives every tab the second one.
        tabOne.setBackgroundResource(tabOne.getId() == id ? 2130837666 : 2130837665);
        tabTwo.setBackgroundResource(tabTwo.getId() == id ? 2130837666 : 2130837665);
        tabThree.setBackgroundResource(tabThree.getId() == id ? 2130837666 : 2130837665);
        tabFour.setBackgroundResource(tabFour.getId() == id ? 2130837666 : 2130837665);
        tabFive.setBackgroundResource(tabFive.getId() == id ? 2130837666 : 2130837665);
    }

    public void setLayoutParams(int value) {
        // The WRAP_CONTENT values are overwritten right away. Width and height get the same value,
        // so each tab becomes a square of that many pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = value;
        params.height = value;
        tabOne.setLayoutParams(params);
        tabTwo.setLayoutParams(params);
        tabThree.setLayoutParams(params);
        tabFour.setLayoutParams(params);
        tabFive.setLayoutParams(params);
        tabSix.setLayoutParams(params);
        tabSeven.setLayoutParams(params);
    }
}
