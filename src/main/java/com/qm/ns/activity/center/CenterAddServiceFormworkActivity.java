/*
 * Runs the screen that creates or edits a service formwork record. The record takes one of three
 * styles: an image picked from server-supplied groups, a colour plus an icon, or a user photo. The
 * photo is picked from the gallery or camera, cropped, uploaded to Qiniu, and its URL is saved.
 * The tab listeners set formworkStyle and show one of three panels. The adapters and callbacks
 * write shared fields (selectedImageId, selectedIconId, selectedColorId, adsPictureBitmap,
 * addPictureUrl), and checkServiceFormworkInfo reads them before posting. In edit mode the screen
 * also offers delete, and a success dialog ends the activity with a result. Style 3 must go
 * through getToken, then qinniuUploadPicture, then add or modify, in that order.
 */
package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.FormworkColorVo;
import com.qm.ns.bean.FormworkImageVo;
import com.qm.ns.bean.FormworkImagesVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.PicUtil;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.resizeimage.CropImageUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.MyExpandListView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields double as the state passed between click listeners, network callbacks and
 * adapters, so the order in which the user taps tabs and items decides what is sent.
 */
public class CenterAddServiceFormworkActivity extends BaseActivity{
	private ImageButton backImgBtn;
	private TextView titleTextView;
	private TextView deleteTextView;
	private TextView operateTextView;
	private EditText formworkTitleEditText;
	private TextView formworkDscEditText;
	private TextView  selectImageTextView;
	private TextView selectColorTextView;
	private TextView diyImageTextView;
	
	/**
	 * The three panels are the image-group list (style 1), the colour and icon grids (style 2) and
	 * the custom photo area (style 3); the tab listeners keep exactly one of them visible.
	 */
	private View formworkLocalImageView;
	private View formworkLocalIconView;
	private View formworkUserDefinedView;
	
	private MyExpandListView formworkImageListView;
	protected MyExpandGirdView formworkColorGridview;
	protected MyExpandGirdView formworkIconGridview;
	
	private FrameLayout addUserDefinedFrameLayout;
	protected   ImageView userDefinedImageView;
	private ImageView addUserDefinedImageView;
	
	/**
	 * This adapter is created only when the style 1 image response arrives, so it stays null until
	 * then.
	 */
	private CenterFrameworkImageListAdapter centerFrameworkImageListAdapter;

	/**
	 * Add mode posts with this empty instance; edit mode replaces it in onCreate with the record
	 * passed in the intent, whose id and fields are read later.
	 */
	protected   ServiceFormworkVo serviceFormworkVo = new  ServiceFormworkVo();
	
	/**
	 * The value 1 is compared against the "intentType" extra. MODIFY_FORMWORK_CODE (2) is both the
	 * edit-mode extra value and the result code returned by the success dialog, in add mode as
	 * well.
	 */
	protected int ADD_FORMWORK_CODE = 1;
	private int MODIFY_FORMWORK_CODE = 2;
	
	
	/**
	 * Read from the "intentType" extra in onCreate and -1 when it is absent. It decides whether
	 * validated data goes to addServiceFormwork or modifyServiceFormwork.
	 */
	private int  intentType;

	private String title;
	private String des;
	
	/**
	 * These request codes route results in onActivityResult. IMAGE_REQUEST_CODE and
	 * CAMERA_REQUEST_CODE are the ones launched by the picture dialog, and REQ_CODE_PHOTO_CROP is
	 * the one launched by startPhotoCrop.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	public static final int TAKE_A_PICTURE = 10;
	public static final int SELECT_A_PICTURE = 20;
	public static final int SET_PICTURE = 30;
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	public static final int REQ_CODE_PHOTO_CROP = 102;
	
	/**
	 * IMAGE_FILE_NAME is the file the camera writes into, under IMGPATH; TMP_IMAGE_FILE_NAME is
	 * the file read for the SELECT_A_PICTURE and SET_ALBUM_PICTURE_KITKAT results.
	 */
	private static final String IMAGE_FILE_NAME = "add_ads_picture.jpg";
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_formwork_picture.jpeg";
	public final static String AVATAR_MAINTRANCE_ICON_CACHE= "icon_cache/";
	/**
	 * Built once from the external storage root; for a root of "/storage/emulated/0" this becomes
	 * "/storage/emulated/0/qmfw/image_cache/".
	 */
	public final static String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath() + "/qmfw/image_cache/";
	/**
	 * AVATAR_DIR plus "icon_cache/", e.g. "/storage/emulated/0/qmfw/image_cache/icon_cache/", the
	 * directory used for the camera output and the temporary picture.
	 */
	private static final String IMGPATH =AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE;
	/**
	 * The id of the chosen style 1 image; 0 means none. FormworkImageViewAdapter.getView sets it
	 * while drawing the checked cell, and it is reset to 0 on a group click and at edit start.
	 */
	private int selectedImageId;
	/**
	 * The id of the chosen style 2 icon, set when an icon is tapped; 0 blocks saving in
	 * checkServiceFormworkInfo.
	 */
	private int selectedIconId;
	
	private String mAlbumPicturePath;
	private ImageLoader imageLoader;
	private AttributeSet attr;
	protected   FormworkIconViewAdapter   formworkIconViewAdapter;
	
	protected ProgressDialog progressDialog;
	protected   FormworkColorViewAdapter   formworkColorViewAdapter;
	
	/**
	 * qinniuUploadPicture writes every upload to this same file name under qmfw/image_cache,
	 * overwriting the previous one.
	 */
	private String FileName="qmfw_formwork_picture.jpg";
	/**
	 * The style 3 picture, set after a crop, by the SET_ALBUM result or by the edit-mode download
	 * thread. Validation for style 3 only checks that it is non-null.
	 */
	private Bitmap adsPictureBitmap;
	/**
	 * Holds the uploaded picture's full URL (or the stored URL in edit mode), sent as "p_url" for
	 * style 3.
	 */
	protected String addPictureUrl;
	/**
	 * Kept as a String so TextUtils.isEmpty can test it. In edit mode it is preset from the
	 * record's colour, and otherwise it is set by a colour tap.
	 */
	protected String selectedColorId;
	
	protected ArrayList<FormworkImagesVo> formworkImagesList =new ArrayList<FormworkImagesVo>();
	protected ArrayList<FormworkColorVo> formworkColorList = new ArrayList<FormworkColorVo>();
	
	/**
	 * True on API 19 and above; chooses ACTION_OPEN_DOCUMENT over ACTION_GET_CONTENT in the
	 * picture dialog.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/**
	 * The index of the expanded image group. It defaults to 0, so the first group's grid is open
	 * when the list first loads.
	 */
	protected int selectedPosition;
	protected   String codeStr;
	private int position;
	/**
	 * 1 = server image, 2 = colour plus icon, 3 = custom photo. It is sent as "p_type" and picks
	 * the payload shape in add and modify.
	 */
	protected int formworkStyle =1;
	
	protected ArrayList<FormworkImagesVo> formworkIconsList = new  ArrayList<FormworkImagesVo>();
	/**
	 * One flag per icon (and per colour for the next list), rebuilt when each response arrives.
	 * The grid adapters read these by position, so they must exist before those adapters are set.
	 */
	protected ArrayList<Boolean> isIconSelectedList;
	protected ArrayList<Boolean> isColorSelectedList;
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. What 1
	 * means: the background download in edit mode has finished and the bitmap may be shown.
	 */
	private Handler myhanler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(adsPictureBitmap != null){
					userDefinedImageView.setImageBitmap(adsPictureBitmap);//通过Bitmap显示图片
					addUserDefinedImageView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title bar to apply.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_formwork);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
	
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		
		Intent intent = getIntent();
		// With -1 (extra missing), neither the add nor the edit branch in initView runs. No
		// template data is loaded, no title text is set, and Complete passes validation without
		// posting for styles 1 and 2.
		intentType = intent.getIntExtra("intentType", -1);
		if(intentType ==2){
			serviceFormworkVo = (ServiceFormworkVo) intent.getSerializableExtra("serviceFormworkVo");
			position = intent.getIntExtra("position", -1);
		}
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setVisibility(View.VISIBLE);
		
		formworkTitleEditText = (EditText)findViewById(R.id.formworkTitleEditText);
		formworkDscEditText = (TextView)findViewById(R.id.formworkDscEditText);

		selectImageTextView= (TextView)findViewById(R.id.selectImageTextView);
		selectColorTextView= (TextView)findViewById(R.id.selectColorTextView);
		diyImageTextView = (TextView)findViewById(R.id.diyImageTextView);
		
		formworkLocalImageView = findViewById(R.id.formworkLocalImageView);
		formworkLocalIconView = findViewById(R.id.formworkLocalIconView);
		formworkUserDefinedView = findViewById(R.id.formworkUserDefinedView);
		
		formworkLocalImageView.setVisibility(View.VISIBLE);
		formworkLocalIconView.setVisibility(View.GONE);
		
		formworkColorGridview = (MyExpandGirdView)formworkLocalIconView.findViewById(R.id.formworkColorGridview);
		formworkIconGridview = (MyExpandGirdView)formworkLocalIconView.findViewById(R.id.formworkIconGridview);
		formworkImageListView = (MyExpandListView)formworkLocalImageView.findViewById(R.id.formworkImageListView);
		
		addUserDefinedFrameLayout = (FrameLayout)formworkUserDefinedView.findViewById(R.id.addUserDefinedFrameLayout);
		userDefinedImageView = (ImageView)formworkUserDefinedView.findViewById(R.id.userDefinedImageView);
		addUserDefinedImageView = (ImageView)formworkUserDefinedView.findViewById(R.id.addUserDefinedImageView);
		
		// Add mode opens on style 1, so the image tab is highlighted and the image groups are
		// requested at once.
		if(intentType == ADD_FORMWORK_CODE){
			titleTextView.setText(getResources().getString(R.string.add_new_formwork));
			
			selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
			selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_white);
			diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
			
			selectImageTextView.setTextColor(this.getResources().getColor(R.color.white));
			selectColorTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
			diyImageTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
			
			getFormworkImage();
		}else if(intentType == MODIFY_FORMWORK_CODE){
			titleTextView.setText(getResources().getString(R.string.modify_formwork));
			deleteTextView = (TextView)findViewById(R.id.deleteTextView);
			deleteTextView.setVisibility(View.VISIBLE);
			deleteTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDelteteDialog();
					
				}
			});

			// Edit mode fills the text fields first and then restores the tab from the record's
			// p_type, loading that style's data.
			setData();
			formworkStyle =  serviceFormworkVo.getP_type();
			if(formworkStyle == 1){
				
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_white);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
				
				selectImageTextView.setTextColor(this.getResources().getColor(R.color.white));
				selectColorTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				diyImageTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				
				formworkLocalImageView.setVisibility(View.VISIBLE);
				formworkLocalIconView.setVisibility(View.GONE);
				formworkUserDefinedView.setVisibility(View.GONE);
				
				// The stored picture id is not restored, so saving a style 1 edit requires picking
				// an image again, which sets this id through the image grid.
				selectedImageId =0;
				getFormworkImage();
			}else if(formworkStyle == 2){
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_green1);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
				
				selectImageTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				selectColorTextView.setTextColor(this.getResources().getColor(R.color.white));
				diyImageTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				
				formworkLocalImageView.setVisibility(View.GONE);
				formworkLocalIconView.setVisibility(View.VISIBLE);
				formworkUserDefinedView.setVisibility(View.GONE);

				getFormworkColor();
				getFormworkIcon();
				
				// Colour is restored from the record, but selectedIconId starts at 0, so an icon
				// must be tapped again before validation passes.
				selectedColorId =String.valueOf(serviceFormworkVo.getColor());
				selectedIconId =0;
			}else if(formworkStyle ==3){
				// Created here because a style 3 edit can reach getToken without tapping the
				// custom tab, which is the other place the dialog is created.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.wait_please));
				
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_white);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_right);
				
				selectImageTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				selectColorTextView.setTextColor(this.getResources().getColor(R.color.tv_green));
				diyImageTextView.setTextColor(this.getResources().getColor(R.color.white));
				
				formworkLocalImageView.setVisibility(View.GONE);
				formworkLocalIconView.setVisibility(View.GONE);
				formworkUserDefinedView.setVisibility(View.VISIBLE);
				
				addPictureUrl = serviceFormworkVo.getP_url();
				// The network fetch runs off the main thread. The bitmap is written to the shared
				// field and then handed to the main-thread handler, which updates the views only
				// if the download returned non-null.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						adsPictureBitmap = PicUtil.getbitmap(addPictureUrl);
						myhanler.sendEmptyMessage(1);
					}
				}).start();
			}
		}
		
		operateTextView = (TextView)findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.complete));
		operateTextView.setVisibility(View.VISIBLE);
		// Complete only triggers validation; the post itself happens only after
		// checkServiceFormworkInfo passes.
		operateTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkServiceFormworkInfo();
				
			}
		});
		
		selectImageTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				formworkStyle =1;
				
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_white);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
				
				selectImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.white));
				selectColorTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				diyImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				
				formworkLocalImageView.setVisibility(View.VISIBLE);
				formworkLocalIconView.setVisibility(View.GONE);
				formworkUserDefinedView.setVisibility(View.GONE);
				
				// Every tap on this tab reissues the image request, replacing the list and adapter
				// with fresh, unselected ones.
				getFormworkImage();
			}
		});
		
		selectColorTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				formworkStyle = 2;
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_green1);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
				
				selectImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				selectColorTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.white));
				diyImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				
				formworkLocalImageView.setVisibility(View.GONE);
				formworkLocalIconView.setVisibility(View.VISIBLE);
				formworkUserDefinedView.setVisibility(View.GONE);
				
				getFormworkColor();
				getFormworkIcon();
			}
		});
		
		// Choosing a group clears selectedImageId before redrawing. Only the tapped group then
		// builds an inner grid, with every picture unchecked, so the old pick cannot be sent by
		// mistake.
		formworkImageListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				selectedPosition = position;
				selectedImageId = 0;
				centerFrameworkImageListAdapter.notifyDataSetChanged();
				
			}
		});
		
		diyImageTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new progress dialog is made on each custom-tab tap; getToken relies on it
				// existing before it calls show().
				progressDialog = new ProgressDialog(CenterAddServiceFormworkActivity.this);
				progressDialog.setMessage(getResources().getString(R.string.wait_please));
				
				formworkStyle = 3;
				selectImageTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
				selectColorTextView.setBackgroundResource(R.drawable.rectangle_full_white);
				diyImageTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_right);
				
				selectImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				selectColorTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.tv_green));
				diyImageTextView.setTextColor(CenterAddServiceFormworkActivity.this.getResources().getColor(R.color.white));
				
				formworkLocalImageView.setVisibility(View.GONE);
				formworkLocalIconView.setVisibility(View.GONE);
				formworkUserDefinedView.setVisibility(View.VISIBLE);
			}
		});
		
		addUserDefinedFrameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAddPicture();
			}
		});
	}

	/**
	 * 根据意图判断数据
	 */
	private void setData() {
		// Null or empty name and description both become an empty field, so validation will then
		// demand input.
		if(serviceFormworkVo!=null){
			if(serviceFormworkVo.getName()!=null && !serviceFormworkVo.getName().equals("")){
				formworkTitleEditText.setText(serviceFormworkVo.getName());
			}else{
				formworkTitleEditText.setText("");
			}
			
			if(serviceFormworkVo.getDes()!=null && !serviceFormworkVo.getDes().equals("")){
				formworkDscEditText.setText(serviceFormworkVo.getDes());
			}else{
				formworkDscEditText.setText("");
			}
		}
	}

	/**
	 * 获取获取图片模版
	 */
	private void getFormworkImage() {
		Map<String, Object> infoMap = new HashMap<String, Object>();
		// c_type 1 asks the picture endpoint for image groups; getFormworkIcon sends c_type 2 on
		// the same "PIC" request.
		infoMap.put("c_type", 1);
		
		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "PIC");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Picture/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing "code" is read as 5000, which shows the disconnected-server toast.
					// Codes other than 1000, 2029 and 5000 are silently ignored.
					int code = json.optInt("code",5000);
					if(code ==1000){
						String jsonStr = json.optString("result");
						// Gson replaces the whole list, and a new adapter is attached, so any
						// earlier expansion and check marks are discarded.
						formworkImagesList = JsonUtils.getGson().fromJson(jsonStr, new TypeToken<ArrayList<FormworkImagesVo>>() {}.getType());
						centerFrameworkImageListAdapter = new CenterFrameworkImageListAdapter(formworkImagesList,CenterAddServiceFormworkActivity.this);
						formworkImageListView.setAdapter(centerFrameworkImageListAdapter);
					}else if(code ==2029){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 获取图标格式模版
	 */
	private void getFormworkIcon() {
		Map<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("c_type", 2);
		
		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "PIC");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Picture/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code ==1000){
						String jsonStr = json.optString("result");
						formworkIconsList =  JsonUtils.getGson().fromJson(jsonStr, new TypeToken<ArrayList<FormworkImagesVo>>() {}.getType());
						// A null or empty result leaves the icon grid as it was, with no adapter
						// change.
						if (formworkIconsList == null || formworkIconsList.isEmpty()) {
							return;
						}
						// Only the first group's pictures are used as icons; any further groups in
						// the response are not shown.
						FormworkImagesVo formworkIconsVo = formworkIconsList.get(0);
						ArrayList<FormworkImageVo>  formworkIconList = formworkIconsVo.getPicture();//图标模版的图片

						isIconSelectedList = new ArrayList<Boolean>();
						for(int i=0;i < formworkIconList.size();i++){
							isIconSelectedList.add(false);
						}
						
						formworkIconViewAdapter = new FormworkIconViewAdapter(formworkIconList);
						formworkIconGridview.setAdapter(formworkIconViewAdapter);
						
					}else if(code ==2029){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 获取颜色格式模版
	 */
	private void getFormworkColor() {
		// The colour list request carries an empty param object, so it serialises as "param":{}.
		Map<String, String> infoMap = new HashMap<String, String>();
		
		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "RGBLIST");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Picture/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code ==1000){
						String jsonStr = json.optString("result");
						formworkColorList =	JsonUtils.getGson().fromJson(jsonStr, new TypeToken<ArrayList<FormworkColorVo>>() {}.getType());
						// A null parse result becomes an empty list, so the colour adapter shows
						// zero items instead of failing.
						if(formworkColorList == null){
							formworkColorList = new ArrayList<FormworkColorVo>();
						}
						isColorSelectedList = new ArrayList<Boolean>();
						for(int i=0;i < formworkColorList.size();i++){
							isColorSelectedList.add(false);
						}
						formworkColorViewAdapter = new FormworkColorViewAdapter();
						formworkColorGridview.setAdapter(formworkColorViewAdapter);
						
					}else if(code ==2049){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.get_data_failed));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 服务区模版验证
	 */
	private void checkServiceFormworkInfo() {
		// Title is checked first, then description, then the style's own selection, and only the
		// first failing check shows a toast.
		title = formworkTitleEditText.getText().toString();
		des = formworkDscEditText.getText().toString();
		
		if(title==null || title.equals("")){
			ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.add_title_toast));
		}else {
			if(des==null ||des.equals("")){
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_des_toast));
			}else {
				// Example: title "A", description "B", style 1 with no image checked shows the
				// add_image toast. With image id 7 checked, it posts at once with "picture":7.
				if(formworkStyle==1){
					if(selectedImageId ==0){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_image_toast));
					}else{
						if(intentType == ADD_FORMWORK_CODE){
							addServiceFormwork();
						}else if(intentType == MODIFY_FORMWORK_CODE){
							modifyServiceFormwork();
						}
					}
					
				}else if(formworkStyle ==2){
					if(selectedIconId ==0||TextUtils.isEmpty(selectedColorId)){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_icon_color_toast));
					}else{
						if(intentType == ADD_FORMWORK_CODE){
							addServiceFormwork();
						}else if(intentType == MODIFY_FORMWORK_CODE){
							modifyServiceFormwork();
						}
					}
				}else if(formworkStyle ==3){
					// Style 3 does not post directly: it first fetches an upload token and uploads
					// the bitmap, and the upload callback then calls add or modify.
					if(adsPictureBitmap ==null){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_image_toast));
					}else{
						getToken(adsPictureBitmap);
					}
				}
			}
		}
	}

	/***
	 * 添加服务区模版
	 */
	private void addServiceFormwork() {
		Map<String, Object> infoMap = new HashMap<String, Object>();
		
		// Each style fills only its own field and sends empty strings for the other two. For
		// example, style 2 with colour "3" and icon 9 sends color "3", picture 9 and p_url "".
		if(formworkStyle ==1){
			infoMap.put("color", "");
			infoMap.put("picture",selectedImageId);
			infoMap.put("p_url", "");
		}else if(formworkStyle ==2){
			infoMap.put("color", selectedColorId);
			infoMap.put("picture",selectedIconId);
			infoMap.put("p_url", "");
		}else if(formworkStyle ==3){
			infoMap.put("color", "");
			infoMap.put("picture","");
			infoMap.put("p_url", addPictureUrl);
		}
		
		infoMap.put("p_type", formworkStyle);
		infoMap.put("name", title);
		infoMap.put("des", des);
		// Add requests identify the owner by BaseConfig.AGENT_ID; modify sends the record "id"
		// instead.
		infoMap.put("uid",BaseConfig.AGENT_ID);

		
		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "MODEL");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Agent/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code ==1000){
						showAddSussessDialog(getResources().getString(R.string.add_success));
					}else if(code ==1001){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.added_service_formwork));
					}else if(code ==1022){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.added_formwork_failed));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 修改服务区模版
	 */
	private void modifyServiceFormwork() {
		Map<String, Object> infoMap = new HashMap<String, Object>();
		
		if(formworkStyle ==1){
			infoMap.put("color", "");
			infoMap.put("picture",selectedImageId);
			infoMap.put("p_url", "");
		}else if(formworkStyle==2){
			infoMap.put("color", selectedColorId);
			infoMap.put("picture",selectedIconId);
			infoMap.put("p_url", "");
		}else if(formworkStyle ==3){
			infoMap.put("color", "");
			infoMap.put("picture","");
			infoMap.put("p_url", addPictureUrl);
		}
		
		infoMap.put("p_type", formworkStyle);
		infoMap.put("name", title);
		infoMap.put("des", des);
		// The record id comes from the object passed in through the intent in edit mode.
		infoMap.put("id",serviceFormworkVo.getId());

		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "UPDMODEL");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Agent/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code ==1000){
						showAddSussessDialog(getResources().getString(R.string.modify_success));
					}else if(code == 1001){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.added_service_formwork));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * 添加图片dialog
	 */
	private void showAddPicture() {
		// Builds a bottom sheet with gallery, camera and cancel buttons; each button dismisses it
		// after acting.
		View cameraChoiceView = LayoutInflater.from(this).inflate(
				R.layout.activity_camera_choice, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		// The content view is set after show(), so it replaces the layout the AlertDialog creates
		// when shown; findViewById on the dialog then finds these buttons.
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		
		Window window = alertDialog.getWindow();  
		WindowManager.LayoutParams lp = window.getAttributes();
		
		// The window is widened to the full screen width and pinned to the bottom edge.
		DisplayMetrics d = getResources().getDisplayMetrics(); 
				lp.width = d.widthPixels; 
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM); 
		
		Button buttonSelectImage = (Button)alertDialog.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIsKitKat){
					selectImageUriAfterKikat();
				}else{
					Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
					galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
					galleryIntent.setType("image/*");
					startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
				}
				alertDialog.dismiss();
			}
		});
		
		Button buttonTakePicture = (Button)alertDialog.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SDCardUtil.isSdcardExisting()){
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to IMGPATH/add_ads_picture.jpg, and the
					// CAMERA_REQUEST_CODE result crops that same file, since no data Intent is
					// relied on.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
				}else{
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
				}
				
				alertDialog.dismiss();
			}
		});
		
		Button buttonCancle = (Button)alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		
	}
	
	/**
	 * 添加成功的dialog
	 */
	protected  void showAddSussessDialog(String string) {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		TextView msgTextView = (TextView)customDialogView.findViewById(R.id.msgTextView);
		
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		
		TextView cancelTextView =(TextView) customDialogView.findViewById(R.id.cancelTextView);
		cancelTextView.setVisibility(View.GONE);
		
		msgTextView.setText(string);

		confirmTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				// Edit and add both return result code 2 to the caller before finishing.
				setResult(MODIFY_FORMWORK_CODE, intent);
				alertDialog.dismiss();
				CenterAddServiceFormworkActivity.this.finish();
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
	 * 删除dialog
	 */
	protected  void showDelteteDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		TextView msgTextView = (TextView)customDialogView.findViewById(R.id.msgTextView);
		
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView =(TextView) customDialogView.findViewById(R.id.cancelTextView);
		cancelTextView.setVisibility(View.VISIBLE);
		
		msgTextView.setText(getResources().getString(R.string.delete_service_formwork));

		confirmTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The delete request is asynchronous, so the dialog closes at once, and the
				// activity finishes only when the server answers 1000.
				deleteServiceFormwork();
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
	 * 删除服务区模版动作
	 */
	private void deleteServiceFormwork() {
		Map<String, String> infoMap = new HashMap<String, String>();
		infoMap.put("uid", BaseConfig.AGENT_ID);
		// The id is sent as a String here, while modify puts the raw value into an Object map.
		infoMap.put("id", String.valueOf(serviceFormworkVo.getId()));

		Map<String, Object> entityMap = new HashMap<String, Object>();
		entityMap.put("request", "DELMODEL");
		entityMap.put("param", infoMap);

		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Agent/index";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					 if(code ==1000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_success));
						// Finishing happens only on code 1000; codes 1004, 1005, 1034 and 5000
						// each show their own toast and keep the screen open.
						CenterAddServiceFormworkActivity.this.finish();
					}else if(code ==1004){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}else if(code ==1005){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_failed));
					}else if(code ==1034){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_service_formwork_hint1));
					}else if(code ==5000){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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
	 * @return上传图片时图片的URI
	 */
	private Uri getImageUri() {
		// Always points to the same file, so each capture overwrites the previous one; the camera
		// branch reuses this URI for cropping.
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat(){
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}
	
	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP"; 
	public static final String IMAGE_URI = "iamge_uri"; 
	public static final String CROP_IMAGE_URI = "crop_image_uri"; 

	/** 
	 * 剪裁图片 
	 *  
	 * @param uri 
	 *            原图的URI 
	 * @param reqCode 
	 *            剪裁图片的请求码 
	 */  
	private void startPhotoCrop(Uri uri, String duplicatePath, int reqCode) {  
		// CropImageUtil receives the source URI and the optional duplicate path (null at every
		// call site here) before the crop intent starts.
		CropImageUtil.preCrop(uri, duplicatePath, this);
		Intent intent = new Intent(ACTION_CROP_IMAGE);  
		intent.putExtra(IMAGE_URI, uri);  
		startActivityForResult(intent, reqCode);   
	}
	
	/**
	 * 读取剪切后的图片
	 * @param data
	 * 		从Intent数据对象中获得剪切后的图片对象 
	 */
	private void readCropImage(Intent data) {  
		if (data != null) {  
			// The cropped image's URI comes back under CROP_IMAGE_URI; the decoded bitmap becomes
			// the style 3 picture and hides the add placeholder.
			Uri uri = data.getParcelableExtra(CROP_IMAGE_URI);
			Log.d("crop_dev", "uri=========================>"+uri.toString());
			adsPictureBitmap  = CropImageUtil.getBitmap(uri, this);
			userDefinedImageView.setImageBitmap(adsPictureBitmap);//通过Bitmap显示图片
			addUserDefinedImageView.setVisibility(View.GONE);
		}  
	}  

	/**
	 * 读取从本地相册获取的图片
	 * @param data
	 * 		Intent对象，其中包含了URI 
	 * @param context
	 * 		上下文外壳
	 */
	public void readLocalImage(Intent data, Context context) {  
		// Used for pre-KitKat gallery results, and a missing data URI just skips the crop.
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {  
				startPhotoCrop(uri, null, REQ_CODE_PHOTO_CROP);  
			}  
		}  
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: on API 19+ a gallery pick returns SELECET_A_PICTURE_AFTER_KIKAT, which becomes
		// a file path, is cropped, and arrives again as REQ_CODE_PHOTO_CROP, where readCropImage
		// sets the bitmap.
		switch (requestCode) {
		case REQ_CODE_PHOTO_CROP:
			if (resultCode == RESULT_OK) {
				readCropImage(data);  
			}
			break;
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null){
				readLocalImage(data, this);
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK){
				if(SDCardUtil.isSdcardExisting()){
					// The card is re-checked because the crop reads the file the camera just wrote
					// to external storage.
					startPhotoCrop(getImageUri(), null, REQ_CODE_PHOTO_CROP); 
				}else{
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_sdcard_toast));
				}
			}else{
				// a cancelled camera capture returns without passing the result on
				return;
			}
			break;
		case SELECT_A_PICTURE:
			if (resultCode == RESULT_OK && data != null){
				startPhotoCrop(Uri.fromFile(new File(IMGPATH,
						TMP_IMAGE_FILE_NAME)), null,
						REQ_CODE_PHOTO_CROP);  
			}
			break;
		case SELECET_A_PICTURE_AFTER_KIKAT:
		    if(resultCode == RESULT_OK && data != null){
		    	// The document URI is turned into a file path first, and the crop is then started
		    	// on a file URI of that path.
		    	mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(), data.getData());
		    	startPhotoCrop(Uri.fromFile(new File(mAlbumPicturePath)), null, REQ_CODE_PHOTO_CROP);
		    }
		    break;
		case SET_ALBUM_PICTURE_KITKAT:
		    Log.i("album_dev","4.4以上上的 RESULT_OK");
			if (resultCode == RESULT_OK){
				// Decodes the fixed temporary file rather than anything in the returned Intent.
				adsPictureBitmap= SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
				userDefinedImageView.setImageBitmap(adsPictureBitmap);//通过Bitmap显示图片
				addUserDefinedImageView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		} 
		// Every case except a cancelled camera capture falls through to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取token
	 */
	private void getToken( final Bitmap bitmap) {
		// Shown before the token request; each failure branch below and the upload callback
		// dismiss it.
		progressDialog.show();
		
		Map<String, String> infoMap = new HashMap<String, String>();
		infoMap.put("bucket", BaseConfig.IMAGE_BUCKET);
	
		Map<String, Object> entityMap = new HashMap<String, Object>();
		// The token endpoint is chosen by URL alone, so "request" is empty and only the bucket
		// name is passed.
		entityMap.put("request", "");
		entityMap.put("param", infoMap);
	
		String json = JsonHelper.toJson(entityMap);
		String url = "http://203.0.113.10/index.php/Home/Common/getToken";
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, url);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code",5000);
					if(code ==1000){
						String token = json.getString("result");
						String url = json.getString("url");
						if(token!=null && !token.equals("") && url!=null && !url.equals("")){
							// The returned base URL is stored in a static config field; the upload
							// callback prefixes the object key with it to build addPictureUrl.
							BaseConfig.QIN_NIU_IMAGE_URL = url;
							qinniuUploadPicture(bitmap, token);
						}else{
							progressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
						}
					}else{
						progressDialog.dismiss();
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}
		});
	}
	
	/**
	 * 上传图片
	 * @param bitmap
	 * @param token
	 */
	public void qinniuUploadPicture(Bitmap bitmap,String token) {
		try {
			// Files of 512 * 1024 = 524288 bytes or more are uploaded in chunks of 256 * 1024 =
			// 262144 bytes, with a 10 s connect and 60 s response timeout.
			Configuration config = new Configuration.Builder()  
		     .chunkSize(256 * 1024)        //分片上传时，每片的大小
		     .putThreshhold(512 * 1024)    // 启用分片上传阀值
		     .connectTimeout(10)           // 链接超时（秒）
		     .responseTimeout(60)          // 服务器响应超时（秒）
		     .recorder(null)           // recorder分片上传时，已上传片记录器
		     .recorder(null, null)     // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录  
		     .build();  
			UploadManager uploadManager = new UploadManager(config);
			
			// The relative path given to the save helper must match the absolute path opened next,
			// both being qmfw/image_cache/qmfw_formwork_picture.jpg under external storage.
			BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/"+FileName);
			File data = new File(Environment.getExternalStorageDirectory()+"/qmfw/image_cache/"+FileName);
			// The key is made unique by the current time in milliseconds; e.g. 123456 gives
			// "qmfw/image/123456.jpg".
			String key = "qmfw/image/"+System.currentTimeMillis()+".jpg";
			uploadManager.put(data, key, token, new UpCompletionHandler() {

				@Override
				public void complete(String key, ResponseInfo info,JSONObject response) {
					progressDialog.dismiss();
					if (info.isOK()) {
						addPictureUrl = BaseConfig.QIN_NIU_IMAGE_URL + key;
						
						if(intentType == ADD_FORMWORK_CODE){
							addServiceFormwork();
						}else if(intentType == MODIFY_FORMWORK_CODE){
							modifyServiceFormwork();
						}
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				}
			},null);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Renders formworkColorList as swatches and reads isColorSelectedList by position, so both
	 * must be built by the colour response before this adapter is attached.
	 */
	class FormworkColorViewAdapter extends BaseAdapter{
		private LayoutInflater  mInflater = null;

		public int getCount() {
			return formworkColorList==null?0:formworkColorList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterAddServiceFormworkActivity.this);
			
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_formwork_color_item,null);
				holder.centerColorFrameLinearLayout=(LinearLayout)convertView.findViewById(R.id.centerColorFrameLinearLayout);
				holder.centerColorTextView = (TextView)convertView.findViewById(R.id.centerColorTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The tapped swatch gets the outlined background, and every other swatch is white.
			if(isColorSelectedList.get(position)){
				holder.centerColorFrameLinearLayout.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else{
				holder.centerColorFrameLinearLayout.setBackgroundResource(R.color.white);
			}
			
			final FormworkColorVo formworkColorVo = formworkColorList.get(position);
			
			// The rgb string goes straight to Color.parseColor, which accepts forms such as
			// "#RRGGBB" and throws IllegalArgumentException otherwise.
			holder.centerColorTextView.setBackgroundColor(Color.parseColor(formworkColorVo.getRgb()));
			holder.centerColorTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isColorSelectedList.clear();
					for(int i=0;i < formworkColorList.size();i++){
						isColorSelectedList.add(false);
					}
					// Example with three colours and a tap on position 1: [false,false,false]
					// becomes [false,true,false,false]. getCount still returns 3, so only indexes
					// 0 to 2 are read and index 1 shows as selected.
					isColorSelectedList.add(position,true);
					
					selectedColorId =formworkColorVo.getId();
					
					formworkColorViewAdapter.notifyDataSetChanged();
					
				}
			});
			
			return convertView;
		}
		
		public class ViewHolder {
			public LinearLayout centerColorFrameLinearLayout;
			public TextView centerColorTextView;
		}
	}
	
	/**
	 * Same one-selection scheme as the colour grid, but it holds its own icon list, namely the
	 * first group's pictures from getFormworkIcon.
	 */
	class FormworkIconViewAdapter extends BaseAdapter{
		private LayoutInflater  mInflater = null;
		private ArrayList<FormworkImageVo> formworkIconList;

		public FormworkIconViewAdapter(ArrayList<FormworkImageVo> formworkIconList){
			this.formworkIconList =formworkIconList;
		}
		
		public int getCount() {
			return formworkIconList==null?0:formworkIconList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterAddServiceFormworkActivity.this);
			
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_formwork_icon_item,null);
				holder.centerIconFrameLinearLayout=(LinearLayout)convertView.findViewById(R.id.centerIconFrameLinearLayout);
				holder.centerIconImageView = (ImageView)convertView.findViewById(R.id.centerIconImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// isIconSelectedList has one entry per icon, created just before this adapter, so
			// position always indexes it.
			if(isIconSelectedList.get(position)){
				holder.centerIconFrameLinearLayout.setBackgroundResource(R.drawable.bgd_relatly_line);
			}else{
				holder.centerIconFrameLinearLayout.setBackgroundResource(R.drawable.rectangle_radius_gray);
			}
			
			final FormworkImageVo formworkIconVo = formworkIconList.get(position);
			
			// An empty or null link falls back to the default_avatar drawable instead of loading
			// from the network.
			String picture = formworkIconVo.getLink();
			if(picture != null && !"".equals(picture)){
				SetPictureUtil.setPicture(picture, holder.centerIconImageView, imageLoader, ScaleType.CENTER_CROP);
			}else{
				holder.centerIconImageView.setImageResource(R.drawable.default_avatar);
			}
			
			holder.centerIconImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isIconSelectedList.clear();
					for(int i=0;i < formworkIconList.size();i++){
						isIconSelectedList.add(false);
					}
					isIconSelectedList.add(position,true);
					
					
					// Only a tap writes the icon id, so selectedIconId stays 0 until the user
					// picks an icon.
					selectedIconId = formworkIconVo.getId();
					
					formworkIconViewAdapter.notifyDataSetChanged();
					
				}
			});
			
			return convertView;
		}
		
		public class ViewHolder {
			public LinearLayout centerIconFrameLinearLayout;
			public ImageView centerIconImageView;
		}
	}
	
	/**
	 * One row per image group: a group name, plus a picture grid shown only for the row at
	 * selectedPosition.
	 */
	public class CenterFrameworkImageListAdapter extends BaseAdapter{
		private LayoutInflater  mInflater = null;
		private ArrayList<FormworkImagesVo> formworkImagesList;
		private Context context;
		private ArrayList<Boolean> isImageSelectedList;
		private FormworkImageViewAdapter formworkImageViewAdapter;
		
		public CenterFrameworkImageListAdapter(ArrayList<FormworkImagesVo> formworkImagesList,Context context){
			this.formworkImagesList=formworkImagesList;
			this.context = context;
		}

		public int getCount() {
			return formworkImagesList==null?0:formworkImagesList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(context);
			
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_formwork_image_list_item,null);
				holder.formworkImageTypeTextView=(TextView)convertView.findViewById(R.id.formworkImageTypeTextView);
				holder.formworkImageGridview = (MyExpandGirdView)convertView.findViewById(R.id.formworkImageGridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			FormworkImagesVo formworkImagesVo = formworkImagesList.get(position);
			
			String imageType = formworkImagesVo.getName();
			if(imageType!=null && !"".equals(imageType)){
				holder.formworkImageTypeTextView.setText(imageType);
			}else{
				holder.formworkImageTypeTextView.setText("");
			}
	
			// The expanded row builds a new all-false flag list and inner adapter each time it is
			// bound, so a row rebind shows no picture checked.
			if(selectedPosition == position){
				isImageSelectedList = new ArrayList<Boolean>();
				
				final ArrayList<FormworkImageVo>  formworkImageList = formworkImagesVo.getPicture();
				
				int sum = formworkImageList.size();
				
				for(int i=0;i < sum;i++){
					isImageSelectedList.add(false);
				}
				formworkImageViewAdapter = new FormworkImageViewAdapter(formworkImageList,isImageSelectedList,context);
				holder.formworkImageGridview.setAdapter(formworkImageViewAdapter);
				holder.formworkImageGridview.setVisibility(View.VISIBLE);
				
				final ViewHolder holder1 =holder;
				holder.formworkImageGridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						// Example with four pictures and a tap on position 2: [f,f,f,f], after
						// remove(2) gives [f,f,f], after add(2,true) gives [f,f,t,f]. The size
						// stays 4, and the rebuilt adapter draws cell 2 as checked.
						isImageSelectedList.clear();
						for(int i=0;i < formworkImageList.size();i++){
							isImageSelectedList.add(false);
						}
						isImageSelectedList.remove(position);
						isImageSelectedList.add(position,true);
						
						formworkImageViewAdapter = new FormworkImageViewAdapter(formworkImageList,isImageSelectedList,context);
						holder1.formworkImageGridview.setAdapter(formworkImageViewAdapter);
					}
				});
			}else{
				holder.formworkImageGridview.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		public class ViewHolder {
			public TextView formworkImageTypeTextView;
			public MyExpandGirdView formworkImageGridview;
		}
	}
	
	/**
	 * Draws one group's pictures and marks the cell whose flag is true. Drawing that cell is also
	 * what records its id as selectedImageId.
	 */
	class FormworkImageViewAdapter extends BaseAdapter{
		private LayoutInflater  mInflater = null;
		private ArrayList<FormworkImageVo> formworkImageList;
		private Context context;
		private ArrayList<Boolean> isImageSelectedList;
		
		public FormworkImageViewAdapter(ArrayList<FormworkImageVo>  formworkImageList,ArrayList<Boolean> isImageSelectedList,Context context){
			this.formworkImageList = formworkImageList;
			this.context = context;
			this.isImageSelectedList = isImageSelectedList;
		}
		public int getCount() {
			// No null guard here, unlike the other adapters; the caller passes the group's picture
			// list directly.
			return formworkImageList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			mInflater = LayoutInflater.from(CenterAddServiceFormworkActivity.this);
			
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_formwork_image_item,null);
				holder.centerImageFrameLinearLayout = (FrameLayout)convertView.findViewById(R.id.centerImageFrameLinearLayout);
				holder.centerImageImageView= (ImageView)convertView.findViewById(R.id.centerImageImageView);
				holder.centerCheckImageView = (ImageView)convertView.findViewById(R.id.centerCheckImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final FormworkImageVo formworkImageVo = formworkImageList.get(position);
			
			String picture = formworkImageVo.getLink();
			if(picture != null && !"".equals(picture)){
				// The link is loaded with BaseConfig.IMAGE_MIDDLE appended, and an empty link
				// shows default_avatar.
				SetPictureUtil.setPicture(picture+BaseConfig.IMAGE_MIDDLE, holder.centerImageImageView, imageLoader, ScaleType.CENTER_CROP);
			}else{
				holder.centerImageImageView.setImageResource(R.drawable.default_avatar);
			}
			
			if(isImageSelectedList.get(position)){
				holder.centerImageFrameLinearLayout.setBackgroundResource(R.drawable.bgd_relatly_line1);
				holder.centerCheckImageView.setVisibility(View.VISIBLE);
				// This is the only place selectedImageId becomes non-zero, so a pick counts only
				// once the grid has drawn the checked cell.
				selectedImageId = formworkImageVo.getId();
			}else{
				holder.centerImageFrameLinearLayout.setBackgroundResource(R.color.white);
				holder.centerCheckImageView.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		public class ViewHolder {
			public FrameLayout centerImageFrameLinearLayout;
			public ImageView centerImageImageView;
			public ImageView centerCheckImageView;
		}
	}

	

}
