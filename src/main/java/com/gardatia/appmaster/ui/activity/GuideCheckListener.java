/*
 * Keeps a button's enabled state in step with a compound button: checking it enables the button,
 * and unchecking disables it again.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.CompoundButton;

import com.gardatia.appmaster.ui.views.AlphaButton;

class GuideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GuideActivity1 activity;
    final AlphaButton button;

    GuideCheckListener(GuideActivity1 activity, AlphaButton button) {
        this.activity = activity;
        this.button = button;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.button.setEnabled(isChecked);
    }
}
