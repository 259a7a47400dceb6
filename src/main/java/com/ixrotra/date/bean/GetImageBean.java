/*
 * Describes one image record: its id, filename, description, owning memberid, a float charmval, an
 * int type and an int isverify. It can be built empty and filled through setters, or built whole
 * through the seven-argument constructor.
 */
package com.ixrotra.date.bean;

public class GetImageBean {
	private int id;
	private String filename;
	private String description;
	private int memberid;
	/**
	 * This is a float here, whereas DateMainBean stores charmval as a double.
	 */
	private float charmval;
	private int type;
	private int isverify;

	/**
	 * Leaves the Strings null and the numeric fields 0 until setters run.
	 */
	public GetImageBean() {
		super();
	}

	public GetImageBean(int id, String filename, String description, int memberid, float charmval, int type, int isverify) {
		this.id = id;
		this.filename = filename;
		this.description = description;
		this.memberid = memberid;
		this.charmval = charmval;
		this.type = type;
		this.isverify = isverify;
	}

	


	
	public float getCharmval() {
		return charmval;
	}

	public String getDescription() {
		return description;
	}

	public String getFilename() {
		return filename;
	}

	public int getId() {
		return id;
	}

	public int getIsverify() {
		return isverify;
	}

	public int getMemberid() {
		return memberid;
	}

	public int getType() {
		return type;
	}

	public void setCharmval(float charmval) {
		this.charmval = charmval;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsverify(int isverify) {
		this.isverify = isverify;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Prints charmval with Java's default float formatting, e.g. charmval=2.5, or charmval=3.0 for
	 * a whole value.
	 */
	@Override
	public String toString() {
		return "GetImageBean{" +
				"id=" + id +
				", filename='" + filename + '\'' +
				", description='" + description + '\'' +
				", memberid=" + memberid +
				", charmval=" + charmval +
				", type=" + type +
				", isverify=" + isverify +
				'}';
	}
}
