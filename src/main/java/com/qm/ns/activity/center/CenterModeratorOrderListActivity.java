/*
 * Shows service orders on two swipeable pages, each holding a pull-to-refresh list, and loads the
 * rows for the page on screen from a JSON endpoint. The shared field serviceType (1 for the first
 * page, 2 for the second) drives everything. Page selection, pull-to-refresh, the retry panels and
 * the first load all set it and then call getServiceReservationList, which sends it as the sta
 * parameter. Both list views share one MyOrderAdapter and one serviceStaffReservationList, so each
 * accepted response replaces the rows for whichever page asked. Each page also has its own status
 * panel that takes the list's place when there is no network, no data, a failed request or an
 * unparseable reply.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two parallel sets of views, one per page: the list view, status panel, status image and
 * status text. Fields without a suffix belong to the first page and fields ending in 1 belong to
 * the second. Every response branch picks one set by checking serviceType.
 */
public class CenterModeratorOrderListActivity extends BaseActivity
{

	private ViewPager centerOrderViewPager;
	private TextView uncompletedOrderTextView;
	private TextView completedOrderTextView;
	private View uncompletedOrderView;
	private View completedOrderView;
	private ArrayList<View> viewList;
	private PullToRefreshListView centerUncompletedOrderListView;
	private RelativeLayout dataStatusRelativeLayout;
	private RelativeLayout dataStatusRelativeLayout1;
	private TextView dataStatusTextView;
	private TextView dataStatusTextView1;
	private ImageButton backImgBtn;
	private TextView title;
	private MyOrderAdapter myOrderAdapter;
	/**
	 * Only the values 1 and 2 are assigned. Every branch that picks a page tests for exactly these
	 * two values, and the adapter also reads this field while it draws rows.
	 */
	private int serviceType = 1;
	/**
	 * Shared by both list views through the single adapter. The success path replaces the whole
	 * list, while the no-data, error and failure paths clear it in place.
	 */
	protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
	/**
	 * The Handler is built in a field initializer, so it binds to the looper of the thread that
	 * creates the activity. A message with what equal to 1 redraws the shared adapter, and any
	 * other what value is ignored.
	 */
	private Handler operateServiceTimeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					myOrderAdapter.notifyDataSetChanged();
					break;
			}
		};
	};
	private TextView line1;
	private TextView line2;
	private PullToRefreshListView centerCompletedOrderListView;
	private ImageView dataStatusImageView1;
	private ImageView dataStatusImageView;
	protected String payOfflineStr;
	protected String startTime;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must come before setContentView, or the window rejects the custom
		 // title feature. The title layout is then installed by setFeatureInt.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 setContentView(R.layout.activity_center_order);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		 R.layout.titlebar);

		initView();
	}

	/**
	 * Wires the title bar, the two tab labels, the pager and both pages. It then starts the first
	 * load for page one, or shows that page's no-network panel. Because the refresh and retry
	 * listeners are attached inside this method, it must run once before any request can be
	 * triggered.
	 */
	private void initView()
	{
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(ImageButton.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(TextView.VISIBLE);
		title.setText(getResources().getString(R.string.service_list));
		dataStatusImageView = (ImageView) findViewById(R.id.dataStatusImageView);
		uncompletedOrderTextView = (TextView) findViewById(R.id.uncompletedOrderTextView);
		completedOrderTextView = (TextView) findViewById(R.id.completedOrderTextView);
		// The tab labels carry pager indexes 0 and 1. Tapping a label only moves the pager, and
		// the load happens in onPageSelected.
		uncompletedOrderTextView.setOnClickListener(new MyOnClickListener(0));
		completedOrderTextView.setOnClickListener(new MyOnClickListener(1));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// Sets the starting highlight to match page 0 because onPageSelected does not run for the
		// starting page. The same four colors are set again in onPageSelected.
		uncompletedOrderTextView.setTextColor(getResources().getColor(
				R.color.tv_green));
		completedOrderTextView.setTextColor(getResources().getColor(
				R.color.text_black));
		line1.setBackgroundColor(getResources().getColor(
				R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(
				R.color.text_black));
		centerOrderViewPager = (ViewPager) findViewById(R.id.centerOrderViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages are inflated from the same layout, so their child views share ids. Each
		// lookup below must therefore search inside its own page root rather than the activity.
		uncompletedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1,null);
		completedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1,null);
		viewList = new ArrayList<View>();
		viewList.add(uncompletedOrderView);
		viewList.add(completedOrderView);
		// Gives the pager its two fixed pages, with page 0 shown first.
		CenterOrderVPagerAdapter centerOrderVPagerAdapter = new CenterOrderVPagerAdapter();
		centerOrderViewPager.setAdapter(centerOrderVPagerAdapter);
		centerOrderViewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so it cannot fire for the starting
		// page. The first load comes from the explicit request further down instead.
		centerOrderViewPager.setOnPageChangeListener(new CenterOrderPageChangeListener());
		
		// Both lookups use the same id but search different inflated roots, so they return two
		// separate list views.
		centerUncompletedOrderListView = (PullToRefreshListView) uncompletedOrderView.findViewById(R.id.centerUncompletedOrderListView1);
		centerCompletedOrderListView = (PullToRefreshListView) completedOrderView.findViewById(R.id.centerUncompletedOrderListView1);
		// One adapter instance serves both lists. Rows come from serviceStaffReservationList, and
		// the per-row controls depend on serviceType at the moment each row is drawn.
		myOrderAdapter = new MyOrderAdapter();
		centerUncompletedOrderListView.setAdapter(myOrderAdapter);
		centerCompletedOrderListView.setAdapter(myOrderAdapter);
		// The status panel, image and text for each page are looked up within that page's root for
		// the same reason as the list views.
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
		// Tapping the first page's status panel retries the load for page one. Without a network
		// connection it shows the no-network state again instead of sending a request.
		dataStatusRelativeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// serviceType is set just before the request so that the request sends the right
				// sta value. The response check also depends on it, because it compares against
				// this value.
				if (NetworkStatusUtil.isNetworkConnected(CenterModeratorOrderListActivity.this))
				{
					serviceType = 1;
					getServiceReservationList();
				}
				else
				{
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		// This is the same retry behavior for the second page's panel, using serviceType 2 and the
		// views whose names end in 1.
		dataStatusRelativeLayout1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (NetworkStatusUtil.isNetworkConnected(CenterModeratorOrderListActivity.this))
				{
					serviceType = 2;
					getServiceReservationList();
				}
				else
				{
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		// This is the first load. It targets page one because the pager starts at index 0.
		if (NetworkStatusUtil.isNetworkConnected(this))
		{
			serviceType = 1;
			getServiceReservationList();
		}
		else
		{
			// Without a network the list is hidden and the panel shows the error image and the
			// no-network text. A tap on the panel retries the load.
			centerUncompletedOrderListView.setVisibility(View.GONE);
			dataStatusRelativeLayout.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}
		// Both lists allow only the pull-down gesture. Each refresh sets serviceType for its own
		// page before loading, and any response or failure later calls onRefreshComplete to stop
		// the indicator.
		centerUncompletedOrderListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		centerUncompletedOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh(PullToRefreshBase refreshView)
			{
				if (NetworkStatusUtil.isNetworkConnected(CenterModeratorOrderListActivity.this))
				{
					serviceType = 1;
					getServiceReservationList();
				}
				else
				{
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		centerCompletedOrderListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		centerCompletedOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh(PullToRefreshBase refreshView)
			{
				if (NetworkStatusUtil.isNetworkConnected(CenterModeratorOrderListActivity.this))
				{
					serviceType = 2;
					getServiceReservationList();
				}
				else
				{
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
	}
	
	/**
	 * Sends one list request for the page in serviceType and routes the reply to that page's
	 * views. The JSON body wraps the parameters uid, mid and sta under a request name.
	 */
	private void getServiceReservationList()
	{
		// The mid parameter reads the id from BaseConfig.userInfoVo, so that object must already
		// be set when this method runs.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("mid", BaseConfig.userInfoVo.getId());
		map.put("sta", String.valueOf(serviceType));
		// The outer map is the envelope: a fixed request name plus the parameter map. JsonHelper
		// turns this envelope into the body string.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERORDERSLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		// Captures the page this request is for. For example, if page one is refreshing
		// (requestType 1) and the user swipes to page two, serviceType becomes 2. When the
		// page-one reply then arrives, the two values differ, so that reply only stops page one's
		// indicator and its rows are not shown.
		final int requestType = serviceType;
		// The task takes an empty first argument, this activity as context, the JSON body and the
		// endpoint.
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback()
		{
			// Only the overload that takes a String carries the reply, so this overload does
			// nothing.
			@Override
			public void onSucceed()
			{
			}
			
			@Override
			public void onSucceed(String resultStr)
			{
				JSONObject json;
				// This check drops stale replies. It still ends the pull-to-refresh on the page
				// that made the request, so that page's spinner does not stay up.
				if (requestType != serviceType)
				{
					if (requestType == 1)
					{
						centerUncompletedOrderListView.onRefreshComplete();
					}
					else if (requestType == 2)
					{
						centerCompletedOrderListView.onRefreshComplete();
					}
					return;
				}
				try
				{
					json = new JSONObject(resultStr);
					// If "code" is missing or not a number, optInt returns 5000. That value
					// matches neither 1000 nor 2004, so such a reply takes the generic failure
					// branch.
					int code = json.optInt("code", 5000);
					if (code == 1000)
					{
						// optString returns an empty string when "result" is absent, and that
						// empty string is handled by the null check below.
						String result = json.optString("result");
						// The field is replaced, not filled in place. Both list views share one
						// adapter that reads this field on every call, so one response feeds
						// whichever list is showing. Gson returns null for an empty result string,
						// which is replaced below with an empty list.
						serviceStaffReservationList = JsonUtils
								.getGson()
								.fromJson(
										result,
										new TypeToken<ArrayList<ServiceStaffReservationVo>>()
										{
										}.getType());
						if (serviceStaffReservationList == null)
						{
							serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
						}
						// A response whose page no longer matches serviceType was dropped above,
						// so the result is applied to the page that requested it. Every caller
						// sets serviceType immediately before calling getServiceReservationList.
						if (serviceType == 1)
						{
							// Hides the status panel left over from an earlier empty or error
							// state so the refreshed list is visible again.
							dataStatusRelativeLayout.setVisibility(View.GONE);
							centerUncompletedOrderListView
									.setVisibility(View.VISIBLE);
						}
						else if (serviceType == 2)
						{
							dataStatusRelativeLayout1.setVisibility(View.GONE);
							centerCompletedOrderListView
									.setVisibility(View.VISIBLE);
						}
						// Notifies after the list field has been replaced. The list views still
						// hold the same adapter, which reads the new field on its next getCount
						// and getView calls.
						myOrderAdapter.notifyDataSetChanged();
					}
					else if (code == 2004)
					{
						// Code 2004 clears the rows and shows the no-data image and text on the
						// requesting page. Notifying first stops the list from drawing rows that
						// are no longer there.
						serviceStaffReservationList.clear();
						myOrderAdapter.notifyDataSetChanged();
						if (serviceType == 1)
						{
							dataStatusRelativeLayout
									.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView
									.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources()
									.getString(R.string.no_data));
						}
						else if (serviceType == 2)
						{
							dataStatusRelativeLayout1
									.setVisibility(View.VISIBLE);
							centerCompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView1
									.setImageResource(R.drawable.no_data);
							dataStatusTextView1.setText(getResources()
									.getString(R.string.no_data));
						}
					}
					else
					{
						// Any code other than 1000 or 2004, including the default 5000, clears the
						// rows and shows the get-data-failed state.
						serviceStaffReservationList.clear();
						myOrderAdapter.notifyDataSetChanged();
						if (serviceType == 1)
						{
							dataStatusRelativeLayout
									.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources()
									.getString(R.string.get_data_failed));
						}
						else if (serviceType == 2)
						{
							dataStatusRelativeLayout1
									.setVisibility(View.VISIBLE);
							centerCompletedOrderListView
									.setVisibility(View.GONE);
							dataStatusImageView1
									.setImageResource(R.drawable.get_data_error);
							dataStatusTextView1.setText(getResources()
									.getString(R.string.get_data_failed));
						}
					}
				}
				catch (JSONException e)
				{
					// The reply body was not valid JSON. The rows are cleared, the page shows the
					// disconnected-server text, and a toast repeats the same message.
					serviceStaffReservationList.clear();
					myOrderAdapter.notifyDataSetChanged();
					if (serviceType == 1)
					{
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						centerUncompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					}
					else if (serviceType == 2)
					{
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						centerCompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						dataStatusImageView1
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
					}
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Runs after every branch of a reply that was not dropped. Because stale replies
				// returned early, serviceType still equals requestType here, so the right page's
				// indicator stops.
				if (serviceType == 1)
				{
					centerUncompletedOrderListView.onRefreshComplete();
				}
				else if (serviceType == 2)
				{
					centerCompletedOrderListView.onRefreshComplete();
				}
			}
			
			// The task reports a failed request. Views are only changed when the request still
			// belongs to the current page.
			@Override
			public void onFailed()
			{
				// A stale failure leaves the current page's rows and panels alone, so it cannot
				// erase data the other page has just loaded.
				if (requestType == serviceType)
				{
					serviceStaffReservationList.clear();
					myOrderAdapter.notifyDataSetChanged();
					if (serviceType == 1)
					{
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						centerUncompletedOrderListView.setVisibility(View.GONE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
					else if (serviceType == 2)
					{
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						centerCompletedOrderListView.setVisibility(View.GONE);
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
					}
				}
				// Ends the indicator on the page that sent the request, whether or not that page
				// is still current.
				if (requestType == 1)
				{
					centerUncompletedOrderListView.onRefreshComplete();
				}
				else if (requestType == 2)
				{
					centerCompletedOrderListView.onRefreshComplete();
				}
			}
		});
		
	}
	
	/**
	 * Runs the base class back handling and then closes this screen.
	 */
	@Override
	public void back(View v)
	{
		super.back(v);
		finish();
	}
	
	/**
	 * Reacts only to page selection. Scroll callbacks are left empty.
	 */
	public class CenterOrderPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// Each case moves the green highlight to the selected tab label and its underline. It
			// then sets serviceType and reloads that page, so every page switch fetches the data
			// again.
			switch (position)
			{
				case 0:
					uncompletedOrderTextView.setTextColor(getResources()
							.getColor(R.color.tv_green));
					completedOrderTextView.setTextColor(getResources()
							.getColor(R.color.text_black));
					line1.setBackgroundColor(getResources()
							.getColor(R.color.tv_green));
					line2.setBackgroundColor(getResources()
							.getColor(R.color.text_black));
					serviceType = 1;
					getServiceReservationList();
					break;
				case 1:
					uncompletedOrderTextView.setTextColor(getResources()
							.getColor(R.color.text_black));
					completedOrderTextView.setTextColor(getResources()
							.getColor(R.color.tv_green));
					line1.setBackgroundColor(getResources()
							.getColor(R.color.text_black));
					line2.setBackgroundColor(getResources()
							.getColor(R.color.tv_green));
					serviceType = 2;
					getServiceReservationList();
					break;
			}
			
		}
	}
	
	/**
	 * Pages come from the fixed viewList, so the count is always 2.
	 */
	public class CenterOrderVPagerAdapter extends PagerAdapter
	{
		
		@Override
		public int getCount()
		{
			return viewList.size();
		}
		
		/**
		 * Removes the stored view from the pager. The same object is added back later by
		 * instantiateItem, so each page's views and listeners survive being destroyed.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
			((ViewPager) arg0).removeView(viewList.get(arg1));
		}
		
		/**
		 * Inserts the stored page view into the pager and returns that view as the key.
		 * isViewFromObject relies on this key.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1)
		{
			((ViewPager) arg0).addView(viewList.get(arg1), 0);
			return viewList.get(arg1);
		}
		
		/**
		 * Identity comparison works because the key returned by instantiateItem is the page view
		 * itself.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == (arg1);
		}
	}
	
	/**
	 * Stores a pager index and jumps to it when clicked. If the pager is already on that page,
	 * onPageSelected does not fire and nothing is reloaded.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index;
		
		public MyOnClickListener(int i)
		{
			index = i;
		}
		
		@Override
		public void onClick(View v)
		{
			centerOrderViewPager.setCurrentItem(index);
		}
	}
	
	/**
	 * Draws one row per entry in serviceStaffReservationList. Each row shows order fields, a
	 * salary line, a price, and a progress bar of four circle markers joined by lines, colored by
	 * the entry's status.
	 */
	public class MyOrderAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		
		
		@Override
		public int getCount()
		{
			// The null guard returns a count of 0 if the list field is ever null. The response
			// code itself already replaces a null parse result with an empty list.
			return serviceStaffReservationList == null ? 0 : serviceStaffReservationList.size();
		}
		
		@Override
		public Object getItem(int arg0)
		{
			// getItem and getItemId return placeholders for every position. Row data is read
			// directly from the list inside getView.
			return null;
		}
		
		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}
		
		/**
		 * Caches the child views of one row layout so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView orderNumTextView;
			public TextView orderAddressTextView;
			public TextView orderTelTextView;
			public TextView orderTimeTextView;
			public TextView orderServiceTypeTextView;
			public TextView orderNameTextView;
			public TextView orderStartTimeTextView;
			public TextView orderEndTimeTextView;
			public TextView orderMoneyTextView;
			public TextView lineTextView;
			public LinearLayout operateTimeLinearLayout;
			public LinearLayout serviceEndTimeLinearLayout;
			public LinearLayout serviceStartTimeLinearLayout;
			public LinearLayout serviceTimeLinearLayout;
			public TextView operateServiceTextView;
			public TextView operateStartTimeTextView;
			public TextView operateEndTimeTextView;
			public TextView serivceStartTimeTextView;
			public TextView orderRequiredSalaryTextView;
			public TextView serviceEndTimeTextView;
			public TextView serviceTimeTextView;
			public View line3;
			public View line4;
			public RoundedImageView ongoingCircleTextView;
			public TextView ongoingTextView;
			public View line2;
			public RoundedImageView acceptSuccessCircleTextView;
			public TextView acceptSuccessTextView;
			public RoundedImageView payCircleTextView;
			public TextView payTextView;
			public View line1;
			public RoundedImageView completeServiceCircleTextView;
			public TextView completeService;
		}
		
		/**
		 * Because rows are recycled, every field a row shows must be written on each call. This is
		 * why blank values are written explicitly instead of being skipped.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2)
		{
			mInflater = LayoutInflater.from(CenterModeratorOrderListActivity.this);
			ViewHolder holder;
			// A new row is inflated and its holder is attached as the tag. A recycled row reuses
			// the holder it already carries.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_service_my_service_list_item, null);
				holder.orderNumTextView = (TextView) convertView.findViewById(R.id.orderNumTextView);
				holder.orderAddressTextView = (TextView) convertView.findViewById(R.id.orderAddressTextView);
				holder.orderTelTextView = (TextView) convertView.findViewById(R.id.orderTelTextView);
				holder.orderTimeTextView = (TextView) convertView.findViewById(R.id.orderTimeTextView);
				holder.orderServiceTypeTextView = (TextView) convertView.findViewById(R.id.orderServiceTypeTextView);
				holder.orderNameTextView = (TextView) convertView.findViewById(R.id.orderNameTextView);
				holder.orderStartTimeTextView = (TextView) convertView.findViewById(R.id.orderStartTimeTextView);
				holder.orderEndTimeTextView = (TextView) convertView.findViewById(R.id.orderEndTimeTextView);
				holder.orderMoneyTextView = (TextView) convertView.findViewById(R.id.orderMoneyTextView);
				holder.lineTextView = (TextView) convertView.findViewById(R.id.lineTextView);
				holder.operateTimeLinearLayout = (LinearLayout) convertView.findViewById(R.id.operateTimeLinearLayout);
				holder.serviceEndTimeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceEndTimeLinearLayout);
				holder.serviceStartTimeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceStartTimeLinearLayout);
				holder.serviceTimeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceTimeLinearLayout);
				holder.operateServiceTextView = (TextView) convertView.findViewById(R.id.operateServiceTextView);
				holder.operateStartTimeTextView = (TextView) convertView.findViewById(R.id.operateStartTimeTextView);
				holder.operateEndTimeTextView = (TextView) convertView.findViewById(R.id.operateEndTimeTextView);
				holder.serivceStartTimeTextView = (TextView) convertView.findViewById(R.id.serivceStartTimeTextView);
				holder.orderRequiredSalaryTextView = (TextView) convertView.findViewById(R.id.orderRequiredSalaryTextView);
				holder.serviceEndTimeTextView = (TextView) convertView.findViewById(R.id.serviceEndTimeTextView);
				holder.serviceTimeTextView = (TextView) convertView.findViewById(R.id.serviceTimeTextView);
				holder.line3 = convertView.findViewById(R.id.line3);
				holder.line4 = convertView.findViewById(R.id.line4);
				holder.ongoingCircleTextView = (RoundedImageView) convertView.findViewById(R.id.ongoingCircleTextView);
				holder.ongoingTextView = (TextView) convertView.findViewById(R.id.ongoingTextView);
				holder.line2 = convertView.findViewById(R.id.line2);
				holder.acceptSuccessCircleTextView = (RoundedImageView)convertView.findViewById(R.id.acceptSuccessCircleTextView);
				holder.acceptSuccessTextView = (TextView) convertView.findViewById(R.id.acceptSuccessTextView);
				holder.payCircleTextView = (RoundedImageView) convertView.findViewById(R.id.payCircleTextView);
				holder.payTextView = (TextView) convertView.findViewById(R.id.payTextView);
				holder.line4 = convertView.findViewById(R.id.line4);
				holder.completeServiceCircleTextView = (RoundedImageView) convertView.findViewById(R.id.completeServiceCircleTextView);
				holder.completeService = (TextView) convertView.findViewById(R.id.completeService);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// position always falls within the list because getCount reports the same list's size.
			final ServiceStaffReservationVo serviceStaffReservationVo = serviceStaffReservationList.get(position);
			// A null or empty value becomes an empty string rather than being skipped. Skipping
			// would let a recycled row keep the text of a previous order.
			if(serviceStaffReservationVo.getNum() != null && !serviceStaffReservationVo.getNum().equals("")) {
				holder.orderNumTextView.setText(serviceStaffReservationVo.getNum());
			} else {
				holder.orderNumTextView.setText("");
			}
			if(serviceStaffReservationVo.getAddr() != null && !serviceStaffReservationVo.getAddr().equals("")) {
				holder.orderAddressTextView.setText(serviceStaffReservationVo.getAddr());
			} else {
				holder.orderAddressTextView.setText("");
			}
			if(serviceStaffReservationVo.getTel() != null && !serviceStaffReservationVo.getTel().equals("")) {
				holder.orderTelTextView.setText(serviceStaffReservationVo.getTel());
			} else {
				holder.orderTelTextView.setText("");
			}
			// The salary suffix depends on getTy: 1 gives the hour text, 2 the day text and 3 the
			// month text. Any other value gives no suffix. For example, sala "20" with ty 2 shows
			// "20" followed by the day_salary string.
			if(serviceStaffReservationVo.getSala()!= null && !serviceStaffReservationVo.getSala().equals("")) {
				String salaryType = "";
				if(serviceStaffReservationVo.getTy() == 1)
				{
					salaryType = getResources().getString(R.string.hour_salary);
				}
				else if(serviceStaffReservationVo.getTy() == 2)
				{
					salaryType = getResources().getString(R.string.day_salary);
				}
				else if(serviceStaffReservationVo.getTy() == 3)
				{
					salaryType = getResources().getString(R.string.month_salary);
				}
				holder.orderRequiredSalaryTextView.setText(serviceStaffReservationVo.getSala() + salaryType);
			} else {
				holder.orderRequiredSalaryTextView.setText("");
			}
			// orderTimeTextView is filled from getEndtime, the same value written to
			// orderEndTimeTextView below.
			if(serviceStaffReservationVo.getEndtime() != null && !serviceStaffReservationVo.getEndtime().equals("")) {
				holder.orderTimeTextView.setText(serviceStaffReservationVo.getEndtime());
			} else {
				holder.orderTimeTextView.setText("");
			}
			if(serviceStaffReservationVo.getTelname() != null && !serviceStaffReservationVo.getTelname().equals("")) {
				holder.orderNameTextView.setText(serviceStaffReservationVo.getTelname());
			} else {
				holder.orderNameTextView.setText("");
			}
			if(serviceStaffReservationVo.getName() != null && !serviceStaffReservationVo.getName().equals("")) {
				holder.orderServiceTypeTextView.setText(serviceStaffReservationVo.getName());
			} else {
				holder.orderServiceTypeTextView.setText("");
			}
			if(serviceStaffReservationVo.getStarttime() != null && !serviceStaffReservationVo.getStarttime().equals("")) {
				holder.orderStartTimeTextView.setText(serviceStaffReservationVo.getStarttime());
			} else {
				holder.orderStartTimeTextView.setText("");
			}
			if(serviceStaffReservationVo.getEndtime() != null && !serviceStaffReservationVo.getEndtime().equals("")) {
				holder.orderEndTimeTextView.setText(serviceStaffReservationVo.getEndtime());
			} else {
				holder.orderEndTimeTextView.setText("");
			}
			// The price is printed through String.valueOf with the currency string appended. No
			// empty check is done here, unlike the other fields.
			holder.orderMoneyTextView.setText(String.valueOf(serviceStaffReservationVo.getPrice()) + getResources().getString(R.string.rmb));
			// The page decides the divider and the operate label. For statuses 0 to 4, the status
			// branches below reset the operate label's visibility, so only its text and the
			// divider come from here.
			if(serviceType == 1) {
				holder.lineTextView.setVisibility(View.VISIBLE);
				holder.operateServiceTextView.setText(getResources().getString(R.string.confirm_received_money));
			} else if(serviceType == 2) {
				holder.lineTextView.setVisibility(View.GONE);
				holder.operateServiceTextView.setVisibility(View.GONE);
			}
			// The status sets how far the progress bar goes. At 0 every marker is gray. Each step
			// up turns one more marker and one more joining line green, in this order:
			// accept-success, then ongoing with line2, then pay with line3, then complete with
			// line4. A status outside 0 to 4 changes none of these views, so the row keeps
			// whatever a recycled view last showed.
			if(serviceStaffReservationVo.getStatus() == 0)
			{
				holder.line2.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.ongoingCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.ongoingTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.line3.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.acceptSuccessCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.acceptSuccessTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.payCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.completeServiceCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(R.color.service_gray));
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceTimeLinearLayout.setVisibility(View.GONE);
			}
			else if(serviceStaffReservationVo.getStatus() == 1)
			{
				// At status 1 only the accept-success marker is green. The operate area shows both
				// start and end labels with their default texts, and all three timing panels are
				// hidden.
				holder.line2.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.line3.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.ongoingCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.ongoingTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.acceptSuccessCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.payCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.completeServiceCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(R.color.service_gray));
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.operateStartTimeTextView.setText("开始服务");
				holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
				holder.operateEndTimeTextView.setText("结束服务");
				holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceTimeLinearLayout.setVisibility(View.GONE);
			}
			else if(serviceStaffReservationVo.getStatus() == 2)
			{
				// At status 2 the ongoing marker and line2 also turn green. The operate labels and
				// timing panels then depend on whether the start time (stime) and end time (etime)
				// are set.
				holder.line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.ongoingCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.line3.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.acceptSuccessCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.payCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.payTextView.setTextColor(getResources().getColor(R.color.service_gray));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.completeServiceCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(R.color.service_gray));
				holder.operateServiceTextView.setVisibility(View.GONE);
				 holder.operateTimeLinearLayout.setVisibility(View.VISIBLE);
				 // With a start time, that time is shown in its own panel. The start label then
				 // gets a fixed text and is disabled. Without a start time, the panel is hidden
				 // and the label keeps its default start text.
				 if(serviceStaffReservationVo.getStime()!= null && !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView.setText(serviceStaffReservationVo.getStime());
					holder.operateStartTimeTextView.setText("服务中");
					holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setEnabled(false);
					holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				} else {
					holder.serviceStartTimeLinearLayout.setVisibility(View.GONE);
					holder.operateStartTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setText("开始服务");
				}
				// With an end time, the end label changes, the start label is hidden, and the
				// end-time and duration panels appear. Without an end time, the default end label
				// returns and both panels are hidden.
				if(serviceStaffReservationVo.getEtime()!= null && !serviceStaffReservationVo.getEtime().equals("")) {
					holder.operateEndTimeTextView.setText("服务已执行");
					holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setVisibility(View.GONE);
					holder.serviceEndTimeTextView.setText(serviceStaffReservationVo.getEtime());
					holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
					holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);
					// The duration is getTrack followed by the hour string. For example, a track
					// of "3" shows "3" plus that string, and a null or empty track shows nothing.
					if(serviceStaffReservationVo.getTrack()!= null && !serviceStaffReservationVo.getTrack().equals("")) {
						holder.serviceTimeTextView.setText(String.valueOf(serviceStaffReservationVo.getTrack()) + getResources().getString(R.string.hour));
					} else {
						holder.serviceTimeTextView.setText("");
					}
				} else {
					// This branch restores the default end text and re-enables the start label. A
					// recycled row that was drawn disabled is enabled again here.
					holder.operateEndTimeTextView.setText("结束服务");
					holder.operateEndTimeTextView.setVisibility(View.VISIBLE);
					holder.operateStartTimeTextView.setEnabled(true);
					holder.serviceEndTimeLinearLayout.setVisibility(View.GONE);
					holder.serviceTimeLinearLayout.setVisibility(View.GONE);
				}
			}
			else if(serviceStaffReservationVo.getStatus() == 3)
			{
				// At status 3 the pay marker and line3 also turn green. The start, end and
				// duration panels are all shown and filled, using empty text for blank values.
				holder.line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.line3.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.ongoingCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.acceptSuccessCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.payCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.payTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.service_gray));
				holder.completeServiceCircleTextView.setBackgroundResource(R.drawable.shape_circle_gray);
				holder.completeService.setTextColor(getResources().getColor(R.color.service_gray));
				// Status 3 is the only status that makes the operate label visible. On page one
				// its text was set to the confirm-received-money string above.
				holder.operateServiceTextView.setVisibility(View.VISIBLE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);
				// Each time value is written even when it is empty, so a recycled row does not
				// show another order's times.
				if(serviceStaffReservationVo.getStime()!= null && !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView.setText(serviceStaffReservationVo.getStime());
				} else {
					holder.serivceStartTimeTextView.setText("");
				}
				if(serviceStaffReservationVo.getEtime()!= null && !serviceStaffReservationVo.getEtime().equals("")) {
					holder.serviceEndTimeTextView.setText(serviceStaffReservationVo.getEtime());
				} else {
					holder.serviceEndTimeTextView.setText("");
				}
				if(serviceStaffReservationVo.getTrack()!= null && !serviceStaffReservationVo.getTrack().equals("")) {
					holder.serviceTimeTextView.setText(String.valueOf(serviceStaffReservationVo.getTrack()) + getResources().getString(R.string.hour));
				} else {
					holder.serviceTimeTextView.setText("");
				}
			}
			else if(serviceStaffReservationVo.getStatus() == 4)
			{
				// At status 4 every marker and line is green. The operate controls are hidden, and
				// the three timing panels show the start time, end time and duration.
				holder.line3.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.ongoingCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.ongoingTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.acceptSuccessCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.acceptSuccessTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.payCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.payTextView.setTextColor(getResources().getColor(R.color.tv_green));
				holder.line4.setBackgroundColor(getResources().getColor(R.color.tv_green));
				holder.completeServiceCircleTextView.setBackgroundResource(R.drawable.shape_circle_green);
				holder.completeService.setTextColor(getResources().getColor(R.color.tv_green));
				// Hides the operate label that a recycled status-3 row may have shown.
				holder.operateServiceTextView.setVisibility(View.GONE);
				holder.operateTimeLinearLayout.setVisibility(View.GONE);
				holder.serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				holder.serviceTimeLinearLayout.setVisibility(View.VISIBLE);
				if(serviceStaffReservationVo.getStime()!= null && !serviceStaffReservationVo.getStime().equals("")) {
					holder.serivceStartTimeTextView.setText(serviceStaffReservationVo.getStime());
				} else {
					holder.serivceStartTimeTextView.setText("");
				}
				if(serviceStaffReservationVo.getEtime()!= null && !serviceStaffReservationVo.getEtime().equals("")) {
					holder.serviceEndTimeTextView.setText(serviceStaffReservationVo.getEtime());
				} else {
					holder.serviceEndTimeTextView.setText("");
				}
				if(serviceStaffReservationVo.getTrack()!= null && !serviceStaffReservationVo.getTrack().equals("")) {
					holder.serviceTimeTextView.setText(String.valueOf(serviceStaffReservationVo.getTrack()) + getResources().getString(R.string.hour));
				} else {
					holder.serviceTimeTextView.setText("");
				}
			}
			// Returns the row view, whether it was newly inflated or recycled. Its holder stays
			// attached as the tag for the next reuse.
			return convertView;
		}
	}
	
}
