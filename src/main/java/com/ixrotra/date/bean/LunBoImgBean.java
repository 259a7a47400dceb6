package com.ixrotra.date.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The whole getShopRecGoodsList.do answer; its pictures come under "list", as the other readers
 * of that answer take them.
 */
public class LunBoImgBean {
	/**
	 * Gson maps the JSON key "list" to this field, so the Java field name can change freely.
	 */
	@SerializedName("list")
	private ArrayList<LunboImg> imgList;

	public ArrayList<LunboImg> getImgList() {
		return imgList;
	}
}
