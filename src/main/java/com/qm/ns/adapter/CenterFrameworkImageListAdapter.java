/*
 * Fills a list with one row per FormworkImagesVo, showing the group's name as a type label. Rows
 * are reused through a ViewHolder stored in the view's tag, and a missing or empty name sets empty
 * text so a recycled row does not keep an old label.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.ns.bean.FormworkImagesVo;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 个人中心图片管理图片列表适配器
 * 
 * 
 */
public class CenterFrameworkImageListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<FormworkImagesVo> formworkImagesList;
	private Context context;
	public CenterFrameworkImageListAdapter(ArrayList<FormworkImagesVo> formworkImagesList, Context context) {
		this.formworkImagesList = formworkImagesList;
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return formworkImagesList == null ? 0 : formworkImagesList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers read formworkImagesList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_formwork_image_list_item, null);
			holder.formworkImageTypeTextView = (TextView) convertView.findViewById(R.id.formworkImageTypeTextView);
			holder.formworkImageGridview = (MyExpandGirdView) convertView.findViewById(R.id.formworkImageGridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The position must be below the list size, which getCount guarantees.
		FormworkImagesVo formworkImagesVo = formworkImagesList.get(position);
		String imageType = formworkImagesVo.getName();
		// The constant-first equals also holds if the name is null, though the null check already
		// covers that case.
		if (imageType != null && !"".equals(imageType)) {
			holder.formworkImageTypeTextView.setText(imageType);			
		} else {
			holder.formworkImageTypeTextView.setText("");
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public TextView formworkImageTypeTextView;
		public MyExpandGirdView formworkImageGridview;
	}

}
