/*
 * Lets the signed-in user edit the profile held in BaseConfig.userInfoVo: the name and sex are
 * sent in one update request, and a new avatar goes through a pick-or-shoot, crop and upload
 * chain. onCreate prepares a cache folder and two image files, then initView wires the rows, shows
 * or hides them by BaseConfig.USER_TYPE and calls setData to copy the stored profile into the
 * views. An avatar choice comes back through onActivityResult, which routes by request code into a
 * crop step. After the crop, getToken, qinniuUploadPicture and uploadImageKey run in turn, each
 * started from the success callback of the one before. When a change is confirmed, the profile is
 * written back to BaseConfig, SharedPreferences and the RongIM user cache.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心编辑界面
 */

public class CenterEditPesonalInfoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "FragmentPersonalCenter";

	/* 保存图片的文件夹 */
	public static final String AVATAR_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/qmfw/";
	public final static String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	/**
	 * Both avatar files live in this folder: the camera writes IMAGE_FILE_NAME and every crop
	 * request writes TMP_IMAGE_FILE_NAME, so later steps read from here rather than from the
	 * picked source.
	 */
	private static final String IMGPATH = AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE; // 保存图片路径

	public static final int SET_PICTURE = 30;
	public static final String KEY_PHOTO_PATH = "photo_path";

	/* 用来标识请求gallery的activity */
	private static final int IMAGE_REQUEST_CODE = 0;
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_REQUEST_CODE = 1;
	/* 用来标识请求视频录制的activity */
	private static final int VIDEO_CAPTURE = 11;
	/* 用来标识请求裁剪图片后的activity */
	private static final int RESIZE_REQUEST_CODE = 2;
	/* 用来标识4.4以下选择相册后返回图片的activity */
	public static final int SELECT_A_PICTURE = 20;
	/**
	 * Request code for the crop started by cropImageUriAfterKikat; that result carries no bitmap,
	 * so its handler decodes the temp file instead.
	 */
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	/**
	 * Request code for the document picker used on KitKat and later; its handler turns the
	 * returned content Uri into a file path before cropping.
	 */
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;

	/* 照片名字 */
	private static final String IMAGE_FILE_NAME = "qmfw_avatar.jpg";


	/* 临时照片名字 */
	private static final String TMP_IMAGE_FILE_NAME = "tmp_qmfw_avatar.jpeg";

	private ImageLoader imageLoader;

	private TextView title;

	private TextView opreateTextView;

	private RoundedImageView centerAvatarRoundedImageView;


	private LinearLayout editAvatarLinearLayout;
	private LinearLayout editSexLinearLayout;

	private LinearLayout modifyPasswordLinearLayout;
	private LinearLayout manageAddressLinearLayout;
	private LinearLayout manageVideoLinearLayout;
	private LinearLayout modifyPhoneLinearLayout;

	private EditText centerSexEditText;
	private EditText centerNameEditText;

	private View line1;
	private View line2;
	private View line3;
	private View line4;

	private View line5;
	private View line6;

	/**
	 * Sex code sent by savePersonalInfo: setData seeds it with 1 or 2 from the stored profile,
	 * otherwise it stays 0, and showSexDialog overwrites it with the user's pick.
	 */
	protected int sexType = 0;

	private LinearLayout editNameLinearLayout;

	private ProgressDialog progressDialog;


	// set primary avatar
	private String mAlbumPicturePath = null;
	/**
	 * Holds the cropped avatar from the crop result until uploadImageKey displays it, which
	 * happens only after the server returns the new picture.
	 */
	private Bitmap bitmapAvatarResult;

	/**
	 * Decides which picker the gallery button opens, from the SDK level of the running device.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	protected String thumbnailsKey;
	protected String videoKey;

	/**
	 * Created empty in onCreate so the camera and crop steps have files to write to.
	 */
	File fileone = null;
	File filetwo = null;

	/**
	 * Name of the local copy that qinniuUploadPicture writes before uploading; every upload writes
	 * to this same name.
	 */
	private String FileName = IMAGE_FILE_NAME;

	/**
	 * Kept in a field so the anonymous button listeners in showAlterAvatarDialog can cancel the
	 * dialog.
	 */
	private AlertDialog alertDialog;

	private File videoFile;
	private ImageButton backImgBtn;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView and its layout set
		// after it, which is why these three calls come in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_edit_personal_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		// The parent folder is made first because mkdir creates a single level, so IMGPATH can be
		// created only once AVATAR_DIR exists.
		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		if (!directory.exists()) {
			LogUtil.showLog(TAG, "directory.mkdir()");
			directory.mkdir();
		}
		if (!imagepath.exists()) {
			Log.i(TAG, "imagepath.mkdir()");
			imagepath.mkdir();
		}


		LogUtil.showLog(TAG, "-------------------------------------onCreateView");
		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// The two files are created together only when both are missing; if creation throws,
			// the exception is caught and setup goes on to initView.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {

		}
		initView();
	}


	private void initView() {
		// Created once here and shown by getToken; the upload chain dismisses it on its error
		// branches and when the final response arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.personal_data));
		title.setVisibility(View.VISIBLE);

		editAvatarLinearLayout = (LinearLayout) findViewById(R.id.editAvatarLinearLayout);
		editAvatarLinearLayout.setOnClickListener(this);
		centerAvatarRoundedImageView = (RoundedImageView) findViewById(R.id.centerAvatarRoundedImageView);

		editSexLinearLayout = (LinearLayout) findViewById(R.id.editSexLinearLayout);
		editSexLinearLayout.setOnClickListener(this);
		centerSexEditText = (EditText) findViewById(R.id.centerSexEditText);
		centerSexEditText.setOnClickListener(this);

		editNameLinearLayout = (LinearLayout) findViewById(R.id.editNameLinearLayout);
		centerNameEditText = (EditText) findViewById(R.id.centerNameEditText);

		modifyPasswordLinearLayout = (LinearLayout) findViewById(R.id.modifyPasswordLinearLayout);
		modifyPasswordLinearLayout.setOnClickListener(this);

		manageAddressLinearLayout = (LinearLayout) findViewById(R.id.manageAddressLinearLayout);
		manageAddressLinearLayout.setOnClickListener(this);

		manageVideoLinearLayout = (LinearLayout) findViewById(R.id.manageVideoLinearLayout);
		manageVideoLinearLayout.setOnClickListener(this);

		modifyPhoneLinearLayout = (LinearLayout) findViewById(R.id.modifyPhoneLinearLayout);
		modifyPhoneLinearLayout.setOnClickListener(this);
		opreateTextView = (TextView) findViewById(R.id.operateTextView);
		opreateTextView.setText(getResources().getString(R.string.save));

		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		line4 = findViewById(R.id.line4);
		line5 = findViewById(R.id.line5);
		line6 = findViewById(R.id.line6);

		// Row visibility follows BaseConfig.USER_TYPE. Type 1 shows name, sex and the save action.
		// Type 2 shows the video row, hides name and sex, and attaches no save listener. Type 3
		// shows name but hides sex and video. Any other value keeps the layout's defaults.
		if (BaseConfig.USER_TYPE == 1) {// 初级用户
			manageVideoLinearLayout.setVisibility(View.GONE);
			line6.setVisibility(View.GONE);
			editNameLinearLayout.setVisibility(View.VISIBLE);
			editSexLinearLayout.setVisibility(View.VISIBLE);

			modifyPasswordLinearLayout.setVisibility(View.VISIBLE);
			manageAddressLinearLayout.setVisibility(View.VISIBLE);
			modifyPhoneLinearLayout.setVisibility(View.VISIBLE);
			opreateTextView.setVisibility(View.VISIBLE);
			opreateTextView.setOnClickListener(this);

		} else if (BaseConfig.USER_TYPE == 2) {// 视频用户

			editNameLinearLayout.setVisibility(View.GONE);
			editSexLinearLayout.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);

			manageVideoLinearLayout.setVisibility(View.VISIBLE);
			modifyPasswordLinearLayout.setVisibility(View.VISIBLE);
			manageAddressLinearLayout.setVisibility(View.VISIBLE);
			modifyPhoneLinearLayout.setVisibility(View.VISIBLE);

		} else if (BaseConfig.USER_TYPE == 3) {// 普通企业用户
			opreateTextView.setVisibility(View.VISIBLE);
			opreateTextView.setOnClickListener(this);
			editNameLinearLayout.setVisibility(View.VISIBLE);
			editSexLinearLayout.setVisibility(View.GONE);
			manageVideoLinearLayout.setVisibility(View.GONE);

			line3.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
			line6.setVisibility(View.GONE);

			modifyPasswordLinearLayout.setVisibility(View.VISIBLE);
			manageAddressLinearLayout.setVisibility(View.VISIBLE);
			modifyPhoneLinearLayout.setVisibility(View.VISIBLE);

		}

		// The loader singleton is initialised with the application config before setData, which
		// uses it to load the stored avatar URL.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		setData();

	}

	@Override
	public void onClick(View v) {
		// One listener serves every clickable view. The sex dialog opens from the EditText itself,
		// and saving is reachable only where initView attached this listener to operateTextView.
		switch (v.getId()) {
		case R.id.editAvatarLinearLayout:
			showAlterAvatarDialog();
			break;
		case R.id.centerSexEditText:
			showSexDialog();
			break;
		case R.id.modifyPasswordLinearLayout:
			startActivity(new Intent(this, CenterModifyPasswordActivity.class));
			break;
		case R.id.manageAddressLinearLayout:
			startActivity(new Intent(this, CenterManageAddressActivity.class));
			break;
		case R.id.manageVideoLinearLayout:
			Intent intent = new Intent(this, CenterServiceManageVideoActivity.class);
			// The video screen is started for a result with request code 4, which matches no case
			// in onActivityResult and so falls to its default branch.
			startActivityForResult(intent, 4);
			break;
		case R.id.modifyPhoneLinearLayout:
			startActivity(new Intent(this, CenterChangePhoneActivity.class));// 修改手机号码
			break;

		case R.id.operateTextView:
			savePersonalInfo();
			break;

		}
	}

	/**
	 * A non-empty picture URL is loaded through SetPictureUtil; a null or empty one shows the
	 * bundled drawable instead.
	 */
	private void setData() {
		if (BaseConfig.userInfoVo.getPicture() != null && !BaseConfig.userInfoVo.getPicture().equals("")) {
			SetPictureUtil.setPicture(BaseConfig.userInfoVo.getPicture(), centerAvatarRoundedImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
		} else {
			centerAvatarRoundedImageView.setImageResource(R.drawable.register_login);
		}
		// Sex 1 or 2 sets both the label and sexType. Sex 0 clears the label and leaves sexType at
		// its initial 0, and any other value changes neither.
		if (BaseConfig.userInfoVo.getU_sex() == 0) {
			centerSexEditText.setText("");
		} else if (BaseConfig.userInfoVo.getU_sex() == 1) {
			centerSexEditText.setText(getResources().getString(R.string.male));
			sexType = 1;
		} else if (BaseConfig.userInfoVo.getU_sex() == 2) {
			centerSexEditText.setText(getResources().getString(R.string.female));
			sexType = 2;
		}

		// A null name and an empty name both end as an empty field, so savePersonalInfo refuses to
		// save until a name is typed.
		String name = BaseConfig.userInfoVo.getName();
		if (name != null && (!name.equals(""))) {
			centerNameEditText.setText(name);
		} else {
			centerNameEditText.setText("");
		}
	}

	public void showSexDialog() {
		final String[] sex = getResources().getStringArray(R.array.sex_array);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.sex));
		// The array order must match sexAttr: entry 0 maps to code 1 and entry 1 to code 2, so
		// tapping the second entry stores 2. A choice only updates the screen; nothing is sent
		// until save is tapped.
		final int[] sexAttr = {1, 2};
		// 设置一个下拉的列表选择项
		AlertDialog sexDialog = builder.setItems(sex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				centerSexEditText.setText(sex[which]);
				sexType = sexAttr[which];
			}
		}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		}).show();
		sexDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * 点击修改信息
	 */
	private void savePersonalInfo() {

		// A blank name stops the save with a prompt before any request is built; sex is not
		// checked, so 0 can be sent.
		final String name = centerNameEditText.getText().toString();
		if (null == name || name.equals("")) {
			ToastUtils.showToast(this, getResources().getString(R.string.input_info));
			return;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", BaseConfig.userInfoVo.getId());
		map.put("name", name);
		// Type 3 screens hide the sex row, so sex is left out of their request; the success branch
		// below still copies sexType into the profile.
		if (BaseConfig.USER_TYPE != 3) {
			map.put("sex", sexType);
		}

		// The body is wrapped as request plus param, the same envelope that getToken and
		// uploadImageKey build.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDUEER");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing or non-numeric code falls back to 5000, which matches no branch
					// below, so such a response ends with no message.
					int code = json.optInt("code", 5000);
					// Only code 1000 updates BaseConfig, SharedPreferences and the RongIM cache.
					// Code 2038 shows the same toast without touching stored data, and codes other
					// than 1039 show nothing.
					if (code == 1000) {
						BaseConfig.userInfoVo.setName(name);
						BaseConfig.userInfoVo.setU_sex(sexType);

						SharedPreferencesService loginPreferencesService = new SharedPreferencesService(CenterEditPesonalInfoActivity.this);
						loginPreferencesService.saveUserInfo(BaseConfig.userInfoVo);
						// The RongIM cache is refreshed so chat views pick up the new name; a null
						// picture is passed as a null Uri rather than parsed.
						if (RongIM.getInstance() != null) {
							RongIM.getInstance().refreshUserInfoCache(
									new UserInfo(String.valueOf(BaseConfig.userInfoVo.getId()), BaseConfig.userInfoVo.getName(), BaseConfig.userInfoVo.getPicture() == null ? null : Uri.parse(BaseConfig.userInfoVo.getPicture())));
						}

						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.modify_success));
					} else if (code == 1039) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					} else if (code == 2038) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.modify_success));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// A network failure leaves the screen as it was and shows no message.
			@Override
			public void onFailed() {
			}

			@Override
			public void onSucceed() {

			}
		});
	}

	/**
	 * 显示头像选择对话框
	 */
	private void showAlterAvatarDialog() {
		View cameraChoiceView = LayoutInflater.from(CenterEditPesonalInfoActivity.this).inflate(R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(CenterEditPesonalInfoActivity.this, R.style.noBorderDialog).create();
		// show has to come before setContentView, because AlertDialog installs its own layout the
		// first time it is shown and would replace a view set earlier.
		alertDialog.show();

		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		// The window is stretched to the full screen width and anchored to the bottom, so the
		// choices appear as a sheet along the lower edge.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// KitKat and later go through the document picker and cropImageUriAfterKikat.
				// Older versions use ACTION_GET_CONTENT, whose result returns under
				// IMAGE_REQUEST_CODE and goes on to resizeImage.
				if (mIsKitKat) {
					// 获取超过4.4以后的图片
					selectImageUriAfterKikat();
				} else {
					// 调用Gallery，获取图片
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}

				alertDialog.cancel();
			}
		});

		Button buttonTakePicture = (Button) alertDialog.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/* 判断存储卡是否可以用，可用进行存储 */
				if (SDCardUtil.isSdcardExisting()) {
					// The camera writes the full photo to getImageUri, the same path the
					// CAMERA_REQUEST_CODE handler passes to resizeImage, so both places must name
					// the same file.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
					alertDialog.cancel();
				} else {
					// Without external storage the dialog stays open, so the gallery or cancel
					// button can still be used.
					Toast.makeText(CenterEditPesonalInfoActivity.this, "请插入sd卡", Toast.LENGTH_LONG).show();
				}

			}
		});

		Button buttonCancle = (Button) alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * Every path of the avatar chain ends in getToken. Before KitKat, a gallery or camera result
	 * goes to resizeImage, whose crop returns the bitmap inline under RESIZE_REQUEST_CODE. On
	 * KitKat and later, the picked Uri becomes a file path, cropImageUriAfterKikat writes the crop
	 * to the temp file, and SET_ALBUM_PICTURE_KITKAT decodes it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case IMAGE_REQUEST_CODE:// 手机相册选择照片，压缩处理
			if (data != null) {
				resizeImage(data.getData());
			}
			break;
		case CAMERA_REQUEST_CODE:
			/*
			 * 如果拍照成功，开始压缩
			 */
			if (resultCode == Activity.RESULT_OK) {
				// Storage is checked again here because the camera app wrote the photo to external
				// storage.
				if (SDCardUtil.isSdcardExisting()) {
					resizeImage(getImageUri());
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
			}

			break;
		case RESIZE_REQUEST_CODE:
			// The cropped bitmap comes back in this Intent's extras because resizeImage sets
			// return-data.
			if (data != null) {
				showResizeImage(data);
			}
			break;
		case SELECT_A_PICTURE:
			if (resultCode == Activity.RESULT_OK && data != null) {

				SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
				
			}
			break;
		case SET_ALBUM_PICTURE_KITKAT:// 4.4以上选择图片裁剪完成后返回这里
			if( resultCode == Activity.RESULT_OK ){
				Log.i("zou", "4.4以上上的 RESULT_OK" );
				bitmapAvatarResult = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH,TMP_IMAGE_FILE_NAME)), this);  //此方法已完成图片的剪裁，因而保存给服务器的图片文件无需再裁剪。
				getToken(bitmapAvatarResult);
			}
			break;
		case SELECET_A_PICTURE_AFTER_KIKAT:// 4.4以上 选择图片后返回这里
			if (resultCode == Activity.RESULT_OK && data != null) {
				// GetImagePathUtil turns the document Uri into a file path so the crop can be
				// handed a plain file Uri.
				mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 4.4以上打开文档选择图片
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	/**
	 * Starts the crop action at a 1:1 ratio with a 200x200 output. It asks both for the temp file
	 * and for return-data, so the RESIZE_REQUEST_CODE handler can read the bitmap straight from
	 * the extras.
	 */
	public void resizeImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);

		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	/**
	 * Built fresh on each call from the same folder and name, so the capture request and its
	 * result handler refer to the same file.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	/**
	 * Uses the same 1:1, 200x200 crop as resizeImage but with return-data false. The image reaches
	 * the app only through the temp file that the SET_ALBUM_PICTURE_KITKAT handler decodes.
	 */
	private void cropImageUriAfterKikat(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, SET_ALBUM_PICTURE_KITKAT);
	}

	/**
	 * Reads the bitmap stored under the data key. A result with no extras ends the chain here,
	 * before the progress dialog is ever shown.
	 */
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Stored before the upload starts so uploadImageKey can display it once the server
			// accepts the picture.
			bitmapAvatarResult = photo;
			getToken(photo);
		}
	}

	/**
	 * 获取七牛的密钥
	 */
	private void getToken(final Bitmap bitmap) {
		// Shows the progress dialog, then asks the server for an upload token for
		// BaseConfig.IMAGE_BUCKET using an empty request name.
		progressDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// As in savePersonalInfo, a missing code becomes 5000; here it falls to the
					// else branch and shows the request-error toast.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						// The upload starts only when both token and url are non-empty; the url is
						// then stored in BaseConfig.QIN_NIU_IMAGE_URL.
						if (token != null && (!token.equals("")) && url != null && (!url.equals(""))) {
							qinniuUploadPicture(bitmap, token);
							BaseConfig.QIN_NIU_IMAGE_URL = url;
						} else {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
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
			public void onFailed() {
				// A failed token request only dismisses the dialog and shows no message.
				progressDialog.dismiss();
			}

			@Override
			public void onSucceed() {

			}
		});
	}

	/**
	 * 将图片上传到七牛的服务器
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token) {
		try {
			// With these settings, a file over 512 KB is sent in 256 KB pieces; a 600 KB file, for
			// example, would go up in three chunks.
			Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
					.putThreshhold(512 * 1024) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时，单位秒
					.responseTimeout(60) // 服务器响应超时，单位秒
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// The File built on the next line must point at the same place this call writes to,
			// because the upload reads that file, not the bitmap.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + FileName);
			File data = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/" + FileName);
			// The key includes the current time in milliseconds, so uploads made at different
			// moments get different storage keys.
			String key = "qmfw/image/" + System.currentTimeMillis() + ".jpg";
			uploadManager.put(data, key, token, new UpCompletionHandler() {

				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					// On success the key reported by the SDK goes on to uploadImageKey, and the
					// progress dialog stays up until that request answers.
					if (info.isOK()) {// 是否成功
						uploadImageKey(key);
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}
				}
			}, null);

		} catch (Exception e) {
			// An exception while saving the file or starting the upload ends the chain here, with
			// the dialog dismissed.
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}

	/**
	 * 头像上传成功后将key值发给服务端
	 * @param key 上传到七牛后得到的图片地址
	 */
	private void uploadImageKey(String key) {
		// Sends the user id and the storage key under ADDPIC; the server's answer carries the
		// final picture URL inside its result field.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(BaseConfig.userInfoVo.getId()));
		map.put("key", key);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDPIC");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				// Dismissed first, because this response ends the upload chain whatever it
				// contains.
				progressDialog.dismiss();
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.getString("result");
						// result is read as text and parsed again, which works whether the server
						// sends it as a nested object or as an encoded string.
						String picture = new JSONObject(result).getString("picture");
						if (null != picture && !picture.equals("")) {
							// The new URL goes into BaseConfig before the RongIM refresh below,
							// which reads it back through getPicture.
							BaseConfig.userInfoVo.setPicture(picture);
							
							if (RongIM.getInstance() != null) {
				                RongIM.getInstance().refreshUserInfoCache(
								  new UserInfo(String.valueOf(BaseConfig.userInfoVo.getId()),
										  BaseConfig.userInfoVo.getName(),
										  Uri.parse(BaseConfig.userInfoVo.getPicture())));
				            }

							SharedPreferencesService mainPreferencesService = new SharedPreferencesService(getApplicationContext());
							// The updated profile is saved so it outlasts this screen.
							mainPreferencesService.saveUserInfo(BaseConfig.userInfoVo);
							
							// The local cropped bitmap is shown rather than reloading the returned
							// URL.
							centerAvatarRoundedImageView.setImageBitmap(bitmapAvatarResult);
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.set_success));
						} else {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						}

					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
			}

			@Override
			public void onSucceed() {
			}
		});
	}
	
	/**
	 * After the base back handling, this sets result code 4 with extra index 3 on an Intent aimed
	 * at MainActivity.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(CenterEditPesonalInfoActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
}
