/*
 * Shows the details of one service reservation passed in through the launching intent, and lets
 * the staff member accept or reject it. initView fills the labels from the reservation object. The
 * accept and reject buttons each open a confirmation dialog whose confirm button sets the shared
 * type field and calls reservationOperate, which posts an UPDORDERS request. On server code 1000,
 * acceptance opens showSuccessDialog, while rejection shows a toast, sets RESERVATION_OPREATE_CODE
 * as the result and finishes. The type field must be set before reservationOperate runs, because
 * both the request and the response handling read it.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单详情
 */
public class CenterServiceMyReservationDetailActivity extends BaseActivity implements OnClickListener {
		
	/**
	 * Result code handed to the caller once a reject succeeds or the success dialog's back button
	 * is pressed, so the calling screen can tell the reservation changed.
	 */
	protected int RESERVATION_OPREATE_CODE = 1;
	
	private ImageButton backImgBtn; //返回按钮
	
	private TextView title; //标题
	
	private TextView rejectOrderTextView; //拒绝订单
	
	private ServiceStaffReservationVo serviceStaffReservationVo;
	
	private TextView orderAcceptTextView; //接受订单
	
	private TextView orderAddressTextView;  //地址
	
	private TextView orderServiceSalaryTextView; //服务薪资
	
	private TextView orderTelTextView; //联系电话
	
	private TextView orderStartTimeTextView; //开始时间
	
	private TextView orderServiceTimeTextView; //服务时间
	
	private TextView orderContactNameTextView; //联系人
	
	private TextView orderEndTimeTextView; //结束时间
	
	private TextView orderRemarkTextView; //备注
	
	/**
	 * Operation sent to the server and checked again in the response: 0 until a dialog is
	 * confirmed, then 1 for accept or 2 for reject.
	 */
	private int type = 0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_my_reservation_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		// The reservation arrives serialized under the "serviceStaffReservationVo" extra; if that
		// extra is absent the field stays null and initView fills no label.
		serviceStaffReservationVo = (ServiceStaffReservationVo)getIntent().getSerializableExtra("serviceStaffReservationVo");
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton)findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.detail_info1));
		orderAddressTextView = (TextView)findViewById(R.id.orderAddressTextView);
		orderServiceSalaryTextView = (TextView)findViewById(R.id.orderServiceSalaryTextView);
		orderTelTextView = (TextView)findViewById(R.id.orderTelTextView);
		orderStartTimeTextView = (TextView)findViewById(R.id.orderStartTimeTextView);
		orderEndTimeTextView = (TextView)findViewById(R.id.orderEndTimeTextView);
		orderServiceTimeTextView = (TextView)findViewById(R.id.orderServiceTimeTextView);
		orderContactNameTextView = (TextView)findViewById(R.id.orderContactNameTextView);
		orderRemarkTextView = (TextView)findViewById(R.id.orderRemarkTextView);
		orderAcceptTextView = (TextView)findViewById(R.id.orderAcceptTextView);
		orderAcceptTextView.setOnClickListener(this);
		rejectOrderTextView = (TextView)findViewById(R.id.rejectOrderTextView);
		rejectOrderTextView.setOnClickListener(this);
		// Each field below is copied only when it is non-null and non-empty; otherwise its label
		// is set to an empty string.
		if(serviceStaffReservationVo!=null && !serviceStaffReservationVo.equals("")){
			if(serviceStaffReservationVo.getAddr() != null && !serviceStaffReservationVo.getAddr().equals("")){
				orderAddressTextView.setText(serviceStaffReservationVo.getAddr());
			}
			else{
				orderAddressTextView.setText("");
			}
			
			// Salary is shown as the amount plus a unit chosen by getTy(): 1 hour, 2 day, 3 month,
			// 4 per time. For example, salary "30" with type 2 gives "30" followed by the
			// day-salary string. Any other type leaves the label with the text the layout gave it.
			String salary = serviceStaffReservationVo.getSala();
			if(TextUtils.isEmpty(salary)){
				orderServiceSalaryTextView.setText("");
			}
			else{
				int salaryType = serviceStaffReservationVo.getTy();
				if(salaryType == 1){
					orderServiceSalaryTextView.setText(salary + getResources().getString(R.string.salary_hour));
				}
				else if(salaryType == 2){
					orderServiceSalaryTextView.setText(salary + getResources().getString(R.string.day_salary));
				}
				else if(salaryType == 3){
					orderServiceSalaryTextView.setText(salary + getResources().getString(R.string.month_salary));
				}
				else if(salaryType == 4){
					orderServiceSalaryTextView.setText(salary + getResources().getString(R.string.times_salary));
				}
			}
			
			// tel is final so the click listener below can capture it; tapping the number opens
			// the phone dialog, and no listener is attached when the number is empty.
			final String tel = serviceStaffReservationVo.getTel();
			if(serviceStaffReservationVo.getTel() != null && !serviceStaffReservationVo.getTel().equals("")){
				orderTelTextView.setText(tel);
				orderTelTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PhoneUitl.showPhoneDialog(CenterServiceMyReservationDetailActivity.this, tel);
					}
				});
			}
			else{
				orderTelTextView.setText("");
			}
			
			String track = serviceStaffReservationVo.getTrack();
			if(track != null && !track.equals("")){
				// track is the service duration, shown with the hour unit appended.
				orderServiceTimeTextView.setText(track + getResources().getString(R.string.hour));
			}
			else{
				orderServiceTimeTextView.setText("");
			}
			
			if(serviceStaffReservationVo.getStarttime() != null && !serviceStaffReservationVo.getStarttime().equals("")){
				orderStartTimeTextView.setText(serviceStaffReservationVo.getStarttime());
			}
			else{
				orderStartTimeTextView.setText("");
			}
			
			String contactName = serviceStaffReservationVo.getTelname();
			if(contactName != null && !contactName.equals("")){
				orderContactNameTextView.setText(contactName);
			}
			else{
				orderContactNameTextView.setText("");
			}
			
			if(serviceStaffReservationVo.getEndtime() != null && !serviceStaffReservationVo.getEndtime().equals("")){
				orderEndTimeTextView.setText(serviceStaffReservationVo.getEndtime());
			}
			else{
				orderEndTimeTextView.setText("");
			}
			
			if(serviceStaffReservationVo.getRemark() != null && !serviceStaffReservationVo.getRemark().equals("")){
				orderRemarkTextView.setText(serviceStaffReservationVo.getRemark());
			}
			else{
				orderRemarkTextView.setText("");
			}
		}
	}
	
	/**
	 * Posts {"request":"UPDORDERS","param":{"id":..., "type":type}} to the services endpoint and
	 * handles the reply asynchronously through TaskCallback. It relies on type already being 1 or
	 * 2; with any other value a success reply changes nothing on screen.
	 */
	private void reservationOperate(){
		Map<String,Object> paramMap = new HashMap<String,Object>();
    	paramMap.put("id", serviceStaffReservationVo.getId());
    	paramMap.put("type", type);
    	Map<String,Object> map = new HashMap<String,Object>();
		map.put("request","UPDORDERS");
		map.put("param",paramMap);
		String postData = JsonHelper.toJson(map);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,postData,"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				
				try{
					JSONObject json =  new JSONObject(resultStr);
					// A missing code defaults to 5000, which falls into the default branch and
					// shows the generic request error.
					int code = json.optInt("code",5000);
					switch(code){
					case 1000:
						if(type == 1){
							showSuccessDialog();
						}
						else if(type == 2){
							ToastUtils.showToast(CenterServiceMyReservationDetailActivity.this.getApplicationContext(),  getResources().getString(R.string.reject_reservation_success));
							CenterServiceMyReservationDetailActivity.this.setResult(RESERVATION_OPREATE_CODE);
							CenterServiceMyReservationDetailActivity.this.finish();
						}
						break;
					default:
						ToastUtils.showToast(CenterServiceMyReservationDetailActivity.this.getApplicationContext(), getResources().getString(R.string.error_request));
						break;
					}
				}
				catch(JSONException e){
					// A reply that is not valid JSON is reported with the same lost-connection
					// message as a network failure.
					ToastUtils.showToast(CenterServiceMyReservationDetailActivity.this.getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				
			}
			
			// The no-argument success callback carries no data and takes no action here.
			@Override
			public void onSucceed() {
				
				
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(CenterServiceMyReservationDetailActivity.this.getApplicationContext(), getResources().getString(R.string.disconnected_server));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both buttons build the same borderless custom dialog; only the message text and the type
		// value set on confirm differ.
		case R.id.orderAcceptTextView:{
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View customDialogView = layoutInflater.inflate(R.layout.custom_dialog, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
			// The dialog is shown before its window content is replaced, because AlertDialog
			// installs its own layout when first shown and would otherwise overwrite the custom
			// view.
			alertDialog.show();
			alertDialog.getWindow().setContentView(customDialogView);
			Window window = alertDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			
			TextView msgTextView = (TextView)customDialogView.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);
			msgTextView.setText("确定要接受预约吗?");
			
			confirmTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// type is set before the request, since reservationOperate and its response
					// handler both read it.
					type = 1;
					reservationOperate();
					alertDialog.dismiss();
				
				}
			});
			cancelTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					alertDialog.dismiss();
				}
			});
			break;
		}
		case R.id.rejectOrderTextView:{
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View customDialogView = layoutInflater.inflate(R.layout.custom_dialog, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
			alertDialog.show();
			alertDialog.getWindow().setContentView(customDialogView);
			Window window = alertDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			
			TextView msgTextView = (TextView)customDialogView.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);
			msgTextView.setText("确定要拒绝预约吗?");
			
			confirmTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					type = 2;
					reservationOperate();
					alertDialog.dismiss();
				
				}
			});
			cancelTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					alertDialog.dismiss();
				}
			});
			break;
		}
		}
		
	}
	
	/**
	 * Shown after a successful accept. The confirm button is relabelled as back and returns
	 * RESERVATION_OPREATE_CODE to the caller. The cancel button is relabelled according to
	 * BaseConfig.USER_TYPE and jumps to the matching order list instead.
	 */
	private void showSuccessDialog(){
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View customDialogView = layoutInflater.inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		
		TextView msgTextView = (TextView)customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText(getResources().getString(R.string.accept_order_success));
		
		// USER_TYPE 1 leads to the supplies order management list and 2 to the service list; for
		// any other value the button keeps its layout text and only closes this screen.
		if(BaseConfig.USER_TYPE == 1){
			cancelTextView.setText(getResources().getString(R.string.manage_supplies_orders));
		}
		else if(BaseConfig.USER_TYPE == 2){
			cancelTextView.setText(getResources().getString(R.string.service_list));
		}
		confirmTextView.setText(getResources().getString(R.string.back));
		
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CenterServiceMyReservationDetailActivity.this.setResult(RESERVATION_OPREATE_CODE);
				alertDialog.dismiss();
				CenterServiceMyReservationDetailActivity.this.finish();
				
			
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(BaseConfig.USER_TYPE == 1){
					//房管员订单列表
					Intent intent = new Intent(CenterServiceMyReservationDetailActivity.this,CenterModeratorSuppliesOrderListActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the list in the back
					// stack and removes the screens above it, so the user lands on that list
					// rather than on a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else if(BaseConfig.USER_TYPE == 2){
					Intent intent = new Intent(CenterServiceMyReservationDetailActivity.this,CenterServiceOrderListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				// This path sets no result code, unlike the back button.
				CenterServiceMyReservationDetailActivity.this.finish();
				alertDialog.dismiss();
				
			}
		});
		
	}

}
