/*
 * Shows ImgpictureBean pictures as full-width images, one per shop_detail_item row, each loaded
 * from PICURL + filename + getLASTURL(). When a bean carries a nonzero width and height, getView
 * fixes the image height from them; otherwise the height wraps the loaded content.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrotra.date.R;
import com.ixrotra.date.bean.ImgpictureBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;

import java.util.ArrayList;

public class DetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ImgpictureBean> imgbean;
	/**
	 * Shared across calls rather than local; getView resets and reassigns it at the start of each
	 * call, so it only holds the holder of the most recent bind.
	 */
	private ViewHolder holder;
	private Context context;

	/**
	 * The context is cast to Activity in getView to read the window width, so it must be an
	 * Activity.
	 */
	public DetailAdapter(ArrayList<ImgpictureBean> imgbean, Context context) {
		this.imgbean = imgbean;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return imgbean.size();
	}
	@Override
	public Object getItem(int position) {
		return imgbean.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.shop_detail_item, parent, false);
			holder = new ViewHolder();
			holder.detail_iv = (ImageView) convertView
					.findViewById(R.id.detail_iv);
			holder.iv_re = (RelativeLayout) convertView.findViewById(R.id.iv_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// scale the image to the screen width, keeping its aspect ratio when the size is known
		float x = 0.0f;
		// Requiring both dimensions to be nonzero also keeps the division below from dividing by
		// zero. The factor is the integer quotient of window width by image width, stored as a
		// float: for a 1080-pixel window and a 540 by 300 picture it is 2, giving a 1080 by 600
		// view.
		if (0 != imgbean.get(position).getWidth() && 0 != imgbean.get(position).getHeight()) {
			int windowWidth = UiUtils.getWindowWidth((Activity) context);
			x = UiUtils.getWindowWidth((Activity) context) / imgbean.get(position).getWidth();
			int y = (int) (imgbean.get(position).getHeight() * x);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(windowWidth, y);
			holder.detail_iv.setLayoutParams(rl);
			holder.detail_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + imgbean.get(position).getFilename() + Urlclass.getLASTURL(), holder.detail_iv);
		}else {
			int windowWidth = UiUtils.getWindowWidth((Activity) context);
			// Without a known size the height follows the loaded image, while FIT_XY still
			// stretches it across the full window width.
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(windowWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			holder.detail_iv.setLayoutParams(rl);
			holder.detail_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + imgbean.get(position).getFilename() + Urlclass.getLASTURL(), holder.detail_iv);
		}
		Log.i("wb", Urlclass.PICURL + imgbean.get(position).getFilename() + Urlclass.getLASTURL());
		return convertView;
	}
	static class ViewHolder {
		ImageView detail_iv;
		RelativeLayout iv_re;
	}
}
