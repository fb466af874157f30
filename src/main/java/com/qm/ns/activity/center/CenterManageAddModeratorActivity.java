/*
 * Screen for adding a moderator: it loads service templates into a toggleable grid, checks a phone
 * number with the server, sends an SMS code the client generates itself, and submits the phone
 * with the chosen template ids. initView loads the templates; the get-code button runs checkPhone,
 * which calls getSmsCode only on code 1038, and a successful send posts to handler to start the
 * countdown. Save accepts only a phone equal to codePhoneStr and a code equal to SMS_CODE before
 * calling addModerator. The two text watchers and the grid click each recompute clickable from the
 * phone, the code and selectedTypeIds.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.CountSmsUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.RandomNumUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心-添加新版主界面
 */
public class CenterManageAddModeratorActivity extends BaseActivity {

	// 标题栏
	private ImageButton backImgBtn;
	private TextView title;

	// 服务形态的框架
	private MyExpandGirdView serviceTypeGridView;
	private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
	/**
	 * Starts empty so getCount returns 0 until the template request fills it; Gson replaces the
	 * whole list rather than filling this one.
	 */
	private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
	/**
	 * Parallel to serviceFormworkList by index: entry i is whether template i is selected. It is
	 * rebuilt with all false each time templates load, before the adapter is notified, so getView
	 * never reads past its end.
	 */
	private ArrayList<Boolean> isTypeSelectedList;
	// 选择的服务形态
	private List<String> selectedTypeIds = new ArrayList<String>();

	// 输入手机号码
	private EditText centerPhoneEditText;
	// 获取验证码
	private TextView getCodeTextView;
	// 输入验证码
	private EditText codeEditText;
	// 保存
	private TextView centerSaveTextView;

	/**
	 * Mirrors the save button's green state; the save click does nothing while it is false.
	 */
	private boolean clickable = false;
	/**
	 * Result code handed to setResult after a moderator is added, so the calling screen can tell
	 * this outcome apart.
	 */
	private static final int ADD_MODERATOR_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView adds content; the custom
		// title layout can only be set after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_moderator);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.add_new_moderator));

		// 服务形态
		serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);
		serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
		serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);
		// Fires the template request; the grid stays empty until its callback fills
		// serviceFormworkList and notifies the adapter.
		getServiceFormworkData();
		// 手机号码
		centerPhoneEditText = (EditText) findViewById(R.id.centerPhoneEditText);
		// 获取验证码
		getCodeTextView = (TextView) findViewById(R.id.getCodeTextView);
		// Starts disabled so no code can be requested until the phone watcher sees a valid mobile
		// number.
		getCodeTextView.setEnabled(false);
		// 输入验证码
		codeEditText = (EditText) findViewById(R.id.codeEditText);
		// 保存
		centerSaveTextView = (TextView) findViewById(R.id.centerSaveTextView);

		// 手机号码监听
		centerPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneStr = centerPhoneEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				// Save turns green only with a valid mobile number, a non-empty code and at least
				// one selected template; the same rule is repeated in the code watcher and the
				// grid click, so a change to it must be made in all three.
				if (PhoneUitl.isMobileNum(phoneStr) && (codeStr != null && !codeStr.equals(""))
						&& (selectedTypeIds != null && !selectedTypeIds.equals("")) && selectedTypeIds.size() > 0) {
					clickable = true;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					clickable = false;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}

				// The get-code button follows only the phone's validity, independent of the code
				// field and the template selection.
				if (PhoneUitl.isMobileNum(phoneStr)) {
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
				}
			}
		});

		// 获取验证码
		getCodeTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps cannot start several checks; every non-1038
				// outcome of checkPhone re-enables it as "重发".
				getCodeTextView.setText("发送中");
				getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
				getCodeTextView.setEnabled(false);
				checkPhone();
			}
		});

		// 验证码
		codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneStr = centerPhoneEditText.getText().toString();
				codeStr = codeEditText.getText().toString();
				if (PhoneUitl.isMobileNum(phoneStr) && (codeStr != null && !codeStr.equals(""))
						&& (selectedTypeIds != null) && selectedTypeIds.size() > 0) {
					clickable = true;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
				} else {
					clickable = false;
					centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				}
			}
		});

		// 保存
		centerSaveTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickable) {
					phoneStr = centerPhoneEditText.getText().toString();
					codeStr = codeEditText.getText().toString();
					// codePhoneStr is the number captured when the code was requested, so editing
					// the phone afterwards forces a new request. Before any request it is null and
					// this branch shows the "changed" toast.
					if (codePhoneStr != null && codePhoneStr.equals(phoneStr)) {
						// SMS_CODE is null if no code was ever sent and empty after a failed send,
						// so a non-empty typed code cannot match in either case.
						if (codeStr.equals(SMS_CODE)) {
							addModerator();
						} else {
							ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.error_code));
						}
					} else {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, "电话号码已改变，请重新获取验证码");
					}
				}
			}
		});
	}

	/**
	 * 获取服务形态模板
	 */
	private void getServiceFormworkData() {
		// Request body is {"request":"MODELLIST","param":{"m":"1","uid":agent id}}, serialized by
		// JsonHelper.
		Map<String, String> map = new HashMap<String, String>();
		map.put("m", "1");
		map.put("uid", BaseConfig.AGENT_ID);
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MODELLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterManageAddModeratorActivity.this, json,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code field defaults to 5000 and so falls into the 5000 toast; any
					// code other than 1000, 1008 or 5000 is ignored silently, and onFailed also
					// shows nothing.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						// The "result" field is parsed as a JSON array of ServiceFormworkVo; a
						// null result makes getCount return 0.
						serviceFormworkList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceFormworkVo>>() {
						}.getType());
						// A fresh all-false list is built for every load, so earlier selections
						// are dropped; selectedTypeIds is left as it was until the next grid
						// click.
						isTypeSelectedList = new ArrayList<Boolean>();
						if (serviceFormworkList != null && serviceFormworkList.size() > 0) {
							for (int i = 0; i < serviceFormworkList.size(); i++) {
								isTypeSelectedList.add(false);
							}
						}
						serviceTypeGridViewAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.no_moderator_formwork));
					} else if (code == 5000) {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {

			}
		});
	}

	protected String phoneStr;
	protected String codeStr;

	/**
	 * 判断此手机号码是否是普通用户或者是版主
	 */
	private String codePhoneStr;

	/**
	 * Verifies the typed number with the server before any code is sent. The number is captured
	 * into codePhoneStr first, so the save check later compares against the phone the code was
	 * actually sent to.
	 */
	private void checkPhone() {
		codePhoneStr = centerPhoneEditText.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", codePhoneStr);
		map.put("uid", BaseConfig.AGENT_ID);
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "USERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterManageAddModeratorActivity.this, json,
				"http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// Only 1038 proceeds to sending a code; 1007, 1012, other codes, parse errors
					// and network failure all reset the button to "重发" with a toast.
					if (code == 1007) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, "此号码不是普通用户或者版主，请您核实后重试");
					} else if (code == 1012) {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, "此号码未注册，请您核实后重试");
					} else if (code == 1038) {
						// Cleared before the new send, so a code from an earlier request no longer
						// matches while this one is pending or if it fails.
						SMS_CODE = "";
						getSmsCode(codePhoneStr);
					} else {
						getCodeTextView.setText("重发");
						getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
						getCodeTextView.setEnabled(true);
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
				ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
			}
		});

	}

	/**
	 * 倒计时
	 */
	protected int count = 60;

	/**
	 * Message what 1 reports the send result in arg1; what 2 is one countdown tick that
	 * reschedules itself every second until it reaches zero.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				final int code = msg.arg1;
				if (code == SEND_CODE_SUCCESS) {
					Toast.makeText(CenterManageAddModeratorActivity.this, "已发送", Toast.LENGTH_SHORT).show();
					// Shows "60秒" at once; the what 2 tick sent just below also shows 60, because
					// it reads count before decrementing it.
					getCodeTextView.setText(60 + "秒");
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);

					// Posted rather than run inline, so the SMS count update runs after this
					// message has finished handling.
					handler.post(new Runnable() {
						public void run() {
							// 计算短信发送的个数
							CountSmsUtil.countSms(CenterManageAddModeratorActivity.this, codePhoneStr);
						}
					});

					Message msg1 = new Message();
					msg1.what = 2;
					handler.sendMessage(msg1);

				} else {
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
					Toast.makeText(CenterManageAddModeratorActivity.this, getResources().getString(R.string.get_code_failed), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				// Post-decrement: with count 60 the ticks show 60, 59, ... 1, and then the tick
				// that reads 0 resets count to 60 and shows "重发", about 61 seconds after the first
				// tick. No further tick is scheduled after that.
				int time = count--;
				Message msg1 = new Message();
				msg1.what = 2;
				if (time == 0) {
					count = 60;
					getCodeTextView.setText("重发");
					getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
					getCodeTextView.setEnabled(true);
				} else {
					getCodeTextView.setText(time + "秒");
					getCodeTextView.setTextColor(getResources().getColor(R.color.text_black));
					getCodeTextView.setEnabled(false);
					handler.sendMessageDelayed(msg1, 1000);
				}
			}
		}
	};

	/**
	 * 获取验证码
	 */
	private String SMS_CODE;
	/**
	 * Value placed in arg1 by getSmsCode on success and compared against in handleMessage; it is
	 * 0, the same as an unset arg1.
	 */
	protected int SEND_CODE_SUCCESS = 0;

	/**
	 * Generates the verification number locally, sends it with the phone in a MSGCODE request, and
	 * keeps it in SMS_CODE only when the server answers 1000; the save click compares the typed
	 * code against that stored value.
	 */
	private void getSmsCode(String phone) {
		final int sms_code = RandomNumUtil.getRandomNum();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("code", sms_code);
		map.put("phone", phone);
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MSGCODE");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterManageAddModeratorActivity.this, json,
				"http://203.0.113.10/index.php/Home/Login/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Unlike the other requests, a missing code here defaults to 0 and is treated
					// as a failed send.
					int code = json.optInt("code");
					if (code == 1000) {
						Message msg = new Message();
						msg.arg1 = SEND_CODE_SUCCESS;
						msg.what = 1;
						handler.sendMessage(msg);
						// Assigned after sendMessage; the handler reads only arg1, so the order
						// does not affect the countdown.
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
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_code_failed));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				getCodeTextView.setText("重发");
				getCodeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				getCodeTextView.setEnabled(true);
				ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
			}
		});
	}

	/**
	 * 添加版主
	 */
	private void addModerator() {
		// The phone is read again here, but the save click has already checked it against
		// codePhoneStr.
		phoneStr = centerPhoneEditText.getText().toString();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("tel", phoneStr);
		// Joins the selected ids with commas and no trailing separator: for ids ["3","8"] it
		// builds "3,8"; a single id "5" gives "5".
		StringBuffer cid = new StringBuffer();
		for (int i = 0; i < selectedTypeIds.size(); i++) {
			if (i == selectedTypeIds.size() - 1) {
				cid.append(selectedTypeIds.get(i));
			} else {
				cid.append(selectedTypeIds.get(i) + ",");
			}
		}
		// The builder itself, not its String, is put in the map, so the JSON text depends on how
		// JsonHelper serializes a StringBuffer.
		map.put("cid", cid);
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDMODERATOR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterManageAddModeratorActivity.this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {

			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						Intent intent = new Intent();
						CenterManageAddModeratorActivity.this.setResult(ADD_MODERATOR_CODE, intent);
						CenterManageAddModeratorActivity.this.finish();
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.add_success));
					} else if (code == 1003) {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, "此用户不是会员,必须先注册为会员才能为版主");
					} else if (code == 1006) {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, "此用户不是会员,必须先注册为会员才能成为版主");
					} else {
						ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(CenterManageAddModeratorActivity.this, getResources().getString(R.string.disconnected_server));
			}
		});
	}

	/**
	 * 服务形态的监听器adapter
	 */
	class ServiceTypeGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			// Returns 0 for a null list; the comparison with "" is never true for a list.
			return (serviceFormworkList == null || serviceFormworkList.equals("") ? 0 : serviceFormworkList.size());
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder itemHolder;
			// The inflater is fetched on every call; only the row views themselves are reused
			// through the holder.
			mInflater = LayoutInflater.from(CenterManageAddModeratorActivity.this);
			if (null == convertView) {
				itemHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_service_type_item, null);
				itemHolder.serviceTypeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceTypeLinearLayout);
				itemHolder.serviceTypeTextView = (TextView) convertView.findViewById(R.id.serviceTypeTextView);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}
			// Background follows the stored flag rather than the recycled view's old state, so a
			// reused row always shows its own position's selection.
			boolean isSelected = isTypeSelectedList.get(position);
			if (isSelected) {
				itemHolder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
			} else {
				itemHolder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_white);
			}
			ServiceFormworkVo serviceFormworkVo = serviceFormworkList.get(position);
			String name = serviceFormworkVo.getName();
			if (name != null && !name.equals("")) {
				itemHolder.serviceTypeTextView.setText(name);
			} else {
				itemHolder.serviceTypeTextView.setText("");
			}
			// A new listener is set on every bind, so a recycled row's click always refers to the
			// position it currently shows.
			itemHolder.serviceTypeTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isSelected = isTypeSelectedList.get(position);
					if (isSelected) {
						itemHolder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_white);
						// Removing and then inserting at the same index replaces the flag in
						// place, leaving every other index unchanged.
						isTypeSelectedList.remove(position);
						isTypeSelectedList.add(position, false);
					} else {
						itemHolder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
						isTypeSelectedList.remove(position);
						isTypeSelectedList.add(position, true);
					}

					// Rebuilt from scratch in template order: flags [true,false,true] over ids
					// 3,5,8 give ["3","8"], whatever order the clicks came in.
					selectedTypeIds.clear();
					for (int i = 0; i < isTypeSelectedList.size(); i++) {
						if (isTypeSelectedList.get(i)) {
							selectedTypeIds.add(String.valueOf(serviceFormworkList.get(i).getId()));
						}
					}
					phoneStr = centerPhoneEditText.getText().toString();
					codeStr = codeEditText.getText().toString();
					// Same enable rule as the text watchers, re-evaluated because the template
					// selection may have just changed.
					if (PhoneUitl.isMobileNum(phoneStr) && (codeStr != null && !codeStr.equals("")) && selectedTypeIds.size() > 0) {
						clickable = true;
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
					} else {
						clickable = false;
						centerSaveTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
					}
					// Refreshes the grid so every row redraws from isTypeSelectedList, not just
					// the row that was clicked.
					serviceTypeGridViewAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public LinearLayout serviceTypeLinearLayout;
			private TextView serviceTypeTextView;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks and posted runnables so the handler stops touching views
		// after the screen is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
