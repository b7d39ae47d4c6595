/*
 * Three risk levels, each with an int rank and a drawable resource. Only the icon has a getter, so
 * the rank cannot be read from outside the enum.
 */
package com.gardatia.appmaster.presentation.model;

import com.gardatia.appmaster.R;

/**
 * 风险等级
 */

public enum RiskLevel {
    LOW(0, R.drawable.security_priorty_low),
    Middle(1, R.drawable.security_priorty_middle),
    High(2, R.drawable.security_priorty_high);

    private int value = 0;
    private int iconRes = 0;

    RiskLevel(int value, int iconRes) {
        this.value = value;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
