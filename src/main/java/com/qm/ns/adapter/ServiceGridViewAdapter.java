/*
 * Renders home-screen service tiles in a grid and picks a layout for each item from its p_type.
 * getItemViewType and getView must agree on that choice. p_type 1, and a type 3 item with a p_url,
 * both use home_service_grid_item (view type 0), while p_type 2 uses home_service_grid_item1 (view
 * type 1). Anything else becomes a bare placeholder View (view type 2). The ImageLoader singleton
 * is set up in the constructor and passed to SetPictureUtil for every picture load, and a
 * ViewHolder in each cell's tag caches its child views.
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

public class ServiceGridViewAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount, getItemViewType and getView all call into it directly;
     * null elements are allowed and render as placeholders.
     */
    private ArrayList<ServiceFormworkVo> serviceFormworkList;
    private Context context;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public ServiceGridViewAdapter(ArrayList<ServiceFormworkVo> serviceFormworkList, Context context) {
        this.serviceFormworkList = serviceFormworkList;
        this.context = context;
        // The shared loader is initialized with MyApplication.config here, before any getView call
        // hands it to SetPictureUtil.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(MyApplication.config);
    }

    @Override
    public int getCount() {
        return serviceFormworkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the ServiceFormworkVo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0, 1 and 2), since the list only
        // passes a recycled convertView between items of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Items with the same layout share one type, so a recycled cell's holder always has the
        // fields getView reads. For example, p_type 3 with a non-empty p_url returns 0 just like
        // p_type 1. p_type 3 with an empty p_url returns 2 and gets a bare View.
        ServiceFormworkVo serviceFormworkVo = serviceFormworkList.get(position);
        if (serviceFormworkVo == null) {
            return 2;
        }
        switch (serviceFormworkVo.getP_type()) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return TextUtils.isEmpty(serviceFormworkVo.getP_url()) ? 2 : 0;
            default:
                return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        mInflater = LayoutInflater.from(context);
        ServiceFormworkVo serviceFormworkVo = serviceFormworkList.get(position);
        String imageUrl = "";
        // holder stays null when the item is null, p_type is not 1, 2 or 3, or a type 3 item has
        // no p_url. In those cases an empty view is returned.
        ViewHolder holder = null;
        if (serviceFormworkVo != null) {
            int formworkStyle = serviceFormworkVo.getP_type();
            switch (formworkStyle) {
                // Background-picture layout: the picture, at its BaseConfig.IMAGE_MIDDLE size,
                // fills formworkBgImageView behind the name and description.
                case 1:

                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.home_service_grid_item, null);
                        holder.moderatorNameLinearLayout = (LinearLayout) convertView
                                .findViewById(R.id.moderatorNameLinearLayout);
                        holder.serviceUserNumLinearLayout = (LinearLayout) convertView
                                .findViewById(R.id.serviceUserNumLinearLayout);
                        holder.formworkBgImageView = (ImageView) convertView.findViewById(R.id.formworkBgImageView);
                        holder.serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
                        holder.serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
                        // The tag keeps the holder, so a recycled cell skips the findViewById
                        // lookups.
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    holder.serviceTypeTV.setText(serviceFormworkVo.getName());
                    holder.serviceDescTV.setText(serviceFormworkVo.getDes());
                    imageUrl = serviceFormworkVo.getPicture();
                    SetPictureUtil.setPicture(imageUrl + BaseConfig.IMAGE_MIDDLE,
                            holder.formworkBgImageView,
                            imageLoader,
                            ImageView.ScaleType.CENTER_CROP);
                    // Both info rows are hidden for every tile type this adapter draws.
                    holder.moderatorNameLinearLayout.setVisibility(View.GONE);
                    holder.serviceUserNumLinearLayout.setVisibility(View.GONE);
                    break;
                case 2:

                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.home_service_grid_item1, null);
                        holder.moderatorNameLinearLayout = (LinearLayout) convertView
                                .findViewById(R.id.moderatorNameLinearLayout);
                        holder.formworkBgImageView = (ImageView) convertView.findViewById(R.id.formworkBgImageView);
                        holder.serviceUserNumLinearLayout = (LinearLayout) convertView
                                .findViewById(R.id.serviceUserNumLinearLayout);
                        holder.formworkRelativeLayout = (RelativeLayout) convertView
                                .findViewById(R.id.formworkRelativeLayout);
                        holder.serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
                        holder.serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
                        holder.serviceIconImgView = (ImageView) convertView
                                .findViewById(R.id.serviceIconImgView);
                        convertView.setTag(holder);
                    } else {
                        // getItemViewType gives type 2 its own view type, so the reused view
                        // comes from a type 2 cell and its holder has every field set.
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so rgb must be a form it accepts, such as "#RRGGBB". When rgb is
                    // empty the background is not touched, so a recycled cell keeps the color of
                    // the type 2 tile it last showed.
                    String colorRgb = serviceFormworkVo.getRgb();
                    if (!TextUtils.isEmpty(colorRgb)) {
                        holder.formworkRelativeLayout.setBackgroundColor(Color.parseColor(serviceFormworkVo
                                .getRgb()));
                    }
                    holder.serviceTypeTV.setText(serviceFormworkVo.getName());
                    holder.serviceDescTV.setText(serviceFormworkVo.getDes());
                    // Unlike types 1 and 3, this picture goes into the icon view and is loaded
                    // from the raw URL with no size suffix.
                    String imageIconUrl = serviceFormworkVo.getPicture();
                    SetPictureUtil.setPicture(imageIconUrl,
                            holder.serviceIconImgView,
                            imageLoader,
                            ImageView.ScaleType.CENTER_CROP);
                    holder.moderatorNameLinearLayout.setVisibility(View.GONE);
                    holder.serviceUserNumLinearLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    // Type 3 tiles take their image from p_url instead of picture, but otherwise
                    // use the same layout and middle-size suffix as type 1.
                    imageUrl = serviceFormworkVo.getP_url();
                    if (imageUrl != null && !"".equals(imageUrl)) {
                        if (convertView == null) {
                            holder = new ViewHolder();
                            convertView = mInflater.inflate(R.layout.home_service_grid_item, null);
                            holder.moderatorNameLinearLayout = (LinearLayout) convertView
                                    .findViewById(R.id.moderatorNameLinearLayout);
                            holder.serviceUserNumLinearLayout = (LinearLayout) convertView
                                    .findViewById(R.id.serviceUserNumLinearLayout);
                            holder.formworkBgImageView = (ImageView) convertView
                                    .findViewById(R.id.formworkBgImageView);
                            holder.serviceTypeTV = (TextView) convertView.findViewById(R.id.serviceTypeTV);
                            holder.serviceDescTV = (TextView) convertView.findViewById(R.id.serviceDescTV);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        holder.serviceTypeTV.setText(serviceFormworkVo.getName());
                        holder.serviceDescTV.setText(serviceFormworkVo.getDes());
                        SetPictureUtil.setPicture(imageUrl + BaseConfig.IMAGE_MIDDLE,
                                holder.formworkBgImageView,
                                imageLoader,
                                ImageView.ScaleType.CENTER_CROP);
                        holder.moderatorNameLinearLayout.setVisibility(View.GONE);
                        holder.serviceUserNumLinearLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // holder is null only for placeholder items. convertView is then either null, so a bare
        // View is created, or a recycled view type 2 cell, which is itself such a View and is
        // returned as it is.
        if (holder == null && convertView == null) {
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * Child views of one cell. Type 1 and 3 cells fill five of these fields; type 2 cells fill all
     * seven.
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
