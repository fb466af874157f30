/*
 * Renders ServiceStaffVo rows in two modes chosen by getDx. Mode 1 shows the avatar, name,
 * work-status icon, native place, age and distance. Mode 2 hides those four detail views and keeps
 * only the avatar and name. A click listener, attached anew on each bind, opens
 * HomeServiceEmployeeInfoActivity with the whole ServiceStaffVo for mode 1, or
 * CircleServiceSuppliesActivity with id, rid and cid for mode 2; both pass intentType 2.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.circle.CircleServiceSuppliesActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class HomeServiceListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context context;

	private ImageLoader imageLoader;

	private ArrayList<ServiceStaffVo> serviceStaffList;

	public HomeServiceListAdapter(ArrayList<ServiceStaffVo> serviceStaffList,
			Context context) {
		this.serviceStaffList = serviceStaffList;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		return this.serviceStaffList == null ? 0 : this.serviceStaffList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.service_list_item, null);
			holder.avatarImageView = (ImageView) convertView
					.findViewById(R.id.avatarImageView);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.nameTextView);
			holder.workStateImageView = (ImageView) convertView
					.findViewById(R.id.workStateImageView);
			holder.nativePlaceTextView = (TextView) convertView
					.findViewById(R.id.nativePlaceTextView);
			holder.ageTextView = (TextView) convertView
					.findViewById(R.id.ageTextView);
			holder.locationTextView = (TextView) convertView
					.findViewById(R.id.locationTextView);
			holder.checkDetailTextView = (TextView) convertView
					.findViewById(R.id.checkDetailTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener created below can read the entry bound at this
		// position.
		final ServiceStaffVo serviceStaffVo = serviceStaffList.get(position);
		if (serviceStaffVo.getUpic() != null
				&& !serviceStaffVo.getUpic().equals("")) {
			// Avatars use the IMAGE_MIDDLE variant of the address, and an empty or null address
			// falls back to the default avatar.
			SetPictureUtil.setPicture(serviceStaffVo.getUpic() + BaseConfig.IMAGE_MIDDLE,
					holder.avatarImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
		} else {
			holder.avatarImageView.setImageResource(R.drawable.default_avatar);
		}
		String name = serviceStaffVo.getName();
		if (name != null && !name.equals("")) {
			holder.nameTextView.setText(name);
		} else {
			holder.nameTextView.setText("");
		}
		// A dx value other than 1 or 2 touches none of the four detail views, so a recycled row
		// keeps the visibility and text its previous use left.
		final int dx = serviceStaffVo.getDx();
		if (dx == 1) {
			// Status 1 shows the rest icon and 2 shows the working icon. Any other status shows
			// no icon.
			if (serviceStaffVo.getStatus() == 1) {
				holder.workStateImageView
						.setImageResource(R.drawable.rest_status);
			} else if (serviceStaffVo.getStatus() == 2) {
				holder.workStateImageView
						.setImageResource(R.drawable.working_status);
			} else {
				holder.workStateImageView.setImageDrawable(null);
			}
			// Made visible explicitly because a row recycled from a mode 2 entry arrives with this
			// view set to GONE.
			holder.workStateImageView.setVisibility(View.VISIBLE);
			if (serviceStaffVo.getHail() != null
					&& !serviceStaffVo.getHail().equals("")) {
				holder.nativePlaceTextView.setText(serviceStaffVo.getHail());
			} else {
				holder.nativePlaceTextView.setText("");
			}
			holder.nativePlaceTextView.setVisibility(View.VISIBLE);

			// The age number is followed by the age1 string resource, so an age of 35 shows 35
			// followed by that suffix.
			holder.ageTextView.setText(serviceStaffVo.getAge()
					+ context.getResources().getString(R.string.age1));
			holder.ageTextView.setVisibility(View.VISIBLE);
			// An empty or null distance hides the view rather than showing a blank line.
			String distance = serviceStaffVo.getLength();
			if (distance != null && !distance.equals("")) {
				holder.locationTextView.setText(distance);
				holder.locationTextView.setVisibility(View.VISIBLE);
			} else {
				holder.locationTextView.setVisibility(View.GONE);
			}

		} else if (dx == 2) {
			holder.nativePlaceTextView.setVisibility(View.GONE);
			holder.workStateImageView.setVisibility(View.GONE);
			holder.ageTextView.setVisibility(View.GONE);
			holder.locationTextView.setVisibility(View.GONE);
		}
		// A new listener replaces the old one on each bind, so a recycled row opens the entry now
		// at its position; a click does nothing when dx is neither 1 nor 2.
		holder.checkDetailTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dx == 1) {
					Intent intent = new Intent(context,
							HomeServiceEmployeeInfoActivity.class);
					intent.putExtra("serviceStaffVo", serviceStaffVo);
					intent.putExtra("intentType", 2);
					context.startActivity(intent);
				} else if (dx == 2) {
					Intent intent = new Intent(context,
							CircleServiceSuppliesActivity.class);
					int id = serviceStaffVo.getId();
					int rid = serviceStaffVo.getRid();
					intent.putExtra("id", id);
					intent.putExtra("rid", rid);
					intent.putExtra("cid", serviceStaffVo.getCid());
					intent.putExtra("intentType", 2);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * The fields are private, but the outer adapter can still read and write them because the
	 * class is nested inside it.
	 */
	public class ViewHolder {
		private ImageView avatarImageView;
		private TextView nameTextView;
		private ImageView workStateImageView;
		private TextView nativePlaceTextView;
		private TextView ageTextView;
		private TextView locationTextView;
		private TextView checkDetailTextView;
	}
}
