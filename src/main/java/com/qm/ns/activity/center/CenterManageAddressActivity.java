/*
 * Shows the addresses for the account in BaseConfig.userInfoVo in a pull-to-refresh list, opens an
 * editor to add or change one, and lets a row's check box mark one address as the default.
 * getAddressList posts an ADDRLIST request; on code 1000 it replaces userAddressList with the
 * parsed result and redraws, and any other outcome hides the list and shows dataStatusView with an
 * image and message. The inner adapter reads userAddressList directly, so that field is the state
 * shared by the network callbacks and the row drawing. setDefaultAddress posts UPDADDR and then
 * either marks the row locally or reloads the whole list. Returning from the editor also reloads
 * the list.
 */
package com.qm.ns.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener so that a pull-down refresh reaches onRefresh, which refetches
 * the whole list.
 */
public class CenterManageAddressActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private TextView title;
	private ImageButton backImgBtn;
	// 增加地址
	private TextView addAddressTextView;
	// 地址列表
	private XListView centerManageAddressListView;
	/**
	 * Reads userAddressList from the enclosing activity, so it is told of every change with
	 * notifyDataSetChanged rather than being given new data.
	 */
	private CenterMyMsgAdapter centerMyMsgAdapter;
	// 地址对象
	public UserAddressVo userAddressVo;
	// 地址集合
	protected ArrayList<UserAddressVo> userAddressList = new ArrayList<UserAddressVo>();
	// 添加地址返回码
	protected final int ADD_ADDRESS_CODE = 1;
	//修改地址返回码
	protected final int MODIFY_ADDRESS_CODE = 2;
	/**
	 * Placeholder shown in place of the list when there is no data or a request failed; clicking
	 * it runs getAddressList again.
	 */
	protected View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the titlebar
		// layout can only be set after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	/**
	 * 初始化布局的一些属性
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_address));
		addAddressTextView = (TextView) findViewById(R.id.addAddressTextView);
		/**
		 * 增加地址
		 */
		addAddressTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CenterManageAddressActivity.this,
						CenterEditAddressActivity.class);
				// 设置类型为添加地址
				intent.putExtra("type", 1);
				// The request code lets onActivityResult reload the list once the editor closes.
				startActivityForResult(intent, ADD_ADDRESS_CODE);
			}
		});
		// 设置地址列表
		centerManageAddressListView = (XListView) findViewById(R.id.centerManageAddressListView);
		centerManageAddressListView.setPullLoadEnable(false); // 设置上拉加载不可用
		centerManageAddressListView.setPullRefreshEnable(true); // 设置下拉刷新可用
		centerManageAddressListView.setXListViewListener(this); // 添加监听事件
		// 添加列表adapter
		centerMyMsgAdapter = new CenterMyMsgAdapter(
				CenterManageAddressActivity.this, R.layout.center_collect_item);
		centerManageAddressListView.setAdapter(centerMyMsgAdapter);
		centerManageAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CenterManageAddressActivity.this,
						CenterEditAddressActivity.class);
				// 设置类型为修改地址
				intent.putExtra("type", 2);
				// The address is read at position minus one, so clicking position 1 opens
				// userAddressList index 0; the extra "position" carries the unadjusted value.
				intent.putExtra("userAddressVo", userAddressList.get(position-1));
				intent.putExtra("position", position);
				startActivityForResult(intent, MODIFY_ADDRESS_CODE);
			}
		});

		/**
		 * 初始化无数据界面
		 */
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView
				.findViewById(R.id.dataStatusTextView);
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取数据
				getAddressList();
			}
		});
		// Loads the list as soon as the views are wired, so the listeners above already exist when
		// results arrive.
		getAddressList();

	}

	/**
	 * 获取地址列表
	 */
	private void getAddressList() {
		String url = "http://203.0.113.10/index.php/Home/Users/index";
		final HashMap<String, String> map = new HashMap<String, String>();

		// Types 1 and 3 send the user's id as aid, and type 2 sends getSid; any other type sends
		// an empty param map.
		if (BaseConfig.USER_TYPE == 1) {
			map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
		} else if (BaseConfig.USER_TYPE == 2) {
			map.put("aid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		} else if (BaseConfig.USER_TYPE == 3) {
			map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDRLIST");
		hashMap.put("param", map);
		String params = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterManageAddressActivity.this, params, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				// A failed request shows the disconnected-server message and still stops the
				// refresh indicator through onLoad.
				centerManageAddressListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
				onLoad();
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A response without "code" becomes 5000, which matches neither branch below
					// and so shows the error_request message.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						// Replaces the list object rather than filling it; this works because the
						// adapter reads the field on every call, and getCount treats a null result
						// as an empty list.
						userAddressList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<UserAddressVo>>() {
								}.getType());
						centerMyMsgAdapter.notifyDataSetChanged();
						dataStatusView.setVisibility(View.GONE);
						centerManageAddressListView.setVisibility(View.VISIBLE);
					} else if (code == 1008) {
						// 显示没有数据
						centerManageAddressListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView
								.setText(getResources().getString(R.string.no_data));
					} else {
						centerManageAddressListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.error_request));
					}
					// Runs after every branch, and again in the catch block, so the
					// pull-to-refresh header always stops whatever the server returned.
					onLoad();
				} catch (JSONException e) {
					centerManageAddressListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
					onLoad();
				}
			}
		});
	}

	/**
	 * adapter
	 */
	public class CenterMyMsgAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int resourceId;

		public CenterMyMsgAdapter(Context context, int textViewResourceId) {
			this.resourceId = textViewResourceId;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list can be drawn before any data has
			// arrived.
			return userAddressList == null ? 0 : userAddressList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each call inflates resourceId into a new LinearLayout and returns that new row.
			LinearLayout collectionListItem = new LinearLayout(
					CenterManageAddressActivity.this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resourceId, collectionListItem, true);
			TextView collectionContentTextView = (TextView) collectionListItem
					.findViewById(R.id.collectionContentTextView);
			CheckedTextView statusCheckedTextView = (CheckedTextView) collectionListItem
					.findViewById(R.id.statusCheckedTextView);
			userAddressVo = userAddressList.get(position);
			collectionContentTextView.setText(userAddressVo.getCity()
					+ userAddressVo.getTown() + userAddressVo.getAddr());

			// Type 1 draws the row green and checked, type 2 draws it black and unchecked; any
			// other type keeps the layout's defaults.
			if (userAddressVo.getType() == 2) {
				collectionContentTextView
						.setTextColor(getResources().getColor(R.color.text_black));
				statusCheckedTextView.setChecked(false);
			} else if (userAddressVo.getType() == 1) {
				collectionContentTextView
						.setTextColor(getResources().getColor(R.color.tv_green));
				statusCheckedTextView.setChecked(true);
			}

			statusCheckedTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView view = (TextView) centerManageAddressListView
							.findViewById(R.id.collectionContentTextView);
					// For each index, the check box tagged with that index is looked up among the
					// rows the list currently shows; each one found is unchecked and its address
					// set to type 2 locally, while rows that are not shown keep their type.
					for (int i = 0; i < userAddressList.size(); i++) {
						CheckedTextView statusCheckedTextView = (CheckedTextView) centerManageAddressListView
								.findViewWithTag(i);
						if (statusCheckedTextView != null) {
							statusCheckedTextView.setChecked(false);
							userAddressList.get(i).setType(2);
						}
					}
					CheckedTextView statusCheckedTextView = (CheckedTextView) centerManageAddressListView
							.findViewWithTag(position);
					// The loop above has also unchecked this box, so once the box is found by its
					// tag this branch runs and sends the request.
					if (!statusCheckedTextView.isChecked()) {
						statusCheckedTextView.setChecked(true);
						setDefaultAddress(position);
					}
				}
			});
			// The tag is an Integer of the row index, and findViewWithTag compares it with equals,
			// which is how the click handler finds the boxes by index.
			statusCheckedTextView.setTag(position);
			return collectionListItem;
		}
	}

	/**
	 * 设置默认地址
	 */
	private void setDefaultAddress(final int position) {
		String url = "http://203.0.113.10/index.php/Home/Users/index";
		final HashMap<String, String> map = new HashMap<String, String>();
		// Only the chosen address is sent with type 1; other addresses are not changed by this
		// request.
		map.put("id", String.valueOf(userAddressList.get(position).getId()));
		map.put("type", String.valueOf(1));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDADDR");
		hashMap.put("param", map);
		String params = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterManageAddressActivity.this, params, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(getApplicationContext(),
						getResources().getString(R.string.disconnected_server));
				// 服务器未更新，重新获取地址列表以恢复默认地址
				getAddressList();
			}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// 设置为默认地址
						userAddressList.get(position).setType(1);
						// Redraws the rows from the types now held in userAddressList: the chosen
						// row is type 1, and any row the loop cleared is type 2.
						centerMyMsgAdapter.notifyDataSetChanged();
					} else if (code == 1001) {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
						// Reloading discards the local type 2 changes made by the click handler,
						// so the rows match what the server holds again.
						getAddressList();
					} else {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.error_request));
						getAddressList();
					}
					// Also stops the refresh header in case a pull-down refresh is still showing.
					onLoad();
				} catch (JSONException e) {
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
					getAddressList();
					onLoad();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code reloads the list; resultCode and data are not checked, so a
		// cancelled edit also triggers a reload.
		switch (requestCode) {
		case ADD_ADDRESS_CODE:
			//添加地址返回，刷新地址页面
			getAddressList();
		case MODIFY_ADDRESS_CODE:
			//修改地址返回，刷新地址页面
			getAddressList();
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		// Ends the pull-down refresh animation; each completion path of getAddressList calls this.
		centerManageAddressListView.stopRefresh();
	}

	/**
	 * Pull-down refresh simply refetches the whole list; there is no paging.
	 */
	@Override
	public void onRefresh() {
		// 刷新
		getAddressList();
	}

	/**
	 * Left empty because initView turns pull-up loading off.
	 */
	@Override
	public void onLoadMore() {

	}
}
