/*
 * Collects a new service worker's profile (avatar, personal details, salary, rating and extra
 * photos), checks it, uploads the images to Qiniu cloud storage, and then posts an ADDSTAFF
 * request for the company id passed in the launching intent. Every picture flow starts in
 * showAlterAvatarDialog, where the getSinglePicture flag chooses between two paths: the avatar
 * path (gallery or camera, then a system crop into a temp file) and the multi-photo path that
 * feeds pictureAdapter. checkInfo checks the fields in order, then starts one getToken call per
 * photo plus one for the avatar, and each token reply leads to qinniuUploadPicture. The upload
 * callbacks share avatarUrl, imageKey and imageUrlStringBuffer, and whichever upload finishes last
 * calls addServiceUser. Choice dialogs for sex, education, language, live-in status, salary type
 * and service type write both the visible text and the coded fields sent to the server.
 */
package com.qm.ns.activity.center;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.PictureAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceTypeVo;
import com.qm.ns.dialog.ShowLoginDialog;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.picture.PhotoActivity;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加服务用户
 */
@SuppressLint("HandlerLeak")
public class CenterAddServiceUserActivity extends BaseActivity implements OnClickListener {

	/**
	 * Title bar views from R.layout.titlebar; operateTextView becomes the complete button whose
	 * click runs checkInfo.
	 */
	private ImageButton backImgBtn;
	private TextView title;
	private TextView operateTextView;
	// 用户头像
	private ImageView addUserAvatar;
	// 用户姓名
	private EditText addUserNameEditText;
	// 用户年龄
	private EditText addUserAgeEditText;
	// 用户性别
	private EditText addUserSexEditText;
	// 籍贯
	private EditText addUserNativeEditText;
	// 学历
	private EditText addUserEducationEditText;
	// 是否住家
	private EditText addUserHomeEditText;
	// 服务类型
	private EditText addUserServiceTypeEditText;
	// 薪资(元)
	private EditText addUserSalaryEditText;
	// 时薪，日薪等
	private TextView selectSalaryTypeTextView;
	private TextView salaryTypeTextView;
	// 语言
	private EditText addUserLanguageEditText;
	// 从业年限
	private EditText addUserWorkExperienceEditText;
	// 工作经历
	private EditText addUserExperienceEditText;
	// 地址
	private EditText addUserAddressEditText;
	// 联系电话
	private EditText addUserPhoneEditText;
	// 身份证
	private EditText addUserIDEditText;
	// 评分
	private RatingBar commentsRatingBar;

	/**
	 * Shared dialog for choosing the picture source; showResizeImage also cancels it once a crop
	 * result arrives.
	 */
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	/**
	 * Rebuilt on every showSalaryTypeDialog call; each option listener cancels it after storing
	 * salaryType.
	 */
	private AlertDialog salaryAlertDialog;

	private Object context;
	private boolean isEditable = false;

	// 用户头像bitmap
	private Bitmap userAvatarBitmap;
	// 用户头像URL
	protected String avatarUrl;
	// 用户性别
	protected int sexType = 0;
	/**
	 * Live-in code sent as "home": 1 for the first yes_no entry and 2 for the second. It stays 1
	 * until a choice is made.
	 */
	protected int homeType = 1;

	// 服务类型id
	protected String fid;
	// 将要添加的用户到的公司ID
	private int cid;

	// 使用系统当前日期加以调整作为照片的名称
	private String path;


	/**
	 * 已上传图片的URL
	 */
	private List<String> imageKey;
	/**
	 * 上传照片URL的拼接buffer
	 */
	protected StringBuffer imageUrlStringBuffer;

	/**
	 * Snapshot of the form text taken by checkInfo and read later by addServiceUser, which runs
	 * only after the uploads finish. The values sent are therefore those present when complete was
	 * tapped.
	 */
	private String nameStr, sexStr, nativePlaceStr, degreeStr, isHomeStr, salaryStr, languageStr, idNumStr;
	private String workExperienceStr,ageStr, experienceStr, addressStr, phoneStr;
	/**
	 * Whole stars from the rating bar, truncated by an int cast and sent as "ints".
	 */
	private int starNum;

	private RatingBar commentsBar;
	private RatingBar commentsBar1;
	// 添加多张照片
	private ArrayList<String> photoList = new ArrayList<String>();
	/**
	 * Grid of extra photos; pictureAdapter is built over photoList and is updated through setData,
	 * add and addAll from activity results.
	 */
	private MyExpandGirdView addPhotoGridView;
	private PictureAdapter pictureAdapter;
	// 判断是单选的拍照还是多选的拍照
	protected boolean getSinglePicture = true;

	/**
	 * Field typed as the inner AddPhotoAdapter; the grid itself is given pictureAdapter in
	 * initView.
	 */
	private AddPhotoAdapter addPhotoAdapter;
	private boolean editable = true;
	// 添加用户返回code
	private int ADD_USER_CODE = 4;
	// 服务类型列表
	protected ArrayList<ServiceTypeVo> serviceTypeList;
	/**
	 * Request code for PhotoActivity, whose returned uriList replaces photoList.
	 */
	private static final int SHOW_PHOTO = 5;

	/**
	 * Bitmaps decoded for the current submission; the upload callbacks compare imageKey's size
	 * against this list's size to know when every photo is done.
	 */
	private ArrayList<Bitmap> bitmapList;

	public static final int TAKE_A_PICTURE = 10;
	public static final int SET_PICTURE = 30;
	/**
	 * IMAGE_FILE_NAME receives the camera's full-size avatar shot, and TMP_IMAGE_FILE_NAME
	 * receives the crop output; both live under IMGPATH.
	 */
	private static final String IMAGE_FILE_NAME = "add_user_pictures.jpg";
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_user_avatar.jpeg";
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Request codes route onActivityResult: 0 is a gallery pick before KitKat, 1 is an avatar
	 * camera capture, and 2 is a crop result carrying the bitmap in its extras.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;
	/**
	 * 20 is the result of cropImageUri, 50 is the KitKat document pick, and 40 is the KitKat crop
	 * written to the temp file.
	 */
	public static final int SELECT_A_PICTURE = 20;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	/**
	 * 18 is the multi-photo camera. MULTI_REQUEST_CODE_LOCAL and REQUEST_CODE_LOCAL are both 19,
	 * so the TestPicActivity result started with REQUEST_CODE_LOCAL is handled by the
	 * MULTI_REQUEST_CODE_LOCAL case.
	 */
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;
	private static final int REQUEST_CODE_LOCAL = 19;

	/**
	 * External storage cache root. Avatar files go in its icon_cache subfolder (IMGPATH), while
	 * multi-photo captures and the local copies made for upload are written directly here.
	 */
	public static final String AVATAR_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/"
			+ "qmfw/image_cache/";

	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";

	protected HashMap<String, String> FileBoyMap;

	private static final String IMGPATH = AVATAR_DIR
			+ AVATAR_MAINTRANCE_ICON_CACHE;

	private HashMap<String, String> StringBoyMap;
	private Bitmap bitmapAvatarResult;

	private String mAlbumPicturePath = null;
	/**
	 * Handles to the two avatar files under IMGPATH, created in onCreate.
	 */
	File fileone = null;
	File filetwo = null;

	/**
	 * On API 19 and above the avatar is picked with ACTION_OPEN_DOCUMENT followed by a separate
	 * crop step; below that ACTION_GET_CONTENT is used.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// has to follow it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_user_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		// Target company id, 0 when the launcher passes none; it is sent in both the CATELIST and
		// the ADDSTAFF requests.
		cid = getIntent().getIntExtra("cid", 0);
		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		// Both folders must exist before a camera or crop activity is asked to write into them.
		if (!directory.exists())
			directory.mkdirs();
		if (!imagepath.exists()) {
			imagepath.mkdirs();
		}
		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// The files are created only when neither exists, so one existing file of the pair
			// stops creation of the other; any exception here is ignored.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {}

		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.add_new_user));
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.complete));
		operateTextView.setVisibility(View.VISIBLE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		// Stores this activity in the shared BaseConfig field and sets the static
		// PictureAdapter.editable flag, so both settings reach any other code that reads them.
		BaseConfig.currentActivity = this;
		PictureAdapter.editable = true;

		addUserAvatar = (ImageView) findViewById(R.id.addUserAvatar);
		addUserNameEditText = (EditText) findViewById(R.id.addUserNameEditText);
		addUserAgeEditText = (EditText) findViewById(R.id.addUserAgeEditText);
		addUserSexEditText = (EditText) findViewById(R.id.addUserSexEditText);
		addUserNativeEditText = (EditText) findViewById(R.id.addUserNativeEditText);
		addUserEducationEditText = (EditText) findViewById(R.id.addUserEducationEditText);
		addUserHomeEditText = (EditText) findViewById(R.id.addUserHomeEditText);
		selectServiceTypeLinearLayout = (LinearLayout) findViewById(R.id.selectServiceTypeLinearLayout);
		addUserServiceTypeEditText = (EditText) findViewById(R.id.addUserServiceTypeEditText);
		addUserSalaryEditText = (EditText) findViewById(R.id.addUserSalaryEditText);
		selectSalaryTypeTextView = (TextView) findViewById(R.id.selectSalaryTypeTextView);
		// Initial salary-type label; salaryType starts at 1, which matches the hour option in
		// showSalaryTypeDialog.
		selectSalaryTypeTextView.setText(getResources().getString(R.string.salary_hour));
		addUserLanguageEditText = (EditText) findViewById(R.id.addUserLanguageEditText);
		addUserWorkExperienceEditText = (EditText) findViewById(R.id.addUserWorkExperienceEditText);
		addUserExperienceEditText = (EditText) findViewById(R.id.addUserExperienceEditText);
		addUserAddressEditText = (EditText) findViewById(R.id.addUserAddressEditText);
		addUserPhoneEditText = (EditText) findViewById(R.id.addUserPhoneEditText);
		addUserIDEditText = (EditText) findViewById(R.id.addUserIDEditText);
		commentsRatingBar = (RatingBar) findViewById(R.id.commentsRatingBar);
		addPhotoGridView = (MyExpandGirdView) findViewById(R.id.addPhotoGridView);

		operateTextView.setOnClickListener(this);
		addUserAvatar.setOnClickListener(this);
		addUserEducationEditText.setOnClickListener(this);
		addUserLanguageEditText.setOnClickListener(this);
		addUserSexEditText.setOnClickListener(this);
		addUserHomeEditText.setOnClickListener(this);
		selectSalaryTypeTextView.setOnClickListener(this);
		addUserWorkExperienceEditText.setOnClickListener(this);
		selectServiceTypeLinearLayout.setOnClickListener(this);
		commentsRatingBar.setVisibility(View.VISIBLE);
		// The field is replaced here and the adapter is given this same list instance; later
		// SHOW_PHOTO results replace the field again and hand the new list over through setData.
		photoList = new ArrayList<String>();
		pictureAdapter = new PictureAdapter(getApplicationContext(), photoList);
		addPhotoGridView.setAdapter(pictureAdapter);
		addPhotoGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						// Once nine photos are listed, any tap, including one on an existing
						// photo, only shows the limit toast.
						if (photoList != null && photoList.size() >= 9) {
							ToastUtils.showToast(getApplicationContext(), "添加图片不能超过9张");
						} else if (position == photoList.size()) {
							getSinglePicture = false;
							showAlterAvatarDialog();
						} else {
							// Other positions open the viewer at that index with the full path
							// list; its result comes back under SHOW_PHOTO.
							Intent intent = new Intent(
									CenterAddServiceUserActivity.this,
									PhotoActivity.class);
							intent.putExtra("ID", position);
							intent.putStringArrayListExtra("uriList", photoList);
							startActivityForResult(intent, SHOW_PHOTO);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// An avatar tap sets getSinglePicture to true before opening the shared chooser, so its
		// buttons take the single-picture branches. The service-type row fetches the list from the
		// server on every tap rather than keeping it.
		switch (v.getId()) {
			case R.id.addUserAvatar:
				getSinglePicture = true;
				showAlterAvatarDialog();
				break;
			case R.id.addUserEducationEditText:
				showDegreeDialog();
				break;
			case R.id.addUserLanguageEditText:
				showLanguageDialog();
				break;
			case R.id.selectSalaryTypeTextView:
				showSalaryTypeDialog();
				break;
			case R.id.addUserSexEditText:
				showSexDialog();
				break;
			case R.id.addUserHomeEditText:
				showIsHomeDialog();
				break;
			case R.id.selectServiceTypeLinearLayout:
				getServiceTypeList();
				break;

			case R.id.operateTextView:
				checkInfo();
				break;
		}
	}

	// 判断信息
	private void checkInfo() {
		// Fields are checked in form order, and the first empty or invalid one shows a toast and
		// stops; nothing is uploaded unless every check passes.
		nameStr = addUserNameEditText.getText().toString();
		if (nameStr == null || nameStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
			ageStr = addUserAgeEditText.getText().toString();
			if (ageStr == null || ageStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			sexStr = addUserSexEditText.getText().toString();
			// sexType stays 0 until a choice is made in showSexDialog, so text in the field
			// without a dialog choice is treated as empty.
			if (sexType == 0) {
				sexStr = "";
			}

			if (sexStr == null || sexStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			nativePlaceStr = addUserNativeEditText.getText().toString();
			if (nativePlaceStr == null || nativePlaceStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			degreeStr = addUserEducationEditText.getText().toString();
			if (degreeStr == null || degreeStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			isHomeStr = addUserHomeEditText.getText().toString();
			if (isHomeStr == null || isHomeStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			salaryStr = addUserSalaryEditText.getText().toString();
			if (salaryStr == null || salaryStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			// Double.valueOf throws NumberFormatException on text such as ".", and values such as
			// "0" or "0.00" compare equal to zero; either case shows the salary toast.
			try {
				if (Double.valueOf(salaryStr) == 0) {
					ToastUtils.showToast(getApplicationContext(), "请输入正确薪资");
					return;
				}
			} catch (NumberFormatException e) { // 如单独的小数点
				ToastUtils.showToast(getApplicationContext(), "请输入正确薪资");
				return;
			}

			languageStr = addUserLanguageEditText.getText().toString();
			if (languageStr == null || languageStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			workExperienceStr = addUserWorkExperienceEditText.getText().toString();
			if (workExperienceStr == null || workExperienceStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			experienceStr = addUserExperienceEditText.getText().toString();
			if (experienceStr == null || experienceStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			addressStr = addUserAddressEditText.getText().toString();
			if (addressStr == null || addressStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}

			phoneStr = addUserPhoneEditText.getText().toString();
			if (phoneStr == null || phoneStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.input_all_info));
				return;
			}
			if (!PhoneUitl.isMobileNum(phoneStr)) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_right_phone));
				return;
			}

			idNumStr = addUserIDEditText.getText().toString();
			if (idNumStr == null || idNumStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				return;
			}
			// Only the length is checked here: a 15-character number is refused, while 18 or more
			// characters pass.
			if (idNumStr.length() < 18) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_right_id));
				return;
			}

			// The rating is truncated to whole stars, so 0.5 becomes 0 and is refused.
			starNum = (int) commentsRatingBar.getRating();
			if (starNum == 0) {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.input_all_info));
				return;
			}

			if (userAvatarBitmap == null || userAvatarBitmap.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.input_all_info));
				return;
			}
			/* 上传用户头像 */
			progressDialog.show();
			// Upload state is reset on each attempt. Clearing avatarUrl stops a URL left from an
			// earlier attempt from letting a photo callback submit before this attempt's avatar is
			// uploaded.
			imageUrlStringBuffer = new StringBuffer();
			imageKey = new ArrayList<String>();
			avatarUrl = null;

			if (photoList.size() > 0) {
				bitmapList = new ArrayList<Bitmap>();
				// Each path is decoded with Bimp.revitionImageSize; a failed decode is only
				// logged, which leaves bitmapList shorter than photoList.
				for (int i = 0; i < photoList.size(); i++) {
					try {
						Bitmap bitmap = Bimp.revitionImageSize(photoList.get(i));
						bitmapList.add(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Tokens are requested only when every path decoded. For example, three paths with
				// one failure give 2 != 3, so the dialog closes and the attempt stops.
				if (bitmapList.size() == photoList.size()) {
					for (int j = 0; j < bitmapList.size(); j++) {
						getToken(bitmapList.get(j), 2);
					}
				} else {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					return;
				}
			}
			// The avatar token is requested after the photo requests, but all uploads run at the
			// same time; the callbacks in qinniuUploadPicture decide which one submits.
			getToken(userAvatarBitmap, 1);
	}

	private void showAlterAvatarDialog() {

		// Bottom sheet built from activity_camera_choice; after show() it takes the full screen
		// width and sits at the bottom.
		View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();

		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single mode picks the avatar through the platform picker. Multi mode opens
				// TestPicActivity, whose path list returns under request code 19.
				if (getSinglePicture) {
					if (mIsKitKat) {
						selectImageUriAfterKikat();
					} else {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, IMAGE_REQUEST_CODE);
					}
					alertDialog.dismiss();
				} else {
					Intent intent = new Intent(
							CenterAddServiceUserActivity.this,
							TestPicActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOCAL);
					alertDialog.dismiss();
				}
			}
		});

		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera option needs external storage because both modes write the photo to a
				// file there.
				if (SDCardUtil.isSdcardExisting()) {
					if (getSinglePicture) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The full-size capture lands in fileone, and CAMERA_REQUEST_CODE later
						// passes that same URI to resizeImage.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
						intent.putExtra(
								MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(intent, CAMERA_REQUEST_CODE);
					} else {
						String sdStatus = Environment.getExternalStorageState();
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						// Multi-photo captures are named by the current millisecond count. The
						// path is kept in the path field because the camera result carries no
						// path, and MULTI_CAMERA_REQUEST_CODE adds that stored path to the
						// adapter.
						File fil = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/");
						if (!fil.exists()) {
							// mkdir creates only the last folder level.
							fil.mkdir();
						}
						File file = new File(Environment.getExternalStorageDirectory()
								+ "/qmfw/image_cache/",
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, MULTI_CAMERA_REQUEST_CODE);
					}
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
				}
				alertDialog.dismiss();
			}
		});

		Button buttonCancle = (Button) alertDialog
				.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * The camera writes to this URI and the crop reads from it, so both steps depend on IMGPATH
	 * and IMAGE_FILE_NAME matching.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases that return early skip super.onActivityResult; those that break out of the switch
		// reach it.
		switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// A pre-KitKat gallery pick goes to a crop, whose result returns under
				// RESIZE_REQUEST_CODE.
				if (resultCode == RESULT_OK && data != null) {
					resizeImage(data.getData());
				} else {
					return;
				}
				break;
			case SELECT_A_PICTURE:
				// Result of cropImageUri: the crop written to the temp file is decoded into
				// userAvatarBitmap, and addUserAvatar is left as it is.
				if (resultCode == RESULT_OK) {
					if (data != null) {
						userAvatarBitmap = SelectPhotoUtil.decodeUriAsBitmap(
								Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
					}
				}
				break;
			case CAMERA_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					if (SDCardUtil.isSdcardExisting()) {
						resizeImage(getImageUri());
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources()
								.getString(R.string.no_sdcard_toast));
					}
				} else {
					return;
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						showResizeImage(data);
					}
				} else {
					return;
				}
				break;
			case SHOW_PHOTO:
				if (data != null) {
					// The viewer's returned list replaces photoList, so the grid shows exactly the
					// paths that came back.
					photoList = data.getStringArrayListExtra("uriList");
					pictureAdapter.setData(photoList);
					pictureAdapter.notifyDataSetChanged();
				} else {
					return;
				}
				break;
			case MULTI_CAMERA_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					// Adds the file path that was recorded when the camera was launched.
					pictureAdapter.add(path);
				} else {
					return;
				}
				break;
			case MULTI_REQUEST_CODE_LOCAL:
				if (data != null) {
					ArrayList<String> list = data
							.getStringArrayListExtra("list");
					try {
						pictureAdapter.addAll(list);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					return;
				}
				break;
			case SELECET_A_PICTURE_AFTER_KIKAT:
				// The document URI is resolved to a file path, and that file is then cropped into
				// the temp file.
				if (resultCode == RESULT_OK && data != null) {
					mAlbumPicturePath = GetImagePathUtil.getPath(
							getApplicationContext(), data.getData());
					cropImageUriAfterKikat(Uri.fromFile(new File(
							mAlbumPicturePath)));
				}
				break;

			case SET_ALBUM_PICTURE_KITKAT:
				Log.i("zou", "4.4以上上的 RESULT_OK");
				if (resultCode == RESULT_OK) {
					// With return-data false the crop comes back only as the temp file, not in the
					// extras, so it is decoded from disk.
					userAvatarBitmap = SelectPhotoUtil.decodeUriAsBitmap(
							Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
					addUserAvatar.setImageBitmap(userAvatarBitmap);
				} else {
					return;
				}
				break;

			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void resizeImage(Uri uri) {
		// Asks a system crop activity for a square 200x200 JPEG. The result arrives as the "data"
		// extra, which showResizeImage reads, and is also written to the temp file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("output", Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra(
				"outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		// Without extras nothing changes.
		if (extras != null) {
			userAvatarBitmap = extras.getParcelable("data");
			addUserAvatar.setImageBitmap(userAvatarBitmap);
			alertDialog.cancel();
		}
	}

	/**
	 * 获得所选性别
	 */
	public void showSexDialog() {
		final String[] sex = getResources().getStringArray(R.array.sex_array);
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.sex));
		// sexAttr maps the first sex_array entry to code 1 and the second to code 2; sexType then
		// becomes non-zero, which checkInfo requires.
		final int[] sexAttr = new int[] { 1, 2 };
		AlertDialog sexDialog = builder.setItems(sex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserSexEditText.setText(sex[which]);
						sexType = sexAttr[which];
					}
				}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).show();
		sexDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * 选择学历
	 */
	public void showDegreeDialog() {
		// Only the chosen text is stored; checkInfo reads it back as degreeStr.
		final String[] degree = getResources().getStringArray(
				R.array.degree_array);
		AlertDialog degreeDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.education))
				.setItems(degree, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserEducationEditText.setText(degree[which]);
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).show();
		degreeDialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * Row that opens the service-type list; it is assigned in initView.
	 */
	private LinearLayout selectServiceTypeLinearLayout;
	private void getServiceTypeList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// cid is sent as a string in this request but as an int in ADDSTAFF.
		map.put("cid", String.valueOf(cid));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CATELIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code counts as 5000. Only code 1000 with a non-empty list leads to
					// the dialog; every other outcome shows the same toast.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						serviceTypeList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<ServiceTypeVo>>() {
								}.getType());
						if(serviceTypeList == null){
							serviceTypeList = new ArrayList<ServiceTypeVo>();
						}
						if(serviceTypeList.size() == 0){
							ToastUtils.showToast(getApplicationContext(), "未获取到分类信息");
						}else{
							// The dialog is opened from myHandler's handleMessage, which reads the
							// serviceTypeList field set just above.
							myHandler.sendEmptyMessage(1);
						}
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(), "未获取到分类信息");
					}else if(code == 1008){
						ToastUtils.showToast(getApplicationContext(), "未获取到分类信息");
					}else{
						ToastUtils.showToast(getApplicationContext(), "未获取到分类信息");
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onSucceed() {
				
			}
			
			@Override
			public void onFailed() {
				
			}
		});
	}
	
	/**
	 * Acts only on what == 1, showing the service-type dialog for the current serviceTypeList.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showSerivceTypeDialog(serviceTypeList);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 选择服务类型
	 */
	public void showSerivceTypeDialog(final ArrayList<ServiceTypeVo> serviceTypeList) {
		// Names are copied in list order, so a dialog index maps straight back to the
		// ServiceTypeVo at that index.
		ArrayList<String> serviceTypeNameList = new ArrayList<String>();
		int size = serviceTypeList.size();
		for(int i = 0; i < size; i++){
			ServiceTypeVo serviceTypeVo = serviceTypeList.get(i);
			serviceTypeNameList.add(serviceTypeVo.getName());
		}
		final String[] serviceTypeStr = new String[size];
		for(int j = 0; j < size; j++){
			serviceTypeStr[j] = serviceTypeNameList.get(j);
		}
		AlertDialog serviceTypeDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.select_service_type))
				.setItems(serviceTypeStr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserServiceTypeEditText.setText(serviceTypeStr[which]);
						// fid holds the chosen id as a string. addServiceUser sends "fid" only
						// when it is non-empty, so skipping this choice leaves it out of the
						// request.
						fid = String.valueOf(serviceTypeList.get(which).getId());
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).show();
		serviceTypeDialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * 语言
	 */
	public void showLanguageDialog() {
		// Only the chosen text is stored, and it is read back as languageStr.
		final String[] language = getResources().getStringArray(R.array.language_array);
		AlertDialog languageDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.education))
				.setItems(language, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserLanguageEditText.setText(language[which]);
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).show();
		languageDialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * 是否住家
	 */
	public void showIsHomeDialog() {
		final String[] choice = getResources().getStringArray(R.array.yes_no);
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.select_home));
		// Index 0 gives homeType 1 and index 1 gives homeType 2.
		final int[] homeAttr = new int[] { 1, 2 };
		AlertDialog homeDialog = builder.setItems(choice,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserHomeEditText.setText(choice[which]);
						homeType = homeAttr[which];
					}
				}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).show();
		homeDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Salary unit code sent as "type": 1 hour, 2 day, 3 month, 4 per time; the default is 1.
	 */
	protected int salaryType = 1;
	
	/**
	 * 选择薪资类型
	 */
	public void showSalaryTypeDialog() {

		// The layout is inflated fresh on each call, so the highlight from an earlier choice is
		// not carried over.
		View salaryTypeView = LayoutInflater.from(this).inflate(
				R.layout.center_select_salary_type, null);
		salaryAlertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		salaryAlertDialog.show();
		salaryAlertDialog.getWindow().setContentView(salaryTypeView);
		Window window = salaryAlertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();

		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		final TextView hourSalaryTextView = (TextView) salaryTypeView.findViewById(R.id.hourSalaryTextView);
		final TextView daySalaryTextView = (TextView) salaryTypeView.findViewById(R.id.daySalaryTextView);
		final TextView monthSalaryTextView = (TextView) salaryTypeView.findViewById(R.id.monthSalaryTextView);
		final TextView timesSalaryTextView = (TextView) salaryTypeView.findViewById(R.id.timesSalaryTextView);
		TextView cancleTextView = (TextView) salaryTypeView.findViewById(R.id.cancleTextView);
		hourSalaryTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each option fills its own button, outlines the other three, stores its code and
				// label, then closes the sheet.
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.white));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				salaryType = 1;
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
				salaryType = 2;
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
				salaryType = 3;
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
				salaryType = 4;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.times_salary));
				salaryAlertDialog.cancel();
			}
		});
		cancleTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				salaryAlertDialog.cancel();
			}
		});

	}

	@Override
	public void back(View v) {
		// Runs the base back handling, then finishes this activity.
		super.back(v);
		finish();
	}

	/**
	 * 添加用户接口
	 */
	private void addServiceUser() {
		// Depends on checkInfo having filled the form strings, and on the upload callbacks having
		// set avatarUrl and imageUrlStringBuffer.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", cid);
		map.put("name", nameStr);
		map.put("sex", sexType);
		map.put("age", ageStr);
		map.put("hail", nativePlaceStr);
		map.put("phone", phoneStr);
		map.put("card", idNumStr);
		map.put("leng", workExperienceStr);
		map.put("sala", salaryStr);
		map.put("addr", addressStr);
		map.put("home", homeType);
		map.put("work", experienceStr);
		map.put("lan", languageStr);
		map.put("edu", degreeStr);
		map.put("pic", avatarUrl);
		// "dimage" is the semicolon-joined list of photo URLs, or an empty string when no photos
		// were added.
		if(photoList.size() == 0){
			map.put("dimage", "");
		}else{
			map.put("dimage", String.valueOf(imageUrlStringBuffer));
		}
		if(fid != null && !fid.equals("")){
			map.put("fid", fid);
		}
		map.put("localtion", "");
		// 每个账号一个随机初始密码，成功页显示给管理员
		final String password = String.format("%08d", new SecureRandom().nextInt(100000000));
		map.put("password", MD5Util.md5(password));
		map.put("ints", String.valueOf(starNum));
		map.put("fuid", BaseConfig.AGENT_ID);
		// Only a logged-in user of type 1 with status 1 supplies "mid". Otherwise the login prompt
		// appears and no request is sent, even though the images have already been uploaded by
		// this point.
		if(BaseConfig.USER_TYPE == 1 && BaseConfig.userInfoVo.getStatu() == 1){
			map.put("mid", BaseConfig.userInfoVo.getId());
		}else{
			ShowLoginDialog.showLogin(getApplicationContext(), "登录状态已失效，是否重新登录？");
			progressDialog.dismiss();
			return;
		}
		map.put("type", String.valueOf(salaryType));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDSTAFF");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Code 1000 opens the success screen with the phone and password, while 1001,
					// 1002 and any other code each show their own toast; every branch closes the
					// progress dialog.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						Intent intent = new Intent(
								CenterAddServiceUserActivity.this,
								CenterAddUserSuccessActivity.class);
						intent.putExtra("phone", phoneStr);
						intent.putExtra("password", password);
						startActivity(intent);
						progressDialog.dismiss();
					}else if(code == 1001){
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}else if(code == 1002){
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.unregister_phone));
					}else{
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}

				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

				// Cleared after any reply that reaches this point; checkInfo creates a new buffer
				// on the next attempt.
				imageUrlStringBuffer = null;
			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				// A transport failure closes the progress dialog and leaves the form as it is, so
				// the user can tap complete again.
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.disconnected_server));
			}
		});
	}

	private void cropImageUri() {
		 // Picks from the gallery with crop extras, writing a 240x300 JPEG to the temp file
		 // instead of returning data; the result is decoded under SELECT_A_PICTURE.
		 Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		 intent.setType("image/*");
		 intent.putExtra("crop", "true");
		 intent.putExtra("aspectX", 1);
		 intent.putExtra("aspectY", 1);
		 intent.putExtra("outputX", 240);
		 intent.putExtra("outputY", 300);
		 intent.putExtra("scale", true);
		 intent.putExtra("return-data", false);
		 intent.putExtra(MediaStore.EXTRA_OUTPUT,
				 Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		 intent.putExtra("outputFormat",
		 Bitmap.CompressFormat.JPEG.toString());
		 intent.putExtra("noFaceDetection", true);
		 startActivityForResult(intent, SELECT_A_PICTURE);
	}

	/**
	 * 4.4及以上从相册选择图片
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {
		// The result returns under SELECET_A_PICTURE_AFTER_KIKAT, which resolves a file path and
		// starts the crop.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	/**
	 * 4.4之后图片裁剪
	 * 
	 * @param uri
	 */
	private void cropImageUriAfterKikat(Uri uri) {
		// Unlike resizeImage, this crop returns no data extra; its 200x200 output exists only in
		// the temp file read under SET_ALBUM_PICTURE_KITKAT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		// MediaStore.EXTRA_OUTPUT 接收 Uri，表示将裁剪后的图片保存到该 Uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, SET_ALBUM_PICTURE_KITKAT);
	}

	
	private void getToken(final Bitmap bitmap, final int uploadType) {

		// Called once per image, so N photos mean N+1 token requests in flight; uploadType (1
		// avatar, 2 photo) is passed through unchanged to qinniuUploadPicture.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// getString throws JSONException when result or url is missing, and that
						// is handled by the catch below.
						String token = json.getString("result");
						String url = json.getString("url");
						if (token == null || token.equals("") || url == null
								|| url.equals("")) {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.error_operate));
						} else {
							// The shared base URL is overwritten by each token reply, and the
							// upload callbacks read it when they build image URLs.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token,uploadType);
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.disconnected_server));
			}
		});
	}

	/**
	 * Prefix for every uploaded object key.
	 */
	private String MEDIA_HEAD = "qmand_";
	/**
	 * 七牛云图片上传接口。
	 * 
	 * @param bitmap
	 *            :要上传的图
	 * @param token
	 *            :上传凭证
	 * @param uploadType
	 *            :1 为头像，2 为其他照片
	 */
	@SuppressWarnings("unused")
	public void qinniuUploadPicture(Bitmap bitmap, String token, final int uploadType) {
		/*
		 * 七牛云配置
		 */
		try {
			// Files above 512 KB are uploaded in 256 KB chunks, so a 700 KB file goes up as three
			// chunks (256, 256 and 188 KB); the connect and response timeouts are set to 10 and
			// 60.
			Configuration config = new Configuration.Builder()
					// 设置分块上传时，每片的大小。
					.chunkSize(256 * 1024)
					// 启用分块上传阀值。
					.putThreshhold(512 * 1024)
					// 设置链接超时时间。
					.connectTimeout(10)
					// 设置响应超时时间。
					.responseTimeout(60)
					// 不记录上传进度。
					.recorder(null)
					.recorder(null, null)
					.build();
			final UploadManager uploadManager = new UploadManager(config);
			// The key joins the prefix, the agent id and the current millisecond count; the same
			// name is used for the local copy and for the stored object.
			final String key = MEDIA_HEAD + BaseConfig.AGENT_ID + "_" + System.currentTimeMillis() + ".jpg";
			// 头像与照片并行上传，每张各存一个文件
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"
					+ key);

			// Must match the path BitmapToFileUtil wrote: the external storage root, then
			// qmfw/image_cache/, then the key.
			final File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + key);

			// 调用put方法上传
			uploadManager.put(data, key, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							if (info.isOK()) {
								// The avatar callback submits when there are no photos or all
								// photo URLs are already collected; otherwise the last photo
								// callback submits.
								if (uploadType == 1) {
									avatarUrl = BaseConfig.QIN_NIU_IMAGE_URL + key;
									// 头像与照片并行上传，最后完成的一个提交
									if(photoList.size() == 0 || imageKey.size() == bitmapList.size()){
										addServiceUser();
									}
								} else if(uploadType == 2){
									imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
									// The join puts ";" between entries and none after the last:
									// for keys a, b and c the loop appends "a;", then "b;", then
									// "c", giving "a;b;c".
									if (imageKey.size() == bitmapList.size()) {
										for (int i = 1; i <= imageKey.size(); i++) {
											if (i == imageKey.size()) {
												imageUrlStringBuffer.append(imageKey.get(i - 1));
											} else if (i < imageKey.size()) {
												imageUrlStringBuffer.append(imageKey.get(i - 1) + ";");
											}
										}
										// Submits only if the avatar has already finished;
										// otherwise the avatar callback does it.
										if (avatarUrl != null) {
											addServiceUser();
										}
									}
								}
							} else {
								// A failed upload closes the dialog, but other uploads of the same
								// attempt keep running and their callbacks still run.
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
							}
						}
					}, null);
		} catch (Exception e) {
			// Covers failures while saving the local copy or starting the upload.
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}

	/**
	 * 适配器
	 */
	class AddPhotoAdapter extends BaseAdapter {
		/**
		 * Views from the current getView call are held in fields and replaced on every call.
		 */
		private LayoutInflater mInflater;
		private TextView serviceTypeTV;
		private TextView serviceDescTV;
		private ImageView serviceIconImgView;
		private ImageView center_defaut_image;
		private ImageView center_delete_image;
		@Override
		public int getCount() {
			// One cell more than the photo count, the extra last cell being the add button; a null
			// list gives just that one cell.
			return photoList == null ? 1 : photoList.size() + 1;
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
			mInflater = LayoutInflater.from(CenterAddServiceUserActivity.this);
			View view = mInflater.inflate(R.layout.center_default_image_item, null);
			center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
			center_delete_image = (ImageView) view.findViewById(R.id.center_delete_image);
			// The last cell shows the add icon without a delete badge.
			if (position == photoList.size()) {
				center_defaut_image.setImageResource(R.drawable.icon_add_picture);
				center_delete_image.setVisibility(View.GONE);
				center_defaut_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
			} else {
				center_delete_image.setVisibility(View.VISIBLE);
				center_defaut_image.setImageResource(Integer.valueOf(photoList.get(position)));
			}
			center_delete_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Removes the entry at the position this view was built for.
					photoList.remove(position);
					addPhotoAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}

}
