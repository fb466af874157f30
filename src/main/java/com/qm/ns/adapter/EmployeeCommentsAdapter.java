/*
 * Binds a list of staff comments to rows that show an avatar, a name, the comment text, a date and
 * a rating bar. The constructor takes the process-wide ImageLoader and initializes it with
 * MyApplication.config. getView then hands that loader to SetPictureUtil to fetch each avatar,
 * appending BaseConfig.IMAGE_SMALL to the picture address. Rows are reused through a ViewHolder
 * kept in the view tag, so every field is rewritten on each bind.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.SerivceStaffCommentVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class EmployeeCommentsAdapter extends BaseAdapter{

	private LayoutInflater mInflater;

	private Context context;

	private ImageLoader imageLoader;
	
	private ArrayList<SerivceStaffCommentVo> serviceStaffCommentList;

	public EmployeeCommentsAdapter(
			ArrayList<SerivceStaffCommentVo> serviceStaffCommentList,
			Context context) {
		this.serviceStaffCommentList = serviceStaffCommentList;
		this.context = context;
		// getInstance returns a shared loader, and init configures it with the application-wide
		// config before any row asks for an avatar.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		return this.serviceStaffCommentList == null ? 0
				: this.serviceStaffCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// A first-time row is inflated, and its five child views are looked up once and cached in
		// the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.employee_comments_list_item, null);
			holder.employeeCommentAvatar = (RoundedImageView) convertView
					.findViewById(R.id.employeeCommentAvatar);
			holder.employeeCommentName = (TextView) convertView
					.findViewById(R.id.employeeCommentName);
			holder.employeeCommentsBar = (RatingBar) convertView
			        .findViewById(R.id.employeeCommentsBar);
			holder.employeeCommentContent = (TextView) convertView.findViewById(R.id.employeeCommentContent);
			holder.employeeCommentDate = (TextView) convertView.findViewById(R.id.employeeCommentDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SerivceStaffCommentVo serviceStaffCommentVo = serviceStaffCommentList.get(position);
		// A null or empty picture falls back to the default avatar, so a recycled row never keeps
		// the previous comment's image.
		if (serviceStaffCommentVo.getPicture() != null && !serviceStaffCommentVo.getPicture().equals("")) {
			SetPictureUtil.setPicture(serviceStaffCommentVo.getPicture() +
					BaseConfig.IMAGE_SMALL, holder.employeeCommentAvatar,
					imageLoader, ImageView.ScaleType.CENTER_CROP);
		} else {
			holder.employeeCommentAvatar.setImageResource(R.drawable.default_avatar);
		}
		
		// Writing an empty string on a null or empty value clears text left over from the row's
		// earlier use; the same holds for the content and the date below.
		if (serviceStaffCommentVo.getName() != null && !serviceStaffCommentVo.getName().equals("")) {
		   holder.employeeCommentName.setText(serviceStaffCommentVo.getName());
		} else {
			holder.employeeCommentName.setText("");
		}
		if (serviceStaffCommentVo.getInfo() != null && !serviceStaffCommentVo.getInfo().equals("")) {
			holder.employeeCommentContent.setText(serviceStaffCommentVo.getInfo());
		} else {
			holder.employeeCommentContent.setText("");
		}
		if (serviceStaffCommentVo.getAddtime() != null && !serviceStaffCommentVo.getAddtime().equals("")) {
			holder.employeeCommentDate.setText(serviceStaffCommentVo.getAddtime());
		} else {
			holder.employeeCommentDate.setText("");
		}
		
		// The score from getInts sets how many stars the bar draws, so a score of 4 draws four
		// stars; the bar's rating value is not set here.
		holder.employeeCommentsBar.setNumStars(serviceStaffCommentVo.getInts());

		return convertView;
	}

	/**
	 * Caches one row's child views so getView looks each one up only when the row is first
	 * inflated.
	 */
	public class ViewHolder {
		public RoundedImageView employeeCommentAvatar;
		public TextView employeeCommentName;
		public RatingBar employeeCommentsBar;
		public TextView employeeCommentContent;
		public TextView employeeCommentDate;
	}	
	
}
