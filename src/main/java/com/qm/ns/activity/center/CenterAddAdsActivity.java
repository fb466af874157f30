/*
 * Builds the screen where the user creates an ad from a title, an optional link, a service type
 * chosen in a grid, and a picture. The picture comes from the gallery or the camera and is then
 * cropped, and the cropped bitmap is kept in adsPictureBitmap. Tapping confirm calls getToken,
 * which checks the input and requests an upload token. qinniuUploadPicture then writes the bitmap
 * to a file and uploads it with the Qiniu SDK. On success addAds posts the ad with the picture
 * URL, sets result code 1 and finishes. One progress dialog spans all three requests, and each
 * failure branch dismisses it.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.qm.ns.utils.resizeimage.CropImageUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加广告页面
 *
 */
public class CenterAddAdsActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Read into title and link only when confirm is tapped, so later edits count until then.
	 */
	private EditText editTitleEditText;
	private EditText editLinkEditText;
	/**
	 * Grid of service types; its cells and selection state come from adsServiceTypeList,
	 * isTypeSelectedList and selectedTypeId.
	 */
	private MyExpandGirdView serviceTypeGridView;
	private TextView addConfirmTextView;
	
	/** 服务类型列表 */
	protected List<AdsServiceTypeVo> adsServiceTypeList;
	private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
	
	private ImageButton backImgBtn;
	private TextView titleTextView;
	
	private ImageView adsImageView;
	private ImageView addImageView;
	
	private String title, link;
	/**
	 * Full public URL of the uploaded picture: the base URL returned with the token plus the
	 * upload key. It is set only after a successful upload and is read by addAds.
	 */
	protected String addPictureUrl;
	
	/**
	 * Cropped picture; null until a crop result arrives, and getToken refuses to submit while it
	 * is null.
	 */
	private Bitmap adsPictureBitmap;
	/**
	 * Shown once in getToken and kept open across the token, upload and add requests; every error
	 * path and the final success dismiss it.
	 */
	private ProgressDialog progressDialog;
	
	public static int height;
	public static int width;
	
	/**
	 * Custom action that starts the crop screen. The source image goes in the IMAGE_URI extra, and
	 * the cropped image comes back in CROP_IMAGE_URI.
	 */
	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";
	public static final String IMAGE_URI = "iamge_uri";
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	
	/**
	 * Request codes must stay distinct, because onActivityResult dispatches on them alone.
	 */
	public static final int REQ_CODE_PHOTO_CROP = 102;
	public static final int REQ_CODE_LOCALE_BG = 202;
	
	private String mAlbumPicturePath = null;
	public static final String KEY_PHOTO_PATH = "photo_path";
	
	public static final String AVATAR_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/qmfw/image_cache/";
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	/**
	 * Camera shots go to this directory on external storage, ending in
	 * qmfw/image_cache/icon_cache/.
	 */
	private static final String IMGPATH = AVATAR_DIR
			+ AVATAR_MAINTRANCE_ICON_CACHE;
	
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_ads_picture.jpeg";
	private static final String IMAGE_FILE_NAME = "add_ads_picture.jpg";
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	public static final int TAKE_A_PICTURE = 10;
	public static final int SELECT_A_PICTURE = 20;
	public static final int SET_PICTURE = 30;
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	/**
	 * Same name on every upload, so each upload overwrites the previous temporary file.
	 */
	private String FileName = "qmfw_ads_picture.jpg";
	private final int ONE_K = 1024;
	private final int ONE_M = 1024 * ONE_K;
	/**
	 * 2 * 1024 * 1024 = 2097152 bytes, the upper limit used by datasException.
	 */
	private final int MAX_AVATAR_SIZE = 2 * ONE_M;
	
	
	File fileone = null;
	File filetwo = null;
	
	/**
	 * API 19 or higher selects the document picker; lower versions use ACTION_GET_CONTENT.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	protected Dialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and set after it, or the window
		// feature call fails.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_ads);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		initView();
	}
	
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
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		
		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);
		editLinkEditText = (EditText) findViewById(R.id.editLinkEditText);
		
		serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);
		
		// Starts empty so the adapter can count before the type request returns.
		adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();
		
		addConfirmTextView = (TextView) findViewById(R.id.addConfirmTextView);
		addConfirmTextView.setOnClickListener(this);
		
		// The adapter must exist before the request starts, because the request callback calls
		// notifyDataSetChanged on it.
		serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
		getAdsServiceTypeData();
		serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.adsImageView:
				showAddPicture();
				break;
	
			case R.id.addImageView:
				showAddPicture();
				break;
			
			case R.id.addConfirmTextView:
				// Validation happens inside getToken, so a tap with incomplete input only shows a
				// toast.
				getToken(adsPictureBitmap);
				break;
				
			default:
				break;
		}
	}

	private void showAddPicture() {
		View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		
		// Bottom sheet with gallery, camera and cancel buttons, stretched to the full screen
		// width.
		alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		alertDialog.show();

		// Set after show(), so the AlertDialog's own layout, installed on first show, doesn't
		// replace this view; the buttons below are then found inside it.
		alertDialog.getWindow().setContentView(cameraChoiceView);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = this.getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mIsKitKat) {// 4.4及以上
					selectImageUriAfterKikat();
				} else {// 4.4以下
					Intent galleryIntent = new Intent(
							Intent.ACTION_GET_CONTENT);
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
			public void onClick(View v) {
				// 判断存储卡是否可以用，可用进行存储
				if (SDCardUtil.isSdcardExisting()) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes straight to getImageUri's file, so the camera result is
					// read from that path, not from the returned intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					intent.putExtra("android.intent.extra.videoQuality", 0);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					ToastUtils.showToast(CenterAddAdsActivity.this,
							getResources().getString(R.string.sdcard_toast));
				}
				alertDialog.dismiss();
			}
		});
		
		Button buttonCancle = (Button) alertDialog
				.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * Camera output and the crop source for camera shots share this one file, so each shot
	 * overwrites the last.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {
		// The document picker returns a document URI; onActivityResult turns it into a file path
		// before cropping.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}
	
	/**
	 * 得到上传图片的令牌Token值
	 * @param bitmap 
	 */
	private void getToken(final Bitmap bitmap) {
		title = editTitleEditText.getText().toString();
		link = editLinkEditText.getText().toString();
		
		// A selectedTypeId of 0 means no grid cell has been tapped. The home cell sets -1, which
		// passes this check.
		if (selectedTypeId == 0) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if(title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if(bitmap == null) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else {
			// From here on, every branch must end by dismissing this dialog.
			progressDialog.show();// 显示等待对话框
			HashMap<String, String> map = new HashMap<String, String>();
			// The token request carries only the bucket name under param, with an empty request
			// field.
			map.put("bucket", BaseConfig.IMAGE_BUCKET);
			
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("request", "");
			hashMap.put("param", map);
			String json = JsonHelper.toJson(hashMap);
			GetDataHttpTask detailTask = new GetDataHttpTask("", CenterAddAdsActivity.this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
			detailTask.execute(new TaskCallback() {
				@Override
				public void onSucceed(String resultStr) {
					JSONObject json;
					try {
						json = new JSONObject(resultStr);
						// optInt falls back to 5000 when code is missing or not a number, so such
						// replies take the error branch; 1000 means success.
						int code = json.optInt("code", 5000);
						if (code == 1000) {// 获取token成功
							// getString throws if result or url is absent; the catch below then
							// dismisses the dialog and reports a server error.
							String qinniuToken = json.getString("result");
							String urlImage = json.getString("url");
							if (qinniuToken == null || qinniuToken.equals("") || urlImage == null || urlImage.equals("")) {
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
							} else {
								// Stored globally because the upload callback builds the final
								// picture URL from it.
								BaseConfig.QIN_NIU_IMAGE_URL = urlImage;
								qinniuUploadPicture(bitmap, qinniuToken);
							}
						} else {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
						}
					} catch (JSONException e) {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
						e.printStackTrace();
					}
				}

				@Override
				public void onSucceed() {
					
				}

				@Override
				public void onFailed() {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					
				}
			});
		}
	}
	
	/**
	 * 上传图片
	 * @param bitmap 
	 * @param token 
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token) {
		try {
			// With 256 KiB chunks and a 512 KiB threshold, a 300 KiB file goes up in one request,
			// while a 1 MiB file goes up in four chunks.
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * ONE_K) //分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) //启用分片上传阀值
					.connectTimeout(10) //连接超时：单位秒
					.responseTimeout(60) //响应超时：单位秒
					.recorder(null) //记录上传断点信息的文件
					.recorder(null, null) //设置断点上传
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// Writes the bitmap under a path relative to the storage root; the File built next
			// must name that same location.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + FileName);
			File data = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/" + FileName);
			// The key is unique per millisecond, for example qmfw/image/123456.jpg, and it becomes
			// the path part of addPictureUrl.
			String key = "qmfw/image/" + System.currentTimeMillis() + ".jpg";
			
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						// For example, base URL U plus key qmfw/image/123456.jpg gives
						// Uqmfw/image/123456.jpg. addAds then leaves the dialog open until its own
						// reply arrives.
						addPictureUrl = BaseConfig.QIN_NIU_IMAGE_URL + key;
						addAds();
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				}
			}, null);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
			progressDialog.dismiss();
		}
	}
	
	/**
	 *  获取得到广告类型数据
	 */
	private void getAdsServiceTypeData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		// The mid field is added only for user type 1 whose status is 1; the same rule is repeated
		// in addAds.
		if (BaseConfig.USER_TYPE == 1 && BaseConfig.userInfoVo.getStatu() == 1) {
			map.put("mid", BaseConfig.userInfoVo.getId());
		}
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "COLUMN");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterAddAdsActivity.this, json, "http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String resultList = json.optString("result");
						// Gson returns null for an empty result string, which the next check
						// replaces with an empty list.
						adsServiceTypeList = JsonUtils.getGson().fromJson(resultList, new TypeToken<ArrayList<AdsServiceTypeVo>>() {}.getType());
						if (adsServiceTypeList == null) {
							adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();
						}
						
						// The selection list is sized to match getCount: one entry per type for
						// user type 1, and one extra for the leading home cell for user type 3.
						// For example, four types give five entries. Other user types get no
						// entries, so their cells can't be selected.
						if (BaseConfig.USER_TYPE == 1) {
							if (adsServiceTypeList != null && adsServiceTypeList.size() > 0) {
								for (int i = 0; i < adsServiceTypeList.size(); i++) {
									isTypeSelectedList.add(false);
								}
							}
						} else if(BaseConfig.USER_TYPE == 3) {
							if (adsServiceTypeList != null && adsServiceTypeList.size() > 0) {
								for (int i = 0; i < adsServiceTypeList.size() + 1; i++) {
									isTypeSelectedList.add(false);
								}
							}
						}
						
						serviceTypeGridViewAdapter.notifyDataSetChanged();
					} else if(code == 2019) {
						adsServiceTypeList = new ArrayList<AdsServiceTypeVo>();
						isTypeSelectedList.add(false);
						serviceTypeGridViewAdapter.notifyDataSetChanged();
						ToastUtils.showToast(CenterAddAdsActivity.this, getResources().getString(R.string.no_data));
					} else {
						ToastUtils.showToast(CenterAddAdsActivity.this, getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterAddAdsActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
				
			}

			// A failed request leaves the list empty and shows nothing.
			@Override
			public void onFailed() {
				
			}
		});
	}
	
	/**
	 * 添加广告
	 */
	private void addAds() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		if (BaseConfig.USER_TYPE == 1 && BaseConfig.userInfoVo.getStatu() == 1) {
			map.put("mid", BaseConfig.userInfoVo.getId());
		}
		// title and link hold the values read in getToken, not the current text of the fields.
		map.put("title", title);
		if (link == null || link.equals("")) {
			map.put("link", "");
		} else {
			map.put("link", link);
		}
		// This is the id from the tapped grid cell, or -1 for the home cell.
		map.put("type", selectedTypeId);
		map.put("picture", addPictureUrl);
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDADVS");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterAddAdsActivity.this, json, "http://203.0.113.10/index.php/Home/Advs/index");
		detailTask.execute(new TaskCallback() {
			// Passed to setResult, so the calling screen sees result code 1, the value of
			// Activity.RESULT_FIRST_USER.
			private int ADD_ADS_CODE = 1;
			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_success));
						Intent intent = new Intent();
						setResult(ADD_ADS_CODE, intent);
						finish();
						progressDialog.dismiss();
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
				
			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every picker and camera branch that yields an image sends it to the crop screen. Only
		// the crop result (and SET_ALBUM_PICTURE_KITKAT) sets adsPictureBitmap.
		switch (requestCode) {
			// 如果是直接从相册获取
			case IMAGE_REQUEST_CODE:
				// A gallery result carries its URI in data, so data must not be null here.
				if (resultCode == Activity.RESULT_OK && data != null) {
					readLocalImage(data,this);
				}
				break;
			// 如果是调用相机拍照时
			case CAMERA_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// 判断存储卡是否可以用，可用进行存储
					if(SDCardUtil.isSdcardExisting()){
						// No data is needed here because the image is already in getImageUri's
						// file.
						startPhotoCrop(getImageUri(), null, REQ_CODE_PHOTO_CROP);
					} else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_sdcard_toast));
					}
				} else {
					return;
				}
				break;
			//4.4以下从相册选择照片返回数据
			case SELECT_A_PICTURE:
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri uri = Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME));
					startPhotoCrop(uri, null, REQ_CODE_PHOTO_CROP);
				}
				break;
			//4.4以上从相册选择照片返回数据
			case SELECET_A_PICTURE_AFTER_KIKAT:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// Turns the document URI from ACTION_OPEN_DOCUMENT into a file path, so the
					// crop screen receives a file URI.
					mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(), data.getData());
					startPhotoCrop(Uri.fromFile(new File(mAlbumPicturePath)), null, REQ_CODE_PHOTO_CROP);
				}
				break;
			//4.4以上从相册选择照片返回数据
			case SET_ALBUM_PICTURE_KITKAT:
				Log.i("zou", "4.4以上上的 RESULT_OK");
				if (resultCode == Activity.RESULT_OK) {
					adsPictureBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH,
							"tmp_add_ads_picture.jpeg")), this);
					adsImageView.setImageBitmap(adsPictureBitmap);
					addImageView.setVisibility(View.GONE);
					adsImageView.setVisibility(View.VISIBLE);
				}
				break;
			// 如果是去裁剪
			case REQ_CODE_PHOTO_CROP:
				// A cancelled crop keeps the earlier picture, or none.
				if (resultCode == Activity.RESULT_OK) {
					readCropImage(data);
				}
				break;
				
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * CropImageUtil.preCrop runs on the source URI before the crop screen starts. Every caller
	 * here passes null for duplicatePath.
	 */
	private void startPhotoCrop(Uri uri, String duplicatePath, int reqCode) {
		CropImageUtil.preCrop(uri, duplicatePath, this);
		Intent intent = new Intent(ACTION_CROP_IMAGE);
		intent.putExtra(IMAGE_URI, uri);
		startActivityForResult(intent, reqCode);
	}
	
	/**
	 * 读取裁剪后的图片
	 * @param data
	 */
	private void readCropImage(Intent data) {
		if (data != null) {
			// The crop screen returns the result location in the CROP_IMAGE_URI extra, not in
			// getData.
			Uri uri = data.getParcelableExtra(CROP_IMAGE_URI);
			Log.d("lzc","uri=========================>" + uri.toString());
			adsPictureBitmap = CropImageUtil.getBitmap(uri, this);
			adsImageView.setImageBitmap(adsPictureBitmap);
			addImageView.setVisibility(View.GONE);
			adsImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 读取本地图片
	 * @param data
	 */
	public void readLocalImage(Intent data,Context context) {
		// Only gallery results with a content URI reach the crop screen; a null intent or URI is
		// ignored.
		if (null != data) {
			Uri uri = data.getData();
			if (uri != null) {
				startPhotoCrop(uri, null, REQ_CODE_PHOTO_CROP);
			}
		}
	}
	
	/**
	 * True for null, empty, or more than 2097152 bytes.
	 */
	private boolean datasException(byte[] datas){
		return datas == null || datas.length <= 0 || datas.length > MAX_AVATAR_SIZE;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Lays out the type cells. For user type 1, cell i is type i. For other user types, cell 0 is
	 * the fixed home ads cell and cell i is type i-1.
	 */
	class ServiceTypeGridViewAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		@Override
		public int getCount() {
			if (BaseConfig.USER_TYPE == 1) {
				return adsServiceTypeList!=null&&!adsServiceTypeList.equals("") ? adsServiceTypeList.size() : 0;
			} else {
				// For example, four types give five cells for these users.
				return adsServiceTypeList != null ? adsServiceTypeList.size() + 1 : 1;
			}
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(CenterAddAdsActivity.this);
		
			final ViewHolder holder ;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_service_type_item, null);
				holder.serviceTypeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceTypeLinearLayout);
				holder.serviceTypeTextView = (TextView) convertView.findViewById(R.id.serviceTypeTextView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// An empty or null type name shows as blank text.
			if (BaseConfig.USER_TYPE == 1) {
				if (adsServiceTypeList.get(position).getName() == null || adsServiceTypeList.get(position).getName().equals("")) {
					holder.serviceTypeTextView.setText("");
				} else {
					holder.serviceTypeTextView.setText(adsServiceTypeList.get(position).getName());
				}
			} else {
				if (position == 0) {
					holder.serviceTypeTextView.setText(getResources().getString(R.string.home_ads));
				} else {
					holder.serviceTypeTextView.setVisibility(View.VISIBLE);
					if (adsServiceTypeList.get(position - 1).getName() == null || adsServiceTypeList.get(position - 1).getName().equals("")) {
						holder.serviceTypeTextView.setText("");
					} else {
						holder.serviceTypeTextView.setText(adsServiceTypeList.get(position - 1).getName());
					}
				}
			}
			
			// While the selection list is empty, cells get no background change and no click
			// listener, so nothing can be chosen before the type request fills it.
			if (isTypeSelectedList.size() != 0) {
				if (isTypeSelectedList.get(position)) {
					holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
				}else {
					holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_white);
				}
				
				holder.serviceTypeTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Rebuilds the list as all false, then swaps in true at the tapped
						// position, so exactly one cell is selected. With four types and position
						// 2 tapped, it becomes F,F,T,F,F, and the id of type 1 is chosen.
						isTypeSelectedList.clear();
						if (BaseConfig.USER_TYPE == 1) {
							for (int i = 0; i < adsServiceTypeList.size(); i++) {
								isTypeSelectedList.add(false);
							}
							isTypeSelectedList.remove(position);
							isTypeSelectedList.add(position, true);
							selectedTypeId = adsServiceTypeList.get(position).getId();
						} else {
							for (int i = 0; i < adsServiceTypeList.size() + 1; i++) {
								isTypeSelectedList.add(false);
							}
							isTypeSelectedList.remove(position);
							isTypeSelectedList.add(position, true);
							if (position == 0) {
								// The home cell has no type object, so -1 stands for it; 0 stays
								// reserved for no choice.
								selectedTypeId = -1;
							} else {
								selectedTypeId = adsServiceTypeList.get(position - 1).getId();
							}
						}
						// Colours the tapped cell at once; notifyDataSetChanged then redraws every
						// cell from the new list.
						holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
						serviceTypeGridViewAdapter.notifyDataSetChanged();
					}
				});
			}
			
			return convertView;
		} 
		
		/**
		 * Holds a recycled cell's views so that getView skips findViewById on reuse.
		 */
		public class ViewHolder {
			public LinearLayout serviceTypeLinearLayout;
			private TextView serviceTypeTextView;
		}
	}
	
	/**
	 * 0 until a cell is tapped; getToken blocks submission while it is 0.
	 */
	private int selectedTypeId = 0;
	/**
	 * One entry per grid cell, matching getCount; filled by the type request and rebuilt on every
	 * tap.
	 */
	private List<Boolean> isTypeSelectedList = new ArrayList<Boolean>();
	
}
