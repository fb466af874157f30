/*
 * Shows this month's income entries in a two-page ViewPager, with two tab labels that switch pages
 * on tap and are recoloured whenever a page is selected. Both pages are inflated from the same
 * layout, and their pull-to-refresh lists share one IncomeListViewAdapter, so they display the
 * same rows. loadData sends an INCOME request for the signed-in user's id and the current
 * year-month. On code 1000 it appends each order's formatted counttime and price to two parallel
 * lists, which the adapter reads by position.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CenterManageWalletActivity extends BaseActivity {

	private TextView title;
	private ImageButton backImgBtn;
	private PullToRefreshListView serviceUserIncomeListView;
	private ViewPager centerWalletViewPager;
	private TextView personalIncomeTextView;
	private TextView serviceUserIncomeTextView;
	private View personalIncomeView;
	private View serviceUserIncomeView;
	private PullToRefreshListView personalIncomeListView;
	private ArrayList<View> viewList;
	private TextView operateTextView;
	private View completedOrderView;
	/**
	 * Parallel to incomeAmountList: entry i of each comes from the same order and both grow
	 * together in loadData.
	 */
	private ArrayList<String> dateList;
	private ArrayList<String> incomeAmountList;
	private TextView line1;
	private TextView line2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_wallet);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		initView();
	}
	
	private void initView() {
		
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_wallet));
		personalIncomeTextView = (TextView) findViewById(R.id.personalIncomeTextView);
		serviceUserIncomeTextView = (TextView) findViewById(R.id.serviceUserIncomeTextView);
		personalIncomeTextView.setOnClickListener(new MyOnClickListener(0));
		serviceUserIncomeTextView.setOnClickListener(new MyOnClickListener(1));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// The starting colours match the page-0 branch of onPageSelected, because setting page 0
		// at start does not fire that listener.
		personalIncomeTextView.setTextColor(getResources().getColor(R.color.tv_green));
		serviceUserIncomeTextView.setTextColor(getResources().getColor(R.color.text_black));
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.divider_list));
		
		centerWalletViewPager = (ViewPager) findViewById(R.id.centerWalletViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		// The same layout is inflated twice so each page gets its own view, and each lookup below
		// finds a separate list.
		personalIncomeView = mInflater.inflate(R.layout.center_uncompleted_order_list, null);
		serviceUserIncomeView = mInflater.inflate(R.layout.center_uncompleted_order_list, null);
		viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
		viewList.add(personalIncomeView);
		viewList.add(serviceUserIncomeView);
		CenterOrderVPagerAdapter centerOrderVPagerAdapter = new CenterOrderVPagerAdapter();
		centerWalletViewPager.setAdapter(centerOrderVPagerAdapter);
		centerWalletViewPager.setCurrentItem(0);
		centerWalletViewPager.setOnPageChangeListener(new CenterOrderPageChangeListener());
		
		// Both list views must be set before loadData attaches the adapter to them.
		personalIncomeListView = (PullToRefreshListView) personalIncomeView.findViewById(R.id.centerUncompletedOrderListView);
		serviceUserIncomeListView = (PullToRefreshListView) serviceUserIncomeView.findViewById(R.id.centerUncompletedOrderListView);
		
		loadData();
	}

	/**
	 * Starts with fresh, empty lists and one adapter bound to both pages, then fills the lists
	 * asynchronously. Rows appear only when the callback calls notifyDataSetChanged.
	 */
	private void loadData() {
		dateList = new ArrayList<String>();
		incomeAmountList = new ArrayList<String>();
		final IncomeListViewAdapter incomeAdapter = new IncomeListViewAdapter();
		personalIncomeListView.setAdapter(incomeAdapter);
		serviceUserIncomeListView.setAdapter(incomeAdapter);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Requires BaseConfig.userInfoVo to be set before this screen opens.
		map.put("aid", BaseConfig.userInfoVo.getId());
		map.put("dtime", DateUtil.getYear() + "-" + DateUtil.getMonth()); // 本月, 格式如：2014-4
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "INCOME");
		hashMap.put("param", map);
		GetDataHttpTask incomeTask = new GetDataHttpTask("", this, JsonHelper.toJson(hashMap), "http://203.0.113.1/index.php/Home/Count/index");
		incomeTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.optInt("code", 5000) == 1000) {
						// "result" is read as a string and parsed again; if it has no "orders"
						// array, getJSONArray throws and the catch shows the server toast.
						JSONArray orders = new JSONObject(json.optString("result")).getJSONArray("orders");
						for (int i = 0; i < orders.length(); i++) {
							JSONObject order = orders.getJSONObject(i);
							// getLong throws when counttime is missing, jumping to the catch
							// before notifyDataSetChanged. optString returns an empty string for a
							// missing price, so a missing price still produces a row.
							dateList.add(DateUtil.getLongDate(order.getLong("counttime")));
							incomeAmountList.add(order.optString("price"));
						}
						incomeAdapter.notifyDataSetChanged();
					} else {
						// Any code other than 1000, including a missing one that reads as 5000,
						// shows the request-error toast.
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(CenterManageWalletActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
	
	public class CenterOrderPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Page 0 highlights the personal tab and line1; page 1 highlights the staff tab and
			// line2. Other indexes change nothing.
			switch (arg0) {
			case 0:
				personalIncomeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				serviceUserIncomeTextView.setTextColor(getResources().getColor(R.color.text_black));
				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(R.color.divider_list));
				break;
			case 1:
				personalIncomeTextView.setTextColor(getResources().getColor(R.color.text_black));
				serviceUserIncomeTextView.setTextColor(getResources().getColor(R.color.tv_green));
				line1.setBackgroundColor(getResources().getColor(R.color.divider_list));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				break;
			default:
				break;
			}
		}
	}
	public class CenterOrderVPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.size();
		}

		/**
		 * Removes the page's kept instance; viewList still holds it, so a later instantiateItem
		 * re-adds the same view.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewList.get(arg1), 0);
			return viewList.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	/**
	 * Each tab label carries its page index; a tap moves the pager there, and the page listener
	 * then recolours the tabs.
	 */
	public class MyOnClickListener implements OnClickListener {

		private int index;
		
		public MyOnClickListener(int index) {
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			centerWalletViewPager.setCurrentItem(index);
		}
	}
	
	public class IncomeListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		@Override
		public int getCount() {
			// Null and empty both give 0; otherwise the number of dates, which equals the number
			// of amounts.
			return (dateList != null && dateList.size() != 0) ? dateList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// No item object or id is exposed; the rows are drawn straight from the two lists.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterManageWalletActivity.this);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_manage_wallet_item,null);
				holder.incomeDateTextView = (TextView) convertView.findViewById(R.id.incomeDateTextView);
				holder.incomeAmountTextView = (TextView) convertView.findViewById(R.id.incomeAmountTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Returns the row unfilled when there are no dates.
			if (dateList == null || dateList.size() == 0) {
				return convertView;
			}
			
			holder.incomeDateTextView.setText(dateList.get(position));
			// Amounts are filled together with dates in loadData, so the same position is valid in
			// both lists.
			if (incomeAmountList != null && incomeAmountList.size() != 0) {
				holder.incomeAmountTextView.setText(incomeAmountList.get(position));
			}
			return convertView;
		}
		public class ViewHolder {
			public TextView incomeDateTextView;
			public TextView incomeAmountTextView;
		}

	}
	
}
