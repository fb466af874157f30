/*
 * Runs a feedback form: a custom title bar, two check boxes that act as a single-choice type
 * selector, an advice box with a countdown from 200 characters, and a commit button that posts the
 * form as JSON through GetDataHttpTask. The text watcher and check box listeners write the shared
 * fields advice and adviceType, and uploadAdviceMsg reads them when the commit button is clicked.
 * The server's numeric code picks the toast, and only the success code closes the screen.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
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
 * 描述：意见反馈界面
 */
public class CenterFeedbackActivity extends BaseActivity {

	private ImageButton backImgBtn; // 返回按钮
	private TextView title;// 标题
	private TextView operateTextView;// 操作按钮
	private CheckBox productCheckBox;// 产品意见
	private CheckBox programCheckBox;// 功能bug
	private EditText editAdviceEditText;// 意见编辑控件
	private TextView editWordNumTextView;// 可供提交的字数
	private EditText editContactEditText;// 编辑联系方式控件
	/**
	 * Only afterTextChanged writes this field, so it stays null until the user first edits the
	 * advice box.
	 */
	protected String advice;// 意见内容
	/**
	 * Holds 1 for productCheckBox and 2 for programCheckBox; initView starts it at 1 to match the
	 * box it checks.
	 */
	private int adviceType;// 意见类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 实现自定义标题--- 开始
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_feedback);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// 实现自定义标题--- 结束

		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.advice_feedback));

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.commit));
		operateTextView.setVisibility(View.VISIBLE);

		productCheckBox = (CheckBox) findViewById(R.id.productCheckBox);
		programCheckBox = (CheckBox) findViewById(R.id.programCheckBox);
		editAdviceEditText = (EditText) findViewById(R.id.editAdviceEditText);
		editWordNumTextView = (TextView) findViewById(R.id.editWordNumTextView);
		// Starts at 200 to match the formula in afterTextChanged for an empty box.
		editWordNumTextView.setText("200");
		editContactEditText = (EditText) findViewById(R.id.editContactEditText);

		productCheckBox.setChecked(true);
		adviceType = 1;

		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadAdviceMsg();
			}
		});
		editAdviceEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				advice = editAdviceEditText.getText().toString();
				// With 35 characters typed this shows 165. The value is not clamped here, so 230
				// characters would show -30.
				editWordNumTextView.setText(200 - advice.length() + "");
			}
		});
		productCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking a checked CheckBox toggles it off, so both listeners force their own
				// box back on and clear the other, which keeps exactly one type selected.
				productCheckBox.setChecked(true);
				programCheckBox.setChecked(false);
				adviceType = 1;
			}
		});
		programCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				adviceType = 2;
				productCheckBox.setChecked(false);
				programCheckBox.setChecked(true);
			}
		});
	}
	
	/**
	 * 方法名：uploadAdviceMsg
	 * 功     能：上传意见反馈信息
	 * 参     数： void
	 * 返回值类型: void
	 */
	private void uploadAdviceMsg() {
		// Whitespace-only text is not "", so it passes this check.
		if(advice == null || advice.equals("")){
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.advice_hint));
			return;
		}
		
		String contact = editContactEditText.getText().toString();
		Map<String, Object> map = new HashMap<String, Object>();
		// The body ends up as {"request":"ADVICE","param":{aid,uid,content,type,contact}}, and the
		// contact may be empty.
		map.put("aid", BaseConfig.userInfoVo.getId());
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("content", advice);
		map.put("type", adviceType);
		map.put("contact", contact);
		Map<String,Object> maps = new HashMap<String, Object>();
		String request = "ADVICE";
		maps.put("request", request);
		maps.put("param", map);
		
		String postData = JsonHelper.toJson(maps); // json格式的数据
		
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				this, postData, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A response without "code" gets 5000, which matches no branch below and lands
					// in the generic error toast.
					int code = jsonObject.optInt("code", 5000);
					if(code == 1000){
						ToastUtils.showToast(CenterFeedbackActivity.this, getResources().getString(R.string.submit_success));
						// Only code 1000 closes the screen; for code 2027 and every other code the
						// form stays open with its text, so the user can resubmit.
						finish();
					}else if(code == 2027){
						ToastUtils.showToast(CenterFeedbackActivity.this, getResources().getString(R.string.error_operate));
					}else{
						ToastUtils.showToast(CenterFeedbackActivity.this, getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is reported to the user as a lost server
					// connection.
					ToastUtils.showToast(CenterFeedbackActivity.this, getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// This callback and onFailed are empty, so if the task reports through either of them
			// the user sees no message.
			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {

			}

		});

	}

}
