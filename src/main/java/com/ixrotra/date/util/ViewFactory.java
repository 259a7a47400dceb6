/*
 * Inflates the banner layout, whose root must be an ImageView since the result is cast, and gives
 * the URL to the shared image loader, which fills the view.
 */
package com.ixrotra.date.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.ixrotra.date.R;

/** 
 * @类说明:一个创建ImageView的工厂类
 */
public class ViewFactory {
	
	/**
	 * 获取ImageView图
	 * @param context
	 * @param imageUrl
	 * @return
	 */
	public static ImageView getImageView(Context context,String imageUrl){
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		UniversalDisplayImageLoader.getInstance(context).displayImage(imageUrl, imageView);
		return imageView;
	}
}
