/*
 * Lets the user replace a moderator's phone number after proving they control the new number by
 * SMS. The old number comes from the ModeratorInfoVo passed in the Intent. Pressing the get-code
 * button runs checkPhone, which queries the server about the typed number; if that succeeds,
 * getSmsCode sends a locally generated random code to that number and starts a countdown driven by
 * the Handler. Save compares the typed code with the stored SMS_CODE and checks that the number
 * has not changed since the request, then calls modifyModerator, which returns a result and
 * finishes on success. The watchers, the click listeners and the network callbacks coordinate
 * through the shared fields.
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
import com.qm.ns.bean.ModeratorInfoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.CountSmsUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.RandomNumUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterManageChangeModeratorActivity extends BaseActivity {
	private EditText codeEditText;
	private TextView centerOldPhoneTextView;
	private EditText centerNewPhoneEditText;
	private TextView centerSaveTextView;
	private ImageButton backImgBtn;
	private TextView title;

	private TextView getCodeTextView;

	/**
	 * Set by both text watchers; the save listener does nothing while this is false.
	 */
	private boolean clickable = false;

	protected String oldPhoneStr;
	protected String newPhoneStr;
	/**
	 * Number captured when the code was requested; save refuses to proceed if the field now holds
	 * a different number.
	 */
	private String codePhoneStr;
	protected String codeStr;
	private ModeratorInfoVo moderatorInfoVo;
	/**
	 * Seconds remaining in the resend countdown; 60 means no countdown is running, which onResume
	 * relies on.
	 */
	protected int count = 60;
	protected int SEND_CODE_SUCCESS = 0;
	/**
	 * Null until the first request, so a save before any code was sent fails the equals check and
	 * shows the error-code toast.
	 */
	private String SMS_CODE;
	/**
	 * Handles two message types on the main thread: what=1 reports the SMS send result, and what=2
	 * is one countdown tick that re-posts itself every second.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The only sender shown, getSmsCode, always sets arg1 to SEND_CODE_SUCCESS; the else
			// branch covers any other value.
			case 1:
				int code = msg.arg1;
				if (code == SEND_CODE_SUCCESS) {
					
					Toast.makeText(CenterManageChangeModeratorActivity.this, "已发送", Toast.LENGTH_SHORT).show();
					
					getCodeTextView.setText("60秒");
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
					// Posted rather than called directly, so CountSmsUtil.countSms runs after this
					// message has been handled.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							CountSmsUtil.countSms(CenterManageChangeModeratorActivity.this, codePhoneStr);	
						}
					});
					// Sends the first tick at once; because it reads count=60, the label shows 60
					// again before counting down.
					Message msg1 = new Message();
					msg1.what = 2;
					handler.sendMessage(msg1);
				} else {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					Toast.makeText(CenterManageChangeModeratorActivity.this,
							getResources().getString(R.string.get_code_failed), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Post-decrement: m is the value before decrementing. Starting from 60, the ticks
				// show 60, 59, … 1, and the tick where m is 0 ends the countdown, about 60 seconds
				// after the first.
				int m = count--;
				Message msg2 = new Message();
				msg2.what = 2;
				// At zero the count resets to 60, no further tick is queued, and the button is
				// re-enabled for a resend.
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
			default:
				break;
			}
		}
	};
	/**
	 * Result code handed to setResult when modifyModerator succeeds.
	 */
	protected int ADD_MODERATOR_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom-title windows must be requested before setContentView; setFeatureInt then applies
		// the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_change_moderator);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// May be null if the caller passed no extra; modifyModerator later calls getCid on it.
		moderatorInfoVo = (ModeratorInfoVo) getIntent().getSerializableExtra("moderatorInfoVo");
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.change_moderator));
		centerOldPhoneTextView = (TextView) findViewById(R.id.centerOldPhoneTextView);
		centerNewPhoneEditText = (EditText) findViewById(R.id.centerNewPhoneEditText);
		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);
		// Starts disabled; the new-phone watcher enables it once the field holds a valid mobile
		// number.
		getCodeTextView.setEnabled(false);
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		centerSaveTextView = (TextView) findViewById(R.id.centerSaveTextView);
		// The old-number label is filled only when the object and its tel are present and the tel
		// is not empty.
		if (moderatorInfoVo != null && !(moderatorInfoVo.equals("")) && moderatorInfoVo.getTel() != null
				&& !(moderatorInfoVo.getTel().equals("")))
			centerOldPhoneTextView.setText(moderatorInfoVo.getTel());
		centerNewPhoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Recomputes both buttons whenever the new number changes: save needs a valid mobile
			// number and a non-empty code, and get-code needs only a valid mobile number.
			@Override
			public void afterTextChanged(Editable s) {
				newPhoneStr = centerNewPhoneEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(newPhoneStr) && codeStr != null && !codeStr.equals("")) {
					clickable = true;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					clickable = false;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}
				if (PhoneUitl.isMobileNum(newPhoneStr)) {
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
			public void onClick(View arg0) {
				// Disabled here so repeated taps cannot start parallel requests; every failure
				// path in the callbacks sets the button back to the resend state.
				getCodeTextView.setText("发送中");
				getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
				getCodeTextView.setEnabled(false);
					checkPhone();

			}
		});
		codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Same rules as the phone watcher, so typing in either field updates both buttons.
			@Override
			public void afterTextChanged(Editable s) {
				newPhoneStr = centerNewPhoneEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(newPhoneStr) && codeStr != null && !codeStr.equals("")) {
					clickable = true;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					clickable = false;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}
				if (PhoneUitl.isMobileNum(newPhoneStr)) {
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
				}
			}
		});
		centerSaveTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickable) {
					codeStr = codeEditText.getText().toString();
					// Example: a code requested for number A, with the field later edited to B,
					// ends up here and asks the user to request a new code.
					if (codePhoneStr != null && codePhoneStr.equals(newPhoneStr)) {
						if (codeStr.equals(SMS_CODE)) {
							modifyModerator();
						} else {
							ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
									getResources().getString(R.string.error_code));
						}
					} else {
						ToastUtils.showToast(CenterManageChangeModeratorActivity.this, "电话号码已改变，请重新获取验证码");
					}
				}

			}
		});
	}


	/**
	 * Sends a USERMSG request with the typed number and agent id; only server code 1038 continues
	 * to the SMS step.
	 */
	private void checkPhone() {
		// Captured before the request, so the save check compares against the number this code was
		// requested for.
		codePhoneStr = centerNewPhoneEditText.getText().toString();
		HashMap<String, String> map = new HashMap<>();
		map.put("tel", codePhoneStr);
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("request", "USERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					// A missing code field defaults to 5000, which falls into the generic error
					// branch.
					int code = new JSONObject(resultStr).optInt("code", 5000);
					if (code == 1007) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
					} else if (code == 1012) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						// Code 1012 also resets the button and adds a not-registered toast, while
						// 1007 only resets the button.
						ToastUtils.showToast(CenterManageChangeModeratorActivity.this, "此号码未注册，请您核实后重试");
					} else if (code == 1038) {
						// Cleared before sending, so a code from an earlier request cannot pass
						// the save check if this send fails.
						SMS_CODE = "";
						getSmsCode(codePhoneStr);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
								getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
				ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
						getResources().getString(R.string.disconnected_server));
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	/**
	 * Generates the code on the device, sends it in a MSGCODE request, and keeps it only when the
	 * server answers 1000.
	 */
	private void getSmsCode(String phone) {
		// The same final value goes into the request and, on success, into SMS_CODE, so both sides
		// hold identical digits.
		final int sms_code = RandomNumUtil.getRandomNum();
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("code", sms_code);
		map.put("phone", phone);
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("request", "MSGCODE");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					// Without a default, a missing code reads as 0 and is treated as a failure.
					int code = new JSONObject(resultStr).optInt("code");
					if (code == 1000) {
						Message msg = new Message();
						msg.arg1 = SEND_CODE_SUCCESS;
						msg.what = 1;
						handler.sendMessage(msg);
						// Stored as a string because the save listener compares it with the
						// EditText text.
						SMS_CODE = String.valueOf(sms_code);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						// Failure clears the expected code so an earlier value cannot be accepted.
						SMS_CODE = "";
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.get_code_failed));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
				ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
						getResources().getString(R.string.disconnected_server));
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	/**
	 * Sends UPDMODERATOR with the new number and the moderator's cid; it is reached only after the
	 * code and number checks pass in the save listener.
	 */
	private void modifyModerator() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("tel", newPhoneStr);
		// Requires moderatorInfoVo to be non-null, since getCid is called on it directly.
		map.put("cid", moderatorInfoVo.getCid());
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("request", "UPDMODERATOR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					int code = new JSONObject(resultStr).optInt("code", 5000);
					// Only 1000 closes the screen; codes 1003, 1006 and 1011 each show their own
					// message, any other code shows a generic error, and the screen stays open for
					// another try.
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.modify_success));
						Intent intent = new Intent();
						// Hands ADD_MODERATOR_CODE and an empty Intent back to the caller before
						// closing.
						setResult(ADD_MODERATOR_CODE, intent);
						finish();
					} else if (code == 1003) {
						ToastUtils.showToast(getApplicationContext(), "此用户不是会员,必须先注册为普通用户才能为版主");
					} else if (code == 1006) {
						ToastUtils.showToast(getApplicationContext(), "此用户不是普通会员,必须是普通用户才能成为版主");
					} else if (code == 1011) {
						ToastUtils.showToast(getApplicationContext(), "此用户已经是已选版块的版主");
					} else {
						ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
								getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(CenterManageChangeModeratorActivity.this,
						getResources().getString(R.string.disconnected_server));
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so that no tick touches the views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (handler != null) {
			// Clears any queued tick first so that restarting cannot leave two self-repeating
			// chains that count twice as fast.
			handler.removeCallbacksAndMessages(null);
			// A count below 60 means a countdown is in progress; it resumes with an immediate tick
			// rather than waiting one second.
			if (count < 60) {
				handler.sendEmptyMessage(2);
			}
		}
	}
}
