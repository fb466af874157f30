/*
 * A password-reset screen: the user types a phone number, requests a verification code, then
 * enters the code and a new password twice and saves. A valid number enables the get-code button,
 * which calls checkPhone (a USERMSG request). On code 1007 or 1038 that calls getSmsCode, which
 * sends a locally drawn number in an MSGCODE request. Success posts message 1 to the handler,
 * which starts a self-reposting message-2 countdown on the button. Save checks the inputs against
 * codePhoneStr and SMS_CODE, then retirevePassword sends UPDPWD and opens CenterLoginActivity on
 * code 1000.
 */
package com.qm.ns.activity.center;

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

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.CountSmsUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.RandomNumUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterRetrievePasswordActivity extends BaseActivity {

	protected String TAG = CenterRetrievePasswordActivity.class.getSimpleName();
	private ImageButton backImgBtn;
	private TextView operateTextView;
	private EditText centerPhoneEditText, codeEditText, centerNewPasswordEditText1, centerNewPasswordEditText2;
	private TextView getCodeTextView, title;

	/**
	 * Holds, as a string, the number sent in the last MSGCODE request that returned 1000; null
	 * until then and emptied before each new send or after a failed one. The save click compares
	 * the typed code against it.
	 */
	private String SMS_CODE;
	/** 倒计时剩余秒数 */
	protected int count = 60;
	/**
	 * The phone number read when the get-code button was tapped; saving requires the current
	 * number to equal it, so a code is only accepted for the number it went to.
	 */
	private String codePhoneStr;

	/**
	 * The arg1 value getSmsCode puts on message 1; the handler takes the success branch only when
	 * arg1 equals it.
	 */
	protected int SEND_CODE_SUCCESS = 0;

	/**
	 * phoneStr is refreshed by the watcher on every edit of the phone field; the other three are
	 * read when save is clicked.
	 */
	protected String phoneStr, codeStr, newPassword1, newPassword2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView and setFeatureInt after it, or the
		// custom title bar cannot be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_retrieve_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
	}

	/**
	 * Message 1 carries the send result in arg1; message 2 is one countdown tick that reposts
	 * itself each second until count runs out.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int code = msg.arg1;
				if (code == SEND_CODE_SUCCESS) {
					Toast.makeText(CenterRetrievePasswordActivity.this, "已发送", Toast.LENGTH_SHORT).show();
					getCodeTextView.setText("60秒");
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);

					// Posted rather than called, so CountSmsUtil runs on a later pass of the
					// message loop after this message has been handled.
					handler.post(new Runnable() {
						public void run() {
							CountSmsUtil.countSms(CenterRetrievePasswordActivity.this, codePhoneStr);
						}
					});
					// 发送一个60秒倒计时
					Message msg1 = new Message();
					// The first tick is sent without delay, so the countdown starts at once and
					// later ticks follow at one-second steps.
					msg1.what = 2;
					handler.sendMessage(msg1);
				} else {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					Toast.makeText(CenterRetrievePasswordActivity.this, getResources().getString(R.string.get_code_failed), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Post-decrement: the label shows m while count drops by one. Trace: count 60
				// gives "60秒" and leaves 59; about a minute later m is 1 and shows "1秒", then m 0
				// resets count to 60 and re-enables the button.
				int m = count--;
				Message msg2 = new Message();
				msg2.what = 2;
				// At zero no further tick is sent, which ends the chain; msg2 is simply dropped.
				if (m == 0) {
					count = 60;
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setText(m + "秒");
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
					handler.sendMessageDelayed(msg2, 1000);
				}
				break;
			}
		}
	};

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.retrieve_password));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setText(getResources().getString(R.string.save));

		centerPhoneEditText = (EditText) findViewById(R.id.centerPhoneEditText);
		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);
		// The button starts grey and disabled until the watcher sees a number that
		// PhoneUitl.isMobileNum accepts.
		getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
		getCodeTextView.setEnabled(false);
		centerNewPasswordEditText1 = (EditText) findViewById(R.id.centerNewPasswordEditText1);
		centerNewPasswordEditText2 = (EditText) findViewById(R.id.centerNewPasswordEditText2);

		centerPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, so a number that turns invalid disables the button again
				// straight away.
				phoneStr = centerPhoneEditText.getText().toString();
				if (PhoneUitl.isMobileNum(phoneStr)) {
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
				}

			}
		});

		getCodeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPhone();
			}
		});

		operateTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				codeStr = codeEditText.getText().toString();
				newPassword1 = centerNewPasswordEditText1.getText().toString();
				newPassword2 = centerNewPasswordEditText2.getText().toString();
				// Checks run in order and the first failing one shows its toast and stops;
				// phoneStr is still null if the phone field was never edited.
				if (phoneStr == null || phoneStr.equals("")) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.input_phone));
				} else if (codeStr == null || codeStr.equals("")) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.input_check_code));
				} else if (newPassword1 == null || newPassword1.equals("")) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.input_new_password));
				} else if (newPassword2 == null || newPassword2.equals("")) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.input_new_password));
				} else if (!newPassword1.equals(newPassword2)) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.different_password));
				} else {
					// Example: a code sent to number A, then the field changed to B, gives
					// phoneStr B and codePhoneStr A, so the user is asked to request a new code.
					if (phoneStr.equals(codePhoneStr)) {
						// With no successful send SMS_CODE is null or empty, and codeStr is
						// non-empty here, so the comparison fails and the error_code toast shows.
						if (codeStr.equals(SMS_CODE)) {
							retirevePassword();
						} else {
							ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.error_code));
						}
					} else {
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, "电话号码已改变，请重新获取验证码");
					}
				}
			}
		});

	}

	private void retirevePassword() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The new password is passed through MD5Util before going into the request map; the map
		// holds only that result.
		String password1 = MD5Util.md5(newPassword1);
		map.put("password", password1);
		map.put("tel", phoneStr);
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDPWD");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		// The body is JSON of the form {"request":"UPDPWD","param":{...}}; all three requests here
		// go to the same endpoint and differ only in the request field.
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				// {"code":1000|已成功修改密码}
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					// A reply without "code" falls back to 5000 and ends in the generic
					// error_operate toast.
					int code = jsonObject.optInt("code", 5000);
					if (code == 1000) {
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.modify_password_success));
						Intent intent = new Intent(CenterRetrievePasswordActivity.this, CenterLoginActivity.class);
						startActivity(intent);
						// Finishing after starting the login screen keeps this screen out of the
						// back stack.
						finish();
					} else if (code == 2002) {
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.modify_password_fail));
					} else {
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.error_operate));
					}

				} catch (JSONException e) {
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {

			}
		});
	}

	private void checkPhone() {
		// Taken at tap time and used both for the request and for the later match on save.
		codePhoneStr = centerPhoneEditText.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", codePhoneStr);
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "USERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					int code = jsonObject.optInt("code", 5000);
					// Codes 1007 and 1038 go on to send a code, 1012 and 5000 (including a missing
					// code) re-enable the button with a toast, and any other code leaves the
					// button as it was.
					if (code == 1007 || code == 1038) {
						getCodeTextView.setText("发送中");
						getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
						getCodeTextView.setEnabled(false);
						// Cleared so a code from an earlier send no longer matches while the new
						// one is pending.
						SMS_CODE = "";
						getSmsCode(codePhoneStr);
					} else if (code == 1012) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, "此号码未注册，请您核实后重试");
					} else if (code == 5000) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.error_operate));
					}

				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {

			}
		});
	}

	private void getSmsCode(String phone) {
		// The code is drawn by RandomNumUtil and put into the MSGCODE request; it is kept in
		// SMS_CODE only after the reply carries 1000.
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
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					// optInt without a fallback gives 0 when "code" is missing, which leads to the
					// failure branch.
					int code = jsonObject.optInt("code");
					if (code == 1000) {
						Message msg = new Message();
						msg.arg1 = SEND_CODE_SUCCESS;
						msg.what = 1;
						// handler is null once onDestroy has run, so a reply arriving after that
						// does not start the countdown.
						if (handler != null) {
							handler.sendMessage(msg);
						}
						SMS_CODE = String.valueOf(sms_code);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						SMS_CODE = "";
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_code_failed));
					}

				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.get_code_failed));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
				// A failed request puts the button back to "重发" and enabled, so the user can try
				// again.
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
				ToastUtils.showToast(CenterRetrievePasswordActivity.this, getResources().getString(R.string.disconnected_server));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Dropping pending ticks and posted runnables stops the countdown from touching views
			// after destroy; setting the field to null is what the null check in getSmsCode relies
			// on.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
