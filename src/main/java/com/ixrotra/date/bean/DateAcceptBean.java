/*
 * Holds one date entry: content and voice strings, addr1, addr2 and addr3 plus addrdetail,
 * meettime, consume, useluckval, appointtypename, a status code and the owning memberid. A
 * selected flag sits beside this data and can be changed at any time through setSelected. The
 * fourteen-argument constructor is the only way to build one, and every field also has a setter.
 */
package com.ixrotra.date.bean;

public class DateAcceptBean {
	private String content;
	private int id;
	/**
	 * This is a primitive boolean, so its getter uses the isSelected form rather than getSelected.
	 */
	private boolean selected;
	private String addr1;
	/**
	 * The status code is stored exactly as given; no range check applies.
	 */
	private int status;
	private String addr2;
	private String addrdetail;
	private String addr3;
	/**
	 * This is kept as a String here, while DateCheckBean and DateMainBean store useluckval as an
	 * int.
	 */
	private String useluckval;
	private String meettime;
	private String consume;
	private int memberid;
	private String appointtypename;
	private String voice;

	/**
	 * Parameters follow field declaration order, and ten of them are Strings. A swapped pair, such
	 * as the final appointtypename and voice, compiles silently and fills the wrong fields.
	 */
	public DateAcceptBean(String content, int id, boolean selected, String addr1, int status, String addr2, String addrdetail, String addr3, String useluckval, String meettime, String consume, int memberid, String appointtypename, String voice) {
		this.content = content;
		this.id = id;
		this.selected = selected;
		this.addr1 = addr1;
		this.status = status;
		this.addr2 = addr2;
		this.addrdetail = addrdetail;
		this.addr3 = addr3;
		this.useluckval = useluckval;
		this.meettime = meettime;
		this.consume = consume;
		this.memberid = memberid;
		this.appointtypename = appointtypename;
		this.voice = voice;
	}

	public String getAddr1() {
		return addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	public String getAddr3() {
		return addr3;
	}

	public String getAddrdetail() {
		return addrdetail;
	}

	public String getAppointtypename() {
		return appointtypename;
	}

	public String getConsume() {
		return consume;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getMeettime() {
		return meettime;
	}

	public int getMemberid() {
		return memberid;
	}

	public int getStatus() {
		return status;
	}

	public String getUseluckval() {
		return useluckval;
	}

	public String getVoice() {
		return voice;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public void setAddr3(String addr3) {
		this.addr3 = addr3;
	}

	public void setAddrdetail(String addrdetail) {
		this.addrdetail = addrdetail;
	}

	public void setAppointtypename(String appointtypename) {
		this.appointtypename = appointtypename;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMeettime(String meettime) {
		this.meettime = meettime;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseluckval(String useluckval) {
		this.useluckval = useluckval;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	/**
	 * Lists all fourteen fields in declaration order, quoting String values and printing int and
	 * boolean values bare, e.g. status=1, selected=true.
	 */
	@Override
	public String toString() {
		return "DateAcceptBean{" +
				"content='" + content + '\'' +
				", id=" + id +
				", selected=" + selected +
				", addr1='" + addr1 + '\'' +
				", status=" + status +
				", addr2='" + addr2 + '\'' +
				", addrdetail='" + addrdetail + '\'' +
				", addr3='" + addr3 + '\'' +
				", useluckval='" + useluckval + '\'' +
				", meettime='" + meettime + '\'' +
				", consume='" + consume + '\'' +
				", memberid=" + memberid +
				", appointtypename='" + appointtypename + '\'' +
				", voice='" + voice + '\'' +
				'}';
	}
}
