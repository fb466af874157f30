/*
 * Shows one household service worker's profile on three swipeable pages (basic info, identity
 * images and comments), plays their video inline, and lets the user book or hire them. onCreate
 * reads the intent, then initView fills the pages from the passed object through setLocalData, and
 * initVideoView picks the video url and wires the player controls. Comments are fetched from the
 * server when the third page is selected or its status area is tapped. Hiring posts an order built
 * from the worker, the logged-in user and the passed post. The MediaPlayer is rebuilt by loadClip
 * and setup and released in surfaceDestroyed, while two main-thread Handlers drive the progress
 * updates and the hiding of the control bar.
 */
package com.qm.ns.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.bean.SerivceStaffCommentVo;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 家政管家详情
*/
public class HomeServiceEmployeeInfoActivity1 extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
		SurfaceHolder.Callback {
	public static final String TAG = "TestVideoPlayer";
	/**
	 * Kept as a field so that the confirm and cancel listeners of the hire dialog, created inside
	 * the booking click handler, can dismiss the same dialog.
	 */
	protected AlertDialog alertDialog1;
	private boolean isExit = false;
	private ServiceStaffVo serviceStaffVo;
	private CircleMsgVo circleMsgVo;
	private RoundedImageView employeeAvatarImageView;
	private TextView employeeNameTextView;
	private RatingBar commentsBar;
	private TextView employeeNativePlaceTextView;
	private TextView employeeAgeTextView;
	private TextView employeeSalaryTextView;
	private TextView degreeTextView;
	private TextView homeTextView;
	private TextView experienceTextView;
	private ImageView defaultImageView;
	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	/**
	 * 1 means serviceStaffVo came in the intent and 2 means circleMsgVo did; a missing extra reads
	 * as 0 and only triggers a failure toast.
	 */
	private int intentType;
	private int type;
	private TextView bookingTextView;
	/**
	 * Set from the logged-in user inside selectServiceUser just before it goes into the order
	 * parameters.
	 */
	private int aid;
	/**
	 * Replaced as a whole by each successful comment load, and read directly by
	 * EmployeeCommentsAdapter, so the adapter always reflects the latest response.
	 */
	protected ArrayList<SerivceStaffCommentVo> serviceStaffCommentList = new ArrayList<SerivceStaffCommentVo>();
	private TextView line1;
	private TextView line2;
	private TextView line3;
	private ListView employeeCommentsListView;
	private EmployeeCommentsAdapter employeeCommentsAdapter;
	private View employeeBaseInfoView;
	private View employeeIdentifView;
	private View employeeCommentView;
	private ViewPager employeeIdentifyViewPager;
	private TextView confirmTextView;
	private TextView commentDetailTextView;
	private ViewPager employeeInfoViewPager;
	private TextView baseInfoTextView;
	/**
	 * The three page views in tab order; their indexes match the MyOnClickListener indexes and the
	 * cases in onPageSelected.
	 */
	private ArrayList<View> viewList;
	private EmployeeInfoVPagerAdapter employeeInfoVPagerAdapter;
	private EmployeeIdentifyPagerAdapter employeeIdentifyPagerAdapter;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private RelativeLayout dataStatusRelativeLayout;
	private RelativeLayout dataStatusRelativeLayout1;
	private ImageView dataStatusImageView1;
	private TextView dataStatusTextView1;
	private ImageButton backImgBtn;
	private TextView title;
	private ImageLoader imageLoader;
	private NormalPostMsgVo normalPostMsgVo;
	/**
	 * Filled by splitting the comma-separated picture field in setLocalData; while it is null the
	 * identity pager reports zero pages.
	 */
	private String[] employeeIdentifyImageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and the custom title layout is
		// installed with setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_employee_info1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		if (intentType == 1) {
			serviceStaffVo = (ServiceStaffVo) intent.getSerializableExtra("serviceStaffVo");
		} else if (intentType == 2) {
			circleMsgVo = (CircleMsgVo) intent.getSerializableExtra("circleMsgVo");
		} else if (intentType == 0) {
			ToastUtils.showToast(this, getResources().getString(R.string.get_data_failed));
		}
		// type 1 books the staff, and 2 hires them for the post in normalPostMsgVo.
		type = intent.getIntExtra("type", 0);
		// May be null when the extra is absent; it is only read when a hire is confirmed in
		// selectServiceUser.
		normalPostMsgVo = (NormalPostMsgVo) intent.getSerializableExtra("normalPostMsgVo");
		// 初始化控件
		initView();
		// Runs after initView because its listeners use playImageButton, defaultImageView and
		// fullScreenImageButton, which initView looks up.
		initVideoView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.detail_info1));

		// The loader singleton is initialised here, before setLocalData and the adapters call
		// setPicture with it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		employeeAvatarImageView = (RoundedImageView) findViewById(R.id.employeeAvatarImageView);
		employeeNameTextView = (TextView) findViewById(R.id.employeeNameTextView);
		commentsBar = (RatingBar) findViewById(R.id.commentsBar);
		baseInfoTextView = (TextView) findViewById(R.id.baseInfoTextView);
		confirmTextView = (TextView) findViewById(R.id.confirmTextView);
		commentDetailTextView = (TextView) findViewById(R.id.commentDetailTextView);
		// Tab indexes 0, 1 and 2 select the basic-info, identity and comment pages, in the same
		// order as viewList.
		baseInfoTextView.setOnClickListener(new MyOnClickListener(0));
		confirmTextView.setOnClickListener(new MyOnClickListener(1));
		commentDetailTextView.setOnClickListener(new MyOnClickListener(2));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		line3 = (TextView) findViewById(R.id.line3);
		// 初始化状态
		baseInfoTextView.setTextColor(getResources().getColor(R.color.tv_green));
		confirmTextView.setTextColor(getResources().getColor(R.color.text_black));
		commentDetailTextView.setTextColor(getResources().getColor(R.color.text_black));

		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.text_black));
		line3.setBackgroundColor(getResources().getColor(R.color.text_black));

		employeeInfoViewPager = (ViewPager) findViewById(R.id.employeeInfoViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		// Inflated without a parent because the pager adapter adds and removes these views itself.
		employeeBaseInfoView = mInflater.inflate(R.layout.activity_service_employee_baseinfo, null);
		employeeIdentifView = mInflater.inflate(R.layout.activity_service_employee_identify, null);
		employeeCommentView = mInflater.inflate(R.layout.activity_service_employee_comments, null);

		// 基本信息
		employeeIdentifyViewPager = (ViewPager) employeeIdentifView.findViewById(R.id.employeeIdentifyViewPager);
		employeeNativePlaceTextView = (TextView) employeeBaseInfoView.findViewById(R.id.employeeNativePlaceTextView);
		employeeAgeTextView = (TextView) employeeBaseInfoView.findViewById(R.id.employeeAgeTextView);
		employeeSalaryTextView = (TextView) employeeBaseInfoView.findViewById(R.id.employeeSalaryTextView);
		degreeTextView = (TextView) employeeBaseInfoView.findViewById(R.id.degreeTextView);
		homeTextView = (TextView) employeeBaseInfoView.findViewById(R.id.homeTextView);
		experienceTextView = (TextView) employeeBaseInfoView.findViewById(R.id.experienceTextView);

		viewList = new ArrayList<View>();
		viewList.add(employeeBaseInfoView);
		viewList.add(employeeIdentifView);
		viewList.add(employeeCommentView);

		employeeInfoVPagerAdapter = new EmployeeInfoVPagerAdapter();
		employeeInfoViewPager.setAdapter(employeeInfoVPagerAdapter);
		employeeInfoViewPager.setCurrentItem(0);
		employeeInfoViewPager.setOnPageChangeListener(new EmployeeInfoPageChangeListener());

		// This adapter must be attached before setLocalData runs, because setLocalData calls
		// notifyDataSetChanged on it once the images are parsed.
		employeeIdentifyPagerAdapter = new EmployeeIdentifyPagerAdapter();
		employeeIdentifyViewPager.setAdapter(employeeIdentifyPagerAdapter);
		employeeIdentifyViewPager.setCurrentItem(0);
		// 评论详情
		employeeCommentsListView = (ListView) employeeCommentView.findViewById(R.id.employeeCommentsListView);
		employeeCommentsAdapter = new EmployeeCommentsAdapter();
		employeeCommentsListView.setAdapter(employeeCommentsAdapter);

		bookingTextView = (TextView) findViewById(R.id.bookingTextView);
		// 加载当前程序数据
		setLocalData();

		// Any other type leaves the button with its text from the layout.
		if (type == 1) {
			bookingTextView.setText("一键预约");
		} else if (type == 2) {
			bookingTextView.setText("一键选定");
		}

		bookingTextView.setOnClickListener(new View.OnClickListener() {
			// Login-prompt dialog owned by this listener, separate from the hire dialog kept in
			// alertDialog1.
			private android.app.AlertDialog alertDialog;

			/**
			 * type: 1:一键预约(需要登录,且用户类型为普通用户) 2:一键选定
			 */
			@Override
			public void onClick(View view) {
				if (type == 1) {// 预定
					// With nobody logged in, confirming opens the login screen while this screen
					// stays on the back stack.
					if (BaseConfig.userInfoVo == null) {// 用户未登录,弹出提示:是否要登录
						View customDialogView = LayoutInflater.from(HomeServiceEmployeeInfoActivity1.this).inflate(
								R.layout.custom_dialog, null);
						alertDialog = new android.app.AlertDialog.Builder(HomeServiceEmployeeInfoActivity1.this,
								R.style.noBorderDialog).create();
						alertDialog.show();
						alertDialog.getWindow().setContentView(customDialogView);
						Window window = alertDialog.getWindow();
						window.setGravity(Gravity.CENTER);

						TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
						TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
						TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);

						msgTextView.setText("您需要先登录才能进行此操作，是否登录？");
						confirmTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(HomeServiceEmployeeInfoActivity1.this,
										CenterLoginActivity.class);
								startActivity(intent);
								alertDialog.dismiss();
							}
						});
						cancelTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								alertDialog.dismiss();
							}
						});
					} else if (BaseConfig.USER_TYPE == 1) {// 判断用户类型,普通用户可以预定
						Intent intent = new Intent(HomeServiceEmployeeInfoActivity1.this, HomeReservationActivity.class);
						intent.putExtra("serviceStaffVo", serviceStaffVo);
						intent.putExtra("type", 2);// 家政
						startActivity(intent);
					} else {
						ToastUtils.showToast(getApplicationContext(), "非普通用户不能执行此操作");
					}
				} else if (type == 2) {// 选定
					View customDialogView = LayoutInflater.from(HomeServiceEmployeeInfoActivity1.this).inflate(
							R.layout.custom_dialog, null);
					alertDialog1 = new android.app.AlertDialog.Builder(HomeServiceEmployeeInfoActivity1.this,
							R.style.noBorderDialog).create();
					alertDialog1.show();
					alertDialog1.getWindow().setContentView(customDialogView);
					Window window = alertDialog1.getWindow();
					window.setGravity(Gravity.CENTER);
					TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
					TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);

					msgTextView.setText("您确定雇佣吗？");
					confirmTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							selectServiceUser();
							alertDialog1.dismiss();
						}
					});
					cancelTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							alertDialog1.dismiss();
						}
					});
				}
			}
		});

		// Both the identity and comment layouts use the same status ids, so each lookup is scoped
		// to its own page view to get separate widgets.
		dataStatusRelativeLayout1 = (RelativeLayout) employeeIdentifView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView1 = (ImageView) employeeIdentifView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1 = (TextView) employeeIdentifView.findViewById(R.id.dataStatusTextView);

		// On the identity page a tap only switches visibility by connectivity; it triggers no
		// request, since the images come from the local object.
		dataStatusRelativeLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity1.this)) {
					dataStatusRelativeLayout1.setVisibility(View.GONE);
					employeeIdentifyViewPager.setVisibility(View.VISIBLE);
				} else {
					employeeIdentifyViewPager.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(HomeServiceEmployeeInfoActivity1.this.getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		dataStatusRelativeLayout = (RelativeLayout) employeeCommentView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView = (ImageView) employeeCommentView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) employeeCommentView.findViewById(R.id.dataStatusTextView);

		// On the comment page a tap retries the fetch when online, and otherwise shows the
		// no-network state.
		dataStatusRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceEmployeeInfoActivity1.this)) {
					getCommentData();
				} else {
					employeeCommentsListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(HomeServiceEmployeeInfoActivity1.this.getResources().getString(
							R.string.nonetwork));
				}
			}
		});

	}

	/**
	 * Turns a tab tap into a page switch; restyling the tabs is left to the page-change listener,
	 * which fires when the current page changes.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int index;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			employeeInfoViewPager.setCurrentItem(index);
		}
	}

	/**
	 * Keeps the tab colours and underlines in step with the visible page, whether it was reached
	 * by swiping or by tapping a tab.
	 */
	public class EmployeeInfoPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				baseInfoTextView.setTextColor(getResources().getColor(R.color.tv_green));
				confirmTextView.setTextColor(getResources().getColor(R.color.text_black));
				commentDetailTextView.setTextColor(getResources().getColor(R.color.text_black));

				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(R.color.text_black));
				line3.setBackgroundColor(getResources().getColor(R.color.text_black));
				break;
			case 1:
				baseInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
				confirmTextView.setTextColor(getResources().getColor(R.color.tv_green));
				commentDetailTextView.setTextColor(getResources().getColor(R.color.text_black));

				line1.setBackgroundColor(getResources().getColor(R.color.text_black));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line3.setBackgroundColor(getResources().getColor(R.color.text_black));
				break;
			case 2:
				baseInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
				confirmTextView.setTextColor(getResources().getColor(R.color.text_black));
				commentDetailTextView.setTextColor(getResources().getColor(R.color.tv_green));

				line1.setBackgroundColor(getResources().getColor(R.color.text_black));
				line2.setBackgroundColor(getResources().getColor(R.color.text_black));
				line3.setBackgroundColor(getResources().getColor(R.color.tv_green));

				// The comments are requested again each time this page is selected, and each
				// response replaces the whole list.
				getCommentData();
				break;
			}
		}
	}

	/**
	 * 加载本地数据
	 */
	private void setLocalData() {
		// Without a worker object, for example when intentType is 2 and only circleMsgVo was
		// passed, the fields keep their layout content and a failure toast is shown.
		if (serviceStaffVo != null && !serviceStaffVo.equals("")) {
			if (serviceStaffVo.getUpic() != null && !serviceStaffVo.getUpic().equals("")) {
				// The IMAGE_SMALL suffix is appended to the avatar url to request the smaller
				// picture.
				SetPictureUtil.setPicture(serviceStaffVo.getUpic() + BaseConfig.IMAGE_SMALL, employeeAvatarImageView,
						imageLoader, ImageView.ScaleType.CENTER_CROP);
			} else {
				employeeAvatarImageView.setImageResource(R.drawable.default_avatar);
			}
			// With no video the preview shows the default video image; with a video it shows the
			// screenshot, or the default avatar if there is no screenshot.
			if (serviceStaffVo.getVideo() == null || serviceStaffVo.getVideo().equals("")) {
				SetPictureUtil.setPicture(BaseConfig.DEFAULT_VIDEO_IMAGE, defaultImageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
			} else {
				if (serviceStaffVo.getScreenshot() != null && !serviceStaffVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(serviceStaffVo.getScreenshot(), defaultImageView, imageLoader,
							ImageView.ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
			}
			if (serviceStaffVo.getName() != null && !serviceStaffVo.getName().equals("")) {
				employeeNameTextView.setText(serviceStaffVo.getName());
			} else {
				employeeNameTextView.setText("");
			}
			if (serviceStaffVo.getHail() != null && !serviceStaffVo.getHail().equals("")) {
				employeeNativePlaceTextView.setText(serviceStaffVo.getHail());
			} else {
				employeeNativePlaceTextView.setText("");
			}
			// The age gets the unit string appended, so an age of 35 shows as "35" followed by the
			// age1 resource text.
			if (String.valueOf(serviceStaffVo.getAge()) != null && !String.valueOf(serviceStaffVo.getAge()).equals("")) {
				employeeAgeTextView.setText(String.valueOf(serviceStaffVo.getAge())
						+ getResources().getString(R.string.age1));
			} else {
				employeeAgeTextView.setText("");
			}
			if (serviceStaffVo.getSala() != null && !serviceStaffVo.getSala().equals("")) {
				// The salary unit follows the type: 1 hourly, 2 daily, 3 monthly; any other type
				// leaves the salary text untouched.
				if (serviceStaffVo.getType() == 1) {
					employeeSalaryTextView.setText(serviceStaffVo.getSala()
							+ getResources().getString(R.string.hour_salary));
				} else if (serviceStaffVo.getType() == 2) {
					employeeSalaryTextView.setText(serviceStaffVo.getSala()
							+ getResources().getString(R.string.day_salary));
				} else if (serviceStaffVo.getType() == 3) {
					employeeSalaryTextView.setText(serviceStaffVo.getSala()
							+ getResources().getString(R.string.month_salary));
				}
			} else {
				employeeSalaryTextView.setText("");
			}
			if (String.valueOf(serviceStaffVo.getInts()) != null && !String.valueOf(serviceStaffVo.getInts()).equals("")) {
				// The score sets how many stars the bar has, not how many are filled.
				commentsBar.setNumStars(serviceStaffVo.getInts());
			} else {
				commentsBar.setNumStars(0);
			}
			if (serviceStaffVo.getEdu() != null && !serviceStaffVo.getEdu().equals("")) {
				degreeTextView.setText(serviceStaffVo.getEdu());
			} else {
				degreeTextView.setText("");
			}
			// 1 shows 是 and 2 shows 否; other values leave the layout text.
			if (serviceStaffVo.getHome() == 1) {
				homeTextView.setText("是");
			} else if (serviceStaffVo.getHome() == 2) {
				homeTextView.setText("否");
			}
			if (serviceStaffVo.getWork() != null && !serviceStaffVo.getWork().equals("")) {
				experienceTextView.setText(serviceStaffVo.getWork());
			} else {
				experienceTextView.setText("");
			}
			if (serviceStaffVo.getPpic() != null && !serviceStaffVo.getPpic().equals("")) {
				// For example "a.jpg,b.jpg" gives two identity pages; the notify call makes the
				// pager read the new count.
				employeeIdentifyImageList = serviceStaffVo.getPpic().split(",");

				employeeIdentifyPagerAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
		}
	}

	/**
	 * 获取评论数据
	 */
	private void getCommentData() {
		// The request body is {"request":"EVALIST","param":{"sid":<worker id>}}, serialised by
		// JsonHelper.
		HashMap<String, String> map = new HashMap<String, String>();
		// Without a worker object no request is made and the comment page keeps its current state.
		if (serviceStaffVo == null) {
			return;
		}
		map.put("sid", String.valueOf(serviceStaffVo.getId()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "EVALIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		// The task sends the JSON and hands the response text to onSucceed(String) in the callback
		// below.
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A response without a code reads as 5000 and so falls into the generic error
					// branch.
					int code = json.optInt("code", 5000);
					if (code == 1000) {// 如果成功
						String result = json.optString("result");
						Gson gson = JsonUtils.getGson();
						// The parsed list replaces the old one, so repeated loads never duplicate
						// comments.
						serviceStaffCommentList = gson.fromJson(result, new TypeToken<ArrayList<SerivceStaffCommentVo>>() {
						}.getType());
						dataStatusRelativeLayout.setVisibility(View.GONE);
						employeeCommentsListView.setVisibility(View.VISIBLE);
						employeeCommentsAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						employeeCommentsListView.setVisibility(View.GONE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(HomeServiceEmployeeInfoActivity1.this.getResources().getString(R.string.no_data));
					} else {
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						employeeCommentsListView.setVisibility(View.GONE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(HomeServiceEmployeeInfoActivity1.this.getResources().getString(
								R.string.get_data_failed));
					}
				} catch (JSONException e) {
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					employeeCommentsListView.setVisibility(View.GONE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(HomeServiceEmployeeInfoActivity1.this.getResources().getString(
							R.string.disconnected_server));
					ToastUtils.showToast(getApplicationContext(),
							HomeServiceEmployeeInfoActivity1.this.getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// An empty onFailed leaves the comment page exactly as it was when the request failed.
			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * 评论数据填充适配器
	 */
	public class EmployeeCommentsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public class ViewHolder {
			public RoundedImageView employeeCommentAvatar;
			public TextView employeeCommentName;
			public RatingBar employeeCommentsBar;
			public TextView employeeCommentContent;
			public TextView employeeCommentDate;
		}

		@Override
		public int getCount() {
			// Checked for null because Gson returns null when the result string is empty.
			return serviceStaffCommentList == null ? 0 : serviceStaffCommentList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem is not used for data; getView reads the list by position directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			mInflater = LayoutInflater.from(HomeServiceEmployeeInfoActivity1.this);
			// New rows are inflated and their child views cached in a ViewHolder on the tag, while
			// recycled rows reuse the cached lookups.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.employee_comments_list_item, null);
				holder.employeeCommentAvatar = (RoundedImageView) convertView.findViewById(R.id.employeeCommentAvatar);
				holder.employeeCommentName = (TextView) convertView.findViewById(R.id.employeeCommentName);
				holder.employeeCommentsBar = (RatingBar) convertView.findViewById(R.id.employeeCommentsBar);
				holder.employeeCommentContent = (TextView) convertView.findViewById(R.id.employeeCommentContent);
				holder.employeeCommentDate = (TextView) convertView.findViewById(R.id.employeeCommentDate);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SerivceStaffCommentVo serviceStaffCommentVo = serviceStaffCommentList.get(position);
			if (serviceStaffCommentVo.getPicture() != null && !serviceStaffCommentVo.getPicture().equals("")) {
				SetPictureUtil.setPicture(serviceStaffCommentVo.getPicture() + BaseConfig.IMAGE_SMALL,
						holder.employeeCommentAvatar, imageLoader, ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.employeeCommentAvatar.setImageResource(R.drawable.default_avatar);
			}
			if (serviceStaffCommentVo.getName() != null && !serviceStaffCommentVo.getName().equals("")) {
				holder.employeeCommentName.setText(serviceStaffCommentVo.getName());
			} else {
				holder.employeeCommentName.setText("");
			}
			if (serviceStaffCommentVo.getInfo() != null && !serviceStaffCommentVo.getInfo().equals("")) {
				holder.employeeCommentContent.setText(serviceStaffCommentVo.getInfo());
			} else {
				holder.employeeCommentContent.setText("");
			}
			if (serviceStaffCommentVo.getAddtime() != null && !serviceStaffCommentVo.getAddtime().equals("")) {
				holder.employeeCommentDate.setText(serviceStaffCommentVo.getAddtime());
			} else {
				holder.employeeCommentDate.setText("");
			}

			// Each comment's score becomes the number of stars on its row's bar.
			holder.employeeCommentsBar.setNumStars(serviceStaffCommentVo.getInts());
			return convertView;
		}
	}

	/**
	 * 员工信息viewPager适配器
	 */
	public class EmployeeInfoVPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always three pages, one for each view placed in viewList by initView.
			return viewList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position), 0);
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * 员工身份信息viewPager适配器
	 */
	public class EmployeeIdentifyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages until setLocalData has split a non-empty picture field into the array.
			return employeeIdentifyImageList == null || employeeIdentifyImageList.equals("") ? 0
					: employeeIdentifyImageList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 给ViewPager添加对应位置的组件, 并且把这个组件返回, 准备显示.
			View view = View.inflate(HomeServiceEmployeeInfoActivity1.this, R.layout.service_identify_pager_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.identifyImageView);
			// Empty entries fall back to the default avatar; for example "a.jpg,,b.jpg" gives a
			// middle page with the placeholder, while Java's split drops any trailing empty
			// entries.
			if (employeeIdentifyImageList[position] != null && !employeeIdentifyImageList[position].equals("")) {
				SetPictureUtil.setPicture(employeeIdentifyImageList[position], imageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView.setImageResource(R.drawable.default_avatar);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	/**
	 * 员工雇佣
	 */
	private void selectServiceUser() {
		// The order combines the worker's id and category, the logged-in user, the agent id and
		// the schedule, address and contact details of the post passed at launch, so both the user
		// and normalPostMsgVo must be set before this runs.
		HashMap<String, Object> map = new HashMap<String, Object>();
		aid = BaseConfig.userInfoVo.getId();
		map.put("sid", serviceStaffVo.getId());
		map.put("aid", aid);
		map.put("cid", serviceStaffVo.getCid());
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("starttime", normalPostMsgVo.getStarttime());
		map.put("endtime", normalPostMsgVo.getEndtime());
		map.put("addr", normalPostMsgVo.getAddr());
		map.put("tel", normalPostMsgVo.getTel());
		map.put("telname", BaseConfig.userInfoVo.getName());// 用户名
		map.put("track", normalPostMsgVo.getWorktime());
		map.put("remark", normalPostMsgVo.getRemark());
		map.put("sty", "1");// 表示指定
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDORDER");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);

					// A successful hire closes this screen; 1001 shows the operation-error text,
					// and any other code shows the request-error text.
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(), "雇用成功!");
						finish();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_operate));
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Inline player controls, assigned in initVideoView before any playback can start.
	 */
	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;

	/**
	 * Chosen in initVideoView; it stays null if intentType is neither 1 nor 2.
	 */
	String url = null;

	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;

	/** 刷新播放进度。 **/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					// Stored in a field so that onPrepared in setup can seek a rebuilt player back
					// to this point.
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

	/** 加载clip。 **/
	private void loadClip() {
		// Any earlier player is reset and released before a new one is made, so only one exists at
		// a time.
		if (mediaPlayer != null) {
			mediaPlayer.reset();// 重置为初始状态
			mediaPlayer.release();
			mediaPlayer = null;
		}

		mediaPlayer = new MediaPlayer();
		// Stays false until onPrepared, so play() calls made before preparation finishes return
		// without doing anything.
		readyToPlayer = false;

		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);

		try {
			// A bad url is only logged here. The failure then shows up at prepareAsync() in setup,
			// where it is caught too.
			mediaPlayer.setDataSource(url);// 设置数据源
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The callback is registered on each load so the new player gets the display again in
		// surfaceCreated if the surface is recreated.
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
		// 将视频输出到SurfaceView上
		mediaPlayer.setDisplay(surfaceHolder);
	};

	/** 初始化视频查看器。 **/
	private void setup() {
		// Builds a fresh player, then prepares it asynchronously; the listener below (which
		// replaces the one set in loadClip) finishes setup once the media is ready.
		loadClip();

		try {
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax(mp.getDuration());
					// Pending progress messages are removed first so that only one once-a-second
					// loop runs.
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					// Resumes at the remembered position after a rebuild, and starts at 0 on the
					// first play.
					mp.seekTo(currentPosition);
					// 音量进度条
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
					readyToPlayer = true;
					play();
				}
			});
			// prepareAsync returns at once; the play() that callers make straight after setup
			// returns early, and playback starts from onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	private int currentPosition;

	/** 播放视频。 **/
	private void play() {
		if (!readyToPlayer) {
			return;
		}
		// 设置SurfaceView宽高
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(videoFrameHeight * 16
				/ 9, videoFrameHeight);
		surfaceView.setLayoutParams(linearParams);
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);

	}

	/** 暂停视频。 **/
	private void pause() {
		// Only pauses the player; the caller swaps the button icon itself.
		mediaPlayer.pause();
	}

	/** 将毫秒转换为时:分:秒格式的字符串。 **/
	public String toTime(int time) {
		int hour;
		int minute;
		int second;
		int ms = time / 1000;

		hour = (ms / 60) / 60;
		minute = (ms / 60) % 60;
		second = ms % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void onSeekComplete(MediaPlayer arg0) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("TestVideoPlayer", "surafce created");
		// Reattaches output when a surface appears after the player was already created.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// surface销毁时释放mediaPlayer
		if (mediaPlayer != null) {
			// Reset comes before release, and the field is nulled so playBtn's click builds a
			// fresh player.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		readyToPlayer = false;
		// Brings back the preview and play overlay so that a new tap can start playback again.
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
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
		// Returning false reports the error as unhandled, which makes MediaPlayer call
		// onCompletion next and show the overlays again.
		return false;
	}

	private AudioManager mAudioManager = null;
	/**
	 * Frame size recorded on every pre-draw pass and read by play() to size the surface.
	 */
	protected int videoFrameHeight;
	private FrameLayout videoFrameLayout;
	protected int videoFrameWidth;
	private boolean isControlBarShow = true;
	/**
	 * One Timer shared by every showControlBar call; onDestroy cancels it.
	 */
	Timer showController = new Timer();
	private View video_contrlbar;
	TimerTask timerTask;

	/**
	 * Each call shows the bar, cancels the pending hide and schedules a new one 5 s later, so taps
	 * at 0 s and 3 s hide the bar at 8 s. The timer thread posts to fHandler because the view must
	 * be changed on the main thread.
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
		showController.schedule(timerTask, 5 * 1000);
	}

	/** 隐藏控制栏。 **/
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

	/**
	 * 初始化视频
	 */
	private void initVideoView() {
		if (intentType == 1) {
			if (serviceStaffVo.getVideo() == null || serviceStaffVo.getVideo().equals("")) {
				url = BaseConfig.DEFAULT_VIDEO_URL;
			} else {
				url = serviceStaffVo.getVideo();
			}
		} else if (intentType == 2) {
			if (circleMsgVo.getVideo() == null || circleMsgVo.getVideo().equals("")) {
				url = BaseConfig.DEFAULT_VIDEO_URL;
			} else {
				url = circleMsgVo.getVideo();
			}
		}
		videoFrameLayout = (FrameLayout) findViewById(R.id.videoFrameLayout);
		ViewTreeObserver vto = videoFrameLayout.getViewTreeObserver();
		// Returning true lets drawing go on; the listener stays registered and refreshes the frame
		// size on every pass.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			public boolean onPreDraw() {
				videoFrameHeight = videoFrameLayout.getMeasuredHeight();
				videoFrameWidth = videoFrameLayout.getMeasuredWidth();
				return true;
			}
		});
		video_contrlbar = findViewById(R.id.video_contrlbar);
		playImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the preview and play overlay, then builds and prepares the player; the
				// play() call after it returns early and onPrepared starts playback.
				playImageButton.setVisibility(View.GONE);
				defaultImageView.setVisibility(View.GONE);
				showControlBar();
				setup();
				play();
			}
		});
		fullScreenImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The overlays are restored before the full-screen screen opens with the same url;
				// the inline player is released through surfaceDestroyed when this window's
				// surface goes away.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(HomeServiceEmployeeInfoActivity1.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 1);
				intent.putExtra("videoUrl", url);
				startActivity(intent);
			}
		});

		// <!-- 视频播放时间 -->
		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		// 播放暂停按钮控制
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A player released by surfaceDestroyed is rebuilt here; a fresh one is not
				// playing yet, so play() is reached but returns until preparation completes.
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

		// 播放进度调节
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
				// Progress is in milliseconds, because onPrepared set the bar's maximum to the
				// clip duration.
				if (fromUser && mediaPlayer != null) {// 如果进度是由用户手动拖动的则让媒体播放器的播放进度=进度条的当前进度
					mediaPlayer.seekTo(progress);
				}
			}
		});
		// 调节声音
		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The bar's maximum was set to the stream's maximum volume, so its progress can be
				// used as the volume index directly.
				if (fromUser && mAudioManager != null) {// 如果是用户手动拖动的则按进度条的当前进度设置音量
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				}
			}
		});

	}

	int ScurrentPosition;
	private int currentVolume;
	boolean readyToPlayer = false;
	Runnable contrlShow = new Runnable() {

		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5 * 1000);
		}
	};

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Shows the preview and play overlay again; the player is kept, and a later tap on the
		// overlay rebuilds it through setup.
		defaultImageView.setVisibility(View.VISIBLE);
		playImageButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until the audio manager exists, the volume keys go to the default handling.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			Log.d("TestVideoPlayer", "to pressed voice up");
			showControlBar();
			// A progress of 7 becomes 8; SeekBar clamps the value to its range, and the clamped
			// value is what gets passed to the audio manager.
			currentVolume = soundBar.getProgress();
			soundBar.setProgress(++currentVolume);
			if (mAudioManager != null) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Log.d("TestVideoPlayer", "to pressed voice down");
			showControlBar();
			currentVolume = soundBar.getProgress();
			soundBar.setProgress(--currentVolume);
			if (mAudioManager != null) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			}
			break;
		default:
			super.onKeyDown(keyCode, event);
			break;
		}
		// Every key that reaches the switch is reported as handled, including keys only forwarded
		// to super in the default branch.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops any pending hide task from posting after destruction; the
		// image loader's caches are then cleared and the reference dropped.
		showController.cancel();
		if (imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}
}
