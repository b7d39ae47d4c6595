/*
 * Template for result callbacks: onResult runs proceed() only when canProceed() is true, then
 * always passes the record to process(), so proceed, when it runs, always comes before process.
 */
package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.common.model.AppRecord;

public abstract class ConditionalPresenterCallback implements PresenterCallback {
    @Override
    public final void onResult(AppRecord appRecord) {
        if (canProceed()){
            proceed();
        }
        process(appRecord);
    }

    protected abstract void process(AppRecord appRecord);

    protected abstract void proceed();

    protected abstract boolean canProceed();
}
