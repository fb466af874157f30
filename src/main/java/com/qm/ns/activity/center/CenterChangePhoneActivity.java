/*
 * Lets a logged-in user move the account to a new mobile number. The server first checks that the
 * new number is free, then an SMS code is sent, the typed code is compared with it, and the old
 * number, new number and hashed password are submitted. Four text watchers recompute the shared
 * clickable flag and the save button colour from all four fields, and only the new-number watcher
 * enables the get-code button. Get-code runs checkPhone, then getSmsCode, then handler message 1,
 * then the countdown message 2; save runs changePhone. On success the session is cleared, the push
 * alias is reset through the handler, and the login screen replaces this one.
 */
package com.qm.ns.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.CountSmsUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.RandomNumUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterChangePhoneActivity extends BaseActivity {
	private ImageButton backImgBtn;// 返回
	private TextView title;// 标题
	private EditText centerOldePhoneEditText;// 原手机号码
	private EditText centerNewPhoneEditText;// 新手机号码
	private EditText centerPasswordEditText;// 密码
	private TextView centerSaveTextView;// 保存
	private String oldPhoneStr;// 旧手机号码
	private String newPhoneStr;// 新手机号码
	protected String passwordStr;// 密码
	protected String nameStr;
	private String  checkCodeStr;//验证码
	/**
	 * Written only by the four text watchers and read only by the save click listener; it reflects
	 * whichever watcher ran last.
	 */
	private boolean clickable = false;// true:保存按钮可用
	private TextView getCodeTextView;//获取验证码
	private EditText codeEditText;//验证码输入框
	/**
	 * Set in checkPhone to the number the code was requested for, and compared with the new-number
	 * field at save. A code sent to one number therefore cannot be used after the field is edited
	 * to another.
	 */
	private String codePhoneStr;//输入验证码时的电话号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView or the window rejects it;
		// setFeatureInt then installs the custom title layout after the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_change_phone);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);

		initView();
	}

	/**
	 * @fn initView
	 * @brief 控件初始化
	 */
	private void initView() {

		backImgBtn = (ImageButton)findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		
		title=(TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("更换手机");
		
		centerOldePhoneEditText=(EditText)findViewById(R.id.centerOldePhoneEditText);// 原手机号码
		centerNewPhoneEditText=(EditText)findViewById(R.id.centerNewPhoneEditText);// 新手机号码
		centerPasswordEditText=(EditText)findViewById(R.id.centerPasswordEditText);// 密码
		centerSaveTextView=(TextView)findViewById(R.id.centerSaveTextView);// 保存

		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);//获取验证码

		// Get-code starts disabled even when the old number is prefilled; only the new-number
		// watcher turns it on.
		getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
		getCodeTextView.setEnabled(false);

		codeEditText = (EditText) findViewById(R.id.codeEditText);// 验证码输入框
        
        //默认显示原手机号码
        if (BaseConfig.userInfoVo.getUsername() != null && !BaseConfig.userInfoVo.getUsername().equals("")) {
        	// The prefill reads BaseConfig.userInfoVo, so it must be non-null here. The text is
        	// set before the watcher below is registered, so prefilling does not run that watcher.
        	centerOldePhoneEditText.setText(BaseConfig.userInfoVo.getUsername());// 原手机号码
		}
        centerOldePhoneEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {// 原手机号码编辑
				// Every watcher re-reads all four fields, not the cached strings, because any
				// field may have changed since the last callback.
				oldPhoneStr = centerOldePhoneEditText.getText().toString();
				newPhoneStr = centerNewPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				checkCodeStr = codeEditText.getText().toString();
				
				// Save is enabled only when both numbers pass PhoneUitl.isMobileNum and password
				// and code are both non-empty. For example, a valid old number with a half-typed
				// new number turns the button gray and clears clickable.
				if (!PhoneUitl.isMobileNum(oldPhoneStr)||!PhoneUitl.isMobileNum(newPhoneStr)) {// 不是手机号

					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
					clickable = false;
				}else {// 是手机号，则可继续执行其他操作
					if (passwordStr!=null&&!passwordStr.equals("")&&checkCodeStr!=null&&!checkCodeStr.equals("")) {// 密码不为空，则可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));// 保存
						clickable = true;
					}else {// 密码为空，则不可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
						clickable = false;
					}
				}
			}
		});
		// The button is disabled and shows the sending text before the request, so repeated taps
		// cannot start parallel checks. Every failure path in checkPhone and getSmsCode restores
		// it as "重发".
		getCodeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getCodeTextView.setText("发送中");
				getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
				getCodeTextView.setEnabled(false);
				checkPhone();
			}
		});
        centerNewPhoneEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {// 新手机号码编辑
				oldPhoneStr = centerOldePhoneEditText.getText().toString();
				newPhoneStr = centerNewPhoneEditText.getText().toString();
				passwordStr = centerPasswordEditText.getText().toString();
				checkCodeStr = codeEditText.getText().toString();

				// This is the only watcher that toggles the get-code button, so it follows
				// validity of both numbers whatever the password or code fields hold.
				if (!PhoneUitl.isMobileNum(oldPhoneStr)||!PhoneUitl.isMobileNum(newPhoneStr)) {// 不是手机号
					  getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					  getCodeTextView.setEnabled(false);
					  centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
					  clickable = false;
				}else {// 是手机号,则输入密码后可执行其他操作
					  if (passwordStr!=null&&!passwordStr.equals("")&&checkCodeStr!=null&&!checkCodeStr.equals("")) {// 密码不为空，则可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));// 保存
						clickable = true;
					  }else {// 密码为空，则不可修改手机号码
						  centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
						  clickable = false;
						}
					  // Get-code is enabled as soon as both numbers are valid, even while password
					  // and code are still empty.
					  getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					  getCodeTextView.setEnabled(true);
				}
			}
		});
        codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {// 验证码编辑
				oldPhoneStr = centerOldePhoneEditText.getText().toString();
                newPhoneStr = centerNewPhoneEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
				checkCodeStr = codeEditText.getText().toString();

				// The empty branch leaves the save state alone; the number watchers already set it
				// gray whenever a number was invalid.
				if (!PhoneUitl.isMobileNum(oldPhoneStr)||!PhoneUitl.isMobileNum(newPhoneStr)) {// 不是手机号

				}else {// 是手机号
					if (passwordStr!=null&&!passwordStr.equals("")&&checkCodeStr!=null&&!checkCodeStr.equals("")) {// 密码不为空，则可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));// 保存
						clickable = true;
					}else {// 密码为空，则不可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
						clickable = false;
					}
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
			public void afterTextChanged(Editable s) {// 密码编辑
				oldPhoneStr = centerOldePhoneEditText.getText().toString();
                newPhoneStr = centerNewPhoneEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
                checkCodeStr = codeEditText.getText().toString();

                // Same rule as the code watcher: with an invalid number, password edits do not
                // change the save state.
                if (!PhoneUitl.isMobileNum(oldPhoneStr)||!PhoneUitl.isMobileNum(newPhoneStr)) {// 不是手机号

				}else {// 是手机号
					if (passwordStr!=null&&!passwordStr.equals("")&&checkCodeStr!=null&&!checkCodeStr.equals("")) {// 密码不为空，则可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));// 保存
						clickable = true;
					}else {// 密码为空，则不可修改手机号码
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));// 保存
						clickable = false;
					}
				}
			}
		});
        centerSaveTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickable) {

					// Re-reads the new number and code so the comparison below uses what is on
					// screen at the moment of the tap.
					newPhoneStr = centerNewPhoneEditText.getText().toString();
					checkCodeStr = codeEditText.getText().toString();

					//和点击获取验证码时的手机号码对比
					if (codePhoneStr != null && codePhoneStr.equals(newPhoneStr)) {
						//比较验证码输入是否正确
						if (checkCodeStr.equals(SMS_CODE)) {
							// Reached only when the typed code equals SMS_CODE. If no send has
							// succeeded, SMS_CODE is null and equals returns false. After a failed
							// send it is "", and the typed code is non-empty because clickable
							// required it, so there is no match either.
							changePhone();
						} else {
							ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.error_code));
						}
					}else {
						// Example: the code was requested for number A and the field now holds B,
						// so the user is asked to request a new code.
						ToastUtils.showToast(CenterChangePhoneActivity.this, "电话号码已改变，请重新获取验证码");
					}

				}
			}
		});

	}

	/**
	 * 检测手机号码是否已注册，未注册则获取验证码
	 */
	private void checkPhone() {
		// Captured when the request starts, not when the server answers, so codePhoneStr holds the
		// number even if the check fails.
		codePhoneStr = centerNewPhoneEditText.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", codePhoneStr);
		map.put("uid", BaseConfig.AGENT_ID);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "USERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		// The body is JSON of the form {"request":"USERMSG","param":{"tel","uid"}}.
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterChangePhoneActivity.this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(resultStr);
					// A reply without a code defaults to 5000, which falls into the generic-error
					// branch.
					int code = jsonObj.optInt("code", 5000);
					if (code == 1007 || code == 1038) {//电话号码已注册
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterChangePhoneActivity.this, "此号码已注册，请您核实后重试");
					} else if(code == 1012){//电话号码未注册
						// Only this server code goes on to send the SMS, and it uses the number
						// captured above.
						getSmsCode(codePhoneStr);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			@Override
			public void onSucceed() {

			}
			@Override
			public void onFailed() {
				// A transport failure restores the button without showing a toast.
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
			}
		});
	}

	/**
	 * @fn changePhone
	 * @brief 更换手机号码
	 */
	private void changePhone() {
		HashMap<String, String> map = new HashMap<String, String>();
		oldPhoneStr = centerOldePhoneEditText.getText().toString();
		newPhoneStr = centerNewPhoneEditText.getText().toString();
		passwordStr = centerPasswordEditText.getText().toString();
		// Only the MD5Util.md5 digest of the password is put into the request.
		String password = MD5Util.md5(passwordStr);
		map.put("oldtel", oldPhoneStr);
		map.put("newtel", newPhoneStr);
		map.put("pwd", password);
		map.put("uid", BaseConfig.AGENT_ID);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDTEL");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterChangePhoneActivity.this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(resultStr);
					int code = jsonObj.optInt("code", 5000);
					// Only 1000 counts as success; 1010 and every other value, including the 5000
					// default, leave the user on this screen.
					if (code == 1000) {// 修改成功
						
						//修改成功，退出登录
						handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ">##logout##<"));
						// The alias change is posted through the handler, whose MSG_SET_ALIAS case
						// passes the fixed logout alias to JPushInterface.setAliasAndTags. After
						// this the global user info is null, so later code that reads it must
						// allow for that.
						BaseConfig.userInfoVo=null;
						BaseConfig.USER_TYPE=0;
						SharedPreferencesService userInfoPreferences = new SharedPreferencesService(CenterChangePhoneActivity.this);
						// Preferences are cleared before the IM status keys are written, so the
						// offline status survives the clear.
						userInfoPreferences.clear();
						// The IM logout runs only when both the RongIM instance and its client
						// exist; otherwise the status keys are not written.
						if(RongIM.getInstance() != null&& RongIM.getInstance().getRongIMClient() != null) {
							RongIM.getInstance().getRongIMClient().logout();
							userInfoPreferences.saveString("RONG_YUN_CONNECT_STATUS","offline");// 存储融云连接状态
							userInfoPreferences.saveString(
									"RONG_YUN\uff3fTOKEN", "");
						}
						ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.modify_phone_success));
						Intent intent = new Intent(CenterChangePhoneActivity.this, CenterLoginActivity.class);
						// Opens the login screen and finishes this one, so Back does not return to
						// a session that has ended.
						startActivity(intent);
						finish();
					} else if(code == 1010){// 密码错误
						ToastUtils.showToast(CenterChangePhoneActivity.this, "密码错误");
					} else {
						ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.disconnected_server));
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
	 * Holds the last code the server confirmed as sent. It is null before any success and "" after
	 * a failed send.
	 */
	private String SMS_CODE;

	/**
	 * 获取验证码
	 *
	 * @param phone 手机号
	 */
	private void getSmsCode(String phone) {
		// The code is generated here and sent in the request, but it becomes the expected value
		// only after the server reports success.
		final int sms_code = RandomNumUtil.getRandomNum();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("code", sms_code);
		map.put("phone", phone);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MSGCODE");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(resultStr);
					// optInt without a default returns 0 for a missing code, which takes the
					// failure branch.
					int code = jsonObj.optInt("code");
					if (code == 1000) { // 发送成功
						Message msg = new Message();
						msg.arg1 = SEND_CODE_SUCCESS;
						msg.what = 1;
						// getSmsCode always sets arg1 to SEND_CODE_SUCCESS, so handler case 1
						// takes its success branch.
						handler.sendMessage(msg);
						// Stored as a decimal string so the save check can compare it directly
						// with the typed text; for example, 4821 becomes "4821".
						SMS_CODE = String.valueOf(sms_code);
					} else { // 发送失败
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						// Clearing the stored code means a code from an earlier successful send no
						// longer passes after a failed resend.
						SMS_CODE = "";
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_code_failed));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterChangePhoneActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			@Override
			public void onSucceed() {

			}
			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
			}
		});
	}


	/**
	 * Message kind for alias updates, distinct from the 1 and 2 used for sending and countdown.
	 */
	protected final int MSG_SET_ALIAS = 8;// 设置别名
	/**
	 * The countdown counter is shared by all countdown ticks and reset to 60 only when a countdown
	 * reaches zero.
	 */
	protected int count = 60;// 设置剩余的时间 每秒-1
	protected int SEND_CODE_SUCCESS = 0; // 短信发送成功
	/**
	 * The handler is created on the activity's thread and its messages touch views, which is why
	 * onDestroy empties its queue.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					int msgCode = msg.arg1;
					if(msgCode == SEND_CODE_SUCCESS){
						Toast.makeText(CenterChangePhoneActivity.this,"已发送",Toast.LENGTH_SHORT).show();
						getCodeTextView.setText("60秒");
						getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
						getCodeTextView.setEnabled(false);

						// The countSms call is posted rather than run inline, so it runs after
						// this message has been handled.
						handler.post(new Runnable() {
							@Override
							public void run() {
								CountSmsUtil.countSms(CenterChangePhoneActivity.this, codePhoneStr);
							}
						});

						// Starts the countdown at once, so the first tick shows 60 seconds.
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}else{
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);

						Toast.makeText(CenterChangePhoneActivity.this,getResources().getString(R.string.get_code_failed),Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					// Trace: ticks see remaining = 60, 59 … 1, show that many seconds and
					// reschedule after 1000 ms. The tick that sees 0 resets count to 60,
					// re-enables the button and sends no new message, which ends the loop after
					// about 60 seconds.
					int remaining = count;
					count --;
					Message message = new Message();
					message.what = 2;
					// 如果秒数为0
					if(remaining == 0){
						count = 60;
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
					}else{
						// 如果秒数不为0
						getCodeTextView.setText(remaining+"秒");
						getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
						getCodeTextView.setEnabled(false);
						//每隔一秒发送一个通知
						handler.sendMessageDelayed(message,1000);
					}
					break;
				case MSG_SET_ALIAS:					//设置别名
					// The latest-notification limit is set to 20 on every alias update.
					JPushInterface.setLatestNotificationNumber(
							CenterChangePhoneActivity.this, 20);
					JPushInterface.setAliasAndTags(CenterChangePhoneActivity.this,
							(String) msg.obj,null,
							mAliasCallback);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Result 0 is ignored, and so is every code other than 6002. Each 6002 result posts the same
	 * alias to the handler again after 5 seconds, with no limit on attempts.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					break;
				case 6002:
					handler.sendMessageDelayed(handler.obtainMessage(
							MSG_SET_ALIAS, alias), 1000 * 5);	//延迟5秒重试
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Calls the base back handling, then sets result code 4 with an index extra of 3 addressed to
	 * MainActivity.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent=new Intent(CenterChangePhoneActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks and alias retries so none of them runs against the views
		// of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
