package com.qm.ns.activity.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 中心服务频道 - 服务用品 添加 修改 页面
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements OnClickListener{

	/**
	 * The camera file and the crop output both live under this directory.
	 */
	private static final String IMGPATH = AVATAR_DIR + "icon_cache/";
	private ArrayList<String> photoList;						//已添加图片List

	private ArrayList<Bitmap> bitmapList;

	private TextView selectSalaryTypeTextView;

	private Bitmap suppliesLogoBitmap;							//用品logo;

	private ImageView addServcieSuppliesLogoImageView;			//logo ImageView
	private EditText addServcieSuppliesNameEditText;			//用品名称 EditText
	private EditText addServcieSuppliesPriceEditText;			//用品价格 EditText
	private EditText addSuppliesWordDetailEditText;				//用品描述 EditText

	private AlertDialog alertDialog;

	private AlertDialog salaryAlertDialog;

	private int intentType;

	private String path;

	private ProgressDialog progressDialog;

	protected StringBuffer imagemodelImageListingBuffer;
	private List<String> imageKey;

	private ArrayList<String> selectedPhotoList = new ArrayList<String>();				//从本地获取的图片list

	protected boolean getSinglePicture = true;

	private String mAlbumPicturePath = null;

	/**
	 * API 19 is Android 4.4. From there on, single picks go through selectImageUriAfterKikat and
	 * come back as request 50.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;

	private void checkInfo(){
		String supplyName = addServcieSuppliesNameEditText.getText().toString();
		if (supplyName == null || supplyName.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		String salaryStr = addServcieSuppliesPriceEditText.getText().toString();
		if (salaryStr == null || salaryStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		} else {
			Double salaryDouble = Double.valueOf(salaryStr);
			// A price that parses to zero, such as "0" or "0.00", is rejected. Any other parsed
			// value passes this check.
			if (salaryDouble == 0) {
				ToastUtils.showToast(getApplicationContext(), "请输入正确的价格");
				return;
			}
		}
		String supllyContentStr = addSuppliesWordDetailEditText.getText().toString();
		if (supllyContentStr == null || supllyContentStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// The logo is checked in BaseConfig, not in this screen's field, so a logo chosen on an
		// earlier visit still passes.
		if (BaseConfig.SUPPLY_LOGO_BITMAP == null || BaseConfig.SUPPLY_LOGO_BITMAP.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// At least one photo is required, whether the list is null or empty.
		if (selectedPhotoList == null) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		} else if (selectedPhotoList.size() < 1){
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// Field values reach BaseConfig only after every check has passed.
		BaseConfig.SUPPLY_NAME = supplyName;
		BaseConfig.SUPPLY_SALARY = salaryStr;
		BaseConfig.SUPPLY_CONTENT = supllyContentStr;

		progressDialog.show();

		// A fresh key list and buffer are made for each submit, so results of an earlier attempt
		// are not mixed in.
		imageKey = null;
		imageKey = new ArrayList<String>();

		imagemodelImageListingBuffer = null;
		imagemodelImageListingBuffer = new StringBuffer();

		bitmapList = new ArrayList<Bitmap>();
		// When the logo changed, only the logo's getToken call (kind 1) is made here. The photo
		// uploads and the add or edit call are not started from this branch.
		if (BaseConfig.isSupllyLOGOChange) {
			getToken(BaseConfig.SUPPLY_LOGO_BITMAP, 1);
		} else {
			if (BaseConfig.isSupllyPictureChange){
				for (int i = 0; i < selectedPhotoList.size(); i++) {
					Bitmap bitmap = null;
					try {
						bitmap = Bimp.revitionImageSize(selectedPhotoList.get(i));
						bitmapList.add(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Photo uploads start only if every selected path decoded. If any decode throws,
				// the error is only logged and no getToken call is made for any photo.
				if (bitmapList.size() == selectedPhotoList.size()) {
					for (int j = 0; j < bitmapList.size(); j++) {
						getToken(bitmapList.get(j), 2);
					}
				}
			} else {
				if (intentType == 3) {						//添加界面
					addServiceSupply();
				} else if (intentType == 4 || intentType == 1) {	//编辑界面
					editServiceSupply();
				}
			}
		}
	}

	private void showAlterAvatarDialog(){
		View contactInvestmentView = LayoutInflater.from(this).inflate(R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		// The content view is set after show(), because an AlertDialog installs its own layout on
		// first show and would replace one set earlier.
		alertDialog.getWindow().setContentView(contactInvestmentView);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		// The dialog is stretched to the full screen width and anchored at the bottom.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In single mode the logo image is picked (request 0, or the KitKat path on API 19
				// and up). Otherwise the multi-picture picker opens with request 19.
				if (getSinglePicture) {
					if (mIsKitKat) {
						selectImageUriAfterKikat();
					} else {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, 0);
					}
					alertDialog.dismiss();
				} else {
					Intent intent = new Intent(CenterAddServiceSuppliesActivity.this, TestPicActivity.class);
					startActivityForResult(intent, 19);
					alertDialog.dismiss();
				}
			}
		});

		Button buttonTakePicture = (Button) alertDialog.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SDCardUtil.isSdcardExisting()) {
					if (getSinglePicture) {		//只允许选择单张照片
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to the fixed file add_user_pictures.jpg. Request 1
						// crops getImageUri() again, so both places rely on this one name.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
				        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				        startActivityForResult(intent, 1);
					} else {	//可以多选
						Environment.getExternalStorageState();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File fil = new File(Environment.getExternalStorageDirectory(), "/qmfw/image_cache/");
						if (!fil.exists()) {
							fil.mkdir();
						}
						// A multi-select shot is named after the current time in milliseconds. Its
						// path is kept in the field so request 18 can add it to photoList on
						// return.
						File file = new File(Environment.getExternalStorageDirectory(),
								"/qmfw/image_cache/" + (String.valueOf(System.currentTimeMillis())) +".jpg");		//用当前时间作命
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, 18);
					}
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
				}
				alertDialog.dismiss();
			}
		});

		Button buttonCancle = (Button) alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, "add_user_pictures.jpg"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 0 gallery pick then crop, 1 camera then crop, 2 crop result, 18 multi
		// camera, 19 multi gallery pick, 20 and 40 read the cropped file, 50 KitKat pick then
		// crop.
		switch (requestCode) {
		case 0:
			// Several cases break only inside their if. On cancel or missing data they return
			// early, and super.onActivityResult is not called.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				resizeImage(uri);
				break;
			}
			return;

		case 1:
			if (resultCode == Activity.RESULT_OK) {
				if (SDCardUtil.isSdcardExisting()) {
					resizeImage(getImageUri());
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_sdcard_toast));
				}
				break;
			}
			return;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				if(data != null){
					showResizeImage(data);
				}
				break;
			}
			return;

		case 18:
			if (resultCode == Activity.RESULT_OK) {
				photoList.add(path);
				// selectedPhotoList becomes the same list object as photoList, so later additions
				// to photoList also show up in it.
				selectedPhotoList = photoList;
				Intent intent = new Intent(this, CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);

				// The add screen (2 or 3) opens the model screen as 3, and the edit screen (1 or
				// 4) as 4. Any other intentType sends no "intentType" extra.
				if (intentType == 3 || intentType == 2) {
					intent.putExtra("intentType", 3);
				} else if (intentType == 4 || intentType == 1) {
					intent.putExtra("intentType", 4);
				}

				// Typed text is copied to BaseConfig before leaving, even if not yet valid.
				// checkInfo writes it again on submit.
				BaseConfig.SUPPLY_NAME = addServcieSuppliesNameEditText.getText().toString();
				BaseConfig.SUPPLY_SALARY = addServcieSuppliesPriceEditText.getText().toString();
				BaseConfig.SUPPLY_CONTENT = addSuppliesWordDetailEditText.getText().toString();
				startActivity(intent);
			}
			break;

		case 5:
			if (data != null) {
				photoList = data.getStringArrayListExtra("uriList");
				break;
			}
			return;

		case 19:
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("list");
				photoList.addAll(list);
				selectedPhotoList = photoList;
				Intent intent = new Intent(this, CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);

				if (intentType == 3 || intentType == 2) {
					intent.putExtra("intentType", 3);
				} else if (intentType == 4 || intentType == 1) {
					intent.putExtra("intentType", 4);
				}

				BaseConfig.SUPPLY_NAME = addServcieSuppliesNameEditText.getText().toString();
				BaseConfig.SUPPLY_SALARY = addServcieSuppliesPriceEditText.getText().toString();
				BaseConfig.SUPPLY_CONTENT = addSuppliesWordDetailEditText.getText().toString();
				startActivity(intent);
				break;
			}
			return;

		case 20:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Unlike request 40, this only stores the decoded logo in BaseConfig and does not
				// show it in the ImageView.
				suppliesLogoBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")), this);
				BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
				BaseConfig.isSupllyLOGOChange = true;
			}
			break;

		case 40:		//4.4 以上上的 RESULT_OK
			Log.i("zou", "4.4以上上的 RESULT_OK");
			if (resultCode == Activity.RESULT_OK) {
				suppliesLogoBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")), this);
				addServcieSuppliesLogoImageView.setImageBitmap(suppliesLogoBitmap);
				BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
				BaseConfig.isSupllyLOGOChange = true;
				break;
			}
			return;

		case 50:		//let kikat user select image
			if (resultCode == RESULT_OK && data != null) {
				mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resize the image.
	 *
	 * @param uri To be resize the image uri address
	 */
	public void resizeImage(Uri uri) {
		// 启动图片编辑
		Intent intent = new Intent("com.android.camera.action.CROP");	// 裁剪
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with 200 by 200 output gives a square logo of 200 by 200 pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		// The crop writes to tmp_add_user_avatar.jpeg in IMGPATH. Requests 20 and 40 read this
		// same file back, so the names must match.
		intent.putExtra("output", Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// Besides the file output, the cropped bitmap is asked for in the "data" extra, which
		// showResizeImage reads for request 2.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	// 显示编辑图片
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The cropped logo comes from the "data" extra that resizeImage asks for with
			// return-data.
			suppliesLogoBitmap = extras.getParcelable("data");
			addServcieSuppliesLogoImageView.setImageBitmap(suppliesLogoBitmap);
			BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
			BaseConfig.isSupllyLOGOChange = true;
			alertDialog.cancel();
		}
	}

	/************************************************** 选择价格计算方法 **************************************************/
	public void showSalaryTypeDialog() {
		View contactInvestmentView = LayoutInflater.from(this).inflate(R.layout.center_select_salary_type, null);
		salaryAlertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		salaryAlertDialog.show();
		salaryAlertDialog.getWindow().setContentView(contactInvestmentView);

		Window window = salaryAlertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		final TextView hourSalaryTextView =(TextView)contactInvestmentView.findViewById(R.id.hourSalaryTextView);
		final TextView daySalaryTextView =(TextView)contactInvestmentView.findViewById(R.id.daySalaryTextView);
		final TextView monthSalaryTextView =(TextView)contactInvestmentView.findViewById(R.id.monthSalaryTextView);
		final TextView timesSalaryTextView =(TextView)contactInvestmentView.findViewById(R.id.timesSalaryTextView);
		TextView cancleTextView = (TextView)contactInvestmentView.findViewById(R.id.cancleTextView);

		// Salary types are 1 hour, 2 day, 3 month and 4 times. The chosen one is filled green with
		// white text, and the others are outlined.
		hourSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.white));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				BaseConfig.SUPPLY_SALARY_TYPE = 1;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.hour_salary));
				salaryAlertDialog.cancel();
			}
		});

		daySalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.white));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				BaseConfig.SUPPLY_SALARY_TYPE = 2;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.day_salary));
				salaryAlertDialog.cancel();
			}
		});

		monthSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.white));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				BaseConfig.SUPPLY_SALARY_TYPE = 3;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.month_salary));
				salaryAlertDialog.cancel();
			}
		});

		timesSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.white));

				BaseConfig.SUPPLY_SALARY_TYPE = 4;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.times_salary));
				salaryAlertDialog.cancel();
			}
		});

		cancleTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				salaryAlertDialog.cancel();;
			}
		});
	}
}
