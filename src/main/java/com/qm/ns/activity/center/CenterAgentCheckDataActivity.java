/*
 * Shows a logged-in agent's account balance plus this month's order count and income summed from
 * order prices. onCreate binds the title bar and the three text views. Only when the device
 * reports a network connection does it start two independent requests to the same Count endpoint:
 * WALLET for the balance and INCOME for the month's orders. Each request body is JSON shaped as
 * {request, param:{aid, ...}}, with aid taken from BaseConfig.userInfoVo. Each success callback
 * checks for code 1000 before filling its own text view, so one request failing leaves the other's
 * field untouched.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人查看数据：账户余额（WALLET）和本月订单数、收入（INCOME）
 */
public class CenterAgentCheckDataActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView walletTextView;// 账户余额
	private TextView orderNumTextView;// 本月订单数
	private TextView incomeTextView;// 本月收入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView; the title layout is
		// applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_agent_check_data);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_data));
		walletTextView = (TextView) findViewById(R.id.walletTextView);
		orderNumTextView = (TextView) findViewById(R.id.orderNumTextView);
		incomeTextView = (TextView) findViewById(R.id.incomeTextView);
		// Without a connection, neither request starts, the three fields keep their layout text,
		// and only a toast is shown.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getWalletData();
			getIncomeData();
		} else {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * 请求账户余额
	 */
	private void getWalletData() {
		// Precondition: BaseConfig.userInfoVo is already set; its id is sent as aid.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("aid", BaseConfig.userInfoVo.getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "WALLET");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Count/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply with no numeric code reads as 5000, so it falls into the
					// request-error toast like any code other than 1000.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// result is itself parsed as an object, and its allmoney value is
						// formatted into the wallet_balance string.
						JSONObject jsonObject = new JSONObject(json.optString("result"));
						walletTextView.setText(getResources().getString(R.string.wallet_balance, jsonObject.optString("allmoney")));
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// This screen reacts only to the string result; the other two callbacks leave it
			// unchanged.
			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * 请求本月收益明细，统计订单数和收入
	 */
	private void getIncomeData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("aid", BaseConfig.userInfoVo.getId());
		// dtime limits the INCOME query to the current year and month.
		map.put("dtime", DateUtil.getYear() + "-" + DateUtil.getMonth()); // 格式如：2014-4
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "INCOME");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Count/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						ArrayList<ProfitDetailVo> profitDetailList = new ArrayList<ProfitDetailVo>();
						// An empty, absent or literal "null" result means no orders, so the list
						// stays empty and the screen shows zero orders and zero income.
						if (result != null && !result.equals("") && !result.equals("null")) {
							String orders = new JSONObject(result).getString("orders");
							// Gson maps each element of the orders array to a ProfitDetailVo; a
							// JSON null yields null, which the next check replaces with an empty
							// list.
							profitDetailList = JsonUtils.getGson().fromJson(orders,
									new TypeToken<ArrayList<ProfitDetailVo>>() {
									}.getType());
						}
						if (profitDetailList == null) {
							profitDetailList = new ArrayList<ProfitDetailVo>();
						}
						// Prices are summed as BigDecimal to avoid binary rounding: "12.50" plus
						// "7.5" gives 20.00, which toPlainString shows as "20.00". Blank or "null"
						// prices are skipped, but that order still counts.
						BigDecimal income = BigDecimal.ZERO;
						for (ProfitDetailVo profitDetailVo : profitDetailList) {
							String price = profitDetailVo.getPrice();
							if (price != null && !price.equals("") && !price.equals("null")) {
								income = income.add(new BigDecimal(price));
							}
						}
						// The order count is the list size, so it includes orders whose price was
						// skipped.
						orderNumTextView.setText(getResources().getString(R.string.month_order_num, profitDetailList.size()));
						incomeTextView.setText(getResources().getString(R.string.month_income, income.toPlainString()));
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
}
