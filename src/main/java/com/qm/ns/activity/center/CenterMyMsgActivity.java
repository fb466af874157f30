/*
 * Loads the signed-in user's messages from the server and shows them in a list, or shows a status
 * panel for no network, no data or a failed request. A load runs when the screen opens and again
 * from the refresh icon or a tap on the status panel, each time after a network connectivity
 * check. getUserMsgList builds the JSON request, and GetDataHttpTask delivers the reply to a
 * callback that chooses between the panel and the list based on the reply's code. On success the
 * message field is replaced by the parsed list, and a new adapter is set on the list view.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterMyMsgAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-我的消息
 */
public class CenterMyMsgActivity extends BaseActivity {

	private CenterMyMsgAdapter centerMyMsgAdapter;
	/**
	 * Starts empty, so the list view is blank until a load succeeds; a successful reply replaces
	 * it with the parsed list.
	 */
	protected ArrayList<UserMsgVo> userMsgList = new ArrayList<UserMsgVo>();
	private ListView centerMyMsgListView;

	private ImageView operateImageView;
	/**
	 * dataStatusView is the image-and-text panel shown in place of the list and topView when there
	 * is no network, no data or an error.
	 */
	private View topView, dataStatusView;
	private TextView title;
	private ImageButton backImgBtn;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_mymsg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_msg));

		topView = findViewById(R.id.topView);
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView
				.findViewById(R.id.dataStatusTextView);

		centerMyMsgListView = (ListView) findViewById(R.id.centerMyMsgListView);
		centerMyMsgAdapter = new CenterMyMsgAdapter(userMsgList, this);
		centerMyMsgListView.setAdapter(centerMyMsgAdapter);

		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		// The title bar icon serves as a refresh button that reloads the messages.
		operateImageView.setImageResource(R.drawable.refresh);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a connection no request is made; the list and the top view are hidden,
				// and the panel shows the no-network image and text.
				if (NetworkStatusUtil.isNetworkConnected(CenterMyMsgActivity.this)) {
					getUserMsgList();
				} else {
					centerMyMsgListView.setVisibility(View.GONE);
					topView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		// Tapping the status panel retries the load under the same connectivity check.
		dataStatusView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterMyMsgActivity.this)) {
					getUserMsgList();
				} else {
					centerMyMsgListView.setVisibility(View.GONE);
					topView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});

		// The first load, run when the screen opens.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getUserMsgList();
		} else {
			centerMyMsgListView.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}

		centerMyMsgListView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int arg0) {

			}
		});
		centerMyMsgListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * 获得用户消息
	 */
	private void getUserMsgList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// With no signed-in user, no request is sent and the screen stays as it is.
		if (BaseConfig.userInfoVo != null) {
			map.put("id", String.valueOf(BaseConfig.userInfoVo.getId()));
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// The request carries the name USERMSGLIST and a param object holding the user id.
			hashMap.put("request", "USERMSGLIST");
			hashMap.put("param", map);
			String json = JsonHelper.toJson(hashMap);
			GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
					"http://203.0.113.10/index.php/Home/Users/index");

			detailTask.execute(new TaskCallback() {

				@Override
				public void onSucceed() {
				}

				@Override
				public void onSucceed(String resultStr) {
					JSONObject json;
					try {
						json = new JSONObject(resultStr);
						// A missing code defaults to 5000, which falls into the failure branch
						// below.
						int code = json.optInt("code", 5000);
						// Code 1000 shows the list and code 1008 shows the no-data panel; any
						// other code shows the failed-to-load text.
						if (code == 1000) {
							String result = json.optString("result");
							// The TypeToken gives Gson the generic list type so that each element
							// is parsed as a UserMsgVo.
							Type listType = new TypeToken<ArrayList<UserMsgVo>>() {
							}.getType();
							userMsgList = JsonUtils
									.getGson().fromJson(result, listType);
							// Sets the shared message status to 2 after a successful load.
							BaseConfig.MSG_STATUS = 2;
							dataStatusView.setVisibility(View.GONE);
							topView.setVisibility(View.VISIBLE);
							centerMyMsgListView.setVisibility(View.VISIBLE);
							// userMsgList now refers to a new list, so a new adapter is built from
							// it and set on the list view.
							centerMyMsgAdapter = new CenterMyMsgAdapter(userMsgList, CenterMyMsgActivity.this);
							centerMyMsgListView.setAdapter(centerMyMsgAdapter);
						} else if (code == 1008) {
							centerMyMsgListView.setVisibility(View.GONE);
							topView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						} else {
							topView.setVisibility(View.GONE);
							centerMyMsgListView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
						}
					} catch (JSONException e) {
						topView.setVisibility(View.GONE);
						centerMyMsgListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed() {
				}
			});
		}
	}
}
