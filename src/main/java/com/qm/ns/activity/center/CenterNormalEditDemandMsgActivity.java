/*
 * Screen where the user fills in a new service demand and sends it to the server. initView wires
 * the fields, prefills the phone number and loads the saved template list that backs a grid of
 * service types; tapping a tile stores that template's id in selectedTypeId and redraws the grid.
 * Start and end times come from date-time dialogs whose callbacks set startTimeSelected,
 * endTimeSelected and timeType before calling showHours, which checks the value and fills the
 * matching field. Sending checks the required fields, posts one JSON request, and on success hands
 * the created record back to the calling screen as the activity result and closes.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.dialog.DateTimePickerDialog;
import com.qm.ns.dialog.DateTimePickerDialog.OnDateTimeSetListener;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterNormalEditDemandMsgActivity extends BaseActivity implements
		OnClickListener {

	private TextView title;// 标题
	private TextView operateTextView;// 发送

	private EditText editTitleEditText;// 需求标题
	private EditText editDescEditText;// 需求描述
	private EditText editAddressEditText;// 服务地址
	private EditText editPhoneEditText;// 联系电话

	private MyExpandGirdView serviceTypeGridView;// 服务类型
	private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
	public ArrayList<String> serviceTypeList = new ArrayList<String>();
	/**
	 * One flag per entry of serviceFormworkList at the same index; getView reads it to pick each
	 * tile's background, so it must be at least as long as the template list.
	 */
	public ArrayList<Boolean> isTypeSelectedList = new ArrayList<Boolean>();

	private EditText editTimeStart;// 需求开始时间
	private EditText editTimeEnd;// 需求结束时间
	private EditText editRequestEditText;// 特殊要求

	// 返回
	private ImageButton backImgBtn;

	protected NormalPostMsgVo normalPostMsgVo;// 需求信息

	/**
	 * releaseServiceMsg refuses to send while this is still 0; it is set from the id of the tapped
	 * template.
	 */
	private int selectedTypeId = 0;// 选中的服务类型id（0表示未选择）

	/**
	 * Passed as the result code to setResult when the server accepts the demand, together with the
	 * created record.
	 */
	protected int ADD_NORMAL_POST_CODE = 1;// 发布新需求返回值

	private Calendar calendar;

	private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();// 模板列表

	private SharedPreferencesService serviceFormworkListPreferences = new SharedPreferencesService(
			this);

	/**
	 * A value of 0 means no start time has been picked yet, and onClick uses that to block the end
	 * time dialog.
	 */
	protected long startTimeSelected = 0;// 选择开始时间
	/**
	 * Written by each dialog callback just before it calls showHours, because showHours learns
	 * from this field which input it is checking.
	 */
	protected int timeType = 1;// 服务时间选择类型（1，开始时间；2，结束时间）
	protected long endTimeSelected = 0;// 选择结束时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android needs window features requested before content is set, so this call must come
		// before setContentView; the custom title layout can only be installed after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_edit_demand);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		initView();

	}

	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.release_new_msg));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);

		editDescEditText = (EditText) findViewById(R.id.editDescEditText);

		editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);

		editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
		// Prefills the contact phone with the logged-in user's username when there is one; the
		// user can still edit it.
		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {
			editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		}
		serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);

		editTimeStart = (EditText) findViewById(R.id.editTimeStart);
		editTimeStart.setOnClickListener(this);

		editTimeEnd = (EditText) findViewById(R.id.editTimeEnd);
		editTimeEnd.setOnClickListener(this);

		editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);
		// Templates are loaded from preferences, not from the network, so the grid shows whatever
		// list was saved earlier.
		serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences
				.getServiceFormworkList();
		// 初始化类型列表
		if (serviceFormworkList != null && serviceFormworkList.size() > 0) {

			for (int i = 0; i < serviceFormworkList.size(); i++) {
				isTypeSelectedList.add(false);
			}

		}

		serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
		serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 选择服务开始时间
		case R.id.editTimeStart:

			// Both pickers open at the current moment; the chosen value is only checked afterwards
			// in showHours.
			DateTimePickerDialog startDateDialog = new DateTimePickerDialog(
					this, System.currentTimeMillis());
			startDateDialog
					.setOnDateTimeSetListener(new OnDateTimeSetListener() {
						@Override
						public void OnDateTimeSet(AlertDialog dialog, long date) {
							// Stored before showHours checks it, so the value is kept even when a
							// past time is rejected and the field text stays unchanged.
							startTimeSelected = date;
							timeType = 1;
							showHours(date);
						}
					});
			startDateDialog.show();

			break;
		// 选择服务结束时间
		case R.id.editTimeEnd:

			// Requiring a start time first gives the one-hour check in showHours a start value to
			// measure from.
			if (startTimeSelected == 0) {
				Toast.makeText(this, "请您先选择服务开始时间", 2).show();
			} else {
				DateTimePickerDialog endDateDialog = new DateTimePickerDialog(
						this, System.currentTimeMillis());
				endDateDialog
						.setOnDateTimeSetListener(new OnDateTimeSetListener() {
							@Override
							public void OnDateTimeSet(AlertDialog dialog,
									long date) {
								endTimeSelected = date;
								timeType = 2;
								showHours(date);
							}
						});
				endDateDialog.show();
			}

			break;

		// 发送
		case R.id.operateTextView:

			releaseServiceMsg();

			break;

		}
	}

	/**
	 * 显示出来时间
	 */
	private void showHours(long date) {
		long nowTimeMillis = System.currentTimeMillis();

		if (timeType == 1) {// 选择的开始时间
			// Any start time earlier than now shows a warning and leaves the field text as it was.
			if (date < nowTimeMillis) {
				Toast.makeText(
						CenterNormalEditDemandMsgActivity.this,
						getResources().getString(R.string.service_wrong_time),
						2).show();
			} else {
				editTimeStart.setText(DateUtil.getStringDate(date));
			}
		} else if (timeType == 2) {// 选择的结束时间

			if (date < nowTimeMillis) {
				Toast.makeText(
						CenterNormalEditDemandMsgActivity.this,
						getResources().getString(R.string.service_wrong_time),
						2).show();
			} else if ((date - startTimeSelected) / (1000 * 60 * 60) < 1) {
				Toast.makeText(
						CenterNormalEditDemandMsgActivity.this,
						getResources().getString(R.string.service_min_time),
						2).show();
			} else {
				editTimeEnd.setText(DateUtil.getStringDate(date));
			}

		}
	}

	/**
	 * 发布服务信息
	 */
	private void releaseServiceMsg() {

		String title = editTitleEditText.getText().toString();
		String des = editDescEditText.getText().toString();
		String address = editAddressEditText.getText().toString();
		String phone = editPhoneEditText.getText().toString();
		String startTime = editTimeStart.getText().toString();
		String endTime = editTimeEnd.getText().toString();
		String request = editRequestEditText.getText().toString();

		// Checks run in this order and stop at the first empty value, all showing the same
		// message; the description is the only text field allowed to be empty.
		if (selectedTypeId == 0) {// 如果没有选择服务类型
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (title == null || title.equals("")) {// 如果标题为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (address == null || address.equals("")) {// 如果地址为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (phone == null || phone.equals("")) {// 如果电话为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (startTime == null || startTime.equals("")) {// 如果开始时间为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (endTime == null || endTime.equals("")) {// 如果结束时间为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else if (request == null || request.equals("")) {// 如果特殊要求为空
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.input_all_info));
		} else {

			// Inner parameter map; ids are sent as strings while status is sent as the number 1.
			HashMap<String, Object> postMap = new HashMap<String, Object>();
			postMap.put("uid", BaseConfig.AGENT_ID);
			postMap.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));// 用户id
			postMap.put("title", title);// 标题
			if (des != null && !des.equals("")) {
				postMap.put("des", des);// 描述
			} else {
				postMap.put("des", "");// 描述
			}
			postMap.put("status", 1);// 发布状态
			postMap.put("addr", address);// 服务地址
			postMap.put("tel", phone);// 联系电话
			postMap.put("cid", String.valueOf(selectedTypeId));// 服务类型id

			postMap.put("starttime", startTime);// 开始时间
			postMap.put("endtime", endTime);// 结束时间
			postMap.put("remark", request);// 特殊需求

			// The request body wraps the parameters as {"request":"MSG","param":{...}} before
			// being turned into one JSON string.
			HashMap<String, Object> postParamMap = new HashMap<String, Object>();
			postParamMap.put("request", "MSG");// 请求接口(MSG)
			postParamMap.put("param", postMap);// 请求参数

			String postParamString = JsonHelper.toJson(postParamMap);
			GetDataHttpTask detailTask = new GetDataHttpTask("", this,
					postParamString,
					"http://203.0.113.10/index.php/Home/Users/index");
			detailTask.execute(new TaskCallback() {

				@Override
				public void onSucceed() {
				}

				@Override
				public void onSucceed(String result) {

					try {
						JSONObject json = new JSONObject(result);
						// A missing code counts as 5000, so only an explicit 1000 is treated as
						// success.
						int code = json.optInt("code", 5000);
						if (code == 1000) {// 发布成功

							Gson gson = new Gson();
							String resultString = json.optString("result");
							// The result field of the response is parsed into the demand record
							// that goes back to the caller.
							normalPostMsgVo = gson.fromJson(resultString,
									NormalPostMsgVo.class);

							Intent intent = new Intent();
							intent.putExtra("normalPostMsgVo", normalPostMsgVo);
							// Sets the result before finish so the calling screen receives the new
							// record in its result callback.
							setResult(ADD_NORMAL_POST_CODE, intent);

							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(
											R.string.release_success));
							finish();

						} else {

							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(
											R.string.error_request));
						}
					} catch (JSONException e) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
						e.printStackTrace();
					}

				}

				@Override
				public void onFailed() {
				}
			});

		}

	}

	/**
	 * 服务类型
	 */
	class ServiceTypeGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		@Override
		public int getCount() {

			// Returns 0 when the template list is null, otherwise its size.
			return serviceFormworkList != null
					&& !serviceFormworkList.equals("") ? serviceFormworkList
					.size() : 0;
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

			// Views are reused through the holder stored in each view's tag, so findViewById runs
			// only when a new tile is inflated.
			mInflater = LayoutInflater
					.from(CenterNormalEditDemandMsgActivity.this);
			final ViewHolder holder;

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.center_service_type_item, null);
				holder.serviceTypeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceTypeLinearLayout);
				holder.serviceTypeTextView = (TextView) convertView
						.findViewById(R.id.serviceTypeTextView);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The background is set on every bind because a reused view may still carry the colour
			// of the tile it showed before.
			if (isTypeSelectedList.get(position)) {
				holder.serviceTypeLinearLayout
						.setBackgroundResource(R.drawable.rectangle_green);
			} else {
				holder.serviceTypeLinearLayout
						.setBackgroundResource(R.drawable.rectangle_white);
			}

			// A null or empty template name is shown as an empty label.
			if (serviceFormworkList.get(position).getName() != null
					&& !serviceFormworkList.get(position).getName().equals("")) {
				holder.serviceTypeTextView.setText(serviceFormworkList.get(
						position).getName());
			} else {
				holder.serviceTypeTextView.setText("");
			}
			// A new listener is attached on every bind so it always refers to the position this
			// view currently shows.
			holder.serviceTypeTextView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {

							// Resets every flag to false and then inserts true at the tapped
							// position, so that index is the only one marked selected.
							isTypeSelectedList.clear();
							for (int i = 0; i < serviceFormworkList.size(); i++) {
								isTypeSelectedList.add(false);
							}
							isTypeSelectedList.add(position, true);
							// Stores the tapped template's id, which releaseServiceMsg sends as
							// cid.
							selectedTypeId = serviceFormworkList
									.get(position).getId();
							holder.serviceTypeLinearLayout
									.setBackgroundResource(R.drawable.rectangle_green);
							// Redraws all tiles so the previously selected one goes back to white.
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
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
