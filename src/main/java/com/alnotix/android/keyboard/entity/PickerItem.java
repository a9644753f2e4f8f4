package com.alnotix.android.keyboard.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a picker wheel: an id, the name shown, and the rows under it (a letter's makes).
 * Items sort by name.
 */
public class PickerItem implements Comparable<PickerItem> {
	private Integer id;
	private String name;
	private List<PickerItem> children = new ArrayList<>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PickerItem> getChildren() {
		return children;
	}

	@Override
	public int compareTo(PickerItem other) {
		if (name == null) {
			return other.name == null ? 0 : -1;
		}
		return other.name == null ? 1 : name.compareTo(other.name);
	}
}
