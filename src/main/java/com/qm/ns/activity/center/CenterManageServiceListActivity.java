/*
 * Shows the service templates for the current agent in a pull-to-refresh list, and a tap opens a
 * per-template screen. initView wires the title bar, the status view and the list, then starts the
 * first load through getServiceFormworkData. That method posts a MODELLIST request and, on
 * success, swaps in a new adapter over the parsed list. onRefresh repeats the load from a pull
 * gesture, and each handled response calls stopRefresh to end the pull indicator. Both back paths
 * hand result code 4 with an index extra of 3 to the caller.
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
import com.qm.ns.adapter.CenterServiceFrameworkListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener so that pull gestures reach onRefresh and onLoadMore.
 */
public class CenterManageServiceListActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private XListView serviceListView;
	
	private CenterServiceFrameworkListAdapter centerServiceFrameworkAdapter;
	
	private ImageButton backImgBtn;
	
	private TextView title;
	
	private View dataStatusView;
	
	private TextView dataStatusTextView;
	
	protected ImageView dataStatusImageView;
	
	/**
	 * Backing list read by the item-click handler; a successful load replaces it rather than
	 * filling it, so the handler always indexes the latest parsed list.
	 */
	private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// comes after it so the titlebar layout is installed into the window.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_user));
		
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		
		serviceListView = (XListView) findViewById(R.id.centerManageServiceListView);
		serviceListView.setPullLoadEnable(false);//禁止滑动到底部的时候加载下一页数据
		serviceListView.setPullRefreshEnable(true);
		serviceListView.setXListViewListener(this);
		// This first adapter wraps the empty initial list; getServiceFormworkData replaces it with
		// a fresh adapter once data arrives.
		centerServiceFrameworkAdapter = new CenterServiceFrameworkListAdapter(serviceFormworkList, this);
		serviceListView.setAdapter(centerServiceFrameworkAdapter);
		serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(CenterManageServiceListActivity.this, CenterManageServiceUserActivity.class);
				// Rows are read at position minus one, so a tap at adapter position 3 opens the
				// template at index 2, passing its id as cid and its name as title.
				intent.putExtra("cid", serviceFormworkList.get(position - 1).getId());
				intent.putExtra("title", serviceFormworkList.get(position - 1).getName());
				startActivity(intent);
			}
		});
		
		// At this point the list is still the empty one from field initialisation, so the load
		// runs whenever the network is up; offline, the list is hidden and the status view shows
		// the no-network text.
		if(serviceFormworkList == null || serviceFormworkList.size() == 0) {
			if(NetworkStatusUtil.isNetworkConnected(this) == true) {
				getServiceFormworkData();
			}else {
				serviceListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
			}
		}
	}
	
    private void getServiceFormworkData() {
		HashMap <String, String> map = new HashMap<String, String>();
		// The request body is JSON holding request=MODELLIST and a param map whose only entry is
		// the agent id under uid.
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MODELLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterManageServiceListActivity.this, json, "http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback(){

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code field falls back to 5000, which is then handled as a server
					// error.
					int code = json.optInt("code",5000);
					if(code == 1000) {
						String result = json.optString("result");
						// Gson yields null for an empty result string, and the null check below
						// treats that case as no data.
						serviceFormworkList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceFormworkVo>>(){}.getType());
						// A new adapter is built because the field now points to a different list
						// than the one the old adapter was given.
						centerServiceFrameworkAdapter = new CenterServiceFrameworkListAdapter(serviceFormworkList, CenterManageServiceListActivity.this);
						serviceListView.setAdapter(centerServiceFrameworkAdapter);
						if(serviceFormworkList == null || serviceFormworkList.size() == 0) {
							serviceListView.setVisibility(View.GONE);
							dataStatusImageView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
						} else {
							serviceListView.setVisibility(View.VISIBLE);
							dataStatusImageView.setVisibility(View.GONE);
						}
					} else if(code == 1001) {
						serviceListView.setVisibility(View.GONE);
						dataStatusImageView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
					}else if(code == 5000) {
						serviceListView.setVisibility(View.GONE);
						dataStatusImageView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
					// Reached for every code, including codes not matched above, so the pull
					// indicator ends after any parsed response.
					serviceListView.stopRefresh();
				} catch (JSONException e) {
					// Unparseable JSON is shown like a server error: the list is hidden, the error
					// image is set and the disconnected toast appears.
					serviceListView.setVisibility(View.GONE);
					dataStatusImageView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
					serviceListView.stopRefresh();
				}
			}

			@Override
			public void onFailed() {				
				serviceListView.setVisibility(View.GONE);
				dataStatusImageView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
				serviceListView.stopRefresh();
			}

			@Override
			public void onSucceed() {				
			}});
	}
    
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed, which by default finishes the activity, so
		// the caller receives result 4 with index 3.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
		super.onBackPressed();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only when connected; the offline branch shows the same
		// no-network state as initView.
		if(NetworkStatusUtil.isNetworkConnected(this) == true) {
			getServiceFormworkData();
		} else {
			serviceListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * Left empty because loading on scroll to the bottom is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
		
	}

}
