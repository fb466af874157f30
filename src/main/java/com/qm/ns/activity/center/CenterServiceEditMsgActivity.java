/*
 * Runs a form for publishing a service listing: a title, a price with a pay period, a phone
 * number, a description and an address, plus either a set of photos arranged in a chosen layout or
 * one recorded video. Photos come from the camera or a picker; each pick saves the form to shared
 * preferences and opens CenterImageModelActivity1. onCreate with intentType 2 then restores that
 * saved form, the photo paths in added_image and a layout code in model_num, which initImageModel
 * renders. Sending validates the form, uploads the photos (or the video thumbnail and then the
 * video) to Qiniu storage with a server-issued token per file, and calls uploadMsg once the
 * uploads it waits for have succeeded. A MediaPlayer drawn on a SurfaceView previews the recorded
 * video, and a Timer hides its control bar five seconds after the bar is shown.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the MediaPlayer callbacks and SurfaceHolder.Callback so that loadClip
 * can register the activity itself as the player's listener. Of those callbacks, only
 * onCompletion, surfaceCreated and surfaceDestroyed do any work; the rest are empty or return
 * false.
 */
@SuppressWarnings("deprecation")
public class CenterServiceEditMsgActivity extends BaseActivity implements
		View.OnClickListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	private TextView titleTextView, operateTextView;
	private ImageButton backImgBtn;
	protected int ADD_SERVICE_POST_CODE = 1;

	private RelativeLayout cameraRelativeLayout, MainView;// 拍图片
	private LinearLayout serviceMsgImageModelLinearLayout,
			inputPriceLinearLayout, descContentLinearLayout,
			addressLinearLayout;
	private TextView cameraTextView;
	/**
	 * releaseServiceMsg and saveEditInfo copy the views into these fields, and uploadMsg sends the
	 * fields rather than the views, so they hold the values read when Send was last pressed.
	 */
	private String title, price, address, phone, descContentStr;
	private EditText inputServiceTitleEditText, inputServicePriceEditText,
			inputServicePhoneEditText;
	protected Dialog alertDialog;
	private TextView selectSalaryTypeTextView,
			addressTextView, serviceTypeTextView, descContentTextView;
	protected String path;
	/**
	 * Set from the launching intent, with 0 when the extra is missing. A value of 1 starts a fresh
	 * listing and blanks the saved draft, 2 restores a draft with a chosen photo layout, and any
	 * other value leaves the draft and media untouched.
	 */
	private int intentType;
	/**
	 * Set to true for intentType 1 and 2, and false otherwise by default. When it is false,
	 * tapping a laid-out photo opens the full-screen pager instead of the photo/video chooser.
	 */
	protected boolean isEditable;
	/**
	 * 0 means no pay period has been chosen; 1 to 4 match the hour_salary, day_salary,
	 * month_salary and times_salary labels that showSalaryTypeDialog and getEditInfo set. It is
	 * sent as money_type and stored in the draft as its decimal text.
	 */
	protected int salaryType;
	private ImageView defaultImageView;

	private ProgressDialog progressDialog;
	private SharedPreferencesService releaseMsgPreferences;

	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";
	public static final String IMAGE_URI = "iamge_uri";
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	public static final int REQ_CODE_LOCALE_BG = 202;
	/**
	 * Request code for the description editor. onActivityResult reads the edited text back from
	 * the "des" extra.
	 */
	public static final int ADD_SERVICE_CONTENT = 13;
	private static final int SHOW_PHOTO = 5;
	/**
	 * thumbnailsBitmap is the frame PicUtil takes from the recorded video. A video listing is
	 * refused while it is null, because the thumbnail upload is the first step of the video chain.
	 */
	private Bitmap thumbnailsBitmap, resultBitmap;
	private final int VIDEO_CAPTURE = 11;
	private BitmapUtils bitmapUtils;
	private final String IMAGE_FILE_NAME = "qmfw_avatar.jpg";
	public final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Built from the external storage root when the activity object is constructed. onCreate
	 * creates this directory before anything else needs it, and the camera path under it depends
	 * on that, because File.mkdir creates only the last level of a path.
	 */
	public final String AVATAR_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/qmfw/";
	public final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	private final String IMGPATH = this.AVATAR_DIR
			+ this.AVATAR_MAINTRANCE_ICON_CACHE;

	private final String TMP_IMAGE_FILE_NAME = "tmp_qmfw_avatar.jpeg";
	public final int TAKE_A_PICTURE = 10;
	public final int GET_MY_LOCATION = 12;
	private final String TAG = "FragmentPersonalCenter";
	private double latitude, longitude;
	private String mAlbumPicturePath = null;
	/**
	 * Gains one entry per successful picture upload in the current send. Its size is the counter
	 * compared with picBitmapList to tell when the whole batch has finished; releaseServiceMsg
	 * clears it at every send.
	 */
	private List<String> imageKey = new ArrayList<String>();
	/**
	 * The url of each uploaded picture, by the bitmap it came from.
	 */
	private HashMap<Bitmap, String> imageUrlByBitmap = new HashMap<Bitmap, String>();

	private PictureSingleImageAdapter pictureAdapter;
	private ImageLoader imageLoader;
	/**
	 * Paths gathered from the camera and the picker, starting with any images passed back in. Each
	 * new pick is appended.
	 */
	private ArrayList<String> photoList = new ArrayList<String>();
	/**
	 * Bitmaps decoded from selectedPhotoList at send time, in the same order. The final
	 * comma-joined URL string follows this order, not the order in which uploads finish.
	 */
	private ArrayList<Bitmap> picBitmapList;
	/**
	 * Photo paths handed back with intentType 2. initImageModel reads them by index, so the layout
	 * code has to fit their count.
	 */
	private ArrayList<String> modelImageList;

	/**
	 * Layout code from the intent, read by initImageModel as photo count times 1000 plus a
	 * variant; for example 3002 means three photos in the third variant. It is also sent as style
	 * for picture listings.
	 */
	private int model_num;
	/**
	 * Filled by the upload completion handlers and read by uploadMsg when mediaType is 2.
	 */
	protected String videoUrl, thumbnailsUrl;
	private File videoFile;
	/**
	 * File URI of the recorded video. It stays null until a video comes back, and the preview and
	 * full-screen handlers check it before playing.
	 */
	private Uri uri;

	/**
	 * Bytes per kilobyte, used to size the upload chunks.
	 */
	private final int ONE_K = 1024;

	/**
	 * Both local picker codes hold 19, so a result with code 19 is handled by the
	 * MULTI_REQUEST_CODE_LOCAL branch of onActivityResult. The camera uses 18.
	 */
	private final static int REQUEST_CODE_LOCAL = 19;
	private final static int MULTI_REQUEST_CODE_LOCAL = 19;
	private final static int MULTI_CAMERA_REQUEST_CODE = 18;

	/**
	 * 0 means nothing is attached, 1 photos and 2 a video. onCreate and onActivityResult set it;
	 * releaseServiceMsg uses it to choose the upload chain, and uploadMsg uses it to choose the
	 * media fields.
	 */
	private int mediaType = 0;
	/**
	 * Placeholder files in the icon cache that onCreate creates empty.
	 */
	private File avatarFile = null;
	private File tmpAvatarFile = null;
	private String url = null;
	private ImageButton playImageButton;

	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	/**
	 * Because onPrepared sets its max to the clip duration, progress on the seek bar is in
	 * milliseconds.
	 */
	private SeekBar seekbar = null;
	/**
	 * Its progress is the music stream's volume index, synced when the clip is prepared and
	 * stepped by the volume keys.
	 */
	private SeekBar soundBar = null;
	/**
	 * Message 1 re-sends itself after 1000 ms, so while a player exists it refreshes the seek bar
	 * and time once a second. Message 2 brings the play overlay back after playback ends.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				// This runs even when the player is null, so the bar and label then show the last
				// position stored in currentPosition, and the one-second loop stops.
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));
				break;
			// Sent by onCompletion and surfaceDestroyed to restore the thumbnail and play button
			// over the surface.
			case 2:
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				break;

			}
		}
	};
	/**
	 * Stays null until the first prepared callback in setup. onKeyDown and the sound bar both test
	 * it, so volume handling stays with the system until a clip has been prepared.
	 */
	private AudioManager mAudioManager = null;
	/**
	 * Tells the pending hide task whether the bar is still visible when its five seconds run out.
	 */
	private boolean isControlBarShow = true;
	/**
	 * One Timer thread per activity runs the hide tasks; onDestroy cancels it.
	 */
	Timer showController = new Timer();
	int ScurrentPosition;
	private int currentVolume;
	/**
	 * The Timer task runs on the Timer's own thread, so it posts message 1 here and the control
	 * bar is hidden on the main thread where views may be changed.
	 */
	private Handler fHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				video_contrlbar.setVisibility(View.GONE);
				isControlBarShow = false;
				break;
			}
		}
	};
	/**
	 * The latest pending hide task. showControlBar cancels it before scheduling a new one so that
	 * an older task cannot hide the bar early.
	 */
	TimerTask timerTask;
	boolean readyToPlayer = false;

	/**
	 * Holds the comma-joined picture URLs, built once every picture in the batch has uploaded.
	 * Failure paths set it to null, and releaseServiceMsg replaces it with a fresh buffer at each
	 * send.
	 */
	protected StringBuffer imageUrl = new StringBuffer();
	protected int imageIndex = 0;
	/**
	 * 1 shows the video button in the chooser dialog and 2 hides it. The add-picture path uses 2
	 * because a video cannot be added beside photos.
	 */
	private int showType = 1;
	/**
	 * After a pick this refers to the same list object as photoList, so both change together. The
	 * nine-picture limit and the send step read it.
	 */
	private ArrayList<String> selectedPhotoList = new ArrayList<String>();

	/**
	 * Prefix of every storage key uploaded from this screen; for example a photo key is this
	 * prefix, the agent id, "_", the current milliseconds and ".jpg".
	 */
	private String MEDIA_HEAD = "qmand_";
	private View video_contrlbar;

	/**
	 * MainView's measured size, refreshed before every draw by the pre-draw listener. play() sizes
	 * the video surface from the height.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;
	private ImageButton fullScreenImageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// set after it; moving either call breaks the custom title bar.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_msg);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// qmfw is created first and then icon_cache inside it, because mkdir makes one level and
		// would fail on icon_cache if its parent did not exist yet.
		File directory = new File(this.AVATAR_DIR);
		File imagepath = new File(this.IMGPATH);

		if (!directory.exists()) {
			LogUtil.showLog(TAG, "directory.mkdir()");
			directory.mkdir();
		}

		if (!imagepath.exists()) {
			Log.i(TAG, "imagepath.mkdir()");
			imagepath.mkdir();
		}
		LogUtil.showLog(TAG, "-------------------------------------onCreateView");

		avatarFile = new File(IMGPATH, IMAGE_FILE_NAME);
		tmpAvatarFile = new File(IMGPATH, TMP_IMAGE_FILE_NAME);

		// Both placeholder files are created only when neither exists. Any I/O error is swallowed,
		// so the form still opens without them.
		try {
			if (!avatarFile.exists() && !tmpAvatarFile.exists()) {
				avatarFile.createNewFile();
				tmpAvatarFile.createNewFile();
			}
		} catch (Exception e) {

		}
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		// bitmapUtils is the loader setModelData uses to put each photo path into its layout slot.
		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		releaseMsgPreferences = new SharedPreferencesService(this);
		Intent intent = this.getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		// initView has to run before the intentType branch, because getEditInfo and initImageModel
		// write into the views it looks up.
		initView();

		if (intentType == 1) {//发布
			// Blanks every draft key, so a draft left by an earlier listing is not carried into
			// this one.
			releaseMsgPreferences.saveString("release_msg_title", "");
			releaseMsgPreferences.saveString("release_msg_address", "");
			releaseMsgPreferences.saveString("release_msg_price", "");
			releaseMsgPreferences.saveString("release_msg_salaryType", "");
			releaseMsgPreferences.saveString("release_msg_des", "");
			releaseMsgPreferences.saveString("release_msg_longitude", "");
			releaseMsgPreferences.saveString("release_msg_latitude", "");
			releaseMsgPreferences.saveString("release_msg_phone", "");
			isEditable = true;
		} else if (intentType == 2) {//修改
			isEditable = true;
			this.getEditInfo();
			modelImageList = intent.getStringArrayListExtra("added_image");
			selectedPhotoList = modelImageList;
			photoList.addAll(modelImageList);
			model_num = intent.getIntExtra("model_num", 0);

			// Marks this as a picture listing so that Send takes the photo upload path.
			mediaType = 1;
			this.initImageModel(modelImageList);
		}
	}

	/**
	 * Looks up the form views and wires their click listeners. The title bar's operate text acts
	 * as the Send button.
	 */
	private void initView() {
		backImgBtn = (ImageButton) this.findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		titleTextView = (TextView) this.findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(this.getResources().getString(
				R.string.release_new_msg));

		operateTextView = (TextView) this.findViewById(R.id.operateTextView);
		operateTextView.setText(this.getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage(this.getResources().getString(R.string.wait_please));

		MainView = (RelativeLayout) this.findViewById(R.id.MainView);

		cameraRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.cameraRelativeLayout);
		serviceMsgImageModelLinearLayout = (LinearLayout) this
				.findViewById(R.id.serviceMsgImageModelLinearLayout);
		cameraRelativeLayout.setVisibility(View.VISIBLE);
		playImageButton = (ImageButton) this.findViewById(R.id.playImageButton);

		defaultImageView = (ImageView) this.findViewById(R.id.defaultImageView);
		
		fullScreenImageButton=(ImageButton) findViewById(R.id.fullScreenImageButton);

		inputServiceTitleEditText = (EditText) this
				.findViewById(R.id.inputServiceTitleEditText);

		inputPriceLinearLayout = (LinearLayout) this
				.findViewById(R.id.inputPriceLinearLayout);
		inputPriceLinearLayout.setOnClickListener(this);

		inputServicePriceEditText = (EditText) this
				.findViewById(R.id.inputServicePriceEditText);

		selectSalaryTypeTextView = (TextView) this
				.findViewById(R.id.selectSalaryTypeTextView);

		inputServicePhoneEditText = (EditText) this
				.findViewById(R.id.inputServicePhoneEditText);

		addressTextView = (TextView) this.findViewById(R.id.addressTextView);

		serviceTypeTextView = (TextView) this
				.findViewById(R.id.serviceTypeTextView);
		// Shows the user's category name when it is set; otherwise the label keeps its layout
		// text.
		if (BaseConfig.userInfoVo.getCname() != null
				&& !BaseConfig.userInfoVo.getCname().equals("")) {
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());
		}

		// Prefills the phone field with the logged-in username, or leaves it empty; a saved draft
		// phone in getEditInfo overrides this.
		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {
			inputServicePhoneEditText.setText(BaseConfig.userInfoVo
					.getUsername());
		} else {
			inputServicePhoneEditText.setText("");
		}

		descContentLinearLayout = (LinearLayout) this
				.findViewById(R.id.descContentLinearLayout);
		descContentLinearLayout.setOnClickListener(this);

		descContentTextView = (TextView) this
				.findViewById(R.id.descContentTextView);

		// Starts with an empty selection. onCreate replaces it afterwards when it restores a
		// draft.
		selectedPhotoList = new ArrayList<String>();

		cameraTextView = (TextView) this.findViewById(R.id.cameraTextView);
		cameraTextView.setOnClickListener(this);

		addressLinearLayout = (LinearLayout) this
				.findViewById(R.id.addressLinearLayout);
		addressLinearLayout.setOnClickListener(this);
		addressTextView = (TextView) this.findViewById(R.id.addressTextView);

		// This has to come after the lookups above, because initVideoView wires playImageButton,
		// defaultImageView and fullScreenImageButton.
		this.initVideoView();
	}

	/**
	 * Picks a layout from the photo count and model_num. The count selects the case and the code
	 * must belong to it; for example 4 photos accept 4000 to 4004, and every ImageView in the
	 * layout gets the photo at its index. If the count is 0 or above 9, or the code does not
	 * belong to the count, no view is inflated, and the container is left emptied with the camera
	 * panel hidden.
	 */
	private void initImageModel(final ArrayList<String> modelImageList) {
		cameraRelativeLayout.setVisibility(View.GONE);
		serviceMsgImageModelLinearLayout.setVisibility(View.VISIBLE);
		final int style = model_num;
		View view = null;
		final LayoutInflater inflater = this.getLayoutInflater();
		serviceMsgImageModelLinearLayout.removeAllViews();
		final int imageSize = modelImageList.size();

		switch (imageSize) {
		// One photo has a single layout, code 1000.
		case 1:
			if (style == 1000) {
				view = inflater.inflate(R.layout.center_image_model_1_a, null);

				ImageView centerImageModelImageView1_a = (ImageView) view
						.findViewById(R.id.centerImageModelImageView1_a);
				setModelData(centerImageModelImageView1_a, modelImageList, 0);
			}
			break;

		// Two photos: codes 2000 to 2003 choose layouts 2_a to 2_d, with slots 1 and 2 taking
		// indices 0 and 1.
		case 2:
			if (style == 2000) {
				view = inflater.inflate(R.layout.center_image_model_2_a, null);

				ImageView centerImageModelImageView2_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_a1);
				setModelData(centerImageModelImageView2_a1, modelImageList, 0);

				ImageView centerImageModelImageView2_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_a2);
				setModelData(centerImageModelImageView2_a2, modelImageList, 1);

			} else if (style == 2001) {
				view = inflater.inflate(R.layout.center_image_model_2_b, null);

				ImageView centerImageModelImageView2_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_b1);
				setModelData(centerImageModelImageView2_b1, modelImageList, 0);

				ImageView centerImageModelImageView2_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_b2);
				setModelData(centerImageModelImageView2_b2, modelImageList, 1);
			} else if (style == 2002) {
				view = inflater.inflate(R.layout.center_image_model_2_c, null);

				ImageView centerImageModelImageView2_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_c1);
				setModelData(centerImageModelImageView2_c1, modelImageList, 0);

				ImageView centerImageModelImageView2_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_c2);
				setModelData(centerImageModelImageView2_c2, modelImageList, 1);

			} else if (style == 2003) {
				view = inflater.inflate(R.layout.center_image_model_2_d, null);

				ImageView centerImageModelImageView2_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_d1);
				setModelData(centerImageModelImageView2_d1, modelImageList, 0);

				ImageView centerImageModelImageView2_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView2_d2);
				setModelData(centerImageModelImageView2_d2, modelImageList, 1);
			}
			break;

		// Three photos: codes 3000 to 3004 choose layouts 3_a to 3_e.
		case 3:
			if (style == 3000) {
				view = inflater.inflate(R.layout.center_image_model_3_a, null);

				ImageView centerImageModelImageView3_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_a1);
				setModelData(centerImageModelImageView3_a1, modelImageList, 0);

				ImageView centerImageModelImageView3_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_a2);
				setModelData(centerImageModelImageView3_a2, modelImageList, 1);

				ImageView centerImageModelImageView3_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_a3);
				setModelData(centerImageModelImageView3_a3, modelImageList, 2);
			} else if (style == 3001) {
				view = inflater.inflate(R.layout.center_image_model_3_b, null);

				ImageView centerImageModelImageView3_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_b1);
				setModelData(centerImageModelImageView3_b1, modelImageList, 0);

				ImageView centerImageModelImageView3_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_b2);
				setModelData(centerImageModelImageView3_b2, modelImageList, 1);

				ImageView centerImageModelImageView3_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_b3);
				setModelData(centerImageModelImageView3_b3, modelImageList, 2);
			} else if (style == 3002) {
				view = inflater.inflate(R.layout.center_image_model_3_c, null);

				ImageView centerImageModelImageView3_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_c1);
				setModelData(centerImageModelImageView3_c1, modelImageList, 0);

				ImageView centerImageModelImageView3_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_c2);
				setModelData(centerImageModelImageView3_c2, modelImageList, 1);

				ImageView centerImageModelImageView3_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_c3);
				setModelData(centerImageModelImageView3_c3, modelImageList, 2);
			} else if (style == 3003) {
				view = inflater.inflate(R.layout.center_image_model_3_d, null);

				ImageView centerImageModelImageView3_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_d1);
				setModelData(centerImageModelImageView3_d1, modelImageList, 0);

				ImageView centerImageModelImageView3_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_d2);
				setModelData(centerImageModelImageView3_d2, modelImageList, 1);

				ImageView centerImageModelImageView3_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_d3);
				setModelData(centerImageModelImageView3_d3, modelImageList, 2);
			} else if (style == 3004) {
				view = inflater.inflate(R.layout.center_image_model_3_e, null);

				ImageView centerImageModelImageView3_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_e1);
				setModelData(centerImageModelImageView3_e1, modelImageList, 0);

				ImageView centerImageModelImageView3_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_e2);
				setModelData(centerImageModelImageView3_e2, modelImageList, 1);

				ImageView centerImageModelImageView3_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView3_e3);
				setModelData(centerImageModelImageView3_e3, modelImageList, 2);
			}
			break;

		// Four photos: codes 4000 to 4004 choose layouts 4_a to 4_e.
		case 4:
			if (style == 4000) {
				view = inflater.inflate(R.layout.center_image_model_4_a, null);

				ImageView centerImageModelImageView4_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_a1);
				setModelData(centerImageModelImageView4_a1, modelImageList, 0);

				ImageView centerImageModelImageView4_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_a2);
				setModelData(centerImageModelImageView4_a2, modelImageList, 1);

				ImageView centerImageModelImageView4_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_a3);
				setModelData(centerImageModelImageView4_a3, modelImageList, 2);

				ImageView centerImageModelImageView4_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_a4);
				setModelData(centerImageModelImageView4_a4, modelImageList, 3);
			} else if (style == 4001) {
				view = inflater.inflate(R.layout.center_image_model_4_b, null);

				ImageView centerImageModelImageView4_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_b1);
				setModelData(centerImageModelImageView4_b1, modelImageList, 0);

				ImageView centerImageModelImageView4_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_b2);
				setModelData(centerImageModelImageView4_b2, modelImageList, 1);

				ImageView centerImageModelImageView4_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_b3);
				setModelData(centerImageModelImageView4_b3, modelImageList, 2);

				ImageView centerImageModelImageView4_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_b4);
				setModelData(centerImageModelImageView4_b4, modelImageList, 3);
			} else if (style == 4002) {
				view = inflater.inflate(R.layout.center_image_model_4_c, null);

				ImageView centerImageModelImageView4_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_c1);
				setModelData(centerImageModelImageView4_c1, modelImageList, 0);

				ImageView centerImageModelImageView4_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_c2);
				setModelData(centerImageModelImageView4_c2, modelImageList, 1);

				ImageView centerImageModelImageView4_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_c3);
				setModelData(centerImageModelImageView4_c3, modelImageList, 2);

				ImageView centerImageModelImageView4_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_c4);
				setModelData(centerImageModelImageView4_c4, modelImageList, 3);
			} else if (style == 4003) {
				view = inflater.inflate(R.layout.center_image_model_4_d, null);

				ImageView centerImageModelImageView4_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_d1);
				setModelData(centerImageModelImageView4_d1, modelImageList, 0);

				ImageView centerImageModelImageView4_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_d2);
				setModelData(centerImageModelImageView4_d2, modelImageList, 1);

				ImageView centerImageModelImageView4_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_d3);
				setModelData(centerImageModelImageView4_d3, modelImageList, 2);

				ImageView centerImageModelImageView4_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_d4);
				setModelData(centerImageModelImageView4_d4, modelImageList, 3);
			} else if (style == 4004) {
				view = inflater.inflate(R.layout.center_image_model_4_e, null);

				ImageView centerImageModelImageView4_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_e1);
				setModelData(centerImageModelImageView4_e1, modelImageList, 0);

				ImageView centerImageModelImageView4_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_e2);
				setModelData(centerImageModelImageView4_e2, modelImageList, 1);

				ImageView centerImageModelImageView4_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_e3);
				setModelData(centerImageModelImageView4_e3, modelImageList, 2);

				ImageView centerImageModelImageView4_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView4_e4);
				setModelData(centerImageModelImageView4_e4, modelImageList, 3);
			}
			break;

		// Five photos: codes 5000 to 5004 choose layouts 5_a to 5_e.
		case 5:
			if (style == 5000) {
				view = inflater.inflate(R.layout.center_image_model_5_a, null);

				ImageView centerImageModelImageView5_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_a1);
				setModelData(centerImageModelImageView5_a1, modelImageList, 0);

				ImageView centerImageModelImageView5_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_a2);
				setModelData(centerImageModelImageView5_a2, modelImageList, 1);

				ImageView centerImageModelImageView5_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_a3);
				setModelData(centerImageModelImageView5_a3, modelImageList, 2);

				ImageView centerImageModelImageView5_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_a4);
				setModelData(centerImageModelImageView5_a4, modelImageList, 3);

				ImageView centerImageModelImageView5_a5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_a5);
				setModelData(centerImageModelImageView5_a5, modelImageList, 4);

			} else if (style == 5001) {
				view = inflater.inflate(R.layout.center_image_model_5_b, null);

				ImageView centerImageModelImageView5_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_b1);
				setModelData(centerImageModelImageView5_b1, modelImageList, 0);

				ImageView centerImageModelImageView5_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_b2);
				setModelData(centerImageModelImageView5_b2, modelImageList, 1);

				ImageView centerImageModelImageView5_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_b3);
				setModelData(centerImageModelImageView5_b3, modelImageList, 2);

				ImageView centerImageModelImageView5_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_b4);
				setModelData(centerImageModelImageView5_b4, modelImageList, 3);

				ImageView centerImageModelImageView5_b5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_b5);
				setModelData(centerImageModelImageView5_b5, modelImageList, 4);
			} else if (style == 5002) {
				view = inflater.inflate(R.layout.center_image_model_5_c, null);

				ImageView centerImageModelImageView5_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_c1);
				setModelData(centerImageModelImageView5_c1, modelImageList, 0);

				ImageView centerImageModelImageView5_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_c2);
				setModelData(centerImageModelImageView5_c2, modelImageList, 1);

				ImageView centerImageModelImageView5_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_c3);
				setModelData(centerImageModelImageView5_c3, modelImageList, 2);

				ImageView centerImageModelImageView5_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_c4);
				setModelData(centerImageModelImageView5_c4, modelImageList, 3);

				ImageView centerImageModelImageView5_c5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_c5);
				setModelData(centerImageModelImageView5_c5, modelImageList, 4);
			} else if (style == 5003) {
				view = inflater.inflate(R.layout.center_image_model_5_d, null);

				ImageView centerImageModelImageView5_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_d1);
				setModelData(centerImageModelImageView5_d1, modelImageList, 0);

				ImageView centerImageModelImageView5_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_d2);
				setModelData(centerImageModelImageView5_d2, modelImageList, 1);

				ImageView centerImageModelImageView5_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_d3);
				setModelData(centerImageModelImageView5_d3, modelImageList, 2);

				ImageView centerImageModelImageView5_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_d4);
				setModelData(centerImageModelImageView5_d4, modelImageList, 3);

				ImageView centerImageModelImageView5_d5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_d5);
				setModelData(centerImageModelImageView5_d5, modelImageList, 4);
			} else if (style == 5004) {
				view = inflater.inflate(R.layout.center_image_model_5_e, null);

				ImageView centerImageModelImageView5_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e1);
				setModelData(centerImageModelImageView5_e1, modelImageList, 0);

				ImageView centerImageModelImageView5_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e2);
				setModelData(centerImageModelImageView5_e2, modelImageList, 1);

				ImageView centerImageModelImageView5_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e3);
				setModelData(centerImageModelImageView5_e3, modelImageList, 2);

				ImageView centerImageModelImageView5_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e4);
				setModelData(centerImageModelImageView5_e4, modelImageList, 3);

				ImageView centerImageModelImageView5_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e5);
				setModelData(centerImageModelImageView5_e5, modelImageList, 4);
			} else if (style == 5005) {
				// Code 5005 inflates the same 5_e layout as 5004 and fills it in the same order,
				// so the two codes look the same here.
				view = inflater.inflate(R.layout.center_image_model_5_e, null);
				ImageView centerImageModelImageView5_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e1);
				setModelData(centerImageModelImageView5_e1, modelImageList, 0);

				ImageView centerImageModelImageView5_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e2);
				setModelData(centerImageModelImageView5_e2, modelImageList, 1);

				ImageView centerImageModelImageView5_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e3);
				setModelData(centerImageModelImageView5_e3, modelImageList, 2);

				ImageView centerImageModelImageView5_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e4);
				setModelData(centerImageModelImageView5_e4, modelImageList, 3);

				ImageView centerImageModelImageView5_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView5_e5);
				setModelData(centerImageModelImageView5_e5, modelImageList, 4);
			}
			break;

		// Six photos: codes 6000 to 6004 choose layouts 6_a to 6_e.
		case 6:
			if (style == 6000) {
				view = inflater.inflate(R.layout.center_image_model_6_a, null);

				ImageView centerImageModelImageView6_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a1);
				setModelData(centerImageModelImageView6_a1, modelImageList, 0);

				ImageView centerImageModelImageView6_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a2);
				setModelData(centerImageModelImageView6_a2, modelImageList, 1);

				ImageView centerImageModelImageView6_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a3);
				setModelData(centerImageModelImageView6_a3, modelImageList, 2);

				ImageView centerImageModelImageView6_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a4);
				setModelData(centerImageModelImageView6_a4, modelImageList, 3);

				ImageView centerImageModelImageView6_a5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a5);
				setModelData(centerImageModelImageView6_a5, modelImageList, 4);

				ImageView centerImageModelImageView6_a6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_a6);
				setModelData(centerImageModelImageView6_a6, modelImageList, 5);

			} else if (style == 6001) {
				view = inflater.inflate(R.layout.center_image_model_6_b, null);

				ImageView centerImageModelImageView6_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b1);
				setModelData(centerImageModelImageView6_b1, modelImageList, 0);

				ImageView centerImageModelImageView6_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b2);
				setModelData(centerImageModelImageView6_b2, modelImageList, 1);

				ImageView centerImageModelImageView6_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b3);
				setModelData(centerImageModelImageView6_b3, modelImageList, 2);

				ImageView centerImageModelImageView6_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b4);
				setModelData(centerImageModelImageView6_b4, modelImageList, 3);

				ImageView centerImageModelImageView6_b5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b5);
				setModelData(centerImageModelImageView6_b5, modelImageList, 4);

				ImageView centerImageModelImageView6_b6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_b6);
				setModelData(centerImageModelImageView6_b6, modelImageList, 5);
			} else if (style == 6002) {
				view = inflater.inflate(R.layout.center_image_model_6_c, null);

				ImageView centerImageModelImageView6_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c1);
				setModelData(centerImageModelImageView6_c1, modelImageList, 0);

				ImageView centerImageModelImageView6_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c2);
				setModelData(centerImageModelImageView6_c2, modelImageList, 1);

				ImageView centerImageModelImageView6_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c3);
				setModelData(centerImageModelImageView6_c3, modelImageList, 2);

				ImageView centerImageModelImageView6_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c4);
				setModelData(centerImageModelImageView6_c4, modelImageList, 3);

				ImageView centerImageModelImageView6_c5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c5);
				setModelData(centerImageModelImageView6_c5, modelImageList, 4);

				ImageView centerImageModelImageView6_c6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_c6);
				setModelData(centerImageModelImageView6_c6, modelImageList, 5);
			} else if (style == 6003) {
				view = inflater.inflate(R.layout.center_image_model_6_d, null);

				ImageView centerImageModelImageView6_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d1);
				setModelData(centerImageModelImageView6_d1, modelImageList, 0);

				ImageView centerImageModelImageView6_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d2);
				setModelData(centerImageModelImageView6_d2, modelImageList, 1);

				ImageView centerImageModelImageView6_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d3);
				setModelData(centerImageModelImageView6_d3, modelImageList, 2);

				ImageView centerImageModelImageView6_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d4);
				setModelData(centerImageModelImageView6_d4, modelImageList, 3);

				ImageView centerImageModelImageView6_d5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d5);
				setModelData(centerImageModelImageView6_d5, modelImageList, 4);

				ImageView centerImageModelImageView6_d6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_d6);
				setModelData(centerImageModelImageView6_d6, modelImageList, 5);
			} else if (style == 6004) {
				view = inflater.inflate(R.layout.center_image_model_6_e, null);

				ImageView centerImageModelImageView6_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e1);
				setModelData(centerImageModelImageView6_e1, modelImageList, 0);

				ImageView centerImageModelImageView6_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e2);
				setModelData(centerImageModelImageView6_e2, modelImageList, 1);

				ImageView centerImageModelImageView6_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e3);
				setModelData(centerImageModelImageView6_e3, modelImageList, 2);

				ImageView centerImageModelImageView6_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e4);
				setModelData(centerImageModelImageView6_e4, modelImageList, 3);

				ImageView centerImageModelImageView6_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e5);
				setModelData(centerImageModelImageView6_e5, modelImageList, 4);

				ImageView centerImageModelImageView6_e6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e6);
				setModelData(centerImageModelImageView6_e6, modelImageList, 5);
			} else if (style == 6005) {
				// Code 6005 inflates the 6_e layout in the same way as 6004.
				view = inflater.inflate(R.layout.center_image_model_6_e, null);

				ImageView centerImageModelImageView6_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e1);
				setModelData(centerImageModelImageView6_e1, modelImageList, 0);

				ImageView centerImageModelImageView6_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e2);
				setModelData(centerImageModelImageView6_e2, modelImageList, 1);

				ImageView centerImageModelImageView6_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e3);
				setModelData(centerImageModelImageView6_e3, modelImageList, 2);

				ImageView centerImageModelImageView6_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e4);
				setModelData(centerImageModelImageView6_e4, modelImageList, 3);

				ImageView centerImageModelImageView6_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e5);
				setModelData(centerImageModelImageView6_e5, modelImageList, 4);

				ImageView centerImageModelImageView6_e6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView6_e6);
				setModelData(centerImageModelImageView6_e6, modelImageList, 5);
			}
			break;

		// Seven photos: codes 7000 to 7004 choose layouts 7_a to 7_e.
		case 7:
			if (style == 7000) {
				view = inflater.inflate(R.layout.center_image_model_7_a, null);

				ImageView centerImageModelImageView7_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a1);
				setModelData(centerImageModelImageView7_a1, modelImageList, 0);

				ImageView centerImageModelImageView7_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a2);
				setModelData(centerImageModelImageView7_a2, modelImageList, 1);

				ImageView centerImageModelImageView7_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a3);
				setModelData(centerImageModelImageView7_a3, modelImageList, 2);

				ImageView centerImageModelImageView7_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a4);
				setModelData(centerImageModelImageView7_a4, modelImageList, 3);

				ImageView centerImageModelImageView7_a5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a5);
				setModelData(centerImageModelImageView7_a5, modelImageList, 4);

				ImageView centerImageModelImageView7_a6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a6);
				setModelData(centerImageModelImageView7_a6, modelImageList, 5);

				ImageView centerImageModelImageView7_a7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_a7);
				setModelData(centerImageModelImageView7_a7, modelImageList, 6);
			} else if (style == 7001) {
				view = inflater.inflate(R.layout.center_image_model_7_b, null);

				ImageView centerImageModelImageView7_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b1);
				setModelData(centerImageModelImageView7_b1, modelImageList, 0);

				ImageView centerImageModelImageView7_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b2);
				setModelData(centerImageModelImageView7_b2, modelImageList, 1);

				ImageView centerImageModelImageView7_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b3);
				setModelData(centerImageModelImageView7_b3, modelImageList, 2);

				ImageView centerImageModelImageView7_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b4);
				setModelData(centerImageModelImageView7_b4, modelImageList, 3);

				ImageView centerImageModelImageView7_b5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b5);
				setModelData(centerImageModelImageView7_b5, modelImageList, 4);

				ImageView centerImageModelImageView7_b6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b6);
				setModelData(centerImageModelImageView7_b6, modelImageList, 5);

				ImageView centerImageModelImageView7_b7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_b7);
				setModelData(centerImageModelImageView7_b7, modelImageList, 6);
			} else if (style == 7002) {
				view = inflater.inflate(R.layout.center_image_model_7_c, null);

				ImageView centerImageModelImageView7_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c1);
				setModelData(centerImageModelImageView7_c1, modelImageList, 0);

				ImageView centerImageModelImageView7_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c2);
				setModelData(centerImageModelImageView7_c2, modelImageList, 1);

				ImageView centerImageModelImageView7_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c3);
				setModelData(centerImageModelImageView7_c3, modelImageList, 2);

				ImageView centerImageModelImageView7_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c4);
				setModelData(centerImageModelImageView7_c4, modelImageList, 3);

				ImageView centerImageModelImageView7_c5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c5);
				setModelData(centerImageModelImageView7_c5, modelImageList, 4);

				ImageView centerImageModelImageView7_c6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c6);
				setModelData(centerImageModelImageView7_c6, modelImageList, 5);

				ImageView centerImageModelImageView7_c7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_c7);
				setModelData(centerImageModelImageView7_c7, modelImageList, 6);
			} else if (style == 7003) {
				view = inflater.inflate(R.layout.center_image_model_7_d, null);

				ImageView centerImageModelImageView7_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d1);
				setModelData(centerImageModelImageView7_d1, modelImageList, 0);

				ImageView centerImageModelImageView7_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d2);
				setModelData(centerImageModelImageView7_d2, modelImageList, 1);

				ImageView centerImageModelImageView7_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d3);
				setModelData(centerImageModelImageView7_d3, modelImageList, 2);

				ImageView centerImageModelImageView7_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d4);
				setModelData(centerImageModelImageView7_d4, modelImageList, 3);

				ImageView centerImageModelImageView7_d5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d5);
				setModelData(centerImageModelImageView7_d5, modelImageList, 4);

				ImageView centerImageModelImageView7_d6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d6);
				setModelData(centerImageModelImageView7_d6, modelImageList, 5);

				ImageView centerImageModelImageView7_d7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_d7);
				setModelData(centerImageModelImageView7_d7, modelImageList, 6);
			} else if (style == 7004) {
				view = inflater.inflate(R.layout.center_image_model_7_e, null);

				ImageView centerImageModelImageView7_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e1);
				setModelData(centerImageModelImageView7_e1, modelImageList, 0);

				ImageView centerImageModelImageView7_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e2);
				setModelData(centerImageModelImageView7_e2, modelImageList, 1);

				ImageView centerImageModelImageView7_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e3);
				setModelData(centerImageModelImageView7_e3, modelImageList, 2);

				ImageView centerImageModelImageView7_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e4);
				setModelData(centerImageModelImageView7_e4, modelImageList, 3);

				ImageView centerImageModelImageView7_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e5);
				setModelData(centerImageModelImageView7_e5, modelImageList, 4);

				ImageView centerImageModelImageView7_e6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e6);
				setModelData(centerImageModelImageView7_e6, modelImageList, 5);

				ImageView centerImageModelImageView7_e7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView7_e7);
				setModelData(centerImageModelImageView7_e7, modelImageList, 6);
			}
			break;

		// Eight photos: codes 8000 to 8004 choose layouts 8_a to 8_e.
		case 8:
			if (style == 8000) {
				view = inflater.inflate(R.layout.center_image_model_8_a, null);

				ImageView centerImageModelImageView8_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a1);
				setModelData(centerImageModelImageView8_a1, modelImageList, 0);

				ImageView centerImageModelImageView8_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a2);
				setModelData(centerImageModelImageView8_a2, modelImageList, 1);

				ImageView centerImageModelImageView8_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a3);
				setModelData(centerImageModelImageView8_a3, modelImageList, 2);

				ImageView centerImageModelImageView8_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a4);
				setModelData(centerImageModelImageView8_a4, modelImageList, 3);

				ImageView centerImageModelImageView8_a5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a5);
				setModelData(centerImageModelImageView8_a5, modelImageList, 4);

				ImageView centerImageModelImageView8_a6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a6);
				setModelData(centerImageModelImageView8_a6, modelImageList, 5);

				ImageView centerImageModelImageView8_a7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a7);
				setModelData(centerImageModelImageView8_a7, modelImageList, 6);

				ImageView centerImageModelImageView8_a8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_a8);
				setModelData(centerImageModelImageView8_a8, modelImageList, 7);
			} else if (style == 8001) {
				view = inflater.inflate(R.layout.center_image_model_8_b, null);

				ImageView centerImageModelImageView8_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b1);
				setModelData(centerImageModelImageView8_b1, modelImageList, 0);

				ImageView centerImageModelImageView8_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b2);
				setModelData(centerImageModelImageView8_b2, modelImageList, 1);

				ImageView centerImageModelImageView8_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b3);
				setModelData(centerImageModelImageView8_b3, modelImageList, 2);

				ImageView centerImageModelImageView8_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b4);
				setModelData(centerImageModelImageView8_b4, modelImageList, 3);

				ImageView centerImageModelImageView8_b5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b5);
				setModelData(centerImageModelImageView8_b5, modelImageList, 4);

				ImageView centerImageModelImageView8_b6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b6);
				setModelData(centerImageModelImageView8_b6, modelImageList, 5);

				ImageView centerImageModelImageView8_b7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b7);
				setModelData(centerImageModelImageView8_b7, modelImageList, 6);

				ImageView centerImageModelImageView8_b8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_b8);
				setModelData(centerImageModelImageView8_b8, modelImageList, 7);
			} else if (style == 8002) {
				view = inflater.inflate(R.layout.center_image_model_8_c, null);

				ImageView centerImageModelImageView8_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c1);
				setModelData(centerImageModelImageView8_c1, modelImageList, 0);

				ImageView centerImageModelImageView8_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c2);
				setModelData(centerImageModelImageView8_c2, modelImageList, 1);

				ImageView centerImageModelImageView8_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c3);
				setModelData(centerImageModelImageView8_c3, modelImageList, 2);

				ImageView centerImageModelImageView8_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c4);
				setModelData(centerImageModelImageView8_c4, modelImageList, 3);

				ImageView centerImageModelImageView8_c5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c5);
				setModelData(centerImageModelImageView8_c5, modelImageList, 4);

				ImageView centerImageModelImageView8_c6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c6);
				setModelData(centerImageModelImageView8_c6, modelImageList, 5);

				ImageView centerImageModelImageView8_c7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c7);
				setModelData(centerImageModelImageView8_c7, modelImageList, 6);

				ImageView centerImageModelImageView8_c8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_c8);
				setModelData(centerImageModelImageView8_c8, modelImageList, 7);
			} else if (style == 8003) {
				view = inflater.inflate(R.layout.center_image_model_8_d, null);

				ImageView centerImageModelImageView8_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d1);
				setModelData(centerImageModelImageView8_d1, modelImageList, 0);

				ImageView centerImageModelImageView8_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d2);
				setModelData(centerImageModelImageView8_d2, modelImageList, 1);

				ImageView centerImageModelImageView8_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d3);
				setModelData(centerImageModelImageView8_d3, modelImageList, 2);

				ImageView centerImageModelImageView8_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d4);
				setModelData(centerImageModelImageView8_d4, modelImageList, 3);

				ImageView centerImageModelImageView8_d5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d5);
				setModelData(centerImageModelImageView8_d5, modelImageList, 4);

				ImageView centerImageModelImageView8_d6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d6);
				setModelData(centerImageModelImageView8_d6, modelImageList, 5);

				ImageView centerImageModelImageView8_d7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d7);
				setModelData(centerImageModelImageView8_d7, modelImageList, 6);

				ImageView centerImageModelImageView8_d8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_d8);
				setModelData(centerImageModelImageView8_d8, modelImageList, 7);
			} else if (style == 8004) {
				view = inflater.inflate(R.layout.center_image_model_8_e, null);

				ImageView centerImageModelImageView8_e1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e1);
				setModelData(centerImageModelImageView8_e1, modelImageList, 0);

				ImageView centerImageModelImageView8_e2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e2);
				setModelData(centerImageModelImageView8_e2, modelImageList, 1);

				ImageView centerImageModelImageView8_e3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e3);
				setModelData(centerImageModelImageView8_e3, modelImageList, 2);

				ImageView centerImageModelImageView8_e4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e4);
				setModelData(centerImageModelImageView8_e4, modelImageList, 3);

				ImageView centerImageModelImageView8_e5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e5);
				setModelData(centerImageModelImageView8_e5, modelImageList, 4);

				ImageView centerImageModelImageView8_e6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e6);
				setModelData(centerImageModelImageView8_e6, modelImageList, 5);

				ImageView centerImageModelImageView8_e7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e7);
				setModelData(centerImageModelImageView8_e7, modelImageList, 6);

				ImageView centerImageModelImageView8_e8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView8_e8);
				setModelData(centerImageModelImageView8_e8, modelImageList, 7);
			}
			break;

		// Nine photos: codes 9000 to 9003 choose layouts 9_a to 9_d.
		case 9:
			if (style == 9000) {
				view = inflater.inflate(R.layout.center_image_model_9_a, null);

				ImageView centerImageModelImageView9_a1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a1);
				setModelData(centerImageModelImageView9_a1, modelImageList, 0);

				ImageView centerImageModelImageView9_a2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a2);
				setModelData(centerImageModelImageView9_a2, modelImageList, 1);

				ImageView centerImageModelImageView9_a3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a3);
				setModelData(centerImageModelImageView9_a3, modelImageList, 2);

				ImageView centerImageModelImageView9_a4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a4);
				setModelData(centerImageModelImageView9_a4, modelImageList, 3);

				ImageView centerImageModelImageView9_a5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a5);
				setModelData(centerImageModelImageView9_a5, modelImageList, 4);

				ImageView centerImageModelImageView9_a6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a6);
				setModelData(centerImageModelImageView9_a6, modelImageList, 5);

				ImageView centerImageModelImageView9_a7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a7);
				setModelData(centerImageModelImageView9_a7, modelImageList, 6);

				ImageView centerImageModelImageView9_a8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a8);
				setModelData(centerImageModelImageView9_a8, modelImageList, 7);

				ImageView centerImageModelImageView9_a9 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_a9);
				setModelData(centerImageModelImageView9_a9, modelImageList, 8);
			} else if (style == 9001) {
				view = inflater.inflate(R.layout.center_image_model_9_b, null);

				ImageView centerImageModelImageView9_b1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b1);
				setModelData(centerImageModelImageView9_b1, modelImageList, 0);

				ImageView centerImageModelImageView9_b2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b2);
				setModelData(centerImageModelImageView9_b2, modelImageList, 1);

				ImageView centerImageModelImageView9_b3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b3);
				setModelData(centerImageModelImageView9_b3, modelImageList, 2);

				ImageView centerImageModelImageView9_b4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b4);
				setModelData(centerImageModelImageView9_b4, modelImageList, 3);

				ImageView centerImageModelImageView9_b5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b5);
				setModelData(centerImageModelImageView9_b5, modelImageList, 4);

				ImageView centerImageModelImageView9_b6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b6);
				setModelData(centerImageModelImageView9_b6, modelImageList, 5);

				ImageView centerImageModelImageView9_b7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b7);
				setModelData(centerImageModelImageView9_b7, modelImageList, 6);

				ImageView centerImageModelImageView9_b8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b8);
				setModelData(centerImageModelImageView9_b8, modelImageList, 7);

				ImageView centerImageModelImageView9_b9 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_b9);
				setModelData(centerImageModelImageView9_b9, modelImageList, 8);
			} else if (style == 9002) {
				view = inflater.inflate(R.layout.center_image_model_9_c, null);

				ImageView centerImageModelImageView9_c1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c1);
				setModelData(centerImageModelImageView9_c1, modelImageList, 0);

				ImageView centerImageModelImageView9_c2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c2);
				setModelData(centerImageModelImageView9_c2, modelImageList, 1);

				ImageView centerImageModelImageView9_c3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c3);
				setModelData(centerImageModelImageView9_c3, modelImageList, 2);

				ImageView centerImageModelImageView9_c4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c4);
				setModelData(centerImageModelImageView9_c4, modelImageList, 3);

				ImageView centerImageModelImageView9_c5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c5);
				setModelData(centerImageModelImageView9_c5, modelImageList, 4);

				ImageView centerImageModelImageView9_c6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c6);
				setModelData(centerImageModelImageView9_c6, modelImageList, 5);

				ImageView centerImageModelImageView9_c7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c7);
				setModelData(centerImageModelImageView9_c7, modelImageList, 6);

				ImageView centerImageModelImageView9_c8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c8);
				setModelData(centerImageModelImageView9_c8, modelImageList, 7);

				ImageView centerImageModelImageView9_c9 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_c9);
				setModelData(centerImageModelImageView9_c9, modelImageList, 8);
			} else if (style == 9003) {
				view = inflater.inflate(R.layout.center_image_model_9_d, null);

				ImageView centerImageModelImageView9_d1 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d1);
				setModelData(centerImageModelImageView9_d1, modelImageList, 0);

				ImageView centerImageModelImageView9_d2 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d2);
				setModelData(centerImageModelImageView9_d2, modelImageList, 1);

				ImageView centerImageModelImageView9_d3 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d3);
				setModelData(centerImageModelImageView9_d3, modelImageList, 2);

				ImageView centerImageModelImageView9_d4 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d4);
				setModelData(centerImageModelImageView9_d4, modelImageList, 3);

				ImageView centerImageModelImageView9_d5 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d5);
				setModelData(centerImageModelImageView9_d5, modelImageList, 4);

				ImageView centerImageModelImageView9_d6 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d6);
				setModelData(centerImageModelImageView9_d6, modelImageList, 5);

				ImageView centerImageModelImageView9_d7 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d7);
				setModelData(centerImageModelImageView9_d7, modelImageList, 6);

				ImageView centerImageModelImageView9_d8 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d8);
				setModelData(centerImageModelImageView9_d8, modelImageList, 7);

				ImageView centerImageModelImageView9_d9 = (ImageView) view
						.findViewById(R.id.centerImageModelImageView9_d9);
				setModelData(centerImageModelImageView9_d9, modelImageList, 8);
			}
			break;

		default:
			break;
		}

		// The layout was inflated with a null parent, so its root's layout_ attributes are
		// dropped, and addView gives it the container's default parameters.
		if (view != null) {
			serviceMsgImageModelLinearLayout.addView(view);
		}
	}

	/**
	 * Loads the path at imagePosition into the slot and sets what a tap does. The index has to be
	 * below the list size, which the matching case in initImageModel ensures. In edit mode a tap
	 * reopens the chooser with the video button shown; otherwise it opens ImagePagerActivity on
	 * the full list at this index.
	 */
	private void setModelData(ImageView modelImageView,
			final ArrayList<String> modelImageList, final int imagePosition) {
		bitmapUtils.display(modelImageView, modelImageList.get(imagePosition));

		modelImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditable) {
					showType = 1;
					showCameraChoiceDialog();
				} else {
					Intent intent = new Intent(CenterServiceEditMsgActivity.this,
							ImagePagerActivity.class);
					intent.putExtra("image_urls", modelImageList);
					intent.putExtra("image_index", imagePosition);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The play overlay and the camera label both open the chooser with the video option
		// visible.
		case R.id.playImageButton:
			showType = 1;
			showCameraChoiceDialog();
			break;
		case R.id.cameraTextView:
			showType = 1;
			showCameraChoiceDialog();
			break;

		// The price row opens the pay-period dialog; the price text itself is typed into the
		// field.
		case R.id.inputPriceLinearLayout:
			this.showSalaryTypeDialog();
			break;

		// Passes the current description so the editor starts from it, or an empty string when
		// there is none. The edited text comes back under ADD_SERVICE_CONTENT.
		case R.id.descContentLinearLayout:
			Intent intent = new Intent(this, CenterEditServiceContentActivity.class);
			descContentStr = descContentTextView.getText().toString();
			if (descContentStr != null && !descContentStr.equals("")) {
				intent.putExtra("des", descContentStr);
			} else {
				intent.putExtra("des", "");
			}
			startActivityForResult(intent, ADD_SERVICE_CONTENT);
			break;

		// Opens the map activity. Its result is handled by the GET_MY_LOCATION check at the end of
		// onActivityResult, which fills the coordinates and address.
		case R.id.addressLinearLayout:
			intent = new Intent(this, CenterBaiduMapActivity.class);
			startActivityForResult(intent, GET_MY_LOCATION);
			break;

		case R.id.pictureMsgImageView:// 已拍图片
			showType = 1;
			showCameraChoiceDialog();
			break;

		// Add-picture hides the video option and refuses once nine photos are selected.
		case R.id.addPictureImageView:
			showType = 2;
			if (selectedPhotoList != null && selectedPhotoList.size() >= 9) {
				ToastUtils.showToast(getApplicationContext(), "添加图片不能超过9张");
			} else {
				showCameraChoiceDialog();
			}
			break;

		case R.id.operateTextView:
			releaseServiceMsg();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the server for the user's default address and writes city, town and street, joined
	 * without separators, into the address label. For example, city "A", no town and street "B"
	 * give "AB". aid is the user id when USER_TYPE is 1 and the sid when it is 2; for any other
	 * type the parameter map stays empty.
	 */
	public void getDefaultAdds() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 1) {
			map.put("aid", BaseConfig.userInfoVo.getId());
		} else if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 2) {
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					// A missing code reads as 5000, and only 1000 counts as success; anything else
					// just logs that there is no data.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// getString returns the text of the result value, which Gson then maps
						// onto UserAddressVo.
						String AddsStr=json.getString("result");
                       Gson gson=new Gson();
                       UserAddressVo userAddressVo=gson.fromJson(AddsStr, UserAddressVo.class);
                       if(userAddressVo!=null&&!userAddressVo.equals("")){
                    	   String city="";
                    	   String town="";
                    	   String street="";
                    	   if(userAddressVo.getCity()!=null&&!userAddressVo.getCity().equals("")){
                    		   city=userAddressVo.getCity();
                    	   }
                    	   if(userAddressVo.getTown()!=null&&!userAddressVo.getTown().equals("")){
                    		   town=userAddressVo.getTown();
                    	   }
                    	   if(userAddressVo.getAddr()!=null&&!userAddressVo.getAddr().equals("")){
                    		   street=userAddressVo.getAddr();
                    	   }
                    	   String defaultAddress=city+town+street;
                    	   addressTextView.setText(defaultAddress);
                       }
					}else {
						LogUtil.showLog("get---address","no_data");
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON shows the server-unreachable toast. A network
					// failure goes to onFailed, which shows nothing.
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
	 * 发布服务信息函数
	 */
	private void releaseServiceMsg() {
		// Reads every form view into the shared fields before validating, so a later upload chain
		// sends exactly what was on screen here.
		title = inputServiceTitleEditText.getText().toString();
		price = inputServicePriceEditText.getText().toString();
		address = addressTextView.getText().toString();
		phone = inputServicePhoneEditText.getText().toString();
		descContentStr = descContentTextView.getText().toString();

		// Title and phone are required. Address and description may be empty and are sent as "".
		if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
			return;
		}

		if (address == null || address.equals("")) {
			address = "";
		}

		// An empty or zero price is sent as "". For example "0" and "0.00" both parse to 0.0 and
		// become "", "25.5" is kept as typed, and "abc" fails to parse and stops with the
		// fill-in-all toast.
		if (price==null||price.equals("")) {
			price = "";
		}else {
			try {
				if(Double.valueOf(price)==0){
					price = "";
				}
			} catch (NumberFormatException e) {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.input_all_info));
				return;
			}
		}

		if (phone == null || phone.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
			return;
		}

		if (descContentStr == null || descContentStr.equals("")) {
			descContentStr = "";
		}

		// Resets the per-send state, so a second attempt does not mix keys or URLs from an earlier
		// one into the new comma-joined string.
		if (mediaType == 1) {
			picBitmapList = new ArrayList<Bitmap>();
			imageKey.clear();
			imageUrlByBitmap.clear();
			imageUrl = new StringBuffer();
			if (selectedPhotoList.size() == 0) {
				ToastUtils.showToast(this, getResources().getString(
						R.string.input_picture_or_video));
			} else {
				progressDialog.show();
				// Decodes every selected path. A file that fails to decode is skipped with a stack
				// trace, which leaves fewer bitmaps than paths.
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
				// When the counts differ, the dialog is dismissed and nothing is uploaded.
				if(picBitmapList.size()!=selectedPhotoList.size()){
					progressDialog.dismiss();
					ToastUtils.showToast(this, getResources().getString(
							R.string.error_operate));
				}
				// Each bitmap fetches its own token and uploads on its own. Completions arrive in
				// any order, and the counter in qinniuUploadPicture decides when the listing is
				// posted.
				if(picBitmapList.size()==selectedPhotoList.size()){
					for (int i = 0; i < picBitmapList.size(); i++) {
						getToken(picBitmapList.get(i), 1);
					}
				}		
			}
		} else if (mediaType == 2) {
			// Video chain: the thumbnail uploads first as uploadType 2, its completion fetches a
			// video token and uploads the video, and that completion calls uploadMsg. The progress
			// dialog stays up through the whole chain.
			if (thumbnailsBitmap == null) {
				ToastUtils.showToast(this, getResources().getString(
						R.string.input_picture_or_video));
			} else {
				progressDialog.show();
				getToken(thumbnailsBitmap, 2);
			}
		} else if (mediaType == 0) {
			// Nothing attached yet, so only the picture-or-video toast is shown.
			ToastUtils.showToast(this, getResources().getString(
					R.string.input_picture_or_video));
		}

	}

	/**
	 * 保存信息
	 */
	private void saveEditInfo() {
		// Writes the current form and location to the release_msg_ keys so that getEditInfo can
		// restore them when the layout step returns. salaryType and the coordinates are stored as
		// text, for example 0 becomes "0", and the price is stored as typed without the checks
		// made at send time.
		title = inputServiceTitleEditText.getText().toString();
		price = inputServicePriceEditText.getText().toString();
		address = addressTextView.getText().toString();
		phone = inputServicePhoneEditText.getText().toString();
		descContentStr = descContentTextView.getText().toString();
		
		if (title == null || title.equals("")) {
			title = "";
		}

		if (address == null || address.equals("")) {
			address = "";
		}

		if (phone == null || phone.equals("")) {
			phone = "";
		}

		if (descContentStr == null || descContentStr.equals("")) {
			descContentStr = "";
		}
		
		releaseMsgPreferences.saveString("release_msg_title", title);
		releaseMsgPreferences.saveString("release_msg_price", price);
		releaseMsgPreferences.saveString("release_msg_salaryType",String.valueOf(salaryType));
		releaseMsgPreferences.saveString("release_msg_address", address);
		releaseMsgPreferences.saveString("release_msg_des", descContentStr);
		releaseMsgPreferences.saveString("release_msg_longitude",String.valueOf(longitude));
		releaseMsgPreferences.saveString("release_msg_latitude",String.valueOf(latitude));
		releaseMsgPreferences.saveString("release_msg_phone", phone);
	}
	
	/**
	 * Reverses saveEditInfo. It expects both coordinate keys to hold number text as saveEditInfo
	 * writes it, because they go straight through Double.parseDouble.
	 */
	private void getEditInfo() {
		title=releaseMsgPreferences.getString("release_msg_title");
		price=releaseMsgPreferences.getString("release_msg_price");
		String salaryTypeStr=releaseMsgPreferences.getString("release_msg_salaryType");
		address=releaseMsgPreferences.getString("release_msg_address");
		descContentStr=releaseMsgPreferences.getString("release_msg_des");
		longitude=Double.parseDouble(releaseMsgPreferences.getString("release_msg_longitude"));
		latitude=Double.parseDouble(releaseMsgPreferences.getString("release_msg_latitude"));
		phone = releaseMsgPreferences.getString("release_msg_phone");
		
		// An empty stored value leaves the view as initView set it; for example the phone field
		// keeps the prefilled username.
		if(title!=null&&!title.equals("")){
			inputServiceTitleEditText.setText(title);
		}
		// The price is restored only together with a stored pay period. An empty period key clears
		// the price, the period label and salaryType, while a period outside 1 to 4 keeps the
		// price but leaves the label unchanged.
		if(salaryTypeStr!=null&&!salaryTypeStr.equals("")){
			salaryType=Integer.valueOf(salaryTypeStr);
			inputServicePriceEditText.setText(price);
			if(salaryType==1){
				selectSalaryTypeTextView.setText(this.getResources().getString(
								R.string.hour_salary));
			}else if(salaryType==2){
				selectSalaryTypeTextView.setText(this.getResources().getString(
								R.string.day_salary));
			}else if(salaryType==3){
				selectSalaryTypeTextView.setText(this.getResources().getString(
								R.string.month_salary));
			}else if(salaryType==4){
				selectSalaryTypeTextView.setText(this.getResources().getString(
						R.string.times_salary));
			}
		}else{
			salaryType=0;
			selectSalaryTypeTextView.setText("");
			inputServicePriceEditText.setText("");
		}
		
		if(address!=null&&!address.equals("")){
			addressTextView.setText(address);
		}
		if(phone!=null&&!phone.equals("")){
			inputServicePhoneEditText.setText(phone);
		}
		if(descContentStr!=null&&!descContentStr.equals("")){
			descContentTextView.setText(descContentStr);
		}
		
	}
	

	
	/**
	 * 上传信息函数
	 */
	private void uploadMsg() {
		// Builds the SERMSG request from the fields set by releaseServiceMsg and the upload
		// callbacks. A picture listing sends the joined imageUrl with status 2 and model_num as
		// style; a video listing sends the video and screenshot URLs with status 3 and an empty
		// style. For any other mediaType the media keys are left out.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", BaseConfig.userInfoVo.getSid());
		map.put("title", title);
		map.put("addr", address);
		map.put("des", descContentStr);
		map.put("money", price);
		map.put("money_type", salaryType);
		if (mediaType == 1) {
			map.put("picture", imageUrl);
			map.put("video", "");
			map.put("screenshot", "");
			map.put("status", 2);
			map.put("style", model_num);
		} else if (mediaType == 2) {
			map.put("picture", "");
			map.put("video", videoUrl);
			map.put("screenshot", thumbnailsUrl);
			map.put("status", 3);
			map.put("style", "");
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
				this, json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// On success, FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen forward
					// by closing the screens above it; then this screen finishes and the dialog is
					// dismissed.
					if (code == 1000) {
						Intent intent=new Intent(CenterServiceEditMsgActivity.this,CenterServiceReleaseMsgListActivity.class);
						intent.setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.release_success));
						finish();
						progressDialog.dismiss();
					} else if (code == 1001) {
						// Code 1001 shows the server-unreachable toast, and any other code shows
						// the request-error toast. All three branches dismiss the progress dialog
						// started in releaseServiceMsg.
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
						progressDialog.dismiss();
					} else {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.error_request));
						progressDialog.dismiss();
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
				
			}

			@Override
			public void onFailed() {
				// A network failure only dismisses the dialog, with no toast.
				progressDialog.dismiss();
				
			}
		});		
	}

	/**
	 * 拍照或选取图片 Dialog
	 */
	private void showCameraChoiceDialog() {
		// Builds a chooser with a picture picker, camera, video recorder and cancel. The content
		// view is set on the window after show(), because show() installs the dialog's own content
		// and would replace a view set earlier.
		View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog)
				.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 获取屏幕的宽高
		DisplayMetrics d = getResources().getDisplayMetrics();
		// Stretches the dialog to the screen width in pixels and pins it to the bottom, so it
		// opens as a full-width sheet.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses at nine selected photos; otherwise starts TestPicActivity with request
				// code 19, whose result returns the picked paths in the "list" extra.
				if (selectedPhotoList != null && selectedPhotoList.size() >= 9) {
					ToastUtils.showToast(getApplicationContext(), "添加图片不能超过9张");
				} else {
					Intent intent = new Intent(CenterServiceEditMsgActivity.this,
							TestPicActivity.class);
					startActivityForResult(intent, MULTI_REQUEST_CODE_LOCAL);
					alertDialog.dismiss();
				}
			}

		});
		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedPhotoList != null && selectedPhotoList.size() >= 9) {
					ToastUtils.showToast(getApplicationContext(), "添加图片不能超过9张");
				} else {
					// Without external storage, only a toast is shown and the dialog is still
					// dismissed below.
					if (SDCardUtil.isSdcardExisting()) {
						Environment.getExternalStorageState();
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// image_cache can be made with a single mkdir because onCreate already
						// created its qmfw parent.
						File fil = new File(
								Environment.getExternalStorageDirectory()
										+ "/qmfw/image_cache/");
						if (!fil.exists()) {
							fil.mkdir();
						}

						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/qmfw/image_cache/", String
										.valueOf(System.currentTimeMillis())
										+ ".jpg");
						// The camera writes to EXTRA_OUTPUT and the code does not read a path back
						// from the result, so the file path is kept here for onActivityResult.
						// Each shot gets a new name from the current time in milliseconds.
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent,
								MULTI_CAMERA_REQUEST_CODE);
					} else {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(R.string.sdcard_toast));
					}
					alertDialog.dismiss();
				}
			}
		});

		Button buttonTakeVideo = (Button) alertDialog
				.findViewById(R.id.buttonTakeVideo);
		// showType is set by the caller before the dialog opens; 2 removes the video option.
		if (showType == 1) {
			buttonTakeVideo.setVisibility(View.VISIBLE);
		} else if (showType == 2) {
			buttonTakeVideo.setVisibility(View.GONE);
		}
		buttonTakeVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the recorder with videoType 2. The recorded file path returns under
				// VIDEO_CAPTURE in the recordVideoFile extra.
				Intent intent = new Intent(CenterServiceEditMsgActivity.this,
						CenterServiceRecordVideoActivity.class);
				intent.putExtra("videoType", 2);
				startActivityForResult(intent, VIDEO_CAPTURE);
				alertDialog.cancel();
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
	 * Returns the uri of the avatar image file in the icon cache.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	// 根据图片数量计算GridView的布局尺寸（结果未被使用）
	private void notifyGridViewChange() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width is 100 dp per photo converted to pixels; for example 3 photos at density 2.0 give
		// 600 px, with 200 px per item.
		int gridviewWidth = (int) (100 * photoList.size() * density);
		int itemWidth = (int) (100 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
	}

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Returns early when no data or no file path comes back. Otherwise it switches to video
		// mode, shows the preview frame with the thumbnail, and stores the URI used for playback.
		case VIDEO_CAPTURE:
			if (data == null || data.equals("")) {
				return;
			}
			String videoFileStr = data.getStringExtra("recordVideoFile");
			if (videoFileStr == null || videoFileStr.equals("")) {
				return;
			}
			// mediaType 2 replaces photo mode for sending, although photoList keeps its entries.
			mediaType = 2;
			cameraRelativeLayout.setVisibility(View.GONE);
			MainView.setVisibility(View.VISIBLE);
			videoFile = new File(videoFileStr);
			thumbnailsBitmap = PicUtil.getVideoThumbnail(videoFileStr);
			if (defaultImageView != null && !defaultImageView.equals("")) {
				defaultImageView.setImageBitmap(thumbnailsBitmap);
			}else {
				defaultImageView.setImageResource(R.drawable.default_avatar);
			}
			uri = Uri.fromFile(videoFile);
			break;

		// The edited description is shown directly; releaseServiceMsg reads it back from the view.
		case ADD_SERVICE_CONTENT:
			if (data == null || data.equals("")) {
				return;
			}
			descContentStr = data.getStringExtra("des");
			descContentTextView.setText(descContentStr);
			break;

		case MULTI_CAMERA_REQUEST_CODE:// 拍摄返回数据(Photograph activity result
										// data)

			if (resultCode == RESULT_OK) {
				// Runs only on RESULT_OK and appends the path remembered when the camera was
				// launched, since the camera result itself is not read.
				photoList.add(path);
				
				mediaType = 1;
				cameraRelativeLayout.setVisibility(View.GONE);
				MainView.setVisibility(View.GONE);
				// Makes selectedPhotoList the same object as photoList, then saves the draft
				// before leaving, because the form is restored from preferences when onCreate runs
				// with intentType 2.
				this.selectedPhotoList=photoList;
				this.saveEditInfo();
				// Hands the full path list to the layout screen with intentType 1; the chosen
				// layout code is expected back as model_num.
				Intent intent=new Intent(this,CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);
				intent.putExtra("intentType", 1);
				startActivity(intent);
			}
			break;

		case MULTI_REQUEST_CODE_LOCAL:
			if(data != null){
                // The picker branch checks only that data is present, not the result code, then
                // appends the returned paths and follows the same save-and-open steps as the
                // camera branch.
                ArrayList<String> list = data.getStringArrayListExtra("list");
                photoList.addAll(list);
                mediaType = 1;
				cameraRelativeLayout.setVisibility(View.GONE);
				MainView.setVisibility(View.GONE);
				this.selectedPhotoList=photoList;
				this.saveEditInfo();
				Intent intent=new Intent(this,CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);
				intent.putExtra("intentType", 1);
				startActivity(intent);
            }
			break;
		default:
			break;
		}
		// GET_MY_LOCATION falls to the default branch of the switch above and is handled here.
		// Missing coordinates default to 0, and an empty address shows a toast while still keeping
		// the coordinates.
		if (requestCode == GET_MY_LOCATION) {
			if (data == null) {
				return;
			}
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			address = data.getStringExtra("currentAddress");
			if (address != null && !address.equals("")) {
				addressTextView.setText(address);
			} else {
				Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 获取七牛token函数
	 */
	private void getToken(final File videoFile) {
		// Requests an upload token for the video bucket. Both the token and the base URL have to
		// be non-empty; the URL is stored in BaseConfig.QIN_NIU_VIDEO_URL, which the video
		// completion reads to build videoUrl.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						// A missing token or URL, a non-1000 code and bad JSON all end the chain
						// with a toast and the dialog dismissed.
						if (token != null && !token.equals("") && url != null&& !url.equals("")) {
							BaseConfig.QIN_NIU_VIDEO_URL = url;
							qinniuUploadVideo(videoFile,token);
						} else {
							progressDialog.dismiss();
							ToastUtils.showToast(
									getApplicationContext(),
									getResources().getString(
											R.string.error_operate));
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(
								getApplicationContext(),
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
			public void onSucceed() {
				
			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				
			}
		});
	}

	/**
	 * 调用七牛sdk上传视频
	 */
	protected void qinniuUploadVideo(final File videoFile,String token) {
		try {
			// Files larger than 512 × 1024 = 524,288 bytes are sent in chunks of 256 × 1024 =
			// 262,144 bytes, with a 10 s connect timeout and a 60 s response timeout. Because no
			// recorder is given, no chunk progress is stored.
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时（秒）
					.responseTimeout(60) // 服务器响应超时（秒）
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen
											// 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
					.build();
			UploadManager uploadManager = new UploadManager(config);
			 // The storage key is MEDIA_HEAD, the agent id, "_", the current milliseconds and
			 // ".mp4".
			 String key=MEDIA_HEAD+BaseConfig.AGENT_ID+"_"+System.currentTimeMillis()+".mp4";

			uploadManager.put(videoFile, key, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							// On success the public URL is the stored base, "/", and the key, and
							// the listing is posted; a failed upload shows the upload-failed toast
							// and dismisses the dialog.
							if (info.isOK()) {
								videoUrl = BaseConfig.QIN_NIU_VIDEO_URL + "/"
										+ key;
								if (videoUrl != null && !videoUrl.equals("")) {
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
			// An exception while configuring or starting the upload ends the chain the same way as
			// a failed upload.
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	/**
	 * 得到七牛token,上传图片使用
	 */
	private void getToken(final Bitmap bitmap, final int uploadType) {
		// Requests a token for the image bucket and passes uploadType through: 1 for one of the
		// listing photos, 2 for the video thumbnail. Failures clear imageUrl to null and dismiss
		// the dialog.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						if (token != null && !token.equals("") && url != null&& !url.equals("")) {
							// The base URL is stored in a static field that the upload completion
							// reads when it builds the picture URL.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token, uploadType);
						} else {
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.error_operate));
							progressDialog.dismiss();
							imageUrl=null;
						}
					} else {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.error_request));
						progressDialog.dismiss();
						imageUrl=null;
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
					progressDialog.dismiss();
					imageUrl=null;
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
	 * Writes the bitmap to a file under qmfw/image_cache named after its storage key, then uploads
	 * that file with the same chunk settings as the video. The resulting URL is QIN_NIU_IMAGE_URL
	 * followed directly by the key.
	 */
	public void qinniuUploadPicture(final Bitmap bitmap, String token,final int uploadType) {
		try {
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * ONE_K) // 分片上传时，每片的大小
					.putThreshhold(512 * ONE_K) // 启用分片上传阀值
					.connectTimeout(10) // 链接超时（秒）
					.responseTimeout(60) // 服务器响应超时（秒）
					.recorder(null) // recorder分片上传时，已上传片记录器
					.recorder(null, null) // keyGen
											// 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
					.build();
			UploadManager uploadManager = new UploadManager(config);
			 String key=MEDIA_HEAD+BaseConfig.AGENT_ID+"_"+System.currentTimeMillis()+".jpg";
			// 多张图片并行上传，每张各存一个文件
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"
					+ key);
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + key);
			 
			uploadManager.put(data, key, token,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,JSONObject response) {
							if (info.isOK()) {
								// For listing photos, the URL is recorded both in the counter list
								// and in the map by bitmap, so the final string can be rebuilt in
								// picBitmapList order.
								if(uploadType==1){
									imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
									imageUrlByBitmap.put(bitmap, BaseConfig.QIN_NIU_IMAGE_URL + key);
									// The batch is complete only when the number of uploaded keys
									// equals the number of decoded bitmaps. With 3 pictures, the
									// third success builds the string and sends the message; the
									// first two only add their key. Keys are added in the order
									// uploads finish, but the string is built in the order of
									// picBitmapList.
									if (imageKey.size() == picBitmapList.size()) {
										for (int i = 1; i <= imageKey.size(); i++) {
											if (i == imageKey.size()) {
												imageUrl.append(imageUrlByBitmap.get(picBitmapList.get(i - 1)));
											} else if (i < imageKey.size()) {
												imageUrl.append(imageUrlByBitmap.get(picBitmapList.get(i - 1))+ ",");
											}
										}
										uploadMsg();
									}
								}else if(uploadType==2){
									// For the thumbnail, the URL is kept for uploadMsg and the
									// video token request starts, which continues the chain.
									thumbnailsUrl=BaseConfig.QIN_NIU_IMAGE_URL + key;
									getToken(videoFile);
								}
							} else {
								// A failed upload adds no key, so imageKey cannot reach the bitmap
								// count for this send and the listing is not posted, even if the
								// other uploads succeed.
								ToastUtils.showToast(getApplicationContext(),
										getResources().getString(R.string.error_operate));
								progressDialog.dismiss();
								imageUrl=null;
							}
						}
					}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			imageUrl=null;
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}

	/**
	 * 选择工资类型dialog
	 */
	public void showSalaryTypeDialog() {
		// Opens a full-width bottom dialog of pay periods. A new view is inflated on each call, so
		// an earlier choice is not shown highlighted when it opens again.
		View salaryTypeView = LayoutInflater.from(this).inflate(
				R.layout.center_select_salary_type, null);
		final AlertDialog salaryAlertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		salaryAlertDialog.show();
		salaryAlertDialog.getWindow().setContentView(salaryTypeView);
		Window window = salaryAlertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 获取屏幕的宽高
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
		// Hourly: fills this option green with white text, outlines the other three, sets
		// salaryType to 1 and its label, then closes.
		hourSalaryTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				hourSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.white));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));

				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));

				salaryType = 1;
				selectSalaryTypeTextView.setText(CenterServiceEditMsgActivity.this
						.getResources().getString(R.string.hour_salary));
				salaryAlertDialog.cancel();
			}
		});

		// Daily: the same highlighting for this option, with salaryType set to 2.
		daySalaryTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				daySalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.white));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));

				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));

				salaryType = 2;
				selectSalaryTypeTextView.setText(CenterServiceEditMsgActivity.this
						.getResources().getString(R.string.day_salary));
				salaryAlertDialog.cancel();
			}
		});

		// Monthly: the same highlighting for this option, with salaryType set to 3.
		monthSalaryTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				monthSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.white));

				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));

				salaryType = 3;
				selectSalaryTypeTextView.setText(CenterServiceEditMsgActivity.this
						.getResources().getString(R.string.month_salary));
				salaryAlertDialog.cancel();
			}
		});

		// Per job: the same highlighting for this option, with salaryType set to 4.
		timesSalaryTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hourSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				daySalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				monthSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.tv_green));
				timesSalaryTextView
						.setBackgroundResource(R.drawable.rectangle_full_green);
				timesSalaryTextView.setTextColor(CenterServiceEditMsgActivity.this
						.getResources().getColor(R.color.white));

				salaryType = 4;
				selectSalaryTypeTextView.setText(CenterServiceEditMsgActivity.this
						.getResources().getString(R.string.times_salary));
				salaryAlertDialog.cancel();
			}
		});

		// Cancel closes the dialog and keeps the earlier salaryType and label.
		cancleTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				salaryAlertDialog.cancel();
			}
		});
	}

	/**
	 * loadClip creates the player and surface. mediaPlayer is null before any clip is loaded and
	 * after the surface is destroyed, and currentPosition is the resume point the handler keeps
	 * updating.
	 */
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	private int currentPosition;

	private void initVideoView() {
		 // Returning true lets each draw go ahead; the listener only records MainView's measured
		 // size before every frame.
		 ViewTreeObserver vto=MainView.getViewTreeObserver();  
	        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
	            @Override
	            public boolean onPreDraw() {
	            	videoFrameHeight=MainView.getMeasuredHeight();
	            	videoFrameWidth=MainView.getMeasuredWidth();
					return true;
	            }
	        });
		video_contrlbar = this.findViewById(R.id.video_contrlbar);
		playImageButton.setOnClickListener(this);
		// Tapping the preview plays the clip inline: it hides the overlay, shows the controls,
		// rebuilds the player and starts it. Without a recorded video it only shows the no-video
		// toast.
		defaultImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uri == null || uri.equals("")) {
					ToastUtils.showToast(getApplicationContext(), getResources().
							getString(R.string.no_video));
				} else {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
				}
			}
		});
		
		// Restores the overlay first, then opens HomeFullScreenVideoActivity with the URI as text
		// and videoType 2. The inline player is not paused here.
		fullScreenImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				  playImageButton.setVisibility(View.VISIBLE);
				  defaultImageView.setVisibility(View.VISIBLE);
				  
				  if (uri == null) {
					  ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
					  return;
				  }
				  Intent intent=new Intent(CenterServiceEditMsgActivity.this,HomeFullScreenVideoActivity.class);
				  intent.putExtra("videoType", 2);
				  intent.putExtra("videoURI", uri.toString());
				  startActivity(intent);
			}
		});
		
		playtime = (TextView) this.findViewById(R.id.video_playtime);
		durationTime = (TextView) this.findViewById(R.id.video_duration);
		playBtn = (ImageButton) this.findViewById(R.id.video_playBtn);
		// Creates the player if there is none, then toggles between play and pause and swaps the
		// button icon to match.
		playBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayer == null) {
					setup();
				}
				if (mediaPlayer.isPlaying()) {
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play_selector);
				} else {
					play();
					playBtn
							.setBackgroundResource(R.drawable.video_pause_selector);
				}
			}
		});
		seekbar = (SeekBar) findViewById(R.id.video_seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user seek. The handler's once-a-second setProgress arrives
				// with fromUser false, so it does not feed back into seekTo.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}
		});
		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A user drag sets the music stream volume to the bar's index, and flag 0 shows no
				// system volume panel.
				if (fromUser && mAudioManager != null) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							volume, 0);
				}
			}
		});
	}

	/**
	 * Once posted to fHandler, it hides the bar and posts itself again every 5000 ms until it is
	 * removed.
	 */
	Runnable contrlShow = new Runnable() {
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);

		}
	};
	/**
	 * Shows the bar and schedules a hide five seconds later. For example, taps at 0 s and 3 s
	 * cancel the first task, and the bar hides at 8 s.
	 */
	private void showControlBar(){
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow =true;
		 if(timerTask!=null){
             timerTask.cancel();    
          }
          timerTask =new TimerTask() {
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
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Builds a fresh player for uri. Any previous player is reset and released first, so only one
	 * holds the decoder and surface.
	 */
	@SuppressWarnings("deprecation")
	private void loadClip() {
		if(mediaPlayer!=null){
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
		// A bad data source is only logged. prepare() in setup then fails as well, and that
		// exception is caught too.
		try {
			mediaPlayer.setDataSource(this, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		surfaceView = (SurfaceView) this.findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Registers the activity for surface events: surfaceCreated attaches the display and
		// surfaceDestroyed releases the player.
		surfaceHolder.addCallback(this);
		// setType is deprecated and ignored from API 11 onward; it only affects older platforms.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Tapping the playing video opens the chooser and shows the controls again.
		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showCameraChoiceDialog();
				showControlBar();
			}
		});
		mediaPlayer.setDisplay(surfaceHolder);
	}

	private void setup() {
		loadClip();
		try {
			// prepare() is synchronous and blocks the main thread until the clip is ready.
			mediaPlayer.prepare();
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							seekbar.setMax(mp.getDuration());
							handler.sendEmptyMessage(1);
							playtime.setText(toTime(mp.getCurrentPosition()));
							durationTime.setText(toTime(mp.getDuration()));
							mp.seekTo(currentPosition);
							
					        // mAudioManager is first set here. Until then onKeyDown leaves the
					        // volume keys to the system.
					        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					        int maxSound = 	mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					        int	currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					        soundBar.setMax(maxSound);
					        soundBar.setProgress(currentSound);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void play() {
		// The surface width comes from the measured frame height at 16:9; for example, height 360
		// gives 360 × 16 / 9 = 640 px, and multiplying first keeps integer division exact here.
		// Before the first draw the height is 0.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16/9,videoFrameHeight));
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();
	}

	/**
	 * Formats milliseconds as hours, minutes and seconds. For example, 3,725,000 ms gives 3725 s,
	 * 62 minutes and 1 hour, so "01:02:05". Hours are not wrapped, and %02d pads to two digits
	 * without cutting longer values.
	 */
	public String toTime(int time) {
		int totalSeconds = time / 1000;
		int minute = totalSeconds / 60;
		int hour = (minute) / 60;
		int second = totalSeconds % 60;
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
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Losing the video surface releases the player and brings back the thumbnail and play
		// button.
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

	/**
	 * Returning false lets the player handle info events its default way.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
		return false;
	}

	/**
	 * Returning false means the player then calls onCompletion, which restores the overlay.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end of playback the thumbnail and play button come back over the surface.
		handler.sendEmptyMessage(2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to the system until a clip has been prepared and mAudioManager is set.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK: {
			// Back returns to the list with CLEAR_TOP and finishes this screen, without saving the
			// draft.
			Intent intent=new Intent(CenterServiceEditMsgActivity.this,CenterServiceReleaseMsgListActivity.class);
			intent.setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}

		case KeyEvent.KEYCODE_VOLUME_UP:
			Log.d(TAG, "to pressed voice up");
			if(mAudioManager!=null){
				showControlBar();
				// Steps the volume by one from the sound bar's progress, for example 7 becomes 8,
				// and shows the controls.
				currentVolume = soundBar.getProgress();
				currentVolume++;	
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Log.d(TAG, "to pressed voice down");
			if(mAudioManager!=null){
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume--;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;
		default:
			// Other keys reach the base class, but true is returned for every key that gets past
			// the first check, so each is reported as handled.
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the Timer so that no pending hide task runs after the activity is destroyed.
		showController.cancel();
	}

	@Override
	public void back(View v) {
		super.back(v);
		// After BaseActivity's own handling, it goes back to the listing screen in the same way as
		// the back key.
		Intent intent=new Intent(CenterServiceEditMsgActivity.this,CenterServiceReleaseMsgListActivity.class);
		intent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
