/*
 * Shows a row of small thumbnails for an array of image URLs and opens a full-screen pager when
 * one is tapped. getView inflates a new item for each position and loads the small variant of the
 * URL, or a default drawable. It also attaches a click listener that hands the whole URL array and
 * the tapped index to ImagePagerActivity.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class PictureSmallListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private String[] imageUrl;
    private ImageView center_defaut_image;

    public PictureSmallListAdapter(Context context, String[] imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list instead of throwing.
        return imageUrl == null ? 0 : imageUrl.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL, so callers that need the URL must index
        // imageUrl.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // convertView is never reused: each call inflates a new item, and center_defaut_image is
        // overwritten to point at the newest one.
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.center_circle_default_image_item_samll, null);
        center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
        // Null or empty entries fall back to default_avatar; any other entry gets
        // BaseConfig.IMAGE_SMALL appended to request the small size.
        if (imageUrl[position] != null && !imageUrl[position].equals("")) {
            SetPictureUtil.setPicture(imageUrl[position] + BaseConfig.IMAGE_SMALL, center_defaut_image,
                    ImageView.ScaleType.CENTER_CROP);
        } else {
            center_defaut_image.setImageResource(R.drawable.default_avatar);
        }
        center_defaut_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Every entry is copied, null or empty ones included, so list indices match
                // adapter positions. With three URLs and a tap at position 1, the pager receives
                // all three and opens at index 1.
                ArrayList<String> urlList = new ArrayList<String>();

                for (int i = 0; i < imageUrl.length; i++) {
                    urlList.add(imageUrl[i]);
                }

                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", urlList);
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
