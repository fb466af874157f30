/*
 * Records a clip of up to 15 seconds from the device camera and lets the user replay it in the
 * same SurfaceView. It then either uploads the clip or returns its path to the caller. Recording
 * and playback take turns on that one surface: recorder() frees any player and opens the camera
 * for a MediaRecorder, and releaseMediaRecorder() frees the camera and wires the replay controls.
 * After that, setup() and loadClip() build a MediaPlayer on the same surface. The main-thread
 * Handler `handler` polls the playback position, redraws the record clock and starts the
 * countdown. Upload runs as a chain: thumbnail token, thumbnail upload, video token, video upload,
 * then a server request carrying both addresses.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns1543.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the MediaPlayer listener interfaces and SurfaceHolder.Callback itself,
 * so loadClip() can register `this` for playback events, while the recording preview uses its own
 * anonymous surface callback.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CenterServiceRecordVideoActivity extends Activity implements OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, Callback {
	
	//视频录制
	private ImageButton backImgBtn;
	SurfaceView surfaceView;
	private FrameLayout videoFrameLayout;
	private ImageButton confirmVideoImageButton;
	private ImageButton startRecordImageButton;
	private ImageView defaultImageView;
	private ImageButton playImageButton;
	private ImageButton fullScreenImageButton;
	private ImageButton deleteVideoImageButton;
	private ImageButton changeCameraImageButton;	
	private ImageButton flashLightImageButton;	
	private View video_contrlbar;	
	private MediaRecorder mediaRecorder;
	protected Camera camera;
	protected Camera.Parameters cameraParams;
	private SurfaceHolder recordSurfaceHolder;
	private ProgressDialog progressDialog;
	private int screenWidth;
	private TextView recordTimeTextView;
	/**
	 * Seconds left in the current recording. recorder() resets it to 15, and each countdown tick
	 * lowers it by one. Going below zero is what makes MyTimeCouter.onTick() end the recording.
	 */
	protected int recordMaxTime = 15;
	protected final int VIDEO_CAPTURE = 1;
	private  boolean isExit=false;
	protected boolean isRecording;	
	protected File recordVideoFile;//录制的视频文件
	protected int videoFrameWidth;
	protected int videoFrameHeight;
	private TextView operateTextView;
	/**
	 * Chooses which facing recorder(), the preview surface callback and the switch button open;
	 * only the switch button flips it.
	 */
	private boolean isBackCamera = true;
	/**
	 * Read from the launching Intent. With 1 the confirm button asks and then uploads, with 2 it
	 * returns the file path as the result, and with any other value it does nothing after its
	 * checks.
	 */
	private int videoType = 0;
	private TextView operateTextView1;	
	/**
	 * Set by the two upload completion handlers; uploadVideoKey() later joins each key with its
	 * base URL stored in BaseConfig.
	 */
	protected String thumbnailsKey;
	protected String videoKey;
	/**
	 * Prefix of every upload key, followed by the agent id and the current time, for example
	 * qmand_<id>_<millis>.jpg.
	 */
	private String MEDIA_HEAD = "qmand_";
	private int screenheight;	
	//视频播放模块相关控件
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	String url = null;
	boolean readyToPlayer;
	/**
	 * Last polled playback position in milliseconds. The prepared listener seeks to it, so a
	 * rebuilt player resumes from the last polled point.
	 */
	private int currentPosition;
	int ScurrentPosition;
	private ImageButton playBtn = null;
	private TextView playtime = null;		//当前播放的时间
	private TextView durationTime = null;//总时长
	private SeekBar seekbar = null;	//播放进度条
	private SeekBar soundBar = null;	//声音控制条
	private AudioManager mAudioManager = null;
	private int currentVolume; 
	private boolean isControlBarShow = true;
	/**
	 * 缩略图文件默认名称
	 */
	private String FileName="thumbnails.jpg"; 
	
	//录制倒计时
	private MyTimeCouter myTimeCouter;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so the hide task cannot touch
     * views directly and posts to fHandler instead.
     */
    Timer showController = new Timer();
    TimerTask timerTask;
    /**
     * Created on the main thread together with the activity, so every case below may safely change
     * views.
     */
    private Handler handler = new Handler() {
    	


		public void handleMessage(android.os.Message msg) {		
	    	super.handleMessage(msg);
	    	switch (msg.what) {
			case 1://视频播放模块
				if( mediaPlayer != null ){
					currentPosition = mediaPlayer.getCurrentPosition();
					// Re-posting itself every second keeps the seek bar and clock moving while a
					// player exists; the loop stops once mediaPlayer becomes null.
					handler.sendEmptyMessageDelayed(1, 1000);
				}				
				seekbar.setProgress(currentPosition);
				playtime.setText( toTime( currentPosition ) );//时间显示
				break;
			case 2://视频录制模块
				// arg1 picks the clock mode: 1 shows seconds left, 2 shows seconds used.
				int type = msg.arg1;
				if(type==1){
					// Pads one-digit values by hand, so 12 shows 00:12 and 7 shows 00:07.
					if(recordMaxTime >= 10){
						recordTimeTextView.setText("00:"+recordMaxTime);
					}else{
						recordTimeTextView.setText("00:0"+recordMaxTime);
					}
				}else if(type==2){
					// Elapsed time is 15 minus the seconds left. For example, 12 left gives 00:03
					// and 3 left gives 00:12. A negative count, reached after the last tick,
					// clamps to 00:15.
					if(recordMaxTime>5){
						recordTimeTextView.setText("00:0" + (15 - recordMaxTime));
					}else if(recordMaxTime <= 5 && recordMaxTime>=0){
						recordTimeTextView.setText("00:" + (15 - recordMaxTime));
					}else{
						recordTimeTextView.setText("00:15");
					}
				}
				break;
			case 3:
				// A 15 second countdown ticking once per second. recorder() queues this message a
				// second after start() succeeds, so the clock starts one second into the
				// recording.
				myTimeCouter = new MyTimeCouter(15 * 1000, 1 * 1000);
				myTimeCouter.start();
				break;
			default:
				break;
			}
	    }
	};
	
    /**
     * Receives the hide request from the TimerTask built in showControlBar() and hides the bar on
     * the main thread.
     */
    private Handler fHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case 1:
                video_contrlbar.setVisibility(View.GONE);
                isControlBarShow = false;
                break;
            }
        }
    };

    /**
     * 定时隐藏控制栏
     */
    Runnable contrlShow =new Runnable() {
		
		@Override
		public void run() {
            // Hides the bar and posts itself again five seconds later, so once posted it keeps
            // hiding the bar every five seconds until it is removed from fHandler.
            video_contrlbar.setVisibility(View.GONE);
            isControlBarShow = false;
            fHandler.postDelayed(contrlShow, 5000);
		}
	}; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_service_edit_video_s);
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The screen width later sizes the record preview: the surface becomes screenWidth*16/9
		// wide and screenWidth tall.
		screenWidth = metric.widthPixels;  //屏幕宽度（像素）
		screenheight = metric.heightPixels;
		videoType = getIntent().getIntExtra("videoType",0);
		initView();
		// initView must run first, because initRecorderView attaches listeners to buttons that
		// initView looks up, such as startRecordImageButton.
		initRecorderView();
	}
	private void initView() {
		Log.i("screenWidth", "-----" + screenWidth + "--" + screenheight + "----" + (screenWidth * 16 / 9));
		progressDialog = new ProgressDialog(this); 
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});		
		video_contrlbar = findViewById(R.id.video_contrlbar);
		flashLightImageButton = (ImageButton) findViewById(R.id.flashLightImageButton);
		changeCameraImageButton = (ImageButton) findViewById(R.id.changeCameraImageButton);
		changeCameraImageButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Flips the facing first. The held camera is released, and the camera of the new
				// facing is opened. It falls back to the back camera when no front one exists.
				if(isBackCamera){
					isBackCamera = false;
				}else{
					isBackCamera = true;
				}
				if(camera!=null){
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				if(camera==null){					
					if(isBackCamera){
						camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
					}else{
						int CammeraIndex=FindFrontCamera();
						if(CammeraIndex==-1){
							ToastUtils.showToast(getApplicationContext(), "您的手机不支持前置摄像头");
							CammeraIndex=FindBackCamera();
						}
						camera = Camera.open(CammeraIndex);
					}
					try { 
		                camera.setPreviewDisplay(recordSurfaceHolder); 
		                // Rotates the preview by 90 degrees, matching the 90 degree orientation
		                // hint that recorder() writes into the file.
		                camera.setDisplayOrientation(90);
		                camera.startPreview();
		            } catch (IOException e) { 
		                e.printStackTrace(); 
		                camera.release(); 
		            }   
				}
				cameraParams = camera.getParameters();
				// Runs the recorder view setup again on the same SurfaceView, so its surface
				// callback and the record and delete listeners are attached again.
				initRecorderView();
			}
		});		
		defaultImageView = (ImageView) findViewById(R.id.defaultImageView);
		playImageButton = (ImageButton) findViewById(R.id.playImageButton);
		playImageButton.setVisibility(View.GONE);
		defaultImageView.setVisibility(View.GONE);
		fullScreenImageButton = (ImageButton) findViewById(R.id.fullScreenImageButton);
		deleteVideoImageButton = (ImageButton) findViewById(R.id.deleteVideoImageButton);
		startRecordImageButton = (ImageButton) findViewById(R.id.startRecordImageButton);
		confirmVideoImageButton = (ImageButton) findViewById(R.id.confirmVideoImageButton);
		recordTimeTextView = (TextView) findViewById(R.id.recordTimeTextView);
		confirmVideoImageButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The confirm action needs a recorded file, an idle recorder and a player that is
				// not playing; otherwise it only shows a toast.
				if(recordVideoFile!=null&&!recordVideoFile.equals("")){	
					if(isRecording){
						ToastUtils.showToast(getApplicationContext(), "视频录制中...");
					}else if(mediaPlayer != null && mediaPlayer.isPlaying() ){
						ToastUtils.showToast(getApplicationContext(), "视频播放中...");
					}else{
						if (videoType==1) {
							View customDialogView;
							customDialogView = LayoutInflater.from(CenterServiceRecordVideoActivity.this).inflate(
									R.layout.custom_dialog, null);
							final AlertDialog alertDialog = new AlertDialog.Builder(CenterServiceRecordVideoActivity.this,R.style.noBorderDialog).create();
							alertDialog.show();
							alertDialog.getWindow().setContentView(customDialogView);
							alertDialog.getWindow().setGravity(Gravity.CENTER);
							TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
							TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
							TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
							msgTextView.setText("是否上传该视频至服务器？");
							confirmTextView.setOnClickListener(new OnClickListener() {								
								@Override
								public void onClick(View arg0) {	
									progressDialog.show();
									// The thumbnail is cut from the recorded file and passed to
									// getToken(Bitmap), which starts the upload chain. The
									// progress dialog stays up until a step fails or the final
									// request is started.
									Bitmap thumbnailsBitmap = PicUtil.getVideoThumbnail(String.valueOf(recordVideoFile));
									getToken(thumbnailsBitmap);
									alertDialog.dismiss();
								}
							});
							cancelTextView.setOnClickListener(new OnClickListener() {								
								@Override
								public void onClick(View arg0) {	
									alertDialog.dismiss();
								}
							});
						}else if(videoType == 2){
							Intent intent = new Intent();
							// Result code 1 carries the file path string under the extra
							// recordVideoFile, for the caller to read in onActivityResult.
							intent.putExtra("recordVideoFile", recordVideoFile.toString());
							setResult(1, intent);
							finish();
						}			
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), "请您录制视频后重试");
				}
			}
		});
		
	}	
	private void initRecorderView() {
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		recordSurfaceHolder = surfaceView.getHolder();
		// Recording-preview callback. It opens the camera when the surface appears, starts the
		// preview once the surface size is known, and releases the camera when the surface goes
		// away.
		recordSurfaceHolder.addCallback(new Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder arg0) {
                try {
                    if( camera != null ){  
                    	camera.stopPreview();
                    	camera.release(); 
                    	camera = null;
                    }
                }        
                catch(Exception e){
                	e.printStackTrace();
                	camera.release(); 
                	ToastUtils.showToast(getApplicationContext(), "打开摄像头失败，请检查摄像头是否可用或者是否有权限");
                	finish();
                }
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder  surfaceHolder) {
				try {
					Camera camera = CenterServiceRecordVideoActivity.this.camera;					
					// Opens and configures a camera only when none is held, so a camera already
					// opened by the switch button is kept as it is.
					if( camera == null ) {					
						if(isBackCamera){
							CenterServiceRecordVideoActivity.this.camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
						}else{
							int CammeraIndex = FindFrontCamera();
							if(CammeraIndex == -1){
								ToastUtils.showToast(getApplicationContext(), "您的手机不支持前置摄像头");
								CammeraIndex = FindBackCamera();
							}
							CenterServiceRecordVideoActivity.this.camera = Camera.open(CammeraIndex);
						}
						Parameters parameters  =  CenterServiceRecordVideoActivity.this.camera.getParameters();
						// The preview runs at 16 frames per second, 1280x720, with
						// continuous-video focus. These settings apply only to the preview,
						// because recorder() reopens the camera and sets auto focus.
						parameters.setPreviewFrameRate(16);//每秒16帧
						//以分辨率720P预览
						parameters.setPreviewSize(1280, 720);
						parameters.setFocusMode("continuous-video");
						CenterServiceRecordVideoActivity.this.camera.setParameters(parameters);
						CenterServiceRecordVideoActivity.this.camera.setPreviewDisplay(surfaceHolder);
						CenterServiceRecordVideoActivity.this.camera.setDisplayOrientation(90);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (CenterServiceRecordVideoActivity.this.camera != null) {
						CenterServiceRecordVideoActivity.this.camera.release(); 
					}
				}
			}	
			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
				try {	
					// The preview starts here rather than in surfaceCreated, since this call comes
					// after the surface has its size.
					CenterServiceRecordVideoActivity.this.camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				    CenterServiceRecordVideoActivity.this.camera.release(); 
				}
			}		
		});
		recordSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 853x480 whatever the view size is; the buffer is then scaled
		// into the view.
		surfaceView.getHolder().setFixedSize(853, 480);
		videoFrameLayout = (FrameLayout) findViewById(R.id.videoFrameLayout);
		ViewTreeObserver vto = videoFrameLayout.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			@Override 
			public boolean onPreDraw() {
				// Records the frame height before each draw; returning true lets the draw go
				// ahead.
				videoFrameHeight = videoFrameLayout.getMeasuredHeight();
				return true; 
			} 
		});		
		// For a screen 1080 pixels wide this gives a 1920x1080 surface: a 16:9 landscape box wider
		// than the screen itself.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 16 / 9, screenWidth));
		recordSurfaceHolder.setKeepScreenOn(true);
		startRecordImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				video_contrlbar.setVisibility(View.GONE);
				// One button both stops and starts. While recording it stops and frees the
				// recorder; otherwise it starts a new recording and hides the replay button.
				if(isRecording){
					if (mediaRecorder!=null) {
						releaseMediaRecorder();
					}	
					isRecording = false;
				}else{
					recorder();
					playImageButton.setVisibility(View.GONE);
				}
			}
	    });	
		deleteVideoImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {								
			}
		});
	}
    private int FindFrontCamera() {
    	// Walks camera indices from 0 and returns the first front-facing one, or -1 when none
    	// matches. FindBackCamera does the same for the back facing.
    	CameraInfo cameraInfo = new CameraInfo();
    	int cameraCount = Camera.getNumberOfCameras();
    	for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
    		Camera.getCameraInfo( camIdx, cameraInfo );
    		if ( cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT ) {
    			return camIdx;
        }
    	}
    	return -1;
    }
    private int FindBackCamera() {
    	CameraInfo cameraInfo = new CameraInfo();
    	int cameraCount = Camera.getNumberOfCameras();
    	for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
    		Camera.getCameraInfo( camIdx, cameraInfo );
    		if ( cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK ) {
    			return camIdx;
		   }
    	}
		return -1;
    }
    //当点击录像停止按钮时进行资源回收(停止预览  停止录像  重置)
  	private void releaseMediaRecorder(){  		
  		 // MediaRecorder.stop() throws RuntimeException when no data has been recorded. It is
  		 // caught so that release() still runs and the recorder and camera are freed.
  		 if (mediaRecorder != null) {    
  			 try {
  				 mediaRecorder.stop();
  			 } catch (RuntimeException e) {
  				 e.printStackTrace();
  			 }
  			 mediaRecorder.release();    
  			 mediaRecorder = null;
  			 // Cancelling the countdown stops it from calling back into this method after a manual
  			 // stop.
  			 if (myTimeCouter != null ) {
  				myTimeCouter.cancel();
  			 }
  			 // Redraws the clock as elapsed time one second later; with recordMaxTime at 10 it
  			 // shows 00:05.
  			 Message msg1 = handler.obtainMessage(2);
  			 msg1.arg1 = 2;
  			 handler.sendMessageDelayed(msg1,1000);		
			  if(camera!=null){
				  camera.stopPreview(); 
		          camera.release(); 
		          camera = null;
			  }
		      playImageButton.setVisibility(View.VISIBLE);
		      // Frees the camera and wires the replay controls, since the finished file is now
		      // ready to play.
		      initVideoView();
  		  }
  	}
  	public void recorder(){	
  		if(!isRecording){
  			try {
  				// The camera and any player are freed first, because the recorder must open the
  				// camera itself and draws its preview on the same SurfaceView the player uses.
  				if(camera != null){
					camera.stopPreview(); 
		            camera.release(); 
		            camera = null;
				}
				if( mediaPlayer != null ){
					mediaPlayer.reset();
					mediaPlayer.release();
					mediaPlayer = null;
				}
  				mediaRecorder = new MediaRecorder();
  				mediaRecorder.reset();
	  			if(isBackCamera){					
	  				camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
	  			}else{
	  				int CammeraIndex = FindFrontCamera();
					if(CammeraIndex == -1){
						ToastUtils.showToast(getApplicationContext(), "您的手机不支持前置摄像头");
						CammeraIndex = FindBackCamera();
					}
	  				camera = Camera.open(CammeraIndex);
	  			}
	  			Parameters parameters  =  camera.getParameters();			 
	  			// Auto focus replaces the continuous-video focus mode set for the preview.
	  			parameters.setFocusMode("auto"); 
	  			camera.setParameters(parameters);
	  			try { 
	  				camera.setPreviewDisplay(surfaceHolder); 
		            camera.setDisplayOrientation(90);
		        } catch (IOException e) { 
		            e.printStackTrace(); 
		            camera.release(); 
		        }  
	  			// Writes a 90 degree rotation hint into the MP4, so players show the clip turned
	  			// the same way as the preview.
	  			mediaRecorder.setOrientationHint(90);
   				// unlock() must come before setCamera, so the media recorder can take control of
   				// the camera.
   				camera.unlock();
	  			mediaRecorder.setCamera(camera);
	  			// MediaRecorder requires this order: sources before the output format, and the
	  			// format before size, frame rate and encoders.
	  			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);  //视频源
	  			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //音频源
	  			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); //输出格式
	  			mediaRecorder.setVideoSize(1280, 720);  //影像尺寸
	  			mediaRecorder.setVideoFrameRate(20); //设定每秒帧数
	  			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); //影像编码
	  			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //声音编码           
	  			// Each recording gets a new file named by the current time, such as
	  			// <storage>/qmfw/video_cache/<millis>user_video.mp4; missing parent folders are
	  			// created first.
	  			recordVideoFile = new File(Environment.getExternalStorageDirectory() + "/qmfw/video_cache/" + System.currentTimeMillis() + "user_video.mp4");
	  			if (!recordVideoFile.exists()) {
	  				recordVideoFile.getParentFile().mkdirs();
	  				recordVideoFile.createNewFile();
	  			} 
	  			mediaRecorder.setOutputFile(recordVideoFile.getAbsolutePath());
	  			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
	  			// The recorder stops on its own after 15 seconds or 20*1024*1024 = 20971520 bytes,
	  			// whichever comes first; the countdown ends the session within the same span.
	  			mediaRecorder.setMaxDuration(15 * 1000);  //限制录像值
	  			mediaRecorder.setMaxFileSize(20 * 1024 * 1024);
  				try {
  					mediaRecorder.prepare();
  					mediaRecorder.start();
  					// The count is reset and the countdown queued only after start() succeeds. A
  					// failure frees the recorder and returns with isRecording still false.
  					recordMaxTime = 15;
  					handler.sendEmptyMessageDelayed(3, 1000);
				} catch (IllegalStateException e) {
					releaseMediaRecorder();
  					isRecording = false;
					e.printStackTrace();
					return;
				} catch (IOException e) {
					releaseMediaRecorder();
  					isRecording = false;
					e.printStackTrace();
					return;
				}  				
				isRecording = true;
  			}catch (IOException ee) {  
  				releaseMediaRecorder(); 
  				isRecording = false;
  			}catch (IllegalStateException eee) {  
  				releaseMediaRecorder(); 
  				isRecording = false;
  			}
  		}else{
  			ToastUtils.showToast(getApplicationContext(), "视频录制中...");
  		}
  	}
  	//获取云端七牛token
  	private void getToken(final Bitmap bitmap) {
		// First link of the upload chain. It asks the server for an upload token for the image
		// bucket, then hands the thumbnail to qinniuUploadPicture. Any failure dismisses the
		// progress dialog, shows a toast and ends the chain.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {					
			@Override
			public void onSucceed() { }					
			@Override
			public void onFailed() {
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code falls back to 5000, so only an explicit 1000 counts as
					// success.
					if (json.optInt("code", 5000) == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						if(token==null||token.equals("")||url==null||url.equals("")){
			  				progressDialog.dismiss();
			  				ToastUtils.showToast(CenterServiceRecordVideoActivity.this.getApplicationContext(), getResources().getString(R.string.error_operate));
			  			}else{
			  				// The returned base URL is stored globally; uploadVideoKey() later
			  				// puts it in front of the thumbnail key.
			  				BaseConfig.QIN_NIU_IMAGE_URL = url;
			  				qinniuUploadPicture(bitmap,token);           
			  	        }
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
		});
	}
	//以七牛token上传缩略图
  	public void qinniuUploadPicture(Bitmap bitmap,String token){
  		try {
  			// Upload settings: 256 KiB chunks, a 512 KiB threshold for chunked upload, a 10 second
  			// connect timeout, a 60 second response timeout, and no resume recorder.
  			Configuration config = new Configuration.Builder()
            .chunkSize(256 * 1024)        
            .putThreshhold(512 * 1024)  
            .connectTimeout(10)           
            .responseTimeout(60)          
            .recorder(null)          
            .recorder(null, null)    
            .build();
  			UploadManager uploadManager = new UploadManager(config);
            // Saves the thumbnail to qmfw/image_cache/thumbnails.jpg on external storage, then
            // uploads that file.
            BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"+FileName);
            File data = new File( Environment.getExternalStorageDirectory() + "/qmfw/image_cache/"+FileName);
  			String key = MEDIA_HEAD + BaseConfig.AGENT_ID + "_" + System.currentTimeMillis() + ".jpg";
  			uploadManager.put(data, key, token, new UpCompletionHandler() {  				
  				@Override
  				public void complete(String key, ResponseInfo info, JSONObject response) {
  					if (info.isOK()) {
  						// Keeps the returned key for the final request, then moves the chain on to
  						// the video token.
  						thumbnailsKey = key;
  						if(thumbnailsKey==null||thumbnailsKey.equals("")){
  							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
  							progressDialog.dismiss();
  						}else{  							
  							getToken(recordVideoFile);
  						}
  					} else {
  						progressDialog.dismiss();
  						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
  					}
  				}
			}, null);
  	    } catch (Exception e) {
  	    	progressDialog.dismiss();
            e.printStackTrace();
  		}
  	}
  	//获取云端七牛上传token
  	private void getToken(final File videoFile) {
		// Same token request as getToken(Bitmap), but for the video bucket. Unlike that overload,
		// it checks only the token, not the URL, before starting the video upload.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bucket", BaseConfig.VIDEO_BUCKET);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {		
			@Override
			public void onSucceed() { }		
			@Override
			public void onFailed() { progressDialog.dismiss(); }		
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.optInt("code", 5000) == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						if(token==null||token.equals("")){
				  			progressDialog.dismiss();
				  			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
				  		}else{
				  			// The video base URL is stored globally; uploadVideoKey() later puts
				  			// it in front of the video key.
				  			BaseConfig.QIN_NIU_VIDEO_URL = url;
				  			qinniuUploadVideo(videoFile,token);
				  		}
					} else {
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
		});
	}
	//以七牛token上传视频
  	protected void qinniuUploadVideo(File videoFile,final String token) {
		// Uploads the recorded MP4 with the same settings as the thumbnail and a timestamped .mp4
		// key. On success it joins both keys with their base URLs, for example <video
		// url>/qmand_<id>_<millis>.mp4, and submits them.
		try {
			Configuration config = new Configuration.Builder()
    	    .chunkSize(256 * 1024)        
    	    .putThreshhold(512 * 1024)  
    	    .connectTimeout(10)           
    	    .responseTimeout(60)          
    	    .recorder(null)          
    	    .recorder(null, null)    
    	    .build();
			UploadManager uploadManager = new UploadManager(config);
			String key = MEDIA_HEAD + BaseConfig.AGENT_ID + "_" + System.currentTimeMillis() + ".mp4";
			uploadManager.put(videoFile, key, token, new UpCompletionHandler() {
	  			@Override
	  			public void complete(String key, ResponseInfo info, JSONObject response) {
	  				if (info.isOK()) {
	  					videoKey = key;
	  					if(videoKey==null||videoKey.equals("")){
	  						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
			  				progressDialog.dismiss();
	  					}else{
	  						uploadVideoKey(BaseConfig.QIN_NIU_VIDEO_URL+"/"+videoKey, BaseConfig.QIN_NIU_IMAGE_URL+"/"+thumbnailsKey);
	  					}
	  				} else {
	  					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
		  				progressDialog.dismiss();
	  				}
	  			}
	  		}, null);
		} catch (Exception e) {
	    	progressDialog.dismiss();
	    	ToastUtils.showToast(getApplicationContext(), "视频上传失败");
	        e.printStackTrace();
		}
	}
  	//云端上传成功后将视频和缩略图地址提交到服务器
	private void uploadVideoKey(String videoKey, String imageKey) {
		// Last link of the chain. It sends an ADDVEDIO request with the agent id, the user id and
		// both full URLs. A 1000 reply shows a success toast and closes the activity; any other
		// reply shows a failure toast.
		HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("uid", BaseConfig.AGENT_ID);
    	map.put("aid", BaseConfig.userInfoVo.getId());
		map.put("vedio", videoKey);
		map.put("picture", imageKey);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDVEDIO");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Advs/index");
		detailTask.execute(new TaskCallback() {		
			@Override
			public void onSucceed() { }		
			@Override
			public void onFailed() { }			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.optInt("code", 5000) == 1000) {
						ToastUtils.showToast(getApplicationContext(), "视频上传成功");
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), "视频上传失败");			
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), "视频上传失败");
					e.printStackTrace();
				}
			}
		});
		// The dialog closes as soon as the request is started, so the outcome is shown only by the
		// toast from the callback.
		progressDialog.dismiss();
	}
	//视频播放各组建的监听事件处理
	private void initVideoView() {	
		// Wires the replay controls. It runs each time a recording stops, so the listeners are set
		// again on the same views.
		playImageButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				playImageButton.setVisibility(View.GONE);
				defaultImageView.setVisibility(View.GONE);
		    	showControlBar();
				// setup() builds and prepares a new player for the file, and play() then starts
				// it.
				setup();
				play();
			}
		});
		fullScreenImageButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The inline overlay is shown again, because playback moves to the full-screen
				// activity.
				playImageButton.setVisibility(View.VISIBLE);
				defaultImageView.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CenterServiceRecordVideoActivity.this, HomeFullScreenVideoActivity.class);
				intent.putExtra("videoType",2);
				// Passes the file URI of the recorded clip.
				intent.putExtra("videoURI",String.valueOf(Uri.fromFile(recordVideoFile)));
				startActivity(intent);
			}
		});
		video_contrlbar.setVisibility(View.GONE);
		/**
		 * 当前播放时间
		 */
		playtime = (TextView) findViewById(R.id.video_playtime);
		
		/**
		 * 总时长
		 */
		durationTime = (TextView) findViewById(R.id.video_duration);
		
		/**
		 * 取播放按钮
		 */
		playBtn = (ImageButton) findViewById(R.id.video_playBtn);
		playBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				// The player is built on demand, so the first press after recording prepares the
				// clip before toggling play and pause.
				if( mediaPlayer == null  )
					setup();
				
				if( mediaPlayer.isPlaying() ){
					pause();
					playBtn.setBackgroundResource(R.drawable.video_play);

				}else{							
					play();
					playBtn.setBackgroundResource(R.drawable.video_pause);
				}
			}
		});
		
		
		/**
		 * 取滑动条控制进度
		 */
		seekbar = (SeekBar) findViewById(R.id.video_seekbar);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags cause a seek. The progress set every second by the polling
				// handler reports fromUser false and is ignored.
				if( fromUser && mediaPlayer != null )
					mediaPlayer.seekTo(progress);
			}
		});	
		/**
		 * 取音量条
		 */
		soundBar = (SeekBar) findViewById(R.id.video_sound);
		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {		
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}		
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {				
				if( fromUser ){
					// Progress maps one to one onto the music stream volume, since the prepared
					// listener sets the bar's maximum to that stream's maximum. Flag 0 shows no
					// system volume panel.
					int volume = soundBar.getProgress();				
					mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, volume, 0);	
				}				
			}
		});	
	}	
    private void showControlBar() {
        // Shows the bar and replaces any pending hide task with one that fires after five seconds,
        // so each call restarts the five second window.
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
	 * {@inheritDoc}
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}
		
	
	/*
	 * 视频零件初始化
	 * 进度条加载
	*/
	private void loadClip(){
		
		// Any earlier player is reset and released before a new one is built, and the activity
		// itself receives the player's events. The data source is the file URI of the recorded
		// clip, and the player draws to the same SurfaceView used for recording.
		if( mediaPlayer != null ){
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
			
			Uri fileUri = Uri.fromFile(recordVideoFile);
			url = String.valueOf(fileUri);
			mediaPlayer.setDataSource(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView.getHolder();		
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Tapping the video while a player exists brings the control bar back for another five
		// seconds.
		surfaceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mediaPlayer != null ){
			        showControlBar();
				}	
			}
		});

		mediaPlayer.setDisplay(surfaceHolder);
		
	}
	/*
	 *setup()
	 *--准备播放并初始化进度条
	 */
	private void setup(){		
		// Prepares synchronously, so the clip is ready when play() is called right after. The
		// prepared listener sets the seek bar to the duration in milliseconds, starts the
		// once-a-second poll, shows both times, seeks to the saved position and loads the volume
		// range.
		loadClip();		
		try {
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					seekbar.setMax( mp.getDuration() );
					handler.sendEmptyMessage(1);
					playtime.setText( toTime( mp.getCurrentPosition() ) );					
					durationTime.setText( toTime( mp.getDuration() ) );
					mp.seekTo(currentPosition);	
					//音量				
					mAudioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
					int maxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int currentSound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					soundBar.setMax(maxSound);
					soundBar.setProgress(currentSound);	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void play(){
		// Resizes the surface to a fixed 1280x720 pixel box before playback starts.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(1280, 720));
		mediaPlayer.start();	
		playBtn.setBackgroundResource(R.drawable.video_pause);

	}
	
	private void pause(){		
		mediaPlayer.pause();
	}
	/*
	 * 事间转换(时：分：秒)
	 */
	public String toTime(int time) {

		// Converts milliseconds to zero-padded hours, minutes and seconds. For example, 75000
		// gives 0 hours, 1 minute and 15 seconds, shown as 00:01:15.
		int hour = (time / 1000) / 60 / 60;
		int min = (time / 1000) / 60 % 60;
		int second = (time / 1000) % 60;

		return String.format("%02d:%02d:%02d", hour, min, second);
	}
	
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {		
		// Attaches the player's display again when the playback surface is recreated.
		if( mediaPlayer != null ){
			mediaPlayer.setDisplay(surfaceHolder);			
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is dropped when its surface goes away; the next press of a play button
		// rebuilds it through setup().
		if(	mediaPlayer != null ){
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;			
		}
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {		
	}
	@Override
	public boolean onInfo(MediaPlayer arg0, int whatInfo, int extra) {
		return false;
	}
	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}
	@Override
	public void onCompletion(MediaPlayer arg0) {	
		// Shows the replay button again so the clip can be started once more.
		playImageButton.setVisibility(View.VISIBLE);
	}
	/*
	 * 音量大小控制
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// No AudioManager exists until a clip has been prepared, so until then the volume keys
		// keep their default handling.
		if (mAudioManager == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return super.onKeyDown(keyCode, event);
		}
		switch ( keyCode ) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(mAudioManager != null){
				    showControlBar();
                    // Moves the music volume one step from the bar's current value and mirrors the
                    // new value on the bar, with the controls shown; for example, progress 7
                    // becomes 8.
                    currentVolume = soundBar.getProgress();
                    currentVolume++;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    soundBar.setProgress(currentVolume);

                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(mAudioManager != null){
                    showControlBar();
                    currentVolume = soundBar.getProgress();
                    currentVolume--;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    soundBar.setProgress(currentVolume);
                }
                break;
            default:
                super.onKeyDown(keyCode, event);
                break;
        }
		// Returning true marks every key as handled here, including those passed to super in the
		// default branch.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown ends the hide-timer thread, removes a queued countdown start so no timer begins
		// after destruction, cancels a running countdown, and stops and frees an active recorder.
		showController.cancel();
		handler.removeMessages(3);
		if (myTimeCouter != null) {
			myTimeCouter.cancel();
		}
		if(mediaRecorder!=null){
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	
	
	/**
	 * Countdown for one recording. Each tick updates the time-left clock and lowers recordMaxTime.
	 * Once the count is below zero, or the timer finishes, it stops the recording and shows the
	 * elapsed clock.
	 */
	private class MyTimeCouter extends CountDownTimer{

		public MyTimeCouter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {			
			releaseMediaRecorder();
			isRecording = false;
			myTimeCouter.cancel();
			Message msg1 = handler.obtainMessage(2);
			msg1.arg1 = 2;
			handler.sendMessage(msg1);
		}
		@Override
		public void onTick(long millisUntilFinished) {			
			// The count is tested before it is lowered. Ticks at 15 down to 0 show the time left,
			// and the first tick that finds -1 stops the recording. If the 15 seconds run out
			// first, onFinish stops it instead.
			if( recordMaxTime >= 0 ){
				Message msg1 = handler.obtainMessage(2);
				msg1.arg1 = 1;
				handler.sendMessage(msg1);
			}else{
				releaseMediaRecorder();
				isRecording = false;
				myTimeCouter.cancel();
				Message msg1 = handler.obtainMessage(2);
				msg1.arg1 = 2;
				handler.sendMessage(msg1);
			}
			recordMaxTime--;
		}		
	}
}
