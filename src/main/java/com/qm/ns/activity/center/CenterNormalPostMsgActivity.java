/*
 * Shows the signed-in user's own posts in a list, and lets the user delete a post, open its detail
 * screen or start a new text, picture or video post. onCreate builds the views and, when a network
 * is available, calls getNormalPostMsg, which replaces normalPostMsgList from the server reply and
 * refreshes MyAdapter. A half swipe on a row asks for confirmation and then calls
 * deleteNormalPostMsg with that row's position. A post added on an edit screen comes back through
 * onActivityResult and is appended to the same list. The list, the placeholder view and topView
 * are switched together so that either the list or the placeholder is showing.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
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
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.PictureListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.ListViewSwipeGesture;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 我的发布信息列表（详情见CenterNormalDemandDetailActivity.java）
public class CenterNormalPostMsgActivity extends BaseActivity {

  private ListView postMsgListView;

  private BaseAdapter baseAdapter;

  private TextView title;

  /**
   * Placeholder panel that takes the list's place when there is no network, no data or an error.
   * Its image and text are set by whichever path hides the list, and tapping it calls
   * getNormalPostMsg again.
   */
  private View dataStatusView;

  private TextView dataStatusTextView;

  private ImageView dataStatusImageView;

  private ImageView operateImageView;

  private ImageButton backImgBtn;

  /**
   * Always hidden and shown in step with postMsgListView, so it never shows above an empty
   * placeholder.
   */
  private View topView;

  /**
   * Held in a field so the three option click handlers in showSettingView can dismiss the same
   * dialog before they open the next screen.
   */
  private AlertDialog alertDialog1;

  /**
   * Measured height of the custom title bar, set by the pre-draw listener in onCreate.
   * showSettingView uses it to place its dialog just under the title bar.
   */
  private int titleHeight;

  protected String userType;

  /**
   * Callbacks from ListViewSwipeGesture. Only the half swipe does real work: it shows a
   * confirmation and deletes the post at that position. The full swipe only shows a toast.
   */
  ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

    @Override
    public void FullSwipeListView(int position) {

      Toast.makeText(CenterNormalPostMsgActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void HalfSwipeListView(final int position) {

      // The position is captured as final so the dialog's delete button still refers to the swiped
      // row after the dialog opens.
      AlertDialog.Builder builder = new AlertDialog.Builder(CenterNormalPostMsgActivity.this,
          android.R.style.Theme_Holo_Light_Panel);
      builder.setIcon(R.drawable.qmfw);
      builder.setMessage("您确定要删除此消息吗？");
      // Deletion runs only from this button. The list changes later, in deleteNormalPostMsg's
      // callback, and only after the server confirms.
      builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

          // 请求服务器删除此信息
          deleteNormalPostMsg(position);
        }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

          dialog.dismiss();
        }
      });
      builder.create().show();
    }

    @Override
    public void LoadDataForScroll(int count) {

    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {

    }

    @Override
    public void OnClickListView(int position) {

    }
  };

  /**
   * Shared by the adapter, the fetch, the delete and onActivityResult. getNormalPostMsg swaps in a
   * new list object, and the adapter reads the field on every call, so it always sees the current
   * list.
   */
  protected ArrayList<NormalPostMsgVo> normalPostMsgList = new ArrayList<NormalPostMsgVo>();

  /**
   * One request code is used for all three edit screens, so onActivityResult handles a new text,
   * picture or video post the same way.
   */
  protected final int ADD_NORMAL_POST_CODE = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Android requires a window feature to be requested before setContentView. The custom title
    // layout can only be set after the content is in place.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.activity_center_normal_post_msg);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
    final RelativeLayout titleBarRelativeLayout = (RelativeLayout) findViewById(R.id.titleBarRelativeLayout);
    ViewTreeObserver vto = titleBarRelativeLayout.getViewTreeObserver();
    // The listener stays registered and returns true, so titleHeight is refreshed on every draw
    // pass and the frame is never cancelled. Before the first pass the value is still 0.
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

      public boolean onPreDraw() {

        titleHeight = titleBarRelativeLayout.getMeasuredHeight();
        return true;
      }
    });

    initView();
    baseAdapter = new MyAdapter();
    postMsgListView.setAdapter(baseAdapter);
    // The gesture helper gets both the list and swipeListener, so swipes on rows call back into
    // the callbacks above.
    ListViewSwipeGesture touchListener = new ListViewSwipeGesture(postMsgListView, swipeListener,
        this);
    touchListener.SwipeType = ListViewSwipeGesture.Single;
    postMsgListView.setOnTouchListener(touchListener);
    // With no network nothing is requested. The list is hidden and the placeholder offers a retry
    // on tap.
    if (NetworkStatusUtil.isNetworkConnected(this)) {
      getNormalPostMsg();
    } else {
      postMsgListView.setVisibility(View.GONE);
      dataStatusView.setVisibility(View.VISIBLE);
      dataStatusImageView.setImageResource(R.drawable.get_data_error);
      dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
    }
  }

  /**
   * Looks up and sets up the title bar controls, the list, topView and the placeholder. onCreate
   * must call it before it sets the adapter, because the fields are null until then.
   */
  private void initView() {

    postMsgListView = (ListView) findViewById(R.id.centerMyMsgListView);
    backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
    backImgBtn.setVisibility(View.VISIBLE);
    title = (TextView) findViewById(R.id.title);
    title.setVisibility(View.VISIBLE);
    title.setText(getResources().getString(R.string.my_release));
    operateImageView = (ImageView) findViewById(R.id.operateImageView);
    operateImageView.setImageResource(R.drawable.write);
    operateImageView.setVisibility(View.VISIBLE);
    operateImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        showSettingView();
      }
    });

    topView = findViewById(R.id.topView);
    dataStatusView = findViewById(R.id.dataStatusView);
    dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
    dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
    // Tapping the placeholder fetches again. The fetch's own callback decides whether the list or
    // the placeholder ends up showing.
    dataStatusView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        getNormalPostMsg();
      }
    });
  }

  /**
   * Sends a MSGLIST request for the current user and rebuilds the screen from the reply. Only code
   * 1000 loads rows. Every other code, and any reply that cannot be parsed, hides the list and
   * shows the placeholder. onSucceed() and onFailed() are left empty, so those outcomes leave the
   * screen as it was.
   */
  private void getNormalPostMsg() {

    HashMap<String, String> map = new HashMap<String, String>();
    // The aid value comes from BaseConfig.userInfoVo, so a user must be signed in before this
    // runs.
    map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
    map.put("uid", BaseConfig.AGENT_ID);
    HashMap<String, Object> hashMap = new HashMap<String, Object>();
    hashMap.put("request", "MSGLIST");
    hashMap.put("param", map);
    String json = JsonHelper.toJson(hashMap);
    GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalPostMsgActivity.this, json,
        "http://203.0.113.10/index.php/Home/Users/index");
    detailTask.execute(new TaskCallback() {

      @Override
      public void onSucceed(String resultStr) {

        try {
          JSONObject json = new JSONObject(resultStr);
          // A reply with no integer code field gets 5000. That matches none of the branches below,
          // so it falls through to the final else and shows the request-error toast.
          int code = json.optInt("code", 5000);
          if (code == 1000) {
            String result = json.optString("result");
            // Replaces the whole list rather than merging into it, so a retry after a failed load
            // never duplicates rows.
            normalPostMsgList = JsonUtils.getGson().fromJson(result,
                new TypeToken<ArrayList<NormalPostMsgVo>>() {
                }.getType());
            // Keeps getCount and getView from failing if Gson hands back null, for example when
            // the result field is missing and optString returns an empty string.
            if (normalPostMsgList == null) {
              normalPostMsgList = new ArrayList<NormalPostMsgVo>();
            }
            baseAdapter.notifyDataSetChanged();
            // An empty but valid result shows the no-data image. That differs from the error
            // branches, which show the get-data-error image.
            if (normalPostMsgList == null || normalPostMsgList.size() == 0) {
              topView.setVisibility(View.GONE);
              postMsgListView.setVisibility(View.GONE);
              dataStatusView.setVisibility(View.VISIBLE);
              dataStatusImageView.setImageResource(R.drawable.no_data);
              dataStatusTextView.setText(getResources().getString(R.string.no_data));
            } else {
              dataStatusView.setVisibility(View.GONE);
              postMsgListView.setVisibility(View.VISIBLE);
              topView.setVisibility(View.VISIBLE);
            }
          } else if (code == 1001) {
            topView.setVisibility(View.GONE);
            postMsgListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
            ToastUtils.showToast(getApplicationContext(),
                getResources().getString(R.string.disconnected_server));
          } else if (code == 1008) {
            postMsgListView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.no_data);
            dataStatusTextView.setText(getResources().getString(R.string.no_data));
          } else {
            topView.setVisibility(View.GONE);
            postMsgListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
            ToastUtils.showToast(getApplicationContext(),
                getResources().getString(R.string.error_request));
          }
        } catch (JSONException e) {
          topView.setVisibility(View.GONE);
          postMsgListView.setVisibility(View.GONE);
          dataStatusView.setVisibility(View.VISIBLE);
          dataStatusImageView.setImageResource(R.drawable.get_data_error);
          dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
          ToastUtils.showToast(getApplicationContext(),
              getResources().getString(R.string.disconnected_server));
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
   * Asks the server to delete the post at the given list position and removes that row locally
   * only when the reply code is 1000. Other codes and parse errors only show a toast and leave the
   * list unchanged.
   */
  private void deleteNormalPostMsg(final int position) {

    HashMap<String, String> map = new HashMap<String, String>();
    // The id is read when the request is built. The same position index is used again for the
    // removal when the reply arrives.
    map.put("id", String.valueOf(normalPostMsgList.get(position).getId()));
    HashMap<String, Object> hashMap = new HashMap<String, Object>();
    hashMap.put("request", "DELMSG");
    hashMap.put("param", map);
    String json = JsonHelper.toJson(hashMap);
    GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalPostMsgActivity.this, json,
        "http://203.0.113.10/index.php/Home/Users/index");
    detailTask.execute(new TaskCallback() {

      @Override
      public void onSucceed(String resultStr) {

        try {
          JSONObject json = new JSONObject(resultStr);
          int code = json.optInt("code", 5000);
          // Removing by index shifts later rows down by one, so a position captured from an
          // earlier swipe would then point to a different post.
          if (code == 1000) {
            normalPostMsgList.remove(position);
            baseAdapter.notifyDataSetChanged();
            // Deleting the last row switches to the no-data placeholder, as an empty fetch result
            // does.
            if (normalPostMsgList == null || normalPostMsgList.size() == 0) {
              topView.setVisibility(View.GONE);
              postMsgListView.setVisibility(View.GONE);
              dataStatusView.setVisibility(View.VISIBLE);
              dataStatusImageView.setImageResource(R.drawable.no_data);
              dataStatusTextView.setText(getResources().getString(R.string.no_data));
            } else {
              dataStatusView.setVisibility(View.GONE);
              topView.setVisibility(View.VISIBLE);
              postMsgListView.setVisibility(View.VISIBLE);
            }
          } else if (code == 1001) {
            ToastUtils.showToast(getApplicationContext(),
                getResources().getString(R.string.disconnected_server));
          } else {
            ToastUtils.showToast(getApplicationContext(),
                getResources().getString(R.string.error_request));
          }
        } catch (JSONException e) {
          ToastUtils.showToast(getApplicationContext(),
              getResources().getString(R.string.disconnected_server));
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
   * Builds one row per post. Text, picture and video posts share one layout, and parts of it are
   * shown or hidden by getStatus. It also owns a single MediaPlayer for the whole list, so at most
   * one row's video is playing. The SurfaceHolder.Callback methods release that player when the
   * surface it draws on goes away.
   */
  private class MyAdapter extends BaseAdapter implements SurfaceHolder.Callback {

    /**
     * Height of the video area. The first video row's pre-draw pass measures it, and it is reused
     * for every row after that to size the surface.
     */
    private int videoFrameHeight;

    /**
     * Shared by all video rows. Starting playback in any row releases the previous player first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The holder the current player draws into. The surface callbacks compare against it so that
     * events from other rows' surfaces are ignored.
     */
    private SurfaceHolder playingHolder;

    @Override
    public int getCount() {

      return normalPostMsgList.size();
    }

    @Override
    public Object getItem(int position) {

      return normalPostMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {

      // Uses the position as the id. Ids are not tied to a post and change after a deletion.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // Recycled rows skip inflation, so every view a row may have changed is set again below for
      // its status.
      if (convertView == null) {
        LayoutInflater layoutInflater = getLayoutInflater();
        convertView = layoutInflater.inflate(R.layout.manager_group_list_item_parent, parent, false);
      }

      TextView postTitleTextView = (TextView) convertView.findViewById(R.id.postTitleTextView);
      // 富文本的信息部分
      TextView postContentTextView = (TextView) convertView.findViewById(R.id.postContentTextView);
      // 文字信息部分
      LinearLayout wordInfoLinearLayout = (LinearLayout) convertView
          .findViewById(R.id.wordInfoLinearLayout);
      TextView addressTextView = (TextView) convertView.findViewById(R.id.addressTextView);
      TextView phoneTextView = (TextView) convertView.findViewById(R.id.phoneTextView);
      TextView serviceTypeTextView = (TextView) convertView.findViewById(R.id.serviceTypeTextView);
      // 文字下方的视频图片部分布局
      final RelativeLayout MainVideoView = (RelativeLayout) convertView
          .findViewById(R.id.MainVideoView);
      MyExpandGirdView pictureGridView = (MyExpandGirdView) convertView
          .findViewById(R.id.pictureGridView);
      // 视频部分
      final SurfaceView surfaceView = (SurfaceView) convertView.findViewById(R.id.SurfaceView);
      final ImageView defaultImageView = (ImageView) convertView
          .findViewById(R.id.defaultImageView);
      final ImageButton playVideoImageButton = (ImageButton) convertView
          .findViewById(R.id.playVideoImageButton);

      TextView postDateTextView = (TextView) convertView.findViewById(R.id.postDateTextView);
      TextView checkDetailTextView = (TextView) convertView.findViewById(R.id.checkDetailTextView);
      // Captured as final because the click listeners set below must act on this row's post even
      // after the view is recycled.
      final NormalPostMsgVo normalPostMsgVo = normalPostMsgList.get(position);

      postTitleTextView.setText(normalPostMsgVo.getTitle());

      // 这些暂时显示在同一框里
      if (normalPostMsgVo.getWorktime() != null && !normalPostMsgVo.getWorktime().equals("")) {
        postContentTextView.setText(normalPostMsgVo.getAddr() + ","
            + normalPostMsgVo.getWorktime());
      } else {
        postContentTextView.setText(normalPostMsgVo.getAddr());
      }

      if (normalPostMsgVo.getAddtime() != null && !normalPostMsgVo.getAddtime().equals("")) {
        postDateTextView.setText(normalPostMsgVo.getAddtime());
      } else {
        postDateTextView.setText("");
      }

      // 文字信息
      if (normalPostMsgVo.getStatus() == 1) {

        wordInfoLinearLayout.setVisibility(View.VISIBLE);
        MainVideoView.setVisibility(View.GONE);
        postContentTextView.setVisibility(View.GONE);
        pictureGridView.setVisibility(View.GONE);

        if (normalPostMsgVo.getAddr() != null && !normalPostMsgVo.getAddr().equals("")) {
          addressTextView.setText(normalPostMsgVo.getAddr());
        } else {
          addressTextView.setText("");
        }
        if (normalPostMsgVo.getTel() != null && !normalPostMsgVo.getTel().equals("")) {
          phoneTextView.setText(normalPostMsgVo.getTel());
        } else {
          phoneTextView.setText("");
        }
        if (normalPostMsgVo.getName() != null && !normalPostMsgVo.getName().equals("")) {
          serviceTypeTextView.setText(normalPostMsgVo.getName());
        } else {
          serviceTypeTextView.setText("");
        }

      }
      // 图片
      if (normalPostMsgVo.getStatus() == 2) {

        wordInfoLinearLayout.setVisibility(View.GONE);
        MainVideoView.setVisibility(View.GONE);
        postContentTextView.setVisibility(View.VISIBLE);
        pictureGridView.setVisibility(View.VISIBLE);

        if (normalPostMsgVo.getDes() != null && !normalPostMsgVo.getDes().equals("")) {
          postContentTextView.setText(normalPostMsgVo.getDes());
        }
        if (normalPostMsgVo.getPics() != null && !normalPostMsgVo.getPics().equals("")) {
          // "a.jpg,b.jpg" gives two entries, so two cells in the grid. A value with no commas
          // gives one.
          String[] urlStr = normalPostMsgVo.getPics().split(",");
          PictureListAdapter pictureListAdapter = new PictureListAdapter(
              CenterNormalPostMsgActivity.this, urlStr);
          pictureGridView.setAdapter(pictureListAdapter);
        } else {
          // Clears the grid so a recycled row does not keep the previous post's pictures.
          pictureGridView.setAdapter(null);
        }

      } else if (normalPostMsgVo.getStatus() == 3) {

        // 视频

        wordInfoLinearLayout.setVisibility(View.GONE);
        // The video layout shows the description, plus the thumbnail and play button over the
        // surface until playback starts.
        pictureGridView.setVisibility(View.GONE);
        postContentTextView.setVisibility(View.VISIBLE);
        MainVideoView.setVisibility(View.VISIBLE);
        playVideoImageButton.setVisibility(View.VISIBLE);
        defaultImageView.setVisibility(View.VISIBLE);

        if (normalPostMsgVo.getDes() != null && !normalPostMsgVo.getDes().equals("")) {
          postContentTextView.setText(normalPostMsgVo.getDes());
        }
        if (normalPostMsgVo.getScreenshot() != null && !normalPostMsgVo.getScreenshot().equals("")) {
          // 获取视频缩略图
          SetPictureUtil.setPicture(normalPostMsgVo.getScreenshot(), defaultImageView,
              ImageView.ScaleType.CENTER_CROP);
        } else {
          defaultImageView.setImageResource(R.drawable.default_avatar);
        }
        // Each row has its own holder. Registering the adapter as its callback lets the adapter
        // release the shared player when this surface is destroyed.
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // holder加入回调接口
        surfaceHolder.addCallback(this);
        // 动态获取视频View的高度
        if (videoFrameHeight == 0) {
          ViewTreeObserver vto = MainVideoView.getViewTreeObserver();
          vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public boolean onPreDraw() {

              videoFrameHeight = MainVideoView.getMeasuredHeight();
              if (videoFrameHeight != 0) {
                MainVideoView.getViewTreeObserver().removeOnPreDrawListener(this);
              }
              return true;
            }
          });
        }

        // Starts this row's video. Any player left from another row is released first. A new
        // player is prepared asynchronously and starts itself when ready. When playback completes,
        // the thumbnail and play button are shown again.
        playVideoImageButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            if (normalPostMsgVo.getVideo() != null && !normalPostMsgVo.getVideo().equals("")) {
              // 隐藏默认的播放按钮
              playVideoImageButton.setVisibility(View.GONE);
              defaultImageView.setVisibility(View.GONE);
              // Resetting and releasing before creating the next player keeps only one player
              // alive. It also stops a video still playing in another row.
              if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
              }
              mediaPlayer = new MediaPlayer();
              // If the data source is rejected, the new player is released and the row goes back
              // to the thumbnail and play button, so no half-built player is left behind.
              try {
                mediaPlayer.setDataSource(normalPostMsgVo.getVideo());
              } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                playVideoImageButton.setVisibility(View.VISIBLE);
                defaultImageView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(CenterNormalPostMsgActivity.this,
                    getResources().getString(R.string.get_video_error));
                return;
              }
              try {
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                  @Override
                  public void onPrepared(MediaPlayer mp) {

                    mp.start();
                  }
                });
              } catch (Exception e) {
                e.printStackTrace();
              }
              // Restores the cover when playback ends, so the row looks as it did before the
              // button was tapped.
              mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                  playVideoImageButton.setVisibility(View.VISIBLE);
                  defaultImageView.setVisibility(View.VISIBLE);
                }
              });
              mediaPlayer.setDisplay(surfaceHolder);
              mediaPlayer.setDisplay(surfaceHolder);
              // Marks this row's holder as the one in use, so surfaceCreated and surfaceDestroyed
              // act only on events from this surface.
              playingHolder = surfaceHolder;
              // The surface is sized 16:9 from the measured height, e.g. a 360 px frame gives 360
              // * 16 / 9 = 640 px wide. If nothing has been measured yet, both values are 0.
              surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9,
                  videoFrameHeight));

            } else {
              ToastUtils.showToast(CenterNormalPostMsgActivity.this, "该用户未添加视频");
            }

          }
        });

        // Tapping the surface toggles pause and resume for the shared player. When no player
        // exists it does nothing, so the play button must have been used first.
        surfaceView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            if (normalPostMsgVo.getVideo() != null && !normalPostMsgVo.getVideo().equals("")) {
              // 隐藏默认的播放按钮
              if (mediaPlayer == null) {
                return;
              }
              playVideoImageButton.setVisibility(View.GONE);
              defaultImageView.setVisibility(View.GONE);
              surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9,
                  videoFrameHeight));
              // Resuming points the player back at this row's surface and marks it as
              // playingHolder before starting.
              if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
              } else {
                mediaPlayer.setDisplay(surfaceHolder);
                playingHolder = surfaceHolder;
                surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight * 16 / 9,
                    videoFrameHeight));
                mediaPlayer.start();
              }
            } else {
              ToastUtils.showToast(CenterNormalPostMsgActivity.this, "该用户未添加视频");
            }

          }
        });
      }

      // Opens the detail screen and passes this row's post as a Serializable extra.
      checkDetailTextView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          Intent intent = new Intent(CenterNormalPostMsgActivity.this,
              CenterNormalDemandDetailActivity.class);
          intent.putExtra("normalPostMsgVo", normalPostMsgVo);
          startActivity(intent);
        }
      });
      return convertView;
    }

    /** 播放视频相关 */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * SurfaceView窗体创建完毕
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

      // Reattaches the player only when the surface just created belongs to the playing row.
      if (mediaPlayer != null && holder == playingHolder) {
        // 给mediaPlayer指定一个画面显示的容器
        mediaPlayer.setDisplay(holder);
      }
    }

    /**
     * SurfaceView窗体销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

      // Releasing here, when the playing row's surface goes away, means a scrolled-away video
      // stops and does not hold the player. The next play tap builds a new one.
      if (mediaPlayer != null && holder == playingHolder) {
        // 释放MediaPlayer播放资源
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        playingHolder = null;
      }
    }
  }

  /** 显示发布普通需求信息 */
  private void showSettingView() {

    // Shows a dialog pinned under the title bar that lets the user choose a text, picture or video
    // post. Each choice dismisses the dialog and opens the matching edit screen for a result.
    View postMediaMsgView = LayoutInflater.from(this).inflate(
        R.layout.center_post_media_msg, null);
    alertDialog1 = new AlertDialog.Builder(this, R.style.retangleBorderDialog).create();
    alertDialog1.show();
    // The content view is set after show(), so it replaces the content the dialog installs while
    // it is shown.
    alertDialog1.getWindow().setContentView(postMediaMsgView);
    Window window = alertDialog1.getWindow();
    window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
    WindowManager.LayoutParams lp = window.getAttributes();
    // From KitKat on, the dialog's y offset is 74 less than the title height, e.g. a 200 px title
    // gives y = 126. Below KitKat it is the title height itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      lp.y = titleHeight - 74;
    } else {
      lp.y = titleHeight;
    }

    DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸

    // Makes the dialog as wide as the screen. With Gravity.TOP and the y offset, it hangs down
    // from just under the title bar.
    lp.width = d.widthPixels; // 宽度为屏幕宽度
    window.setAttributes(lp);
    window.setGravity(Gravity.TOP);
    alertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

      public void onDismiss(DialogInterface dialog) {

      }
    });
    LinearLayout wordMsgLinearLayout = (LinearLayout) postMediaMsgView
        .findViewById(R.id.wordMsgLinearLayout);
    LinearLayout pictureMsgLinearLayout = (LinearLayout) postMediaMsgView
        .findViewById(R.id.pictureMsgLinearLayout);
    LinearLayout videoMsgLinearLayout = (LinearLayout) postMediaMsgView
        .findViewById(R.id.videoMsgLinearLayout);

    wordMsgLinearLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        alertDialog1.dismiss();
        Intent intent = new Intent(CenterNormalPostMsgActivity.this,
            CenterNormalEditDemandMsgActivity.class);
        // Each option uses ADD_NORMAL_POST_CODE, so onActivityResult needs no way to tell the
        // three edit screens apart.
        startActivityForResult(intent, ADD_NORMAL_POST_CODE);
      }
    });

    // 图片
    pictureMsgLinearLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        alertDialog1.dismiss();
        Intent intent = new Intent(CenterNormalPostMsgActivity.this,
            CenterNormalEditDemandPictureMsgActivity.class);
        startActivityForResult(intent, ADD_NORMAL_POST_CODE);

      }
    });
    // 音频视频
    videoMsgLinearLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        alertDialog1.dismiss();
        Intent intent = new Intent(CenterNormalPostMsgActivity.this,
            CenterNormalEditDemandVideoMsgActivity.class);
        startActivityForResult(intent, ADD_NORMAL_POST_CODE);

      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only ADD_NORMAL_POST_CODE is handled here. resultCode is not checked, so any returned Intent
    // carrying the extra is treated as a new post.
    switch (requestCode) {
      case ADD_NORMAL_POST_CODE:
        // A null Intent returns at once, so for this request code super.onActivityResult is
        // skipped.
        if (data != null) {
          NormalPostMsgVo normalPostMsgVo = (NormalPostMsgVo) data
              .getSerializableExtra("normalPostMsgVo");
          // The new post goes at the end of the list and stays on screen without another fetch.
          // The placeholder is hidden, since the list now has at least one row.
          normalPostMsgList.add(normalPostMsgVo);

          dataStatusView.setVisibility(View.GONE);
          topView.setVisibility(View.VISIBLE);
          postMsgListView.setVisibility(View.VISIBLE);
          baseAdapter.notifyDataSetChanged();
        } else {
          return;
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /** 返回 */
  public void back(View v) {

    // After the base back handling, an Intent with index 3 is set as the result, under result code
    // 4, for the screen that launched this one.
    super.back(v);
    Intent intent = new Intent(CenterNormalPostMsgActivity.this, MainActivity.class);
    intent.putExtra("index", 3);
    setResult(4, intent);
  }
}
