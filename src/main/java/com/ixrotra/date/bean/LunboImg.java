package com.ixrotra.date.bean;

/**
 * One banner picture of getShopRecGoodsList.do.
 */
public class LunboImg {
	/**
	 * Filled by Gson from the item's "filename" key; null when the key is absent.
	 */
	private String filename;

	public String getFilename() {
		return filename;
	}
}
