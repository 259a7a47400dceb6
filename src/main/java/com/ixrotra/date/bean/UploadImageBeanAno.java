package com.ixrotra.date.bean;

/**
 * An addMemberFile.do item that holds only the id: it asks the server to delete that file.
 */
public class UploadImageBeanAno {
	/**
	 * The single field keeps the request body down to the id.
	 */
	private int id;

	public void setId(int id) {
		this.id = id;
	}
}
