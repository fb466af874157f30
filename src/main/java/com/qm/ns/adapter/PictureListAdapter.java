/*
 * Shows a fixed array of image addresses as thumbnail cells, each loaded with
 * BaseConfig.IMAGE_MIDDLE appended, or the default avatar when an entry is null or empty. Tapping
 * a cell copies the whole array into a list and opens ImagePagerActivity at that cell's index.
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

public class PictureListAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater mInflater;
	
	/**
	 * Overwritten on each getView call, so it only ever holds the image view of the most recently
	 * bound cell.
	 */
	private ImageView center_defaut_image;
	
	private String[] imageUrl;
	
	public PictureListAdapter(Context context, String[] imageUrl) {
		 this.context = context;
		 this.imageUrl = imageUrl;
	}

	@Override
	public int getCount() {
		return imageUrl == null ? 0 : imageUrl.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		// Inflates a new cell on every call and ignores convertView.
		View view = mInflater.inflate(R.layout.center_circle_default_image_item, null);
		center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
		if (imageUrl[position] != null && !imageUrl[position].equals("")) {
			SetPictureUtil.setPicture(imageUrl[position] + BaseConfig.IMAGE_MIDDLE, center_defaut_image,
					ImageView.ScaleType.CENTER_CROP);
		} else {
			center_defaut_image.setImageResource(R.drawable.default_avatar);
		}
		
		center_defaut_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every entry is copied, including null or empty ones, so pager indices match grid
				// positions; tapping the third cell opens the pager at index 2.
				ArrayList<String> urlList = new ArrayList<String>();
				for(int i = 0; i < imageUrl.length; i++) {
					urlList.add(imageUrl[i]);
				}
				Intent mIntent = new Intent(context, ImagePagerActivity.class);
                mIntent.putExtra("image_urls", urlList);  
                mIntent.putExtra("image_index", position);  
                context.startActivity(mIntent);
			}
		});
		
		return view;
	}

}
