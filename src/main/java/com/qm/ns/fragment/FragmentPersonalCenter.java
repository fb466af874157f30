/*
 * Fragment for a personal-center screen whose menu rows, labels and balance line change with
 * BaseConfig.USER_TYPE and the logged-in user's status, and whose seven circular shortcuts open
 * per-template user lists. onCreateView inflates the layout, and initView binds the views, starts
 * a Handler loop that every 3 seconds scales one random circle and recolors all seven, then calls
 * getUserView. onResume calls getUserView again, so the screen follows login or status changes
 * made in launched activities. getUserView starts two GetDataHttpTask requests, one for templates
 * and one for the wallet balance, and their callbacks fill serviceFormworkList, the circle labels
 * and the balance label that onClick and the screen read later. onDestroyView stops the Handler
 * loop and detaches the pre-draw listener placed on the host activity's title bar.
 */
package com.qm.ns.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterAgentCheckDataActivity;
import com.qm.ns.activity.center.CenterEditPesonalInfoActivity;
import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.activity.center.CenterManageAdsListActivity;
import com.qm.ns.activity.center.CenterManageModeratorActivity;
import com.qm.ns.activity.center.CenterManageServiceFormworkActivity;
import com.qm.ns.activity.center.CenterManageServiceListActivity;
import com.qm.ns.activity.center.CenterManageServiceReleaseMsgActivity;
import com.qm.ns.activity.center.CenterManageWalletActivity;
import com.qm.ns.activity.center.CenterModeratorCheckProfitActivity;
import com.qm.ns.activity.center.CenterModeratorManageFormworkActivity;
import com.qm.ns.activity.center.CenterModeratorManageServiceUserActivity;
import com.qm.ns.activity.center.CenterMySettingActivity;
import com.qm.ns.activity.center.CenterNormalServiceOrderListActivity;
import com.qm.ns.activity.center.CenterServiceBookingOrderListActivity;
import com.qm.ns.activity.center.CenterServiceMyReservationActivity;
import com.qm.ns.activity.center.CenterServiceOrderListActivity;
import com.qm.ns.activity.center.CenterServiceReleaseMsgListActivity;
import com.qm.ns.activity.center.CenterWorkStatusActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RoundedImageView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own View.OnClickListener, so one onClick switch on view id handles every
 * menu row, the avatar, the login text and the seven circle frames registered in initView.
 */
@SuppressLint("NewApi")
public class FragmentPersonalCenter extends BaseFragment  implements View.OnClickListener {
	protected SharedPreferencesService loginPreferences;
	private View centerView;
	private RoundedImageView centerAvatarImageView,circle_menu_item_image1,circle_menu_item_image2,circle_menu_item_image3,circle_menu_item_image4,circle_menu_item_image5,circle_menu_item_image6,circle_menu_item_image7;
	private ImageLoader imageLoader;
	private TextView centerLoginTextView,circle_menu_item_text1,circle_menu_item_text2,circle_menu_item_text3,circle_menu_item_text4,circle_menu_item_text5,circle_menu_item_text6,circle_menu_item_text7;
	private TextView centerMenuTextView1,centerMenuTextView1a,centerMenuTextView2,centerMenuTextView2a,centerMenuTextView3,centerMenuTextView4,centerMenuTextView4a,centerMenuTextView5,centerMenuTextView7;
	private View centerLine1,centerLine2,centerLine3,centerLine4,centerLine5,centerLine6,centerLine7;
	private ImageView centerMenuImageView1,centerMenuImageView2,centerMenuImageView3,centerMenuImageView4,centerMenuImageView5,centerMenuImageView7;
	private LinearLayout centerMenuLinearLayout,centerMenuItemLinearLayout1,centerMenuItemLinearLayout2,centerMenuItemLinearLayout3,centerMenuItemLinearLayout4,centerMenuItemLinearLayout5,centerMenuItemLinearLayout7,haoHuoLinearLayout,aboutUsLinearLayout;
	/**
	 * Templates from the MODELLIST reply; element N-1 backs circleFrameN in onClick and label N in
	 * setCirleData. It stays null until the first successful reply and is reset to null for
	 * USER_TYPE 0, which makes every circle click do nothing.
	 */
	protected ArrayList<ServiceFormworkVo> serviceFormworkList;
	protected int getTokenTimes;
	private ScrollView fragmentCenterScrollView;
	private RelativeLayout titleBarRelativeLayout;
	/**
	 * Kept in a field so onDestroyView can remove this exact listener from the title bar's
	 * ViewTreeObserver.
	 */
	private ViewTreeObserver.OnPreDrawListener titlePreDrawListener;
	/**
	 * Last measured height of the host activity's title bar, rewritten on every pre-draw pass.
	 */
	protected int titleHeight;
	/**
	 * Clickable containers of the seven circles; circleFrameN opens template N-1 and is the view
	 * the Nth branch of myHandler animates.
	 */
	private FrameLayout circleFrame1;
	private FrameLayout circleFrame2;
	private FrameLayout circleFrame3;
	private FrameLayout circleFrame4;
	private FrameLayout circleFrame5;
	private FrameLayout circleFrame6;
	private FrameLayout circleFrame7;
	/**
	 * Seven separate Animation objects, all loaded in initView from the same scale resource, one
	 * per frame: circleFrame1 uses bigToSmallAnim and circleFrameN uses bigToSmallAnim(N-1).
	 */
	private Animation bigToSmallAnim;
	private Animation bigToSmallAnim1;
	private Animation bigToSmallAnim2;
	private Animation bigToSmallAnim3;
	private Animation bigToSmallAnim4;
	private Animation bigToSmallAnim5;
	private Animation bigToSmallAnim6;
	/**
	 * 每3秒随机播放一个圆形菜单的缩放动画，并刷新圆形背景色
	 */
    Handler myHandler = new Handler() {
       @Override
	public void handleMessage(Message msg) {
    	   // Only what == 0 is handled; initView posts the first 0 and each handled 0 posts the
    	   // next one 3000 ms later, so the loop runs until onDestroyView clears the queue.
    	   switch(msg.what){
    	   case 0:
    		   // nextInt(7) yields 0..6, so exactly one branch below matches and its reschedule
    		   // runs on each tick; for example 4 animates circleFrame5 with bigToSmallAnim4.
    		   int randomNum=new Random().nextInt(7);
    		   if(randomNum==0){
    			   circleFrame1.startAnimation(bigToSmallAnim);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==1){
    			   circleFrame2.startAnimation(bigToSmallAnim1);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==2){
    			   circleFrame3.startAnimation(bigToSmallAnim2);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==3){
    			   circleFrame4.startAnimation(bigToSmallAnim3);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==4){
    			   circleFrame5.startAnimation(bigToSmallAnim4);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==5){
    			   circleFrame6.startAnimation(bigToSmallAnim5);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }else if(randomNum==6){
    			   circleFrame7.startAnimation(bigToSmallAnim6);
    			   myHandler.sendEmptyMessageDelayed(0, 3000);
    		   }
    		   // Each tick recolors all seven circles with indexes 0..6 into the color table, so
    		   // that table needs at least seven entries.
    		   setCircleViewBg(circle_menu_item_image1, 0);
    		   setCircleViewBg(circle_menu_item_image2, 1);
    		   setCircleViewBg(circle_menu_item_image3, 2);
    		   setCircleViewBg(circle_menu_item_image4, 3);
    		   setCircleViewBg(circle_menu_item_image5, 4);
    		   setCircleViewBg(circle_menu_item_image6, 5);
    		   setCircleViewBg(circle_menu_item_image7, 6);
    		   break;
    	   }
       }

	};
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	//为这个Fragment提供一个newInstant(int index)静态方法，之后通过newInstant()创建Fragment对象时，只需要传入一个Index值即可。
	public static BaseFragment newInstance(int index){
		FragmentPersonalCenter f = new FragmentPersonalCenter();
		// The index goes into the arguments Bundle, which the framework restores when it recreates
		// the fragment, and also into BaseFragment through setIndex for immediate use.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		f.setIndex(index);
		return f;
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// attachToRoot is false because the fragment manager adds the returned view to the
    	// container itself.
    	centerView=inflater.inflate(R.layout.fragment_center, container, false);
    	// The loader is initialized before initView because getUserView, reached from initView,
    	// may pass it to SetPictureUtil to load the avatar.
    	imageLoader = ImageLoader.getInstance();//创建实例
		imageLoader.init(MyApplication.config);
    	initView();
    	return centerView;
	}
    /**
     * @Description 布局初始化
     */
	private void initView() {
		// The title bar is looked up in the host activity's view tree, not in centerView, so the
		// activity's content must already contain titleBarRelativeLayout when this view is
		// created.
		titleBarRelativeLayout = (RelativeLayout) getActivity().findViewById(R.id.titleBarRelativeLayout);
		ViewTreeObserver vto = titleBarRelativeLayout.getViewTreeObserver();
		titlePreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Only records the measured height; returning true lets the pending draw proceed
				// unchanged.
				titleHeight =
						titleBarRelativeLayout.getMeasuredHeight();
				return true;
			}
		};
		// The listener stays attached for the life of this view; because the title bar belongs to
		// the activity and outlives this view, onDestroyView removes it.
		vto.addOnPreDrawListener(titlePreDrawListener);
		
    	fragmentCenterScrollView = (ScrollView) centerView.findViewById(R.id.fragment_center);
    	centerAvatarImageView=(RoundedImageView)centerView.findViewById(R.id.centerAvatarImageView);
    	circle_menu_item_image1=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image1);
    	circle_menu_item_image2=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image2);
    	circle_menu_item_image3=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image3);
    	circle_menu_item_image4=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image4);
    	circle_menu_item_image5=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image5);
    	circle_menu_item_image6=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image6);
    	circle_menu_item_image7=(RoundedImageView)centerView.findViewById(R.id.circle_menu_item_image7);
    	centerAvatarImageView.setOnClickListener(this);
    	circle_menu_item_text1=(TextView)centerView.findViewById(R.id.circle_menu_item_text1);
    	circle_menu_item_text2=(TextView)centerView.findViewById(R.id.circle_menu_item_text2);
    	circle_menu_item_text3=(TextView)centerView.findViewById(R.id.circle_menu_item_text3);
    	circle_menu_item_text4=(TextView)centerView.findViewById(R.id.circle_menu_item_text4);
    	circle_menu_item_text5=(TextView)centerView.findViewById(R.id.circle_menu_item_text5);
    	circle_menu_item_text6=(TextView)centerView.findViewById(R.id.circle_menu_item_text6);
    	circle_menu_item_text7=(TextView)centerView.findViewById(R.id.circle_menu_item_text7);
    	circleFrame1=(FrameLayout)centerView.findViewById(R.id.circleFrame1);
    	circleFrame2=(FrameLayout)centerView.findViewById(R.id.circleFrame2);
    	circleFrame3=(FrameLayout)centerView.findViewById(R.id.circleFrame3);
    	circleFrame4=(FrameLayout)centerView.findViewById(R.id.circleFrame4);
    	circleFrame5=(FrameLayout)centerView.findViewById(R.id.circleFrame5);
    	circleFrame6=(FrameLayout)centerView.findViewById(R.id.circleFrame6);
    	circleFrame7=(FrameLayout)centerView.findViewById(R.id.circleFrame7);
    	// Only the frames get click listeners, not the images or texts inside them, and onClick
    	// matches on the frame ids circleFrame1..7.
    	circleFrame1.setOnClickListener(this);
    	circleFrame2.setOnClickListener(this);
    	circleFrame3.setOnClickListener(this);
    	circleFrame4.setOnClickListener(this);
    	circleFrame5.setOnClickListener(this);
    	circleFrame6.setOnClickListener(this);
    	circleFrame7.setOnClickListener(this);
    	// Each frame gets its own Animation instance rather than sharing one object among the
    	// seven.
    	bigToSmallAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);  
    	bigToSmallAnim6 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big_to_small);
    	
    	// Starts the animation loop; it comes after the frames and animations are assigned because
    	// handleMessage reads those fields, and onDestroyView stops it.
    	myHandler.sendEmptyMessage(0);
    	
    	centerLoginTextView=(TextView)centerView.findViewById(R.id.centerLoginTextView);
    	centerMenuLinearLayout=(LinearLayout)centerView.findViewById(R.id.centerMenuLinearLayout);
    	centerMenuItemLinearLayout1=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout1);
    	centerMenuItemLinearLayout2=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout2);
    	centerMenuItemLinearLayout3=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout3);
    	centerMenuItemLinearLayout4=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout4);
    	centerMenuItemLinearLayout5=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout5);
    	centerMenuItemLinearLayout7=(LinearLayout)centerView.findViewById(R.id.centerMenuItemLinearLayout7);
    	haoHuoLinearLayout=(LinearLayout)centerView.findViewById(R.id.haoHuoLinearLayout);
    	aboutUsLinearLayout=(LinearLayout)centerView.findViewById(R.id.aboutUsLinearLayout);
    	centerMenuImageView1=(ImageView)centerView.findViewById(R.id.centerMenuImageView1);
    	centerMenuImageView2=(ImageView)centerView.findViewById(R.id.centerMenuImageView2);
    	centerMenuImageView3=(ImageView)centerView.findViewById(R.id.centerMenuImageView3);
    	centerMenuImageView4=(ImageView)centerView.findViewById(R.id.centerMenuImageView4);
    	centerMenuImageView5=(ImageView)centerView.findViewById(R.id.centerMenuImageView5);
    	centerMenuImageView7=(ImageView)centerView.findViewById(R.id.centerMenuImageView7);
    	centerMenuTextView1=(TextView)centerView.findViewById(R.id.centerMenuTextView1);
    	centerMenuTextView1a=(TextView)centerView.findViewById(R.id.centerMenuTextView1a);
    	centerMenuTextView2=(TextView)centerView.findViewById(R.id.centerMenuTextView2);
    	centerMenuTextView2a=(TextView)centerView.findViewById(R.id.centerMenuTextView2a);
    	centerMenuTextView3=(TextView)centerView.findViewById(R.id.centerMenuTextView3);
    	centerMenuTextView4=(TextView)centerView.findViewById(R.id.centerMenuTextView4);
    	centerMenuTextView4a=(TextView)centerView.findViewById(R.id.centerMenuTextView4a);
    	centerMenuTextView5=(TextView)centerView.findViewById(R.id.centerMenuTextView5);
    	centerMenuTextView7=(TextView)centerView.findViewById(R.id.centerMenuTextView7);
    	centerLine1=centerView.findViewById(R.id.centerLine1);
    	centerLine2=centerView.findViewById(R.id.centerLine2);
    	centerLine3=centerView.findViewById(R.id.centerLine3);
    	centerLine4=centerView.findViewById(R.id.centerLine4);
    	centerLine5=centerView.findViewById(R.id.centerLine5);
    	centerLine6=centerView.findViewById(R.id.centerLine6);
    	centerLine7=centerView.findViewById(R.id.centerLine7);
		// Every listener below routes into onClick; rows that getUserView sets to GONE stay wired
		// but cannot be tapped while hidden.
		centerMenuItemLinearLayout1.setOnClickListener(this);
		centerMenuItemLinearLayout2.setOnClickListener(this);
		centerMenuItemLinearLayout3.setOnClickListener(this);
		centerMenuItemLinearLayout4.setOnClickListener(this);
		centerMenuItemLinearLayout5.setOnClickListener(this);
		centerMenuItemLinearLayout7.setOnClickListener(this);
		centerAvatarImageView.setOnClickListener(this);
		centerLoginTextView.setOnClickListener(this);
		aboutUsLinearLayout.setOnClickListener(this);
		haoHuoLinearLayout.setOnClickListener(this);
		// Runs last because it writes to the rows, divider lines, balance labels and avatar bound
		// above.
		getUserView();
		
	}
    
    /**
     * 按模板圆形颜色表为圆形菜单设置背景
     */
    private void setCircleViewBg(RoundedImageView view,int i) {
    	Canvas canvas = new Canvas();
        canvas.drawColor(Color.BLUE); // 设置填充颜色

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.BLUE);
        /**
         * (float cx, float cy, float radius, Paint paint)
         *  cx,cy 圆心坐标，radius为半径
         */
        canvas.drawCircle(0, 0, 20, paint);
        // The background drawn on screen is this oval ShapeDrawable, and its color comes from the
        // color filter set on the next line.
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.draw(canvas);
        // PorterDuff SRC replaces the shape's own pixels with the filter color, so the oval shows
        // exactly the color at formworkCirclrColorIntAttr[i]; i must lie inside that array.
        sd.setColorFilter(this.getResources().getColor(BaseConfig.formworkCirclrColorIntAttr[i]), PorterDuff.Mode.SRC);  // SRC：只绘制前景
        // A new drawable is built on each call, so every 3-second tick gives each circle a fresh
        // background.
        view.setBackground(sd);  // 设置背景
	}
    
    
	@Override
	public void onClick(View v) {
		// Each circle case checks both null and size before get, so circleFrameN needs at least N
		// templates; for example with 3 templates, circleFrame3 opens index 2 and circleFrame4..7
		// do nothing.
		switch (v.getId()) {
		case R.id.circleFrame1:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>0){
					// The template id goes in as cid and its name as title; every circle opens the
					// same activity and differs only in these two extras.
					Intent circleFrameintent1 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent1.putExtra("cid", serviceFormworkList.get(0).getId());
					circleFrameintent1.putExtra("title", serviceFormworkList.get(0).getName());
					startActivity(circleFrameintent1);
				}
			}
			break;
		case R.id.circleFrame2:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>1){
					Intent circleFrameintent2 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent2.putExtra("cid", serviceFormworkList.get(1).getId());
					circleFrameintent2.putExtra("title", serviceFormworkList.get(1).getName());
					startActivity(circleFrameintent2);
				}
			}
			
			break;
		case R.id.circleFrame3:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>2){
					Intent circleFrameintent3 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent3.putExtra("cid", serviceFormworkList.get(2).getId());
					circleFrameintent3.putExtra("title", serviceFormworkList.get(2).getName());
					startActivity(circleFrameintent3);
				}
			}
			
			break;
		// The cases are not in numeric order, but circleFrame7 still maps to index 6, circleFrame5
		// to 4, circleFrame4 to 3 and circleFrame6 to 5.
		case R.id.circleFrame7:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>6){
					Intent circleFrameintent7 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent7.putExtra("cid", serviceFormworkList.get(6).getId());
					circleFrameintent7.putExtra("title", serviceFormworkList.get(6).getName());
					startActivity(circleFrameintent7);
				}
			}
			
			break;
		case R.id.circleFrame5:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>4){
					Intent circleFrameintent5 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent5.putExtra("cid", serviceFormworkList.get(4).getId());
					circleFrameintent5.putExtra("title", serviceFormworkList.get(4).getName());
					startActivity(circleFrameintent5);
				}
			}
			
			break;
		case R.id.circleFrame4:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>3){
					Intent circleFrameintent4 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent4.putExtra("cid", serviceFormworkList.get(3).getId());
					circleFrameintent4.putExtra("title", serviceFormworkList.get(3).getName());
					startActivity(circleFrameintent4);
				}
			}
			
			break;
		case R.id.circleFrame6:
			if(serviceFormworkList!=null){
				if(serviceFormworkList.size()>5){
					Intent circleFrameintent6 = new Intent(getActivity(),CenterModeratorManageServiceUserActivity.class);
					circleFrameintent6.putExtra("cid", serviceFormworkList.get(5).getId());
					circleFrameintent6.putExtra("title", serviceFormworkList.get(5).getName());
					startActivity(circleFrameintent6);
				}
			}
			
			break;
		// Login and most other screens here use request code 4; on return, onResume reruns
		// getUserView, so a login done there rebuilds the menu.
		case R.id.centerLoginTextView:
			Intent loginIntent = new Intent(getActivity(),CenterLoginActivity.class);
			startActivityForResult(loginIntent,4);
			break;
		case R.id.centerAvatarImageView:
			// Without a userInfoVo the avatar leads to login instead of the profile editor.
			if(BaseConfig.userInfoVo!=null&&!BaseConfig.userInfoVo.equals("")){
				Intent editInfoIntent = new Intent(getActivity(),CenterEditPesonalInfoActivity.class);
				startActivityForResult(editInfoIntent,4);
			}else{
				Intent loginIntent2 = new Intent(getActivity(),CenterLoginActivity.class);
				startActivityForResult(loginIntent2,4);
			}
			break;
		// Row targets depend on USER_TYPE read at click time and follow the labels getUserView
		// gave the row; for example with type 2 row 1 reads manage_wallet and opens the wallet,
		// and with type 1 it reads my_service and opens the normal order list.
		case R.id.centerMenuItemLinearLayout1:
			if(BaseConfig.USER_TYPE==1){
				Intent orderListIntent = new Intent(getActivity(),CenterNormalServiceOrderListActivity.class);
				startActivityForResult(orderListIntent, 4);
			}else{
				// Types 2 and 3 both reach this branch; type 0 would too, but getUserView hides
				// the row for type 0.
				startActivityForResult(new Intent(getActivity(),CenterManageWalletActivity.class), 4);
			}
		    break;
		case R.id.centerMenuItemLinearLayout2:
			if(BaseConfig.USER_TYPE==1){
				// Type 1 reads userInfoVo here, so it must be non-null; status 1 opens the release
				// screen behind the recommand_check label, and any other status opens the wallet.
				if(BaseConfig.userInfoVo.getStatu()==1){
					Intent releaseMsgIntent=new Intent(getActivity(),CenterManageServiceReleaseMsgActivity.class);
					startActivityForResult(releaseMsgIntent, 4);
				}else{
					startActivityForResult(new Intent(getActivity(),CenterManageWalletActivity.class), 4);
				}
			}else if(BaseConfig.USER_TYPE==2){
				Intent workStatusIntent=new Intent(getActivity(),CenterWorkStatusActivity.class);
				startActivityForResult(workStatusIntent, 4);
			}else if(BaseConfig.USER_TYPE==3){
				Intent formworkIntent=new Intent(getActivity(),CenterManageServiceFormworkActivity.class);
				startActivityForResult(formworkIntent, 4);
			}
			break;
		    
		case R.id.centerMenuItemLinearLayout3:
			// Row 3 is hidden for type 1 with status 2, so for type 1 this branch is reachable
			// only with status 1, where the row is labeled manage_formwork.
			if(BaseConfig.USER_TYPE==1){
				Intent moderatorFormworkIntent = new Intent(getActivity(),CenterModeratorManageFormworkActivity.class);
				startActivityForResult(moderatorFormworkIntent, 4);
			}else if(BaseConfig.USER_TYPE==2){
				Intent releaseMsgListIntent = new Intent(getActivity(),CenterServiceReleaseMsgListActivity.class);
				startActivityForResult(releaseMsgListIntent, 4);
			}else if(BaseConfig.USER_TYPE==3){
				Intent serviceListIntent =new Intent(getActivity(),CenterManageServiceListActivity.class);
				startActivityForResult(serviceListIntent, 4);
			}
			break;
		case R.id.centerMenuItemLinearLayout4:
			// For type 1 this row is labeled my_account and opens the wallet; type 2 opens
			// reservations and type 3 opens moderator management.
			if(BaseConfig.USER_TYPE==1){
				startActivityForResult(new Intent(getActivity(),CenterManageWalletActivity.class), 4);
			}else if(BaseConfig.USER_TYPE==2){//我的预约
				Intent reservationIntent = new Intent(getActivity(),CenterServiceMyReservationActivity.class);
				startActivityForResult(reservationIntent, 4);
			}else if(BaseConfig.USER_TYPE==3){
				Intent moderatorIntent = new Intent(getActivity(),CenterManageModeratorActivity.class);
				startActivityForResult(moderatorIntent, 4);
			}
			break;
		case R.id.centerMenuItemLinearLayout5:
			if(BaseConfig.USER_TYPE==1){
				Intent checkProfitIntent = new Intent(getActivity(),CenterModeratorCheckProfitActivity.class);
				// Unlike the other menu rows, this one uses plain startActivity with no request
				// code.
				startActivity(checkProfitIntent);
			}else if(BaseConfig.USER_TYPE==2){
				Intent bookingOrderIntent = new Intent(getActivity(),CenterServiceBookingOrderListActivity.class);
				startActivityForResult(bookingOrderIntent, 4);
			}else if(BaseConfig.USER_TYPE==3){
				Intent adsListIntent= new Intent(getActivity(),CenterManageAdsListActivity.class);
				startActivityForResult(adsListIntent, 4);
			}
			break;
		case R.id.haoHuoLinearLayout:
			//已安装则直接打开，否则提示下载
			if(isAvilible(getActivity(),"com.mx.store32269")){
				Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.mx.store32269"); 
				startActivity(launchIntent);
			}else{
				showInstallHaoHuoDialog();
			}
			break;
		case R.id.centerMenuItemLinearLayout7:
			// Row 7 opens ads management for type 1, the service order list for type 2 and the
			// agent data check for type 3, matching the labels set in getUserView.
			if(BaseConfig.USER_TYPE==1){
				Intent adsListIntent= new Intent(getActivity(),CenterManageAdsListActivity.class);
				startActivityForResult(adsListIntent, 4);
			}else if(BaseConfig.USER_TYPE==2){
				Intent serviceOrderIntent =new Intent(getActivity(),CenterServiceOrderListActivity.class);
				startActivityForResult(serviceOrderIntent, 4);
			}else if(BaseConfig.USER_TYPE==3){
				Intent agentCheckIntent = new Intent(getActivity(),CenterAgentCheckDataActivity.class);
				startActivityForResult(agentCheckIntent, 4);
			}
			break;
		case R.id.aboutUsLinearLayout:
			// This row is wired for every user type, and getUserView never hides it.
			Intent settingIntent = new Intent(getActivity(),CenterMySettingActivity.class);
			startActivityForResult(settingIntent, 4);
			break;
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so BaseConfig changes made by launched
		// activities rebuild the menu and fetch the data again.
		getUserView();
		if(BaseConfig.userInfoVo!=null&&!BaseConfig.userInfoVo.equals("")){
			centerLoginTextView.setVisibility(View.GONE);
		}
		// The cast requires the host to be MainActivity; with any other host this line throws
		// ClassCastException.
		MainActivity mainActivity=(MainActivity)getActivity();
		mainActivity.showTitle();
	}
    
    /**
     * 按用户类型和状态切换菜单项
     */
    private void getUserView() {
    	// For type 1 userInfoVo must be non-null because getStatu is called on it; a status other
    	// than 1 or 2 leaves the rows as they were.
    	if(BaseConfig.USER_TYPE==1){
    		if(BaseConfig.userInfoVo.getStatu()==1){
    			centerMenuImageView1.setImageResource(R.drawable.normal_my_service);
    			centerMenuTextView1.setText(getResources().getString(R.string.my_service));
    			centerMenuItemLinearLayout1.setVisibility(View.VISIBLE);
    			centerMenuImageView2.setImageResource(R.drawable.manage_release_icon);
    			centerMenuTextView2.setText(getResources().getString(R.string.recommand_check));
    			centerMenuImageView3.setImageResource(R.drawable.moderator_manage_formwork);
    			centerMenuTextView3.setText(getResources().getString(R.string.manage_formwork));
    			centerMenuImageView4.setImageResource(R.drawable.my_account_icon);
    			centerMenuTextView4.setText(getResources().getString(R.string.my_account));
    			centerMenuImageView5.setImageResource(R.drawable.manage_wallet_icon);
    			centerMenuTextView5.setText(getResources().getString(R.string.manage_wallet));
    			centerMenuImageView7.setImageResource(R.drawable.manage_ads);
    			centerMenuTextView7.setText(getResources().getString(R.string.manage_ads));
    			centerMenuItemLinearLayout2.setVisibility(View.VISIBLE);
    			centerMenuItemLinearLayout3.setVisibility(View.VISIBLE);
    			centerMenuItemLinearLayout4.setVisibility(View.VISIBLE);
    			centerMenuItemLinearLayout5.setVisibility(View.VISIBLE);
    			centerMenuItemLinearLayout7.setVisibility(View.VISIBLE);
    			centerLine1.setVisibility(View.VISIBLE);
    			centerLine2.setVisibility(View.VISIBLE);
    			centerLine3.setVisibility(View.VISIBLE);
    			centerLine4.setVisibility(View.VISIBLE);
    			centerLine5.setVisibility(View.VISIBLE);
    			centerLine7.setVisibility(View.VISIBLE);
    			centerMenuTextView1a.setVisibility(View.GONE);
    			centerMenuTextView2a.setVisibility(View.GONE);
    			// Type 1 with status 1 shows the balance on 4a and is the only case that requests
    			// templates, so the circle labels and serviceFormworkList are filled for this user
    			// alone.
    			centerMenuTextView4a.setVisibility(View.VISIBLE);
    			//获取模版数据
    			getServiceFormworkData();
    		}else if(BaseConfig.userInfoVo.getStatu()==2){
    			centerMenuImageView1.setImageResource(R.drawable.normal_my_service);
    			centerMenuTextView1.setText(getResources().getString(R.string.my_service));
    			centerMenuItemLinearLayout1.setVisibility(View.VISIBLE);
    			centerMenuImageView2.setImageResource(R.drawable.my_account_icon);
    			centerMenuTextView2.setText(getResources().getString(R.string.my_account));
    			centerMenuItemLinearLayout2.setVisibility(View.VISIBLE);
    			
    			// Status 2 keeps only rows 1 and 2, with their divider lines, and shows the
    			// balance on 2a.
    			centerMenuItemLinearLayout3.setVisibility(View.GONE);
    			centerMenuItemLinearLayout4.setVisibility(View.GONE);
    			centerMenuItemLinearLayout5.setVisibility(View.GONE);
    			centerMenuItemLinearLayout7.setVisibility(View.GONE);
    			centerLine1.setVisibility(View.VISIBLE);
    			centerLine2.setVisibility(View.VISIBLE);
    			centerLine3.setVisibility(View.GONE);
    			centerLine4.setVisibility(View.GONE);
    			centerLine5.setVisibility(View.GONE);
    			centerLine7.setVisibility(View.GONE);
    			centerMenuTextView1a.setVisibility(View.GONE);
    			centerMenuTextView4a.setVisibility(View.GONE);
    			centerMenuTextView2a.setVisibility(View.VISIBLE);
    		}
    	}else if(BaseConfig.USER_TYPE==2){
    		// Type 2 shows all six rows and all their dividers, with the balance on 1a.
    		centerMenuItemLinearLayout1.setVisibility(View.VISIBLE);
    		centerMenuItemLinearLayout2.setVisibility(View.VISIBLE);
    		centerMenuItemLinearLayout3.setVisibility(View.VISIBLE);
    		centerMenuItemLinearLayout4.setVisibility(View.VISIBLE);
    		centerMenuItemLinearLayout5.setVisibility(View.VISIBLE);
    		centerMenuItemLinearLayout7.setVisibility(View.VISIBLE);
    		centerMenuImageView1.setImageResource(R.drawable.manage_wallet_icon);
			centerMenuTextView1.setText(getResources().getString(R.string.manage_wallet));
    		centerMenuImageView2.setImageResource(R.drawable.work_state);
    		centerMenuTextView2.setText(getResources().getString(R.string.work_state));
    		centerMenuImageView3.setImageResource(R.drawable.my_release);
    		centerMenuTextView3.setText(getResources().getString(R.string.my_release));
    		centerMenuImageView4.setImageResource(R.drawable.my_reservation);
    		centerMenuTextView4.setText(getResources().getString(R.string.my_reservation));
    		centerMenuImageView5.setImageResource(R.drawable.normal_my_service);
    		centerMenuTextView5.setText(getResources().getString(R.string.my_service));
    		centerMenuImageView7.setImageResource(R.drawable.service_list);
    		centerMenuTextView7.setText(getResources().getString(R.string.service_list));
    		centerLine1.setVisibility(View.VISIBLE);
			centerLine2.setVisibility(View.VISIBLE);
			centerLine3.setVisibility(View.VISIBLE);
			centerLine4.setVisibility(View.VISIBLE);
			centerLine5.setVisibility(View.VISIBLE);
			centerLine7.setVisibility(View.VISIBLE);
			centerMenuTextView1a.setVisibility(View.VISIBLE);
			centerMenuTextView2a.setVisibility(View.GONE);
			centerMenuTextView4a.setVisibility(View.GONE);
		}else if(BaseConfig.USER_TYPE==3){
			// Type 3 also shows all six rows and puts the balance on 1a, but with management
			// labels in place of the type 2 labels.
			centerMenuItemLinearLayout1.setVisibility(View.VISIBLE);
			centerMenuItemLinearLayout2.setVisibility(View.VISIBLE);
			centerMenuItemLinearLayout3.setVisibility(View.VISIBLE);
			centerMenuItemLinearLayout4.setVisibility(View.VISIBLE);
			centerMenuItemLinearLayout5.setVisibility(View.VISIBLE);
			centerMenuItemLinearLayout7.setVisibility(View.VISIBLE);
			centerMenuImageView1.setImageResource(R.drawable.my_account_icon);
			centerMenuTextView1.setText(getResources().getString(R.string.my_account));
    		centerMenuImageView2.setImageResource(R.drawable.moderator_manage_formwork);
    		centerMenuTextView2.setText(getResources().getString(R.string.manage_formwork));
    		centerMenuImageView3.setImageResource(R.drawable.manage_user);
    		centerMenuTextView3.setText(getResources().getString(R.string.manage_user));
    		centerMenuImageView4.setImageResource(R.drawable.manage_moderator);
    		centerMenuTextView4.setText(getResources().getString(R.string.manage_moderator));
    		centerMenuImageView5.setImageResource(R.drawable.manage_ads);
    		centerMenuTextView5.setText(getResources().getString(R.string.manage_ads));
    		centerMenuImageView7.setImageResource(R.drawable.manage_data_icon);
    		centerMenuTextView7.setText(getResources().getString(R.string.manage_data));
    		centerLine1.setVisibility(View.VISIBLE);
			centerLine2.setVisibility(View.VISIBLE);
			centerLine3.setVisibility(View.VISIBLE);
			centerLine4.setVisibility(View.VISIBLE);
			centerLine5.setVisibility(View.VISIBLE);
			centerLine7.setVisibility(View.VISIBLE);
			centerMenuTextView1a.setVisibility(View.VISIBLE);
			centerMenuTextView2a.setVisibility(View.GONE);
			centerMenuTextView4a.setVisibility(View.GONE);
		}else if(BaseConfig.USER_TYPE==0){
    		// Logged-out layout: the login text and default avatar are shown, all rows and
    		// dividers are hidden, the circle labels are cleared and the template list is dropped,
    		// so the circles stop opening anything.
    		centerLoginTextView.setVisibility(View.VISIBLE);
    		centerAvatarImageView.setImageResource(R.drawable.register_login);
    		centerMenuItemLinearLayout1.setVisibility(View.GONE);
    		centerMenuItemLinearLayout2.setVisibility(View.GONE);
    		centerMenuItemLinearLayout3.setVisibility(View.GONE);
    		centerMenuItemLinearLayout4.setVisibility(View.GONE);
    		centerMenuItemLinearLayout5.setVisibility(View.GONE);
    		centerMenuItemLinearLayout7.setVisibility(View.GONE);
    		centerLine1.setVisibility(View.GONE);
			centerLine2.setVisibility(View.GONE);
			centerLine3.setVisibility(View.GONE);
			centerLine4.setVisibility(View.GONE);
			centerLine5.setVisibility(View.GONE);
			centerLine7.setVisibility(View.GONE);
			centerMenuTextView1a.setVisibility(View.GONE);
			centerMenuTextView2a.setVisibility(View.GONE);
			centerMenuTextView4a.setVisibility(View.GONE);
			circle_menu_item_text1.setText("");
	    	circle_menu_item_text2.setText("");
	    	circle_menu_item_text3.setText("");
	    	circle_menu_item_text4.setText("");
	    	circle_menu_item_text5.setText("");
	    	circle_menu_item_text6.setText("");
	    	circle_menu_item_text7.setText("");
	    	serviceFormworkList=null;
    	}
    	// The haoHuo row and its divider line are shown only when AGENT_ID equals this value;
    	// equals is called on AGENT_ID, so it must be non-null.
    	if(BaseConfig.AGENT_ID.equals("472")){
			haoHuoLinearLayout.setVisibility(View.VISIBLE);
			centerLine6.setVisibility(View.VISIBLE);
		}else{
			haoHuoLinearLayout.setVisibility(View.GONE);
			centerLine6.setVisibility(View.GONE);
		}
    	// Any non-zero type fetches the balance and sets the avatar; getMoenyData reads
    	// userInfoVo.getId, so userInfoVo must be set for these types.
    	if(BaseConfig.USER_TYPE!=0){
    		//根据用户id请求余额钱数据
			getMoenyData();
			centerLoginTextView.setVisibility(View.GONE);
			if(BaseConfig.userInfoVo!=null&&!BaseConfig.userInfoVo.equals("")){
				// A non-empty picture string is loaded through SetPictureUtil with center-crop
				// scaling; otherwise the register_login image is shown.
				if(BaseConfig.userInfoVo.getPicture()!=null&&!BaseConfig.userInfoVo.getPicture().equals("")){
					SetPictureUtil.setPicture(BaseConfig.userInfoVo.getPicture(), centerAvatarImageView, imageLoader,ImageView.ScaleType.CENTER_CROP);
				}else{
					centerAvatarImageView.setImageResource(R.drawable.register_login);
				}
			}else{
				centerAvatarImageView.setImageResource(R.drawable.register_login);
			}
    	}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	//===自定义方法===
	private void getServiceFormworkData() {
		HashMap<String,Object> map = new HashMap<String, Object>();
		// mid is added only for type 1 with status 1, the same condition under which getUserView
		// calls this method; uid is sent in every case.
		if(BaseConfig.USER_TYPE==1&&BaseConfig.userInfoVo.getStatu()==1){
			map.put("mid", BaseConfig.userInfoVo.getId());
		}
		//不论什么类型都需要传参uid
		map.put("uid", BaseConfig.AGENT_ID);
		// The body becomes {"request":"MODELLIST","param":{...}}, serialized by JsonHelper and
		// posted by GetDataHttpTask; the reply arrives in the TaskCallback below.
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("request", "MODELLIST");
        hashMap.put("param", map);
        String json=JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("",getActivity(), json,"http://203.0.113.10/index.php/Home/Agent/index");  
        detailTask.execute( new TaskCallback[] { new TaskCallback() {
			
   
		@Override
			public void onSucceed() {
			}
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code field defaults to 5000, so only an explicit 1000 counts as
					// success; any other code, like onFailed, leaves the list and labels
					// unchanged.
					int code = json.optInt("code",5000);
					if(code==1000){
						String result = json.optString("result");
						serviceFormworkList =  new ArrayList<ServiceFormworkVo>();
						// result is a JSON array string that Gson decodes into ServiceFormworkVo
						// objects; Gson can return null, for example for an empty result string,
						// hence the fallback to an empty list.
						serviceFormworkList =JsonUtils.getGson().fromJson(result,new TypeToken<ArrayList<ServiceFormworkVo>>(){}.getType());
						if(serviceFormworkList == null){
							serviceFormworkList = new ArrayList<ServiceFormworkVo>();
						}
						setCirleData(serviceFormworkList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 把前7个模板名称填入圆形菜单
			 * @param serviceFormworkList
			 */
			private void setCirleData(ArrayList<ServiceFormworkVo> serviceFormworkList) {
				// Walks the list in order, writing name i into label i+1 and stopping after index
				// 6; for example with 3 templates labels 1–3 are set and labels 4–7 keep their
				// text. A null or empty name blanks its label.
				int sum = serviceFormworkList.size();
				for (int i = 0; i < sum; i++) {
					ServiceFormworkVo serviceFormworkVo1 = serviceFormworkList.get(i);
					String serviceFormworkName =serviceFormworkVo1.getName();
					if(i==0){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text1.setText(serviceFormworkName);
						}else{
							circle_menu_item_text1.setText("");
						}
					}else if(i==1){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text2.setText(serviceFormworkName);
						}else{
							circle_menu_item_text2.setText("");
						}
					}else if(i==2){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text3.setText(serviceFormworkName);
						}else{
							circle_menu_item_text3.setText("");
						}
					}else if(i==3){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text4.setText(serviceFormworkName);
						}else{
							circle_menu_item_text4.setText("");
						}
					}else if(i==4){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text5.setText(serviceFormworkName);
						}else{
							circle_menu_item_text5.setText("");
						}
					}else if(i==5){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text6.setText(serviceFormworkName);
						}else{
							circle_menu_item_text6.setText("");
						}
					}else if(i==6){
						if(serviceFormworkName!=null&&!"".equals(serviceFormworkName)){
							circle_menu_item_text7.setText(serviceFormworkName);
						}else{
							circle_menu_item_text7.setText("");
						}
						// Ends the loop after the seventh label even when the reply held more
						// templates.
						break;
					}
				}
			}
			@Override
			public void onFailed() {
			}
		} });
		
	}
	/**
	 * 请求钱包余额
	 */
	private void getMoenyData() {
		HashMap<String,Object> map = new HashMap<String, Object>();
		// aid is the logged-in user's id; the body becomes
		// {"request":"WALLET","param":{"aid":...}}, posted like the template request.
		map.put("aid", BaseConfig.userInfoVo.getId());
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("request", "WALLET");
        hashMap.put("param", map);
        String json=JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("",getActivity(), json,"http://203.0.113.10/index.php/Home/Count/index");  
        detailTask.execute( new TaskCallback[] { new TaskCallback() {
			
   
		@Override
			public void onSucceed() {
			}
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// As in the template request, a missing code reads as 5000 and only 1000 leads
					// to a label update.
					int code = json.optInt("code",5000);
					if(code==1000){
						String result = json.optString("result");
						// result is itself a JSON object string; optString returns an empty string
						// when allmoney is missing, and the label then shows only the currency
						// sign.
						JSONObject jsonObject = new JSONObject(result);
						String money = jsonObject.optString("allmoney");
						setMoneyData(money);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		} });
	}
	protected void setMoneyData(String money) {
		// Puts the balance on whichever extra label getUserView made visible for the role and
		// clears the other two; for example money "12.50" with type 3 sets centerMenuTextView1a to
		// "￥12.50".
		if (BaseConfig.USER_TYPE == 2 || BaseConfig.USER_TYPE == 3) {
			centerMenuTextView2a.setText("");
			centerMenuTextView4a.setText("");
			centerMenuTextView1a.setText("￥" + money);
		} else if (BaseConfig.USER_TYPE == 1) {
			// Type 1 with status 1 uses 4a and status 2 uses 2a; with any other status no label
			// changes.
			if (BaseConfig.userInfoVo.getStatu() == 1) {
				centerMenuTextView1a.setText("");
				centerMenuTextView2a.setText("");
				centerMenuTextView4a.setText("￥" + money);
			} else if (BaseConfig.userInfoVo.getStatu() == 2) {
				centerMenuTextView1a.setText("");
				centerMenuTextView4a.setText("");
				centerMenuTextView2a.setText("￥" + money);

			}

		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every pending message of myHandler, ending the 3-second loop so it no longer
		// animates or recolors views of this destroyed layout.
		myHandler.removeCallbacksAndMessages(null);
		// The title bar belongs to the activity, so its observer would keep calling this listener
		// after the fragment's view is gone; nulling the field makes a repeated call skip the
		// removal.
		if (titleBarRelativeLayout != null && titlePreDrawListener != null) {
			titleBarRelativeLayout.getViewTreeObserver().removeOnPreDrawListener(titlePreDrawListener);
			titlePreDrawListener = null;
		}
	}
	
	// 提示当前手机未安装好货
		private void showInstallHaoHuoDialog() {
			final View customDialogView = LayoutInflater.from(getActivity())
					.inflate(R.layout.custom_dialog, null);
			final AlertDialog alertDialog = new AlertDialog.Builder(
					getActivity(), R.style.noBorderDialog).create();
			// The custom layout is set on the window after show(), so it replaces the content the
			// dialog builds when shown; the noBorderDialog style and center gravity shape the
			// result.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(customDialogView);
			window.setGravity(Gravity.CENTER);
			TextView msgTextView = (TextView) customDialogView
					.findViewById(R.id.msgTextView);
			TextView confirmTextView = (TextView) customDialogView
					.findViewById(R.id.confirmTextView);
			TextView cancelTextView = (TextView) customDialogView
					.findViewById(R.id.cancelTextView);
			msgTextView.setText("您未安装好貨，是否下载安装？");
			confirmTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Confirm hands the download address to ACTION_VIEW, so the system picks the
					// app that opens it, then closes the dialog.
					Uri uri = Uri.parse("http://downloads.example/index2.php/Open/twoCode/type/s/uid/32269");

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					startActivity(intent);
					alertDialog.dismiss();
				}
			});
			cancelTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Cancel only closes the dialog; nothing is launched.
					alertDialog.dismiss();
				}
			});
		}

		/**
		 * 判断指定包名的应用是否已安装
		 * 
		 * @param context
		 *            上下文
		 * @param packageName
		 *            应用包名
		 * @return 是否已安装
		 */
		public static boolean isAvilible(Context context, String packageName) {
			// 获取packagemanager
			final PackageManager packageManager = context.getPackageManager();
			// 获取所有已安装程序的包信息
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			// getInstalledPackages(0) asks for no extra flags; the loop compares package names
			// case-insensitively, returns true at the first match and returns false when nothing
			// matches, including for an empty list.
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
					return true;
			}
			return false;
		}

}
