/*
 * Shows one service staff record passed in through the launching intent, lets a user whose
 * BaseConfig.USER_TYPE is 1 switch it into an editable form, and sends changes or a delete request
 * to the backend as JSON, reporting the outcome to the caller through setResult. Avatar and photo
 * downloads run on worker threads and hand their results back through myHandler, which also
 * dismisses the progress dialog opened in initView. Photos are kept as two aligned lists:
 * imageUrlList holds URLs already on the server, and bitmapList holds every thumbnail, existing
 * ones first and newly picked ones after. A submit runs getSettedData, then optionally getToken
 * and qinniuUploadPicture for the avatar and for each new photo, and calls saveServiceUser once
 * the uploads have produced the URLs.
 */
package com.qm.ns.activity.center;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceTypeVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetBitmapByUrlUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心 -服务用户详情界面
 */
public class CenterServiceUserDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * Set only after the avatar upload completes; saveServiceUser sends it as "pic" when
	 * isAvatarChange is true.
	 */
	protected String avatarUrl;
	/**
	 * Starts as the record's ca_id as a string and is replaced by the id of the type picked in
	 * showSerivceTypeDialog; saveServiceUser sends it only when non-empty.
	 */
	protected String fid; // 服务分类ID
	/**
	 * Created anew in getSettedData on each submit; saveServiceUser and the photo-upload callback
	 * append to it, so neither may run before that call.
	 */
	protected StringBuffer imageUrlStringBuffer; // 上传图片时将url合并成String型
	private ServiceStaffVo serviceStaffVo; // 存放传进来的服务人员数据
	/**
	 * Index taken from the "position" extra, defaulting to 0; deleteStafff hands it back in the
	 * result intent so the caller can locate the removed entry.
	 */
	private int position;
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Resolved once, at class load, from the external storage root; IMGPATH appends icon_cache/,
	 * so the avatar camera file and the crop temp file live in qmfw/image_cache/icon_cache/.
	 */
	public static final String AVATAR_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/qmfw/image_cache/";
	private static final String IMGPATH = AVATAR_DIR
			+ AVATAR_MAINTRANCE_ICON_CACHE;

	private LinearLayout selectServiceTypeLinearLayout; // 选择工种布局
	private TextView selectSalaryTypeTextView; // 选择薪酬类型
	private TextView operateTextView;
	private TextView deleteTextView;
	private MyExpandGirdView addPhotoGridView;
	private TextView uploadImageTextView;
	private AddPhotoAdapter addPhotoAdapter;
	private ImageView addUserAvatar;

	private EditText addUserNameEditText;
	private EditText addUserAgeEditText;
	private EditText addUserSexEditText;
	private EditText addUserNativeEditText;
	private EditText addUserEducationEditText;
	private EditText addUserLanguageEditText;
	private EditText addUserExperienceEditText;
	private EditText addUserWorkExperienceEditText;
	private EditText addUserHomeEditText;
	private EditText addUserServiceTypeEditText;
	private EditText addUserSalaryEditText;
	private EditText addUserAddressEditText;
	private EditText addUserPhoneEditText;
	private EditText addUserIDEditText;
	private ProgressDialog progressDialog;
	protected ArrayList<ServiceTypeVo> serviceTypeList;
	private AlertDialog alertDialog;

	/**
	 * False in view mode; the operate button sets it true, and every picker handler and the photo
	 * grid test it, so nothing opens for editing until then. A successful save sets it back to
	 * false.
	 */
	private boolean isEditable = false;
	/**
	 * File path of the latest multi-photo camera shot, stored before the camera starts and read
	 * back when MULTI_CAMERA_REQUEST_CODE returns, because the image is written to that file
	 * instead of being returned in the intent.
	 */
	private String path;
	public static final int TAKE_A_PICTURE = 10;
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	public static final int SET_PICTURE = 30;
	private static final int SHOW_PHOTO = 5;
	/**
	 * Sex code, 1 or 2, taken from the record or chosen in showSexDialog, and sent as "sex".
	 */
	private int sexType;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;
	/**
	 * Holds the same value as MULTI_REQUEST_CODE_LOCAL, so the result of the picker started with
	 * this code is handled by the MULTI_REQUEST_CODE_LOCAL branch of onActivityResult.
	 */
	private static final int REQUEST_CODE_LOCAL = 19;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;
	/**
	 * 头像名称
	 */
	private static final String IMAGE_FILE_NAME = "qm_avatar.jpg";

	final public static int SELECT_A_PICTURE = 20;
	final public static int SET_ALBUM_PICTURE_KITKAT = 40;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	private String mAlbumPicturePath = null;
	File fileone = null;
	File filetwo = null;
	/**
	 * True on API 19 and above; the avatar gallery path then uses ACTION_OPEN_DOCUMENT plus a crop
	 * into the temp file, instead of ACTION_GET_CONTENT plus a crop that returns the bitmap in the
	 * intent.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/**
	 * True when the picker dialog serves the avatar, false when it adds grid photos; it is set
	 * just before each showAlterAvatarDialog call and read when a dialog button is pressed.
	 */
	protected boolean getSinglePicture = true;
	/**
	 * Codes 1 to 4 map to hourly, daily, monthly and per-time labels in both setViewData and
	 * showSalaryTypeDialog; the record's value replaces the default on load.
	 */
	protected int salaryType = 1; // 默认薪酬方式为小时薪酬
	private AlertDialog salaryAlertDialog;
	private String sexStr;
	private String ageStr;
	private ImageLoader imageLoader;
	private String nameStr;
	private String nativePlaceStr;
	private String degreeStr;
	private String languageStr;
	private String experienceStr;
	private String workExperienceStr;
	private String isHomeStr;
	private String salaryStr;
	private String addressStr;
	private Bitmap avatarBitmap;
	private String phoneStr;
	private String idNumStr;
	private RatingBar commentsRatingBar;
	private Bitmap bitmapAvatarResult;
	/**
	 * Set once a cropped avatar is shown; makes getSettedData upload bitmapAvatarResult before
	 * anything else.
	 */
	private boolean isAvatarChange = false;
	/**
	 * Set when new photos reach bitmapList; getSettedData clears it when bitmapList is no longer
	 * than imageUrlList, meaning no new photo is left to upload.
	 */
	private boolean isPictureChange = false;
	/**
	 * URLs of photos already stored, positionally aligned with the first entries of bitmapList.
	 */
	private List<String> imageUrlList;
	/**
	 * Final photo URL list built during a submit: existing URLs first, then each new upload's URL
	 * in the order the uploads complete.
	 */
	private List<String> imageKey;
	/**
	 * Grid thumbnails; an index below imageUrlList.size() is an existing photo, and higher indexes
	 * are photos not yet uploaded.
	 */
	private ArrayList<Bitmap> bitmapList;
	private RatingBar commentsBar1;
	private RatingBar commentsBar;
	/**
	 * Whole-star rating; loaded from the record, then read from the rating bar and truncated to
	 * int on submit, and sent as "ints".
	 */
	private int starNum;
	/**
	 * 1 or 2 as chosen in showIsHomeDialog; setViewData shows the yes label only for 1.
	 */
	private int homeType;
	/**
	 * Result code given to setResult after a successful update; DELETE_SERVICE_USER is used after
	 * a delete, together with the position extra.
	 */
	protected int MODIFY_SERVICE_USER = 1;
	protected int DELETE_SERVICE_USER = 2;
	/**
	 * Created with the activity on the main thread, so its messages run there: 1 shows the loaded
	 * avatar, 2 refreshes the photo grid, 3 opens the service type dialog. Messages 1 and 2 both
	 * dismiss the progress dialog.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// avatarBitmap remains null when the record has no picture URL or the download
				// yields null, and the default drawable is shown in that case.
				if (avatarBitmap == null) {
					addUserAvatar.setImageResource(R.drawable.default_avatar);
				} else {
					addUserAvatar.setImageBitmap(avatarBitmap);
				}
				progressDialog.dismiss();
				break;
			case 2:
				addPhotoAdapter.notifyDataSetChanged();
				progressDialog.dismiss();
				break;
			case 3:
				showSerivceTypeDialog(serviceTypeList);
				break;
			}

		}

	};
	/**
	 * The record's dimage split on ";", for example "a.jpg;b.jpg" gives two URLs downloaded in
	 * that order.
	 */
	private String[] urlStr;
	private ArrayList<String> photoList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 使用自定义标题栏
		setContentView(R.layout.activity_center_user_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		Intent intent = getIntent();
		serviceStaffVo = (ServiceStaffVo) intent
				.getSerializableExtra("serviceStaffVo");
		position = intent.getIntExtra("position", 0);
		// 创建文件夹
		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		// Directories are made before the files because createNewFile needs the parent folder to
		// exist.
		if (!directory.exists()) {
			directory.mkdirs();
		}
		if (!imagepath.exists()) {
			imagepath.mkdirs();
		}
		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// The files are created only when neither one exists; any exception is swallowed so
			// the screen still opens.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {
		}
		initView();
	}

	/**
	 * Binds the views, shows the progress dialog, sets read-only mode and then fills the fields
	 * through setViewData.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.detail_info1));
		progressDialog = new ProgressDialog(this); // 定义等待对话框
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		progressDialog.setCancelable(false);
		// Remains on screen until handler message 1 or 2 arrives, or until setViewData finds the
		// record has no photos.
		progressDialog.show();
		// 图片加载类
		imageLoader = ImageLoader.getInstance();
		// Initializes the shared ImageLoader instance with the application's configuration.
		imageLoader.init(MyApplication.config);
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.edit));
		deleteTextView = (TextView) findViewById(R.id.deleteTextView);

		// Only user type 1 gets the edit and delete buttons; any other type sees a read-only
		// screen with no way to set isEditable.
		if (BaseConfig.USER_TYPE == 1) {
			operateTextView.setVisibility(View.VISIBLE);
			operateTextView.setOnClickListener(this);
			deleteTextView.setVisibility(View.VISIBLE);
			deleteTextView.setOnClickListener(this);
		} else {
			operateTextView.setVisibility(View.GONE);
			deleteTextView.setVisibility(View.GONE);
		}
		addUserAvatar = (ImageView) findViewById(R.id.addUserAvatar);
		addUserNameEditText = (EditText) findViewById(R.id.addUserNameEditText);
		addUserAgeEditText = (EditText) findViewById(R.id.addUserAgeEditText);
		addUserSexEditText = (EditText) findViewById(R.id.addUserSexEditText);
		addUserNativeEditText = (EditText) findViewById(R.id.addUserNativeEditText);
		addUserEducationEditText = (EditText) findViewById(R.id.addUserEducationEditText);
		selectServiceTypeLinearLayout = (LinearLayout) findViewById(R.id.selectServiceTypeLinearLayout);
		addUserServiceTypeEditText = (EditText) findViewById(R.id.addUserServiceTypeEditText);
		addUserHomeEditText = (EditText) findViewById(R.id.addUserHomeEditText);
		addUserSalaryEditText = (EditText) findViewById(R.id.addUserSalaryEditText);
		selectSalaryTypeTextView = (TextView) findViewById(R.id.selectSalaryTypeTextView);
		addUserLanguageEditText = (EditText) findViewById(R.id.addUserLanguageEditText);
		addUserExperienceEditText = (EditText) findViewById(R.id.addUserExperienceEditText);
		addUserWorkExperienceEditText = (EditText) findViewById(R.id.addUserWorkExperienceEditText);
		addUserAddressEditText = (EditText) findViewById(R.id.addUserAddressEditText);
		addUserPhoneEditText = (EditText) findViewById(R.id.addUserPhoneEditText);
		addUserIDEditText = (EditText) findViewById(R.id.addUserIDEditText);
		uploadImageTextView = (TextView) findViewById(R.id.uploadImageTextView);
		addPhotoGridView = (MyExpandGirdView) findViewById(R.id.addPhotoGridView);
		commentsRatingBar = (RatingBar) findViewById(R.id.commentsRatingBar);
		// Every field starts disabled; the first tap of the operate button enables them.
		addUserNameEditText.setEnabled(false);
		addUserAgeEditText.setEnabled(false);
		addUserSexEditText.setEnabled(false);
		addUserNativeEditText.setEnabled(false);
		addUserEducationEditText.setEnabled(false);
		addUserHomeEditText.setEnabled(false);
		selectServiceTypeLinearLayout.setEnabled(false);
		addUserSalaryEditText.setEnabled(false);
		selectSalaryTypeTextView.setEnabled(false);
		addUserLanguageEditText.setEnabled(false);
		addUserExperienceEditText.setEnabled(false);
		addUserWorkExperienceEditText.setEnabled(false);
		addUserAddressEditText.setEnabled(false);
		addUserPhoneEditText.setEnabled(false);
		addUserIDEditText.setEnabled(false);
		commentsRatingBar.setVisibility(View.VISIBLE);
		commentsRatingBar.setEnabled(false);
		// Listeners are attached even in view mode; each handler in onClick tests isEditable
		// first.
		addUserAvatar.setOnClickListener(this);
		addUserSexEditText.setOnClickListener(this);
		addUserEducationEditText.setOnClickListener(this);
		addUserHomeEditText.setOnClickListener(this);
		selectServiceTypeLinearLayout.setOnClickListener(this);
		selectSalaryTypeTextView.setOnClickListener(this);
		addUserWorkExperienceEditText.setOnClickListener(this);
		addPhotoAdapter = new AddPhotoAdapter();

		addPhotoGridView.setAdapter(addPhotoAdapter);
		addPhotoGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (isEditable) {
					// The last cell, at index bitmapList.size(), is the add tile; with 3 photos
					// that is cell 3. It opens the picker in multi-photo mode.
					if (position == bitmapList.size()) {
						getSinglePicture = false;
						showAlterAvatarDialog();
					}
				}
			}

		});

		// Must run after the adapter is set, because setViewData's loaders finish by refreshing
		// that adapter.
		setViewData();
	}

	/**
	 * 将服务人员详情对象数据封装到发布信息栏中
	 */
	private void setViewData() {
		// With a record present, the avatar is downloaded on a worker thread and message 1 is sent
		// in both branches, so the avatar view and the progress dialog are updated whether or not
		// a URL exists.
		if ((serviceStaffVo != null) && !serviceStaffVo.equals("")) {
			// 设置图片
			new Thread(new Runnable() {

				@Override
				public void run() {
					if ((serviceStaffVo.getUpic() != null)
							&& !serviceStaffVo.getUpic().equals("")) {
						avatarBitmap = GetBitmapByUrlUtil
								.getBitmap(serviceStaffVo.getUpic());
						myHandler.sendEmptyMessage(1);
					} else {
						myHandler.sendEmptyMessage(1);
					}
				}

			}).start();

			if ((serviceStaffVo.getName() != null)
					&& !serviceStaffVo.getName().equals("")) {
				addUserNameEditText.setText(serviceStaffVo.getName());
			} else {
				addUserNameEditText.setText("");
			}
			// The age is shown as a number string; a stored 0 shows as "0".
			addUserAgeEditText.setText(String.valueOf(serviceStaffVo.getAge()));

			// Only codes 1 and 2 get a label; any other code leaves the field empty while sexType
			// still takes the raw value.
			if (serviceStaffVo.getSex() == 1) {
				addUserSexEditText.setText("男");
			} else if (serviceStaffVo.getSex() == 2) {
				addUserSexEditText.setText("女");
			}
			sexType = serviceStaffVo.getSex();
			if ((serviceStaffVo.getHail() != null)
					&& !serviceStaffVo.getHail().equals("")) {
				addUserNativeEditText.setText(serviceStaffVo.getHail());
			} else {
				addUserNativeEditText.setText("");
			}
			if ((serviceStaffVo.getEdu() != null)
					&& !serviceStaffVo.getEdu().equals("")) {
				addUserEducationEditText.setText(serviceStaffVo.getEdu());
			} else {
				addUserEducationEditText.setText("");
			}
			// Code 1 shows the yes label; every other value shows no.
			if (serviceStaffVo.getHome() == 1) {
				addUserHomeEditText.setText("是");
			} else {
				addUserHomeEditText.setText("否");
			}

			String serviceTypeName = serviceStaffVo.getCname();
			if ((serviceTypeName != null) && !serviceTypeName.equals("")) {
				addUserServiceTypeEditText.setText(serviceTypeName);
			} else {
				addUserServiceTypeEditText.setText("");
			}
			// Seeds fid from the record so an unchanged service type is sent back as it was.
			fid = String.valueOf(serviceStaffVo.getCa_id());
			homeType = serviceStaffVo.getHome();
			if ((serviceStaffVo.getSala() != null)
					&& !serviceStaffVo.getSala().equals("")) {
				addUserSalaryEditText.setText(serviceStaffVo.getSala());
			}
			// Types 1 to 4 set a label; any other value keeps the layout's text while salaryType
			// still takes the raw code.
			if (serviceStaffVo.getType() == 1) {
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.hour_salary));
			} else if (serviceStaffVo.getType() == 2) {
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.day_salary));
			} else if (serviceStaffVo.getType() == 3) {
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.month_salary));
			} else if (serviceStaffVo.getType() == 4) {
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.times_salary));
			}
			salaryType = serviceStaffVo.getType();
			if ((serviceStaffVo.getLan() != null)
					&& !serviceStaffVo.getLan().equals("")) {
				addUserLanguageEditText.setText(serviceStaffVo.getLan());
			} else {
				addUserLanguageEditText.setText("");
			}
			if ((serviceStaffVo.getLeng() != null)
					&& !serviceStaffVo.getLeng().equals("")) {
				addUserWorkExperienceEditText.setText(serviceStaffVo.getLeng());
			} else {
				addUserWorkExperienceEditText.setText("");
			}
			if ((serviceStaffVo.getWork() != null)
					&& !serviceStaffVo.getWork().equals("")) {
				addUserExperienceEditText.setText(serviceStaffVo.getWork());
			} else {
				addUserExperienceEditText.setText("");
			}
			if ((serviceStaffVo.getAddr() != null)
					&& !serviceStaffVo.getAddr().equals("")) {
				addUserAddressEditText.setText(serviceStaffVo.getAddr());
			} else {
				addUserAddressEditText.setText("");
			}
			if ((serviceStaffVo.getPhone() != null)
					&& !serviceStaffVo.getPhone().equals("")) {
				addUserPhoneEditText.setText(serviceStaffVo.getPhone());
			} else {
				addUserPhoneEditText.setText("");
			}
			if ((serviceStaffVo.getCard() != null)
					&& !serviceStaffVo.getCard().equals("")) {
				addUserIDEditText.setText(serviceStaffVo.getCard());
			} else {
				addUserIDEditText.setText("");
			}
			commentsRatingBar.setRating(serviceStaffVo.getInts());
			starNum = serviceStaffVo.getInts();
			// Both lists are recreated here, so the adapter's count starts at one add tile until
			// the downloads arrive.
			imageUrlList = new ArrayList<String>();
			bitmapList = new ArrayList<Bitmap>();
			if ((serviceStaffVo.getDimage() != null)
					&& !serviceStaffVo.getDimage().equals("")) {
				uploadImageTextView.setVisibility(View.VISIBLE);
				addPhotoGridView.setVisibility(View.VISIBLE);
				urlStr = serviceStaffVo.getDimage().split(";");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Downloads go into local lists off the main thread; a null bitmap from a
						// failed download is still added so url i and bitmap i stay paired.
						final List<String> urls = new ArrayList<String>();
						final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
						for (int i = 0; i < urlStr.length; i++) {
							Bitmap bitmap = GetBitmapByUrlUtil
									.getBitmap(urlStr[i]);
							urls.add(urlStr[i]);
							bitmaps.add(bitmap);
						}
						// The posted runnable and message 2 enter the same main-thread queue in
						// that order, so the lists are filled before the grid refresh, and the
						// shared lists are only touched on the main thread.
						myHandler.post(new Runnable() {

							@Override
							public void run() {
								imageUrlList.addAll(urls);
								bitmapList.addAll(bitmaps);
							}
						});
						myHandler.sendEmptyMessage(2);
					}

				}).start();

			} else {
				// With no photos nothing will send message 2, so the dialog is closed here.
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 编辑图像 修改用户信息按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addUserAvatar:
			if (isEditable) {
				// True selects the single-avatar flow in showAlterAvatarDialog.
				getSinglePicture = true;
				showAlterAvatarDialog();
			}

			break;
		case R.id.addUserSexEditText:
			if (isEditable) {
				showSexDialog();
			}
			break;
		case R.id.addUserWorkExperienceEditText:
			if (isEditable) {
				showWorkExperienceDialog();
			}
			break;
		case R.id.addUserEducationEditText:
			if (isEditable) {
				showDegreeDialog();
			}
			break;
		case R.id.addUserHomeEditText:
			if (isEditable) {
				showIsHomeDialog();
			}
			break;
		case R.id.selectServiceTypeLinearLayout: // 选择工种
			if (isEditable) {
				// The list is fetched from the server on every tap; the dialog opens from handler
				// message 3 once the reply arrives.
				getServiceTypeList();
			}
			break;
		case R.id.selectSalaryTypeTextView:
			if (isEditable) {
				showSalaryTypeDialog();
			}
			break;
		case R.id.operateTextView:
			// In edit mode the same button submits; in view mode it switches to edit mode and
			// relabels itself.
			if (isEditable) {
				// 获取到要提交的数据并做一些判断
				getSettedData();
			} else {
				operateTextView.setText(getResources()
						.getString(R.string.complete));
				addUserAvatar.setClickable(true); // 编辑用户时可以点击头像 修改头像
				addUserNameEditText.setEnabled(true);
				addUserAgeEditText.setEnabled(true);
				addUserSexEditText.setEnabled(true);
				addUserNativeEditText.setEnabled(true);
				addUserEducationEditText.setEnabled(true);
				addUserLanguageEditText.setEnabled(true);
				addUserExperienceEditText.setEnabled(true);
				addUserWorkExperienceEditText.setEnabled(true);
				addUserHomeEditText.setEnabled(true);
				selectServiceTypeLinearLayout.setEnabled(true);
				addUserSalaryEditText.setEnabled(true);
				selectSalaryTypeTextView.setEnabled(true);
				addUserAddressEditText.setEnabled(true);
				addUserPhoneEditText.setEnabled(true);
				addUserIDEditText.setEnabled(true);
				commentsRatingBar.setVisibility(View.VISIBLE);
				commentsRatingBar.setEnabled(true);
				uploadImageTextView.setVisibility(View.VISIBLE);
				addPhotoGridView.setVisibility(View.VISIBLE);
				// Delete is hidden while editing, so a delete can only be started from view mode.
				deleteTextView.setVisibility(View.GONE);
				isEditable = true;
				// Redraws the grid so the add tile and the per-photo delete icons appear now that
				// isEditable is true.
				addPhotoAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.deleteTextView:
			// The delete confirmation; deleteStafff runs only from its confirm button.
			final View customDialogView = LayoutInflater.from(this).inflate(
					R.layout.custom_dialog, null); // 将布局里的自定义View填充
			final AlertDialog alertDialog = new AlertDialog.Builder(this,
					R.style.noBorderDialog).create(); // 使用自定义Dialog样式，创建一个无标题Dialog
			alertDialog.show();
			alertDialog.getWindow().setContentView(customDialogView);
			alertDialog.getWindow().setGravity(Gravity.CENTER);
			TextView msgTextView = (TextView) customDialogView
					.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) customDialogView
					.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) customDialogView
					.findViewById(R.id.cancelTextView);
			msgTextView.setText("您是否要删除该服务用户？（删除该服务用户后相关数据将删除）");
			confirmTextView.setText(getResources().getString(R.string.delete));
			confirmTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					deleteStafff(position);
					alertDialog.dismiss();
				}
			});
			cancelTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					alertDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Dialog方法，选择相册或照相机
	 */
	private void showAlterAvatarDialog() {
		// Builds a three-button picker dialog and keeps it in the alertDialog field, so
		// onActivityResult branches can close it once a result comes back.
		final View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		// 通过Dialog自己的getWindow()设置宽度，使对话框铺满屏幕宽度
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		// The width is set to the screen width and the window is bottom-aligned, making it a
		// full-width sheet.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In avatar mode the dialog closes at once; in multi-photo mode it stays open
				// until the matching onActivityResult branch cancels it.
				if (getSinglePicture) {
					if (mIsKitKat) {
						selectImageUriAfterKikat();
					} else {
						Intent galleryIntent = new Intent(
								Intent.ACTION_GET_CONTENT);
						galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
						galleryIntent.setType("image/*");
						startActivityForResult(galleryIntent,
								IMAGE_REQUEST_CODE);
					}
					alertDialog.dismiss();
				} else {
					Intent intent = new Intent(CenterServiceUserDetailActivity.this,
							TestPicActivity.class);
					CenterServiceUserDetailActivity.this.startActivityForResult(intent,
							REQUEST_CODE_LOCAL);
				}
			}
		});

		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both camera paths write to external storage, so the capture is refused with a
				// toast when no SD card is present.
				if (SDCardUtil.isSdcardExisting()) {
					if (getSinglePicture) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The avatar shot is written to the fixed file from getImageUri, which the
						// CAMERA_REQUEST_CODE branch then sends to the crop screen.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								getImageUri());
						intent.putExtra(
								MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(intent,
								CAMERA_REQUEST_CODE);
					} else {
						Environment.getExternalStorageState();
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File fil = new File(Environment
								.getExternalStorageDirectory()
								+ "/qmfw/image_cache/");
						if (!fil.exists()) {
							fil.mkdir();
						}

						// A millisecond-timestamped name keeps consecutive captures from
						// overwriting each other; the path is stored for the result handler.
						File file = new File(Environment
								.getExternalStorageDirectory()
								+ "/qmfw/image_cache/",
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent,
								MULTI_CAMERA_REQUEST_CODE);

					}

				} else {
					ToastUtils.showToast(getApplicationContext(), "请插入SD卡后重试");

				}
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
	 * 学历选择Dialog
	 */
	public void showDegreeDialog() {
		// Sets only the education text; the value is read back as degreeStr on submit and sent as
		// "edu".
		final String[] degree = getResources()
				.getStringArray(R.array.degree_array);

		AlertDialog degreeDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel)
				.setTitle(getResources().getString(R.string.education))
				.setItems(degree, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserEducationEditText.setText(degree[which]);
					}

				})
				// 取消按钮
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int arg1) {
								dialog.dismiss();
								// 即关闭对话框
							}
						}).show();
		degreeDialog.getWindow().setGravity(Gravity.CENTER);
	}

	// 图片相关代码
	/**
	 * 裁剪后头像的临时文件名
	 */
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_user_avatar.jpeg";

	/**
	 * 返回头像路径
	 * 
	 * @return 返回Uri格式头像路径
	 */
	private Uri getImageUri() {
		// Same file as fileone; the avatar camera writes here and the CAMERA_REQUEST_CODE branch
		// crops it.
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches every picker, camera and crop result; super.onActivityResult is reached at
		// the end except where a branch returns early.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// A cancelled gallery pick delivers null data, so the avatar stays unchanged.
			if (data == null) {
				return;
			}
			Uri originalUri = data.getData(); // 获得图片的uri
			resizeImage(originalUri);
			break;
		case CAMERA_REQUEST_CODE:
			// The file from getImageUri holds the photo only on RESULT_OK, so any other result
			// code ends here.
			if (resultCode == RESULT_OK) {
				if (SDCardUtil.isSdcardExisting()) {
					Uri uri = getImageUri();
					resizeImage(uri);
				} else {
					ToastUtils.showToast(getApplicationContext(),
							"未找到存储卡，无法存储照片!");
				}

			} else {
				return;
			}
			break;
		case RESIZE_REQUEST_CODE:
			// Result of resizeImage, which asked for the cropped bitmap in the intent's extras.
			if (data != null) {
				showResizeImage(data);
			}
			break;
		case MULTI_CAMERA_REQUEST_CODE:
			// Reads the file stored in path, compresses it and appends it to bitmapList as a new
			// photo, marking the photos changed.
			if (resultCode == RESULT_OK) {
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri
						.fromFile(new File(path)), this);
				Bitmap bmp = null;
				if (bitmap != null) {
					// Compression runs only when decoding succeeded, and only a non-null result is
					// added.
					bmp = PicUtil.compressImage(bitmap);
				}
				if (bmp != null) {
					bitmapList.add(bmp);
					isPictureChange = true;
					addPhotoAdapter.notifyDataSetChanged();
				}
				// Closes the picker dialog that the multi-photo camera path left open.
				alertDialog.cancel();
			}
			break;

		case SHOW_PHOTO:
			if (data != null) {
				// Each path in "uriList" is decoded and appended in order, and the grid is
				// refreshed; with null data the method returns without reaching super.
				ArrayList<String> photoList = data
						.getStringArrayListExtra("uriList");
				for (int i = 0; i < photoList.size(); i++) {
					Bitmap bmp = null;
					try {
						bmp = Bimp
								.revitionImageSize(photoList.get(i));
					} catch (IOException e) {
						e.printStackTrace();
					}
					bitmapList.add(bmp);
				}
				addPhotoAdapter.notifyDataSetChanged();
				alertDialog.cancel();
				break;
			} else {
				return;
			}
		case MULTI_REQUEST_CODE_LOCAL:
			if (data != null) {
				// Receives the "list" of paths from the picker started with REQUEST_CODE_LOCAL;
				// decoding runs off the main thread, and files that fail to decode are skipped.
				final ArrayList<String> list = data
						.getStringArrayListExtra("list");
				new Thread(new Runnable() {

					@Override
					public void run() {
						final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
						for (int i = 0; i < list.size(); i++) {
							Bitmap bmp = null;
							try {
								bmp = Bimp
										.revitionImageSize(list.get(i));
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (bmp != null) {
								bitmaps.add(bmp);
							}
						}
						// Posted ahead of message 2 on the same queue, so bitmapList is extended
						// before the grid refresh; isPictureChange is set only if at least one
						// image decoded.
						myHandler.post(new Runnable() {

							@Override
							public void run() {
								if (!bitmaps.isEmpty()) {
									bitmapList.addAll(bitmaps);
									isPictureChange = true;
								}
							}
						});
						myHandler.sendEmptyMessage(2);
					}

				}).start();

				// The picker dialog closes right away while decoding continues in the background.
				alertDialog.cancel();
				break;
			} else {
				return;
			}
		case SELECT_A_PICTURE:
			// Loads the crop temp file into bitmapAvatarResult.
			if (resultCode == RESULT_OK && data != null) {
				bitmapAvatarResult = SelectPhotoUtil.decodeUriAsBitmap(Uri
						.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)),
						this);
			}
			break;
		case SET_ALBUM_PICTURE_KITKAT: {
			// The KitKat crop wrote its output to the temp file instead of returning data, so the
			// file is decoded, shown and flagged as a changed avatar.
			if (resultCode == RESULT_OK) {
				Log.i("avatar_crop", "4.4以上上的 RESULT_OK");
				bitmapAvatarResult = SelectPhotoUtil.decodeUriAsBitmap(Uri
						.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
				isAvatarChange = true;
				addUserAvatar.setImageBitmap(bitmapAvatarResult);
			}
			break;
		}
		case SELECET_A_PICTURE_AFTER_KIKAT:
			// Converts the document URI to a file path and passes a file URI for that path to the
			// crop step.
			if (resultCode == RESULT_OK && data != null) {
				mAlbumPicturePath = GetImagePathUtil.getPath(
						getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the crop activity for a 1:1 crop scaled to 300 by 300 and returned in the result's
	 * "data" extra; the RESIZE_REQUEST_CODE branch receives it.
	 */
	public void resizeImage(Uri uri) {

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

	// 将进行剪裁后的图片显示到UI界面上
	private void showResizeImage(Intent data) {
		// Without extras the avatar and isAvatarChange stay as they were and the picker dialog
		// stays open.
		Bundle extras = data.getExtras();
		if (extras != null) {
			bitmapAvatarResult = extras.getParcelable("data");
			addUserAvatar.setImageBitmap(bitmapAvatarResult);
			isAvatarChange = true;
			alertDialog.cancel();
		}
	}

	/**
	 * 性别选择Dialog
	 */
	public void showSexDialog() {
		// Item index maps to a code through sexAttr, so sex_array's first entry must correspond to
		// code 1 and its second to code 2.
		final String[] sex = getResources().getStringArray(R.array.sex_array);
		final int[] sexAttr = new int[] { 1, 2 };
		AlertDialog sexDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel)
				.setTitle("请您选择性别")
				.setItems(sex, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserSexEditText.setText(sex[which]);
						sexType = sexAttr[which];
					}

				})
				// 取消按钮
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
		sexDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * 是否住家Dialog
	 */
	public void showIsHomeDialog() {
		final String[] choice = getResources()
				.getStringArray(R.array.yes_no);
		// Index 0 maps to home code 1 and index 1 to code 2, so yes_no must list yes before no to
		// agree with setViewData.
		final int[] homeAttr = new int[] { 1, 2 };
		AlertDialog homeDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel)
				.setTitle("请您选择是否住家")
				.setItems(choice, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserHomeEditText.setText(choice[which]);
						homeType = homeAttr[which];
					}

				})
				// 取消按钮
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
		homeDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Inflates a fresh bottom sheet on each call; tapping one of the four options highlights it,
	 * sets salaryType and its label, and closes the sheet.
	 */
	public void showSalaryTypeDialog() {
		final View salaryTypeView = LayoutInflater.from(this).inflate(
				R.layout.center_select_salary_type, null);
		salaryAlertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		salaryAlertDialog.show();
		salaryAlertDialog.getWindow().setContentView(salaryTypeView);
		// 通过Dialog自己的getWindow()设置宽度，使对话框铺满屏幕宽度
		Window window = salaryAlertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		final TextView hourSalaryTextView = (TextView) salaryTypeView
				.findViewById(R.id.hourSalaryTextView);
		final TextView daySalaryTextView = (TextView) salaryTypeView
				.findViewById(R.id.daySalaryTextView);
		final TextView monthSalaryTextView = (TextView) salaryTypeView
				.findViewById(R.id.monthSalaryTextView);
		final TextView timesSalaryTextView = (TextView) salaryTypeView
				.findViewById(R.id.timesSalaryTextView);
		TextView cancleTextView = (TextView) salaryTypeView
				.findViewById(R.id.cancleTextView);
		hourSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The chosen option gets the filled style and white text; the other three get the
				// outline style.
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				hourSalaryTextView.setTextColor(getResources().getColor(
						R.color.white));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				// Hourly is code 1, as in setViewData's mapping.
				salaryType = 1;
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.hour_salary));
				salaryAlertDialog.cancel();
			}
		});
		daySalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				daySalaryTextView.setTextColor(getResources().getColor(
						R.color.white));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				// Daily is code 2.
				salaryType = 2;
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.day_salary));
				salaryAlertDialog.cancel();
			}
		});
		monthSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				monthSalaryTextView.setTextColor(getResources().getColor(
						R.color.white));
				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				// Monthly is code 3.
				salaryType = 3;
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.month_salary));
				salaryAlertDialog.cancel();
			}
		});
		timesSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				timesSalaryTextView.setTextColor(getResources().getColor(
						R.color.white));
				// Per-time is code 4.
				salaryType = 4;
				selectSalaryTypeTextView.setText(getResources().getString(
						R.string.times_salary));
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

	/**
	 * Sets only the work-years text, which getSettedData reads as workExperienceStr and
	 * saveServiceUser sends as "leng".
	 */
	public void showWorkExperienceDialog() {
		final String[] choice = getResources().getStringArray(
				R.array.work_experience);
		AlertDialog workExperienceDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel)
				.setTitle("请您选择工作年限")
				.setItems(choice, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUserWorkExperienceEditText.setText(choice[which]);

					}

				})
				// 取消按钮
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
		workExperienceDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Sends the UPDSTAFF request built from the fields captured by getSettedData, so it must run
	 * after that method has filled them and created imageUrlStringBuffer.
	 */
	private void saveServiceUser() {
		HashMap<String, Object> map = new HashMap<String, Object>();// 发送参数
		map.put("id", serviceStaffVo.getId());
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
		// The location field is always sent as "0".
		map.put("localtion", "0");
		if (fid != null && !fid.equals("")) {
			map.put("fid", fid);
		}
		map.put("ints", starNum);
		// A changed avatar sends the newly uploaded URL; otherwise the record's existing URL, or
		// an empty string if it has none.
		if (isAvatarChange) {
			map.put("pic", avatarUrl);
		} else {
			if ((serviceStaffVo.getUpic() != null)
					&& !serviceStaffVo.getUpic().equals("")) {
				map.put("pic", serviceStaffVo.getUpic());
			} else {
				map.put("pic", "");
			}
		}
		// With no new photos the remaining existing URLs are joined with ";", for example [a, b,
		// c] gives "a;b;c" and an empty list gives an empty buffer. With new photos the buffer was
		// already filled by the upload callback.
		if (!isPictureChange) {
			for (int n = 1; n <= imageUrlList.size(); n++) {
				if (n == imageUrlList.size()) {
					imageUrlStringBuffer.append(imageUrlList.get(n - 1));
				} else if (n < imageUrlList.size()) {
					imageUrlStringBuffer.append(imageUrlList.get(n - 1) + ";");
				}
			}
			map.put("dimage", imageUrlStringBuffer);
		} else {
			map.put("dimage", imageUrlStringBuffer);
		}
		map.put("type", salaryType);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDSTAFF");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Agent/index");
		// A "code" of 1000 counts as success; any other value, or a missing code (read as 5000),
		// only shows the request-error toast and keeps edit mode.
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					int code = jsonObject.optInt("code", 5000);
					if (code == 1000) {
						Intent intent = new Intent();
						// setResult is called before finish so the caller receives
						// MODIFY_SERVICE_USER when this screen closes.
						setResult(MODIFY_SERVICE_USER, intent);
						operateTextView.setText(getResources().getString(
								R.string.edit));
						addUserAvatar.setClickable(false);
						addUserNameEditText.setEnabled(false);
						addUserAgeEditText.setEnabled(false);
						addUserSexEditText.setEnabled(false);
						addUserNativeEditText.setEnabled(false);
						addUserEducationEditText.setEnabled(false);
						addUserHomeEditText.setEnabled(false);
						addUserSalaryEditText.setEnabled(false);
						selectSalaryTypeTextView.setEnabled(false);
						addUserLanguageEditText.setEnabled(false);
						addUserExperienceEditText.setEnabled(false);
						addUserWorkExperienceEditText.setEnabled(false);
						addUserAddressEditText.setEnabled(false);
						addUserPhoneEditText.setEnabled(false);
						addUserIDEditText.setEnabled(false);
						commentsRatingBar.setVisibility(View.GONE);
						// 删除按钮消失
						deleteTextView.setVisibility(View.GONE);
						isEditable = false;
						ToastUtils.showToast(getApplicationContext(),
								getResources()
										.getString(R.string.modify_success));
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * Checks the fields in a fixed order and stops at the first failure with a single toast; only
	 * when every check passes does it choose between the avatar upload, the photo uploads and a
	 * direct save.
	 */
	private void getSettedData() {
		nameStr = addUserNameEditText.getText().toString();
		if ((nameStr == null) || nameStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.input_all_info));
		} else {
			ageStr = addUserAgeEditText.getText().toString();
			if ((ageStr == null) || ageStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(),
						getResources().getString(R.string.input_all_info));
			} else {
				sexStr = addUserSexEditText.getText().toString();
				if ((sexStr == null) || sexStr.equals("")) {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.input_all_info));
				} else {
					nativePlaceStr = addUserNativeEditText.getText().toString();
					if ((nativePlaceStr == null) || nativePlaceStr.equals("")) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.input_all_info));
					} else {
						degreeStr = addUserEducationEditText.getText()
								.toString();
						if ((degreeStr == null) || degreeStr.equals("")) {
							ToastUtils.showToast(
									getApplicationContext(),
									getResources().getString(
											R.string.input_all_info));
						} else {
							isHomeStr = addUserHomeEditText.getText()
									.toString();
							if ((isHomeStr == null) || isHomeStr.equals("")) {
								ToastUtils.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.input_all_info));
							} else {
								salaryStr = addUserSalaryEditText.getText()
										.toString();
								if ((salaryStr == null) || salaryStr.equals("")) {
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.input_all_info));
								} else {
									languageStr = addUserLanguageEditText
											.getText().toString();
									if ((languageStr == null)
											|| languageStr.equals("")) {
										ToastUtils.showToast(
												getApplicationContext(),
												getResources()
														.getString(
																R.string.input_all_info));
									} else {
										workExperienceStr = addUserWorkExperienceEditText
												.getText().toString();
										if ((workExperienceStr == null)
												|| workExperienceStr.equals("")) {
											ToastUtils.showToast(
													getApplicationContext(),
													getResources()
															.getString(
																	R.string.input_all_info));
										} else {
											experienceStr = addUserExperienceEditText
													.getText().toString();
											if ((experienceStr == null)
													|| experienceStr.equals("")) {
												ToastUtils
														.showToast(
																getApplicationContext(),
																getResources()
																		.getString(
																				R.string.input_all_info));
											} else {
												addressStr = addUserAddressEditText
														.getText().toString();
												if ((addressStr == null)
														|| addressStr
																.equals("")) {
													ToastUtils
															.showToast(
																	getApplicationContext(),
																	getResources()
																			.getString(
																					R.string.input_all_info));
												} else {
													phoneStr = addUserPhoneEditText
															.getText()
															.toString();
													if ((phoneStr == null)
															|| phoneStr
																	.equals("")) {
														ToastUtils
																.showToast(
																		getApplicationContext(),
																		getResources()
																				.getString(
																						R.string.input_all_info));
													} else {
														// A non-empty phone must also pass
														// PhoneUitl.isMobileNum or a different toast is
														// shown.
														if (!PhoneUitl
																.isMobileNum(phoneStr)) {
															ToastUtils
																	.showToast(
																			getApplicationContext(),
																			getResources()
																					.getString(
																							R.string.input_right_phone));
														} else {
															idNumStr = addUserIDEditText
																	.getText()
																	.toString();
															if ((idNumStr == null)
																	|| idNumStr.equals("")) {
																ToastUtils
																		.showToast(
																				getApplicationContext(),
																				getResources()
																						.getString(
																								R.string.input_all_info));
															} else {
																// The ID number must be at least 18 characters;
																// longer input is accepted.
																if (idNumStr
																		.length() < 18) {
																	ToastUtils
																			.showToast(
																					getApplicationContext(),
																					getResources()
																							.getString(
																									R.string.input_right_id));
																} else {
																	// The rating is truncated, so 2.5 stars become 2 and
																	// 0.5 becomes 0, which is rejected below.
																	starNum = (int) commentsRatingBar
																			.getRating();
																	if (starNum == 0) {
																		ToastUtils
																				.showToast(
																						getApplicationContext(),
																						getResources()
																								.getString(
																										R.string.input_all_info));
																	} else {
																		// Both containers are recreated so one submit's URLs
																		// never carry over into the next.
																		imageUrlStringBuffer = new StringBuffer();
																		imageKey = new ArrayList<String>();
																		// For example, 2 existing URLs with 2 bitmaps left
																		// after removing a newly added photo means nothing
																		// new remains, so the flag is cleared and no upload
																		// starts.
																		if (isPictureChange && imageUrlList != null
																				&& bitmapList.size() <= imageUrlList.size()) {
																			isPictureChange = false;
																		}
																		// The avatar goes first; its completion callback
																		// starts the photo uploads, so none begin here in
																		// that case.
																		if (isAvatarChange) {
																			getToken(
																					bitmapAvatarResult,
																					1);
																		} else if (isPictureChange) {
																			// Seeds imageKey with the URLs that are kept, so the
																			// completion count in qinniuUploadPicture includes
																			// them.
																			if (imageUrlList != null
																					&& imageUrlList
																							.size() > 0) {
																				for (int m = 0; m < imageUrlList
																						.size(); m++) {
																					imageKey.add(imageUrlList
																							.get(m));
																				}
																			}
																			// Only indexes at or beyond imageUrlList.size() are
																			// uploaded; with 2 existing URLs and 4 bitmaps, j =
																			// 2 and 3 each start a getToken call.
																			for (int j = 0; j < bitmapList
																					.size(); j++) {
																				if (imageUrlList != null
																						&& imageUrlList
																								.size() > 0) {
																					if (j >= imageUrlList
																							.size()) {
																						getToken(
																								bitmapList
																										.get(j),
																								2);
																					}
																				} else {
																					getToken(
																							bitmapList
																									.get(j),
																							2);
																				}
																			}
																		} else {
																			// No avatar or photo to upload, so the record is
																			// saved straight away.
																			saveServiceUser();
																		}

																	}
																}
															}
														}
													}
												}
											}

										}
									}
								}
							}

						}

					}
				}

			}
		}

	}

	/**
	 * Sends a DELSTAFF request with the record id as "sid"; on success it returns
	 * DELETE_SERVICE_USER with the position extra and closes the screen.
	 */
	private void deleteStafff(final int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();// 发送参数
		map.put("sid", serviceStaffVo.getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELSTAFF");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					int code = jsonObject.optInt("code", 5000);
					if (code == 1000) {
						Intent intent = new Intent();
						intent.putExtra("position", position);
						setResult(DELETE_SERVICE_USER, intent);
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.delete_success));
						finish();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.delete_user_failed));
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * Fetches an upload token and base URL for BaseConfig.IMAGE_BUCKET, one request per image, so
	 * several can be in flight together. An empty token or URL, a non-1000 code or bad JSON
	 * dismisses the progress dialog and stops this image's chain before saveServiceUser.
	 */
	private void getToken(final Bitmap bitmap, final int uploadType) {
		HashMap<String, String> map = new HashMap<String, String>();// 发送参数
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
						String token = json.getString("result");
						String url = json.getString("url");
						if (token == null || token.equals("") || url == null
								|| url.equals("")) {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(),
									getResources()
											.getString(R.string.error_operate));
						} else {
							// The base URL is stored globally and read by the upload callback to
							// build the full URL; with several requests outstanding, the latest
							// reply sets it.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token, uploadType);
						}

					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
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
			public void onSucceed() {

			}

			@Override
			public void onFailed() {

			}

		});

	}

	/**
	 * Writes the bitmap to a file, uploads it under a timestamp key, and on completion continues
	 * the submit chain: type 1 is the avatar and goes on to the photos or the save, type 2 is a
	 * grid photo.
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token, final int uploadType) {
		try {
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * 1024) // 分片上传时，每片的大小
					.putThreshhold(512 * 1024) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时，单位秒
					.responseTimeout(60) // 服务器响应超时，单位秒
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// The key is "qmfw/" plus the current milliseconds plus ".jpg"; it serves both as the
			// remote name and as part of the local file path.
			String key = "qmfw/" + System.currentTimeMillis() + ".jpg";
			// 多张图片并行上传，每张各存一个文件
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"
					+ key);
			// The local path joins the cache folder with the key, so the file sits under
			// qmfw/image_cache/qmfw/ on external storage.
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + key);
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					// Only a successful response moves the chain forward; a failure dismisses the
					// progress dialog and nothing is saved.
					if (info.isOK()) {
						if (uploadType == 1) {
							// 上传头像
							avatarUrl = BaseConfig.QIN_NIU_IMAGE_URL + key;
							// After the avatar, the same photo selection as in getSettedData runs:
							// existing URLs seed imageKey and only bitmaps past them are uploaded.
							if (isPictureChange) {
								if (imageUrlList != null
										&& imageUrlList.size() > 0) {
									for (int m1 = 0; m1 < imageUrlList.size(); m1++) {
										imageKey.add(imageUrlList.get(m1));
									}
								}
								for (int j = 0; j < bitmapList.size(); j++) {
									if (imageUrlList != null
											&& imageUrlList.size() > 0) {
										if (j >= imageUrlList.size()) {
											getToken(bitmapList.get(j), 2);
										}
									} else {
										getToken(bitmapList.get(j), 2);
									}
								}
							} else {
								saveServiceUser();
							}
						} else if (uploadType == 2) {
							// 上传图片
							imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
							// The save waits until imageKey holds as many entries as bitmapList;
							// with 2 kept URLs and 2 new photos, the second completed upload
							// brings the count to 4 and triggers it. A failed upload leaves the
							// count short, so that submit never saves.
							if (imageKey.size() == bitmapList.size()) {
								// Joins imageKey with ";" and no trailing separator, for example
								// [a, b, c] gives "a;b;c".
								for (int i = 1; i <= imageKey.size(); i++) {
									if (i == imageKey.size()) {
										imageUrlStringBuffer.append(imageKey
												.get(i - 1));
									} else if (i < imageKey.size()) {
										imageUrlStringBuffer.append(imageKey
												.get(i - 1) + ";");
									}
								}
								saveServiceUser();
							}
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_operate));
					}
				}

			}, null);
		} catch (Exception e) {
			// Any exception, including a failed file write, dismisses the progress dialog and
			// reports an operation error.
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}

	/**
	 * 获取到服务工种类别
	 */
	private void getServiceTypeList() {
		// Requests CATELIST for the record's cid and stores the parsed list in serviceTypeList
		// before message 3 opens the chooser.
		HashMap<String, Object> map = new HashMap<String, Object>();// 发送参数
		map.put("cid", String.valueOf(serviceStaffVo.getCid()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CATELIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(resultStr);
					int code = jsonObject.optInt("code", 5000);

					if (code == 1000) {
						String result = jsonObject.optString("result");
						// The "result" string is parsed with Gson; a null result is treated as an
						// empty list, which only shows a toast.
						serviceTypeList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<ServiceTypeVo>>() {
								}.getType());
						if (serviceTypeList == null) {
							serviceTypeList = new ArrayList<ServiceTypeVo>();
						}
						if (serviceTypeList.size() == 0) {
							ToastUtils.showToast(getApplicationContext(),
									"未获取到分类信息");
						} else {
							// The dialog is opened through myHandler, which reads serviceTypeList
							// on the main thread.
							myHandler.sendEmptyMessage(3);
						}

					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								"未获取到分类信息");
					} else if (code == 1008) {
						ToastUtils.showToast(getApplicationContext(),
								"未获取到分类信息");
					} else {
						ToastUtils.showToast(getApplicationContext(),
								"未获取到分类信息");
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * 点击布局，弹出一个选择工种框
	 * 
	 * @param serviceTypeList
	 */
	public void showSerivceTypeDialog(final ArrayList<ServiceTypeVo> serviceTypeList) {
		// Builds a name array parallel to serviceTypeList, so the chosen index selects both the
		// label and the matching id.
		final ArrayList<String> serviceTypeNameList = new ArrayList<>();
		for (ServiceTypeVo serviceTypeVo : serviceTypeList) {
			serviceTypeNameList.add(serviceTypeVo.getName());
		}
		int size = serviceTypeList.size();
		final String[] serviceTypeStr = new String[size];
		for (int j = 0; j < size; j++) {
			serviceTypeStr[j] = serviceTypeNameList.get(j);
		}
		AlertDialog serviceTypeDialog = new AlertDialog.Builder(this,
				android.R.style.Theme_Holo_Light_Panel)
				.setTitle(getResources().getString(R.string.select_service_type))
				.setItems(serviceTypeStr, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						addUserServiceTypeEditText
								.setText(serviceTypeStr[which]);
						// The chosen type's id replaces fid and is what saveServiceUser sends.
						fid = String.valueOf(serviceTypeList.get(which).getId());
						dialog.dismiss();
					}

				})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int arg1) {
								dialog.dismiss();
							}
						}).show();
		serviceTypeDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Feeds the photo grid: one cell per bitmapList entry, followed by a trailing add tile.
	 */
	class AddPhotoAdapter extends BaseAdapter {
		private ImageView center_defaut_image;
		private ImageView center_delete_image;
		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			// One extra cell for the add tile; 3 bitmaps give 4 cells, and a null list still gives
			// the single tile.
			return (bitmapList == null) ? 1 : bitmapList.size() + 1;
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
			mInflater = LayoutInflater.from(CenterServiceUserDetailActivity.this);
			convertView = mInflater.inflate(R.layout.center_default_image_item,
					null);
			center_defaut_image = (ImageView) convertView
					.findViewById(R.id.center_defaut_image);
			center_delete_image = (ImageView) convertView
					.findViewById(R.id.center_delete_image);
			// The add tile is hidden in view mode and opens the multi-photo picker in edit mode.
			if (position == bitmapList.size()) {
				center_defaut_image
						.setImageResource(R.drawable.icon_add_picture);
				if (isEditable) {
					center_defaut_image.setVisibility(View.VISIBLE);
				} else {
					center_defaut_image.setVisibility(View.GONE);
				}
				center_delete_image.setVisibility(View.GONE);
				center_defaut_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (isEditable) {
							getSinglePicture = false;
							showAlterAvatarDialog();
						}
					}

				});
			} else {
				if (isEditable) {
					center_delete_image.setVisibility(View.VISIBLE);
				} else {
					center_delete_image.setVisibility(View.GONE);
				}
				center_defaut_image.setImageBitmap(bitmapList.get(position));
				center_delete_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Removing an existing photo also drops its URL, keeping both lists
						// aligned, while a new photo only leaves bitmapList; since saveServiceUser
						// joins imageUrlList when nothing new is added, the removal is enough for
						// the photo to be left out of the saved list.
						if (position < imageUrlList.size()) {
							imageUrlList.remove(position);
						}
						bitmapList.remove(position);
						addPhotoAdapter.notifyDataSetChanged();
					}

				});

			}
			return convertView;
		}

	}

	/** 从KITKAT的相册中选取图片 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {
		// Opens the system document picker for images; the result arrives as
		// SELECET_A_PICTURE_AFTER_KIKAT.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	/** 裁剪 */
	private void cropImageUriAfterKikat(Uri uri) {
		// Crops to a 1:1, 300 by 300 JPEG written to the temp file rather than returned in the
		// intent; the SET_ALBUM_PICTURE_KITKAT branch reads that file back.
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

}
