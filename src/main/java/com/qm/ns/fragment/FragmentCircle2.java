/*
 * Shows a pull-to-refresh list of circle messages fetched from a server, with each row showing the
 * poster, title, salary, date and either pictures or a muted, looping video. initView checks the
 * network and calls getCircleMsgList, which posts a JSON request. Its callback either replaces
 * circleMsgList and refreshes CircleListAdapter, or swaps the list for a status view. The scroll
 * listener records firstVisibleIndex; getView reads it to autoplay the video of that row and
 * stores row views in views for the idle-scroll check. The adapter owns one MediaPlayer shared by
 * every row, which onDestroyView releases together with the image caches.
 */
package com.qm.ns.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.circle.CircleServiceReleaseDetailActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.DensityUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class FragmentCircle2 extends BaseFragment implements XListView.IXListViewListener {
	private String TAG = "MainActivity";
	private View circleView;
	private AlertDialog alertDialog1;
	private XListView circleListListView;
	// Backing data for CircleListAdapter. A successful fetch assigns a new list to this field
	// rather than filling the old one, so code that kept the old reference does not see new data.
	protected ArrayList<CircleMsgVo> circleMsgList = new ArrayList<CircleMsgVo>();
	private CircleListAdapter circleListAdapter;
	private ImageLoader imageLoader;
	// 1 requests the normal list; 2 requests a keyword search, set by the search button and reset
	// by cancel.
	private int getDataType = 1;
	// The time of the previous refresh, shown by message 1 on mHandler before it is overwritten
	// with the current time.
	private String lastRefreshTime;
	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	// Message 1 updates the list's refresh-time label. Example: after a refresh at T1, the next
	// message shows T1 and stores the current time, so the label lags by one refresh.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				circleListListView.setRefreshTime(DateUtil
						.getStandardDate(lastRefreshTime));
				lastRefreshTime = DateUtil.getUserDate();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Stores the index both in the arguments bundle and through setIndex, so it is available
	// before and after the fragment is recreated from its arguments.
	public static BaseFragment newInstance(int value) { 
		BaseFragment fragment = new FragmentCircle2();
		Bundle args = new Bundle();
		args.putInt("index", value);
		fragment.setArguments(args);
		fragment.setIndex(value);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 circleView = inflater.inflate(R.layout.fragment_circle, container, false);
		 // The loader is initialised on each view creation because onDestroyView drops the
		 // reference to it.
		 imageLoader = ImageLoader.getInstance();
		 imageLoader.init(MyApplication.config);
		 initView();
		return circleView;
	}
	
	private LayoutInflater inflater;
	// Row views keyed by adapter position. getView adds an entry only for a position that has
	// none, and the idle-scroll check clears the map, so it holds the rows bound since the last
	// time scrolling stopped.
	private Map<Integer, View> views = new HashMap<Integer, View>();
	private int firstVisibleIndex;// 第一个可见的item
	// Fixed row height used by isItemViewLittleVisible instead of a measured height.
	private int vHeight;// item的高度
	private int screenHeight;// 屏幕高度
	
	@SuppressLint("NewApi")
	private void initView() {
		//获取屏幕高度
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		// Screen height in pixels, the lower bound of the visibility test.
		screenHeight = size.y;
		
		circleListListView = (XListView) circleView.findViewById(R.id.circleListListView);
		// Only pull-to-refresh is enabled, so onLoadMore is not the usual entry to a fetch.
		circleListListView.setPullLoadEnable(false); // 禁用上拉加载更多
		circleListListView.setPullRefreshEnable(true);
		circleListListView.setXListViewListener(this); // 注册刷新与加载更多监听器
		circleListAdapter = new CircleListAdapter();
		circleListListView.setAdapter(circleListAdapter);
		dataStatusView = circleView.findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		dataStatusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the status view retries the fetch, but only when a network is available;
				// otherwise it shows the no-network state again.
				if(NetworkStatusUtil.isNetworkConnected(getActivity())) {	//判断网络连接状态
					lastRefreshTime = DateUtil.getUserDate();
					getCircleMsgList();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		inflater = LayoutInflater.from(getActivity());
		vHeight = DensityUtil.dip2px(getActivity(), 500);// 这里我们设置item的固定高度
		
		// Single choice mode makes one row checked at a time; row 0 starts checked and the
		// idle-scroll logic moves the check.
		circleListListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		circleListListView.setItemChecked(0, true);
		circleListListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 滚动状态改变时调用
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// When scrolling stops, decide whether the first visible row or the one after it
				// is the current row.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 主要是在这个地方处理
					View view1 = views.get(firstVisibleIndex);

					// The first visible row may have no entry if it was not bound since the map
					// was last cleared; then no check change is made.
					if (view1 != null) {
						int[] location = new int[2];
						view1.getLocationOnScreen(location);
						int x = location[0];// x轴
						int y = location[1];// y轴
						System.out.println("====== x: " + x + "  y:" + y);
						// If enough of the first row is still on screen it stays checked;
						// otherwise the check moves to the next position.
						if (isItemViewLittleVisible(y)) {
							circleListListView.setItemChecked(firstVisibleIndex,
									true);
						} else {
							circleListListView.setItemChecked(firstVisibleIndex,
									false);
							circleListListView.setItemChecked(
									firstVisibleIndex + 1, true);
						}
					}
					// Cleared after every idle check so the next check only sees rows bound during
					// the next scroll.
					views.clear();
				}
			}

			// Only records the first visible position; getView uses it to pick the row whose video
			// autoplays.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 第一个可见的item
				firstVisibleIndex = firstVisibleItem;
			}
		});
		// Initial load: without a network the list is hidden and the status view shows the
		// no-network message and icon.
		if (NetworkStatusUtil.isNetworkConnected(getActivity())) {// 判断网络连接状态
			lastRefreshTime = DateUtil.getUserDate();
			getCircleMsgList();
		} else {
			circleListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}
	}

	// True when the row top y is above the screen bottom and more than three fifths of vHeight
	// lies below the screen top. Example with vHeight 1000: the bound is 1000/5*3 = 600, so y =
	// -300 gives 700 > 600 (true) and y = -500 gives 500 (false).
	private boolean isItemViewLittleVisible(int y) {
		if (y + vHeight > (vHeight / 5) * 3 && y < screenHeight) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	protected String keyWord;
	// Reveals the search bar with a scale animation and wires its buttons; the views are looked up
	// again on each call, and the listeners are set again each time.
	public void showSearchView() {
		final LinearLayout searchLinearLayout =
				(LinearLayout) circleView.findViewById(R.id.searchLinearLayout);
		ImageButton searchImageButton = (ImageButton) circleView.findViewById(R.id.searchImageButton);
		final EditText keyWordEditText = (EditText) circleView.findViewById(R.id.keyWordEditText);
		TextView cancelTextView = (TextView) circleView.findViewById(R.id.cancelTextView);
		searchLinearLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up_animation);
		searchLinearLayout.startAnimation(animation);
		searchImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty keyword is still sent as the search key.
				keyWord = keyWordEditText.getText().toString();
				getDataType = 2;
				getCircleMsgList();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchLinearLayout.setVisibility(View.GONE);
				// Cancel triggers a reload only when a search result is showing, restoring the
				// normal list.
				if(getDataType == 2) {
					getDataType = 1;
					getCircleMsgList();
				}
				
			}
		});
	}
	
	// Builds a request of the form request "GROUP" with a param map holding uid and, in search
	// mode, key, then runs it asynchronously and updates the list or the status view from the
	// callback.
	private void getCircleMsgList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		// In search mode the current rows are cleared at once, so the old list is not shown while
		// the search is running.
		if(getDataType == 2) {
			if(circleMsgList != null) {
				circleMsgList.clear();
				circleListAdapter.notifyDataSetChanged();
			}
			map.put("key", keyWord);
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();		
		hashMap.put("request", "GROUP");
		hashMap.put("param", map);		
		String json = JsonHelper.toJson(hashMap);	
		// The request goes to a fixed server endpoint.
		GetDataHttpTask detailTask = 
				new GetDataHttpTask("", getActivity(), json, "http://203.0.113.10/index.php/Home/Agent/index"); 
		detailTask.execute(new TaskCallback(){
			public void onSucceed(){}
			public void onFailed(){
				// The callback can arrive after the user has left, so it returns early rather than
				// touch views and resources of a detached fragment.
				if (!isAdded()) { // 已离开界面
					return;
				}
				circleListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				onLoad();
			}
			public void onSucceed(String resultStr) {
				if (!isAdded()) { // 已离开界面
					return;
				}
				try {
					JSONObject json = new JSONObject(resultStr);				
					// A missing code is read as 5000, which falls into the generic failure branch.
					int code = json.optInt("code", 5000);//缺少错误码时按5000处理
					if (1000 == code) {
						String result = json.optString("result");
						Gson gson = JsonUtils.getGson();					
						// 1000 means success: the result array is parsed into a new list of
						// CircleMsgVo and the list view replaces the status view.
						circleMsgList = gson.fromJson(result,
								new TypeToken<ArrayList<CircleMsgVo>>(){}.getType());
						//设置数据视图显示状态
						dataStatusView.setVisibility(View.GONE);
						circleListListView.setVisibility(View.VISIBLE);
						circleListAdapter.notifyDataSetChanged();
					} else if(code == 1008){
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
					// Runs for every code so the refresh indicator and time label are updated
					// whether or not the data arrived.
					onLoad();
				} catch (JSONException e) {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					onLoad();
					ToastUtils.showToast(getActivity(), 
								getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}	
			}
		});	
	}
	
	
	// Binds CircleMsgVo rows and drives video playback for them. One MediaPlayer and one recorded
	// SurfaceHolder are shared by all rows, so starting a video on any row stops the one that was
	// playing.
	public class CircleListAdapter extends BaseAdapter implements SurfaceHolder.Callback,
	MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

		private LayoutInflater mInflater;
		/**
		 * Size of the video frame, measured once from the first video row and reused to size later
		 * rows' surfaces.
		 */
		private int videoFrameHeight = 0;
		protected int videoFrameWidth;
		private MediaPlayer mediaPlayer;
		protected Uri uri;
		protected String videoUrl = "";
		protected final int PLAY_VIDEO = 11;
		protected final int PAUSE_VIDEO = 12;
		/**
		 * Surface the current player draws on; playVideo compares it to avoid restarting the same
		 * video when a row is rebound.
		 */
		private SurfaceHolder surfaceHolder; // 正在播放的行的SurfaceHolder

		@Override
		public int getCount() {
			// A null list counts as empty.
			return circleMsgList == null ? 0 : circleMsgList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are read straight from circleMsgList, so this returns null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(getActivity());
			final ViewHolder holder;
			// Recycled row views reuse their ViewHolder from the tag; new ones are inflated and
			// have their children looked up once.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.circle_list_item_new1, null); // 装载布局
				holder.circlePhotoImageView = (RoundedImageView) convertView.findViewById(R.id.circlePhotoImageView);
				holder.circleDesTextView = (TextView) convertView.findViewById(R.id.circleDesTextView);
				holder.circleTitleTextView = (TextView) convertView.findViewById(R.id.circleTitleTextView);
				holder.circleNameTextView = (TextView) convertView.findViewById(R.id.circleNameTextView);
				holder.salaryTextView = (TextView) convertView.findViewById(R.id.salaryTextView);
				holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
				holder.MainVideoView = (RelativeLayout) convertView.findViewById(R.id.MainVideoView);
				holder.pictureGridView = (MyExpandGirdView) convertView.findViewById(R.id.pictureGridView);
				holder.singlePictureImageView = 
						(ImageView) convertView.findViewById(R.id.singlePictureImageView);
				holder.surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
				holder.defaultImageView = (ImageView) convertView.findViewById(R.id.defaultImageView);
				holder.playVideoImageButton =
						(ImageButton) convertView.findViewById(R.id.playVideoImageButton);
				holder.topRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.topRelativeLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field below is rewritten on each bind because a recycled view still shows the
			// previous row's data.
			final CircleMsgVo circleMsgVo = circleMsgList.get(position);
			if ((circleMsgVo.getUname() != null) && !(circleMsgVo.getUname().equals(""))) {
				holder.circleNameTextView.setText(circleMsgVo.getUname());
			} else {
				holder.circleNameTextView.setText("");
			}
			if ((circleMsgVo.getDes() != null) && !(circleMsgVo.getDes().equals(""))) {
				holder.circleDesTextView.setText(circleMsgVo.getDes());
				holder.circleDesTextView.setVisibility(View.VISIBLE);
			} else { //没有简述时隐藏
				holder.circleDesTextView.setVisibility(View.GONE);
			}
			if ((circleMsgVo.getPicture() != null)
					&& !(circleMsgVo.getPicture().equals(""))) {
				SetPictureUtil.setPicture(circleMsgVo.getPicture(),
						holder.circlePhotoImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.circlePhotoImageView.setImageResource(R.drawable.default_avatar);
			}
			if ((circleMsgVo.getAddtime() != null)
					&& !(circleMsgVo.getAddtime().equals(""))) {
				holder.dateTextView.setText(circleMsgVo.getAddtime());
			} else {
				holder.dateTextView.setText("");
			}			
			
			// Leaving the list pauses the shared player and restores the cover image and play
			// button on this row, so it shows a still frame on return.
			holder.circlePhotoImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					holder.playVideoImageButton.setVisibility(View.VISIBLE);
					holder.defaultImageView.setVisibility(View.VISIBLE);
					if(mediaPlayer != null) {
						if(mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
					}					
					Intent intent = new Intent(getActivity(), HomeServiceEmployeeInfoActivity.class);
					intent.putExtra("circleMsgVo", circleMsgVo);
					intent.putExtra("intentType", 1);
					startActivity(intent);
				}
			});
			
			// The title area and the date open the detail screen; only video rows restore the
			// cover and pause the player first.
			holder.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(circleMsgVo.getStatus() == 3) { //视频
						holder.playVideoImageButton.setVisibility(View.VISIBLE);
						holder.defaultImageView.setVisibility(View.VISIBLE);
						if(mediaPlayer != null) {
							if(mediaPlayer.isPlaying()) {
								mediaPlayer.pause();
							}
						}					
					}
					Intent intent = new Intent(getActivity(), CircleServiceReleaseDetailActivity.class);
					intent.putExtra("circleMsgVo", circleMsgVo);
					intent.putExtra("intentType", 1);
					startActivity(intent);
				}
			});
			
			holder.dateTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					if(circleMsgVo.getStatus() == 3) { //视频
						holder.playVideoImageButton.setVisibility(View.VISIBLE);
						holder.defaultImageView.setVisibility(View.VISIBLE);
						if(mediaPlayer != null) {
							if(mediaPlayer.isPlaying()) {
								mediaPlayer.pause();
							}
						}					
					}
					Intent intent = new Intent(getActivity(), CircleServiceReleaseDetailActivity.class);
					intent.putExtra("circleMsgVo", circleMsgVo);
					intent.putExtra("intentType", 1);
					startActivity(intent);
				}
			});
		
			String titleStr = "";
			if ((circleMsgVo.getTitle() != null)
					&& !(circleMsgVo.getTitle().equals(""))) {
				titleStr = circleMsgVo.getTitle();
			}
			
			// Types 1, 2 and 3 append an hourly, daily or monthly salary suffix; any other type
			// shows the bare amount, and an empty amount clears the text.
			if ((circleMsgVo.getSala() != null)
					&& !(circleMsgVo.getSala().equals(""))) {
				if(circleMsgVo.getTypes() == 1) {  //小时
					holder.salaryTextView.setText(circleMsgVo.getSala() + 
							getResources().getString(R.string.salary_hour));
				} else if(circleMsgVo.getTypes() == 2) { //天   
					holder.salaryTextView.setText(circleMsgVo.getSala() + 
							getResources().getString(R.string.day_salary));
				} else if(circleMsgVo.getTypes() == 3) { //月
					holder.salaryTextView.setText(circleMsgVo.getSala() + 
							getResources().getString(R.string.month_salary));
				} else {
					holder.salaryTextView.setText(circleMsgVo.getSala());
				}
			} else {
				holder.salaryTextView.setText("");
			}
			holder.circleTitleTextView.setText(titleStr);
		
			// Status 2 rows show pictures, status 3 rows show video; any other status leaves the
			// picture and video views as the recycled row had them.
			if(circleMsgVo.getStatus() == 2) { //处理图片
				holder.MainVideoView.setVisibility(View.GONE);
				if (circleMsgVo.getPics() != null && !circleMsgVo.getPics().equals("")) {
					// Picture URLs are comma separated: two or more go to the grid, one goes to
					// the single image view. A string of only commas splits to zero elements and
					// matches neither branch.
					final String[] urlStr = circleMsgVo.getPics().split(",");
					if (urlStr.length >= 2) {
						holder.singlePictureImageView.setVisibility(View.GONE);
						holder.pictureGridView.setVisibility(View.VISIBLE);
						PictureListAdapter pictureListAdapter = 
								new PictureListAdapter(getActivity(), urlStr);
						holder.pictureGridView.setAdapter(pictureListAdapter);
					} else if (urlStr.length == 1) { // 处理单张图
						holder.pictureGridView.setVisibility(View.GONE);
						holder.singlePictureImageView.setVisibility(View.VISIBLE);
						SetPictureUtil.setPicture(urlStr[0],
								holder.singlePictureImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
						holder.singlePictureImageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The pager receives every URL of the row, which here is just the
								// one picture.
								ArrayList<String> urlList = new ArrayList<String>();
								for (int i = 0; i < urlStr.length; i++) {
									urlList.add(urlStr[i]);
								}
								Intent intent = new Intent(getActivity(),
										ImagePagerActivity.class);
								intent.putExtra("image_urls", urlList);
								intent.putExtra("image_index", 0);// 图片下标，即第几张
																			// ，从0开始
								getActivity().startActivity(intent);
							}
						});
					}
				} else {
					// A picture row with no URLs hides both picture views.
					holder.singlePictureImageView.setVisibility(View.GONE);
					holder.pictureGridView.setVisibility(View.GONE);
				}
			} else if(circleMsgVo.getStatus() == 3) { //视频
				
				holder.singlePictureImageView.setVisibility(View.GONE); //默认隐藏单张图
				holder.pictureGridView.setVisibility(View.GONE); //隐藏多张图
				holder.MainVideoView.setVisibility(View.VISIBLE);//显示Video视图
				String screenShotUrl = circleMsgVo.getScreenshot();
				if((screenShotUrl != null) && !screenShotUrl.equals("")) {
					SetPictureUtil.setPicture(screenShotUrl,
							holder.defaultImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
				} else {
					holder.defaultImageView.setImageResource(R.drawable.default_avatar);
				}
				
				// Until a height is known, a pre-draw listener reads the frame size on the next
				// draw; it removes itself only once a non-zero height is read, so it keeps running
				// while the frame measures zero.
				if(videoFrameHeight == 0){
					ViewTreeObserver vto = holder.MainVideoView.getViewTreeObserver(); 
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
						@Override
						public boolean onPreDraw() {

							videoFrameHeight = holder.MainVideoView.getMeasuredHeight();
							videoFrameWidth = holder.MainVideoView.getMeasuredWidth();
							if (videoFrameHeight != 0) {
								holder.MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
							}
							return true; 
						} 
					});
				}
				
				
				// The adapter registers as the surface callback so it can move the shared player
				// onto a new surface and stop it when a surface goes away.
				final SurfaceHolder surfaceHolder = holder.surfaceView.getHolder();
				surfaceHolder.addCallback(this);

				
				// On the first video row the size is still zero, so this row keeps its layout size
				// until a later bind.
				if (videoFrameHeight != 0) {
					holder.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameWidth, videoFrameHeight));
				}
				// The play button hides the cover and play button, then plays at once; an empty
				// URL only shows a toast.
				final String url = circleMsgVo.getVideo();
				//playVideoImageButton
				holder.playVideoImageButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(url != null && !url.equals("")) {
							holder.playVideoImageButton.setVisibility(View.GONE);
							holder.defaultImageView.setVisibility(View.GONE);
							playVideo(url, surfaceHolder);
						} else {
							ToastUtils.showToast(getActivity(), 
									getResources().getString(R.string.get_video_error));
						}	
					}
				});
				
				// Tapping the surface replays through a posted task, so it runs after the current
				// click handling returns, and the cover is not hidden here.
				holder.surfaceView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(url != null && !url.equals("")) {
							videoHandler.post(new Runnable() {
								@Override
								public void run() {
									playVideo(url, surfaceHolder);	
								}
							});
						} else {
							ToastUtils.showToast(getActivity(), 
									getResources().getString(R.string.get_video_error));
						}	
					}
				});
				
				// The row at the first visible position autoplays when a network is available; the
				// start is posted so it runs after this bind returns.
				if(firstVisibleIndex == position &&
						NetworkStatusUtil.isNetworkConnected(getActivity())) { //网络可用
					if(url != null && !url.equals("")) {
						holder.playVideoImageButton.setVisibility(View.GONE);
						holder.defaultImageView.setVisibility(View.GONE);
						videoHandler.post(new Runnable() {
							@Override
							public void run() {
								playVideo(url, surfaceHolder);	
							}
						});
					} else {
						ToastUtils.showToast(getActivity(), 
								getResources().getString(R.string.get_video_error));
					}	
				} 				
			}
			
			// The first view stored for a position stays until the idle-scroll check clears the
			// map.
			if (!views.containsKey(Integer.valueOf(position))) {
				views.put(Integer.valueOf(position), convertView);
			}
			return convertView;
		}
		
		/**
		 * Handles PLAY_VIDEO, whose msg.obj is the URL, by building a new muted looping player on
		 * the last recorded surface, and PAUSE_VIDEO by stopping playback. Rows in this adapter
		 * post Runnables to it rather than send these messages.
		 */
		private Handler videoHandler = new Handler() {
			public void handleMessage(Message msg) {			
				switch (msg.what) {
				case PLAY_VIDEO:
					if(mediaPlayer != null) {
						mediaPlayer.reset();
						mediaPlayer.release();
						mediaPlayer = null;
					}				
					try {
						mediaPlayer = new MediaPlayer();
						mediaPlayer.reset();
						mediaPlayer.setDisplay(surfaceHolder);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setOnPreparedListener(circleListAdapter);
						mediaPlayer.setOnCompletionListener(circleListAdapter);
						mediaPlayer.setLooping(true);
						mediaPlayer.setVolume(0f, 0f);
						videoUrl = (String) msg.obj;
						uri = Uri.parse(videoUrl);
						mediaPlayer.setDataSource(getActivity(), uri);
						// A newly created player is not playing, so prepareAsync is the branch
						// taken and onPrepared starts it.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						} else {
							mediaPlayer.prepareAsync(); // 准备好后在onPrepared中自动播放
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
									   
					break;
				case PAUSE_VIDEO:
					if(mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) { // 判断是否正在播放
							mediaPlayer.stop(); // 停止播放
						}
					}					  	
					break;
				default:
					break;
				}
			}
		};
		

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {		
		}

		/**
		 * Called for any row surface that registered this adapter; the shared player is moved to
		 * whichever surface was created last.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "surafce created");
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		}

		/**
		 * A stopped player cannot start again without being prepared, so the next playVideo call
		 * builds a fresh player because isPlaying is then false.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {// 判断是否正在播放
					mediaPlayer.stop(); // 停止播放
				}
			}
		}

		/**
		 * Starts url on the given surface with a new player. Callers check url is non-empty first,
		 * so url.equals here does not see null.
		 */
		private void playVideo(String url, SurfaceHolder surfaceHolder) {
			// 同一行再次绑定(布局或数据刷新)时，正在播放的视频继续播放
			if (mediaPlayer != null && mediaPlayer.isPlaying()
					&& surfaceHolder == this.surfaceHolder && url.equals(videoUrl)) {
				return;
			}
			// The previous player is reset and released before the reference is replaced, so only
			// one player exists at a time.
			if(mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset(); 
				mediaPlayer.setDisplay(surfaceHolder);
				// Recorded before preparing so a rebind of the same row during preparation is
				// compared against this surface and URL.
				this.surfaceHolder = surfaceHolder;
				videoUrl = url;
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnPreparedListener(circleListAdapter);
				mediaPlayer.setOnCompletionListener(circleListAdapter);
				mediaPlayer.setOnErrorListener(circleListAdapter);
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(0f, 0f);
				mediaPlayer.setDataSource(url);
				// Preparation is asynchronous; onPrepared starts playback, and the player is muted
				// and looping from the settings above.
				mediaPlayer.prepareAsync(); // 自动播放
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mp != null) {
				mp.start();
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mp != null) {
				mp.start();
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) { // 播放错误时
			ToastUtils.showToast(getActivity(), 
						getResources().getString(R.string.play_video_error));
			return true;
		}

		/**
		 * Child views of one row, looked up once when the row is inflated and reused when the row
		 * is recycled.
		 */
		private class ViewHolder {
			private RoundedImageView circlePhotoImageView;
			private TextView circleDesTextView;
			private TextView circleTitleTextView;
			private TextView circleNameTextView;
			private TextView salaryTextView;
			private TextView dateTextView;
			private MyExpandGirdView pictureGridView;
			private ImageView singlePictureImageView;
			private RelativeLayout MainVideoView;
			private SurfaceView surfaceView;
			private ImageView defaultImageView;
			private ImageButton playVideoImageButton;
			private RelativeLayout topRelativeLayout;
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The shared player is released here because the surfaces it draws on go away with the
		// view.
		if(circleListAdapter.mediaPlayer != null) {
			circleListAdapter.mediaPlayer.release();
			circleListAdapter.mediaPlayer = null;
		}
		// Both caches are cleared and the loader reference dropped; onCreateView initialises it
		// again if the view is recreated.
		if(imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}

	// Called when a fetch ends: updates the refresh-time label through mHandler and ends the
	// list's pull-to-refresh state.
	private void onLoad() {
		mHandler.sendEmptyMessage(1);
		circleListListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The refresh first sends message 1, which shows the previous refresh time and records
		// now; onLoad sends it again when the response arrives.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				getCircleMsgList();
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Re-runs the same fetch as a refresh; there is no paging, so it replaces the list rather
		// than append to it.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				getCircleMsgList();
			}
		});
	}
}
