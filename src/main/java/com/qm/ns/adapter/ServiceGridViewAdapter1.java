/*
 * Renders service tiles in a grid, using the single layout home_service_grid_item1 for every item.
 * getView reuses recycled cells through a ViewHolder kept in the view's tag. It then writes the
 * item's name and description and hides the moderator-name and user-count rows. Unlike
 * ServiceGridViewAdapter, it loads no pictures and applies no background color.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class ServiceGridViewAdapter1 extends BaseAdapter {
    private ArrayList<ServiceFormworkVo> serviceFormworkList;
    private Context context;
    private LayoutInflater mInflater;

    public ServiceGridViewAdapter1(ArrayList<ServiceFormworkVo> serviceFormworkList, Context context) {
        this.serviceFormworkList = serviceFormworkList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it without a check.
        return serviceFormworkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        mInflater = LayoutInflater.from(context);
        ViewHolder holder = null;
        // With only one view type, any recycled view was built here and already carries a complete
        // ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_service_grid_item1, null);
            holder.moderatorNameLinearLayout = (LinearLayout) convertView.findViewById(R.id.moderatorNameLinearLayout);
            holder.formworkBgImageView = (ImageView) convertView.findViewById(R.id.formworkBgImageView);
            holder.serviceUserNumLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.serviceUserNumLinearLayout);
            holder.formworkRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.formworkRelativeLayout);
            holder.serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
            holder.serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
            holder.serviceIconImgView = (ImageView) convertView.findViewById(R.id.serviceIconImgView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements must be non-null, because getName and getDes are called on them directly.
        ServiceFormworkVo serviceFormworkVo = serviceFormworkList.get(position);
        holder.serviceTypeTV.setText(serviceFormworkVo.getName());
        holder.serviceDescTV.setText(serviceFormworkVo.getDes());
        // Both rows are hidden on every bind, so a cell never shows them whatever state it was
        // recycled from.
        holder.moderatorNameLinearLayout.setVisibility(View.GONE);
        holder.serviceUserNumLinearLayout.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the children found once per inflated cell, so a rebind skips findViewById.
     */
    public class ViewHolder {
        public LinearLayout moderatorNameLinearLayout;
        public ImageView formworkBgImageView;
        public LinearLayout serviceUserNumLinearLayout;
        public TextView serviceTypeTV;
        public TextView serviceDescTV;
        public RelativeLayout formworkRelativeLayout;
        public ImageView serviceIconImgView;
    }
}
