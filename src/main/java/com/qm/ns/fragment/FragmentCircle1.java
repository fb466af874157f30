/*
 * Loads circle posts from a server and shows them in a pull-to-refresh list. When there is no
 * network, no data or an error, a status panel replaces the list. initView wires the views and
 * triggers the first load, and pull-down and status-panel taps repeat it. getCircleMsgList posts a
 * JSON request and, in the callback, replaces circleMsgList and notifies the inner
 * CircleListAdapter, which reads that field directly. The adapter lays out each row by the post's
 * status (text, pictures or video) and its type, and holds one MediaPlayer shared by every video
 * row.
 */
package com.qm.ns.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.center.CenterServiceDemandDetailActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FragmentCircle1
 * @FileName: FragmentCircle1.java
 * @PackageName: com.qm.ns.fragment
 * @Description:圈子
 */
public class FragmentCircle1 extends BaseFragment {

	/**
	 * Used only as the tag of the log line in surfaceCreated.
	 */
	private String TAG = "MainActivity";
	private View circleView;
	/** 圈子列表 **/
	protected ArrayList<CircleMsgVo> circleMsgList = new ArrayList<CircleMsgVo>();
	/**
	 * Shown while data is present; hidden whenever the status panel is shown, so at most one of
	 * the two is visible after each load attempt.
	 */
	private PullToRefreshListView circleListListView;
	/**
	 * An inner-class instance, so it reads the enclosing circleMsgList field on every call;
	 * replacing that field and calling notifyDataSetChanged is enough to refresh rows.
	 */
	private com.qm.ns.fragment.FragmentCircle1.CircleListAdapter circleListAdapter;
	/**
	 * Passed to SetPictureUtil for avatars, single pictures and video covers; set to null in
	 * onDestroyView and fetched again in the next onCreateView.
	 */
	private ImageLoader imageLoader;
	private AlertDialog alertDialog1;
	/**
	 * Status panel with an icon and message; it doubles as a retry button through the click
	 * listener set in initView.
	 */
	private RelativeLayout dataStatusRelativeLayout;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The index goes both into the arguments bundle and into setIndex on the base class.
	 */
	public static BaseFragment newInstance(int index) {
		BaseFragment f = new FragmentCircle1();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		f.setIndex(index);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		circleView = inflater.inflate(R.layout.fragment_circle, container,
				false);
		imageLoader = ImageLoader.getInstance();
		// Initialised before initView so the loader is configured by the time rows are bound and
		// call SetPictureUtil.
		imageLoader.init(MyApplication.config);
		initView();
		return circleView;
	}

	private void initView() {
		// 圈子
		circleListListView = (PullToRefreshListView) circleView
				.findViewById(R.id.circleListListView);
		// The adapter is set before any data arrives; getCount reports zero rows until the first
		// successful response replaces circleMsgList.
		circleListAdapter = new CircleListAdapter();
		circleListListView.setAdapter(circleListAdapter);
		dataStatusRelativeLayout = (RelativeLayout) circleView
				.findViewById(R.id.dataStatusRelativeLayout);
		dataStatusImageView = (ImageView) circleView
				.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) circleView
				.findViewById(R.id.dataStatusTextView);
		// A tap on the status panel retries the request when connected, otherwise it redraws the
		// no-network state; the same check appears in the refresh listener and the initial load.
		dataStatusRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
					getCircleMsgList();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		// Only pull-down is enabled, so there is no paging: each refresh replaces the whole list
		// with the server's response.
		circleListListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		// 设置下拉刷新监听
		circleListListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
					getCircleMsgList();
				} else {
					circleListListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.nonetwork));
				}
			}
		});
		// The first request is sent as soon as the views exist, provided a network connection is
		// reported.
		if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
			getCircleMsgList();
		} else {
			circleListListView.setVisibility(View.GONE);
			dataStatusRelativeLayout.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(
					R.string.nonetwork));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/** 获取圈子信息 **/
	private void getCircleMsgList() {
		// The body sent is a map of request to the string GROUP and param to a map holding uid set
		// from BaseConfig.AGENT_ID, serialized by JsonHelper.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "GROUP");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		// The task is given the request JSON and the endpoint; its result arrives through the
		// TaskCallback passed to execute.
		GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(),
				json, "http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code reads as 5000, which matches neither 1000 nor 1008 and so
					// falls into the generic failure branch.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						// The result string is parsed with Gson into a new list that replaces the
						// field; if Gson yields null, getCount's null check reports zero rows.
						circleMsgList = JsonUtils.getGson().fromJson(result,
								new TypeToken<ArrayList<CircleMsgVo>>() {
								}.getType());
						dataStatusRelativeLayout.setVisibility(View.GONE);
						circleListListView.setVisibility(View.VISIBLE);
						circleListAdapter.notifyDataSetChanged();
					} else if (code == 1008) {
						// Code 1008 shows the no-data state; circleMsgList keeps its previous
						// items, but the list view is hidden.
						circleListListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(
								R.string.no_data));
					} else {
						circleListListView.setVisibility(View.GONE);
						dataStatusRelativeLayout.setVisibility(View.VISIBLE);
						dataStatusImageView
								.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(
								R.string.get_data_failed));
					}
				} catch (JSONException e) {
					// Reached when the response body is not valid JSON; this shows the error state
					// and also a toast, unlike onFailed.
					circleListListView.setVisibility(View.GONE);
					dataStatusRelativeLayout.setVisibility(View.VISIBLE);
					dataStatusImageView
							.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(
							R.string.get_data_failed));
					ToastUtils.showToast(getActivity(), getResources()
							.getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Ends the pull-to-refresh indicator after every outcome handled by the try block.
				circleListListView.onRefreshComplete();
			}

			// This callback variant has no body; this screen acts only on the string result.
			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				// On a failed request the error state is shown without a toast, and the refresh
				// indicator is ended.
				circleListListView.setVisibility(View.GONE);
				dataStatusRelativeLayout.setVisibility(View.VISIBLE);
				dataStatusImageView
						.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(
						R.string.get_data_failed));
				circleListListView.onRefreshComplete();
			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// ImageLoader.getInstance returns a shared singleton, so this clears cached images in
		// memory and on disk for every user of the loader, not only this fragment.
		if (imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}

	/** 圈子资源数据绑定适配器 **/
	public class CircleListAdapter extends BaseAdapter implements SurfaceHolder.Callback {

		/**
		 * Obtained from the activity again on each getView call.
		 */
		private LayoutInflater mInflater;
		/**
		 * Height of a video row's frame, measured once through a pre-draw listener and then reused
		 * for the 16:9 surface size; it stays 0 until a video row has been laid out. Example: a
		 * height of 360 gives a surface of 640 by 360.
		 */
		private int videoFrameHeight = 0;
		/**
		 * One player for the whole list: starting a video in any row releases the previous player,
		 * and surfaceDestroyed releases it too.
		 */
		private MediaPlayer mediaPlayer;

		public CircleListAdapter() {

		}

		@Override
		public int getCount() {
			// The null check covers a response whose result parsed to null.
			return circleMsgList == null ? 0 : circleMsgList.size();

		}

		/**
		 * Returns null for every position, so callers must read circleMsgList themselves, as
		 * getView does.
		 */
		@Override
		public Object getItem(int arg0) {

			return null;
		}

		/**
		 * The position doubles as the row id.
		 */
		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(getActivity());
			final ViewHolder holder;
			// Recycled rows keep the visibility, text and click listeners of whatever item they
			// showed before, which is why the branches below set visibility explicitly for the
			// parts they use.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater
						.inflate(R.layout.circle_list_item, null);
				holder.circlePhotoImageView = (RoundedImageView) convertView
						.findViewById(R.id.circlePhotoImageView);
				holder.circleTitleTextView = (TextView) convertView
						.findViewById(R.id.circleTitleTextView);
				holder.circleNameTextView = (TextView) convertView
						.findViewById(R.id.circleNameTextView);
				holder.circleContentTextView = (TextView) convertView
						.findViewById(R.id.circleContentTextView);
				holder.wordInfoLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.wordInfoLinearLayout);
				holder.serviceTypeLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceTypeLinearLayout);
				holder.addressTextView = (TextView) convertView
						.findViewById(R.id.addressTextView);
				holder.phoneTextView = (TextView) convertView
						.findViewById(R.id.phoneTextView);
				holder.serviceTypeTextView = (TextView) convertView
						.findViewById(R.id.serviceTypeTextView);
				holder.MainVideoView = (RelativeLayout) convertView
						.findViewById(R.id.MainVideoView);
				holder.pictureGridView = (MyExpandGirdView) convertView
						.findViewById(R.id.pictureGridView);
				holder.singlePictureImageView = (ImageView) convertView
						.findViewById(R.id.singlePictureImageView);
				holder.surfaceView = (SurfaceView) convertView
						.findViewById(R.id.SurfaceView);
				holder.defaultImageView = (ImageView) convertView
						.findViewById(R.id.defaultImageView);
				holder.playVideoImageButton = (ImageButton) convertView
						.findViewById(R.id.playVideoImageButton);
				holder.circleDateTextView = (TextView) convertView
						.findViewById(R.id.circleDateTextView);
				holder.checkDetailTextView = (TextView) convertView
						.findViewById(R.id.checkDetailTextView);
				holder.accepttedOrderTextView = (TextView) convertView
						.findViewById(R.id.accepttedOrderTextView);
				holder.circleStatusTextView = (TextView) convertView
						.findViewById(R.id.circleStatusTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Indexes the list directly; positions come from getCount, which is the size of this
			// same list.
			final CircleMsgVo circleMsgVo = circleMsgList.get(position);

			/** 发布人 **/
			if (circleMsgVo.getUname() != null
					&& !circleMsgVo.getUname().equals("")) {
				holder.circleNameTextView.setText(circleMsgVo.getUname());
			} else {
				holder.circleNameTextView.setText("");
			}
			/** 发布人头像 **/
			if (circleMsgVo.getPicture() != null
					&& !circleMsgVo.getPicture().equals("")) {

				// The avatar URL gets the BaseConfig.IMAGE_SMALL suffix appended; the picture and
				// video cover below are loaded without it.
				String picUrl = circleMsgVo.getPicture()
						+ BaseConfig.IMAGE_SMALL;
				SetPictureUtil.setPicture(picUrl,
						holder.circlePhotoImageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.circlePhotoImageView
						.setImageResource(R.drawable.default_avatar);
			}
			/** 标题 **/
			String titleStr = "";
			if (circleMsgVo.getTitle() != null
					&& !circleMsgVo.getTitle().equals("")) {

				titleStr = circleMsgVo.getTitle();
			}
			holder.circleTitleTextView.setText(titleStr);
			/** 内容 **/
			if (circleMsgVo.getDes() != null
					&& !circleMsgVo.getDes().equals("")) {
				holder.circleContentTextView.setText(circleMsgVo.getDes());
			} else {
				holder.circleContentTextView.setText("");
			}
			// Hidden for every row up front; only a status-2 post with exactly one picture turns
			// it back on.
			holder.singlePictureImageView.setVisibility(View.GONE);
			/** 文字 **/
			if (circleMsgVo.getStatus() == 1) {
				// Status 1 is text only: the address and phone block is shown, while the video
				// frame, content text and picture grid are hidden.
				holder.wordInfoLinearLayout.setVisibility(View.VISIBLE);
				holder.MainVideoView.setVisibility(View.GONE);
				holder.circleContentTextView.setVisibility(View.GONE);
				holder.pictureGridView.setVisibility(View.GONE);
				/** 联系地址 **/
				if (circleMsgVo.getAddr() != null
						&& !circleMsgVo.getAddr().equals("")) {
					holder.addressTextView.setText(circleMsgVo.getAddr());
				} else {
					holder.addressTextView.setText("");
				}
				/** 联系电话 **/
				if (circleMsgVo.getTel() != null
						&& !circleMsgVo.getTel().equals("")) {
					holder.phoneTextView.setText(circleMsgVo.getTel());
				} else {
					holder.phoneTextView.setText("");
				}
			}
			/** 图片 **/
			if (circleMsgVo.getStatus() == 2) {
				// Status 2 is a picture post: the content text is shown and the pictures come from
				// the comma-separated pics string.
				holder.wordInfoLinearLayout.setVisibility(View.GONE);
				holder.MainVideoView.setVisibility(View.GONE);
				holder.circleContentTextView.setVisibility(View.VISIBLE);
				if (circleMsgVo.getDes() != null
						&& !circleMsgVo.getDes().equals("")) {
					holder.circleContentTextView.setText(circleMsgVo.getDes());
				}
				if (circleMsgVo.getPics() != null
						&& !circleMsgVo.getPics().equals("")) {
					// The split drops trailing empty strings. For example, "a.jpg,b.jpg" gives 2
					// entries and uses the grid, and "a.jpg," gives 1 entry and uses the single
					// image. "," gives 0 entries, which leaves the grid's visibility as it was.
					final String[] urlStr = circleMsgVo.getPics().split(",");
					if (urlStr.length >= 2) {
						holder.singlePictureImageView
								.setVisibility(View.GONE);
						holder.pictureGridView.setVisibility(View.VISIBLE);
						// A new PictureListAdapter is built on each bind with this row's URLs.
						PictureListAdapter pictureListAdapter = new PictureListAdapter(
								getActivity(), urlStr);
						holder.pictureGridView.setAdapter(pictureListAdapter);
					} else if (urlStr.length == 1) {
						holder.pictureGridView.setVisibility(View.GONE);
						holder.singlePictureImageView
								.setVisibility(View.VISIBLE);
						SetPictureUtil.setPicture(urlStr[0],
								holder.singlePictureImageView, imageLoader,
								ImageView.ScaleType.CENTER_CROP);
						/** 单张图的点击事件 **/
						holder.singlePictureImageView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Builds a one-element list from the single URL and opens
										// the pager at index 0; the list goes into the intent as a
										// serializable ArrayList.
										ArrayList<String> urlList = new ArrayList<String>();
										for (int i = 0; i < urlStr.length; i++) {
											urlList.add(urlStr[i]);
										}
										Intent intent = new Intent(
												getActivity(),
												ImagePagerActivity.class);
										intent.putExtra("image_urls", urlList);
										intent.putExtra("image_index", 0);
										getActivity().startActivity(intent);
									}
								});

					}
				} else {
					// No pics string at all, so the grid is hidden; the single image was already
					// hidden above.
					holder.pictureGridView.setVisibility(View.GONE);
				}
			} else if (circleMsgVo.getStatus() == 3) {

				// Status 3 is a video post: the video frame and content are shown, and the cover
				// image sits over the surface until playback starts.
				holder.wordInfoLinearLayout.setVisibility(View.GONE);
				holder.pictureGridView.setVisibility(View.GONE);
				holder.circleContentTextView.setVisibility(View.VISIBLE);
				holder.MainVideoView.setVisibility(View.VISIBLE);
				/** 内容 **/
				if (circleMsgVo.getDes() != null
						&& !circleMsgVo.getDes().equals("")) {
					holder.circleContentTextView.setText(circleMsgVo.getDes());
				}
				/** 视频封面 **/
				if (circleMsgVo.getScreenshot() != null
						&& !circleMsgVo.getScreenshot().equals("")) {
					SetPictureUtil.setPicture(circleMsgVo.getScreenshot(),
							holder.defaultImageView, imageLoader,
							ImageView.ScaleType.CENTER_CROP);
				} else {
					holder.defaultImageView
							.setImageResource(R.drawable.default_avatar);
				}

				// The height is only known after layout, so a pre-draw listener reads it. The
				// listener removes itself once the height is non-zero, and returning true lets
				// that frame draw.
				if (videoFrameHeight == 0) {
					ViewTreeObserver vto = holder.MainVideoView
							.getViewTreeObserver();
					vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							videoFrameHeight = holder.MainVideoView
									.getMeasuredHeight();
							if (videoFrameHeight != 0) {
								holder.MainVideoView.getViewTreeObserver()
										.removeOnPreDrawListener(this);
							}
							return true;
						}
					});
				}
				// Each video row's surface is paired with the shared player only when this row's
				// play button is tapped, or when a surface is created while a player exists.
				final SurfaceHolder surfaceHolder = holder.surfaceView
						.getHolder();
				// The adapter itself is the callback, so surface creation and destruction in any
				// row act on the shared player.
				surfaceHolder.addCallback(this);

				/** 播放按钮 **/
				holder.playVideoImageButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (circleMsgVo.getVideo() != null
										&& !circleMsgVo.getVideo().equals("")) {
									holder.playVideoImageButton
											.setVisibility(View.GONE);
									holder.defaultImageView
											.setVisibility(View.GONE);
									// Releases whatever another row (or an earlier tap) was
									// playing before a new player is built for this row's video.
									if (mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.release();
										mediaPlayer = null;
									}
									mediaPlayer = new MediaPlayer();
									try {
										mediaPlayer.setDataSource(circleMsgVo
												.getVideo());
									} catch (Exception e) {
										e.printStackTrace();
										// If the source cannot be set, the player is discarded and
										// the cover and play button come back, so the row looks as
										// it did before the tap.
										mediaPlayer.release();
										mediaPlayer = null;
										holder.playVideoImageButton
												.setVisibility(View.VISIBLE);
										holder.defaultImageView
												.setVisibility(View.VISIBLE);
										ToastUtils.showToast(getActivity(),
												getResources().getString(
														R.string.get_video_error));
										return;
									}
									try {
										mediaPlayer
												.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
													@Override
													public void onPrepared(
															MediaPlayer mp) {
														mp.start();
													}
												});
										// Preparation runs asynchronously; playback begins in
										// onPrepared rather than here.
										mediaPlayer.prepareAsync();
									} catch (Exception e) {
										e.printStackTrace();
									}
									// When playback ends, the cover and play button are shown
									// again; the player is kept, so a surface tap can restart it.
									mediaPlayer
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													holder.playVideoImageButton
															.setVisibility(View.VISIBLE);
													holder.defaultImageView
															.setVisibility(View.VISIBLE);
												}
											});
									// Attaches this row's surface to the new player; the layout
									// width is then derived from videoFrameHeight at 16:9.
									mediaPlayer.setDisplay(surfaceHolder);
									// 按 16:9 比例设置视频区域
									holder.surfaceView
											.setLayoutParams(new LinearLayout.LayoutParams(
													videoFrameHeight * 16 / 9,
													videoFrameHeight));
								} else {
									ToastUtils.showToast(getActivity(),
											"该用户未添加视频");
								}

							}
						});

				// Tapping the surface toggles pause and resume of the shared player; it returns
				// early when no player exists, for example before any play tap or after
				// surfaceDestroyed.
				holder.surfaceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (circleMsgVo.getVideo() != null
								&& !circleMsgVo.getVideo().equals("")) {
							if (mediaPlayer == null) {
								return;
							}
							holder.playVideoImageButton.setVisibility(View.GONE);
							holder.defaultImageView.setVisibility(View.GONE);
							try {
								// Called on a player that already has a source; any exception this
								// raises is caught and logged so that the toggle below still runs.
								mediaPlayer.setDataSource(circleMsgVo
										.getVideo());
							} catch (Exception e) {
								e.printStackTrace();
							}
							holder.surfaceView
									.setLayoutParams(new LinearLayout.LayoutParams(
											videoFrameHeight * 16 / 9,
											videoFrameHeight));
							// Pauses if playing, otherwise reattaches this surface and resumes
							// from the current position.
							if (mediaPlayer.isPlaying()) {
								mediaPlayer.pause();
							} else {
								mediaPlayer.setDisplay(surfaceHolder);
								holder.surfaceView
										.setLayoutParams(new LinearLayout.LayoutParams(
												videoFrameHeight * 16 / 9,
												videoFrameHeight));
								mediaPlayer.start();
							}
						} else {
							ToastUtils.showToast(getActivity(), "该用户未添加视频");
						}
					}

				});
			}
			// Types 1 and 2 show the service-type block and the detail link, but only type 2 opens
			// the detail screen when the link is tapped.
			if (circleMsgVo.getType() == 1 || circleMsgVo.getType() == 2) {
				holder.serviceTypeLinearLayout.setVisibility(View.VISIBLE);
				/** 服务类型 **/
				if (circleMsgVo.getName() != null
						&& !circleMsgVo.getName().equals("")) {
					holder.serviceTypeTextView.setText(circleMsgVo.getName());
				} else {
					holder.serviceTypeTextView.setText("");
				}
				holder.accepttedOrderTextView.setVisibility(View.GONE);
				holder.checkDetailTextView.setVisibility(View.VISIBLE);
				holder.checkDetailTextView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (circleMsgVo.getType() == 2) {

									Intent intent = new Intent(getActivity(),
											CenterServiceDemandDetailActivity.class);
									// Passes a type flag of 1 and the whole CircleMsgVo; putExtra
									// with this object compiles only because CircleMsgVo is
									// Serializable or Parcelable.
									intent.putExtra("type", 1);
									intent.putExtra("circleMsgVo", circleMsgVo);
									startActivity(intent);
								}
							}
						});

			} else if (circleMsgVo.getType() == 3) {
				// Types 3 and 4 overwrite the title and content set earlier with fixed welcome
				// text and hide the detail link.
				holder.circleTitleTextView.setText("大家好，新人报到啦!");
				holder.circleContentTextView.setText("刚刚来到全民服务系统的圈子报道，希望以后各式各样的项目与需求都能得以解决。");
				holder.circleContentTextView.setVisibility(View.VISIBLE);
				holder.checkDetailTextView.setVisibility(View.GONE);
			} else if (circleMsgVo.getType() == 4) {
				holder.circleTitleTextView.setText("大家好，新人报到啦!");
				holder.circleContentTextView.setText("新来全民服务系统的圈子，致力于更好的服务大家，希望以后能合作愉快。");
				holder.circleContentTextView.setVisibility(View.VISIBLE);
				holder.checkDetailTextView.setVisibility(View.GONE);
			} else if (circleMsgVo.getType() == 5) {
				// Type 5 repeats the title and content binding and swaps the detail link for the
				// accepted-order label.
				if (circleMsgVo.getTitle() != null
						&& !circleMsgVo.getTitle().equals("")) {
					holder.circleTitleTextView.setText(circleMsgVo.getTitle());
				} else {
					holder.circleTitleTextView.setText("");
				}
				if (circleMsgVo.getDes() != null
						&& !circleMsgVo.getDes().equals("")) {
					holder.circleContentTextView.setText(circleMsgVo.getDes());
				}
				holder.checkDetailTextView.setVisibility(View.GONE);
				holder.accepttedOrderTextView.setVisibility(View.VISIBLE);
			}
			/** 发布时间 **/
			if (circleMsgVo.getAddtime() != null
					&& !circleMsgVo.getAddtime().equals("")) {
				// The raw addtime string is turned into display text by DateUtil.getStandardDate.
				String timeStr = DateUtil.getStandardDate(circleMsgVo
						.getAddtime());
				holder.circleDateTextView.setText(timeStr);
			} else {
				holder.circleDateTextView.setText("");
			}
			return convertView;
		}

		/**
		 * Caches a row's child views in the row's tag so findViewById runs only when a row is
		 * first inflated.
		 */
		public class ViewHolder {
			public RoundedImageView circlePhotoImageView;// 联系人头像
			public TextView circleTitleTextView;// 圈子主题
			public TextView circleNameTextView;// 圈子联系人
			public TextView circleContentTextView;// 圈子内容
			public LinearLayout wordInfoLinearLayout;// 文字区域
			public LinearLayout serviceTypeLinearLayout;// 服务区域
			public TextView serviceTypeTextView;// 服务类型
			public TextView addressTextView;// 联系地址
			public TextView phoneTextView;// 联系电话
			public RelativeLayout MainVideoView;// 视频区域
			public MyExpandGirdView pictureGridView;// 图片区域
			public ImageView singlePictureImageView;// 只有一张图
			public LinearLayout singlePictureLinearLayout;// 只有一张图显示的区域
			public SurfaceView surfaceView;// 媒体
			public ImageView defaultImageView;// 视频封面
			public ImageButton playVideoImageButton;// 播放按钮
			public TextView circleDateTextView;// 圈子发表时间
			public TextView checkDetailTextView;// 查看详情
			public TextView accepttedOrderTextView;// 接单人
			public TextView circleStatusTextView;// 圈子状态

		}

		/**
		 * Size and format changes need no handling; the surface's layout size is set in the click
		 * handlers.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Reattaches the shared player to a surface that has just been created, so playback
			// can show on it.
			Log.d(TAG, "surafce created");
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Any registered surface being destroyed, for example a video row scrolled off screen,
			// releases the shared player, which stops whatever row was playing.
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
}
