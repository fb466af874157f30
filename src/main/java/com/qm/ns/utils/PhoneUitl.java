/*
 * Phone helpers: a format check for 11-digit mobile numbers, and a custom dialog that shows a
 * number and calls it when confirmed.
 */
package com.qm.ns.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.qm.ns1543.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUitl {
	
	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobiles) {
		// Null or empty input returns false before any pattern is compiled.
		if (mobiles == null || mobiles.equals(""))
			return false;

		// matches() requires the whole string to fit: 13812345678 passes, while 12812345678
		// (second digit 2) or a 10-digit value fails.
		String mobileRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		Pattern p = Pattern.compile(mobileRegex);
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}
	
	 
	 /**
     * 展示拨打电话的自定义dialoog
     * @param context
     * @param tel
     */
    public static void showPhoneDialog(final Context context, final String tel){
		View customDialogView = LayoutInflater.from(context)
				.inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context , R.style.noBorderDialog).create();
		alertDialog.show();
		// The content view is set after show() so that AlertDialog's own layout does not replace
		// it.
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView msgContentTextView = (TextView) customDialogView.findViewById(R.id.msgContentTextView);
		TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);

		msgTextView.setText(context.getResources().getString(R.string.contact_phone1));
		msgContentTextView.setText(tel);
		msgContentTextView.setVisibility(View.VISIBLE);
		confirmTextView.setText(context.getResources().getString(R.string.call_phone));
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();  
                // ACTION_CALL places the call at once and needs the CALL_PHONE permission; the
                // dialog closes after the call is started.
                intent.setAction("android.intent.action.CALL");  
                intent.setData(Uri.parse("tel:"+tel));  
                context.startActivity(intent);
				alertDialog.dismiss();			
			}
		});
		
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();			
			}
		});
	}
}
