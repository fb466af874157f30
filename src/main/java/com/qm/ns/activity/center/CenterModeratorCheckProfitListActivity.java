/*
 * Lists the profit detail records for one month, chosen by the intentType extra (1 is the current
 * month, 2 is the previous month, and the default is 1). initView works out the month as dtime
 * ("year-month") and shows it in the header. It binds an adapter and an item click that opens the
 * order detail for the tapped record, then fetches data if the network is up. When there is no
 * network, the status text is shown instead, and tapping it retries. getProfitListData posts an
 * INCOME request and, depending on the outcome, shows either the list with its divider line or the
 * status text with a message; the two are always toggled as a pair.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterCheckProfitDetailAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ProfitDetailVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterModeratorCheckProfitListActivity extends BaseActivity {
	private TextView yearTextView; // 年月当前
	private TextView monthTextView;
	/**
	 * With any value other than 1 or 2, dtime stays "" and the header texts are left unset.
	 */
	private int intentType;
	private ListView centerManageDetailProfitListView; // 月收益详情列表

	private View line;

	private ImageButton backImgBtn;
	private TextView title;

	/**
	 * The year prefixed with a slash, shown next to the month number in the header.
	 */
	private String time; // 时间如: /2014
	private TextView dataStatusTextView;
	private CenterCheckProfitDetailAdapter centerCheckProfitDetailAdapter;
	/**
	 * Replaced with a newly parsed list on each successful fetch. The item click reads from this
	 * field, so positions match the adapter built from the same list.
	 */
	protected ArrayList<ProfitDetailVo> profitDetailList = new ArrayList<ProfitDetailVo>();
	/**
	 * The month is not zero-padded; April 2014 becomes "2014-4".
	 */
	private String dtime = ""; // 年-月 格式如: 2014-4

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_detail_profit);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		intentType = getIntent().getIntExtra("intentType", 1); // 默认为1 本月
		initView();
	}

	/**
	 * 
	 * @Title: initView
	 * @Return void 返回类型
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_wallet));
		monthTextView = (TextView) findViewById(R.id.monthTextView);
		yearTextView = (TextView) findViewById(R.id.yearTextView);
		line = findViewById(R.id.line);
		dataStatusTextView = (TextView) findViewById(R.id.dataStatusTextView);

		// The code below treats the month as 1-based, with 1 meaning January.
		int month = DateUtil.getMonth(); // 当前月份
		int year = DateUtil.getYear();

		if (intentType == 1) { // 本月
			dtime = year + "-" + month;
			time = "/" + year;
			monthTextView.setText(String.valueOf(month));
			yearTextView.setText(time);
		} else if (intentType == 2) { // 上月
			int newMonth = 0; // 上月月份
			int newYear = 0; // 上月对应的年份
			// January wraps back into the previous year: month 1 of 2014 gives newMonth 12,
			// newYear 2013 and dtime "2013-12".
			if (month == 1) { // 一月
				newMonth = 12;
				newYear = year - 1;
				dtime = newYear + "-" + newMonth;
			} else {
				// Any other month just steps back by one: month 5 of 2014 gives "2014-4".
				newMonth = month - 1;
				newYear = year;
				dtime = newYear + "-" + newMonth;
			}
			time = "/" + newYear;
			monthTextView.setText(String.valueOf(newMonth));
			yearTextView.setText(time);
		}
		
		centerManageDetailProfitListView = (ListView) findViewById(R.id.centerManageDetailProfitListView);
		// An adapter over the still-empty list is attached so the ListView has one before any data
		// arrives.
		centerCheckProfitDetailAdapter = new CenterCheckProfitDetailAdapter(
				profitDetailList, this);
		centerManageDetailProfitListView
				.setAdapter(centerCheckProfitDetailAdapter);
		centerManageDetailProfitListView
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								CenterModeratorCheckProfitListActivity.this,
								CenterModeratorCheckProfitOrderDetailActivity.class);
						// This putExtra overload needs ProfitDetailVo to be Serializable or
						// Parcelable, and the detail activity reads it under the key
						// "profitDetailVo".
						intent.putExtra("profitDetailVo",
								profitDetailList.get(position));
						startActivity(intent);
					}
				});
		// Without a network no request is sent. The list and divider are hidden and the status
		// text shows the no-network message.
		if (NetworkStatusUtil.isNetworkConnected(this)) { // 网络已经连接，则获取数据
			getProfitListData();
		} else {
			line.setVisibility(View.GONE);
			centerManageDetailProfitListView.setVisibility(View.GONE);
			dataStatusTextView.setVisibility(View.VISIBLE);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}

		// The status text also acts as a retry button: each tap checks the network again, and
		// either refetches or keeps showing the no-network message.
		dataStatusTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil
						.isNetworkConnected(CenterModeratorCheckProfitListActivity.this)) { // 网络已经连接，则获取数据
					getProfitListData();
				} else {
					line.setVisibility(View.GONE);
					centerManageDetailProfitListView.setVisibility(View.GONE);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
					dataStatusTextView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * 
	 * @Title: getProfitListData
	 * @Description: 获取所选月份的收益明细数据
	 * @Return void 返回类型
	 */
	private void getProfitListData() {
		Map<String, Object> parameterMap = new HashMap<String, Object>();

		// Without user info no request is made; only a toast is shown, and the views keep their
		// current state.
		if (BaseConfig.userInfoVo != null) {
			parameterMap.put("aid", BaseConfig.userInfoVo.getId());
			parameterMap.put("dtime", dtime); // 年份和月份格式如：2014-3, 2014-4
			Map<String, Object> map = new HashMap<String, Object>();
			// Request body: {"request":"INCOME","param":{"aid":<user id>,"dtime":"2014-4"}}.
			map.put("request", "INCOME");
			map.put("param", parameterMap);
			final String parameters = JsonHelper.toJson(map);

			GetDataHttpTask detailTask = new GetDataHttpTask("", this, parameters,
					"http://203.0.113.1/index.php/Home/Count/index");
			detailTask.execute(new TaskCallback() {

				@Override
				public void onSucceed(String resultStr) {
					try {
						JSONObject json = new JSONObject(resultStr);
						int code = json.optInt("code", 5000); // 5000
																		// 异常
						if ((code == 1000)) { // 获取数据成功
							String result = json.optString("result"); // 返回内容
							// A result that is missing, empty or the literal text "null" counts as
							// no data, not as an error.
							if (result == null || result.equals("")
									|| result.equals("null")) { // 返回为null
								line.setVisibility(View.GONE);
								centerManageDetailProfitListView
										.setVisibility(View.GONE);
								dataStatusTextView.setText(getResources()
										.getString(R.string.no_data));
								dataStatusTextView
										.setVisibility(View.VISIBLE);
							} else { // 不为null
								JSONObject resultJson = new JSONObject(result);
								// getString throws JSONException when "orders" is absent, which is
								// handled by the disconnected-server branch below.
								String orders = resultJson.getString("orders");
								// Gson returns null for a JSON null and an empty list for [], and
								// the size check below routes both to the no-data message.
								profitDetailList = JsonUtils
										.getGson()
										.fromJson(
												orders,
												new TypeToken<ArrayList<ProfitDetailVo>>() {
												}.getType());
								if (profitDetailList != null && profitDetailList.size() > 0) {
									// A new adapter is built because profitDetailList now points
									// to a different list object than the one the first adapter
									// was given.
									centerCheckProfitDetailAdapter = new CenterCheckProfitDetailAdapter(
											profitDetailList,
											CenterModeratorCheckProfitListActivity.this);
									centerManageDetailProfitListView
											.setAdapter(centerCheckProfitDetailAdapter);
									dataStatusTextView.setVisibility(View.GONE);
									line.setVisibility(View.VISIBLE);
									centerManageDetailProfitListView
											.setVisibility(View.VISIBLE);
								} else {
									line.setVisibility(View.GONE);
									centerManageDetailProfitListView
											.setVisibility(View.GONE);
									dataStatusTextView.setText(getResources()
											.getString(R.string.no_data));
									dataStatusTextView
											.setVisibility(View.VISIBLE);
								}
							}
						} else { // 获取数据失败
							// Any code other than 1000 shows the request-error message in place of
							// the list.
							line.setVisibility(View.GONE);
							centerManageDetailProfitListView
									.setVisibility(View.GONE);
							dataStatusTextView.setText(getResources()
									.getString(R.string.error_request));
							dataStatusTextView
									.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						// Unparseable JSON in any layer hides the list and shows the
						// disconnected-server message.
						line.setVisibility(View.GONE);
						centerManageDetailProfitListView
								.setVisibility(View.GONE);
						dataStatusTextView.setText(getResources()
								.getString(R.string.disconnected_server));
						dataStatusTextView
								.setVisibility(View.VISIBLE);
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
		} else { // 用户信息为空
			ToastUtils.showToast(getApplicationContext(),
					getResources().getString(R.string.error_request));
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
