package com.ixrotra.date.bean;

/**
 * One complaint picture sent to addComplainFile.do; file is the JPEG in base64.
 */
public class UploadTousuBean {
	private int memberid;
	private int appointmentid;
	/**
	 * Base64 text is about a third larger than the JPEG it holds.
	 */
	private String file;
	private String filename;

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setAppointmentid(int appointmentid) {
		this.appointmentid = appointmentid;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
