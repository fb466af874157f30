/*
 * A screen for posting a new service message. On create it prefills the phone and service type
 * from the shared BaseConfig.userInfoVo and asks the server for the user's default address.
 * Tapping the title bar's send action checks the fields and posts them. Both requests wrap a param
 * map in a {request, param} map, turn it into JSON with JsonHelper and run it through
 * GetDataHttpTask. Their callbacks treat a reply code of 1000 as success, and a successful post
 * hands the created message back to the caller and closes the screen.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServicePostMsgVo;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterServiceEditDemandActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView operateTextView;
	private EditText editTitleEditText;// 标题
	private EditText editAddressEditText;
	private EditText editPhoneEditText;
	private TextView serviceTypeTextView;
	private EditText editWorkExperienceEditText;
	private EditText editRequestEditText;
	/**
	 * Replaced by the object parsed from a successful post reply, then passed back to the caller
	 * as the "servicePostMsgVo" extra.
	 */
	protected ServicePostMsgVo servicePostMsgVo = new ServicePostMsgVo();

	/**
	 * Result code given to setResult when a post succeeds, so the launching screen can tell this
	 * outcome apart.
	 */
	protected int ADD_SERVICE_POST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_service_edit_demand);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		// Views must be bound first, because the address callback writes into editAddressEditText.
		initView();
		getDefaultAdds();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		// 标题
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(this.getResources().getString(R.string.release_new_msg));
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(this.getResources().getString(R.string.send));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(this);

		editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);
		editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);
		editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
		// The username is used as the default phone number, only when it is non-null and
		// non-empty.
		if (BaseConfig.userInfoVo.getUsername() != null
				&& !BaseConfig.userInfoVo.getUsername().equals("")) {
			editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
		}
		serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
		editWorkExperienceEditText = (EditText) findViewById(R.id.editWorkExperienceEditText);
		editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);

		// The service type label shows the user's cname when one is set; otherwise it keeps its
		// layout text.
		if (BaseConfig.userInfoVo.getCname() != null
				&& !BaseConfig.userInfoVo.getCname().equals("")) {
			serviceTypeTextView.setText(BaseConfig.userInfoVo.getCname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.operateTextView:
			releaseServiceMsg();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the server for the user's default address and fills the address field with it when the
	 * reply has code 1000.
	 */
	public void getDefaultAdds(){
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The "aid" key depends on the user type: type 1 sends the user id, type 2 sends the sid,
		// and any other type sends an empty param map.
		if (BaseConfig.userInfoVo == null || BaseConfig.userInfoVo.equals("")) {
		} else if(BaseConfig.USER_TYPE == 1){
			maps.put("aid", BaseConfig.userInfoVo.getId());
		}else if(BaseConfig.USER_TYPE == 2){
			maps.put("aid", BaseConfig.userInfoVo.getSid());
		}

		HashMap<String, Object> datas = new HashMap<String, Object>();
		datas.put("request", "DEFAULTADDR");
		datas.put("param", maps);

		String json = JsonHelper.toJson(datas);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this,
				json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A reply without "code" gets 5000, which is not 1000, so it only logs
					// "no_data".
					int code = json.optInt("code", 5000);

					if (code == 1000) {
						String addressJson = json.getString("result");
						Gson gson = new Gson();
						UserAddressVo userAddressVo = gson.fromJson(
								addressJson, UserAddressVo.class);
						if (userAddressVo == null
								|| userAddressVo.equals("")) {
							
						}else{
							
							// Null or empty parts become "" so that the joined text never contains
							// "null". For example, city "X", town null and addr "Y" give "XY",
							// with no separator.
							String city;
							if (userAddressVo.getCity() == null
									|| userAddressVo.getCity().equals("")) {
								city = "";
							}else{
								city = userAddressVo.getCity();
							}
							
							String town;
							if (userAddressVo.getTown() == null
									|| userAddressVo.getTown().equals("")) {
								town = "";
							}else{
								town = userAddressVo.getTown();
							}
							
							String addr;
							if (userAddressVo.getAddr() == null
									|| userAddressVo.getAddr().equals("")) {
								addr = "";
							}else{
								addr = userAddressVo.getAddr();
							}
							String adds = city+town+addr;
							editAddressEditText.setText(adds);
						}
					} else {
						LogUtil.showLog("get---address", "no_data");
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		});
		
	}
	
	// 发布信息
	private void releaseServiceMsg() {
		// Reads every field as typed; getText never yields a null string here, so only the empty
		// checks matter.
		String title = editTitleEditText.getText().toString();
		String address = editAddressEditText.getText().toString();
		String phone = editPhoneEditText.getText().toString();
		String workExperience = editWorkExperienceEditText.getText().toString();
		String work = editRequestEditText.getText().toString();

		// Title, address, phone and experience are checked in that order, and the first empty one
		// stops the post with the same toast. The request text is sent as typed, empty or not.
		if (title == null || title.equals("")) {
			ToastUtils
					.showToast(getApplicationContext(),
							getResources().getString(R.string.input_all_info));
			return;
		}
		if (address == null || address.equals("")) {
			ToastUtils
					.showToast(getApplicationContext(),
							getResources().getString(R.string.input_all_info));
			return;
		}
		if (phone == null || phone.equals("")) {
			ToastUtils
					.showToast(getApplicationContext(),
							getResources().getString(R.string.input_all_info));
			return;
		}
		if (workExperience == null || workExperience.equals("")) {
			ToastUtils
					.showToast(getApplicationContext(),
							getResources().getString(R.string.input_all_info));
			return;
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The sid and cid are sent as strings, and status is always 1.
		maps.put("uid", BaseConfig.AGENT_ID);
		maps.put("sid", String.valueOf(BaseConfig.userInfoVo.getSid()));
		maps.put("status", 1);
		maps.put("title", title);
		maps.put("addr", address);
		maps.put("tel", phone);
		maps.put("cid", String.valueOf(BaseConfig.userInfoVo.getCid()));
		maps.put("years", workExperience);
		maps.put("work", work);

		HashMap<String, Object> datas = new HashMap<String, Object>();
		datas.put("request", "SERMSG");
		datas.put("param", maps);

		String json = JsonHelper.toJson(datas);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this,
				json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// Code 1000 means posted, 1001 shows the disconnected-server toast, and any
					// other code, including the default 5000, shows the generic request error.
					int code = json.optInt("code", 5000);

					if (code == 1000) {
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						servicePostMsgVo = gson.fromJson(
								jsonStr, ServicePostMsgVo.class);
						Intent intent = new Intent();
						// putExtra takes this object only as a Serializable or Parcelable, so
						// ServicePostMsgVo must keep one of those types.
						intent.putExtra("servicePostMsgVo",servicePostMsgVo);
						setResult(ADD_SERVICE_POST_CODE,intent);
						ToastUtils
								.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.release_success));
						// The result is set before finish so the caller receives the new message
						// along with ADD_SERVICE_POST_CODE.
						finish();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
					} else {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

}
