/*
 * Opens with no layout and, half a second after creation, sends message code 1 to a handler built
 * on this activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AccessibilityTranActivity extends BaseAppActivity {

    private final Handler handler = new AccessibilityTranHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessageDelayed(1, 500);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
