package com.gardatia.appmaster.core.callback;

public interface PermissionListener {
    /**
     * @param completion callback to run once handled
     */
    void onResult(Completion completion);

    /**
     * @param item request data
     * @param completion callback to run once handled
     */
    void onRecordResult(PermissionItem item, Completion completion);
}
