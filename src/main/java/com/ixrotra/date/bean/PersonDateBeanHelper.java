package com.ixrotra.date.bean;

/**
 * One qualification badge of a profile (types 2 to 9): its title and icon.
 */
public class PersonDateBeanHelper {
	private String title;
	/**
	 * isverify is a String here, unlike the int on PersonDateBean, so an int code must become text
	 * first.
	 */
	private String isverify;
	private int resId;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIsverify(String isverify) {
		this.isverify = isverify;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
