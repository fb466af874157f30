/*
 * Shows the details of one service posting, read from the intent as one of two serialized objects
 * chosen by the "type" extra. initView fills the text fields, then shows either pictures (status
 * 2) or a video preview (status 3), and shows the booking and service-list bar only for type 1.
 * initVideoView picks the video URL and wires the controls. Tapping play runs showControlBar, then
 * setup (loadClip builds a fresh MediaPlayer, then prepareAsync), then play; playback really
 * begins in the prepared callback, which also starts the once-a-second progress loop on handler.
 * mediaPlayer, readyToPlayer and currentPosition are shared by all these callbacks, and
 * readyToPlayer must be true before start or seekTo run.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.activity.home.HomeReservationActivity;
import com.qm.ns.activity.home.HomeServiceListActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.ServicePostMsgVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务发布详情 界面
 *
 */
public class CenterServiceDemandDetailActivity extends BaseActivity implements OnCompletionListener, OnErrorListener,
		OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, Callback {

	/**
	 * Container of the video area; made visible only for status-3 postings, and its measured size
	 * is what play() uses to size the surface.
	 */
	private RelativeLayout MainView;

	/**
	 * Replaced by the intent extra when type is 1; for other types it stays this empty instance
	 * and is not read by the branches that run.
	 */
	private CircleMsgVo circleMsgVo = new CircleMsgVo();
	/**
	 * Set only when type is 2, so it is null otherwise; initView checks it for null before use.
	 */
	private ServicePostMsgVo servicePostMsgVo;
	private ImageButton backImgBtn;
	private TextView title;
	private TextView titleTextView;
	private TextView addressTextView;
	private TextView phoneTextView;
	private TextView serviceTypeTextView;
	private TextView workExperienceTextView;
	private TextView requestTextView;
	private TextView descripeTextView;
	private MyExpandGirdView pictureGridView;
	private ImageLoader imageLoader;
	private PictureListAdapter pictureListAdapter;
	private ImageView singlePictureImageView;
	private LinearLayout bottomFrameLinearLayout;
	private TextView bookingTextView;
	private TextView serviceListTextView;
	/**
	 * 1 selects circleMsgVo and 2 selects servicePostMsgVo; any other value, including the default
	 * 0, leads to the failure toast in initView.
	 */
	private int type;
	private LinearLayout descripeLinearLayout;
	/**
	 * Picture URLs from the comma-separated pics string; the single-picture click handler reads
	 * them when it builds the pager list.
	 */
	public String[] urlStr;

	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	private ImageView defaultImageView;
	private boolean isExit = false;

	// ----------------------------------视频播放---------------------------------------
	int ScurrentPosition;
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * Taken in initVideoView from whichever object type selects; null or empty makes the play
	 * button show an error toast instead of creating a player.
	 */
	String url = null;

	/**
	 * Refreshed on every pre-draw of MainView; play() derives the surface size from the height.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;

	private ImageButton playBtn = null;
	private TextView playtime = null, durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;

	/**
	 * Message 1 copies the player position into the seek bar and time label, then queues itself
	 * again after one second while a player exists, so the update repeats every second. With no
	 * player the last stored position is shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					// Each message schedules the next one, so the loop keeps running as long as
					// mediaPlayer is non-null and stops after surfaceDestroyed sets it to null.
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));

				break;

			}

		}
	};

	private AudioManager mAudioManager = null;
	/**
	 * Last position read by the progress loop; onPrepared seeks to it, so a player rebuilt by
	 * setup resumes there, and it is 0 before the first playback.
	 */
	private int currentPosition;
	TimerTask timerTask;
	/**
	 * True while the control bar is visible; the hide task checks it before asking fHandler to
	 * hide the bar.
	 */
	private boolean isControlBarShow = true;
	private int currentVolume;
	/**
	 * One timer thread runs every hide task that showControlBar schedules; onDestroy cancels it so
	 * no task fires after the screen ends.
	 */
	Timer showController = new Timer();
	/**
	 * Timer tasks run off the main thread, so they post message 1 here and the bar is hidden on
	 * the main thread, where views may be changed.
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
			}
		}
	};
	private View video_contrlbar;
	/**
	 * False from loadClip until the prepared callback; play() and the seek bar check it so that
	 * start and seekTo only reach a prepared player.
	 */
	boolean readyToPlayer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_demand_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		if (type == 1) {
			this.circleMsgVo = (CircleMsgVo) intent.getSerializableExtra("circleMsgVo");
		} else if (type == 2) {
			this.servicePostMsgVo = (ServicePostMsgVo) intent.getSerializableExtra("servicePostMsgVo");
		}
		initView();
		initVideoView();

	}

	/**
	 * Finds the views and fills them from the selected object. Status 2 shows pictures and status
	 * 3 shows the video preview; any other status shows neither.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.release_detail));
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		this.imageLoader = ImageLoader.getInstance();
		// The shared loader is configured here before any SetPictureUtil call uses it.
		imageLoader.init(MyApplication.config);

		descripeLinearLayout = (LinearLayout) findViewById(R.id.descripeLinearLayout);
		descripeTextView = (TextView) findViewById(R.id.descripeTextView);
		pictureGridView = (MyExpandGirdView) findViewById(R.id.pictureGridView);
		singlePictureImageView = (ImageView) findViewById(R.id.singlePictureImageView);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		phoneTextView = (TextView) findViewById(R.id.phoneTextView);
		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		workExperienceTextView = (TextView) findViewById(R.id.workExperienceTextView);
		requestTextView = (TextView) findViewById(R.id.requestTextView);
		bottomFrameLinearLayout = (LinearLayout) findViewById(R.id.bottomFrameLinearLayout);
		bookingTextView = (TextView) findViewById(R.id.bookingTextView);
		serviceListTextView = (TextView) findViewById(R.id.serviceListTextView);
		// ---------------------------------视频播放--------------------------------
		MainView = (RelativeLayout) findViewById(R.id.MainView);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);

		if (this.type == 1) {
			if (this.circleMsgVo.getTitle() != null && !this.circleMsgVo.getTitle().equals("")) {
				this.titleTextView.setText(this.circleMsgVo.getTitle());
			}
			if (this.circleMsgVo.getAddr() != null && !this.circleMsgVo.getAddr().equals("")) {
				this.addressTextView.setText(this.circleMsgVo.getAddr());
			}
			if (this.circleMsgVo.getTel() != null && !this.circleMsgVo.getTel().equals("")) {
				this.phoneTextView.setText(this.circleMsgVo.getTel());
			}
			if (this.circleMsgVo.getName() != null && !this.circleMsgVo.getName().equals("")) {
				this.serviceTypeTextView.setText(this.circleMsgVo.getName());
			}
			// String.valueOf never returns null, so only an empty result skips this; otherwise the
			// text is the "worked" string, the years value and the "year" string, for example with
			// 3 years.
			String year = String.valueOf(this.circleMsgVo.getYears());
			if (year != null && !year.equals("")) {
				this.workExperienceTextView.setText(new StringBuilder()
						.append(getResources().getString(R.string.worked)).append(this.circleMsgVo.getYears())
						.append(getResources().getString(R.string.year)).toString());
			}
			if (this.circleMsgVo.getWork() != null && !this.circleMsgVo.getWork().equals("")) {
				this.requestTextView.setText(this.circleMsgVo.getWork());
			}
			// Status 2 means a picture posting and status 3 a video posting.
			if (this.circleMsgVo.getStatus() == 2) {
				if (this.circleMsgVo.getPics() != null && !this.circleMsgVo.getPics().equals("")) {
					// Splitting "a.jpg,b.jpg" gives two entries and the grid; "a.jpg" gives one
					// entry and the single image. A trailing comma adds no empty entry, because
					// split drops trailing empty strings.
					urlStr = this.circleMsgVo.getPics().split(",");
					if (urlStr.length >= 2) {
						singlePictureImageView.setVisibility(View.GONE);
						pictureGridView.setVisibility(View.VISIBLE);
						PictureListAdapter pictureListAdapter = new PictureListAdapter(
								CenterServiceDemandDetailActivity.this, urlStr);
						pictureGridView.setAdapter(pictureListAdapter);
					} else if (urlStr.length == 1) {
						pictureGridView.setVisibility(View.GONE);
						singlePictureImageView.setVisibility(View.VISIBLE);
						SetPictureUtil.setPicture(urlStr[0], singlePictureImageView, imageLoader,
								ScaleType.CENTER_CROP);
						singlePictureImageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<String> urlList = new ArrayList<String>();
								// The pager receives the URLs as an ArrayList extra and opens at
								// index 0, the only picture.
								for (int i = 0; i < urlStr.length; i++) {
									urlList.add(urlStr[i]);
								}
								Intent intent = new Intent(CenterServiceDemandDetailActivity.this,
										ImagePagerActivity.class);
								intent.putExtra("image_urls", urlList);
								intent.putExtra("image_index", 0);
								startActivity(intent);
							}
						});
					}
				}
				if (this.circleMsgVo.getDes() != null && !this.circleMsgVo.getDes().equals("")) {
					this.descripeTextView.setText(this.circleMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
			} else if (this.circleMsgVo.getStatus() == 3) {
				MainView.setVisibility(View.VISIBLE);
				if (this.circleMsgVo.getDes() != null && !this.circleMsgVo.getDes().equals("")) {
					this.descripeTextView.setText(this.circleMsgVo.getDes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
				// The play button and the preview only appear when a video URL exists; the
				// screenshot, or the default image if there is none, fills the preview.
				if (this.circleMsgVo.getVideo() != null && !this.circleMsgVo.getVideo().equals("")) {
					playImageButton.setVisibility(View.VISIBLE);
					defaultImageView.setVisibility(View.VISIBLE);
				}
				if (this.circleMsgVo.getScreenshot() != null && !this.circleMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(this.circleMsgVo.getScreenshot(), defaultImageView, imageLoader,
							ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
			}
			// Only type 1 gets the booking bar; the type 2 branch hides it.
			bottomFrameLinearLayout.setVisibility(View.VISIBLE);

			bookingTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a userInfoVo and USER_TYPE 1, the reservation screen opens with the sid
					// and cid of this posting; other user types get a toast, and with no
					// userInfoVo a dialog offers to open the login screen.
					if (BaseConfig.userInfoVo != null && !BaseConfig.userInfoVo.equals("")) {
						if (BaseConfig.USER_TYPE == 1) {
							// 进行预约
							Intent intent = new Intent(CenterServiceDemandDetailActivity.this,
									HomeReservationActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("sid", circleMsgVo.getSid());
							intent.putExtra("cid", circleMsgVo.getCid());
							intent.putExtra("dx", 1);
							startActivity(intent);
						} else {
							// 非普通用户
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.not_normal_user));
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(CenterServiceDemandDetailActivity.this,
								android.R.style.Theme_Holo_Light_Panel);
						builder.setIcon(R.drawable.qmfw);
						builder.setMessage(getResources().getString(R.string.login_hint));
						builder.setPositiveButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(CenterServiceDemandDetailActivity.this,
												CenterLoginActivity.class);
										startActivity(intent);
										dialog.dismiss();
									}

								});
						builder.setNegativeButton(getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}

								});
						builder.create().show();
					}
				}
			});
			// Opens the service list for this posting's cid, using its name as the title.
			serviceListTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CenterServiceDemandDetailActivity.this, HomeServiceListActivity.class);
					intent.putExtra("cid", circleMsgVo.getCid());
					intent.putExtra("title", circleMsgVo.getName());
					startActivity(intent);
				}
			});
		} else if (this.servicePostMsgVo != null && !this.servicePostMsgVo.equals("")) {
			if (this.servicePostMsgVo.getTitle() != null && !this.servicePostMsgVo.getTitle().equals("")) {
				this.titleTextView.setText(servicePostMsgVo.getTitle());
			}
			if (this.servicePostMsgVo.getStatus() == 2) {
				if (this.servicePostMsgVo.getPics() != null && !this.servicePostMsgVo.getPics().equals("")) {
					urlStr = this.servicePostMsgVo.getPics().split(",");
					if (urlStr.length >= 2) {
						singlePictureImageView.setVisibility(View.GONE);
						pictureGridView.setVisibility(View.VISIBLE);
						PictureListAdapter pictureListAdapter = new PictureListAdapter(
								CenterServiceDemandDetailActivity.this, urlStr);
						pictureGridView.setAdapter(pictureListAdapter);
					} else if (urlStr.length == 1) {
						pictureGridView.setVisibility(View.GONE);
						singlePictureImageView.setVisibility(View.VISIBLE);
						SetPictureUtil.setPicture(urlStr[0], singlePictureImageView, imageLoader,
								ScaleType.CENTER_CROP);
						singlePictureImageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<String> urlList = new ArrayList<String>();
								for (int i = 0; i < urlStr.length; i++) {
									urlList.add(urlStr[i]);
								}
								Intent intent = new Intent(CenterServiceDemandDetailActivity.this,
										ImagePagerActivity.class);
								intent.putExtra("image_urls", urlList);
								intent.putExtra("image_index", 0);
								startActivity(intent);
							}
						});
					}
				}
				if (this.servicePostMsgVo.getMsgdes() != null && !this.servicePostMsgVo.getMsgdes().equals("")) {
					this.descripeTextView.setText(this.servicePostMsgVo.getMsgdes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
			} else if (this.servicePostMsgVo.getStatus() == 3) {
				MainView.setVisibility(View.VISIBLE);
				if (this.servicePostMsgVo.getMsgdes() != null && !this.servicePostMsgVo.getMsgdes().equals("")) {
					this.descripeTextView.setText(this.servicePostMsgVo.getMsgdes());
					descripeLinearLayout.setVisibility(View.VISIBLE);
				}
				if (this.servicePostMsgVo.getVideo() != null && !this.servicePostMsgVo.getVideo().equals("")) {
					playImageButton.setVisibility(View.VISIBLE);
					defaultImageView.setVisibility(View.VISIBLE);
				}
				if (this.servicePostMsgVo.getScreenshot() != null
						&& !this.servicePostMsgVo.getScreenshot().equals("")) {
					// Unlike the type 1 branch, this call passes no ImageLoader.
					SetPictureUtil.setPicture(this.servicePostMsgVo.getScreenshot(), defaultImageView,
							ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
			}
			if (this.servicePostMsgVo.getAddr() != null && !this.servicePostMsgVo.getAddr().equals("")) {
				this.addressTextView.setText(this.servicePostMsgVo.getAddr());
			}
			if (this.servicePostMsgVo.getTel() != null && !this.servicePostMsgVo.getTel().equals("")) {
				this.phoneTextView.setText(this.servicePostMsgVo.getTel());
			}
			if (this.servicePostMsgVo.getName() != null && !this.servicePostMsgVo.getName().equals("")) {
				this.serviceTypeTextView.setText(this.servicePostMsgVo.getName());
			}
			String year = String.valueOf(this.servicePostMsgVo.getYears());
			if (year != null && !year.equals("")) {
				this.workExperienceTextView.setText(new StringBuilder()
						.append(getResources().getString(R.string.worked)).append(this.servicePostMsgVo.getYears())
						.append(getResources().getString(R.string.year)).toString());
			}
			if (this.servicePostMsgVo.getWork() != null && !this.servicePostMsgVo.getWork().equals("")) {
				this.requestTextView.setText(this.servicePostMsgVo.getWork());
			}
			bottomFrameLinearLayout.setVisibility(View.GONE);
		} else {
			// Reached when type is not 1 and no servicePostMsgVo was loaded, for example when type
			// is 0.
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
		}
	}

	/**
	 * Must run after initView, because it reads the URL from the object that initView used and
	 * wires the buttons found there.
	 */
	private void initVideoView() {
		if (type == 1) {
			url = circleMsgVo.getVideo();
		} else if (type == 2) {
			url = servicePostMsgVo.getVideo();
		}

		// The listener stays registered, so the stored size follows later layout changes;
		// returning true lets each draw go ahead.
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

		playImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (url != null && !url.equals("")) {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					// At this point play() only sizes the surface, because readyToPlayer is still
					// false after setup; playback starts from the prepared callback.
					showControlBar();
					setup();
					play();
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_video_error));
				}

			}
		});

		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the preview overlay again and passes the URL to the full-screen screen
				// with videoType 1.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CenterServiceDemandDetailActivity.this, HomeFullScreenVideoActivity.class);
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
				// Builds a player on demand; right after setup it is not playing yet, so play()
				// runs but returns before start until preparation finishes.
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
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user seek; the progress loop's setProgress calls arrive with
				// fromUser false, so they never feed back into seekTo.
				if (fromUser) {
					if (readyToPlayer) {
						mediaPlayer.seekTo(progress);
					}

				}
			}
		});

		soundBar = (SeekBar) findViewById(R.id.video_sound);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The bar's range equals the music stream's maximum, so its progress is used directly as
		// the volume index.
		soundBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		soundBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if (fromUser) {

					int volume = soundBar.getProgress();
					// The bar's progress becomes the music stream volume with no UI flags.
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

				}
			}
		});

	}

	/**
	 * Each call restarts the five-second countdown: taps at 0 s and 3 s hide the bar at about 8 s.
	 * A cancelled TimerTask cannot be scheduled again, which is why a new one is built every time.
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
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * When run, hides the bar and queues itself again on fHandler after five seconds, so once
	 * posted it repeats until removed.
	 */
	Runnable contrlShow = new Runnable() {
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};

	/**
	 * Any previous player is reset and released first, so only one player is ever held. Its
	 * listeners are this activity's callbacks.
	 */
	private void loadClip() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		this.mediaPlayer = new MediaPlayer();
		readyToPlayer = false;
		this.mediaPlayer.setOnCompletionListener(this);
		this.mediaPlayer.setOnErrorListener(this);
		this.mediaPlayer.setOnPreparedListener(this);
		this.mediaPlayer.setOnSeekCompleteListener(this);
		this.mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			this.mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			// If setDataSource fails, the player stays idle; prepareAsync in setup then throws,
			// and setup turns that into the error toast.
			e.printStackTrace();
		}
		this.surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		this.surfaceHolder = this.surfaceView.getHolder();
		// This registration is what lets surfaceCreated reattach the player and surfaceDestroyed
		// release it.
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.surfaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showControlBar();
			}
		});
		// The display is attached before preparation, so video frames go to this surface.
		this.mediaPlayer.setDisplay(this.surfaceHolder);
	}

	private void setup() {
		loadClip();
		try {
			// prepareAsync() returns at once and the listener below starts playback when the clip
			// is ready; a failure here, like a bad URL, shows an error toast.
			mediaPlayer.prepareAsync();
			// Replaces the activity's empty onPrepared. Setting it after prepareAsync still works,
			// because the prepared callback arrives later through the main looper.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The duration and the progress loop's positions are both in milliseconds, so
					// they share one scale on the seek bar.
					seekbar.setMax(mp.getDuration());
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					// Resumes at the last recorded position, which is 0 the first time.
					mp.seekTo(currentPosition);
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
					// Must be set before play(), or play() returns without starting.
					readyToPlayer = true;
					play();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_video_error));
		}
	}

	private void play() {
		// Width is 16:9 of the frame height, using integer math: a height of 360 gives 640, and
		// 359 gives 638. The size is applied even when the player is not ready yet.
		LayoutParams layoutParams = new LayoutParams(videoFrameHeight * 16 / 9, videoFrameHeight);
		surfaceView.setLayoutParams(layoutParams);
		if (!readyToPlayer) {
			return;
		}
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		mediaPlayer.pause();

	}

	/**
	 * Converts milliseconds to HH:MM:SS. For example, 3725000 ms becomes 3725 s, which is 1 h, 62
	 * % 60 = 2 min and 5 s, giving "01:02:05". Hours do not wrap, so 90000000 ms gives "25:00:00".
	 */
	public String toTime(int time) {
		int hour;
		int minute;
		int second;
		time = time / 1000;
		hour = time / 60 / 60;
		minute = time / 60 % 60;
		second = time % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A surface recreated while a player exists gets that player attached again.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setDisplay(this.surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing the player and clearing readyToPlayer keeps play() and the seek bar away from
		// it; currentPosition keeps its last value, so the next setup resumes there.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			readyToPlayer = false;
		}
		// The play overlay comes back, so the user restarts playback through setup.
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * Never reached for playback, because setup replaces this listener with its own.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_video_error));
		// Returning false means the error is not handled here, so MediaPlayer then calls
		// onCompletion, which shows the preview overlay again.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the overlay is restored; the player is kept, so the control bar's play button can
		// start it again.
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Each volume key moves the music stream one step from the sound bar's value (7 becomes 8
		// on volume up) and shows the control bar. Every key, including those passed to super,
		// returns true.
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume++;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			soundBar.setProgress(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			showControlBar();
			currentVolume = soundBar.getProgress();
			currentVolume--;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			soundBar.setProgress(currentVolume);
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
		// Cancelling the Timer discards pending hide tasks and ends its thread.
		showController.cancel();
		if (imageLoader != null) {
			// Both caches of the loader are emptied when this screen is destroyed.
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}
}
