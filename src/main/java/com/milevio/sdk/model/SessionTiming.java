package com.milevio.sdk.model;

import u.aly.by;

/**
 * Plain holder for a session's start and end times; nothing here enforces that endTime follows
 * startTime.
 */
public class SessionTiming extends by {
	public long startTime;
	public long endTime;

}
