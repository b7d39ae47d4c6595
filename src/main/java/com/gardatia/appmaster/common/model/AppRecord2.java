/*
 * Serializable app record with hosts and tags. getHosts creates an empty list on first use and
 * stores it, so additions persist; hasHosts never allocates.
 */
package com.gardatia.appmaster.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppRecord2 implements Serializable {

	public String id;
	public String name;
	public String label;
	public int count;
	public List hosts;
	public String iconUrl;
	public String versionName;
	public List tags;

	public boolean hasHosts() {
		return hosts != null && hosts.size() > 0;
	}

	public List getHosts() {
		return hosts == null ? (hosts = new ArrayList()) : hosts;
	}
}
