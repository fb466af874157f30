/*
 * Shows an advertisement passed in the Intent as advertisementVo: its picture, its title and, when
 * it has a link, the linked page in an embedded WebView. Everything is set once in onCreate, and
 * the screen keeps no other state.
 */
package com.qm.ns.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdvertisementVo;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

/**
 * 广告详情：图片、标题，有链接时在页面内打开链接
 */
public class AdvertisementDetailActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private ImageView adsImageView;
	private TextView adsTitleTextView;
	private WebView adsWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_advertisement_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.ads_detail));
		adsImageView = (ImageView) findViewById(R.id.adsImageView);
		adsTitleTextView = (TextView) findViewById(R.id.adsTitleTextView);
		adsWebView = (WebView) findViewById(R.id.adsWebView);

		// Precondition: the caller supplies the advertisementVo extra.
		AdvertisementVo advertisementVo = (AdvertisementVo) getIntent().getSerializableExtra("advertisementVo");
		if (advertisementVo.getPicture() != null && !advertisementVo.getPicture().equals("")) {
			SetPictureUtil.setPicture(advertisementVo.getPicture() + BaseConfig.IMAGE_MIDDLE, adsImageView, ScaleType.CENTER_CROP);
		}
		adsTitleTextView.setText(advertisementVo.getTitle());
		String link = advertisementVo.getLink();
		// Without a link, the WebView is never made visible or loaded.
		if (link != null && !link.equals("")) {
			adsWebView.setVisibility(View.VISIBLE);
			adsWebView.getSettings().setJavaScriptEnabled(true);
			// 链接在本页面内打开
			adsWebView.setWebViewClient(new WebViewClient());
			// The link is loaded exactly as given, with no scheme added.
			adsWebView.loadUrl(link);
		}
	}

}
