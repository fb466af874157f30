/*
 * Shows the service staff tied to the cid extra in a grid, loading the list from the server with a
 * STAFFLIST request and switching to a status view when there is no network, no data or an error.
 * The fetched list is held in serviceStaffList, which backs the grid adapter. Each reload or
 * removal builds a new adapter on the current list and sets it on the grid. Tapping the add icon
 * opens the add screen with the same cid. Tapping a cell opens the detail screen for a result, and
 * the result handler either reloads the list or drops one entry by position. Both back paths
 * return to the service list screen with intentType 1.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterManageServiceUserAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterModeratorManageServiceUserActivity extends BaseActivity {

	/**
	 * Read from the cid extra, and 0 when the extra is absent. It is sent with every list request
	 * and forwarded to the add screen.
	 */
	private int cid;
	private String titleStr;
	private ImageView operateImageView;
	/**
	 * Backs the grid. A successful load replaces this reference with a freshly parsed list, so the
	 * code builds a new adapter each time instead of reusing the one made on the previous list.
	 */
	protected ArrayList<ServiceStaffVo> serviceStaffList = new ArrayList<ServiceStaffVo>();
	private GridView manageServiceUserGridView;
	private CenterManageServiceUserAdapter centerManageUserAdapter;
	
	/**
	 * Compared against the result code in onActivityResult. MODIFY_SERVICE_USER is also the
	 * request code used when opening the detail screen.
	 */
	protected final int MODIFY_SERVICE_USER = 1;  //修改
	protected final int DELETE_SERVICE_USER = 2;  //删除
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private View dataStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView and its layout set
		// after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Intent intent = getIntent();
		cid = intent.getIntExtra("cid", 0);
		titleStr = intent.getStringExtra("title");
		// The extras are read before initView because the title text and the add button's click
		// handler use titleStr and cid.
		initView();
	}

	private void initView() {
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.add_icon);
		operateImageView.setVisibility(View.VISIBLE);
		// The add screen receives only cid and is started without waiting for a result, so nothing
		// here reloads the grid when it closes.
		operateImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterModeratorManageServiceUserActivity.this, CenterAddServiceUserActivity.class);
				intent.putExtra("cid", cid);
				startActivity(intent);
			}
		});
		manageServiceUserGridView = (GridView) findViewById(R.id.manageServiceUserGridView);
		centerManageUserAdapter = new CenterManageServiceUserAdapter(serviceStaffList, CenterModeratorManageServiceUserActivity.this);
		manageServiceUserGridView.setAdapter(centerManageUserAdapter);
		// The grid has no header, so the click position is used directly as the list index. The
		// position is also put in the intent, and a DELETE_SERVICE_USER result reads it back for
		// local removal.
		manageServiceUserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(CenterModeratorManageServiceUserActivity.this, CenterServiceUserDetailActivity.class);
				intent.putExtra("serviceStaffVo", serviceStaffList.get(position));
				intent.putExtra("position", position);
				startActivityForResult(intent, MODIFY_SERVICE_USER);
			}
		});

		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the load when a connection exists. Otherwise it shows
		// the no-network state again.
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(CenterModeratorManageServiceUserActivity.this)){
					getServiceList();
				} else {
					manageServiceUserGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});

		// Initial load. Without a connection no request is made; the grid is hidden and the status
		// view shows the no-network message.
		if(NetworkStatusUtil.isNetworkConnected(this)){
			getServiceList();
		} else {
			manageServiceUserGridView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * Runs the base back handling, then starts the service list screen with intentType 1 and
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is reused and the activities
	 * above it are closed. Then this screen is finished.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, CenterModeratorManageServiceListActivity.class);
		intent.putExtra("intentType", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * The hardware back key takes the same route as the title bar back button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, CenterModeratorManageServiceListActivity.class);
		intent.putExtra("intentType", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	/**
	 * 获取服务列表
	 */
	private void getServiceList() {
		// Builds the body {request: STAFFLIST, param: {cid, mid, uid}}, where mid is the logged-in
		// user's id and uid is the agent id. BaseConfig.userInfoVo must already be set, or getId
		// throws here.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", cid);
		map.put("mid", BaseConfig.userInfoVo.getId());
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "STAFFLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.1/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing or non-numeric code becomes 5000 and falls into the generic error
					// branch. 1000 means the staff array is in result, and 1008 means there are no
					// staff.
					int code = json.optInt("code",5000);
					if(code == 1000){  //成功
						String result = json.optString("result");
						// optString gives an empty string when result is missing, and Gson returns
						// null for empty input, so the check below swaps in an empty list. The new
						// list then needs a new adapter.
						serviceStaffList =  JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceStaffVo>>(){}.getType());
						if(serviceStaffList == null){
							serviceStaffList = new ArrayList<ServiceStaffVo>();
						}
						dataStatusView.setVisibility(View.GONE);
						manageServiceUserGridView.setVisibility(View.VISIBLE);
						centerManageUserAdapter = new CenterManageServiceUserAdapter(serviceStaffList, CenterModeratorManageServiceUserActivity.this);
						manageServiceUserGridView.setAdapter(centerManageUserAdapter);

					} else if(code == 1008){  //无数据
						manageServiceUserGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {   //其他错误
						manageServiceUserGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					manageServiceUserGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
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
	 * 删除服务人员请求
	 */
	private void deleteStafff(final int position){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sid", serviceStaffList.get(position).getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELSTAFF");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.1/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code == 1000){  //成功
						serviceStaffList.remove(position);
						if(serviceStaffList == null || serviceStaffList.size() == 0){
							manageServiceUserGridView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
						}
						centerManageUserAdapter = new CenterManageServiceUserAdapter(serviceStaffList, CenterModeratorManageServiceUserActivity.this);
						manageServiceUserGridView.setAdapter(centerManageUserAdapter);
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_success));

					} else if(code == 1001){  //失败
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_failed));
					} else {   //其他错误
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 跳转其他接收返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the code the detail screen returns. MODIFY_SERVICE_USER reloads from the
		// server. DELETE_SERVICE_USER removes the entry locally without a request; for example, a
		// returned position of 2 removes the third cell.
		switch (resultCode) {
		case MODIFY_SERVICE_USER:
			getServiceList();
			break;
		case DELETE_SERVICE_USER:
			// Requires data to be non-null for this result. A missing position extra defaults to
			// 0, which removes the first entry.
			int position = data.getIntExtra("position", 0);
			serviceStaffList.remove(position);
			centerManageUserAdapter = new CenterManageServiceUserAdapter(serviceStaffList, this);
			manageServiceUserGridView.setAdapter(centerManageUserAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
