/*
 * Shows the staff of a service as rows of avatar and name built from a list of ServiceStaffVo,
 * reusing rows through a ViewHolder stored in each row's tag. Every bind overwrites both views,
 * falling back to the default avatar and to empty text, so a recycled row keeps nothing from its
 * previous entry.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterManageServiceUserAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Must be non-null, because getCount reads its size without a null check.
	 */
	private ArrayList<ServiceStaffVo> serviceStaffList;
	private ImageLoader imageLoader;

	public CenterManageServiceUserAdapter(ArrayList<ServiceStaffVo> serviceStaffList,
			Context context) {
		super();
		this.serviceStaffList = serviceStaffList;
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		// Initializes the shared Universal Image Loader singleton with MyApplication's
		// configuration.
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		return serviceStaffList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the ServiceStaffVo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		mInflater = LayoutInflater.from(context);

		ViewHolder holder;
		// Only a new row inflates the layout and looks up its two views; recycled rows take them
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_manage_user_item, null);

			holder.manageUserName = (TextView) convertView.findViewById(R.id.manageUserName);
			holder.manageUserAvatar = (RectangleRoundedImage) convertView.findViewById(R.id.manageUserAvatar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each entry must be non-null, since its getters are called with no null check.
		ServiceStaffVo serviceStaffVo = serviceStaffList.get(position);
			
		// A non-empty upic loads with the BaseConfig.IMAGE_MIDDLE suffix appended; otherwise the
		// default avatar replaces whatever the recycled row showed.
		if (serviceStaffVo.getUpic() != null && !serviceStaffVo.getUpic().equals("")) {
			SetPictureUtil.setPicture(serviceStaffVo.getUpic()
					+ BaseConfig.IMAGE_MIDDLE, holder.manageUserAvatar,
					imageLoader, ImageView.ScaleType.CENTER_CROP);
		} else {
			// 设置默认头像
			holder.manageUserAvatar.setImageResource(R.drawable.default_avatar);
		}

		if (serviceStaffVo.getName() != null
				&& !serviceStaffVo.getName().equals("")) {
			holder.manageUserName.setText(serviceStaffVo.getName());
		} else {
			holder.manageUserName.setText("");
		}

		return convertView;
	}

	public class ViewHolder {
		
		public TextView manageUserName;
		public RectangleRoundedImage manageUserAvatar;

	}

}
