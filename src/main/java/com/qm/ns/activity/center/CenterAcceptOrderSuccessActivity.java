/*
 * Confirms an accepted order and sends the user onward. The same branch choice appears in four
 * places and depends on BaseConfig.USER_TYPE, BaseConfig.userInfoVo.getStatu() and the serviceType
 * extra. initView picks the message text and the target of the title-bar link, while back and the
 * back key set result code 4 with an index extra for the caller. A combination outside the listed
 * branches shows no message, opens nothing and sets no result.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns1543.R;

//接受订单成功，权限跳转界面

public class CenterAcceptOrderSuccessActivity extends BaseActivity{
	private ImageButton backImgBtn;
	private TextView title;
	private TextView operateTextView;
	private TextView tv1;
	private int intentType = 0;
	/**
	 * Read from the launching intent; only the values 1 and 2 select a branch, and only for type 1
	 * users with statu 1.
	 */
	private int serviceType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set after it, so
		// these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_accept_order_success);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Intent intent = this.getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		serviceType = intent.getIntExtra("serviceType", 0);
		initView();
	}
	
	private void initView() {
		//头部返回按钮
    	backImgBtn =  (ImageButton)findViewById(R.id.backImgBtn);
    	backImgBtn.setVisibility(View.VISIBLE);
    	//标题
    	title = (TextView)findViewById(R.id.title);
    	title.setVisibility(View.VISIBLE);
    	title.setText(this.getResources().getString(R.string.accept_success));
    	operateTextView = (TextView)findViewById(R.id.operateTextView);
    	operateTextView.setText(this.getResources().getString(R.string.my_service));
    	operateTextView.setVisibility(View.VISIBLE);
    	// Example: type 1, statu 1 and serviceType 2 opens the moderator supplies list, while type
    	// 2 opens the service order list whatever serviceType is. CLEAR_TOP drops the activities
    	// above an existing copy of the target in the task.
    	operateTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//按用户类型跳转到我的服务页面
				if(BaseConfig.USER_TYPE ==  1){
    				// userInfoVo must be set whenever USER_TYPE is 1, since getStatu() is read
    				// with no null check; WelcomeActivity1 sets both together.
    				if(BaseConfig.userInfoVo.getStatu() == 1){
    					if(serviceType == 1){
    						Intent intent = new Intent(CenterAcceptOrderSuccessActivity.this, CenterNormalServiceOrderListActivity.class);
    						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
    					}else if(serviceType == 2){
    						Intent intent = new Intent(CenterAcceptOrderSuccessActivity.this, CenterModeratorSuppliesOrderListActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
    					}
    				}else if(BaseConfig.userInfoVo.getStatu() == 2){
    					Intent intent = new Intent(CenterAcceptOrderSuccessActivity.this, CenterNormalServiceOrderListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
    				}
				}else if(BaseConfig.USER_TYPE ==  2){
					Intent intent = new Intent(CenterAcceptOrderSuccessActivity.this, CenterServiceOrderListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
    	});
    	
    	tv1 = (TextView)findViewById(R.id.tv1);
    	// Same branches as the link above: reservation text for the normal-service cases, and
    	// accept text for supplies and for type 2 users.
    	if(BaseConfig.USER_TYPE ==  1){
    		if(BaseConfig.userInfoVo.getStatu() == 1){
        		if(serviceType == 1){
        			tv1.setText(this.getResources().getString(R.string.reservation_success));
        		}else if(serviceType == 2){
        			tv1.setText(this.getResources().getString(R.string.accept_order_success));
        		}
        	}else if(BaseConfig.userInfoVo.getStatu() == 2){
        		tv1.setText(this.getResources().getString(R.string.reservation_success));
        	}
    	}else if(BaseConfig.USER_TYPE ==  2){
    		tv1.setText(this.getResources().getString(R.string.accept_order_success));
    	}
	}
	
	@Override
	public void back(View v) {
		super.back(v);
		// Result code 4 carries index 1 when the normal-service list is the target and 3
		// otherwise, for example 3 for a type 2 user; the result is set after super.back has run.
		if(BaseConfig.USER_TYPE ==  1){
			if(BaseConfig.userInfoVo.getStatu() == 1){
				if(serviceType == 1){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("index", 1);
					this.setResult(4, intent);
				}else if(serviceType == 2){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("index", 3);
					this.setResult(4, intent);
				}
			}else if(BaseConfig.userInfoVo.getStatu() == 2){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("index", 1);
				this.setResult(4, intent);
			}
		}else if(BaseConfig.USER_TYPE ==  2){
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("index", 3);
			this.setResult(4, intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the result choice made in back for the hardware key; false is returned for every
		// key, and the base Activity handling is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(BaseConfig.USER_TYPE ==  1){
				if(BaseConfig.userInfoVo.getStatu() == 1){
					if(serviceType == 1){
						Intent intent = new Intent(this,MainActivity.class);
						intent.putExtra("index", 1);
						this.setResult(4, intent);
					}else if(serviceType == 2){
						Intent intent = new Intent(this,MainActivity.class);
						intent.putExtra("index", 3);
						this.setResult(4, intent);
					}
				}else if(BaseConfig.userInfoVo.getStatu() == 2){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("index", 1);
					this.setResult(4, intent);
				}
			}else if(BaseConfig.USER_TYPE ==  2){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("index", 3);
				this.setResult(4, intent);
			}
		}
		return false;
	}
}
