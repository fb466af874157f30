/*
 * Swipeable viewer for the image URLs passed in the image_urls extra, opening at the image_index
 * position. A custom title bar shows the back button and a position counter. An inline
 * PagerAdapter creates one ImageView per page and loads it through SetPictureUtil, and a page
 * listener keeps the counter in step with the page.
 */
package com.qm.ns.utils.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看 image_urls，从第 image_index 张开始
 */
public class ImagePagerActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private ViewPager imageViewPager;
	private ArrayList<String> urlList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView and filled in with setFeatureInt
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_image_pager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);

		// Callers must pass image_urls, because the adapter and the counter read urlList without a
		// null check.
		urlList = getIntent().getStringArrayListExtra("image_urls");
		// Defaults to 0, the first image.
		int index = getIntent().getIntExtra("image_index", 0);
		imageViewPager = (ViewPager) findViewById(R.id.imageViewPager);
		imageViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urlList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's object is its own ImageView, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				SetPictureUtil.setPicture(urlList.get(position), imageView, ScaleType.FIT_CENTER);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes pages that leave the pager's retention window, so only a few ImageViews
				// exist at once.
				container.removeView((View) object);
			}
		});
		imageViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				title.setText((position + 1) + "/" + urlList.size());
			}
		});
		// ViewPager clamps an out-of-range index, and getCurrentItem returns the clamped page. The
		// counter is set here directly because opening on page 0 triggers no onPageSelected. For
		// example, index 2 of 5 images shows 3/5.
		imageViewPager.setCurrentItem(index);
		title.setText((imageViewPager.getCurrentItem() + 1) + "/" + urlList.size());
	}
}
