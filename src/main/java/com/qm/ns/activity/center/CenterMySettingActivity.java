/*
 * Runs the settings and about screen, which shows the installed version, a QR code drawn from a
 * server URL, the video autoplay choice, feedback, logout and an app update check. Network
 * callbacks and the download thread never touch views themselves; they post "what" codes to the
 * shared handler, which runs on the UI thread and does the UI work. The update path is
 * checkUpdate, then PROMPT_UPDATE, then promptUpdate, then DOWN_APP, then downloadApp and
 * doDownloadApp, which post DOWN_APP_UPDATE per chunk and finally INSTALL_APP or DOWN_APP_ERROR.
 * onDestroy nulls the handler, after which sends from callbacks, the download thread and the alias
 * retry are skipped.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.loopj.android.http.HttpGet;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.VersionVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.ActivityUtils;
import com.qm.ns.utils.CreateImageCode;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.CustomDownloadProgressDialog;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterMySettingActivity extends BaseActivity implements OnClickListener{

	/**
	 * Handler code for pushing an alias to the push SDK; the alias callback reuses it to retry
	 * after a timeout.
	 */
	protected final int MSG_SET_ALIAS = 8;
    private ImageButton backImgBtn;
    private TextView title;
	/**
	 * Set to 1 for the automatic check in onCreate and to 2 when the user taps update; only the
	 * NO_NEW_VERSION case reads it, so the "no new version" toast appears only for a user-started
	 * check.
	 */
	private int operateType;
	private TextView currentVersionTextView;
	private LinearLayout updateVersionLinearLayout;
	protected String versionInfo;
	private static final int PROMPT_UPDATE = 3;//提示更新
	private static final int CHECK_UPDATE_ERROR = 2;//连接失败
	private static final int DOWN_APP = 4;//下载
	protected String versionUrl;
	private static final int DOWN_APP_ERROR = 6;//下载更新失败
	private static final int INSTALL_APP = 7;//安装文件
	private CustomDownloadProgressDialog pd;
	/**
	 * Holds the running byte count, not a percentage; the download thread writes it and
	 * DOWN_APP_UPDATE copies it into the dialog, whose max is the content length. With three full
	 * 1024-byte reads it is 3072.
	 */
	private int percentDownload = 0;
	private static final int DOWN_APP_UPDATE = 5;//下载更新
	/**
	 * doDownloadApp writes this name in the external storage root and installApp opens the same
	 * name there, so both must use this field.
	 */
	private String appFileName = "nationalservice.apk";
	private SharedPreferencesService userInfoPreferences;
	private static final int NO_NEW_VERSION = 1;//无新版本
	private LinearLayout adviceFeedbackLinearLayout;
	protected VersionVo versionVo;
	private String versionName;
	protected String TAG = "CenterMySettingActivity";
	private TextView logOutTextView;
	private LinearLayout setVideoLinearLayout;
	private TextView setVideoStatesTextView;
	private String[] setVideoChoice;
    protected Bitmap imageCodeBitmap;
	private ImageView webImageView;
    public static boolean isForeground = false;
	/**
	 * Filled by getCurrentVersion and sent as versionCode by checkUpdate; it stays 0 if the
	 * package lookup fails.
	 */
	private int versioncode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_my_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();
        getImageCode();
        // getCurrentVersion must run before checkUpdate so the request carries the real
        // versionCode rather than 0.
        getCurrentVersion();
        operateType = 1;
        checkUpdate();
        
    }

    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // The title is two string resources joined with no separator.
        title.setText(getResources().getString(R.string.about) + getResources().getString(R.string.app_name));
        currentVersionTextView = (TextView) findViewById(R.id.currentVersionTextView);
        updateVersionLinearLayout = (LinearLayout) findViewById(R.id.updateVersionLinearLayout);
        updateVersionLinearLayout.setOnClickListener(this);
     	adviceFeedbackLinearLayout = (LinearLayout) findViewById(R.id.adviceFeedbackLinearLayout);
    	adviceFeedbackLinearLayout.setOnClickListener(this);
    	setVideoLinearLayout = (LinearLayout) findViewById(R.id.setVideoLinearLayout);
    	setVideoLinearLayout.setOnClickListener(this);
    	setVideoStatesTextView = (TextView) findViewById(R.id.setVideoStatesTextView);
    	setVideoChoice  = getResources().getStringArray(R.array.set_video_array);
    	// VIDEO_STATUS 0, 1 and 2 pick the matching entry of set_video_array; any other value
    	// leaves the layout's default text.
    	if (BaseConfig.VIDEO_STATUS == 0) {
			setVideoStatesTextView.setText(setVideoChoice[0]);
		} else if(BaseConfig.VIDEO_STATUS == 1){
			setVideoStatesTextView.setText(setVideoChoice[1]);
		} else if(BaseConfig.VIDEO_STATUS == 2){
			setVideoStatesTextView.setText(setVideoChoice[2]);
		}
        webImageView = (ImageView) findViewById(R.id.webImageView);
    	logOutTextView = (TextView) findViewById(R.id.logOutTextView);
    	logOutTextView.setOnClickListener(this);
		// The logout entry is shown only for a nonzero USER_TYPE, and the logout handler sets
		// USER_TYPE back to 0 and hides it.
		if (BaseConfig.USER_TYPE != 0) {
	    	logOutTextView.setVisibility(View.VISIBLE);
		} else {
	    	logOutTextView.setVisibility(View.GONE);
		}
    	
        // Tapping the small QR image opens it enlarged in a centered dialog. If the QR request has
        // not produced a bitmap yet, imageCodeBitmap is null and the dialog image is blank.
        webImageView.setOnClickListener(new OnClickListener() {
        	
        	
			@Override
			public void onClick(View v) {
					View imageCodeView = LayoutInflater.from(CenterMySettingActivity.this).inflate(R.layout.center_dialog_image_code, null);
					AlertDialog alertDialog1 = new AlertDialog.Builder(CenterMySettingActivity.this, R.style.circleBorderDialog).create();
					alertDialog1.show();
					// The custom layout is set on the dialog's window after show(), replacing the
					// default AlertDialog content.
					alertDialog1.getWindow().setContentView(imageCodeView);
					Window window = alertDialog1.getWindow();
					window.setWindowAnimations(R.style.dialogWindowAnim); //添加动画
					WindowManager.LayoutParams layoutParams = window.getAttributes(); // 获取对话框当前的参数值
					window.setGravity(Gravity.CENTER);
					ImageView imageCodeImageView = (ImageView)imageCodeView.findViewById(R.id.imageCodeImageView);
					imageCodeImageView.setImageBitmap(imageCodeBitmap);
					
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adviceFeedbackLinearLayout:
			Intent intent = new Intent(this,CenterFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.setVideoLinearLayout:
			showSetVideoDialog();
			break;
		case R.id.updateVersionLinearLayout:
			// Mark this check as user-started before running it, so a "no new version" reply shows
			// a toast.
			operateType = 2;
			checkUpdate();
			break;
		case R.id.logOutTextView:
			View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
			alertDialog.show();
			alertDialog.getWindow().setContentView(customDialogView);
			alertDialog.getWindow().setGravity(Gravity.CENTER);
			TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
			// Confirmation text is built from two string resources plus a question mark.
			msgTextView.setText(getResources().getString(R.string.exit_hint) + getResources().getString(R.string.login) + "?");
			confirmTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					logOutTextView.setVisibility(View.GONE);
					// The alias change goes through the handler to the push SDK, replacing the
					// account's alias with a fixed logout alias.
					handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ">##logout##<"));
					// Clears the in-memory login state so other screens reading BaseConfig see a
					// logged-out user.
					BaseConfig.userInfoVo = null;
					BaseConfig.USER_TYPE = 0;
					userInfoPreferences = new SharedPreferencesService(CenterMySettingActivity.this);
			        // 清除偏好设置的全部用户信息
			        userInfoPreferences.clear();
			        //退出融云
			        if(RongIM.getInstance() != null&&RongIM.getInstance().getRongIMClient() != null){
			        	RongIM.getInstance().getRongIMClient().logout();
			        	userInfoPreferences.saveString("RONG_YUN_CONNECT_STATUS", "offline");
			        	userInfoPreferences.saveString("RONG_YUN\uff3fTOKEN", "");
			        }
			        alertDialog.dismiss();
					Intent intent = new Intent();
					intent.putExtra("index", 3);
					// Result code 4 with index 3 is the same result that back and onBackPressed
					// set, so the caller handles logout like a normal return.
					setResult(4, intent);
					finish();
				}
			});
			cancelTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			break;
		}
	}

	private void showSetVideoDialog() { //显示视频自动播放设置对话框
		
		// Maps list position to the stored status value one to one, so position 1 stores status 1.
		final int[] setVideoChoiceAttr = {0,1,2};
		AlertDialog setVideoDialog = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Panel).setTitle(getResources().getString(R.string.auto_play_video))
         						  .setItems(setVideoChoice, new DialogInterface.OnClickListener() {
         													
         													@Override
         													public void onClick(DialogInterface dialog, int which) {
         															setVideoStatesTextView.setText(setVideoChoice[which]);
         															SharedPreferencesService videoStatusPreference = new SharedPreferencesService(CenterMySettingActivity.this);
         															// The choice is saved in preferences and also
         															// written to BaseConfig, so it applies to the
         															// current session and to later launches.
         															videoStatusPreference.savePlayVideoStatus(which);
         															BaseConfig.VIDEO_STATUS = setVideoChoiceAttr[which];
         													}
         												})
         						 .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
         													
         													@Override
         													public void onClick(DialogInterface dialog, int which) {
         														dialog.dismiss();
         													}
         												}).show();
         						setVideoDialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * Resets versioncode and versionName first, so a failed lookup leaves 0 and null and the
	 * version label keeps its layout text.
	 */
	private void getCurrentVersion(){
		PackageManager manager;
		manager = getPackageManager();
		PackageInfo info;
		versioncode = 0;
		versionName = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			versioncode = info.versionCode;
			versionName = info.versionName;
			currentVersionTextView.setText(getResources().getString(R.string.current_version) + versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Sends {"request":"VERSION","param":{"uid":AGENT_ID,"versionCode":versioncode,"type":2}} as
	 * JSON through GetDataHttpTask, and its callback turns the reply into a handler message.
	 */
	private void checkUpdate(){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("versionCode", versioncode);
		map.put("type", 2);
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("request", "VERSION");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,json,"http://203.0.113.1/index.php/Home/Version/index");
		detailTask.execute(new TaskCallback(){

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without "code" defaults to 5000, which matches neither branch, so
					// nothing is shown.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						// "result" is itself a JSON string parsed into VersionVo; info and url are
						// kept in fields for promptUpdate and for the URL check in DOWN_APP.
						versionVo = gson.fromJson(jsonStr, VersionVo.class);
						versionInfo = versionVo.getInfo();
						versionUrl = versionVo.getUrl();
					sendToHandler(PROMPT_UPDATE);
					} else if (code == 2016){
						// Code 2016 leads to NO_NEW_VERSION, which toasts only when operateType is
						// 2.
						sendToHandler(NO_NEW_VERSION);
						
					}
				} catch (JSONException e) {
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

	//获取二维码链接
	private void getImageCode(){
		// Asks for {"request":"TWOCODE","param":{"uid":AGENT_ID}}; the reply's "result" string is
		// parsed again to read "url", which is posted as message 10 for QR rendering.
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("request", "TWOCODE");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,json,"http://203.0.113.1/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback(){

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String jsonStr = json.optString("result");
						String url = new JSONObject(jsonStr).optString("url");
						Message msg = new Message();
						msg.obj = url;
						msg.what = 10;
						// handler is null once onDestroy has run, so a late reply is dropped here.
						if (handler != null) {
							handler.sendMessage(msg);
						}
					} else if (code == 2028){
						// Code 2028 only shows a failure toast; other codes are ignored.
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
					}
				} catch (JSONException e) {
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

	/**
	 * Created as a field initializer while the activity is being built, so it is bound to the main
	 * looper and every case below runs on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NO_NEW_VERSION:
				if (operateType == 2) {
					ToastUtils.showToast(getApplicationContext(), "无新版本信息");
				}
				break;
			case MSG_SET_ALIAS://设置别名极光SDK调用
                // Limits the push SDK to keeping the 20 latest notifications before it sets the
                // alias carried in msg.obj.
                JPushInterface.setLatestNotificationNumber(CenterMySettingActivity.this, 20);
                JPushInterface.setAliasAndTags(CenterMySettingActivity.this, (String)msg.obj, null, mAliasCallback);
				break;
		    case 10://生成二维码
		    	// The URL string becomes a QR bitmap kept in imageCodeBitmap, which the enlarged
		    	// dialog reuses later.
		    	imageCodeBitmap = CreateImageCode.createImage(String.valueOf(msg.obj));
		    	if (imageCodeBitmap != null) {
		    		webImageView.setImageBitmap(imageCodeBitmap);
				} else {
					Toast.makeText(CenterMySettingActivity.this, "生成二维码异常", Toast.LENGTH_LONG).show();
				}
		    	break;
			case CHECK_UPDATE_ERROR://连接错误
				Toast.makeText(CenterMySettingActivity.this, "连接失败.....", Toast.LENGTH_LONG).show();
				break;
			case PROMPT_UPDATE://提示更新
				promptUpdate();
				break;
			case DOWN_APP://开始下载
				// Download starts only with a non-empty URL from the last successful version
				// reply; otherwise a toast reports the missing address.
				if (versionUrl!=null && !versionUrl.equals("")) {
					downloadApp();
				} else {
					Toast.makeText(CenterMySettingActivity.this, "获取下载地址失败", Toast.LENGTH_LONG).show();
				}
				break;
			case DOWN_APP_UPDATE:
				// Requires pd, which downloadApp creates before starting the thread that posts
				// this code.
				pd.setProgress(percentDownload);
				break;
			case DOWN_APP_ERROR:
				downloadError();
				break;
			case INSTALL_APP:
				installApp();
				break;	
			}
		}
	};

	/**
	 * Builds the update dialog from custom_dialog; the release notes row appears only when
	 * versionInfo is non-empty.
	 */
	private void promptUpdate(){
		View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView msgContentTextView = (TextView) customDialogView.findViewById(R.id.msgContentTextView);
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText(getResources().getString(R.string.app_name) + "有新版本");
		if (versionInfo != null && !versionInfo.equals("")) {
			msgContentTextView.setText(versionInfo);
			msgContentTextView.setVisibility(View.VISIBLE);
		}
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm posts DOWN_APP instead of calling downloadApp directly, so the handler's
				// URL check runs first.
				handler.sendEmptyMessage(DOWN_APP);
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
	
	/**
	 * Shows a horizontal, non-cancelable progress dialog before the download thread starts,
	 * because that thread and the handler both use pd.
	 */
	private void downloadApp() {
		pd = new CustomDownloadProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getResources().getString(R.string.app_name) + "正在更新...");
		pd.setCancelable(false);
		pd.show();
		doDownloadApp(appFileName);
	}

	/**
	 * Streams versionUrl into the external storage root on a new thread in 1024-byte chunks,
	 * posting DOWN_APP_UPDATE after each chunk. When the loop ends it waits 900 ms and posts
	 * INSTALL_APP. Any exception posts DOWN_APP_ERROR instead.
	 */
	private void doDownloadApp(final String filename){
		//开启一个新的下载线程
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(versionUrl);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// The progress maximum is the entity's declared content length cast to int,
					// matching the byte count kept in percentDownload.
					pd.setMax((int) length);
					
					is = entity.getContent();
					if (is != null) {
						File file = new File(
							Environment.getExternalStorageDirectory(),
							filename);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int bytesRead = -1;
						int count = 0;
						while ((bytesRead = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, bytesRead);
							count += bytesRead;
							percentDownload = count;
							sendToHandler(DOWN_APP_UPDATE);
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Delays the install message by 900 ms after the file is closed.
					sleep(900);
					sendToHandler(INSTALL_APP);

				} catch (Exception e) {
					sendToHandler(DOWN_APP_ERROR);
					e.printStackTrace();
				} finally {
					// Runs on success and failure, closing both streams on every path.
					SDCardUtil.closeQuietly(is);
					SDCardUtil.closeQuietly(fileOutputStream);
				}
			}
		}.start();
	}

	/**
	 * Copies the field to a local first, so onDestroy setting handler to null between the check
	 * and the send cannot cause a null dereference; background threads and callbacks post through
	 * here.
	 */
	private void sendToHandler(int what) {
		Handler h = handler;
		if (h != null) {
			h.obtainMessage(what).sendToTarget();
		}
	}

	/**
	 * Reached for download failures and for a signature mismatch in installApp; it reports the
	 * failure and dismisses pd.
	 */
	private void downloadError(){
		
		Toast.makeText(this, getResources().getString(R.string.app_name)+"更新失败！", Toast.LENGTH_SHORT).show();
		// 取消进度框
		pd.dismiss();

	}
	/*
	 * 安装
	 */
	private void installApp(){
		// Checks the downloaded file with ActivityUtils.matchesInstalledSignature before starting
		// it. On a mismatch it stops through downloadError; otherwise it opens the file URI with
		// the APK MIME type and dismisses pd.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		File file=null;
    	file = new File(Environment.getExternalStorageDirectory(), appFileName);// 先根据已知文件名定义File对象
		if (!ActivityUtils.matchesInstalledSignature(this, file)) {
			downloadError();
			return;
		}
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		startActivity(intent);
		pd.dismiss();
	}

	
    @Override
    public void back(View v) {
    	super.back(v);
    	Intent intent = new Intent(this, MainActivity.class);
    	intent.putExtra("index", 3);
		setResult(4, intent);
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
    	Intent intent = new Intent(this, MainActivity.class);
    	intent.putExtra("index", 3);
		setResult(4, intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every message type this activity posts except NO_NEW_VERSION (1), so none of
		// the others is handled after destruction.
		if (handler != null) {
			handler.removeMessages(CHECK_UPDATE_ERROR);
			handler.removeMessages(PROMPT_UPDATE);
			handler.removeMessages(DOWN_APP);
			handler.removeMessages(DOWN_APP_ERROR);
			handler.removeMessages(DOWN_APP_UPDATE);
			handler.removeMessages(INSTALL_APP);
			handler.removeMessages(MSG_SET_ALIAS);
			handler.removeMessages(10);
			// With handler null, sendToHandler, the QR callback and the alias retry all skip their
			// sends.
			handler = null;
		}
	}
	/**
	 * Handles the push SDK alias result. Code 0 is only logged; code 6002 re-posts MSG_SET_ALIAS
	 * with the same alias after 1000 * 5 = 5000 ms, unless the handler is gone; any other code is
	 * only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                LogUtil.showLog(TAG, logs);
                break;
                
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 5s.";
                LogUtil.showLog(TAG, logs);
                Handler h = handler;
                if (h != null) {
                    h.sendMessageDelayed(h.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 5);
                }
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
                LogUtil.showLog(TAG, logs);
            }
        }
        
    };
}
