/*
 * Lets an agent create an advertisement: choose a picture from the gallery or the camera, crop it,
 * enter a title and a link, pick an ad column in a grid, then submit. Picture choosing runs
 * through chained startActivityForResult calls, and onActivityResult dispatches them by request
 * code until the cropped image ends up in adsPictureBitmap. Submitting is a three-step chain:
 * getToken fetches an upload token and a base URL, qinniuUploadPicture uploads the bitmap to Qiniu
 * storage, and addAds posts the ad with the resulting picture URL. The column grid is filled by
 * getAdsServiceTypeData, and the adapter's click handler shares isTypeSelectedList and
 * isSelectedType with the submit checks.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdsServiceTypeVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告添加Activity
 */
public class CenterAddAdsActivity1 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Subfolder appended to AVATAR_DIR to form IMGPATH, where the camera photo and the KitKat crop
	 * output are written.
	 */
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	// 代理商广告添加_请求4.4./一下拍照的标记
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * Camera capture result; the photo is written to getImageUri, so onActivityResult reads the
	 * file and ignores the returned intent.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Result of resizeImage; the cropped bitmap comes back inside the result intent's extras.
	 */
	private static final int RESIZE_REQUEST_CODE = 2;

	// 代理商广告添加_头像文件存储目录
	public static final String AVATAR_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/qmfw/image_cache/";
	// 代理商广告添加_头像存放目录
	private static final String IMGPATH = AVATAR_DIR
			+ AVATAR_MAINTRANCE_ICON_CACHE;
	// 代理商广告添加_头像文件名
	private static final String IMAGE_FILE_NAME = "add_ads_picture.jpg";
	// 代理商广告添加_头像(4.4以后裁剪输出的文件名)
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_ads_picture.jpeg";

	public static final String KEY_PHOTO_PATH = "photo_path";
	public static final int TAKE_A_PICTURE = 10;
	// 代理商广告添加_从相册中选择照片
	public static final int SELECT_A_PICTURE = 20;
	public static final int SET_PICTURE = 30;
	/**
	 * Result of cropImageUriAfterKikat; the crop is read back from TMP_IMAGE_FILE_NAME under
	 * IMGPATH.
	 */
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	// 代理商广告添加_从相册中选择图片4.4以后
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;

	/**
	 * File path resolved from the document URI on KitKat and later, used as the source of the
	 * crop.
	 */
	private String mAlbumPicturePath = null;
	/**
	 * Name of the file the chosen bitmap is written to just before upload.
	 */
	private String FileName = "qmfw_ads_picture.jpg";

	/**
	 * Picture chosen for the ad; getToken refuses to submit while it is null.
	 */
	private Bitmap adsPictureBitmap;

	File fileone = null;
	File filetwo = null;
	/**
	 * On API 19 and above the picker uses ACTION_OPEN_DOCUMENT and the crop writes to a file;
	 * below that it uses ACTION_GET_CONTENT and the crop returns the bitmap in the intent.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	private ImageButton backImgBtn;
	private TextView titleTextView;

	private ImageView adsImageView, addImageView;

	/**
	 * Shown when submission starts and dismissed on every failure branch and after the ad is
	 * added.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Bottom sheet offering gallery, camera or cancel; kept as a field so the button handlers and
	 * showResizeImage can close it.
	 */
	protected Dialog alertDialog;

	private EditText editTitleEditText, editLinkEditText;
	private TextView addConfirmTextView;

	/**
	 * Read from the edit texts in getToken and sent later by addAds, after the upload finishes.
	 */
	private String title, link;

	/**
	 * Full picture URL, QIN_NIU_IMAGE_URL followed by the upload key, set when the upload
	 * succeeds.
	 */
	protected String addPictureUrl;
	protected List<AdsServiceTypeVo> adsServiceTypeList;

	/**
	 * Chosen column: 0 means nothing chosen and blocks submission, -1 is the home page ad, and any
	 * other value is the id of an AdsServiceTypeVo.
	 */
	private int isSelectedType;

	/**
	 * One flag per grid cell, true for the selected cell; it stays empty until column data
	 * arrives, and cells ignore taps while it is empty.
	 */
	private List<Boolean> isTypeSelectedList = new ArrayList<Boolean>();
	private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
	private MyExpandGirdView serviceTypeGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_ads);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	/**
	 * Binds views and click listeners, prepares the progress dialog, starts the column request and
	 * attaches the grid adapter.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.add_ads));
		adsImageView = (ImageView) findViewById(R.id.adsImageView);
		adsImageView.setOnClickListener(this);
		addImageView = (ImageView) findViewById(R.id.addImageView);
		addImageView.setOnClickListener(this);

		progressDialog = new ProgressDialog(CenterAddAdsActivity1.this);
		progressDialog.setMessage(getResources()
				.getString(R.string.wait_please));

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);
		editLinkEditText = (EditText) findViewById(R.id.editLinkEditText);

		serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);
		adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();

		addConfirmTextView = (TextView) findViewById(R.id.addConfirmTextView);
		addConfirmTextView.setOnClickListener(this);

		getAdsServiceTypeData();
		serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
		serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);
	}

	@Override
	public void onClick(View v) {
		// Both image views open the same picker; the confirm text starts the submit chain with the
		// current bitmap.
		switch (v.getId()) {
		case R.id.adsImageView:
			showAddPicture();
			break;
		case R.id.addImageView:
			showAddPicture();
			break;
		case R.id.addConfirmTextView:
			getToken(adsPictureBitmap);
			break;
		default:
			break;
		}
	}

	/**
	 * 对话框
	 */
	private void showAddPicture() {
		// The dialog is shown first, then its window's content is set, then the buttons are looked
		// up through the dialog, so these steps must stay in this order.
		View cameraChoiceView = LayoutInflater.from(
				CenterAddAdsActivity1.this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(CenterAddAdsActivity1.this,
				R.style.noBorderDialog).create();

		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Stretches the sheet to the full screen width and anchors it to the bottom edge.
		DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = d.widthPixels; // 设置宽度为屏幕的宽
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chooses the picker by platform level; both paths close the sheet afterwards.
				if (mIsKitKat) {
					selectImageUriAfterKikat();
				} else {
					Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
					galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
					galleryIntent.setType("image/*");

					startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
				}
				alertDialog.dismiss();
			}
		});

		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera needs external storage because the photo is written under IMGPATH;
				// without it only a toast is shown.
				if (SDCardUtil.isSdcardExisting()) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							getImageUri());
					cameraIntent
							.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
				} else {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.sdcard_toast));
				}
				alertDialog.dismiss();
			}
		});

		Button buttonCancle = (Button) alertDialog
				.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

	}

	/**
	 * Fixed file for the camera photo; the same URI is rebuilt when the capture result comes back,
	 * so both sides must agree on IMGPATH and IMAGE_FILE_NAME.
	 */
	private Uri getImageUri() {

		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {

		// Returns a document URI, which onActivityResult turns into a file path through
		// GetImagePathUtil.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	private void cropImageUriAfterKikat(Uri uri) {
		// Asks a crop activity for a 1:1, 300 by 300 JPEG written to IMGPATH/TMP_IMAGE_FILE_NAME
		// instead of being returned in the intent (return-data false); the result arrives as
		// SET_ALBUM_PICTURE_KITKAT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, SET_ALBUM_PICTURE_KITKAT);
	}

	/**
	 * 获取七牛接口token
	 * 
	 * @param bitmap
	 */
	private void getToken(final Bitmap bitmap) {
		// Checks the column, title, link and picture in that order; any failure shows the same
		// toast and sends nothing.
		title = editTitleEditText.getText().toString();
		link = editLinkEditText.getText().toString();
		if (isSelectedType == 0) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (link == null || link.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (bitmap == null) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else {
			// The dialog stays up through the token fetch, the upload and addAds; each failure
			// branch below dismisses it.
			progressDialog.show();
			// 请求参数
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("bucket", BaseConfig.IMAGE_BUCKET);

			// The request body is {"request":"","param":{"bucket":IMAGE_BUCKET}}.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("request", "");
			hashMap.put("param", map);
			String str = JsonHelper.toJson(hashMap);

			GetDataHttpTask detailTask = new GetDataHttpTask("", this, str,
					"http://203.0.113.10/index.php/Home/Common/getToken");

			detailTask.execute(new TaskCallback() {
				@Override
				public void onSucceed(String resultStr) {
					try {
						JSONObject json = new JSONObject(resultStr);
						// A missing code defaults to 5000, so it takes the error-request branch
						// like any code other than 1000.
						int code = json.optInt("code", 5000);
						if (code == 1000) {
							String token = json
									.getString("result");
							String url = json.getString("url");
							if (token != null && !token.equals("")
									&& url != null && !url.equals("")) {
								// The returned base URL is stored globally and later prefixed to
								// the upload key to build addPictureUrl.
								BaseConfig.QIN_NIU_IMAGE_URL = url;
								qinniuUploadPicture(bitmap, token);
							} else {
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(),
										getResources().getString(
												R.string.error_operate));
							}
						} else {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(
											R.string.error_request));
						}
					} catch (JSONException e) {
						progressDialog.dismiss();
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed() {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.error_request));
				}

				@Override
				public void onSucceed() {
				}

			});

		}

	}

	/**
	 * 七牛图片上传API
	 * 
	 * @param bitmap
	 * @param token
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token) {
		try {
			Configuration config = null;
			// Chunks of 256 KB (262144 bytes) with a threshold of 512 KB (524288 bytes); per the
			// settings' own notes, files above the threshold are uploaded in chunks.
			config = new Configuration.Builder().chunkSize(256 * 1024) // 分块上传时，每片的大小
					.putThreshhold(512 * 1024) // 启用分块上传阀值
					.connectTimeout(10) // 链接超时（秒）
					.responseTimeout(60) // 服务器响应超时（秒）
					.recorder(null) // recorder分块上传时，已上传片记录器
					.recorder(null, null) // keyGen
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// The bitmap is first saved to a file, then the file is opened under the external
			// storage root at /qmfw/image_cache/ plus FileName for upload.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"
					+ FileName);
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + FileName);
			// Unique key from the current time: for example, 123456 ms gives
			// qmfw/image/123456.jpg; the same key arrives in complete and is appended to the base
			// URL.
			String key = "qmfw/image/" + System.currentTimeMillis() + ".jpg";
			uploadManager.put(data, key, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							// On success the chain continues to addAds, which dismisses the
							// dialog; otherwise the chain stops here.
							if (info.isOK()) {
								addPictureUrl = BaseConfig.QIN_NIU_IMAGE_URL
										+ key;
								addAds();
							} else {
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(),
										getResources().getString(
												R.string.error_request));
							}
						}
					}, null);
		} catch (Exception e) {
			// Any exception while configuring, saving or starting the upload ends the chain with
			// an error toast.
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.error_request));
			progressDialog.dismiss();
		}
	}

	/**
	 * 获取广告类型数据
	 */
	private void getAdsServiceTypeData() {
		// 请求参数
		HashMap<String, Object> map = new HashMap<String, Object>();
		// mid is added only for user type 1 with status 1; addAds applies the same rule.
		map.put("uid", BaseConfig.AGENT_ID);
		if (BaseConfig.USER_TYPE == 1
				&& BaseConfig.userInfoVo.getStatu() == 1) {
			map.put("mid", BaseConfig.userInfoVo.getId());
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "COLUMN");
		hashMap.put("param", map);
		String str = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, str,
				"http://203.0.113.10/index.php/Home/Agent/index");

		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// result holds a JSON array parsed into AdsServiceTypeVo; a null parse
						// becomes an empty list so the adapter can size it.
						String result = json.optString("result");
						adsServiceTypeList = JsonUtils
								.getGson()
								.fromJson(
										result,
										new TypeToken<ArrayList<AdsServiceTypeVo>>() {
										}.getType());
						if (adsServiceTypeList == null) {
							adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();
						}

						// Flags must match getCount: user type 1 gets one flag per column, and
						// type 3 gets one extra flag for the leading home-ad cell, so 4 columns
						// give 4 or 5 flags; other types get none.
						if (BaseConfig.USER_TYPE == 1) {
							if (adsServiceTypeList != null
									&& adsServiceTypeList.size() > 0) {
								for (int i = 0; i < adsServiceTypeList.size(); i++) {
									isTypeSelectedList.add(false);
								}
							}
						} else if (BaseConfig.USER_TYPE == 3) {
							if (adsServiceTypeList != null
									&& adsServiceTypeList.size() > 0) {
								for (int i = 0; i < (adsServiceTypeList.size() + 1); i++) {
									isTypeSelectedList.add(false);
								}
							}
						}
						serviceTypeGridViewAdapter.notifyDataSetChanged();
					} else if (code == 2019) {
						adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();
						isTypeSelectedList.add(false);
						serviceTypeGridViewAdapter.notifyDataSetChanged();
						ToastUtils.showToast(CenterAddAdsActivity1.this,
								getResources().getString(R.string.no_data));
					} else {
						ToastUtils.showToast(CenterAddAdsActivity1.this,
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							CenterAddAdsActivity1.this,
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
			}

			@Override
			public void onSucceed() {
			}

		});

	}

	/**
	 * 代理商添加广告
	 */
	private void addAds() {
		// 请求参数
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);

		if (BaseConfig.USER_TYPE == 1
				&& BaseConfig.userInfoVo.getStatu() == 1) {
			map.put("mid", BaseConfig.userInfoVo.getId());
		}
		// title and link are the values checked in getToken; type is isSelectedType, which is -1
		// for the home ad; picture is the URL built after the upload.
		map.put("title", title);
		map.put("link", link);
		map.put("type", isSelectedType);
		map.put("picture", addPictureUrl);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDADVS");
		hashMap.put("param", map);
		String str = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, str,
				"http://203.0.113.10/index.php/Home/Advs/index");

		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						ToastUtils
								.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.add_success));
						// On success the activity finishes and the dialog is closed; on every
						// other branch only the dialog closes and the form stays.
						finish();
						progressDialog.dismiss();
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(),
						getResources().getString(R.string.error_request));
			}

			@Override
			public void onSucceed() {
			}

		});
	}

	public void resizeImage(Uri uri) {
		// Crop used for gallery and camera images before KitKat: 1:1, 300 by 300, returned inside
		// the result intent as data and handled under RESIZE_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	private void showResizeImage(Intent data) {
		// Reads the cropped bitmap from the data extra, shows it in place of the add placeholder
		// and closes the picker sheet.
		Bundle extras = data.getExtras();

		if (extras != null) {
			adsPictureBitmap = extras.getParcelable("data");
			adsImageView.setImageBitmap(adsPictureBitmap);
			addImageView.setVisibility(View.GONE);
			adsImageView.setVisibility(View.VISIBLE);
			alertDialog.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Before KitKat the chain is gallery or camera, then resizeImage, then showResizeImage;
		// from KitKat on it is document pick, then cropImageUriAfterKikat, then decoding the temp
		// file.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null) {

				Uri uri = data.getData();
				resizeImage(uri);

			}
			break;
		case CAMERA_REQUEST_CODE:
			// A cancelled capture stops here; on success the photo is read back from getImageUri
			// rather than from data.
			if (resultCode != RESULT_OK) {
				break;
			}
			if (SDCardUtil.isSdcardExisting()) {

				Uri imagePath = getImageUri();
				resizeImage(imagePath);
			} else {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.no_sdcard_toast));
			}
			break;
		case RESIZE_REQUEST_CODE:
			// Only data is checked here, not resultCode.
			if (data != null) {
				showResizeImage(data);
			}
			break;

		case SET_ALBUM_PICTURE_KITKAT:
			Log.i("AddAds", "4.4以上上的 RESULT_OK");
			if (resultCode == RESULT_OK) {
				adsPictureBitmap = SelectPhotoUtil
						.decodeUriAsBitmap(
								Uri.fromFile(new File(IMGPATH,
										TMP_IMAGE_FILE_NAME)), this);
				adsImageView.setImageBitmap(adsPictureBitmap);
				addImageView.setVisibility(View.GONE);
				adsImageView.setVisibility(View.VISIBLE);
			}
			break;
		case SELECET_A_PICTURE_AFTER_KIKAT:
			if (resultCode == RESULT_OK && data != null) {
				// The document URI is converted to a file path so the crop can be given a file
				// URI.
				mAlbumPicturePath = GetImagePathUtil.getPath(
						getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}
			break;
		case SELECT_A_PICTURE:
			if (resultCode == RESULT_OK && data != null) {
				// Decodes the temp crop file into adsPictureBitmap without updating the image
				// views.
				adsPictureBitmap = SelectPhotoUtil
						.decodeUriAsBitmap(
								Uri.fromFile(new File(IMGPATH,
										TMP_IMAGE_FILE_NAME)), this);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Grid of ad columns: user type 1 gets one cell per column, other types get a leading home-ad
	 * cell followed by the columns, so cell position p maps to list index p-1.
	 */
	class ServiceTypeGridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			// For example, 4 columns give 4 cells for user type 1 and 5 otherwise; a null list
			// gives 0 or 1 cells respectively.
			int size = 1;
			if (BaseConfig.USER_TYPE == 1) {
				size = (adsServiceTypeList != null && !adsServiceTypeList
						.equals("")) ? adsServiceTypeList.size() : 0;
			} else {
				size = (adsServiceTypeList != null && !adsServiceTypeList
						.equals("")) ? adsServiceTypeList.size() + 1 : 1;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public LinearLayout serviceTypeLinearLayout;
			private TextView serviceTypeTextView;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			mInflater = LayoutInflater.from(CenterAddAdsActivity1.this);
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.center_service_type_item, null);
				holder.serviceTypeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceTypeLinearLayout);
				holder.serviceTypeTextView = (TextView) convertView
						.findViewById(R.id.serviceTypeTextView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Labels: type 1 uses list index position; other types show the home-ad string at 0
			// and list index position-1 after it; an empty or null name shows blank text.
			if (BaseConfig.USER_TYPE == 1) {
				if (adsServiceTypeList.get(position).getName() != null
						&& !adsServiceTypeList.get(position).getName()
								.equals("")) {
					holder.serviceTypeTextView.setText(adsServiceTypeList.get(
							position).getName());
				} else {
					holder.serviceTypeTextView.setText("");
				}
			} else {
				if (position == 0) {
					holder.serviceTypeTextView.setText(getResources()
							.getString(R.string.home_ads));
				} else {
					holder.serviceTypeTextView.setVisibility(View.VISIBLE);
					if (adsServiceTypeList.get(position - 1).getName() != null
							&& !adsServiceTypeList.get(position - 1).getName()
									.equals("")) {
						holder.serviceTypeTextView
								.setText(adsServiceTypeList.get(position - 1)
										.getName());
					} else {
						holder.serviceTypeTextView.setText("");
					}
				}
			}
			// Background and tap handling apply only once flags exist, and the flag list must
			// cover every position getCount reports.
			if (isTypeSelectedList.size() != 0) {
				if (isTypeSelectedList.get(position)) {
					holder.serviceTypeLinearLayout
							.setBackgroundResource(R.drawable.rectangle_green);
				} else {
					holder.serviceTypeLinearLayout
							.setBackgroundResource(R.drawable.rectangle_white);
				}
				holder.serviceTypeTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rebuilds every flag as false, then swaps in true at the tapped position;
						// for example, 4 flags and a tap on 2 give [false, false, true, false].
						isTypeSelectedList.clear();
						if (BaseConfig.USER_TYPE == 1) {
							for (int i = 0; i < adsServiceTypeList.size(); i++) {
								isTypeSelectedList.add(false);
							}
							isTypeSelectedList.remove(position);
							isTypeSelectedList.add(position, true);
							isSelectedType = adsServiceTypeList.get(position)
									.getId();
						} else {
							for (int i = 0; i < (adsServiceTypeList.size() + 1); i++) {
								isTypeSelectedList.add(false);
							}
							isTypeSelectedList.remove(position);
							isTypeSelectedList.add(position, true);
							// 首页广告
							if (position == 0) {
								// -1 marks the home page ad, so it passes the non-zero check in
								// getToken.
								isSelectedType = -1;
							} else {
								isSelectedType = adsServiceTypeList.get(
										position - 1).getId();
							}
						}
						holder.serviceTypeLinearLayout
								.setBackgroundResource(R.drawable.rectangle_green);
						// Redraws the grid so the previously selected cell returns to white.
						serviceTypeGridViewAdapter.notifyDataSetChanged();
					}
				});

			}
			return convertView;
		}
	}

}
