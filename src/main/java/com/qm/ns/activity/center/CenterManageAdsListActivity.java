/*
 * Shows the advertisements loaded from the server in a pull-to-refresh list, and lets the user
 * delete one with a half swipe or open a separate screen to add one. onCreate builds the views and
 * attaches an adapter over advertisementVoList, then calls getAdsData only when a network is
 * present. getAdsData replaces that list and the adapter, while deleteAds removes a single entry
 * from the list. Both requests send a JSON body made of a request name and a param map through
 * GetDataHttpTask, and their callbacks switch between the list, topView and the dataStatusView
 * placeholder. Pull refresh, a tap on the placeholder and a return from the add screen all call
 * getAdsData again.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.CenterManageAdsAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdvertisementVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.ListViewSwipeGesture;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns.view.xlistview.XListView.IXListViewListener;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理广告列表
 */
public class CenterManageAdsListActivity extends BaseActivity implements IXListViewListener{

	private ImageButton backImgBtn;
	private XListView adsListView;
	private TextView title;
	private ImageView operateImageView;
	private View topView;
	
	/**
	 * Placeholder panel shown instead of the list when there is no network, no data or a failed
	 * load; initView makes a tap on it retry the load.
	 */
	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	
	/**
	 * Built in onCreate over the initially empty list, and replaced by getAdsData with one built
	 * over each newly parsed list.
	 */
	private CenterManageAdsAdapter baseAdapter;

	protected String userType;
	
	/**
	 * Request code passed when opening the add screen; onActivityResult matches it to decide
	 * whether to reload.
	 */
	private final int ADD_ADS_CODE = 1;
	
	/**
	 * Handles no message types; onRefresh only uses it to post a Runnable onto the thread that
	 * created it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView, and setFeatureInt
		// afterwards installs the titlebar layout into it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_normal_post_msg1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		baseAdapter = new CenterManageAdsAdapter(advertisementVoList, this);
		adsListView.setAdapter(baseAdapter);
		// Single swipe mode means each gesture acts on one row; swipeListener turns a half swipe
		// into a delete confirmation.
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(adsListView,swipeListener, this);
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		adsListView.setOnTouchListener(touchListener);
		// Only pull-to-refresh is enabled, so onLoadMore is never needed and stays empty.
		adsListView.setPullLoadEnable(false);
		adsListView.setPullRefreshEnable(true);
		adsListView.setXListViewListener(this);
		// Offline, no request is made; the no-network placeholder stays until it is tapped or the
		// list is pulled.
		if(NetworkStatusUtil.isNetworkConnected(this)){
			getAdsData();
		}else{
			adsListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	/**
	 * Must run right after setContentView, because onCreate uses adsListView and dataStatusView as
	 * soon as this returns.
	 */
	private void initView() {
		adsListView = (XListView) findViewById(R.id.centerMyMsgListView);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_ads));
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.add_icon);
		operateImageView.setVisibility(View.VISIBLE);
		// The plus icon opens the add screen for a result, so onActivityResult can reload the list
		// when the user comes back.
		operateImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterManageAdsListActivity.this, CenterAddAdsActivity.class);
				startActivityForResult(intent, ADD_ADS_CODE);
			}
		});
		topView = findViewById(R.id.topView);
		
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		dataStatusView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getAdsData();
			}
		});
	}

	/**
	 * Swipe callbacks for the list rows; only the full and half swipes act, and the other
	 * callbacks are left empty.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

		@Override
		public void FullSwipeListView(int position) {
			// A full swipe only shows a short toast and changes no data.
			Toast.makeText(CenterManageAdsListActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void HalfSwipeListView(final int position) {
			// Builds a confirm dialog from the custom_dialog layout; the layout is set on the
			// dialog window after show() so it replaces the default content.
			View view = LayoutInflater.from(CenterManageAdsListActivity.this).inflate(R.layout.custom_dialog, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(CenterManageAdsListActivity.this, R.style.noBorderDialog).create();
			alertDialog.show();
			alertDialog.getWindow().setContentView(view);
			alertDialog.getWindow().setGravity(Gravity.CENTER);
			TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) view.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) view.findViewById(R.id.cancelTextView);
			msgTextView.setText(getResources().getString(R.string.confirm_delete));
			confirmTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The swiped row position is reduced by one to index advertisementVoList, so a
					// swipe on row position 3 deletes list element 2.
					deleteAds(position-1);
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

		@Override
		public void LoadDataForScroll(int count) {
		}

		@Override
		public void OnClickListView(int position) {
			
		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {
			
		}

	};
	
	/**
	 * Reassigned to a new list on every successful load, so code that captured the old reference
	 * will not see later loads.
	 */
	protected ArrayList<AdvertisementVo> advertisementVoList = new ArrayList<AdvertisementVo>();
	private void getAdsData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// uid is always sent, but mid is added only when both USER_TYPE and the user's statu equal
		// 1.
		map.put("uid", BaseConfig.AGENT_ID);
		if(BaseConfig.USER_TYPE == 1){
			if(BaseConfig.userInfoVo.getStatu() == 1){
				map.put("mid", BaseConfig.userInfoVo.getId());
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The server selects the operation by the request name; the param map is nested under
		// "param" in the serialized JSON.
		hashMap.put("request", "ADVSLISTS");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this,
				json, "http://203.0.113.10/index.php/Home/Advs/index");
		//异步请求
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply with no code becomes 5000, which falls into the generic error
					// branch.
					int code = json.optInt("code", 5000);
					if(code == 1000){
						String result = json.optString("result");
						// A missing result yields an empty string, which Gson parses to null; the
						// next check turns that into an empty list.
						advertisementVoList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<AdvertisementVo>>(){}.getType());
						if(advertisementVoList == null){
							advertisementVoList = new ArrayList<AdvertisementVo>();
						}
						baseAdapter.notifyDataSetChanged();
						// A new adapter is built over the new list object and set on the view, so
						// later notifyDataSetChanged calls work on this list.
						baseAdapter = new CenterManageAdsAdapter(advertisementVoList, CenterManageAdsListActivity.this);
						adsListView.setAdapter(baseAdapter);
						// An empty list hides both the list and topView and shows the no-data
						// placeholder; otherwise the placeholder is hidden.
						if(advertisementVoList == null || advertisementVoList.size() == 0){
							topView.setVisibility(View.GONE);
							adsListView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}else{
							dataStatusView.setVisibility(View.GONE);
							adsListView.setVisibility(View.VISIBLE);
							topView.setVisibility(View.VISIBLE);
						}
					}else if(code == 2020){
						topView.setVisibility(View.GONE);
						adsListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					}else{
						topView.setVisibility(View.GONE);
						adsListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
					// Every branch ends with onLoad so the pull-to-refresh header stops spinning
					// whatever the outcome.
					onLoad();
				} catch (JSONException e) {
					topView.setVisibility(View.GONE);
					adsListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
					onLoad();
				}
			}
			
			@Override
			public void onSucceed() {}
			
			@Override
			public void onFailed() {
				topView.setVisibility(View.GONE);
				adsListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				onLoad();
			}
		});
	}
	
	/**
	 * The item is captured before the request, so removal after success goes by object rather than
	 * by index.
	 */
	private void deleteAds(final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		final AdvertisementVo ads = advertisementVoList.get(position);
		map.put("id", String.valueOf(ads.getId()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELADVS");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this,
				json, "http://203.0.113.10/index.php/Home/Advs/index");
		//异步请求
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if(code == 1000){
						// Removal relies on AdvertisementVo equality; the item is dropped only
						// after the server confirms with code 1000.
						advertisementVoList.remove(ads);
						baseAdapter.notifyDataSetChanged();
						if(advertisementVoList == null || advertisementVoList.size() == 0){
							topView.setVisibility(View.GONE);
							adsListView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}else{
							dataStatusView.setVisibility(View.GONE);
							topView.setVisibility(View.VISIBLE);
							adsListView.setVisibility(View.VISIBLE);
						}
					}else if(code == 1001){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onSucceed() {}
			
			// If the delete request fails in transport, the list stays as it was and no message is
			// shown.
			@Override
			public void onFailed() {}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads whenever the add screen returns, whatever resultCode it sends,
		// including when the user cancels.
		switch (requestCode) {
		case ADD_ADS_CODE:
			getAdsData();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * After the base back handling, it sets result code 4 with index 3 in the intent for the
	 * calling screen.
	 */
	public void back(View v){
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
	
	/**
	 * Ends the pull-to-refresh state; it is called at the end of every outcome of getAdsData.
	 */
	private void onLoad() {
		adsListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		// The reload is posted through mHandler, so getAdsData runs on a later pass of the handler
		// thread's message loop instead of inside the refresh callback.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				getAdsData();
			}
		});
	}

}
