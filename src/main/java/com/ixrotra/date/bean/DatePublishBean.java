/*
 * Holds one date entry: content and voice strings, addr1, addr2 and addr3 with addrdetail,
 * meettime, consume, a String useluckval, appointtypename, a status code and the owning memberid.
 * It has the same data as DateAcceptBean but no selected flag. Instances are built only through
 * the thirteen-argument constructor and then adjusted through setters.
 */
package com.ixrotra.date.bean;

public class DatePublishBean {

	private String content;
	private int id;
	private String addr1;
	/**
	 * Only id, status and memberid are primitive ints defaulting to 0; every other field defaults
	 * to null.
	 */
	private int status;
	private String addr2;
	private String addrdetail;
	private String addr3;
	/**
	 * This is a String, so numeric use needs parsing, e.g. Integer.parseInt, which throws
	 * NumberFormatException on non-numeric text.
	 */
	private String useluckval;
	private String meettime;
	private String consume;
	private int memberid;
	private String voice;
	private String appointtypename;

	/**
	 * Parameter order matches field order, which ends with voice and then appointtypename.
	 * DateAcceptBean's constructor ends with appointtypename and then voice, so copying arguments
	 * between the two by position swaps those fields.
	 */
	public DatePublishBean(String content, int id, String addr1, int status, String addr2, String addrdetail, String addr3, String useluckval, String meettime, String consume, int memberid, String voice, String appointtypename) {
		this.content = content;
		this.id = id;
		this.addr1 = addr1;
		this.status = status;
		this.addr2 = addr2;
		this.addrdetail = addrdetail;
		this.addr3 = addr3;
		this.useluckval = useluckval;
		this.meettime = meettime;
		this.consume = consume;
		this.memberid = memberid;
		this.voice = voice;
		this.appointtypename = appointtypename;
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
	 * Prints fields in declaration order, quoting Strings and printing id, status and memberid
	 * bare, e.g. id=5, status=0.
	 */
	@Override
	public String toString() {
		return "DatePublishBean{" +
				"content='" + content + '\'' +
				", id=" + id +
				", addr1='" + addr1 + '\'' +
				", status=" + status +
				", addr2='" + addr2 + '\'' +
				", addrdetail='" + addrdetail + '\'' +
				", addr3='" + addr3 + '\'' +
				", useluckval='" + useluckval + '\'' +
				", meettime='" + meettime + '\'' +
				", consume='" + consume + '\'' +
				", memberid=" + memberid +
				", voice='" + voice + '\'' +
				", appointtypename='" + appointtypename + '\'' +
				'}';
	}
}
