/*
 * Receives completion, error and progress reports, each progress report carrying a stage code,
 * from BasePurgeService.
 */
package com.gardatia.appmaster.control.permission.purge;

public interface PurgeCallback2 {
    public void onComplete(int i);

    public void onError(Exception e);

    public void onProgress(int i, int j);
}
