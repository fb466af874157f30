/*
 * Runs phone-number sign-up. Three text watchers and the agreement checkbox keep the register
 * button's colour and the clickable flag in step with the inputs, and the get-code button is live
 * only for a valid mobile number. Tapping get-code first posts a USERMSG check of the number. When
 * that answers 1012, getSmsCode draws a random code and posts it with the number in a MSGCODE
 * request; on success it keeps the code in SMS_CODE and starts the handler's one-second countdown.
 * Register proceeds only when the typed number equals codePhoneStr and the typed code equals
 * SMS_CODE. It then posts a REG request, stores the returned user in BaseConfig and preferences,
 * queues the push alias through the handler and opens MainActivity.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.CountSmsUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.RandomNumUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册
 */
public class CenterRegisterActivity extends BaseActivity {

	private TextView title;
	private ImageButton backImgBtn;
	private EditText centerPhoneEditText, centerPasswordEditText,
			codeEditText;
	private TextView centerRegisterTextView;
	private TextView getCodeTextView;
	/**
	 * Cached copies of the three inputs, refreshed by every text watcher and by the register
	 * click; the checkbox listener reads them as they were at the last refresh, so before any
	 * typing they are still null.
	 */
	protected String phoneStr, passwordStr, codeStr;
	/**
	 * Gate for the register button; set true only when the number is a valid mobile number, code
	 * and password are non-empty and the agreement is ticked.
	 */
	protected boolean clickable = false;
	/**
	 * Seconds left in the resend countdown; handler message 2 decrements it and restores it to 60
	 * when it reaches zero.
	 */
	protected int count = 60 ;
	private CheckBox userProtocolCheckBox;
	private boolean userProtocolChecked = true;
	/**
	 * Value of msg.arg1 that marks a successful send in handler message 1; getSmsCode only ever
	 * sends this value, so the failure branch there runs only if another sender passes a different
	 * arg1.
	 */
	protected int SEND_CODE_SUCCESS = 0;
	/**
	 * Created at field initialisation with this activity as its context, before onCreate runs.
	 */
	private SharedPreferencesService loginPreferencesService = new SharedPreferencesService(this);
	/**
	 * Code drawn locally in getSmsCode and kept only after the server accepts the send; null until
	 * then, and reset to "" whenever a send starts or fails, and since the register button needs a
	 * non-empty code, "" never matches.
	 */
	private String SMS_CODE;
	/**
	 * Number the current code was requested for, captured in checkPhone; registering with any
	 * other number is refused.
	 */
	private String codePhoneStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_register_phone);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.new_user_register));
		centerPhoneEditText = (EditText) findViewById(R.id.centerPhoneEditText);
		centerPasswordEditText = (EditText) findViewById(R.id.centerPasswordEditText);
		centerRegisterTextView = (TextView) findViewById(R.id.centerRegisterTextView);
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		TextView userProtocolTextView = (TextView) findViewById(R.id.userProtocolTextView);
		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);
		// Stays disabled until the phone watcher sees a valid mobile number.
		getCodeTextView.setEnabled(false);

		userProtocolCheckBox = (CheckBox) findViewById(R.id.userProtocolCheckBox);
		// Starts ticked so the box and the userProtocolChecked flag agree from the start.
		userProtocolCheckBox.setChecked(true);
		userProtocolChecked = true;

		centerPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				phoneStr = centerPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(phoneStr)) {
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.text_black));
					getCodeTextView.setEnabled(false);
				}

				// Same four-part condition as in the other two watchers and the checkbox listener;
				// changing the rule means changing all four copies.
				if (PhoneUitl.isMobileNum(phoneStr)
						&& !TextUtils.isEmpty(codeStr)
						&& !TextUtils.isEmpty(passwordStr)
						&& userProtocolChecked) {
					clickable = true;
					centerRegisterTextView
							.setBackgroundColor(getResources().getColor(
									R.color.tv_green));
				} else {
					clickable = false;
					centerRegisterTextView.setBackgroundColor(getResources()
							.getColor(R.color.tv_gray));
					}

			}
		});

		codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				phoneStr = centerPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(phoneStr)
						&& !TextUtils.isEmpty(codeStr)
						&& !TextUtils.isEmpty(passwordStr)
						&& userProtocolChecked) {
					clickable = true;
					centerRegisterTextView
							.setBackgroundColor(getResources().getColor(
									R.color.tv_green));
				} else {
					clickable = false;
					centerRegisterTextView.setBackgroundColor(getResources()
							.getColor(R.color.tv_gray));
					}
			}
		});

		centerPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				phoneStr = centerPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(phoneStr)
						&& !TextUtils.isEmpty(codeStr)
						&& !TextUtils.isEmpty(passwordStr)
						&& userProtocolChecked) {
					clickable = true;
					centerRegisterTextView.setBackgroundColor(getResources()
							.getColor(R.color.tv_green));
				} else {
					clickable = false;
					centerRegisterTextView.setBackgroundColor(getResources()
							.getColor(R.color.tv_gray));
					}
			}
		});

		getCodeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkPhone();
			}
		});

		centerRegisterTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
             // When clickable is false the tap does nothing and shows no message.
             if(clickable) {
					phoneStr = centerPhoneEditText.getText().toString();
					passwordStr = centerPasswordEditText.getText().toString();
					codeStr = codeEditText.getText().toString();
					// E.g. a code is requested for one number and then the number is edited: the
					// strings differ, and the user is told to fetch a new code instead of
					// registering.
					if(phoneStr.equals(codePhoneStr)) {
						// SMS_CODE is null before any successful send, so equals returns false and
						// the error-code toast shows.
						if(codeStr.equals(SMS_CODE)) {
							userRegister();
						} else {
							ToastUtils.showToast(CenterRegisterActivity.this, getResources().getString(R.string.error_code));
						}
					} else {
						ToastUtils.showToast(CenterRegisterActivity.this, "电话号码已改变，请重新获取验证码");
					}
					
				}
			}
		});

		userProtocolTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterRegisterActivity.this,
						CenterRegisterUserProtocolActivity.class);
				startActivity(intent);
			}
		});

		userProtocolCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							userProtocolChecked = true;
						} else {
							userProtocolChecked = false;
						}
						// Uses the cached fields instead of reading the views, and checks
						// passwordStr for null explicitly because no watcher may have run yet.
						if (PhoneUitl.isMobileNum(phoneStr)
								&& !TextUtils.isEmpty(codeStr)
								&& (null != passwordStr)
								&& !(passwordStr.equals(""))
								&& userProtocolChecked) {
							centerRegisterTextView.setBackgroundColor(getResources()
									.getColor(R.color.tv_green));
							clickable = true;
						} else {
							centerRegisterTextView.setBackgroundColor(getResources()
									.getColor(R.color.tv_gray));
							clickable = false;
								}
					}

				});

	}

	/**
	 * Message 1 reports a send result, 2 is a countdown tick, and MSG_SET_ALIAS registers the push
	 * alias.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int code = msg.arg1;
				if (code == SEND_CODE_SUCCESS) {
					Toast.makeText(CenterRegisterActivity.this, "已发送", Toast.LENGTH_SHORT)
							.show();
					// Shown at once; the first tick below reads count (60) and shows the same text
					// again before the delays start.
					getCodeTextView.setText("60秒");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.text_black));
					getCodeTextView.setEnabled(false);
					handler.post(new Runnable() {
						public void run() {
							CountSmsUtil.countSms(CenterRegisterActivity.this,
									codePhoneStr);
						}
					});

					// Starts the countdown immediately; each later tick reschedules itself one
					// second on.
					Message msg1 = new Message();
					msg1.what = 2;
					handler.sendMessage(msg1);

				} else {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.tv_green));
					getCodeTextView.setEnabled(true);
					Toast.makeText(CenterRegisterActivity.this, getResources().getString(R.string.get_code_failed),
							Toast.LENGTH_SHORT).show();
				}

				break;
			case 2:
				// Post-decrement, so the tick shows the old value. Trace: ticks show 60, 59 … 1 at
				// one-second steps. About 60 seconds after the send, the tick with s == 0 resets
				// count, re-enables the button as "重发" and schedules no further tick.
				int s = count--;
				Message msg2 = new Message();
				msg2.what = 2;
				if (s == 0) {
					count = 60;
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setText(s + "秒");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.text_black));
					getCodeTextView.setEnabled(false);
					handler.sendMessageDelayed(msg2, 1000);
				}
				break;
			case MSG_SET_ALIAS:
				// Keeps at most 20 notifications, then registers the user id from msg.obj as the
				// alias with no tags; the result arrives in mAliasCallback.
				JPushInterface.setLatestNotificationNumber(CenterRegisterActivity.this, 20);
				JPushInterface.setAliasAndTags(CenterRegisterActivity.this, (String)msg.obj, null, mAliasCallback);
				break;
			}
		}

	};
	
	/**
	 * Declared after the handler, but as a final int with a constant initializer it is still valid
	 * as the handler's case label.
	 */
	protected final int MSG_SET_ALIAS = 3;
	/**
	 * Result handler for the alias request: 0 is logged as success, 6002 requeues the same alias
	 * through the handler after 5000 ms, and any other code is only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		private String TAG = "CenterRegisterActivity";
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				LogUtil.showLog(TAG, "Set tag and alias success");
				break;
			case 6002:
				LogUtil.showLog(TAG, "Failed to set alias and tags due to timeout. Try again after 5s.");
				// delay 5 second to try again.
				handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 5000);
				break;
			default:
				LogUtil.showLog(TAG, "Failed with errorCode = " + code);
				break;
			}
		}
	};
	
	/**
	 * Records the number in codePhoneStr before the request, so a code sent later is tied to the
	 * number as it was at this tap.
	 */
	private void checkPhone() {
		codePhoneStr = centerPhoneEditText.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", codePhoneStr);
		map.put("uid", BaseConfig.AGENT_ID);
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "USERMSG");
		hashMap.put("param", map);
		
		// Produces an object with "request" set to USERMSG and "param" holding tel and uid.
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterRegisterActivity.this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					// A response without a code field defaults to 5000 and takes the same branch
					// as an explicit 5000; any other unlisted code leaves the button untouched and
					// shows nothing.
					int code =jsonObject.optInt("code", 5000);
					// Both codes re-enable the button as "重发" and report that the number is
					// already registered.
					if(code == 1007 || code == 1038) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(
								R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterRegisterActivity.this, "此号码已注册，请您核实后重试");
					} else if(code == 1012){
						phoneStr = centerPhoneEditText.getText().toString();
						getCodeTextView.setText("发送中");
						getCodeTextView.setTextColor(getResources().getColor(
								R.color.text_black));
						getCodeTextView.setEnabled(false);
						SMS_CODE = "";
						getSmsCode();
					} else if(code == 5000) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(
								R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterRegisterActivity.this, getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterRegisterActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// Empty, so a failed check request gives no feedback and leaves the button as it was.
			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Sends phoneStr and passwordStr as cached by the register click just before; the password
	 * goes out as its MD5 digest, not as typed.
	 */
	private void userRegister() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", phoneStr);
		String password = MD5Util.md5(passwordStr);
		map.put("pwd", password);
		map.put("id", BaseConfig.AGENT_ID);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "REG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterRegisterActivity.this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					
					JSONObject json = new JSONObject(resultStr);
					// No default here, so a missing code reads as 0 and matches no branch: nothing
					// is shown and the activity stays open.
					int code = json.optInt("code");
					if (code == 1000) {
						String result = json.optString("result");
						Gson gson = new Gson();
						// The user object goes into the static BaseConfig.userInfoVo, shared with
						// the rest of the app; a null parse result shows the get-data-failed toast
						// and skips everything below.
						BaseConfig.userInfoVo = gson.fromJson(result,
								UserInfoVo.class);
						if (BaseConfig.userInfoVo == null) {
							ToastUtils.showToast(CenterRegisterActivity.this,
									getResources().getString(R.string.get_data_failed));
						} else {
							BaseConfig.USER_TYPE = BaseConfig.userInfoVo
									.getType();
							BaseConfig.firstLogin = true;
							// Normalises a null name to "", so later reads of the name need no
							// null check.
							if ((BaseConfig.userInfoVo.getCname() == null)
									|| (BaseConfig.userInfoVo.getCname().equals(""))) {
								BaseConfig.userInfoVo.setCname("");
							}
							// Alias registration is queued rather than called directly, so it runs
							// on the handler and can retry through the same message.
							handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, String.valueOf(BaseConfig.userInfoVo
									.getId())));
							loginPreferencesService.saveLoginMsg(phoneStr);
							loginPreferencesService
									.saveLoginUid(BaseConfig.AGENT_ID);
							loginPreferencesService.saveUserInfo(BaseConfig.userInfoVo);
							String rongyun_token = BaseConfig.userInfoVo.getRy_token();
							// Null, empty and the literal string "null" all store "" under the
							// token key; the key contains a full-width underscore, so any reader
							// must use the identical string.
							if (rongyun_token == null || rongyun_token.equals("")|| rongyun_token.equals("null")) {
								loginPreferencesService.saveString(
										"RONG_YUN＿TOKEN", "");
							} else {
								loginPreferencesService.saveString(
										"RONG_YUN＿TOKEN",
										rongyun_token);
							}

							ToastUtils.showToast(getApplicationContext(), getResources()
									.getString(R.string.register_success));
							Intent intent = new Intent(
									CenterRegisterActivity.this,
									MainActivity.class);
							// CLEAR_TOP removes activities above an existing MainActivity in the
							// task; finish then drops this screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(), getResources()
								.getString(R.string.register_failed));
					} else if (code == 1007) {
						ToastUtils.showToast(getApplicationContext(), getResources()
								.getString(R.string.unregister_phone));
					} else if(code == 5000) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();

				}
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

		});

	}

	private void getSmsCode() {
		
		// Drawn here, sent in the MSGCODE request, and copied to SMS_CODE only once the server
		// answers 1000.
		final int sms_code = RandomNumUtil.getRandomNum();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("code", sms_code);
		map.put("phone", codePhoneStr);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MSGCODE");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterRegisterActivity.this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code");
					if (code == 1000) {

						Message msg = new Message();
						msg.arg1 = SEND_CODE_SUCCESS;
						msg.what = 1;
						handler.sendMessage(msg);
						// Converted to its decimal string so it compares directly with the text
						// typed into codeEditText.
						SMS_CODE = String.valueOf(sms_code);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(
								R.color.tv_green));
						getCodeTextView.setEnabled(true);
						SMS_CODE = "";
						ToastUtils.showToast(getApplicationContext(),getResources()
								.getString(R.string.get_code_failed));
					} 
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(
							R.color.tv_green));
					getCodeTextView.setEnabled(true);
					SMS_CODE = "";
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.get_code_failed));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				getCodeTextView.setEnabled(true);
				SMS_CODE = "";
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.get_code_failed));
			}
		});
	}
	
	/**
	 * 返回按钮
	 */
	@Override
	public void back(View v) {
		super.back(v);
		// Gives result code 4 with index 3 in the extras; it is set after super.back has run.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks and alias retries so none fire after the activity is gone.
		if(null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	

}
