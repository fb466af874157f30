/*
 * Shows one staff member's profile on a detail screen by filling a fixed set of text views, either
 * from an object passed in the launching Intent or from a server reply. onCreate reads the
 * "intentType" extra and binds the views through initView. For type 1 it takes a serialized
 * ServiceStaffVo and calls setData at once. For type 2 it posts a STAFF request keyed by the "sid"
 * extra, and the callback parses the reply into a ServiceUserVo before calling setData. setData
 * branches on the same intentType field, so it reads only the object that matches the launch mode.
 */
package com.qm.ns.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceUserVo;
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
 * 员工详细信息
 */
public class HomeServiceUserDetailInfoActivity extends BaseActivity {
	private ImageButton backImgBtn;
	private TextView title;
	private TextView userAgeTextView;//年龄
	private TextView userSexTextView;//性别
	private TextView userNativeTextView;//祖籍
	private TextView userEducationTextView;//学历
	private TextView userLanguageTextView;//语言
	private TextView userHomeTextView;//住家
	private TextView salaryTextView;//工资
	private TextView userAddressTextView;//地址
	private TextView userPhoneTextView;//电话
	private TextView userWorkExperienceTextView;//工作年限
	private TextView userExperienceTextView;//工作经验
	private TextView userNameTextView;
	private TextView userIDTextView;
	private ServiceStaffVo serviceStaffVo;
	protected ServiceUserVo serviceUserVo;
	/**
	 * Read from the Intent with a default of 0, so a missing extra selects neither branch and
	 * every view keeps its layout contents.
	 */
	private int intentType; //1:传入员工对象;2:按sid请求详细信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView, and setFeatureInt
        // only works after the content is set, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.activity_home_user_detail_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        Intent intent = getIntent();
        intentType = intent.getIntExtra("intentType", 0);
        // Views are bound before either branch because setData writes straight into these fields.
        initView();
        if (intentType == 1) {
        	// If the extra is missing or not set, the cast yields null and setData then leaves
        	// every field untouched.
        	serviceStaffVo = (ServiceStaffVo) intent.getSerializableExtra("serviceStaffVo");
            setData();
		}else if (intentType == 2) {
			// -1 marks an absent "sid"; in that case no request is sent and the screen stays with
			// its layout defaults.
			int sid = intent.getIntExtra("sid", -1);
			if (sid != -1) {
				getDetailInfoData(sid);
			}
		}
        
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.detail_info1));
		userAgeTextView = (TextView) findViewById(R.id.userAgeTextView);
		userSexTextView = (TextView) findViewById(R.id.userSexTextView);
		userNativeTextView = (TextView) findViewById(R.id.userNativeTextView);
		userEducationTextView = (TextView) findViewById(R.id.userEducationTextView);
		userLanguageTextView = (TextView) findViewById(R.id.userLanguageTextView);
		userHomeTextView = (TextView) findViewById(R.id.userHomeTextView);
		salaryTextView = (TextView) findViewById(R.id.salaryTextView);
		userAddressTextView = (TextView) findViewById(R.id.userAddressTextView);
		userPhoneTextView = (TextView) findViewById(R.id.userPhoneTextView);
		userWorkExperienceTextView = (TextView) findViewById(R.id.userWorkExperienceTextView);
		userExperienceTextView = (TextView) findViewById(R.id.userExperienceTextView);
		userNameTextView = (TextView) findViewById(R.id.userNameTextView);
		userIDTextView = (TextView) findViewById(R.id.userIDTextView);
	}
	
	/**
	 * 设置数据
	 */
	private void setData() {
		// Text fields are shown as they are when non-null and non-empty, and cleared to ""
		// otherwise; coded integers are mapped to string resources, and a code outside the handled
		// set leaves that view unchanged.
		if (intentType == 1) {
			if (serviceStaffVo != null) {
				// The age number is concatenated with a unit string, e.g. age 30 becomes "30"
				// followed by the age1 resource text.
				userAgeTextView.setText(serviceStaffVo.getAge()+getResources().getString(R.string.age1));
				// Sex code 1 shows the male string, 2 the female string; any other value leaves
				// the view as it was.
				if (serviceStaffVo.getSex() == 1) {
					userSexTextView.setText(getResources().getString(R.string.male));
				}else if (serviceStaffVo.getSex() == 2) {
					userSexTextView.setText(getResources().getString(R.string.female));
				}
				if (serviceStaffVo.getHail()!=null && !serviceStaffVo.getHail().equals("")) {
					userNativeTextView.setText(serviceStaffVo.getHail());
				}else {
					userNativeTextView.setText("");
				}
				if (serviceStaffVo.getEdu() != null && !serviceStaffVo.getEdu().equals("")) {
					userEducationTextView.setText(serviceStaffVo.getEdu());
				}else {
					userEducationTextView.setText("");
				}
				if (serviceStaffVo.getLan() != null && !serviceStaffVo.getLan().equals("")) {
					userLanguageTextView.setText(serviceStaffVo.getLan());
				}else {
					userLanguageTextView.setText("");
				}
				// Home code 1 maps to yes and 2 to no; other values skip the view.
				if (serviceStaffVo.getHome() == 1) {
					userHomeTextView.setText(getResources().getString(R.string.yes));
				}else if (serviceStaffVo.getHome() == 2) {
					userHomeTextView.setText(getResources().getString(R.string.no));
				}
				// Type picks the salary unit suffix: 1 per hour, 2 per day, 3 per month; in this
				// branch a type of 4 or any other value leaves the salary view unchanged.
				if (serviceStaffVo.getType() == 1) {
					salaryTextView.setText(serviceStaffVo.getSala()
							+getResources().getString(R.string.salary_hour));
				}else if (serviceStaffVo.getType() == 2) {
					salaryTextView.setText(serviceStaffVo.getSala()
							+getResources().getString(R.string.day_salary));
				}else if (serviceStaffVo.getType() == 3) {
					salaryTextView.setText(serviceStaffVo.getSala()
							+getResources().getString(R.string.month_salary));
				}
				if (serviceStaffVo.getAddr() != null && !serviceStaffVo.getAddr().equals("")) {
					userAddressTextView.setText(serviceStaffVo.getAddr());
				}else {
					userAddressTextView.setText("");
				}
				if (serviceStaffVo.getPhone() != null && !serviceStaffVo.getPhone().equals("")) {
					userPhoneTextView.setText(serviceStaffVo.getPhone());
				}else {
					userPhoneTextView.setText("");
				}
				// Work years get the year suffix appended, e.g. "5" shows as "5" plus the year
				// resource text; an empty value clears the view instead of showing a bare suffix.
				if (serviceStaffVo.getLeng() != null && !serviceStaffVo.getLeng().equals("")) {
					userWorkExperienceTextView.setText(serviceStaffVo.getLeng()
							+getResources().getString(R.string.year));
				}else {
					userWorkExperienceTextView.setText("");
				}
				if (serviceStaffVo.getWork() != null && !serviceStaffVo.getWork().equals("")) {
					userExperienceTextView.setText(serviceStaffVo.getWork());
				}else {
					userExperienceTextView.setText("");
				}
				if (serviceStaffVo.getName() != null && !serviceStaffVo.getName().equals("")) {
					userNameTextView.setText(serviceStaffVo.getName());
				}else {
					userNameTextView.setText("");
				}
				if (serviceStaffVo.getCard() != null && !serviceStaffVo.getCard().equals("")) {
					userIDTextView.setText(serviceStaffVo.getCard());
				}else {
					userIDTextView.setText("");
				}
			}
		}else if (intentType == 2) {
			// serviceUserVo is assigned only in the request callback, so this branch is reached
			// with data only after a successful reply.
			if (serviceUserVo != null) {
				userAgeTextView.setText(serviceUserVo.getAge()+getResources().getString(R.string.age1));
				if (serviceUserVo.getSex() == 1) {
					userSexTextView.setText(getResources().getString(R.string.male));
				}else if (serviceUserVo.getSex() == 2) {
					userSexTextView.setText(getResources().getString(R.string.female));
				}
				if (serviceUserVo.getHail()!=null && !serviceUserVo.getHail().equals("")) {
					userNativeTextView.setText(serviceUserVo.getHail());
				}else {
					userNativeTextView.setText("");
				}
				if (serviceUserVo.getEdu() != null && !serviceUserVo.getEdu().equals("")) {
					userEducationTextView.setText(serviceUserVo.getEdu());
				}else {
					userEducationTextView.setText("");
				}
				if (serviceUserVo.getLan() != null && !serviceUserVo.getLan().equals("")) {
					userLanguageTextView.setText(serviceUserVo.getLan());
				}else {
					userLanguageTextView.setText("");
				}
				if (serviceUserVo.getHome() == 1) {
					userHomeTextView.setText(getResources().getString(R.string.yes));
				}else if (serviceUserVo.getHome() == 2) {
					userHomeTextView.setText(getResources().getString(R.string.no));
				}
				if (serviceUserVo.getType() == 1) {
					salaryTextView.setText(serviceUserVo.getSala()
							+getResources().getString(R.string.salary_hour));
				}else if (serviceUserVo.getType() == 2) {
					salaryTextView.setText(serviceUserVo.getSala()
							+getResources().getString(R.string.day_salary));
				}else if (serviceUserVo.getType() == 3) {
					salaryTextView.setText(serviceUserVo.getSala()
							+getResources().getString(R.string.month_salary));
				}else if (serviceUserVo.getType() == 4) {
					salaryTextView.setText(serviceUserVo.getSala()
							+getResources().getString(R.string.times_salary));
				}
				if (serviceUserVo.getAddr() != null && !serviceUserVo.getAddr().equals("")) {
					userAddressTextView.setText(serviceUserVo.getAddr());
				}else {
					userAddressTextView.setText("");
				}
				
				if (serviceUserVo.getPhone() != null && !serviceUserVo.getPhone().equals("")) {
					userPhoneTextView.setText(serviceUserVo.getPhone());
				}else {
					userPhoneTextView.setText("");
				}
				if (serviceUserVo.getLeng() != null && !serviceUserVo.getLeng().equals("")) {
					userWorkExperienceTextView.setText(serviceUserVo.getLeng()+getResources().getString(R.string.year));
				}else {
					userWorkExperienceTextView.setText("");
				}
				if (serviceUserVo.getWork() != null && !serviceUserVo.getWork().equals("")) {
					userExperienceTextView.setText(serviceUserVo.getWork());
				}else {
					userExperienceTextView.setText("");
				}
				if (serviceUserVo.getName() != null && !serviceUserVo.getName().equals("")) {
					userNameTextView.setText(serviceUserVo.getName());
				}else {
					userNameTextView.setText("");
				}
				if (serviceUserVo.getCard() != null && !serviceUserVo.getCard().equals("")) {
					userIDTextView.setText(serviceUserVo.getCard());
				}else {
					userIDTextView.setText("");
				}
			}
		}
		
	}
	
	/**
	 * 员工详细信息
	 */
	private void getDetailInfoData(int sid){
		// The request body serializes to {"request":"STAFF","param":{"sid":sid}} through
		// JsonHelper.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("sid", sid);
		Map<String, Object> requestMap = new HashMap<String, Object>();
    	requestMap.put("request", "STAFF");
    	requestMap.put("param", args);
    	String json = JsonHelper.toJson(requestMap);
    	// The task gets the JSON body and the endpoint; the reply string comes back through
    	// onSucceed(String) once execute is called with the callback.
    	GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
    			"http://203.0.113.10/index.php/Home/Services/index");
    	TaskCallback detailCallback = new TaskCallback() {
			
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without a "code" field defaults to 5000, which falls through to the
					// generic request-error toast.
					int code = json.optInt("code", 5000);
					// Code 1000 means success: the "result" member is mapped by Gson onto
					// ServiceUserVo and then displayed; 1008 shows the no-data toast; any other
					// code shows the request-error toast.
					if (code == 1000) {
						Gson gson = new Gson();
						// optString returns an empty string when "result" is absent; if parsing
						// then yields null, setData skips every field.
						String jsonStr = json.optString("result");
						serviceUserVo = gson.fromJson(jsonStr, ServiceUserVo.class);
						setData();
					}else if (code == 1008) {
						ToastUtils.showToast(getApplicationContext(), 
								getResources().getString(R.string.no_data));
					}else {
						ToastUtils.showToast(getApplicationContext(), 
								getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is reported to the user as a lost server
					// connection.
					ToastUtils.showToast(getApplicationContext(), 
							getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onSucceed() {
				
			}
			
			@Override
			public void onFailed() {
				
			}
		};
		// Starts the request; nothing on screen changes until the callback runs.
		detailTask.execute(detailCallback);
	}
}
