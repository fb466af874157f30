/*
 * Shows the details of one demand record passed in the launching intent, lets a logged-in user of
 * type 2 accept it, and plays the record's video inline. onCreate reads the CircleMsgVo, initView
 * fills text, the photo grid or the video frame according to its status, and initVideoView wires
 * the playback controls. Pressing play runs setup, which rebuilds the MediaPlayer in loadClip and
 * prepares it asynchronously; the prepared callback starts playback and a one-second handler loop
 * drives the seek bar and elapsed time. A Timer hides the control bar five seconds after its last
 * reveal, and the player is released when the surface or the activity goes away.
 */
package com.qm.ns.activity.circle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.center.CenterAcceptOrderSuccessActivity;
import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Circle 需求详情
 */
public class CircleNormalDemandDetailActivity extends BaseActivity implements 
OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener,
OnVideoSizeChangedListener, SurfaceHolder.Callback  {
	// 返回按钮
	private ImageButton backImgBtn;
	/**
	 * Title-bar caption; the custom title layout is installed in onCreate before this is looked
	 * up.
	 */
	private TextView title;
	// 标题
	private TextView titleTextView;
	// 描述内容
	private LinearLayout descripeLinearLayout;
	private TextView descripeTextView;
	// 照片展示
	private MyExpandGirdView pictureGridView;
	private PhotoMsgAdapter photoMsgAdapter; 
	// 公用控件
	private TextView orderAddressTextView, orderTelTextView, orderServiceTypeTextView;
	// 时间
	private TextView orderTimeTextView, orderStartTimeTextView, orderEndTimeTextView; 
		
	private TextView orderRemarkTextView;
	// 接单
	private TextView orderAcceptTextView;
	
	// 视频布局
	private RelativeLayout MainView;
	private ImageView defaultImageView;
	private ImageButton playImageButton, fullScreenImageButton;
	/**
	 * Size of the video frame as last measured before a draw; play() sizes the SurfaceView from
	 * the height.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;
		
	
	
	// 传递的参数
	private CircleMsgVo circleMsgVo;
	/**
	 * Image URLs from splitting the comma-separated pics string; kept as a field and handed to the
	 * photo adapter.
	 */
	public String []urlStr; // 现场图片地址

	// 接单
	protected final int ACCETP_ODRDER_SUCCESS = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only follow it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_demand_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);// 设置自定义标题栏
		// The demand record is expected under the "circleMsgVo" extra; initView tolerates null,
		// but initVideoView reads it without a check.
		circleMsgVo  = (CircleMsgVo) getIntent().getSerializableExtra("circleMsgVo");
		initView();
		// Runs after initView because it uses MainView, playImageButton and defaultImageView found
		// there.
		initVideoView();
	}
	
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.detail_info1));
		

		titleTextView = (TextView) findViewById(R.id.titleTextView);
		
		descripeLinearLayout = (LinearLayout) findViewById(R.id.descripeLinearLayout);
		descripeTextView = (TextView) findViewById(R.id.descripeTextView);
		
		pictureGridView = (MyExpandGirdView) findViewById(R.id.pictureGridView);
				
		orderAddressTextView = (TextView) findViewById(R.id.orderAddressTextView); // 公用——联系地址
		orderTelTextView = (TextView) findViewById(R.id.orderTelTextView); // 公用——联系电话
		orderServiceTypeTextView = (TextView) findViewById(R.id.orderServiceTypeTextView); // 公用——服务类型

		// 时间
		orderTimeTextView = (TextView) findViewById(R.id.orderTimeTextView); 
		orderStartTimeTextView = (TextView) findViewById(R.id.orderStartTimeTextView);
		orderEndTimeTextView = (TextView) findViewById(R.id.orderEndTimeTextView);
	
	
		// 公用
		orderRemarkTextView = (TextView) findViewById(R.id.orderRemarkTextView);
		
		// 接单
		orderAcceptTextView = (TextView) findViewById(R.id.orderAcceptTextView);
		// Starts enabled; only onActivityResult after a successful accept turns it off.
		orderAcceptTextView.setEnabled(true);
		orderAcceptTextView.setVisibility(View.VISIBLE);	
		
		// 视频展示
		MainView = (RelativeLayout) findViewById(R.id.MainView);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		
		orderAcceptTextView.setOnClickListener(new OnClickListener() {
			// Holds the dialog most recently shown by this listener so the confirm and cancel
			// handlers can dismiss it; each click replaces it.
			private AlertDialog alertDialog;
			@Override
			public void onClick(View arg0) {
				// 检验登陆状态
				if (BaseConfig.userInfoVo == null) {
					View customDialogView = LayoutInflater.from(CircleNormalDemandDetailActivity.this).inflate(R.layout.custom_dialog, null);
					alertDialog = new AlertDialog.Builder(CircleNormalDemandDetailActivity.this, R.style.noBorderDialog).create();
					// The custom layout is set on the window after show(), once the dialog's
					// window exists, replacing the default alert content.
					alertDialog.show();
					alertDialog.getWindow().setContentView(customDialogView);
					Window window = alertDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					
					TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
					TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
					msgTextView.setText("您需要先登录才能进行此操作，是否登录？");
					
					confirmTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(CircleNormalDemandDetailActivity.this, CenterLoginActivity.class);
							startActivity(intent);
							alertDialog.dismiss();
						}
					});
					
					cancelTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
				} else if (BaseConfig.USER_TYPE==2) {
					// Reached only when userInfoVo is non-null, which acceptOrder relies on for
					// the session id.
					View customDialogView = LayoutInflater.from(CircleNormalDemandDetailActivity.this).inflate(R.layout.custom_dialog, null);
					alertDialog = new AlertDialog.Builder(CircleNormalDemandDetailActivity.this, R.style.noBorderDialog).create();
					alertDialog.show();
					alertDialog.getWindow().setContentView(customDialogView);
					Window window = alertDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					
					TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
					TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
					msgTextView.setText("您确定要接受该订单吗？");
					
					confirmTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The request is sent and the dialog closed at once; the outcome
							// arrives later through the task callback.
							acceptOrder();
							alertDialog.dismiss();
						}
					});
					
					cancelTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
				} else {
					ToastUtils.showToast(getApplicationContext(), "非服务用户不能执行此操作");
				}
			}
		});
		
		// 给布局填数据
		if (circleMsgVo!=null && !circleMsgVo.equals("")) {
			// Each field below is written only when non-null and non-empty, so otherwise the
			// layout's default text stays.
			if (circleMsgVo.getTitle()!=null && !circleMsgVo.getTitle().equals(""))
				titleTextView.setText(circleMsgVo.getTitle());
			
			// 图片、文字
			if (circleMsgVo.getStatus()==2) {
				
				// Status 2 shows description and photos, status 3 shows description and the video
				// frame; any other status shows neither.
				if (circleMsgVo.getDes()!=null && !circleMsgVo.getDes().equals("")) {
					descripeTextView.setText(circleMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
					
				if (circleMsgVo.getPics()!=null && !circleMsgVo.getPics().equals("")) {
					pictureGridView.setVisibility(View.VISIBLE);
					// 现场图片
					urlStr = circleMsgVo.getPics().split(",");
					photoMsgAdapter = new PhotoMsgAdapter(urlStr);
					pictureGridView.setAdapter(photoMsgAdapter);
				}
			} else if (circleMsgVo.getStatus()==3) { // 视频
				MainView.setVisibility(View.VISIBLE);
				if (circleMsgVo.getDes()!=null && !circleMsgVo.getDes().equals("")) {
					descripeTextView.setText(circleMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
				if (circleMsgVo.getVideo()!=null && !circleMsgVo.getVideo().equals("")) {
					// Without a video URL the frame is visible but has no play button or
					// placeholder.
					playImageButton.setVisibility(View.VISIBLE);
					defaultImageView.setVisibility(View.VISIBLE);
				}
				
				// The screenshot, when present, is the placeholder image shown until playback
				// starts.
				if (circleMsgVo.getScreenshot()!=null && !circleMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(circleMsgVo.getScreenshot(), defaultImageView, ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}							
			}
			
			if (circleMsgVo.getAddr()!=null && !circleMsgVo.getAddr().equals(""))
				orderAddressTextView.setText(circleMsgVo.getAddr());
			if (circleMsgVo.getTel()!=null && !circleMsgVo.getTel().equals(""))
				orderTelTextView.setText(circleMsgVo.getTel());
			if (circleMsgVo.getName()!=null && !circleMsgVo.getName().equals(""))
				orderServiceTypeTextView.setText(circleMsgVo.getName());
			
			if (circleMsgVo.getYears()!=null && !circleMsgVo.getYears().equals(""))
				orderTimeTextView.setText(circleMsgVo.getYears());
			if (circleMsgVo.getStarttime()!=null && !circleMsgVo.getStarttime().equals(""))
				orderStartTimeTextView.setText(circleMsgVo.getStarttime());
			if (circleMsgVo.getEndtime()!=null && !circleMsgVo.getEndtime().equals(""))
				orderEndTimeTextView.setText(circleMsgVo.getEndtime());
			if (circleMsgVo.getRemark()!=null && !circleMsgVo.getRemark().equals(""))
				orderRemarkTextView.setText(circleMsgVo.getRemark());	
		}
	}
	
	/**
	 * 接受订单
	 */
	private void acceptOrder() {
		// The body is {"request":"RECEIVE","param":{uid, sid, oid}}, with the agent id, the
		// session id of the current user and this record's id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", BaseConfig.userInfoVo.getSid());
		map.put("oid", circleMsgVo.getId());
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "RECEIVE");
		hashMap.put("param", map);
		
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CircleNormalDemandDetailActivity.this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		// Only the string overload of onSucceed reacts; the other two callbacks do nothing here.
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					// A missing code defaults to 5000, which lands in the final else and shows the
					// generic request error.
					int code = jsonObject.optInt("code", 5000);
					if (code==1000) {
						Intent intent = new Intent(CircleNormalDemandDetailActivity.this, CenterAcceptOrderSuccessActivity.class);
						// Started for a result so the return from the success screen can mark this
						// demand as taken.
						startActivityForResult(intent, ACCETP_ODRDER_SUCCESS);
					} else if (code==1001) {
						ToastUtils.showToast(getApplicationContext(), "该订单已被接受");
					} else if (code==2005) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
					
				} catch (JSONException e) {
					// A body that is not valid JSON is reported as a lost server connection.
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
	 * Grid adapter for the photo URLs; each cell loads its URL or falls back to the default image.
	 */
	private class PhotoMsgAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] imageUrl;
		private ImageView center_defaut_image;
		
		public PhotoMsgAdapter(String[] imageUrl) {
			this.imageUrl = imageUrl;
		}
		
		@Override
		public int getCount() {
			// A null array yields an empty grid instead of a failure.
			return imageUrl == null ? 0 : imageUrl.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the URL is read directly from imageUrl in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CircleNormalDemandDetailActivity.this);
			View view = mInflater.inflate(R.layout.center_circle_default_image_item, null);
			
			center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
			
			// Empty entries, such as the middle one in "a.jpg,,b.jpg", show the default image.
			if (imageUrl[position]!=null && !imageUrl[position].equals("")) {
				SetPictureUtil.setPicture(imageUrl[position], center_defaut_image, ScaleType.CENTER_CROP);	
			} else {
				center_defaut_image.setImageResource(R.drawable.default_avatar);
			}
			
			return view;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked; resultCode and data are not read before the button is
		// disabled.
		switch (requestCode) {
		case ACCETP_ODRDER_SUCCESS:
			orderAcceptTextView.setText("已接单");
			orderAcceptTextView.setEnabled(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 视频播放功能实现
	 */
	MediaPlayer mediaPlayer; // 媒体播放
	private View video_contrlbar; // 控制条
	int ScurrentPosition;
	private SeekBar soundBar; // 音量
	private AudioManager mAudioManager = null;
	private boolean isControlBarShow = true;
	Timer showController = new Timer();
	/**
	 * Created on the main thread, so messages sent from the Timer thread are handled there, where
	 * views can be changed; message 1 hides the control bar.
	 */
	private Handler fHandler = new Handler(){
		@Override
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
    
    /**
     * True only between the prepared callback and the next setup or surface destruction; play()
     * does nothing while it is false.
     */
    boolean readyToPlayer = false;
	Runnable contrlShow = new Runnable() {
		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};
	
	TimerTask timerTask;
	
	/**
	 * Shows the bar and restarts a five-second countdown: the pending task is cancelled, so
	 * repeated taps keep the bar visible until five seconds after the last one.
	 */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (timerTask != null)
			timerTask.cancel();
		// 5 秒后隐藏控制条
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer thread, so it only posts message 1 and leaves the
				// view change to fHandler.
				if (isControlBarShow) {
					Message msg = fHandler.obtainMessage(1);
					fHandler.sendMessage(msg);
				}
			}
		};
		showController.schedule(timerTask, 5000);
	}
	
	String url = null;
	private ImageButton playBtn = null;
	private TextView playtime = null, durationTime = null;
	private SeekBar seekbar = null;
	private void initVideoView() {
		// 视频url
		url = circleMsgVo.getVideo();
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		// Returns true so drawing continues; the listener stays registered, so the size follows
		// the latest layout.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {			
				videoFrameHeight = MainView.getMeasuredHeight();
				videoFrameWidth = MainView.getMeasuredWidth();
				return true;
			}
		});
		video_contrlbar = findViewById(R.id.video_contrlbar);

		// 监听播放按钮
		playImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// play() right after setup returns at once because readyToPlayer is false;
				// playback really starts from the prepared callback.
				if (circleMsgVo.getVideo()!=null && !circleMsgVo.getVideo().equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
				} else {
					ToastUtils.showToast(getApplicationContext(), "该用户未添加视频");
				}
			}
		});
		
		fullScreenImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores the placeholder here and hands the URL to the full-screen screen with
				// videoType 1.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CircleNormalDemandDetailActivity.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 1);
				intent.putExtra("videoUrl", circleMsgVo.getVideo());
				startActivity(intent);
			}
		});
		
		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		
		playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the player's own state; when no player exists play() is attempted and
				// returns early unless prepared.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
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
				// The seek bar max is the duration in milliseconds, so progress is a position in
				// ms; the fromUser check keeps the handler's setProgress calls from causing seeks.
				if (fromUser == true && mediaPlayer != null) {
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
				// soundBar's range is the music stream's volume index range set after prepare, so
				// progress maps directly to a volume index.
				if (fromUser == true && mAudioManager != null) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							volume, 0);
				}
			}
		});

		
	}
	
	/**
	 * Builds a new player for url on every call, releasing any previous one so only one instance
	 * holds the decoder and surface.
	 */
	private void loadClip() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
			}
		});
		// The prepared listener set here is replaced in setup before prepareAsync.
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		
		// A bad data source is only printed; the following prepareAsync in setup then runs inside
		// its own try block.
		try {
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Registering the callback lets surfaceCreated attach the player when the surface is
		// ready, and surfaceDestroyed release it.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showControlBar();
			}
		});
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * Resets readiness first so no play() call can start the player before prepare completes.
	 */
	private void setup() {
		readyToPlayer = false;
		loadClip();
		try {
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax(mp.getDuration());
					// Removing pending messages before sending ensures only one one-second polling
					// loop runs.
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					// Resumes at the last polled position, so replaying after the surface was
					// destroyed continues where it stopped.
					mp.seekTo(currentPosition);

					// The audio manager is obtained only here, so volume handling stays inactive
					// until the first prepare.
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
					readyToPlayer = true;
					play();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			playImageButton.setVisibility(View.VISIBLE);
			defaultImageView.setVisibility(View.VISIBLE);
		}
	}
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	/**
	 * Message 1 polls the player once a second and updates the seek bar and elapsed-time text.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					// The loop reschedules itself only while a player exists; once it is released
					// the last position is shown and polling stops.
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));
				break;
			}
		}
	};
	
	private void play() {
		if (!readyToPlayer) {
			return;
		}
		// Fixes a 16:9 frame from the measured height, e.g. a height of 360 gives a width of
		// 360*16/9 = 640.
		LayoutParams params = new LayoutParams(videoFrameHeight * 16 / 9,
				videoFrameHeight);
		surfaceView.setLayoutParams(params);
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	/**
	 * Assumes a player exists; the only caller checks isPlaying on a non-null player first.
	 */
	private void pause() {
		mediaPlayer.pause();
	}

	/**
	 * Last polled playback position in ms, shared by the polling handler and the prepared
	 * callback.
	 */
	private int currentPosition;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets MediaPlayer go on to call the completion listener, which brings
		// back the play button and placeholder.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	/**
	 * Formats milliseconds as HH:MM:SS, e.g. 3725000 gives 3725 s, 62 minutes, hour 1, second 5,
	 * minute 2, so "01:02:05".
	 */
	public String toTime(int time) {

		int totalSeconds = time / 1000;
		int minute = totalSeconds / 60;
		int hour = minute / 60;

		int second = totalSeconds % 60;
		minute %= 60;

		// Hours are not wrapped, so lengths over 99 hours print more than two hour digits.
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches the player once the surface exists; loadClip also sets it, which covers a
		// surface that was already created.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface ends playback entirely; the user must press play again, which resumes
		// from currentPosition.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		readyToPlayer = false;
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer and clearing both handlers stops any pending task or message from
		// touching views after destruction.
		showController.cancel();
		fHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Volume index computed from the sound bar on each volume key press.
	 */
	private int currentVolume;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before the first prepare there is no audio manager, so volume keys fall back to the
		// default handling.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			showControlBar();
			currentVolume = soundBar.getProgress();
			// Steps one index from the bar's current progress; the bar's setProgress keeps its own
			// value within 0..max.
			currentVolume++;
			// 视频未准备好时还没有 AudioManager
			if (mAudioManager != null) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
			soundBar.setProgress(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume--;
			if (mAudioManager != null) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
			soundBar.setProgress(currentVolume);
			break;

		default:
			// Every key, volume or not, reaches the final return true whatever super returned.
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;

	}
}
