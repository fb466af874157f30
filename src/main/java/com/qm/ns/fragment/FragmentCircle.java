/*
 * Shows a scrollable feed of posts fetched from a remote endpoint, with pull-to-refresh, keyword
 * search, a set-to-top action and inline muted video playback. getCircleMsgList posts a JSON
 * request. Its callback replaces circleMsgList and switches between the list and a status panel,
 * and the inner adapter binds each row from that shared list. Scroll callbacks record the first
 * visible position and the row views bound since the last idle; the idle check and getView use
 * these to decide which row is checked and which row may auto-play. The adapter owns a single
 * MediaPlayer shared by every row, prepared on worker threads, with view updates sent back through
 * a Handler; onDestroyView releases it.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.circle.CircleServiceReleaseDetailActivity;
import com.qm.ns.activity.circle.CircleServiceSuppliesActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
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
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the XListView listener, so pull-to-refresh and load-more gestures call back into
 * onRefresh and onLoadMore at the end of this class.
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class FragmentCircle extends BaseFragment implements
        XListView.IXListViewListener {
    // Log tag read by the inner adapter's surfaceCreated through the enclosing instance.
    private String TAG = "MainActivity";
    private View circleView;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    // Pixel height assumed for one row when judging how much of it is on screen. It is set from
    // 500 dp in initView and read only by isItemViewLittleVisible.
    private int vHeight;
    // Display height in pixels, captured once in initView. A row whose top lies at or below this
    // value counts as not visible.
    private int screenHeight;
    // Backing data for the adapter. getCircleMsgList assigns a newly parsed list here instead of
    // filling the existing one, so the adapter and setToTop always work on whatever list the
    // latest fetch produced.
    protected ArrayList<CircleMsgVo> circleMsgList = new ArrayList<CircleMsgVo>();
    private CircleListAdapter circleListAdapter;
    private XListView circleListListView;
    private View dataStatusView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;
    // Search text captured when the search button or the IME search action fires. It is sent as
    // the "key" parameter only while getDataType is 2.
    protected String keyWord;
    // Stays 2 after a search, so later pull-to-refresh calls keep clearing the list and sending
    // the keyword until the cancel button resets it to 1.
    private int getDataType = 1;// 1刷新，2搜索
    // Adapter position of the first visible row, updated on every onScroll. The idle handler uses
    // it to pick the row to check, and getView uses it to pick the only row allowed to auto-play.
    private int firstVisibleIndex;
    // Row views keyed by adapter position. Each entry holds the first view bound to that position
    // since the last idle scroll state, and the map is emptied at idle so only fresh bindings are
    // measured.
    private Map<Integer, View> views = new HashMap<Integer, View>();
    // Time of the previous refresh. mHandler shows this stored value as the header label and then
    // overwrites it with the current time, so the label shows the time saved before that update.
    private String lastRefreshTime;
    private AlertDialog alertDialog1;
    // Supplies the playback preference copied into BaseConfig.VIDEO_STATUS, which getView checks
    // before auto-playing a video row.
    private SharedPreferencesService videoStatusPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取实例
     */
    public static BaseFragment newInstance(int num) {
        BaseFragment fragment = new FragmentCircle();
        Bundle b = new Bundle();
        b.putInt("index", num);
        fragment.setArguments(b);
        fragment.setIndex(num);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view itself.
        circleView = inflater.inflate(R.layout.fragment_circle, container,
                false);
        // Gets the shared loader and initialises it with the application-wide configuration before
        // any row binding uses it. onDestroyView nulls this field, so each recreated view acquires
        // it again here.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(MyApplication.config);
        initView();
        return circleView;
    }

    @SuppressLint("NewApi")
    private void initView() {
        // Reads the display size in pixels. Only the height is kept, as the lower limit for row
        // visibility in the scroll handler.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        circleListListView = (XListView) circleView
                .findViewById(R.id.circleListListView);
        // Pull-to-load is off and pull-to-refresh is on, so the feed is fetched in one piece and
        // reloaded by pulling down.
        circleListListView.setPullLoadEnable(false);
        circleListListView.setPullRefreshEnable(true);
        circleListListView.setXListViewListener(this);
        circleListAdapter = new CircleListAdapter();
        circleListListView.setAdapter(circleListAdapter);

        // Copies the stored playback preference into the global config so getView can test it per
        // row without reading preferences. It is read once each time the view is created.
        videoStatusPreference = new SharedPreferencesService(getActivity());
        BaseConfig.VIDEO_STATUS = videoStatusPreference.getPlayVideoStatus();

        // 初始化数据
        dataStatusView = circleView.findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView
                .findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView
                .findViewById(R.id.dataStatusTextView);
        // Tapping the status panel retries the fetch when a network is available. Offline, it
        // shows the same no-network state as the initial load at the end of this method.
        dataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
                    lastRefreshTime = DateUtil.getUserDate();
                    getCircleMsgList();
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

        inflater = LayoutInflater.from(getActivity());
        // Fixed row height used for visibility checks. For example, if this conversion yields 1500
        // px, the visibility threshold in isItemViewLittleVisible is 900 px.
        vHeight = DensityUtil.dip2px(getActivity(), 500);
        // Single-choice mode lets the list mark exactly one row as checked. Row 0 starts checked,
        // and the idle handler below moves the mark as the user scrolls.
        circleListListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        circleListListView.setItemChecked(0, true);
        circleListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when scrolling stops, so the measurement happens once per gesture
                // rather than on every frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // View recorded for the first visible position during this scroll. It is null
                    // if that row was not bound since the last idle, and then the checked row is
                    // left unchanged.
                    View convertView = views.get(firstVisibleIndex);
                    if (convertView != null) {
                        int[] location = new int[2];
                        convertView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        // Keeps the first visible row checked if enough of it shows, otherwise
                        // moves the check to the next row. With vHeight 1500, a row whose top is
                        // at y = -700 has 800 px left, which is below the 900 px threshold, so
                        // firstVisibleIndex + 1 is checked.
                        if (isItemViewLittleVisible(y)) {
                            circleListListView.setItemChecked(
                                    firstVisibleIndex, true);
                        } else {
                            circleListListView.setItemChecked(
                                    firstVisibleIndex, false);
                            circleListListView.setItemChecked(
                                    firstVisibleIndex + 1, true);
                        }
                    }
                    // Emptied on every idle so the next scroll records only the views it binds.
                    views.clear();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                firstVisibleIndex = firstVisibleItem;
            }
        });

        // Initial load when the view is created. Offline, the list is hidden and the status panel
        // shows the no-network message and image.
        if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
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

    /**
     * 该Item可见区域大于itemView的五分之三
     */
    private boolean isItemViewLittleVisible(int itemY) {
        // True when the row's assumed bottom (itemY + vHeight) lies more than three-fifths of
        // vHeight below the screen top and its top is above the screen bottom. Integer division
        // runs first: with vHeight 1500 the threshold is 1500 / 5 * 3 = 900. So itemY = -500 gives
        // 1000 > 900 and returns true, while itemY = -700 gives 800 and returns false.
        if (itemY + vHeight > vHeight / 5 * 3 && itemY < screenHeight)
            return true;
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 搜索框
     */
    public void showSearchView() {
        // Looks up the search bar views on every call and sets all three listeners again. Each
        // call replaces the earlier listeners rather than adding to them.
        final LinearLayout searchLinearLayout = (LinearLayout) circleView
                .findViewById(R.id.searchLinearLayout);
        final ImageButton searchImageButton = (ImageButton) circleView
                .findViewById(R.id.searchImageButton);
        final AutoCompleteTextView keyWordEditText = (AutoCompleteTextView) circleView
                .findViewById(R.id.keyWordEditText);
        final TextView cancelTextView = (TextView) circleView
                .findViewById(R.id.cancelTextView);

        // Made visible first, then scaled in with the scale_up animation.
        searchLinearLayout.setVisibility(View.VISIBLE);
        // 放大动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.scale_up_animation);
        searchLinearLayout.startAnimation(animation);
        searchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the IME search action do the same thing: switch to search mode
                // and fetch. An empty box still sends an empty "key".
                keyWord = keyWordEditText.getText().toString();
                getDataType = 2;
                getCircleMsgList();
            }
        });

        keyWordEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            keyWord = keyWordEditText.getText().toString();
                            getDataType = 2;
                            getCircleMsgList();
                        }
                        // Returning false tells the text view the action was not consumed, so its
                        // default handling also runs.
                        return false;
                    }
                });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the bar. It reloads the unfiltered list only if a search had been
                // run; just opening and closing the bar sends no request.
                searchLinearLayout.setVisibility(View.GONE);
                if (getDataType == 2) {
                    getDataType = 1;
                    getCircleMsgList();
                }
            }
        });
    }

    private void getCircleMsgList() {
        // Request body has the form {"request":"GROUP","param":{"uid":agent id,"key":keyword}},
        // with "key" present only in search mode.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseConfig.AGENT_ID);
        if (getDataType == 2) {
            // In search mode the current rows are cleared and the list redrawn before the request,
            // so old results disappear while the search runs.
            if (circleMsgList != null) {
                circleMsgList.clear();
                circleListAdapter.notifyDataSetChanged();
            }
            map.put("key", keyWord);
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "GROUP");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        // The task sends the JSON to the endpoint and reports the outcome through the TaskCallback
        // below.
        GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(),
                json, "http://203.0.113.10/index.php/Home/Agent/index");

        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A missing or non-numeric "code" becomes 5000, which falls through to the
                    // generic failure state.
                    int code = json.optInt("code", 5000);
                    // Code 1000 means data: "result" is parsed and the list is shown. Code 1008
                    // shows the empty-data panel. Any other code shows the fetch-failed panel.
                    if (code == 1000) {
                        String result = json.optString("result");
                        // Replaces the field with the parsed list, and the notify call below makes
                        // the adapter re-read it. getCount treats a null list as empty.
                        circleMsgList = JsonUtils.getGson().fromJson(result,
                                new TypeToken<ArrayList<CircleMsgVo>>() {
                                }.getType());
                        dataStatusView.setVisibility(View.GONE);
                        circleListListView.setVisibility(View.VISIBLE);
                        circleListAdapter.notifyDataSetChanged();
                    } else if (code == 1008) {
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
                    // onLoad runs on every outcome of this string callback, including the JSON
                    // error path, and also in onFailed. That stops the refresh header and updates
                    // its time label.
                    onLoad();
                } catch (JSONException e) {
                    circleListListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(
                            R.string.get_data_failed));
                    onLoad();
                    ToastUtils.showToast(getActivity(), getResources()
                            .getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed() {
                // Transport failure shows the same fetch-failed panel as an unknown response code,
                // but without the toast.
                circleListListView.setVisibility(View.GONE);
                dataStatusView.setVisibility(View.VISIBLE);
                dataStatusImageView.setImageResource(R.drawable.get_data_error);
                dataStatusTextView.setText(getResources().getString(
                        R.string.get_data_failed));
                onLoad();
            }
        });
    }

    // Binds each row from circleMsgList and also acts as surface callback and completion and error
    // listener for one MediaPlayer shared by all rows. mediaPlayer, surfaceHolder and videoUrl
    // describe the video most recently started. Every method that touches mediaPlayer is
    // synchronized, because playVideo runs on worker threads.
    public class CircleListAdapter extends BaseAdapter implements SurfaceHolder.Callback,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private LayoutInflater mInflater;
        /**
         * The single player for all rows. It is null before the first playVideo call and after a
         * release.
         */
        private MediaPlayer mediaPlayer;
        protected Uri uri;
        /**
         * Measured size of a video row's container, shared by all rows. A height of 0 means not
         * yet measured and makes getView install the pre-draw listener.
         */
        protected int videoFrameWidth;
        private int videoFrameHeight = 0;
        /**
         * URL last handed to the player. playVideo compares it, together with surfaceHolder, to
         * recognise a rebind of the row already playing.
         */
        protected String videoUrl = "";
        private SurfaceHolder surfaceHolder; // 正在播放的行的SurfaceHolder
        protected final int PLAY_VIDEO = 11;
        protected final int PAUSE_VIDEO = 12;

        @Override
        public int getCount() {
            // Returns 0 when the list is null, so an empty parse still gives an empty list view.
            return circleMsgList == null ? 0 : circleMsgList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns no item; rows are read straight from circleMsgList by position in getView.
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
            // Views are looked up once per inflated row. The holder is kept as the view tag, so a
            // recycled row skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.circle_list_item_new, null);
                holder.circlePhotoImageView = (RoundedImageView) convertView
                        .findViewById(R.id.circlePhotoImageView);
                holder.setTopImageView = (ImageView) convertView
                        .findViewById(R.id.setTopImageView);
                holder.circleDesTextView = (TextView) convertView
                        .findViewById(R.id.circleDesTextView);
                holder.circleTitleTextView = (TextView) convertView
                        .findViewById(R.id.circleTitleTextView);
                holder.circleNameTextView = (TextView) convertView
                        .findViewById(R.id.circleNameTextView);
                holder.salaryTextView = (TextView) convertView
                        .findViewById(R.id.salaryTextView);
                holder.dateTextView = (TextView) convertView
                        .findViewById(R.id.dateTextView);
                holder.checkDetailTextView = (TextView) convertView
                        .findViewById(R.id.checkDetailTextView);
                holder.MainVideoView = (RelativeLayout) convertView
                        .findViewById(R.id.MainVideoView);
                holder.circleImageModelLinearLayout = (LinearLayout) convertView
                        .findViewById(R.id.circleImageModelLinearLayout);
                holder.surfaceView = (SurfaceView) convertView
                        .findViewById(R.id.SurfaceView);
                holder.loadingProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.loadingProgressBar);
                // The progress bar carries its holder as a tag. videoHandler receives only the bar
                // and uses the tag to restore that row's play button and thumbnail.
                holder.loadingProgressBar.setTag(holder);
                holder.defaultImageView = (ImageView) convertView
                        .findViewById(R.id.defaultImageView);
                holder.playVideoImageButton = (ImageButton) convertView
                        .findViewById(R.id.playVideoImageButton);
                holder.topRelativeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.topRelativeLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field below is set or cleared on each bind, because a recycled convertView may
            // still show the previous row's data.
            final CircleMsgVo circleMsgVo = circleMsgList.get(position);
            String uName = circleMsgVo.getUname();
            if (uName != null && !uName.equals(""))
                holder.circleNameTextView.setText(uName);
            else
                holder.circleNameTextView.setText("");
            String des = circleMsgVo.getDes();
            if (des != null && !des.equals("")) {
                holder.circleDesTextView.setText(des);
                holder.circleDesTextView.setVisibility(View.VISIBLE);
            } else {
                holder.circleDesTextView.setVisibility(View.GONE);
            }
            if (circleMsgVo.getPicture() != null
                    && !circleMsgVo.getPicture().equals("")) {
                SetPictureUtil.setPicture(circleMsgVo.getPicture()
                        + BaseConfig.IMAGE_MIDDLE,
                        holder.circlePhotoImageView, imageLoader,
                        ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.circlePhotoImageView
                        .setImageResource(R.drawable.default_avatar);
            }
            if (circleMsgVo.getAddtime() != null
                    && !circleMsgVo.getAddtime().equals("")) {
                holder.dateTextView.setText(circleMsgVo.getAddtime());
            } else {
                holder.dateTextView.setText("");
            }
            // dx selects the screen that clicks open: 1 and 2 open different activities, and any
            // other value opens nothing.
            final int dx = circleMsgVo.getDx();
            // The avatar click always pauses the shared player and shows this row's play button
            // and thumbnail, even on rows without video, before navigating.
            holder.circlePhotoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.playVideoImageButton.setVisibility(View.VISIBLE);
                    holder.defaultImageView.setVisibility(View.VISIBLE);
                    pausePlayer();
                    if (dx == 1) {
                        Intent intent = new Intent(getActivity(),
                                HomeServiceEmployeeInfoActivity.class);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        intent.putExtra("intentType", 1);
                        startActivity(intent);
                    } else if (dx == 2) {
                        Intent intent = new Intent(getActivity(),
                                CircleServiceSuppliesActivity.class);
                        intent.putExtra("intentType", 1);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        startActivity(intent);
                    }
                }
            });
            // Only USER_TYPE 3 sees the set-top button. It is bound to this row's position and
            // item.
            if (BaseConfig.USER_TYPE == 3) {
                holder.setTopImageView.setVisibility(View.VISIBLE);
                holder.setTopImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setToTop(position, circleMsgVo);
                    }
                });
            } else {
                holder.setTopImageView.setVisibility(View.GONE);
            }

            // Header clicks pause the player only when this row is a video row (status 3), then
            // open the same screens as the avatar.
            holder.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circleMsgVo.getStatus() == 3) {
                        holder.playVideoImageButton
                                .setVisibility(View.VISIBLE);
                        holder.defaultImageView.setVisibility(View.VISIBLE);
                        pausePlayer();
                    }
                    if (dx == 1) {
                        Intent intent = new Intent(getActivity(),
                                HomeServiceEmployeeInfoActivity.class);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        intent.putExtra("intentType", 1);
                        startActivity(intent);
                    } else if (dx == 2) {
                        Intent intent = new Intent(getActivity(),
                                CircleServiceSuppliesActivity.class);
                        intent.putExtra("intentType", 1);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        startActivity(intent);
                    }
                }
            });

            // Same behaviour as the header click, so tapping the date also opens the post's
            // screen.
            holder.dateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circleMsgVo.getStatus() == 3) {
                        holder.playVideoImageButton
                                .setVisibility(View.VISIBLE);
                        holder.defaultImageView.setVisibility(View.VISIBLE);
                        pausePlayer();
                    }
                    if (dx == 1) {
                        Intent intent = new Intent(getActivity(),
                                HomeServiceEmployeeInfoActivity.class);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        intent.putExtra("intentType", 1);
                        startActivity(intent);
                    } else if (dx == 2) {
                        Intent intent = new Intent(getActivity(),
                                CircleServiceSuppliesActivity.class);
                        intent.putExtra("intentType", 1);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        startActivity(intent);
                    }
                }
            });
            // Title falls back to an empty string and is set below, after the salary and detail
            // bindings.
            String titleStr = "";
            if (circleMsgVo.getTitle() != null
                    && !circleMsgVo.getTitle().equals("")) {
                titleStr = circleMsgVo.getTitle();
            }
            // The salary line prefers money with money_type and falls back to sala with types.
            // Values 1 to 4 append the hourly, daily, monthly or per-time suffix, and any other
            // value shows the bare amount. For example, money "150" with money_type 2 shows "150"
            // followed by the day_salary string. If both are empty, the line is hidden.
            if (circleMsgVo.getMoney() != null
                    && !circleMsgVo.getMoney().equals("")) {
                int moneyType = circleMsgVo.getMoney_type();
                if (moneyType == 1) {
                    holder.salaryTextView.setText(circleMsgVo.getMoney()
                            + getResources().getString(R.string.salary_hour));
                } else if (moneyType == 2) {
                    holder.salaryTextView.setText(circleMsgVo.getMoney()
                            + getResources().getString(R.string.day_salary));
                } else if (moneyType == 3) {
                    holder.salaryTextView.setText(circleMsgVo.getMoney()
                            + getResources().getString(R.string.month_salary));
                } else if (moneyType == 4) {
                    holder.salaryTextView.setText(circleMsgVo.getMoney()
                            + getResources().getString(R.string.times_salary));
                } else {
                    holder.salaryTextView.setText(circleMsgVo.getMoney());
                }
                holder.salaryTextView.setVisibility(View.VISIBLE);
            } else if (circleMsgVo.getSala() != null
                    && !circleMsgVo.getSala().equals("")) {
                if (circleMsgVo.getTypes() == 1) {
                    holder.salaryTextView.setText(circleMsgVo.getSala()
                            + getResources().getString(R.string.salary_hour));
                } else if (circleMsgVo.getTypes() == 2) {
                    holder.salaryTextView.setText(circleMsgVo.getSala()
                            + getResources().getString(R.string.day_salary));
                } else if (circleMsgVo.getTypes() == 3) {
                    holder.salaryTextView.setText(circleMsgVo.getSala()
                            + getResources().getString(R.string.month_salary));
                } else if (circleMsgVo.getTypes() == 4) {
                    holder.salaryTextView.setText(circleMsgVo.getSala()
                            + getResources().getString(R.string.times_salary));
                } else {
                    holder.salaryTextView.setText(circleMsgVo.getSala());
                }
                holder.salaryTextView.setVisibility(View.VISIBLE);
            } else {
                holder.salaryTextView.setText("");
                holder.salaryTextView.setVisibility(View.GONE);
            }
            holder.checkDetailTextView.setVisibility(View.VISIBLE);
            // For dx 1 the detail link opens the release detail screen, not the employee info
            // screen that the avatar opens; dx 2 goes to the same screen as the other clicks.
            holder.checkDetailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dx == 1) {
                        Intent intent = new Intent(getActivity(),
                                CircleServiceReleaseDetailActivity.class);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        intent.putExtra("intentType", 1);
                        startActivity(intent);
                    } else if (dx == 2) {
                        Intent intent = new Intent(getActivity(),
                                CircleServiceSuppliesActivity.class);
                        intent.putExtra("intentType", 1);
                        intent.putExtra("circleMsgVo", circleMsgVo);
                        startActivity(intent);
                    }
                }
            });
            holder.circleTitleTextView.setText(titleStr);
            // Status 2 is an image post. pics is split on commas, and the count and style are
            // passed to SetImageModelUrlUtil. The container is emptied first so a recycled row
            // starts without the previous row's images.
            if (circleMsgVo.getStatus() == 2) {
                holder.MainVideoView.setVisibility(View.GONE);
                holder.circleImageModelLinearLayout.setVisibility(View.VISIBLE);
                String[] urlStr = circleMsgVo.getPics().split(",");
                int style = circleMsgVo.getStyle();
                holder.circleImageModelLinearLayout.removeAllViews();
                int imageSize = urlStr.length;
                SetImageModelUrlUtil.setImageModel(getActivity(), urlStr,
                        style, imageSize, holder.circleImageModelLinearLayout);
            } else if (circleMsgVo.getStatus() == 3) {
                // Status 3 is a video post. The row is reset to its idle state (thumbnail and play
                // button shown, spinner hidden) before deciding whether to auto-play.
                holder.circleImageModelLinearLayout.setVisibility(View.GONE);
                holder.MainVideoView.setVisibility(View.VISIBLE);
                holder.playVideoImageButton.setVisibility(View.VISIBLE);
                holder.defaultImageView.setVisibility(View.VISIBLE);
                holder.loadingProgressBar.setVisibility(View.GONE);
                String screenShotUrl = circleMsgVo.getScreenshot();
                if (screenShotUrl != null && !screenShotUrl.equals("")) {
                    SetPictureUtil.setPicture(screenShotUrl,
                            holder.defaultImageView, imageLoader,
                            ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.defaultImageView
                            .setImageResource(R.drawable.default_avatar);
                }
                // SurfaceView 宽高固定
                if (videoFrameHeight == 0) {
                    // While no size is known, each video bind adds a pre-draw listener that
                    // records the container's measured size. The listener removes itself once it
                    // reads a nonzero height.
                    ViewTreeObserver vto = holder.MainVideoView
                            .getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            videoFrameHeight = holder.MainVideoView
                                    .getMeasuredHeight();
                            videoFrameWidth = holder.MainVideoView
                                    .getMeasuredWidth();
                            // A pre-draw before layout can report 0, so the listener stays
                            // registered until a real height arrives.
                            if (videoFrameHeight != 0) {
                                holder.MainVideoView.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                            }
                            return true;
                        }
                    });
                }
                // Once measured, each later video row's surface gets that fixed size. Rows bound
                // before measurement keep their layout size.
                if (videoFrameHeight != 0) {
                    holder.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                            videoFrameWidth, videoFrameHeight));
                }
                final SurfaceHolder surfaceHolder = holder.surfaceView
                        .getHolder();
                // The adapter is registered on this row's surface so surfaceCreated can attach the
                // shared player and surfaceDestroyed can stop it.
                surfaceHolder.addCallback(this);
                final String url = circleMsgVo.getVideo();

                // The play button swaps the thumbnail for the spinner and runs playVideo on a new
                // thread. View changes that playVideo needs come back through videoHandler. An
                // empty URL only shows a toast.
                holder.playVideoImageButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (url != null && !url.equals("")) {
                                    holder.playVideoImageButton
                                            .setVisibility(View.GONE);
                                    holder.defaultImageView
                                            .setVisibility(View.GONE);
                                    holder.loadingProgressBar
                                            .setVisibility(View.VISIBLE);
                                    new Thread() {
                                        public void run() {
                                            super.run();
                                            playVideo(
                                                    url,
                                                    surfaceHolder,
                                                    holder.loadingProgressBar);
                                        };
                                    }.start();
                                } else {
                                    ToastUtils.showToast(getActivity(),
                                            getResources().getString(
                                                    R.string.get_video_error));
                                }
                            }
                        });

                // Tapping the surface opens the full-screen player with videoType 1 and this URL.
                // It does not touch the inline player.
                holder.surfaceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (url != null && !url.equals("")) {
                            Intent intent = new Intent(getActivity(),
                                    HomeFullScreenVideoActivity.class);
                            intent.putExtra("videoType", 1);
                            intent.putExtra("videoUrl", url);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(),
                                    getResources().getString(
                                            R.string.get_video_error));
                        }
                    }
                });
                // Auto-play applies only to the row at firstVisibleIndex and only when a network
                // is connected. VIDEO_STATUS 0 plays on any network, 1 only on Wi-Fi, and any
                // other value never auto-plays. A repeat bind of the playing row hits playVideo's
                // early return, so the video keeps running.
                if (firstVisibleIndex == position
                        && NetworkStatusUtil.isNetworkConnected(getActivity())) {
                    if (BaseConfig.VIDEO_STATUS == 0) {
                        if (url != null && !url.equals("")) {
                            holder.playVideoImageButton
                                    .setVisibility(View.GONE);
                            holder.defaultImageView.setVisibility(View.GONE);
                            holder.loadingProgressBar
                                    .setVisibility(View.VISIBLE);
                            new Thread() {
                                public void run() {
                                    super.run();
                                    playVideo(url, surfaceHolder,
                                            holder.loadingProgressBar);
                                };
                            }.start();
                        }
                    } else if (BaseConfig.VIDEO_STATUS == 1) {
                        if (NetworkStatusUtil
                                .isWiFiNetworkConnected(getActivity())) {
                            if (url != null && !url.equals("")) {
                                holder.playVideoImageButton
                                        .setVisibility(View.GONE);
                                holder.defaultImageView.setVisibility(View.GONE);
                                holder.loadingProgressBar
                                        .setVisibility(View.VISIBLE);
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        playVideo(url, surfaceHolder,
                                                holder.loadingProgressBar);
                                    };
                                }.start();
                            }
                        }
                    }

                }

            }
            // Keeps the first view bound for each position, which the idle scroll handler then
            // measures.
            if (!views.containsKey(position))
                views.put(position, convertView);
            return convertView;
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                int arg3) {
        }

        @Override
        public synchronized void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surafce created");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public synchronized void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * Created on the thread that builds the adapter, the UI thread in initView, so messages
         * from playVideo's worker threads update views there. Message 1 hides the spinner once the
         * video is prepared. Message 2 hides it, restores the row's play controls and shows an
         * error toast.
         */
        private Handler videoHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    ((ProgressBar) msg.obj).setVisibility(View.GONE);
                    break;
                case 2:
                    ProgressBar progressBar = (ProgressBar) msg.obj;
                    ViewHolder viewHolder = (ViewHolder) progressBar.getTag();
                    progressBar.setVisibility(View.GONE);
                    viewHolder.playVideoImageButton.setVisibility(View.VISIBLE);
                    viewHolder.defaultImageView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(getActivity(), getResources()
                            .getString(R.string.play_video_error));
                    break;

                }
            }
        };

        private synchronized void playVideo(String url, SurfaceHolder surfaceHolder,
                ProgressBar loadingProgressBar) {
            // 同一行再次绑定(布局或数据刷新)时，正在播放的视频继续播放
            if (mediaPlayer != null && mediaPlayer.isPlaying()
                    && surfaceHolder == this.surfaceHolder && url.equals(videoUrl)) {
                // The caller has already shown the spinner, so only that needs undoing.
                videoHandler.obtainMessage(1, loadingProgressBar).sendToTarget();
                return;
            }
            // Any other player is stopped, reset and released before a new one is created, so only
            // one video plays at a time across all rows.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDisplay(surfaceHolder);
                // Remembered so a later call for the same surface and URL can take the early
                // return.
                this.surfaceHolder = surfaceHolder;
                videoUrl = url;
                // Playback uses the music stream, loops, and starts muted with both channel
                // volumes at 0. The listeners are the adapter instance, reached through the
                // enclosing field.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(circleListAdapter);
                mediaPlayer.setOnErrorListener(circleListAdapter);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
                // setDataSource and the setup calls can throw. Any exception sends message 2,
                // which resets the row and shows the error toast.
                mediaPlayer.setDataSource(url);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    // The prepared callback sends message 1 to hide the spinner and then starts
                    // playback. prepareAsync returns at once, and the callback arrives later.
                    final Message msg = new Message();
                    msg.obj = loadingProgressBar;
                    msg.what = 1;
                    mediaPlayer
                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    videoHandler.sendMessage(msg);
                                    player.start();
                                }
                            });
                    mediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
                videoHandler.obtainMessage(2, loadingProgressBar).sendToTarget();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Restarts the video from the beginning when it reaches the end.
            if(mp != null)
                mp.start();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Shows an error toast. Returning true marks the error as handled, so MediaPlayer does
            // not also call onCompletion.
            ToastUtils.showToast(
                    getActivity(),
                    getResources().getString(R.string.play_video_error));
            return true;
        }

        private synchronized void pausePlayer() {
            // Pausing keeps the player prepared. Row clicks call this before leaving for another
            // screen.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }

        private synchronized void releasePlayer() {
            // Releases without stopping and clears the field. The next playVideo call builds a new
            // player. Called from onDestroyView.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * View references for one inflated row, stored both as the row's tag and as its progress
         * bar's tag.
         */
        private class ViewHolder {
            private RoundedImageView circlePhotoImageView;
            private TextView circleNameTextView;
            private TextView circleTitleTextView;
            private TextView circleDesTextView;
            private TextView salaryTextView;
            private TextView dateTextView;
            private RelativeLayout MainVideoView;
            private SurfaceView surfaceView;
            private ImageButton playVideoImageButton;
            public TextView checkDetailTextView;
            public LinearLayout circleImageModelLinearLayout;
            public ImageView setTopImageView;
            public ProgressBar loadingProgressBar;
            private ImageView defaultImageView;
            private RelativeLayout topRelativeLayout;
        }

    }

    protected void setToTop(final int position, final CircleMsgVo circleMsgVo) {
        // Sends a SORTMSG request with the post's dx and id. Code 1000 moves the item to the front
        // locally, so the list matches without another fetch. Code 2036 shows an error toast, and
        // other codes change nothing.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dx", circleMsgVo.getDx());
        map.put("id", circleMsgVo.getId());
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "SORTMSG");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(),
                json, "http://203.0.113.10/index.php/Home/Agent/index");

        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        // remove returns false when the item is no longer in the current list, for
                        // example after a later fetch replaced it. In that case nothing is
                        // re-added, which also avoids a duplicate entry.
                        if (circleMsgList.remove(circleMsgVo))
                            circleMsgList.add(0, circleMsgVo);
                        circleListAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(getActivity(), getResources()
                                .getString(R.string.set_success));
                    } else if (code == 2036) {
                        ToastUtils.showToast(getActivity(), getResources()
                                .getString(R.string.error_operate));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(getActivity(), getResources()
                            .getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed() {

            }

            // Transport failure changes nothing on screen for this request.
            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // The rows' surfaces go away with the view, so the shared player is released here. The
        // image loader's disk and memory caches are cleared and the field is nulled; onCreateView
        // acquires the loader again.
        super.onDestroyView();
        circleListAdapter.releasePlayer();
        if (imageLoader != null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
            imageLoader = null;
        }
    }

    // Runs on the looper of the thread that constructed the fragment. Message 1 sets the header
    // label from the stored lastRefreshTime, then saves the current time for the next refresh.
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                // 设置刷新时间
                circleListListView.setRefreshTime(DateUtil
                        .getStandardDate(lastRefreshTime));
                lastRefreshTime = DateUtil.getUserDate();
                break;
            }
        }
    };

    private void onLoad() {
        // Queues the label update and stops the refresh animation at once. The label change runs
        // later from the queue.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
            circleListListView.stopRefresh();
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Posted to mHandler, so it runs after the current gesture handling. It queues a label
        // update and then fetches, keeping search mode if it is set.
        if (mHandler != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                    getCircleMsgList();
                }
            });
    }

    // 加载
    @Override
    public void onLoadMore() {
        // Sends the same request as refresh, with no paging parameter, so it reloads the whole
        // list. Pull-to-load is disabled in initView.
        if (mHandler != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getCircleMsgList();
                }
            });
    }
}
