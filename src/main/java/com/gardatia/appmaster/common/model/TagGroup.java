/*
 * Named group of tags; getTags returns the list as set, which may be null.
 */
package com.gardatia.appmaster.common.model;

import java.util.List;

public class TagGroup {

	private String name;
	private List tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public List getTags() {
		return tags;
	}
}
