/*
 * Shows the current user's service videos in a grid whose last cell is always an add tile, and
 * lets the user switch an edit mode in which each video shows a delete button. The list is fetched
 * from the server on creation when a network is present, and again when the record screen opened
 * from the add tile returns with request code 1. The activity's editable flag and
 * serviceVideoVoList are shared with the adapter, and any change to either is applied by building
 * a new ServiceVideoAdapter and setting it on the grid. Deleting sends the item's id to the server
 * and removes it locally only after a success code.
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
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceVideoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务人员管理视频列表 该Activity继承自BaseActivity
 * 
 */
public class CenterServiceManageVideoActivity extends BaseActivity {
	// UI
	private ServiceVideoAdapter serviceVideoAdapter;
	private TextView title;
	private ImageButton backImgBtn;
	private TextView operateTextView;
	private GridView manageVideoGridView;

	// data
	protected ArrayList<ServiceVideoVo> serviceVideoVoList = new ArrayList<ServiceVideoVo>();
	// 是否在编辑状态
	private boolean editable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求窗口特性
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom-title feature is requested before the content is set, as Android requires;
		// setFeatureInt then fills the title area with the titlebar layout, which holds the back
		// button and title views found in initView.
		setContentView(R.layout.activity_center_manage_video);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		backImgBtn = (ImageButton) this.findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.video_info));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.edit));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click flips edit mode and rebuilds the adapter: edit mode shows the
				// complete label and delete buttons, and leaving it shows the edit label and hides
				// them.
				if (editable) {
					editable = false;
					operateTextView.setText(getResources().getString(
							R.string.edit));
					serviceVideoAdapter = new ServiceVideoAdapter(
							serviceVideoVoList, editable);
					manageVideoGridView.setAdapter(serviceVideoAdapter);
				} else {
					editable = true;
					operateTextView.setText(getResources().getString(
							R.string.complete));
					serviceVideoAdapter = new ServiceVideoAdapter(
							serviceVideoVoList, editable);
					manageVideoGridView.setAdapter(serviceVideoAdapter);
				}
			}
		});

		// Assigned after the operate listener above is set; that listener reads this field only on
		// click, by which time it is filled.
		manageVideoGridView = (GridView) findViewById(R.id.manageVideoGridView);
		manageVideoGridView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// A long press always enters edit mode rather than toggling it. Returning
						// false reports the long press as not consumed.
						editable = true;
						operateTextView.setText(getResources().getString(
								R.string.complete));
						serviceVideoAdapter = new ServiceVideoAdapter(
								serviceVideoVoList, editable);
						manageVideoGridView.setAdapter(serviceVideoAdapter);
						return false;
					}
				});
		// Without a connection no request is made and no adapter is set, so the grid stays empty
		// until the edit toggle builds an adapter.
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getServiceVideoList();
		}
	}
	/**
	 * position is the video's index in serviceVideoVoList. Video cells come first in the grid, so
	 * the adapter position and the list index are the same.
	 */
	private void deleteVideo(final int position) {
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", serviceVideoVoList.get(position).getId());

		HashMap<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("request", "DELVEDIO");
		requestData.put("param", map);
		String data = JsonHelper.toJson(requestData);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this,
				data, "http://203.0.113.10/index.php/Home/Advs/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);

					// A missing or non-numeric code becomes 5000, which matches no branch below,
					// so it shows the generic request error.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// 删除成功
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.delete_success));
						// The entry is removed only after the server confirms. The adapter is
						// rebuilt with editable true because the delete button is visible only in
						// edit mode.
						serviceVideoVoList.remove(position);
						serviceVideoAdapter = new ServiceVideoAdapter(
								serviceVideoVoList, true);
						manageVideoGridView.setAdapter(serviceVideoAdapter);
					} else if (code == 2014) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_operate));
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					// Reached when the response body is not valid JSON. It shows the same toast as
					// a transport failure.
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
			}

		});
	}
	@Override
	public void back(View v) {
		// Sets result 4 with an index extra of 3 for MainActivity after the base class handles the
		// back action.
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}

	/**
	 * 请求数据
	 */
	private void getServiceVideoList() {
		// Builds a request with the agent id as uid and the logged-in user's id as aid. If no user
		// is logged in, nothing is sent and the grid is left as it is.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);

		if (BaseConfig.userInfoVo != null) {
			map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));

			HashMap<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("request", "VEDIOLIST");
			requestData.put("param", map);
			String data = JsonHelper.toJson(requestData);
			GetDataHttpTask detailTask = new GetDataHttpTask("", this,
					data, "http://203.0.113.10/index.php/Home/Advs/index");
			detailTask.execute(new TaskCallback() {
				@Override
				public void onSucceed(String result) {
					JSONObject json;
					try {
						json = new JSONObject(result);
						int code = json.optInt("code", 5000);
						if (code == 1000) {
							String resultStr = json.optString("result");
							// On code 1000 the parsed result replaces the list. If the parse
							// yields null, the adapter's null checks show only the add tile.
							serviceVideoVoList = JsonUtils
									.getGson().fromJson(
											resultStr,
											new TypeToken<ArrayList<ServiceVideoVo>>() {
											}.getType());
						} else if (code != 2012) {
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.error_request));
						}
					} catch (JSONException e) {
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
						e.printStackTrace();
					}
					// Runs after every successful response, including code 2012 and a JSON error,
					// so the grid always gets an adapter with at least the add tile.
					serviceVideoAdapter = new ServiceVideoAdapter(
							serviceVideoVoList, editable);
					manageVideoGridView.setAdapter(serviceVideoAdapter);
				}

				@Override
				public void onFailed() {

				}

				@Override
				public void onSucceed() {

				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one the add tile uses to start the record screen. The list is
		// refetched whatever resultCode the screen returns.
		switch (requestCode) {
		case 1:
			getServiceVideoList();
			break;
		default:
			break;
		}
	}

	/**
	 * 服务视频的Adapter 该Adapter继承自BaseAdapter，最后一项为添加按钮
	 * 
	 */
	public class ServiceVideoAdapter extends BaseAdapter {
		/**
		 * The same list object the activity passed in. editable is fixed for the life of this
		 * adapter instance.
		 */
		private ArrayList<ServiceVideoVo> serviceVideoVoList1;
		private boolean editable;
		private LayoutInflater mInflater;

		public ServiceVideoAdapter(
				ArrayList<ServiceVideoVo> serviceVideoVoList, boolean editable) {
			this.serviceVideoVoList1 = serviceVideoVoList;
			this.editable = editable;
		}

		@Override
		public int getCount() {
			// One extra cell is kept for the add tile. For example, 3 videos give a count of 4:
			// positions 0 to 2 are videos and position 3 is the add tile. A null list gives 1.
			if (serviceVideoVoList1 == null) {
				return 1;
			}
			return (serviceVideoVoList1.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			ViewHolder viewHolder;
			mInflater = LayoutInflater.from(CenterServiceManageVideoActivity.this);
			// New cells are inflated and their child views cached in a ViewHolder through setTag.
			// Reused cells read the holder back from their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.center_video_grid_item, null);

				viewHolder.manageVideoRectangleRoundedImage = (RectangleRoundedImage) convertView
						.findViewById(R.id.manageVideoRectangleRoundedImage);
				viewHolder.addImageView = (ImageView) convertView
						.findViewById(R.id.addImageView);
				viewHolder.deleteImageView = (ImageView) convertView
						.findViewById(R.id.deleteImageView);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Marks the add-tile cell. Because cells are reused, it clears the image, click
			// listener and background left over from a video cell and hides the delete icon.
			if (serviceVideoVoList1 == null || position == serviceVideoVoList1.size()) {
				viewHolder.manageVideoRectangleRoundedImage
						.setBackgroundResource(R.drawable.rectangle_radius_gray1);
				viewHolder.manageVideoRectangleRoundedImage.setImageDrawable(null);
				viewHolder.manageVideoRectangleRoundedImage.setOnClickListener(null);
				viewHolder.addImageView.setVisibility(View.VISIBLE);
				viewHolder.deleteImageView.setVisibility(View.GONE);

				viewHolder.addImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CenterServiceManageVideoActivity.this,
								CenterServiceRecordVideoActivity.class);
						intent.putExtra("videoType", 1);
						// Started with request code 1, so onActivityResult refetches the list when
						// the record screen closes.
						startActivityForResult(intent, 1);

					}
				});

			} else {
				final ServiceVideoVo serviceVideoVo = serviceVideoVoList1
						.get(position);

				// A null or empty picture falls back to the default avatar; otherwise the image is
				// loaded from the picture value with center crop.
				if (serviceVideoVo.getPicture() == null || serviceVideoVo.getPicture().equals("")) {
					viewHolder.manageVideoRectangleRoundedImage.setImageResource(R.drawable.default_avatar);
				}else {
					SetPictureUtil.setPicture(serviceVideoVo.getPicture(), viewHolder.manageVideoRectangleRoundedImage, ImageView.ScaleType.CENTER_CROP);
				}
				
				viewHolder.addImageView.setVisibility(View.GONE);
				// Visibility is set on both branches because a reused cell may have held the
				// opposite state.
				if (editable) {
					viewHolder.deleteImageView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.deleteImageView.setVisibility(View.GONE);
				}
				// The listener is attached on every video cell, but it can be tapped only when
				// edit mode has made the icon visible.
				viewHolder.deleteImageView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 删除
								deleteVideo(position);
							}
						});
				viewHolder.manageVideoRectangleRoundedImage
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the edit screen with this video as an extra. It uses
								// startActivity, so returning from that screen does not refetch
								// the list.
								Intent intent = new Intent(
										CenterServiceManageVideoActivity.this,
										CenterServiceEditVideoActivity.class);
								intent.putExtra("serviceVideoVo",
										serviceVideoVo);
								startActivity(intent);
							}
						});
			}
			return convertView;
		}

		/**
		 * Holds a cell's three child views so reused cells skip findViewById.
		 */
		public class ViewHolder {
			public RectangleRoundedImage manageVideoRectangleRoundedImage;
			public ImageView addImageView;
			public ImageView deleteImageView;
		}
	}
}
