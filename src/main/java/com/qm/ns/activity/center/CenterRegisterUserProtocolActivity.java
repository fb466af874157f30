/*
 * Shows the user protocol page from its layout. The only additions are the custom title bar, with
 * its back button made visible, and the user_protocol title.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns1543.R;

/**
 * 用户协议界面
 */
public class CenterRegisterUserProtocolActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_user_protocol);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.user_protocol));
	}
}
