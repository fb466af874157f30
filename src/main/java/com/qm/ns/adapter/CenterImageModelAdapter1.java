/*
 * Serves the first image-layout style, a single image that a bordered background marks as
 * selected. The row count is whatever selectNum the caller passes, not the list size. Only
 * position 0 is inflated and bound: it shows the first URI from uriList through xUtils BitmapUtils
 * and uses the first entry of selectModel to choose between a line border and a white background.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 个人中心图片管理第一种样式
 * 
 * 
 */
public class CenterImageModelAdapter1 extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> uriList;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * The empty list given here is replaced by the caller's list in the constructor.
	 */
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	private int selectNum;

	public CenterImageModelAdapter1(ArrayList<String> uriList, ArrayList<Boolean> selectedModel,
			int selectNum, Context context) {
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectedModel;
		this.selectNum = selectNum;
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The row count comes from the caller and does not depend on uriList, so uriList and
		// selectModel must hold an entry for position 0 whenever it is at least 1.
		return selectNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		// 第一种样式
		if (position == 0) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_image_model_1_a,
						null);
				holder.centerImageModelImageView1_a = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView1_a);
				holder.centerImageModelLinearLayout1_a = (LinearLayout) convertView
						.findViewById(R.id.centerImageModelLinearLayout1_a);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String picture = uriList.get(position);
			// A null or empty URI shows the default avatar, so a reused view does not keep an
			// older image.
			if (picture != null && !"".equals(picture)) {
				bitmapUtils.display(holder.centerImageModelImageView1_a,
						uriList.get(position));
			} else {
				holder.centerImageModelImageView1_a
						.setImageResource(R.drawable.default_avatar);
			}
			// A true entry draws the line-border background that marks the choice; false resets it
			// to white.
			if (selectModel.get(position)) {
				holder.centerImageModelLinearLayout1_a
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				holder.centerImageModelLinearLayout1_a
						.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout centerImageModelLinearLayout1_a;
		public ImageView centerImageModelImageView1_a;
	}

}
