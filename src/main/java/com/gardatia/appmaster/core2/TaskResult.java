/*
 * Holds an AppRecord as value or an AppSettings stored as error, chosen by which constructor runs;
 * the no-argument constructor leaves both null.
 */
package com.gardatia.appmaster.core2;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppSettings;

public class TaskResult {
	private AppRecord value = null;
	private AppSettings error = null;
	
	public TaskResult() {
		
	}
	
	public TaskResult(AppRecord value) {
		this.value = value;
	}
	
	public TaskResult(AppSettings value) {
		this.error = value;
	}
	
	public AppRecord getValue() {
		return value;
	}
	
	public AppSettings getError() {
		return error;
	}
}
