/*
 * Shows a grid of staff entries for the cid passed in the intent, loaded from the server and drawn
 * by an inner adapter that reads the shared serviceStaffList field on every call. getServiceList
 * posts a STAFFLIST request. On code 1000 it replaces serviceStaffList with the parsed list and
 * notifies the adapter; any other code, or a parse failure, hides the grid and fills the status
 * view instead. Tapping an item opens a detail or supplies screen chosen by the item's dx value,
 * and onActivityResult reloads or trims the list on return. The top-right icon opens the add
 * screen when BaseConfig.USER_TYPE is 1 and refreshes the list otherwise.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterManageServiceUserActivity extends BaseActivity {

	private GridView manageServiceUserGridView;
	private TextView dataStatusTextView;
	private ImageView dataStatusImageView;
	private CenterManageServiceUserAdapter centerManageUserAdapter;
	/**
	 * Replaced as a whole by getServiceList, so the adapter must read this field at call time
	 * rather than keep its own reference to a list.
	 */
	protected ArrayList<ServiceStaffVo> serviceStaffList = new ArrayList<ServiceStaffVo>();
	private View defaultItemView;
	/**
	 * Dismissed, when not null, before an item opens another screen and after a delete succeeds.
	 */
	protected AlertDialog alertDialog;
	private LayoutInflater itemInflater;
	private ImageLoader imageLoader;
	private GridView manageServiceFormworkGridView;
	private int cid;
	/**
	 * Request codes for the screens started from the grid; onActivityResult compares the incoming
	 * result code against the first two.
	 */
	protected final int MODIFY_SERVICE_USER = 1;
	protected final int DELETE_SERVICE_USER = 2;
	private String titleStr;
	private View dataStatusView;
	protected final int MODIFY_SERVICE_SUPPLIES=11;
	private ImageView operateImageView;
	private ImageView addUserImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent. It is sent as the "cid" parameter of the
		// STAFFLIST request and handed on to the add screen.
		cid = intent.getIntExtra("cid", 0);
		titleStr = intent.getStringExtra("title");
		
		initView();
	}

	private void initView() {
		
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		
		// The loader is initialised with the application config here, before the adapter can call
		// SetPictureUtil with it from getView.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		manageServiceUserGridView = (GridView) findViewById(R.id.manageServiceUserGridView);
		centerManageUserAdapter = new CenterManageServiceUserAdapter();
		manageServiceUserGridView.setAdapter(centerManageUserAdapter);
		manageServiceUserGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(alertDialog != null){
						alertDialog.dismiss();
					}
					// The click position indexes serviceStaffList directly, matching the adapter,
					// whose getCount is the list size.
					ServiceStaffVo serviceStaffVo = serviceStaffList.get(position);
					int dx = serviceStaffVo.getDx();
					// dx 1 opens the detail screen under MODIFY_SERVICE_USER. dx 2 opens the
					// supplies screen with intentType 5 under MODIFY_SERVICE_SUPPLIES. Any other
					// dx does nothing beyond dismissing the dialog.
					if (dx == 1) {
						Intent intent = new Intent(CenterManageServiceUserActivity.this,CenterServiceUserDetailActivity.class);
						intent.putExtra("serviceStaffVo", serviceStaffVo);
						intent.putExtra("position", position);
						startActivityForResult(intent, MODIFY_SERVICE_USER);
					}else if(dx == 2){
						Intent intent = new Intent(CenterManageServiceUserActivity.this,CenterAddServiceSuppliesActivity.class);
						intent.putExtra("serviceStaffVo", serviceStaffVo);
						intent.putExtra("position", position);
						intent.putExtra("intentType", 5);
						startActivityForResult(intent, MODIFY_SERVICE_SUPPLIES);
					}
			}
		});
		
		// This test and the one further down are complements, so operateImageView gets exactly one
		// image and one listener: add for type 1, refresh for every other type.
		if (BaseConfig.USER_TYPE == 1) {
			operateImageView = (ImageView) findViewById(R.id.operateImageView);
			operateImageView.setImageResource(R.drawable.add_icon);
			operateImageView.setVisibility(View.VISIBLE);
			operateImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CenterManageServiceUserActivity.this,CenterAddServiceUserActivity.class);
					intent.putExtra("cid", cid);
					startActivity(intent);
				}
			});
		}
		
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the load without checking the network first.
		dataStatusView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				getServiceList();
			}
		});
		
		if (BaseConfig.USER_TYPE != 1) {
			operateImageView = (ImageView) findViewById(R.id.operateImageView);
			operateImageView.setImageResource(R.drawable.refresh);
			operateImageView.setVisibility(View.VISIBLE);
			operateImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The refresh icon checks connectivity first; offline it shows the no-network
					// status rather than sending a request.
					if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceUserActivity.this)) {
						getServiceList();
					}else{
						manageServiceUserGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
					}
				}
			});
		}
		// The first load runs only when a network is connected; otherwise the grid stays hidden
		// behind the no-network status until a refresh or status tap.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getServiceList();
		}else{
			manageServiceUserGridView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}
	
	@Override
	public void back(View v) {
		// After the base handling, the list screen is started with FLAG_ACTIVITY_CLEAR_TOP, so an
		// existing instance in the task is brought forward and the activities above it are
		// finished.
		super.back(v);
		Intent intent = new Intent(this,CenterManageServiceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Same return path as back(): the base handling runs first, then the list screen is
		// restarted with FLAG_ACTIVITY_CLEAR_TOP.
		super.onBackPressed();
		Intent intent = new Intent(this,CenterManageServiceListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Builds {"request":"STAFFLIST","param":{"cid":..., "uid":AGENT_ID}} and posts it. The
	 * callback decides between showing the grid and showing the status view.
	 */
	private void getServiceList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cid",String.valueOf(cid));
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "STAFFLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A response without "code" reads as 5000, which matches neither handled code
					// and so ends in the generic request-error status.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						Gson gson = JsonUtils.getGson();
						Type listType = new TypeToken<ArrayList<ServiceStaffVo>>(){}.getType();
						serviceStaffList = gson.fromJson(result, listType);
						// Gson returns null for an empty result string; an empty list keeps
						// getCount and the click handler from touching null.
						if (serviceStaffList == null) {
							serviceStaffList = new ArrayList<ServiceStaffVo>();
						}
						// The status view is hidden and the grid shown before the adapter is
						// notified, so the reloaded rows become visible.
						dataStatusView.setVisibility(View.GONE);
						manageServiceUserGridView.setVisibility(View.VISIBLE);
						centerManageUserAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						manageServiceUserGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {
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
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Sends DELSTAFF with the entry's id as "sid". On code 1000 it removes the same position
	 * locally, shows the status view if the list is now empty, dismisses the dialog and redraws.
	 * The captured position is used after the reply arrives, so the list must not have been
	 * reordered or shortened in between.
	 */
	private void deleteStafff(final int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sid", serviceStaffList.get(position).getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELSTAFF");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// Only the local list is changed here; no reload follows, so the grid
						// reflects the deletion without another request.
						serviceStaffList.remove(position);
						if (serviceStaffList == null || serviceStaffList.size() == 0) {
							manageServiceUserGridView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
						}
						if(alertDialog != null){
							alertDialog.dismiss();
						}
						centerManageUserAdapter.notifyDataSetChanged();
					}else if (code == 1008) {
						
					}else {
						// Any code other than 1000 or 1008 only toasts the request error; code
						// 1008 leaves everything unchanged.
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
		});
	}
	
	/**
	 * Reads serviceStaffList on every call, so a new list assigned by getServiceList appears after
	 * notifyDataSetChanged.
	 */
	class CenterManageServiceUserAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		@Override
		public int getCount() {
			return serviceStaffList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the staff object; callers index
			// serviceStaffList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterManageServiceUserActivity.this);
			ViewHolder holder;
			// A new row inflates the layout and stores its holder as the tag; a recycled row
			// reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_manage_user_item,null);
				holder.manageUserName = (TextView) convertView.findViewById(R.id.manageUserName);
				holder.manageUserAvatar = (RectangleRoundedImage) convertView.findViewById(R.id.manageUserAvatar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ServiceStaffVo serviceStaffVo = serviceStaffList.get(position);
			// A non-empty upic is loaded with the BaseConfig.IMAGE_MIDDLE suffix appended and
			// centre-cropped. Otherwise the default avatar is set, so a recycled row never keeps
			// the previous entry's picture.
			if (serviceStaffVo.getUpic() != null && !serviceStaffVo.getUpic().equals("")) {
				SetPictureUtil.setPicture(serviceStaffVo.getUpic() + BaseConfig.IMAGE_MIDDLE,holder.manageUserAvatar, imageLoader,ScaleType.CENTER_CROP);
			} else {
				holder.manageUserAvatar.setImageResource(R.drawable.default_avatar);
			}
			if (serviceStaffVo.getName() != null &&!serviceStaffVo.getName().equals("")) {
				holder.manageUserName.setText(serviceStaffVo.getName());
			}else{
				// Cleared explicitly so a recycled row does not keep an earlier name.
				holder.manageUserName.setText("");
			}
			return convertView;
		}
		public class ViewHolder {
			public RectangleRoundedImage manageUserAvatar;
			public TextView manageUserName;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode, using the same constants.
		switch (resultCode) {
			case MODIFY_SERVICE_USER:
				getServiceList();
				break;
			case DELETE_SERVICE_USER:
				if (data != null) {
					// A missing "position" extra defaults to 0, so the first entry would be
					// removed.
					int position = data.getIntExtra("position", 0);
					serviceStaffList.remove(position);
					centerManageUserAdapter.notifyDataSetChanged();
					break;
				}
				// Without data, the method returns before reaching the base implementation.
				return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
