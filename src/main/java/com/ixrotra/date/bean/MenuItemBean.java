package com.ixrotra.date.bean;

/**
 * One drawer row: its name and icon.
 */
public class MenuItemBean {
	private String name;
	/**
	 * No setters here; both fields stay null or 0 unless filled from outside.
	 */
	private int iconId;

	public String getName() {
		return name;
	}

	public int getIconId() {
		return iconId;
	}
}
