/*
 * Contract for process lookups: a list of Integer pids for a package, and a map from pid to
 * ProcessInfo.
 */
package com.gardatia.appmaster.util;

import android.content.Context;

import java.util.List;
import java.util.Map;

interface ProcessProvider {
    List getPidsByPackage(Context context, String packageName);

    Map getProcessInfos(Context context);
}
