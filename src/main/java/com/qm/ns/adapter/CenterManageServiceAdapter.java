/*
 * Builds one grid cell per ServiceFormworkVo and picks the layout from the entry's p_type. Type 1
 * is a picture template whose background comes from picture, type 2 is a custom template with an
 * icon and a background colour, and type 3 is a picture template whose background comes from
 * p_url. Every call drops the recycled view, inflates a new one and stores its child views in
 * adapter fields that the next call overwrites. All three branches fill the name, description,
 * moderator label and user count the same way. When nothing is inflated, an empty View is
 * returned.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterManageServiceAdapter extends BaseAdapter {

	/**
	 * Held by reference and read directly by getCount and getView.
	 */
	private ArrayList<ServiceFormworkVo> serviceFormworkList;
	private LayoutInflater mInflater;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * These view fields hold no per-row state: each getView call points them at the cell it just
	 * inflated, so they only ever refer to the most recent cell.
	 */
	private ImageView formworkBgImageView;
	private TextView serviceTypeTV;
	private TextView serviceDescTV;
	private LinearLayout moderatorNameLinearLayout;
	private LinearLayout serviceUserNumLinearLayout;
	private TextView moderatorNameTextView;
	private TextView serviceUserNumTextView;
	private ImageView center_defaut_image;
	private ImageView serviceIconImgView;
	private RelativeLayout formworkRelativeLayout;

	public CenterManageServiceAdapter(ArrayList<ServiceFormworkVo> serviceFormworkList,
			Context context) {
		super();
		this.serviceFormworkList = serviceFormworkList;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Initializes the shared Universal Image Loader singleton with MyApplication's
		// configuration before any cell loads an image.
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		// A null list counts as no cells.
		return serviceFormworkList == null ? 0 : serviceFormworkList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entry; getView reads entries directly from
		// serviceFormworkList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		mInflater = LayoutInflater.from(context);
		// The recycled view is discarded because the layout depends on each entry's type and the
		// adapter declares no view types, so a reused cell could come from a different layout.
		convertView = null;

			ServiceFormworkVo serviceFormworkVo = serviceFormworkList.get(position);
			if (serviceFormworkVo != null) {
				// Values other than 1, 2 and 3 inflate nothing and return an empty placeholder
				// view.
				int formworkStyle = serviceFormworkVo.getP_type();
				//图片模版
				if (formworkStyle == 1) {
					String imageUrl = serviceFormworkVo.getPicture();//图片地址
					// A type 1 entry with a null or empty picture address inflates nothing and
					// falls through to the empty placeholder view.
					if (imageUrl != null && !"".equals(imageUrl)) {
						convertView = mInflater.inflate(R.layout.home_service_grid_item, null);
						formworkBgImageView = (ImageView) convertView.findViewById(R.id.formworkBgImageView);
						serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
						serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
						moderatorNameLinearLayout = (LinearLayout) convertView.findViewById(R.id.moderatorNameLinearLayout);
						serviceUserNumLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceUserNumLinearLayout);
						moderatorNameTextView = (TextView) convertView.findViewById(R.id.moderatorNameTextView);
						serviceUserNumTextView = (TextView) convertView.findViewById(R.id.serviceUserNumTextView);
						moderatorNameLinearLayout.setVisibility(View.VISIBLE);
						serviceUserNumLinearLayout.setVisibility(View.VISIBLE);
						// The background loads from the picture address with the
						// BaseConfig.IMAGE_MIDDLE suffix appended, cropped to fill the view.
						SetPictureUtil.setPicture(imageUrl + BaseConfig.IMAGE_MIDDLE, formworkBgImageView,imageLoader,ImageView.ScaleType.CENTER_CROP);
						String name = serviceFormworkVo.getName();// 模板名字
						if (name != null && !name.equals("")) {
							serviceTypeTV.setText(name);
						} else {
							serviceTypeTV.setText("");
						}
						String des = serviceFormworkVo.getDes();// 模板简介
						if (des != null && !des.equals("")) {
							serviceDescTV.setText(des);
						} else {
							serviceDescTV.setText("");
						}
						// The moderator label uses uname first, then phone. Status matters only
						// when both are empty: a non-empty status shows "未知" and an empty one
						// shows "无". For example, status "1" with an empty uname and a null phone
						// gives "未知"; a null status with the same uname and phone gives "无".
						String status = serviceFormworkVo.getStatus();
						String uname = serviceFormworkVo.getUname();
						//判断是否有版主
						if (status != null && !status.equals("")) {
							if (uname != null && !uname.equals("")){
								moderatorNameTextView.setText(uname);
							} else {
									String phone = serviceFormworkVo.getPhone();
									if (TextUtils.isEmpty(phone)){
										moderatorNameTextView.setText("未知");
									} else {
										moderatorNameTextView.setText(phone);
									}
							}
						} else {
							if (uname != null && !uname.equals("")){
								moderatorNameTextView.setText(uname);
							}else {
								String phone = serviceFormworkVo.getPhone();
								if (TextUtils.isEmpty(phone)){
									moderatorNameTextView.setText("无");
								} else{
									moderatorNameTextView.setText(phone);
								}
							}
						}
						// Shows the value of getNum() directly followed by the text of
						// R.string.person, with no separator between them.
						serviceUserNumTextView.setText(serviceFormworkVo.getNum() + context.getResources().getString(R.string.person));//使用人数
					}
					
					//自定义模版
				}else if(formworkStyle == 2) {
					
					// Type 2 always inflates its layout, even with no picture. Its icon loads from
					// the raw picture address, without the IMAGE_MIDDLE suffix the other types
					// append.
					convertView = mInflater.inflate(R.layout.home_service_grid_item1, null);
					
					moderatorNameLinearLayout = (LinearLayout) convertView.findViewById(R.id.moderatorNameLinearLayout);
					serviceUserNumLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceUserNumLinearLayout);
					formworkRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.formworkRelativeLayout);
					serviceUserNumTextView = (TextView) convertView.findViewById(R.id.serviceUserNumTextView);
					serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
					serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
					serviceIconImgView = (ImageView) convertView.findViewById(R.id.serviceIconImgView);
					moderatorNameTextView = (TextView) convertView.findViewById(R.id.moderatorNameTextView);
					moderatorNameLinearLayout.setVisibility(View.VISIBLE);
					serviceUserNumLinearLayout.setVisibility(View.VISIBLE);
					// 图标
					SetPictureUtil.setPicture(serviceFormworkVo.getPicture(), serviceIconImgView,imageLoader,ImageView.ScaleType.CENTER_CROP); 
					// 设置背景颜色
					String rgb = serviceFormworkVo.getRgb();
					// An empty rgb keeps the layout's own background. Otherwise Color.parseColor
					// reads the value; it accepts forms such as "#RRGGBB" or "#AARRGGBB" and
					// throws IllegalArgumentException for anything it cannot parse.
					if(!TextUtils.isEmpty(rgb)) {
						formworkRelativeLayout.setBackgroundColor(Color.parseColor(serviceFormworkVo.getRgb()));
					}
					if (serviceFormworkVo.getName() != null && !serviceFormworkVo.getName().equals("")) {
						serviceTypeTV.setText(serviceFormworkVo.getName());
					} else {
						serviceTypeTV.setText("");
					}
					
					if (serviceFormworkVo.getDes() != null && !serviceFormworkVo.getDes().equals("")) {
						serviceDescTV.setText(serviceFormworkVo.getDes());
					} else {
						serviceDescTV.setText("");
					}
					// Same moderator label rules as the type 1 branch: uname, then phone, then
					// "未知" or "无" depending on whether status is empty.
					String status = serviceFormworkVo.getStatus();
					String uname = serviceFormworkVo.getUname();
					//判断是否有版主
					if (status != null && !status.equals("")) {
						if (uname != null && !uname.equals("")){
							moderatorNameTextView.setText(uname);
						} else {
								String phone = serviceFormworkVo.getPhone();
								if (TextUtils.isEmpty(phone)){
									moderatorNameTextView.setText("未知");
								} else {
									moderatorNameTextView.setText(phone);
								}
						}
					} else {
						if (uname != null && !uname.equals("")){
							moderatorNameTextView.setText(uname);
						}else {
							String phone = serviceFormworkVo.getPhone();
							if (TextUtils.isEmpty(phone)){
								moderatorNameTextView.setText("无");
							} else{
								moderatorNameTextView.setText(phone);
							}
						}
					}
					serviceUserNumTextView.setText(serviceFormworkVo.getNum() + context.getResources().getString(R.string.person));//使用人数
					
				} else if (formworkStyle == 3) {
					
					// Type 3 matches type 1 except that the background image comes from p_url
					// instead of picture; an empty p_url again leads to the placeholder view.
					String imageUrl = serviceFormworkVo.getP_url();//图片地址
					if (imageUrl != null && !"".equals(imageUrl)) {
						convertView = mInflater.inflate(R.layout.home_service_grid_item, null);
						formworkBgImageView = (ImageView) convertView.findViewById(R.id.formworkBgImageView);
						serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
						serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
						moderatorNameLinearLayout = (LinearLayout) convertView.findViewById(R.id.moderatorNameLinearLayout);
						serviceUserNumLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceUserNumLinearLayout);
						moderatorNameTextView = (TextView) convertView.findViewById(R.id.moderatorNameTextView);
						serviceUserNumTextView = (TextView) convertView.findViewById(R.id.serviceUserNumTextView);
						moderatorNameLinearLayout.setVisibility(View.VISIBLE);
						serviceUserNumLinearLayout.setVisibility(View.VISIBLE);
						// The same IMAGE_MIDDLE suffix is appended to p_url before loading.
						SetPictureUtil.setPicture(imageUrl + BaseConfig.IMAGE_MIDDLE, formworkBgImageView,imageLoader,ImageView.ScaleType.CENTER_CROP);
						if (serviceFormworkVo.getName() != null && !serviceFormworkVo.getName().equals("")) {
							serviceTypeTV.setText(serviceFormworkVo.getName());
						} else {
							serviceTypeTV.setText("");
						}
						
						if (serviceFormworkVo.getDes() != null && !serviceFormworkVo.getDes().equals("")) {
							serviceDescTV.setText(serviceFormworkVo.getDes());
						} else {
							serviceDescTV.setText("");
						}
						// Same moderator label fallback as the other two branches.
						String status = serviceFormworkVo.getStatus();
						String uname = serviceFormworkVo.getUname();
						//判断是否有版主
						if (status != null && !status.equals("")) {
							if (uname != null && !uname.equals("")){
								moderatorNameTextView.setText(uname);
							} else {
									String phone = serviceFormworkVo.getPhone();
									if (TextUtils.isEmpty(phone)){
										moderatorNameTextView.setText("未知");
									} else {
										moderatorNameTextView.setText(phone);
									}
							}
						} else {
							if (uname != null && !uname.equals("")){
								moderatorNameTextView.setText(uname);
							}else {
								String phone = serviceFormworkVo.getPhone();
								if (TextUtils.isEmpty(phone)){
									moderatorNameTextView.setText("无");
								} else{
									moderatorNameTextView.setText(phone);
								}
							}
						}
						serviceUserNumTextView.setText(serviceFormworkVo.getNum() + context.getResources().getString(R.string.person));//使用人数
					}
					
				}
			}
			
		// Reached when the entry is null, its type is not 1, 2 or 3, or a picture type has no
		// image address. An empty View stands in because a list cannot take a null cell.
		if (convertView == null) {
			convertView = new View(context);
		}
		return convertView;
	}
}
