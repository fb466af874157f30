/*
 * Shows the image URIs passed in the added_image extra as a grid in which every image starts
 * selected, lets the user toggle each one by tapping it, and passes the URIs still selected on to
 * CenterImageModelActivity1. The activity and its adapter share one ArrayList<Boolean> of
 * selection flags that runs parallel to photoList by index. The adapter flips entries on taps and
 * redraws the grid. The next-step button reads the same list to filter photoList, keeping its
 * order.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterAddedImagesActivity extends BaseActivity {

	/**
	 * 页面控件定义
	 */
	private ImageButton backImgBtn;
	private TextView operateTextView;
	private TextView title;
	private AddedImagesAdapter addedImagesAdapter;

	protected String codeStr;

	protected int selectedPosition;
	/**
	 * Parallel to photoList: entry i says whether image i is selected. initView replaces this
	 * initial list with one filled with true and hands that same object to the adapter.
	 */
	protected ArrayList<Boolean> isImageSelectedList = new ArrayList<Boolean>();
	private ArrayList<String> photoList = new ArrayList<String>();

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置头部
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_added_images);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		Intent intent = getIntent();
		// photoList must be non-null before initView runs, because initView reads its size; it is
		// null when the launching intent has no added_image extra.
		photoList = intent.getStringArrayListExtra("added_image");

		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.added_images));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.next_step));
		operateTextView.setVisibility(View.VISIBLE);

		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Filters photoList by the flags in order: with images [a, b, c] and flags [true,
				// false, true], the next screen receives [a, c], and if every image was deselected
				// it receives an empty list.
				int sum = isImageSelectedList.size();
				ArrayList<String> addedImageUrlList = new ArrayList<String>();
				for (int i = 0; i < sum; i++) {
					if (isImageSelectedList.get(i)) {
						addedImageUrlList.add(photoList.get(i));
					}
				}

				Intent intent = new Intent(CenterAddedImagesActivity.this,
						CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image",
						addedImageUrlList);
				startActivity(intent);
			}
		});
		// Every image starts selected, with one true per entry in photoList, so the flag list has
		// the same length as the adapter's count.
		isImageSelectedList = new ArrayList<Boolean>();
		int sum = photoList.size();
		for (int i = 0; i < sum; i++) {
			isImageSelectedList.add(true);
		}
		GridView addedImageGridview = (GridView) findViewById(R.id.addedImageGridview);
		// The adapter keeps references to both lists rather than copies, so its toggles are seen
		// by the next-step handler.
		addedImagesAdapter = new AddedImagesAdapter(photoList,
				isImageSelectedList);
		addedImageGridview.setAdapter(addedImagesAdapter);
	}

	class AddedImagesAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<String> uriList;
		private ArrayList<Boolean> isImageSelectedList1;
		private BitmapUtils bitmapUtils;

		public AddedImagesAdapter(ArrayList<String> uriList,
				ArrayList<Boolean> isImageSelectedList) {
			this.uriList = uriList;
			this.isImageSelectedList1 = isImageSelectedList;
			bitmapUtils = BitmapHelper.getBitmapUtils(CenterAddedImagesActivity.this);
		}

		@Override
		public int getCount() {
			return uriList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			mInflater = LayoutInflater.from(CenterAddedImagesActivity.this);
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.center_formwork_image_item, null);
				holder.centerImageFrameLinearLayout = (FrameLayout) convertView
						.findViewById(R.id.centerImageFrameLinearLayout);
				holder.centerImageImageView = (ImageView) convertView
						.findViewById(R.id.centerImageImageView);
				holder.centerCheckImageView = (ImageView) convertView
						.findViewById(R.id.centerCheckImageView);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			String picture = uriList.get(position);
			
			// A null or empty URI shows the default picture without a load request; any other
			// value is loaded into the view by BitmapUtils.
			if (picture != null && !"".equals(picture)) {
				bitmapUtils.display(holder.centerImageImageView,uriList.get(position));
			} else {

				holder.centerImageImageView
						.setImageResource(R.drawable.default_avatar);

			}

			// Selected cells get the highlighted frame and a visible check mark; deselected cells
			// get a white background, and the check mark is removed from the layout.
			if (isImageSelectedList1.get(position)) {
				holder.centerImageFrameLinearLayout
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
				holder.centerCheckImageView.setVisibility(View.VISIBLE);
			} else {
				holder.centerImageFrameLinearLayout
						.setBackgroundResource(R.color.white);
				holder.centerCheckImageView.setVisibility(View.GONE);
			}

			holder.centerImageImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles by removing the flag and inserting its opposite at the same index,
					// which keeps the list length unchanged; tapping image 1 of [true, true, true]
					// gives [true, false, true].
					if (isImageSelectedList1.get(position)) {
						isImageSelectedList1.remove(position);
						isImageSelectedList1.add(position, false);
					} else {
						isImageSelectedList1.remove(position);
						isImageSelectedList1.add(position, true);
					}
					// Points the activity field at the adapter's list, already the same object,
					// then redraws all cells.
					isImageSelectedList = isImageSelectedList1;
					addedImagesAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		public class ViewHolder {
			private ImageView centerImageImageView;
			private FrameLayout centerImageFrameLinearLayout;
			private ImageView centerCheckImageView;
		}
	}

}
