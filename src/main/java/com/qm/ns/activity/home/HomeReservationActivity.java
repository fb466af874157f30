/*
 * Drives a booking form: onCreate reads service, category and type ids from the launching Intent,
 * builds the form with a default one-hour slot starting an hour from now, and asks the server for
 * the user's default address. Times picked in TimeSelector dialogs go through showHours, which
 * checks the slot and recomputes num, the duration shown through myHandler. Tapping commit copies
 * the checked text fields into string fields and asks for confirmation. reservation() then posts
 * them as an ADDORDER request, and on success a dialog offers to leave or to open an order list
 * chosen by BaseConfig.USER_TYPE.
 */
package com.qm.ns.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.center.CenterBaiduMapActivity;
import com.qm.ns.activity.center.CenterNormalServiceOrderListActivity;
import com.qm.ns.activity.center.CenterServiceBookingOrderListActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.timeselector.TimeSelector;
import com.qm.ns.view.timeselector.TimeSelector.SCROLLTYPE;
import com.qm.ns1543.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeReservationActivity extends BaseActivity implements
		OnClickListener {

	private ImageButton backImgBtn;
	private TextView title;
	private EditText serviceTimeStart;
	private EditText serviceTimeEnd;
	private TextView timeTextView;
	private EditText reservationAddressEditText;
	private ImageView getLocationImageView;
	private EditText reservationContactNameEditText;
	private EditText reservationContactPhoneEditText;
	private EditText reservationRequestEditText;
	private TextView reservationCommitTextView;

	/**
	 * Set by the address callback and read when myHandler gets message 3; holds city, town and
	 * street joined with no separator.
	 */
	private String defaultAddress;
	private String time;
	/**
	 * Copied from the two time fields at commit and sent as starttime and endtime, so they hold
	 * the displayed text, not millisecond values.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Millisecond start of the slot; 0 means none chosen, which blocks the end picker, though
	 * setDefaultTime makes it non-zero during onCreate.
	 */
	protected long startTimeSelected = 0;
	/**
	 * Assigned from the end picker's choice before showHours checks that choice.
	 */
	private long endTimeSelected = 0;

	/**
	 * Filled only while the commit checks pass, then read by reservation().
	 */
	private String nameStr;
	private String phoneStr;
	private String addressStr;
	private String excuteTime;

	/**
	 * Ids from the launching Intent, 0 when absent; dx decides how id and sid are mapped into the
	 * order request.
	 */
	private int id;
	private int dx;
	private int sid;
	private int cid;

	private int intentType;

	private AlertDialog alertDialog;

	/**
	 * Created with the activity, so it posts to that thread's looper: message 2 shows num as a
	 * duration and message 3 puts defaultAddress into the address field.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// num counts hours; from 24 up it is split into days and hours, e.g. num = 27
				// gives 27 / 24 = 1 day and 27 % 24 = 3 hours, shown as 1 plus the day string,
				// then 3 plus the hour string.
				if (num >= 24) {
					int day = num / 24;
					int hour = num % 24;
					timeTextView.setText(day
							+ getResources().getString(R.string.day) + hour
							+ getResources().getString(R.string.hour));

				} else {
					timeTextView.setText(num
							+ getResources().getString(R.string.hour));
				}
				break;
			case 3:
				reservationAddressEditText.setText(defaultAddress);
				break;
			}
		}

	};
	/**
	 * Tells showHours which picker produced its argument: 1 for start, 2 for end; each picker
	 * callback sets it right before calling showHours.
	 */
	protected int timeType = 1;
	/**
	 * Slot length from DateUtil.diffDate; shown by message 2 and sent as track in the order.
	 */
	private int num;
	/**
	 * Request code matched in onActivityResult to take the address returned by the map activity.
	 */
	private final int GET_MY_LOCATION = 12;
	protected UserAddressVo userAddressVo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature is requested before setContentView and its layout set after,
		// the order the Window API needs.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.center_reservation_native);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		Intent intent = getIntent();
		sid = intent.getIntExtra("sid", 0);
		cid = intent.getIntExtra("cid", 0);
		id = intent.getIntExtra("id", 0);
		dx = intent.getIntExtra("dx", 0);
		intentType = intent.getIntExtra("intentType", 0);
		// initView runs before getDefaultAdds, so the address field exists when message 3 arrives.
		initView();
		getDefaultAdds();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.reservation));
		serviceTimeStart = (EditText) findViewById(R.id.serviceTimeStart);
		serviceTimeEnd = (EditText) findViewById(R.id.serviceTimeEnd);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		reservationAddressEditText = (EditText) findViewById(R.id.reservationAddressEditText);
		getLocationImageView = (ImageView) findViewById(R.id.getLocationImageView);
		getLocationImageView.setOnClickListener(this);
		reservationContactNameEditText = (EditText) findViewById(R.id.reservationContactNameEditText);
		reservationContactPhoneEditText = (EditText) findViewById(R.id.reservationContactPhoneEditText);
		// The contact fields are pre-filled from the logged-in user; the phone field takes
		// getUsername().
		if (BaseConfig.userInfoVo.getName() != null
				&& !BaseConfig.userInfoVo.getName().equals("")) {

			reservationContactNameEditText.setText(BaseConfig.userInfoVo
					.getName());
		} else {
			reservationContactNameEditText.setText("");
		}

		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {

			reservationContactPhoneEditText.setText(BaseConfig.userInfoVo
					.getUsername());
		} else {
			reservationContactPhoneEditText.setText("");
		}
		reservationRequestEditText = (EditText) findViewById(R.id.reservationRequestEditText);
		reservationCommitTextView = (TextView) findViewById(R.id.reservationCommitTextView);
		reservationCommitTextView.setOnClickListener(this);
		serviceTimeStart.setOnClickListener(this);
		serviceTimeEnd.setOnClickListener(this);
		// Called last, after the time fields are looked up, because it writes into them.
		setDefaultTime();

	}

	/**
	 * 服务开始与结束时间默认设置
	 */
	private void setDefaultTime() {
		// 3600000 ms is one hour, so the default slot runs from now + 1 h to now + 2 h, e.g. at
		// 09:20 it shows 10:20 to 11:20.
		long tempTimeSelected = System.currentTimeMillis() + 3600000;// 默认服务开始时间

		startTimeSelected = tempTimeSelected;
		String startTime = DateUtil.getLongDate(tempTimeSelected);
		serviceTimeStart.setText(startTime);

		tempTimeSelected += 3600000;
		endTimeSelected = tempTimeSelected;
		String endTime = DateUtil.getLongDate(tempTimeSelected);
		serviceTimeEnd.setText(endTime);
		// The shown strings are parsed back at minute precision, so the duration comes from the
		// displayed minutes rather than raw millis that include seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date startTimeSdf = null;
		try {
			startTimeSdf = sdf.parse(startTime);
			Date endTimeSdf = sdf.parse(endTime);
			num = DateUtil.diffDate(endTimeSdf, startTimeSdf);
			myHandler.sendEmptyMessage(2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serviceTimeStart:
			// The start picker's earliest choice is the current minute; its latest is fixed.
			String currentDate = DateUtil.getLongDate(System
					.currentTimeMillis());
			TimeSelector timeSelector = new TimeSelector(
					HomeReservationActivity.this, new TimeSelector.ResultHandler() {
						@Override
						public void handle(String time) {
							if (time != null) {
								Date date = DateUtil.parseDate(time,
										"yyyy-MM-dd HH:mm");
								if (date != null) {
									// timeType must be set before showHours, which branches on it.
									timeType = 1;
									showHours(DateUtil.getMillis(date));
								}
							}
						}
					}, currentDate, "2100-12-31 23:59");
			timeSelector.setScrollUnit(SCROLLTYPE.YEAR, SCROLLTYPE.MONTH,
					SCROLLTYPE.DAY, SCROLLTYPE.HOUR, SCROLLTYPE.MINUTE);
			timeSelector.show();

			break;
		case R.id.serviceTimeEnd:
			// Without a start the end picker has no earliest time to offer.
			if (startTimeSelected == 0) {
				Toast.makeText(HomeReservationActivity.this,
						"请您先选择服务开始时间", 2).show();
				return;
			}
			// The end picker opens one hour after the chosen start, the shortest slot showHours
			// accepts.
			long oneHourLaterMillis = startTimeSelected + 3600000;
			String oneHourLaterDate = DateUtil
					.getLongDate(oneHourLaterMillis);

			TimeSelector timeSelector2 = new TimeSelector(
					HomeReservationActivity.this, new TimeSelector.ResultHandler() {
						@Override
						public void handle(String time) {
							if (time != null) {
								Date date = DateUtil.parseDate(time,
										"yyyy-MM-dd HH:mm");
								if (date != null) {
									endTimeSelected = DateUtil.getMillis(date);
									timeType = 2;
									showHours(endTimeSelected);
								}
							}
						}
					}, oneHourLaterDate, "2100-12-31 23:59");
			timeSelector2.setScrollUnit(SCROLLTYPE.YEAR, SCROLLTYPE.MONTH,
					SCROLLTYPE.DAY, SCROLLTYPE.HOUR, SCROLLTYPE.MINUTE);
			timeSelector2.show();

			break;

		// 获取当前位置
		case R.id.getLocationImageView:
			Intent intent = new Intent(HomeReservationActivity.this,
					CenterBaiduMapActivity.class);
			startActivityForResult(intent, GET_MY_LOCATION);
			break;
		// 预约
		case R.id.reservationCommitTextView:
			// Checks run in form order and the first empty field shows its prompt and leaves the
			// switch, so later fields are not copied.
			startTime = serviceTimeStart.getText().toString();
			if (startTime.equals("") || startTime == null) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.select_start_time),
						Toast.LENGTH_SHORT).show();
				break;
			}

			endTime = serviceTimeEnd.getText().toString();
			if (endTime.equals("") || endTime == null) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.select_end_time),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// The address is read from the field here, so edits made after a map pick are what
			// gets sent.
			addressStr = reservationAddressEditText.getText().toString();
			if (addressStr.equals("") || addressStr == null) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.input_service_address),
						Toast.LENGTH_SHORT).show();
				break;
			}

			nameStr = reservationContactNameEditText.getText().toString();
			if (nameStr.equals("") || nameStr == null) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources()
								.getString(R.string.input_contact_name),
						Toast.LENGTH_SHORT).show();
				break;
			}

			phoneStr = reservationContactPhoneEditText.getText().toString();
			if (phoneStr.equals("") || phoneStr == null) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources()
								.getString(R.string.input_service_phone),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 提示相关信息
			View customDialogView = LayoutInflater.from(
					HomeReservationActivity.this).inflate(R.layout.custom_dialog,
					null);
			// The dialog is shown before its window gets the custom layout, and the buttons are
			// looked up in that inflated view.
			alertDialog = new AlertDialog.Builder(
					HomeReservationActivity.this, R.style.noBorderDialog).create();
			alertDialog.show();
			alertDialog.getWindow().setContentView(
					customDialogView);
			alertDialog.getWindow().setGravity(Gravity.CENTER);

			TextView msgTextView = (TextView) customDialogView
					.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) customDialogView
					.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) customDialogView
					.findViewById(R.id.cancelTextView);

			msgTextView.setText("您确定要预约吗？");

			confirmTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// reservation() reads the fields stored above, so it is reached only after
					// every check passed.
					reservation();
					alertDialog.dismiss();
				}
			});

			cancelTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			break;

		}
	}

	/**
	 * 选择后的时间展示
	 * 
	 * @param date
	 */
	private void showHours(long date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date start = null;
		Date end = null;
		// 提示时间选择错误
		long nowTimeMillis = System.currentTimeMillis();
		if (timeType == 1) {
			// A start in the past is refused and the old start kept, but the duration step below
			// still runs.
			if (date < nowTimeMillis) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.service_wrong_time),
						2).show();

			} else {
				startTimeSelected = date;
				serviceTimeStart.setText(DateUtil.getLongDate(Long.valueOf(date)));
			}
		} else if (timeType == 2) {
			if (date < nowTimeMillis) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.service_wrong_time),
						2).show();
				return;
			}
			// Whole hours by integer division: a 90-minute slot gives 1 and is accepted, a
			// 59-minute slot gives 0 and is refused with the field left unchanged.
			int diffTime = (int) ((date - startTimeSelected) / 3600000);

			if (diffTime < 1) {
				Toast.makeText(
						HomeReservationActivity.this,
						getResources().getString(
								R.string.service_min_time),
						2).show();
			} else {
				serviceTimeEnd.setText(DateUtil.getLongDate(Long.valueOf(date)));
			}
		}

		// The duration is rebuilt from both shown fields, so it also catches a new start that
		// lands on or after the current end.
		if (serviceTimeStart.getText().toString() != null
				&& !"".equals(serviceTimeStart.getText().toString())
				&& serviceTimeEnd.getText().toString() != null
				&& !"".equals(serviceTimeEnd.getText().toString())) {
			try {
				start = sdf.parse(serviceTimeStart.getText().toString());
				end = sdf.parse(serviceTimeEnd.getText().toString());

			} catch (ParseException e) {
				e.printStackTrace();
			}

			num = DateUtil.diffDate(end, start);

			// If parsing failed or num is below 1, e.g. start moved to 15:00 while end still reads
			// 14:00, the end is reset to start + 1 h and num to 1.
			if (start != null && !"".equals(start) && end != null
					&& !"".equals(end) && num >= 1) {
				myHandler.sendEmptyMessage(2);
			} else {
				Long onHourLaterLongDate = startTimeSelected + 3600000;
				String oneHourLaterDate = DateUtil
						.getLongDate(onHourLaterLongDate);
				if (oneHourLaterDate != null && !oneHourLaterDate.equals("")) {
					serviceTimeEnd.setText(oneHourLaterDate);
					num = 1;
					myHandler.sendEmptyMessage(2);
				} else {
					serviceTimeEnd.setText("");
				}
			}
		}

	}

	/**
	 * 获取默认地址
	 */
	public void getDefaultAdds() {

		// aid comes from getId() when USER_TYPE is 1 and from getSid() when it is 2; for other
		// types param goes out empty.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 1) {
			map.put("aid", BaseConfig.userInfoVo.getId());
		} else if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 2) {
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}

		HashMap<String, Object> callRequest = new HashMap<String, Object>();
		// The body is a JSON object whose request names the operation and whose param holds its
		// arguments; reservation() uses the same shape.
		callRequest.put("request", "DEFAULTADDR");
		callRequest.put("param", map);
		String postData = JsonHelper.toJson(callRequest);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				HomeReservationActivity.this, postData,
				"http://203.0.113.10/index.php/Home/Users/index");

		// Only onSucceed(String) acts; the other two callbacks do nothing.
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);

					// A missing code reads as 5000 and falls to the no-data log; only 1000 is
					// parsed as an address.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String AddsStr = json.getString("result");
						Gson gson = new Gson();
						userAddressVo = gson.fromJson(AddsStr,
								UserAddressVo.class);
						if (userAddressVo != null
								&& !userAddressVo.equals("")) {
							String city = "";
							if (userAddressVo.getCity() != null
									&& !userAddressVo.getCity().equals("")) {
								city = userAddressVo.getCity();
							}

							String street = "";
							if (userAddressVo.getTown() != null
									&& !userAddressVo.getTown().equals("")) {
								street = userAddressVo.getTown();
							}

							String adds = "";
							if (userAddressVo.getAddr() != null
									&& !userAddressVo.getAddr().equals("")) {
								adds = userAddressVo.getAddr();
							}

							// Parts are joined with no separator, e.g. city A, town B and addr C
							// give ABC; empty parts drop out, and an all-empty result sends no
							// message.
							defaultAddress = city + street + adds;
							if (defaultAddress != null
									&& !defaultAddress.equals("")) {
								myHandler.sendEmptyMessage(3);
							}

						}
					} else {
						LogUtil.showLog("get---address", "no_data");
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
	 * 预约
	 */
	private void reservation() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// dx 1 sends sid and id as received; dx 2 sends id under the sid key and no id; any other
		// dx sends neither.
		if (dx == 1) {
			map.put("sid", sid);
			map.put("id", id);
		} else if (dx == 2) {
			map.put("sid", id);// 服务ID
		}

		map.put("cid", cid);// 分类
		map.put("dx", dx);
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
		map.put("starttime", startTime);
		map.put("endtime", endTime);
		map.put("addr", addressStr);
		map.put("tel", phoneStr);
		map.put("telname", nameStr);
		// The same num that timeTextView shows, sent as text.
		map.put("track", String.valueOf(num));
		if (reservationRequestEditText.getText() != null
				&& !reservationRequestEditText.getText().equals("")) {
			map.put("remark", reservationRequestEditText.getText().toString());
		} else {
			map.put("remark", "");
		}

		HashMap<String, Object> callRequest = new HashMap<String, Object>();
		callRequest.put("request", "ADDORDER");
		callRequest.put("param", map);
		String postData = JsonHelper.toJson(callRequest);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				HomeReservationActivity.this, postData,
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

					// 1000 opens the success dialog; 1037 and 1001 get a refusal message; any
					// other code, including a missing one read as 5000, gets a generic error.
					if (code == 1000) {
						showSuccessDialog();

					} else if (code == 1037 || code == 1001) {
						ToastUtils.showToast(HomeReservationActivity.this, "您不能执行此操作");
					} else {
						ToastUtils.showToast(HomeReservationActivity.this, getResources()
								.getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(HomeReservationActivity.this,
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
	 * 预约成功
	 */
	private void showSuccessDialog() {
		View customDialogView = LayoutInflater.from(
				HomeReservationActivity.this).inflate(R.layout.custom_dialog, null);
		final AlertDialog successDialog = new AlertDialog.Builder(
				HomeReservationActivity.this, R.style.noBorderDialog).create();
		successDialog.show();
		successDialog.getWindow().setContentView(
				customDialogView);
		successDialog.getWindow().setGravity(Gravity.CENTER);

		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);

		msgTextView.setText(getResources().getString(
				R.string.add_resevation_success));
		// The dialog layout is reused with relabelled buttons: confirm now closes this screen and
		// cancel opens the user's order list.
		cancelTextView.setText(getResources().getString(R.string.my_service));
		confirmTextView.setText(getResources().getString(R.string.back));
		confirmTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				successDialog.dismiss();
				finish();
			}
		});

		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list opened depends on USER_TYPE, and CLEAR_TOP removes activities above an
				// existing instance of it; for other types the tap does nothing.
				if (BaseConfig.USER_TYPE == 1) {
					Intent intent = new Intent(HomeReservationActivity.this,
							CenterNormalServiceOrderListActivity.class);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					successDialog.dismiss();
				} else if (BaseConfig.USER_TYPE == 2) {
					Intent intent = new Intent(HomeReservationActivity.this,
							CenterServiceBookingOrderListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					successDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any returned Intent with a non-empty currentAddress is used.
		switch (requestCode) {
		case GET_MY_LOCATION:
			if (data != null) {
				addressStr = data.getStringExtra("currentAddress");
				if (addressStr == null || addressStr.equals("")) {
					Toast.makeText(HomeReservationActivity.this, "无法获取到您的位置信息！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Strips every literal null substring, e.g. Citynull Street becomes City Street.
				addressStr = addressStr.replaceAll("null", "");
				// Only the field matters here: commit reads the field again and overwrites
				// addressStr.
				reservationAddressEditText.setText(addressStr);
			}
			break;

		default:
			break;
		}

	}

}
