/*
 * Adapts a list of Place objects to rows that show each name in the platform simple_list_item_1
 * layout.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.ns.bean.Place;

import java.util.List;

/**
 * Lists provinces, cities or counties, each row showing the place name.
 */
public class MyPlaceAdapter extends BaseAdapter {

	private List<Place> placeList;
	private Context context;

	public MyPlaceAdapter(List<Place> placeList, Context context) {
		super();
		this.placeList = placeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return placeList == null ? 0 : placeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return placeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Recycled rows are reused; only new rows are inflated, without being attached to the
		// parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, arg2, false);
		}
		TextView placeTextView = (TextView) convertView.findViewById(android.R.id.text1);
		placeTextView.setText(placeList.get(position).getName());
		return convertView;
	}

}
