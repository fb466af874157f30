/*
 * Lets a user record a video, preview it in an embedded player and publish it with a form as a
 * service post. Recording runs in another activity started for a result, and onActivityResult
 * keeps the file, its thumbnail and a playback Uri that both the player and the send path read.
 * Sending is a chain of callbacks: validate the form, get an image token, upload the thumbnail
 * through the Qiniu UploadManager, get a video token, upload the video, post the form, then finish
 * with the created record. One ProgressDialog spans the whole chain. Playback shares state between
 * the MediaPlayer, a one-second progress Handler and a Timer that hides the control bar.
 */
package com.qm.ns.activity.center;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServicePostMsgVo;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns1543.R;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布服务消息——视频+文字的方式
 */
public class CenterServiceEditDemandVideoActivity extends BaseActivity implements
		OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, Callback
{

	private ImageButton backImgBtn;
	private TextView titleTextView;
	private TextView operateTextView;
	private LinearLayout desLinearLayout;
	private EditText editAddressEditText;
	private EditText editPhoneEditText;
	private EditText editWorkExperienceEditText;
	private EditText editRequestEditText;

	private EditText editTitleEditText;
	private EditText editDescEditText;
	private RelativeLayout MainView;
	private ImageButton playImageButton; // 播放按钮
	private ImageButton fullScreenImageButton; // 全屏按钮
	private ImageView defaultImageView; // 视频默认显示的图片
	private TextView recordVideoTextView;
	private TextView serviceTypeTextView;
	private ProgressDialog progressDialog;

	/**
	 * Set only by onActivityResult. releaseServiceMsg refuses to send while it is null, and its
	 * upload is the second one in the chain.
	 */
	private File videoFile; // 拍摄视频的文件
	/**
	 * Built from videoFile after a recording returns and null until then. It is the data source
	 * for loadClip and the extra passed to the full-screen player.
	 */
	private Uri uri; // 视频播放的地址
	String url;

	/**
	 * Thumbnail taken from the recorded file and uploaded before the video. If PicUtil returned
	 * null, the send path stops with the no-video message even though a file exists.
	 */
	private Bitmap thumbnailsBitmap; // 视频缩略图
	/**
	 * Storage keys set by the two upload completion handlers. postVideoMsg appends each key to the
	 * matching base URL that BaseConfig received along with its token.
	 */
	protected String videoKey; // 视频的key
	protected String thumbnailsKey; // 缩略图key
	private String title; // 服务标题
	private String desc; // 描述的信息
	private String address; // 联系地址
	private String phone; // 联系电话
	private String workExperience; // 工作经历
	private String work; // 工作要求

	/**
	 * Replaced by the parsed server result after a successful post and handed back to the caller
	 * in the result Intent.
	 */
	protected ServicePostMsgVo servicePostMsgVo = new ServicePostMsgVo(); // 发布后的服务消息的相关参数
	/**
	 * Passed to setResult as the result code, not as a request code, when the post succeeds.
	 */
	protected int ADD_SERVICE_POST_CODE = 1; // 服务列表请求的标识码
	/**
	 * Request code for the recording activity. onActivityResult only acts when it receives this
	 * value.
	 */
	protected final int VIDEO_CAPTURE = 1; // 视频录制请求的标识码

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;

	private ImageButton playBtn;
	private TextView playtime;
	private TextView durationTime;
	private SeekBar seekbar;
	private SeekBar soundBar;
	private View video_contrlbar;

	/**
	 * Fixed cache file name, so each thumbnail upload overwrites the same file under external
	 * storage before sending it.
	 */
	private String FileName = "thumbnails_image.jpg";

	private String TAG = "CenterServiceEditDemandVideoActivity";

	private boolean isExit = false;

	int ScurrentPosition;

	/**
	 * Last playback position in milliseconds, refreshed by the progress handler. The prepared
	 * listener in setup seeks to it, so a rebuilt player resumes near where the old one stopped.
	 */
	private int currentPosition;
	/**
	 * Working copy of the stream volume while a volume key is being handled.
	 */
	private int currentVolume;
	/**
	 * Measured size of the video frame, refreshed before every draw. play derives the surface
	 * width from the height.
	 */
	protected int videoFrameWidth;
	protected int videoFrameHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it, so this order is required.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_demand);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// initView has to run first because getDefaultAdds and initVideoView use views it looks
		// up, such as editAddressEditText, MainView and playImageButton.
		initView();
		getDefaultAdds(); // 获取默认联系地址
		initVideoView();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the shared Timer so no pending hide task runs after the activity is gone. The
		// Timer cannot schedule anything after this.
		showController.cancel();
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.release_new_msg));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);

		desLinearLayout = (LinearLayout) findViewById(R.id.desLinearLayout);
		desLinearLayout.setVisibility(View.VISIBLE);

		MainView = (RelativeLayout) findViewById(R.id.MainView);
		MainView.setVisibility(View.VISIBLE);

		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);

		recordVideoTextView = (TextView) findViewById(R.id.recordVideoTextView);
		recordVideoTextView.setVisibility(View.VISIBLE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);

		editDescEditText = (EditText) findViewById(R.id.editDescEditText);

		editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);

		editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
		// Prefills the phone field with the logged-in username when it is non-empty. The user can
		// still edit it before sending.
		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals(""))
		{
			editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		}

		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		editWorkExperienceEditText = (EditText) findViewById(R.id.editWorkExperienceEditText);
		editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);

		// Shows the user's category name as the service type label, but only when it is present.
		if (BaseConfig.userInfoVo.getCname() != null
				&& !BaseConfig.userInfoVo.getCname().equals(""))
		{
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());
		}

		recordVideoTextView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Restores the preview overlay before recording, so the new thumbnail is visible
				// when the recorder returns.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);

				Intent intent = new Intent(
						CenterServiceEditDemandVideoActivity.this,
						CenterServiceRecordVideoActivity.class);
				intent.putExtra("videoType", 2);
				startActivityForResult(intent, VIDEO_CAPTURE);
			}
		});
	}

	/**
	 * 初始化视频模块的view及其控件
	 */
	private void initVideoView()
	{
		// Records MainView's measured size before each draw and returns true so drawing goes on.
		// play reads the height stored here, so the height is zero until the first layout pass.
		ViewTreeObserver vto = MainView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{

			@Override
			public boolean onPreDraw()
			{
				videoFrameHeight = MainView.getMeasuredHeight();
				videoFrameWidth = MainView.getMeasuredWidth();

				return true;
			}
		});

		video_contrlbar = findViewById(R.id.video_contrlbar);

		playImageButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// 判断拍摄的视频地址是否为空，若为空，提示信息；若不为空，进行播放操作
				if (uri != null && !uri.equals(""))
				{
					// Order matters: the overlays hide, the controls show, setup builds and
					// prepares the player, and only then can play start it, because play uses the
					// player that setup creates.
					playImageButton.setVisibility(View.GONE);
					defaultImageView.setVisibility(View.GONE);
					showControlBar();
					setup();
					play();
					
				} else
				{
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(R.string.no_video));
				}
			}
		});

		fullScreenImageButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The overlays are shown again because the full-screen activity takes over
				// playback. When this screen's surface is destroyed, the embedded player is
				// released anyway.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);

				if (uri == null)
				{
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(R.string.no_video));
					return;
				}
				// 进行视频全屏的操作
				Intent intent = new Intent(
						CenterServiceEditDemandVideoActivity.this,
						HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType", 2);
				// The Uri is passed as a string so the full-screen activity can open the same
				// local file.
				intent.putExtra("videoURI", uri.toString());

				startActivity(intent);
			}
		});

		playtime = (TextView) findViewById(R.id.video_playtime);
		durationTime = (TextView) findViewById(R.id.video_duration);
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		playBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The player can be null here, for example after surfaceDestroyed released it, so
				// it is rebuilt before its state is checked.
				if (mediaPlayer == null)
				{
					setup();
				}
				// Toggles playback and swaps the button image: the play icon while paused and the
				// pause icon while playing.
				if (mediaPlayer.isPlaying())
				{
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play_selector);
				} else
				{
					play();
					playBtn.setBackgroundResource(R.drawable.video_pause_selector);
				}
			}
		});

		// The seekbar maximum is the clip duration in milliseconds, so a progress value maps
		// straight to a seekTo position.
		seekbar = (SeekBar) findViewById(R.id.video_seekbar);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				// Only user drags seek. The progress handler's own setProgress calls arrive with
				// fromUser false, so they cannot start a seek loop.
				if (fromUser && mediaPlayer != null)
				{
					mediaPlayer.seekTo(progress);
				}
			}
		});

		soundBar = (SeekBar) findViewById(R.id.video_sound);
		// The volume bar runs from 0 to the music stream maximum and starts at the current stream
		// volume.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		soundBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				// Only user changes write the stream volume, with flag 0 so no system volume panel
				// appears. onKeyDown sets the volume itself before moving the bar.
				if (fromUser)
				{
					int volume = soundBar.getProgress();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							volume, 0);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Only the title bar's send text is registered with this listener. The other buttons use
		// their own anonymous listeners.
		switch (v.getId())
		{
			// 发布服务消息
			case R.id.operateTextView:
				releaseServiceMsg();
				break;

			default:
				break;
		}
	}

	/**
	 * 发布服务消息。需要判断所有参数是否都有填写，并且视频必须录制，再进行判断是否上传图片。
	 */
	private void releaseServiceMsg()
	{
		// Reads every field into members first because postVideoMsg, called several callbacks
		// later, builds its request from these members rather than from the views. Title, address,
		// phone and work experience must be non-empty, while description and work requirement may
		// be empty. Any missing required field shows the same fill-all message.
		title = editTitleEditText.getText().toString();
		address = editAddressEditText.getText().toString();
		phone = editPhoneEditText.getText().toString();
		workExperience = editWorkExperienceEditText.getText().toString();
		work = editRequestEditText.getText().toString();
		//是否有标题
		if (title != null && !title.equals(""))
		{
			//是否有地址
			if (address != null && !address.equals(""))
			{
				//是否有电话
				if (phone != null && !phone.equals(""))
				{
					//工作年限是否有
					if (workExperience != null && !workExperience.equals(""))
					{
						//获取描述（可为空）
						desc = editDescEditText.getText().toString();
							//判断是否有视频
							if (videoFile != null && !videoFile.equals(""))
							{
								// The dialog is shown before the first network call, and each
								// later step of the chain dismisses it on failure. The chain
								// starts with the thumbnail; the argument type selects the Bitmap
								// overload of getToken.
								progressDialog.show();
								// 判断缩略图是否为空，若不为空，上传图片；若为空，提示失败
								if (thumbnailsBitmap != null
										&& !thumbnailsBitmap.equals(""))
								{
									// 获取图片的上传凭证
									getToken(thumbnailsBitmap);
								}else{
									progressDialog.dismiss();
									ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
								}
							}else{
								ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_video));
							}
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
				}
			}else{
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			}
		}else{
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		}
	}

	/**
	 * Progress ticker. Each message with what 1 reads the player position and reschedules itself
	 * one second later. Once the player is null the loop stops, but the last stored position is
	 * still shown. Example: at 65000 ms the seekbar moves to 65000 and the label reads 00:01:05.
	 */
	private Handler handler = new android.os.Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					if (mediaPlayer != null)
					{
						currentPosition = mediaPlayer.getCurrentPosition();
						handler.sendEmptyMessageDelayed(1, 1000);
					}
					seekbar.setProgress(currentPosition);
					playtime.setText(toTime(currentPosition));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 接收录制视频界面返回的视频文件，并设置视频缩略图
	 * 
	 * @param requestCode  发起请求时的标识码
	 * @param resultCode  返回结果的标识码
	 * @param resultIntent  返回的视频文件路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent)
	{
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// The recorder returns the file path in the recordVideoFile extra. A missing intent or an
		// empty path leaves any previous recording in place.
		switch (requestCode)
		{
			// 从录制视频界面返回
			case VIDEO_CAPTURE:

				// 获取拍摄视频的文件路径
				if (resultIntent != null && !resultIntent.equals(""))
				{

					// 获取返回的视频文件的路径
					String videoFileStr = resultIntent.getStringExtra("recordVideoFile");
					// 判断视频文件的路径是否为空，若不为空，进行播放时的操作
					if (videoFileStr != null && !videoFileStr.equals(""))
					{
						// The thumbnail comes from PicUtil. When it is null a default drawable is
						// shown instead, but the null bitmap later blocks sending.
						videoFile = new File(videoFileStr);

						// 获取视频的缩略图
						thumbnailsBitmap = PicUtil.getVideoThumbnail(videoFileStr);
						
						// 设置默认显示缩略图，若失败，显示默认图片替换
						if (thumbnailsBitmap != null)
						{
							defaultImageView.setImageBitmap(thumbnailsBitmap);
						} else
						{
							defaultImageView.setImageResource(R.drawable.default_avatar);
						}
						// The Uri is set last, after the file and the preview, so play and full
						// screen both see a complete recording.
						uri = Uri.fromFile(videoFile);
					}
				}
				break;
	
			default:
				break;
		}
	}

	/**
	*  获取默认的联系地址
	*/
	public void getDefaultAdds()
	{
		// USER_TYPE 1 sends the user's id as aid and USER_TYPE 2 sends the sid. Any other type
		// sends an empty param map.
		HashMap<String, Object> map = new HashMap<String, Object>();
		//判断类型，服务个人或者服务商
		if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 1)
		{
			map.put("aid", BaseConfig.userInfoVo.getId());
		} else if (BaseConfig.userInfoVo != null
				&& !BaseConfig.userInfoVo.equals("")
				&& BaseConfig.USER_TYPE == 2)
		{
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback()
		{
			@Override
			public void onSucceed(String resultStr)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					// The response code defaults to 5000 when it is missing, and only 1000 counts
					// as success.
					int code = json.optInt("code", 5000);

					if (code == 1000)
					{
							String AddsStr = json.getString("result");
							Gson gson = new Gson();
							UserAddressVo userAddressVo = gson.fromJson(AddsStr,
									UserAddressVo.class);
							if (userAddressVo != null
									&& !userAddressVo.equals(""))
							{
								// City, town and address are joined with no separator, and a
								// missing part contributes an empty string. Example: city "A", no
								// town and addr "B" give "AB".
								String city = "";
								String street = "";
								String adds = "";
								if (userAddressVo.getCity() != null
										&& !userAddressVo.getCity().equals(""))
								{
									city = userAddressVo.getCity();
								}
								if (userAddressVo.getTown() != null
										&& !userAddressVo.getTown().equals(""))
								{
									street = userAddressVo.getTown();
								}
								if (userAddressVo.getAddr() != null
										&& !userAddressVo.getAddr().equals(""))
								{
									adds = userAddressVo.getAddr();
								}
								String defaultAddress = city
										+ street + adds;
								editAddressEditText.setText(defaultAddress);
							}
					} else
					{
							// Other codes are only logged, and the address field keeps whatever
							// the user has typed.
							LogUtil.showLog("get---address", "no_data");
					}
				} catch (JSONException e)
				{
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// Both the no-argument success and the failure callbacks do nothing, so a failed
			// lookup leaves the field unchanged without any message.
			@Override
			public void onSucceed()
			{

			}

			@Override
			public void onFailed()
			{
			}

		});
	}

	/**
	* 获取上传图片的凭证
	*/
	private void getToken(final Bitmap bitmap)
	{
		// Requests an upload token for the image bucket. The response must carry both result, the
		// token, and url. The url is stored in BaseConfig because postVideoMsg later builds the
		// thumbnail address from it.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		hashMap.put("request", "");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback()
		{
			@Override
			public void onSucceed(String resultStr)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);

					if (code == 1000)
					{
							// getString throws JSONException when either key is absent. That lands
							// in the catch block, which dismisses the dialog and shows the
							// disconnected message.
							String token = json.getString("result");
							String url = json.getString("url");
							if (token != null && !token.equals(""))
							{
								if (url != null && !url.equals(""))
								{
									BaseConfig.QIN_NIU_IMAGE_URL = url;
									// The upload only starts once the base URL has been saved, so
									// postVideoMsg later finds it set.
									qinniuUploadPicture(bitmap, token);
								}else{
									progressDialog.dismiss();
									ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
								}
								
							}else{
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
							}
					} else
					{
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e)
				{
					progressDialog.dismiss();
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed()
			{

			}

			@Override
			public void onFailed()
			{
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

		});
	}

	/**
	 * 图片上传七牛服务器
	 * 
	 * @param bitmap
	 *            图片
	 * @param token
	 *            图片上传凭证
	 */
	public void qinniuUploadPicture(Bitmap bitmap, String token)
	{
		try
		{
			// Files larger than 512 KB are uploaded in 256 KB chunks, and the connection and
			// response timeouts are in seconds. The video upload uses the same settings.
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * 1024) // 设置分块上传时，每片的大小
					.putThreshhold(512 * 1024) // 设置启用分块上传的阈值
					.connectTimeout(10) // 设置连接到七牛服务超时时间
					.responseTimeout(60) // 设置服务端响应超时时间
					.recorder(null) // 设置记录上传断点记录信息类
					.recorder(null, null).build();

			UploadManager uploadManager = new UploadManager(config);

			// The bitmap is written to a file first because the upload reads from a File. The path
			// built on the next line, relative to external storage, must match the one saved here.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + FileName);
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + FileName);
			// The key holds the current time in milliseconds, so two uploads made in the same
			// millisecond would share a key.
			String key = "qmfw/image/"
					+ System.currentTimeMillis() + ".jpg";
			
			uploadManager.put(data, key, token, new UpCompletionHandler()
			{
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response)
				{
					// Runs when the upload ends. Only a successful response stores the key and
					// moves on to the video token, so the video is never uploaded without a
					// thumbnail key.
					if (info.isOK())
					{
						thumbnailsKey = key;
						if (thumbnailsKey != null && !thumbnailsKey.equals(""))
						{
							// 获取视频上传凭证
							getToken(videoFile);
						} else
						{
							ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.upload_failed));
							progressDialog.dismiss();
						}
					} else
					{
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_operate));
					}
				}
			}, null);
		} catch (Exception e)
		{
			// Exceptions thrown before the upload starts, such as while saving the file, dismiss
			// the dialog without showing a message.
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}

	/***
	 * 获取视频上传的凭证
	 * 
	 * @param videoFile
	 */
	private void getToken(final File videoFile)
	{
		// Same request as the image token but for the video bucket. The url it receives goes to
		// BaseConfig.QIN_NIU_VIDEO_URL instead.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		hashMap.put("request", "");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback()
		{
			@Override
			public void onSucceed(String resultStr)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);

					if (code == 1000)
					{
							String token = json.getString("result");
							String url = json.getString("url");
							if (token != null && !token.equals(""))
							{
								if (url != null && !url.equals(""))
								{
									BaseConfig.QIN_NIU_VIDEO_URL = url;
									qinniuUploadVideo(videoFile, token);
								}else{
									progressDialog.dismiss();
									ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
								}
								
							}else{
								progressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
							}
					} else
					{
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e)
				{
					progressDialog.dismiss();
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed()
			{

			}

			@Override
			public void onFailed()
			{
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

		});
	}

	/**
	 * 上传视频到七牛服务器
	 * 
	 * @param videoFile
	 *            视频文件
	 * @param token
	 *            视频上传凭证
	 */
	protected void qinniuUploadVideo(File videoFile, String token)
	{
		try
		{
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * 1024) // 设置分块上传时，每片的大小
					.putThreshhold(512 * 1024) // 设置启用分块上传的阈值
					.connectTimeout(10) // 设置连接到七牛服务超时时间
					.responseTimeout(60) // 设置服务端响应超时时间
					.recorder(null) // 设置记录上传断点记录信息类
					.recorder(null, null).build();

			UploadManager uploadManager = new UploadManager(config);
			// The key combines the video prefix, the current time in milliseconds and an mp4
			// extension.
			String key = "qmfw/video/"
					+ System.currentTimeMillis() + ".mp4";
			
			uploadManager.put(videoFile, key, token, new UpCompletionHandler()
			{
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response)
				{
					if (info.isOK())
					{
						videoKey = key;
						if (videoKey != null && !videoKey.equals(""))
						{
							// Each final address is the stored base URL, a slash and the key.
							// Example: base X and key qmfw/video/1000.mp4 give
							// X/qmfw/video/1000.mp4. The thumbnail address is built the same way
							// from thumbnailsKey.
							postVideoMsg(BaseConfig.QIN_NIU_VIDEO_URL+"/"+videoKey, BaseConfig.QIN_NIU_IMAGE_URL+"/"+thumbnailsKey);
						} else
						{
							ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.upload_failed));
							progressDialog.dismiss();
						}
					} else
					{
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.upload_failed));
						progressDialog.dismiss();
					}
				}
			}, null);
		} catch (Exception e)
		{
			progressDialog.dismiss();
			ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.upload_failed));
			e.printStackTrace();
		}
	}

	/**
	 * 发布视频服务消息
	 * 
	 * @param videoUrl
	 *            视频地址
	 * @param imageUrl
	 *            视频预览图地址
	 */
	private void postVideoMsg(String videoUrl, String imageUrl)
	{
		// Builds the SERMSG request from the fields saved by releaseServiceMsg. des is sent only
		// when non-empty, while work is always sent, even when empty.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
			map.put("uid",  BaseConfig.AGENT_ID);
			map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
			map.put("title", title);
			map.put("video", videoUrl);
			map.put("screenshot", imageUrl);
			if(desc != null && !desc.equals("")){
				map.put("des", desc);
			}
		map.put("status", 3);
		map.put("addr", address);
		map.put("tel", phone);
		map.put("cid", String.valueOf(BaseConfig.userInfoVo.getCid()));
		map.put("years", workExperience);
		map.put("work", work);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SERMSG");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback()
		{
			@Override
			public void onSucceed(String resultStr)
			{
				try
				{
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000)
					{
							Gson gson = new Gson();
							String jsonStr = json.optString("result");
							// On success the parsed record goes back to the caller through
							// setResult with ADD_SERVICE_POST_CODE, and then the activity
							// finishes.
							servicePostMsgVo = gson.fromJson(jsonStr,ServicePostMsgVo.class);
							Intent intent = new Intent();
							intent.putExtra("servicePostMsgVo", servicePostMsgVo);
							setResult(ADD_SERVICE_POST_CODE, intent);
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(R.string.release_success));
							CenterServiceEditDemandVideoActivity.this.finish();
					} else if (code == 1001)
					{
							// Code 1001 shows the disconnected-server message, and any other
							// non-success code shows the request-error message.
							ToastUtils.showToast(
									getApplicationContext(),
									getResources()
											.getString(
													R.string.disconnected_server));
					} else
					{
							ToastUtils.showToast(
									getApplicationContext(),
									getResources().getString(
											R.string.error_request));
					}
				} catch (JSONException e)
				{
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
				// Runs after every outcome of the parse, so the dialog closes whether the post
				// succeeded or failed.
				progressDialog.dismiss();
			}

			@Override
			public void onSucceed()
			{

			}

			@Override
			public void onFailed()
			{
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}

		});
	}

	/**
	 * Assigned in initVideoView before any volume listener or key handling uses it. The prepared
	 * listener in setup assigns it again.
	 */
	private AudioManager mAudioManager = null;

	
	/***
	 *  控制条是否显示
	 */
	private boolean isControlBarShow = true;

	/**
	 * isControlBarShow is true while video_contrlbar is visible. The timer task checks it before
	 * posting a hide message.
	 */
	TimerTask timerTask;
	/**
	 * One Timer is shared by every showControlBar call, and onDestroy cancels it.
	 */
	Timer showController = new Timer();
	/**
	 * Hides the bar on the UI thread. The timer task runs on the Timer's own thread and must not
	 * touch views directly, so it posts here instead.
	 */
	private Handler fHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					video_contrlbar.setVisibility(View.GONE);
					isControlBarShow = false;
					break;

				default:
					break;
			}
		}
	};

	boolean readyToPlayer = false;

	// 隐藏控制条，并在5秒后再次执行
	Runnable contrlShow = new Runnable()
	{
		@Override
		public void run()
		{
			video_contrlbar.setVisibility(View.GONE);
			isControlBarShow = false;
			fHandler.postDelayed(contrlShow, 5000);
		}
	};

	/**
	 * Shows the bar and restarts its five-second countdown. The previous task is cancelled, so
	 * only the timer from the latest call hides the bar. Example: taps at 0 s and 3 s hide the bar
	 * at 8 s, not at 5 s.
	 */
	private void showControlBar()
	{
		video_contrlbar.setVisibility(View.VISIBLE);
		isControlBarShow = true;
		if (timerTask != null)
		{
			timerTask.cancel();
		}
		timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				if (isControlBarShow)
				{
					Message msg = fHandler.obtainMessage(1);
					fHandler.sendMessage(msg);
				}
			}
		};
		showController.schedule(timerTask, 5000);
	}


	/* 视频播放控制
	 * surfaceChanged
	 * surfaceCreated
	 * surfaceDestroyed
	 * onPrepared
	 * onCompletion
	 * 
	 * play 播放
	 * pause 暂停
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

	// 装载视频
	private void loadClip()
	{
		// Releases any previous player before creating a new one, so only one player holds the
		// file and the surface.
		if (mediaPlayer != null)
		{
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

		try
		{
			// A failing setDataSource is only logged. The player then fails in prepare, which
			// setup also only logs.
			mediaPlayer.setDataSource(this, uri);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Registering this activity as the surface callback lets surfaceCreated attach the display
		// and surfaceDestroyed release the player.
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this); // 加入回调函数
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Tapping the video shows the control bar again and restarts its hide timer.
		surfaceView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showControlBar();
			}
		});

		mediaPlayer.setDisplay(surfaceHolder);
	}

	// 设置视频播放
	private void setup()
	{
		// Builds a fresh player and prepares it synchronously on the UI thread, so the call blocks
		// until the clip is ready.
		loadClip();

		try
		{
			mediaPlayer.prepare();

			// This listener replaces the activity's own empty onPrepared registered in loadClip.
			// It sets the seekbar range to the duration, starts the progress ticker, fills both
			// time labels, seeks to the saved position and resyncs the volume bar.
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						@Override
						public void onPrepared(MediaPlayer mp)
						{
							seekbar.setMax(mp.getDuration());
							handler.sendEmptyMessage(1);
							playtime.setText(toTime(mp.getCurrentPosition()));
							durationTime.setText(toTime(mp.getDuration()));
							mp.seekTo(currentPosition);						
							mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							int maxSound = mAudioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
							int currentSound = mAudioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							soundBar.setMax(maxSound);
							soundBar.setProgress(currentSound);
							
						}
					});

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 开始播放
	private void play()
	{
		// Sizes the surface to 16:9 from the frame height. Example: 360 px high gives 640 px wide.
		// While the height is still 0, the surface is 0 by 0.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoFrameHeight*16/9, videoFrameHeight));
		mediaPlayer.start();
		playBtn.setBackgroundResource(R.drawable.video_pause_selector);
	}

	// 暂停播放
	private void pause()
	{
		mediaPlayer.pause(); // 暂停播放
	}

	// 时间转换 hh:mm:ss
	public String toTime(int time)
	{
		// Converts milliseconds to hh:mm:ss in whole seconds, dropping the remainder. Example:
		// 3725400 ms gives 3725 s, so hour is 1, minute is 62 mod 60 = 2 and second is 5, which
		// formats as 01:02:05.
		int totalSeconds = time / 1000;
		int hour = totalSeconds / 60 / 60;
		int minute = totalSeconds / 60 % 60;
		int second = totalSeconds % 60;

		// Return the formatted time
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.d(TAG, "surafce created");
		// Reattaches an existing player to the new surface. With no player, nothing happens until
		// setup runs.
		if (mediaPlayer != null)
		{
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Releasing the player here means setup must rebuild it on the next play. The overlays are
		// shown so the user can tap play again.
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
	}

	@Override
	public void onSeekComplete(MediaPlayer mp)
	{
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int whatInfo, int extra)
	{

		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
		// which shows the play overlay.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Brings back the thumbnail and the play button once playback ends.
		playImageButton.setVisibility(View.VISIBLE);
		defaultImageView.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Volume keys step the music stream by one from the volume bar's current value and
			// move the bar to match. SeekBar clamps its progress to its range. Example: with the
			// bar at 7, volume down sets the stream to 6.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				Log.d(TAG, "to pressed voice down");
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume--;
				mAudioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
				break;
				
			case KeyEvent.KEYCODE_VOLUME_UP:
				Log.d(TAG, "to pressed voice up");
				showControlBar();
				currentVolume = soundBar.getProgress();
				currentVolume++;
				mAudioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, currentVolume, 0);
				soundBar.setProgress(currentVolume);
				break;

			default:
				// Other keys go to the default handling, and the method returns true for every
				// key.
				super.onKeyDown(keyCode, event);
				break;
		}
		return true;
	}

}
