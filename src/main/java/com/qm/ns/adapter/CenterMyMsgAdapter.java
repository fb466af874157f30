/*
 * Lists a user's messages from UserMsgVo entries, each row showing the message text and its time
 * in a layout that also holds an icon view. Rows are reused through a ViewHolder kept in each
 * row's tag, and getView binds only the text and the time.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.ns.bean.UserMsgVo;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterMyMsgAdapter extends BaseAdapter {

	private ArrayList<UserMsgVo> userMsgList;
	private LayoutInflater mInflater;
	private Context context;

	public CenterMyMsgAdapter(ArrayList<UserMsgVo> userMsgList, Context context) {
		super();
		this.userMsgList = userMsgList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return userMsgList == null ? 0 : userMsgList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position rather than the UserMsgVo.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		mInflater = LayoutInflater.from(context);

		ViewHolder holder;
		// Only a new row inflates center_msg_list_item and looks up its views; recycled rows read
		// the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_msg_list_item, null);

			holder.msgIconImageView = (ImageView) convertView.findViewById(R.id.msgIconImageView);
			holder.msgContentTextView = (TextView) convertView.findViewById(R.id.msgContentTextView);
			holder.msgDateTextView = (TextView) convertView.findViewById(R.id.msgDateTextView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each entry must be non-null, since its getters are called with no null check.
		UserMsgVo userMsgVo = userMsgList.get(position);
		
		// Text and time are written when non-empty; an empty value clears the TextView,
		// so no text from a recycled row remains.
		if (userMsgVo.getText() != null && !userMsgVo.getText().equals("")) {
			holder.msgContentTextView.setText(userMsgVo.getText());
		} else {
			holder.msgContentTextView.setText("");
		}
		if (userMsgVo.getAddtime() != null && !userMsgVo.getAddtime().equals("")) {
			holder.msgDateTextView.setText(userMsgVo.getAddtime());
		} else {
			holder.msgDateTextView.setText("");
		}

		return convertView;
	}

	/**
	 * Holds one row's views so getView can bind them without repeated lookups.
	 */
	public class ViewHolder {
		public TextView msgContentTextView;
		public TextView msgDateTextView;
		public ImageView msgIconImageView;
	}

}
