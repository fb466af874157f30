/*
 * Shows the details of a posted demand passed in through the launching Intent, loads from the
 * server the staff who accepted it, and plays an attached video inline. onCreate reads the
 * serialized NormalPostMsgVo and fills the text fields. It then shows either a picture grid
 * (status 2) or a video frame (status 3), requests the staff list, and wires the video controls.
 * Pressing play runs setup, which calls loadClip to build a fresh MediaPlayer bound to the
 * SurfaceView and prepares it asynchronously; play only starts once readyToPlayer is set. Two
 * handlers share state with the player: one polls the playback position every second into the seek
 * bar and clock, and the other hides the control bar when a Timer task fires.
 */
package com.qm.ns.activity.center;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the player's error, seek and video-size listener and as the surface callback; loadClip
 * registers it for each of these.
 */
public class CenterNormalDemandDetailActivity extends BaseActivity implements
		OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener,
		OnSeekCompleteListener, OnVideoSizeChangedListener, Callback {

	private ImageButton backImgBtn;
	private TextView title;

	private TextView titleTextView;
	private LinearLayout descripeLinearLayout;
	private TextView descripeTextView;
	private MyExpandGirdView pictureGridView;
	private PictureListAdapter pictureListAdapter;
	private TextView orderAddressTextView;
	private TextView orderTelTextView;
	private TextView orderServiceTypeTextView;
	private TextView orderStartTimeTextView;
	private TextView orderEndTimeTextView;
	private TextView orderRemarkTextView;
	protected TextView noAcceptOrderTextView;
	private MyExpandGirdView serviceUserGridView;
	private AccepptedUserListAdapter accepptedUserListAdapter;
	private TextView acceptOrderHintTextView;

	/**
	 * The demand being shown, read from the "normalPostMsgVo" extra; it is also forwarded to the
	 * employee-info screen when a staff item is tapped.
	 */
	private NormalPostMsgVo normalPostMsgVo;
	/**
	 * Picture URLs split from getPics on commas, so "a.jpg,b.jpg" gives two grid entries.
	 */
	private String urlStr[];
	/**
	 * Replaced with a new list by the server response; the adapter reads this field directly, so
	 * notifyDataSetChanged picks up the replacement.
	 */
	protected ArrayList<ServiceStaffVo> serviceStaffList = new ArrayList<ServiceStaffVo>();

	SurfaceView surfaceView;
	/**
	 * Measured size of MainView, refreshed by the pre-draw listener before each draw; play uses
	 * the height to size the surface.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;

	private boolean isExit = false;
	/**
	 * Null until the first play press; loadClip and surfaceDestroyed release it and set it back to
	 * null, so callers check it first.
	 */
	MediaPlayer mediaPlayer;
	private RelativeLayout MainView;
	private ImageButton playImageButton;
	private ImageView defaultImageView;
	private ImageButton fullScreenImageButton;
	SurfaceHolder surfaceHolder;
	String url = null;

	private View video_contrlbar;
	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;
	int ScurrentPosition;

	/**
	 * Last polled position in milliseconds; setup also seeks to it after preparing, so a rebuilt
	 * player resumes where the old one stopped.
	 */
	private int currentPosition;
	/**
	 * Message 1 polls the position and reposts itself every 1000 ms while a player exists; once
	 * the player is null it writes the last position to the seek bar and clock one more time and
	 * stops reposting.
	 */
	private Handler handler = new Handler() {
		@Override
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
	private boolean isControlBarShow = true;
	/**
	 * One Timer serves every showControlBar call; each call cancels the pending task, so the bar
	 * hides five seconds after the most recent call.
	 */
	TimerTask timerTask;
	Timer showController = new Timer();

	/**
	 * TimerTask runs on the Timer's own thread, so it posts message 1 here to change the control
	 * bar's visibility on the main thread.
	 */
	private Handler fHandler = new Handler() {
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
	private int currentVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout is
		// applied only after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_demand_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		normalPostMsgVo = (NormalPostMsgVo) getIntent().getSerializableExtra("normalPostMsgVo");
		// initView must run first because initVideoView uses MainView and the play, poster and
		// full-screen views that initView looks up.
		initView();
		initVideoView();


	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer and clearing both handlers stops delayed hides and the one-second
		// position poll from touching views after the activity is destroyed.
		showController.cancel();
		handler.removeCallbacksAndMessages(null);
		fHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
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
		orderAddressTextView = (TextView) findViewById(R.id.orderAddressTextView);
		orderTelTextView = (TextView) findViewById(R.id.orderTelTextView);
		orderServiceTypeTextView = (TextView) findViewById(R.id.orderServiceTypeTextView);
		orderStartTimeTextView = (TextView) findViewById(R.id.orderStartTimeTextView);
		orderEndTimeTextView = (TextView) findViewById(R.id.orderEndTimeTextView);
		orderRemarkTextView = (TextView) findViewById(R.id.orderRemarkTextView);
		
		noAcceptOrderTextView = (TextView) findViewById(R.id.noAcceptOrderTextView);
		serviceUserGridView = (MyExpandGirdView) findViewById(R.id.serviceUserGridView);
		accepptedUserListAdapter = new AccepptedUserListAdapter();
		acceptOrderHintTextView = (TextView) findViewById(R.id.acceptOrderHintTextView);
		acceptOrderHintTextView.setVisibility(View.VISIBLE);
		serviceUserGridView.setAdapter(accepptedUserListAdapter);

		// Opens the employee-info screen for the tapped staff member, passing that member, the
		// demand and intentType 2.
		serviceUserGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(CenterNormalDemandDetailActivity.this, HomeServiceEmployeeInfoActivity.class);
				intent.putExtra("serviceStaffVo", serviceStaffList.get(arg2));
				intent.putExtra("normalPostMsgVo", normalPostMsgVo);
				intent.putExtra("intentType", 2);
				startActivity(intent);
			}
		});
		MainView = (RelativeLayout) findViewById(R.id.MainView);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		if (normalPostMsgVo != null && !normalPostMsgVo.equals("")) {
			if (normalPostMsgVo.getTitle() != null
					&& !normalPostMsgVo.getTitle().equals("")) {
				titleTextView.setText(normalPostMsgVo.getTitle());
			}
			// Status 2 shows the description and picture grid; status 3 shows the video frame with
			// a screenshot poster, or a default image if there is none. Any other status shows
			// only the common fields below.
			if (normalPostMsgVo.getStatus() == 2) {
				if (normalPostMsgVo.getDes() != null
						&& !normalPostMsgVo.getDes().equals("")) {
					descripeTextView.setText(normalPostMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
				if (normalPostMsgVo.getPics() != null
						&& !normalPostMsgVo.getPics().equals("")) {
					pictureGridView.setVisibility(View.VISIBLE);
					urlStr = normalPostMsgVo.getPics().split(",");
					pictureListAdapter = new PictureListAdapter(this, urlStr);
					pictureGridView.setAdapter(pictureListAdapter);
				}
			} else if (normalPostMsgVo.getStatus() == 3) {
				MainView.setVisibility(View.VISIBLE);
				if (normalPostMsgVo.getDes() != null
						&& !normalPostMsgVo.getDes().equals("")) {
					descripeTextView.setText(normalPostMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
				if (normalPostMsgVo.getVideo() != null
						&& !normalPostMsgVo.getVideo().equals("")) {
					playImageButton.setVisibility(View.VISIBLE);
					defaultImageView.setVisibility(View.VISIBLE);
				}
				if (normalPostMsgVo.getScreenshot() != null
						&& !normalPostMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(
							normalPostMsgVo.getScreenshot(),
							defaultImageView, ScaleType.CENTER_CROP);
				} else {
					defaultImageView
							.setImageResource(R.drawable.default_avatar);
				}
			}

			if (normalPostMsgVo.getAddr() != null
					&& !normalPostMsgVo.getAddr().equals("")) {
				orderAddressTextView.setText(normalPostMsgVo.getAddr());
			}
			if (normalPostMsgVo.getTel() != null
					&& !normalPostMsgVo.getTel().equals("")) {
				orderTelTextView.setText(normalPostMsgVo.getTel());
			}
			if (normalPostMsgVo.getName() != null
					&& !normalPostMsgVo.getName().equals("")) {
				orderServiceTypeTextView.setText(normalPostMsgVo.getName());
			}
			if (normalPostMsgVo.getStarttime() != null
					&& !normalPostMsgVo.getStarttime().equals("")) {
				orderStartTimeTextView.setText(normalPostMsgVo.getStarttime());
			}
			if (normalPostMsgVo.getEndtime() != null
					&& !normalPostMsgVo.getEndtime().equals("")) {
				orderEndTimeTextView.setText(normalPostMsgVo.getEndtime());
			}
			if (normalPostMsgVo.getRemark() != null
					&& !normalPostMsgVo.getRemark().equals("")) {
				orderRemarkTextView.setText(normalPostMsgVo.getRemark());
			}

			// The staff request is sent only when a demand was received; otherwise the failure
			// toast is shown.
			getServiceList();
		} else {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
		}
	}

	/**
	 * Sends {"request":"SERLIST","param":{"uid":AGENT_ID,"oid":demand id}} as JSON through
	 * GetDataHttpTask; the callback switches between the staff grid and the no-accept text.
	 */
	private void getServiceList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("oid", normalPostMsgVo.getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalDemandDetailActivity.this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					// A missing code defaults to 5000. Only 1000 carries a staff array in
					// "result"; 1008 and every other code show the no-accept text instead.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						serviceStaffList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<ServiceStaffVo>>() {
								}.getType());
						noAcceptOrderTextView.setVisibility(View.GONE);
						serviceUserGridView.setVisibility(View.VISIBLE);
						accepptedUserListAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						noAcceptOrderTextView.setVisibility(View.VISIBLE);
						serviceUserGridView.setVisibility(View.GONE);
					} else {
						noAcceptOrderTextView.setVisibility(View.VISIBLE);
						serviceUserGridView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					noAcceptOrderTextView.setVisibility(View.VISIBLE);
					serviceUserGridView.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {

			}
		});
	}

	
	private void initVideoView() {
		url = normalPostMsgVo.getVideo();
		// The listener returns true so drawing proceeds. It stays registered, so the frame size
		// follows any later layout change.
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			public boolean onPreDraw() {
				videoFrameHeight = MainView.getMeasuredHeight();
				videoFrameWidth = MainView.getMeasuredWidth();
				return true;
			}
		});
		video_contrlbar = findViewById(R.id.video_contrlbar);
	
		playImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty or missing video URL leaves the poster in place and shows an error
				// toast instead of building a player.
				if (url != null && !url.equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_video_error));
				}
			}
		});
		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Restores the poster and play button, then hands the URL to the full-screen
				// activity with videoType 1.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CenterNormalDemandDetailActivity.this,
						HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 1);
				intent.putExtra("videoUrl", url);
				startActivity(intent);
			}
		});
		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);

		playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens before the first play press. Otherwise the button toggles, and
				// its icon shows the action the next press will perform.
				if (mediaPlayer == null)
					return;
				if (mediaPlayer.isPlaying()) {
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play_selector);
				} else {
					play();
					playBtn.setBackgroundResource(R.drawable.video_pause_selector);
				}
			}
		});

		seekbar = (SeekBar) this.findViewById(R.id.video_seekbar);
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
				// Only user drags seek; the poll handler's own setProgress calls arrive with
				// fromUser false, so they do not seek back. Progress is in milliseconds because
				// onPrepared sets the maximum to the duration.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}

		});

		soundBar = (SeekBar) this.findViewById(R.id.video_sound);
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
				// Progress is a music-stream volume index whose maximum is set in onPrepared;
				// before the first prepare mAudioManager is null and dragging has no effect.
				if (fromUser && mAudioManager != null) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, volume, 0);
				}
			}

		});
	}

	/** Shows the control bar and hides it again after five seconds. */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;

		// Cancelling the previous task means repeated taps extend the visible time instead of
		// stacking several hide requests.
		if (timerTask != null)
			timerTask.cancel();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Checked again when the task fires, in case the bar was already hidden.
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
	 * Builds a new player for url, releasing any previous one first, registers the listeners and
	 * binds it to the surface; setDataSource failures are only printed.
	 */
	private void loadClip() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// Completion, and an error the player reports as completion, brings back
						// the poster and play button.
						playImageButton.setVisibility(View.VISIBLE);
						defaultImageView.setVisibility(View.VISIBLE);
					}
				});
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer surfaces are needed for video output on older Android versions; newer
		// versions set this type on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showControlBar() ;
			}
		});
		// Binds the display now, in case the surface already exists; surfaceCreated binds it again
		// if the surface appears later.
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * Clearing readyToPlayer first keeps play and the play/pause button from starting the new
	 * player before it is prepared.
	 */
	private void setup() {
		readyToPlayer = false;
		loadClip();
		try {
			// Replaces the prepared listener that loadClip set. Once prepared, it sets the seek
			// range to the duration, starts polling, shows both times and seeks to the saved
			// position. It then reads the stream volume into the sound bar, marks the player ready
			// and starts it.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer arg0) {
					seekbar.setMax(arg0.getDuration());
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(arg0.getCurrentPosition()));
					durationTime.setText(toTime(arg0.getDuration()));
					arg0.seekTo(currentPosition);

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
			// If preparing throws, the poster and play button come back so the user can try again.
			playImageButton.setVisibility(View.VISIBLE);
			defaultImageView.setVisibility(View.VISIBLE);
		}

	}

	private void play() {
		// Does nothing until onPrepared has marked the player ready.
		if (!readyToPlayer)
			return;
		// size the surface to 16:9 at the frame's height
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(
				videoFrameHeight * 16 / 9, videoFrameHeight));
		// With a 360-pixel-high frame the surface is set to 640 by 360 before playback starts.
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();
	}

	/**
	 * Formats milliseconds as hh:mm:ss; for example 3725000 gives 3725 seconds, then hour 1,
	 * minute 62 % 60 = 2 and second 5, shown as "01:02:05".
	 */
	public String toTime(int time) {
		int totalSeconds = time / 1000;
		int minute = totalSeconds / 60;
		int hour = minute / 60;
		int second = totalSeconds % 60;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Rebinds the surface to a player that already exists, for example after loadClip when the
		// surface was created late.
		if (mediaPlayer != null)
			mediaPlayer.setDisplay(surfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface releases the player and resets it to the poster; the next play press
		// builds a new player, which resumes from currentPosition.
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
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	/**
	 * True only between onPrepared and the release of that player.
	 */
	boolean readyToPlayer = false;

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {

		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes the player call its completion listener, which is the one set in
		// loadClip.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playImageButton.setVisibility(View.GONE);
		defaultImageView.setVisibility(View.GONE);

	}

	Runnable contrlShow = new Runnable() {
		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Before the first prepare, volume keys fall through to default handling. After that, each
		// press shows the control bar and moves the sound-bar level by one, for example from 7 to
		// 8, applying it to the music stream.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (mAudioManager == null)
				return super.onKeyDown(keyCode, event);
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume++;

			if (mAudioManager != null)
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (mAudioManager == null)
				return super.onKeyDown(keyCode, event);
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume--;

			if (mAudioManager != null)
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		default:
			// Other keys get the default handling, but the method still reports them as handled.
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;
	}

	class AccepptedUserListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			// Returns 0 when the list is null, so the grid can be bound before any response
			// arrives.
			return (serviceStaffList != null && !serviceStaffList.equals("")) ? serviceStaffList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the staff object; the click listener reads
			// serviceStaffList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterNormalDemandDetailActivity.this);
			ViewHolder holder = null;
			// Reuses the recycled row's holder, so the name and avatar views are looked up only
			// once per row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_manage_user_item,
						null);

				holder.manageUserName = (TextView) convertView
						.findViewById(R.id.manageUserName);
				holder.manageUserAvatar = (RectangleRoundedImage) convertView
						.findViewById(R.id.manageUserAvatar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ServiceStaffVo serviceStaffVo = serviceStaffList.get(position);
			// An empty or missing avatar URL uses the default avatar, so a recycled row never
			// keeps another member's picture.
			if (serviceStaffVo.getUpic() == null
					|| serviceStaffVo.getUpic().equals("")) {
				holder.manageUserAvatar
						.setImageResource(R.drawable.default_avatar);
			} else {
				SetPictureUtil.setPicture(serviceStaffVo.getUpic(),
						holder.manageUserAvatar, ScaleType.CENTER_CROP);
			}
			if (serviceStaffVo.getName() != null
					&& !serviceStaffVo.getName().equals("")) {
				holder.manageUserName.setText(serviceStaffVo.getName());
			} else {
				// The name is cleared explicitly so a recycled row does not keep the previous
				// member's name.
				holder.manageUserName.setText("");
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView manageUserName;
			public RectangleRoundedImage manageUserAvatar;
		}
	}
}
