/*
 * Turns TaskResult objects into AppInfo display entries, taking fields from the settings side
 * (getError) when present and otherwise from the record side (getValue). convertAll applies
 * convert to each element and returns an empty list for null or empty input.
 */
package com.gardatia.appmaster.convert;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.core2.TaskResult;
import com.gardatia.appmaster.model.AppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class EntryConverter {
	/**
	 * Settings win when both are set. State 0 marks a settings-based entry and 1 a record-based
	 * one. If neither is set, a bare AppInfo with default field values is returned.
	 */
	public AppInfo convert(TaskResult from) {
		if(null == from) {
			throw new IllegalArgumentException("Cannot transform a null value");
		}
		
		AppInfo entry = new AppInfo();
		
		final AppSettings appSettings =  from.getError();
		final AppRecord appRecord = from.getValue();
		if(null != appSettings) {
			entry.state = 0;
			entry.name = appSettings.getDataDir();
			entry.packageName = appSettings.getPackageName();
			entry.iconRes = appSettings.getCount();
			entry.iconUrl = appSettings.getInstallerName();
			
			entry.installerName = appSettings.iconPath;
			entry.versionName = appSettings.getVersionName();
			entry.summary = appSettings.getNote();
			// The chained assignment gives data and description the same string.
			entry.data = entry.description = appSettings.getDescription();
			entry.note = appSettings.getSummary();
			
			entry.versionCode = appSettings.getVersionCode();
			
			entry.size = appSettings.getMode();
		} else if(null != appRecord) {
			entry.state = 1;
			entry.name = appRecord.getTitle();
			entry.packageName = appRecord.getPackageName();
			entry.iconRes = appRecord.getCategory();
			entry.iconUrl = "";
					
			entry.installerName = appRecord.getVersionName();
			// The string is read through AppState's application context, so that context must
			// already be set when a record-only result is converted.
			entry.versionName = AppState.getAppContext().getString(R.string.missing_security_update);
			
			entry.size = 0L;
		}
		
		return entry;
	}
	
	/**
	 * Every element must be a TaskResult, or the cast throws ClassCastException. A null element
	 * makes convert throw IllegalArgumentException. The empty result is Collections.emptyList,
	 * which cannot be modified.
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
