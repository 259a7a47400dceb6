/*
 * Holds an id, a memberid, an int useluckval, and a member's name and headpath strings. It is
 * filled through the five-argument constructor and changed through setters.
 */
package com.ixrotra.date.bean;

public class DateCheckBean {
	private int id;
	private int memberid;
	/**
	 * This is an int here, unlike the String useluckval in DateAcceptBean and DatePublishBean.
	 */
	private int useluckval;

	private String name;
	private String headpath;

	

	/**
	 * This is the only constructor, so a no-arg instance cannot be created.
	 */
	public DateCheckBean(int id, int memberid,
			int useluckval, String name, String headpath) {

		this.id = id;
		this.memberid = memberid;
		this.useluckval = useluckval;
		this.name = name;
		this.headpath = headpath;
	}

	public String getHeadpath() {
		return headpath;
	}

	public int getId() {
		return id;
	}

	public int getMemberid() {
		return memberid;
	}

	public String getName() {
		return name;
	}

	public int getUseluckval() {
		return useluckval;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUseluckval(int useluckval) {
		this.useluckval = useluckval;
	}

	@Override
	public String toString() {
		return "DateCheckBean{" +
				"id=" + id +
				", memberid=" + memberid +
				", useluckval=" + useluckval +
				", name='" + name + '\'' +
				", headpath='" + headpath + '\'' +
				'}';
	}
}
