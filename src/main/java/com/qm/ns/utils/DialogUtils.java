/*
 * Static helpers that build and show the app's prompts: an exit confirmation, closing the current
 * screen, an up-to-date notice, a call prompt, a no-network warning, an icon toast, and a two-text
 * custom layout. The builder-based prompts use the Holo light panel theme. The custom variants
 * inflate R.layout.custom_dialog into a noBorderDialog window and wire its confirm and cancel
 * views to dismiss it. Logout and forced logout both restart MainActivity through the application
 * context, each with its own boolean extra.
 */
package com.qm.ns.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

/**
 * dialog工具类
 */
public class DialogUtils implements Confirm{
	
	/**
	 * Read only by dismissGoodOrNot; no method here assigns it, so it stays null unless it is set
	 * from outside.
	 */
	public static Dialog dialog;
	
	/**
	 * 退出app是显示的dialog
	 */
	public static void showExitDialog(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Panel);
		builder.setIcon(R.drawable.qmfw);
        builder.setMessage("您确认要退出吗？如果退出就必须重新登录哦！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
            	// required to start MainActivity from it; the logout extra marks this launch as a
            	// logout.
            	Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			intent.putExtra("logout", true);
    			context.getApplicationContext().startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        builder.create().show();
	}
	
	/**
	 * 确认后关闭当前页面
	 * @param context
	 */
	public static void showBackDialog(final Context context, String title){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Panel);
		builder.setIcon(R.drawable.qmfw);
        builder.setMessage(title);
        // The cast in the positive handler requires context to be an Activity; confirming finishes
        // that Activity, while cancelling only closes the prompt.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	((Activity) context).finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        builder.create().show();
	}
	
	/**
	 * 显示更新的dialog
	 */
	public static void showUpdateDialog(final Context context, String title){
		 // title is inserted into the message as the current version text; the single button only
		 // dismisses.
		 Dialog dialog=new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Panel)
		   		.setMessage("当前版本"+title+"已是最新版本!")
		   		.setPositiveButton("我知道了",new DialogInterface.OnClickListener(){
		   			@Override
		   			public void onClick(
		   					DialogInterface dialog,
		   					int which) {
		   				dialog.dismiss();	
		   			}	
		   		}
		   		).create();
		   dialog.show();
	}
	
	/**
	 * 显示联系电话的dialog
	 */
	public static void showPhoneDialog(final Context context,final String phone, boolean isShowphone){
		AlertDialog.Builder builder = new AlertDialog.Builder(context,android.R.style.Theme_Holo_Light_Panel)
         .setTitle("联系电话");
	     // When isShowphone is false the number is not displayed, but the 拨打 button still calls
	     // it.
	     if (isShowphone) {
	         builder.setMessage(phone);
	     }
	     builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                Intent intent = new Intent();  
	                // ACTION_CALL places the call without the dialer screen and needs the
	                // CALL_PHONE permission; without it, startActivity throws SecurityException.
	                intent.setAction("android.intent.action.CALL");  
	                intent.setData(Uri.parse("tel:"+phone));  
	                context.startActivity(intent);
	            }
	        }).setNegativeButton(context.getResources().getString(R.string.cancel), null);
	     builder.create().show();
	}
	
	
	/**
	 * 网络提醒
	 */
	public static void showNetWork(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Panel);
		builder.setTitle("网络提醒");
		builder.setMessage(R.string.nonetwork);
		builder.setPositiveButton("进入网络设置", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// Opens the system wireless settings screen, then dismisses this dialog.
	        	Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	            context.startActivity(intent);
	            dialog.dismiss();
	        }
	    });
		// Needs an Activity context; it finishes that Activity, and System.exit(0) then ends the
		// whole process.
		builder.setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			((Activity) context).finish();
		 	System.exit(0);
		 	dialog.dismiss();	         
		 	}
		});
		builder.create().show();
	}
	
	
	
	
	/**
	 * Confirm implementation with an empty body.
	 */
	@Override
	public void confirm() {
		
	}
	
	/**
	 * 被挤下线
	 */
	public static void showOtherLogin(Context context) {
		// Same restart as the exit dialog's confirm button, but flagged with conflict instead of
		// logout and started without asking the user.
		Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		context.getApplicationContext().startActivity(intent);
	}
    

	/**
	 * 显示点赞成功
	 * @param context
	 */
	public static void showGoodOrNot(Context context){	
    	// Toast
		Toast toast = Toast.makeText(context, "点赞成功！",
				Toast.LENGTH_SHORT);
		// setView replaces the toast's standard text layout, so only the centred icon is shown,
		// not the text passed to makeText.
		toast.setGravity(Gravity.CENTER, 0, 0);
		ImageView iconImageView = new ImageView(context);
		iconImageView.setImageResource(R.drawable.qmfw);
		toast.setView(iconImageView);
		toast.show();
	}
	
	/**
	 * 隐藏点赞成功或者点赞取消
	 */
	public static void dismissGoodOrNot(){	
	    // The null and isShowing checks make this a no-op when nothing is open.
	    if(dialog != null && dialog.isShowing()){
	    	dialog.dismiss();
	    }
	}
	
	/**
     * 展示自定义dialoog
     * @param context
     * @param msg
     */
    public static void showCustomDialog(final Context context, String  msg, String contentTitle, String comfirm){
		View customDialogView = LayoutInflater.from(context)
				.inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context , R.style.noBorderDialog).create();
		// The content view is set after show() because AlertDialog installs its own layout when it
		// is first shown, which would replace an earlier setContentView.
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView msgContentTextView = (TextView) customDialogView.findViewById(R.id.msgContentTextView);
		TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);
		// Cancel is hidden, so this variant shows a single button labelled with comfirm.
		cancelTextView.setVisibility(View.GONE);
		confirmTextView.setText(comfirm);
		msgTextView.setText(msg);
		// A null or empty contentTitle hides the secondary line so that it takes no space.
		if(contentTitle != null && !contentTitle.equals("")){
			msgContentTextView.setText(contentTitle);
			msgContentTextView.setVisibility(View.VISIBLE);
		}else{
			msgContentTextView.setText("");
			msgContentTextView.setVisibility(View.GONE);
		}
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
    
    /**
     * Two-button variant: cancel stays visible, the confirm label keeps the layout's own text, and
     * both buttons only dismiss.
     */
    public static void showCustomDialog(final Context context, String  msg, String contentTitle){
		View customDialogView = LayoutInflater.from(context)
				.inflate(R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context , R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView msgContentTextView = (TextView) customDialogView.findViewById(R.id.msgContentTextView);
		TextView confirmTextView = (TextView)customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView)customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText(msg);
		if(contentTitle != null && !contentTitle.equals("")){
			msgContentTextView.setText(contentTitle);
			msgContentTextView.setVisibility(View.VISIBLE);
		}else{
			msgContentTextView.setText("");
			msgContentTextView.setVisibility(View.GONE);
		}
		confirmTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
