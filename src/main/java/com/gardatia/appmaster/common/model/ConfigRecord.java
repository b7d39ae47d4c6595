/*
 * Mutable holder for a config's metadata and hosts, filled through setters; only version, type and
 * hosts can be read back.
 */
package com.gardatia.appmaster.common.model;

import java.util.ArrayList;
import java.util.List;

public class ConfigRecord {

	private long utime;
	private List hosts;
	private String id;
	private String version;
	private String type;
	private String store;
	private String source;
	private String extra;

	public String getVersion() {
		return version;
	}

	public void setUtime(long utime) {
		this.utime = utime;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setHosts(List hosts) {
		this.hosts = hosts;
	}

	/**
	 * A null or empty list yields a new ArrayList that is not stored, so adding to it leaves the
	 * record unchanged; a non-empty list is returned as held.
	 */
	public List getHosts() {
		return hosts != null && hosts.size() > 0 ? hosts : new ArrayList();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String t) {
		type = t;
	}

	public void setStore(String s) {
		store = s;
	}

	public void setSource(String s) {
		source = s;
	}

	public void setExtra(String e) {
		extra = e;
	}
}
