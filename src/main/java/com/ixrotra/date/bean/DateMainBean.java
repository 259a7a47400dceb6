/*
 * Combines one date listing's fields with a member's profile fields and three paging values. The
 * listing side holds content, voice, three address levels with addrdetail, meettime, beginTime,
 * createtime, status, appointtypeid and three luck values. The profile side holds sex, headPath,
 * name, age, height and charmval. pageIndex, pageSize and countIndex sit in the same object, so
 * one instance holds both row data and paging numbers. A single 27-argument constructor builds it,
 * and every field has a getter and setter.
 */
package com.ixrotra.date.bean;

public class DateMainBean {
	private int id;
	private String consume;
	private String meettime;
	private String addr1;
	private String addr2;
	private String addr3;
	private String addrdetail;
	private String content;
	private String voice;
	private int useluckval;
	private int memberid;
	private int appointtypeid;
	private int status;
	/**
	 * Because the field is named getluckval, its accessor reads getGetluckval and its mutator
	 * setGetluckval.
	 */
	private int getluckval;
	/**
	 * This is the only float field. charmval below is a double, so mixing the two in arithmetic
	 * widens the float to double.
	 */
	private float awardluckval;
	/**
	 * createtime and beginTime are plain Strings, so no date format or ordering between them is
	 * enforced.
	 */
	private String createtime;
	private String beginTime;
	private String sex;
	private String headPath;
	private String name;
	/**
	 * age and height are ints with no unit or range enforced here.
	 */
	private int age;
	private int height;
	/**
	 * This is a double here, while GetImageBean keeps charmval as a float. A value copied from
	 * there widens, e.g. 0.1f becomes 0.10000000149011612.
	 */
	private double charmval;
	/**
	 * These three paging ints hold whatever the constructor or setters receive. Nothing here
	 * checks that they are non-negative or consistent with each other.
	 */
	private int pageIndex;
	private int pageSize;
	private int countIndex;
	private String voiceFile;


	/**
	 * Arguments are positional. consume through voice are eight consecutive Strings, and
	 * useluckval through getluckval are five consecutive ints, so a misplaced argument compiles
	 * and lands in the wrong field.
	 */
	public DateMainBean(int id, String consume, String meettime,
			String addr1, String addr2, String addr3, String addrdetail,
			String content, String voice, int useluckval, int memberid,
			int appointtypeid, int status, int getluckval,
			float awardluckval, String createtime, String beginTime,
			String sex, String headPath, String name, int age,
			int height, double charmval, int pageIndex, int pageSize,
			int countIndex, String voiceFile) {
		super();
		this.id = id;
		this.consume = consume;
		this.meettime = meettime;
		this.addr1 = addr1;
		this.addr2 = addr2;
		this.addr3 = addr3;
		this.addrdetail = addrdetail;
		this.content = content;
		this.voice = voice;
		this.useluckval = useluckval;
		this.memberid = memberid;
		this.appointtypeid = appointtypeid;
		this.status = status;
		this.getluckval = getluckval;
		this.awardluckval = awardluckval;
		this.createtime = createtime;
		this.beginTime = beginTime;
		this.sex = sex;
		this.headPath = headPath;
		this.name = name;
		this.age = age;
		this.height = height;
		this.charmval = charmval;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.countIndex = countIndex;
		this.voiceFile = voiceFile;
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

	public int getAge() {
		return age;
	}

	public int getAppointtypeid() {
		return appointtypeid;
	}

	public float getAwardluckval() {
		return awardluckval;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public double getCharmval() {
		return charmval;
	}

	public String getConsume() {
		return consume;
	}

	public String getContent() {
		return content;
	}

	public int getCountIndex() {
		return countIndex;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getGetluckval() {
		return getluckval;
	}

	public String getHeadPath() {
		return headPath;
	}

	public int getHeight() {
		return height;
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

	public String getName() {
		return name;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSex() {
		return sex;
	}

	public int getStatus() {
		return status;
	}

	public int getUseluckval() {
		return useluckval;
	}

	public String getVoice() {
		return voice;
	}

	/**
	 * voiceFile is separate from voice; both are plain Strings, and neither is derived from the
	 * other here.
	 */
	public String getVoiceFile() {
		return voiceFile;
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

	public void setAge(int age) {
		this.age = age;
	}

	public void setAppointtypeid(int appointtypeid) {
		this.appointtypeid = appointtypeid;
	}

	/**
	 * Accepts any float, including negatives or NaN; no range check applies.
	 */
	public void setAwardluckval(float awardluckval) {
		this.awardluckval = awardluckval;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCharmval(double charmval) {
		this.charmval = charmval;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountIndex(int countIndex) {
		this.countIndex = countIndex;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setGetluckval(int getluckval) {
		this.getluckval = getluckval;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public void setHeight(int height) {
		this.height = height;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseluckval(int useluckval) {
		this.useluckval = useluckval;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public void setVoiceFile(String voiceFile) {
		this.voiceFile = voiceFile;
	}


	/**
	 * Every field appears in declaration order, but useluckval is printed under the label
	 * userluckval, so searching this output for useluckval will not match.
	 */
	@Override
	public String toString() {
		return "DateMainBean{" +
				"id=" + id +
				", consume='" + consume + '\'' +
				", meettime='" + meettime + '\'' +
				", addr1='" + addr1 + '\'' +
				", addr2='" + addr2 + '\'' +
				", addr3='" + addr3 + '\'' +
				", addrdetail='" + addrdetail + '\'' +
				", content='" + content + '\'' +
				", voice='" + voice + '\'' +
				", userluckval=" + useluckval +
				", memberid=" + memberid +
				", appointtypeid=" + appointtypeid +
				", status=" + status +
				", getluckval=" + getluckval +
				", awardluckval=" + awardluckval +
				", createtime='" + createtime + '\'' +
				", beginTime='" + beginTime + '\'' +
				", sex='" + sex + '\'' +
				", headPath='" + headPath + '\'' +
				", name='" + name + '\'' +
				", age=" + age +
				", height=" + height +
				", charmval=" + charmval +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				", countIndex=" + countIndex +
				", voiceFile='" + voiceFile + '\'' +
				'}';
	}
}
