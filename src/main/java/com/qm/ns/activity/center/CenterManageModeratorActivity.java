/*
 * Shows the current user's moderators in a grid. It loads them by posting a MODERATORLIST JSON
 * request and removes one by posting a DELMODERATOR request. Views, adapter, list and context live
 * in static fields so the static delete method can update the screen without an instance; initView
 * fills them and onDestroy clears them. Each server reply is routed by its code field to either
 * the grid or a status view holding an icon and a message. Tapping the status view retries the
 * load, and returning from the add screen with result code 1 reloads the list.
 */
package com.qm.ns.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.CenterManageModeratorAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ModeratorInfoVo;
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

public class CenterManageModeratorActivity extends BaseActivity {
	private static CenterManageModeratorAdapter centerManageModeratorAdapter;
	private static GridView manageModeratorGridView;
	/**
	 * Shared by the load, which replaces it, and the delete, which removes from it; onDestroy
	 * leaves it in place, so a new instance first builds its adapter over the last loaded list.
	 */
	private static ArrayList<ModeratorInfoVo> moderatorList = new ArrayList<ModeratorInfoVo>();
	private ImageView operateImageView;
	private static View dataStatusView;
	private static ImageView dataStatusImageView;
	private static TextView dataStatusTextView;
	/**
	 * Set to the live instance in initView; callbacks compare against it to skip work once the
	 * screen has been destroyed or replaced.
	 */
	private static Context context;
	
	/** 添加版主 */
	private final static int ADD_MODERATOR_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView or the platform rejects the feature request; the custom
		// title layout can only be attached after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_moderator);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_moderator));
		
		// Assigned before the first load so the identity check in the load callback passes for
		// this instance.
		context = this;
		
		manageModeratorGridView = (GridView) findViewById(R.id.manageModeratorGridView);

		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.add_icon);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CenterManageModeratorActivity.this,
						CenterManageAddModeratorActivity.class);
				startActivityForResult(intent, ADD_MODERATOR_CODE);
			}
		});

		centerManageModeratorAdapter = new CenterManageModeratorAdapter(this,
				moderatorList);
		manageModeratorGridView.setAdapter(centerManageModeratorAdapter);

		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView
				.findViewById(R.id.dataStatusTextView);
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the status area retries: it loads again when a network is present,
				// otherwise it redraws the no-network state.
				if (NetworkStatusUtil.isNetworkConnected(CenterManageModeratorActivity.this)) {
					getModeratorList();
				} else {
					manageModeratorGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
					.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
				}
			}
		});
		
		
		// Initial load; without a network the grid is hidden and the status view shows the
		// no-network message instead.
		if(NetworkStatusUtil.isNetworkConnected(CenterManageModeratorActivity.this)) {
			getModeratorList();
		} else {
			manageModeratorGridView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView
			.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}
	}
	

	/**
	 * 删除版主信息
	 *
	 */
	public static void deleteServiceFormwork(
			final ModeratorInfoVo moderatorInfoVo, final int position) {
		// The moderator is identified by its cid and id, wrapped as {request: DELMODERATOR, param:
		// {cid, id}} before serialising to JSON.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", moderatorInfoVo.getCid());
		map.put("id", moderatorInfoVo.getId());

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELMODERATOR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", context, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				// Null once onDestroy has run for the current instance, so a late reply does
				// nothing.
				if (context == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing or non-numeric code falls back to 5000, so a reply of {} shows the
					// disconnected-server toast.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// List.remove drops the first element equal to the given object; a fresh
						// adapter over the same list is then reattached rather than notified.
						moderatorList.remove(moderatorInfoVo);
						centerManageModeratorAdapter = new CenterManageModeratorAdapter(
								context, moderatorList);
						manageModeratorGridView
								.setAdapter(centerManageModeratorAdapter);
						// Only when the last moderator has been removed does the grid give way to
						// the no-data status.
						if (moderatorList == null || moderatorList.size() == 0) {
							manageModeratorGridView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView
									.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(context.getResources()
									.getString(R.string.no_data));
						}

						ToastUtils.showToast(context, context.getResources()
								.getString(R.string.delete_success));
					} else if (code == 2003) {
						ToastUtils.showToast(context, context.getResources()
								.getString(R.string.error_operate));
					} else if (code == 5000) {
						ToastUtils.showToast(context, context.getResources()
								.getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(context, context.getResources()
							.getString(R.string.disconnected_server));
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
	 * 获取版主列表
	 */
	private void getModeratorList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The list is requested for the account in BaseConfig.AGENT_ID.
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "MODERATORLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				// Drops the reply if this instance is no longer the one stored in context, for
				// example after onDestroy nulled it or a newer instance replaced it.
				if (context != CenterManageModeratorActivity.this) {
					return;
				}
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						// The result field is parsed into a new list that replaces the shared one,
						// so later deletes act on exactly what the grid shows.
						moderatorList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<ModeratorInfoVo>>() {
								}.getType());
						centerManageModeratorAdapter = new CenterManageModeratorAdapter(
								CenterManageModeratorActivity.this,
								moderatorList);
						manageModeratorGridView
								.setAdapter(centerManageModeratorAdapter);

						manageModeratorGridView.setVisibility(View.VISIBLE);
						dataStatusView.setVisibility(View.GONE);
					} else if (code == 1013) {
						manageModeratorGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(
								R.string.no_data));
					} else if (code == 5000) {
						manageModeratorGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(
								R.string.disconnected_server));

						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.disconnected_server));
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON is shown the same way as code 5000.
					manageModeratorGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.disconnected_server));

					ToastUtils.showToast(getApplicationContext(), getResources().getString(
							R.string.disconnected_server));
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only when the add screen returns result code 1; the request code is not checked.
		switch (resultCode) {
		case ADD_MODERATOR_CODE:
			getModeratorList();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static views only if this instance still owns them, so destroying an older
		// instance does not wipe a newer instance's references.
		if (context == this) {
			centerManageModeratorAdapter = null;
			manageModeratorGridView = null;
			dataStatusView = null;
			dataStatusImageView = null;
			dataStatusTextView = null;
			context = null;
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
		// super.back runs first, then result code 4 is set with index 3 in the extras for
		// MainActivity.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
}
