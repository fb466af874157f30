/*
 * Fills the rows of a profit-detail list from a list of ProfitDetailVo, using a ViewHolder kept in
 * each row's tag so recycled rows skip the view lookups. Each row shows a weekday label and
 * month-day taken from the record's time, the avatar, the amount with a plus sign, the service
 * name and the user name. An empty or null field sets an empty text or a default image, so a
 * recycled row never keeps another record's values.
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
import com.qm.ns.bean.ProfitDetailVo;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的总收益详情适配器
 * 
 * 
 */
public class CenterCheckProfitDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<ProfitDetailVo> profitDetailList;
	private Context context;
	private ImageLoader imageLoader;

	public CenterCheckProfitDetailAdapter(
			ArrayList<ProfitDetailVo> profitDetailList, Context context) {
		this.profitDetailList = profitDetailList;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Sets up the shared ImageLoader singleton with the application's configuration before any
		// row asks it to load an avatar.
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return profitDetailList == null ? 0 : profitDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers must read profitDetailList by position themselves.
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
			convertView = mInflater.inflate(R.layout.center_check_profit_item,
					null);
			holder.weekTextView = (TextView) convertView
					.findViewById(R.id.weekTextView);
			holder.dayTextView = (TextView) convertView
					.findViewById(R.id.dayTextView);
			holder.avatarRoundedImageView = (RoundedImageView) convertView
					.findViewById(R.id.avatarRoundedImageView);
			holder.moneyTextView = (TextView) convertView
					.findViewById(R.id.moneyTextView);
			holder.serviceTypeTextView = (TextView) convertView
					.findViewById(R.id.serviceTypeTextView);
			holder.NameTextView = (TextView) convertView
					.findViewById(R.id.NameTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position must be below the list size, which getCount guarantees for the list that
		// was passed in.
		ProfitDetailVo profitDetailVo = profitDetailList.get(position);
		String time = profitDetailVo.getCounttime();
		if(time != null && !time.equals("")) {
			// counttime holds epoch milliseconds as a decimal string, for example "0" gives the
			// start of 1970 UTC; a non-numeric value makes Long.valueOf throw
			// NumberFormatException.
			Date date = new Date(Long.valueOf(time));
			int week = DateUtil.getWeek(date);
			String weekString = null;
			// Maps DateUtil's weekday number, 1 for Monday through 7 for Sunday; any other value
			// leaves weekString null, which a TextView shows as empty text.
			switch (week) {
			case 1:
				weekString = "周一";
				break;

			case 2:
				weekString = "周二";
				break;
			case 3:
				weekString = "周三";
				break;

			case 4:
				weekString = "周四";
				break;
			case 5:
				weekString = "周五";
				break;

			case 6:
				weekString = "周六";
				break;
			case 7:
				weekString = "周日";
				break;

			default:
				break;
			}
			holder.weekTextView.setText(weekString);
			int month = DateUtil.getMonth(date);
			int day = DateUtil.getDay(date);
			// Joins the values with no zero padding, so month 3 and day 7 show as "3-7".
			holder.dayTextView.setText(month + "-" + day);
		} else {
			holder.weekTextView.setText("");
			holder.dayTextView.setText("");
		}
		String avatar = profitDetailVo.getUpic();
		if (avatar != null && !avatar.equals("")) {
			// The avatar address gets the BaseConfig.IMAGE_MIDDLE suffix and is center-cropped
			// into the rounded view.
			SetPictureUtil.setPicture(avatar + BaseConfig.IMAGE_MIDDLE, holder.avatarRoundedImageView,
					imageLoader, ImageView.ScaleType.CENTER_CROP);
		} else {
			holder.avatarRoundedImageView.setImageResource(R.drawable.default_avatar);
		}
		String money =  profitDetailVo.getPrice();
		if(money != null && !money.equals("")) {
			// A price of "12.5" shows as "+12.5"; a missing price shows the fixed text "+00.00".
			holder.moneyTextView.setText("+" + money);
		} else {
			holder.moneyTextView.setText("+00.00");
		}
		String cname = profitDetailVo.getCname();
		if (cname != null && !cname.equals("")) {
			// The service name gets a trailing dash, for example "Cleaning" shows as "Cleaning—".
			holder.serviceTypeTextView.setText(cname + "—");
		} else {
			holder.serviceTypeTextView.setText("");
		}
		String uname = profitDetailVo.getUname();
		if(uname != null && !uname.equals("")) {
			holder.NameTextView.setText(uname);
		} else {
			holder.NameTextView.setText("");
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so getView looks them up only when it inflates a new row.
	 */
	public class ViewHolder {
		public RoundedImageView avatarRoundedImageView;
		public TextView weekTextView;
		public TextView dayTextView;
		public TextView manageServiceTypeTextView;
		public TextView moneyTextView;
		public TextView serviceTypeTextView;
		public TextView NameTextView;
	}
}
