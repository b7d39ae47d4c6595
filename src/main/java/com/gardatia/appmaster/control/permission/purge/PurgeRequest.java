package com.gardatia.appmaster.control.permission.purge;

/**
 * Names a task to drop; an empty label or tag never matches.
 */
class PurgeRequest {
    String label;
    String tag;

    PurgeRequest(String label, String tag) {
        this.label = label;
        this.tag = tag;
    }
}
