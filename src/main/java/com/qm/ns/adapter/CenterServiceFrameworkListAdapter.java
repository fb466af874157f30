/*
 * Lists service templates by name only, one text row per ServiceFormworkVo, reusing rows through a
 * ViewHolder kept in each row's tag.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterServiceFrameworkListAdapter extends BaseAdapter{
	
	private ArrayList<ServiceFormworkVo> serviceFormworkList;
	private LayoutInflater mInflater;
	private Context context;

	public CenterServiceFrameworkListAdapter(ArrayList<ServiceFormworkVo> serviceFormworkList,
			Context context) {
		super();
		this.serviceFormworkList = serviceFormworkList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return serviceFormworkList == null ? 0 : serviceFormworkList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; row data is reached only by position into serviceFormworkList.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		mInflater = LayoutInflater.from(context);

		ViewHolder holder;
		// A new row inflates center_manage_service_item and caches its single TextView in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_manage_service_item, null);

			holder.manageServiceTypeTextView = (TextView) convertView.findViewById(R.id.manageServiceTypeTextView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The name is set without an empty check, and a null name shows as empty text because
		// TextView treats null as "". The entry itself must be non-null.
		holder.manageServiceTypeTextView.setText(serviceFormworkList.get(position).getName());
		
		return convertView;
	}
	
	public class ViewHolder {
		
		public TextView manageServiceTypeTextView;
		
	}

}
