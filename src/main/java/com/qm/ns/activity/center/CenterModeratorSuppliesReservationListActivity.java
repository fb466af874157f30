/*
 * Lists reservations fetched with an SERORDERSLIST request in an XListView that supports
 * pull-to-refresh but not load-more. It switches to a status view when there is no network, no
 * data or a failure. Each successful fetch replaces serviceStaffReservationList and sets a new
 * adapter built on it. The response and failure callbacks call onLoad to end the list's refresh
 * state. Tapping a row opens the reservation detail screen for a result. Any return from that
 * screen runs the same refresh path as a pull. Going back hands result code 4 with an index extra
 * to the caller.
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

public class CenterModeratorSuppliesReservationListActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Backs the list adapter. It is reassigned on each successful fetch, so a new adapter is built
	 * each time instead of reusing the one made on the old list.
	 */
	protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
	private XListView circleListListView;
	private ServiceMyReservationAdapter serviceMyReservationAdapter;
	/**
	 * Request code for the detail screen. onActivityResult matches on it no matter which result
	 * code comes back.
	 */
	private final int RESERVATION_OPREATE_CODE = 1;  //预约详情请求代码
	private ImageButton backImgBtn;
	private TextView title;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private View dataStatusView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.center_service_my_reservation_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
	}
	
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_reservation));
		circleListListView = (XListView) findViewById(R.id.circleListListView);
		// Only pull-to-refresh is enabled. onLoadMore is empty, and the request sends no paging
		// parameter, so every entry arrives in one response.
		circleListListView.setPullLoadEnable(false);
		circleListListView.setPullRefreshEnable(true);
		circleListListView.setXListViewListener(this);
		circleListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(CenterModeratorSuppliesReservationListActivity.this, CenterServiceMyReservationDetailActivity.class);
				// The header row takes position 0, so tapping position 1 opens list index 0.
				// Tapping the header itself would ask for index -1.
				intent.putExtra("serviceStaffReservationVo", serviceStaffReservationList.get(position - 1));  //列表头占一个位置
				startActivityForResult(intent, RESERVATION_OPREATE_CODE);
			}
		});
		serviceMyReservationAdapter = new ServiceMyReservationAdapter(serviceStaffReservationList, CenterModeratorSuppliesReservationListActivity.this);
		circleListListView.setAdapter(serviceMyReservationAdapter);
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the fetch when a connection exists. Otherwise it shows
		// the no-network state again.
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(CenterModeratorSuppliesReservationListActivity.this)){
					getServiceReservationList();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		// Initial load. Without a connection no request is made; the list is hidden and the
		// no-network message is shown.
		if(NetworkStatusUtil.isNetworkConnected(this)){
			getServiceReservationList();
		} else {
			circleListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}
	
	/**
	 * After the base back handling, this sets result code 4 with index 3 in an intent aimed at
	 * MainActivity. It does not start that activity.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
		
	}
	
	/**
	 * 获取预约列表数据
	 */
	private void getServiceReservationList() {
		// Every parameter is sent as a string, including the user id, which is converted here.
		// types, sta, dx and yuyue are fixed values. BaseConfig.userInfoVo must be set before this
		// runs.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("mid", String.valueOf(BaseConfig.userInfoVo.getId()));
		map.put("types", "1");
		map.put("sta", "1");
		map.put("dx", "2");
		map.put("yuyue", "2");
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERORDERSLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// code defaults to 5000 when absent and lands in the failure branch. 1000
					// carries the reservation array in result, and 2004 means there are none.
					int code = json.optInt("code",5000);
					if(code == 1000){  //成功
						String result = json.optString("result");
						serviceStaffReservationList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceStaffReservationVo>>(){}.getType());
						dataStatusView.setVisibility(View.GONE);
						circleListListView.setVisibility(View.VISIBLE);
						serviceMyReservationAdapter = new ServiceMyReservationAdapter(serviceStaffReservationList, CenterModeratorSuppliesReservationListActivity.this);
						circleListListView.setAdapter(serviceMyReservationAdapter);
					} else if(code == 2004){  //无数据
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {   //其他错误
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
					// Runs after all three code branches, and again in the parse-error and failure
					// paths, so a pull that started a refresh is always ended once a response or
					// failure arrives.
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

			// A failed request shows the same failure state as a bad response and also ends the
			// refresh.
			@Override
			public void onFailed() {
				circleListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				onLoad();

			}

			@Override
			public void onSucceed() {

			}
		});
	}

	/**
	 * Ends both the refresh and the load-more states of the list. It is called once per completed
	 * fetch.
	 */
	private void onLoad() {
		circleListListView.stopRefresh();
		circleListListView.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		if(NetworkStatusUtil.isNetworkConnected(this)){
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
		// Branches on the request code rather than the result code. Any return from the detail
		// screen, including a cancel, therefore reloads the list.
		switch (requestCode) {
		case RESERVATION_OPREATE_CODE:
			onRefresh();
			break;
		default:
			break;
		}
	}
}
