/*
 * Shows the detail page of one service or supply entry, with a "detail" tab and a "comments" tab,
 * plus bottom buttons for booking and chat. The data comes from one of two sources chosen by the
 * intent's intentType: a serialized CircleMsgVo passed from the circle list (1), or a STAFF
 * request by id whose JSON result fills serviceUserVo (2). Both paths end in setLocalSupplyData,
 * which fills the avatar, name, price and image template and then the description via
 * setSupplyDetail. Comments are fetched only when the comments tab is opened, through an EVALIST
 * request, and failures are shown in a status view that also acts as a retry button. The booking
 * and chat buttons first check the login state in BaseConfig.
 */
package com.qm.ns.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeReservationActivity;
import com.qm.ns.adapter.EmployeeCommentsAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.SerivceStaffCommentVo;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.dialog.ShowLoginDialog;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.MyExpandListView;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//圈子供求服务详情
public class CircleServiceSuppliesActivity extends BaseActivity {
	
	private ImageButton backImgBtn;						//返回按钮
	private TextView title;								//头部标题TextView
	
	private TextView detailInfoTextView;				//详情信息TextView
	private TextView line1;								//绿色直线1
	private View supplyCommentView;						//显示服务评论数据View
	private View supplyDetailInfoView;					//显示服务详情View
	
	private RoundedImageView circleSuppliesRoundedImageView;				//圈子兼职头像RoundedImageView
	private TextView circleSuppliesNameTextView;						//圈子兼职名字TextView
	private TextView circleSuppliesPriceTextView;							//圈子兼职价格TextView
	private LinearLayout suppliesDetailImageModelLinearLayout;				//显示圈子兼职详情图片模板的LinearLayout
	
	private TextView addSuppliesWordDetailTextView;					//圈子兼职详情描述TextView
	private View bottomFrameView;									//底部框架View
	private TextView bookingTextView;								//底部预约TextView
	private TextView contactServiceTextView;						//底部联系TextView
	
	private ImageLoader imageLoader;			//图片加载器
	/**
	 * Defaults to 0 when the extra is missing. Every later branch tests for 1 or 2, so with any
	 * other value no data is loaded or shown.
	 */
	private int intentType;						//数据来源，1表示圈子跳转数据，2表示首页跳转数据
	private CircleMsgVo circleMsgVo;			//圈子供求界面传过来的数据
	/**
	 * id, rid and cid are read from the intent only when intentType is 2; otherwise they stay 0.
	 */
	private int id;								//服务人员Id
	private int rid;							//聊天对象的id
	private int cid;							//服务人员所属商家Id
	
	/**
	 * Null until the STAFF request succeeds. The contact button, setSupplyDetail and
	 * getCommentData all check it before reading it.
	 */
	protected ServiceUserVo serviceUserVo;						//接口返回的服务人员详情数据
	
	private View dataStatusView1;							//显示加载服务评论数据失败的View1(网络没连接或者出错了)
	private ImageView dataStatusImageView1;					//显示加载服务评论数据失败的ImageView
	private TextView dataStatusTextView1;					//显示加载服务评论数据失败的TextView
	
	/**
	 * Starts empty so the adapter built in initCommentData has a list before the request returns.
	 * getCommentData later replaces the whole list object.
	 */
	protected ArrayList<SerivceStaffCommentVo> supplyCommentList = 			//圈子兼职评论列表
						new ArrayList<SerivceStaffCommentVo>();

	private MyExpandListView supplyCommentsListView;						//显示圈子兼职评论的ListView
	private EmployeeCommentsAdapter supplyCommentsAdapter;					//显示圈子兼职评论的Adapter
	private TextView allCommentTextView;												//所有评论TextView
	private TextView line2;																//绿色直线2
	
	//初始化Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title bar layout to be used.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_circle_service_supplies_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		imageLoader = ImageLoader.getInstance();				//初始化图片加载器
		// Initialised here so that the SetPictureUtil calls made in setLocalSupplyData have a
		// ready loader.
		imageLoader.init(MyApplication.config); 
		
		// Must run before the intent is handled, because setLocalSupplyData and setSupplyDetail
		// write into the views looked up here.
		initView();			//初始化组件
		
		//取得传过来的Intent数据
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		if(intentType==1){		//如果从圈子传进来的
			circleMsgVo = (CircleMsgVo) intent.getSerializableExtra("circleMsgVo");
			setLocalSupplyData();
		}else if(intentType==2){
			id = intent.getIntExtra("id", 0);
			rid = intent.getIntExtra("rid",0);
			cid = intent.getIntExtra("cid",0);
			// The request is asynchronous, so the header views stay empty until its callback calls
			// setLocalSupplyData.
			getDetailInfoData(id);			//获取服务和人员详情数据
		}
		
		// Opens on the detail tab. This repeats the styling of the detail tab's click handler but
		// leaves out its setSupplyDetail call, since the load paths above already make that call.
		line2.setVisibility(View.GONE);
		line1.setVisibility(View.VISIBLE);
		supplyCommentView.setVisibility(View.GONE);
		supplyDetailInfoView.setVisibility(View.VISIBLE);
		line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
		detailInfoTextView.setTextColor(getResources().getColor(R.color.tv_green));
		allCommentTextView.setTextColor(getResources().getColor(R.color.text_black));
	}
	
	//初始化组件
	private void initView(){
		//头部标题栏
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.detail_data));
		title.setVisibility(View.VISIBLE);
		
		//上部TextView
		detailInfoTextView = (TextView) findViewById(R.id.detailInfoTextView);
		line1 = (TextView) findViewById(R.id.line1);
		allCommentTextView = (TextView) findViewById(R.id.allCommentTextView);
		line2 = (TextView) findViewById(R.id.line2);
		
		//头像、名字、价格和图片模板部分
		suppliesDetailImageModelLinearLayout = (LinearLayout)findViewById(R.id.suppliesDetailImageModelLinearLayout);
		circleSuppliesRoundedImageView = (RoundedImageView) findViewById(R.id.circleSuppliesRoundedImageView);
		circleSuppliesNameTextView = (TextView) findViewById(R.id.circleSuppliesNameTextView);
		circleSuppliesPriceTextView = (TextView) findViewById(R.id.circleSuppliesPriceTextView);
		
		supplyDetailInfoView = findViewById(R.id.supplyDetailInfoView);
		supplyCommentView = findViewById(R.id.supplyCommentView);	
		bottomFrameView = findViewById(R.id.bottomFrameView);
		addSuppliesWordDetailTextView = (TextView) supplyDetailInfoView.findViewById(R.id.addSuppliesWordDetailTextView);
		bookingTextView = (TextView) bottomFrameView.findViewById(R.id.bookingTextView);
		contactServiceTextView = (TextView) bottomFrameView.findViewById(R.id.contactServiceTextView);
		
		bookingTextView.setOnClickListener(new OnClickListener(){			//底部预约TextView点击监听
			@Override
			public void onClick(View v) {
				// A guest with no userInfoVo is shown the login dialog instead of booking.
				if(BaseConfig.userInfoVo == null){			//没有登录
					ShowLoginDialog.showLogin(CircleServiceSuppliesActivity.this);
				}else if(BaseConfig.USER_TYPE != 1 && BaseConfig.USER_TYPE != 2){
					ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
				}else{
					Intent intent = new Intent(CircleServiceSuppliesActivity.this , HomeReservationActivity.class);
					intent.putExtra("dx", 2);
					// For a circle entry the id and cid come from circleMsgVo; for a home-page
					// entry they are the values read from the intent. HomeReservationActivity
					// receives the same intentType, so it can tell the two apart.
					if(intentType == 1){
						intent.putExtra("cid", circleMsgVo.getCid());
						intent.putExtra("id", circleMsgVo.getId());
						intent.putExtra("intentType", 1);
					}
					else if(intentType == 2){
						intent.putExtra("id", id);
						intent.putExtra("cid", cid);
						intent.putExtra("intentType", 2);
					}
					startActivity(intent);
				}
			}
			
		});
		
		contactServiceTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseConfig.userInfoVo==null)
				{
					ShowLoginDialog.showLogin(CircleServiceSuppliesActivity.this);
				}
				else
				{
					if(intentType==1){			//如果由圈子进入
						// When RongIM.getInstance() returns null, no chat is started and the toast
						// is shown instead.
						if(RongIM.getInstance()!=null)
						{
							// This local String and the local rid below shadow the title bar field
							// and the rid field inside this block.
							String title = circleMsgVo.getUname();
							if(title==null||title.equals("")){
								title = "未知";
							}
							int rid = circleMsgVo.getRid();
							// Stops the user from opening a private chat with themselves when the
							// entry belongs to the logged-in user.
							if(rid == BaseConfig.userInfoVo.getId())
							{
								ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
							}
							else
							{
								// RongIM takes the target id as a string, and the title becomes
								// the chat window's heading.
								RongIM.getInstance().startPrivateChat(CircleServiceSuppliesActivity.this, 
										String.valueOf(rid), title);
							}
							
						}
						else
						{
							ToastUtils.showToast(CircleServiceSuppliesActivity.this, "您不能执行此操作");
						}
					}else if(intentType==2){	//如果由首页进入
						if(RongIM.getInstance()!=null)
						{
							// serviceUserVo can still be null if the STAFF request has not
							// returned, so the title falls back to the placeholder. The chat
							// target here is the rid field from the intent.
							String title = serviceUserVo == null ? null : serviceUserVo.getName();
							if(title==null||title.equals("")){
								title = "未知";
							}
							if(rid == BaseConfig.userInfoVo.getId())
							{
								ToastUtils.showToast(CircleServiceSuppliesActivity.this, "您不能执行此操作");
							}
							else
							{
								RongIM.getInstance().startPrivateChat(CircleServiceSuppliesActivity.this, 
										String.valueOf(rid), title);
							}
						}
						else
							ToastUtils.showToast(getApplicationContext(), "您不能执行此操作");
					}
				}
			}
		});
		
		//详情信息点击监听
		detailInfoTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Switches back to the detail tab and re-renders the description, which may have
				// arrived since the tab was last shown.
				line2.setVisibility(View.GONE);
				line1.setVisibility(View.VISIBLE);
				supplyCommentView.setVisibility(View.GONE);
				supplyDetailInfoView.setVisibility(View.VISIBLE);
				line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
				detailInfoTextView.setTextColor(getResources().getColor(R.color.tv_green));
				allCommentTextView.setTextColor(getResources().getColor(R.color.text_black));
				setSupplyDetail();			//显示详情数据
			}
		});
		if(intentType == 1)		//如果从圈子界面进入
			setLocalSupplyData();
		else if(intentType == 2)
			getDetailInfoData(id);
		
		//评论TextView点击监听
		allCommentTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each click on the comments tab calls initCommentData, which rebinds the adapter
				// and sends the comment request again.
				line1.setVisibility(View.GONE);
				line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
				line2.setVisibility(View.VISIBLE);
				allCommentTextView.setTextColor(getResources().getColor(R.color.tv_green));
				detailInfoTextView.setTextColor(getResources().getColor(R.color.text_black));
				supplyDetailInfoView.setVisibility(View.GONE);
				supplyCommentView.setVisibility(View.VISIBLE);
				initCommentData();
			}
		});
	}
	
	//设置详情数据
	protected void setSupplyDetail() {
		// Stays empty for intentType 2 until serviceUserVo is loaded, so the description is
		// blanked rather than left stale.
		String remark="";
		if(intentType == 1)
			remark = circleMsgVo.getDes();
		else if(intentType == 2 && serviceUserVo != null)
			remark = serviceUserVo.getContent();
		// A null remark and an empty remark both produce empty text.
		if(remark!=null&&!remark.equals("")){
			addSuppliesWordDetailTextView.setText(remark);
		}else{
			addSuppliesWordDetailTextView.setText("");
		}
	}

	//设置圈子传来的数据或接口返回的服务人员数据
	private void setLocalSupplyData() {
		// For intentType 1, circleMsgVo must already be set from the intent. For intentType 2,
		// this is only reached from the STAFF callback, after serviceUserVo has been assigned.
		if(this.intentType == 1){
			//设置圈子供求头像
			if(circleMsgVo.getPicture()!=null&&!circleMsgVo.getPicture().equals("")){
				SetPictureUtil.setPicture(circleMsgVo.getPicture(), 
						circleSuppliesRoundedImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
			}else{
				circleSuppliesRoundedImageView.setImageResource(R.drawable.default_avatar);
			}
			
			//设置圈子兼职名字
			String name = circleMsgVo.getUname();
			if(name!=null&&!name.equals("")){
				circleSuppliesNameTextView.setText(name);
			}else{
				circleSuppliesNameTextView.setText("");
			}
			
			//设置圈子兼职报酬
			String price = circleMsgVo.getSala();
			if(price!=null&&!price.equals("")){
				// The unit string is chosen by type. For example, sala "100" with types 2 shows as
				// "100" followed by the day_salary string. A type outside 1–4 leaves the price
				// text as it was.
				int salaryType = circleMsgVo.getTypes();				//薪水类型 1.时，2.天，3.月，4.次
				if(salaryType==1){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.hour_salary));
				}else if(salaryType==2){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.day_salary));
				}else if(salaryType==3){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.month_salary));
				}else if(salaryType==4){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.times_salary));
				}
			}else{
				circleSuppliesPriceTextView.setText("");
			}
			
			//圈子供求图片
			if(circleMsgVo.getPics()!=null&&!circleMsgVo.getPics().equals("")){
				// The value is a comma-separated list of image URLs, which setAddImageData splits.
				setAddImageData(circleMsgVo.getPics());
			}
		}else if(intentType == 2){
			//设置服务人员头像
			if(serviceUserVo.getUpic()!=null&&!serviceUserVo.getUpic().equals("")){
				SetPictureUtil.setPicture(serviceUserVo.getUpic(), 
						circleSuppliesRoundedImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
			}else{
				circleSuppliesRoundedImageView.setImageResource(R.drawable.default_avatar);
			}
			
			//设置服务人员名字
			String name = serviceUserVo.getName();
			if(name!=null&&!name.equals("")){
				circleSuppliesNameTextView.setText(name);
			}else{
				circleSuppliesNameTextView.setText("");
			}
			
			//设置服务人员报酬
			String price = serviceUserVo.getSala();
			if(price!=null&&!price.equals("")){
				// The serviceUserVo path reads getType(), while the circle path reads getTypes();
				// both use the same 1–4 mapping.
				int salaryType = serviceUserVo.getType();				//薪水类型 1.时，2.天，3.月，4.次
				if(salaryType==1){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.hour_salary));
				}else if(salaryType==2){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.day_salary));
				}else if(salaryType==3){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.month_salary));
				}else if(salaryType==4){
					circleSuppliesPriceTextView.setText(price+getResources().getString(R.string.times_salary));
				}
			}else{
				circleSuppliesPriceTextView.setText("");
			}
			
			//服务图片
			if(serviceUserVo.getPicture()!=null&&!serviceUserVo.getPicture().equals("")){
				setAddImageData(serviceUserVo.getPicture());
			}
		}
		// Runs for both sources so that the description always matches the header that was just
		// filled.
		setSupplyDetail();
	}
	
	//设置圈子供求图片模板
	private void setAddImageData(String pic){
		// For example, "a.jpg,b.jpg" gives two entries, so modelRelativeSizeQuantity is 2.
		// String.split drops trailing empty entries, so "a.jpg," gives one.
		String[] modelImageList = pic.split(",");
		// 1000 remains only when intentType is neither 1 nor 2.
		int modelType = 1000;		//图片模板样式
		if(intentType == 1)
			modelType = circleMsgVo.getStyle();
		else if(intentType == 2)
			modelType = serviceUserVo.getStyle();
		int modelRelativeSizeQuantity = modelImageList.length;
		
		// Clears any earlier images first, so repeated calls replace the template instead of
		// adding to it.
		this.suppliesDetailImageModelLinearLayout.removeAllViews();
		SetImageModelUrlUtil.setImageModel(this, modelImageList, 
				modelType, modelRelativeSizeQuantity, suppliesDetailImageModelLinearLayout);

	}
	
	//重写返回键监听事件
	@Override
	public void back(View v) {
		super.back(v);
		// Closes this screen after the base class handles the back press.
		finish();
	}
	
	//获取服务和人员详情数据
	private void getDetailInfoData(int id){
		// Builds the body {"request":"STAFF","param":{"sid":id,"dx":2}}, which JsonHelper turns
		// into a JSON string.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("sid", id);
		map.put("dx", 2);
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("request", "STAFF");
		hashMap.put("param", map);
		String jsonString = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, jsonString,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code defaults to 5000 and falls into the generic error toast. 1000
					// means success and 1008 means no data.
					int code = json.optInt("code",5000);
					if(code==1000){
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						// The result field is parsed as one object, which replaces serviceUserVo
						// before the views are refilled.
						serviceUserVo = gson.fromJson(jsonStr, ServiceUserVo.class);
						setLocalSupplyData();
					}else if(code==1008){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_data));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					// A response that is not valid JSON only produces a toast; the views keep
					// whatever they showed before.
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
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

	//初始化服务评论数据
	private void initCommentData(){
		// A fresh adapter is bound to the current list on each call, so a list that was already
		// loaded shows at once while the request runs.
		supplyCommentsListView = (MyExpandListView) supplyCommentView.findViewById(R.id.employeeCommentsListView);
		supplyCommentsAdapter = new EmployeeCommentsAdapter(supplyCommentList , this);
		supplyCommentsListView.setAdapter(supplyCommentsAdapter);
		
		//显示数据加载状态的view
		dataStatusView1 = supplyCommentView.findViewById(R.id.dataStatusView);
		dataStatusImageView1 = (ImageView) dataStatusView1.findViewById(R.id.dataStatusImageView);
		dataStatusTextView1 = (TextView) dataStatusView1.findViewById(R.id.dataStatusTextView);
		// The status view doubles as a retry button: tapping it re-checks the network and requests
		// the comments again.
		dataStatusView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(CircleServiceSuppliesActivity.this)){
					getCommentData();
				}else{
					supplyCommentsListView.setVisibility(View.GONE);
					dataStatusView1.setVisibility(View.VISIBLE);
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		
		// Without a network connection, no request is sent and the no-network message is shown.
		if(NetworkStatusUtil.isNetworkConnected(this)){
			getCommentData();
		}else{
			supplyCommentsListView.setVisibility(View.GONE);
			dataStatusView1.setVisibility(View.VISIBLE);
			dataStatusImageView1.setImageResource(R.drawable.get_data_error);
			dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
		}
	}
	
	//获取服务评论数据的方法
	private void getCommentData(){
		HashMap<String, Object> childMap=new HashMap<String, Object>();
		if(intentType==2)
		{
			// In the home-page path, the comment request needs the sid from the loaded detail. If
			// the detail is missing, the failure view is shown and no request is sent.
			if(serviceUserVo == null){
				dataStatusImageView1.setImageResource(R.drawable.get_data_error);
				dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
				supplyCommentsListView.setVisibility(View.GONE);
				dataStatusView1.setVisibility(View.VISIBLE);
				return;
			}
			// Uses getSid() from the detail response rather than the id from the intent.
			childMap.put("sid", serviceUserVo.getSid());
		}
		else if(intentType==1)			//如果从圈子来的
		{
			// Circle entries use the circle item's own id as the sid.
			childMap.put("sid", circleMsgVo.getId());
		}
		childMap.put("dx", 2);
		HashMap<String, Object> parentMap=new HashMap<String, Object>();
		// Same endpoint and parameter shape as the STAFF request, but with the EVALIST request
		// name.
		parentMap.put("request", "EVALIST");
		parentMap.put("param", childMap);
		String jsonString = JsonHelper.toJson(parentMap);							//生成请求参数json
		GetDataHttpTask detailTask= null;
		detailTask = new GetDataHttpTask("", CircleServiceSuppliesActivity.this, jsonString,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json=new JSONObject(resultStr);
					// Same codes as the detail request: 1000 means a list, 1008 means no comments,
					// and anything else, including a missing code (5000), means an error.
					int code=json.optInt("code" , 5000);
					if(code==1000)
					{
						String result=json.optString("result");
						// The result is parsed as a JSON array into a new list. The adapter is
						// then rebuilt below, because the old adapter still points at the previous
						// list object.
						supplyCommentList= JsonUtils.getGson().fromJson(result, 
								new TypeToken<ArrayList<SerivceStaffCommentVo>>(){}.getType());
						dataStatusView1.setVisibility(View.GONE);
						supplyCommentsListView.setVisibility(View.VISIBLE);
						supplyCommentsAdapter=new EmployeeCommentsAdapter(supplyCommentList , CircleServiceSuppliesActivity.this);
						supplyCommentsListView.setAdapter(supplyCommentsAdapter);
					}
					else if(code==1008)
					{
						// An empty comment list shows the no_data image and text rather than an
						// empty ListView.
						dataStatusImageView1.setImageResource(R.drawable.no_data);
						dataStatusTextView1.setText(getResources().getString(R.string.no_data));
						supplyCommentsListView.setVisibility(View.GONE);
						dataStatusView1.setVisibility(View.VISIBLE);
					}
					else
					{
						dataStatusImageView1.setImageResource(R.drawable.get_data_error);
						dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
						supplyCommentsListView.setVisibility(View.GONE);
						dataStatusView1.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					
					// Malformed JSON updates the status view and also shows a toast, unlike the
					// other error branches.
					dataStatusImageView1.setImageResource(R.drawable.get_data_error);
					dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
					supplyCommentsListView.setVisibility(View.GONE);
					dataStatusView1.setVisibility(View.VISIBLE);
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onSucceed() {
				
			}
			
			@Override
			public void onFailed() {
				// A failed transport shows the same failure state as an unexpected code, which the
				// user can tap to retry.
				dataStatusImageView1.setImageResource(R.drawable.get_data_error);
				dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
				supplyCommentsListView.setVisibility(View.GONE);
				dataStatusView1.setVisibility(View.VISIBLE);
			}
		});
	}
}
