/*
 * Shows the service posts for the sid passed in the launching intent, as a pull-to-refresh list
 * with a status panel for no network, no data or failure. onCreate attaches an adapter and fetches
 * the posts, and both a tap on the status panel and a pull-down run the same network check and
 * fetch again. getServiceReleaseMsg posts a STAFFMSGLIST request, swaps in a new
 * serviceReleaseMsgList on success and toggles list or panel visibility. The adapter reads that
 * list by position and draws each row as text plus a picture or a video preview, with one
 * MediaPlayer shared by all rows and tied to the surface it last drew on.
 */
package com.qm.ns.activity.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.bean.ServiceReleaseMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeServiceMyReleaseActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView circleListListView;
	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * Is -1 when the intent has no "sid" extra, and is sent to the server unchanged.
	 */
	private int sid;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private MyReleaseAdapter baseAdapter;
	/**
	 * Replaced as a whole on each successful fetch; the adapter indexes into it directly, so it
	 * must not be null when getCount or getView run.
	 */
	protected ArrayList<ServiceReleaseMsgVo> serviceReleaseMsgList = new ArrayList<ServiceReleaseMsgVo>();
	private ImageView dataStatusImageView, operateImageView;
	private TextView dataStatusTextView;
	private View dataStatusView;
	private ImageLoader imageLoader;

	/**
	 * Handles no messages; it is only used to post the refresh work in onRefresh onto the main
	 * thread's queue.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, and the custom
		// title layout can only be set after the content view exists, so these three calls keep
		// this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fragment_circle);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		sid = getIntent().getIntExtra("sid", -1);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		initView();
		// The adapter is attached before any fetch, so it starts with zero rows from the empty
		// list and notifyDataSetChanged has a target when data arrives.
		baseAdapter = new MyReleaseAdapter();
		circleListListView.setAdapter(baseAdapter);
		// 请求 网络
		if (NetworkStatusUtil.isNetworkConnected(this)) {
			getServiceReleaseMsg();
		} else {
			// Offline start shows the no-network panel instead of the list; the panel's click
			// listener set in initView retries.
			circleListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}
	}

	private void initView() {
		circleListListView = (XListView) findViewById(R.id.circleListListView);
		// Only pull-down refresh is enabled, which matches the empty onLoadMore.
		circleListListView.setPullLoadEnable(false);
		circleListListView.setPullRefreshEnable(true);
		circleListListView.setXListViewListener(this);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_release));
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView
				.findViewById(R.id.dataStatusTextView);
		// The status panel doubles as a retry button, repeating the same connected-or-not check as
		// onCreate and onRefresh.
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceMyReleaseActivity.this)) {
					getServiceReleaseMsg();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}

			}
		});

	}

	/**
	 * Builds a body shaped like {"request":"STAFFMSGLIST","param":{"sid":sid}} and posts it. The
	 * callback branches on the response code: 1000 carries the post array in "result", 1023 means
	 * no data, and any other value means failure.
	 */
	private void getServiceReleaseMsg() {

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("sid", sid);

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "STAFFMSGLIST");
		request.put("param", param);

		String requestStr = JsonHelper.toJson(request);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, requestStr,
				"http://203.0.113.10/index.php/Home/Services/index");

		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);

					// A response without "code" defaults to 5000, which lands in the generic
					// failure branch.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");

						// optString gives an empty string when "result" is absent, and Gson
						// returns null for empty input, so the list is reset to empty below to
						// keep getCount from failing.
						serviceReleaseMsgList = JsonUtils.getGson().fromJson(
								result,
								new TypeToken<ArrayList<ServiceReleaseMsgVo>>() {
								}.getType());
						if (serviceReleaseMsgList == null) {
							serviceReleaseMsgList = new ArrayList<ServiceReleaseMsgVo>();
						}

						// A non-empty list shows the list view and an empty one shows the no-data
						// panel; either way the adapter is notified, so rows from an earlier load
						// are dropped.
						if (serviceReleaseMsgList != null
								&& serviceReleaseMsgList.size() != 0) {
							dataStatusView.setVisibility(View.GONE);
							circleListListView.setVisibility(View.VISIBLE);
						} else {
							circleListListView.setVisibility(View.GONE);
							dataStatusImageView
									.setImageResource(R.drawable.no_data);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusTextView.setText(getResources()
									.getString(R.string.no_data));
						}
						baseAdapter.notifyDataSetChanged();

					} else if (code == 1023) {
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(
								R.string.no_data));
					} else {
						circleListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(
								R.string.get_data_failed));
					}
					onLoad();

				} catch (JSONException e) {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.disconnected_server));
					ToastUtils.showToast(
							HomeServiceMyReleaseActivity.this.getApplicationContext(),
							getResources()
									.getString(R.string.disconnected_server));
					e.printStackTrace();
					onLoad();
				}

			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				onLoad();

			}
		});

	}

	/**
	 * Ends the pull-to-refresh header; the string-result and failure callbacks both call it once
	 * the request is settled.
	 */
	private void onLoad() {

		circleListListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceMyReleaseActivity.this)) {
					getServiceReleaseMsg();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Renders one row per entry of serviceReleaseMsgList. mediaPlayer and playingHolder are shared
	 * by every row, and the frame size is measured once from the first video row laid out and
	 * reused for every video surface.
	 */
	private class MyReleaseAdapter extends BaseAdapter implements
			SurfaceHolder.Callback {
		private MediaPlayer mediaPlayer;
		private SurfaceHolder playingHolder;
		private int videoFrameHeight;
		protected int videoFrameWidth;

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so each field below is set on every bind, including blank text
			// and null listeners, to clear what a previous post left behind.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.activity_circle_release_msg_list_item, null);
			}
			TextView postTitleTextView = (TextView) convertView
					.findViewById(R.id.postTitleTextView);
			final RelativeLayout MainVideoView = (RelativeLayout) convertView
					.findViewById(R.id.MainVideoView);
			final ImageView singlePictureImageView = (ImageView) convertView
					.findViewById(R.id.singlePictureImageView);
			final SurfaceView surfaceView = (SurfaceView) convertView
					.findViewById(R.id.SurfaceView);
			final ImageView defaultImageView = (ImageView) convertView
					.findViewById(R.id.defaultImageView);
			final ImageButton playVideoImageButton = (ImageButton) convertView
					.findViewById(R.id.playVideoImageButton);
			TextView postDateTextView = (TextView) convertView
					.findViewById(R.id.postDateTextView);
			TextView salaryTextView = (TextView) convertView
					.findViewById(R.id.salaryTextView);

			final ServiceReleaseMsgVo serviceReleaseMsgVo = serviceReleaseMsgList
					.get(position);
			if (serviceReleaseMsgVo.getTitle() != null
					&& !serviceReleaseMsgVo.getTitle().equals("")) {
				postTitleTextView.setText(serviceReleaseMsgVo.getTitle());
			} else {
				postTitleTextView.setText("");
			}
			if (serviceReleaseMsgVo.getAddtime() != null
					&& !serviceReleaseMsgVo.getAddtime().equals("")) {
				postDateTextView.setText(serviceReleaseMsgVo.getAddtime());
			} else {
				postDateTextView.setText("");
			}
			// The salary gets a suffix chosen by types: 1 hour, 2 day, 3 month, and anything else
			// shows the raw value. For example sala "20" with types 2 shows "20" followed by the
			// day_salary string.
			if (serviceReleaseMsgVo.getSala() != null
					&& !serviceReleaseMsgVo.getSala().equals("")) {
				salaryTextView.setVisibility(View.VISIBLE);
				if (serviceReleaseMsgVo.getTypes() == 1) {

					salaryTextView.setText(serviceReleaseMsgVo.getSala()
							+ getResources().getString(R.string.salary_hour));
				} else if (serviceReleaseMsgVo.getTypes() == 2) {
					salaryTextView.setText(serviceReleaseMsgVo.getSala()
							+ getResources().getString(R.string.day_salary));
				} else if (serviceReleaseMsgVo.getTypes() == 3) {
					salaryTextView.setText(serviceReleaseMsgVo.getSala()
							+ getResources().getString(R.string.month_salary));
				} else {
					salaryTextView.setText(serviceReleaseMsgVo.getSala());
				}

			} else {
				salaryTextView.setVisibility(View.GONE);
				salaryTextView.setText("");
			}

			// Status 2 shows a single picture, status 3 a video preview, and any other status
			// hides both.
			if (serviceReleaseMsgVo.getStatus() == 2) {

				MainVideoView.setVisibility(View.GONE);
				singlePictureImageView.setVisibility(View.VISIBLE);

				if (serviceReleaseMsgVo.getPicture() != null
						&& !serviceReleaseMsgVo.getPicture().equals("")) {
					// The picture field is a comma-separated list, and only its first entry is
					// used. For example "a.jpg,b.jpg" shows a.jpg, and a tap opens the pager with
					// just [a.jpg] at index 0.
					final String[] urlStr = serviceReleaseMsgVo.getPicture()
							.split(",");
					SetPictureUtil.setPicture(urlStr[0], singlePictureImageView,
							imageLoader, ImageView.ScaleType.CENTER_CROP);
					singlePictureImageView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									ArrayList<String> urlList = new ArrayList<String>();
									urlList.add(urlStr[0]);
									Intent intent = new Intent(
											HomeServiceMyReleaseActivity.this,
											ImagePagerActivity.class);

									intent.putExtra("image_urls", urlList);
									intent.putExtra("image_index", 0);
									startActivity(intent);
								}
							});
				} else {
					singlePictureImageView.setImageResource(R.drawable.default_avatar);
					// Clearing the listener keeps a recycled row from opening the previous post's
					// picture.
					singlePictureImageView.setOnClickListener(null);
				}

			} else if (serviceReleaseMsgVo.getStatus() == 3) {

				MainVideoView.setVisibility(View.VISIBLE);
				singlePictureImageView.setVisibility(View.GONE);
				playVideoImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);

				if (serviceReleaseMsgVo.getScreenshot() != null
						&& !serviceReleaseMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(
							serviceReleaseMsgVo.getScreenshot(),
							defaultImageView, ImageView.ScaleType.CENTER_CROP);
				} else {
					defaultImageView.setImageResource(R.drawable.default_avatar);
				}

				// The adapter is registered as the surface callback so that creation and
				// destruction of the playing surface reattach or release the shared player.
				final SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceHolder.addCallback(this);
				// The frame size is measured only while it is still 0. The pre-draw listener
				// re-reads the size on each draw and removes itself once the size is known. It
				// returns true so the draw is not cancelled.
				if (videoFrameHeight == 0) {

					ViewTreeObserver vto = MainVideoView.getViewTreeObserver();
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							videoFrameHeight = MainVideoView.getMeasuredHeight();
							videoFrameWidth = MainVideoView.getMeasuredWidth();
							if (videoFrameHeight != 0) {
								MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
							}
							return true;
						}
					});
				}
				// Starting playback tears down any existing player, even one playing in another
				// row, then builds a new one for this row's video URL.
				playVideoImageButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (serviceReleaseMsgVo.getVideo() != null
								&& !serviceReleaseMsgVo.getVideo().equals("")) {
							// The play button and preview are hidden first so the surface is
							// visible once playback starts; every failure path restores them
							// through showPlayFailed.
							playVideoImageButton.setVisibility(View.GONE);
							defaultImageView.setVisibility(View.GONE);
							if (mediaPlayer != null) {
								mediaPlayer.reset();// 重置 回到初始化状态
								mediaPlayer.release();
								mediaPlayer = null;
							}

							mediaPlayer = new MediaPlayer();// 初始化状态
							try {
								mediaPlayer.setDataSource(serviceReleaseMsgVo
										.getVideo());// 设置视频源
							} catch (Exception e) {
								e.printStackTrace();
								mediaPlayer.release();
								mediaPlayer = null;
								showPlayFailed(playVideoImageButton, defaultImageView);
								return;
							}
							mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

								@Override
								public boolean onError(MediaPlayer mp, int what, int extra) {
									showPlayFailed(playVideoImageButton, defaultImageView);
									return true;
								}
							});
							try {

								// The source is prepared in the background and playback starts
								// once it is ready.
								mediaPlayer
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 装载完毕就绪

											@Override
											public void onPrepared(
													MediaPlayer mp) {
												mp.start();
											}
										});
								mediaPlayer.prepareAsync();
							} catch (Exception e) {
								e.printStackTrace();
								mediaPlayer.release();
								mediaPlayer = null;
								showPlayFailed(playVideoImageButton, defaultImageView);
								return;
							}
							
							// Completion only restores the overlay and keeps the player, so a tap
							// on the surface can start it again.
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									playVideoImageButton.setVisibility(View.VISIBLE);
									defaultImageView.setVisibility(View.VISIBLE);
								}
							});
							// playingHolder records which surface the player draws on, so
							// surfaceCreated and surfaceDestroyed act only on that one.
							mediaPlayer.setDisplay(surfaceHolder);
							playingHolder = surfaceHolder;

							// The surface is sized to the measured frame. If the pre-draw listener
							// has not run yet, both values are still 0.
							surfaceView
									.setLayoutParams(new LinearLayout.LayoutParams(
											videoFrameWidth, videoFrameHeight));
						} else {
							ToastUtils.showToast(HomeServiceMyReleaseActivity.this, "该用户未添加视频");
						}
					}
				});
				// Does nothing until some row has created a player. Because the player is shared,
				// resuming from this surface rebinds whatever player exists to this row's holder
				// before starting it.
				surfaceView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mediaPlayer != null) {
							if (serviceReleaseMsgVo.getVideo() != null
									&& !serviceReleaseMsgVo.getVideo().equals(
											"")) {
								playVideoImageButton.setVisibility(View.GONE);
								defaultImageView.setVisibility(View.GONE);
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.pause();
								} else {
									mediaPlayer.setDisplay(surfaceHolder);
									playingHolder = surfaceHolder;
									surfaceView
											.setLayoutParams(new LinearLayout.LayoutParams(
													videoFrameWidth,
													videoFrameHeight));
									mediaPlayer.start();
								}
							} else {
								ToastUtils.showToast(HomeServiceMyReleaseActivity.this, "该用户未添加视频");
							}
						}
					}
				});
			} else {
				MainVideoView.setVisibility(View.GONE);
				singlePictureImageView.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Restores the play button and preview over the surface and shows the generic failure
		 * toast.
		 */
		private void showPlayFailed(View playButton, View preview) {
			playButton.setVisibility(View.VISIBLE);
			preview.setVisibility(View.VISIBLE);
			ToastUtils.showToast(HomeServiceMyReleaseActivity.this,
					getResources().getString(R.string.get_data_failed));
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		/**
		 * When the surface the player was bound to is recreated, the player is attached to it
		 * again; surfaces of other rows are ignored.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			if (mediaPlayer != null && holder == playingHolder) {
				mediaPlayer.setDisplay(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Every row's surface registers this adapter as its callback, so the shared player is
			// reset and released only when the surface it plays on is destroyed, such as when its
			// row scrolls off.
			if (mediaPlayer != null && holder == playingHolder) {
				mediaPlayer.reset();// 重置 回到初始化状态
				mediaPlayer.release();
				mediaPlayer = null;
				playingHolder = null;
			}
		}

	}
}
