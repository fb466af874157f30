package com.qm.ns.utils.resizeimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns1543.R;

import java.io.File;

/**
 * 裁剪图片界面(android.intent.action.CROP): 原图的Uri在 iamge_uri 中传入,
 * 点完成后图片存为文件, 其Uri放在 crop_image_uri 中返回
 */
public class CropImageActivity extends BaseActivity {
	public static final String IMAGE_URI = "iamge_uri";
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	private static final String CROP_FILE_NAME = "qmfw/image_cache/crop_image.jpg";

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_crop_image);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.crop_image));

		Uri uri = getIntent().getParcelableExtra(IMAGE_URI);
		bitmap = uri == null ? null : CropImageUtil.getBitmap(uri, this);
		((ImageView) findViewById(R.id.cropImageView)).setImageBitmap(bitmap);

		TextView operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.complete));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bitmap != null) {
					BitmapToFileUtil.saveBitmap2file(bitmap, CROP_FILE_NAME);
					Intent data = new Intent();
					data.putExtra(CROP_IMAGE_URI, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME)));
					setResult(RESULT_OK, data);
				}
				finish();
			}
		});
	}
}
