package com.milevio.sdk.model;

import org.json.JSONObject;

import u.aly.by;

/**
 * Report entry; only payload is public, and the counters and uploaded flag stay package-private.
 */
public class ReportRecord extends by {
	int sequence;
	int retryCount;
	boolean uploaded;
	public JSONObject payload;
}
