/*
 * Shows a service worker's profile: a video header and three switchable panels for the worker's
 * release posts, detail fields and comments, with booking and chat actions. initView reads
 * intentType from the intent to pick where the worker id comes from, then starts the detail and
 * release-list requests, whose JSON callbacks fill serviceUserVo1, serviceReleaseMsgList and url.
 * The header video uses one activity-owned MediaPlayer: setup prepares it asynchronously, the
 * prepared callback starts it, and a main-thread Handler runs the progress tick and the
 * control-bar hiding scheduled by a Timer. The inner adapter owns a separate player for row
 * videos.
 */
package com.qm.ns.activity.home;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.circle.CircleServiceReleaseDetailActivity;
import com.qm.ns.adapter.EmployeeCommentsAdapter;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.PublicParamsVo;
import com.qm.ns.bean.SerivceStaffCommentVo;
import com.qm.ns.bean.ServiceReleaseMsgVo;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.dialog.ShowLoginDialog;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DialogUtils;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.MyExpandListView;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职业技工详情页面
 * 
 */
public class HomeServiceEmployeeInfoActivity extends BaseActivity implements OnClickListener,
		OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, SurfaceHolder.Callback {

	/**
	 * Tag for the Log.d calls in surfaceCreated and onKeyDown.
	 */
	public static final String TAG = "TestVideoPlayer";
	private ImageButton backImgBtn;
	private TextView title, operateTextView;

	/** 服务员信息 **/
	private RoundedImageView employeeAvatarImageView; // 服务员头像
	private TextView employeeNameTextView; // 服务员名字

	/** 视频播放 **/
	private FrameLayout videoFrameLayout; // 视频播放布局
	private ImageButton playImageButton, fullScreenImageButton;
	private ImageView defaultImageView;
	/**
	 * Measured size of the video frame, refreshed by the pre-draw listener in initVideoView and
	 * applied to the SurfaceView by play().
	 */
	protected int videoFrameWidth, videoFrameHeight;
	/**
	 * Activity-level player. It is created in loadClip and set back to null by surfaceDestroyed,
	 * so every user of it must check for null.
	 */
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	int ScurrentPosition;
	private boolean isExit = false;
	/**
	 * Video address for the header player. It is set only by setLocalData once the detail response
	 * arrives, to the worker's video or BaseConfig.DEFAULT_VIDEO_URL, and it is read by loadClip
	 * and by the full-screen button.
	 */
	String url = null;
	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;
	/**
	 * currentPosition is refreshed by each progress tick and used as the seek target when a new
	 * player is prepared. A recreated player therefore resumes near where the last one stopped, at
	 * most about one tick behind.
	 */
	private int currentPosition, currentVolume;
	/**
	 * The handler is created on the thread that builds the activity, so its messages run on the UI
	 * thread. Message 1 is the repeating progress tick and message 2 hides the control bar.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reads the position in milliseconds and pushes it to the seek bar, whose max is the
			// duration in ms, and to the time label. It then reschedules itself after 1000 ms. The
			// loop ends on its own once mediaPlayer is null, or when removeMessages(1) is called.
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					seekbar.setProgress(currentPosition);
					playtime.setText(toTime(currentPosition));
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			// Sent by the TimerTask from showControlBar, which runs off the UI thread and so
			// cannot touch the view itself.
			case 2:
				video_contrlbar.setVisibility(View.GONE);
				isControlBarShow = false;
				break;
			default:
				break;
			}
		}
	};
	private SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(this);
	private AudioManager mAudioManager = null;
	private View video_contrlbar;
	/**
	 * True while the control bar is visible; the hide task checks it so it does not post a hide
	 * for a bar that is already hidden.
	 */
	private boolean isControlBarShow = true;
	TimerTask timerTask;
	/**
	 * Single Timer shared by every hide task; onDestroy cancels it for good.
	 */
	Timer showController = new Timer();
	/**
	 * Becomes true only in the prepared callback inside setup. play() returns early while it is
	 * false, which keeps start() from being called on an unprepared player.
	 */
	boolean readyToPlayer = false;
	protected AlertDialog alertDialog1;
	private TextView myReleaseTextView, detailInfoTextView, allCommentTextView, bookingTextView, contactServiceListTextView, line1, line2, line3;
	private ImageLoader imageLoader;
	Runnable contrlShow = new Runnable() {
		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			handler.postDelayed(contrlShow, 5000);
		}
	};
	/**
	 * Entry mode from the launching intent. Mode 2 reads a ServiceStaffVo extra and mode 1 a
	 * CircleMsgVo extra. Mode 3 uses the sid of BaseConfig.userInfoVo and hides booking and chat.
	 * Mode 0 is also the value when the extra is missing. Most request and click code branches on
	 * this field.
	 */
	private int intentType;
	private TextView userAgeTextView, userSexTextView, userNativeTextView, userEducationTextView, userLanguageTextView, userHomeTextView, salaryTextView, userAddressTextView,
			userPhoneTextView, userWorkExperienceTextView, userExperienceTextView, userNameTextView, userIDTextView, pictureTextView;
	private MyExpandGirdView pictureInfoGridView;
	/**
	 * Intent extra for mode 2; it also supplies the detail panel fields in that mode.
	 */
	private ServiceStaffVo serviceStaffVo;
	protected ServiceUserVo serviceUserVo;
	private CircleMsgVo circleMsgVo;
	/**
	 * Detail parsed from the STAFF response. It is the header data for modes 1 to 3 and the detail
	 * panel data for modes 1 and 3.
	 */
	protected ServiceUserVo serviceUserVo1;
	private View employeeMyReleaseView, employeeDetailInfoView, employeeCommentView;
	/**
	 * List read by MyReleaseAdapter; each SERMSGLIST response replaces it wholesale.
	 */
	protected ArrayList<ServiceReleaseMsgVo> serviceReleaseMsgList;
	private MyExpandListView employeeMyReleaseListListView;
	private MyReleaseAdapter baseAdapter;
	/**
	 * dataStatusView belongs to the release panel and dataStatusView1 to the comment panel. Each
	 * one doubles as a tap-to-retry target for its request.
	 */
	private View dataStatusView, dataStatusView1;
	private TextView dataStatusTextView, dataStatusTextView1;
	private ImageView dataStatusImageView, dataStatusImageView1;
	protected ArrayList<SerivceStaffCommentVo> serviceStaffCommentList;
	private MyExpandListView employeeCommentsListView;
	private EmployeeCommentsAdapter employeeCommentsAdapter;
	private int aid;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_employee_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		initVideoView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		// The operate button gets a label and a listener but is kept hidden on this screen.
		operateTextView.setText(getResources().getString(R.string.entrance_service));
		operateTextView.setVisibility(View.GONE);
		operateTextView.setOnClickListener(this);

		// The loader singleton is set up here with the application config, before setLocalData
		// loads the avatar and the video cover through it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		/** 服务员信息 **/
		employeeAvatarImageView = (RoundedImageView) findViewById(R.id.employeeAvatarImageView);
		employeeNameTextView = (TextView) findViewById(R.id.employeeNameTextView);
		myReleaseTextView = (TextView) findViewById(R.id.myReleaseTextView);
		detailInfoTextView = (TextView) findViewById(R.id.detailInfoTextView);
		allCommentTextView = (TextView) findViewById(R.id.allCommentTextView);
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);
		myReleaseTextView.setOnClickListener(this);
		detailInfoTextView.setOnClickListener(this);
		allCommentTextView.setOnClickListener(this);

		// The release tab starts selected: green text here, with the line1 underline and the
		// release panel shown further down.
		myReleaseTextView.setTextColor(getResources().getColor(R.color.tv_green));
		detailInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
		allCommentTextView.setTextColor(getResources().getColor(R.color.text_black));
		employeeMyReleaseView = findViewById(R.id.employeeMyReleaseView);
		employeeDetailInfoView = findViewById(R.id.employeeDetailInfoView);
		employeeCommentView = findViewById(R.id.employeeCommentView);

		bookingTextView = (TextView) findViewById(R.id.bookingTextView);
		bookingTextView.setOnClickListener(this);
		contactServiceListTextView = (TextView) findViewById(R.id.contactServiceListTextView);
		contactServiceListTextView.setOnClickListener(this);
		Intent intent = getIntent();
		// getIntExtra returns 0 when the extra is absent. A missing mode therefore lands in the
		// toast branch, and no detail is fetched.
		intentType = intent.getIntExtra("intentType", 0);
		if (intentType == 2) {
			title.setText(getResources().getString(R.string.detail_info1));
			bookingTextView.setVisibility(View.VISIBLE);
			contactServiceListTextView.setVisibility(View.VISIBLE);
			// Mode 2 keys the detail request by the staff object's id. In mode 1 a null message
			// extra skips the request without any message.
			serviceStaffVo = (ServiceStaffVo) intent.getSerializableExtra("serviceStaffVo");
			getDetailInfoData(Integer.valueOf(serviceStaffVo.getId()));
		} else if (intentType == 1) {
			title.setText(getResources().getString(R.string.detail_info1));
			bookingTextView.setVisibility(View.VISIBLE);
			contactServiceListTextView.setVisibility(View.VISIBLE);
			circleMsgVo = (CircleMsgVo) intent.getSerializableExtra("circleMsgVo");
			if (circleMsgVo != null) {
				getDetailInfoData(circleMsgVo.getSid());
			}
		} else if (intentType == 3) {
			title.setText(getResources().getString(R.string.detail_info1));
			bookingTextView.setVisibility(View.GONE);
			contactServiceListTextView.setVisibility(View.GONE);
			// Mode 3 shows the signed-in user's own profile, so the sid comes from
			// BaseConfig.userInfoVo and booking and chat are hidden.
			getDetailInfoData(Integer.valueOf(BaseConfig.userInfoVo.getSid()));
		} else if(intentType == 0){
			ToastUtils.showToast(HomeServiceEmployeeInfoActivity.this, getResources().getString(R.string.get_data_failed));
		}
		// Whatever the mode, the release panel is shown and loaded first; the other panels load
		// only when their tab is tapped.
		employeeMyReleaseView.setVisibility(View.VISIBLE);
		line1.setVisibility(View.VISIBLE);
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		initMyReleaseData();
	}

	/**
	 * 初始化我的发布数据
	 */
	private void initMyReleaseData() {
		// Called at start and again on each tap of the release tab. Each call builds a new adapter
		// and fetches again, so returning to the tab always reloads the list.
		employeeMyReleaseListListView = (MyExpandListView) employeeMyReleaseView.findViewById(R.id.employeeMyReleaseListListView);
		baseAdapter = new MyReleaseAdapter();
		dataStatusView = employeeMyReleaseView.findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// A tap on the status panel retries the request when a network is available; otherwise it
		// redraws the no-network state.
		dataStatusView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity.this)) {
					getServiceReleaseMsg();
				} else {
					employeeMyReleaseListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity.this)) {
			getServiceReleaseMsg();
		} else {
			employeeMyReleaseListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * 获取发布信息列表
	 */
	private void getServiceReleaseMsg() {
		// The body is {"request":"SERMSGLIST","param":{"sid":...,"uid":...}}, serialized by
		// JsonHelper. The sid source follows intentType and uid is BaseConfig.AGENT_ID. In mode 0
		// no sid is added.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (intentType == 2) {
			map.put("sid", serviceStaffVo.getId());
		} else if (intentType == 1) {
			map.put("sid", circleMsgVo.getSid());
		} else if(intentType == 3){
			map.put("sid", BaseConfig.userInfoVo.getSid());
		}
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERMSGLIST");// 请求命令
		hashMap.put("param", map);// 请求参数
		String detailJson = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, detailJson, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code reads as 5000, which falls into the generic failure branch
					// below.
					int code = json.optInt("code", 5000);
					// Code 1000 carries a result array of ServiceReleaseMsgVo. A null or empty
					// list still shows the no-data panel instead of an empty list.
					if (code == 1000) {
						String result = json.optString("result");
						serviceReleaseMsgList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceReleaseMsgVo>>() {
						}.getType());
						if (serviceReleaseMsgList == null || serviceReleaseMsgList.size() == 0) {
							employeeMyReleaseListListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						} else {
							dataStatusView.setVisibility(View.GONE);
							employeeMyReleaseListListView.setVisibility(View.VISIBLE);
						}
						// The adapter reads serviceReleaseMsgList directly through the outer
						// instance, so assigning the field above is all it needs. setAdapter
						// attaches the new adapter to the list.
						baseAdapter.notifyDataSetChanged();
						employeeMyReleaseListListView.setAdapter(baseAdapter);
					} else if (code == 1008) {
						employeeMyReleaseListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {
						employeeMyReleaseListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
				} catch (JSONException e) {
					employeeMyReleaseListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// onFailed and the no-argument onSucceed are left empty, so only a delivered response
			// body changes the panel.
			@Override
			public void onFailed() {
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	/**
	 * 初始化详细信息界面数据
	 */
	private void initDetailInfo() {
		// Views are looked up inside the detail panel on every tab switch, then filled from
		// whichever object the current mode uses.
		userAgeTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userAgeTextView); // 年龄
		userSexTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userSexTextView); // 性别
		userNativeTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userNativeTextView); // 籍贯
		userEducationTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userEducationTextView); // 学历
		userLanguageTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userLanguageTextView); // 语言
		userHomeTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userHomeTextView); // 是否有家
		salaryTextView = (TextView) employeeDetailInfoView.findViewById(R.id.salaryTextView); // 工资
		userAddressTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userAddressTextView); // 地址
		userPhoneTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userPhoneTextView); // 手机号
		userWorkExperienceTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userWorkExperienceTextView); // 工作经历
		userExperienceTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userExperienceTextView); // 工作经验
		userNameTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userNameTextView); // 真实姓名
		userIDTextView = (TextView) employeeDetailInfoView.findViewById(R.id.userIDTextView); // 身份证号码
		pictureTextView = (TextView) employeeDetailInfoView.findViewById(R.id.pictureTextView); // 相册
		pictureInfoGridView = (MyExpandGirdView) employeeDetailInfoView.findViewById(R.id.pictureInfoGridView); // 相册

		setDetailInfoData();
	}

	/**
	 * 填充内容
	 */
	private void setDetailInfoData() {
		// Mode 2 reads the intent's ServiceStaffVo, while modes 1 and 3 read serviceUserVo1, so
		// their fields stay blank until the STAFF request has returned. In mode 0 nothing is
		// filled.
		if (intentType == 2) {
			if (serviceStaffVo != null) {
				userAgeTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getAge())).append(getResources().getString(R.string.age1)).toString()); // 年龄
				// Sex and home values other than 1 or 2 leave the view's previous text in place.
				if (serviceStaffVo.getSex() == 1) { // 性别
					userSexTextView.setText(getResources().getString(R.string.male));
				} else if (serviceStaffVo.getSex() == 2) {
					userSexTextView.setText(getResources().getString(R.string.female));
				}
				if (serviceStaffVo.getHail() != null && !serviceStaffVo.getHail().equals("")) { // 籍贯
					userNativeTextView.setText(serviceStaffVo.getHail());
				} else {
					userNativeTextView.setText("");
				}
				if (serviceStaffVo.getEdu() != null && !serviceStaffVo.getEdu().equals("")) { // 学历
					userEducationTextView.setText(serviceStaffVo.getEdu());
				} else {
					userEducationTextView.setText("");
				}
				if (serviceStaffVo.getLan() != null && !serviceStaffVo.getLan().equals("")) { // 语言
					userLanguageTextView.setText(serviceStaffVo.getLan());
				} else {
					userLanguageTextView.setText("");
				}
				if (serviceStaffVo.getHome() == 1) { // 是否有家
					userHomeTextView.setText(getResources().getString(R.string.yes));
				} else if (serviceStaffVo.getHome() == 2) {
					userHomeTextView.setText(getResources().getString(R.string.no));
				}
				// The salary type picks the unit suffix: 1 per hour, 2 per day, 3 per month and 4
				// per time, matching the string resources; any other type leaves the text
				// unchanged. For example, sala 150 with type 2 gives "150" followed by the
				// day_salary string.
				if (serviceStaffVo.getType() == 1) { // 工资///小时
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getSala())).append(getResources().getString(R.string.salary_hour)).toString());
				} else if (serviceStaffVo.getType() == 2) {// 工资//天
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getSala())).append(getResources().getString(R.string.day_salary)).toString());
				} else if (serviceStaffVo.getType() == 3) {
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getSala())).append(getResources().getString(R.string.month_salary)).toString());
				} else if (serviceStaffVo.getType() == 4) {
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getSala())).append(getResources().getString(R.string.times_salary)).toString());
				}
				if (serviceStaffVo.getAddr() != null && !serviceStaffVo.getAddr().equals("")) { // 地址
					userAddressTextView.setText(serviceStaffVo.getAddr());
				} else {
					userAddressTextView.setText("");
				}
				String tel = serviceStaffVo.getPhone();
				if (tel != null && !tel.equals("")) { // 手机号
					// Numbers shorter than 8 characters are shown whole. Longer ones keep the
					// first 3 and last 4 characters, and each digit in between becomes an
					// asterisk, so 12345678901 becomes 123****8901. Non-digit characters in the
					// middle stay visible.
					if (tel.length() < 8) {
						userPhoneTextView.setText(tel);
					} else {
						userPhoneTextView.setText(new StringBuilder(String.valueOf(tel.substring(0, 3))).append(tel.substring(3, tel.length() - 4).replaceAll("\\d", "*"))
								.append(tel.substring(tel.length() - 4, tel.length())).toString());
					}
				} else {
					userPhoneTextView.setText("");
				}
				if (serviceStaffVo.getLeng() != null && !serviceStaffVo.getLeng().equals("")) { // 工作经历
					userWorkExperienceTextView.setText(new StringBuilder(String.valueOf(serviceStaffVo.getLeng())).append(getResources().getString(R.string.year)).toString());
				} else {
					userWorkExperienceTextView.setText("");
				}
				if (serviceStaffVo.getWork() != null && !serviceStaffVo.getWork().equals("")) { // 工作经验
					userExperienceTextView.setText(serviceStaffVo.getWork());
				} else {
					userExperienceTextView.setText("");
				}
				if (serviceStaffVo.getName() != null && !serviceStaffVo.getName().equals("")) { // 真实姓名
					userNameTextView.setText(serviceStaffVo.getName());
				} else {
					userNameTextView.setText("");
				}
				if (serviceStaffVo.getCard() != null && !serviceStaffVo.getCard().equals("")) { // 身份证号码
					String idNum = serviceStaffVo.getCard();
					// Uses the same masking as the phone number, with a threshold of 10
					// characters. An 18-character ID keeps 3 plus 4 characters and stars the
					// digits among the 11 in between.
					if (idNum.length() < 10) {
						userIDTextView.setText(idNum);
					} else {
						userIDTextView.setText(
								new StringBuilder(String.valueOf(idNum.substring(0, 3))).append(idNum.substring(3, idNum.length() - 4).replaceAll("\\d", "*")).append(idNum.substring(idNum.length() - 4, idNum.length())).toString());
					}
				} else {
					userIDTextView.setText("");
				}
				if (serviceStaffVo.getDimage() != null && !serviceStaffVo.getDimage().equals("")) { // 相册
					// Semicolon-separated image addresses. The album title and grid are revealed
					// only when the field is non-empty, and nothing here hides them again.
					String[] urlStr = serviceStaffVo.getDimage().split(";");
					PictureListAdapter pictureListAdapter = new PictureListAdapter(this, urlStr);
					pictureInfoGridView.setAdapter(pictureListAdapter);
					pictureTextView.setVisibility(View.VISIBLE);
					pictureInfoGridView.setVisibility(View.VISIBLE);
				}
			}
		} else if (intentType == 1 || intentType == 3) {
			if (serviceUserVo1 != null) {
				userAgeTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getAge())).append(getResources().getString(R.string.age1)).toString()); // 年龄
				if (serviceUserVo1.getSex() == 1) { // 性别
					userSexTextView.setText(getResources().getString(R.string.male));
				} else if (serviceUserVo1.getSex() == 2) {
					userSexTextView.setText(getResources().getString(R.string.female));
				}
				if (serviceUserVo1.getHail() != null && !serviceUserVo1.getHail().equals("")) { // 籍贯
					userNativeTextView.setText(serviceUserVo1.getHail());
				} else {
					userNativeTextView.setText("");
				}
				if (serviceUserVo1.getEdu() != null && !serviceUserVo1.getEdu().equals("")) { // 学历
					userEducationTextView.setText(serviceUserVo1.getEdu());
				} else {
					userEducationTextView.setText("");
				}
				if (serviceUserVo1.getLan() != null && !serviceUserVo1.getLan().equals("")) { // 语言
					userLanguageTextView.setText(serviceUserVo1.getLan());
				} else {
					userLanguageTextView.setText("");
				}
				if (serviceUserVo1.getHome() == 1) { // 是否有家
					userHomeTextView.setText(getResources().getString(R.string.yes));
				} else if (serviceUserVo1.getHome() == 2) {
					userHomeTextView.setText(getResources().getString(R.string.no));
				}
				if (serviceUserVo1.getType() == 1) { // 工资///小时
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getSala())).append(getResources().getString(R.string.salary_hour)).toString());
				} else if (serviceUserVo1.getType() == 2) {// 工资//天
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getSala())).append(getResources().getString(R.string.day_salary)).toString());
				} else if (serviceUserVo1.getType() == 3) {
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getSala())).append(getResources().getString(R.string.month_salary)).toString());
				} else if (serviceUserVo1.getType() == 4) {
					salaryTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getSala())).append(getResources().getString(R.string.times_salary)).toString());
				}
				if (serviceUserVo1.getAddr() != null && !serviceUserVo1.getAddr().equals("")) { // 地址
					userAddressTextView.setText(serviceUserVo1.getAddr());
				} else {
					userAddressTextView.setText("");
				}
				String tel = serviceUserVo1.getPhone();
				if (tel != null && !tel.equals("")) { // 手机号
					if (tel.length() < 8) {
						userPhoneTextView.setText(tel);
					} else {
						userPhoneTextView.setText(new StringBuilder(String.valueOf(tel.substring(0, 3))).append(tel.substring(3, tel.length() - 4).replaceAll("\\d", "*"))
								.append(tel.substring(tel.length() - 4, tel.length())).toString());
					}
				} else {
					userPhoneTextView.setText("");
				}
				if (serviceUserVo1.getLeng() != null && !serviceUserVo1.getLeng().equals("")) { // 工作经历
					userWorkExperienceTextView.setText(new StringBuilder(String.valueOf(serviceUserVo1.getLeng())).append(getResources().getString(R.string.year)).toString());
				} else {
					userWorkExperienceTextView.setText("");
				}
				if (serviceUserVo1.getWork() != null && !serviceUserVo1.getWork().equals("")) { // 工作经验
					userExperienceTextView.setText(serviceUserVo1.getWork());
				} else {
					userExperienceTextView.setText("");
				}
				if (serviceUserVo1.getName() != null && !serviceUserVo1.getName().equals("")) { // 真实姓名
					userNameTextView.setText(serviceUserVo1.getName());
				} else {
					userNameTextView.setText("");
				}
				if (serviceUserVo1.getCard() != null && !serviceUserVo1.getCard().equals("")) { // 身份证号码
					String idNum = serviceUserVo1.getCard();
					if (idNum.length() < 10) {
						userIDTextView.setText(idNum);
					} else {
						userIDTextView.setText(
								new StringBuilder(String.valueOf(idNum.substring(0, 3))).append(idNum.substring(3, idNum.length() - 4).replaceAll("\\d", "*")).append(idNum.substring(idNum.length() - 4, idNum.length())).toString());
					}
				} else {
					userIDTextView.setText("");
				}
				if (serviceUserVo1.getDimage() != null && !serviceUserVo1.getDimage().equals("")) { // 相册
					String[] urlStr = serviceUserVo1.getDimage().split(";");
					PictureListAdapter pictureListAdapter = new PictureListAdapter(this, urlStr);
					pictureInfoGridView.setAdapter(pictureListAdapter);
					pictureTextView.setVisibility(View.VISIBLE);
					pictureInfoGridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 获取明细
	 * 
	 * @param sid
	 *            服务Id
	 */
	private void getDetailInfoData(int sid) {
		// The body is {"request":"STAFF","param":{"sid":sid,"dx":1}}, where sid is whichever
		// worker id the mode chose in initView.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sid", sid);
		map.put("dx", 1);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "STAFF");// 请求命令
		hashMap.put("param", map);// 请求参数
		String detailJson = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, detailJson, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// Only code 1000 updates serviceUserVo1 and redraws the header through
					// setLocalData. The detail panel is not refreshed here; it picks up the data
					// the next time its tab is tapped.
					if (code == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						// Parsed with a plain Gson rather than the JsonUtils.getGson instance used
						// for the lists.
						serviceUserVo1 = gson.fromJson(jsonStr, ServiceUserVo.class);
						setLocalData();
					} else if (code == 1008) {
						// Code 1008 and other codes only show a toast; serviceUserVo1 keeps its
						// previous value, which is null on first load.
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_data));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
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
	 * 初始化VideoView
	 */
	private void initVideoView() {
		// The pre-draw listener stays registered and records the frame's measured size before
		// every draw, so play() always uses the current layout size.
		videoFrameLayout = (FrameLayout) findViewById(R.id.videoFrameLayout);
		ViewTreeObserver vto = videoFrameLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				videoFrameHeight = videoFrameLayout.getMeasuredHeight();
				videoFrameWidth = videoFrameLayout.getMeasuredWidth();
				return true;
			}
		});

		video_contrlbar = findViewById(R.id.video_contrlbar);

		// 播放
		playImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playImageButton.setVisibility(View.GONE);
				defaultImageView.setVisibility(View.GONE);
				showControlBar();
				setup();
				play();
			}
		});

		// 全屏
		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(HomeServiceEmployeeInfoActivity.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 1);
				// Passes the address set by setLocalData; until the detail response arrives this
				// is still null.
				intent.putExtra("videoUrl", url);
				startActivity(intent);
			}
		});

		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		// After surfaceDestroyed has released the player, a tap rebuilds it with setup(). If setup
		// failed, mediaPlayer is still null and the tap stops there. A rebuilt player is not yet
		// prepared, so play() below returns and the prepared callback starts it.
		playBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaPlayer == null) {
					setup();
				}
				if (mediaPlayer == null) {
					return;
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
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; progress set by the tick has fromUser false, so the tick
				// never triggers a seek. Progress is in milliseconds because the max is the
				// duration.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}
		});

		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// The sound bar's max is the stream's maximum volume, so its progress maps one to one
			// onto STREAM_MUSIC volume. mAudioManager stays null until the first preparation.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mAudioManager != null) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				}
			}
		});
	}

	/**
	 * 初始化界面数据
	 */
	private void setLocalData() {
		// Mode 0 takes header data from serviceStaffVo and leaves url unchanged. Modes 1 to 3 take
		// it from serviceUserVo1 and always assign url.
		if (intentType == 0) {
			if (serviceStaffVo != null && !serviceStaffVo.equals("")) {
				if (serviceStaffVo.getUpic() != null && !serviceStaffVo.getUpic().equals("")) {
					SetPictureUtil.setPicture(new StringBuilder(String.valueOf(serviceStaffVo.getUpic())).append(BaseConfig.IMAGE_SMALL).toString(), employeeAvatarImageView, imageLoader,
							ScaleType.CENTER_CROP);
				} else {
					employeeAvatarImageView.setImageResource(R.drawable.default_avatar);
				}
				if (serviceStaffVo.getVideo() != null && !serviceStaffVo.getVideo().equals("")) {
					if (serviceStaffVo.getScreenshot() != null && !serviceStaffVo.getScreenshot().equals("")) {
						SetPictureUtil.setPicture(serviceStaffVo.getScreenshot(), defaultImageView, imageLoader, ScaleType.CENTER_CROP);
					} else {
						defaultImageView.setImageResource(R.drawable.default_avatar);
					}
				} else {
					SetPictureUtil.setPicture(BaseConfig.DEFAULT_VIDEO_IMAGE, defaultImageView, imageLoader, ScaleType.CENTER_CROP);
				}
				if (serviceStaffVo.getName() != null && !serviceStaffVo.getName().equals("")) {
					employeeNameTextView.setText(serviceStaffVo.getName());
				} else {
					employeeNameTextView.setText("");
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
			}
		} else if (intentType == 1 || intentType == 2 || intentType == 3) {
			if (serviceUserVo1 != null && !serviceUserVo1.equals("")) {
				if (serviceUserVo1.getPicture() != null && !serviceUserVo1.getPicture().equals("")) {
					// The avatar address gets the BaseConfig.IMAGE_MIDDLE suffix; the mode 0
					// branch uses getUpic with IMAGE_SMALL instead.
					SetPictureUtil.setPicture(new StringBuilder(String.valueOf(serviceUserVo1.getPicture())).append(BaseConfig.IMAGE_MIDDLE).toString(), employeeAvatarImageView,
							imageLoader, ScaleType.CENTER_CROP);
				} else {
					employeeAvatarImageView.setImageResource(R.drawable.default_avatar);
				}
				// With a worker video, its screenshot becomes the cover and its address is played.
				// Without one, the default cover and BaseConfig.DEFAULT_VIDEO_URL are used, so
				// these modes always leave url assigned.
				if (serviceUserVo1.getVideo() != null && !serviceUserVo1.getVideo().equals("")) {
					if (serviceUserVo1.getScreenshot() != null && !serviceUserVo1.getScreenshot().equals("")) {
						SetPictureUtil.setPicture(serviceUserVo1.getScreenshot(), defaultImageView, imageLoader, ScaleType.CENTER_CROP);
					} else {
						defaultImageView.setImageResource(R.drawable.default_avatar);
					}
					url = serviceUserVo1.getVideo();
				} else {
					SetPictureUtil.setPicture(BaseConfig.DEFAULT_VIDEO_IMAGE, defaultImageView, imageLoader, ScaleType.CENTER_CROP);
					url = BaseConfig.DEFAULT_VIDEO_URL;
				}

				if (serviceUserVo1.getName() != null && !serviceUserVo1.getName().equals("")) {
					employeeNameTextView.setText(serviceUserVo1.getName());
				} else {
					employeeNameTextView.setText("");
				}
			}
		}
	}

	/**
	 * Shows the bar and restarts a 5000 ms countdown. The previous hide task is cancelled, so
	 * repeated taps keep the bar up until 5 s after the last one.
	 */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (timerTask != null)
			timerTask.cancel();

		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Copied to a local because onDestroy sets handler to null on the UI thread while
				// this task runs on the timer thread.
				Handler h = handler;
				if (isControlBarShow && h != null) {
					h.sendMessage(h.obtainMessage(2));
				}
			}
		};
		// Runs once, after 5000 ms, on the Timer's own thread.
		showController.schedule(timerTask, 5000);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 加载多媒体
	 */
	private void loadClip() {
		// Any previous player is reset and released first, so at most one activity player holds
		// decoder resources.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// The activity registers itself for every player event; setup() replaces the prepared
		// listener right after this.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// A failed setDataSource is only logged. prepareAsync in setup then throws, and the catch
		// there releases the player.
		try {
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Adding the callback lets surfaceCreated reattach the display and surfaceDestroyed
		// release the player as the surface comes and goes.
		surfaceHolder.addCallback(this);
		// The push-buffer type matters only on old platforms; newer ones set it automatically and
		// ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showControlBar();
			}
		});
		// Binding now covers a surface that already exists; surfaceCreated covers one that is
		// created later.
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * 设置视频
	 */
	private void setup() {
		// Cleared first so that any play() call between now and the end of preparation does
		// nothing.
		readyToPlayer = false;
		loadClip();
		try {
			// Replaces the listener set by loadClip. On prepare, the seek bar max becomes the
			// duration in ms and the tick loop restarts. The labels show position and length, the
			// player seeks to the saved position and the sound bar syncs to the stream volume.
			// Only then is readyToPlayer set and playback started.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax(mp.getDuration());
					// Removing before sending keeps a single tick loop alive even if one was
					// already queued.
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					// Seeks to the position saved by the last tick; on the first play this is 0.
					mp.seekTo(currentPosition);
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
					readyToPlayer = true;
					play();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 播放视频
	 */
	private void play() {
		// Guards against both a released player and one that is still preparing.
		if (mediaPlayer == null || !readyToPlayer)
			return;
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameWidth, videoFrameHeight));
		mediaPlayer.start();
		// Restarts the tick loop; removing pending ticks first prevents two loops running at once.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	/**
	 * 暂停视频
	 */
	private void pause() {
		// Has no null guard of its own; the play button's handler checks mediaPlayer before
		// calling it.
		mediaPlayer.pause();
	}

	/**
	 * 获取视频播放的时间
	 * 
	 * @param time
	 *            :播放时间（毫秒）
	 * @return 时间字符串，格式为00:00:00
	 */
	public String toTime(int time) {
		int hour = 0, minute = 0, second = 0;
		time = time / 1000;
		minute = time / 60;
		hour = minute / 60;
		second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * Surface创建后绑定显示
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surafce created");
		// surfaceHolder stays null until loadClip has run, so a surface created before any play
		// request is ignored.
		if (surfaceHolder != null && mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	/**
	 * 销毁，停止播放
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A destroyed surface ends playback completely. The next play tap must rebuild and
		// re-prepare the player, which then resumes from currentPosition.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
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

	/**
	 * Returning false makes MediaPlayer go on to call onCompletion after an error.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops the tick and restores the cover and play overlay. The player itself is kept, so
		// the control-bar button can start it again from the beginning.
		handler.removeMessages(1);
		defaultImageView.setVisibility(View.VISIBLE);
		playImageButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 音量控制
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are handled only once mAudioManager exists, that is, after a first
		// preparation. They show the controls, step the volume by one from the sound bar's value
		// and consume the key; before that they get default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			Log.d(TAG, "to pressed voice up");
			if (mAudioManager != null) {
				showControlBar();
				// For example, progress 7 becomes volume 8, and the sound bar is then moved to
				// match.
				currentVolume = soundBar.getProgress();
				currentVolume++;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Log.d(TAG, "to pressed voice down");
			if (mAudioManager != null) {
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume--;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			break;
		default:
			// Other keys go to super, but the method still returns true for them.
			super.onKeyDown(keyCode, event);
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clears the image loader's caches, stops the Timer and both handler messages, then nulls
		// handler so that a late timer task sees null and posts nothing.
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		showController.cancel();

		if (handler != null) {
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Booking requires sign-in. USER_TYPE 1 books directly, while USER_TYPE 2 first refuses
		// when the shown worker's sid equals the user's own sid. Any other type only gets a toast.
		// Mode 3 hides this button.
		case R.id.bookingTextView: // 服务预约
			if (BaseConfig.userInfoVo == null) {
				ShowLoginDialog.showLogin(HomeServiceEmployeeInfoActivity.this);
			} else {
				if (BaseConfig.USER_TYPE == 1) {
					Intent intent = new Intent(HomeServiceEmployeeInfoActivity.this, HomeReservationActivity.class);
					// Other modes add only the intentType extra.
					if (intentType == 2) {
						intent.putExtra("cid", serviceStaffVo.getCid());
						intent.putExtra("sid", serviceStaffVo.getId());
						intent.putExtra("dx", 1);
					} else if(intentType == 1){
						intent.putExtra("cid", circleMsgVo.getCid());
						intent.putExtra("sid", circleMsgVo.getSid());
						intent.putExtra("dx", 1);
					}
					intent.putExtra("intentType", intentType);
					startActivity(intent);
				} else if (BaseConfig.USER_TYPE == 2) {
					if (intentType == 2) {
						// The user's own sid is compared with the sid of the worker being shown.
						if (serviceStaffVo.getId() == Integer.valueOf(BaseConfig.userInfoVo.getSid())) {
							ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
						} else {
							Intent intent = new Intent(HomeServiceEmployeeInfoActivity.this, HomeReservationActivity.class);
							intent.putExtra("cid", serviceStaffVo.getCid());
							intent.putExtra("sid", serviceStaffVo.getId());
							intent.putExtra("dx", 1);
							intent.putExtra("intentType", intentType);
							startActivity(intent);
						}
					} else if(intentType == 1){
						if (circleMsgVo.getSid() == Integer.valueOf(BaseConfig.userInfoVo.getSid())) {
							ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
						} else {
							Intent intent = new Intent(HomeServiceEmployeeInfoActivity.this, HomeReservationActivity.class);
							intent.putExtra("cid", circleMsgVo.getCid());
							intent.putExtra("sid", circleMsgVo.getSid());
							intent.putExtra("dx", 1);
							intent.putExtra("intentType", intentType);
							startActivity(intent);
						}
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");	
				}
			}
			break;
		// Tab switch: recolour the headers, show one underline and one panel, then load that
		// panel. Every tap reloads it.
		case R.id.detailInfoTextView:
			myReleaseTextView.setTextColor(getResources().getColor(R.color.text_black));
			detailInfoTextView.setTextColor(getResources().getColor(R.color.tv_green));
			allCommentTextView.setTextColor(getResources().getColor(R.color.text_black));
			line1.setVisibility(View.GONE);
			line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.GONE);
			employeeMyReleaseView.setVisibility(View.GONE);
			employeeCommentView.setVisibility(View.GONE);
			employeeDetailInfoView.setVisibility(View.VISIBLE);
			initDetailInfo();
			break;
		case R.id.allCommentTextView:
			myReleaseTextView.setTextColor(getResources().getColor(R.color.text_black));
			detailInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
			allCommentTextView.setTextColor(getResources().getColor(R.color.tv_green));
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setBackgroundColor(getResources().getColor(R.color.tv_green));
			line3.setVisibility(View.VISIBLE);
			employeeMyReleaseView.setVisibility(View.GONE);
			employeeDetailInfoView.setVisibility(View.GONE);
			employeeCommentView.setVisibility(View.VISIBLE);
			initCommentData();
			break;
		case R.id.myReleaseTextView:
			myReleaseTextView.setTextColor(getResources().getColor(R.color.tv_green));
			detailInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
			allCommentTextView.setTextColor(getResources().getColor(R.color.text_black));
			line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line1.setVisibility(View.VISIBLE);
			employeeMyReleaseView.setVisibility(View.VISIBLE);
			employeeDetailInfoView.setVisibility(View.GONE);
			employeeCommentView.setVisibility(View.GONE);
			initMyReleaseData();
			break;
		// Chat needs sign-in, the public parameters and a non-empty Rongyun key. When the
		// parameters are missing, it asks the user to retry and fetches them, so a later tap can
		// succeed. USER_TYPE 1 and 2 run the same steps; the target is the rid of the staff object
		// (mode 2) or circle message (mode 1).
		case R.id.contactServiceListTextView:
			if (BaseConfig.userInfoVo == null) {
				ShowLoginDialog.showLogin(HomeServiceEmployeeInfoActivity.this);
			} else {
				if (BaseConfig.USER_TYPE == 1) {
					if (intentType == 2) {
						// Checked on each tap, so once getPublicParams has filled the field, the
						// next tap goes ahead.
						if(BaseConfig.PUBLIC_PARAMS_VO != null && !BaseConfig.PUBLIC_PARAMS_VO.equals("")){
							String rong_yun_key = BaseConfig.PUBLIC_PARAMS_VO.getRongyun_ak();
						if (rong_yun_key != null && !rong_yun_key.equals("")) {
							if (RongIM.getInstance() != null) {
								String title = serviceStaffVo.getName();
								// A missing name gives the chat a fixed placeholder title.
								if (title == null || title.equals("")) {
									title = "未知";
								}
								// The self-check compares rid with userInfoVo.getId, not with the
								// sid that booking uses.
								int rid = serviceStaffVo.getRid();
								if (rid == BaseConfig.userInfoVo.getId()) {
									ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
								} else {
									RongIM.getInstance().startPrivateChat(HomeServiceEmployeeInfoActivity.this, String.valueOf(rid), title);
								}
							} else {
								ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
							}
						} else {
							DialogUtils.showCustomDialog(HomeServiceEmployeeInfoActivity.this, "暂未开通聊天功能", "", getResources().getString(R.string.confirm));
						}
						}else{
							ToastUtils.showToast(this, "获取信息中，请稍候重试");
							getPublicParams();
						}
					} else if (intentType == 1) {
						if(BaseConfig.PUBLIC_PARAMS_VO != null && !BaseConfig.PUBLIC_PARAMS_VO.equals("")){
							String rong_yun_key = BaseConfig.PUBLIC_PARAMS_VO.getRongyun_ak();
						if (rong_yun_key != null && !rong_yun_key.equals("")) {
							if (RongIM.getInstance() != null) {
								String title = circleMsgVo.getUname();
								if (title == null || title.equals("")) {
									title = "未知";
								}
								int rid = circleMsgVo.getRid();
								if (rid == BaseConfig.userInfoVo.getId()) {
									ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
								} else {
									RongIM.getInstance().startPrivateChat(HomeServiceEmployeeInfoActivity.this, String.valueOf(rid), title);
								}
							} else {
								ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
							}
						} else {
							DialogUtils.showCustomDialog(HomeServiceEmployeeInfoActivity.this, "暂未开通聊天功能", "", getResources().getString(R.string.confirm));
						} 
						}else{
							ToastUtils.showToast(this, "获取信息中，请稍候重试");
							getPublicParams();
						}
					}
				} else if (BaseConfig.USER_TYPE == 2) {
					if (intentType == 2) {
						if(BaseConfig.PUBLIC_PARAMS_VO != null && !BaseConfig.PUBLIC_PARAMS_VO.equals("")){
							String rong_yun_key = BaseConfig.PUBLIC_PARAMS_VO.getRongyun_ak();
						if (rong_yun_key != null && !rong_yun_key.equals("")) {
							if (RongIM.getInstance() != null) {
								String title = serviceStaffVo.getName();
								if (title == null || title.equals("")) {
									title = "未知";
								}
								int rid = serviceStaffVo.getRid();
								if (rid == BaseConfig.userInfoVo.getId()) {
									ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
								} else {
									RongIM.getInstance().startPrivateChat(HomeServiceEmployeeInfoActivity.this, String.valueOf(rid), title);
								}
							} else {
								ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
							}
						} else {
							DialogUtils.showCustomDialog(HomeServiceEmployeeInfoActivity.this, "暂未开通聊天功能", "", getResources().getString(R.string.confirm));
						}
						}else{
							ToastUtils.showToast(this, "获取信息中，请稍候重试");
							getPublicParams();
						}
					} else if (intentType == 1) {
						if(BaseConfig.PUBLIC_PARAMS_VO != null && !BaseConfig.PUBLIC_PARAMS_VO.equals("")){
							String rong_yun_key = BaseConfig.PUBLIC_PARAMS_VO.getRongyun_ak();
						if (rong_yun_key != null && !rong_yun_key.equals("")) {
							if (RongIM.getInstance() != null) {
								String title = circleMsgVo.getUname();
								if (title == null || title.equals("")) {
									title = "未知";
								}
								int rid = circleMsgVo.getRid();
								if (rid == BaseConfig.userInfoVo.getId()) {
									ToastUtils.showToast(getApplicationContext(), "您不能与自己聊天");
								} else {
									RongIM.getInstance().startPrivateChat(HomeServiceEmployeeInfoActivity.this, String.valueOf(rid), title);
								}
							} else {
								ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
							}
						} else {
							DialogUtils.showCustomDialog(HomeServiceEmployeeInfoActivity.this, "暂未开通聊天功能", "", getResources().getString(R.string.confirm));
						} 
						}else{
							ToastUtils.showToast(this, "获取信息中，请稍候重试");
							getPublicParams();
						}
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
				}
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化评论数据
	 */
	private void initCommentData() {
		// Each tab visit rebuilds the adapter around the current list, then fetches the comments
		// again.
		employeeCommentsListView = (MyExpandListView) employeeCommentView.findViewById(R.id.employeeCommentsListView);
		employeeCommentsAdapter = new EmployeeCommentsAdapter(serviceStaffCommentList, this);
		employeeCommentsListView.setAdapter(employeeCommentsAdapter);
		dataStatusView1 = employeeCommentView.findViewById(R.id.dataStatusView);
		dataStatusImageView1 = (ImageView) dataStatusView1.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1 = (TextView) dataStatusView1.findViewById(R.id.dataStatusTextView);
		dataStatusView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity.this)) {
					getCommentData();
				} else {
					employeeCommentsListView.setVisibility(View.GONE);
					dataStatusView1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity.this)) {
			getCommentData();
		} else {
			employeeCommentsListView.setVisibility(View.GONE);
			dataStatusView1.setVisibility(View.VISIBLE);
			dataStatusImageView1.setImageResource(R.drawable.get_data_error);
			dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * 获取评论数据
	 */
	private void getCommentData() {
		// The body is {"request":"EVALIST","param":{"sid":...}}, with no uid; sid follows the
		// mode.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (intentType == 2) {
			map.put("sid", serviceStaffVo.getId());
		} else if (intentType == 1) {
			map.put("sid", circleMsgVo.getSid());
		} else if(intentType == 3){
			map.put("sid", BaseConfig.userInfoVo.getSid());
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "EVALIST");// 请求命令
		hashMap.put("param", map);// 请求参数
		String detailJson = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, detailJson, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// Unlike the release list, a 1000 response always shows the list view, and a
					// fresh adapter is built around the parsed list.
					if (code == 1000) {
						String result = json.optString("result");
						serviceStaffCommentList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<SerivceStaffCommentVo>>() {
						}.getType());
						dataStatusView1.setVisibility(View.GONE);
						employeeCommentsListView.setVisibility(View.VISIBLE);
						employeeCommentsAdapter = new EmployeeCommentsAdapter(serviceStaffCommentList, HomeServiceEmployeeInfoActivity.this);
						employeeCommentsListView.setAdapter(employeeCommentsAdapter);
					} else if (code == 1008) {
						dataStatusImageView1.setImageResource(R.drawable.no_data);
						dataStatusTextView1.setText(getResources().getString(R.string.no_data));
						employeeCommentsListView.setVisibility(View.GONE);
						dataStatusView1.setVisibility(View.VISIBLE);
					} else {
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
						employeeCommentsListView.setVisibility(View.GONE);
						dataStatusView1.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
					employeeCommentsListView.setVisibility(View.GONE);
					dataStatusView1.setVisibility(View.VISIBLE);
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
	 * 我的发布
	 * 
	 */
	private class MyReleaseAdapter extends BaseAdapter implements SurfaceHolder.Callback {
		private MediaPlayer mediaPlayer;
		private SurfaceHolder currentHolder;
		/**
		 * Size of the row video area, measured once from the first video row drawn and reused for
		 * every row.
		 */
		private int videoFrameHeight1;
		protected int videoFrameWidth1;

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view can be attached before any data
			// arrives.
			return serviceReleaseMsgList == null ? 0 : serviceReleaseMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			// The list view asks only for positions below getCount, so the list is non-null here.
			return serviceReleaseMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view below is rebound for the current position and every
			// listener is set again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_circle_release_msg_list_item, null);
			}

			TextView postTitleTextView = (TextView) convertView.findViewById(R.id.postTitleTextView);
			final RelativeLayout MainVideoView = (RelativeLayout) convertView.findViewById(R.id.MainVideoView);
			final LinearLayout imageModelLinearLayout = (LinearLayout) convertView.findViewById(R.id.imageModelLinearLayout);
			final SurfaceView surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
			final ImageView defaultImageView = (ImageView) convertView.findViewById(R.id.defaultImageView);
			final ImageButton playVideoImageButton = (ImageButton) convertView.findViewById(R.id.playVideoImageButton);
			TextView postDateTextView = (TextView) convertView.findViewById(R.id.postDateTextView);
			TextView salaryTextView = (TextView) convertView.findViewById(R.id.salaryTextView);
			RelativeLayout bottomRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.bottomRelativeLayout);
			final ServiceReleaseMsgVo serviceReleaseMsgVo = serviceReleaseMsgList.get(position);
			if (serviceReleaseMsgVo.getTitle() != null && !serviceReleaseMsgVo.getTitle().equals("")) {
				postTitleTextView.setText(serviceReleaseMsgVo.getTitle());
			} else {
				postTitleTextView.setText("");
			}
			if (serviceReleaseMsgVo.getAddtime() != null && !serviceReleaseMsgVo.getAddtime().equals("")) {
				postDateTextView.setText(serviceReleaseMsgVo.getAddtime());
			} else {
				postDateTextView.setText("");
			}

			// money with money_type takes precedence over sala with types. Types 1 to 4 add the
			// hour, day, month or per-time suffix, and any other type shows the bare value. With
			// both empty, the salary line is hidden. For example, money "200" with type 3 shows
			// "200" plus the month_salary string.
			String salary = serviceReleaseMsgVo.getSala();
			int salartType = serviceReleaseMsgVo.getTypes();
			String money = serviceReleaseMsgVo.getMoney();
			int moneyType = serviceReleaseMsgVo.getMoney_type();
			if (money != null && !money.equals("")) {
				if (moneyType == 1) {
					salaryTextView.setText(new StringBuilder(String.valueOf(money)).append(getResources().getString(R.string.salary_hour)).toString());
				} else if (moneyType == 2) {
					salaryTextView.setText(new StringBuilder(String.valueOf(money)).append(getResources().getString(R.string.day_salary)).toString());
				} else if (moneyType == 3) {
					salaryTextView.setText(new StringBuilder(String.valueOf(money)).append(getResources().getString(R.string.month_salary)).toString());
				} else if (moneyType == 4) {
					salaryTextView.setText(new StringBuilder(String.valueOf(money)).append(getResources().getString(R.string.times_salary)).toString());
				} else {
					salaryTextView.setText(money);
				}
				salaryTextView.setVisibility(View.VISIBLE);
			} else if (salary != null && !salary.equals("")) {
				if (salartType == 1) {
					salaryTextView.setText(new StringBuilder(String.valueOf(salary)).append(getResources().getString(R.string.salary_hour)).toString());
				} else if (salartType == 2) {
					salaryTextView.setText(new StringBuilder(String.valueOf(salary)).append(getResources().getString(R.string.day_salary)).toString());
				} else if (salartType == 3) {
					salaryTextView.setText(new StringBuilder(String.valueOf(salary)).append(getResources().getString(R.string.month_salary)).toString());
				} else if (salartType == 4) {
					salaryTextView.setText(new StringBuilder(String.valueOf(salary)).append(getResources().getString(R.string.times_salary)).toString());
				} else {
					salaryTextView.setText(salary);
				}
				salaryTextView.setVisibility(View.VISIBLE);
			} else {
				salaryTextView.setText("");
				salaryTextView.setVisibility(View.GONE);
			}

			// Status 2 renders an image post through SetImageModelUrlUtil with the post's style;
			// status 3 renders a video post with a cover.
			if (serviceReleaseMsgVo.getStatus() == 2) {
				MainVideoView.setVisibility(View.GONE);
				imageModelLinearLayout.setVisibility(View.VISIBLE);
				// Split on commas; the array length is passed as the image count to the layout
				// helper.
				String[] urlStr = serviceReleaseMsgVo.getPics().split(",");
				int style = serviceReleaseMsgVo.getStyle();
				// Recycled rows may still hold old images, so the container is emptied before the
				// new ones are added.
				imageModelLinearLayout.removeAllViews();
				SetImageModelUrlUtil.setImageModel(HomeServiceEmployeeInfoActivity.this, urlStr, style, urlStr.length, imageModelLinearLayout);
			} else if (serviceReleaseMsgVo.getStatus() == 3) {
				imageModelLinearLayout.setVisibility(View.GONE);
				MainVideoView.setVisibility(View.VISIBLE);
				if (serviceReleaseMsgVo.getScreenshot() != null && !serviceReleaseMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(new StringBuilder(String.valueOf(serviceReleaseMsgVo.getScreenshot())).append(BaseConfig.IMAGE_MIDDLE).toString(), defaultImageView, ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
				final SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceHolder.addCallback(this);
				// Registers only while the size is still unknown; the listener removes itself once
				// it measures a non-zero height.
				if (videoFrameHeight1 == 0) {
					ViewTreeObserver vto = MainVideoView.getViewTreeObserver();
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							videoFrameHeight1 = MainVideoView.getMeasuredHeight();
							videoFrameWidth1 = MainVideoView.getMeasuredWidth();
							if (videoFrameHeight1 != 0) {
								MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
							}
							return true;
						}
					});
				}

				// A play tap releases any player from another row and builds a new one for this
				// post's video. It starts playback once prepared and binds to this row's surface
				// at the measured size. If setting the data source fails, the cover comes back and
				// an error toast is shown.
				playVideoImageButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (serviceReleaseMsgVo.getVideo()!=null && !serviceReleaseMsgVo.getVideo().equals("")) {
							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							if (mediaPlayer != null) {
								mediaPlayer.reset();
								mediaPlayer.release();
								mediaPlayer = null;
							}
							// A fresh player is made for each play tap, using the music stream and
							// with none of the activity's listeners attached.
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							try {
								mediaPlayer.setDataSource(serviceReleaseMsgVo.getVideo());
							} catch (Exception e) {
								e.printStackTrace();
								mediaPlayer.release();
								mediaPlayer = null;
								playVideoImageButton.setVisibility(View.VISIBLE);
								defaultImageView.setVisibility(View.VISIBLE);
								ToastUtils.showToast(HomeServiceEmployeeInfoActivity.this, getResources().getString(R.string.get_video_error));
								return;
							}
							try {
								// Playback starts in the prepared callback; setDisplay below is
								// called right after prepareAsync returns.
								mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
									@Override
									public void onPrepared(MediaPlayer mp) {
										mp.start();
									}
								});
								mediaPlayer.prepareAsync();
							} catch (Exception e) {
								e.printStackTrace();
							}

							mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									playVideoImageButton.setVisibility(View.VISIBLE);
									defaultImageView.setVisibility(View.VISIBLE);
								}
							});
							// Recorded so that surface callbacks from other recycled rows leave
							// this player alone.
							currentHolder = surfaceHolder;
							mediaPlayer.setDisplay(surfaceHolder);
							// Uses the row size measured by the pre-draw listener; if nothing has
							// been measured yet, both values are 0.
							surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameWidth1, videoFrameHeight1));
						} else {
							ToastUtils.showToast(HomeServiceEmployeeInfoActivity.this, "该用户未添加视频");
						}
					}
				});

				// Tapping the video pauses or resumes the shared player, binding it to this row's
				// surface before resuming. It does nothing until some row's play button has
				// created a player.
				surfaceView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mediaPlayer != null) {
							if (serviceReleaseMsgVo.getVideo()!=null && !serviceReleaseMsgVo.getVideo().equals("")) {
								playVideoImageButton.setVisibility(View.GONE);
								defaultImageView.setVisibility(View.GONE);
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								} else {
									currentHolder = surfaceHolder;
									mediaPlayer.setDisplay(surfaceHolder);
									surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameWidth1, videoFrameHeight1));
									mediaPlayer.start();
								}
							} else {
								ToastUtils.showToast(HomeServiceEmployeeInfoActivity.this, "该用户未添加视频");
							}
						}
					}
				});
			}

			// Opening the post detail pauses any playing row video and restores the overlay. The
			// detail screen gets the post, the cid in modes 1 and 2, and the avatar from
			// serviceUserVo1 or an empty string. It also gets a fixed intentType of 2.
			bottomRelativeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					playVideoImageButton.setVisibility(View.VISIBLE);
					defaultImageView.setVisibility(View.VISIBLE);
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
					}
					Intent intent = new Intent(HomeServiceEmployeeInfoActivity.this, CircleServiceReleaseDetailActivity.class);
					intent.putExtra("serviceReleaseMsgVo", serviceReleaseMsgVo);
					if(intentType == 1){
						intent.putExtra("cid", circleMsgVo.getCid());
					}else if(intentType == 2){
						intent.putExtra("cid", serviceStaffVo.getCid());
					}
					if(serviceUserVo1 != null && !serviceUserVo1.equals("")){
						intent.putExtra("avatarUrl", serviceUserVo1.getUpic());
					}else{
						intent.putExtra("avatarUrl", "");
					}
					intent.putExtra("intentType", 2);
					startActivity(intent);
				}
			});

			return convertView;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Reattaches only when the new surface is the one the player was bound to.
			if (mediaPlayer != null && holder == currentHolder) {
				mediaPlayer.setDisplay(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The player is released only when its own row's surface is destroyed, for example
			// after that row scrolls off screen.
			if (mediaPlayer != null && holder == currentHolder) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		}
	}
	/**
	 * 获取公共参数
	 */
	public void getPublicParams() {
		// The body is {"request":"CONFIG","param":{"uid":AGENT_ID}}. On code 1000 with a non-empty
		// result, the data is stored and parsed into BaseConfig.PUBLIC_PARAMS_VO, which the chat
		// button checks. Any other outcome leaves both unchanged.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CONFIG");// 请求命令 
		hashMap.put("param", map);// 请求参数
		String detailJson = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, detailJson, "http://203.0.113.10/index.php/Home/Config/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String jsonStr = json.optString("result");
						if(jsonStr != null && !jsonStr.equals("")){
							// The raw JSON is saved under "public_params" before it is parsed.
							sharedPreferencesService.saveString("public_params", jsonStr);
						Gson gson = new Gson();
						BaseConfig.PUBLIC_PARAMS_VO = gson.fromJson(jsonStr, PublicParamsVo.class);
						}
					}
				} catch (JSONException e) {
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
}
