/*
 * Shows a user's service orders on two swipeable pages, each a pull-to-refresh list, and lets rows
 * start, stop or close an order through confirm dialogs. Every load goes through
 * getServiceReservationList, which posts an ORDERSLIST request whose "sta" value is the current
 * serviceType. The reply is routed to the first or second page's views by the serviceType captured
 * when the request was sent. Both lists share one row list and one adapter. Start, stop and
 * confirm-payment requests post message 1 to operateServiceHandler on success, which reloads the
 * list for whichever page is current.
 */
package com.qm.ns.activity.center;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase.Mode;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase.OnRefreshListener;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen; its state lives in fields shared by the pager, both list pages and every network
 * callback, so all reloads and view updates must keep serviceType and the page views in step.
 */
public class CenterServiceOrderListActivity extends BaseActivity{
	private ImageButton backImgBtn;
	private ImageLoader imageLoader;
	private TextView title;
	private TextView uncompletedOrderTextView;
	private TextView completedOrderTextView;
	private ViewPager centerOrderViewPager;
	private View uncompletedOrderView;
	private View completedOrderView;
	private MyOrderAdapter myOrderAdapter;
	private ArrayList<View> viewList;
	private TextView line1;
	private TextView line2;
	/**
	 * Selects the page a load is for: 1 for the first page and 2 for the second. It is sent as
	 * "sta" and also picks which page's views a reply updates.
	 */
	private int serviceType=1;
	/**
	 * Rows from the latest successful load, whichever page asked for it. Both list views and the
	 * item-click handlers read this one list.
	 */
	protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList=new ArrayList<ServiceStaffReservationVo>();
	private PullToRefreshListView centerUncompletedOrderListView;
	private PullToRefreshListView centerCompletedOrderListView;
	/**
	 * Empty/error panel of the first page, found inside uncompletedOrderView; the fields ending in
	 * 1 below are the same panel inside completedOrderView.
	 */
	private RelativeLayout dataStatusRelativeLayout;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private RelativeLayout dataStatusRelativeLayout1;
	private ImageView dataStatusImageView1;
	private TextView dataStatusTextView1;
	/**
	 * Created on the thread that builds the activity, so reloads requested from network callbacks
	 * run through this handler's looper.
	 */
	private Handler operateServiceHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the only code handled; it reloads with whatever serviceType is current
			// when the message is handled, not when it was sent.
			switch (msg.what) {
			case 1:
				getServiceReservationList();
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView and its layout set after it, so
		// these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_order);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        // Shared image loader used by the list rows through SetPictureUtil; it is initialised with
        // the application-wide config before any row is drawn.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(MyApplication.config);
		initView();
	}
	/**
	 * Builds both pager pages, wires the tabs, retry panels, pull-to-refresh and item clicks, then
	 * starts the first load for page one.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.service_list));
		dataStatusImageView=(ImageView) findViewById(R.id.dataStatusImageView);
		uncompletedOrderTextView=(TextView) findViewById(R.id.uncompletedOrderTextView);
		completedOrderTextView=(TextView) findViewById(R.id.completedOrderTextView);
		// Starting look marks the first tab as selected; onPageSelected applies the same styles
		// when the page changes.
		uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.white));
		completedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
		uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
		completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
		// Each tab moves the pager to its index; the reload then comes from the page-change
		// listener, not from the tab click.
		uncompletedOrderTextView.setOnClickListener(new MyOnClickListener(0));
		completedOrderTextView.setOnClickListener(new MyOnClickListener(1));
		line1=(TextView) findViewById(R.id.line1);
		line2=(TextView) findViewById(R.id.line2);
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.text_black));
		centerOrderViewPager=(ViewPager) findViewById(R.id.centerOrderViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		uncompletedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1, null);
		// Both pages inflate the same layout, so their child ids repeat; the lookups below are
		// scoped to each page root to tell the two apart.
		completedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1, null);
		viewList=new ArrayList<View>();
		viewList.add(uncompletedOrderView);
		viewList.add(completedOrderView);
		CenterOrderVPagerAdapter centerOrderVPagerAdapter=new CenterOrderVPagerAdapter();
		centerOrderViewPager.setAdapter(centerOrderVPagerAdapter);
		// Set before the page-change listener is attached, so it does not trigger a load; the
		// first load is started explicitly further down.
		centerOrderViewPager.setCurrentItem(0);
		centerOrderViewPager.setOnPageChangeListener(new CenterOrderPageChangeListener());
		// Same id in both pages; searching from each page root gives two distinct list views.
		centerUncompletedOrderListView=(PullToRefreshListView) uncompletedOrderView.findViewById(R.id.centerUncompletedOrderListView1);
		centerCompletedOrderListView=(PullToRefreshListView) completedOrderView.findViewById(R.id.centerUncompletedOrderListView1);
		dataStatusRelativeLayout=(RelativeLayout) uncompletedOrderView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView=(ImageView) uncompletedOrderView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView=(TextView) uncompletedOrderView.findViewById(R.id.dataStatusTextView);
		dataStatusRelativeLayout1=(RelativeLayout) completedOrderView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView1=(ImageView) completedOrderView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1=(TextView) completedOrderView.findViewById(R.id.dataStatusTextView);
		// Tapping the first page's panel retries that page's load when online, or shows the
		// no-network state again when offline.
		dataStatusRelativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(CenterServiceOrderListActivity.this)){
					serviceType=1;
					getServiceReservationList();
				}else{
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		// Same retry behaviour for the second page, with serviceType 2 and the second page's
		// views.
		dataStatusRelativeLayout1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(CenterServiceOrderListActivity.this)){
					serviceType=2;
					getServiceReservationList();
				}else{
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		//设置带有的下拉刷新功能组件，MODE为下拉刷新
		if(NetworkStatusUtil.isNetworkConnected(this)){
			// Initial load for the first page; offline, the list is hidden and the panel shows the
			// no-network image and text instead.
			serviceType=1;
			getServiceReservationList();
		}else{
			centerUncompletedOrderListView.setVisibility(View.GONE);
			dataStatusRelativeLayout.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
		// Only pull-down refresh is enabled; each refresh reloads with this page's serviceType, or
		// shows the no-network panel when offline.
		centerUncompletedOrderListView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		centerUncompletedOrderListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetworkStatusUtil.isNetworkConnected(CenterServiceOrderListActivity.this)){
					serviceType=1;
					getServiceReservationList();
				}else{
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		
		centerUncompletedOrderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(CenterServiceOrderListActivity.this, CenterSerivceOrderDetailActivity.class);
				// List positions run one ahead of the data, so position 1 reads index 0. The row
				// is taken from the activity's shared list because the adapter's getItem returns
				// null.
				intent.putExtra("serviceStaffReservationVo", serviceStaffReservationList.get(position-1));
				CenterServiceOrderListActivity.this.startActivity(intent);
			}
		});
		
		// Second page mirrors the first, using serviceType 2 and the panel fields ending in 1.
		centerCompletedOrderListView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		centerCompletedOrderListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetworkStatusUtil.isNetworkConnected(CenterServiceOrderListActivity.this)){
					serviceType=2;
					getServiceReservationList();
				}else{
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		
		centerCompletedOrderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(CenterServiceOrderListActivity.this, CenterSerivceOrderDetailActivity.class);
				intent.putExtra("serviceStaffReservationVo", serviceStaffReservationList.get(position-1));
				CenterServiceOrderListActivity.this.startActivity(intent);
			}
		});
	}
	StringBuffer wxSb=new StringBuffer();
	private IWXAPI msgApi;
	/**
	 * 拉取服务预定列表
	 */
	private void getServiceReservationList() {
		// Request body is {"request":"ORDERSLIST","param":{...}}; with serviceType 2, "sta" is
		// sent as the string "2", while "types" is the number 2.
		HashMap<String, Object> map = new HashMap<String, Object>();//key为接口规定的上传值 
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", BaseConfig.userInfoVo.getSid());
		map.put("sta", String.valueOf(serviceType));
		map.put("types", 2);
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();
		tmpMap.put("request", "ORDERSLIST");
		tmpMap.put("param", map);
		String jsonStr = JsonHelper.toJson(tmpMap);
		// The JSON body is posted by GetDataHttpTask, which reports back through the callback
		// array given to execute.
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, jsonStr, "http://203.0.113.10/index.php/Home/Services/index");
		TaskCallback[] taskCallbacks=new TaskCallback[]{new TaskCallback() {
			// Captures the page this request was made for, so a reply that arrives after the user
			// has switched pages can be told apart from a current one.
			private final int serviceType=CenterServiceOrderListActivity.this.serviceType;

			@Override
			public void onSucceed(String resultStr) {
				// Stale reply: only stop that page's refresh spinner and drop the data, so it
				// cannot overwrite the rows of the page now shown.
				if(serviceType!=CenterServiceOrderListActivity.this.serviceType){
					if(serviceType==1){
						centerUncompletedOrderListView.onRefreshComplete();
					}else if(serviceType==2){
						centerCompletedOrderListView.onRefreshComplete();
					}
					return;
				}
				try{
					JSONObject json=new JSONObject(resultStr);
					// A missing "code" defaults to 5000, which falls through to the generic
					// failure branch below.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result=json.optString("result");
						// Gson builds a new list from the "result" string; a null result becomes
						// an empty list so the adapter and item clicks always get a non-null list.
						serviceStaffReservationList=JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceStaffReservationVo>>(){}.getType());
						if(serviceStaffReservationList==null){
							serviceStaffReservationList=new ArrayList<ServiceStaffReservationVo>();
						}
						if(serviceType==1){
							dataStatusRelativeLayout.setVisibility(View.GONE);
							centerUncompletedOrderListView.setVisibility(View.VISIBLE);
						}else if(serviceType==2){
							dataStatusRelativeLayout1.setVisibility(View.GONE);
							centerCompletedOrderListView.setVisibility(View.VISIBLE);
						}
						// The list object was just replaced, so a new adapter is needed. The same
						// adapter is set on both list views, so the hidden page also shows these
						// rows.
						myOrderAdapter=new MyOrderAdapter(serviceStaffReservationList);
						centerUncompletedOrderListView.setAdapter(myOrderAdapter);
						centerCompletedOrderListView.setAdapter(myOrderAdapter);
					}else if(code==1008){
						// Code 1008 shows the no-data panel. Clearing the list the current adapter
						// holds and notifying it empties the rows in place, without replacing the
						// list.
						serviceStaffReservationList.clear();
						if(myOrderAdapter!=null){
							myOrderAdapter.notifyDataSetChanged();
						}
						if(serviceType==1){
							dataStatusRelativeLayout.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}else if(serviceType==2){
							dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
							centerCompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView1.setImageResource(R.drawable.no_data);
							dataStatusTextView1.setText(getResources().getString(R.string.no_data));
						}
					}else {
						// Any other code, including the 5000 default, empties the rows the same
						// way but shows the failed-to-load text.
						serviceStaffReservationList.clear();
						if(myOrderAdapter!=null){
							myOrderAdapter.notifyDataSetChanged();
						}
						if(serviceType==1){
							dataStatusRelativeLayout.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
						}else if(serviceType==2){
							dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
							centerCompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView1.setImageResource(R.drawable.get_data_error);
							dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
						}
					}
				} catch (JSONException e) {
					// Unparseable reply: rebinds both lists to a fresh adapter over the emptied
					// list, shows the server-error panel for this page and a toast.
					serviceStaffReservationList.clear();
					myOrderAdapter=new MyOrderAdapter(serviceStaffReservationList);
					centerUncompletedOrderListView.setAdapter(myOrderAdapter);
					centerCompletedOrderListView.setAdapter(myOrderAdapter);
					if(serviceType==1){
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						centerUncompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					}else if(serviceType==2){
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						centerCompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
					}
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Ends the spinner for the page the request belonged to on each non-stale path;
				// the branches above only change content.
				if(serviceType==1){
					centerUncompletedOrderListView.onRefreshComplete();
				}else if(serviceType==2){
					centerCompletedOrderListView.onRefreshComplete();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				// Transport failure hides this page's list and shows the load-failed panel; the
				// shared row list is left as it was.
				if(serviceType==1){
					centerUncompletedOrderListView.onRefreshComplete();
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				}else if(serviceType==2){
					centerCompletedOrderListView.onRefreshComplete();
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
				}
			}
		}};
		detailTask.execute(taskCallbacks);
	}
	
	/**
	 * Confirm dialog for starting an order; only the confirm button sends the request, and both
	 * buttons close the dialog.
	 */
	protected void showStartDialog(final int id, final int position) {
		View customDialogView=LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog=new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		// The custom layout replaces the dialog window's content after show() and is centred; all
		// three dialogs in this class use this sequence.
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView=(TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView=(TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView=(TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText("是否开始服务？(实际结算以计时的时间为准)");
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// position is passed along but not used by the request, which only sends the order
				// id.
				startService(id, position);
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
	 * Same dialog as showStartDialog, but its confirm button calls stopService.
	 */
	private void showStopServiceDialog(final int id, final int position) {
		View customDialogView=LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog=new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView=(TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView=(TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView=(TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText("是否停止服务？(实际结算以计时的时间为准)");
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				stopService(id,position);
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
	 * Posts a STARTTIME request for order id. On code 1000 it asks the handler for a reload so the
	 * row shows its new status; other codes and parse errors give a toast.
	 */
	private void startService(int id, int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();//key为接口规定的上传值 
		map.put("id", id);
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();
		tmpMap.put("request", "STARTTIME");
		tmpMap.put("param", map);
		String jsonStr = JsonHelper.toJson(tmpMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, jsonStr, "http://203.0.113.10/index.php/Home/Services/index");
		TaskCallback[] taskCallbacks=new TaskCallback[]{new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try{
					JSONObject json=new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						operateServiceHandler.sendEmptyMessage(1);
					}else {
						ToastUtils.showToast(CenterServiceOrderListActivity.this, getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterServiceOrderListActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			// Left empty, so a failed request shows nothing and the list stays as it was.
			@Override
			public void onFailed() {
			}
		}};
		detailTask.execute(taskCallbacks);
	}
	/**
	 * Same as startService but sends ENDTIME, followed by the same reload on code 1000.
	 */
	private void stopService(int id, int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();//key为接口规定的上传值 
		map.put("id", id);
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();
		tmpMap.put("request", "ENDTIME");
		tmpMap.put("param", map);
		String jsonStr = JsonHelper.toJson(tmpMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, jsonStr, "http://203.0.113.10/index.php/Home/Services/index");
		TaskCallback[] taskCallbacks=new TaskCallback[]{new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try{
					JSONObject json=new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						operateServiceHandler.sendEmptyMessage(1);
					}else {
						ToastUtils.showToast(CenterServiceOrderListActivity.this, getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(CenterServiceOrderListActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		}};
		detailTask.execute(taskCallbacks);
	}
	
	/**
	 * Confirm dialog for the payment-received action on status-4 rows; confirming calls payOffLine
	 * with the order id.
	 */
	private void showConfirmReceivedDialog(final int id, final int position){
		View customDialogView=LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog=new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView=(TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView=(TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView=(TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText("您已确定收到了佣金？");
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payOffLine(id,position);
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
	
	protected String payOfflineStr;
	protected String startTime;
	/**
	 * Posts an UPDORDER request that sets the order's status to 5. On code 1000 it shows a toast
	 * and reloads through the handler, while other codes and parse errors show an error toast.
	 */
	public String payOffLine(int id, int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();//key为接口规定的上传值 
		map.put("id", id);
		// 5 is the status for which getView hides both the status label and the action button.
		map.put("status", 5);
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();
		tmpMap.put("request", "UPDORDER");
		tmpMap.put("param", map);
		String jsonStr = JsonHelper.toJson(tmpMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, jsonStr, "http://203.0.113.10/index.php/Home/Users/index");
		TaskCallback[] taskCallbacks=new TaskCallback[]{new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try{
					JSONObject json=new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(), "确认收款成功，服务完成！");
						operateServiceHandler.sendEmptyMessage(1);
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
		}};
		
		detailTask.execute(taskCallbacks);
		return payOfflineStr;
	}
	
	
	
	/**
	 * Pages are the two prebuilt views in viewList, so getCount is always 2 and each page keeps
	 * its list state when it is removed and added again.
	 */
	public class CenterOrderVPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewList.get(arg1));
		}
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewList.get(arg1), 0);
            // The view itself is the page key, which is why isViewFromObject can compare by
            // identity.
            return viewList.get(arg1);
		}
		
	}
	
	/**
	 * Only page selection matters here; scroll callbacks are left empty.
	 */
	public class CenterOrderPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Page 0 styles the first tab as active, page 1 the second; each selection also sets
			// serviceType and reloads that page.
			switch(arg0){
			case 0:
				uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.white));
				completedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
				uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
				completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(R.color.text_black));
				serviceType=1;
				getServiceReservationList();
				break;
			case 1:
				uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
				completedOrderTextView.setTextColor(getResources().getColor(R.color.white));
				uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
				completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_right);
				line1.setBackgroundColor(getResources().getColor(R.color.text_black));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				serviceType=2;
				getServiceReservationList();
				break;
			}
		}
	}
	/**
	 * Tab click handler that jumps the pager to a fixed page index.
	 */
	public class MyOnClickListener implements OnClickListener{
		private int index=0;
		public MyOnClickListener(int i){
			index=i;
		}
		@Override
		public void onClick(View v) {
			centerOrderViewPager.setCurrentItem(index);//选择对应页的页卡标题时，使下面的页卡显示对应页
		}
	}

	/**
	 * Row adapter over a list reference it does not copy, so clear() and notifyDataSetChanged() on
	 * the activity's list change its rows directly.
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<ServiceStaffReservationVo> serviceStaffReservationList1;
		public MyOrderAdapter(ArrayList<ServiceStaffReservationVo> serviceStaffReservationList) {
			serviceStaffReservationList1=serviceStaffReservationList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return serviceStaffReservationList1==null?0:serviceStaffReservationList1.size();
		}

		@Override
		public Object getItem(int arg0) {
			// No item lookup through the adapter; the click handlers index
			// serviceStaffReservationList themselves.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(CenterServiceOrderListActivity.this);
			ViewHolder holder;
			// Row views are recycled: a new row inflates the layout and caches its children in a
			// ViewHolder tag, and a recycled row reuses the cached holder.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_service_my_service_list_item_new, null);
				holder.serviceOrderNumTextView=(TextView) convertView.findViewById(R.id.serviceOrderNumTextView);
				holder.serviceOrderStatusTextView=(TextView) convertView.findViewById(R.id.serviceOrderStatusTextView);
				holder.serviceOrderLogoRectangleRoundedImage=(RectangleRoundedImage) convertView.findViewById(R.id.serviceOrderLogoRectangleRoundedImage);
				holder.serviceOrderNameTextView=(TextView) convertView.findViewById(R.id.serviceOrderNameTextView);
				holder.serviceOrderPhoneTextView=(TextView) convertView.findViewById(R.id.serviceOrderPhoneTextView);
				holder.serviceOrderAddressTextView=(TextView) convertView.findViewById(R.id.serviceOrderAddressTextView);
				holder.serviceOrderAmountTextView=(TextView) convertView.findViewById(R.id.serviceOrderAmountTextView);
				holder.serviceOrderPayOfflineTextView=(TextView) convertView.findViewById(R.id.serviceOrderPayOfflineTextView);
				holder.serviceOrderOperateTextView=(TextView) convertView.findViewById(R.id.serviceOrderOperateTextView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Every field below is written in each call, so a recycled row does not keep values
			// from the order it showed before.
			final ServiceStaffReservationVo serviceStaffReservationVo=serviceStaffReservationList1.get(position);
			if(serviceStaffReservationVo.getNum()==null||serviceStaffReservationVo.getNum().equals("")){
				// An empty order number still shows the label text, just without a value after it.
				holder.serviceOrderNumTextView.setText(getResources().getString(R.string.order_num1));
			}else{
				holder.serviceOrderNumTextView.setText(getResources().getString(R.string.order_num1)+serviceStaffReservationVo.getNum());
			}
			final String upic=serviceStaffReservationVo.getUpic();
			// An empty picture URL sets the default avatar, replacing any image left on a recycled
			// row.
			if(upic==null||upic.equals("")){
				holder.serviceOrderLogoRectangleRoundedImage.setImageResource(R.drawable.default_avatar);
			}else{
				SetPictureUtil.setPicture(upic, holder.serviceOrderLogoRectangleRoundedImage, imageLoader, ScaleType.CENTER_CROP);
			}
			if(serviceStaffReservationVo.getAddr()==null||serviceStaffReservationVo.getAddr().equals("")){
				holder.serviceOrderAddressTextView.setText("");
			}else{
				holder.serviceOrderAddressTextView.setText(serviceStaffReservationVo.getAddr());
			}
			
			final String tel=serviceStaffReservationVo.getTel();
			// The click listener is cleared when there is no number, so a recycled row cannot open
			// the phone dialog for another order's number.
			if(tel==null||tel.equals("")){
				holder.serviceOrderPhoneTextView.setText("");
				holder.serviceOrderPhoneTextView.setOnClickListener(null);
			}else{
				holder.serviceOrderPhoneTextView.setText(tel);
				holder.serviceOrderPhoneTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PhoneUitl.showPhoneDialog(CenterServiceOrderListActivity.this, tel);
					}
				});
				
			}
			if(serviceStaffReservationVo.getTelname()==null||serviceStaffReservationVo.getTelname().equals("")){
				holder.serviceOrderNameTextView.setText("");
			}else{
				holder.serviceOrderNameTextView.setText(serviceStaffReservationVo.getTelname());
			}
			
			// Shows a fixed label, then String.valueOf of the price, then the currency string
			// resource.
			holder.serviceOrderAmountTextView.setText("付款金额:"+String.valueOf(serviceStaffReservationVo.getPrice())+getResources().getString(R.string.rmb));
			holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
			// Status chooses the label and action: 0 and 3 show only a label, 1 offers start, 2
			// offers stop, 4 offers confirm-received, and 5 hides both label and button.
			if(serviceStaffReservationVo.getStatus()==0){
				holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.booking_service));
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setVisibility(View.GONE);
			}else if(serviceStaffReservationVo.getStatus()==1){
				holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.accept_success));
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setText(getResources().getString(R.string.start_service));
				holder.serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				// The listener is replaced on every bind, so it always opens the dialog for this
				// row's order id.
				holder.serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						showStartDialog(serviceStaffReservationVo.getId(), position);
					}
				});
			}else if(serviceStaffReservationVo.getStatus()==2){
				holder.serviceOrderStatusTextView.setText("服务中");
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setText(getResources().getString(R.string.stop_service));
				holder.serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				holder.serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						showStopServiceDialog(serviceStaffReservationVo.getId(), position);
					}
				});
			}else if(serviceStaffReservationVo.getStatus()==3){
				holder.serviceOrderStatusTextView.setText("待付款");
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setVisibility(View.GONE);
			}else if(serviceStaffReservationVo.getStatus()==4){
				holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.confirm_received_money));
				holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setText(getResources().getString(R.string.confirm_received_money));
				holder.serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				holder.serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The confirm-received action only responds while serviceType is 2; on
						// page one the button is shown but a tap does nothing.
						if(serviceType==2){
							showConfirmReceivedDialog(serviceStaffReservationVo.getId(), position);
						}
					}
				});
			}else if(serviceStaffReservationVo.getStatus()==5){
				holder.serviceOrderStatusTextView.setText("");
				holder.serviceOrderStatusTextView.setVisibility(View.GONE);
				holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
				holder.serviceOrderOperateTextView.setText("");
				holder.serviceOrderOperateTextView.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Cached child views of one row, stored as the row's tag.
		 */
		public class ViewHolder {
			public TextView serviceOrderNumTextView;
			public TextView serviceOrderStatusTextView;
			public RectangleRoundedImage serviceOrderLogoRectangleRoundedImage;
			public TextView serviceOrderNameTextView;
			public TextView serviceOrderPhoneTextView;
			public TextView serviceOrderAddressTextView;
			public TextView serviceOrderAmountTextView;
			public TextView serviceOrderPayOfflineTextView;
			public TextView serviceOrderOperateTextView;
		}
	}
	
	//点击返回键和手势对应的操作，可以在子类重写
	@Override
	public void back(View view){
		// Closes this screen after the base class has handled the back action.
		super.back(view);
		finish();
	}
}
