/*
 * Holds static request settings and shared values: the base URL, which the dateapp.url system
 * property can override, a suffix added to every upload URL, pending image paths, and the banner
 * image list.
 */
package com.ixrotra.date.util;

import com.ixrotra.date.bean.LunboImg;

import java.util.ArrayList;

public class Urlclass {
	
	public static final String URL = System.getProperty("dateapp.url", "https://www.dateservice.example/dateapp/");//正式
	public static final String PICURL = URL + "pic/";//正式
	
	
	public static int TYPE = 1;
	public static String icon_path = "";
	public static String icon_path2 = "";
	public static String id_path = "";
	
	public static String LASTURL="";

	public static String getLASTURL() {
		return LASTURL;
	}


	public static String getURL() {
		return URL;
	}

	
	public static ArrayList<LunboImg> lunboImg = new ArrayList<LunboImg>();

	public static void setImgs(ArrayList<LunboImg> imgs) {
		Urlclass.lunboImg = imgs;
	}

}
