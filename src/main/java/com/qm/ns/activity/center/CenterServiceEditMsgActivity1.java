/*
 * Lets the user compose a service post with a title, phone, address and either one cropped picture
 * or one recorded video, previewed inline with a MediaPlayer on a SurfaceView. Pictures come from
 * the album or camera and always pass through a crop screen. Video comes from a recording screen,
 * which returns a file path. Sending validates the fields and starts a chain of asynchronous steps
 * that share mediaType, the upload URLs and progressDialog. The chain runs getToken(Bitmap),
 * qinniuUploadPicture, then for video getToken(File) and qinniuUploadVideo, and finally uploadMsg
 * posts the message JSON. Each failure along the way dismisses the dialog and stops the chain.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the MediaPlayer and SurfaceHolder callbacks, so loadClip
 * can register it on each new player and surface. Only surfaceCreated, surfaceDestroyed and
 * onCompletion act; the other callbacks are empty.
 */
public class CenterServiceEditMsgActivity1 extends BaseActivity implements
		OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
		Callback {
	private RelativeLayout cameraRelativeLayout;
	private RelativeLayout MainView;
	private ImageView pictureMsgImageView;
	private ImageButton playImageButton;
	private ImageView defaultImageView;
	private EditText inputServiceTitleEditText;
	private EditText inputServicePhoneEditText;
	private TextView addressTextView;
	private TextView serviceTypeTextView;
	private TextView cameraTextView;
	private LinearLayout addressLinearLayout;
	private ProgressDialog progressDialog;
	private ImageButton fullScreenImageButton;
	protected Dialog alertDialog;
	protected String videoUrl;
	protected String imageUrl;
	protected String thumbnailsUrl;
	/**
	 * Passed to setResult when the server accepts the post. Its value 1 equals
	 * Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	protected int ADD_SERVICE_POST_CODE = 1;
	private String title;
	private String address;
	private String phone;
	private double latitude;
	private double longitude;
	public static final int REQ_CODE_PHOTO_CROP = 102;
	public static final int REQ_CODE_LOCALE_BG = 202;
	/**
	 * Extra keys for the crop screen. IMAGE_URI carries the source image in startPhotoCrop, and
	 * CROP_IMAGE_URI is read back in readCropImage. The strings must stay identical to those used
	 * by whatever activity answers ACTION_CROP_IMAGE.
	 */
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	public static final String IMAGE_URI = "iamge_uri";

	/** 录制视频的request code */
	private final int VIDEO_CAPTURE = 11;
	/** 读取本地图片的request code */
	private final int IMAGE_REQUEST_CODE = 0;
	/** 打开照相机的request code */
	private final int CAMERA_REQUEST_CODE = 1;
	/** 调用系统裁剪程序的request code */
	private final int RESIZE_REQUEST_CODE = 2;
	/**
	 * Every picture upload saves under this one name, so each upload overwrites the same cache
	 * file before sending it.
	 */
	private String FileName = "qmfw_avatar.jpg";
	/** 本地图片名称 */
	private final String IMAGE_FILE_NAME = "qmfw_avatar.jpg";

	public final String KEY_PHOTO_PATH = "photo_path";

	/**
	 * Root folder on external storage. onCreate creates it before IMGPATH because File.mkdir makes
	 * only one level.
	 */
	public final String AVATAR_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/qmfw/";

	public final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	/**
	 * Holds the camera output file (IMAGE_FILE_NAME), which getImageUri points the camera at, and
	 * the temporary album file read by the SELECT_A_PICTURE and SET_ALBUM_PICTURE_KITKAT branches.
	 */
	private final String IMGPATH = AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE;
	private final String TMP_IMAGE_FILE_NAME = "tmp_qmfw_avatar.jpeg";
	/**
	 * These request codes go to startActivityForResult, and onActivityResult dispatches on the
	 * value alone. They must therefore differ from each other and from VIDEO_CAPTURE,
	 * IMAGE_REQUEST_CODE, CAMERA_REQUEST_CODE and REQ_CODE_PHOTO_CROP, as they do now.
	 */
	public final int TAKE_A_PICTURE = 10;
	public final int GET_MY_LOCATION = 12;
	public final int SELECT_A_PICTURE = 20;
	public final int SET_PICTURE = 30;
	public final int SET_ALBUM_PICTURE_KITKAT = 40;
	public final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";

	private final String TAG = "FragmentPersonalCenter";

	private String mAlbumPicturePath = null;
	private Bitmap resultBitmap;
	private Bitmap thumbnailsBitmap;

	/** ** 1K长度 ***** */
	private final int ONE_K = 1024;
	/** **一兆的数据大小 ******** */
	private final int ONE_M = 1024 * ONE_K;
	/** **上传头像最大为2兆****** */
	private final int MAX_AVATAR_SIZE = 2 * ONE_M;
	/**
	 * Which media the post carries: 0 means none yet, 1 a cropped picture in resultBitmap, 2 a
	 * recorded video in videoFile with its thumbnail in thumbnailsBitmap. releaseServiceMsg,
	 * uploadMsg and the picture-upload callback all branch on it, and the latest pick wins.
	 */
	private int mediaType = 0;
	private File fileone = null;
	private File filetwo = null;
	/**
	 * True on API 19 and above, where the album button uses ACTION_OPEN_DOCUMENT instead of
	 * ACTION_GET_CONTENT.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private String url = null;
	private TextView titleTextView;
	private ImageButton backImgBtn;
	private TextView operateTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be installed after it with setFeatureInt, so these three calls must keep this
		// order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_msg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		// mkdir creates a single level, so the parent folder has to exist before IMGPATH is made
		// below.
		if (!(directory.exists())) {
			LogUtil.showLog(TAG, "directory.mkdir()");
			directory.mkdir();
		}
		if (!(imagepath.exists())) {
			Log.i(TAG, "imagepath.mkdir()");
			imagepath.mkdir();
		}
		LogUtil.showLog(TAG, "-------------------------------------onCreateView");
		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// Both placeholder files are created only when neither exists. Any IO error here is
			// swallowed, so the screen still opens.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {
		}
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.release_new_msg));
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);
		progressDialog = new ProgressDialog(CenterServiceEditMsgActivity1.this);
		progressDialog.setMessage(getResources()
				.getString(R.string.wait_please));
		MainView = (RelativeLayout) findViewById(R.id.MainView);
		cameraRelativeLayout = (RelativeLayout) findViewById(R.id.cameraRelativeLayout);
		pictureMsgImageView = (ImageView) findViewById(R.id.pictureMsgImageView);
		pictureMsgImageView.setOnClickListener(this);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		inputServiceTitleEditText = (EditText) findViewById(R.id.inputServiceTitleEditText);
		inputServicePhoneEditText = (EditText) findViewById(R.id.inputServicePhoneEditText);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		// BaseConfig.userInfoVo is dereferenced directly, so a logged-in user must be set before
		// this screen opens. The type label and the phone field are prefilled from it, and the
		// phone defaults to empty.
		if ((BaseConfig.userInfoVo.getCname() != null)
				&& !BaseConfig.userInfoVo.getCname().equals("")) {
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());
		}
		if ((BaseConfig.userInfoVo.getUsername() != null)
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {
			inputServicePhoneEditText.setText(BaseConfig.userInfoVo
					.getUsername());
		} else {
			inputServicePhoneEditText.setText("");
		}
		cameraTextView = (TextView) findViewById(R.id.cameraTextView);
		cameraTextView.setOnClickListener(this);
		addressLinearLayout = (LinearLayout) findViewById(R.id.addressLinearLayout);
		addressLinearLayout.setOnClickListener(this);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		initVideoView();
	}

	@Override
	public void onClick(View v) {
		// The play button, the camera label and the picture preview all open the same media
		// chooser, so tapping a shown picture lets the user replace it.
		switch (v.getId()) {
		case R.id.playImageButton:
			showCameraChoiceDialog();
			break;
		case R.id.cameraTextView:
			showCameraChoiceDialog();
			break;
		case R.id.addressLinearLayout:
			Intent intent = new Intent(CenterServiceEditMsgActivity1.this,
					CenterBaiduMapActivity.class);
			// The map screen's reply is handled after the switch in onActivityResult, which reads
			// latitude, longitude and currentAddress from it.
			startActivityForResult(intent, GET_MY_LOCATION);
			break;
		case R.id.pictureMsgImageView:
			showCameraChoiceDialog();
			break;
		case R.id.operateTextView:
			releaseServiceMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取默认的收货地址
	 */
	public void getDefaultAdds() {
		// The aid comes from getId for USER_TYPE 1 and from getSid for USER_TYPE 2. For any other
		// type the param map stays empty and the request is still sent.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if ((null != BaseConfig.userInfoVo)
				&& !BaseConfig.userInfoVo.equals("")
				&& (BaseConfig.USER_TYPE == 1)) {
			map.put("aid", BaseConfig.userInfoVo.getId());
		} else if ((null != BaseConfig.userInfoVo)
				&& !BaseConfig.userInfoVo.equals("")
				&& (BaseConfig.USER_TYPE == 2)) {
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity1.this, json,
				"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// A missing code reads as 5000, so only an explicit 1000 counts as success.
					// Other codes are just logged and leave the label untouched.
					if (1000 == code) {
						String AddsStr = json.getString("result");
						Gson gson = new Gson();
						UserAddressVo userAddressVo = gson.fromJson(AddsStr,
								UserAddressVo.class);
						if((null!=userAddressVo)&&!userAddressVo.equals("")){
							// Each missing or empty part becomes an empty string before the parts
							// are joined with no separator. For example, city "X", no town and
							// addr "Y" give "XY".
							String city;
							if((null!=userAddressVo.getCity())&&!userAddressVo.getCity().equals("")){
								city=userAddressVo.getCity();
							}else{
								city="";
							}
							String street;
							if((null!=userAddressVo.getTown())&&!userAddressVo.getTown().equals("")){
								street=userAddressVo.getTown();
							}else{
								street="";
							}
							String adds;
							if((null!=userAddressVo.getAddr())&&!userAddressVo.getAddr().equals("")){
								adds=userAddressVo.getAddr();
							}else{
								adds="";
							}
							String defaultAddress=city+street+adds;
							addressTextView.setText(defaultAddress);
						}
					} else {
						LogUtil.showLog("get---address", "no_data");
					}

				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 发布服务信息
	 */
	private void releaseServiceMsg() {
		// Title, address and phone must all be non-empty. The address is taken from the label, so
		// either the default address or the map pick has to fill it.
		title = inputServiceTitleEditText.getText().toString();
		address = addressTextView.getText().toString();
		phone = inputServicePhoneEditText.getText().toString();
		if ((null == title) || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if ((null == address) || address.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if ((null == phone) || phone.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else {
			// A video post starts by uploading its thumbnail bitmap. The video itself follows only
			// after that upload succeeds, from qinniuUploadPicture's callback.
			if (mediaType == 1) {
				getToken(resultBitmap);
			} else if (mediaType == 2) {
				getToken(thumbnailsBitmap);
			} else {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_picture_or_video));
			}
		}
	}

	/**
	 * 上传服务信息
	 */
	private void uploadMsg() {
		// Runs last in the upload chain, once imageUrl, or thumbnailsUrl and videoUrl, are set.
		// status is 2 for a picture post and 3 for a video post, and the unused media fields go as
		// empty strings. lnt and lat stay 0.0 unless the map screen returned a position.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", BaseConfig.userInfoVo.getSid());
		map.put("title", title);
		map.put("addr", address);
		if (mediaType == 1) {
			map.put("picture", imageUrl);
			map.put("video", "");
			map.put("screenshot", "");
			map.put("status", 2);
		} else if (mediaType == 2) {
			map.put("picture", "");
			map.put("video", videoUrl);
			map.put("screenshot", thumbnailsUrl);
			map.put("status", 3);
		}
		map.put("mid", BaseConfig.userInfoVo.getMid());
		map.put("lnt", longitude);
		map.put("lat", latitude);
		map.put("tel", phone);
		map.put("cid", BaseConfig.userInfoVo.getCid());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity1.this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// On code 1000 the result is set before finish so the caller receives
					// ADD_SERVICE_POST_CODE. For 1001 and every other code, the screen stays open
					// with the entered data.
					if (1000 == code) {
						Intent intent = new Intent();
						setResult(ADD_SERVICE_POST_CODE, intent);
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.release_success));
						finish();
						progressDialog.dismiss();
					} else if (1001 == code) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
						progressDialog.dismiss();
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
						progressDialog.dismiss();
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					progressDialog.dismiss();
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
	 * 显示选照片对话框
	 */
	private void showCameraChoiceDialog() {
		View cameraChoiceView = LayoutInflater.from(
				CenterServiceEditMsgActivity1.this).inflate(
				R.layout.activity_camera_choice, null);
		// The dialog is shown first because its window content is only set afterwards, and
		// findViewById on it needs that content. The window is then stretched to the full screen
		// width and anchored at the bottom.
		alertDialog = new AlertDialog.Builder(CenterServiceEditMsgActivity1.this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
	            // Both album branches close the dialog right after launching the picker. Their
	            // results return under different request codes, 50 or 0, and take different paths
	            // to the crop screen.
	            if(mIsKitKat) {
	                selectImageUriAfterKikat();
	            } else {
	                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
	                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
	                galleryIntent.setType("image/*");
	                startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
	            }
				alertDialog.cancel();
			}
		});

		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera writes its full-size photo to the fixed file from getImageUri, so the
				// result branch reads that file instead of the returned Intent. Without external
				// storage only a toast appears and the dialog stays open.
				if (SDCardUtil.isSdcardExisting()) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
					alertDialog.cancel();
				} else {
					Toast.makeText(CenterServiceEditMsgActivity1.this, "请插入sd卡", Toast.LENGTH_LONG).show();
					}
			}
		});

		Button buttonTakeVideo = (Button) alertDialog
				.findViewById(R.id.buttonTakeVideo);
		buttonTakeVideo.setVisibility(View.VISIBLE);
		buttonTakeVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CenterServiceEditMsgActivity1.this,
						CenterServiceRecordVideoActivity.class);
				// The recorder returns the saved file path in the recordVideoFile extra, which the
				// VIDEO_CAPTURE branch reads.
				intent.putExtra("videoType", 2);
				startActivityForResult(intent, VIDEO_CAPTURE);
				alertDialog.cancel();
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
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat(){
	    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
	    intent.addCategory(Intent.CATEGORY_OPENABLE);
	    intent.setType("image/*");
	    startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	/**
	 * Always the same file under IMGPATH, so each new photo overwrites the previous one.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch that accepts new media switches mediaType and the visible preview. A picture
		// shows pictureMsgImageView and hides the video container, and a video does the reverse.
		switch (requestCode) {
		// 如果是直接从相册获取
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK && (null != data)) {
				readLocalImage(data);
			}
			break;
		// 如果是调用相机拍照时
		case CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (SDCardUtil.isSdcardExisting()) {
					// The photo is read from the EXTRA_OUTPUT file rather than from data, since a
					// camera given EXTRA_OUTPUT may return no data Intent.
					startPhotoCrop(getImageUri(), null, REQ_CODE_PHOTO_CROP);
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_sdcard_toast));
				}
			} else {
				return;
			}
			break;
		case VIDEO_CAPTURE:
			// This branch checks only that data and a non-empty path are present, not resultCode.
			// Without them it returns early and leaves the current media in place.
			if ((null != data) && !data.equals("")) {
				String videoFileStr = data.getStringExtra("recordVideoFile");
				if ((null != videoFileStr) && !videoFileStr.equals("")) {
					mediaType = 2;
					cameraRelativeLayout.setVisibility(View.GONE);
					pictureMsgImageView.setVisibility(View.GONE);
					MainView.setVisibility(View.VISIBLE);
					// uri is what the inline player and the full-screen button play.
					// thumbnailsBitmap is what releaseServiceMsg uploads first.
					videoFile = new File(videoFileStr);
					thumbnailsBitmap = PicUtil.getVideoThumbnail(videoFileStr);
					if ((null == defaultImageView)
							|| defaultImageView.equals("")) {
						defaultImageView
								.setImageResource(R.drawable.default_avatar);
					} else {
						defaultImageView.setImageBitmap(thumbnailsBitmap);
					}
					uri=Uri.fromFile(videoFile);
				} else {
					return;
				}
			} else {
				return;
			}
			break;
		case SELECT_A_PICTURE:
			if ((data != null) && (resultCode == RESULT_OK)) {
				startPhotoCrop(Uri.fromFile(new File(IMGPATH,
						TMP_IMAGE_FILE_NAME)), null, REQ_CODE_PHOTO_CROP);
			}
            break;
		case SET_ALBUM_PICTURE_KITKAT:
			Log.i("dev_a", "4.4以上上的 RESULT_OK");
			resultBitmap = SelectPhotoUtil.decodeUriAsBitmap(
    				Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)),
    				CenterServiceEditMsgActivity1.this);
			mediaType = 1;
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			pictureMsgImageView.setVisibility(View.VISIBLE);
			pictureMsgImageView.setImageBitmap(resultBitmap);
			break;
		case SELECET_A_PICTURE_AFTER_KIKAT:
			if ((data != null) && (resultCode == RESULT_OK)) {
				// GetImagePathUtil turns the document Uri into a file path, so the crop screen is
				// handed a file Uri.
				mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(),data.getData());
				startPhotoCrop(Uri.fromFile(new File(mAlbumPicturePath)), null, REQ_CODE_PHOTO_CROP);     
			}
			break;
		case REQ_CODE_PHOTO_CROP:
			if (resultCode == RESULT_OK) {
				readCropImage(data);
			}
			break;
		}
		// Handled outside the switch and without a resultCode check. Any reply with data
		// overwrites the coordinates, which become 0 when the extras are absent. An empty address
		// keeps the old label text and shows a toast instead.
		if ((requestCode == GET_MY_LOCATION) && (null != data)) {
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			address = data.getStringExtra("currentAddress");
			if ((null != address) && !address.equals("")) {
				addressTextView.setText(address);
			} else {
				Toast.makeText(CenterServiceEditMsgActivity1.this, "无法获取到您的位置信息！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取视频七牛云token
	 * 
	 * @param videoFile
	 */
	private void getToken(final File videoFile) {
		// The second token request in a video post, reached from qinniuUploadPicture once the
		// thumbnail is stored. It asks for the video bucket. The returned base url is saved to
		// BaseConfig.QIN_NIU_VIDEO_URL before uploading, so the completion handler can build
		// videoUrl from it.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity1.this, json,
				"http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (1000 == code) {
						String token = json.getString("result");
						String url = json.getString("url");
						// Both the token and the base url must be non-empty. Every failure branch
						// here dismisses the progress dialog shown by getToken(Bitmap), which
						// otherwise stays up until uploadMsg answers.
						if ((null != token) && !token.equals("")
								&& (null != url) && !url.equals("")) {
							BaseConfig.QIN_NIU_VIDEO_URL = url;
							qinniuUploadVideo(videoFile, token);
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
				progressDialog.dismiss();
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	protected void qinniuUploadVideo(File videoFile, String token) {
		try {
			// With these sizes, a file over 512 KiB (524288 bytes) goes up in 256 KiB pieces, so a
			// 1 MiB video is sent as four chunks. Smaller files go in one request.
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时，10秒
					.responseTimeout(60) // 服务器响应超时，60秒
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// Keys are made unique by the current millisecond, and the public address is the base
			// url plus "/" plus the key. For example, base B and key qmfw/video/123.mp4 give
			// B/qmfw/video/123.mp4.
			String key = "qmfw/video/" + System.currentTimeMillis() + ".mp4";
			uploadManager.put(videoFile, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					// Only a successful response continues to uploadMsg. Any other outcome ends
					// the chain with a toast and dismisses the dialog.
					if (info.isOK()) {
						videoUrl = BaseConfig.QIN_NIU_VIDEO_URL + "/" + key;
						if ((null != videoUrl) && !videoUrl.equals("")) {
							uploadMsg();
						} else {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
							progressDialog.dismiss();
						}
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
						progressDialog.dismiss();
					}

				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	/*********************
	 * 获取图片 qinniu token
	 ******************************/
	private void getToken(final Bitmap bitmap) {
		// Start of every post's upload chain. It shows the progress dialog that later steps
		// dismiss, either on failure or after the final post, and then requests a token for the
		// image bucket.
		progressDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity1.this, json,
				"http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (1000 == code) {
						String token = json.getString("result");
						String url = json.getString("url");
						if ((null != token) && !token.equals("")
								&& (null != url) && !url.equals("")) {
							// The returned base url is stored in BaseConfig.QIN_NIU_IMAGE_URL,
							// which the upload callback uses to build imageUrl or thumbnailsUrl.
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
				progressDialog.dismiss();
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	/**
	 * 七牛云上传图片
	 * 
	 * @param bitmap
	 * @param token
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token) {
		try {
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时，10秒
					.responseTimeout(60) // 服务器响应超时，60秒
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
					.build();
			UploadManager uploadManager = new UploadManager(config);
			// BitmapToFileUtil is given a path relative to external storage, and the File below
			// rebuilds the same absolute path. The two strings must therefore change together.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"
					+ FileName);
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + FileName);
			String key = "qmfw/image/" + System.currentTimeMillis() + ".jpg";
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					if (info.isOK()) {
						// mediaType decides the next step. A picture post is now complete and goes
						// to uploadMsg. For a video post this upload was the thumbnail: its
						// address is kept as thumbnailsUrl and the video token is fetched next.
						if (mediaType == 1) {
							imageUrl = BaseConfig.QIN_NIU_IMAGE_URL + "/" + key;
							uploadMsg();
						} else if (mediaType == 2) {
							thumbnailsUrl = BaseConfig.QIN_NIU_IMAGE_URL + "/"
									+ key;
							if ((null != thumbnailsUrl)
									&& !thumbnailsUrl.equals("")) {
								getToken(videoFile);
							} else {
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.upload_failed));
								progressDialog.dismiss();
							}
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}
				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}

	/** 读取本地图片资源 */
	private void readLocalImage(Intent data) {
		if (null != data) {
			// Album picks before API 19 go straight to the crop screen with their content Uri. A
			// null Uri is ignored.
			Uri _ImageCaptureUri = data.getData();
			if (null != _ImageCaptureUri) {
				startPhotoCrop(_ImageCaptureUri, null, REQ_CODE_PHOTO_CROP);
			}
		}
	}

	/** 读取裁剪之后的图片资源 */
	private void readCropImage(Intent data) {
		if (null != data) {
			// The cropped image comes back as a Uri in the CROP_IMAGE_URI extra. Decoding it
			// replaces resultBitmap, marks the post as a picture and hides the video preview.
			Uri uri = data.getParcelableExtra(CROP_IMAGE_URI);
			Log.d("dev_b", "uri=========================>" + uri.toString());
			resultBitmap = getBitmap(uri);
			mediaType = 1;
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			pictureMsgImageView.setVisibility(View.VISIBLE);
			pictureMsgImageView.setImageBitmap(resultBitmap);
		}
	}

	/**
	 * 读取Uri地址的文件 返回Bitmap对象
	 * 
	 * @param pUri
	 *            需要读取的Uri地址
	 */
	private Bitmap getBitmap(Uri pUri) {
		// Decodes the whole image at full size. The stream is closed in finally whether or not
		// decoding succeeded, and a failure while closing is ignored.
		InputStream is = null;
		Bitmap resultBitmap = null;
		try {
			is = getInputStream(pUri);
			resultBitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return resultBitmap;
	}

	/**
	 * 获得Uri文件流
	 */
	private InputStream getInputStream(Uri mUri) throws IOException {
		InputStream mInputStream = null;
		try {
			// file Uris are opened directly from their path, and everything else goes through the
			// ContentResolver. A missing file is swallowed and yields null rather than an
			// exception.
			if (mUri.getScheme().equals("file")) {
				mInputStream = new FileInputStream(mUri.getPath());
			} else {
				mInputStream = getContentResolver().openInputStream(mUri);
			}

		} catch (FileNotFoundException ex) {
		}
		return mInputStream;
	}

	/**
	 * 校验地址获取的文件数据大小
	 */
	private boolean datasException(byte[] datas) {
		// Returns true when the data is unusable: null, empty, or larger than MAX_AVATAR_SIZE,
		// which is 2097152 bytes. Exactly 2097152 bytes still passes.
		if (null == datas) {
			return true;
		}
		if (datas.length <= 0) {
			return true;
		}
		if (datas.length > MAX_AVATAR_SIZE) {
			return true;
		}

		return false;
	}

	/** 调用系统图片裁剪 */
	private void startPhotoCrop(Uri uri, String duplicatePath, int reqCode) {
		// preCrop runs on the source file before the crop screen is started. The crop Intent
		// carries the original uri under IMAGE_URI.
		preCrop(uri, duplicatePath);
		Intent intent = new Intent(ACTION_CROP_IMAGE);
		intent.putExtra(IMAGE_URI, uri);
		startActivityForResult(intent, reqCode);
		return;
	}

	private Uri preCrop(Uri uri, String duplicatePath) {
		// With no explicit path, the path is looked up from the Uri through getUriString.
		return (duplicatePath == null) ? getDuplicateUri(uri)
				: getDuplicateUri(uri, duplicatePath);
	}

	private Uri getDuplicateUri(Uri uri) {
		String uriString = getUriString(uri);
		return getDuplicateUri(uri, uriString);
	}

	/**
	 * 根据路径获得副本的Uri
	 */
	private Uri getDuplicateUri(Uri uri, String uriString) {
		// Every dot in the path is replaced, so /sdcard/qmfw/a.jpg becomes
		// /sdcard/qmfw/a_duplicate.jpg. Only a Uri of that name is returned and no file is written
		// under it; rotateImage works on the original path.
		String duplicatePath = uriString.replace(".", "_duplicate.");
		rotateImage(uriString);
		return Uri.fromFile(new File(duplicatePath));
	}

	/** 对旋转过的图片重新写入EXIF方向信息 */
	private void rotateImage(String path) {
		try {
			// A missing orientation tag reads as ORIENTATION_NORMAL. Only the three rotated values
			// lead to the tag being set and saveAttributes rewriting the file. An unreadable file
			// is logged and skipped.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90
					|| orientation == ExifInterface.ORIENTATION_ROTATE_180
					|| orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
						String.valueOf(orientation));
				exifInterface.saveAttributes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 获取图片的路径 */
	private String getUriString(Uri uri) {
		String imgPath = null;
		if (uri != null) {
			String uriString = uri.toString();
			if (uriString.startsWith("file")) {
				imgPath = uriString.substring(7, uriString.length());
			} else {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				try {
					cursor.moveToFirst();
					imgPath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				} finally {
					cursor.close();
				}
			}
		}
		return imgPath;
	}

	SurfaceView surfaceView;

	SurfaceHolder surfaceHolder;

	private Handler fHandler;
	/**
	 * Its single thread fires the hide-bar tasks scheduled by showControlBar. It is cancelled in
	 * onDestroy.
	 */
	Timer showController = new Timer();
	/**
	 * 控制条
	 * */
	private View video_contrlbar;
	/**
	 * 总高度
	 * */
	protected int videoFrameHeight;
	/**
	 * Both sizes are refreshed by the pre-draw listener in initVideoView, and play sizes the
	 * SurfaceView from the height.
	 */
	protected int videoFrameWidth;

	private void initVideoView() {
		// 得到容器的总高度
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		// The listener stays registered and returns true so drawing proceeds. It therefore records
		// the container size on every frame, not once.
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				videoFrameHeight = MainView.getMeasuredHeight();
				videoFrameWidth = MainView.getMeasuredWidth();
				return true;
			}
		});
		video_contrlbar = findViewById(R.id.video_contrlbar);
		playImageButton.setOnClickListener(this);

		defaultImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the thumbnail plays inline only when a recorded video has set uri. Each
				// tap builds a fresh player through setup before starting it.
				if ((null != uri) && !uri.equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
				}
			}
		});
		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Full screen hands the same uri to HomeFullScreenVideoActivity with videoType 2,
				// after first restoring the inline thumbnail and play button.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				if (uri == null) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
					return;
				}
				Intent intent = new Intent(
						CenterServiceEditMsgActivity1.this,
						HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 2);
				intent.putExtra("videoURI", uri.toString());
				startActivity(intent);
			}
		});

		// fHandler is created on the UI thread. The Timer task from showControlBar therefore posts
		// message 1 here, so the bar is hidden on the UI thread rather than from the Timer thread.
		fHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:

					video_contrlbar.setVisibility(View.GONE);
					isControlBarShow = false;
					break;
				}
			};
		};

		contrlShow = new Runnable() {
			public void run() {
				video_contrlbar.setVisibility(View.GONE);
				isControlBarShow = false;
				fHandler.postDelayed(contrlShow, 5000);
			}
		};

		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		playBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap creates and prepares a player if none exists. After that the
				// button toggles between pause and play and swaps its icon to match.
				if (mediaPlayer == null) {
					setup();
				}
				if (mediaPlayer.isPlaying()) {
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play_selector);
				} else {
					play();
					playBtn.setBackgroundResource(R.drawable.video_pause_selector);
				}
			}
		});
		seekbar = (SeekBar) findViewById(R.id.video_seekbar);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek the player. Progress set by the polling handler arrives
				// with fromUser false and is ignored. The seekbar max is the duration in ms, so
				// progress is a position in ms.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}
		});

		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The bar's range is loaded from the music stream's maximum volume, so its
				// progress maps directly to a stream volume index.
				if (fromUser && mAudioManager != null) {
					int volume = soundBar.getProgress(); // 当前音量
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							volume, 0);
				}
			}
		});

	}

	TimerTask timerTask;

	/**
	 * Each call shows the bar and replaces any pending hide task, so the bar hides 5000 ms after
	 * the most recent call.
	 */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (null != timerTask) {
			timerTask.cancel();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (isControlBarShow) {
					Message msg = fHandler.obtainMessage(1);
					fHandler.sendMessage(msg);
				}
			}
		};

		showController.schedule(timerTask, 5000);
	}
	
	MediaPlayer mediaPlayer;
	int ScurrentPosition;
	private int currentVolume;
	private Uri uri;
	private File videoFile;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Any previous player is reset and released before a new one is built, so only one player
	 * holds the surface. A bad data source is only logged, and the display is attached anyway.
	 */
	private void loadClip() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			mediaPlayer.setDataSource(CenterServiceEditMsgActivity1.this, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 视图
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the video surface both opens the media chooser and shows the control
				// bar.
				showCameraChoiceDialog();
				showControlBar();
			}
		});
		mediaPlayer.setDisplay(surfaceHolder);
	}

	private void setup() {
		loadClip();
		try {
			mediaPlayer.prepare();

			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							// Sets the seekbar range to the duration in ms and starts the
							// one-second position polling through handler message 1. It then seeks
							// back to the stored currentPosition and loads the music volume range
							// and level into soundBar.
							seekbar.setMax(mp.getDuration());// 获取文件的总时间
							handler.sendEmptyMessage(1);
							playtime.setText(toTime(mp.getCurrentPosition()));
							durationTime.setText(toTime(mp.getDuration()));
							mp.seekTo(currentPosition);// 准备好了之后直接转跳到暂停位置currentPosition
							// 得到音频的服务
							mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							int maxSound = mAudioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
							int currentSound = mAudioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);

							// 设置设置Bar的最大值和初始值
							soundBar.setMax(maxSound);
							soundBar.setProgress(currentSound);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message 1 reads the position and re-posts itself every 1000 ms while a player exists. Once
	 * the player is released the loop stops, after one last update from the stored position.
	 * Message 2 shows the thumbnail and play button again.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));
				break;
			case 2:
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	private void play() {
		// The SurfaceView is sized to a 16:9 box from the container height, so a 540 px high
		// container gives 960 px width. The video's own aspect ratio is not consulted.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9,
				videoFrameHeight));
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();
	}

	private int currentPosition;
	private AudioManager mAudioManager = null;
	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;
	private boolean isControlBarShow = true;
	boolean readyToPlayer = false;
	Runnable contrlShow;

	/**
	 * Converts milliseconds to hh:mm:ss and drops fractions of a second. For example, 3725000 ms
	 * is 3725 s, which gives minute 62, hour 1 and second 5, then minute 2, so the result is
	 * "01:02:05".
	 */
	public String toTime(int time) {
		time /= 1000;
		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surafce created");
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is released together with its surface, so the next play goes through setup
		// again. Message 2 brings back the thumbnail.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer drops pending hide tasks and ends its thread.
		showController.cancel();
		super.onDestroy();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false reports the error as unhandled, so MediaPlayer goes on to call
		// onCompletion, which restores the thumbnail.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.sendEmptyMessage(2);
	}

	/**
	 * 按键监听 音量通过音频管理器来控制与多媒体音量关联，在下面的代码中有体现
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If playback has not set them yet, the AudioManager and the sound bar range are loaded
		// here on the first key press.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			soundBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			soundBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: // 增大音量的处理代码

			Log.d(TAG, "to pressed voice up");
			showControlBar();
			currentVolume = soundBar.getProgress(); // 当前音量
			// Volume moves one step from the bar's current position, and flags 0 means no system
			// volume UI is shown. The bar is then set to the same value.
			currentVolume += 1;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: // 降低音量的处理代码
			Log.d(TAG, "to pressed voice down");
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume -= 1;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		default:
			super.onKeyDown(keyCode, event);
			break;
		}

		// Returns true for every key, including those passed on to super, so each key event counts
		// as consumed by this activity.
		return true;
	}
}
