/*
 * Shows one cell per video path, with a thumbnail made from the file, then one extra trailing cell
 * for adding. getCount is always one more than the number of videos, and getItem returns null for
 * that last cell.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.R;

import java.util.ArrayList;

/**
 * Life-video grid: the chosen video files, then one cell to add a video.
 */
public class VideoGridAdapter extends BaseAdapter {
    private ArrayList<String> videos;
    private LayoutInflater inflater;

    public VideoGridAdapter(Context context, ArrayList<String> videos) {
        this.videos = videos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videos.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i < videos.size() ? videos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call, ignoring the recycled one, so the add cell never
        // carries a thumbnail from a video cell.
        view = inflater.inflate(R.layout.video_grid_item, viewGroup, false);
        // The trailing cell, where i equals the size, keeps tv_video visible. createVideoThumbnail
        // reads the file on this thread and returns null when it fails, leaving the image empty.
        if (i < videos.size()) {
            ((ImageView) view.findViewById(R.id.iv_video)).setImageBitmap(
                    ThumbnailUtils.createVideoThumbnail(videos.get(i), MediaStore.Images.Thumbnails.MINI_KIND));
            // Video cells hide the add label and show only their thumbnail.
            view.findViewById(R.id.tv_video).setVisibility(View.GONE);
        }
        return view;
    }
}
