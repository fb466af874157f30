/*
 * Shows one service order passed in through the intent extra "serviceStaffReservationVo" and
 * offers the actions its status allows. onCreate reads that order and initialises the image
 * loader, then initView binds the views and calls setData, which fills them and wires the buttons.
 * Status 4 or 5 opens CenterEditCommentActivity to comment or add a follow-up comment; status 3
 * offers online payment through WeChat and an offline-payment confirmation. Online payment runs
 * from payWxin through operateServiceHandler (message 1) to genPayReq, genAppSign and sendPayReq,
 * using the Constants fields that payWxin fills from the server. Offline payment runs from
 * showConfirmReceivedDialog to payOffLine, whose success sends message 2 to hide both buttons.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.PublicParamsVo;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.bean.WxinPayVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;
import com.qm.ns1543.wxapi.Constants;
import com.qm.ns1543.wxapi.WXPayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通服务订单详情
 */
public class CenterNormalSerivceOrderDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView or Android throws; setFeatureInt
		// comes after it to put the titlebar layout into the custom title area.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.activity_service_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
	    // This can be null when the extra is absent; setData checks for that and only shows a
	    // toast.
	    serviceStaffReservationVo=(ServiceStaffReservationVo)getIntent().getSerializableExtra("serviceStaffReservationVo");
	    imageLoader = ImageLoader.getInstance();
	    // The loader must be initialised before initView, because setData passes it to
	    // SetPictureUtil for the logo.
	    imageLoader.init(MyApplication.config);
		initView();
	}
	
	private ImageLoader imageLoader;
	private ImageButton backImgBtn;
	private TextView title;
	/**
	 * 订单相关参数
	 */
	private TextView serviceOrderNameTextView,serviceOrderPhoneTextView,serviceOrderAddressTextView,
	serviceStartTimeTextView,serviceEndTimeTextView,serviceRealTimeTextView,serviceRequiredSalaryTextView,
	serviceBookingTimeTextView,serviceTypeTextView,serviceResavationStartTimeTextView,
	serviceResavationEndTimeTextView,serviceAmountTextView,serviceOrderOperateTextView,serviceOrderOperateTextView1;
	private RectangleRoundedImage serviceOrderLogoRectangleRoundedImage;
	private ServiceStaffReservationVo serviceStaffReservationVo;
	private LinearLayout serviceStartTimeLinearLayout,serviceEndTimeLinearLayout,serviceRealTimeLinearLayout;
	/**
	 * Must run after setContentView so that findViewById finds the views; it ends by calling
	 * setData, so every view field is bound before data is written into it.
	 */
	private void initView() {
		backImgBtn=(ImageButton)findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.service_detail));

		serviceOrderLogoRectangleRoundedImage=(RectangleRoundedImage) findViewById(R.id.serviceOrderLogoRectangleRoundedImage);
		serviceOrderNameTextView=(TextView) findViewById(R.id.serviceOrderNameTextView);
		serviceOrderPhoneTextView=(TextView) findViewById(R.id.serviceOrderPhoneTextView);
		serviceOrderAddressTextView=(TextView) findViewById(R.id.serviceOrderAddressTextView);
		serviceStartTimeLinearLayout=(LinearLayout) findViewById(R.id.serviceStartTimeLinearLayout);
		serviceStartTimeTextView=(TextView) findViewById(R.id.serviceStartTimeTextView);
		serviceEndTimeLinearLayout=(LinearLayout) findViewById(R.id.serviceEndTimeLinearLayout);
		serviceEndTimeTextView=(TextView) findViewById(R.id.serviceEndTimeTextView);
		serviceRealTimeLinearLayout=(LinearLayout) findViewById(R.id.serviceRealTimeLinearLayout);
		serviceRealTimeTextView=(TextView) findViewById(R.id.serviceRealTimeTextView);
		serviceRequiredSalaryTextView=(TextView) findViewById(R.id.serviceRequiredSalaryTextView);
		serviceBookingTimeTextView=(TextView) findViewById(R.id.serviceBookingTimeTextView);
		serviceTypeTextView=(TextView) findViewById(R.id.serviceTypeTextView);
		serviceResavationStartTimeTextView=(TextView) findViewById(R.id.serviceResavationStartTimeTextView);
		serviceResavationEndTimeTextView=(TextView) findViewById(R.id.serviceResavationEndTimeTextView);
		serviceAmountTextView=(TextView) findViewById(R.id.serviceAmountTextView);
		serviceOrderOperateTextView=(TextView) findViewById(R.id.serviceOrderOperateTextView);
		serviceOrderOperateTextView1=(TextView) findViewById(R.id.serviceOrderOperateTextView1);
		setData();
	}
	
	/**
	 * 载入ui数据
	 */
	private void setData() {
		// On a null order only the toast appears: the views keep their layout defaults and no
		// button gets a listener.
		if (serviceStaffReservationVo==null) {
			ToastUtils.showToast(this, getResources().getString(R.string.get_data_failed));
		}else {
			//logo图片
			String upic=serviceStaffReservationVo.getUpic();
			// A null or empty picture URL falls back to the bundled default avatar instead of
			// leaving the image empty.
			if(upic!=null&&!upic.equals("")) {
				SetPictureUtil.setPicture(upic, serviceOrderLogoRectangleRoundedImage, imageLoader, ImageView.ScaleType.CENTER_CROP);
			}else {
				serviceOrderLogoRectangleRoundedImage.setImageResource(com.qm.ns1543.R.drawable.default_avatar);
			}
			//姓名
			String name=serviceStaffReservationVo.getTelname();
			if(name!=null&&!name.equals("")) {
				serviceOrderNameTextView.setText(name);
			}else {
				serviceOrderNameTextView.setText("");
			}
			//电话
			final String phone=serviceStaffReservationVo.getTel();
			// The dial listener is attached only when a number exists, so tapping an empty phone
			// field does nothing.
			if(phone!=null&&!phone.equals("")) {
				serviceOrderPhoneTextView.setText(phone);
				serviceOrderPhoneTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PhoneUitl.showPhoneDialog(CenterNormalSerivceOrderDetailActivity.this, phone);
					}
				});
			}else {
				serviceOrderPhoneTextView.setText("");
			}
			//地址
			String address=serviceStaffReservationVo.getAddr();
			if(address!=null&&!address.equals("")) {
				serviceOrderAddressTextView.setText(address);
			}else {
				serviceOrderAddressTextView.setText("");
			}
			
			//实际上班时间
			String realStartTime=serviceStaffReservationVo.getStime();
			// Missing real times hide the whole row, label included, rather than showing an empty
			// value.
			if(realStartTime!=null&&!realStartTime.equals("")) {
				serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceStartTimeTextView.setText(realStartTime);
			}else {
				serviceStartTimeLinearLayout.setVisibility(View.GONE);
				serviceStartTimeTextView.setText("");
			}
			//实际下班时间
			String realStopTime=serviceStaffReservationVo.getEtime();
			// The real-duration row depends on the end time as well as its own value. For example,
			// etime set and track "3" gives "3" followed by the hour string; no etime hides both
			// rows whatever track holds.
			if(realStopTime!=null&&!realStopTime.equals("")) {
				serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
				serviceEndTimeTextView.setText(realStopTime);
				//实际工作时常
				String realTime=serviceStaffReservationVo.getTrack();
				if(realTime!=null&&!realTime.equals("")) {
					serviceRealTimeLinearLayout.setVisibility(View.VISIBLE);
					serviceRealTimeTextView.setText(realTime+getResources().getString(R.string.hour));
				}else {
					serviceRealTimeLinearLayout.setVisibility(View.GONE);
					serviceRealTimeTextView.setText("");
				}
			}else {
				serviceEndTimeLinearLayout.setVisibility(View.GONE);
				serviceRealTimeLinearLayout.setVisibility(View.GONE);
				serviceEndTimeTextView.setText("");
				serviceRealTimeTextView.setText("");
			}
			//薪资
			String money=serviceStaffReservationVo.getMoney();
			// money takes precedence over sala. Types 1 to 4 append the hour, day, month or
			// per-time salary suffix; any other type leaves the salary text as it already was.
			if(money!=null&&!money.equals("")) {
				int money_type=serviceStaffReservationVo.getMoney_type();
				if (money_type==1) {
					serviceRequiredSalaryTextView.setText(money+getResources().getString(R.string.salary_hour));
				}else if (money_type==2) {
					serviceRequiredSalaryTextView.setText(money+getResources().getString(R.string.day_salary));
				}else if (money_type==3) {
					serviceRequiredSalaryTextView.setText(money+getResources().getString(R.string.month_salary));
				}else if (money_type==4) {
					serviceRequiredSalaryTextView.setText(money+getResources().getString(R.string.times_salary));
				}
			}else {
				String salary=serviceStaffReservationVo.getSala();
				if(salary!=null&&!salary.equals("")) {
					// This fallback uses the same mapping of 1 to 4 on the order's ty value.
					int salaryType=serviceStaffReservationVo.getTy();
					if (salaryType==1) {
						serviceRequiredSalaryTextView.setText(salary+getResources().getString(R.string.salary_hour));
					}else if (salaryType==2) {
						serviceRequiredSalaryTextView.setText(salary+getResources().getString(R.string.day_salary));
					}else if (salaryType==3) {
						serviceRequiredSalaryTextView.setText(salary+getResources().getString(R.string.month_salary));
					}else if (salaryType==4) {
						serviceRequiredSalaryTextView.setText(salary+getResources().getString(R.string.times_salary));
					}
				}else {
					serviceRequiredSalaryTextView.setText("");
				}
				
			}
			//预订时间
			String bookingTime=serviceStaffReservationVo.getAddtime();
			if(bookingTime!=null&&!bookingTime.equals("")) {
				serviceBookingTimeTextView.setText(bookingTime);
			}else {
				serviceBookingTimeTextView.setText("");
			}
			//服务岗位
			String serviceType=serviceStaffReservationVo.getName();
			if(serviceType!=null&&!serviceType.equals("")) {
				serviceTypeTextView.setText(serviceType);
			}else {
				serviceTypeTextView.setText("");
			}
			//服务开始时间
			String startTime=serviceStaffReservationVo.getStarttime();
			if(startTime!=null&&!startTime.equals("")) {
				serviceResavationStartTimeTextView.setText(startTime);
			}else {
				serviceResavationStartTimeTextView.setText("");
			}
			//服务结束时间
			String endTime=serviceStaffReservationVo.getEndtime();
			if(endTime!=null&&!endTime.equals("")) {
				serviceResavationEndTimeTextView.setText(endTime);
			}else {
				serviceResavationEndTimeTextView.setText("");
			}
			//总金额
			float totalMoney=serviceStaffReservationVo.getPrice();
			// The float is printed with String.valueOf, so a price of 120 shows as "120.0"
			// followed by the currency string.
			serviceAmountTextView.setText(String.valueOf(totalMoney)+getResources().getString(R.string.rmb));
			//订单状态
			int status=serviceStaffReservationVo.getStatus();
			// Statuses 4 and 5 allow commenting; the second button is hidden in this branch.
			if(status==4||status==5) {
				//可以点击评价按钮，和追评按钮
				int commentStatus=serviceStaffReservationVo.getCnum();
				// cnum 0 means no comment yet and 1 means a follow-up comment is still allowed; a
				// value outside 0 to 2 leaves the button's visibility as the layout set it.
				if (commentStatus==0) {
					//未评论过时
					serviceOrderOperateTextView.setText(getResources().getString(R.string.comment_now));
					serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				}else if (commentStatus==1) {
					//可以追评时
					serviceOrderOperateTextView.setText(getResources().getString(R.string.comment_now_next));
					serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				}else if (commentStatus==2) {
					//已追评不能在评论
					serviceOrderOperateTextView.setVisibility(View.GONE);
				}
				serviceOrderOperateTextView1.setVisibility(View.GONE);
				// The listener is set even when cnum is 2, but a GONE view receives no clicks.
				serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(CenterNormalSerivceOrderDetailActivity.this, CenterEditCommentActivity.class);
						intent.putExtra("serviceStaffReservationVo", serviceStaffReservationVo);
						// The order object is passed on under the same extra key this activity
						// reads.
						startActivityForResult(intent, ADD_COMMENT_CODE);
					}
				});
			}else if (status==3) {
				//待支付
				//线上支付
				serviceOrderOperateTextView.setText(getResources().getString(R.string.pay_online));
				serviceOrderOperateTextView.setVisibility(View.VISIBLE);
				serviceOrderOperateTextView.setOnClickListener(new OnClickListener() {
				
					

					@Override
					public void onClick(View arg0) {
						
						// A fresh API instance is created on each tap so that WXPayUtil can check
						// that WeChat is installed and supported before any server request is
						// made.
						msgApi =WXAPIFactory.createWXAPI(CenterNormalSerivceOrderDetailActivity.this, null);
				    	//判断是否安装微信
				    	if(WXPayUtil.isWXAppInstalledAndSupported(CenterNormalSerivceOrderDetailActivity.this, msgApi)){
				    		// The order id becomes the "oid" parameter of the PAY request.
				    		payWxin(serviceStaffReservationVo.getId());
				    	}else{
				    		ToastUtils.showToast(getApplicationContext(), "未检测到微信，请安装微信后重试");
				    	}
					}
				});
				
				//线下支付
				serviceOrderOperateTextView1.setText(getResources().getString(R.string.pay_offline));
				serviceOrderOperateTextView1.setVisibility(View.VISIBLE);
				serviceOrderOperateTextView1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Opens a confirmation dialog first; nothing is sent until the user
						// confirms.
						showConfirmReceivedDialog(serviceStaffReservationVo.getId());
					}
				});
			}else {
				// Any other status hides both action buttons.
				serviceOrderOperateTextView.setText("");
				serviceOrderOperateTextView.setVisibility(View.GONE);
				serviceOrderOperateTextView1.setVisibility(View.GONE);
			}
		}
	}
	
	private void showConfirmReceivedDialog(final int id) {
		
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		// The dialog is shown before its window content is replaced, because an AlertDialog's
		// window is set up on show(); the buttons are then looked up in the inflated view.
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView=(TextView)customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView=(TextView)customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView=(TextView)customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText("您已线下支付佣金？");
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The request runs asynchronously, so the dialog closes right away and the result
				// comes back later as a toast.
				payOffLine(id);
				alertDialog.dismiss();
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				alertDialog.dismiss();
			}
		});
	}
	
	private void payOffLine(int id) {
		
		// The body sent is {"request":"UPDORDER","param":{"id":id,"status":4}}, which moves the
		// order to status 4.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("id", id);
		map.put("status", 4);
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("request", "UPDORDER");
		hashMap.put("param", map); 
		String json= JsonHelper.toJson(hashMap);
		final GetDataHttpTask detailTask=new GetDataHttpTask("", CenterNormalSerivceOrderDetailActivity.this, json, "http://203.0.113.1/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json=new JSONObject(resultStr);
					// A missing code defaults to 5000 and is treated like any other failure; only
					// 1000 counts as success.
					int code=json.optInt("code", 5000);
					if (code==1000) {
						ToastUtils.showToast(getApplicationContext(), "付款成功！");
						// Message 2 hides both action buttons through the handler.
						operateServiceHandler.sendEmptyMessage(2);
					}else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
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
	
	
	/**
	 * A Handler built without a Looper binds to the thread creating the activity, the main thread,
	 * so the view changes and the pay request here run on the UI thread.
	 */
	private Handler operateServiceHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				//调起微信支付
				genPayReq(String.valueOf(msg.obj),msg.arg1);
				break;
			case 2:
				serviceOrderOperateTextView1.setVisibility(View.GONE);
				serviceOrderOperateTextView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	protected String newPassword2;
	protected int operateStatus;
	/**
	 * 微信支付
	 */
	public void payWxin(int id) {
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("oid", id);
		
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("request", "PAY");
		hashMap.put("param", map); 
		String json= JsonHelper.toJson(hashMap);
		final GetDataHttpTask detailTask=new GetDataHttpTask("", CenterNormalSerivceOrderDetailActivity.this, json, "http://203.0.113.1/index.php/Home/Wxpay/index"
				);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json=new JSONObject(resultStr);
					int code=json.optInt("code", 5000);
					if(code==1000){
						Gson gson=new Gson();
						String jsonStr=json.optString("result");
						WxinPayVo wxinPayVo=gson.fromJson(jsonStr, WxinPayVo.class);
						if(wxinPayVo!=null){
							// These static fields are written before message 1 is sent, because
							// genPayReq, genAppSign and sendPayReq read them from Constants rather
							// than from the response.
							Constants.MCH_ID=wxinPayVo.getMch_id();
							Constants.APP_ID=wxinPayVo.getAppid();
							Constants.API_KEY=wxinPayVo.getKey();
							// Without a prepay id no pay request can be built, so only an error
							// toast appears.
							if(wxinPayVo.getPrepay_id()!=null&&!wxinPayVo.getPrepay_id().equals("")){
								Message msg=new Message();
								msg.obj=wxinPayVo.getPrepay_id();
								msg.what=1;
								operateServiceHandler.sendMessage(msg);
							}else{
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request) );
							}
							
						}else{
							ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request) );
						}
					}else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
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
	

	
	
	private IWXAPI msgApi;
	StringBuffer wxSb = new StringBuffer();
	/**
	 * Builds the WeChat app-pay request from the stored app and merchant ids plus the prepay id,
	 * signs it and hands it to sendPayReq.
	 */
	private void genPayReq(String prepay_id, int position) {
		PayReq req = new PayReq();
		
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId =prepay_id;
		
		// The package field is the fixed value "Sign=WXPay" used by WeChat app payments.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = WXPayUtil.genNonceStr();
		req.timeStamp = String.valueOf(WXPayUtil.genTimeStamp());

		// The pairs are added in ascending key order (appid, noncestr, package, partnerid,
		// prepayid, timestamp); genAppSign joins them in list order, and the signature must be
		// computed over the keys in that sorted order.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		// wxSb collects each signature and signing string as text; it is a field, so it keeps
		// growing across payments.
		wxSb.append("sign\n" + req.sign + "\n\n");

		Log.e("orion", signParams.toString());

		sendPayReq(req);
	}
	
	private void sendPayReq(PayReq req) {
		// A null APP_ID means no PAY response has set it, so a failure dialog is shown instead of
		// calling the SDK.
		if (Constants.APP_ID == null) {
			WXPayUtil.showPayFailedDialog(this);
		}else {
			// The app id is registered on the API instance before the request is sent to WeChat.
			msgApi.registerApp(Constants.APP_ID);
			msgApi.sendReq(req);
		}
	}
	
	

	/**
	 * Joins the pairs as name=value& and appends key= plus the API key, for example
	 * "appid=A&noncestr=N&...&timestamp=T&key=K". It then takes the MD5 digest of that string's
	 * bytes in the platform default charset and uppercases the result.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(Constants.API_KEY);

		wxSb.append("sign str\n" + sb.toString() + "\n\n");

		String appSign = MD5Util.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}
	/**
	 * 获取公共参数
	 */
	public void getPublicParams() {
		// Posts {"request":"CONFIG","param":{"uid":AGENT_ID}} to fetch the shared settings.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("request", "CONFIG");
		hashMap.put("param", map); 
		String json= JsonHelper.toJson(hashMap);
		final GetDataHttpTask detailTask=new GetDataHttpTask("", CenterNormalSerivceOrderDetailActivity.this, json, "http://203.0.113.1/index.php/Home/Config/index"
				);
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json=new JSONObject(resultStr);
					int code=json.optInt("code", 5000);
					if (code==1000){
						Gson gson=new Gson();
						String jsonStr=json.optString("result");
						PublicParamsVo vo=gson.fromJson(jsonStr, PublicParamsVo.class);
						
					}else if (code==2028) {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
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
	/**
	 * 评价页面的请求码
	 */
	private final int ADD_COMMENT_CODE=1;
	
	@Override
	public void onResume() {
		super.onResume();
		// msgApi is recreated each time the activity resumes, so it is not null when a pay request
		// arrives through the handler.
		msgApi=WXAPIFactory.createWXAPI(CenterNormalSerivceOrderDetailActivity.this, null);
	}
}
