package com.ixrotra.date.bean;

/**
 * One file of a member (memberFile): type 0 avatar, 1 life photo, 2 to 12 qualifications;
 * isverify 0 under review, 1 passed.
 */
public class PersonDateBean {
	private int id;
	private String filename;
	private String description;
	private int type;
	private int isverify;
	/**
	 * Floats, as in ImgpictureBean, so a width/height ratio keeps its fraction; 0 when the size is
	 * not sent.
	 */
	private float width;
	private float height;

	public int getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public int getIsverify() {
		return isverify;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
