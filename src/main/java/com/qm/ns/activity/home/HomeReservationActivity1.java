/*
 * Runs a two-page reservation screen: one page is an in-app form that books a service order, the
 * other shows a staff phone number to call. The launch intent's type picks where the order's sid
 * and cid come from: type 1 passes them directly, type 2 passes a serialized ServiceStaffVo. On
 * creation the activity builds both pages, prefills the contact fields from BaseConfig.userInfoVo
 * and requests the user's default address. Time pickers fill the start and end fields, and the
 * commit path validates the form, asks for confirmation and posts an ADDORDER request. Network
 * callbacks send messages to a Handler, which updates views and opens the success screen.
 */
package com.qm.ns.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.center.CenterAcceptOrderSuccessActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.dialog.DateTimePickerDialog;
import com.qm.ns.dialog.DateTimePickerDialog.OnDateTimeSetListener;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.DialogUtils;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeReservationActivity1 extends BaseActivity implements
		OnClickListener {

	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * 1 or 2 selects how sid and cid are filled; with the default of 0 neither branch in onCreate
	 * or reservation runs.
	 */
	private int type;
	private int sid;
	private int cid;
	private ViewPager centerReservationViewPager;
	private TextView nativeReservationTextView, telReservationTextView, line1,
			line2, timeTextView;
	private ArrayList<View> viewList;
	private View reservationNativeView, reservationPhoneView;
	private EditText reservationContactNameEditText,
			reservationContactPhoneEditText, reservationRequestEditText,
			serviceTimeStart, serviceTimeEnd, reservationAddressEditText;
	private TextView reservationCommitTextView, reservationPhoneTextView,
			reservationCallTextView;
	/**
	 * The five validated strings are stored here on commit and read later by reservation(), so the
	 * confirm dialog sends what was validated.
	 */
	private String startTime, endTime, addressStr, nameStr, phoneStr,defaultAddress,
			excuteTime;
	private ServiceStaffVo serviceStaffVo;
	protected UserAddressVo userAddressVo;
	/**
	 * Epoch milliseconds of the last accepted picker values; 0 means none yet, which is why the
	 * end picker refuses to open until a start exists.
	 */
	protected long startTimeSelected = 0, endTimeSelected = 0;
	private AlertDialog alertDialog;
	/**
	 * Length of the chosen period from DateUtil.diffDate; the handler shows it in hours and
	 * reservation() sends it as track.
	 */
	private int num;
	protected int code;
	
	/**
	 * Created while the activity is constructed, so it handles messages on the main looper;
	 * callbacks post here instead of touching views themselves.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Order accepted: opens the success screen with serviceType 1; this activity stays on
			// the back stack.
			case 1:
				Intent intent = new Intent(HomeReservationActivity1.this,CenterAcceptOrderSuccessActivity.class);
				intent.putExtra("serviceType", 1);
				startActivity(intent);
				break;
			case 2:
				// Splits the hour count into days and hours, e.g. num = 30 gives 30 / 24 = 1 day
				// and 30 % 24 = 6 hours; below 24 only hours are shown.
				if (num >= 24) {
					int days = num / 24;
					int hours = num % 24;
					timeTextView.setText(days + getResources().getString(R.string.day) + hours
							+ getResources().getString(R.string.hour));
				} else {
					timeTextView.setText(num + getResources().getString(R.string.hour));
				}
				break;
			case 3:
				// defaultAddress is set by the address callback before it posts this message.
				reservationAddressEditText.setText(defaultAddress);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_reservation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);

		// Type 2 leaves sid and cid at 0; reservation() reads the staff object instead.
		if (type == 1) {
			sid = intent.getIntExtra("sid", 0);
			cid = intent.getIntExtra("cid", 0);
		} else if (type == 2) {
			serviceStaffVo = (ServiceStaffVo) intent
					.getSerializableExtra("serviceStaffVo");
		}
		// initView has to run before getDefaultAdds, because the address reply writes into
		// reservationAddressEditText.
		initView();
		getDefaultAdds();
	}

	/**
	 * Finds the title bar and tab views, inflates both pager pages and binds form fields from the
	 * inflated native page, since they are not part of the activity layout.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.reservation));

		nativeReservationTextView = (TextView) findViewById(R.id.nativeReservationTextView);
		telReservationTextView = (TextView) findViewById(R.id.telReservationTextView);
		nativeReservationTextView.setOnClickListener(new MyOnClickListener(0));
		telReservationTextView.setOnClickListener(new MyOnClickListener(1));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// Starting colours match page 0; CenterOrderPageChangeListener applies the same scheme
		// whenever the page changes.
		nativeReservationTextView.setTextColor(getResources().getColor(
				R.color.tv_green));
		telReservationTextView.setTextColor(getResources().getColor(
				R.color.text_black));
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.tv_gray));

		// 设置ViewPager
		centerReservationViewPager = (ViewPager) findViewById(R.id.centerReservationViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		reservationNativeView = mInflater.inflate(R.layout.center_reservation_native, null);
		reservationPhoneView = mInflater.inflate(R.layout.home_reservation_phone, null);
		viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
		viewList.add(reservationNativeView);
		viewList.add(reservationPhoneView);

		// The adapter reads viewList, so the list must be filled before setAdapter is called.
		CenterReservationVPagerAdapter centerReservationVPagerAdapter = new CenterReservationVPagerAdapter();
		centerReservationViewPager.setAdapter(centerReservationVPagerAdapter);
		centerReservationViewPager.setCurrentItem(0);
		centerReservationViewPager
				.setOnPageChangeListener(new CenterOrderPageChangeListener());

		serviceTimeStart = (EditText) reservationNativeView
				.findViewById(R.id.serviceTimeStart);
		serviceTimeEnd = (EditText) reservationNativeView
				.findViewById(R.id.serviceTimeEnd);
		timeTextView = (TextView) reservationNativeView.findViewById(R.id.timeTextView);
		reservationAddressEditText = (EditText) reservationNativeView
				.findViewById(R.id.reservationAddressEditText);
		reservationContactNameEditText = (EditText) reservationNativeView
				.findViewById(R.id.reservationContactNameEditText);
		reservationContactPhoneEditText = (EditText) reservationNativeView
				.findViewById(R.id.reservationContactPhoneEditText);
		// The contact name and phone fields are prefilled from the logged-in user; username is
		// used as the phone number.
		if (BaseConfig.userInfoVo.getName() != null && !BaseConfig.userInfoVo.getName().equals("")) {
			reservationContactNameEditText.setText(BaseConfig.userInfoVo.getName());
		} else {
			reservationContactNameEditText.setText("");
		}
		if (BaseConfig.userInfoVo.getUsername() != null && !BaseConfig.userInfoVo.getUsername().equals("")) {
			reservationContactPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		} else {
			reservationContactPhoneEditText.setText("");
		}
		reservationRequestEditText = (EditText) reservationNativeView
				.findViewById(R.id.reservationRequestEditText);
		reservationCommitTextView = (TextView) reservationNativeView
				.findViewById(R.id.reservationCommitTextView);

		reservationCommitTextView.setOnClickListener(this);
		serviceTimeStart.setOnClickListener(this);
		serviceTimeEnd.setOnClickListener(this);
		reservationPhoneTextView = (TextView) reservationPhoneView
				.findViewById(R.id.reservationPhoneTextView);
		reservationCallTextView = (TextView) reservationPhoneView
				.findViewById(R.id.reservationCallTextView);
		reservationCallTextView.setOnClickListener(this);

		// Only type 2 launches carry a staff object, so for type 1 the phone page keeps its layout
		// text.
		if (serviceStaffVo != null && !serviceStaffVo.equals("")) {
			if (serviceStaffVo.getPhone() != null && !serviceStaffVo.equals("")) {
				reservationPhoneTextView.setText(serviceStaffVo.getPhone());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serviceTimeStart:
			// 选择服务开始时间
			DateTimePickerDialog startDateDialog = new DateTimePickerDialog(
					HomeReservationActivity1.this, System.currentTimeMillis());
			startDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					// timeType tells the shared showHours callback which field the chosen date
					// belongs to.
					timeType = 1;
					showHours(date);
				}
			});
			startDateDialog.show();
			break;
		case R.id.serviceTimeEnd:
			// The end check in showHours measures from startTimeSelected, so an end time cannot be
			// picked until a start has been accepted.
			if (startTimeSelected == 0) {
				Toast.makeText(HomeReservationActivity1.this, "请您先选择服务开始时间", 2).show();
				return;
			}
			DateTimePickerDialog endDateDialog = new DateTimePickerDialog(
					this, System.currentTimeMillis());
			endDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					timeType = 2;
					showHours(date);
				}
			});
			endDateDialog.show();
			break;
		case R.id.reservationCommitTextView:
			// Checks run in form order: start, end, address, name, phone. The first empty field
			// shows its toast and stops the commit.
			startTime = serviceTimeStart.getText().toString();
			if (startTime.equals("") || startTime == null) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.select_start_time),
						Toast.LENGTH_SHORT).show();
				return;
			}
			endTime = serviceTimeEnd.getText().toString();
			if (endTime.equals("") || endTime == null) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.select_end_time),
						Toast.LENGTH_SHORT).show();
				return;
			}
			addressStr = reservationAddressEditText.getText().toString();
			if (addressStr.equals("") || addressStr == null) {
				Toast.makeText(
						HomeReservationActivity1.this,
						getResources().getString(
								R.string.input_service_address),
						Toast.LENGTH_SHORT).show();
				return;
			}
			nameStr = reservationContactNameEditText.getText().toString();
			if (nameStr.equals("") || nameStr == null) {
				Toast.makeText(
						HomeReservationActivity1.this,
						getResources()
								.getString(R.string.input_contact_name), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			phoneStr = reservationContactPhoneEditText.getText().toString();
			if (phoneStr.equals("") || phoneStr == null) {
				Toast.makeText(
						HomeReservationActivity1.this,
						getResources()
								.getString(R.string.input_service_phone), Toast.LENGTH_SHORT)
						.show();
				return;
			}

			View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
			alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
			// show() comes first so the AlertDialog has installed its own layout; the custom view
			// then replaces it in the window.
			alertDialog.show();
			alertDialog.getWindow().setContentView(customDialogView);
			alertDialog.getWindow().setGravity(Gravity.CENTER);

			TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);

			msgTextView.setText("您确定要预约吗？");

			confirmTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the confirm button sends the order; either button closes the dialog.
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

		case R.id.reservationCallTextView:
			// Dials through DialogUtils only when a staff phone exists; for type 1 the tap does
			// nothing.
			if (serviceStaffVo != null && !serviceStaffVo.equals("")) {
				if (serviceStaffVo.getPhone() != null
						&& !serviceStaffVo.equals("")) {
					DialogUtils.showPhoneDialog(this,
							serviceStaffVo.getPhone(), true);
				}
			}
			break;
		}
	}
	
	// 1: choosing the start time, 2: choosing the end time
	protected int timeType = 1;
	/**
	 * Validates a picked time, stores it and refreshes the duration label. A start is rejected if
	 * it is in the past or, once an end exists, less than one hour before it. An end is rejected
	 * if it is in the past or less than one whole hour after the start.
	 */
	private void showHours(long date) {
		SimpleDateFormat sdf= new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date start = null;
		Date end = null;
		long nowTimeMillis = System.currentTimeMillis();
		String nowtime = DateUtil.getStringDate(nowTimeMillis);
		DateUtil.parseTimesTampDate(nowtime);
		if (timeType == 1) {
			if (date < nowTimeMillis) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.service_wrong_time), 2).show();
			} else if (endTimeSelected != 0 && endTimeSelected - date < 1000 * 60 * 60) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.service_min_time), 2).show();
			} else {
				startTimeSelected = date;
				serviceTimeStart.setText(DateUtil.getStringDate(Long.valueOf(date)));
			}
		} else if (timeType == 2) {
			if (date < nowTimeMillis) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.service_wrong_time), 2).show();
				return;
			}
			// Integer division drops partial hours: a 59-minute gap gives 0 and is refused, while
			// 10:00 to 11:30 gives 5,400,000 / 3,600,000 = 1 and is accepted.
			long hour = (date - startTimeSelected) / (1000 * 60 * 60);
			if (hour < 1) {
				Toast.makeText(HomeReservationActivity1.this,
						getResources().getString(R.string.service_min_time), 2).show();
			} else {
				endTimeSelected = date;
				serviceTimeEnd.setText(DateUtil.getStringDate(Long.valueOf(date)));
			}
		}
		// The duration is taken from the field texts, not from the stored millis, and only once
		// both fields hold text.
		if (serviceTimeStart.getText().toString() != null && !"".equals(serviceTimeStart.getText().toString()) &&
				serviceTimeEnd.getText().toString() != null && !"".equals(serviceTimeEnd.getText().toString())) {
			try {
				// Parses with the yyyy-MM-dd HH:mm:ss pattern, so the duration depends on
				// DateUtil.getStringDate writing text in that pattern.
				start = sdf.parse(serviceTimeStart.getText().toString());
				end = sdf.parse(serviceTimeEnd.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			num = DateUtil.diffDate(end, start);
			if (start != null && !"".equals(start) &&
					end != null && !"".equals(end) && 
					num >= 1) {
				// The label change goes through the handler as message 2; durations under 1 leave
				// the label unchanged.
				myHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Asks the server for the user's default address with request DEFAULTADDR. The aid parameter
	 * is the user's id when USER_TYPE is 1 and their sid when it is 2; for any other type param is
	 * sent empty.
	 */
	public void getDefaultAdds() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (BaseConfig.userInfoVo != null && !BaseConfig.userInfoVo.equals("") && BaseConfig.USER_TYPE == 1) {
			map.put("aid", BaseConfig.userInfoVo.getId());
		} else if (BaseConfig.userInfoVo != null && !BaseConfig.userInfoVo.equals("")&& BaseConfig.USER_TYPE == 2) {
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("",
				HomeReservationActivity1.this, json,"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply with no code is read as 5000, so only an explicit 1000 counts as
					// success.
					int code = json.optInt("code",5000);
					switch (code) {
					case 1000:
						String addressJson = json.getString("result");
						Gson gson = new Gson();
						userAddressVo = gson.fromJson(addressJson,UserAddressVo.class);
						if (userAddressVo != null &&!userAddressVo.equals("")) {
							String city = "";
							String street = "";
							String adds = "";
							if (userAddressVo.getCity() != null&&!userAddressVo.getCity().equals("")) {
								city = userAddressVo.getCity();
							}
							
							if (userAddressVo.getTown() !=null&&!userAddressVo.getTown().equals("")) {
								street = userAddressVo.getTown();
							}
							if (userAddressVo.getAddr() != null&&!userAddressVo.getAddr().equals("")) {
								adds = userAddressVo.getAddr();
							}
							// Parts are joined with no separator, e.g. city "A", town "B", addr
							// "C" gives "ABC"; missing parts add nothing.
							defaultAddress = city + street + adds;
							// An all-empty address posts nothing, so the field keeps whatever the
							// user typed.
							if (defaultAddress != null&&!defaultAddress.equals("")) {
								myHandler.sendEmptyMessage(3);
							}
						}
						break;
					default:
						LogUtil.showLog("get---address", "no_data");
						break;
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON is reported as a server disconnection.
					ToastUtils.showToast(HomeReservationActivity1.this.getApplicationContext(), HomeReservationActivity1.this.getResources().getString(R.string.disconnected_server));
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
	 * Builds the ADDORDER request from the fields stored at commit plus the sid/cid pair chosen by
	 * type, and posts message 1 when the server answers code 1000.
	 */
	private void reservation() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (type == 1) {
			map.put("sid", String.valueOf(sid));
			map.put("cid", String.valueOf(cid));
		} else if (type == 2) {
			// Type 2 takes sid and cid from the staff object passed in the launch intent.
			map.put("sid", String.valueOf(serviceStaffVo.getId()));
			map.put("cid", String.valueOf(serviceStaffVo.getCid()));
		}
		map.put("uid", BaseConfig.AGENT_ID);
		// Unlike getDefaultAdds, aid is always the user's id, whatever USER_TYPE is.
		map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
		map.put("starttime", startTime);
		map.put("endtime", endTime);
		map.put("addr", addressStr);
		map.put("tel", phoneStr);
		map.put("telname", nameStr);
		// num comes from the last showHours run, so the sent duration matches the label shown.
		map.put("track", String.valueOf(num));

		// Editable is not a String, so an empty remark still goes through the first branch as an
		// empty string.
		if (reservationRequestEditText.getText() != null
				&& !reservationRequestEditText.getText().equals("")) {
			map.put("remark", reservationRequestEditText.getText()
					.toString());
		} else {
			map.put("remark", "");
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDORDER");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("",
				HomeReservationActivity1.this, json,"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);

					// The result is also kept in the code field; a missing code counts as 5000 and
					// shows the request-error toast.
					code = json.optInt("code", 5000);
					switch (code) {
					case 1000:
						myHandler.sendEmptyMessage(1);
						break;

					default:
						ToastUtils.showToast(
								HomeReservationActivity1.this.getApplicationContext(),
								getResources().getString(
										R.string.error_request));
						break;
					}

				} catch (JSONException e) {
					ToastUtils.showToast(
							HomeReservationActivity1.this.getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * Keeps the tab headers in step with the pager; swiping or tapping a tab both end here.
	 */
	public class CenterOrderPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Page 0 is the in-app form and page 1 the phone page; the selected tab gets green
			// text and a green underline, the other black text and a grey line.
			switch (arg0) {
			case 0:
				nativeReservationTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				telReservationTextView.setTextColor(getResources().getColor(
						R.color.text_black));
				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				break;
			case 1:
				nativeReservationTextView.setTextColor(getResources().getColor(
						R.color.text_black));
				telReservationTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				line1.setBackgroundColor(getResources().getColor(R.color.tv_gray));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				break;
			}
		}
	}

	/**
	 * Serves the two views inflated in initView; nothing is recreated, so destroyItem only
	 * detaches a view that instantiateItem later adds back.
	 */
	public class CenterReservationVPagerAdapter extends PagerAdapter {

		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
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
	}

	/**
	 * Each tab header carries the page index it selects, 0 for the form and 1 for the phone page;
	 * the pager then notifies CenterOrderPageChangeListener.
	 */
	class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			centerReservationViewPager.setCurrentItem(index);

		}
	};
}
