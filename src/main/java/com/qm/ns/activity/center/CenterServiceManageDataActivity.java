/*
 * Shows a pull-to-refresh list of the current user's service videos, fetched from a server, where
 * each row can play its video inline, be edited or be deleted. onCreate builds the window and
 * calls initView, which starts the first list request when a network is available. Each response
 * replaces serviceVideoVoList and then switches the screen between the list (with topView) and
 * dataStatusView, which shows an image and message for no network, no data or an error. The inner
 * adapter renders the list and shares one MediaPlayer across all rows, and its SurfaceHolder
 * callbacks attach that player to a row's surface or release it. A confirmed delete sends a
 * request and, only on success, removes the row by its position.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so that a pull on the list calls onRefresh; onLoadMore is never
 * triggered because initView turns pull-to-load off.
 */
public class CenterServiceManageDataActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView videoListListView;
    private View dataStatusView;
    private View topView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;
    private ServiceVideoAdapter serviceVideoAdapter;
    private ImageButton backImgBtn;
    private TextView title;
    private ImageView operateImageView;
    /**
     * Backing data for ServiceVideoAdapter, read through this field on every adapter call. Each
     * successful fetch replaces the whole list, and the new value can be null if the result parses
     * to nothing, which is why getCount checks for null.
     */
    protected ArrayList<ServiceVideoVo> serviceVideoVoList = new ArrayList<ServiceVideoVo>();

    /**
     * Built during construction on the main thread, so runnables posted from onRefresh also run on
     * the main thread and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and setFeatureInt must
        // come after it to install the titlebar layout; Android rejects a feature request made
        // once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_video_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();
    }

    /**
     * Binds the title bar and the list to their views. dataStatusView doubles as a retry button.
     * Then it either loads the list or shows the no-network state straight away.
     */
    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.video_info));
        operateImageView = (ImageView) findViewById(R.id.operateImageView);
        operateImageView.setImageResource(R.drawable.add_icon);
        operateImageView.setVisibility(View.VISIBLE);
        // The add icon opens the recording screen with videoType 1, and this screen does not wait
        // for a result from it.
        operateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CenterServiceManageDataActivity.this, CenterServiceRecordVideoActivity.class);
                intent.putExtra("videoType", 1);
                startActivity(intent);
            }
        });
        videoListListView = (XListView) findViewById(R.id.centerVideoListView);
        // Only pull-to-refresh is used, because the whole list arrives in a single response with
        // no paging.
        videoListListView.setPullLoadEnable(false);
        videoListListView.setPullRefreshEnable(true);
        videoListListView.setXListViewListener(this);
        topView = findViewById(R.id.topView);
        serviceVideoAdapter = new ServiceVideoAdapter();
        videoListListView.setAdapter(serviceVideoAdapter);
        dataStatusView = findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
        // Tapping the status image or text retries the fetch when a network is available;
        // otherwise it shows the no-network state again.
        dataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStatusUtil.isNetworkConnected(CenterServiceManageDataActivity.this)) {
                    getServiceVideoList();
                } else {
                    topView.setVisibility(View.GONE);
                    videoListListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
        // First load. The same check-then-fetch logic is repeated in the retry click and in
        // onRefresh.
        if (NetworkStatusUtil.isNetworkConnected(this)) {
            getServiceVideoList();
        } else {
            topView.setVisibility(View.GONE);
            videoListListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Sends a request shaped as {"request":"DELVEDIO","param":{"id":<video id>}}. position is the
     * adapter index captured when the row was bound, and it is used both to read the id here and
     * to remove the row on success.
     */
    private void deleteVideo(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", serviceVideoVoList.get(position).getId());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "DELVEDIO");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Advs/index");
        detailTask.execute(new TaskCallback[]{new TaskCallback() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // If the response has no "code" field, the value defaults to 5000, which
                    // matches neither branch, so the generic request-error toast is shown.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_success));
                        // Removes only this index locally, with no re-fetch. notifyDataSetChanged
                        // then makes getCount and getView reflect the shorter list.
                        serviceVideoVoList.remove(position);
                        serviceVideoAdapter.notifyDataSetChanged();
                    } else if (code == 2014) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported with the same toast as a
                    // connection failure.
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
            }
        }});
    }

    /**
     * After the base back handling, sets result code 4 with an "index" extra of 3 on an Intent for
     * MainActivity, so the calling screen receives them.
     */
    @Override
    public void back(View v) {
        super.back(v);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 3);
        setResult(4, intent);
    }

    /**
     * Requests the list with "uid" set to BaseConfig.AGENT_ID and "aid" set to the logged-in
     * user's id, so BaseConfig.userInfoVo must be set before this runs. Every outcome ends by
     * stopping the refresh header.
     */
    private void getServiceVideoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", BaseConfig.AGENT_ID);
        map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "VEDIOLIST");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Advs/index");
        detailTask.execute(new TaskCallback[]{new TaskCallback() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    // Three outcomes. Code 1000 parses "result" and shows the list. Code 2012
                    // shows the no-data image and text. Any other code, including the default
                    // 5000, shows the load-failed state.
                    if (code == 1000) {
                        String result = json.optString("result");
                        // Assigns a new list rather than filling the old one. This works because
                        // the adapter always reads the field, so notifyDataSetChanged picks up the
                        // new list.
                        serviceVideoVoList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceVideoVo>>() {
                        }.getType());
                        dataStatusView.setVisibility(View.GONE);
                        topView.setVisibility(View.VISIBLE);
                        videoListListView.setVisibility(View.VISIBLE);
                        serviceVideoAdapter.notifyDataSetChanged();
                    } else if (code == 2012) {
                        topView.setVisibility(View.GONE);
                        videoListListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.no_data);
                        dataStatusTextView.setText(getResources().getString(R.string.no_data));
                    } else {
                        topView.setVisibility(View.GONE);
                        videoListListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                    }
                    // Called on every branch and in the catch, so the pull-to-refresh header stops
                    // even when the load fails or returns no data.
                    onLoad();
                } catch (JSONException e) {
                    topView.setVisibility(View.GONE);
                    videoListListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                    e.printStackTrace();
                    onLoad();
                }
            }

            @Override
            public void onFailed() {
                topView.setVisibility(View.GONE);
                videoListListView.setVisibility(View.GONE);
                dataStatusView.setVisibility(View.VISIBLE);
                dataStatusImageView.setImageResource(R.drawable.get_data_error);
                dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                onLoad();
            }
        }});
    }

    /**
     * Ends the refresh animation only. Load-more is off, so there is nothing else to stop.
     */
    private void onLoad() {
        videoListListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Defers the network check and fetch to a later main-thread message instead of running
        // them inside the list's refresh callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (NetworkStatusUtil.isNetworkConnected(CenterServiceManageDataActivity.this)) {
                    getServiceVideoList();
                } else {
                    topView.setVisibility(View.GONE);
                    videoListListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
    }

    /**
     * Left empty because setPullLoadEnable(false) means the list never asks for more.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Renders one row per video. Every row's SurfaceHolder registers this adapter as its callback,
     * so surfaceCreated and surfaceDestroyed fire for all rows. There is a single mediaPlayer for
     * all rows: pressing play on any row releases the previous player, so at most one video plays.
     */
    public class ServiceVideoAdapter extends BaseAdapter implements SurfaceHolder.Callback {
        private LayoutInflater mInflater;
        private MediaPlayer mediaPlayer;
        /**
         * Set true only in onPrepared, so surface taps are ignored while prepareAsync is still
         * running.
         */
        private boolean prepared;
        /**
         * Height of the video frame, measured once from the first row bound and then reused for
         * every row to size the SurfaceView at a 16:9 ratio.
         */
        private int videoFrameHeight;
        /**
         * The surface the shared player currently draws to. surfaceDestroyed releases the player
         * only when this particular surface goes away.
         */
        private SurfaceHolder displayHolder;

        @Override
        public int getCount() {
            // Returns 0 when the last parse produced null, so an empty or missing result shows no
            // rows instead of throwing.
            return serviceVideoVoList == null ? 0 : serviceVideoVoList.size();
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
            mInflater = LayoutInflater.from(CenterServiceManageDataActivity.this);
            final ViewHolder holder;
            // Standard view recycling. A fresh view stores its child views in a ViewHolder tag,
            // and a recycled view reuses them, so every listener below is reassigned on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.center_video_list_item, null);
                holder.MainVideoView = (RelativeLayout) convertView.findViewById(R.id.MainVideoView);
                holder.surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
                holder.defaultImageView = (ImageView) convertView.findViewById(R.id.defaultImageView);
                holder.playVideoImageButton = (ImageButton) convertView.findViewById(R.id.playVideoImageButton);
                holder.editVideoImageButton = (ImageButton) convertView.findViewById(R.id.editVideoImageButton);
                holder.deleteVideoImageButton = (ImageButton) convertView.findViewById(R.id.deleteVideoImageButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ServiceVideoVo serviceVideoVo = serviceVideoVoList.get(position);
            // A null or empty picture URL falls back to the default drawable, which also clears
            // any image left from a recycled row.
            if (serviceVideoVo.getPicture() != null && !serviceVideoVo.getPicture().equals("")) {
                SetPictureUtil.setPicture(serviceVideoVo.getPicture(), holder.defaultImageView, ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.defaultImageView.setImageResource(R.drawable.default_avatar);
            }
            // Before layout the measured height is 0, so a pre-draw listener reads it and removes
            // itself once the value is non-zero. For example, a measured height of 360 later gives
            // a surface width of 360*16/9 = 640.
            if (videoFrameHeight == 0) {
                ViewTreeObserver vto = holder.MainVideoView.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        videoFrameHeight = holder.MainVideoView.getMeasuredHeight();
                        if (videoFrameHeight != 0) {
                            holder.MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            }
            final SurfaceHolder surfaceHolder = holder.surfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Removing before adding prevents the adapter from being registered twice on the same
            // holder when a recycled row is bound again.
            surfaceHolder.removeCallback(this);
            surfaceHolder.addCallback(this);
            holder.playVideoImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing video URL shows a toast and leaves the row unchanged.
                    if (serviceVideoVo.getVedio() != null && !serviceVideoVo.getVedio().equals("")) {
                        holder.playVideoImageButton.setVisibility(View.GONE);
                        holder.defaultImageView.setVisibility(View.GONE);
                        // Resets and releases the player left by any row before making a new one,
                        // so two players never exist at once.
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        mediaPlayer = new MediaPlayer();
                        prepared = false;
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.setDataSource(serviceVideoVo.getVedio());
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    prepared = true;
                                    mp.start();
                                }
                            });
                            // Prepares in the background. onPrepared then sets prepared and starts
                            // playback without any further tap.
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            holder.playVideoImageButton.setVisibility(View.VISIBLE);
                            holder.defaultImageView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // When playback ends, the overlays come back. The player is kept, so a
                        // later surface tap goes through the start branch and plays the video from
                        // the beginning.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                holder.playVideoImageButton.setVisibility(View.VISIBLE);
                                holder.defaultImageView.setVisibility(View.VISIBLE);
                            }
                        });
                        // Attaches the display right after prepareAsync is queued. displayHolder
                        // records this row's surface so that only its destruction releases the
                        // player.
                        mediaPlayer.setDisplay(surfaceHolder);
                        displayHolder = surfaceHolder;
                        // Width is computed with integer math as height*16/9. While
                        // videoFrameHeight is still 0, both dimensions are 0.
                        holder.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9, videoFrameHeight));
                    } else {
                        ToastUtils.showToast(CenterServiceManageDataActivity.this, "该用户未添加视频");
                    }
                }
            });
            // Pauses or resumes the shared player only once it is prepared. That player may have
            // been started from a different row, and resuming here redirects its output to this
            // row's surface.
            holder.surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null && prepared) {
                        if (serviceVideoVo.getVedio() != null && !serviceVideoVo.getVedio().equals("")) {
                            holder.playVideoImageButton.setVisibility(View.GONE);
                            holder.defaultImageView.setVisibility(View.GONE);
                            holder.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9, videoFrameHeight));
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            } else {
                                // Rebinds the player to this surface before start, because
                                // surfaceCreated may have moved it to another row's surface in the
                                // meantime.
                                mediaPlayer.setDisplay(surfaceHolder);
                                displayHolder = surfaceHolder;
                                holder.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9, videoFrameHeight));
                                mediaPlayer.start();
                            }
                        } else {
                            ToastUtils.showToast(CenterServiceManageDataActivity.this, "该用户未添加视频");
                        }
                    }
                }
            });
            holder.editVideoImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CenterServiceManageDataActivity.this, CenterServiceEditVideoActivity.class);
                    intent.putExtra("serviceVideoVo", serviceVideoVo);
                    startActivity(intent);
                }
            });
            // Asks for confirmation in a borderless custom dialog before deleting. The delete runs
            // only from the confirm button.
            holder.deleteVideoImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View customDialogView = LayoutInflater.from(CenterServiceManageDataActivity.this).inflate(R.layout.custom_dialog, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(CenterServiceManageDataActivity.this, R.style.noBorderDialog).create();
                    // The dialog must be shown before its window's content is replaced.
                    // AlertDialog installs its own content while showing, which would overwrite a
                    // layout set earlier.
                    alertDialog.show();
                    alertDialog.getWindow().setContentView(customDialogView);
                    alertDialog.getWindow().setGravity(Gravity.CENTER);
                    TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
                    TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
                    TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
                    msgTextView.setText("是否删除该视频？");
                    confirmTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops a playing video before the delete request. The player stays
                            // non-null in the stopped state until it is released elsewhere.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            deleteVideo(position);
                            alertDialog.dismiss();
                        }
                    });
                    cancelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

            return convertView;
        }

        /**
         * Caches one row's child views so that recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public RelativeLayout MainVideoView;
            public ImageView defaultImageView;
            public SurfaceView surfaceView;
            public ImageButton playVideoImageButton;
            public ImageButton editVideoImageButton;
            public ImageButton deleteVideoImageButton;
        }

        /**
         * Fires for any row's surface, because each row registers the adapter. The existing player
         * is moved to the newly created surface, and displayHolder follows it.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
                displayHolder = holder;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * Releases the player only when the surface it currently draws to is destroyed. For
         * example, scrolling the playing row off-screen ends playback, and the user must press
         * play again, which builds a new player.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null && holder == displayHolder) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
