/*
 * Lets a user sign in with a phone number and password. Two text watchers enable the login button
 * only while both fields are non-empty, and a click sends the MD5-hashed password, plus any known
 * coordinates, as a LOGIN request through GetDataHttpTask. On a success code the response becomes
 * BaseConfig.userInfoVo, login data is saved through SharedPreferencesService, MainActivity is
 * started, and mHandler registers the user's id as the push alias. When BaseConfig holds no
 * position yet, onCreate starts a location request whose listener writes coordinates back into
 * BaseConfig for later logins.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterLoginActivity extends BaseActivity {
	protected String phoneStr;
	protected String passwordStr;
	/**
	 * Checked by the login click and set only by the two text watchers. The phone prefill in
	 * initView runs before the watchers are attached, so a prefilled phone alone never enables
	 * login.
	 */
	private boolean loginClickable = false;
	private ImageButton backImgBtn;
	private TextView title;
	private String TAG = "CenterLoginActivity";
	private EditText centerPhoneEditText;
	private EditText centerPasswordEditText;
	private TextView centerLoginTextView;
	private LinearLayout findPassworLinearLayout;
	private LinearLayout registerLinearLayout;
	/**
	 * Built during field initialisation with the activity as context; it prefills the phone field
	 * and stores the results of a successful login.
	 */
	private SharedPreferencesService loginPreferencesService = new SharedPreferencesService(this);

	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	protected int getTokenTimes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout
		// applied after it, or the titlebar layout cannot take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		// A zero in either coordinate is treated as unknown, so a location fix is requested only
		// then; login() uses the same zero test to leave lat or lnt out of the request.
		if (BaseConfig.latitude == 0 || BaseConfig.longitude == 0) {
			initLocation();
		}

	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.login));
		centerPhoneEditText = (EditText) findViewById(R.id.centerPhoneEditText);
		centerPasswordEditText = (EditText) findViewById(R.id.centerPasswordEditText);
		centerLoginTextView = (TextView) findViewById(R.id.centerLoginTextView);
		findPassworLinearLayout = (LinearLayout) findViewById(R.id.findPassworLinearLayout);
		registerLinearLayout = (LinearLayout) findViewById(R.id.registerLinearLayout);

		// Restores the phone number saved by the last successful login, skipping null and empty
		// values.
		if (loginPreferencesService.getLoginMsg() != null && !loginPreferencesService.getLoginMsg().equals("")) {
			centerPhoneEditText.setText(loginPreferencesService.getLoginMsg());
		}

		centerPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers re-read both fields instead of using s, so editing either one
				// re-evaluates the pair; for example, phone "abc" with an empty password leaves
				// the button gray and loginClickable false.
				phoneStr = centerPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				if (phoneStr != null && !phoneStr.equals("") && passwordStr != null && !passwordStr.equals("")) {
					loginClickable = true;
					centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					loginClickable = false;
					centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}

			}
		});

		centerPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneStr = centerPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				if (phoneStr != null && !phoneStr.equals("") && passwordStr != null && !passwordStr.equals("")) {
					loginClickable = true;
					centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					loginClickable = false;
					centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}

			}
		});

		centerLoginTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks while the button is gray are silently ignored; with a network connection
				// login() runs, otherwise a toast is shown.
				if (loginClickable) {
					if (NetworkStatusUtil.isNetworkConnected(CenterLoginActivity.this)) {
						login();
					} else {
						ToastUtils.showToast(CenterLoginActivity.this, getResources().getString(R.string.nonetwork));
					}
				}

			}
		});

		findPassworLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CenterLoginActivity.this, CenterRetrievePasswordActivity.class);
				startActivity(intent);
			}
		});

		registerLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CenterLoginActivity.this, CenterRegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Besides the base behaviour, this opens MainActivity and finishes this screen, like onKeyDown
	 * and onBackPressed do.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(CenterLoginActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Re-reads both fields at call time and sends only the MD5 digest as pwd. username, pwd and id
	 * (BaseConfig.AGENT_ID) are always sent, and lat/lnt only when non-zero. The param map is
	 * nested under "param" next to "request": "LOGIN" and serialised by JsonHelper before being
	 * handed to GetDataHttpTask.
	 */
	private void login() {
		phoneStr = centerPhoneEditText.getText().toString();
		passwordStr = centerPasswordEditText.getText().toString();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("username", phoneStr);
		String password = MD5Util.md5(passwordStr);
		if (BaseConfig.latitude != 0) {
			map.put("lat", BaseConfig.latitude);
		}
		if (BaseConfig.longitude != 0) {
			map.put("lnt", BaseConfig.longitude);
		}
		map.put("pwd", password);
		map.put("id", BaseConfig.AGENT_ID);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "LOGIN");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterLoginActivity.this, json,
				"http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code defaults to 5000, so a response without one gets the same
					// toast as an explicit 5000; any other unlisted code shows nothing.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						// optString gives an empty string when result is absent, and Gson maps
						// that to null, so such a response ends in the get_data_failed toast
						// below.
						BaseConfig.userInfoVo = gson.fromJson(jsonStr, UserInfoVo.class);
						if (BaseConfig.userInfoVo == null) {
							ToastUtils.showToast(CenterLoginActivity.this,
									getResources().getString(R.string.get_data_failed));
						} else {
							BaseConfig.USER_TYPE = BaseConfig.userInfoVo.getType();
							BaseConfig.firstLogin = true;
							// A null cname is replaced by an empty string, so the user info saved
							// below carries "" instead of null.
							if (BaseConfig.userInfoVo.getCname() == null || BaseConfig.userInfoVo.getCname().equals("")) {
								BaseConfig.userInfoVo.setCname("");
							}

							// The alias is the numeric user id as a string. It goes through
							// mHandler so that registration runs in handleMessage, where
							// mAliasCallback can re-post the same message on timeout.
							mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
									String.valueOf(BaseConfig.userInfoVo.getId())));

							// 保存登录信息
							loginPreferencesService.saveLoginMsg(phoneStr);
							loginPreferencesService.saveLoginUid(BaseConfig.AGENT_ID);
							loginPreferencesService.saveUserInfo(BaseConfig.userInfoVo);
							String rongyun_token = BaseConfig.userInfoVo.getRy_token();

							// Null, empty and the literal text "null" all store an empty token, so
							// this key holds either a real token or "".
							if (rongyun_token == null || rongyun_token.equals("") || rongyun_token.equals("null")) {
								loginPreferencesService.saveString("RONG_YUN＿TOKEN", "");
							} else {
								loginPreferencesService.saveString("RONG_YUN＿TOKEN", rongyun_token);
							}

							Intent intent = new Intent(CenterLoginActivity.this, MainActivity.class);
							startActivity(intent);
						}

					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.wrong_password_username));
					} else if (code == 5000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));

					e.printStackTrace();
				}

			}

			// Only the string variant of onSucceed acts on the result; these two callbacks leave
			// the screen unchanged.
			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * The listener stops the client after its first callback, so this setup yields at most one
	 * position per call.
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("gcj02"); // 返回的定位结果使用gcj02坐标系
		option.setScanSpan(0); // 间隔为0，只定位一次
		option.setIsNeedAddress(false); // 不需要地址信息
		option.setOpenGps(true); // 设置是否使用gps
		option.setLocationNotify(true); // 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(true); // 定位SDK内部是一个Service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
		mLocationClient.setLocOption(option);

		mLocationClient.stop();
		mLocationClient.start();
	}

	/**
	 * Only network, GPS, offline and cached fix types write into BaseConfig. Server errors,
	 * network exceptions and any other type keep the previous values, which stay 0 if no fix was
	 * ever obtained. In every case the client is stopped afterwards.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation
					|| location.getLocType() == BDLocation.TypeCacheLocation) {
				BaseConfig.latitude = location.getLatitude();
				BaseConfig.longitude = location.getLongitude();
			} else if (location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException) {

			} else {
			}
			mLocationClient.stop();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The client exists only when onCreate found no stored coordinates, hence the null check.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, so the event is reported as not handled even
		// after this screen has finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(CenterLoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(CenterLoginActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Message code shared by login() and the retry in mAliasCallback; handleMessage acts on no
	 * other value.
	 */
	protected final int MSG_SET_ALIAS = 1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and nulling the client here means onStop's later checks and the listener have
		// nothing left to stop.
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}




	/**
	 * Created without an explicit Looper during field initialisation, so it is bound to the main
	 * thread; the first alias request and every delayed retry run there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SET_ALIAS:
					// 调用 Handler 来异步设置别名
					JPushInterface.setLatestNotificationNumber(CenterLoginActivity.this, 20);
					// Tags are passed as null and the alias comes from msg.obj, the user id string
					// put there by login() or by the retry.
					JPushInterface.setAliasAndTags(CenterLoginActivity.this, (String) msg.obj, null, mAliasCallback);

					break;
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 only logs success. For 6002, which is logged as a timeout, the same alias is
			// re-posted after 1000 * 5 = 5000 ms, and this repeats for as long as 6002 keeps
			// coming back. Any other code is only logged.
			switch (code) {
				case 0:
					LogUtil.showLog(TAG, "Set tag and alias success");
					break;

				case 6002:
					LogUtil.showLog(TAG, "Failed to set alias and tags due to timeout. Try again after 5s.");

					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 5);
					break;

				default:
					LogUtil.showLog(TAG, "Failed with errorCode = " + code);
			}
		}
	};
}
