/*
 * Scan lifecycle: NONE before any scan, CHECKING while workers run, CHECKED after publishing.
 */
package com.gardatia.appmaster.common.service;

enum MonitorState {
	NONE,
	CHECKING,
	CHECKED
}
