/*
 * Shows the same rating-and-comment screen as the staff comment activity, but fills the header
 * directly from the reservation passed in the intent, with no extra request. The picture comes
 * from upic, the address goes in the native-place view, and the salary gets a unit chosen by type;
 * the age view is left as laid out. sendComment posts the same ADDEVA request. Code 1000 sets
 * result 1 and closes the screen, and code 1035 shows an already-commented message.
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

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterEditServiceSupplyCommentActivity extends BaseActivity {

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
	 * Reservation from the launching intent; it is both the header's data source and the source of
	 * sid, id and dx for the request.
	 */
	private ServiceStaffReservationVo serviceStaffReservationVo;
	/**
	 * Result code that tells the caller a comment was saved.
	 */
	private final int ADD_COMMENT_CODE=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_edit_comment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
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
		commentEditText=(EditText) findViewById(R.id.commentEditText);
		BookingTextView=(TextView) findViewById(R.id.BookingTextView);
		BookingTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendComment();
				
			}
		});
		// The header is filled synchronously from intent data, so it is complete as soon as the
		// screen appears.
		setData(serviceStaffReservationVo);
	}
	private void sendComment() {
		// The fractional rating is truncated, so anything below one full star counts as 0 and is
		// rejected.
		int starNum=(int) editCommentBar.getRating();
		if(starNum==0){
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.remark_opinions_hint));
		}else{
			String comment=commentEditText.getText().toString();
			if(comment==null||comment.equals("")){
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.remark_opinions_hint));
			}else{
				// The payload matches the other comment screen: user id, staff sid, order id, star
				// count, text and dx.
				HashMap<String, Object> map =new HashMap<String, Object>();
				map.put("aid", BaseConfig.userInfoVo.getId());
				map.put("sid", serviceStaffReservationVo.getSid());
				map.put("info",comment);
				map.put("ints", starNum);
				map.put("oid", serviceStaffReservationVo.getId());
				map.put("dx",serviceStaffReservationVo.getDx());
				HashMap<String, Object> bodyMap=new HashMap<String, Object>();
				bodyMap.put("request", "ADDEVA");
				bodyMap.put("param", map);
				String postData = JsonHelper.toJson(bodyMap);
				GetDataHttpTask detailTask = new GetDataHttpTask("", CenterEditServiceSupplyCommentActivity.this,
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
							// A missing or non-integer code becomes 5000 and gets the generic
							// error toast.
							int code=jsonObject.optInt("code",5000);
							if(code==1000){
								// The result is set before finish so the caller receives code 1
								// and can refresh its list.
								setResult(ADD_COMMENT_CODE);
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.comment_success));
								finish();
							}else if(code==1001){
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_operate));
							}
							else if(code==1035){
								// Code 1035 shows a fixed literal message rather than a string
								// resource.
								ToastUtils.showToast(getApplicationContext(),"您已经完成了评价");
							}
							else{
								ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
							}
						} catch (JSONException e) {
							// An unparsable reply is treated as a lost server connection.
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
	/**
	 * The parameter shadows the field of the same name; both refer to the reservation read in
	 * onCreate.
	 */
	private void setData(ServiceStaffReservationVo serviceStaffReservationVo){
		String picture= serviceStaffReservationVo.getUpic();
		if(picture==null||picture.equals("")){
			editAvatarImageView.setImageResource(R.drawable.default_avatar);
		}else{
            // BaseConfig.IMAGE_MIDDLE is appended to the stored picture URL before loading, and
            // the image is center-cropped into the avatar view.
            SetPictureUtil.setPicture(
            		  	picture+BaseConfig.IMAGE_MIDDLE,
            		  	editAvatarImageView, ScaleType.CENTER_CROP);
		}
		if(serviceStaffReservationVo.getName()==null||serviceStaffReservationVo.getName().equals("")){
			
		}else{
			editNameTextView.setText(serviceStaffReservationVo.getName());
		}
		// The address is shown in the view the other screen uses for native place.
		if(serviceStaffReservationVo.getAddr()==null||serviceStaffReservationVo.getAddr().equals("")){
			
		}else{
			editNativePlaceTextView.setText(serviceStaffReservationVo.getAddr());
		}
		if(serviceStaffReservationVo.getSala()==null||serviceStaffReservationVo.getSala().equals("")){
			
		}else{
			// Types 1 to 4 each append a unit suffix, so sala "50" with type 1 shows "50/小时".
			// Other type values leave the salary view untouched.
			if(serviceStaffReservationVo.getType()==1){
				editSalaryTextView.setText(serviceStaffReservationVo.getSala()+"/小时");
			}else if(serviceStaffReservationVo.getType()==2){
				editSalaryTextView.setText(serviceStaffReservationVo.getSala()+"/天");
			}else if(serviceStaffReservationVo.getType()==3){
				editSalaryTextView.setText(serviceStaffReservationVo.getSala()+"/月");
			}else if(serviceStaffReservationVo.getType()==4){
				editSalaryTextView.setText(serviceStaffReservationVo.getSala()+"/次");
			}
		}
	}
}
