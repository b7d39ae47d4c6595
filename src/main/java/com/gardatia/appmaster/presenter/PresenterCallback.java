/*
 * Single-method callback that hands one AppRecord to its implementer; ConditionalPresenterCallback
 * builds its template on it.
 */
package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.common.model.AppRecord;

public interface PresenterCallback {
    void onResult(AppRecord appRecord);
}
