/*
 * Lets the user record a video with the camera app, preview it in an embedded player, and publish
 * it as a service post along with a title, address, phone, service type, time window and request
 * text. Sending runs as a chain: get an upload token for the image bucket, upload the video's
 * thumbnail, get a token for the video bucket, upload the video file, then post the form fields
 * with both resulting URLs. Each step starts only from the previous step's success callback, and
 * one progress dialog covers the whole chain. Playback goes through setup, which builds and
 * prepares a MediaPlayer on the surface, and then play. A handler polls the playback position once
 * a second, and a timer hides the control bar after five seconds.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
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
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.dialog.DateTimePickerDialog;
import com.qm.ns.dialog.DateTimePickerDialog.OnDateTimeSetListener;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the MediaPlayer's listener set and as the SurfaceHolder
 * callback in loadClip, so those overrides below receive the player and surface events.
 */
public class CenterNormalEditDemandVideoMsgActivity extends BaseActivity implements OnClickListener, OnCompletionListener,
		OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
		SurfaceHolder.Callback{

	private ImageButton backImgBtn;
	private TextView titleTextView;
	private TextView operateTextView;

	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	private RelativeLayout MainView;
	private ImageView defaultImageView;
	private TextView recordVideoTextView;
	private ProgressDialog progressDialog;

	private String title;
	private String des;
	private String address;
	private String phone;
	private String startTime;
	private String endTime;
	private String request;
	private LinearLayout desLinearLayout;
	private EditText editTitleEditText;
	private EditText editDescEditText;
	private EditText editAddressEditText;
	private EditText editPhoneEditText;
	private MyExpandGirdView serviceTypeGridView;
	private EditText editTimeStart;
	private EditText editTimeEnd;
	private EditText editRequestEditText;

	private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
	public ArrayList<String> serviceTypeList = new ArrayList<String>();
	/**
	 * Parallel to serviceFormworkList: index i says whether service type i is drawn highlighted in
	 * the grid.
	 */
	public ArrayList<Boolean> isTypeSelectedList = new ArrayList<Boolean>();
	/**
	 * Zero means no service type has been tapped yet, and releaseServiceMsg refuses to send in
	 * that case.
	 */
	private int selectedTypeId = 0;
	protected NormalPostMsgVo normalPostMsgVo;
	/**
	 * Passed as the result code when a post succeeds, together with the created NormalPostMsgVo.
	 */
	protected int ADD_NORMAL_POST_CODE = 1;
	private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
	/**
	 * Supplies the stored list of service types that initView reads to fill the grid.
	 */
	private SharedPreferencesService serviceFormworkListPreferences = new SharedPreferencesService(this);

	private Calendar calendar;
	/**
	 * Fixed cache name, so each send overwrites the previous thumbnail file before uploading it.
	 */
	private String FileName = "thumbnails_image.jpg";
	/**
	 * Request code for the camera intent; onActivityResult reacts only to this value.
	 */
	protected final int VIDEO_CAPTURE = 1;
	
	/**
	 * Content URI of the recorded video, or null until a recording comes back; the play and
	 * full-screen buttons both check it.
	 */
	protected Uri uri = null;
	protected File videoFile;
	private Bitmap thumbnailsBitmap;
	/**
	 * Zero means no start time has been picked; the end-time picker stays closed until this is
	 * set.
	 */
	protected long startTimeSelected = 0;
	/**
	 * Tells showHours which field the picked date belongs to: 1 for start, 2 for end.
	 */
	protected int timeType = 1;
	protected long endTimeSelected = 0;
	/**
	 * Updated by the pre-draw listener on every draw; play() uses the height to size the surface.
	 */
	protected int videoFrameHeight;
	protected int videoFrameWidth;

	private String TAG = "CenterNormalEditDemandVideoMsgActivity";
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	int ScurrentPosition;
	/**
	 * Last polled playback position in milliseconds, which drives the seek bar and the play-time
	 * label.
	 */
	private int currentPosition;
	private boolean isExit = false;
	String url = null;
	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;
	// Keeps the seek bar and play time in step with the player
	private Handler handler = new Handler() {

		// While a player exists, the handler stores its position and reposts message 1 after 1000
		// ms, so the loop runs once a second. Once the player is released, the last stored
		// position is shown one final time and the loop stops.
		public void handleMessage(Message msg) {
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
			default:
				break;
			}

		}

	};

	private AudioManager mAudioManager = null;

	/**
	 * True while the control bar is visible; the timer task reads it before asking fHandler to
	 * hide the bar.
	 */
	private boolean isControlBarShow = true;
	/**
	 * A single Timer whose background thread runs the delayed hide task; onDestroy cancels it.
	 */
	private Timer showController = new Timer();
	TimerTask timerTask;
	boolean readyToPlayer;
	private View video_contrlbar;

	/**
	 * Runs on the main thread, so the Timer thread's message hides the control bar on the UI
	 * thread, as Android views require.
	 */
	private Handler fHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				video_contrlbar.setVisibility(View.GONE);
				isControlBarShow = false;
				break;
			default:
				break;
			}
		}

	};

	Runnable contrlShow = new Runnable() {

		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_edit_demand);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// initView must run before initVideoView, because initVideoView uses MainView and the
		// overlay buttons that initView looks up.
		initView();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		initVideoView();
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

		MainView = (RelativeLayout) findViewById(R.id.MainView);
		MainView.setVisibility(View.VISIBLE);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		recordVideoTextView = (TextView) findViewById(R.id.recordVideoTextView);
		recordVideoTextView.setVisibility(View.VISIBLE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);
		desLinearLayout = (LinearLayout) findViewById(R.id.desLinearLayout);
		desLinearLayout.setVisibility(View.VISIBLE);
		editDescEditText = (EditText) findViewById(R.id.editDescEditText);
		editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);
		editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
		// Pre-fills the phone field with the logged-in username when one is present.
		if(BaseConfig.userInfoVo.getUsername()!=null && !BaseConfig.userInfoVo.getUsername().equals("")){
			editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		}
		serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);
		editTimeStart = (EditText) findViewById(R.id.editTimeStart);
		editTimeStart.setOnClickListener(this);
		editTimeEnd = (EditText) findViewById(R.id.editTimeEnd);
		editTimeEnd.setOnClickListener(this);
		editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);
		
		// Builds one false flag for each stored service type, so the grid starts with nothing
		// selected.
		serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
		if (serviceFormworkList != null && serviceFormworkList.size() > 0) {
			for (int i = 0; i < serviceFormworkList.size(); i++) {
				isTypeSelectedList.add(false);
			}
		}
		serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
		serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);
		
		recordVideoTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				// Hands recording to the system camera. An EXTRA_VIDEO_QUALITY of 1 asks for high
				// quality, and the result comes back in onActivityResult under VIDEO_CAPTURE.
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, VIDEO_CAPTURE);
			}
		});
	}

	private void initVideoView() {

		// The frame's size is only known after layout, so it is read on each pre-draw instead of
		// here.
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				videoFrameHeight = MainView.getMeasuredHeight();
				videoFrameWidth = MainView.getMeasuredWidth();
				// Returning true lets the current draw pass go ahead.
				return true;
			}

		});

		playImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press rebuilds the player through setup before starting it, and hides the
				// thumbnail overlay that covers the surface.
				if (uri != null && !uri.equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					setup();
					play();
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
				}
			}
		});

		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the overlay again and hands the recording to the full-screen player as a
				// URI string, with videoType 2.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				if (uri == null) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
					return;
				}
				Intent intent = new Intent(CenterNormalEditDemandVideoMsgActivity.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 2);
				intent.putExtra("videoURI", uri.toString());
				startActivity(intent);
			}
		});
		
		video_contrlbar = findViewById(R.id.video_contrlbar);
		// video_contrlbar has to be assigned first, because showControlBar makes it visible and
		// schedules its hide five seconds later.
		showControlBar();
		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		playBtn.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				// The player is null before the first play press and again after the surface is
				// destroyed, so the button does nothing then.
				if (mediaPlayer == null) {
					return;
				}
				if (mediaPlayer.isPlaying()) {
					pause();
		            playBtn.setBackgroundResource(R.drawable.video_play_selector);
		        }
		        else {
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
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek. The handler calls setProgress every second, and without
				// the fromUser check each of those calls would seek the player back to the
				// position it just reported.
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
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The sound bar's maximum is set to the music stream's maximum volume in setup, so
				// the progress value is used directly as the volume index.
				if (fromUser) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.editTimeStart:
			// Both pickers open at the current time; the chosen value is checked in showHours.
			DateTimePickerDialog startDateDialog = new DateTimePickerDialog(this, System.currentTimeMillis());
			startDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					startTimeSelected = date;
					timeType = 1;
					showHours(date);
				}
			});
			startDateDialog.show();
			break;
			
		case R.id.editTimeEnd:
			// An end time can only be chosen after a start time, because the one-hour minimum is
			// measured from startTimeSelected.
			if(startTimeSelected == 0){
				Toast.makeText(this, "请您先选择服务开始时间", 2).show();
				break;
			}
			DateTimePickerDialog endDateDialog = new DateTimePickerDialog(this, System.currentTimeMillis());
			endDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					endTimeSelected = date;
					timeType = 2;
					showHours(date);
				}
			});
			endDateDialog.show();
			break;

		case R.id.operateTextView:
			releaseServiceMsg();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Writes the picked date into the start or end field, chosen by timeType. Dates before now are
	 * rejected for both fields. An end date is also rejected unless it lies at least one whole
	 * hour after the selected start.
	 */
	private void showHours(long date){
		long nowTimeMillis = System.currentTimeMillis();
		if (timeType == 1) {
			if (date < nowTimeMillis) {
				Toast.makeText(this, getResources().getString(R.string.service_wrong_time),
						2).show();
			} else {
				editTimeStart.setText(DateUtil.getStringDate(date));
			}
		} else if (timeType == 2) {
			if (date < nowTimeMillis) {
				Toast.makeText(this, getResources().getString(R.string.service_wrong_time),
						2).show();
			} else {
				long IntervalTimeMillis = date - startTimeSelected;
				// Integer division by 3,600,000 ms: a 59-minute gap gives 0 and is rejected, a
				// 90-minute gap gives 1 and is accepted, and an end two hours before the start
				// gives -2 and is rejected.
				if (IntervalTimeMillis / (3600 * 1000) < 1) {
					Toast.makeText(this, getResources().getString(R.string.service_min_time),
							2).show();
				}else{
					editTimeEnd.setText(DateUtil.getStringDate(date));
				}
				
			}
		}
	}

	/**
	 * Copies all fields into members, which postVideoMsg reads later, then checks them in order.
	 * Every missing required field shows the same toast, and the description is the only optional
	 * one. A recorded video's thumbnail must also exist before the upload chain starts.
	 */
	private void releaseServiceMsg() {
		title = editTitleEditText.getText().toString();
		des = editDescEditText.getText().toString();
		address = editAddressEditText.getText().toString();
		phone = editPhoneEditText.getText().toString();
		startTime = editTimeStart.getText().toString();
		endTime = editTimeEnd.getText().toString();
		request = editRequestEditText.getText().toString();

		if (selectedTypeId == 0) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (address == null || address.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (phone == null || phone.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (startTime == null || startTime.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (endTime == null || endTime.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else if (request == null || request.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		} else {
			if (thumbnailsBitmap == null || thumbnailsBitmap.equals("")) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
			} else {
				// Starts the four-step upload chain with the thumbnail image.
				getToken(thumbnailsBitmap);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case VIDEO_CAPTURE:
			if (data != null && !data.equals("")) {
				uri = data.getData();
				ContentResolver contentResolver = getContentResolver();
				// The video's file path comes from the MediaStore "_data" column; the thumbnail is
				// built from that path.
				Cursor cursor = contentResolver.query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToNext()) {
					cursor.getInt(cursor.getColumnIndex("_id"));
					String filePath = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
					videoFile = new File(filePath);
					thumbnailsBitmap = PicUtil.getVideoThumbnail(filePath);

					if (defaultImageView != null && !defaultImageView.equals("")) {
						defaultImageView.setImageBitmap(thumbnailsBitmap);
					} else {
						defaultImageView.setImageResource(R.drawable.default_avatar);
					}

				} else if (cursor != null) {
					cursor.close();
				}
			}
			break;
		default:
			break;
		}
	}

	protected String thumbnailsKey;

	/**
	 * Shows the progress dialog that stays up for the whole chain. It then asks the server for an
	 * image-bucket upload token with the body {"request":"","param":{"bucket":...}}.
	 */
	private void getToken(final Bitmap bitmap) {
		progressDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.1/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A default of 5000 makes a reply without a code count as a failure. Only 1000
					// means success.
					if (json.optInt("code", 5000) == 1000) {
						// getString throws when "result" or "url" is missing, which lands in the
						// catch below and shows the server-error toast.
						String token = json.getString("result");
						String url = json.getString("url");
						if (token == null || token.equals("") || url == null || url.equals("")) {
							progressDialog.dismiss();
							ToastUtils
									.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						} else {
							// Stored globally so that postVideoMsg can later join it with the
							// uploaded thumbnail's key.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token);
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

	@SuppressWarnings("deprecation")
	public void qinniuUploadPicture(Bitmap bitmap, String token) {
		try {
			// chunkSize and putThreshhold are 256 × 1024 = 262,144 and 512 × 1024 = 524,288 bytes.
			// The connect and response timeouts are 10 and 60.
			Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
					.putThreshhold(512 * 1024)
					.connectTimeout(10)
					.responseTimeout(60)
					.recorder(null)
					.recorder(null, null).build();
			UploadManager uploadManager = new UploadManager(config);
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + FileName);
			// Must name the same relative path that saveBitmap2file just wrote, rooted at the
			// external storage directory.
			File data = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/" + FileName);
			// The millisecond timestamp keeps keys from separate sends apart.
			String key = "qmfw/image/" + System.currentTimeMillis() + ".jpg";
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						thumbnailsKey = key;
						if (thumbnailsKey == null || thumbnailsKey.equals("")) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
							progressDialog.dismiss();
						} else {
							// Passing the File selects the video-bucket overload of getToken.
							getToken(videoFile);
						}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}
				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	protected Object videoKey;

	/**
	 * Mirrors the image-token request but asks for the video bucket. The progress dialog is
	 * already showing from the first step, so it is not shown again here.
	 */
	private void getToken(final File videoFile) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.1/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.optInt("code", 5000) == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						if (token == null || token.equals("") || url == null || url.equals("")) {
							progressDialog.dismiss();
							ToastUtils
									.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						} else {
							BaseConfig.QIN_NIU_VIDEO_URL = url;
							qinniuUploadVideo(videoFile, token);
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

	/**
	 * Uploads the recorded file under a timestamped .mp4 key with the same chunking settings as
	 * the thumbnail. On success it calls postVideoMsg with both public URLs.
	 */
	protected void qinniuUploadVideo(File videoFile, String token) {
		try {
			Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
					.putThreshhold(512 * 1024)
					.connectTimeout(10)
					.responseTimeout(60)
					.recorder(null)
					.recorder(null, null).build();
			UploadManager uploadManager = new UploadManager(config);
			String key = "qmfw/video/" + System.currentTimeMillis() + ".mp4";
			uploadManager.put(videoFile, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						videoKey = key;
						if (videoKey == null || videoKey.equals("")) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
							progressDialog.dismiss();
						} else {
							// Each URL is the stored base URL joined to the key by plain
							// concatenation, so any separator has to come from the base value.
							postVideoMsg(BaseConfig.QIN_NIU_VIDEO_URL + videoKey, BaseConfig.QIN_NIU_IMAGE_URL + thumbnailsKey);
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

	/**
	 * Posts the form as request "MSG". The description is sent as an empty string when blank, and
	 * the service type id is sent as a string. A success reply is parsed into NormalPostMsgVo and
	 * returned to the caller before the activity finishes.
	 */
	private void postVideoMsg(String videoUrl, String imageUrl) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("aid", BaseConfig.userInfoVo.getId());
		map.put("title", title);
		if (des != null && !des.equals("")) {
			map.put("des", des);
		} else {
			map.put("des", "");
		}
		map.put("video", videoUrl);
		map.put("screenshot", imageUrl);
		map.put("status", 3);
		map.put("addr", address);
		map.put("tel", phone);
		map.put("cid", String.valueOf(selectedTypeId));
		map.put("starttime", startTime);
		map.put("endtime", endTime);
		map.put("remark", request);
		map.put("status", 3);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.1/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.optInt("code", 5000) == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						normalPostMsgVo = gson.fromJson(jsonStr, NormalPostMsgVo.class);

						Intent intent = new Intent();
						intent.putExtra("normalPostMsgVo", normalPostMsgVo);
						setResult(ADD_NORMAL_POST_CODE, intent);
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.release_success));
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Runs after both the success and error branches, so the dialog closes whatever
				// the reply was.
				progressDialog.dismiss();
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

	/**
	 * Shows the bar and restarts its five-second countdown. Cancelling the previous task leaves
	 * only the newest hide pending, so each tap or volume key press keeps the bar up for another
	 * five seconds.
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
				// Skips the hide message if the bar is already hidden by the time the task fires.
				if (isControlBarShow) {
					Message msg = fHandler.obtainMessage(1);
					fHandler.sendMessage(msg);
				}
			}
		};
		showController.schedule(timerTask, 5000);
	}

	/**
	 * Releases any earlier player before creating a new one, so each play press starts from a
	 * fresh instance wired to this activity's listeners. A failing setDataSource is only printed.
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
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showControlBar();
			}
		});
		// Attaches the display now; surfaceCreated attaches it again if the surface comes up
		// later.
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * Calls the blocking prepare on the calling thread. The listener set afterwards sizes the seek
	 * bar to the duration in ms, starts the once-a-second poll, seeks to the stored position and
	 * loads the current music volume into the sound bar.
	 */
	private void setup() {
		loadClip();
		try {
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax(mp.getDuration());
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					mp.seekTo(currentPosition);
					
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void play() {
		// Sizes the surface to 16:9 from the measured frame height: a height of 360 gives 360 × 16
		// / 9 = 640 wide.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));

		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();
	}

	/**
	 * Formats milliseconds as HH:MM:SS: 3,725,000 ms gives 3725 s, so 5 seconds, 62 % 60 = 2
	 * minutes and 1 hour, shown as "01:02:05".
	 */
	public String toTime(int time) {
		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hour = totalSeconds / 60 / 60;

		return String.format("%02d:%02d:%02d", hour, minutes, seconds);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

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
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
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
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}

	private int currentVolume;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			Log.d(TAG, "to pressed voice up");
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume += 1;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Log.d(TAG, "to pressed voice down");
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume -= 1;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		default:
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;
	}

	
	
	/**
	 * Draws one cell per stored service type and records the tapped one in isTypeSelectedList and
	 * selectedTypeId.
	 */
	class ServiceTypeGridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			// Returns zero when the list is null, so the grid shows no cells.
			return serviceFormworkList != null && !serviceFormworkList.equals("") ? serviceFormworkList.size() : 0;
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
		public View getView(final int position, View v, ViewGroup parent) {
			// Reuses the recycled cell through its ViewHolder tag and only inflates a new layout
			// when none is passed in.
			mInflater = LayoutInflater.from(CenterNormalEditDemandVideoMsgActivity.this);

			ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.center_service_type_item, null);
				holder.serviceTypeLinearLayout = (LinearLayout) v.findViewById(R.id.serviceTypeLinearLayout);
				holder.serviceTypeTextView = (TextView) v.findViewById(R.id.serviceTypeTextView);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final ViewHolder holder1 = holder;
			// Green marks the selected type and white marks all others, recomputed on every bind
			// because cells are recycled.
			if (isTypeSelectedList.get(position)) {
				holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
			} else {
				holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_white);
			}

			if (serviceFormworkList.get(position).getName() == null || serviceFormworkList.get(position).getName().equals("")) {
				holder.serviceTypeTextView.setText("");
			} else {
				holder.serviceTypeTextView.setText(serviceFormworkList.get(position).getName());
			}

			holder.serviceTypeTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// After the reset, inserting true at position makes get(position) true, while
					// every other index that getView reads stays false.
					isTypeSelectedList.clear();
					for (int i = 0; i < serviceFormworkList.size(); i++) {
						isTypeSelectedList.add(false);
					}
					isTypeSelectedList.add(position, true);
					// This id is what releaseServiceMsg checks against zero and what postVideoMsg
					// sends as cid.
					selectedTypeId = serviceFormworkList.get(position).getId();
					holder1.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
					serviceTypeGridViewAdapter.notifyDataSetChanged();
				}
			});

			return v;
		}

		public class ViewHolder {
			public LinearLayout serviceTypeLinearLayout;
			private TextView serviceTypeTextView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		showController.cancel();
		handler.removeCallbacksAndMessages(null);
		fHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void back(View v) {
		super.back(v);
		finish();
	}
	
}
