/*
 * Shows one service reservation's details to a staff member and, depending on how the screen was
 * opened, walks the order through the start, stop and confirm-payment steps. onCreate reads the
 * reservation object and an intentType from the Intent, initView binds the views, and setData
 * fills them and wires the single operate button according to the reservation status. Each tap on
 * the operate button opens a confirm dialog whose confirm action posts a JSON request. A
 * successful reply becomes a Message for operateServiceHandler, which updates the views, advances
 * the in-memory status and rebinds the button to the next step. The reservation object is shared
 * state: the dialogs read its id and the handler writes its status.
 */
package com.qm.ns.activity.center;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterModeratorSerivceOrderDetailActivity extends BaseActivity {
	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * Chooses the button mode in setData: 1 always hides the operate button, 2 lets the
	 * reservation status choose the action, and any other value (0 when the extra is absent)
	 * leaves the button as the layout defines it.
	 */
	private int intentType;
	protected String newPassword2;
	protected int operateStatus;
	private ImageLoader imageLoader;
	/**
	 * Deserialized from the Intent extra and may be null, in which case setData only shows a
	 * failure toast. The dialogs read its id, and the handler updates its status as the order
	 * advances.
	 */
	private ServiceStaffReservationVo serviceStaffReservationVo;
	private RectangleRoundedImage serviceOrderLogoRectangleRoundedImage;
	private TextView serviceOrderNameTextView;
	private TextView serviceOrderPhoneTextView;
	private TextView serviceOrderAddressTextView;
	private TextView serviceStartTimeTextView;
	private TextView serviceEndTimeTextView;
	private TextView serviceRealTimeTextView;
	private TextView serviceRequiredSalaryTextView;
	private TextView serviceBookingTimeTextView;
	private TextView serviceTypeTextView;
	private TextView serviceResavationStartTimeTextView;
	private TextView serviceResavationEndTimeTextView;
	private TextView serviceAmountTextView;
	private TextView serviceOrderOperateTextView;
	private LinearLayout serviceStartTimeLinearLayout;
	private LinearLayout serviceEndTimeLinearLayout;
	private LinearLayout serviceRealTimeLinearLayout;
	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the activity,
	 * and all view updates from network replies run there. what 1 means the service started, 2
	 * means it stopped and 3 means payment was confirmed; any other code is ignored.
	 */
	private Handler operateServiceHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Reply to startService: shows the server's start time and turns the button into the
			// stop action. setOnClickListener replaces the earlier start listener, so a second tap
			// cannot start the service again.
			case 1:
				Bundle data = msg.getData();
				String startTime = data.getString("startTime");
				serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceStartTimeTextView.setText(startTime);
				serviceOrderOperateTextView.setText(getResources().getString(
						R.string.stop_service));
				serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				serviceOrderOperateTextView
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								showStopServiceDialog();

							}
						});
				// Keeps the local copy in step with the server so later reads of the object see
				// the in-service state without a reload.
				serviceStaffReservationVo.setStatus(2);
				break;
			// Reply to stopService: the bundle values arrive already formatted. price carries its
			// currency suffix. serviceTime is shown exactly as received, without the hour suffix
			// that setData appends to the same field.
			case 2:
				Bundle bundle = msg.getData();
				String stopTime = bundle.getString("stopTime");
				String price = bundle.getString("price");
				String serviceTime = bundle.getString("serviceTime");
				serviceEndTimeTextView.setText(stopTime);
				serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceRealTimeTextView.setText(serviceTime);
				serviceRealTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceAmountTextView.setText(price);
				// Advances the local status to 3 and rebinds the button to the confirm-received
				// action. setData, by contrast, offers that action only for status 4.
				serviceStaffReservationVo.setStatus(3);
				serviceOrderOperateTextView.setText(getResources().getString(R.string.confirm_received_money));
				serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						showConfirmReceivedDialog();						
					}
				});
				break;
			// Reply to payOffLine: the order is finished, so the operate button is removed and no
			// further action is offered.
			case 3:
				serviceOrderOperateTextView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be installed after it, which fixes the order of these three calls.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		Intent intent = getIntent();
		serviceStaffReservationVo = (ServiceStaffReservationVo) intent
				.getSerializableExtra("serviceStaffReservationVo");
		// Defaults to 0 when the caller passes no extra, and setData treats 0 as neither mode.
		intentType = intent.getIntExtra("intentType", 0);
		// The shared loader is configured from the application's config before initView, because
		// setData hands this loader to SetPictureUtil for the avatar.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		initView();

	}

	private void initView() {
		backImgBtn = (ImageButton) this.findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.service_detail));

		serviceOrderLogoRectangleRoundedImage = (RectangleRoundedImage) this
				.findViewById(R.id.serviceOrderLogoRectangleRoundedImage);
		serviceOrderNameTextView = (TextView) this
				.findViewById(R.id.serviceOrderNameTextView);
		serviceOrderPhoneTextView = (TextView) this
				.findViewById(R.id.serviceOrderPhoneTextView);
		serviceOrderAddressTextView = (TextView) this
				.findViewById(R.id.serviceOrderAddressTextView);
		serviceStartTimeLinearLayout = (LinearLayout) this
				.findViewById(R.id.serviceStartTimeLinearLayout);
		serviceStartTimeTextView = (TextView) this
				.findViewById(R.id.serviceStartTimeTextView);
		serviceEndTimeLinearLayout = (LinearLayout) this
				.findViewById(R.id.serviceEndTimeLinearLayout);
		serviceEndTimeTextView = (TextView) this
				.findViewById(R.id.serviceEndTimeTextView);
		serviceRealTimeLinearLayout = (LinearLayout) this
				.findViewById(R.id.serviceRealTimeLinearLayout);
		serviceRealTimeTextView = (TextView) this
				.findViewById(R.id.serviceRealTimeTextView);
		serviceRequiredSalaryTextView = (TextView) this
				.findViewById(R.id.serviceRequiredSalaryTextView);
		serviceBookingTimeTextView = (TextView) this
				.findViewById(R.id.serviceBookingTimeTextView);
		serviceTypeTextView = (TextView) this
				.findViewById(R.id.serviceTypeTextView);
		serviceResavationStartTimeTextView = (TextView) this
				.findViewById(R.id.serviceResavationStartTimeTextView);
		serviceResavationEndTimeTextView = (TextView) this
				.findViewById(R.id.serviceResavationEndTimeTextView);
		serviceAmountTextView = (TextView) this
				.findViewById(R.id.serviceAmountTextView);
		serviceOrderOperateTextView = (TextView) this
				.findViewById(R.id.serviceOrderOperateTextView);
		// setData runs only after every view field is bound, since it writes to all of them.
		setData();
	}

	private void setData() {
		// Without a reservation nothing is filled and the operate button is never wired.
		if (serviceStaffReservationVo == null) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.get_data_failed));
		} else {
			String upic = serviceStaffReservationVo.getUpic();
			if (upic != null && !upic.equals("")) {
				// The IMAGE_MIDDLE suffix is appended to the picture path to request that image
				// variant. An empty or missing path falls back to the bundled default avatar.
				SetPictureUtil.setPicture(upic + BaseConfig.IMAGE_MIDDLE,
						serviceOrderLogoRectangleRoundedImage, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
			} else {
				serviceOrderLogoRectangleRoundedImage
						.setImageResource(R.drawable.default_avatar);
			}
			String name = serviceStaffReservationVo.getTelname();
			if (name != null && !name.equals("")) {
				serviceOrderNameTextView.setText(name);
			} else {
				serviceOrderNameTextView.setText("");
			}
			// Final so the click listener can capture it. Tapping a non-empty number opens the
			// phone dialog for that number, and an empty number gets no listener.
			final String phone = serviceStaffReservationVo.getTel();
			if (phone != null && !phone.equals("")) {
				serviceOrderPhoneTextView.setText(phone);
				serviceOrderPhoneTextView
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								PhoneUitl.showPhoneDialog(
										CenterModeratorSerivceOrderDetailActivity.this,
										phone);

							}
						});
			} else {
				serviceOrderPhoneTextView.setText("");
			}
			String address = serviceStaffReservationVo.getAddr();
			if (address != null && !address.equals("")) {
				serviceOrderAddressTextView.setText(address);
			} else {
				serviceOrderAddressTextView.setText("");
			}
			// The actual start time row stays hidden until the service has a start time, so a
			// waiting order shows no start row.
			String realStartTime = serviceStaffReservationVo.getStime();
			if (realStartTime != null && !realStartTime.equals("")) {
				serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceStartTimeTextView.setText(realStartTime);
			} else {
				serviceStartTimeLinearLayout.setVisibility(View.GONE);
				serviceStartTimeTextView.setText("");
			}
			// The duration row depends on the end time: it is shown only when both the end time
			// and track are present. For example, track "2.5" displays as "2.5" followed by the
			// hour string.
			String realStopTime = serviceStaffReservationVo.getEtime();
			if (realStopTime != null && !realStopTime.equals("")) {
				serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceEndTimeTextView.setText(realStopTime);
				String realTime = serviceStaffReservationVo.getTrack();
				if (realTime != null && !realTime.equals("")) {
					serviceRealTimeLinearLayout.setVisibility(View.VISIBLE);
					serviceRealTimeTextView.setText(realTime
							+ getResources().getString(R.string.hour));
				} else {
					serviceRealTimeLinearLayout.setVisibility(View.GONE);
					serviceRealTimeTextView.setText("");
				}

			} else {
				serviceEndTimeLinearLayout.setVisibility(View.GONE);
				serviceRealTimeLinearLayout.setVisibility(View.GONE);
				serviceEndTimeTextView.setText("");
				serviceRealTimeTextView.setText("");
			}
			// The required salary prefers money with money_type and falls back to sala with ty.
			// Type 1 to 4 picks the hour, day, month or per-time suffix, so money "50" with type 2
			// shows "50" plus the day-salary string. Any other type leaves the text unchanged.
			String money = serviceStaffReservationVo.getMoney();
			if (money != null && !money.equals("")) {
				int money_type = serviceStaffReservationVo.getMoney_type();
				if (money_type == 1) {
					serviceRequiredSalaryTextView.setText(money
							+ getResources().getString(R.string.salary_hour));
				} else if (money_type == 2) {
					serviceRequiredSalaryTextView.setText(money
							+ getResources().getString(R.string.day_salary));
				} else if (money_type == 3) {
					serviceRequiredSalaryTextView.setText(money
							+ getResources().getString(R.string.month_salary));
				} else if (money_type == 4) {
					serviceRequiredSalaryTextView.setText(money
							+ getResources()
									.getString(R.string.times_salary));
				}

			} else {
				String sala = serviceStaffReservationVo.getSala();
				if (sala != null && !sala.equals("")) {
					int ty = serviceStaffReservationVo.getTy();
					if (ty == 1) {
						serviceRequiredSalaryTextView.setText(sala
								+ getResources().getString(R.string.salary_hour));
					} else if (ty == 2) {
						serviceRequiredSalaryTextView.setText(sala
								+ getResources().getString(R.string.day_salary));
					} else if (ty == 3) {
						serviceRequiredSalaryTextView.setText(sala
								+ getResources().getString(
										R.string.month_salary));
					} else if (ty == 4) {
						serviceRequiredSalaryTextView.setText(sala
								+ getResources().getString(
										R.string.times_salary));
					}
				} else {
					// The field is cleared only when both money and sala are empty.
					serviceRequiredSalaryTextView.setText("");
				}
			}
			String bookingTime = serviceStaffReservationVo.getAddtime();
			if (bookingTime != null && !bookingTime.equals("")) {
				serviceBookingTimeTextView.setText(bookingTime);
			} else {
				serviceBookingTimeTextView.setText("");
			}
			String serviceType = serviceStaffReservationVo.getName();
			if (serviceType != null && !serviceType.equals("")) {
				serviceTypeTextView.setText(serviceType);
			} else {
				serviceTypeTextView.setText("");
			}
			String startTime = serviceStaffReservationVo.getStarttime();
			if (startTime != null && !startTime.equals("")) {
				serviceResavationStartTimeTextView.setText(startTime);
			} else {
				serviceResavationStartTimeTextView.setText("");
			}
			String endTime = serviceStaffReservationVo.getEndtime();
			if (endTime != null && !endTime.equals("")) {
				serviceResavationEndTimeTextView.setText(endTime);
			} else {
				serviceResavationEndTimeTextView.setText("");
			}
			// price is a float with no empty check, so an unset price shows as "0.0" plus the
			// currency string.
			float totalMoney =  serviceStaffReservationVo.getPrice();
			serviceAmountTextView.setText(String.valueOf(totalMoney)
					+ getResources().getString(R.string.rmb));

			// Hides the button in mode 1. In mode 2 the status chooses the action: 1 offers start,
			// 2 offers stop, 4 offers confirm-received, and every other status hides the button.
			if (intentType == 1) {
				serviceOrderOperateTextView.setVisibility(View.GONE);
			} else if (intentType == 2) {
				int status = serviceStaffReservationVo.getStatus();
				if (status == 1) {// 等待服务
					serviceOrderOperateTextView
							.setText(getResources().getString(
									R.string.start_service));
					serviceOrderOperateTextView.setVisibility(View.VISIBLE);
					serviceOrderOperateTextView
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									showStartDialog();

								}
							});
				} else if (status == 2) {// 服务中
					serviceOrderOperateTextView
							.setText(getResources().getString(
									R.string.stop_service));
					serviceOrderOperateTextView.setVisibility(View.VISIBLE);
					serviceOrderOperateTextView
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									showStopServiceDialog();

								}
							});
				} else if (status == 4) {// 确定收款
					serviceOrderOperateTextView.setText(getResources().getString(R.string.confirm_received_money));
					serviceOrderOperateTextView.setVisibility(View.VISIBLE);
					serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							showConfirmReceivedDialog();
							
						}
					});
				} else {
					// Covers the finished and any unrecognized statuses, so no action can be sent
					// for them.
					serviceOrderOperateTextView.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Asks for confirmation before calling startService with the reservation id. The message tells
	 * the user that billing follows the timed duration.
	 */
	protected void showStartDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		// The content view is set after show(), since showing installs the dialog's own layout
		// first and would replace anything set earlier.
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);
		msgTextView.setText("是否开始服务？(实际结算以计时的时间为准)");
		confirmTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed right after the request is issued. The button only
				// changes when the reply reaches the handler.
				startService(serviceStaffReservationVo.getId());
				alertDialog.dismiss();

			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});

	}

	/**
	 * Same dialog pattern as showStartDialog, but confirming calls stopService for the reservation
	 * id.
	 */
	private void showStopServiceDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);
		msgTextView.setText("是否停止服务？(实际结算以计时的时间为准)");
		confirmTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				stopService(serviceStaffReservationVo.getId());
				alertDialog.dismiss();

			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Sends {"request":"STARTTIME","param":{"id":id}} to the services endpoint. Only a reply whose
	 * code is 1000 reaches the handler, so the screen changes only after the server accepts the
	 * start.
	 */
	private void startService(int id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "STARTTIME");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code defaults to 5000, which falls into the error toast branch.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// getString returns the result value as text, which is parsed again. Its
						// stime field, or "" when absent, becomes the displayed start time.
						String result = json.getString("result");
						JSONObject startJson = new JSONObject(result);
						String startTime = startJson.optString("stime");
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("startTime", startTime);
						msg.setData(bundle);
						msg.what = 1;
						operateServiceHandler.sendMessage(msg);
					} else {
						ToastUtils.showToast(
								CenterModeratorSerivceOrderDetailActivity.this,
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or a code-1000 reply without a parsable result,
					// ends here with the disconnected message.
					ToastUtils.showToast(
							CenterModeratorSerivceOrderDetailActivity.this,
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// The no-argument success and failure callbacks do nothing, so a failed request leaves
			// the screen unchanged with no message.
			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {

			}
		});
	}

	/**
	 * Sends the ENDTIME request for the id and, on code 1000, passes the end time, price and track
	 * to the handler as what 2.
	 */
	private void stopService(int id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ENDTIME");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// A missing result here throws to the outer catch and shows the
						// disconnected toast. A result that is not an object is caught by the
						// inner catch, which only logs, so no message appears.
						String stopTimeStr = json.getString("result");
						JSONObject stopTimeJson;
						try {
							stopTimeJson = new JSONObject(stopTimeStr);
							String stopTime = stopTimeJson.optString("etime");
							// A missing price becomes 0. For example, 120.5 is shown as "120.5"
							// followed by the currency string, formatted here before it reaches
							// the handler.
							float price = (float) stopTimeJson.optDouble("price", 0);
							String serviceTime = stopTimeJson.optString("track");
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("stopTime", stopTime);
							bundle.putString("price", String.valueOf(price)
									+ getResources().getString(R.string.rmb));
							bundle.putString("serviceTime",
									String.valueOf(serviceTime));
							msg.setData(bundle);
							msg.what = 2;
							operateServiceHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.showToast(
								CenterModeratorSerivceOrderDetailActivity.this,
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(
							CenterModeratorSerivceOrderDetailActivity.this,
							getResources().getString(
									R.string.disconnected_server));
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
	 * Sends UPDORDER to the users endpoint with status 5 for the id. On code 1000 it shows the
	 * success toast and sends the handler the empty message 3, which hides the operate button.
	 */
	private void payOffLine(int id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("status", 5);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDORDER");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// Toasts here use the application context, while the other requests use
						// the activity.
						ToastUtils.showToast(getApplicationContext(),
								"确认收款成功，服务完成！");
						operateServiceHandler.sendEmptyMessage(3);
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * Same dialog pattern as the other two, but confirming calls payOffLine for the reservation
	 * id. It asks whether the commission was received.
	 */
	private void showConfirmReceivedDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);
		msgTextView.setText("您已确定收到了佣金？");
		confirmTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				payOffLine(serviceStaffReservationVo.getId());
				alertDialog.dismiss();
				
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		
	}

}
