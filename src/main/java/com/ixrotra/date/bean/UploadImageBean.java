/*
 * Outgoing picture record with setters only, so its fields are read by serialising the object, and
 * each field name is a JSON key of the request.
 */
package com.ixrotra.date.bean;

/**
 * One picture sent to addMemberFile.do; file is the JPEG in base64.
 */
public class UploadImageBean {
	private int id;
	private String filename;
	private String description;
	private int memberid;
	/**
	 * charmval is a double here, while QulificationBean reads charmval as an int.
	 */
	private double charmval;
	private int type;
	private int isverify;
	private String file;

	public void setId(int id) {
		this.id = id;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setCharmval(double charmval) {
		this.charmval = charmval;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsverify(int isverify) {
		this.isverify = isverify;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
