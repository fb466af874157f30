/*
 * Shows a splash screen whose wide image drifts sideways under two system overlay windows: a
 * full-screen image at the top and a tappable start image at the bottom. onCreate loads the
 * layout, keeps its views in Holder and copies any saved user info into BaseConfig; a runnable
 * posted from there builds the overlays. onResume restarts the scroll and shows the overlays, and
 * onPause hides them. Tapping start or pressing back removes the overlays before leaving, because
 * they are not part of the activity's own window.
 */
package com.qm.ns.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;

public class WelcomeActivity1 extends Activity{
	private final Handler mHandler = new Handler();
	private WindowManager mWindowManager;
	private Vibrator mVibrator;
	private LinearLayout imageFloatLayout;
	private LinearLayout startFloatLayout;
	private WindowManager.LayoutParams imageParams;
	private WindowManager.LayoutParams startParams;
	private SharedPreferencesService loginPreferences;
	/** 
     * Called when the activity is first created. 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
        setContentView(R.layout.activity_welcome);
        initView();
    }
    
    /**
     * Static fields, so they point at the views of the most recently created instance;
     * ScrollRunnable reads them.
     */
    private static class Holder{
    	public static FrameLayout welcomeLinearLayout;
    	public static HorizontalScrollView welcomeHorizontalScrollView;
    	public static ImageView welcomeImageView;
    }
    
    private void initView(){
    	Holder.welcomeLinearLayout = (FrameLayout) findViewById(R.id.welcomeLinearLayout);
    	Holder.welcomeImageView= (ImageView) findViewById(R.id.welcomeImageView);
    	Holder.welcomeHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.welcomeHorizontalScrollView);
    	// Posted rather than called directly, so the overlays are built after onCreate returns;
    	// the null checks in onResume cover the time before it runs.
    	new Handler().post(new Runnable() {
			@Override
			public void run() {
				initWelcomeLogo();
			}
		});
    	
    	loginPreferences = new SharedPreferencesService(this);
    	UserInfoVo userInfoVo = loginPreferences.getUserInfo();
		// Other screens read these static BaseConfig fields, for example the order-success screen
		// when it routes on USER_TYPE and getStatu(). When no user info is stored, they keep
		// whatever they already held.
		if (userInfoVo != null && !userInfoVo.equals("")){
			BaseConfig.userInfoVo = userInfoVo;
			BaseConfig.USER_TYPE = userInfoVo.getType();
		} 
    }
    
    private void initWelcomeLogo(){
    	// A default LayoutParams is MATCH_PARENT in both directions, so the image overlay, which
    	// never sets width or height, covers the screen, while the start overlay wraps its
    	// content.
    	imageParams = new LayoutParams();
    	startParams = new LayoutParams();
    	mWindowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE); 
        
    	imageParams.type = LayoutParams.TYPE_PHONE; //设置window type  
        imageParams.format = PixelFormat.RGBA_8888; //设置图片格式  
        // Not focusable, so key presses such as back still reach this activity's onKeyDown.
        imageParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE; //设置Window flag  
        imageParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL; //调整悬浮窗口至顶部居中
        imageParams.x = 0;  
        imageParams.y = 0; 
        
        startParams.type = LayoutParams.TYPE_PHONE; //设置window type  
        startParams.format = PixelFormat.RGBA_8888; //设置图片格式  
        startParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE; //设置Window flag  
        startParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL; //调整悬浮窗口至底部居中
        startParams.x = 0;  
        startParams.y = 0; 
        startParams.width = LayoutParams.WRAP_CONTENT;  
        startParams.height = LayoutParams.WRAP_CONTENT;
        
        LayoutInflater inflater = LayoutInflater.from(getApplication());  
        //获取浮动窗口视图所在布局 
        imageFloatLayout = (LinearLayout) inflater.inflate(R.layout.welcome_image, null);
        startFloatLayout = (LinearLayout) inflater.inflate(R.layout.welcome_start, null);
        //添加浮动窗口  
        mWindowManager.addView(imageFloatLayout, imageParams);
        mWindowManager.addView(startFloatLayout, startParams);
        ImageView imageView = (ImageView) imageFloatLayout.findViewById(R.id.welcomeImageView);
        ImageView startImageView = (ImageView) startFloatLayout.findViewById(R.id.startImageView);  
        imageFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));  
        startFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));  
        //设置点击事件监听器
        startImageView.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
            	if(imageFloatLayout!=null){
            		mWindowManager.removeView(imageFloatLayout); 
            	}
            	if(startFloatLayout!=null){
            		mWindowManager.removeView(startFloatLayout);
            	}
                Intent intent = new Intent(WelcomeActivity1.this, MainActivity.class);
                // CLEAR_TOP drops any activities above an existing MainActivity in the task, and
                // finish takes the splash off the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            	finish();
            } 
        });
    }
    
    @Override
    protected void onResume() {  
        super.onResume();  
        JPushInterface.onResume(this);
        // Posting to the scroll view queues the first step on the main thread; mHandler queues the
        // later steps.
        Holder.welcomeHorizontalScrollView.post(ScrollRunnable);
    	if (imageFloatLayout != null && startFloatLayout != null){
	        //显示欢迎logo悬浮窗. 
			imageFloatLayout.setVisibility(View.VISIBLE);
			startFloatLayout.setVisibility(View.VISIBLE);
    	} 
    }
    
    @Override
    protected void onPause() {  
    	super.onPause();
        JPushInterface.onPause(this);
    	//隐藏欢迎logo悬浮窗. 
    	if (imageFloatLayout != null && startFloatLayout != null){
			imageFloatLayout.setVisibility(View.INVISIBLE);
			startFloatLayout.setVisibility(View.INVISIBLE);
    	} 
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	//移除仍在的欢迎logo悬浮窗(如屏幕旋转时重建)
    	if (imageFloatLayout != null && imageFloatLayout.getParent() != null) {
    		mWindowManager.removeView(imageFloatLayout);
    	}
    	if (startFloatLayout != null && startFloatLayout.getParent() != null) {
    		mWindowManager.removeView(startFloatLayout);
    	}
    }
    
    //每滚一次滚动条的距离
    private Runnable ScrollRunnable = new Runnable(){ 
		@Override
        public void run() {
			// Width of the content beyond the viewport. For content 1500 px wide in a 1080 px
			// viewport, move is 420, which gives 420 one-pixel steps at least 5 ms apart, about
			// 2.1 s or more. A value of zero or less scrolls nothing and posts nothing more.
			int move = (Holder.welcomeLinearLayout.getMeasuredWidth()-Holder.welcomeHorizontalScrollView.getWidth());//移动的距离
            if (move>0){
            	Holder.welcomeHorizontalScrollView.scrollBy(1, 0);
            	// Reaching the end posts no further step, which ends the chain.
            	if(Holder.welcomeHorizontalScrollView.getScrollX()== move){
            		Thread.currentThread().interrupt();
            	} else {
            		mHandler.postDelayed(this, 5);//每次延迟5毫秒再移动
            	}
            }
        }
    }; 
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // System.exit ends the whole process, so the overlays are removed first. Any other key is
        // reported as unhandled, and the base Activity handling is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        		if (imageFloatLayout!=null){
        			mWindowManager.removeView(imageFloatLayout);  
        		}
        		if (startFloatLayout!=null){
            		mWindowManager.removeView(startFloatLayout);  
        		}
            	System.exit(0);
        }
        return false;  
    } 
}
