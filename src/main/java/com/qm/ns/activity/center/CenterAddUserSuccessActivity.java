/*
 * Shows the account and password of a newly added user, taken from the launching intent's phone
 * and password extras, and lets the user copy them. A long press on either row puts a single
 * string holding both credentials on the clipboard, and the title-bar button opens the user
 * management list.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.CopyTextUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

public class CenterAddUserSuccessActivity extends BaseActivity {

	/**
	 * 页面控件定义
	 */
	private ImageButton backImgBtn;
	private TextView operateTextView;
	private TextView title;
	private TextView accountTv;
	private TextView passwordTv;

	private AlertDialog alertDialog;
	private LinearLayout accountLinearLayout;
	private LinearLayout passwordLinearLayout;

	/**
	 * Account shown on screen; when the phone extra is missing it is null and the account text
	 * stays empty.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置头部
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_add_user_success);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");

		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.add_success));
		operateTextView = (TextView) findViewById(R.id.operateTextView);

		operateTextView.setText(getResources().getString(R.string.manage_user));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CenterAddUserSuccessActivity.this,
						CenterModeratorManageServiceListActivity.class);
				intent.putExtra("intentType", 1);
				// With FLAG_ACTIVITY_CLEAR_TOP, if the management list is already in the task, the
				// activities above it, this one included, are cleared from the back stack instead
				// of a new copy being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		accountTv = (TextView) findViewById(R.id.accountTv);
		accountTv.setText(phone);
		passwordTv = (TextView) findViewById(R.id.passwordTv);
		// The password is read straight from the intent and is only displayed; it is not kept in a
		// field.
		passwordTv.setText(getIntent().getStringExtra("password"));
		accountLinearLayout = (LinearLayout) findViewById(R.id.accountLinearLayout);
		accountLinearLayout.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Builds the copied text from what the views currently show, in the order account
				// label, account, password label, password.
				String accountStr = accountTv.getText().toString();
				String passwordStr = passwordTv.getText().toString();
				String copedStr = getResources().getString(R.string.login_account) + accountStr + getResources().getString(R.string.login_password) + passwordStr;
				CopyTextUtil.copy(copedStr, CenterAddUserSuccessActivity.this);
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.copy_toast));
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		passwordLinearLayout = (LinearLayout) findViewById(R.id.passwordLinearLayout);
		// Same handler as the account row, so pressing either row copies both credentials.
		passwordLinearLayout.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String accountStr = accountTv.getText().toString();
				String passwordStr = passwordTv.getText().toString();
				String copedStr = getResources().getString(R.string.login_account) + accountStr + getResources().getString(R.string.login_password) + passwordStr;
				CopyTextUtil.copy(copedStr, CenterAddUserSuccessActivity.this);
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.copy_toast));
				return false;
			}
		});
	}

}
