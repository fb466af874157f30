/*
 * Shows the current session's service posts in a list and lets the user add text, picture or video
 * posts and delete existing ones. onCreate builds the views, installs the adapter and a swipe
 * listener, then fetches the list from the server if a network is available; otherwise the status
 * view shows a no-network message. servicePostMsgList is what the adapter reads. The fetch, delete
 * and onActivityResult paths each change that list and then call notifyDataSetChanged. A half
 * swipe on a row asks for confirmation and then deletes by row position, and all video rows share
 * one MediaPlayer held by the adapter.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServicePostMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.view.ListViewSwipeGesture;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 我的发布（服务贴）
 */
public class CenterServicePostMsgActivity extends BaseActivity {

	
	/**
	 * Header above the list; it is hidden whenever the status view replaces the list and shown
	 * again when posts exist.
	 */
	private View topView;
	private RoundedImageView avatarImageView ;

	private ListView postMsgListView;
	private BaseAdapter baseAdapter;
	private ImageLoader imageLoader;

	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	private ImageButton backImgBtn;
	private ImageView operateImageView;
	private TextView title;
	/**
	 * Kept as a field so the three option click listeners in showSettingView can dismiss the popup
	 * before starting an editor.
	 */
	private Dialog alertDialog1;
	private RelativeLayout titleBarRelativeLayout;
	/**
	 * Stays 0 until the title bar is first measured in a pre-draw pass, so a popup opened before
	 * that gets an offset computed from 0.
	 */
	private int titleHeight;

	/**
	 * Shared placeholder for the no-network, no-data and error states; its image and text are
	 * swapped per state, and tapping it retries the fetch.
	 */
	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;

	
	/**
	 * Every adapter method reads this field on each call, so replacing the list object in the
	 * fetch callback is picked up on the next notifyDataSetChanged.
	 */
	protected ArrayList<ServicePostMsgVo> servicePostMsgList = new ArrayList<ServicePostMsgVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView; the
		// title layout itself can only be set after the content is in place.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_post_msg_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		imageLoader = ImageLoader.getInstance();
		// Loader is configured here, before the adapter is created and can bind image rows.
		imageLoader.init(MyApplication.config);

		initView();

	    baseAdapter = new MyAdapter();
		postMsgListView.setAdapter(baseAdapter);
		// Swipe callbacks go to swipeListener below; the field is initialised at construction, so
		// it is non-null by the time onCreate runs.
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(postMsgListView, swipeListener, this);
		touchListener.SwipeType = ListViewSwipeGesture.Single;
		postMsgListView.setOnTouchListener(touchListener);
		
		// Without a network no request is sent; the list is hidden and the status view explains
		// why.
		if(NetworkStatusUtil.isNetworkConnected(CenterServicePostMsgActivity.this)){
			getServicePostMsg();
		}else{
			postMsgListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));	
		}
	}



	
	/**
	 * Looks up the title bar, list and status views and wires the back, retry and write actions;
	 * onCreate must call it before using any view field.
	 */
	private void initView() {
		topView = findViewById(R.id.topView);
		postMsgListView = (ListView) findViewById(R.id.centerMyMsgListView);

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_release));
		titleBarRelativeLayout = (RelativeLayout) findViewById(R.id.titleBarRelativeLayout);
		ViewTreeObserver vto = titleBarRelativeLayout.getViewTreeObserver();
		// The listener is never removed, so titleHeight is refreshed on every draw; returning true
		// lets each draw proceed.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				titleHeight = titleBarRelativeLayout.getMeasuredHeight();
				return true;
			}
		});
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		dataStatusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // Retry repeats the same network check as onCreate, so a tap while offline only
                // redraws the no-network state.
                if(NetworkStatusUtil.isNetworkConnected(CenterServicePostMsgActivity.this)){
                	getServicePostMsg();
				}else{
					postMsgListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));	
				}			
			}
		});
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.write);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSettingView();
			}
		});
	}

	/**
	 * Sends {"request":"SERMSGLIST","param":{"sid":…,"uid":AGENT_ID}} to the services endpoint and
	 * switches between the list, no-data and error states from the reply's code.
	 */
	private void getServicePostMsg(){

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		String request = "SERMSGLIST";
		hashMap.put("request", request);
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServicePostMsgActivity.this, json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
	
					JSONObject json = new JSONObject(resultStr);
					// A reply without a code defaults to 5000, which falls through to the final
					// else and shows the fetch-failed state.
					int code = json.optInt("code", 5000);				
					if(code==1000){
						String result = json.optString("result");	
						// Gson replaces the list object entirely; a null parse result (for example
						// an empty result string) is turned into an empty list so getCount stays
						// usable.
						servicePostMsgList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServicePostMsgVo>>(){}.getType());
						if (servicePostMsgList == null) {
							servicePostMsgList = new ArrayList<ServicePostMsgVo>();
						}
						
						// An empty result shows the no-data image and hides both the header and
						// the list.
						if (servicePostMsgList == null   ||   servicePostMsgList.size() == 0) {
							topView.setVisibility(View.GONE);
							postMsgListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}else {
							
							dataStatusView.setVisibility(View.GONE);
							topView.setVisibility(View.VISIBLE);
							postMsgListView.setVisibility(View.VISIBLE);

						}
						// Runs for both the empty and the filled case so rows from an earlier list
						// are cleared.
						baseAdapter.notifyDataSetChanged();
					}else if(code==1008){
						topView.setVisibility(View.GONE);
						postMsgListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					}else{	
						topView.setVisibility(View.GONE);
						postMsgListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));				
					}
	
				} catch (JSONException e) {
					topView.setVisibility(View.GONE);
					postMsgListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));					
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			// Empty body, so a failed request leaves whatever state the views were already in.
			@Override
			public void onFailed() {
				
			}
			
			@Override
			public void onSucceed() {
				
			}

		});
	
		
	}

	/**
	 * Sends DELSERMSG with the id of the post at position. position is used again when the reply
	 * arrives, so the list must not be reordered in between or a different row would be removed.
	 */
	private void deleteServicePostMsg(int position){

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(servicePostMsgList.get(position).getId()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		final String request = "DELSERMSG";
		hashMap.put("request", request);
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServicePostMsgActivity.this, json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
	
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);				
					// Only code 1000 removes the row locally; any other code or malformed reply
					// leaves the list unchanged and only shows a toast.
					if(code==1000){
						servicePostMsgList.remove(position);
						baseAdapter.notifyDataSetChanged();
						// Deleting the last post switches to the no-data state instead of leaving
						// an empty list.
						if (servicePostMsgList == null   ||   servicePostMsgList.size() == 0) {
							topView.setVisibility(View.GONE);
							postMsgListView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}else {
							dataStatusView.setVisibility(View.GONE);
							postMsgListView.setVisibility(View.VISIBLE);

						}
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_success));
							
					}else if(code==1001){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}else{	
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));			
					}
	
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailed() {
				
			}
			
			@Override
			public void onSucceed() {
				
			}

		});
	
		
	}
	

	/** 发布消息弹出框：三个选项：文字贴，图片贴，视频贴 */
	private void showSettingView() {
		View postMediaMsgView = LayoutInflater.from(this).inflate(
				R.layout.center_post_media_msg, null);
		alertDialog1 = new AlertDialog.Builder(this,
				R.style.retangleBorderDialog).create();
		// Content is set after show(), so the layout the AlertDialog installs when it is first
		// shown does not replace it.
		alertDialog1.show();

		alertDialog1.getWindow().setContentView(postMediaMsgView);
		Window window = alertDialog1.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = window.getAttributes();
		// From KITKAT on the popup sits 74 pixels higher than the title height; for example, a
		// title height of 150 gives y = 76, and on older versions y = 150.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			lp.y = titleHeight - 74;
		} else {
			lp.y = titleHeight;
		}
		DisplayMetrics d = getResources().getDisplayMetrics();
		// Popup spans the full screen width; with TOP gravity, lp.y counts down from the top edge.
		lp.width = d.widthPixels;

		window.setAttributes(lp);
		window.setGravity(Gravity.TOP);
		alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		LinearLayout wordMsgLinearLayout = (LinearLayout) postMediaMsgView
				.findViewById(R.id.wordMsgLinearLayout);
		LinearLayout pictureMsgLinearLayout = (LinearLayout) postMediaMsgView
				.findViewById(R.id.pictureMsgLinearLayout);
		LinearLayout videoMsgLinearLayout = (LinearLayout) postMediaMsgView
				.findViewById(R.id.videoMsgLinearLayout);
		// Each option dismisses the popup and opens its editor with ADD_SERVICE_POST_CODE, so the
		// new post comes back through onActivityResult.
		wordMsgLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog1.dismiss();
				Intent intent = new Intent(CenterServicePostMsgActivity.this,
						CenterServiceEditDemandActivity.class);
				startActivityForResult(intent, ADD_SERVICE_POST_CODE);
			}
		});
		pictureMsgLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog1.dismiss();
				Intent intent = new Intent(CenterServicePostMsgActivity.this,
						CenterServiceEditDemandPicturesActivity.class);
				startActivityForResult(intent, ADD_SERVICE_POST_CODE);
			}
		});
		videoMsgLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog1.dismiss();
				Intent intent = new Intent(CenterServicePostMsgActivity.this,
						CenterServiceEditDemandVideoActivity.class);
				startActivityForResult(intent, ADD_SERVICE_POST_CODE);
			}
		});
	}

	/**
	 * Request code shared by all three editors; onActivityResult does not tell them apart.
	 */
	final protected int ADD_SERVICE_POST_CODE = 1;

	 @Override
	 protected void onActivityResult(int requestCode,
	   int resultCode, Intent data) {
		 // For ADD_SERVICE_POST_CODE with data, the new post goes in at index 0 so it is listed
		 // first, and the case then breaks to super. With null data it returns without calling
		 // super. Other request codes go straight to super.
		 switch (requestCode) {
		case ADD_SERVICE_POST_CODE:
			if (data != null) {
				ServicePostMsgVo servicePostMsgVo = (ServicePostMsgVo) data
						.getSerializableExtra("servicePostMsgVo");
				servicePostMsgList.add(0, servicePostMsgVo);
				topView.setVisibility(View.VISIBLE);
				postMsgListView.setVisibility(View.VISIBLE);
				dataStatusView.setVisibility(View.GONE);
				baseAdapter.notifyDataSetChanged();
				break;
			}
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}	


	/**
	 * Binds each post by its status (1 text, 2 pictures, 3 video). It also acts as the
	 * SurfaceHolder callback for every video row, so the shared player can be attached to or
	 * released with a surface.
	 */
	private class MyAdapter extends BaseAdapter  implements SurfaceHolder.Callback {
		
        private int videoFrameHeight;//视频播放区域的高度
        /**
         * One player for the whole list: starting a video in any row resets and releases the one
         * before it.
         */
        private MediaPlayer mediaPlayer;

		@Override
		public int getCount() {
			return servicePostMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			return servicePostMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every branch below must reset the text, visibility and
			// adapters left by the post the view last showed.
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(
						R.layout.manager_group_list_item_parent, parent, false);
			}
		    TextView postTitleTextView = (TextView)convertView.findViewById(R.id.postTitleTextView);
		    final TextView postContentTextView = (TextView)convertView.findViewById(R.id.postContentTextView);
		    LinearLayout wordInfoLinearLayout = (LinearLayout)convertView.findViewById(R.id.wordInfoLinearLayout);
		    TextView addressTextView = (TextView)convertView.findViewById(R.id.addressTextView);
		    TextView phoneTextView = (TextView)convertView.findViewById(R.id.phoneTextView);
		    TextView serviceTypeTextView = (TextView)convertView.findViewById(R.id.serviceTypeTextView);
		    final RelativeLayout MainVideoView = (RelativeLayout)convertView.findViewById(R.id.MainVideoView);
		    MyExpandGirdView pictureGridView = (MyExpandGirdView) convertView.findViewById(R.id.pictureGridView);
		    ImageView singlePictureImageView = (ImageView) convertView.findViewById(R.id.singlePictureImageView);
		    final SurfaceView surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
		    final ImageView defaultImageView = (ImageView)convertView.findViewById(R.id.defaultImageView);      
		    final ImageButton playVideoImageButton = (ImageButton)convertView.findViewById(R.id.playVideoImageButton);
		    TextView postDateTextView = (TextView)convertView.findViewById(R.id.postDateTextView);
		    TextView checkDetailTextView = (TextView)convertView.findViewById(R.id.checkDetailTextView);
		    
			final ServicePostMsgVo servicePostMsgVo = servicePostMsgList.get(position);
			// Cleared first so a post with an empty title or date does not show a recycled row's
			// old value.
			postTitleTextView.setText("");
			postContentTextView.setText("");
			singlePictureImageView.setVisibility(View.GONE);
			if(servicePostMsgVo.getTitle()!=null &&!servicePostMsgVo.getTitle().equals("")){
				postTitleTextView.setText(servicePostMsgVo.getTitle());
			}

			postDateTextView.setText("");
			if(servicePostMsgVo.getAddtime()!=null &&!servicePostMsgVo.getAddtime().equals("")){
				postDateTextView.setText(servicePostMsgVo.getAddtime());
			}			
						    
			//文字贴
			if(servicePostMsgVo.getStatus()==1){
				// Text posts show the address, phone and type block; the content text, picture
				// grid and video frame are hidden.
				wordInfoLinearLayout.setVisibility(View.VISIBLE);
				MainVideoView.setVisibility(View.GONE);
				postContentTextView.setVisibility(View.GONE);				
				pictureGridView.setVisibility(View.GONE);				
								
				addressTextView.setText("");
				if(servicePostMsgVo.getAddr()!=null &&!servicePostMsgVo.getAddr().equals("")){
					addressTextView.setText(servicePostMsgVo.getAddr());
				}	
				
				phoneTextView.setText("");
				if(servicePostMsgVo.getTel()!=null &&!servicePostMsgVo.getTel().equals("")){
				phoneTextView.setText(servicePostMsgVo.getTel());
				}	
				serviceTypeTextView.setText("");
				if(servicePostMsgVo.getName()!=null &&!servicePostMsgVo.getName().equals("")){
				serviceTypeTextView.setText(servicePostMsgVo.getName());
				}				
			}		
			
			//图片帖
			if(servicePostMsgVo.getStatus()==2){
				wordInfoLinearLayout.setVisibility(View.GONE);
				MainVideoView.setVisibility(View.GONE);
				postContentTextView.setVisibility(View.VISIBLE);				
				pictureGridView.setVisibility(View.VISIBLE);				
				if(servicePostMsgVo.getMsgdes()!=null &&!servicePostMsgVo.getMsgdes().equals("")){
					postContentTextView.setText(servicePostMsgVo.getMsgdes());
				}

				if(servicePostMsgVo.getPics()!=null &&!servicePostMsgVo.getPics().equals("")){
					// Pictures are a comma-separated string. "a.jpg,b.jpg" gives 2 entries and
					// uses the grid; "a.jpg" or "a.jpg," gives 1 entry, since split drops trailing
					// empty parts, and uses the single image view.
					final String[] urlStr = servicePostMsgVo.getPics().split(",");
					if(urlStr.length>=2){
						singlePictureImageView.setVisibility(View.GONE);	
						pictureGridView.setVisibility(View.VISIBLE);
						PictureListAdapter pictureListAdapter = new PictureListAdapter(CenterServicePostMsgActivity.this, urlStr);
						pictureGridView.setAdapter(pictureListAdapter);
					}else if(urlStr.length==1){
						pictureGridView.setVisibility(View.GONE);	
						singlePictureImageView.setVisibility(View.VISIBLE);
						SetPictureUtil.setPicture(urlStr[0], singlePictureImageView,
								imageLoader, ImageView.ScaleType.CENTER_CROP);
						// Tapping the single image opens the pager at index 0 with the full URL
						// list.
						singlePictureImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ArrayList<String> urlList = new ArrayList<String>();
								for (int i = 0; i < urlStr.length; i++) {
									urlList.add(urlStr[i]);
								}
								Intent intent = new Intent(CenterServicePostMsgActivity.this,
										ImagePagerActivity.class);
								intent.putExtra("image_urls",
										urlList);
								intent.putExtra("image_index", 0);
								startActivity(intent);
							}
						});
					}
				} else {
					// With no pictures the grid adapter is cleared so a recycled row does not keep
					// another post's pictures.
					pictureGridView.setAdapter(null);
				}				
				
			//视频贴	
			}else if(servicePostMsgVo.getStatus()==3){
				wordInfoLinearLayout.setVisibility(View.GONE);
				pictureGridView.setVisibility(View.GONE);
				postContentTextView.setVisibility(View.VISIBLE);		
				MainVideoView.setVisibility(View.VISIBLE);
				
				if(servicePostMsgVo.getMsgdes()!=null &&!servicePostMsgVo.getMsgdes().equals("")){
					postContentTextView.setText(servicePostMsgVo.getMsgdes());
				}				
				// Uses the video screenshot as the thumbnail when present, otherwise a default
				// drawable.
				if(servicePostMsgVo.getScreenshot()!=null &&!servicePostMsgVo.getScreenshot().equals("")){
					SetPictureUtil.setPicture(servicePostMsgVo.getScreenshot(),defaultImageView, ImageView.ScaleType.CENTER_CROP);
				}else{
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}				
				
				final SurfaceHolder surfaceHolder = surfaceView.getHolder();
				// Push-buffer type lets MediaPlayer draw into the surface on older Android
				// versions; newer ones ignore the call.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Holder类型
				surfaceHolder.addCallback(this);
				
				// Measures the video frame once. The listener removes itself as soon as a non-zero
				// height is seen, and until then videoFrameHeight stays 0.
				if(videoFrameHeight==0){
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
				
				// Play creates a fresh player for this row's video, attaches it to this row's
				// surface and prepares it asynchronously. Playback starts only in onPrepared, and
				// on completion the button and thumbnail come back.
				playVideoImageButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(servicePostMsgVo.getVideo()!=null &&!servicePostMsgVo.getVideo().equals("")){
							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							
							if (mediaPlayer != null) {
								mediaPlayer.reset();
								mediaPlayer.release();
								mediaPlayer = null;
							}
							
							mediaPlayer = new MediaPlayer();


							// A bad data source restores the button and thumbnail and stops here,
							// before any display or prepare call.
							try {
								mediaPlayer.setDataSource(servicePostMsgVo.getVideo());
							} catch (Exception e) {
								e.printStackTrace();
								playVideoImageButton.setVisibility(View.VISIBLE);
								defaultImageView.setVisibility(View.VISIBLE);
								return;
							}
							try {

								mediaPlayer
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											@Override
											public void onPrepared(MediaPlayer mp) {
												mp.start();
										
											}
										});
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									playVideoImageButton.setVisibility(View.VISIBLE);	
								    defaultImageView.setVisibility(View.VISIBLE);
								}
							});
							mediaPlayer.setDisplay(surfaceHolder);
							// Surface is sized 16:9 from the measured frame height with integer
							// math; for example, a height of 360 gives a width of 360*16/9 = 640,
							// and a height still at 0 gives a 0 by 0 surface.
							surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
							mediaPlayer.prepareAsync();// 准备

						}else{
							ToastUtils.showToast(CenterServicePostMsgActivity.this, "该用户未添加视频");
						}					
					}									
				});
				
				// Tapping the video pauses a playing player or resumes a paused one. If no player
				// exists, the button and thumbnail reappear so the user can press play.
				surfaceView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(servicePostMsgVo.getVideo()!=null &&!servicePostMsgVo.getVideo().equals("")){

							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));							
							if(mediaPlayer==null){
								playVideoImageButton.setVisibility(View.VISIBLE);
								defaultImageView.setVisibility(View.VISIBLE);
							}else if(mediaPlayer.isPlaying()){
								mediaPlayer.pause();
							}else{
								mediaPlayer.setDisplay(surfaceHolder);
								surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
								mediaPlayer.start();								
							}
						}else{
							ToastUtils.showToast(CenterServicePostMsgActivity.this, "该用户未添加视频");
						}
					}
				});

			}
			
			
			// Opens the detail page with the whole post and type 2.
			checkDetailTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CenterServicePostMsgActivity.this,CenterServiceDemandDetailActivity.class);
					intent.putExtra("servicePostMsgVo", servicePostMsgVo);
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
			
			return convertView;
		}





		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			
		}

		/**
		 * When a surface is created again (for example when a row scrolls back), the current
		 * player is re-attached to it.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		}

		/**
		 * Any registered surface being destroyed releases the shared player, which stops whatever
		 * video is currently playing.
		 */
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
	 * Returns result code 4 with index 3 to MainActivity.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		Intent intent = new Intent(
				CenterServicePostMsgActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		CenterServicePostMsgActivity.this.setResult(4,intent);
	}



	/**
	 * The result is set before super, because super.onBackPressed finishes the activity and a
	 * result set after that would not be delivered.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(CenterServicePostMsgActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		CenterServicePostMsgActivity.this.setResult(4,intent);
		super.onBackPressed();
	}


	/**
	 * Callbacks for the list swipe gesture; only the half swipe has a real action.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		

		// Full swipe only shows a short toast and changes no data.
		@Override
		public void FullSwipeListView(int position) {
			
			Toast.makeText(CenterServicePostMsgActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
		}
		
		// Half swipe asks for confirmation; only the delete button calls deleteServicePostMsg with
		// the swiped row's position.
		@Override
		public void HalfSwipeListView(final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CenterServicePostMsgActivity.this,android.R.style.Theme_Holo_Light_Panel);
			builder.setIcon(R.drawable.qmfw);
			builder.setMessage(getResources().getString(R.string.confirm_delete));
			builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					deleteServicePostMsg(position);
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		
		// Empty, so scrolling never loads more posts.
		@Override
		public void LoadDataForScroll(int count) {						
		}
		
		// Empty, so taps on a row do nothing here; row actions come from the adapter's own click
		// listeners.
		@Override
		public void OnClickListView(int position) {
		}


		// Empty, so the gesture's own dismissal changes no data.
		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {

		}
	};





}
