/*
 * Asks the user to log in and opens CenterLoginActivity on confirm. The one-argument overload
 * supplies a default prompt. The two-argument overload takes the host Activity from the context or
 * from BaseConfig.currentActivity. If no live Activity is available it starts the login screen
 * directly; otherwise it shows a borderless AlertDialog using the custom_dialog layout with login
 * and cancel buttons.
 */
package com.qm.ns.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns1543.R;

/**
 * 提示用户登录的对话框，点确定打开登录页面
 */
public class ShowLoginDialog {

	public static void showLogin(Context context) {
		showLogin(context, "您需要先登录才能进行此操作，是否登录？");
	}

	/**
	 * context不是Activity时（如ApplicationContext）在当前Activity上弹出对话框；
	 * 没有可用的Activity时直接打开登录页面
	 */
	public static void showLogin(Context context, String message) {
		final Activity activity = context instanceof Activity ? (Activity) context : BaseConfig.currentActivity;
		if (activity == null || activity.isFinishing()) {
			Intent intent = new Intent(context, CenterLoginActivity.class);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
			// the framework throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		View customDialogView = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.noBorderDialog).create();
		// show() has to come before getWindow().setContentView. The AlertDialog installs its own
		// layout when it is first shown, which would replace any content set earlier.
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText(message);
		confirmTextView.setText("登录");
		cancelTextView.setText("取消");
		confirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the Activity context, so no new-task flag is needed, and then closes the
				// prompt.
				activity.startActivity(new Intent(activity, CenterLoginActivity.class));
				alertDialog.dismiss();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}
}
