/*
 * Records one entry: an id, a luckval kept as a String, an int descript, the owning memberid and a
 * createtime string.
 */
package com.ixrotra.date.bean;

public class ChargeLineBean {

	private int id;
	private String luckval;
	private int descript;
	private int memberid;
	private String createtime;
	
	/**
	 * This is the only constructor, so every instance is built with all five values; setters can
	 * replace them afterwards.
	 */
	public ChargeLineBean(int id, String luckval, int descript, int memberid, String createtime) {
		this.id = id;
		this.luckval = luckval;
		this.descript = descript;
		this.memberid = memberid;
		this.createtime = createtime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public int getDescript() {
		return descript;
	}
	public int getId() {
		return id;
	}
	public String getLuckval() {
		return luckval;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDescript(int descript) {
		this.descript = descript;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLuckval(String luckval) {
		this.luckval = luckval;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	/**
	 * Quotes the String fields and prints the int fields bare, e.g. id=3, luckval='10',
	 * descript=1.
	 */
	@Override
	public String toString() {
		return "ChargeLineBean{" +
				"id=" + id +
				", luckval='" + luckval + '\'' +
				", descript=" + descript +
				", memberid=" + memberid +
				", createtime='" + createtime + '\'' +
				'}';
	}
}
