/*
 * Shows a fixed, one-row list for the system message entry. getCount is always 1. getView inflates
 * system_msg_list_item, keeps its child views in a ViewHolder tag, and sets the system message
 * icon and the system_msg string for position 0. The ImageLoader singleton is initialized in the
 * constructor with the application config.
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
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class SystemMsgListAdapter extends BaseAdapter {
    private ArrayList<ServiceStaffVo> serviceStaffList;
    private Context context;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public SystemMsgListAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(MyApplication.config);
    }

    @Override
    public int getCount() {
        // The count depends on no data; exactly one row is shown.
        return 1;
    }

    @Override
    public Object getItem(int arg0) {
        // There is no backing item, so every position gives null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        mInflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.system_msg_list_item, null);
            holder.systemMsgLogoImageView = (ImageView) convertView
                    .findViewById(R.id.systemMsgLogoImageView);
            holder.systemMsgRedImageView = (ImageView) convertView
                    .findViewById(R.id.systemMsgRedImageView);
            holder.systemMsgTitleTextView = (TextView) convertView
                    .findViewById(R.id.systemMsgTitleTextView);
            holder.systemMsgContentTextView = (TextView) convertView
                    .findViewById(R.id.systemMsgContentTextView);
            holder.systemMsgTimeTextView = (TextView) convertView
                    .findViewById(R.id.systemMsgTimeTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Given getCount, position 0 is the only position, so this branch runs on every bind. The
        // red dot, content and time views keep whatever the layout defines.
        if (position == 0) {
            holder.systemMsgLogoImageView.setImageResource(R.drawable.system_msg_icon);
            holder.systemMsgTitleTextView.setText(context.getResources().getString(R.string.system_msg));
        }
        return convertView;
    }

    /**
     * Caches the row's five child views so that rebinding skips findViewById.
     */
    public class ViewHolder {
        public ImageView systemMsgLogoImageView;
        public ImageView systemMsgRedImageView;
        public TextView systemMsgTitleTextView;
        public TextView systemMsgContentTextView;
        public TextView systemMsgTimeTextView;
    }
}
