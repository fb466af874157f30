/*
 * Shows the list of service messages the current user has published, loads it from the server, and
 * lets the user delete an entry by swiping it. onCreate builds the views, attaches the adapter and
 * the swipe listener, then fetches the list only when the network is up. Offline, and after each
 * failed or empty load, a status view replaces the list, and tapping that view retries. The fetch
 * replaces serviceReleaseMsgList, the one list the adapter reads, and a half swipe leads through a
 * confirm dialog to a delete request that removes the entry on success. Rows show pictures or a
 * video, and all video rows share one MediaPlayer held by the adapter.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceReleaseMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.ListViewSwipeGesture;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *我发布的服务消息列表
 */
public class CenterServiceReleaseMsgListActivity extends BaseActivity {
	/**
	 * 消息列表
	 */
	private ListView releaseMsgListView;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private ImageLoader imageLoader;
	/**
	 * 自定义RoundedImageView
	 */
	private RoundedImageView avatarImageView;
	private TextView title;
	private ImageButton backImgBtn;
    private BaseAdapter baseAdapter;
	private RelativeLayout titleBarRelativeLayout;
	/**
	 * Set to the title bar's measured height before each draw by the listener added in initView.
	 */
	private int titleHeight;
    /**
     * The adapter reads only this list: getCount, getItem and getView all use it. The fetch
     * replaces the whole reference rather than filling it, so notifyDataSetChanged must follow any
     * replacement or removal.
     */
    protected ArrayList<ServiceReleaseMsgVo> serviceReleaseMsgList= new ArrayList<ServiceReleaseMsgVo>();
    private Dialog alertDialog1;
    private ImageView operateImageView;
    private View topView;
    private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, because Android
		// rejects window features requested after content is added. The title layout is installed
		// afterwards with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_post_msg_new);
		/**
		 * 设置自定义的标题栏
		 */
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// Initializes the image loader with the application's configuration before any row can
		// load images.
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		// initView must run before the adapter is set, because it assigns releaseMsgListView and
		// the status views used below and in the fetch callbacks.
		initView();
        baseAdapter=new MyAdapter();
        releaseMsgListView.setAdapter(baseAdapter);
        // The gesture listener reports swipes on rows through swipeListener, and Single limits it
        // to one swipe direction.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(releaseMsgListView, swipeListener, this);
        //单向滑动删除
        touchListener.SwipeType=ListViewSwipeGesture.Single;
        releaseMsgListView.setOnTouchListener(touchListener);
        // Without a connection no request is made, and the no-network status shows in place of the
        // list.
        if (NetworkStatusUtil.isNetworkConnected(CenterServiceReleaseMsgListActivity.this)) {
        	getServiceReleaseMsg();
        }else {
    		releaseMsgListView.setVisibility(View.GONE);
    		dataStatusView.setVisibility(View.VISIBLE);
    		dataStatusImageView.setImageResource(R.drawable.get_data_error);
    		dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
    	}
	}

	//滑动删除
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		//初始化动作 不用管
		@Override
		public void OnClickListView(int position) {
		}
    	//半滑动  删除
		@Override
		public void HalfSwipeListView(int position) {
			// position is the row index in serviceReleaseMsgList; the dialog passes it on to
			// deleteServicePostMsg only if the user confirms.
			showDeleteDialog(position);
		}
    	//全滑动：弹出提示
		@Override
		public void FullSwipeListView(int position) {
			// A full swipe only shows a short toast and deletes nothing.
			Toast.makeText(CenterServiceReleaseMsgListActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
		}
		//分页加载 不需要管
		@Override
		public void LoadDataForScroll(int count) {

		}
    	//Listview的逻辑删除 未启用
		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {
		}
    };

	private void initView() {
		topView = findViewById(R.id.topView);
		releaseMsgListView=(ListView)findViewById(R.id.centerMyMsgListView);
		backImgBtn=(ImageButton)findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title=(TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_release));
		titleBarRelativeLayout = (RelativeLayout) findViewById(R.id.titleBarRelativeLayout);
		ViewTreeObserver vto = titleBarRelativeLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Runs on every pre-draw, since the listener is never removed and returning true
				// lets drawing go on.
				titleHeight = titleBarRelativeLayout.getMeasuredHeight();
				return true;
			}
		});
		
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView=(ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView=(TextView)dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the fetch, so the view doubles as the retry control
		// after an error or an empty result.
		dataStatusView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(CenterServiceReleaseMsgListActivity.this)) {
					getServiceReleaseMsg();
				}else {
					releaseMsgListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.write);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CenterServiceReleaseMsgListActivity.this,CenterServiceEditMsgActivity.class);
				// Opens the edit screen with the extra intentType set to 1.
				intent.putExtra("intentType", 1);
				startActivity(intent);
			}
		});
		
	}
	/**
	 * 获取服务商发布的消息
	 */
	private void getServiceReleaseMsg() {
		HashMap<String, String> map = new HashMap<>();
		// The request body is {request: SERMSGLIST, param: {uid, sid}} serialized to JSON. sid
		// comes from the logged-in user held in BaseConfig, so userInfoVo must be set before this
		// screen loads.
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		HashMap<String, Object> postMap = new HashMap<>();
		postMap.put("request", "SERMSGLIST");
		postMap.put("param", map);
		String stringRequest = JsonHelper.toJson(postMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServiceReleaseMsgListActivity.this,
				stringRequest, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code field falls back to 5000, which lands in the generic error
					// branch below.
					int code = json.optInt("code", 5000);// 默认5000 请求出错
					if (code == 1000) {// 参数正确返回数据
						String result = json.optString("result");
						// Replaces the list reference instead of appending, so a retry never
						// duplicates rows. Gson can return null for an empty or null result, and
						// the next check turns that into an empty list.
						serviceReleaseMsgList = JsonUtils
								.getGson()
								.fromJson(
										result,
										new TypeToken<ArrayList<ServiceReleaseMsgVo>>() {
										}.getType());
						if (serviceReleaseMsgList == null) {
							serviceReleaseMsgList = new ArrayList<ServiceReleaseMsgVo>();
						}
						// A non-empty list shows the list and its header; an empty list shows the
						// no-data status in their place.
						if (serviceReleaseMsgList!=null && serviceReleaseMsgList.size()!=0) {
							dataStatusView.setVisibility(View.GONE);
							topView.setVisibility(View.VISIBLE);
							releaseMsgListView.setVisibility(View.VISIBLE);
						}else {
							topView.setVisibility(View.GONE);
							releaseMsgListView.setVisibility(View.GONE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}
						// Runs in both branches so the adapter picks up the new list and its size.
						baseAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						topView.setVisibility(View.GONE);
						releaseMsgListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					} else {
						topView.setVisibility(View.GONE);
						releaseMsgListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
				} catch (JSONException e) {
					topView.setVisibility(View.GONE);
					releaseMsgListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			// The callback variants without a result string do nothing, so the screen keeps
			// whatever it showed before the request.
			@Override
			public void onSucceed() {

			}
			@Override
			public void onFailed() {

			}
		});
	}
	/**
	 * 删除服务商发布信息
	 */
	private void deleteServicePostMsg(final int position) {
		// The entry is captured before the request is sent. position must still be a valid index
		// at that moment, or get throws IndexOutOfBoundsException.
		final ServiceReleaseMsgVo deleteMsgVo = serviceReleaseMsgList.get(position);
		HashMap<String, String> map = new HashMap<>();
		// Only the entry id is sent, wrapped as {request: DELSERMSG, param: {id}}.
		map.put("id", String.valueOf(deleteMsgVo.getId()));
		HashMap<String, Object> postMap = new HashMap<>();
		postMap.put("request", "DELSERMSG");
		postMap.put("param", map);
		String stringRequest = JsonHelper.toJson(postMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServiceReleaseMsgListActivity.this,
				stringRequest, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);// 默认5000 请求出错
					if (code == 1000) {// 参数正确返回数据
						// Removes by object, so the row dropped is the first entry equal to the
						// one captured when the request was built. It is not whatever sits at
						// position when the reply arrives.
						serviceReleaseMsgList.remove(deleteMsgVo);
						baseAdapter.notifyDataSetChanged();
						// The status view replaces the list only once the last entry is gone. For
						// example, deleting the only message leaves size 0 and shows no-data.
						if (serviceReleaseMsgList!=null && serviceReleaseMsgList.size()!=0) {
							dataStatusImageView.setVisibility(View.GONE);
							releaseMsgListView.setVisibility(View.VISIBLE);
						}else {
							topView.setVisibility(View.GONE);
							releaseMsgListView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);
							dataStatusTextView.setText(getResources().getString(R.string.no_data));
						}
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.delete_success));
					} else if (code == 1001 ) {
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
					} else { 
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.disconnected_server));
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
	 * 删除提示对话框
	 */
	private void showDeleteDialog(final int position){
	    	View customDialogView1 = LayoutInflater.from(CenterServiceReleaseMsgListActivity.this).inflate(R.layout.custom_dialog, null);
	    	// The custom layout is set on the window after show, because AlertDialog builds its
	    	// own content when first shown and would otherwise overwrite it.
	    	final AlertDialog alertDialog1 = new AlertDialog.Builder(CenterServiceReleaseMsgListActivity.this,R.style.noBorderDialog).create();
	        alertDialog1.show();
	        alertDialog1.getWindow().setContentView(customDialogView1);
	        alertDialog1.getWindow().setGravity(Gravity.CENTER);
	        TextView msgTextView1 = (TextView) customDialogView1.findViewById(R.id.msgTextView);
	        TextView confirmTextView1 = (TextView) customDialogView1.findViewById(R.id.confirmTextView);
	        TextView cancelTextView1 = (TextView) customDialogView1.findViewById(R.id.cancelTextView);
	        msgTextView1.setText(getResources().getString(R.string.confirm_delete));
	        cancelTextView1.setText(getResources().getString(R.string.cancel));
	        confirmTextView1.setText(getResources().getString(R.string.delete));
	        
	        confirmTextView1.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// The delete request starts before the dialog closes; the list changes only
	            	// once the server answers.
	            	deleteServicePostMsg(position);
	                alertDialog1.dismiss();
				}
			});
	        
	        cancelTextView1.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	                alertDialog1.dismiss();
					}
				
			});
	    }
	
	/**
	 * Adapter over serviceReleaseMsgList that also receives surface events from video rows. One
	 * mediaPlayer and one videoFrameHeight are shared by all rows.
	 */
	private class MyAdapter extends BaseAdapter implements SurfaceHolder.Callback{
		private MediaPlayer mediaPlayer;
		/**
		 * Height of the video frame, measured from the first video row drawn; it stays 0 until
		 * then.
		 */
		private int videoFrameHeight;

		@Override
		public int getCount() {
			return serviceReleaseMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceReleaseMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids shift when an entry is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view below is looked up and set again each time, because
			// a reused row may still hold another entry's content.
			if (convertView==null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.manager_group_release_msg_parent, parent, false);
			}
			TextView postTitleTextView = (TextView) convertView.findViewById(R.id.postTitleTextView);
			TextView postNameTextView = (TextView) convertView.findViewById(R.id.postNameTextView);
			final RelativeLayout MainVideoView = (RelativeLayout) convertView.findViewById(R.id.MainVideoView);
			LinearLayout pictureLinearLayout = (LinearLayout) convertView.findViewById(R.id.pictureLinearLayout);
			final SurfaceView surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
			final ImageView defaultImageView = (ImageView) convertView.findViewById(R.id.defaultImageView);
			TextView postCheckTextView = (TextView) convertView.findViewById(R.id.postCheckTextView);
			final ImageButton playVideoImageButton = (ImageButton) convertView.findViewById(R.id.playVideoImageButton);
			TextView postDateTextView = (TextView) convertView.findViewById(R.id.postDateTextView);
			final ServiceReleaseMsgVo serviceReleaseMsgVo= serviceReleaseMsgList.get(position);
			
			if (serviceReleaseMsgVo.getTitle() != null && !serviceReleaseMsgVo.getTitle().equals("")){
				postTitleTextView.setText(serviceReleaseMsgVo.getTitle());
			}else {
				postTitleTextView.setText("");
			}
			if (serviceReleaseMsgVo.getAddtime() != null && !serviceReleaseMsgVo.getAddtime().equals("")){
				postDateTextView.setText(serviceReleaseMsgVo.getAddtime());
			}else {
				postDateTextView.setText("");
			}
			// Every row shows the logged-in user's name rather than a field of the entry.
			if (BaseConfig.userInfoVo.getName() != null && !BaseConfig.userInfoVo.getName().equals("")){
				postNameTextView.setText(BaseConfig.userInfoVo.getName());
			}else {
				postNameTextView.setText("");
			}
			// isshow 1 shows checked, 2 shows waiting for review, and any other value leaves the
			// label blank.
			int isShow = serviceReleaseMsgVo.getIsshow();
			if (isShow == 1) {
				postCheckTextView.setText(getResources().getString(R.string.checked));
			}else if (isShow == 2) {//待审核
				postCheckTextView.setText(getResources().getString(R.string.wait_check));
			}else {
				postCheckTextView.setText("");
			}
			
			// status 2 renders pictures and 3 renders video; for other values this method sets the
			// visibility of neither area.
			if (serviceReleaseMsgVo.getStatus() == 2) {//图片
				MainVideoView.setVisibility(View.GONE);
				pictureLinearLayout.setVisibility(View.VISIBLE);
				// pics is a comma-separated URL list. For example, "a.jpg,b.jpg,c.jpg" gives three
				// URLs and imageSize 3, which are passed with style to SetImageModelUrlUtil to
				// fill the container. Clearing the container first keeps a recycled row from
				// stacking its earlier pictures.
				String [] urlStr = serviceReleaseMsgVo.getPics().split(",");
				int style = serviceReleaseMsgVo.getStyle();
				//清除所有View
				pictureLinearLayout.removeAllViews();
				int imageSize = urlStr.length;//图片张数
				SetImageModelUrlUtil.setImageModel(CenterServiceReleaseMsgListActivity.this, urlStr, style, imageSize, pictureLinearLayout);
				
			}else if (serviceReleaseMsgVo.getStatus() == 3) {//视频
				pictureLinearLayout.setVisibility(View.GONE);
				MainVideoView.setVisibility(View.VISIBLE);
				// The screenshot serves as the cover; without one the default drawable shows.
				if (serviceReleaseMsgVo.getScreenshot() != null && !serviceReleaseMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(serviceReleaseMsgVo.getScreenshot(), defaultImageView, ScaleType.CENTER_CROP);
				}else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}
				final SurfaceHolder surfaceHolder = surfaceView.getHolder();
		        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		        // Registers the adapter for this surface's events, so surfaceCreated can attach
		        // the shared player and surfaceDestroyed can release it.
		        surfaceHolder.addCallback(this);
				// The height is measured only while videoFrameHeight is still 0. The listener
				// removes itself once it reads a non-zero height.
				if (videoFrameHeight == 0) {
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
				
				playVideoImageButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Playback needs a non-empty video URL; otherwise only a toast shows.
						if (serviceReleaseMsgVo.getVideo() != null && !serviceReleaseMsgVo.getVideo().equals("")) {
							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							// Any player from an earlier play, possibly in another row, is
							// released first, so at most one player exists at a time.
							if (mediaPlayer != null) {
								mediaPlayer.reset();
								mediaPlayer.release();
								mediaPlayer = null;
							}
							mediaPlayer = new MediaPlayer();
				            try {
				            	mediaPlayer.setDataSource(serviceReleaseMsgVo.getVideo());
				            } catch (Exception e) {
					            e.printStackTrace();
					            mediaPlayer.release();
					            mediaPlayer = null;
					            showVideoFailed(playVideoImageButton, defaultImageView);
					            return;
				            }
				            // prepareAsync below returns at once, so playback starts only in
				            // onPrepared.
				            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				            	@Override
								public void onPrepared(MediaPlayer mp) {
				            		mp.start();
				            	}
				            });
				            // Returning true marks the error as handled, so MediaPlayer does not
				            // then call the completion listener for it.
				            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				            	@Override
								public boolean onError(MediaPlayer mp, int what, int extra) {
				            		showVideoFailed(playVideoImageButton, defaultImageView);
				            		return true;
				            	}
				            });
						    // When playback ends, the play button and cover return so the video
						    // can be started again.
						    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						  	    @Override
						  	    public void onCompletion(MediaPlayer mp) {
							  	    playVideoImageButton.setVisibility(View.VISIBLE);
							  	    defaultImageView.setVisibility(View.VISIBLE);
						  	    }
						    });
				            mediaPlayer.setDisplay(surfaceHolder);
				            // Sizes the surface to 16:9 from the measured height. For example, 180
				            // gives 180*16/9 = 320 wide, and 200 gives 3200/9 = 355 by integer
				            // division. If the height is still 0, the surface gets 0 by 0.
				            surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
				            mediaPlayer.prepareAsync();
						}else {
							ToastUtils.showToast(CenterServiceReleaseMsgListActivity.this, "该用户未添加视频");
						}
					}
				});
				
				// Tapping the surface toggles pause and resume of the shared player, and does
				// nothing before a player exists.
				surfaceView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mediaPlayer != null) {
							if (serviceReleaseMsgVo.getVideo() != null && !serviceReleaseMsgVo.getVideo().equals("")) {
								playVideoImageButton.setVisibility(View.GONE);
								defaultImageView.setVisibility(View.GONE);
								surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								}else {
						            // Rebinds the shared player to this row's surface before
						            // resuming.
						            mediaPlayer.setDisplay(surfaceHolder);
						            surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
						            mediaPlayer.start();
								}
							}else {
								ToastUtils.showToast(CenterServiceReleaseMsgListActivity.this, "该用户未添加视频");
							}
						}
					}
				});
				
			}
			return convertView;
		}
		/**
		 * Restores the play button and cover and shows a load-failed toast. It is called when the
		 * source cannot be set and on player errors.
		 */
		private void showVideoFailed(ImageButton playButton, ImageView coverImageView) {
			playButton.setVisibility(View.VISIBLE);
			coverImageView.setVisibility(View.VISIBLE);
			ToastUtils.showToast(CenterServiceReleaseMsgListActivity.this, getResources().getString(R.string.get_data_failed));
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// A surface created after play was pressed is attached to the current player.
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Destroying any registered video surface releases the shared player. Playback stops,
			// and the next play creates a new player.
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		
	}
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns result code 4 with index 3 to the caller and is consumed; other
		// keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(CenterServiceReleaseMsgListActivity.this,MainActivity.class);
			intent.putExtra("index", 3);
			this.setResult(4,intent);
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	/**
	 * ActionBar Back Button
	 */
	@Override
	public void back(View v) {
		// The title bar back button does the same as the back key: it sets result code 4 with
		// index 3, then finishes.
		super.back(v);
		Intent intent = new Intent(CenterServiceReleaseMsgListActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		this.setResult(4,intent);
		finish();
	}
	/**
	 * 返回按钮监听
	 */
	@Override
	public void onBackPressed() {
		// Sets the same result as the other back paths, after the default back handling.
		super.onBackPressed();
		Intent intent = new Intent(CenterServiceReleaseMsgListActivity.this,MainActivity.class);
		intent.putExtra("index", 3);
		this.setResult(4,intent);
		finish();
	}
}
