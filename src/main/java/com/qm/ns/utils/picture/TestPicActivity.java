package com.qm.ns.utils.picture;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.bean.ImageItem;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 相册多选：列出手机中的图片，勾选后确定，返回所选图片路径 list
 */
public class TestPicActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView operateTextView;// 确定
	private GridView pictureGridView;
	private TextView dataStatusTextView;
	private ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
	private PictureGridAdapter pictureGridAdapter;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_test_pic);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		initView();
		loadImages();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.select_pictures));
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.confirm));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				for (ImageItem imageItem : imageList) {
					if (imageItem.isSelected) {
						list.add(imageItem.imagePath);
					}
				}
				// 未选图片时按取消处理，不返回数据
				if (list.size() > 0) {
					Intent data = new Intent();
					data.putStringArrayListExtra("list", list);
					setResult(RESULT_OK, data);
				}
				finish();
			}
		});
		dataStatusTextView = (TextView) findViewById(R.id.dataStatusTextView);
		pictureGridView = (GridView) findViewById(R.id.pictureGridView);
		pictureGridAdapter = new PictureGridAdapter();
		pictureGridView.setAdapter(pictureGridAdapter);
		pictureGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem imageItem = imageList.get(position);
				imageItem.isSelected = !imageItem.isSelected;
				pictureGridAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 查询媒体库中的图片，最新的在前
	 */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = cursor.getString(0);
				imageItem.imagePath = cursor.getString(1);
				imageList.add(imageItem);
			}
			cursor.close();
		}
		if (imageList.size() == 0) {
			pictureGridView.setVisibility(View.GONE);
			dataStatusTextView.setVisibility(View.VISIBLE);
		}
		pictureGridAdapter.notifyDataSetChanged();
	}

	public class PictureGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(TestPicActivity.this).inflate(R.layout.test_pic_grid_item, null);
				holder = new ViewHolder();
				holder.pictureImageView = (ImageView) convertView.findViewById(R.id.pictureImageView);
				holder.pictureCheckBox = (CheckBox) convertView.findViewById(R.id.pictureCheckBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageItem imageItem = imageList.get(position);
			bitmapUtils.display(holder.pictureImageView, imageItem.imagePath);
			holder.pictureCheckBox.setChecked(imageItem.isSelected);
			return convertView;
		}

		class ViewHolder {
			ImageView pictureImageView;
			CheckBox pictureCheckBox;
		}
	}
}
