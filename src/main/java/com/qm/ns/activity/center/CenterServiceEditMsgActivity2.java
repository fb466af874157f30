/*
 * Lets the user compose a service message (title, phone, address, optional description) with
 * either up to nine photos or one recorded video, previews the choice, and publishes it.
 * Publishing is a chain of callbacks. releaseServiceMsg validates the input; for photos it decodes
 * each path and calls getToken once per bitmap, each token leads to qinniuUploadPicture, and the
 * upload that brings imageKey up to the bitmap count joins the URLs and calls uploadMsg. For
 * video, the thumbnail upload requests the video token, and that upload calls uploadMsg. mediaType
 * picks the chain, and progressDialog stays open until uploadMsg or a failure closes it.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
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
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.adapter.PictureSingleImageAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own MediaPlayer listener for every event and its own SurfaceHolder.Callback,
 * so loadClip can register "this" on each new player and surface. The video preview is driven by
 * the two handlers, the Timer and the listeners below. The photo preview and grid are driven by
 * onClick and onActivityResult.
 */
public class CenterServiceEditMsgActivity2 extends BaseActivity implements
		OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
		SurfaceHolder.Callback {
	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";
	/**
	 * 添加图片文字内容之后返回码
	 */
	public static final int ADD_SERVICE_CONTENT = 13;
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	public static final String IMAGE_URI = "iamge_uri";

	private ImageButton backImgBtn;
	private TextView titleTextView;
	private TextView operateTextView;
	private EditText inputServiceTitleEditText;
	private EditText inputServicePhoneEditText;
	private LinearLayout descContentLinearLayout;
	private TextView descContentTextView;
	private TextView serviceTypeTextView;
	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	private LinearLayout pictureLinearLayout;
	private RelativeLayout cameraRelativeLayout;
	private TextView cameraTextView;
	private ImageView pictureMsgImageView;
	private ImageView addPictureImageView;
	private ImageView deletePictureImageView;
	private ImageView defaultImageView;
	private TextView addressTextView;
	private MyExpandGirdView pictureGridView;
	private PictureSingleImageAdapter pictureAdapter;

	/**
	 * Result code handed to setResult once the server accepts the message, so the calling screen
	 * can tell that a message was published. It is an instance field, not a constant, so
	 * subclasses or callers could change it before publishing.
	 */
	protected int ADD_SERVICE_POST_CODE = 1;
	/**
	 * Read from the "intentType" extra, with 0 as the default. Only the value 2 changes anything:
	 * onCreate then loads the preselected photos and a layout code and inflates the matching image
	 * layout.
	 */
	private int intentType;

	private RelativeLayout MainView; // 图片SurfaceView布局
	/**
	 * Bitmaps decoded from selectedPhotoList, rebuilt on every publish attempt. Their order fixes
	 * the order of the URLs in imageUrl, and their count is the number of finished uploads that
	 * imageKey must reach before uploadMsg runs.
	 */
	private ArrayList<Bitmap> picBitmapList;
	/**
	 * Bitmap currently shown in pictureMsgImageView. It is replaced whenever a grid item is
	 * tapped, a photo is deleted or new photos arrive.
	 */
	private Bitmap resultBitmap;
	/**
	 * File from the video recorder result. It is uploaded only after its thumbnail upload
	 * succeeds, by getToken(File) called from the thumbnail completion.
	 */
	private File videoFile;
	private ProgressDialog progressDialog;
	/**
	 * Paths that back the grid adapter. The adapter holds this same list object, so adding or
	 * removing paths followed by notifyDataSetChanged updates the grid. After a camera or album
	 * result, selectedPhotoList refers to this same object.
	 */
	private ArrayList<String> photoList;
	/**
	 * Paths that releaseServiceMsg decodes and uploads. They come from the "added_image" extra
	 * when intentType is 2, or are set to photoList itself after a camera or album result, in
	 * which case later deletions also change what gets uploaded.
	 */
	private ArrayList<String> selectedPhotoList;
	/**
	 * Description text returned by the description editor. An empty or null value only triggers a
	 * warning toast on publish and is still sent as "des".
	 */
	private String descContentStr;
	private String title;
	private String phone;
	/**
	 * Coordinates from the map result. If no location was picked they stay at 0.0 and are sent
	 * that way in uploadMsg.
	 */
	private double longitude;
	private double latitude;
	private String address;
	/**
	 * URL of the uploaded video thumbnail, built from the image URL prefix and the upload key. It
	 * is sent as "screenshot" when mediaType is 2.
	 */
	protected String thumbnailsUrl;
	/**
	 * File URI of the recorded video. It stays null until a recording result arrives, and the
	 * thumbnail and full-screen click handlers test it before playing.
	 */
	private Uri uri;
	/**
	 * Frame extracted from the recorded video. In video mode releaseServiceMsg checks this field,
	 * not the video file, to decide whether media is present, and uploads it first.
	 */
	private Bitmap thumbnailsBitmap;
	private LinearLayout addressLinearLayout;

	/**
	 * Request code for the video recorder activity. Its result is read from the "recordVideoFile"
	 * extra.
	 */
	private final int VIDEO_CAPTURE = 11; // 视频拍摄

	/**
	 * 更换背景图片名称
	 */
	private final String IMAGE_FILE_NAME = "qmfw_avatar.jpg";

	public final String KEY_PHOTO_PATH = "photo_path";

	/**
	 * Built once per instance from the external storage root. onCreate creates this directory and
	 * then its icon_cache child in that order, because mkdir creates only the last level of a
	 * path.
	 */
	public final String AVATAR_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/qmfw/";
	public final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	private final String IMGPATH = AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE;
	private final String TMP_IMAGE_FILE_NAME = "tmp_qmfw_avatar.jpeg";

	public final int TAKE_A_PICTURE = 10;
	public final int GET_MY_LOCATION = 12;
	public static final int REQ_CODE_LOCALE_BG = 202;

	private final String TAG = "FragmentPersonalCenter";
	/**
	 * Placeholder files in IMGPATH, created in onCreate only when neither already exists.
	 */
	private File fileone = null;
	private File filetwo = null;
	/**
	 * 图片在内存卡上的临时位置
	 */
	private String mAlbumPicturePath = null;
	/**
	 * 保存拍摄照片路径
	 */
	protected String path;
	private static final int SHOW_PHOTO = 5; // 相册
	/**
	 * The album picker is started with this code, and its result is handled under
	 * MULTI_REQUEST_CODE_LOCAL. Both are 19, so the two must keep the same value for the picked
	 * list to be processed.
	 */
	private static final int REQUEST_CODE_LOCAL = 19; // 本地图片
	/**
	 * 图片上传回传信息的七牛key 集合
	 */
	private List<String> imageKey = new ArrayList<String>();
	/**
	 * 每张图片上传后的地址，按图片查找
	 */
	private HashMap<Bitmap, String> imageUrlByBitmap = new HashMap<Bitmap, String>();
	/**
	 * 上传后的图片地址，逗号分隔
	 */
	protected StringBuffer imageUrl = new StringBuffer();
	/**
	 * Request code for the system camera. The photo path is not in the result; it is taken from
	 * the path field set just before launch.
	 */
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;

	protected Dialog alertDialog;
	/**
	 * Byte multiplier for the upload chunk size and the chunking threshold in both upload methods.
	 */
	private final int ONE_K = 1024;
	/**
	 * 加载上传图片的工具
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * 类型标记(0:nothing 1:image 2:video)
	 */
	private int mediaType = 0;

	/**
	 * 选择框的方式(1:可拍视频，2:仅图片)
	 */
	private int showType = 1;
	/**
	 * 服务样式数（图片展示的方式(1000，2000，3000..")
	 */
	private int model_num;
	/**
	 * 视频播放控制组件
	 */
	private ImageButton playBtn = null;
	/**
	 * 视频播放的时间
	 */
	private TextView playtime = null;
	/**
	 * 视频的时长
	 */
	private TextView durationTime = null;
	/**
	 * 播放控制拖动条
	 */
	private SeekBar seekbar = null;
	/**
	 * 系统音量拖动条
	 */
	private SeekBar soundBar = null;
	/**
	 * Runs on the main thread. Message 1 is a self-rescheduling progress tick for the seek bar and
	 * time label. Message 2 shows the play button and thumbnail again after playback ends or the
	 * surface is destroyed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 更新进度
				// The tick reschedules itself every 1000 ms only while a player exists. Nulling
				// mediaPlayer in surfaceDestroyed therefore ends the loop, and the final tick
				// still shows the last stored position.
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));
				break;
			// Sent by onCompletion and surfaceDestroyed, so the overlay that the thumbnail click
			// hid comes back whenever inline playback stops.
			case 2:
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * Null until setup runs and again after surfaceDestroyed releases it. The play button
	 * recreates it through setup when it is null.
	 */
	MediaPlayer mediaPlayer;
	// 正在播放到的位置
	private int currentPosition;
	/**
	 * Working value for the volume keys. It is read from the sound bar, moved by one step and
	 * written back.
	 */
	private int currentVolume;
	/**
	 * Volume index taken from the sound bar when the user drags it, and passed straight to
	 * setStreamVolume.
	 */
	int ScurrentPosition;
	boolean readyToPlayer;
	/**
	 * Obtained in the onPrepared callback of setup. While it is null, onKeyDown leaves volume keys
	 * to the system and the sound bar listener does nothing.
	 */
	private AudioManager mAudioManager = null;

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	/**
	 * Measured size of the video frame, refreshed before every draw by the listener in
	 * initVideoView. play derives the surface size from the height alone.
	 */
	protected int videoFrameHeight;
	protected int videoFrameWidth;

	/**
	 * 播放控制包
	 */
	private View video_contrlbar;
	private boolean isControlBarShow = true;
	/**
	 * The Timer runs its tasks on its own background thread. The hide task therefore only posts to
	 * fHandler, and onDestroy cancels the Timer so no hide is pending after the activity is gone.
	 */
	Timer showController = new Timer();
	TimerTask timerTask;
	/**
	 * Hides the control bar on the main thread when the Timer task posts message 1, because views
	 * must not be touched from the Timer thread.
	 */
	private Handler fHandler = new Handler() {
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
	/**
	 * Public URL of the uploaded video: the video URL prefix, a "/" and the upload key. It is set
	 * in the upload completion right before uploadMsg reads it.
	 */
	protected String videoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_msg1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// The parent directory is created before its child because mkdir creates only one level.
		// If the parent did not exist, creating IMGPATH would fail.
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
			// Both placeholders are created only when neither exists, and any exception is
			// discarded, so a failure here does not stop the screen from opening.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {
		}
		// Shared image loader used by initImageModel to display each selected path in its layout
		// slot.
		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		Intent intent = getIntent();
		// Missing extras give 0, which skips the preselected-photo path below.
		intentType = intent.getIntExtra("intentType", 0);
		initView();
		// Preselected photos arrive with a layout code. mediaType becomes 1 so publishing uploads
		// these photos. initView must already have run because initImageModel hides views that it
		// looked up.
		if (intentType == 2) {
			selectedPhotoList = intent
					.getStringArrayListExtra("added_image");
			model_num = intent.getIntExtra("model_num", 0);
			mediaType = 1;
			initImageModel();
		}
	}

	/**
	 * Looks up every view, wires click listeners and fills in defaults from BaseConfig.userInfoVo:
	 * the category name when it is non-empty, and the phone field from the username or an empty
	 * string. It ends by setting up the video controls.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources()
				.getString(R.string.release_new_msg));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		MainView = (RelativeLayout) findViewById(R.id.MainView);

		cameraRelativeLayout = (RelativeLayout) findViewById(R.id.cameraRelativeLayout);
		cameraRelativeLayout.setVisibility(View.VISIBLE);

		addPictureImageView = (ImageView) findViewById(R.id.addPictureImageView);
		addPictureImageView.setOnClickListener(this);
		pictureMsgImageView = (ImageView) findViewById(R.id.pictureMsgImageView);
		pictureMsgImageView.setOnClickListener(this);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);

		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);

		deletePictureImageView = (ImageView) findViewById(R.id.deletePictureImageView);
		deletePictureImageView.setVisibility(View.GONE);
		deletePictureImageView.setOnClickListener(this);

		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);

		inputServiceTitleEditText = (EditText) findViewById(R.id.inputServiceTitleEditText);
		inputServicePhoneEditText = (EditText) findViewById(R.id.inputServicePhoneEditText);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		// An empty or null category name leaves whatever text the layout defines.
		if (BaseConfig.userInfoVo.getCname() != null
				&& !BaseConfig.userInfoVo.getCname().equals("")) {
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());
		}
		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {
			inputServicePhoneEditText.setText(BaseConfig.userInfoVo
					.getUsername());
		} else {
			inputServicePhoneEditText.setText("");
		}

		descContentLinearLayout = (LinearLayout) findViewById(R.id.descContentLinearLayout);
		descContentLinearLayout.setOnClickListener(this);
		descContentTextView = (TextView) findViewById(R.id.descContentTextView);

		pictureLinearLayout = (LinearLayout) findViewById(R.id.pictureLinearLayout);

		pictureGridView = (MyExpandGirdView) findViewById(R.id.pictureGridView);
		// The adapter keeps this same list reference, so every later change to photoList needs
		// notifyDataSetChanged plus notifyGridViewChange to resize the grid.
		photoList = new ArrayList<String>();
		pictureAdapter = new PictureSingleImageAdapter(
				getApplicationContext(), photoList);
		pictureGridView.setAdapter(pictureAdapter);
		// With the empty list this gives the grid zero width and zero columns and hides the delete
		// button until a photo is added.
		notifyGridViewChange();
		pictureGridView.setOnItemClickListener(new OnItemClickListener() {

			// Tapping a thumbnail decodes that path with Bimp.revitionImageSize and shows it as
			// the large preview. It also records the position as imageIndex, which the delete
			// button removes. A decode IOException only prints the stack trace and leaves both
			// unchanged.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					resultBitmap = Bimp.revitionImageSize(photoList
							.get(position));
					imageIndex = position;
					pictureMsgImageView.setImageBitmap(resultBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		cameraTextView = (TextView) findViewById(R.id.cameraTextView);
		cameraTextView.setOnClickListener(this);

		addressLinearLayout = (LinearLayout) findViewById(R.id.addressLinearLayout);
		addressLinearLayout.setOnClickListener(this);
		addressTextView = (TextView) findViewById(R.id.addressTextView);

		// Must run after the lookups above, because initVideoView attaches listeners to
		// playImageButton, defaultImageView and fullScreenImageButton.
		initVideoView();

	}

	/**
	 * 初始化添加图片控制
	 */
	private void initImageModel() {
		// Needs the "added_image" extra, because size() is called on the list directly. The count
		// must also match the layout, since each branch reads indexes 0 to count minus 1.
		int selectedPhotoSize = selectedPhotoList.size();
		ViewStub stub;
		ImageView centerImageModelImageView1_a;
		ImageView centerImageModelImageView2_a1;
		ImageView centerImageModelImageView2_a2;
		ImageView centerImageModelImageView2_b1;
		ImageView centerImageModelImageView2_b2;
		ImageView centerImageModelImageView2_c1;
		ImageView centerImageModelImageView2_c2;
		ImageView centerImageModelImageView2_d1;
		ImageView centerImageModelImageView2_d2;
		ImageView centerImageModelImageView3_a1;
		ImageView centerImageModelImageView3_a2;
		ImageView centerImageModelImageView3_a3;
		ImageView centerImageModelImageView3_b1;
		ImageView centerImageModelImageView3_b2;
		ImageView centerImageModelImageView3_b3;
		ImageView centerImageModelImageView3_c1;
		ImageView centerImageModelImageView3_c2;
		ImageView centerImageModelImageView3_c3;
		ImageView centerImageModelImageView3_d1;
		ImageView centerImageModelImageView3_d2;
		ImageView centerImageModelImageView3_d3;
		ImageView centerImageModelImageView3_e1;
		ImageView centerImageModelImageView3_e2;
		ImageView centerImageModelImageView3_e3;
		ImageView centerImageModelImageView4_a1;
		ImageView centerImageModelImageView4_a2;
		ImageView centerImageModelImageView4_a3;
		ImageView centerImageModelImageView4_a4;
		ImageView centerImageModelImageView4_b1;
		ImageView centerImageModelImageView4_b2;
		ImageView centerImageModelImageView4_b3;
		ImageView centerImageModelImageView4_b4;
		ImageView centerImageModelImageView4_c1;
		ImageView centerImageModelImageView4_c2;
		ImageView centerImageModelImageView4_c3;
		ImageView centerImageModelImageView4_c4;
		ImageView centerImageModelImageView4_d1;
		ImageView centerImageModelImageView4_d2;
		ImageView centerImageModelImageView4_d3;
		ImageView centerImageModelImageView4_d4;
		ImageView centerImageModelImageView4_e1;
		ImageView centerImageModelImageView4_e2;
		ImageView centerImageModelImageView4_e3;
		ImageView centerImageModelImageView4_e4;
		ImageView centerImageModelImageView5_a1;
		ImageView centerImageModelImageView5_a2;
		ImageView centerImageModelImageView5_a3;
		ImageView centerImageModelImageView5_a4;
		ImageView centerImageModelImageView5_a5;
		ImageView centerImageModelImageView5_b1;
		ImageView centerImageModelImageView5_b2;
		ImageView centerImageModelImageView5_b3;
		ImageView centerImageModelImageView5_b4;
		ImageView centerImageModelImageView5_b5;
		ImageView centerImageModelImageView5_c1;
		ImageView centerImageModelImageView5_c2;
		ImageView centerImageModelImageView5_c3;
		ImageView centerImageModelImageView5_c4;
		ImageView centerImageModelImageView5_c5;
		ImageView centerImageModelImageView5_d1;
		ImageView centerImageModelImageView5_d2;
		ImageView centerImageModelImageView5_d3;
		ImageView centerImageModelImageView5_d4;
		ImageView centerImageModelImageView5_d5;
		ImageView centerImageModelImageView5_e1;
		ImageView centerImageModelImageView5_e2;
		ImageView centerImageModelImageView5_e3;
		ImageView centerImageModelImageView5_e4;
		ImageView centerImageModelImageView5_e5;
		ImageView centerImageModelImageView5_f1;
		ImageView centerImageModelImageView5_f2;
		ImageView centerImageModelImageView5_f3;
		ImageView centerImageModelImageView5_f4;
		ImageView centerImageModelImageView5_f5;
		ImageView centerImageModelImageView6_a1;
		ImageView centerImageModelImageView6_a2;
		ImageView centerImageModelImageView6_a3;
		ImageView centerImageModelImageView6_a4;
		ImageView centerImageModelImageView6_a5;
		ImageView centerImageModelImageView6_a6;
		ImageView centerImageModelImageView6_b1;
		ImageView centerImageModelImageView6_b2;
		ImageView centerImageModelImageView6_b3;
		ImageView centerImageModelImageView6_b4;
		ImageView centerImageModelImageView6_b5;
		ImageView centerImageModelImageView6_b6;
		ImageView centerImageModelImageView6_c1;
		ImageView centerImageModelImageView6_c2;
		ImageView centerImageModelImageView6_c3;
		ImageView centerImageModelImageView6_c4;
		ImageView centerImageModelImageView6_c5;
		ImageView centerImageModelImageView6_c6;
		ImageView centerImageModelImageView6_d1;
		ImageView centerImageModelImageView6_d2;
		ImageView centerImageModelImageView6_d3;
		ImageView centerImageModelImageView6_d4;
		ImageView centerImageModelImageView6_d5;
		ImageView centerImageModelImageView6_d6;
		ImageView centerImageModelImageView6_e1;
		ImageView centerImageModelImageView6_e2;
		ImageView centerImageModelImageView6_e3;
		ImageView centerImageModelImageView6_e4;
		ImageView centerImageModelImageView6_e5;
		ImageView centerImageModelImageView6_e6;
		ImageView centerImageModelImageView6_f1;
		ImageView centerImageModelImageView6_f2;
		ImageView centerImageModelImageView6_f3;
		ImageView centerImageModelImageView6_f4;
		ImageView centerImageModelImageView6_f5;
		ImageView centerImageModelImageView6_f6;
		ImageView centerImageModelImageView7_a1;
		ImageView centerImageModelImageView7_a2;
		ImageView centerImageModelImageView7_a3;
		ImageView centerImageModelImageView7_a4;
		ImageView centerImageModelImageView7_a5;
		ImageView centerImageModelImageView7_a6;
		ImageView centerImageModelImageView7_a7;
		ImageView centerImageModelImageView7_b1;
		ImageView centerImageModelImageView7_b2;
		ImageView centerImageModelImageView7_b3;
		ImageView centerImageModelImageView7_b4;
		ImageView centerImageModelImageView7_b5;
		ImageView centerImageModelImageView7_b6;
		ImageView centerImageModelImageView7_b7;
		ImageView centerImageModelImageView7_c1;
		ImageView centerImageModelImageView7_c2;
		ImageView centerImageModelImageView7_c3;
		ImageView centerImageModelImageView7_c4;
		ImageView centerImageModelImageView7_c5;
		ImageView centerImageModelImageView7_c6;
		ImageView centerImageModelImageView7_c7;
		ImageView centerImageModelImageView7_d1;
		ImageView centerImageModelImageView7_d2;
		ImageView centerImageModelImageView7_d3;
		ImageView centerImageModelImageView7_d4;
		ImageView centerImageModelImageView7_d5;
		ImageView centerImageModelImageView7_d6;
		ImageView centerImageModelImageView7_d7;
		ImageView centerImageModelImageView7_e1;
		ImageView centerImageModelImageView7_e2;
		ImageView centerImageModelImageView7_e3;
		ImageView centerImageModelImageView7_e4;
		ImageView centerImageModelImageView7_e5;
		ImageView centerImageModelImageView7_e6;
		ImageView centerImageModelImageView7_e7;
		ImageView centerImageModelImageView8_a1;
		ImageView centerImageModelImageView8_a2;
		ImageView centerImageModelImageView8_a3;
		ImageView centerImageModelImageView8_a4;
		ImageView centerImageModelImageView8_a5;
		ImageView centerImageModelImageView8_a6;
		ImageView centerImageModelImageView8_a7;
		ImageView centerImageModelImageView8_a8;
		ImageView centerImageModelImageView8_b1;
		ImageView centerImageModelImageView8_b2;
		ImageView centerImageModelImageView8_b3;
		ImageView centerImageModelImageView8_b4;
		ImageView centerImageModelImageView8_b5;
		ImageView centerImageModelImageView8_b6;
		ImageView centerImageModelImageView8_b7;
		ImageView centerImageModelImageView8_b8;
		ImageView centerImageModelImageView8_c1;
		ImageView centerImageModelImageView8_c2;
		ImageView centerImageModelImageView8_c3;
		ImageView centerImageModelImageView8_c4;
		ImageView centerImageModelImageView8_c5;
		ImageView centerImageModelImageView8_c6;
		ImageView centerImageModelImageView8_c7;
		ImageView centerImageModelImageView8_c8;
		ImageView centerImageModelImageView8_d1;
		ImageView centerImageModelImageView8_d2;
		ImageView centerImageModelImageView8_d3;
		ImageView centerImageModelImageView8_d4;
		ImageView centerImageModelImageView8_d5;
		ImageView centerImageModelImageView8_d6;
		ImageView centerImageModelImageView8_d7;
		ImageView centerImageModelImageView8_d8;
		ImageView centerImageModelImageView8_e1;
		ImageView centerImageModelImageView8_e2;
		ImageView centerImageModelImageView8_e3;
		ImageView centerImageModelImageView8_e4;
		ImageView centerImageModelImageView8_e5;
		ImageView centerImageModelImageView8_e6;
		ImageView centerImageModelImageView8_e7;
		ImageView centerImageModelImageView8_e8;
		ImageView centerImageModelImageView9_a1;
		ImageView centerImageModelImageView9_a2;
		ImageView centerImageModelImageView9_a3;
		ImageView centerImageModelImageView9_a4;
		ImageView centerImageModelImageView9_a5;
		ImageView centerImageModelImageView9_a6;
		ImageView centerImageModelImageView9_a7;
		ImageView centerImageModelImageView9_a8;
		ImageView centerImageModelImageView9_a9;
		ImageView centerImageModelImageView9_b1;
		ImageView centerImageModelImageView9_b2;
		ImageView centerImageModelImageView9_b3;
		ImageView centerImageModelImageView9_b4;
		ImageView centerImageModelImageView9_b5;
		ImageView centerImageModelImageView9_b6;
		ImageView centerImageModelImageView9_b7;
		ImageView centerImageModelImageView9_b8;
		ImageView centerImageModelImageView9_b9;
		ImageView centerImageModelImageView9_c1;
		ImageView centerImageModelImageView9_c2;
		ImageView centerImageModelImageView9_c3;
		ImageView centerImageModelImageView9_c4;
		ImageView centerImageModelImageView9_c5;
		ImageView centerImageModelImageView9_c6;
		ImageView centerImageModelImageView9_c7;
		ImageView centerImageModelImageView9_c8;
		ImageView centerImageModelImageView9_c9;
		ImageView centerImageModelImageView9_d1;
		ImageView centerImageModelImageView9_d2;
		ImageView centerImageModelImageView9_d3;
		ImageView centerImageModelImageView9_d4;
		ImageView centerImageModelImageView9_d5;
		ImageView centerImageModelImageView9_d6;
		ImageView centerImageModelImageView9_d7;
		ImageView centerImageModelImageView9_d8;
		ImageView centerImageModelImageView9_d9;
		// With one photo, the camera area and video frame are hidden only when model_num is 1000.
		// With two to nine photos they are hidden before the model check, so an unmatched code
		// still hides them.
		if (selectedPhotoSize == 1) {
			if (model_num == 1000) {
				cameraRelativeLayout.setVisibility(View.GONE);
				MainView.setVisibility(View.GONE);
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode1_a);
				// inflate replaces the stub in the view tree, so looking up the same stub id
				// afterwards returns null. This method can therefore run only once per activity
				// instance.
				stub.inflate();
				centerImageModelImageView1_a = (ImageView) findViewById(R.id.centerImageModelImageView1_a);
				// display loads the image from the path asynchronously into the view, so the
				// layout appears before the pictures are filled in.
				bitmapUtils.display(centerImageModelImageView1_a,
						selectedPhotoList.get(0));
			}
		} else if (selectedPhotoSize == 2) {
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			// Two photos accept variants 2000 to 2003. Each variant inflates its own stub, whose
			// two image views get paths 0 and 1 in that order.
			if (model_num == 2000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode2_a);
				stub.inflate();
				centerImageModelImageView2_a1 = (ImageView) findViewById(R.id.centerImageModelImageView2_a1);
				bitmapUtils.display(centerImageModelImageView2_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView2_a2 = (ImageView) findViewById(R.id.centerImageModelImageView2_a2);
				bitmapUtils.display(centerImageModelImageView2_a2,
						selectedPhotoList.get(1));
			} else if (model_num == 2001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode2_b);
				stub.inflate();
				centerImageModelImageView2_b1 = (ImageView) findViewById(R.id.centerImageModelImageView2_b1);
				bitmapUtils.display(centerImageModelImageView2_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView2_b2 = (ImageView) findViewById(R.id.centerImageModelImageView2_b2);
				bitmapUtils.display(centerImageModelImageView2_b2,
						selectedPhotoList.get(1));
			} else if (model_num == 2002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode2_c);
				stub.inflate();
				centerImageModelImageView2_c1 = (ImageView) findViewById(R.id.centerImageModelImageView2_c1);
				bitmapUtils.display(centerImageModelImageView2_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView2_c2 = (ImageView) findViewById(R.id.centerImageModelImageView2_c2);
				bitmapUtils.display(centerImageModelImageView2_c2,
						selectedPhotoList.get(1));
			} else if (model_num == 2003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode2_d);
				stub.inflate();
				centerImageModelImageView2_d1 = (ImageView) findViewById(R.id.centerImageModelImageView2_d1);
				bitmapUtils.display(centerImageModelImageView2_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView2_d2 = (ImageView) findViewById(R.id.centerImageModelImageView2_d2);
				bitmapUtils.display(centerImageModelImageView2_d2,
						selectedPhotoList.get(1));
			}
		} else if (selectedPhotoSize == 3) {
			// Three photos accept variants 3000 to 3004. Each inflates the stub of the same letter
			// (a to e) and fills slots 1 to 3 from paths 0 to 2.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 3000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode3_a);
				stub.inflate();
				centerImageModelImageView3_a1 = (ImageView) findViewById(R.id.centerImageModelImageView3_a1);
				bitmapUtils.display(centerImageModelImageView3_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView3_a2 = (ImageView) findViewById(R.id.centerImageModelImageView3_a2);
				bitmapUtils.display(centerImageModelImageView3_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView3_a3 = (ImageView) findViewById(R.id.centerImageModelImageView3_a3);
				bitmapUtils.display(centerImageModelImageView3_a3,
						selectedPhotoList.get(2));
			} else if (model_num == 3001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode3_b);
				stub.inflate();
				centerImageModelImageView3_b1 = (ImageView) findViewById(R.id.centerImageModelImageView3_b1);
				bitmapUtils.display(centerImageModelImageView3_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView3_b2 = (ImageView) findViewById(R.id.centerImageModelImageView3_b2);
				bitmapUtils.display(centerImageModelImageView3_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView3_b3 = (ImageView) findViewById(R.id.centerImageModelImageView3_b3);
				bitmapUtils.display(centerImageModelImageView3_b3,
						selectedPhotoList.get(2));
			}else if (model_num == 3002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode3_c);
				stub.inflate();
				centerImageModelImageView3_c1 = (ImageView) findViewById(R.id.centerImageModelImageView3_c1);
				bitmapUtils.display(centerImageModelImageView3_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView3_c2 = (ImageView) findViewById(R.id.centerImageModelImageView3_c2);
				bitmapUtils.display(centerImageModelImageView3_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView3_c3 = (ImageView) findViewById(R.id.centerImageModelImageView3_c3);
				bitmapUtils.display(centerImageModelImageView3_c3,
						selectedPhotoList.get(2));
			} else if (model_num == 3003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode3_d);
				stub.inflate();
				centerImageModelImageView3_d1 = (ImageView) findViewById(R.id.centerImageModelImageView3_d1);
				bitmapUtils.display(centerImageModelImageView3_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView3_d2 = (ImageView) findViewById(R.id.centerImageModelImageView3_d2);
				bitmapUtils.display(centerImageModelImageView3_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView3_d3 = (ImageView) findViewById(R.id.centerImageModelImageView3_d3);
				bitmapUtils.display(centerImageModelImageView3_d3,
						selectedPhotoList.get(2));
			}else if (model_num == 3004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode3_e);
				stub.inflate();
				centerImageModelImageView3_e1 = (ImageView) findViewById(R.id.centerImageModelImageView3_e1);
				bitmapUtils.display(centerImageModelImageView3_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView3_e2 = (ImageView) findViewById(R.id.centerImageModelImageView3_e2);
				bitmapUtils.display(centerImageModelImageView3_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView3_e3 = (ImageView) findViewById(R.id.centerImageModelImageView3_e3);
				bitmapUtils.display(centerImageModelImageView3_e3,
						selectedPhotoList.get(2));
			}
		} else if (selectedPhotoSize == 4) {
			// Four photos accept variants 4000 to 4004, stubs a to e, with slots 1 to 4 filled
			// from paths 0 to 3.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 4000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode4_a);
				stub.inflate();
				centerImageModelImageView4_a1 = (ImageView) findViewById(R.id.centerImageModelImageView4_a1);
				bitmapUtils.display(centerImageModelImageView4_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView4_a2 = (ImageView) findViewById(R.id.centerImageModelImageView4_a2);
				bitmapUtils.display(centerImageModelImageView4_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView4_a3 = (ImageView) findViewById(R.id.centerImageModelImageView4_a3);
				bitmapUtils.display(centerImageModelImageView4_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView4_a4 = (ImageView) findViewById(R.id.centerImageModelImageView4_a4);
				bitmapUtils.display(centerImageModelImageView4_a4,
						selectedPhotoList.get(3));
			} else if (model_num == 4001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode4_b);
				stub.inflate();
				centerImageModelImageView4_b1 = (ImageView) findViewById(R.id.centerImageModelImageView4_b1);
				bitmapUtils.display(centerImageModelImageView4_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView4_b2 = (ImageView) findViewById(R.id.centerImageModelImageView4_b2);
				bitmapUtils.display(centerImageModelImageView4_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView4_b3 = (ImageView) findViewById(R.id.centerImageModelImageView4_b3);
				bitmapUtils.display(centerImageModelImageView4_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView4_b4 = (ImageView) findViewById(R.id.centerImageModelImageView4_b4);
				bitmapUtils.display(centerImageModelImageView4_b4,
						selectedPhotoList.get(3));
			}else if (model_num == 4002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode4_c);
				stub.inflate();
				centerImageModelImageView4_c1 = (ImageView) findViewById(R.id.centerImageModelImageView4_c1);
				bitmapUtils.display(centerImageModelImageView4_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView4_c2 = (ImageView) findViewById(R.id.centerImageModelImageView4_c2);
				bitmapUtils.display(centerImageModelImageView4_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView4_c3 = (ImageView) findViewById(R.id.centerImageModelImageView4_c3);
				bitmapUtils.display(centerImageModelImageView4_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView4_c4 = (ImageView) findViewById(R.id.centerImageModelImageView4_c4);
				bitmapUtils.display(centerImageModelImageView4_c4,
						selectedPhotoList.get(3));
			} else if (model_num == 4003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode4_d);
				stub.inflate();
				centerImageModelImageView4_d1 = (ImageView) findViewById(R.id.centerImageModelImageView4_d1);
				bitmapUtils.display(centerImageModelImageView4_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView4_d2 = (ImageView) findViewById(R.id.centerImageModelImageView4_d2);
				bitmapUtils.display(centerImageModelImageView4_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView4_d3 = (ImageView) findViewById(R.id.centerImageModelImageView4_d3);
				bitmapUtils.display(centerImageModelImageView4_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView4_d4 = (ImageView) findViewById(R.id.centerImageModelImageView4_d4);
				bitmapUtils.display(centerImageModelImageView4_d4,
						selectedPhotoList.get(3));
			}else if (model_num == 4004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode4_e);
				stub.inflate();
				centerImageModelImageView4_e1 = (ImageView) findViewById(R.id.centerImageModelImageView4_e1);
				bitmapUtils.display(centerImageModelImageView4_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView4_e2 = (ImageView) findViewById(R.id.centerImageModelImageView4_e2);
				bitmapUtils.display(centerImageModelImageView4_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView4_e3 = (ImageView) findViewById(R.id.centerImageModelImageView4_e3);
				bitmapUtils.display(centerImageModelImageView4_e3,
						selectedPhotoList.get(2));
				centerImageModelImageView4_e4 = (ImageView) findViewById(R.id.centerImageModelImageView4_e4);
				bitmapUtils.display(centerImageModelImageView4_e4,
						selectedPhotoList.get(3));
			}
		} else if (selectedPhotoSize == 5) {
			// Five photos accept six variants, 5000 to 5005, stubs a to f, with slots 1 to 5
			// filled from paths 0 to 4.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 5000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_a);
				stub.inflate();
				centerImageModelImageView5_a1 = (ImageView) findViewById(R.id.centerImageModelImageView5_a1);
				bitmapUtils.display(centerImageModelImageView5_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_a2 = (ImageView) findViewById(R.id.centerImageModelImageView5_a2);
				bitmapUtils.display(centerImageModelImageView5_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_a3 = (ImageView) findViewById(R.id.centerImageModelImageView5_a3);
				bitmapUtils.display(centerImageModelImageView5_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_a4 = (ImageView) findViewById(R.id.centerImageModelImageView5_a4);
				bitmapUtils.display(centerImageModelImageView5_a4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_a5 = (ImageView) findViewById(R.id.centerImageModelImageView5_a5);
				bitmapUtils.display(centerImageModelImageView5_a5,
						selectedPhotoList.get(4));
			} else if (model_num == 5001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_b);
				stub.inflate();
				centerImageModelImageView5_b1 = (ImageView) findViewById(R.id.centerImageModelImageView5_b1);
				bitmapUtils.display(centerImageModelImageView5_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_b2 = (ImageView) findViewById(R.id.centerImageModelImageView5_b2);
				bitmapUtils.display(centerImageModelImageView5_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_b3 = (ImageView) findViewById(R.id.centerImageModelImageView5_b3);
				bitmapUtils.display(centerImageModelImageView5_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_b4 = (ImageView) findViewById(R.id.centerImageModelImageView5_b4);
				bitmapUtils.display(centerImageModelImageView5_b4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_b5 = (ImageView) findViewById(R.id.centerImageModelImageView5_b5);
				bitmapUtils.display(centerImageModelImageView5_b5,
						selectedPhotoList.get(4));
			}else if (model_num == 5002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_c);
				stub.inflate();
				centerImageModelImageView5_c1 = (ImageView) findViewById(R.id.centerImageModelImageView5_c1);
				bitmapUtils.display(centerImageModelImageView5_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_c2 = (ImageView) findViewById(R.id.centerImageModelImageView5_c2);
				bitmapUtils.display(centerImageModelImageView5_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_c3 = (ImageView) findViewById(R.id.centerImageModelImageView5_c3);
				bitmapUtils.display(centerImageModelImageView5_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_c4 = (ImageView) findViewById(R.id.centerImageModelImageView5_c4);
				bitmapUtils.display(centerImageModelImageView5_c4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_c5 = (ImageView) findViewById(R.id.centerImageModelImageView5_c5);
				bitmapUtils.display(centerImageModelImageView5_c5,
						selectedPhotoList.get(4));
			} else if (model_num == 5003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_d);
				stub.inflate();
				centerImageModelImageView5_d1 = (ImageView) findViewById(R.id.centerImageModelImageView5_d1);
				bitmapUtils.display(centerImageModelImageView5_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_d2 = (ImageView) findViewById(R.id.centerImageModelImageView5_d2);
				bitmapUtils.display(centerImageModelImageView5_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_d3 = (ImageView) findViewById(R.id.centerImageModelImageView5_d3);
				bitmapUtils.display(centerImageModelImageView5_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_d4 = (ImageView) findViewById(R.id.centerImageModelImageView5_d4);
				bitmapUtils.display(centerImageModelImageView5_d4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_d5 = (ImageView) findViewById(R.id.centerImageModelImageView5_d5);
				bitmapUtils.display(centerImageModelImageView5_d5,
						selectedPhotoList.get(4));
			}else if (model_num == 5004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_e);
				stub.inflate();
				centerImageModelImageView5_e1 = (ImageView) findViewById(R.id.centerImageModelImageView5_e1);
				bitmapUtils.display(centerImageModelImageView5_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_e2 = (ImageView) findViewById(R.id.centerImageModelImageView5_e2);
				bitmapUtils.display(centerImageModelImageView5_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_e3 = (ImageView) findViewById(R.id.centerImageModelImageView5_e3);
				bitmapUtils.display(centerImageModelImageView5_e3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_e4 = (ImageView) findViewById(R.id.centerImageModelImageView5_e4);
				bitmapUtils.display(centerImageModelImageView5_e4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_e5 = (ImageView) findViewById(R.id.centerImageModelImageView5_e5);
				bitmapUtils.display(centerImageModelImageView5_e5,
						selectedPhotoList.get(4));
			}else if (model_num == 5005) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode5_f);
				stub.inflate();
				centerImageModelImageView5_f1 = (ImageView) findViewById(R.id.centerImageModelImageView5_f1);
				bitmapUtils.display(centerImageModelImageView5_f1,
						selectedPhotoList.get(0));
				centerImageModelImageView5_f2 = (ImageView) findViewById(R.id.centerImageModelImageView5_f2);
				bitmapUtils.display(centerImageModelImageView5_f2,
						selectedPhotoList.get(1));
				centerImageModelImageView5_f3 = (ImageView) findViewById(R.id.centerImageModelImageView5_f3);
				bitmapUtils.display(centerImageModelImageView5_f3,
						selectedPhotoList.get(2));
				centerImageModelImageView5_f4 = (ImageView) findViewById(R.id.centerImageModelImageView5_f4);
				bitmapUtils.display(centerImageModelImageView5_f4,
						selectedPhotoList.get(3));
				centerImageModelImageView5_f5 = (ImageView) findViewById(R.id.centerImageModelImageView5_f5);
				bitmapUtils.display(centerImageModelImageView5_f5,
						selectedPhotoList.get(4));
			}
		} else if (selectedPhotoSize == 6) {
			// Six photos also accept six variants, 6000 to 6005, stubs a to f, with slots 1 to 6
			// filled from paths 0 to 5.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 6000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_a);
				stub.inflate();
				centerImageModelImageView6_a1 = (ImageView) findViewById(R.id.centerImageModelImageView6_a1);
				bitmapUtils.display(centerImageModelImageView6_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_a2 = (ImageView) findViewById(R.id.centerImageModelImageView6_a2);
				bitmapUtils.display(centerImageModelImageView6_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_a3 = (ImageView) findViewById(R.id.centerImageModelImageView6_a3);
				bitmapUtils.display(centerImageModelImageView6_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_a4 = (ImageView) findViewById(R.id.centerImageModelImageView6_a4);
				bitmapUtils.display(centerImageModelImageView6_a4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_a5 = (ImageView) findViewById(R.id.centerImageModelImageView6_a5);
				bitmapUtils.display(centerImageModelImageView6_a5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_a6 = (ImageView) findViewById(R.id.centerImageModelImageView6_a6);
				bitmapUtils.display(centerImageModelImageView6_a6,
						selectedPhotoList.get(5));
			} else if (model_num == 6001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_b);
				stub.inflate();
				centerImageModelImageView6_b1 = (ImageView) findViewById(R.id.centerImageModelImageView6_b1);
				bitmapUtils.display(centerImageModelImageView6_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_b2 = (ImageView) findViewById(R.id.centerImageModelImageView6_b2);
				bitmapUtils.display(centerImageModelImageView6_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_b3 = (ImageView) findViewById(R.id.centerImageModelImageView6_b3);
				bitmapUtils.display(centerImageModelImageView6_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_b4 = (ImageView) findViewById(R.id.centerImageModelImageView6_b4);
				bitmapUtils.display(centerImageModelImageView6_b4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_b5 = (ImageView) findViewById(R.id.centerImageModelImageView6_b5);
				bitmapUtils.display(centerImageModelImageView6_b5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_b6 = (ImageView) findViewById(R.id.centerImageModelImageView6_b6);
				bitmapUtils.display(centerImageModelImageView6_b6,
						selectedPhotoList.get(5));
			}else if (model_num == 6002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_c);
				stub.inflate();
				centerImageModelImageView6_c1 = (ImageView) findViewById(R.id.centerImageModelImageView6_c1);
				bitmapUtils.display(centerImageModelImageView6_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_c2 = (ImageView) findViewById(R.id.centerImageModelImageView6_c2);
				bitmapUtils.display(centerImageModelImageView6_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_c3 = (ImageView) findViewById(R.id.centerImageModelImageView6_c3);
				bitmapUtils.display(centerImageModelImageView6_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_c4 = (ImageView) findViewById(R.id.centerImageModelImageView6_c4);
				bitmapUtils.display(centerImageModelImageView6_c4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_c5 = (ImageView) findViewById(R.id.centerImageModelImageView6_c5);
				bitmapUtils.display(centerImageModelImageView6_c5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_c6 = (ImageView) findViewById(R.id.centerImageModelImageView6_c6);
				bitmapUtils.display(centerImageModelImageView6_c6,
						selectedPhotoList.get(5));
			} else if (model_num == 6003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_d);
				stub.inflate();
				centerImageModelImageView6_d1 = (ImageView) findViewById(R.id.centerImageModelImageView6_d1);
				bitmapUtils.display(centerImageModelImageView6_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_d2 = (ImageView) findViewById(R.id.centerImageModelImageView6_d2);
				bitmapUtils.display(centerImageModelImageView6_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_d3 = (ImageView) findViewById(R.id.centerImageModelImageView6_d3);
				bitmapUtils.display(centerImageModelImageView6_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_d4 = (ImageView) findViewById(R.id.centerImageModelImageView6_d4);
				bitmapUtils.display(centerImageModelImageView6_d4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_d5 = (ImageView) findViewById(R.id.centerImageModelImageView6_d5);
				bitmapUtils.display(centerImageModelImageView6_d5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_d6 = (ImageView) findViewById(R.id.centerImageModelImageView6_d6);
				bitmapUtils.display(centerImageModelImageView6_d6,
						selectedPhotoList.get(5));
			}else if (model_num == 6004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_e);
				stub.inflate();
				centerImageModelImageView6_e1 = (ImageView) findViewById(R.id.centerImageModelImageView6_e1);
				bitmapUtils.display(centerImageModelImageView6_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_e2 = (ImageView) findViewById(R.id.centerImageModelImageView6_e2);
				bitmapUtils.display(centerImageModelImageView6_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_e3 = (ImageView) findViewById(R.id.centerImageModelImageView6_e3);
				bitmapUtils.display(centerImageModelImageView6_e3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_e4 = (ImageView) findViewById(R.id.centerImageModelImageView6_e4);
				bitmapUtils.display(centerImageModelImageView6_e4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_e5 = (ImageView) findViewById(R.id.centerImageModelImageView6_e5);
				bitmapUtils.display(centerImageModelImageView6_e5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_e6 = (ImageView) findViewById(R.id.centerImageModelImageView6_e6);
				bitmapUtils.display(centerImageModelImageView6_e6,
						selectedPhotoList.get(5));
			}else if (model_num == 6005) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode6_f);
				stub.inflate();
				centerImageModelImageView6_f1 = (ImageView) findViewById(R.id.centerImageModelImageView6_f1);
				bitmapUtils.display(centerImageModelImageView6_f1,
						selectedPhotoList.get(0));
				centerImageModelImageView6_f2 = (ImageView) findViewById(R.id.centerImageModelImageView6_f2);
				bitmapUtils.display(centerImageModelImageView6_f2,
						selectedPhotoList.get(1));
				centerImageModelImageView6_f3 = (ImageView) findViewById(R.id.centerImageModelImageView6_f3);
				bitmapUtils.display(centerImageModelImageView6_f3,
						selectedPhotoList.get(2));
				centerImageModelImageView6_f4 = (ImageView) findViewById(R.id.centerImageModelImageView6_f4);
				bitmapUtils.display(centerImageModelImageView6_f4,
						selectedPhotoList.get(3));
				centerImageModelImageView6_f5 = (ImageView) findViewById(R.id.centerImageModelImageView6_f5);
				bitmapUtils.display(centerImageModelImageView6_f5,
						selectedPhotoList.get(4));
				centerImageModelImageView6_f6 = (ImageView) findViewById(R.id.centerImageModelImageView6_f6);
				bitmapUtils.display(centerImageModelImageView6_f6,
						selectedPhotoList.get(5));
			}
		} else if (selectedPhotoSize == 7) {
			// Seven photos accept variants 7000 to 7004, stubs a to e, with slots 1 to 7 filled
			// from paths 0 to 6.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 7000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode7_a);
				stub.inflate();
				centerImageModelImageView7_a1 = (ImageView) findViewById(R.id.centerImageModelImageView7_a1);
				bitmapUtils.display(centerImageModelImageView7_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView7_a2 = (ImageView) findViewById(R.id.centerImageModelImageView7_a2);
				bitmapUtils.display(centerImageModelImageView7_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView7_a3 = (ImageView) findViewById(R.id.centerImageModelImageView7_a3);
				bitmapUtils.display(centerImageModelImageView7_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView7_a4 = (ImageView) findViewById(R.id.centerImageModelImageView7_a4);
				bitmapUtils.display(centerImageModelImageView7_a4,
						selectedPhotoList.get(3));
				centerImageModelImageView7_a5 = (ImageView) findViewById(R.id.centerImageModelImageView7_a5);
				bitmapUtils.display(centerImageModelImageView7_a5,
						selectedPhotoList.get(4));
				centerImageModelImageView7_a6 = (ImageView) findViewById(R.id.centerImageModelImageView7_a6);
				bitmapUtils.display(centerImageModelImageView7_a6,
						selectedPhotoList.get(5));
				centerImageModelImageView7_a7 = (ImageView) findViewById(R.id.centerImageModelImageView7_a7);
				bitmapUtils.display(centerImageModelImageView7_a7,
						selectedPhotoList.get(6));
			} else if (model_num == 7001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode7_b);
				stub.inflate();
				centerImageModelImageView7_b1 = (ImageView) findViewById(R.id.centerImageModelImageView7_b1);
				bitmapUtils.display(centerImageModelImageView7_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView7_b2 = (ImageView) findViewById(R.id.centerImageModelImageView7_b2);
				bitmapUtils.display(centerImageModelImageView7_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView7_b3 = (ImageView) findViewById(R.id.centerImageModelImageView7_b3);
				bitmapUtils.display(centerImageModelImageView7_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView7_b4 = (ImageView) findViewById(R.id.centerImageModelImageView7_b4);
				bitmapUtils.display(centerImageModelImageView7_b4,
						selectedPhotoList.get(3));
				centerImageModelImageView7_b5 = (ImageView) findViewById(R.id.centerImageModelImageView7_b5);
				bitmapUtils.display(centerImageModelImageView7_b5,
						selectedPhotoList.get(4));
				centerImageModelImageView7_b6 = (ImageView) findViewById(R.id.centerImageModelImageView7_b6);
				bitmapUtils.display(centerImageModelImageView7_b6,
						selectedPhotoList.get(5));
				centerImageModelImageView7_b7 = (ImageView) findViewById(R.id.centerImageModelImageView7_b7);
				bitmapUtils.display(centerImageModelImageView7_b7,
						selectedPhotoList.get(6));
			} else if (model_num == 7002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode7_c);
				stub.inflate();
				centerImageModelImageView7_c1 = (ImageView) findViewById(R.id.centerImageModelImageView7_c1);
				bitmapUtils.display(centerImageModelImageView7_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView7_c2 = (ImageView) findViewById(R.id.centerImageModelImageView7_c2);
				bitmapUtils.display(centerImageModelImageView7_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView7_c3 = (ImageView) findViewById(R.id.centerImageModelImageView7_c3);
				bitmapUtils.display(centerImageModelImageView7_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView7_c4 = (ImageView) findViewById(R.id.centerImageModelImageView7_c4);
				bitmapUtils.display(centerImageModelImageView7_c4,
						selectedPhotoList.get(3));
				centerImageModelImageView7_c5 = (ImageView) findViewById(R.id.centerImageModelImageView7_c5);
				bitmapUtils.display(centerImageModelImageView7_c5,
						selectedPhotoList.get(4));
				centerImageModelImageView7_c6 = (ImageView) findViewById(R.id.centerImageModelImageView7_c6);
				bitmapUtils.display(centerImageModelImageView7_c6,
						selectedPhotoList.get(5));
				centerImageModelImageView7_c7 = (ImageView) findViewById(R.id.centerImageModelImageView7_c7);
				bitmapUtils.display(centerImageModelImageView7_c7,
						selectedPhotoList.get(6));
			} else if (model_num == 7003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode7_d);
				stub.inflate();
				centerImageModelImageView7_d1 = (ImageView) findViewById(R.id.centerImageModelImageView7_d1);
				bitmapUtils.display(centerImageModelImageView7_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView7_d2 = (ImageView) findViewById(R.id.centerImageModelImageView7_d2);
				bitmapUtils.display(centerImageModelImageView7_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView7_d3 = (ImageView) findViewById(R.id.centerImageModelImageView7_d3);
				bitmapUtils.display(centerImageModelImageView7_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView7_d4 = (ImageView) findViewById(R.id.centerImageModelImageView7_d4);
				bitmapUtils.display(centerImageModelImageView7_d4,
						selectedPhotoList.get(3));
				centerImageModelImageView7_d5 = (ImageView) findViewById(R.id.centerImageModelImageView7_d5);
				bitmapUtils.display(centerImageModelImageView7_d5,
						selectedPhotoList.get(4));
				centerImageModelImageView7_d6 = (ImageView) findViewById(R.id.centerImageModelImageView7_d6);
				bitmapUtils.display(centerImageModelImageView7_d6,
						selectedPhotoList.get(5));
				centerImageModelImageView7_d7 = (ImageView) findViewById(R.id.centerImageModelImageView7_d7);
				bitmapUtils.display(centerImageModelImageView7_d7,
						selectedPhotoList.get(6));
			}else if (model_num == 7004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode7_e);
				stub.inflate();
				centerImageModelImageView7_e1 = (ImageView) findViewById(R.id.centerImageModelImageView7_e1);
				bitmapUtils.display(centerImageModelImageView7_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView7_e2 = (ImageView) findViewById(R.id.centerImageModelImageView7_e2);
				bitmapUtils.display(centerImageModelImageView7_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView7_e3 = (ImageView) findViewById(R.id.centerImageModelImageView7_e3);
				bitmapUtils.display(centerImageModelImageView7_e3,
						selectedPhotoList.get(2));
				centerImageModelImageView7_e4 = (ImageView) findViewById(R.id.centerImageModelImageView7_e4);
				bitmapUtils.display(centerImageModelImageView7_e4,
						selectedPhotoList.get(3));
				centerImageModelImageView7_e5 = (ImageView) findViewById(R.id.centerImageModelImageView7_e5);
				bitmapUtils.display(centerImageModelImageView7_e5,
						selectedPhotoList.get(4));
				centerImageModelImageView7_e6 = (ImageView) findViewById(R.id.centerImageModelImageView7_e6);
				bitmapUtils.display(centerImageModelImageView7_e6,
						selectedPhotoList.get(5));
				centerImageModelImageView7_e7 = (ImageView) findViewById(R.id.centerImageModelImageView7_e7);
				bitmapUtils.display(centerImageModelImageView7_e7,
						selectedPhotoList.get(6));
			}
		} else if (selectedPhotoSize == 8) {
			// Eight photos accept variants 8000 to 8004, stubs a to e, with slots 1 to 8 filled
			// from paths 0 to 7.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 8000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode8_a);
				stub.inflate();
				centerImageModelImageView8_a1 = (ImageView) findViewById(R.id.centerImageModelImageView8_a1);
				bitmapUtils.display(centerImageModelImageView8_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView8_a2 = (ImageView) findViewById(R.id.centerImageModelImageView8_a2);
				bitmapUtils.display(centerImageModelImageView8_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView8_a3 = (ImageView) findViewById(R.id.centerImageModelImageView8_a3);
				bitmapUtils.display(centerImageModelImageView8_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView8_a4 = (ImageView) findViewById(R.id.centerImageModelImageView8_a4);
				bitmapUtils.display(centerImageModelImageView8_a4,
						selectedPhotoList.get(3));
				centerImageModelImageView8_a5 = (ImageView) findViewById(R.id.centerImageModelImageView8_a5);
				bitmapUtils.display(centerImageModelImageView8_a5,
						selectedPhotoList.get(4));
				centerImageModelImageView8_a6 = (ImageView) findViewById(R.id.centerImageModelImageView8_a6);
				bitmapUtils.display(centerImageModelImageView8_a6,
						selectedPhotoList.get(5));
				centerImageModelImageView8_a7 = (ImageView) findViewById(R.id.centerImageModelImageView8_a7);
				bitmapUtils.display(centerImageModelImageView8_a7,
						selectedPhotoList.get(6));
				centerImageModelImageView8_a8 = (ImageView) findViewById(R.id.centerImageModelImageView8_a8);
				bitmapUtils.display(centerImageModelImageView8_a8,
						selectedPhotoList.get(7));
			} else if (model_num == 8001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode8_b);
				stub.inflate();
				centerImageModelImageView8_b1 = (ImageView) findViewById(R.id.centerImageModelImageView8_b1);
				bitmapUtils.display(centerImageModelImageView8_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView8_b2 = (ImageView) findViewById(R.id.centerImageModelImageView8_b2);
				bitmapUtils.display(centerImageModelImageView8_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView8_b3 = (ImageView) findViewById(R.id.centerImageModelImageView8_b3);
				bitmapUtils.display(centerImageModelImageView8_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView8_b4 = (ImageView) findViewById(R.id.centerImageModelImageView8_b4);
				bitmapUtils.display(centerImageModelImageView8_b4,
						selectedPhotoList.get(3));
				centerImageModelImageView8_b5 = (ImageView) findViewById(R.id.centerImageModelImageView8_b5);
				bitmapUtils.display(centerImageModelImageView8_b5,
						selectedPhotoList.get(4));
				centerImageModelImageView8_b6 = (ImageView) findViewById(R.id.centerImageModelImageView8_b6);
				bitmapUtils.display(centerImageModelImageView8_b6,
						selectedPhotoList.get(5));
				centerImageModelImageView8_b7 = (ImageView) findViewById(R.id.centerImageModelImageView8_b7);
				bitmapUtils.display(centerImageModelImageView8_b7,
						selectedPhotoList.get(6));
				centerImageModelImageView8_b8 = (ImageView) findViewById(R.id.centerImageModelImageView8_b8);
				bitmapUtils.display(centerImageModelImageView8_b8,
						selectedPhotoList.get(7));
			} else if (model_num == 8002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode8_c);
				stub.inflate();
				centerImageModelImageView8_c1 = (ImageView) findViewById(R.id.centerImageModelImageView8_c1);
				bitmapUtils.display(centerImageModelImageView8_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView8_c2 = (ImageView) findViewById(R.id.centerImageModelImageView8_c2);
				bitmapUtils.display(centerImageModelImageView8_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView8_c3 = (ImageView) findViewById(R.id.centerImageModelImageView8_c3);
				bitmapUtils.display(centerImageModelImageView8_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView8_c4 = (ImageView) findViewById(R.id.centerImageModelImageView8_c4);
				bitmapUtils.display(centerImageModelImageView8_c4,
						selectedPhotoList.get(3));
				centerImageModelImageView8_c5 = (ImageView) findViewById(R.id.centerImageModelImageView8_c5);
				bitmapUtils.display(centerImageModelImageView8_c5,
						selectedPhotoList.get(4));
				centerImageModelImageView8_c6 = (ImageView) findViewById(R.id.centerImageModelImageView8_c6);
				bitmapUtils.display(centerImageModelImageView8_c6,
						selectedPhotoList.get(5));
				centerImageModelImageView8_c7 = (ImageView) findViewById(R.id.centerImageModelImageView8_c7);
				bitmapUtils.display(centerImageModelImageView8_c7,
						selectedPhotoList.get(6));
				centerImageModelImageView8_c8 = (ImageView) findViewById(R.id.centerImageModelImageView8_c8);
				bitmapUtils.display(centerImageModelImageView8_c8,
						selectedPhotoList.get(7));
			} else if (model_num == 8003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode8_d);
				stub.inflate();
				centerImageModelImageView8_d1 = (ImageView) findViewById(R.id.centerImageModelImageView8_d1);
				bitmapUtils.display(centerImageModelImageView8_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView8_d2 = (ImageView) findViewById(R.id.centerImageModelImageView8_d2);
				bitmapUtils.display(centerImageModelImageView8_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView8_d3 = (ImageView) findViewById(R.id.centerImageModelImageView8_d3);
				bitmapUtils.display(centerImageModelImageView8_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView8_d4 = (ImageView) findViewById(R.id.centerImageModelImageView8_d4);
				bitmapUtils.display(centerImageModelImageView8_d4,
						selectedPhotoList.get(3));
				centerImageModelImageView8_d5 = (ImageView) findViewById(R.id.centerImageModelImageView8_d5);
				bitmapUtils.display(centerImageModelImageView8_d5,
						selectedPhotoList.get(4));
				centerImageModelImageView8_d6 = (ImageView) findViewById(R.id.centerImageModelImageView8_d6);
				bitmapUtils.display(centerImageModelImageView8_d6,
						selectedPhotoList.get(5));
				centerImageModelImageView8_d7 = (ImageView) findViewById(R.id.centerImageModelImageView8_d7);
				bitmapUtils.display(centerImageModelImageView8_d7,
						selectedPhotoList.get(6));
				centerImageModelImageView8_d8 = (ImageView) findViewById(R.id.centerImageModelImageView8_d8);
				bitmapUtils.display(centerImageModelImageView8_d8,
						selectedPhotoList.get(7));
			}else if (model_num == 8004) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode8_e);
				stub.inflate();
				centerImageModelImageView8_e1 = (ImageView) findViewById(R.id.centerImageModelImageView8_e1);
				bitmapUtils.display(centerImageModelImageView8_e1,
						selectedPhotoList.get(0));
				centerImageModelImageView8_e2 = (ImageView) findViewById(R.id.centerImageModelImageView8_e2);
				bitmapUtils.display(centerImageModelImageView8_e2,
						selectedPhotoList.get(1));
				centerImageModelImageView8_e3 = (ImageView) findViewById(R.id.centerImageModelImageView8_e3);
				bitmapUtils.display(centerImageModelImageView8_e3,
						selectedPhotoList.get(2));
				centerImageModelImageView8_e4 = (ImageView) findViewById(R.id.centerImageModelImageView8_e4);
				bitmapUtils.display(centerImageModelImageView8_e4,
						selectedPhotoList.get(3));
				centerImageModelImageView8_e5 = (ImageView) findViewById(R.id.centerImageModelImageView8_e5);
				bitmapUtils.display(centerImageModelImageView8_e5,
						selectedPhotoList.get(4));
				centerImageModelImageView8_e6 = (ImageView) findViewById(R.id.centerImageModelImageView8_e6);
				bitmapUtils.display(centerImageModelImageView8_e6,
						selectedPhotoList.get(5));
				centerImageModelImageView8_e7 = (ImageView) findViewById(R.id.centerImageModelImageView8_e7);
				bitmapUtils.display(centerImageModelImageView8_e7,
						selectedPhotoList.get(6));
				centerImageModelImageView8_e8 = (ImageView) findViewById(R.id.centerImageModelImageView8_e8);
				bitmapUtils.display(centerImageModelImageView8_e8,
						selectedPhotoList.get(7));
			}
		} else if (selectedPhotoSize == 9) {
			// Nine photos accept variants 9000 to 9003, stubs a to d, with slots 1 to 9 filled
			// from paths 0 to 8.
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.GONE);
			if (model_num == 9000) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode9_a);
				stub.inflate();
				centerImageModelImageView9_a1 = (ImageView) findViewById(R.id.centerImageModelImageView9_a1);
				bitmapUtils.display(centerImageModelImageView9_a1,
						selectedPhotoList.get(0));
				centerImageModelImageView9_a2 = (ImageView) findViewById(R.id.centerImageModelImageView9_a2);
				bitmapUtils.display(centerImageModelImageView9_a2,
						selectedPhotoList.get(1));
				centerImageModelImageView9_a3 = (ImageView) findViewById(R.id.centerImageModelImageView9_a3);
				bitmapUtils.display(centerImageModelImageView9_a3,
						selectedPhotoList.get(2));
				centerImageModelImageView9_a4 = (ImageView) findViewById(R.id.centerImageModelImageView9_a4);
				bitmapUtils.display(centerImageModelImageView9_a4,
						selectedPhotoList.get(3));
				centerImageModelImageView9_a5 = (ImageView) findViewById(R.id.centerImageModelImageView9_a5);
				bitmapUtils.display(centerImageModelImageView9_a5,
						selectedPhotoList.get(4));
				centerImageModelImageView9_a6 = (ImageView) findViewById(R.id.centerImageModelImageView9_a6);
				bitmapUtils.display(centerImageModelImageView9_a6,
						selectedPhotoList.get(5));
				centerImageModelImageView9_a7 = (ImageView) findViewById(R.id.centerImageModelImageView9_a7);
				bitmapUtils.display(centerImageModelImageView9_a7,
						selectedPhotoList.get(6));
				centerImageModelImageView9_a8 = (ImageView) findViewById(R.id.centerImageModelImageView9_a8);
				bitmapUtils.display(centerImageModelImageView9_a8,
						selectedPhotoList.get(7));
				centerImageModelImageView9_a9 = (ImageView) findViewById(R.id.centerImageModelImageView9_a9);
				bitmapUtils.display(centerImageModelImageView9_a9,
						selectedPhotoList.get(8));
			} else if (model_num == 9001) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode9_b);
				stub.inflate();
				centerImageModelImageView9_b1 = (ImageView) findViewById(R.id.centerImageModelImageView9_b1);
				bitmapUtils.display(centerImageModelImageView9_b1,
						selectedPhotoList.get(0));
				centerImageModelImageView9_b2 = (ImageView) findViewById(R.id.centerImageModelImageView9_b2);
				bitmapUtils.display(centerImageModelImageView9_b2,
						selectedPhotoList.get(1));
				centerImageModelImageView9_b3 = (ImageView) findViewById(R.id.centerImageModelImageView9_b3);
				bitmapUtils.display(centerImageModelImageView9_b3,
						selectedPhotoList.get(2));
				centerImageModelImageView9_b4 = (ImageView) findViewById(R.id.centerImageModelImageView9_b4);
				bitmapUtils.display(centerImageModelImageView9_b4,
						selectedPhotoList.get(3));
				centerImageModelImageView9_b5 = (ImageView) findViewById(R.id.centerImageModelImageView9_b5);
				bitmapUtils.display(centerImageModelImageView9_b5,
						selectedPhotoList.get(4));
				centerImageModelImageView9_b6 = (ImageView) findViewById(R.id.centerImageModelImageView9_b6);
				bitmapUtils.display(centerImageModelImageView9_b6,
						selectedPhotoList.get(5));
				centerImageModelImageView9_b7 = (ImageView) findViewById(R.id.centerImageModelImageView9_b7);
				bitmapUtils.display(centerImageModelImageView9_b7,
						selectedPhotoList.get(6));
				centerImageModelImageView9_b8 = (ImageView) findViewById(R.id.centerImageModelImageView9_b8);
				bitmapUtils.display(centerImageModelImageView9_b8,
						selectedPhotoList.get(7));
				centerImageModelImageView9_b9 = (ImageView) findViewById(R.id.centerImageModelImageView9_b9);
				bitmapUtils.display(centerImageModelImageView9_b9,
						selectedPhotoList.get(8));
			}else if (model_num == 9002) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode9_c);
				stub.inflate();
				centerImageModelImageView9_c1 = (ImageView) findViewById(R.id.centerImageModelImageView9_c1);
				bitmapUtils.display(centerImageModelImageView9_c1,
						selectedPhotoList.get(0));
				centerImageModelImageView9_c2 = (ImageView) findViewById(R.id.centerImageModelImageView9_c2);
				bitmapUtils.display(centerImageModelImageView9_c2,
						selectedPhotoList.get(1));
				centerImageModelImageView9_c3 = (ImageView) findViewById(R.id.centerImageModelImageView9_c3);
				bitmapUtils.display(centerImageModelImageView9_c3,
						selectedPhotoList.get(2));
				centerImageModelImageView9_c4 = (ImageView) findViewById(R.id.centerImageModelImageView9_c4);
				bitmapUtils.display(centerImageModelImageView9_c4,
						selectedPhotoList.get(3));
				centerImageModelImageView9_c5 = (ImageView) findViewById(R.id.centerImageModelImageView9_c5);
				bitmapUtils.display(centerImageModelImageView9_c5,
						selectedPhotoList.get(4));
				centerImageModelImageView9_c6 = (ImageView) findViewById(R.id.centerImageModelImageView9_c6);
				bitmapUtils.display(centerImageModelImageView9_c6,
						selectedPhotoList.get(5));
				centerImageModelImageView9_c7 = (ImageView) findViewById(R.id.centerImageModelImageView9_c7);
				bitmapUtils.display(centerImageModelImageView9_c7,
						selectedPhotoList.get(6));
				centerImageModelImageView9_c8 = (ImageView) findViewById(R.id.centerImageModelImageView9_c8);
				bitmapUtils.display(centerImageModelImageView9_c8,
						selectedPhotoList.get(7));
				centerImageModelImageView9_c9 = (ImageView) findViewById(R.id.centerImageModelImageView9_c9);
				bitmapUtils.display(centerImageModelImageView9_c9,
						selectedPhotoList.get(8));
			} else if (model_num == 9003) {
				// 加载ViewStub
				stub = (ViewStub) findViewById(R.id.viewstub_image_mode9_d);
				stub.inflate();
				centerImageModelImageView9_d1 = (ImageView) findViewById(R.id.centerImageModelImageView9_d1);
				bitmapUtils.display(centerImageModelImageView9_d1,
						selectedPhotoList.get(0));
				centerImageModelImageView9_d2 = (ImageView) findViewById(R.id.centerImageModelImageView9_d2);
				bitmapUtils.display(centerImageModelImageView9_d2,
						selectedPhotoList.get(1));
				centerImageModelImageView9_d3 = (ImageView) findViewById(R.id.centerImageModelImageView9_d3);
				bitmapUtils.display(centerImageModelImageView9_d3,
						selectedPhotoList.get(2));
				centerImageModelImageView9_d4 = (ImageView) findViewById(R.id.centerImageModelImageView9_d4);
				bitmapUtils.display(centerImageModelImageView9_d4,
						selectedPhotoList.get(3));
				centerImageModelImageView9_d5 = (ImageView) findViewById(R.id.centerImageModelImageView9_d5);
				bitmapUtils.display(centerImageModelImageView9_d5,
						selectedPhotoList.get(4));
				centerImageModelImageView9_d6 = (ImageView) findViewById(R.id.centerImageModelImageView9_d6);
				bitmapUtils.display(centerImageModelImageView9_d6,
						selectedPhotoList.get(5));
				centerImageModelImageView9_d7 = (ImageView) findViewById(R.id.centerImageModelImageView9_d7);
				bitmapUtils.display(centerImageModelImageView9_d7,
						selectedPhotoList.get(6));
				centerImageModelImageView9_d8 = (ImageView) findViewById(R.id.centerImageModelImageView9_d8);
				bitmapUtils.display(centerImageModelImageView9_d8,
						selectedPhotoList.get(7));
				centerImageModelImageView9_d9 = (ImageView) findViewById(R.id.centerImageModelImageView9_d9);
				bitmapUtils.display(centerImageModelImageView9_d9,
						selectedPhotoList.get(8));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playImageButton:
			// showType 1 lets the chooser offer video recording. The add-picture button instead
			// sets 2, which hides that option.
			showType = 1;
			showCameraChoiceDialog();
			break;
		case R.id.cameraTextView:
			showType = 1;
			showCameraChoiceDialog();
			break;
		case R.id.descContentLinearLayout:
			Intent intent1 = new Intent(CenterServiceEditMsgActivity2.this,
					CenterEditServiceContentActivity.class);
			// The current description is passed so the editor opens with it; when there is none an
			// empty string is sent. The edited text comes back under ADD_SERVICE_CONTENT.
			if (descContentStr != null && !descContentStr.equals("")) {
				intent1.putExtra("des", descContentStr);
			} else {
				intent1.putExtra("des", "");
			}
			startActivityForResult(intent1, ADD_SERVICE_CONTENT);
			break;
		case R.id.addressLinearLayout:
			Intent intent = new Intent(CenterServiceEditMsgActivity2.this,
					CenterBaiduMapActivity.class);
			// The map activity returns latitude, longitude and "currentAddress". They are handled
			// after the switch in onActivityResult.
			startActivityForResult(intent, GET_MY_LOCATION);
			break;
		case R.id.pictureMsgImageView:
			showType = 1;
			showCameraChoiceDialog();
			break;
		case R.id.deletePictureImageView:
			// Removes the photo at imageIndex, the last tapped grid item or 0. Example: with three
			// photos and imageIndex 2, the size becomes 2, the index is not below it, so photo 1
			// is previewed and imageIndex becomes 1. If the index is still valid, the photo that
			// moved into that slot is shown.
			photoList.remove(imageIndex);
			pictureAdapter.notifyDataSetChanged();
			try {
				if (photoList.size() > 0) {
					if (imageIndex >= photoList.size()) {
						resultBitmap = Bimp.revitionImageSize(photoList
								.get(photoList.size() - 1));
						imageIndex = photoList.size() - 1;
					} else {
						resultBitmap = Bimp.revitionImageSize(photoList
								.get(imageIndex));
					}
					// A null decode returns before notifyGridViewChange. The grid width and the
					// delete button are then refreshed only on the next change.
					if (resultBitmap == null) {
						return;
					}
					pictureMsgImageView.setImageBitmap(resultBitmap);
				} else if (photoList.size() == 0) {
					pictureMsgImageView
							.setImageResource(R.drawable.default_avatar);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			notifyGridViewChange();
			break;
		case R.id.addPictureImageView:
			showType = 2;
			// The nine-photo limit is checked here and again in the chooser's gallery and camera
			// buttons, because the chooser can also be opened from other views.
			if (photoList != null && photoList.size() >= 9) {
				ToastUtils.showToast(getApplicationContext(),
						"添加图片不能超过9张");
			} else {
				showCameraChoiceDialog();
			}
			break;
		case R.id.operateTextView:
			// 发布服务消息
			releaseServiceMsg();
			break;
		}
	}

	/**
	 * 获取用户默认地址
	 */
	public void getDefaultAdds() {
		// Asks the server for the user's default address and shows it in the address field. With
		// USER_TYPE 1 the user id is sent as "aid"; with 2 the sid is sent. Any other type sends
		// an empty param map.
		Map<String, Object> map = new HashMap<String, Object>();
		if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 1) {
			map.put("aid", BaseConfig.userInfoVo.getId()); // 通过USER用户ID查询默认地址
		} else if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 2) {
			map.put("aid", BaseConfig.userInfoVo.getSid()); // 通过agent用户ID查询默认地址
		}

		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);
		// Every request in this class uses the same envelope, a "request" name and a "param" map,
		// serialized by JsonHelper and posted by GetDataHttpTask to the given endpoint.
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity2.this, json,
				"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					String city = "";
					String street = "";
					String adds = "";
					JSONObject json = new JSONObject(resultStr);
					// A missing "code" counts as 5000, so only an explicit 1000 is treated as
					// success and anything else is only logged.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String AddsStr = json.getString("result");
						Gson gson = new Gson();
						UserAddressVo userAddressVo = gson.fromJson(AddsStr,
								UserAddressVo.class);
						if (userAddressVo != null
								&& !userAddressVo.equals("")) {
							if (userAddressVo.getCity() != null
									&& !userAddressVo.getCity().equals("")) {
								city = userAddressVo.getCity();
							}
							if (userAddressVo.getTown() != null
									&& !userAddressVo.getTown().equals("")) {
								street = userAddressVo.getTown();
							}
							if (userAddressVo.getAddr() != null
									&& !userAddressVo.getAddr().equals("")) {
								adds = userAddressVo.getAddr();
							}
							// Parts are joined without separators, and empty or null parts are
							// skipped. City "A", town "" and addr "B" give "AB".
							String defaultAddress = city + street + adds;
							addressTextView.setText(defaultAddress);
						}
					} else {
						LogUtil.showLog("get---address", "no_data");
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),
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
	 * 判断提交信息是否合法
	 */
	private void releaseServiceMsg() {
		// Checks title, then address, then phone, stopping at the first empty one with the same
		// toast. An empty description only warns. The media branch then starts the upload chain or
		// reports that no media was chosen.
		title = inputServiceTitleEditText.getText().toString();
		// The address is read from the text view, not from the map result, so a default or earlier
		// shown address counts as filled.
		address = addressTextView.getText().toString();
		phone = inputServicePhoneEditText.getText().toString();

		if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.input_all_info));
		} else if (address == null || address.equals("")) {
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.input_all_info));
		} else if (phone == null || phone.equals("")) {
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.input_all_info));
		} else {
			// 描述为空时只提示，不阻止发布
			if (descContentStr == null || descContentStr.equals("")) {
				ToastUtils.showToast(getApplicationContext(),
						getResources().getString(R.string.input_service_content));
			}
			if (mediaType == 1) {
				// Rebuilt on every attempt. The upload completion compares imageKey against this
				// list's size, so it must be complete before any getToken call.
				picBitmapList = new ArrayList<Bitmap>();
				if (selectedPhotoList.size() == 0) {
					ToastUtils.showToast(this, getResources().getString(
							R.string.input_picture_or_video));
				} else {
					progressDialog.show();
					for (int i = 0; i < selectedPhotoList.size(); i++) {
						try {
							Bitmap bitmap = Bimp.revitionImageSize(selectedPhotoList.get(i));
							picBitmapList.add(bitmap);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Tokens are requested only if every selected path decoded. If any file
					// failed, nothing is uploaded, the progress dialog is closed and an error
					// is shown.
					if (picBitmapList.size() == selectedPhotoList.size()) {
						// Earlier attempts may have left keys, URLs, or a null imageUrl after a
						// failure. Resetting all three keeps an old count from reaching the total
						// early and gives the join an empty buffer.
						imageKey.clear();
						imageUrlByBitmap.clear();
						imageUrl = new StringBuffer();
						// One token request and one upload per bitmap, running independently, so
						// completions can arrive in any order. imageUrlByBitmap restores list
						// order when the last one finishes.
						for (int j = 0; j < picBitmapList.size(); j++) {
							getToken(picBitmapList.get(j), 1);
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_operate));
					}
				}
			} else if (mediaType == 2) {
				// Video mode needs the thumbnail bitmap. The chain starts with the thumbnail
				// upload (type 2), which requests the video token when it succeeds.
				if (thumbnailsBitmap == null) {
					ToastUtils.showToast(this, getResources().getString(
							R.string.input_picture_or_video));
				} else {
					progressDialog.show();
					getToken(thumbnailsBitmap, 2);
				}
			} else if (mediaType == 0) {
				ToastUtils.showToast(this, getResources().getString(
						R.string.input_picture_or_video));
			}

		}
	}

	/**
	 * 服务消息发布
	 */
	private void uploadMsg() {
		// Builds the SERMSG request from the fields gathered in releaseServiceMsg and the upload
		// chain. On code 1000 it sets ADD_SERVICE_POST_CODE and finishes; 1001 and other codes
		// show different toasts. Each path closes the progress dialog.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID); // 代理ID
		map.put("sid", BaseConfig.userInfoVo.getSid()); // 商户ID
		map.put("title", title); // 标题
		map.put("addr", address); // 地址
		map.put("des", descContentStr); // 描述
		if (mediaType == 1) {
			map.put("picture", imageUrl); // 图片地址
			map.put("video", ""); // 视频地址
			map.put("screenshot", ""); // 视频缩略图
			map.put("status", 2); // 服务状态
			// This runs only after imageKey reached the bitmap count, so the size equals the
			// number of uploaded photos. The style sent is n times 1000, e.g. 4 gives 4000,
			// whatever model_num was chosen.
			int imageSize = imageKey.size();
			if (imageSize == 1) { // 一张图
				map.put("style", 1000);
			} else if (imageSize == 2) { // 两张图
				map.put("style", 2000);
			} else if (imageSize == 3) { // 三张图
				map.put("style", 3000);
			} else if (imageSize == 4) { // 四张图
				map.put("style", 4000);
			} else if (imageSize == 5) { // 五张图
				map.put("style", 5000);
			} else if (imageSize == 6) { // 六张图
				map.put("style", 6000);
			} else if (imageSize == 6) { // 六张图
				map.put("style", 6000);
			} else if (imageSize == 7) { // 七张图
				map.put("style", 7000);
			} else if (imageSize == 8) { // 八张图
				map.put("style", 8000);
			} else if (imageSize == 9) { // 九张图
				map.put("style", 9000);
			}
		} else if (mediaType == 2) {
			// Video messages send empty picture and style fields, status 3 instead of 2, and the
			// two URLs from the upload chain.
			map.put("picture", ""); // 图片地址
			map.put("video", videoUrl); // 视频地址
			map.put("screenshot", thumbnailsUrl); // 视频缩略图
			map.put("status", 3); // 服务状态
			map.put("style", ""); // 服务类型
		}
		map.put("mid", BaseConfig.userInfoVo.getMid()); // 会员ID
		// These are 0.0 unless the map activity returned a location.
		map.put("lnt", longitude); // 经度
		map.put("lat", latitude); // 纬度
		map.put("tel", phone); // 服务电话
		map.put("cid", BaseConfig.userInfoVo.getCid()); // 所属分类ID

		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditMsgActivity2.this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						Intent intent = new Intent();
						// setResult is called before finish so the caller receives
						// ADD_SERVICE_POST_CODE when this screen closes.
						setResult(ADD_SERVICE_POST_CODE, intent);
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.release_success));
						finish();
						progressDialog.dismiss();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.disconnected_server));
						progressDialog.dismiss();
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
						progressDialog.dismiss();
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				// A transport failure only closes the dialog, with no message. The user can press
				// send again, which restarts the whole upload chain.
				progressDialog.dismiss();

			}
		});
	}

	/**
	 * 显示提示框
	 */
	private void showCameraChoiceDialog() {
		// Creates a new bottom dialog on each call and stores it in alertDialog so the button
		// handlers can close it. The content is replaced after show() because AlertDialog installs
		// its own layout when it is first shown, which would overwrite an earlier setContentView.
		View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		// The full screen width and bottom gravity make the chooser span the bottom edge of the
		// screen.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		Button buttonSelectImage = (Button) alertDialog.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// When nine photos are already present the toast is shown and the dialog stays
				// open. Otherwise the album picker starts with code 19, which onActivityResult
				// handles as MULTI_REQUEST_CODE_LOCAL.
				if (photoList != null && photoList.size() >= 9) {
					ToastUtils.showToast(getApplicationContext(),
							"添加图片不能超过9张");
				} else {
					Intent intent = new Intent(CenterServiceEditMsgActivity2.this,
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
			public void onClick(View arg0) {
				if (photoList != null && photoList.size() >= 9) {
					ToastUtils.showToast(getApplicationContext(),
							"添加图片不能超过9张");
				} else {
					// The camera writes to a timestamped jpg in /qmfw/image_cache/. The path is
					// kept in the field because onActivityResult adds that path to photoList when
					// RESULT_OK arrives.
					if (SDCardUtil.isSdcardExisting()) {
						Environment.getExternalStorageState();
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						File fil = new File(
								Environment.getExternalStorageDirectory()
										+ "/qmfw/image_cache/");
						// mkdir creates only image_cache, relying on /qmfw having been created in
						// onCreate.
						if (!fil.exists()) {
							fil.mkdir();
						}

						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/qmfw/image_cache/",
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent,
								MULTI_CAMERA_REQUEST_CODE);
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.sdcard_toast));
					}
					// The dialog closes whether or not the camera could be launched.
					alertDialog.dismiss();
				}

			}
		});

		Button buttonTakeVideo = (Button) alertDialog.findViewById(R.id.buttonTakeVideo);
		// showType 1 shows the video button and 2 hides it. Any other value leaves the layout's
		// default visibility.
		if (showType == 1) {
			buttonTakeVideo.setVisibility(View.VISIBLE);
		} else if (showType == 2) {
			buttonTakeVideo.setVisibility(View.GONE);
		}
		buttonTakeVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterServiceEditMsgActivity2.this,
						CenterServiceRecordVideoActivity.class);
				// Extra passed to the recorder, which returns the file path as "recordVideoFile"
				// under VIDEO_CAPTURE.
				intent.putExtra("videoType", 2);
				startActivityForResult(intent, VIDEO_CAPTURE);
				alertDialog.cancel();
			}
		});
		Button buttonCancle = (Button) alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * Index into photoList of the previewed photo. It is set by grid taps and deletion; camera and
	 * album results preview photoList.get(imageIndex), which is index 0 when the first photos are
	 * added.
	 */
	protected int imageIndex = 0;

	/**
	 * 获取保存图片的地址
	 * 
	 */
	private Uri getImageUri() {
		// File URI for IMAGE_FILE_NAME inside IMGPATH, the placeholder location prepared in
		// onCreate.
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	private void notifyGridViewChange() {
		// Gives the grid one fixed 100 dp column per photo, so its width grows with the list.
		// Example: density 2.0 and three photos give columns of 200 px, a width of 600 px and
		// three columns. An empty list gives zero width and zero columns and hides the delete
		// button.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (photoList.size() * (100 * density));
		int itemWidth = (int) (100 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LayoutParams.FILL_PARENT);
		pictureGridView.setLayoutParams(params);
		pictureGridView.setColumnWidth(itemWidth);
		pictureGridView.setHorizontalSpacing(0);
		pictureGridView.setStretchMode(GridView.NO_STRETCH);
		pictureGridView.setNumColumns(photoList.size());
		if (photoList.size() == 0) {
			deletePictureImageView.setVisibility(View.GONE);
		} else if (photoList.size() > 0) {
			deletePictureImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// resultCode is not checked; a non-empty "recordVideoFile" alone switches to video mode.
		// It hides the photo areas, shows the video frame with the extracted thumbnail, and keeps
		// the URI for playback.
		case VIDEO_CAPTURE:
			if (data != null && !data.equals("")) {
				String videoFileStr = data.getStringExtra("recordVideoFile");
				if (videoFileStr != null && !videoFileStr.equals("")) {
					mediaType = 2;
					cameraRelativeLayout.setVisibility(View.GONE);
					pictureLinearLayout.setVisibility(View.GONE);
					MainView.setVisibility(View.VISIBLE);
					videoFile = new File(videoFileStr);
					thumbnailsBitmap = PicUtil.getVideoThumbnail(videoFileStr);
					// The view was found in initView, so this check passes and the thumbnail is
					// shown.
					if (defaultImageView != null
							&& !defaultImageView.equals("")) {
						defaultImageView.setImageBitmap(thumbnailsBitmap);
					} else {
						defaultImageView
								.setImageResource(R.drawable.default_avatar);
					}
					uri = Uri.fromFile(videoFile);
				}
			}
			break;
		case ADD_SERVICE_CONTENT:
			// 添加图片文字描述
			if (data != null && !data.equals("")) {
				// The edited description is stored for uploadMsg and shown. A returned intent
				// without "des" stores and shows null.
				descContentStr = data.getStringExtra("des");
				descContentTextView.setText(descContentStr);
			}
			break;
		case MULTI_CAMERA_REQUEST_CODE:
			// 发布图片拍照
			if (resultCode == RESULT_OK) {
				// Adds the path captured at camera launch, refreshes grid and preview, switches to
				// photo mode and makes selectedPhotoList this same list. It then opens
				// CenterAddedImagesActivity with the paths.
				photoList.add(path);
				pictureAdapter.notifyDataSetChanged();
				notifyGridViewChange();
				try {
					resultBitmap = Bimp.revitionImageSize(photoList
							.get(imageIndex));
					pictureMsgImageView.setImageBitmap(resultBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				mediaType = 1;
				cameraRelativeLayout.setVisibility(View.GONE);
				MainView.setVisibility(View.GONE);
				pictureLinearLayout.setVisibility(View.VISIBLE);
				
				selectedPhotoList = photoList;
				Intent intent = new Intent(CenterServiceEditMsgActivity2.this,
						CenterAddedImagesActivity.class);
				intent.putStringArrayListExtra("added_image", photoList);
				startActivity(intent);
			}
			break;
		case MULTI_REQUEST_CODE_LOCAL:
			if (data != null) {
				// The picker returns its chosen paths under "list". They are appended after any
				// existing photos, and the same refresh, mode switch and follow-up screen as the
				// camera branch apply.
				ArrayList<String> list = data.getStringArrayListExtra("list");
				photoList.addAll(list);
				pictureAdapter.notifyDataSetChanged();
				notifyGridViewChange();
				try {
					resultBitmap = Bimp.revitionImageSize(photoList
							.get(imageIndex));
					pictureMsgImageView.setImageBitmap(resultBitmap);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				mediaType = 1;
				cameraRelativeLayout.setVisibility(View.GONE);
				MainView.setVisibility(View.GONE);
				pictureLinearLayout.setVisibility(View.VISIBLE);
				selectedPhotoList = photoList;
				Intent intent = new Intent(CenterServiceEditMsgActivity2.this,
						CenterAddedImagesActivity.class);
				intent.putStringArrayListExtra("added_image", photoList);
				startActivity(intent);
			}
			break;
		}

		if (requestCode == GET_MY_LOCATION && data != null) {
			// 获取当前位置
			latitude = data.getDoubleExtra("latitude", 0.0);
			longitude = data.getDoubleExtra("longitude", 0.0);
			address = data.getStringExtra("currentAddress");
			if (address != null && !address.equals("")) {
				addressTextView.setText(address);
			} else {
				Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 从服务器获取视频秘钥
	 * 
	 * @param videoFile
	 *            上传的视频文件
	 */
	private void getToken(final File videoFile) {
		// Requests an upload token for the video bucket. On success it stores the returned URL
		// prefix in the global BaseConfig.QIN_NIU_VIDEO_URL and uploads the file. Every failure
		// path closes the progress dialog, ending the publish attempt.
		Map<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		Map<String, Object> hashMap = new HashMap<String, Object>();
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
						if (token != null && !token.equals("") && url != null
								&& !url.equals("")) {
							// The prefix is kept in a static field, and the upload completion
							// reads it back to build videoUrl.
							BaseConfig.QIN_NIU_VIDEO_URL = url;
							qinniuUploadVideo(videoFile, token);
						} else {
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(),
									getResources()
											.getString(R.string.error_operate));
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),
								getResources()
										.getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(),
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
				progressDialog.dismiss();

			}
		});
	}

	/**
	 * 
	 * @param videoFile
	 *            上传的视频文件
	 * @param token
	 *            视频秘钥
	 */
	protected void qinniuUploadVideo(File videoFile, String token) {
		// Files above 512 KiB (524288 bytes) are uploaded in 256 KiB chunks. The two timeouts are
		// passed as 10 and 60. The key is "qmfw/video/" plus the current millis and ".mp4", and on
		// success videoUrl is the prefix, "/", and that key before uploadMsg runs.
		try {
			Configuration config = new Configuration.Builder().chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时
					.responseTimeout(60) // 服务器响应超时
					.recorder(null) // 断点续上传时保存上传断点信息的接口实例
					.recorder(null, null) // keyGen
					.build();
			UploadManager uploadManager = new UploadManager(config);
			String key = "qmfw/video/" + System.currentTimeMillis() + ".mp4";
			uploadManager.put(videoFile, key, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							if (info.isOK()) {
								videoUrl = BaseConfig.QIN_NIU_VIDEO_URL + "/" + key;
								if (videoUrl != null && !videoUrl.equals("")) {
									// 上传服务消息到服务器
									uploadMsg();
								} else {
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.upload_failed));
									progressDialog.dismiss();
								}
							} else {
								ToastUtils.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.upload_failed));
								progressDialog.dismiss();
							}
						}
					}, null);
		} catch (Exception e) {
			// Exceptions thrown while setting up the upload close the dialog and show the
			// upload-failed toast, so the user can send again.
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	/**
	 * 从服务器获取图片上传秘钥
	 */
	private void getToken(final Bitmap bitmap, final int uploadType) {
		// Requests an upload token for the image bucket, once per bitmap. Failure paths close the
		// dialog and set imageUrl to null. The next releaseServiceMsg replaces imageUrl with a new
		// buffer before anything is appended.
		Map<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		Map<String, Object> hashMap = new HashMap<String, Object>();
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
						if (token != null && !token.equals("") && url != null
								&& !url.equals("")) {
							// Every image token response overwrites this static prefix, and the
							// completion callbacks read it when they build each image URL.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token, uploadType);
						} else {
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.error_operate));
							progressDialog.dismiss();
							imageUrl = null;
						}
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources()
										.getString(R.string.error_request));
						progressDialog.dismiss();
						imageUrl = null;
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
					e.printStackTrace();
					progressDialog.dismiss();
					imageUrl = null;
				}
			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();

			}
		});
	}

	/**
	 * 图片上传
	 * 
	 * @param bitmap
	 *            上传的图片
	 * @param token
	 *            图片秘钥
	 * @param uploadType
	 *            1:服务图片 2:视频缩略图
	 */
	public void qinniuUploadPicture(final Bitmap bitmap, String token,
			final int uploadType) {
		// Writes the bitmap to a file under image_cache named by the key "qmfw/" plus the current
		// millis, then uploads that file under the same key. Type 1 adds to the photo set; type 2
		// records the thumbnail and moves on to the video.
		try {
			Configuration config = new Configuration.Builder().chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时
					.responseTimeout(60) // 服务器响应超时
					.recorder(null) // 断点续上传时保存上传断点信息的接口实例
					.recorder(null, null) // keyGen
					.build();
			UploadManager uploadManager = new UploadManager(config);
			String key = "qmfw/" + System.currentTimeMillis();
			// 多张图片并行上传，每张各存一个文件（不是原图路径）
			BitmapToFileUtil
					.saveBitmap2file(bitmap, "qmfw/image_cache/" + key);
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + key);
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					if (info.isOK()) {
						if (uploadType == 1) {
							// The prefix and key are joined directly, without the "/" the video
							// URL adds. The URL is stored both in the count list and by bitmap for
							// ordering.
							imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
							imageUrlByBitmap.put(bitmap, BaseConfig.QIN_NIU_IMAGE_URL + key);
							// Only the completion that makes the count equal the bitmap total
							// builds the list, in picBitmapList order with commas between items.
							// Example: three uploads finishing in the order 2, 0, 1 give
							// "u0,u1,u2" when the third finishes, and uploadMsg then runs once.
							if (imageKey.size() == picBitmapList.size()) {
								for (int i = 1; i <= imageKey.size(); i++) {
									if (i == imageKey.size()) {
										imageUrl.append(imageUrlByBitmap.get(picBitmapList.get(i - 1)));
									} else if (i < imageKey.size()) {
										imageUrl.append(imageUrlByBitmap.get(picBitmapList.get(i - 1))
												+ ",");
									}
								}
								uploadMsg();
							}
						} else if (uploadType == 2) {
							// The thumbnail URL is kept for uploadMsg, and getToken(File) then
							// uploads the recorded video with its own token.
							thumbnailsUrl = BaseConfig.QIN_NIU_IMAGE_URL
									+ key;
							getToken(videoFile);
						}
					} else {
						// A failed upload closes the dialog. Other uploads already running still
						// finish, but the count cannot reach the total, so uploadMsg does not run
						// for this attempt.
						ToastUtils
								.showToast(getApplicationContext(),
										getResources()
												.getString(R.string.error_operate));
						progressDialog.dismiss();
						imageUrl = null;
					}
				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			imageUrl = null;
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.error_operate));
			e.printStackTrace();
		}

	}

	/**
	 * 转换播放时间
	 * 
	 * @param time
	 * @return
	 */
	public String toTime(int time) {
		// Milliseconds to hh:mm:ss. 3,725,000 ms gives totalSeconds = 3725, hour 1, minute 62 then 2, second
		// 5, so "01:02:05". Hours are not wrapped at 24.
		int totalSeconds = time / 1000;
		int hour = totalSeconds / 60 / 60;
		int minute = totalSeconds / 60;
		int second = totalSeconds % 60;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	private void initVideoView() {
		// The pre-draw listener stays registered and returns true, so drawing goes ahead and the
		// frame size is refreshed before every draw. play uses the latest height.
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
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
			public void onClick(View v) {
				// With a recorded video, a tap hides the overlay, shows the controls for 5 s,
				// builds a prepared player and starts it. Without a video it only shows the toast.
				if (uri != null && !uri.equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
				} else {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.no_video));
				}
			}
		});
		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the overlay and hands the URI as a string, with videoType 2, to the
				// full-screen player. The inline player is left in whatever state it is in.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				if (uri == null) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
					return;
				}
				Intent intent = new Intent(
						CenterServiceEditMsgActivity2.this,
						HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 2);
				intent.putExtra("videoURI", uri.toString());
				startActivity(intent);
			}
		});

		playtime = ((TextView) findViewById(R.id.video_playtime)); // 播放时间
		durationTime = ((TextView) findViewById(R.id.video_duration)); // 视频时长
		playBtn = ((ImageButton) findViewById(R.id.video_playBtn)); // 视频播放
		playBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Recreates the player when surfaceDestroyed has released it, then toggles between
				// pause and play and swaps the button icon to match.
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

		seekbar = ((SeekBar) findViewById(R.id.video_seekbar));
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user seek. The progress ticks call setProgress with fromUser
				// false, so they do not feed back into seekTo.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}
		});
		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A drag sets the music stream volume directly to the bar position. Flag 0 asks
				// the system not to show its own volume UI.
				if (fromUser && mAudioManager != null) {
					ScurrentPosition = soundBar.getProgress();
					mAudioManager
							.setStreamVolume(AudioManager.STREAM_MUSIC,
									ScurrentPosition, 0);
				}
			}
		});
	}

	/**
	 * Each call cancels the pending hide task and schedules a new one 5000 ms later, so every tap
	 * or volume key press extends the time the bar stays visible. The task posts to fHandler
	 * instead of touching the view itself.
	 */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (timerTask != null) {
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

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Releases any previous player before creating a new one, so only one player holds the
	 * surface. Data source errors are only printed, and prepare() in setup then fails into its own
	 * catch. Tapping the surface opens the chooser and shows the controls.
	 */
	private void loadClip() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			mediaPlayer.setDataSource(this, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		surfaceView = (SurfaceView) this.findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCameraChoiceDialog();
				showControlBar();
			}
		});
		// The display is attached right away and again in surfaceCreated, so playback gets a
		// surface whichever comes first.
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * Loads and synchronously prepares the clip, then installs a prepared callback. That callback
	 * sizes the seek bar to the duration, starts the 1 s progress ticks, fills both time labels,
	 * seeks to the last position and sets up the sound bar from the music stream.
	 */
	private void setup() {
		loadClip();
		try {
			mediaPlayer.prepare();
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {// 播放中更新进度
							seekbar.setMax(mp.getDuration()); // 设置进度条
							handler.sendEmptyMessage(1);
							playtime.setText(toTime(mp.getCurrentPosition()));
							durationTime.setText(toTime(mp.getDuration()));
							// Resumes at the position the last progress tick stored, which is 0
							// before the first play.
							mp.seekTo(currentPosition);
							// The AudioManager is obtained only once a clip is prepared. Until
							// then, onKeyDown leaves the volume keys to the system because this
							// field is null.
							mAudioManager = (AudioManager) getSystemService(
									AUDIO_SERVICE);
							int maxSound = mAudioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
							int currentSound = mAudioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							soundBar.setMax(maxSound);
							soundBar.setProgress(currentSound);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void play() {
		// The surface is sized to a 16:9 box of the frame's measured height. A height of 360 gives
		// 640 by 360, and before the frame has been drawn both values are 0.
		surfaceView
				.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight
						* 16 / 9, videoFrameHeight));
		mediaPlayer.start(); // 开始播放
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("FragmentPersonalCenter", "surafce created");
		// Reattaches the current player when the surface is recreated, for example after returning
		// to the screen.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases and nulls the player. This ends the progress ticks and makes the play button
		// rebuild it. Message 2 brings the thumbnail and play overlay back.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		handler.sendEmptyMessage(2);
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
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false leaves info events unhandled, so the player keeps its default behaviour.
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, which leads it to call
		// onCompletion, and that restores the overlay.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		// Restores the thumbnail and play overlay through the handler when the clip ends or after
		// an unhandled error.
		handler.sendEmptyMessage(2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until a clip has been prepared, volume keys reach the system unchanged. Afterwards they
		// move the music volume one step from the sound bar position; for example, 7 becomes 8 on
		// the stream and on the bar. Every path returns true, so the key counts as handled.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			Log.d("FragmentPersonalCenter", "to pressed voice up");
			if (mAudioManager != null) {
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume++;
				mAudioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Log.d("FragmentPersonalCenter", "to pressed voice down");
			if (mAudioManager != null) {
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume--;
				mAudioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;

		default:
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the Timer and any pending hide task, so no task posts to fHandler after the
		// views are gone.
		showController.cancel();
	}

	/**
	 * Once posted to fHandler, it hides the control bar and reposts itself every 5000 ms, so it
	 * keeps hiding the bar until its callbacks are removed.
	 */
	Runnable contrlShow = new Runnable() {
		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};
}
