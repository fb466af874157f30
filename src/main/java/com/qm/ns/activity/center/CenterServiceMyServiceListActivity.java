/*
 * Shows a service worker's reservations on two swipeable pages and lets the worker start a
 * service, stop it and confirm payment for each row. initView builds a ViewPager with two
 * pull-to-refresh lists. Changing pages, tapping a tab, pulling down or tapping the status
 * placeholder sets serviceType to 1 or 2 and calls getServiceReservationList, which posts an
 * ORDERSLIST request and fills serviceStaffReservationList. Both lists share one MyOrderAdapter
 * over that single list, so the latest accepted response decides what either page shows. Row
 * buttons open confirmation dialogs that call startService, stopService or payOffLine; their
 * callbacks change the matching entry in place and redraw through operateServiceTimeHandler.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase.OnRefreshListener;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network callbacks in this activity read serviceType when they complete, not when they start,
 * so serviceType must always match the page on screen.
 */
public class CenterServiceMyServiceListActivity extends BaseActivity {
	private ImageButton backImgBtn;
	private TextView title;

	/**
	 * Each list view is looked up inside its own inflated page, because both pages come from the
	 * same layout and so share one id.
	 */
	private PullToRefreshListView centerUncompletedOrderListView;
	private PullToRefreshListView centerCompletedOrderListView;

	/**
	 * Tab labels and the bars under them; the selected tab gets tv_green and the other gets
	 * text_black, in initView and in onPageSelected.
	 */
	private TextView uncompletedOrderTextView;
	private TextView completedOrderTextView;
	private TextView line1;
	private TextView line2;

	/**
	 * Placeholder on the first page that replaces the list with a no-data, no-network or error
	 * image and message.
	 */
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private RelativeLayout dataStatusRelativeLayout;

	/**
	 * The same placeholder widgets, looked up inside the second page.
	 */
	private ImageView dataStatusImageView1;
	private TextView dataStatusTextView1;
	private RelativeLayout dataStatusRelativeLayout1;

	/**
	 * One adapter set on both list views, so a single notifyDataSetChanged redraws both pages.
	 */
	private MyOrderAdapter myOrderAdapter;

	private ViewPager centerOrderViewPager;
	private View uncompletedOrderView;
	private View completedOrderView;
	/**
	 * Index in this list equals pager position: 0 is the first page and 1 is the second.
	 */
	private ArrayList<View> viewList;

	/**
	 * 1 while the first page is selected and 2 for the second; it is sent as "sta" and read by
	 * getView to choose the row controls. It starts at 1 to match setCurrentItem(0).
	 */
	private int serviceType = 1;
	/**
	 * Rows for whichever page loaded last. A successful fetch replaces it, the failure branches
	 * clear it, and start, stop and payment responses change or remove entries in place.
	 */
	protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
	/**
	 * Holds the "stime" value from the most recent STARTTIME response.
	 */
	protected String startTime;
	protected String payOfflineStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws; setFeatureInt
		// afterwards installs the custom title bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_order);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		// The shared title bar starts with its back button and title hidden, so both are made
		// visible here.
		title.setText(getResources().getString(R.string.service_list));

		dataStatusImageView = (ImageView) findViewById(R.id.dataStatusImageView);
		uncompletedOrderTextView = (TextView) findViewById(R.id.uncompletedOrderTextView);
		completedOrderTextView = (TextView) findViewById(R.id.completedOrderTextView);
		// Tab clicks only move the pager. The data load for a page happens in onPageSelected.
		uncompletedOrderTextView.setOnClickListener(new MyOnClickListener(0));
		completedOrderTextView.setOnClickListener(new MyOnClickListener(1));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// These colors match case 0 of onPageSelected. Page 0 is shown first, and the page
		// listener is only registered later, so it never runs for the first page.
		uncompletedOrderTextView.setTextColor(getResources().getColor(
				R.color.tv_green));
		completedOrderTextView.setTextColor(getResources().getColor(
				R.color.text_black));
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.text_black));
		centerOrderViewPager = (ViewPager) findViewById(R.id.centerOrderViewPager);

		LayoutInflater mInflater = getLayoutInflater();
		// Both pages inflate the same layout. Every lookup below must therefore go through the
		// page's own root view, not the activity's findViewById.
		uncompletedOrderView = mInflater.inflate(
				R.layout.center_uncompleted_order_list1, null);
		completedOrderView = mInflater.inflate(
				R.layout.center_uncompleted_order_list1, null);

		viewList = new ArrayList<View>();
		viewList.add(uncompletedOrderView);
		viewList.add(completedOrderView);
		CenterOrderVPagerAdapter centerOrderVPagerAdapter = new CenterOrderVPagerAdapter();
		centerOrderViewPager.setAdapter(centerOrderVPagerAdapter);
		// setCurrentItem(0) runs before the listener is attached, so nothing is fetched here; the
		// first load is started explicitly further down.
		centerOrderViewPager.setCurrentItem(0);
		centerOrderViewPager
				.setOnPageChangeListener(new CenterOrderPageChangeListener());

		centerUncompletedOrderListView = (PullToRefreshListView) uncompletedOrderView
				.findViewById(R.id.centerUncompletedOrderListView1);
		centerCompletedOrderListView = (PullToRefreshListView) completedOrderView
				.findViewById(R.id.centerUncompletedOrderListView1);
		// Sharing the adapter means both lists always show the same rows, taken from
		// serviceStaffReservationList.
		myOrderAdapter = new MyOrderAdapter();
		centerUncompletedOrderListView.setAdapter(myOrderAdapter);
		centerCompletedOrderListView.setAdapter(myOrderAdapter);

		dataStatusRelativeLayout = (RelativeLayout) uncompletedOrderView
				.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView = (ImageView) uncompletedOrderView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) uncompletedOrderView
				.findViewById(R.id.dataStatusTextView);

		dataStatusRelativeLayout1 = (RelativeLayout) completedOrderView
				.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView1 = (ImageView) completedOrderView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1 = (TextView) completedOrderView
				.findViewById(R.id.dataStatusTextView);

		// Tapping the first page's placeholder retries its request. When offline, it shows the
		// no-network message again instead of fetching.
		dataStatusRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterServiceMyServiceListActivity.this)) {
					serviceType = 1;
					getServiceReservationList();
				} else {
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});

		// Retry for the second page; it sets serviceType to 2 so the request asks for the second
		// page's data.
		dataStatusRelativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterServiceMyServiceListActivity.this)) {
					serviceType = 2;
					getServiceReservationList();
				} else {
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});

		// Initial load for the first page. When offline, the list is hidden behind the placeholder
		// and nothing is fetched until a retry, a pull or a page change.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			serviceType = 1;
			getServiceReservationList();
		} else {
			centerUncompletedOrderListView.setVisibility(View.GONE);
			dataStatusRelativeLayout.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}

		// Only pull-down is enabled, so each pull reloads the whole list; there is no paging.
		centerUncompletedOrderListView
				.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		centerUncompletedOrderListView
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						// serviceType is set before the call because getServiceReservationList
						// reads it both for "sta" and for the requestType snapshot.
						if (NetworkStatusUtil.isNetworkConnected(CenterServiceMyServiceListActivity.this)) {
							serviceType = 1;
							getServiceReservationList();
						} else {
							centerUncompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusRelativeLayout
									.setVisibility(View.VISIBLE);
							dataStatusImageView
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources().getString(
									R.string.nonetwork));
						}
					}
				});

		centerCompletedOrderListView
				.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		centerCompletedOrderListView
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						// Same as the first page's refresh, but for serviceType 2 and the second
						// page's placeholder.
						if (NetworkStatusUtil.isNetworkConnected(CenterServiceMyServiceListActivity.this)) {
							serviceType = 2;
							getServiceReservationList();
						} else {
							centerCompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusRelativeLayout1
									.setVisibility(View.VISIBLE);
							dataStatusImageView1
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView1.setText(getResources().getString(
									R.string.nonetwork));
						}
					}
				});

	}

	/**
	 * Posts ORDERSLIST for the current serviceType and routes the reply into the shared list and
	 * the current page's visibility. With serviceType 1 the body is
	 * {"request":"ORDERSLIST","param":{"uid":AGENT_ID,"sid":sid,"types":"2","sta":"1"}}, with all
	 * param values sent as strings. The reply decides whether the list or the placeholder shows on
	 * the page that made the request.
	 */
	private void getServiceReservationList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		// getSid is called on BaseConfig.userInfoVo, so a logged-in user object must be set before
		// this screen loads any data.
		map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		// "types" is always "2" on this screen. Only "sta" differs between the two pages.
		map.put("types", "2");
		map.put("sta", String.valueOf(serviceType));
		// Captures the page this request belongs to, so the callbacks can recognize a reply that
		// arrives after the user has switched pages.
		final int requestType = serviceType;

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ORDERSLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				// Ends the spinner of the list that asked, before the staleness check, so a
				// dropped reply still stops its pull animation. For example, pull on page 1
				// (requestType 1), swipe to page 2 (serviceType 2) and the first reply arrives:
				// page 1's spinner stops, then 1 != 2 returns early.
				completeRefresh(requestType);
				// Dropping a stale reply keeps it from overwriting the shared list with the other
				// page's rows.
				if (requestType != serviceType) {
					return;
				}
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code reads as 5000, which matches neither 1000 nor 1008 and so
					// falls into the generic failure branch.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// optString yields an empty string when "result" is missing. Gson then
						// yields null, which the guard below turns into an empty list so getCount
						// and get never see null.
						String result = json.optString("result");
						serviceStaffReservationList = JsonUtils
								.getGson().fromJson(
										result,
										new TypeToken<ArrayList<ServiceStaffReservationVo>>() {
										}.getType());
						if (serviceStaffReservationList == null) {
							serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
						}
						// serviceType equals requestType here because of the early return above.
						if (serviceType == 1) {
							dataStatusRelativeLayout.setVisibility(View.GONE);
							centerUncompletedOrderListView
									.setVisibility(View.VISIBLE);
						} else if (serviceType == 2) {
							dataStatusRelativeLayout1.setVisibility(View.GONE);
							centerCompletedOrderListView
									.setVisibility(View.VISIBLE);
						}

						// Redraws both lists, since they share this adapter.
						myOrderAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						// For code 1008 the rows are emptied first so no earlier data shows, and
						// then the no_data image and text are shown.
						serviceStaffReservationList.clear();
						myOrderAdapter.notifyDataSetChanged();
						if (serviceType == 1) {
							dataStatusRelativeLayout
									.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView
									.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(
									R.string.no_data));
						} else if (serviceType == 2) {
							dataStatusRelativeLayout1
									.setVisibility(View.VISIBLE);
							centerCompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView1
									.setImageResource(R.drawable.no_data);
							dataStatusTextView1.setText(getResources().getString(
									R.string.no_data));
						}
					} else {
						// Any other code also empties the rows and shows the get_data_failed
						// message.
						serviceStaffReservationList.clear();
						myOrderAdapter.notifyDataSetChanged();
						if (serviceType == 1) {
							dataStatusRelativeLayout
									.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources().getString(
									R.string.get_data_failed));
						} else if (serviceType == 2) {
							dataStatusRelativeLayout1
									.setVisibility(View.VISIBLE);
							centerCompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView1
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView1.setText(getResources().getString(
									R.string.get_data_failed));
						}
					}
				} catch (JSONException e) {
					// The reply was not valid JSON. The rows are emptied, the placeholder shows
					// disconnected_server, and a toast repeats that message.
					serviceStaffReservationList.clear();
					myOrderAdapter.notifyDataSetChanged();
					if (serviceType == 1) {
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						centerUncompletedOrderListView
								.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(
								R.string.disconnected_server));
					} else if (serviceType == 2) {
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						centerCompletedOrderListView
								.setVisibility(View.GONE);
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						dataStatusImageView1
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(
								R.string.disconnected_server));
					}
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
				// Uses requestType, not serviceType, so the failure placeholder lands on the page
				// that sent the request even if the user has moved on. The shared list is left
				// unchanged.
				completeRefresh(requestType);
				if (requestType == 1) {
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.get_data_failed));
				} else if (requestType == 2) {
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(
							R.string.get_data_failed));
				}
			}

			// Callback overload with no result string; this screen does nothing in it.
			@Override
			public void onSucceed() {

			}
		});

	}

	/**
	 * Stops the pull-to-refresh indicator of the list for type 1 or 2. Any other value is ignored.
	 */
	private void completeRefresh(int type) {
		if (type == 1) {
			centerUncompletedOrderListView.onRefreshComplete();
		} else if (type == 2) {
			centerCompletedOrderListView.onRefreshComplete();
		}
	}

	/**
	 * Linear scan that returns the first entry with this id, or null if there is none. Actions
	 * find their row by id, not position, because a refresh can replace the list between a tap and
	 * the reply.
	 */
	private ServiceStaffReservationVo findReservationById(int id) {
		for (ServiceStaffReservationVo vo : serviceStaffReservationList) {
			if (vo.getId() == id) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Sends STARTTIME with only the reservation id. On code 1000 it parses the result object,
	 * records its "stime" and marks the local row as status 2, so getView draws it as in progress
	 * without fetching again.
	 */
	private void startService(final int id, final int position) {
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
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// getString throws when "result" is missing or not a string, so that case
						// ends in the outer catch and shows the disconnected_server toast.
						String result = json.getString("result");
						JSONObject resultJson = new JSONObject(result);
						startTime = resultJson.optString("stime");
						ServiceStaffReservationVo vo = findReservationById(id);
						if (vo != null) {
							// Once stime is set and status is 2, getView disables the start button
							// and enables the end button for this row.
							vo.setStime(startTime);
							vo.setStatus(2);
						}
						// The redraw goes through the handler rather than calling the adapter
						// directly.
						operateServiceTimeHandler.sendEmptyMessage(1);
					} else {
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
	 * Sends ENDTIME for the id. On code 1000 it copies "etime", "price" and "track" into the local
	 * row and leaves status at 2, so getView's status-2 branch, now with an etime, shows the end
	 * time and duration and hides the start button.
	 */
	private void stopService(final int id, final int position) {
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
						// A result that cannot be parsed as an object is handled by the inner
						// catch: it only prints a trace, with no toast and no change to the row.
						String stopTimeStr = json.getString("result");
						try {
							JSONObject stopTimeJson = new JSONObject(stopTimeStr);
							String stopTime = stopTimeJson.optString("etime");
							// A missing "price" becomes 0. The double is narrowed to float for
							// setPrice.
							float price = (float) stopTimeJson.optDouble("price", 0);
							String serviceTime = stopTimeJson.optString("track");

							ServiceStaffReservationVo vo = findReservationById(id);
							if (vo != null) {
								vo.setEtime(stopTime);
								vo.setPrice(price);
								// "track" is later shown in the row followed by the hour string; a
								// track of "2.5" is shown as "2.5" plus that suffix.
								vo.setTrack(serviceTime);
							}
							operateServiceTimeHandler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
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
	 * The handler is created while the activity is constructed, so it is bound to that thread's
	 * looper. Message 1 redraws both lists; any other what is ignored.
	 */
	private Handler operateServiceTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				myOrderAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Sends UPDORDER with status 4 to the Users endpoint. On code 1000 it shows a toast and
	 * removes the row from the shared list, so both pages redraw without it.
	 */
	public String payOffLine(final int id, final int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("status", 4);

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
						ToastUtils.showToast(getApplicationContext(), "确认收款成功，服务完成！");
						// The row is found by id, so this still targets the right entry if the
						// list order has changed since the tap.
						serviceStaffReservationList.remove(findReservationById(id));
						operateServiceTimeHandler.sendEmptyMessage(1);
					} else {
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
		return payOfflineStr;
	}

	/**
	 * Serves the two prebuilt page views from viewList. instantiateItem returns the view itself as
	 * the page key, which is why isViewFromObject can compare by identity.
	 */
	public class CenterOrderVPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always 2, the number of views added to viewList in initView.
			return viewList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position), 0);
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Keeps the tab colors and serviceType in step with the visible page and reloads data each
	 * time a page is selected.
	 */
	public class CenterOrderPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 maps to serviceType 1 and position 1 to serviceType 2. Every selection,
			// by swipe or tab tap, issues a fresh request for that page.
			switch (position) {
			case 0:
				uncompletedOrderTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				completedOrderTextView.setTextColor(getResources().getColor(
						R.color.text_black));
				line1.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(
						R.color.text_black));
				serviceType = 1;
				getServiceReservationList();
				break;
			case 1:
				uncompletedOrderTextView.setTextColor(getResources().getColor(
						R.color.text_black));
				completedOrderTextView.setTextColor(getResources().getColor(
						R.color.tv_green));
				line1.setBackgroundColor(getResources().getColor(
						R.color.text_black));
				line2.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				serviceType = 2;
				getServiceReservationList();
				break;
			}
		}

	}

	/**
	 * Draws one reservation per row from serviceStaffReservationList. The row's controls depend on
	 * serviceType and on the reservation's status from 0 to 4.
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		@Override
		public int getCount() {

			// The null check returns 0 rows before the first response arrives.
			return serviceStaffReservationList == null ? 0
					: serviceStaffReservationList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are never looked up through getItem. getView reads the list directly, and click
			// handlers capture the reservation object.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterServiceMyServiceListActivity.this);
			ViewHolder holder;
			// ViewHolder pattern: child views are looked up once per new row view and cached in
			// its tag. Recycled rows reuse them, so every bind below must set each widget again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.center_service_my_service_list_item, null);
				holder.orderNumTextView = (TextView) convertView
						.findViewById(R.id.orderNumTextView);
				holder.orderAddressTextView = (TextView) convertView
						.findViewById(R.id.orderAddressTextView);
				holder.orderTelTextView = (TextView) convertView
						.findViewById(R.id.orderTelTextView);
				holder.orderTimeTextView = (TextView) convertView
						.findViewById(R.id.orderTimeTextView);
				holder.orderServiceTypeTextView = (TextView) convertView
						.findViewById(R.id.orderServiceTypeTextView);
				holder.orderNameTextView = (TextView) convertView
						.findViewById(R.id.orderNameTextView);
				holder.orderStartTimeTextView = (TextView) convertView
						.findViewById(R.id.orderStartTimeTextView);
				holder.orderEndTimeTextView = (TextView) convertView
						.findViewById(R.id.orderEndTimeTextView);
				holder.orderMoneyTextView = (TextView) convertView
						.findViewById(R.id.orderMoneyTextView);
				holder.lineTextView = (TextView) convertView
						.findViewById(R.id.lineTextView);
				holder.operateTimeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.operateTimeLinearLayout);
				holder.serviceEndTimeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceEndTimeLinearLayout);
				holder.serviceStartTimeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceStartTimeLinearLayout);
				holder.serviceTimeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceTimeLinearLayout);
				holder.operateServiceTextView = (TextView) convertView
						.findViewById(R.id.operateServiceTextView);
				holder.operateStartTimeTextView = (TextView) convertView
						.findViewById(R.id.operateStartTimeTextView);
				holder.operateEndTimeTextView = (TextView) convertView
						.findViewById(R.id.operateEndTimeTextView);
				holder.serivceStartTimeTextView = (TextView) convertView
						.findViewById(R.id.serivceStartTimeTextView);
				holder.orderRequiredSalaryTextView = (TextView) convertView
						.findViewById(R.id.orderRequiredSalaryTextView);
				holder.serviceEndTimeTextView = (TextView) convertView
						.findViewById(R.id.serviceEndTimeTextView);
				holder.serviceTimeTextView = (TextView) convertView
						.findViewById(R.id.serviceTimeTextView);
				holder.line3 = convertView.findViewById(R.id.line3);
				holder.line4 = convertView.findViewById(R.id.line4);

				holder.ongoingCircleTextView = (RoundedImageView) convertView
						.findViewById(R.id.ongoingCircleTextView);
				holder.ongoingTextView = (TextView) convertView
						.findViewById(R.id.ongoingTextView);

				holder.line2 = convertView.findViewById(R.id.line2);
				holder.acceptSuccessCircleTextView = (RoundedImageView) convertView
						.findViewById(R.id.acceptSuccessCircleTextView);
				holder.acceptSuccessTextView = (TextView) convertView
						.findViewById(R.id.acceptSuccessTextView);

				holder.payCircleTextView = (RoundedImageView) convertView
						.findViewById(R.id.payCircleTextView);
				holder.payTextView = (TextView) convertView
						.findViewById(R.id.payTextView);

				holder.line4 = convertView.findViewById(R.id.line4);
				holder.completeServiceCircleTextView = (RoundedImageView) convertView
						.findViewById(R.id.completeServiceCircleTextView);
				holder.completeService = (TextView) convertView
						.findViewById(R.id.completeService);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each text field below shows the value, or an empty string when the value is null or
			// empty. Text is set on every bind so a recycled row never keeps another row's text.
			final ServiceStaffReservationVo serviceStaffReservationVo = serviceStaffReservationList
					.get(position);

			// 订单号
			if (null != serviceStaffReservationVo.getNum()
					&& !serviceStaffReservationVo.getNum().equals("")) {
				holder.orderNumTextView
						.setText(serviceStaffReservationVo.getNum());
			} else {
				holder.orderNumTextView.setText("");
			}
			// 地址
			if (null != serviceStaffReservationVo.getAddr()
					&& !serviceStaffReservationVo.getAddr().equals("")) {
				holder.orderAddressTextView
						.setText(serviceStaffReservationVo.getAddr());
			} else {
				holder.orderAddressTextView.setText("");
			}
			// 联系电话
			if (null != serviceStaffReservationVo.getTel()
					&& !serviceStaffReservationVo.getTel().equals("")) {
				holder.orderTelTextView.setText(serviceStaffReservationVo
						.getTel());
			} else {
				holder.orderTelTextView.setText("");
			}

			// A new listener is attached on every bind so the dialog always uses this row's phone
			// number, even when the view is recycled.
			holder.orderTelTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					View customDialogView = LayoutInflater.from(
							CenterServiceMyServiceListActivity.this).inflate(
							R.layout.custom_dialog, null);
					final AlertDialog alertDialog = new AlertDialog.Builder(
							CenterServiceMyServiceListActivity.this,
							R.style.noBorderDialog).create();
					alertDialog.show();
					alertDialog.getWindow().setContentView(customDialogView);
					alertDialog.getWindow().setGravity(Gravity.CENTER);
					TextView msgTextView = (TextView) customDialogView
							.findViewById(R.id.msgTextView);
					TextView msgContentTextView = (TextView) customDialogView
							.findViewById(R.id.msgContentTextView);
					TextView confirmTextView = (TextView) customDialogView
							.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView
							.findViewById(R.id.cancelTextView);
					msgTextView.setText(getResources().getString(
							R.string.contact_phone1));
					// The number is read when the dialog opens. A fresh "tel:" URI is built from
					// it when the user taps confirm.
					final String number = serviceStaffReservationVo.getTel();
					msgContentTextView.setText(number);
					msgContentTextView.setVisibility(View.VISIBLE);
					confirmTextView.setText(getResources().getString(
							R.string.call_phone));
					confirmTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// ACTION_CALL starts the call directly without the dialer, which needs
							// the CALL_PHONE permission on the device.
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + number));
							startActivity(intent);
							alertDialog.dismiss();
						}
					});
					cancelTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
				}
			});
			// 工资
			if (null != serviceStaffReservationVo.getSala()
					&& !serviceStaffReservationVo.getSala().equals("")) {
				// The suffix depends on ty: 1 adds hour_salary, 2 adds day_salary, 3 adds
				// month_salary, and any other value adds nothing. For example, sala "20" with ty 2
				// displays as "20" followed by the day_salary string.
				String salaryType = "";
				if (serviceStaffReservationVo.getTy() == 1) {
					salaryType = getResources().getString(R.string.hour_salary);
				} else if (serviceStaffReservationVo.getTy() == 2) {
					salaryType = getResources().getString(R.string.day_salary);
				} else if (serviceStaffReservationVo.getTy() == 3) {
					salaryType = getResources().getString(
							R.string.month_salary);
				}
				holder.orderRequiredSalaryTextView
						.setText(serviceStaffReservationVo.getSala().toString()
								+ salaryType);
			} else {
				holder.orderRequiredSalaryTextView.setText("");
			}
			// 预定时间
			if (null != serviceStaffReservationVo.getAddtime()
					&& !serviceStaffReservationVo.getAddtime().equals("")) {
				holder.orderTimeTextView.setText(serviceStaffReservationVo
						.getAddtime());
			} else {
				holder.orderTimeTextView.setText("");
			}
			// 人名
			if (null != serviceStaffReservationVo.getTelname()
					&& !serviceStaffReservationVo.getTelname().equals("")) {
				holder.orderNameTextView.setText(serviceStaffReservationVo
						.getTelname());
			} else {
				holder.orderNameTextView.setText("");
			}
			// 服务类型
			if (null != serviceStaffReservationVo.getName()
					&& !serviceStaffReservationVo.getName().equals("")) {
				holder.orderServiceTypeTextView
						.setText(serviceStaffReservationVo.getName());
			} else {
				holder.orderServiceTypeTextView.setText("");
			}
			// 预定开始服务时间
			if (null != serviceStaffReservationVo.getStarttime()
					&& !serviceStaffReservationVo.getStarttime().equals("")) {
				holder.orderStartTimeTextView
						.setText(serviceStaffReservationVo.getStarttime());
			} else {
				holder.orderStartTimeTextView.setText("");
			}
			// 预定结束服务时间
			if (null != serviceStaffReservationVo.getEndtime()
					&& !serviceStaffReservationVo.getEndtime().equals("")) {
				holder.orderEndTimeTextView
						.setText(serviceStaffReservationVo.getEndtime());
			} else {
				holder.orderEndTimeTextView.setText("");
			}
			// 收入
			holder.orderMoneyTextView
					.setText(String.valueOf(serviceStaffReservationVo.getPrice())
							+ getResources().getString(R.string.rmb));

			// The first page shows the divider and labels the button confirm_received_money. The
			// second page hides both, but the status branches below set the button's visibility
			// again for statuses 0 to 4.
			if (serviceType == 1) {
				holder.lineTextView.setVisibility(View.VISIBLE);
				holder.operateServiceTextView.setText(getResources().getString(
						R.string.confirm_received_money));// 确认收款
			} else if (serviceType == 2) {
				holder.lineTextView.setVisibility(View.GONE);
				holder.operateServiceTextView.setVisibility(View.GONE);
			}

			// The status chooses the progress bar's colors and which controls show. Status 0 is
			// all gray. Status 1 greens only the accept step. Status 2 also greens the ongoing
			// step. Status 3 adds the pay step. Status 4 greens every step. A status outside 0 to
			// 4 matches no branch, so those widgets keep their previous settings.
			if (serviceStaffReservationVo.getStatus() == 0) {
				holder.line2.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.ongoingCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.ongoingTextView.setTextColor(getResources().getColor(
						R.color.service_gray));

				holder.line3.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.acceptSuccessCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.acceptSuccessTextView.setTextColor(getResources()
						.getColor(R.color.service_gray));

				holder.payCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(
						R.color.service_gray));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.completeServiceCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(
						R.color.service_gray));

				// Status 0 hides every action button and every recorded-time row.
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceTimeLinearLayout.setVisibility(View.GONE);
			} else if (serviceStaffReservationVo.getStatus() == 1) {
				holder.line2.setBackgroundColor(getResources().getColor(
						R.color.service_gray));

				holder.line3.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.ongoingCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.ongoingTextView.setTextColor(getResources().getColor(
						R.color.service_gray));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.acceptSuccessCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources()
						.getColor(R.color.tv_green));

				holder.payCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(
						R.color.service_gray));

				holder.completeServiceCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(
						R.color.service_gray));

				// Status 1 shows both timing buttons with their default labels, and no recorded
				// times yet.
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.operateStartTimeTextView.setText("开始服务");
				holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
				holder.operateEndTimeTextView.setText("结束服务");
				holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceTimeLinearLayout.setVisibility(View.GONE);
			} else if (serviceStaffReservationVo.getStatus() == 2) {
				holder.line2.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				holder.ongoingCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(
						R.color.tv_green));

				holder.line3.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.acceptSuccessCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources()
						.getColor(R.color.tv_green));

				holder.payCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(
						R.color.service_gray));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.completeServiceCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(
						R.color.service_gray));

				// Status 2 always shows the timing buttons. The two checks below then adjust them
				// from the recorded start and end times.
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.VISIBLE);

				// Once a start time is recorded, it is shown, and the start button is relabeled
				// and disabled so it cannot be pressed again.
				if (null != serviceStaffReservationVo.getStime()
						&& !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView
							.setText(serviceStaffReservationVo.getStime());
					holder.operateStartTimeTextView.setText("服务中");
					holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setEnabled(false);
					holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				} else {
					holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
					holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setText("开始服务");
				}

				// Once an end time is also recorded, the start button is hidden and the end time
				// and duration are shown. For example, stime "09:00" and etime "11:30" show both
				// rows plus the track value with the hour suffix.
				if (null != serviceStaffReservationVo.getEtime()
						&& !serviceStaffReservationVo.getEtime().equals("")) {
					holder.operateEndTimeTextView.setText("服务已执行");
					holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setVisibility(View.GONE);
					holder.serviceEndTimeTextView
							.setText(serviceStaffReservationVo.getEtime());
					holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
					holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);

					if (null != serviceStaffReservationVo.getTrack()
							&& !serviceStaffReservationVo.getTrack().equals("")) {
						holder.serviceTimeTextView.setText(serviceStaffReservationVo.getTrack()
								+ getResources().getString(R.string.hour));
					} else {
						holder.serviceTimeTextView.setText("");
					}
				} else {
					// Without an end time, the end button shows its default label, and the
					// end-time and duration rows stay hidden.
					holder.operateEndTimeTextView.setText("结束服务");
					holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setEnabled(true);
					holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
					holder.serviceTimeLinearLayout.setVisibility(View.GONE);
				}

			} else if (serviceStaffReservationVo.getStatus() == 3) {
				holder.line2.setBackgroundColor(getResources().getColor(
						R.color.tv_green));

				holder.line3.setBackgroundColor(getResources().getColor(
						R.color.tv_green));

				holder.ongoingCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(
						R.color.tv_green));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.acceptSuccessCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources()
						.getColor(R.color.tv_green));

				holder.payCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.payTextView.setTextColor(getResources().getColor(
						R.color.tv_green));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.service_gray));
				holder.completeServiceCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(
						R.color.service_gray));

				// Status 3 shows only the confirm button among the action controls, plus all three
				// recorded-time rows, so payment can be confirmed after the service has been
				// timed.
				holder.operateServiceTextView.setVisibility(View.VISIBLE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);

				if (null != serviceStaffReservationVo.getStime()
						&& !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView
							.setText(serviceStaffReservationVo.getStime());
				} else {
					holder.serivceStartTimeTextView.setText("");
				}
				if (null != serviceStaffReservationVo.getEtime()
						&& !serviceStaffReservationVo.getEtime().equals("")) {
					holder.serviceEndTimeTextView
							.setText(serviceStaffReservationVo.getEtime());
				} else {
					holder.serviceEndTimeTextView.setText("");
				}
				if (null != serviceStaffReservationVo.getTrack()
						&& !serviceStaffReservationVo.getTrack().equals("")) {
					holder.serviceTimeTextView.setText(serviceStaffReservationVo.getTrack()
							+ getResources().getString(R.string.hour));
				} else {
					holder.serviceTimeTextView.setText("");
				}
			} else if (serviceStaffReservationVo.getStatus() == 4) {
				// Status 4 colors every step and line green.
				holder.line3.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				holder.ongoingCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(
						R.color.tv_green));

				holder.line2.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				holder.acceptSuccessCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources()
						.getColor(R.color.tv_green));

				holder.payCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.payTextView.setTextColor(getResources().getColor(
						R.color.tv_green));

				holder.line4.setBackgroundColor(getResources().getColor(
						R.color.tv_green));
				holder.completeServiceCircleTextView
						.setBackgroundResource(R.drawable.shape_circle_green);
				holder.completeService.setTextColor(getResources().getColor(
						R.color.tv_green));

				// Status 4 hides all action controls and only shows the recorded times.
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);

				if (null != serviceStaffReservationVo.getStime()
						&& !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView
							.setText(serviceStaffReservationVo.getStime());
				} else {
					holder.serivceStartTimeTextView.setText("");
				}
				if (null != serviceStaffReservationVo.getEtime()
						&& !serviceStaffReservationVo.getEtime().equals("")) {
					holder.serviceEndTimeTextView
							.setText(serviceStaffReservationVo.getEtime());
				} else {
					holder.serviceEndTimeTextView.setText("");
				}
				if (null != serviceStaffReservationVo.getTrack()
						&& !serviceStaffReservationVo.getTrack().equals("")) {
					holder.serviceTimeTextView.setText(serviceStaffReservationVo.getTrack()
							+ getResources().getString(R.string.hour));
				} else {
					holder.serviceTimeTextView.setText("");
				}
			}

			// The start button is disabled only while status is 2. Every other status re-enables
			// it, resetting what a recycled view may carry.
			if (serviceStaffReservationVo.getStatus() == 2) {
				holder.operateStartTimeTextView.setEnabled(false);
			} else {
				holder.operateStartTimeTextView.setEnabled(true);
			}
			// The listener is attached again on every bind, so it captures this row's reservation
			// and not the one previously drawn in the view.
			holder.operateStartTimeTextView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							View customDialogView = LayoutInflater.from(
									CenterServiceMyServiceListActivity.this).inflate(
									R.layout.custom_dialog, null);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									CenterServiceMyServiceListActivity.this,
									R.style.noBorderDialog).create();
							alertDialog.show();
							alertDialog.getWindow().setContentView(
									customDialogView);
							alertDialog.getWindow().setGravity(Gravity.CENTER);
							TextView msgTextView = (TextView) customDialogView
									.findViewById(R.id.msgTextView);
							TextView confirmTextView = (TextView) customDialogView
									.findViewById(R.id.confirmTextView);
							TextView cancelTextView = (TextView) customDialogView
									.findViewById(R.id.cancelTextView);
							msgTextView.setText("是否开始服务？(实际结算以计时的时间为准)");
							confirmTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// The request carries the reservation id; the row is
											// found again by that id when the reply arrives.
											startService(serviceStaffReservationVo.getId(),
													position);
											alertDialog.dismiss();
										}
									});
							cancelTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
										}
									});
						}

					});

			// The end button is enabled only for status 2 with a start time and no end time. For
			// example, status 2, stime "09:00" and etime "" enables it; after stopService fills
			// etime, it is disabled on the next bind.
			if (serviceStaffReservationVo.getStatus() == 2
					&& (serviceStaffReservationVo.getEtime() == null || serviceStaffReservationVo
							.getEtime().equals(""))
					&& serviceStaffReservationVo.getStime() != null && !serviceStaffReservationVo.getStime().equals("")) {
				holder.operateEndTimeTextView.setEnabled(true);
			} else {
				holder.operateEndTimeTextView.setEnabled(false);
			}
			holder.operateEndTimeTextView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							View customDialogView = LayoutInflater.from(
									CenterServiceMyServiceListActivity.this).inflate(
									R.layout.custom_dialog, null);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									CenterServiceMyServiceListActivity.this,
									R.style.noBorderDialog).create();
							alertDialog.show();
							alertDialog.getWindow().setContentView(
									customDialogView);
							alertDialog.getWindow().setGravity(Gravity.CENTER);
							TextView msgTextView = (TextView) customDialogView
									.findViewById(R.id.msgTextView);
							TextView confirmTextView = (TextView) customDialogView
									.findViewById(R.id.confirmTextView);
							TextView cancelTextView = (TextView) customDialogView
									.findViewById(R.id.cancelTextView);
							msgTextView.setText("是否停止服务？(实际结算以计时的时间为准)");
							confirmTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Confirming sends ENDTIME for this id; the row
											// updates when the reply comes back.
											stopService(serviceStaffReservationVo.getId(),
													position);
											alertDialog.dismiss();
										}
									});
							cancelTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
										}
									});
						}

					});

			// The confirm-payment button asks first, and only the dialog's confirm button calls
			// payOffLine, which removes the row when the server accepts.
			holder.operateServiceTextView
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							View customDialogView = LayoutInflater.from(
									CenterServiceMyServiceListActivity.this).inflate(
									R.layout.custom_dialog, null);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									CenterServiceMyServiceListActivity.this,
									R.style.noBorderDialog).create();
							alertDialog.show();
							alertDialog.getWindow().setContentView(
									customDialogView);
							alertDialog.getWindow().setGravity(Gravity.CENTER);
							TextView msgTextView = (TextView) customDialogView
									.findViewById(R.id.msgTextView);
							TextView confirmTextView = (TextView) customDialogView
									.findViewById(R.id.confirmTextView);
							TextView cancelTextView = (TextView) customDialogView
									.findViewById(R.id.cancelTextView);
							msgTextView.setText("您已确定收到了佣金？");
							confirmTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											payOffLine(serviceStaffReservationVo.getId(), position);
											alertDialog.dismiss();
										}
									});
							cancelTextView
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
										}
									});

						}
					});

			return convertView;
		}

		/**
		 * Cached child views of one row, filled once in getView and reused on every later bind of
		 * the same view.
		 */
		public class ViewHolder {
			public TextView orderNumTextView;
			public TextView orderAddressTextView;
			public TextView orderTelTextView;
			public TextView orderTimeTextView;
			public TextView orderServiceTypeTextView;
			public TextView orderRequiredSalaryTextView;
			public TextView orderNameTextView;
			public TextView orderStartTimeTextView;
			public TextView orderEndTimeTextView;
			public TextView orderMoneyTextView;
			public TextView lineTextView;
			public TextView operateServiceTextView;

			public LinearLayout operateTimeLinearLayout;
			public TextView operateStartTimeTextView;
			public TextView operateEndTimeTextView;

			public LinearLayout serviceStartTimeLinearLayout;
			public TextView serivceStartTimeTextView;
			public LinearLayout serviceEndTimeLinearLayout;
			public TextView serviceEndTimeTextView;
			public LinearLayout serviceTimeLinearLayout;
			public TextView serviceTimeTextView;

			public RoundedImageView ongoingCircleTextView;
			public TextView ongoingTextView;
			public View line2;
			public RoundedImageView acceptSuccessCircleTextView;
			public TextView acceptSuccessTextView;
			public View line3;
			public RoundedImageView payCircleTextView;
			public TextView payTextView;
			public View line4;
			public RoundedImageView completeServiceCircleTextView;
			public TextView completeService;

			public View line1;
		}
	}

	/**
	 * Moves the pager to a fixed page. The resulting onPageSelected does the tab recoloring and
	 * the data load.
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			centerOrderViewPager.setCurrentItem(index);
		}

	}

	/**
	 * After the base back handling runs, this sets result code 4 with an "index" extra of 3 for
	 * whichever screen opened this one.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
}
