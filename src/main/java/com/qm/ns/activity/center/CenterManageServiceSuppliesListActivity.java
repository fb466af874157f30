/*
 * Shows the supplies of one service template, chosen by the cid extra, in a grid and lets the user
 * edit or add entries. initView builds the grid over an inner adapter that reads
 * serviceSuppliesList directly, then loads the list with a GOODSLIST request; tapping the status
 * view retries that load. Editing and adding both go through CenterAddServiceSuppliesActivity
 * started for a result. onActivityResult either reloads the whole list after an add or patches the
 * list in place for other results before notifying the adapter. Both back paths return to
 * CenterModeratorManageServiceListActivity with intentType 2.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceSuppliesVo;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterManageServiceSuppliesListActivity extends BaseActivity{
	
	private GridView manageServiceFormworkGridView;
	
	private GridView manageServiceUserGridView;
	
	private View defaultItemView;
	
	private ImageView operateImageView;
	
	/**
	 * Template id from the cid extra, 0 when the extra is absent; it is sent with each list
	 * request and with the add intent.
	 */
	private int cid;
	
	private String titleStr;
			
	private ImageView addUserImageView;
	
	private View dataStatusView;
	
	private TextView dataStatusTextView;
	
	private ImageView dataStatusImageView;
	
	protected ArrayList<ServiceSuppliesVo> serviceSuppliesList = new ArrayList<ServiceSuppliesVo>();
	
	private LayoutInflater itemInflater;
	
	private ImageLoader imageLoader;
	
	/**
	 * Used as the request code for edits and also matched as a result code in onActivityResult.
	 */
	protected final int MODIFY_SERVICE_SUPPLIES = 11;
	
	/**
	 * Only compared against result codes in onActivityResult, where result 2 removes an item.
	 */
	protected final int DELETE_SERVICE_SUPPLIES = 2;
	
	/**
	 * Request code for adds; onActivityResult checks it before it looks at the result code.
	 */
	protected final int ADD_SERVICE_SUPPLIES = 3;
	
	private CenterManageServiceSuppliesAdapter centerManageServiceSuppliesAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_user);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Intent intent = getIntent();
		cid = intent.getIntExtra("cid",0);
		titleStr = intent.getStringExtra("title");
		initView();
	}

	private void initView() {
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		
		// Initialises the shared image-loader singleton with the application's config before
		// getView uses it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		
		manageServiceUserGridView = (GridView) findViewById(R.id.manageServiceUserGridView);
		// The adapter holds no list of its own and reads the outer serviceSuppliesList on every
		// call, so reassigning that field after a load is picked up by notifyDataSetChanged.
		centerManageServiceSuppliesAdapter = new CenterManageServiceSuppliesAdapter();
		manageServiceUserGridView.setAdapter(centerManageServiceSuppliesAdapter);
		manageServiceUserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(CenterManageServiceSuppliesListActivity.this, CenterAddServiceSuppliesActivity.class);
				// Edit mode (intentType 1) passes the tapped item and its grid position, so the
				// returned result can replace the same slot.
				intent.putExtra("serviceSuppliesVo", serviceSuppliesList.get(position));
				intent.putExtra("position", position);
				intent.putExtra("intentType", 1);
				startActivityForResult(intent, MODIFY_SERVICE_SUPPLIES);
			}
		});
		
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.add_icon);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CenterManageServiceSuppliesListActivity.this, CenterAddServiceSuppliesActivity.class);
				// Add mode (intentType 2) sends only the template id and no item.
				intent.putExtra("cid", cid);
				intent.putExtra("intentType", 2);
				// Adding waits for a result so the grid is reloaded on return.
				startActivityForResult(intent, ADD_SERVICE_SUPPLIES);
			}			
		});
		
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the load without checking the network first.
		dataStatusView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				getServiceSuppliesList();
			}});
		if(NetworkStatusUtil.isNetworkConnected(this)) {
			getServiceSuppliesList();
		}else {
			manageServiceUserGridView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this,CenterModeratorManageServiceListActivity.class);
		intent.putExtra("intentType", 2);
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of the list
		// screen in the task instead of stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Here super runs first, so this activity is already finishing when the list screen is
		// started.
		super.onBackPressed();
		Intent intent = new Intent(this,CenterModeratorManageServiceListActivity.class);
		intent.putExtra("intentType", 2);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void getServiceSuppliesList() {
		HashMap <String, String> map = new HashMap<String, String>();
		map.put("cid", String.valueOf(cid));
		map.put("uid", BaseConfig.AGENT_ID);
		// The mid parameter reads BaseConfig.userInfoVo, so that user record must be set before
		// this method runs.
		map.put("mid", String.valueOf(BaseConfig.userInfoVo.getId()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "GOODSLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterManageServiceSuppliesListActivity.this, json, "http://203.0.113.10/index.php/Home/Goods/index");
		detailTask.execute(new TaskCallback(){

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code == 1000) {
						String result = json.optString("result");
						serviceSuppliesList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceSuppliesVo>>(){}.getType());
						// Gson yields null for an empty result; swapping in an empty list keeps
						// getCount from dereferencing null.
						if(serviceSuppliesList == null) {
							serviceSuppliesList = new ArrayList<ServiceSuppliesVo>();
						}
						dataStatusView.setVisibility(View.GONE);
						manageServiceUserGridView.setVisibility(View.VISIBLE);
						// Because the adapter reads the field, notifying it is enough and no new
						// adapter is needed.
						centerManageServiceSuppliesAdapter.notifyDataSetChanged();
					} else if(code == 2033) {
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
			public void onFailed() {				
			}

			@Override
			public void onSucceed() {				
		}});
	}

	/**
	 * Sends DELETEGOODS with the item's id and removes the same index locally only after the
	 * server answers 1000. The index is captured when the request is sent, so the list must keep
	 * that item at that index until the reply arrives.
	 */
	private void deleteSupplies(int position){
		HashMap <String, Object> map = new HashMap<String, Object>();
		map.put("id", serviceSuppliesList.get(position).getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELETEGOODS");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterManageServiceSuppliesListActivity.this, json, "http://203.0.113.10/index.php/Home/Goods/index");
		detailTask.execute(new TaskCallback(){
					
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code == 1000){
						serviceSuppliesList.remove(position);
						// Deleting the last item hides the grid and shows the status view.
						if(serviceSuppliesList == null || serviceSuppliesList.size() == 0){
							manageServiceUserGridView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
						}
						centerManageServiceSuppliesAdapter.notifyDataSetChanged();
					}else if(code != 1008){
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
			}});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the add screen triggers a full reload whatever the result code, since
		// this path reads nothing from the returned intent.
		if(requestCode == ADD_SERVICE_SUPPLIES){
			getServiceSuppliesList();
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Other results are dispatched on resultCode, not requestCode: result 11 replaces an item,
		// result 2 removes one.
		switch(resultCode){
		case MODIFY_SERVICE_SUPPLIES:
			// The data intent must be non-null for this result, and position defaults to 0 when
			// absent. For example, a result with position 4 removes index 4 and inserts the
			// returned object back at index 4, so order is kept.
			int position = data.getIntExtra("position", 0);
			ServiceSuppliesVo serviceSuppliesVo = (ServiceSuppliesVo) data.getSerializableExtra("serviceSuppliesVo");
			serviceSuppliesList.remove(position);
			serviceSuppliesList.add(position, serviceSuppliesVo);
			centerManageServiceSuppliesAdapter.notifyDataSetChanged();
			break;
		case DELETE_SERVICE_SUPPLIES:
			if(data != null){
			position = data.getIntExtra("position", 0);
			serviceSuppliesList.remove(position);
			centerManageServiceSuppliesAdapter.notifyDataSetChanged();
			break;
			}
			// no data: skip the superclass call
			return;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class CenterManageServiceSuppliesAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		@Override
		public int getCount() {
			return serviceSuppliesList.size();
		}

		/**
		 * getItem returns the position itself rather than the supply object, so code that needs
		 * the object reads serviceSuppliesList.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is fetched on each call; only the holder caching below avoids finding
			// the child views again.
			mInflater = LayoutInflater.from(CenterManageServiceSuppliesListActivity.this);
			ViewHolder holder;
			// Rows are recycled: a fresh row inflates center_manage_user_item and stores a holder
			// in its tag, while a reused row reads that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_manage_user_item, null);
				holder.manageUserName = (TextView) convertView
						.findViewById(R.id.manageUserName);
				holder.manageUserAvatar = (RectangleRoundedImage) convertView
						.findViewById(R.id.manageUserAvatar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ServiceSuppliesVo serviceSuppliesVo = serviceSuppliesList.get(position);
			// The logo URL gets BaseConfig.IMAGE_MIDDLE appended; a null or empty logo falls back
			// to the default avatar, so a recycled row never keeps the previous item's image.
			if(serviceSuppliesVo.getLogo() != null && !serviceSuppliesVo.getLogo().equals("")){
				SetPictureUtil.setPicture(serviceSuppliesVo.getLogo() + BaseConfig.IMAGE_MIDDLE, holder.manageUserAvatar, imageLoader,ImageView.ScaleType.CENTER_CROP);
			}else{
				holder.manageUserAvatar.setImageResource(R.drawable.default_avatar);
			}
			if(serviceSuppliesVo.getName() != null && !serviceSuppliesVo.getName().equals("")){
				holder.manageUserName.setText(serviceSuppliesVo.getName());
			}else{
				// Clearing the text matters for recycled rows, which would otherwise still show
				// the previous item's name.
				holder.manageUserName.setText("");
			}
		return convertView;
		}
		
		
		/**
		 * Caches the two child views of a row so that getView skips findViewById when a row is
		 * reused.
		 */
		public class ViewHolder {
			public RectangleRoundedImage manageUserAvatar;
			public TextView manageUserName;
		}
		
	}
	
	
}
