/*
 * Collects a service demand post (title, description, address, phone, work experience, request
 * text) with pictures, then publishes it. On creation it fills the phone and service type from the
 * logged-in user and asks the server for the default address. Pictures are added through a bottom
 * dialog (local picker or camera), listed in photoList and shown by PictureAdapter, with results
 * handled in onActivityResult. On send, the fields are checked and each picture is resized; each
 * one then gets its own token request and Qiniu upload, and when all uploads are done the
 * comma-joined URLs are posted with the form and the activity finishes with the returned
 * ServicePostMsgVo.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.PictureAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServicePostMsgVo;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.picture.PhotoActivity;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布服务需求信息 -- 增加图片信息（新）
 */
public class CenterServiceEditDemandPicturesActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backImgBtn;
	private TextView titleTextView,operateTextView;
	private LinearLayout desLinearLayout,addPictureLinearLayout;
	
	/**
	 * Request code for the full-screen viewer, whose result may carry an edited picture list.
	 */
	private static final int SHOW_PHOTO = 5;				// 查看图片
	private static final int REQUEST_CODE_LOCAL = 19;		// 单选本地
	/**
	 * Same value as REQUEST_CODE_LOCAL, so a result under either name is handled by the one
	 * MULTI_REQUEST_CODE_LOCAL case.
	 */
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;// 多选本地
	/**
	 * Camera request code; the photo's file location is kept in path, because the camera result
	 * does not carry it.
	 */
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	
	private MyExpandGirdView addPhotoGridView;
	/**
	 * Local file paths of the chosen pictures, handed to PictureAdapter when it is built; after
	 * SHOW_PHOTO it is replaced by the list returned from the viewer.
	 */
	private ArrayList<String> photoList;
	private PictureAdapter pictureAdapter;
	/**
	 * Resized bitmaps built on each send; its size is the count that upload completion compares
	 * imageKey against.
	 */
	private ArrayList<Bitmap> picBitmapList;
	
	private EditText editTitleEditText;
	private EditText editDescEditText;
	private EditText editAddressEditText;
	private EditText editPhoneEditText;
	private TextView serviceTypeTextView;
	private EditText editWorkExperienceEditText;
	private EditText editRequestEditText;

	private String title;
	private String desc;
	private String address;
	private String phone;
	private String workExperience;
	private String work;

	private AlertDialog alertDialog;
	/**
	 * Camera output file path, set just before the camera starts and read when it returns
	 * RESULT_OK.
	 */
	protected String path;
	protected ServicePostMsgVo servicePostMsgVo=new ServicePostMsgVo();
	/**
	 * Result code given to setResult after a successful publish, together with the
	 * servicePostMsgVo extra.
	 */
	protected int ADD_SERVICE_POST_CODE=1;
	protected UserAddressVo userAddressVo;
	/**
	 * Full URLs of uploaded pictures in the order their uploads finish; cleared at the start of
	 * each send.
	 */
	private List<String> imageKey = new ArrayList<String>();
	/**
	 * Comma-joined picture URLs sent as "picture"; a new buffer is made on each send and it is set
	 * to null on the failure paths.
	 */
	protected StringBuffer imageUrl = new StringBuffer();
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title bar layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_demand);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		// Runs after initView because its callback writes into editAddressEditText.
		getDefaultAdds();
	}

	// 初始化布局
	private void initView() {
		
		// 返回按钮
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		// title
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.release_new_msg));
		// 发送按钮
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));
		// 服务信息描述
		desLinearLayout = (LinearLayout) findViewById(R.id.desLinearLayout);
		desLinearLayout.setVisibility(View.VISIBLE);
		// 添加图片信息
		addPictureLinearLayout = (LinearLayout) findViewById(R.id.addPictureLinearLayout);
		addPictureLinearLayout.setVisibility(View.VISIBLE);
		addPhotoGridView = (MyExpandGirdView) findViewById(R.id.addPhotoGridView);

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);
		editDescEditText = (EditText) findViewById(R.id.editDescEditText);
		editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);
		editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
		
		// 获取从登录获得用户信息里的电话号码
		if(BaseConfig.userInfoVo.getUsername()!=null && !BaseConfig.userInfoVo.getUsername().equals("")){
			editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		}
		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		editWorkExperienceEditText = (EditText) findViewById(R.id.editWorkExperienceEditText);
		editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);
		
		if(BaseConfig.userInfoVo.getCname()!=null && !BaseConfig.userInfoVo.getCname().equals("")){
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());	
			}

		// 上传图片
		photoList = new ArrayList<String>();
		// 允许图片可以删除处理
		PictureAdapter.editable = true;
		pictureAdapter = new PictureAdapter(getApplicationContext(),photoList);
		addPhotoGridView.setAdapter(pictureAdapter);
		addPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// 达到9张时提示已达上限
				if(photoList != null && photoList.size() >= 9){
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.max_pictures));
					if (position == photoList.size()) {
						return;
					}
				}
				// The position just past the last picture is treated as the add cell.
				if (position == photoList.size()) {
					// 添加图片
					showAlterAvatarDialog();
				} else {
					
					// 点击图片放大进行查看
					Intent intent = new Intent(CenterServiceEditDemandPicturesActivity.this,
							PhotoActivity.class);
					// The viewer gets the tapped index and the whole list; its returned "uriList"
					// is applied in the SHOW_PHOTO case.
					intent.putExtra("ID", position);
					intent.putStringArrayListExtra("uriList", photoList);
					startActivityForResult(intent, SHOW_PHOTO);
				}

			}
		} );
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.operateTextView:

			// 发布服务需求信息
			releaseServiceMsg();

			break;

		default:
			break;
		}

	}

	/**
	 * 获取用户默认地址
	 */
	public void getDefaultAdds() {
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// The aid depends on USER_TYPE: 1 sends getId, 2 sends getSid, and any other value sends
		// an empty param map.
		if (BaseConfig.userInfoVo!=null && !BaseConfig.userInfoVo.equals("") && BaseConfig.USER_TYPE == 1) {
			map.put("aid", BaseConfig.userInfoVo.getId());
		}else if (BaseConfig.userInfoVo!=null && !BaseConfig.userInfoVo.equals("") && BaseConfig.USER_TYPE == 2) {
			map.put("aid", BaseConfig.userInfoVo.getSid());
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DEFAULTADDR");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServiceEditDemandPicturesActivity.this, json,
				"http://203.0.113.1/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String result) {

				try {
					JSONObject json = new JSONObject(result);

					// A missing code defaults to 5000, so only an explicit 1000 counts as success.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String AddsStr = json.getString("result");
						Gson gson = new Gson();
						userAddressVo = gson.fromJson(AddsStr,
								UserAddressVo.class);

						// 显示用户默认地址
						if (userAddressVo != null && !userAddressVo.equals("")) {

							String city = "";
							String street = "";
							String adds = "";
							if (userAddressVo.getCity() != null && !userAddressVo.getCity().equals("")) {
								city = userAddressVo.getCity();
							}
							if (userAddressVo.getTown() != null && !userAddressVo.getTown().equals("")) {
								street = userAddressVo.getTown();
							}
							if (userAddressVo.getAddr() != null && !userAddressVo.getAddr().equals("")) {
								adds = userAddressVo.getAddr();
							}
							// City, town and address are joined with no separator, and null or
							// empty parts add nothing; city "A", town null, addr "B" gives "AB".
							String str = new StringBuilder().append(city)
									.append(street).append(adds).toString();
							editAddressEditText.setText(str);

						}

					} else {
						LogUtil.showLog("get---address", "no_data");
					}

				} catch (JSONException e) {

					// A body that is not valid JSON is reported as a server connection problem.
					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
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
	 * 获取用户填写的服务信息
	 */
	private void releaseServiceMsg() {
		
		title=editTitleEditText.getText().toString();
		desc=editDescEditText.getText().toString();
		address=editAddressEditText.getText().toString();
		phone=editPhoneEditText.getText().toString();
		workExperience=editWorkExperienceEditText.getText().toString();
		work=editRequestEditText.getText().toString();
		
		 // Fields are checked in order and only the first missing one is reported; description and
		 // request text are optional, and at least one picture is required.
		 if(title==null || title.equals("")){
		    	ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		    	
			}else if(address==null || address.equals("")){
		    	ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		    	
			}else if(phone==null || phone.equals("")){
		    	ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		    	
			}else if(workExperience==null || workExperience.equals("")){
		    	ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
		    	
			}else if(photoList==null || photoList.size()==0){
		    	ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_pictures));
		    	
			}else{
				
				
				// 先调整图片的尺寸大小
								
				picBitmapList=new ArrayList<Bitmap>();
				// Each path is turned into a resized bitmap; a read failure is only logged, so the
				// bitmap list ends up shorter than photoList.
				for (int i = 0; i < photoList.size(); i++) {
					Bitmap bitmap;
					try {
						bitmap = Bimp.revitionImageSize(photoList.get(i));
						picBitmapList.add(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 全部图片处理完成后上传到七牛云
				if (picBitmapList.size() == photoList.size()) {
					imageKey.clear();
					imageUrl = new StringBuffer();
					progressDialog.show();
					// One token request per bitmap, all started together; each response uploads
					// its own bitmap, so uploads run side by side and may finish in any order.
					for (int i = 0; i < picBitmapList.size(); i++) {
						// 获取七牛云的令牌
						getToken(picBitmapList.get(i), 2);
					}
				}else{
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
				}
				

			}
	}
	
	// 添加多张图片或拍照
	private void showAlterAvatarDialog() {
		// The content view is put on the dialog window after show(), and the three buttons below
		// are looked up in that view.
		View cameraChoiceView = LayoutInflater.from(
				CenterServiceEditDemandPicturesActivity.this).inflate(
				R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(
				CenterServiceEditDemandPicturesActivity.this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		// 得到对话框的窗口
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置对话框的宽度为屏幕的宽度
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Full screen width plus bottom gravity shows the dialog as a sheet along the bottom edge.
		wl.width = dm.widthPixels;
		window.setAttributes(wl);
		window.setGravity(Gravity.BOTTOM);

		// 选择本地图片
		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						CenterServiceEditDemandPicturesActivity.this,
						TestPicActivity.class);
				// The picker's result comes back under request code 19 with its paths in the
				// "list" extra.
				startActivityForResult(intent, MULTI_REQUEST_CODE_LOCAL);

				alertDialog.dismiss();
			}
		});

		// 进入相机进行拍照
		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 先判断是否插入SD卡
				if (SDCardUtil.isSdcardExisting()) {
					Environment.getExternalStorageState();
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					// SD卡路径
					File destDir = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/");

					if (!destDir.exists()) {
						destDir.mkdirs();
					}
					// The file is named after the current time in milliseconds with a .jpg suffix,
					// inside the image_cache folder made just above.
					File f = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/",
							String.valueOf(System.currentTimeMillis()) + ".jpg");
					path = f.getPath();
					Uri u = Uri.fromFile(f);
					// With EXTRA_OUTPUT the camera writes the full image to this file, which is
					// why path is stored before launching.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(openCameraIntent, MULTI_CAMERA_REQUEST_CODE);
				} else {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.sdcard_toast));
				}
				// The dialog is dismissed whether or not the camera was started.
				alertDialog.dismiss();
			}
		});

		// 取消
		Button buttonCancle = (Button) alertDialog
				.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}
	
	/**
	 * 获取七牛云平台图片存放的token
	 */
	private void getToken(final Bitmap bitmap,final int type) {
		
		// The token request names the image bucket; its request field is left empty.
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("bucket", BaseConfig.IMAGE_BUCKET);
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterServiceEditDemandPicturesActivity.this, json,
				"http://203.0.113.1/index.php/Home/Common/getToken");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String result) {

				try {
					JSONObject json = new JSONObject(result);

					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String token = json.getString("result");
						String url = json.getString("url");
						// Both the token and the URL prefix must be non-empty before uploading.
						if(token !=null && !token.equals("") && url !=null && !url.equals("")){
							
							// Shared static prefix for picture URLs; every token response
							// overwrites it, and upload completion reads it.
							BaseConfig.QIN_NIU_IMAGE_URL=url;
							qinniuUploadPicture(bitmap,token,type);
							
						}else{
							
							ToastUtils.showToast(
									getApplicationContext(),
									getResources()
											.getString(R.string.error_operate));
							// 取消动画
							progressDialog.dismiss();
							// On this failure the progress dialog closes and the URL buffer is
							// dropped.
							imageUrl=null;
						}
						
					} else {
						
						ToastUtils.showToast(
								getApplicationContext(),
								getResources()
										.getString(R.string.error_request));
						// 取消动画
						progressDialog.dismiss();
						imageUrl=null;
					}

				} catch (JSONException e) {

					ToastUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
					// 取消动画
					progressDialog.dismiss();
					imageUrl=null;
				}
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				// On a failed token request the progress dialog is closed; imageUrl is left as it
				// is.
				ToastUtils.showToast(
						getApplicationContext(),
						getResources().getString(
								R.string.disconnected_server));
				// 取消动画
				progressDialog.dismiss();
			}
		});
	}
	/**
	 * The type argument is passed in by getToken but not read here.
	 */
	public void qinniuUploadPicture(final Bitmap bitmap,String authcode,int type) {
		try {
			// Files over 512 KB are sent in 256 KB chunks, so a 1 MB file goes in 4 chunks;
			// connect timeout is 10 s, response timeout 60 s, and no progress record is kept, so a
			// chunked upload cannot resume.
			Configuration config = new Configuration.Builder()
					.chunkSize(256 * 1024) // 分块上传时，每块的大小
					.putThreshhold(512 * 1024) // 启用分块上传的阈值
					.connectTimeout(10) // 链接超时（秒）
					.responseTimeout(60) // 服务器响应超时（秒）
					.recorder(null) // 不记录分块上传的进度
					.recorder(null,
							null) // 不记录分块上传的进度，不指定记录文件名生成器
					.build();
			// 创建上传管理器
			UploadManager uploadManager = new UploadManager(config);
			// 指定文件保存的路径和名称，KEY在七牛上作为文件的唯一名称，作为查询图片的依据
			String key = "qmfw/" + System.currentTimeMillis();
			// 将图片保存到本地（多张图片并行上传，每张各存一个文件）
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"+key);
			// 根据存放路径获取图片
			File data = new File(Environment.getExternalStorageDirectory()
					+ "/qmfw/image_cache/" + key);
			
			// 启动图片上传任务
			uploadManager.put(data, key, authcode,
					new UpCompletionHandler() {

						// Runs when one picture's upload finishes; each picture has its own
						// completion.
						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							
							// 上传成功后将图片地址提交到自己的业务服务器
							if (info.isOK()) {
												
								// The stored URL is the server-given prefix followed by the key,
								// for example prefix + "qmfw/" + millis.
								imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL+key);
								
								// Only the completion that brings the count up to the number of
								// bitmaps builds the string and posts the form.
								if(imageKey.size()==picBitmapList.size()){
									// 全部上传完成后，用逗号拼接图片URL
									String picture = "";
									// Keys are joined with commas and none after the last; for
									// three keys a, b, c, i = 1 and 2 append "a," and "b," and i =
									// 3 appends "c", giving "a,b,c".
									for (int i = 1; i <= imageKey.size(); i++) {
										if(i == imageKey.size()){
											picture = imageKey.get(i - 1);
											imageUrl.append(picture);	
										}else{
											if(i < imageKey.size()){
												picture = imageKey.get(i - 1) + ",";
												imageUrl.append(picture);
											}
										}
									}
									
									// 上传图片url到本服务器
									postPictureMsg();
								}
								

							} else {
								
								// A failed upload shows an error, closes the progress dialog and
								// drops the URL buffer.
								ToastUtils.showToast(
										getApplicationContext(),
										getResources()
												.getString(R.string.error_operate));
								// 取消动画
								progressDialog.dismiss();
								imageUrl=null;
							}

						}
					}, null);

		} catch (Exception e) {
			// 取消动画
			progressDialog.dismiss();
			// Any exception while saving the bitmap or starting the upload ends this attempt the
			// same way a failed upload does.
			imageUrl=null;
			ToastUtils.showToast(
					getApplicationContext(),
					getResources().getString(R.string.error_operate));
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交图片信息到本服务器
	 */
	protected void postPictureMsg() {
		
		// uid comes from BaseConfig.AGENT_ID, while sid and cid come from the logged-in user and
		// are sent as strings.
		HashMap<String,Object> map=new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		// The description is sent only when it was filled in.
		if(desc !=null && !desc.equals("")){
			map.put("des", desc);
		}
		// The post is always sent with status 2.
		map.put("status", 2);
		map.put("picture", imageUrl);
		map.put("title", title);
		map.put("addr", address);
		map.put("tel", phone);
		map.put("cid", String.valueOf(BaseConfig.userInfoVo.getCid()));
		map.put("years", workExperience);
		map.put("work", work);
			
		HashMap<String, Object> hashMap=new HashMap<String,Object>();
		hashMap.put("request", "SERMSG");
		hashMap.put("param", map);
		
		String json=JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterServiceEditDemandPicturesActivity.this, json, "http://203.0.113.1/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String result) {
				
				try {
					JSONObject json=new JSONObject(result);
					int code = json.optInt("code", 5000);
					
					// Code 1000 parses the returned post, hands it back through setResult and
					// closes the screen; 1001 and other codes only show a toast and keep the form
					// open.
					if(code == 1000){
						Gson gson = new Gson();
						String jsonStr=json.optString("result");
						
						servicePostMsgVo = gson.fromJson(jsonStr, ServicePostMsgVo.class);
						
						Intent intent=new Intent();
						intent.putExtra("servicePostMsgVo", servicePostMsgVo);
						setResult(ADD_SERVICE_POST_CODE,intent);
						
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.release_success));
						
						finish();
						
					}else if(code==1001){
						
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
						
					}else{
						
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
					
				} catch (JSONException e) {

					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				
				// 取消动画
				progressDialog.dismiss();
				// Runs after any parsed or malformed response, so the progress dialog closes and
				// the next send starts with a new buffer.
				imageUrl=null;
			}
			
			@Override
			public void onSucceed() {
				
			}
			
			@Override
			public void onFailed() {
				// On network failure only the dialog is closed, so the user can press send again.
				progressDialog.dismiss();
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case updates the picture list through the adapter; the null-data branches return
		// before super.onActivityResult is reached.
		switch (requestCode) {
		case MULTI_CAMERA_REQUEST_CODE:

			// The stored path is added only when the camera reports success; on cancel nothing is
			// added.
			if (resultCode == RESULT_OK) {
				pictureAdapter.add(path);
			}

			break;

		case MULTI_REQUEST_CODE_LOCAL:

			// A null result from the picker (e.g. backing out) leaves the list unchanged.
			if (data != null) {

				ArrayList<String> paths = data.getStringArrayListExtra("list");
				try {

					// addAll declares IOException; on failure it is logged and the list is left as
					// the adapter has it.
					pictureAdapter.addAll(paths);
					pictureAdapter.notifyDataSetChanged();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				return;
			}

			break;
			
		case SHOW_PHOTO:
			
			if (data != null) {

				// The viewer's returned list replaces photoList, so later checks and uploads use
				// the edited list.
				photoList = data.getStringArrayListExtra("uriList");
				pictureAdapter.setData(photoList);
				pictureAdapter.notifyDataSetChanged();

			}else{
				return;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
