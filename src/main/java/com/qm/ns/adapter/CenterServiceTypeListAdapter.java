/*
 * Supplies a list view with one row per ServiceTypeVo, showing only its name. Each row's text view
 * is cached in a ViewHolder stored in the row's tag, so a recycled row skips the child lookup.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.ns.bean.ServiceTypeVo;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterServiceTypeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context context;

	private ArrayList<ServiceTypeVo> serviceTypeList;

	public CenterServiceTypeListAdapter(
			ArrayList<ServiceTypeVo> serviceTypeList, Context context) {
		this.serviceTypeList = serviceTypeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a row and the
		// direct list read there is not reached.
		return this.serviceTypeList == null ? 0 : this.serviceTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so rows are bound straight from serviceTypeList in
		// getView rather than through this lookup.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched again from the stored context on every call; the field keeps
		// only the latest one.
		mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// Only a brand-new row is inflated and has its text view looked up once; a recycled row
		// reuses the holder saved in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_manage_service_item,
					null);
			holder.manageServiceTypeTextView = (TextView) convertView
					.findViewById(R.id.manageServiceTypeTextView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is within 0 to size minus one, because getCount bounds it.
		ServiceTypeVo serviceType = serviceTypeList.get(position);
		holder.manageServiceTypeTextView.setText(serviceType.getName());
		return convertView;
	}

	public class ViewHolder {
		public TextView manageServiceTypeTextView;
	}
}
