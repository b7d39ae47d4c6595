package com.gardatia.appmaster.stats;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Errors reach this listener and are discarded without further action.
 */
final class ConfigErrorListener implements w {
    @Override
    public void a(ac ovleyError) {

    }
}
