/*
 * Screen for a service record's video: it shows the stored thumbnail, plays the video inline or
 * full screen, lets the user record a replacement and uploads it. A recording returned from the
 * record screen switches playback to the local file. Save then runs a chain of callbacks: fetch an
 * image-bucket token, upload the thumbnail JPEG, fetch a video-bucket token, upload the MP4, and
 * post both resulting URLs with an UPDVEDIO request. Playback builds a fresh MediaPlayer on each
 * setup, prepares it asynchronously and starts it in the prepared callback. handler polls the
 * position every second, and a Timer hides the control bar five seconds after it was last shown.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceVideoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务号编辑视频页面
 */
public class CenterServiceEditVideoActivity extends BaseActivity implements OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, SurfaceHolder.Callback {
	private ImageButton backImgBtn;
	private TextView operateTextView;
    private TextView operateTextView1;
	private ImageView defaultImageView;
	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	private FrameLayout videoFrameLayout;
	private View video_contrlbar;
	private TextView setVideoTextView;
	private ProgressDialog progressDialog;
	/**
	 * Request code for the record screen; onActivityResult only acts on results that carry this
	 * code.
	 */
	protected final int VIDEO_CAPTURE = 1;// 录制视频
	private Uri uri;
	/**
	 * Set only from a recording returned by the record screen; null means there is nothing new to
	 * save, which the Save button checks.
	 */
	private File videoFile;
    private ServiceVideoVo serviceVideoVo;
	/**
	 * Thumbnail taken from the recorded file. It is uploaded first in the save chain, so saving is
	 * refused while it is null.
	 */
	private Bitmap thumbnailsBitmap;
	/**
	 * Fixed name, so each save overwrites the same cached JPEG under qmfw/image_cache before it is
	 * uploaded.
	 */
	private String FileName = "qmfw_avatar.jpg";
	protected String thumbnailsKey;
	protected String videoKey;
	/**
	 * Prefix of every upload key. Keys are prefix + AGENT_ID + "_" + current milliseconds +
	 * extension, so AGENT_ID "7" at millisecond 123 gives "qmand_7_123.mp4".
	 */
	private String MEDIA_HEAD = "qmand_";
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	int ScurrentPosition;
	private boolean isExit = false;
	MediaPlayer mediaPlayer;
	/**
	 * For network playback this is the record's video address; after a recording it is the file
	 * URI string of the local file.
	 */
	String url = null;
	// 视频类型 1网络视频播放 2本地视频播放
	private int urlType = 1;

	private ImageButton playBtn = null;
	private TextView playtime = null;
	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private SeekBar soundBar = null;
	// 当前播放位置
	private int currentPosition;
	// 当前音量
	private int currentVolume;
	/**
	 * Measured size of the video frame, refreshed on every pre-draw pass; play() sizes the surface
	 * with it.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;
	/**
	 * Message 1 reads the position and schedules itself again one second later, but only while a
	 * player exists. Once surfaceDestroyed nulls the player, the loop stops after one last refresh
	 * with the stored position.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null) {
					currentPosition = mediaPlayer.getCurrentPosition();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				seekbar.setProgress(currentPosition);
				playtime.setText(toTime(currentPosition));
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView, or Android throws when
		// the feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_edit_video);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// Record being edited; initView only shows its picture and wires the "set as video" action
		// when it is present.
		serviceVideoVo = (ServiceVideoVo) getIntent().getSerializableExtra("serviceVideoVo");
		initView();
		initVideoView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
        operateTextView1 = (TextView) findViewById(R.id.operateTextView1);
        operateTextView1.setText("重拍");
        operateTextView1.setVisibility(View.VISIBLE);

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.save));
		operateTextView.setVisibility(View.VISIBLE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		videoFrameLayout = (FrameLayout) findViewById(R.id.videoFrameLayout);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		setVideoTextView = (TextView) findViewById(R.id.setVideoTextView);
        // Re-record: restores the thumbnail and overlay play button, then opens the record screen
        // with videoType 2. The recording's path comes back through onActivityResult under
        // VIDEO_CAPTURE.
        operateTextView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CenterServiceEditVideoActivity.this, CenterServiceRecordVideoActivity.class);
				intent.putExtra("videoType", 2);
				startActivityForResult(intent, VIDEO_CAPTURE);
			}
		});
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null videoFile means no recording was made on this screen, so there is nothing
				// to upload.
				if (videoFile == null || videoFile.equals("")) {
					ToastUtils.showToast(getApplicationContext(), "您未修改视频，无需保存");
				} else {
					View customDialogView = LayoutInflater.from(CenterServiceEditVideoActivity.this).inflate(
							R.layout.custom_dialog, null);
					final AlertDialog alertDialog = new AlertDialog.Builder(CenterServiceEditVideoActivity.this,
							R.style.noBorderDialog).create();
					alertDialog.show();
					alertDialog.getWindow().setContentView(customDialogView);
					alertDialog.getWindow().setGravity(Gravity.CENTER);

					final TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
					final TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
					msgTextView.setText("是否上传该视频至服务器？");
					confirmTextView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The save chain starts with the thumbnail upload, so without a
							// thumbnail the user is asked to record again instead.
							if (thumbnailsBitmap == null || thumbnailsBitmap.equals("")) {
								ToastUtils.showToast(getApplicationContext(), "获取视频失败，请您重新拍摄");
							} else {
								getToken(thumbnailsBitmap);
							}
							alertDialog.dismiss();
						}
					});
					cancelTextView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
				}
			}
		});
		// Shows the record's stored picture, or the default image when the picture is null or
		// empty.
		if (serviceVideoVo != null && !serviceVideoVo.equals("")) {
			if (serviceVideoVo.getPicture() != null && !serviceVideoVo.getPicture().equals("")) {
				SetPictureUtil.setPicture(serviceVideoVo.getPicture(), defaultImageView, ScaleType.CENTER_CROP);
			} else {
				defaultImageView.setImageResource(R.drawable.default_avatar);
			}
			setVideoTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// uploadSuccess is false between a new recording and the server confirming its
					// update, so the record cannot be set as the main video in that window.
					if (!uploadSuccess) {// 不可设为视频
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.not_upload_video));
					} else {
						View customDialogView = LayoutInflater.from(CenterServiceEditVideoActivity.this).inflate(
								R.layout.custom_dialog, null);
						final AlertDialog alertDialog = new AlertDialog.Builder(CenterServiceEditVideoActivity.this,
								R.style.noBorderDialog).create();
						alertDialog.show();
						alertDialog.getWindow().setContentView(customDialogView);
						alertDialog.getWindow().setGravity(Gravity.CENTER);
						TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
						TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
						TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
						msgTextView.setText(getResources().getString(R.string.confirm_set_video));
						confirmTextView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								setVideo();
								alertDialog.dismiss();
							}
						});
						cancelTextView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						
					}
				}
			});

		}

	}

	/**
	 * 设置为主视频
	 */
	protected void setVideo() {
		// Sends a COVER request with the record id, AGENT_ID and the logged-in user's id. Only
		// code 1000 counts as success. A missing code defaults to 5000, and 2013, every other code
		// and unparsable JSON all show set_failed.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", serviceVideoVo.getId());
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "COVER");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Advs/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.set_success));
					} else if(code == 2013){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.set_failed));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.set_failed));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.set_failed));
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case VIDEO_CAPTURE:
			// When the record screen returns a path under "recordVideoFile", playback switches to
			// that local file. uploadSuccess is cleared, the thumbnail is rebuilt, and url becomes
			// the file URI. Because urlType is now 2, initVideoView keeps this url instead of
			// reloading the record's network address.
			if (data != null && !data.equals("")) {
				String videoFileStr = data.getStringExtra("recordVideoFile");
				if (videoFileStr != null && !videoFileStr.equals("")) {
					uploadSuccess = false;
					videoFile = new File(videoFileStr);
					thumbnailsBitmap = PicUtil.getVideoThumbnail(videoFileStr);
					if (thumbnailsBitmap == null) {
						defaultImageView.setImageResource(R.drawable.default_avatar);
					} else {
						defaultImageView.setImageBitmap(thumbnailsBitmap);
					}
					urlType = 2;
					Uri videoUri = Uri.fromFile(videoFile);
					url = String.valueOf(videoUri);
					initVideoView();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * First step of the save chain. It shows the progress dialog, which each failure branch of the
	 * later steps dismisses. It asks for a token for IMAGE_BUCKET, and success needs code 1000
	 * plus a non-empty token in "result" and a non-empty "url". That url becomes the base for the
	 * thumbnail's final address.
	 */
	private void getToken(final Bitmap bitmap) {
		progressDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.optString("result");
						String url = json.optString("url");
						if (token == null || token.equals("") || url == null || url.equals("")) {
							CenterServiceEditVideoActivity.this.progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						} else {
							// Stored globally because qinniuUploadVideo later builds the thumbnail
							// URL from it.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token);
						}
					} else {
						CenterServiceEditVideoActivity.this.progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					CenterServiceEditVideoActivity.this.progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				CenterServiceEditVideoActivity.this.progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

			@Override
			public void onSucceed() {
			}
		});
	}

	/**
	 * 七牛云存储 第一步上传缩略图，第二步上传视频
	 * @param bitmap 上传bitmap到服务器图片路径
	 * @param token 图片上传服务器标识
	 */
	public void qinniuUploadPicture(Bitmap bitmap, final String token) {
		try {
			// Files larger than 512 KB are sent in 256 KB chunks, with a 10 connect timeout and a
			// 60 response timeout. No resume recorder is set.
			Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
					.putThreshhold(512 * 1024).connectTimeout(10) // 连接超时
					.responseTimeout(60) // 服务器响应超时
					.recorder(null).recorder(null, null).build();
			UploadManager uploadManager = new UploadManager(config);
			// The bitmap is written under a path relative to external storage and read back from
			// the same relative path on the next line, so the two paths must change together.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + FileName);
			final File data = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/" + FileName);
			final String key = MEDIA_HEAD + BaseConfig.AGENT_ID + "_" + System.currentTimeMillis() + ".jpg";
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					// On success the key is kept for the final picture URL and the chain moves on
					// to the video token through the File overload of getToken.
					if (info.isOK()) {
						thumbnailsKey = key;
						if (thumbnailsKey == null || thumbnailsKey.equals("")) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
							CenterServiceEditVideoActivity.this.progressDialog.dismiss();
						} else {
							getToken(videoFile);
						}
					} else {
						CenterServiceEditVideoActivity.this.progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}
				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}


	/**
	 * Third step: the same token request as for the thumbnail, but for VIDEO_BUCKET. Here
	 * getString is used, so a missing "result" or "url" throws and ends in the disconnected_server
	 * branch rather than error_operate.
	 */
	private void getToken(final File videoFile) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						if (token == null || token.equals("") || url == null || url.equals("")) {
							CenterServiceEditVideoActivity.this.progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						} else {
							// Base address prefixed to the video key when the final URL is built.
							BaseConfig.QIN_NIU_VIDEO_URL = url;
							qinniuUploadVideo(videoFile, token);
						}
					} else {
						CenterServiceEditVideoActivity.this.progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					CenterServiceEditVideoActivity.this.progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
				CenterServiceEditVideoActivity.this.progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

			@Override
			public void onSucceed() {
			}
		});
		
	}

	protected void qinniuUploadVideo(File videoFile, final String token) {

		try {
			Configuration config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10) // 连接超时
					.responseTimeout(60) // 服务器响应超时
					.recorder(null).recorder(null, null).build();
			UploadManager uploadManager = new UploadManager(config);
			// Same key scheme as the thumbnail with an .mp4 extension, so two saves in the same
			// millisecond would share a key.
			String key = MEDIA_HEAD + BaseConfig.AGENT_ID + "_" + System.currentTimeMillis() + ".mp4";
			uploadManager.put(videoFile, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						videoKey = key;
						if (videoKey == null || videoKey.equals("")) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
							CenterServiceEditVideoActivity.this.progressDialog.dismiss();
						} else {
							// Builds the full addresses as base + "/" + key; a base of "u" and key
							// "k.mp4" gives "u/k.mp4". The thumbnail URL uses thumbnailsKey from
							// the first upload.
							uploadVideoKey(new StringBuilder().append(BaseConfig.QIN_NIU_VIDEO_URL).append("/").append(videoKey)
									.toString(), new StringBuilder().append(BaseConfig.QIN_NIU_IMAGE_URL).append("/")
									.append(thumbnailsKey).toString());
						}
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
						CenterServiceEditVideoActivity.this.progressDialog.dismiss();
					}
				}
			}, null);
		} catch (Exception e) {
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	/**
	 * Starts true so an existing video can be set as the main video right away. It becomes false
	 * on a new recording and true again only when UPDVEDIO returns code 1000.
	 */
	protected boolean uploadSuccess = true;//是否可重新设置视频

	/**
	 * Last step: it posts the record id and the two full URLs under the "vedio" and "picture"
	 * keys. Any code other than 1000, or unparsable JSON, shows upload_failed.
	 */
	private void uploadVideoKey(String videoKey, String thumbnailsKey) {
	    HashMap<String, Object> map = new HashMap<String, Object>();
	    map.put("id", serviceVideoVo.getId());
	    map.put("vedio", videoKey);
	    map.put("picture", thumbnailsKey);
	    HashMap<String, Object> hashMap = new HashMap<String, Object>();
	    hashMap.put("request", "UPDVEDIO");
	    hashMap.put("param", map);
	    String json = JsonHelper.toJson(hashMap);
	    GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Advs/index");
	    detailTask.execute(new TaskCallback() {
	        @Override
	        public void onSucceed(String resultStr) {
	            try {
	                JSONObject json = new JSONObject(resultStr);
	                int code = json.optInt("code", 5000);
	                if (code == 1000) {
	                    uploadSuccess = true;
	                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.modify_success));
	                } else
	                {
	                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
				    }
	            } catch (JSONException e) {
	                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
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
	    // The progress dialog closes as soon as the request is dispatched; the callback only shows
	    // a toast with the outcome.
	    progressDialog.dismiss();
	}

	private void initVideoView() {
		if (urlType == 1) {// 网络视频
			// Network playback always reloads the address from the record, so initVideoView must
			// not run before serviceVideoVo is read.
			url = serviceVideoVo.getVedio();
		}
		ViewTreeObserver vto = videoFrameLayout.getViewTreeObserver();
		// Returning true lets each draw proceed; the listener just keeps the latest measured size
		// of the frame.
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				videoFrameHeight = videoFrameLayout.getMeasuredHeight();
				videoFrameWidth = videoFrameLayout.getMeasuredWidth();
				return true;
			}
		});
		video_contrlbar = findViewById(R.id.video_contrlbar);
		playImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty url means there is no video to play, so the overlay stays. Otherwise it
				// hides the overlay and thumbnail, shows the controls, and builds a player that
				// starts itself once prepared.
				if (url == null || url.equals("")) {
					ToastUtils.showToast(getApplicationContext(), "该用户未添加视频");
				} else {
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
				}
			}
		});

		fullScreenImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the overlay before leaving, because the full-screen screen plays the
				// video on its own. A network video is passed as "videoUrl" and a local file as
				// "videoURI", both with urlType as "videoType".
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CenterServiceEditVideoActivity.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", urlType);
				if (urlType == 1) {
					intent.putExtra("videoUrl", url);
				} else if (urlType == 2) {

					intent.putExtra("videoURI", url);
				}
				startActivity(intent);
			}
		});
		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		playBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Builds a player when none exists, for example after surfaceDestroyed released
				// it. The second null check covers a failed setup. Right after setup,
				// readyToPlayer is false, so play() returns and playback starts in the prepared
				// callback.
				if (mediaPlayer == null) {
					setup();
				}
				if (mediaPlayer == null) {
					return;
				}
				if (mediaPlayer.isPlaying()) {
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play_selector);
				} else {
					play();
					playBtn.setBackgroundResource(R.drawable.video_pause_selector);
				}
			}
		});

		seekbar = (SeekBar) findViewById(R.id.video_seekbar);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Progress is in milliseconds because the max is set to the duration on prepare. Only
			// user drags seek; programmatic updates from the polling handler are ignored.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
				}
			}
		});

		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Progress maps directly to the STREAM_MUSIC volume. mAudioManager is only set in the
			// prepared callback, so drags before the first preparation change nothing.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mAudioManager != null) {
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				}
			}
		});
	}

	/**
	 * 音量控制
	 */
	private AudioManager mAudioManager = null;
	/**
	 * 控制栏是否显示
	 */
	private boolean isControlBarShow = true;
	/**
	 * 控制栏显示时间计时器
	 */
	Timer showController = new Timer();
	/**
	 * The single pending hide task; showControlBar cancels it before scheduling a new one.
	 */
	TimerTask timerTask;

	/**
	 * Each call restarts the five-second window, so the bar hides five seconds after the last tap
	 * or volume key. The TimerTask runs on the Timer's thread and posts to fHandler, because the
	 * view can only be changed on the main thread.
	 */
	private void showControlBar() {
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (isControlBarShow) {
					Message msg = fHandler.obtainMessage(1);
					fHandler.sendMessage(msg);
				}
			}
		};
		showController.schedule(timerTask, 5000);
	}

	/**
	 * Runs on the main thread and hides the control bar when the timer fires.
	 */
	private Handler fHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				video_contrlbar.setVisibility(View.GONE);
				isControlBarShow = false;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * False from setup until the prepared callback runs; play() does nothing in that window.
	 */
	boolean readyToPlayer = false;

	// 隐藏控制栏，并在5秒后再次执行
	Runnable contrlShow = new Runnable() {
		@Override
		public void run() {
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Any earlier player is reset and released before a new one is made. A network video is set by
	 * its string address, a local one through a Uri with this context. If setDataSource fails, the
	 * player is released and set to null, and setup then stops. Tapping the surface shows the
	 * control bar again.
	 */
	private void loadClip() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			if (urlType == 1) {
				mediaPlayer.setDataSource(url);
			} else if (urlType == 2) {
				mediaPlayer.setDataSource(this, Uri.parse(url));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showControlBar();
			}
		});
		mediaPlayer.setDisplay(surfaceHolder);
	}

	/**
	 * Replaces the prepared listener that loadClip registered with an inline one. When preparation
	 * ends, the seek bar max is set to the duration, polling starts, the player seeks to
	 * currentPosition, and the volume bar takes the music stream's range and current level before
	 * play() starts playback.
	 */
	private void setup() {
		loadClip();
		if (mediaPlayer == null) {
			return;
		}
		readyToPlayer = false;
		try {
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax(mp.getDuration());
					handler.sendEmptyMessage(1);
					playtime.setText(toTime(mp.getCurrentPosition()));
					durationTime.setText(toTime(mp.getDuration()));
					mp.seekTo(currentPosition);
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);
					readyToPlayer = true;
					play();
				}
			});
			// Asynchronous, so the network read does not block the UI thread; everything that
			// needs the duration waits for the callback.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void play() {
		if (mediaPlayer == null || !readyToPlayer) {
			return;
		}
		// Sizes the surface to the frame measured by the pre-draw listener before starting.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameWidth, videoFrameHeight));
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	private void pause() {
		// No null check here; its only caller checks the player first.
		mediaPlayer.pause();
	}

	/**
	 * Converts milliseconds to hh:mm:ss with truncating division; 3725000 ms gives 3725 s, which
	 * is 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05".
	 */
	public String toTime(int time) {
		int totalSeconds = time / 1000;

		int hour = totalSeconds / 3600;
		int minute = (totalSeconds / 60) % 60;
		int second = totalSeconds % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches the player to the surface again when the surface is recreated.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player cannot outlive its surface, so it is released; the next play button press
		// builds a new one through setup.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Shows the overlay play button again; the player itself is kept.
		playImageButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before the first preparation, volume keys fall through to the system's normal handling.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// After preparation, each press shows the controls, moves the volume bar one step from
			// its current value and applies that step to the music stream. Returning true keeps
			// the system volume panel from also reacting.
			if (mAudioManager != null) {
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume++;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (mAudioManager != null) {
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume--;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
			}
			break;
		default:
			// Other keys are passed to the superclass, yet the method still reports them as
			// handled by returning true.
			super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the Timer so no pending hide task fires after the activity is destroyed.
		showController.cancel();
	}
}
