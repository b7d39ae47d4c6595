package com.gardatia.appmaster.control.listeners;

import com.gardatia.appmaster.common.model.AppRecord;

import java.util.List;

/**
 * Implemented by ControlManager: supplies the in-memory app list.
 */
public interface AppListProvider {
    List<AppRecord> getApps();
}
