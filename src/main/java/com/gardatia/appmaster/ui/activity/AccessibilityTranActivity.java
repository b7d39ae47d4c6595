package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.os.Handler;

public class AccessibilityTranActivity extends AppBaseActivity {

    private final Handler handler = new AccessibilityTranHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 1 reaches the handler built with this activity 500 ms after creation.
        handler.sendEmptyMessageDelayed(1, 500);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
