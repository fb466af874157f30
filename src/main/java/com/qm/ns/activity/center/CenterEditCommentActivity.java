/*
 * Lets the user rate and comment on a reserved service staff member. onCreate reads the
 * reservation from the launching intent, and initView binds the views, wires the submit label to
 * sendComment and sends a STAFF request whose JSON reply fills the header through setData.
 * sendComment checks for a nonzero star rating and nonempty text, then posts an ADDEVA request
 * built from the logged-in user id and the reservation's fields. Both requests go through
 * GetDataHttpTask, and their replies are handled in TaskCallback.onSucceed(String). The
 * reservation must be in the intent before initView runs, because both requests read it.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterEditCommentActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private ImageView editAvatarImageView;
	private TextView editNameTextView;
	private TextView editNativePlaceTextView;
	private TextView editAgeTextView;
	private TextView editSalaryTextView;
	private RatingBar editCommentBar;
	private TextView commentEditText;
	private TextView BookingTextView;
	/**
	 * Reservation passed in by the caller under the key "serviceStaffReservationVo"; its sid, dx
	 * and id feed both server requests.
	 */
	private ServiceStaffReservationVo serviceStaffReservationVo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_edit_comment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
		// getSerializableExtra yields null when the extra is absent, and getServiceUserInfo
		// dereferences this field straight away.
		serviceStaffReservationVo = (ServiceStaffReservationVo) getIntent().getSerializableExtra("serviceStaffReservationVo");
		initView();
	}

	private void initView() {
		backImgBtn=(ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.comment_now));
		editAvatarImageView=(ImageView) findViewById(R.id.editAvatarImageView);
		editNameTextView=(TextView) findViewById(R.id.editNameTextView);
		editNativePlaceTextView=(TextView) findViewById(R.id.editNativePlaceTextView);
		editAgeTextView=(TextView) findViewById(R.id.editAgeTextView);
		editSalaryTextView=(TextView) findViewById(R.id.editSalaryTextView);
		editCommentBar=(RatingBar) findViewById(R.id.editCommentBar);
		// The field is typed TextView, but the layout view is an EditText, so getText in
		// sendComment reads what the user typed.
		commentEditText=(EditText) findViewById(R.id.commentEditText);
		BookingTextView=(TextView) findViewById(R.id.BookingTextView);
		BookingTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendComment();
				
			}
		});
		// Runs last so that every view setData writes to is already bound when the reply arrives.
		getServiceUserInfo();
	}
	private void sendComment() {
		// The cast drops the fractional part of the rating: 3.5 stars is sent as 3, and 0.5
		// becomes 0 and is rejected below.
		int starNum=(int) editCommentBar.getRating();
		if(starNum==0){
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.remark_opinions_hint));
		}else{
			String comment=commentEditText.getText().toString();
			// Only an exactly empty string is rejected; whitespace-only text passes and is sent.
			if(comment==null||comment.equals("")){
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.remark_opinions_hint));
			}else{
				// aid is the logged-in user's id from BaseConfig.userInfoVo, sid and oid come from
				// the reservation, ints is the truncated star count, info is the text, and dx is
				// copied through.
				HashMap<String, Object> map =new HashMap<String, Object>();
				map.put("aid", BaseConfig.userInfoVo.getId());
				map.put("sid", serviceStaffReservationVo.getSid());
				map.put("info",comment);
				map.put("ints", starNum);
				map.put("oid", serviceStaffReservationVo.getId());
				map.put("dx",serviceStaffReservationVo.getDx());
				// The posted body has the form {"request":"ADDEVA","param":{...}}, serialized by
				// JsonHelper.
				HashMap<String, Object> bodyMap=new HashMap<String, Object>();
				bodyMap.put("request", "ADDEVA");
				bodyMap.put("param", map);
				String postData = JsonHelper.toJson(bodyMap);
				GetDataHttpTask detailTask = new GetDataHttpTask("", CenterEditCommentActivity.this,
						postData,
						"http://203.0.113.10/index.php/Home/Services/index");
				detailTask.execute(new TaskCallback() {
					
					@Override
					public void onSucceed() {
					
					}
					
					@Override
					public void onSucceed(String value) {
						try {
							JSONObject jsonObject=new JSONObject(value);
							// A missing or non-integer code defaults to 5000, which falls through
							// to the generic request-error toast.
							int code=jsonObject.optInt("code",5000);
							if(code==1000){
								// Result code 1 (ADD_COMMENT_CODE) tells the launching activity
								// that a comment was added; it is set before finish so that it is
								// delivered.
								setResult(ADD_COMMENT_CODE);
								finish();
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.comment_success));
							}else if(code==1001){
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_operate));
							}else if(code==1008){
								// no toast for this code
								return;
							}else{
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
							}
						} catch (JSONException e) {
							// A reply body that is not valid JSON is reported to the user as a
							// lost server connection.
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailed() {
				
					}
				});
			}
		
		}
	}
	private final int ADD_COMMENT_CODE=1;
	/**
	 * Sends a STAFF request with the reservation's sid and dx. On code 1000 the "result" member is
	 * decoded by Gson into a ServiceUserVo and shown by setData; code 1008 shows a no-data toast,
	 * and any other code shows a request error.
	 */
	private void getServiceUserInfo() {
		HashMap<String, Object> map =new HashMap<String, Object>();
		serviceStaffReservationVo.getDx();
		map.put("sid", serviceStaffReservationVo.getSid());
		map.put("dx", serviceStaffReservationVo.getDx());
		HashMap<String, Object> bodyMap=new HashMap<String, Object>();
		bodyMap.put("request", "STAFF");
		bodyMap.put("param", map);
		String postData = JsonHelper.toJson(bodyMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterEditCommentActivity.this,
				postData,
				"http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {
			
			@Override
			public void onSucceed() {
			
			}
			
			@Override
			public void onSucceed(String value) {
				try {
					JSONObject jsonObject=new JSONObject(value);
					int code=jsonObject.optInt("code",5000);
					if(code==1000){
						Gson gson = new Gson();
						// The staff record travels as the "result" member of the reply; optString
						// returns its JSON text for Gson to parse.
						String result = jsonObject.optString("result");
						ServiceUserVo serviceUserVo = gson.fromJson(result, ServiceUserVo.class);
						setData(serviceUserVo);
					}else if(code==1008){
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.no_data));
					}else{
						ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailed() {
		
			}
		});
	}
	/**
	 * A null or empty picture falls back to the default avatar. Otherwise BaseConfig.IMAGE_MIDDLE
	 * is appended to the picture URL and the image is loaded center-cropped. A null or empty name
	 * or hometown leaves the layout's text in place.
	 */
	private void setData(ServiceUserVo serviceUserVo){
		if(serviceUserVo.getPicture()==null||serviceUserVo.getPicture().equals("")){
			editAvatarImageView.setImageResource(R.drawable.default_avatar);
		}else{
			  SetPictureUtil.setPicture(
					  serviceUserVo.getPicture()+BaseConfig.IMAGE_MIDDLE,
					  editAvatarImageView, ScaleType.CENTER_CROP);
		}
		if(serviceUserVo.getName()==null||serviceUserVo.getName().equals("")){
			
		}else{
			editNameTextView.setText(serviceUserVo.getName());
		}
		if(serviceUserVo.getHail()==null||serviceUserVo.getHail().equals("")){
			
		}else{
			editNativePlaceTextView.setText(serviceUserVo.getHail());
		}
		// Age is always written, even when it is zero, with a fixed suffix appended.
		editAgeTextView.setText(String.valueOf(serviceUserVo.getAge())+"岁");
		if(serviceUserVo.getSala()==null||serviceUserVo.getSala().equals("")){
			
		}else{
			// Types 1 to 4 each choose a unit suffix; for example, sala "200" with type 2 shows
			// "200/天". Any other type leaves the salary view unchanged.
			if(serviceUserVo.getType()==1){
				editSalaryTextView.setText(serviceUserVo.getSala()+"/小时");
			}else if(serviceUserVo.getType()==2){
				editSalaryTextView.setText(serviceUserVo.getSala()+"/天");
			}else if(serviceUserVo.getType()==3){
				editSalaryTextView.setText(serviceUserVo.getSala()+"/月");
			}else if(serviceUserVo.getType()==4){
				editSalaryTextView.setText(serviceUserVo.getSala()+"/次");
			}
		}
		
	}
}
