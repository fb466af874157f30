/*
 * Lets a service staff member view and switch their work status between resting (1) and working
 * (2). initView wires the two option rows and then calls getServiceWorkStatus, which asks the
 * server (GETSTATUS) for the current status and ticks the matching icon. Tapping a row that
 * differs from originalStatus stores the target in status and calls modifyServiceWorkStatus, which
 * sends UPDSTATUS. Only after server code 1000 does originalStatus take the new value and the
 * icons flip. Network failures in either request produce no message.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呼叫中心设置工作状态
 */
public class CenterWorkStatusActivity extends BaseActivity{
	
	private TextView title;
	
	private ImageButton backImgBtn;
	
	private RelativeLayout workingStatusFrame; //上班状态
	
	private RelativeLayout restStatusFrame; //休息状态
	
	/**
	 * Tick icon for the working row; it is checked when the status is 2.
	 */
	private ImageView workStatusImageView1;
	
	/**
	 * Tick icon for the rest row; it is checked when the status is 1.
	 */
	private ImageView workStatusImageView2;
	
	/**
	 * Target status chosen by the last tap and sent by modifyServiceWorkStatus; it is copied into
	 * originalStatus only once the server accepts it.
	 */
	private int status; //状态1 休息,2上班
	
	/**
	 * Last status confirmed by the server. It is 0 when none is recorded or before the first reply
	 * arrives, so a tap on either row in that state sends an update.
	 */
	protected int originalStatus; //开始的状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_work_status);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		initView();
	}
	
	private void initView(){
		backImgBtn = (ImageButton)findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.work_state));
		workingStatusFrame = (RelativeLayout)findViewById(R.id.workingStatusFrame);
		restStatusFrame = (RelativeLayout)findViewById(R.id.restStatusFrame);
		workStatusImageView1 = (ImageView)findViewById(R.id.workStatusImageView1);
		workStatusImageView2 = (ImageView)findViewById(R.id.workStatusImageView2);
		//选择上班
		workingStatusFrame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A tap on the row that already matches the confirmed status sends nothing.
				if(originalStatus != 2){
					status = 2;
					modifyServiceWorkStatus();
				}
				
			}
		});
		//选择休息
		restStatusFrame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(originalStatus != 1){
					status = 1;
					modifyServiceWorkStatus();
				}
				
			}
		});
		getServiceWorkStatus();
	}
	
	/**
	 * 获取服务人员工作状态
	 */
	private void getServiceWorkStatus(){
		// Identifies the staff member by BaseConfig.AGENT_ID and the logged-in username, so
		// BaseConfig.userInfoVo must already be set.
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("uid",BaseConfig.AGENT_ID);
		paramMap.put("phone",BaseConfig.userInfoVo.getUsername());
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("request","GETSTATUS");
		map.put("param",paramMap);
		String postData = JsonHelper.toJson(map);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,postData,"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
				@Override
				public void onSucceed(String resultStr) {
					JSONObject json;
					try {
						json = new JSONObject(resultStr);
					
						int code = json.optInt("code",5000);
						switch(code){
						case 1000:
							// The result field holds a JSON string, so it is parsed a second time;
							// a missing status is taken as 1 (resting).
							String result = json.getString("result");
							JSONObject resultJson = new JSONObject(result);
							originalStatus = resultJson.optInt("status",1);
							if(originalStatus == 1){
								workStatusImageView1.setImageResource(R.drawable.status_unchecked);
								workStatusImageView2.setImageResource(R.drawable.status_checked);
							}
							else if(originalStatus == 2){
								workStatusImageView1.setImageResource(R.drawable.status_checked);
								workStatusImageView2.setImageResource(R.drawable.status_unchecked);
							}
							
							break;
							//无工作状态
						case 1008:
							originalStatus = 0;
							workStatusImageView1.setImageResource(R.drawable.status_unchecked);
							workStatusImageView2.setImageResource(R.drawable.status_unchecked);
							ToastUtils.showToast(CenterWorkStatusActivity.this.getApplicationContext(), getResources().getString(R.string.no_work_state));
							break;
						default:
							ToastUtils.showToast(CenterWorkStatusActivity.this.getApplicationContext() , getResources().getString(R.string.error_request));
							break;
						}
					} catch (JSONException e) {
						ToastUtils.showToast(CenterWorkStatusActivity.this.getApplicationContext() , getResources().getString(R.string.disconnected_server));
						e.printStackTrace();
					}
					
				}
			
			// A network failure leaves the icons as they are and shows no message.
			@Override
			public void onFailed() {
				
				
			}
			
			@Override
			public void onSucceed() {
				
			}
		});
	}
	
	
	/**
	 * 修改服务员工工作状态
	 */
	private void modifyServiceWorkStatus(){
		Map<String,String> paramMap = new HashMap<String,String>();
		// Sent as a string: 1 for rest, 2 for working.
		paramMap.put("status",String.valueOf(status)); //1休息2上班
		paramMap.put("uid",BaseConfig.AGENT_ID);
		paramMap.put("phone",BaseConfig.userInfoVo.getUsername());
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("request","UPDSTATUS");
		map.put("param",paramMap);
		String postData = JsonHelper.toJson(map);
		GetDataHttpTask detailTask = new GetDataHttpTask("",this,postData,"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
				@Override
				public void onSucceed(String resultStr) {
					try {
						JSONObject json =  new JSONObject(resultStr);
						int code = json.optInt("code",5000);
						switch(code){
						case 1000:
							// The confirmed status changes only here, after success; on any error
							// code the icons keep showing the previous status.
							originalStatus = status;
							if(originalStatus==1){
								workStatusImageView1.setImageResource(R.drawable.status_unchecked);
								workStatusImageView2.setImageResource(R.drawable.status_checked);
							}
							else if(originalStatus==2){
								workStatusImageView1.setImageResource(R.drawable.status_checked);
								workStatusImageView2.setImageResource(R.drawable.status_unchecked);
							}
							break;
						default:
							ToastUtils.showToast(CenterWorkStatusActivity.this.getApplicationContext() , getResources().getString(R.string.error_request));
							break;
						}
					} catch (JSONException e) {
						ToastUtils.showToast(CenterWorkStatusActivity.this.getApplicationContext() , getResources().getString(R.string.disconnected_server));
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
	 * After the base back handling, this sets result code 4 with an intent aimed at MainActivity
	 * whose "index" extra is 3.
	 */
	@Override
	public void back(View view) {
		super.back(view);
		Intent intent = new Intent(this, MainActivity.class);
   	 	intent.putExtra("index", 3);
   	 	setResult(4, intent);
	}
}
