/*
 * Edits a service description. The text passed in as the extra "des" prefills the input, and the
 * title-bar confirm label returns the edited text to the caller under the same key with result
 * code 13; it refuses to close while the input is empty.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

public class CenterEditServiceContentActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView opreateTextView;
	private EditText inputDesContentEditText;
	private String des;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_edit_service_content);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		// Holds the incoming description at first, then the edited text once confirm is pressed.
		des = getIntent().getStringExtra("des");
		initView();

	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.desc_content));
		title.setVisibility(View.VISIBLE);
		opreateTextView = (TextView) findViewById(R.id.operateTextView);
		opreateTextView.setText(getResources().getString(R.string.confirm));
		opreateTextView.setVisibility(View.VISIBLE);
		inputDesContentEditText = (EditText) findViewById(R.id.inputDesContentEditText);
		inputDesContentEditText.setText(des);
		opreateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is overwritten with the current input before validation, so an empty
				// edit replaces the original value.
				des = inputDesContentEditText.getText().toString();
				if (des == null || des.equals("")) {
					ToastUtils.showToast(
							CenterEditServiceContentActivity.this,
							getResources().getString(R.string.input_info));
				} else {
					Intent intent = new Intent();
					intent.putExtra("des", des);
					// The caller tells this result apart by code 13 and reads the text back from
					// the "des" extra.
					setResult(13, intent);
					finish();
				}
			}
		});
	}
}
