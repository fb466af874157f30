package com.qm.ns.utils.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 已选图片预览：从第 ID 张开始左右滑动，可删除当前图片，返回剩下的 uriList
 */
public class PhotoActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView operateTextView;// 删除
	private ViewPager imageViewPager;
	private PagerAdapter pagerAdapter;
	private ArrayList<String> uriList;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_image_pager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		uriList = getIntent().getStringArrayListExtra("uriList");
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.delete));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uriList.remove(imageViewPager.getCurrentItem());
				setUriListResult();
				if (uriList.size() == 0) {
					finish();
					return;
				}
				pagerAdapter.notifyDataSetChanged();
				setTitleText();
			}
		});

		imageViewPager = (ViewPager) findViewById(R.id.imageViewPager);
		pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return uriList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// 删除后重新生成各页
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(PhotoActivity.this);
				imageView.setScaleType(ScaleType.FIT_CENTER);
				bitmapUtils.display(imageView, uriList.get(position));
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		imageViewPager.setAdapter(pagerAdapter);
		imageViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setTitleText();
			}
		});
		imageViewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		setTitleText();
		// 返回键和标题栏返回都带回当前列表
		setUriListResult();
	}

	private void setTitleText() {
		title.setText((imageViewPager.getCurrentItem() + 1) + "/" + uriList.size());
	}

	private void setUriListResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra("uriList", uriList);
		setResult(RESULT_OK, data);
	}
}
