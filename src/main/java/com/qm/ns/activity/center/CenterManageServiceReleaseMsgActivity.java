/*
 * Shows posted messages on two swipeable pages: page 0 lists items with isShow 2 and page 1 lists
 * items with isShow 1. Both pages' lists share one adapter and one data list, and that list is
 * reloaded from the server each time a page is selected, a status panel is tapped, or a list is
 * pulled to refresh. The field isShow records the current page. The network callbacks read isShow
 * to decide which page's list, status panel and refresh indicator to update. Each row can be
 * flipped to the other state with a second request, which then removes the row locally. Video rows
 * play through a single MediaPlayer owned by the adapter.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns.view.xlistview.XListView.IXListViewListener;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so that pull gestures on both lists arrive at onRefresh and
 * onLoadMore here.
 */
public class CenterManageServiceReleaseMsgActivity extends BaseActivity implements
		IXListViewListener {

	private ImageLoader imageLoader;
	private ViewPager centerOrderViewPager;
	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * Holds the two page roots in pager order, so a pager position indexes straight into this
	 * list.
	 */
	private ArrayList<View> viewList;
	private TextView uncompletedOrderTextView, completedOrderTextView;
	private View uncompletedOrderView, completedOrderView;
	private XListView centerUncompletedOrderListView;
	private XListView centerCompletedOrderListView;
	private ImageView dataStatusImageView, dataStatusImageView1;
	private TextView dataStatusTextView, dataStatusTextView1;
	private RelativeLayout dataStatusRelativeLayout, dataStatusRelativeLayout1;
	private TextView line1;
	private TextView line2;
	protected String payOfflineStr;
	protected String startTime;
	/**
	 * Page 0 pairs with 2 and page 1 with 1. The field is set before every fetch, and each
	 * callback compares it with the value captured at send time.
	 */
	private int isShow = 1;//1:已推荐，2：未推荐
	private ServiceReleaseMsgAdapter serviceReleaseMsgAdapter;
	/**
	 * One list serves both pages. A successful fetch replaces it outright, while the no-data and
	 * failure branches clear it. The adapter rereads the field on every call, so a replaced list
	 * is picked up.
	 */
	protected ArrayList<CircleMsgVo> serviceReleaseMsgList = new ArrayList<CircleMsgVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 为了兼容，要放在setContentVIew 之前
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_release_msg);
		// Applies the custom title layout after the content view is set; initView looks up the
		// title bar's back button and title in it.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		imageLoader  = ImageLoader.getInstance();
		// Sets up the shared image loader with the application-wide configuration.
		imageLoader.init(MyApplication.config);   //初始化 图片 加载器
		initView();
		
	}
	
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.recommand_check));
		dataStatusImageView = (ImageView) findViewById(R.id.dataStatusImageView);
		uncompletedOrderTextView = (TextView) findViewById(R.id.uncompletedOrderTextView);
		completedOrderTextView = (TextView) findViewById(R.id.completedOrderTextView);
		// Each tab header carries its page index; tapping it only moves the pager, and the page
		// change listener does the fetching.
		uncompletedOrderTextView.setOnClickListener(new MyOnClickListener(0));
		completedOrderTextView.setOnClickListener(new MyOnClickListener(1));
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// Starts with the first tab highlighted to match page 0, which the pager shows by default.
		uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
		completedOrderTextView.setTextColor(getResources().getColor(R.color.text_black));
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		line2.setBackgroundColor(getResources().getColor(R.color.text_black));
		centerOrderViewPager = (ViewPager) findViewById(R.id.centerOrderViewPager);
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages are inflated from the same layout with no parent. Their children therefore
		// have identical IDs, so every lookup below goes through the specific page root rather
		// than the activity.
		uncompletedOrderView = mInflater.inflate(R.layout.center_manage_release_msg_list, null);
		completedOrderView = mInflater.inflate(R.layout.center_manage_release_msg_list, null);
		viewList = new ArrayList<View>();
		viewList.add(uncompletedOrderView);
		viewList.add(completedOrderView);
		CenterOrderVPagerAdapter centerOrderVPagerAdapter = new CenterOrderVPagerAdapter();
		centerOrderViewPager.setAdapter(centerOrderVPagerAdapter);
		centerOrderViewPager.setCurrentItem(0); // 设置默认加载第一项
		centerOrderViewPager.setOnPageChangeListener(new CenterOrderPageChangeListener());
		// Both lists allow pull-to-refresh but not pull-to-load-more, and both report to this
		// activity.
		centerUncompletedOrderListView = (XListView) uncompletedOrderView.findViewById(R.id.centerManageReleaseMsgListView);
		centerCompletedOrderListView = (XListView) completedOrderView.findViewById(R.id.centerManageReleaseMsgListView);
		centerUncompletedOrderListView.setPullLoadEnable(false);
		centerUncompletedOrderListView.setPullRefreshEnable(true);
		centerUncompletedOrderListView.setXListViewListener(this);
		centerCompletedOrderListView.setPullLoadEnable(false);
		centerCompletedOrderListView.setPullRefreshEnable(true);
		centerCompletedOrderListView.setXListViewListener(this);
		serviceReleaseMsgAdapter = new ServiceReleaseMsgAdapter();
		centerUncompletedOrderListView.setAdapter(serviceReleaseMsgAdapter);
		// The same adapter instance is attached to both lists, so both render whatever
		// serviceReleaseMsgList holds at the moment.
		centerCompletedOrderListView.setAdapter(serviceReleaseMsgAdapter);
		dataStatusRelativeLayout = (RelativeLayout) uncompletedOrderView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView = (ImageView) uncompletedOrderView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) uncompletedOrderView.findViewById(R.id.dataStatusTextView);
		dataStatusRelativeLayout1 = (RelativeLayout) completedOrderView.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView1 = (ImageView) completedOrderView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1 = (TextView) completedOrderView.findViewById(R.id.dataStatusTextView);
		// Tapping page 0's status panel retries the page 0 query (isShow 2) when online. Otherwise
		// it shows the no-network message in place of the list.
		dataStatusRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceReleaseMsgActivity.this)) {
					isShow = 2;
					getServiceReleaseMsgList();
				} else {
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		// Same retry for page 1's status panel, which queries with isShow 1.
		dataStatusRelativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceReleaseMsgActivity.this)) {
					isShow = 1;
					getServiceReleaseMsgList();
				} else {
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		// The first load is requested explicitly here for page 0, with the same offline fallback
		// as the retry handlers.
		if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceReleaseMsgActivity.this)) {
			isShow = 2;
			getServiceReleaseMsgList();
		} else {
			centerUncompletedOrderListView.setVisibility(View.GONE);
			dataStatusRelativeLayout.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}
	
	/**
	 * Builds a request of the form {"request":"GROUP","param":{uid, mid, isShow, ways:2}},
	 * serializes it to JSON and sends it asynchronously. Each reply is then applied to the page
	 * whose isShow value matches.
	 */
	private void getServiceReleaseMsgList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("mid", BaseConfig.userInfoVo.getId());
		map.put("isShow", isShow);
		// Captures the tab this request was made for. If the user switches tabs before the reply
		// arrives, the callbacks can then tell that the reply is stale.
		final int requestShow = isShow;
		map.put("ways", 2);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "GROUP");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,json,"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				// Example: a request is sent with isShow 2, and the user swipes to page 1, setting
				// isShow to 1. When the reply arrives, 2 != 1, so it is discarded and only page
				// 0's refresh spinner is stopped.
				if (requestShow != isShow) {
					(requestShow == 1 ? centerCompletedOrderListView : centerUncompletedOrderListView).stopRefresh();
					return;
				}
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply with no "code" field falls back to 5000 and so takes the generic
					// failure branch. Only 1000 (data) and 1008 (empty) are treated specially.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						// Parses the "result" array into message objects. A null parse result is
						// replaced below with an empty list, so getCount and getView never see
						// null.
						serviceReleaseMsgList = JsonUtils.getGson().fromJson(result,new TypeToken<ArrayList<CircleMsgVo>>() {}.getType());
						if (serviceReleaseMsgList == null) {
							serviceReleaseMsgList = new ArrayList<CircleMsgVo>();
						}
						if (isShow == 2) {//未推荐
							dataStatusRelativeLayout.setVisibility(View.GONE);
							centerUncompletedOrderListView.setVisibility(View.VISIBLE);
						} else if (isShow == 1) {//已推荐
							dataStatusRelativeLayout1.setVisibility(View.GONE);
							centerCompletedOrderListView.setVisibility(View.VISIBLE);
						}
						serviceReleaseMsgAdapter.notifyDataSetChanged();
					} else if(code == 1008){//无数据
						serviceReleaseMsgList.clear();
						serviceReleaseMsgAdapter.notifyDataSetChanged();
						if (isShow == 2) {//未推荐
							dataStatusRelativeLayout.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						} else if (isShow == 1) {//已推荐
							dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
							centerCompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView1.setImageResource(R.drawable.no_data);
							dataStatusTextView1.setText(getResources().getString(R.string.no_data));
						}
					} else {
						serviceReleaseMsgList.clear();
						serviceReleaseMsgAdapter.notifyDataSetChanged();
						if (isShow == 2) {//未推荐
							dataStatusRelativeLayout.setVisibility(View.VISIBLE);
							centerUncompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.get_data_error);
							dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
						} else if (isShow == 1) {//已推荐
							dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
							centerCompletedOrderListView.setVisibility(View.GONE);
							dataStatusImageView1.setImageResource(R.drawable.get_data_error);
							dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
						}
					}
				} catch (JSONException e) {
					serviceReleaseMsgList.clear();
					serviceReleaseMsgAdapter.notifyDataSetChanged();
					if (isShow == 2) {//未推荐
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						centerUncompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					} else if (isShow == 1) {//已推荐
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						centerCompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
					}
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Stops the pull-to-refresh indicator on whichever page isShow currently names,
				// whatever the outcome above.
				onLoad();
			}
			@Override
			public void onSucceed() {
			}
			// A transport failure empties the current page and shows the get-data-failed panel.
			// Stale replies are dropped the same way as in onSucceed.
			@Override
			public void onFailed() {
				if (requestShow != isShow) {
					(requestShow == 1 ? centerCompletedOrderListView : centerUncompletedOrderListView).stopRefresh();
					return;
				}
				serviceReleaseMsgList.clear();
				serviceReleaseMsgAdapter.notifyDataSetChanged();
				if (isShow == 2) {//未推荐
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					centerUncompletedOrderListView.setVisibility(View.GONE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				} else if (isShow == 1) {//已推荐
					dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
					centerCompletedOrderListView.setVisibility(View.GONE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
				}
				onLoad();
			}
		});
	}
	
	/**
	 * Sends an UPDSERMSG request that moves one message to the opposite state. On the isShow 1
	 * page it sends 2, and on the isShow 2 page it sends 1. Only a reply with code 1000 changes
	 * local data; a network failure leaves everything as it was.
	 */
	private void checkReleaseMsg(final int releaseMsgId,final int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", releaseMsgId);
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("mid", BaseConfig.userInfoVo.getId());
		if (isShow == 1) {//已推荐(此页面是已推荐就要取消)
			map.put("isShow", 2);
		} else if (isShow == 2) {//未推荐
			map.put("isShow", 1);
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDSERMSG");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,json,"http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						if (isShow == 1) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.cancel_checked_success));
						} else if (isShow == 2) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.checked_success));
						}
						// Removes only the first entry whose id matches. The row disappears
						// because it now belongs to the other tab.
						for (int i = 0; i < serviceReleaseMsgList.size(); i++) {
							if (serviceReleaseMsgList.get(i).getId() == releaseMsgId) {
								serviceReleaseMsgList.remove(i);
								break;
							}
						}
						// The adapter refresh goes through the handler as message 1 rather than
						// being called directly.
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
			public void onSucceed() {
			}
			@Override
			public void onFailed() {
			}
		});
	}
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper. Message 1
	 * refreshes the list, and onRefresh also posts its work here.
	 */
	private Handler operateServiceTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//刷新UI
				serviceReleaseMsgAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * The adapter doubles as the SurfaceHolder callback for every video row. Its single
	 * mediaPlayer field is shared across all rows, so starting a video in one row releases any
	 * player started in another.
	 */
	private class ServiceReleaseMsgAdapter extends BaseAdapter implements Callback {
		/**
		 * Starts at 0 and is set once, from the first video row that gets measured with a non-zero
		 * height. It is then reused to size every video surface.
		 */
		private int videoFrameHeight;
		protected MediaPlayer mediaPlayer;
		@Override
		public int getCount() {
			// Returns 0 for a null list. It reads the field on each call, so a list replaced after
			// a fetch is picked up.
			return serviceReleaseMsgList == null ? 0 : serviceReleaseMsgList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows. Children are looked up again on every call because no holder
			// is kept.
			if (convertView == null){
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.activity_center_manage_release_msg_list_item,null);
			}
			TextView postTitleTextView = (TextView) convertView.findViewById(R.id.postTitleTextView);
			TextView postNameTextView = (TextView) convertView.findViewById(R.id.postNameTextView);
			final RelativeLayout MainVideoView = (RelativeLayout) convertView.findViewById(R.id.MainVideoView);
			LinearLayout pictureLinearLayout = (LinearLayout) convertView.findViewById(R.id.pictureLinearLayout);
			final SurfaceView surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
			final ImageView defaultImageView = (ImageView) convertView.findViewById(R.id.defaultImageView);
			final TextView postCheckTextView = (TextView) convertView.findViewById(R.id.postCheckTextView);
			final ImageButton playVideoImageButton = (ImageButton) convertView.findViewById(R.id.playVideoImageButton);
			TextView postDateTextView = (TextView) convertView.findViewById(R.id.postDateTextView);
			// 获取动态列表数据
			final CircleMsgVo serviceReleaseMsgVo = serviceReleaseMsgList.get(position);
			// 话题标题
			if (serviceReleaseMsgVo.getTitle() != null && !serviceReleaseMsgVo.getTitle().equals("")) {
				postTitleTextView.setText(serviceReleaseMsgVo.getTitle());
			} else {
				postTitleTextView.setText("");
			}
			// 发布时间
			if (serviceReleaseMsgVo.getAddtime() != null && !serviceReleaseMsgVo.getAddtime().equals("")) {
				postDateTextView.setText(serviceReleaseMsgVo.getAddtime());
			} else {
				postDateTextView.setText("");
			}
			// 话题人名
			if (serviceReleaseMsgVo.getUname() != null && !serviceReleaseMsgVo.getUname().equals("")) {
				postNameTextView.setText(serviceReleaseMsgVo.getUname());
			} else {
				postNameTextView.setText("");
			}
			// When dx is 1, the action button is shown, labelled for cancelling on the isShow 1
			// page and for recommending on the isShow 2 page. When dx is 2 it is hidden. Other
			// values leave the visibility the recycled row already had.
			int dx = serviceReleaseMsgVo.getDx();
			if (dx == 1) {
				postCheckTextView.setVisibility(View.VISIBLE);
				if (isShow == 1) {
					postCheckTextView.setText(getResources().getString(R.string.cancel_recommand));
				} else if (isShow == 2) {
					postCheckTextView.setText(getResources().getString(R.string.menu_circle));
				}
			} else if (dx == 2) {
				postCheckTextView.setVisibility(View.GONE);
			}
			// The listener captures this row's item, so tapping the button flips that message's
			// state through checkReleaseMsg.
			postCheckTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkReleaseMsg(serviceReleaseMsgVo.getId(), position);
				}
			});
			
			// Status 2 shows images, status 3 shows video, and other status values leave both
			// areas as the recycled row had them.
			if (serviceReleaseMsgVo.getStatus() == 2) {//图片
				MainVideoView.setVisibility(View.GONE);
				pictureLinearLayout.setVisibility(View.VISIBLE);
				// 话题图片
				final String[] urlStr = serviceReleaseMsgVo.getPics().split(",");
				int style = serviceReleaseMsgVo.getStyle();
				pictureLinearLayout.removeAllViews();
				int imageSize = urlStr.length;
				SetImageModelUrlUtil.setImageModel(CenterManageServiceReleaseMsgActivity.this, urlStr,
						style, imageSize, pictureLinearLayout);
			} else if (serviceReleaseMsgVo.getStatus() == 3) {//视频
				pictureLinearLayout.setVisibility(View.GONE);
				MainVideoView.setVisibility(View.VISIBLE);
				// Uses the screenshot as the video thumbnail when present, otherwise a default
				// drawable.
				if (serviceReleaseMsgVo.getScreenshot() != null && !serviceReleaseMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(serviceReleaseMsgVo.getScreenshot(),defaultImageView, ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
				final SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				// Registers the adapter with this row's surface. When the surface is created it
				// attaches the current player, and when it is destroyed the player is released.
				surfaceHolder.addCallback(this);
				
				// Until a height is known, this listener measures the video container just before
				// drawing. It keeps listening while the height is still 0 and removes itself after
				// the first non-zero measurement.
				if(videoFrameHeight == 0) {
					ViewTreeObserver vto = MainVideoView.getViewTreeObserver(); 
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
					    @Override
					    public boolean onPreDraw() {  
					    	videoFrameHeight = MainVideoView.getMeasuredHeight();  
					    	if (videoFrameHeight != 0) {
					    		MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
					    	}
					        return true;  
					    }
					});
				}
				// The play button builds a fresh player for this row's video URL. It releases any
				// earlier player first, prepares asynchronously and starts once prepared. A
				// missing URL only shows a toast.
				playVideoImageButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						//有视频的播放视频
						if (serviceReleaseMsgVo.getVideo() != null && !serviceReleaseMsgVo.getVideo().equals("")) {
							// 先把"按钮"和默认图片隐藏
							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							if (mediaPlayer != null) {
								mediaPlayer.reset();
								mediaPlayer.release();
								mediaPlayer = null;
							}
							// 创建
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							try {
								mediaPlayer.setDataSource(serviceReleaseMsgVo.getVideo());
							} catch (Exception e) {
								e.printStackTrace();
								mediaPlayer.release();
								mediaPlayer = null;
								playVideoImageButton.setVisibility(View.VISIBLE);
								defaultImageView.setVisibility(View.VISIBLE);
								ToastUtils.showToast(CenterManageServiceReleaseMsgActivity.this, getResources().getString(R.string.get_data_failed));
								return;
							}
							try {
								mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
									@Override
									public void onPrepared(MediaPlayer mp) {
										mp.start();
									}
								});
								mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
									@Override
									public boolean onError(MediaPlayer mp, int what, int extra) {
										playVideoImageButton.setVisibility(View.VISIBLE);
										defaultImageView.setVisibility(View.VISIBLE);
										ToastUtils.showToast(CenterManageServiceReleaseMsgActivity.this, getResources().getString(R.string.get_data_failed));
										return true;
									}
								});
								mediaPlayer.prepareAsync();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// When playback finishes, the play button and thumbnail reappear over
							// the last frame.
							mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {//播放完毕
									playVideoImageButton.setVisibility(View.VISIBLE);
									defaultImageView.setVisibility(View.VISIBLE);
								}
							});
							// Sends video output to this row's surface. The surface is sized 16:9
							// from the measured height; for example, a height of 360 gives a width
							// of 16*360/9 = 640. The integer division truncates, so a height of
							// 100 gives 177.
							mediaPlayer.setDisplay(surfaceHolder);
							surfaceView.setLayoutParams(new LinearLayout.LayoutParams(16*videoFrameHeight/9, videoFrameHeight));
						} else {
							ToastUtils.showToast(CenterManageServiceReleaseMsgActivity.this, "该用户未添加视频");
						}
					}
				});
				//点击事件：暂停(方便跟视频中间的播放按钮区分开)
				surfaceView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mediaPlayer != null) {
							if (serviceReleaseMsgVo.getVideo() != null && !serviceReleaseMsgVo.getVideo().equals("")) {
								// 先把"按钮"和默认图片隐藏
								playVideoImageButton.setVisibility(View.GONE);
								defaultImageView.setVisibility(View.GONE);
								surfaceView.setLayoutParams(new LinearLayout.LayoutParams(16*videoFrameHeight/9, videoFrameHeight));
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								} else {
									mediaPlayer.setDisplay(surfaceHolder);
									surfaceView.setLayoutParams(new LinearLayout.LayoutParams(16*videoFrameHeight/9, videoFrameHeight));
									mediaPlayer.start();
								}
							} else {
								ToastUtils.showToast(CenterManageServiceReleaseMsgActivity.this, "该用户未添加视频");
							}
						}
					}
				});
			}
			return convertView;
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	/**
	 * Serves the two fixed page roots from viewList, using the older View-container overloads of
	 * PagerAdapter.
	 */
	public class CenterOrderVPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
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
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		
	}

	public class MyOnClickListener implements OnClickListener {
		private int index;// 页卡标号
		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			centerOrderViewPager.setCurrentItem(index);
		}
	}
	
	public class CenterOrderPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Every page switch recolors the tabs, sets isShow and reloads. isShow has to be set
		 * before the fetch because the request body and the stale-reply check both read it.
		 */
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
				completedOrderTextView.setTextColor(getResources().getColor(R.color.text_black));
				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setBackgroundColor(getResources().getColor(R.color.text_black));
				isShow = 2;
				getServiceReleaseMsgList();
				break;
			case 1:
				uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.text_black));
				completedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
				line1.setBackgroundColor(getResources().getColor(R.color.text_black));
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				isShow = 1;
				getServiceReleaseMsgList();
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Returns result code 4 with an "index" extra of 3 to the caller after the base class handles
	 * the back action.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}
	
	/**
	 * Stops only the refresh indicator of the page named by isShow. A reply for the other page is
	 * handled by the stale-reply branches instead.
	 */
	private void onLoad() {
		if (isShow == 1) {
			centerCompletedOrderListView.stopRefresh();
		} else if (isShow == 2) {
			centerUncompletedOrderListView.stopRefresh();
		}
	}
	
	/**
	 * Both lists report pulls here. The page to reload is chosen by isShow rather than by which
	 * list was pulled. Posting to the handler runs the work on the main thread after the current
	 * gesture callback returns.
	 */
	@Override
	public void onRefresh() {
		operateServiceTimeHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isShow == 2) {
					if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceReleaseMsgActivity.this)) {
						getServiceReleaseMsgList();
					} else {
						centerUncompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
					}
				} else if (isShow == 1) {
					if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceReleaseMsgActivity.this)) {
						getServiceReleaseMsgList();
					} else {
						centerCompletedOrderListView.setVisibility(View.GONE);
						dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
					}
				}
			}
		});
	}

	/**
	 * Left empty; both lists have pull-load disabled in initView.
	 */
	@Override
	public void onLoadMore() {
	}
}
