/*
 * Hosts the app's four-page main screen and runs two background flows beside it: a self-update
 * check and the RongIM chat login. A ViewPager holds prebuilt fragments in a fixed order, and the
 * page-selected callback restyles the bottom tabs, title and operate icon and keeps the shared
 * index field in step. Network replies and the download thread mostly report back by posting
 * message codes to one Handler, which prompts for the update, moves the progress bar, installs the
 * APK or continues the IM chain. That chain starts on each onResume with message 44: it loads
 * public parameters if needed, fetches a token and connects, saving the token and an online flag
 * for the next check.
 */
package com.qm.ns.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.HttpGet;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.PublicParamsVo;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.bean.VersionVo;
import com.qm.ns.fragment.BaseFragment;
import com.qm.ns.fragment.FragmentCircle;
import com.qm.ns.fragment.FragmentHome;
import com.qm.ns.fragment.FragmentLife;
import com.qm.ns.fragment.FragmentPersonalCenter;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.ActivityPool;
import com.qm.ns.utils.ActivityUtils;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.CustomDownloadProgressDialog;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener{
	public static final int REQUEST_PERSONAL_CODE = 0x04;
	private ArrayList<BaseFragment> fragmentList;
	private ViewPager main_vPager;
	private FragmentManager fragmentManager;
	public int currentIndex;
	private ImageView opreateImageView;
	private ProgressDialog progressDialog;
	private FragmentCircle fragmentCircle;
	private TextView tv_tab_home, tv_tab_circle, tv_tab_bible, tv_tab_center;
	private TextView title;
	/**
	 * Position of the page now shown (0 to 3), written by the page-selected listener and read by
	 * onClick and onActivityResult to decide what the operate icon does and which tab to keep.
	 */
	public int index = 0;
	private String[] tagArray;
	private FragmentPersonalCenter fragmentPersonalCenter;
	private int imageType = 0;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; 0 means the next
	 * press always prompts first.
	 */
	private long ExitTime;
	public String TAG = "MainActivity";
	public static boolean isForeground = false;
	/**
	 * Preference store shared by the IM login steps; it holds the login uid, user info, the IM
	 * token and the IM connection status.
	 */
	private SharedPreferencesService loginPreferences = new SharedPreferencesService(this);
	/**
	 * Codes 2 to 7 drive the update flow. The handler also uses the bare codes 11 (fetch token
	 * again), 12 (connect with token) and 44 (start IM login check).
	 */
	private static final int CHECK_UPDATE_ERROR = 2;
	private static final int PROMPT_UPDATE = 3;
	private static final int DOWN_APP = 4;
	private static final int DOWN_APP_ERROR = 6;
	private static final int DOWN_APP_UPDATE = 5;
	private static final int INSTALL_APP = 7;
	/**
	 * Records the reset value of the last successful token fetch. Every call in this class passes
	 * 2, so after one fetch onTokenIncorrect posts no further retry.
	 */
	protected static int getTokenTimes;
	protected int titleHeight;
	protected String thumbnailsKey, videoKey;
	private CustomDownloadProgressDialog pd;
	/**
	 * Holds the running byte count of the download, not a percentage, because the dialog's max is
	 * set to the content length in bytes.
	 */
	private int percentDownload = 0;
	/**
	 * Download URL copied from the version reply; DOWN_APP refuses to start when it is null or
	 * empty.
	 */
	protected String versionUrl;
	/**
	 * Name of the APK under external storage; the writer in doDownloadApp and the reader in
	 * installApp must use the same name.
	 */
	private String appFileName = "nationalservice.apk";
	protected VersionVo versionVo;
	/**
	 * Latest IM token; set from the token reply and read when message 12 connects.
	 */
	protected String token;
	/**
	 * Suffix 1 marks the icon paired with the green (selected) text colour, suffix 2 the icon
	 * paired with gray.
	 */
	private Drawable centerDrawable1, circleDrawable1, homeDrawable1,
			bibleDrawable1;
	private Drawable centerDrawable2, circleDrawable2, homeDrawable2,
			bibleDrawable2;
	/**
	 * Runs on the main thread and turns codes posted from network callbacks and the download
	 * thread into UI work and follow-up requests.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHECK_UPDATE_ERROR:
				Toast.makeText(MainActivity.this, "连接失败.....", Toast.LENGTH_LONG)
						.show();
				break;
			case PROMPT_UPDATE:
				promptUpdate();
				break;
			case DOWN_APP_UPDATE:
				pd.setProgress(percentDownload);
				break;
			case DOWN_APP_ERROR:
				downloadError();
				break;
			case INSTALL_APP:
				installApp();
				break;
			case DOWN_APP:
				// Checked here rather than in the dialog so that an empty URL from the server ends
				// with a toast instead of an empty download.
				if (versionUrl == null || versionUrl.equals("")) {
					Toast.makeText(MainActivity.this, "获取下载地址失败",
							Toast.LENGTH_LONG).show();
				} else {
					downloadApp();
				}
				break;
			// Posted from onTokenIncorrect to fetch a fresh token with reset 2.
			case 11:
				getRongyunToken(BaseConfig.userInfoVo, MainActivity.this, 2);
				break;
			// Posted after a token reply with code 1000 and a non-empty token.
			case 12:
				connect(MainActivity.this, token, BaseConfig.userInfoVo);
				break;
			// Posted from onResume. With public params already loaded it goes straight to the IM
			// check; otherwise it fetches them first, and that reply runs the same check.
			case 44:
				if(BaseConfig.PUBLIC_PARAMS_VO!=null&&!BaseConfig.PUBLIC_PARAMS_VO.equals("")){
					checkLoginRongYun();
				}else{
					getPublicParams();
				}
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the custom title layout can
		// only be set after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().setCustomAnimations(
				android.R.anim.fade_in, android.R.anim.fade_out);
		fragmentPersonalCenter = new FragmentPersonalCenter();
		ExitTime = 0;
		// The tab views and title must exist before the pager is set up, since the page listener
		// restyles them.
		initTextView();
		initViewPager();
		checkUpdate();
	}

	private void initTextView() {
		// Publishes this activity through a shared static field so other code can reach the
		// current screen.
		BaseConfig.currentActivity = this;
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.app_name));
		opreateImageView = (ImageView) findViewById(R.id.operateImageView);
		// index is still 0 here, so the operate icon always starts as the search icon for the
		// first page.
		if (index == 0) {
			opreateImageView.setImageResource(R.drawable.search_icon_green);
			opreateImageView.setVisibility(View.VISIBLE);
		}
		opreateImageView.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		tagArray = getResources().getStringArray(R.array.service_tag_array);
		tv_tab_home = (TextView) findViewById(R.id.tv_tab_home);
		tv_tab_circle = (TextView) findViewById(R.id.tv_tab_circle);
		tv_tab_bible = (TextView) findViewById(R.id.tv_tab_bible);
		tv_tab_center = (TextView) findViewById(R.id.tv_tab_center);
		// The numbers are pager positions and must match the order of fragmentList in
		// initViewPager: circle 0, home 1, bible 2, center 3.
		tv_tab_circle.setOnClickListener(new NsOnClickListener(0));
		tv_tab_home.setOnClickListener(new NsOnClickListener(1));
		tv_tab_bible.setOnClickListener(new NsOnClickListener(2));
		tv_tab_center.setOnClickListener(new NsOnClickListener(3));
		// setCompoundDrawables draws nothing for a drawable with empty bounds, so each icon gets
		// its intrinsic size as bounds before use.
		homeDrawable1 = getResources().getDrawable(R.drawable.home_seleted);
		homeDrawable1.setBounds(0, 0, homeDrawable1.getMinimumWidth(),
				homeDrawable1.getMinimumHeight());
		homeDrawable2 = getResources().getDrawable(R.drawable.home_uncheck);
		homeDrawable2.setBounds(0, 0, homeDrawable2.getMinimumWidth(),
				homeDrawable2.getMinimumHeight());
		circleDrawable1 = getResources()
				.getDrawable(R.drawable.circle_selected);
		circleDrawable1.setBounds(0, 0, circleDrawable1.getMinimumWidth(),
				circleDrawable1.getMinimumHeight());
		circleDrawable2 = getResources().getDrawable(R.drawable.circle_uncheck);
		circleDrawable2.setBounds(0, 0, circleDrawable2.getMinimumWidth(),
				circleDrawable2.getMinimumHeight());

		bibleDrawable1 = getResources().getDrawable(R.drawable.bible_selected);
		bibleDrawable1.setBounds(0, 0, bibleDrawable1.getMinimumWidth(),
				bibleDrawable1.getMinimumHeight());
		bibleDrawable2 = getResources().getDrawable(R.drawable.bible_uncheck);
		bibleDrawable2.setBounds(0, 0, bibleDrawable2.getMinimumWidth(),
				bibleDrawable2.getMinimumHeight());
		centerDrawable1 = getResources().getDrawable(R.drawable.personal_selected);
		centerDrawable1.setBounds(0, 0, centerDrawable1.getMinimumWidth(),
				centerDrawable1.getMinimumHeight());
		centerDrawable2 = getResources().getDrawable(R.drawable.personal_uncheck);
		centerDrawable2.setBounds(0, 0, centerDrawable2.getMinimumWidth(),
				centerDrawable2.getMinimumHeight());
		// Page 0 starts selected, so its tab starts green and the others gray; this mirrors case 0
		// of onPageSelected.
		tv_tab_circle.setTextColor(getResources().getColor(R.color.tv_green));
		tv_tab_circle.setCompoundDrawables(null, homeDrawable1, null, null);
		tv_tab_home.setTextColor(getResources().getColor(R.color.tv_gray));
		tv_tab_home.setCompoundDrawables(null, circleDrawable2, null, null);
		tv_tab_bible.setTextColor(getResources().getColor(R.color.tv_gray));
		tv_tab_bible.setCompoundDrawables(null, bibleDrawable2, null, null);
		tv_tab_center.setTextColor(getResources().getColor(R.color.tv_gray));
		tv_tab_center.setCompoundDrawables(null, centerDrawable2, null, null);
	}

	private void initViewPager() {
		main_vPager = (ViewPager) findViewById(R.id.main_vPager);
		fragmentList = new ArrayList<BaseFragment>();
		fragmentCircle = new FragmentCircle();
		BaseFragment fragmentHome = new FragmentHome();
		BaseFragment fragmentBible = new FragmentLife();
		fragmentPersonalCenter = new FragmentPersonalCenter();
		// List order defines page positions; the tab listeners, onPageSelected and onClick all
		// assume 0 circle, 1 home, 2 bible and 3 personal center.
		fragmentList.add(fragmentCircle);
		fragmentList.add(fragmentHome);
		fragmentList.add(fragmentBible);
		fragmentList.add(fragmentPersonalCenter);
		main_vPager.setAdapter(new NsFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// Set before the listener is attached, so no page-selected callback runs for the first
		// page; initTextView already styled it.
		main_vPager.setCurrentItem(0);
		main_vPager.setOnPageChangeListener(new OnNsPagerChageListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 其他界面返回时带回要显示的Tab
		if (data != null) {
			main_vPager.setCurrentItem(data.getIntExtra("index", index));
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.operateImageView:
			// Page 0 opens search in the circle fragment, page 3 opens the conversation list. On
			// pages 1 and 2 the icon is hidden, so no click arrives.
			if (index == 0) {
				fragmentCircle.showSearchView();
			} else if (index == 3) {
				// USER_TYPE 0 is treated as not logged in, and the conversation list stays closed.
				if(BaseConfig.USER_TYPE==0){
					ToastUtils.showToast(this, getResources().getString(R.string.not_login));
					return;
				}
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startConversationList(this);
				}
			}
			break;
		default:break;
		}
	}

	/**
	 * Picks the page-3 title by user type: 0 or 1 shows the moderator title when statu is 1 and
	 * the center title otherwise (also with no user info), 2 shows service, 3 shows agent, and any
	 * other value leaves the title unchanged.
	 */
	public void showTitle() {
		if (BaseConfig.USER_TYPE == 1 || BaseConfig.USER_TYPE == 0) {
			if (BaseConfig.userInfoVo != null) {
				int userStatu = BaseConfig.userInfoVo.getStatu();
				if (userStatu == 1) {
					title.setText(getResources().getString(R.string.menu_moderator));
				} else {
					title.setText(getResources().getString(R.string.menu_center));
				}
			} else {
				title.setText(getResources().getString(R.string.menu_center));
			}
		} else if (BaseConfig.USER_TYPE == 2) {
			title.setText(getResources().getString(R.string.menu_service));
		} else if (BaseConfig.USER_TYPE == 3) {
			title.setText(getResources().getString(R.string.menu_agent));
		}
	}

	// 检查版本
	private void checkUpdate() {
		// Sends this build's versionCode to the server. On a reply with code 1000 it stores the
		// VersionVo and posts PROMPT_UPDATE; any other reply, parse error or failure does nothing.
		PackageManager manager = getPackageManager();
		// 当前版本
		int versioncode = 0;
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, versionCode stays 0 and is still sent.
			versioncode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Request body shape: {"request":"VERSION","param":{"uid":..,"versionCode":..,"type":2}}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("versionCode", versioncode);
		map.put("type", 2);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "VERSION");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", MainActivity.this,
				json, "http://203.0.113.10/index.php/Home/Version/index");
		TaskCallback detailCallback = new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					// A missing code defaults to 5000, so only an explicit 1000 counts as success.
					int statu = json.optInt("code", 5000);
					if (statu == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						versionVo = gson.fromJson(jsonStr, VersionVo.class);
						// The URL is copied out here because DOWN_APP checks versionUrl, while the
						// download thread reads versionVo.getUrl() again.
						versionUrl = versionVo.getUrl();
						handler.sendEmptyMessage(PROMPT_UPDATE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		};
		detailTask.execute(detailCallback);
	}

	public void onResume() {
		super.onResume();
		// Posted instead of called directly, so the IM check runs after onResume returns and again
		// every time the activity comes back.
		handler.sendEmptyMessage(44);

	}

	/**
	 * Connects to IM only when needed: no client means log in; a client with a stored status that
	 * is null, empty or "offline" means log in again; otherwise it only reattaches the status
	 * listener.
	 */
	private void checkLoginRongYun() {
		String key = BaseConfig.PUBLIC_PARAMS_VO.getRongyun_sk();
		// Without a non-empty rongyun_sk in the public params, IM login is skipped entirely.
		if(key==null||key.equals("")){
			return;
		}
		if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
			loginRongYun();
		} else {
			String rongYunConectStatus = loginPreferences.getString("RONG_YUN_CONNECT_STATUS");
			if (rongYunConectStatus == null || rongYunConectStatus.equals("") || rongYunConectStatus.equals("offline")) {
				loginRongYun();
			} else {
				RongIM.getInstance().getRongIMClient();
				RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
			}
		}
	}
	/**
	 * Fetches the server CONFIG for the agent uid, stores the raw result JSON under
	 * "public_params", parses it into the shared BaseConfig.PUBLIC_PARAMS_VO and then runs the IM
	 * check.
	 */
	public void getPublicParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CONFIG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", MainActivity.this,
				json, "http://203.0.113.10/index.php/Home/Config/index");
		TaskCallback detailCallback = new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					int statu = json.optInt("code", 5000);
					if (statu == 1000) {
						String jsonStr = json.optString("result");
						if(jsonStr!=null&&!jsonStr.equals("")){
							// Saved before parsing, so the raw text is kept even if Gson maps
							// fewer fields.
							loginPreferences.saveString("public_params",jsonStr);
							Gson gson = new Gson();
							BaseConfig.PUBLIC_PARAMS_VO = gson.fromJson(jsonStr, PublicParamsVo.class);
							if(BaseConfig.PUBLIC_PARAMS_VO!=null&&!BaseConfig.PUBLIC_PARAMS_VO.equals("")){
								checkLoginRongYun();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		};
		detailTask.execute(detailCallback);
	}
	/**
	 * Back needs two presses within 2000 ms to exit. E.g. a press at 10000 with ExitTime 0 gives
	 * 10000 > 2000, so a toast shows and ExitTime becomes 10000; a press at 11500 gives 1500, so
	 * ActivityPool.exitApp() runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - ExitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出" + getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				ExitTime = System.currentTimeMillis();
			} else {
				ActivityPool.exitApp();
			}
			// Back is consumed in both branches, so the activity is never finished by the default
			// back handling.
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	/**
	 * Shows the update prompt with the version info, if any. Confirm posts DOWN_APP and cancel
	 * only closes the dialog, so the check runs again at the next onCreate.
	 */
	private void promptUpdate() {
		View customDialogView = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		// show() comes first because the AlertDialog builds its own content when first shown,
		// which would replace a custom view set earlier.
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView msgContentTextView = (TextView) customDialogView
				.findViewById(R.id.msgContentTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);
		msgTextView.setText(getResources().getString(R.string.app_name) + "有新版本");
		// With empty info the content view keeps the visibility from its layout.
		if (versionVo.getInfo() != null && !versionVo.getInfo().equals("")) {
			msgContentTextView.setText(versionVo.getInfo());
			msgContentTextView.setVisibility(View.VISIBLE);
		}
		confirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handler.sendEmptyMessage(DOWN_APP);
				alertDialog.dismiss();
			}

		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				alertDialog.dismiss();
			}

		});

	}

	// 下载APP
	private void downloadApp() {

		// The dialog is not cancelable, so it stays until downloadError or installApp dismisses
		// it.
		pd = new CustomDownloadProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getResources().getString(R.string.app_name) + "正在更新...");
		pd.setCancelable(false);
		pd.show();
		doDownloadApp(appFileName);
	}

	/**
	 * Streams the APK to external storage on a worker thread. Each 1024-byte read posts
	 * DOWN_APP_UPDATE, success posts INSTALL_APP and any exception posts DOWN_APP_ERROR.
	 */
	private void doDownloadApp(final String filename) {
		Thread t = new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				if (versionVo.getUrl() == null || versionVo.getUrl().equals("")) {
					ToastUtils.showToast(MainActivity.this, "获取更新地址失败");
					return;
				}
				HttpGet get = new HttpGet(versionVo.getUrl());
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// Content length in bytes becomes the bar's max, so progress counts bytes: a
					// 3000-byte file reads 1024, 1024, 952 and ends at 3000 of 3000.
					long length = entity.getContentLength();
					pd.setMax((int) length);
					is = entity.getContent();
					if (is != null) {

						File file = new File(
								Environment.getExternalStorageDirectory(),
								filename);

						fileOutputStream = new FileOutputStream(file);

						byte[] buffer = new byte[1024];
						int bytesRead = -1;
						int count = 0;
						while ((bytesRead = is.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, bytesRead);
							count += bytesRead;
							// Written from this thread and read by the handler; each update
							// message shows whatever count is current when it runs.
							percentDownload = count;
							handler.obtainMessage(DOWN_APP_UPDATE).sendToTarget();

						}
					}

					fileOutputStream.flush();

					if (fileOutputStream != null) {

						fileOutputStream.close();
					}

					// Waits 900 ms after the file is closed before posting INSTALL_APP.
					sleep(900);
					handler.obtainMessage(INSTALL_APP).sendToTarget();

				} catch (Exception e) {
					// Network, stream and file errors all end here, so the dialog is dismissed
					// through downloadError.
					handler.obtainMessage(DOWN_APP_ERROR).sendToTarget();
					e.printStackTrace();

				} finally {
					// Both streams are closed again quietly on every path, including after an
					// exception halfway through.
					SDCardUtil.closeQuietly(fileOutputStream);
					SDCardUtil.closeQuietly(is);
				}

			}
		};
		t.start();
	}

	/**
	 * Shared ending for failed downloads and rejected APKs: toast, then dismiss the progress
	 * dialog.
	 */
	private void downloadError() {
		Toast.makeText(this, getResources().getString(R.string.app_name) + "更新失败！",
				Toast.LENGTH_SHORT).show();
		pd.dismiss();

	}

	 /**
	  * Hands the downloaded APK to the system installer, but only after it passes the signature
	  * check against the installed app.
	  */
	 private void installApp() {
	 File apkFile = new File(Environment
	 .getExternalStorageDirectory(), appFileName);
	 // An APK that fails the check is handled like a failed download and never reaches the
	 // installer.
	 if (!ActivityUtils.matchesInstalledSignature(this, apkFile)) {
	 downloadError();
	 return;
	 }
	 // ACTION_VIEW with the package-archive MIME type opens the platform's install screen for the
	 // file.
	 Intent intent = new Intent(Intent.ACTION_VIEW);
	 intent.setDataAndType(Uri.fromFile(apkFile),
	 "application/vnd.android.package-archive");
	 startActivity(intent);

	 pd.dismiss();
	 }

	/**
	 * Returns the prebuilt fragments by position; the list passed in fixes both the page count and
	 * the order.
	 */
	class NsFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<BaseFragment> fList;

		public NsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public NsFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fList) {
			super(fm);
			this.fList = fList;
		}

		@Override
		public Fragment getItem(int position) {
			return fList.get(position);
		}

		@Override
		public int getCount() {
			return fList.size();
		}
	}

	/**
	 * Holds its own target page, separate from the activity's index; changing the page fires
	 * onPageSelected, which updates the outer index and styling.
	 */
	class NsOnClickListener implements View.OnClickListener {
		private int index;

		public NsOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			main_vPager.setCurrentItem(index);
		}
	}

	class OnNsPagerChageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Each case sets the outer index, the title and operate icon, and recolours all four tabs,
		 * so the styling always follows the page, whether reached by swipe, tab click or
		 * onActivityResult.
		 */
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				index = 0;
				title.setVisibility(View.VISIBLE);
				title.setText(getResources().getString(R.string.app_name));
				opreateImageView.setImageResource(R.drawable.search_icon_green);
				opreateImageView.setVisibility(View.VISIBLE);
				tv_tab_circle.setTextColor(getResources().getColor(R.color.tv_green));
				tv_tab_circle.setCompoundDrawables(null, homeDrawable1, null, null);
				tv_tab_home.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_home.setCompoundDrawables(null, circleDrawable2, null, null);
				tv_tab_bible.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_bible.setCompoundDrawables(null, bibleDrawable2, null, null);
				tv_tab_center.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_center.setCompoundDrawables(null, centerDrawable2, null, null);
				break;
			case 1:
				index = 1;
				title.setVisibility(View.VISIBLE);
				title.setText(getResources().getString(R.string.menu_home));
				opreateImageView.setVisibility(View.GONE);
				tv_tab_circle.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_circle.setCompoundDrawables(null, homeDrawable2, null, null);
				tv_tab_home.setTextColor(getResources().getColor(R.color.tv_green));
				tv_tab_home.setCompoundDrawables(null, circleDrawable1, null, null);
				tv_tab_bible.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_bible.setCompoundDrawables(null, bibleDrawable2, null, null);
				tv_tab_center.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_center.setCompoundDrawables(null, centerDrawable2, null, null);
				break;
			case 2:
				index = 2;
				title.setVisibility(View.VISIBLE);
				title.setText(getResources().getString(R.string.menu_life));
				opreateImageView.setVisibility(View.GONE);
				tv_tab_home.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_home.setCompoundDrawables(null, circleDrawable2, null, null);
				tv_tab_circle.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_circle.setCompoundDrawables(null, homeDrawable2, null, null);
				tv_tab_bible.setTextColor(getResources().getColor(R.color.tv_green));
				tv_tab_bible.setCompoundDrawables(null, bibleDrawable1, null, null);
				tv_tab_center.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_center.setCompoundDrawables(null, centerDrawable2, null, null);
				break;
			case 3:
				index = 3;
				title.setVisibility(View.VISIBLE);
				// Page 3 title depends on login type, so showTitle decides it.
				showTitle();
				opreateImageView.setImageResource(R.drawable.msg_box_gray);
				opreateImageView.setVisibility(View.VISIBLE);
				tv_tab_home.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_home.setCompoundDrawables(null, circleDrawable2, null, null);
				tv_tab_circle.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_circle.setCompoundDrawables(null, homeDrawable2, null, null);
				tv_tab_bible.setTextColor(getResources().getColor(R.color.tv_gray));
				tv_tab_bible.setCompoundDrawables(null, bibleDrawable2, null, null);
				tv_tab_center.setTextColor(getResources().getColor(R.color.tv_green));
				tv_tab_center.setCompoundDrawables(null, centerDrawable1, null, null);
				break;
			}
		}
	}

	class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			TextView tv = (TextView) v;
			tv.setTextColor(getResources().getColor(R.color.tv_green));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Watches the IM connection; only DISCONNECTED triggers a new login, the other states are just
	 * logged.
	 */
	private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

		@Override
		public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
			switch (connectionStatus) {
			case CONNECTED:
				LogUtil.showLog(TAG, "CONNECTED");
				break;
			case DISCONNECTED:
				LogUtil.showLog(TAG, "DISCONNECTED");
				// Reconnects through the same path as a fresh login, which checks the stored uid
				// and user first.
				loginRongYun();
				break;
			case CONNECTING:
				LogUtil.showLog(TAG, "CONNECTING");
				break;
			case NETWORK_UNAVAILABLE:
				LogUtil.showLog(TAG, "NETWORK_UNAVAILABLE");
				break;
			case KICKED_OFFLINE_BY_OTHER_CLIENT:
				LogUtil.showLog(TAG, "KICKED_OFFLINE_BY_OTHER_CLIENT");
				break;
			}
		}
	}
	/**
	 * The last call with a null token clears every pending message and callback, including any not
	 * in the list above, so queued work does not run against a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeMessages(CHECK_UPDATE_ERROR);
			handler.removeMessages(PROMPT_UPDATE);
			handler.removeMessages(DOWN_APP);
			handler.removeMessages(DOWN_APP_ERROR);
			handler.removeMessages(DOWN_APP_UPDATE);
			handler.removeMessages(INSTALL_APP);
			handler.removeMessages(11);
			handler.removeMessages(12);
			handler.removeMessages(44);
			handler.removeCallbacksAndMessages(null);
		}
	}
	/**
	 * 初始化融云IM，连接融云服务器，移动端需要调用该函数实现登录融云IM功能，
	 */
	 private void loginRongYun() {
		 // Replaces the shared store with a fresh one bound to this activity before reading the
		 // login data.
		 loginPreferences = new SharedPreferencesService(this);
		 String uid = loginPreferences.getLoginUid();
		 // Login goes ahead only when the stored uid equals BaseConfig.AGENT_ID and the stored
		 // user's id equals the in-memory user's id.
		 if(uid.equals(BaseConfig.AGENT_ID)){
			 UserInfoVo userInfoVo = loginPreferences.getUserInfo();
			 if(userInfoVo!=null&&!userInfoVo.equals("")&& BaseConfig.userInfoVo!=null&&!BaseConfig.userInfoVo.equals("")&&(userInfoVo.getId()==BaseConfig.userInfoVo.getId())){
				 // The key uses a full-width underscore and must match the key written in
				 // connect's onSuccess exactly, or the stored token is never found.
				 token = loginPreferences.getString("RONG_YUN＿TOKEN");
				 // A new token is always requested with reset 2, and a successful reply overwrites
				 // the stored token.
				 getRongyunToken(BaseConfig.userInfoVo, this, 2);
			 }
		 }
	    }
    /**
	 * 获取融云Token
	 * @param userInfoVo
	 */
	private void getRongyunToken(UserInfoVo userInfoVo, Context context, final int reset) {
		// Request body: uid, userId, reset, a display name and a portrait URL, wrapped as
		// {"request":"RTOKEN","param":{...}}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("userId", userInfoVo.getId());
		map.put("reset", reset);
		// Display name falls back in order: real name, then username, then id; e.g. name null and
		// username "" sends the numeric id.
		String name = userInfoVo.getName();
		if (name != null && !name.equals("")) {
			map.put("name", name);
		} else {
			String phone = userInfoVo.getUsername();
			if (phone != null && !phone.equals("")) {
				map.put("name", phone);
			} else {
				map.put("name", userInfoVo.getId());
			}
		}
		// An empty picture is replaced by the server's default avatar URL.
		String picture = userInfoVo.getPicture();
		if (picture != null && !picture.equals("")) {
			map.put("portraitUri", userInfoVo.getPicture());
		} else {
			map.put("portraitUri", "http://203.0.113.10/upload/android/rongyun.png");
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "RTOKEN");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", context, json, "http://203.0.113.10/index.php/Home/Rongyun/index", true);
		TaskCallback detailCallback = new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject json;
				try {
					json = new JSONObject(resultStr);
					// Only code 1000 with a non-empty token goes on; anything else leaves the old
					// token and posts nothing.
					int statu = json.optInt("code", 5000);
					if (statu == 1000) {
						token = json.optString("token");
						if(TextUtils.isEmpty(token)){
							return;
						}
						handler.sendEmptyMessage(12);
						// Set after message 12 is posted, recording that a token with this reset
						// value was obtained.
						getTokenTimes = reset;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		};
		detailTask.execute(detailCallback);
	}

	/**
	 * 启动融云IM
	 * @param context
	 * @param userToken
	 */
	 private void connect(Context context, String userToken, final UserInfoVo userInfoVo) {
       	// Connects only when running in the app's main process, where the process name equals the
       	// package name; in any other process this does nothing.
       	if (context.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(context))) {
	        RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
	            @Override
	            public void onTokenIncorrect() {
	            	// A rejected token triggers one refetch only while getTokenTimes is not 2,
	            	// which keeps a bad token from looping.
	            	if(getTokenTimes!=2){
	            		handler.sendEmptyMessage(11);
	            	}
	            }
	            @Override
	            public void onSuccess(String userid) {
	            	loginPreferences = new SharedPreferencesService(MainActivity.this);
	            	// The saved token and "online" status are what checkLoginRongYun reads on the
	            	// next resume to skip logging in again.
	            	loginPreferences.saveString("RONG_YUN＿TOKEN", token);
	            	loginPreferences.saveString("RONG_YUN_CONNECT_STATUS", "online");
	        		// Supplies profile data only for the logged-in user's id; any other id gets
	        		// null. The name follows the same fallback as the token request.
	        		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
	        			@Override
	        			public UserInfo getUserInfo(String userId) {
	        				int id = userInfoVo.getId();
	        				if (!String.valueOf(id).equals(userId)) {
	        					return null;
	        				}
	        				String realName = userInfoVo.getName();
	        				String name = realName;
	        				String phone = userInfoVo.getUsername();
	        				if(TextUtils.isEmpty(realName)){
	        					if(TextUtils.isEmpty(phone)){
	        						name = String.valueOf(id);
	        					}else{
	        						name = phone;
	        					}
	        				}
	        				String imageUrl = "";
	        				String picture = userInfoVo.getPicture();
	        				// A picture stored as the literal text "null" is treated like an empty
	        				// one and gets the default avatar.
	        				if(picture==null||picture.equals("")||picture.equals("null")){
	        					imageUrl = "http://203.0.113.10/upload/android/rongyun.png";
	        				}else{
	        					imageUrl = picture;
	        				}
	        				return new UserInfo(String.valueOf(id), name, Uri.parse(imageUrl));
	        			}
	        		}, false); 
	        		RongIM.getInstance().setMessageAttachedUserInfo(true);
	                if (RongIM.getInstance() != null&&RongIM.getInstance().getRongIMClient()!=null) {
	                    RongIM.getInstance().getRongIMClient();
	        			RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
	        		}
	        	}
	            
				// Connection errors are ignored and the stored status is not touched.
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					
				}
	        });
	    }
    }
	
}
