/*
 * Callback that ControlManager's load task calls after rebuilding the app list.
 */
package com.gardatia.appmaster.control;

public interface ControlListener {
    void onAppsChanged();
}
