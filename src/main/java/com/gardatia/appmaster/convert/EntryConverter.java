package com.gardatia.appmaster.convert;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.core2.TaskResult;
import com.gardatia.appmaster.data.AppEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class EntryConverter {
	/**
	 * Settings from getError take precedence over the record from getValue. If both are null, the
	 * entry keeps its default fields.
	 */
	public AppEntry convert(TaskResult from) {
		if(null == from) {
			throw new IllegalArgumentException("Cannot transform a null value");
		}
		
		AppEntry entry = new AppEntry();
		
		final AppSettings appSettings =  from.getError();
		final AppRecord appRecord = from.getValue();
		if(null != appSettings) {
			entry.appType = 0;
			entry.dataDir = appSettings.getDataDir();
			entry.packageName = appSettings.getPackageName();
			entry.count = appSettings.getCount();
			entry.installerName = appSettings.getInstallerName();
			
			entry.iconPath = appSettings.iconPath;
			entry.displayText = appSettings.getVersionName();
			entry.note = appSettings.getNote();
			entry.description = appSettings.getDescription();
			entry.summary = appSettings.getSummary();
			
			entry.versionCode = appSettings.getVersionCode();
			
			entry.mode = appSettings.getMode();
		} else if(null != appRecord) {
			// The record branch sets no versionCode, leaves installerName empty and uses a fixed
			// display string.
			entry.appType = 1;
			entry.dataDir = appRecord.getTitle();
			entry.packageName = appRecord.getPackageName();
			entry.count = appRecord.getCategory();
			entry.installerName = "";
					
			entry.iconPath = appRecord.getVersionName();
			entry.displayText = AppState.getAppContext().getString(R.string.missing_security_update);
			
			entry.mode = 0L;
		}
		
		return entry;
	}
	
	/**
	 * A null or empty input gives an immutable empty list. Each element must be a TaskResult, and
	 * a null element makes convert throw.
	 */
	public Collection convertAll(Collection from) {
		if (null != from && !from.isEmpty()) {
			Collection result = new ArrayList();
			final Iterator i = from.iterator();
			while (i.hasNext()) {
				final TaskResult temp = (TaskResult) i.next();
				result.add(convert(temp));
			}
			return result;
		}
		return Collections.emptyList();
	}
}
