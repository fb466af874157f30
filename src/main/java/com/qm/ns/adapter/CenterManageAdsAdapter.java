/*
 * Shows one row per advertisement in the given list: a label made from its name, its title, its
 * picture and its link. getView reuses rows through a ViewHolder and writes every field on each
 * call. When a value is missing it falls back to blank text or the default avatar.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdvertisementVo;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterManageAdsAdapter extends BaseAdapter {
	private ArrayList<AdvertisementVo> advertisementVoList;
	private Context context;
	
	/**
	 * Keeps the list by reference, so getCount and getItem read its current size and entries.
	 */
	public CenterManageAdsAdapter(ArrayList<AdvertisementVo> advertisementVoList,Context context){
		this.advertisementVoList = advertisementVoList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return advertisementVoList.size();
	}

	@Override
	public Object getItem(int position) {
		return advertisementVoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflating against the parent with attachToRoot false keeps the row's layout params
			// without adding the row to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.manager_ads_list_item_parent, parent, false);
			holder.adsTypeTextView=(TextView)convertView.findViewById(R.id.adsTypeTextView);
			holder.adsTitleTextView=(TextView)convertView.findViewById(R.id.adsTitleTextView);
			holder.adsImageView=(ImageView)convertView.findViewById(R.id.adsImageView);
			holder.linkTextView=(TextView)convertView.findViewById(R.id.linkTextView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		AdvertisementVo advertisementVo=advertisementVoList.get(position);
		// The name prefix stays empty when the name is null or empty. Either branch below writes
		// the prefix followed by the same suffix, so getType does not change the label.
		String tpye="";
		if(advertisementVo.getName()!=null&&!advertisementVo.getName().equals("")){
			tpye=advertisementVo.getName();
		}
		if(advertisementVo.getType()==-1){
			holder.adsTypeTextView.setText(tpye+"广告--");
		}else{
			holder.adsTypeTextView.setText(tpye+"广告--");
		}
		if(advertisementVo.getTitle()!=null&&!advertisementVo.getTitle().equals("")){
			holder.adsTitleTextView.setText(advertisementVo.getTitle());
		}else{
			// Blank values are set explicitly so a recycled row does not keep the previous
			// advertisement's text.
			holder.adsTitleTextView.setText("");
		}
		if(advertisementVo.getPicture()!=null&&!advertisementVo.getPicture().equals("")){
			// BaseConfig.IMAGE_MIDDLE is appended to the picture address before SetPictureUtil
			// loads it with center-crop scaling.
			SetPictureUtil.setPicture(advertisementVo.getPicture()+BaseConfig.IMAGE_MIDDLE, holder.adsImageView, ImageView.ScaleType.CENTER_CROP);
		}else{
			holder.adsImageView.setImageResource(R.drawable.default_avatar);
		}
		if(advertisementVo.getLink()!=null&&!advertisementVo.getLink().equals("")){
			holder.linkTextView.setText(advertisementVo.getLink());
		}else{
			holder.linkTextView.setText("");
		}
		return convertView;
	}
	public class ViewHolder{
		protected TextView adsTypeTextView;
		protected TextView adsTitleTextView;
		protected ImageView adsImageView;
		protected TextView linkTextView;
	}
}
