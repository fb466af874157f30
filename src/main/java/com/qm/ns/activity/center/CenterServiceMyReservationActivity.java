/*
 * Lists the staff member's reservations in a pull-to-refresh XListView and fetches them from the
 * server on create, on pull refresh, on a tap of the status view, and when the detail screen
 * returns. Each fetch outcome shows either the list or a status view with a no-network, no-data or
 * failure image. Tapping a row opens the detail screen for a result, and its return triggers a
 * refresh. After each response onLoad stops the list's refresh and load-more indicators.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.ServiceMyReservationAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已预约任务列表 该Activity继承自BaseActivity，实现IXListViewListener接口
 * 
 */
public class CenterServiceMyReservationActivity extends BaseActivity implements
		XListView.IXListViewListener {
	// UI
	private TextView title;
	private ImageButton backImgBtn;
	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private ServiceMyReservationAdapter serviceMyReservationAdapter;
	private XListView circleListListView;
	// data
	protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();

	/**
	 * Used to start the detail screen and matched in onActivityResult to refresh on return.
	 */
	private final int RESERVATION_OPREATE_CODE = 1;// 处理预约

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求窗口特性
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.center_service_my_reservation_list);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
	}

	/**
	 * 实例化布局控件
	 */
	private void initView() {
		backImgBtn = (ImageButton) this.findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_reservation));

		circleListListView = (XListView) findViewById(R.id.circleListListView);
		// Only pull-to-refresh is enabled, so onLoadMore is left empty.
		circleListListView.setPullLoadEnable(false);
		circleListListView.setPullRefreshEnable(true);
		circleListListView.setXListViewListener(this);
		circleListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(
						CenterServiceMyReservationActivity.this,
						CenterServiceMyReservationDetailActivity.class);
				// Subtracts one because the positions the list reports count a leading header row.
				// For example, position 1 reads index 0. The current field is read, so it follows
				// a list replaced by a later fetch.
				intent.putExtra("serviceStaffReservationVo",
						serviceStaffReservationList.get(position-1));
				startActivityForResult(intent, RESERVATION_OPREATE_CODE);
			}
		});
		// An adapter over the empty list is set up front so the list has an adapter before the
		// first fetch returns.
		serviceMyReservationAdapter = new ServiceMyReservationAdapter(
				serviceStaffReservationList,this);
		circleListListView.setAdapter(serviceMyReservationAdapter);

		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView
				.findViewById(R.id.dataStatusTextView);
		// The status view also works as a retry button: with a network it refetches, and without
		// one it shows the no-network message again.
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkStatusUtil.isNetworkConnected(CenterServiceMyReservationActivity.this)) {
					getServiceReservationList();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});

		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getServiceReservationList();
		} else {
			circleListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}

	/**
	 * 请求数据
	 */
	private void getServiceReservationList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Sends the agent id, the logged-in user's sid and a fixed types value of 1.
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		map.put("types", "1");
		HashMap<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("request", "ORDERSLIST");
		requestData.put("param", map);
		String data = JsonHelper.toJson(requestData);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, data,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// A missing code becomes 5000, which falls into the failure branch below.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String resultStr = json.optString("result");
						serviceStaffReservationList = JsonUtils
								.getGson()
								.fromJson(
										resultStr,
										new TypeToken<ArrayList<ServiceStaffReservationVo>>() {
										}.getType());
						dataStatusView.setVisibility(View.GONE);
						circleListListView.setVisibility(View.VISIBLE);
						// A new adapter is needed because the old one still holds the list object
						// that was just replaced.
						serviceMyReservationAdapter = new ServiceMyReservationAdapter(
								serviceStaffReservationList,CenterServiceMyReservationActivity.this);
						circleListListView
								.setAdapter(serviceMyReservationAdapter);
					} else if (code == 1008) {
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
					// Called on every outcome, including the catch and onFailed, so the
					// pull-refresh indicator does not stay visible.
					onLoad();
				} catch (JSONException e) {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					e.printStackTrace();
					onLoad();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				// A transport failure shows the same failure status as a bad code.
				circleListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				onLoad();
			}
		});
	}

	private void onLoad() {
		circleListListView.stopRefresh();
		circleListListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Uses the same network check and no-network status as initView.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
		getServiceReservationList();
		} else {
			circleListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESERVATION_OPREATE_CODE:
			// Refreshes on return from the detail screen whatever resultCode it sets.
			onRefresh();
			break;
		default:
			break;
		}
	}
}
