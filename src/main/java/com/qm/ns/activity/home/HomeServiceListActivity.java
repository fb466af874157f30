/*
 * Shows the service staff of one category, whose id comes in with the launching intent, under a
 * rotating advertisement pager, a horizontal strip of service types, a row of active-filter tags
 * and a full-screen search dialog. Filter fields (years, age, sex, location flag and the type id
 * fid) are set by the dialog, the strip, the drawer listener and the tags, and getServiceList
 * packs them into one STAFFLIST request whose result replaces the list adapter. Ads and types load
 * in their own requests when the screen opens. When the shared BaseConfig coordinates are still
 * zero, the staff list waits for initLocation, which runs a one-shot locate under a progress
 * dialog. A timed countdown on mHandler bounds that wait, and dismissing the dialog triggers the
 * list fetch.
 */
package com.qm.ns.activity.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.HomeServiceListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdvertisementVo;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceTypeVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.AsynImageLoader;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.AutoWrapLinearLayout;
import com.qm.ns.view.ColumnHorizontalScrollView;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns.view.xlistview.XListView.IXListViewListener;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeServiceListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	/**
	 * Category id read from the "cid" extra, 0 when absent; sent as "cid" in the type and staff
	 * requests and as "type" in the ad request.
	 */
	private int cid;
	private ImageButton backImgBtn;
	private TextView title;
	private String titleStr;

	private TextView searchConfirmTextView;
	private ImageView locationImageView;
	
	private ImageView ageImageView;
	
	private ImageView work2ImageView;
	private ImageView work6ImageView;
	private ImageView work10ImageView;
	
	private CheckBox maleCheckBox;
	private CheckBox femaleCheckBox;
	
	private CheckBox locatinCheckBox;
	private CheckBox age40CheckBox;
	private CheckBox work2CheckBox;
	private CheckBox work6CheckBox;
	private CheckBox work10CheckBox;
	
	// Tag
	public HashMap<String, Object> settedMapTag1;
	public HashMap<String, Object> settedMapTag2;
	public HashMap<String, Object> settedMapTag3;
	private View showView;

	/**
	 * Labels from R.array.service_tag_array; RightDrawerOnItemClickListener reads them by the same
	 * positions it maps to filter values, so the array order must match that mapping.
	 */
	private String[] tagArray;
	private ArrayList<Map<String, Object>> tagList;
	/**
	 * Labels of the filters now in force, rebuilt from the filter fields by showTag; each tag view
	 * stores its index here as a string.
	 */
	private ArrayList<String> settedTagList = new ArrayList<String>();

	private AutoWrapLinearLayout tag_container;

	protected boolean isDirection_right = false;

	protected ArrayList<ServiceStaffVo> serviceStaffList = new ArrayList<ServiceStaffVo>();
	
	public AsynImageLoader asynImageLoader;
	private ImageLoader imageLoader;

	protected boolean remove = false;

	private XListView serviceListListView;
	private HomeServiceListAdapter serviceListAdapter;

	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	
	private ArrayList<ServiceTypeVo> serviceTypeList = new ArrayList<ServiceTypeVo>();

	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private ImageView shade_left;
	private ImageView shade_right;
	private RelativeLayout rl_column;
	/**
	 * Index of the selected service type in the strip; -1 means no type is selected and fid is
	 * empty.
	 */
	private int columnSelectedIndex = -1;
	protected int currentClickIndex;
	protected int pagerIndex;
	/** 时间 */
	private Timer timer;
	/**
	 * Countdown in one-second ticks for the location wait; starting from 10 the handler runs 11
	 * times before the else branch, about ten seconds after the first tick.
	 */
	protected int cun = 10;

	/**
	 * Runs on the main thread, so the countdown ticks can check and dismiss the progress dialog
	 * directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成
			case 1:
				Toast.makeText(HomeServiceListActivity.this, "下载完成...", Toast.LENGTH_SHORT).show();
				// 下载完成之后自动弹出安装界面
				String path = msg.getData().getString("APKpath");
				installApk(path);
			case 2:
				// cun is shared with case 3 and is reset to 10 before initLocation(1) starts case 3,
				// so the retry gets its own countdown.
				if (cun-- > 0) {
					// Ticks are only re-posted while the dialog is up, so once the location
					// callback dismisses it the countdown simply stops.
					if (pd.isShowing()) {
						mHandler.sendEmptyMessageDelayed(2, 1000);
					}
					
				} else {
					// First wait ran out with the dialog still open: restart the countdown and try
					// again with initLocation(1), which switches to the case 3 countdown.
					if (pd.isShowing()) {
						cun = 10;
						initLocation(1);
					}
				}
				break;
			case 3:
				if (cun-- > 0) {
					if (pd.isShowing()) {
						mHandler.sendEmptyMessageDelayed(3, 1000);
					}
				} else {
					// Second wait ran out; dismissing fires the dialog's dismiss listener, which
					// fetches the list with whatever coordinates are stored.
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
				break;
			}
		}
	};
	private ViewPager adverViewPager;
	private ImageView dotImageView;
	private ImageView[] imageViews;
	private AdverViewPagerAdapter adverViewPagerAdapter;
	/**
	 * Receives the auto-slide timer ticks and moves the pager one page forward, wrapping to the
	 * first page; e.g. with 3 ads on page 2, (2 + 1) % 3 = 0.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (advertisementVoList == null) {
				return;
			}
			if (advertisementVoList.size() != 0) {
				pagerIndex = (adverViewPager.getCurrentItem() + 1) % advertisementVoList.size();
			} else {
				pagerIndex = 0;
			}
			adverViewPager.setCurrentItem(pagerIndex);
		}

	};
	private AlertDialog alertDialog1;
	private ImageView menuImageView;
	
	private boolean isInit = false;

	protected ArrayList<AdvertisementVo> advertisementVoList = new ArrayList<AdvertisementVo>();

	private ProgressDialog pd;
	
	private String locationStr;
	private boolean isLocationChecked;

	private boolean isWork2Checked;
	private boolean isWork6Checked;
	private boolean isWork10Checked;
	
	public String years;
	public String yearsStr;

	public String age;
	/**
	 * True when the location filter is confirmed; adds the "ble" flag to the staff request.
	 */
	private boolean getLocation = false;

	public String ageStr;
	private boolean maleIsChecked = false;
	private boolean femaleIsChecked = false;
	private boolean isAge40Checked;

	public String sex;

	public String sexStr;

	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	/**
	 * Chooses what the location callback does after a fix: 1 reloads ads, types and the list, 2
	 * ticks the location checkbox in the search dialog.
	 */
	private int getLactionType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, while the custom title layout
		// can only be set after the content is in place.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		// 加载视图
		Intent intent = getIntent();
		cid = intent.getIntExtra("cid", 0);
		titleStr = intent.getStringExtra("title");
		initView();
	}

	/**
	 * Binds every view, then starts the ad and type requests at once; the staff request waits
	 * until coordinates are known.
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);

		// Image Loader
		imageLoader = ImageLoader.getInstance();
		// The loader is set up from the application's shared configuration before any ad picture
		// is loaded.
		imageLoader.init(MyApplication.config);
		// Column
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		// The scroll strip receives the screen width and both shade images so it can manage its
		// edge shades while scrolling.
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right,
				rl_column);

		// ViewPager
		adverViewPager = (ViewPager) findViewById(R.id.adverViewPager);

		// XListView
		serviceListListView = (XListView) findViewById(R.id.serviceListListView);
		// Only pull-to-refresh is enabled; it reaches onRefresh, and onLoadMore is left empty.
		serviceListListView.setPullLoadEnable(false);
		serviceListListView.setPullRefreshEnable(true);
		serviceListListView.setXListViewListener(this);
		// Bound to the initially empty list; every successful staff fetch replaces both the list
		// and the adapter.
		serviceListAdapter = new HomeServiceListAdapter(serviceStaffList, HomeServiceListActivity.this);
		serviceListListView.setAdapter(serviceListAdapter);

		// Data Status View
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the error or empty view retries the staff fetch with the current type filter, or
		// keeps the no-network view if still offline.
		dataStatusView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
					getServiceList(fid);
				} else {
					serviceListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});

		menuImageView = (ImageView) findViewById(R.id.menuImageView);
		menuImageView.setOnClickListener(this);
		menuImageView.setVisibility(View.VISIBLE);

		// Tag
		tag_container = (AutoWrapLinearLayout) findViewById(R.id.tag_container);
		settedTagList = new ArrayList<String>();
		// No filter is set yet at this point, so this only clears the tag row.
		showTag();
		tagArray = getResources().getStringArray(R.array.service_tag_array);
		tagList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < tagArray.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", tagArray[i]);
			tagList.add(map);
		}
		new SimpleAdapter(HomeServiceListActivity.this, tagList, R.layout.drawer_tag_list_item,
				new String[] { "text" }, new int[] { R.id.tagTextView });
		
		// Both requests are asynchronous; their callbacks fill the pager and the type strip later.
		loadAdverData();
		getServiceTypeList();
		// A zero latitude or longitude is treated as no fix yet, so the list fetch is left to the
		// locating step.
		if(BaseConfig.latitude!=0.0&&BaseConfig.longitude!=0.0){
			if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
				getServiceList(fid);
			} else {
				serviceListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
			}
		}else{
			initLocation(0);
		}
		
	}
	/**
	 * The adapter is created and attached before the data arrives, so the request callback only
	 * needs to notify it.
	 */
	private void loadAdverData(){
		
		adverViewPagerAdapter = new AdverViewPagerAdapter();
		
		getAdverData();
		adverViewPager.setAdapter(adverViewPagerAdapter);
		adverViewPager.setCurrentItem(0);
		adverViewPager.setOnPageChangeListener(new OnAdverViewPagerChangeListener());
	}
	/**
	 * Scans every installed package and matches its name ignoring case; returns false when no
	 * package matches.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		for (int i = 0; i < pinfo.size(); i++) {
			String pn = pinfo.get(i).packageName;
			if(pn.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
	protected void installApk(String apkPath) {
		File apkfile = new File(apkPath);
		if (!apkfile.exists()) {
			Toast.makeText(HomeServiceListActivity.this, "要安装的文件不存在，请检查路径", 2).show();
			return;
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			startActivity(i);
		}
	}

	/**
	 * Starts automatic page turning: the first tick comes after 5000 ms, then one every
	 * BaseConfig.SLIDER_IMAGES_INTERVAL ms.
	 */
	private void autoSliderImages() {

		// Each ad load calls this again; cancelling the old timer keeps only one ticking.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// A daemon timer, so its thread does not keep the process alive.
		timer = new Timer(true);

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the timer thread, so it only posts to the handler instead of
				// touching the pager; the field is read once because onDestroy nulls it.
				Handler handler = msgHandler;
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}

			}
		};

		timer.schedule(task, 5000, BaseConfig.SLIDER_IMAGES_INTERVAL);
	}

	class OnAdverViewPagerChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Highlights the dot of the selected page and resets the rest; the dot array comes from
		 * initCirclePoint and has one entry per ad.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.ad_radio_selected);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
				}

			}
		}

	}

	/**
	 * Turns each entry of advertisementVoList into one pager page; it reads the field directly, so
	 * a new list only shows after notifyDataSetChanged.
	 */
	class AdverViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return advertisementVoList != null && !advertisementVoList.equals("") ? advertisementVoList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity is the right
			// test.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(HomeServiceListActivity.this, R.layout.home_adver_pager_item, null);

			ImageView imageView = (ImageView) view.findViewById(R.id.adverImg);

			final AdvertisementVo advertisementVo = advertisementVoList.get(position);
			// Picture
			String picture = advertisementVo.getPicture();
			if (picture != null && !picture.equals("")) {
				// Loads the picture URL with the BaseConfig.IMAGE_MIDDLE suffix appended,
				// center-cropped; an empty or missing URL falls back to the default image.
				SetPictureUtil.setPicture(picture + BaseConfig.IMAGE_MIDDLE, imageView,imageLoader,ScaleType.CENTER_CROP);
			} else {
				imageView.setImageResource(R.drawable.default_avatar);
			}
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeServiceListActivity.this, AdvertisementDetailActivity.class);
					// Passing the ad as an extra requires AdvertisementVo to be Serializable or
					// Parcelable.
					intent.putExtra("advertisementVo", advertisementVo);
					startActivity(intent);
				}
			});
			// The pager expects the page to be attached to the container here and removed again in
			// destroyItem.
			container.addView(view);

			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			View view = (View) object;
			container.removeView(view);
		}

	}

	/**
	 * Builds one 15 by 15 pixel dot with 5 pixel side margins per ad, with the first dot selected
	 * to match page 0.
	 */
	private void initCirclePoint() {

		ViewGroup viewGroupIndicator = (ViewGroup) findViewById(R.id.viewGroupIndicator);
		// Clearing first keeps dots from piling up when the ad list is loaded again.
		viewGroupIndicator.removeAllViews();
		imageViews = new ImageView[advertisementVoList.size()];
		for (int i = 0; i < advertisementVoList.size(); i++) {
			dotImageView = new ImageView(this);

			LayoutParams layoutParams = new LayoutParams(new ViewGroup.LayoutParams(15, 15));
			layoutParams.setMargins(5, 0, 5, 0);
			dotImageView.setLayoutParams(layoutParams);

			imageViews[i] = dotImageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.ad_radio_selected);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
			}

			viewGroupIndicator.addView(imageViews[i]);
		}

	}

	/**
	 * Rebuilds the tag row in the fixed order years, age, sex, location, adding a label only when
	 * its filter value is non-empty.
	 */
	private void showTag() {
		tag_container.removeAllViews();
		settedTagList.clear();
		if (years != null && !years.equals("")) {
			settedTagList.add(yearsStr);
		}
		if (age != null && !age.equals("")) {
			settedTagList.add(ageStr);
		}
		if (sex != null && !sex.equals("")) {
			settedTagList.add(sexStr);
		}
		if (locationStr != null && !locationStr.equals("")) {
			settedTagList.add(locationStr);
		}
		for (int j = 0; j < settedTagList.size(); j++) {
			final String tag = settedTagList.get(j);
			final TextView tagTextView = (TextView) getLayoutInflater().inflate(R.layout.activity_service_list_tag,tag_container, false);
			tagTextView.setText(tag);
			tagTextView.setTag("" + j);
			tagTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index comes back from the view tag; showTag rebuilds every view after
					// each removal, so the stored indexes always match the current list.
					int j = Integer.valueOf((String) v.getTag());
					// Labels are compared with each filter label in turn, and the first match
					// decides which filter is cleared; e.g. with years and age set the list is
					// [yearsStr, ageStr] and tapping index 1 clears age and its checkbox flag.
					if(settedTagList.get(j).equals(yearsStr)){
						years = "";
						isWork2Checked = false;
						isWork6Checked = false;
						isWork10Checked = false;
					}else if(settedTagList.get(j).equals(ageStr)){
						age = "";
						isAge40Checked = false;
					}else if(settedTagList.get(j).equals(sexStr)){
						sex = "";
						maleIsChecked = false;
						femaleIsChecked = false;
					}else if(settedTagList.get(j).equals(locationStr)){
						locationStr = "";
						isLocationChecked = false;
					}
					settedTagList.remove(j);
					// notifyChange rebuilds the list from the filter fields, so the removal above
					// only holds because that field was just cleared.
					notifyChange();
					//更新服务列表
					getServiceList(fid);
				}
			});
			tag_container.addView(tagTextView);
		}
	}

	protected void notifyChange() {
		showTag();
	}

	/**
	 * Requests the CATELIST for the current category and builds the type strip with nothing
	 * selected.
	 */
	private void getServiceTypeList() {
		HashMap<String, Object> map = new HashMap<String, Object>();	
		map.put("cid", String.valueOf(cid));
		
        
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CATELIST");
		hashMap.put("param", map);
		
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing code reads as 5000, so only an explicit 1000 builds the strip;
					// every other code leaves the strip as it was.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						serviceTypeList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceTypeVo>>() {}.getType());
						// A null parse result becomes an empty list, which gives an empty strip
						// rather than a crash.
						if (serviceTypeList == null) {
							serviceTypeList = new ArrayList<ServiceTypeVo>();
						}
						dataStatusView.setVisibility(View.GONE);
						ArrayList<Boolean> serivceSelectedList = new ArrayList<Boolean>();
						for (int i = 0; i < serviceTypeList.size(); i++) {
							serivceSelectedList.add(false);
						}
						initColums(serviceTypeList, serivceSelectedList);
					}

				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}
			@Override
			public void onSucceed() {

			}
			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Rebuilds the strip from the type list and a parallel list of selection flags of the same
	 * length; a selected type shows its underline.
	 */
	private void initColums(final ArrayList<ServiceTypeVo> serviceTypeList2,final ArrayList<Boolean> serivceSelectedList2) {
		mRadioGroup_content.removeAllViews();
		final int count = serviceTypeList2.size();
		for (int i = 0; i < count; i++) {
			View centerServiceTypeView = getLayoutInflater().inflate(R.layout.center_manage_service_type_item, null);
			LinearLayout serviceTypeLinearLayout = (LinearLayout) centerServiceTypeView.findViewById(R.id.serviceTypeLinearLayout);
			TextView manageServiceTypeTextView = (TextView) centerServiceTypeView.findViewById(R.id.manageServiceTypeTextView);
			View serviceTypeLineTextView = centerServiceTypeView.findViewById(R.id.serviceTypeLineTextView);
			final String typeName = serviceTypeList2.get(i).getName();
			manageServiceTypeTextView.setText(typeName);

			if (serivceSelectedList2.get(i)) {
				serviceTypeLineTextView.setVisibility(View.VISIBLE);
			} else {
				serviceTypeLineTextView.setVisibility(View.GONE);
			}
			serviceTypeLinearLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Recovers the previous selection from the flags; when none is set,
					// columnSelectedIndex keeps its last value, which is -1 after a deselect.
					for (int j = 0; j < count; j++) {
						if(serivceSelectedList2.get(j)){
							columnSelectedIndex = j;
						}
					}
					// Finds the clicked entry by comparing each child of the strip with the
					// clicked view; the index found is the type's position.
					for (int i = 0; i < count; i++) {
						View childView = mRadioGroup_content.getChildAt(i);
						if (childView == v) {
							currentClickIndex = i;
							// Tapping the selected type again clears the type filter; e.g. with
							// type 1 selected, tapping it gives flags [false, false, false] and an
							// empty fid.
							if (columnSelectedIndex == currentClickIndex) {
								ArrayList<Boolean> serivceSelectedList = new ArrayList<Boolean>();
								for (int j = 0; j < count; j++) {
									serivceSelectedList.add(false);
								}
								initColums(serviceTypeList2, serivceSelectedList);
								columnSelectedIndex = -1;
								fid = "";
								//更新服务列表
								getServiceList(fid);
							} else {
								// Tapping another type selects it alone; e.g. tapping index 2 of 3
								// gives flags [false, false, true] and fid set to that type's id.
								columnSelectedIndex = currentClickIndex;
								ArrayList<Boolean> serivceSelectedList = new ArrayList<Boolean>();
								for (int j = 0; j < count; j++) {
									if (j == currentClickIndex) {
										serivceSelectedList.add(true);
									} else {
										serivceSelectedList.add(false);
									}
								}
								initColums(serviceTypeList2, serivceSelectedList);
								fid = String.valueOf(serviceTypeList2.get(currentClickIndex).getId());
								//更新服务列表
								getServiceList(fid);
							}
						}
					}
				}
			});
			// Children are added at their list index, so the child order matches the type order
			// that the click lookup depends on.
			mRadioGroup_content.addView(centerServiceTypeView, i);
		}
	}
	/**
	 * Id of the selected service type; an empty string means no type filter and is left out of the
	 * request.
	 */
	private String fid = "";
	protected boolean currentSelectStatus = false;
	/**
	 * Builds the STAFFLIST request: empty filters are left out, latitude and longitude are always
	 * sent, and "ble" is added only when the location filter is on.
	 */
	private void getServiceList(String fid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(years!=null&&!years.equals("")){
			map.put("years", years);
		}
		if(age!=null&&!age.equals("")){
			map.put("age", age);
		}
		if(sex!=null&&!sex.equals("")){
			map.put("sex", sex);
		}
		if(getLocation){
			map.put("ble", getLocation);
			map.put("lat", BaseConfig.latitude);
			map.put("lnt", BaseConfig.longitude);
		}else{
			map.put("lat", BaseConfig.latitude);
			map.put("lnt", BaseConfig.longitude);
		}
		map.put("cid", String.valueOf(cid));
		if(fid!=null&&!fid.equals("")){
			map.put("fid", fid);
		}
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "STAFFLIST");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);
		
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Services/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// Code 1000 replaces the list with a new adapter; 1001 and any other code show
					// the error view, which for other codes also comes with a toast; 1008 shows
					// the no-data view.
					if (code == 1000) {
						String result = json.optString("result");
						serviceStaffList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceStaffVo>>() {
						}.getType());
						dataStatusView.setVisibility(View.GONE);
						serviceListListView.setVisibility(View.VISIBLE);
						serviceListAdapter = new HomeServiceListAdapter(serviceStaffList, HomeServiceListActivity.this);
						serviceListListView.setAdapter(serviceListAdapter);
					} else if(code==1001){
						serviceListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}else if (code==1008){
						serviceListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					}else{
						serviceListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
					// Ending the pull-refresh animation here and in both failure paths keeps the
					// header from staying open after a failed request.
					serviceListListView.stopRefresh();
				} catch (JSONException e) {
					serviceListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
					serviceListListView.stopRefresh();
				} 
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
				serviceListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				serviceListListView.stopRefresh();
			}
		});
	}
	
	/**
	 * Maps a drawer position to a filter value and takes the label from tagArray at the same
	 * position: 0 to 4 set years, 5 to 10 set age, 11 and up set sex.
	 */
	class RightDrawerOnItemClickListener implements OnItemClickListener {
		public RightDrawerOnItemClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (position >= 0 && position < 5) {
				if (position == 0) {
					years = "0-1";
				} else if (position == 1) {
					years = "2-3";
				} else if (position == 2) {
					years = "4-8";
				} else if (position == 3) {
					years = "9-15";
				} else if (position == 4) {
					years = "16-80";
				}
				yearsStr = tagArray[position];
			} else if (position >= 5 && position < 11) {
				if (position == 5) {
					age = "0-20";
				} else if (position == 6) {
					age = "21-24";
				} else if (position == 7) {
					age = "25-30";
				} else if (position == 8) {
					age = "31-40";
				}else if (position == 9) {
					age = "41-50";
				}else if (position == 10) {
					age = "50-100";
				}
	
				ageStr = tagArray[position];
			} else if (position >= 11) {
				if (position == 11) {
					sex = "1";
				} else if (position == 12) {
					sex = "2";
				} 
				sexStr = tagArray[position];
			}
			// The tag row is refreshed before the fetch so the labels match the request being
			// sent.
			notifyChange();
			if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
				getServiceList(fid);
			} else {
				serviceListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
			}
		}
	}

	/**
	 * Only records, in showView, which drawer view is sliding.
	 */
	class TagListDrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			showView = drawerView;
		}
		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}
	}
	/**
	 * Opens the filter dialog at full screen width and height, anchored to the bottom, with every
	 * row wired to this activity's onClick.
	 */
	private void showServiceListSearchDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		
		View searchListDialogView = layoutInflater.inflate(R.layout.service_list_search, null);
		alertDialog1 = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog1.show();
		// The custom view is set after show(), when the dialog has built its own layout, so it
		// replaces that layout.
		alertDialog1.getWindow().setContentView(searchListDialogView); // 设置窗口的内容页面
		Window window = alertDialog1.getWindow();
		this.getWindowManager();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;

		lp.height = d.heightPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		
		ImageView closeImageView = (ImageView) searchListDialogView.findViewById(R.id.closeImageView);
		closeImageView.setOnClickListener(this);
		
		LinearLayout maleLinearLayout = (LinearLayout) searchListDialogView.findViewById(R.id.maleLinearLayout);
		maleLinearLayout.setOnClickListener(this);
		
		LinearLayout femaleLinearLayout = (LinearLayout) searchListDialogView.findViewById(R.id.femaleLinearLayout);
		femaleLinearLayout.setOnClickListener(this);
		
		LinearLayout locationLinearLayout = (LinearLayout) searchListDialogView.findViewById(R.id.locationLinearLayout);
		locationLinearLayout.setOnClickListener(this);
		
		LinearLayout ageLinearLayout = (LinearLayout) searchListDialogView.findViewById(R.id.ageLinearLayout);
		ageLinearLayout.setOnClickListener(this);
		
		LinearLayout workLinearLayout2 = (LinearLayout) searchListDialogView.findViewById(R.id.workLinearLayout2);
		workLinearLayout2.setOnClickListener(this);
		LinearLayout workLinearLayout6 = (LinearLayout) searchListDialogView.findViewById(R.id.workLinearLayout6);
		workLinearLayout6.setOnClickListener(this);
		LinearLayout workLinearLayout10 = (LinearLayout) searchListDialogView.findViewById(R.id.workLinearLayout10);
		workLinearLayout10.setOnClickListener(this);
		
		maleCheckBox = (CheckBox) searchListDialogView.findViewById(R.id.maleCheckBox);
		// Checkboxes are restored from the flags saved at the last confirm; ticks made in the
		// dialog only take effect when confirm is pressed.
		if(maleIsChecked==true){
			maleCheckBox.setChecked(true);
		}else{
			maleCheckBox.setChecked(false);
		}
		
		femaleCheckBox = (CheckBox) searchListDialogView.findViewById(R.id.femaleCheckBox);
		if(femaleIsChecked==true){
			femaleCheckBox.setChecked(true);
		}else{
			femaleCheckBox.setChecked(false);
		}
		
		
		locatinCheckBox = (CheckBox) searchListDialogView.findViewById(R.id.locatinCheckBox);
		if(isLocationChecked==true){
			locatinCheckBox.setChecked(true);
		}else{
			locatinCheckBox.setChecked(false);
		}
		
		age40CheckBox = (CheckBox) searchListDialogView.findViewById(R.id.age40CheckBox);
		if(isAge40Checked==true){
			age40CheckBox.setChecked(true);
		}else{
			age40CheckBox.setChecked(false);
		}
		
		work2CheckBox = (CheckBox) searchListDialogView.findViewById(R.id.work2CheckBox);
		if(isWork2Checked==true){
			work2CheckBox.setChecked(true);
		}else{
			work2CheckBox.setChecked(false);
		}
		
		work6CheckBox = (CheckBox) searchListDialogView.findViewById(R.id.work6CheckBox);
		if(isWork6Checked==true){
			work6CheckBox.setChecked(true);
		}else{
			work6CheckBox.setChecked(false);
		}
		
		work10CheckBox = (CheckBox) searchListDialogView.findViewById(R.id.work10CheckBox);
		if(isWork10Checked==true){
			work10CheckBox.setChecked(true);
		}else{
			work10CheckBox.setChecked(false);
		}
		
		
		locationImageView = (ImageView) searchListDialogView.findViewById(R.id.locationImageView);
		
		ageImageView = (ImageView) searchListDialogView.findViewById(R.id.ageImageView);
		
		work2ImageView = (ImageView) searchListDialogView.findViewById(R.id.work2ImageView);
		work6ImageView = (ImageView) searchListDialogView.findViewById(R.id.work6ImageView);
		work10ImageView = (ImageView) searchListDialogView.findViewById(R.id.work10ImageView);
		
		searchConfirmTextView = (TextView) searchListDialogView.findViewById(R.id.searchConfirmTextView);
		searchConfirmTextView.setOnClickListener(this);
		

	}

	/**
	 * Handles the menu button and every row of the search dialog; the dialog cases assume its
	 * views have been bound by showServiceListSearchDialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeImageView:
			alertDialog1.dismiss();
			break;
		// Male and female act as a pair where at most one is ticked; tapping the ticked one clears
		// both.
		case R.id.maleLinearLayout:
			if(maleCheckBox.isChecked()){
				maleCheckBox.setChecked(false);
			}else{
				
				maleCheckBox.setChecked(true);
				femaleCheckBox.setChecked(false);
			}
			break;
		case R.id.femaleLinearLayout:
			if(femaleCheckBox.isChecked()){
				femaleCheckBox.setChecked(false);
			}else{
				
				femaleCheckBox.setChecked(true);
				maleCheckBox.setChecked(false);
			}
			
			break;
		// With no stored coordinates, the box stays unticked and a new locate attempt starts
		// instead.
		case R.id.locationLinearLayout:
			if(locatinCheckBox.isChecked()){
				locatinCheckBox.setChecked(false);
				locationImageView.setVisibility(View.GONE);
			}else{
				if(BaseConfig.latitude!=0.0&&BaseConfig.longitude!=0.0){
					locatinCheckBox.setChecked(true);
					locationImageView.setVisibility(View.VISIBLE);
				}else{
					initLocation(0);
				}
			}
			break;
		case R.id.ageLinearLayout:
			if(age40CheckBox.isChecked()){
				age40CheckBox.setChecked(false);
				ageImageView.setVisibility(View.GONE);
			}else{
				
				age40CheckBox.setChecked(true);
				ageImageView.setVisibility(View.VISIBLE);
			}
			break;
		// The three work options are exclusive: ticking one clears the other two and their
		// indicators.
		case R.id.workLinearLayout2:
			if(work2CheckBox.isChecked()){
				work2CheckBox.setChecked(false);
				work2ImageView.setVisibility(View.GONE);
			}else{
				work2CheckBox.setChecked(true);
				work6CheckBox.setChecked(false);
				work10CheckBox.setChecked(false);
				work2ImageView.setVisibility(View.VISIBLE);
				work6ImageView.setVisibility(View.GONE);
				work10ImageView.setVisibility(View.GONE);
			}
			break;
		case R.id.workLinearLayout6:
			if(work6CheckBox.isChecked()){
				work6CheckBox.setChecked(false);
				work6ImageView.setVisibility(View.GONE);
			}else{
				work2CheckBox.setChecked(false);
				work6CheckBox.setChecked(true);
				work10CheckBox.setChecked(false);
				work2ImageView.setVisibility(View.GONE);
				work6ImageView.setVisibility(View.VISIBLE);
				work10ImageView.setVisibility(View.GONE);
			}
			break;
		case R.id.workLinearLayout10:
			if(work10CheckBox.isChecked()){
				work10CheckBox.setChecked(false);
				work10ImageView.setVisibility(View.GONE);
			}else{
				work2CheckBox.setChecked(false);
				work6CheckBox.setChecked(false);
				work10CheckBox.setChecked(true);
				work2ImageView.setVisibility(View.GONE);
				work6ImageView.setVisibility(View.GONE);
				work10ImageView.setVisibility(View.VISIBLE);
			}
			break;
		// Copies the dialog's ticks into the filter fields and flags, then rebuilds the tags,
		// fetches the list and closes the dialog.
		case R.id.searchConfirmTextView:
			// Both boxes can never be ticked at once, so these three branches cover every
			// reachable state.
			if(maleCheckBox.isChecked()&&!femaleCheckBox.isChecked()){
				maleIsChecked = true;
				femaleIsChecked = false;
				sex = "1";
				sexStr = getResources().getString(R.string.male);
			}else if(!maleCheckBox.isChecked()&&femaleCheckBox.isChecked()){
				femaleIsChecked = true;
				maleIsChecked = false;
				sex="2";
				sexStr=getResources().getString(R.string.female);
				
			}else if(!maleCheckBox.isChecked()&&!femaleCheckBox.isChecked()){
				maleIsChecked = false;
				femaleIsChecked = false;
				sex="";
				sexStr="";
			}
			if(locatinCheckBox.isChecked()){
				locationImageView.setVisibility(View.VISIBLE);
				isLocationChecked = true;
				getLocation = true;
				// This fixed label is what showTag shows and what a tag tap compares against.
				locationStr = "离我最近";
			}else{
				locationImageView.setVisibility(View.GONE);
				isLocationChecked = false;
				getLocation = false;
				locationStr = "";
			}
			if(age40CheckBox.isChecked()){
				
				isAge40Checked = true;
				// The age box stands for one fixed range with its own label.
				age = "16-40";
				ageStr = getResources().getString(R.string.age_under_40);
			}else{
				isAge40Checked = false;
				age = "";
				ageStr = "";
			}
			
			// At most one work box is ticked, so at most one of these blocks sets years; the block
			// at the end clears years when none is ticked.
			if(work2CheckBox.isChecked()){
				isWork2Checked = true;
				isWork6Checked = false;
				isWork10Checked = false;
				years = "2-5";
				yearsStr = getResources().getString(R.string.work_experience_2);
			}else{
				isWork2Checked = false;
				
			}
			if(work6CheckBox.isChecked()){
				isWork6Checked = true;
				isWork2Checked = false;
				isWork10Checked = false;
				years = "6-10";
				yearsStr = getResources().getString(R.string.work_experience_6);
			}else{
				isWork6Checked = false;
			}
			if(work10CheckBox.isChecked()){
				isWork10Checked = true;
				isWork2Checked = false;
				isWork6Checked = false;
				years = "10-80";
				yearsStr = getResources().getString(R.string.work_experience_10);
			}else{
				isWork10Checked = false;
			}
			if(!work2CheckBox.isChecked()&&!work6CheckBox.isChecked()&&!work10CheckBox.isChecked()){
				

				isWork2Checked = false;
				isWork6Checked = false;
				isWork10Checked = false;
				years = "";
				yearsStr = "";
			}
			notifyChange();
			if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
				getServiceList(fid);
			} else {
				serviceListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
			}
			alertDialog1.dismiss();
			break;
		case R.id.menuImageView:
			
			showServiceListSearchDialog();
			break;
		}
	}
	/**
	 * Requests the ADVSLIST for this category, then rebuilds the dots, restarts the slide timer
	 * and refreshes the pager.
	 */
	private void getAdverData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("type", cid);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADVSLIST");
		hashMap.put("param", map);

		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Advs/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Only an explicit 1000 updates the pager; other codes and parse errors leave
					// the current ads in place.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						String result = json.optString("result");
						advertisementVoList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<AdvertisementVo>>() {}.getType());
						if (advertisementVoList == null) {
							advertisementVoList = new ArrayList<AdvertisementVo>();
						}
						// Dots are rebuilt before the adapter is notified, so the page listener
						// always finds one dot per ad.
						initCirclePoint();
						autoSliderImages();
						adverViewPagerAdapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {
			}
		});
	}
	/**
	 * Starts a one-shot locate and a countdown: times 0 uses the retrying case 2 countdown, times
	 * 1 the final case 3 countdown.
	 */
	private void initLocation(final int times) {
		// The dialog is created and shown only once; later calls reuse it as is, and when it is no
		// longer showing the countdown stops after its first tick.
		if(pd==null){
			pd = new ProgressDialog(HomeServiceListActivity.this);
			pd.setMessage("获取位置信息中");
			pd.show();
			// Every dismissal, whether by the location callback or by the countdown, fetches the
			// list with the coordinates stored so far.
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
	
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
						getServiceList(fid);
					} else {
						serviceListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
					}
				}
			});
		}
		
		// Stops the previous client and detaches its listener so only one locate runs at a time.
		if (mLocationClient != null) {
			if (mMyLocationListener != null) {
				mLocationClient.unRegisterLocationListener(mMyLocationListener);
			}
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(HomeServiceListActivity.this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 坐标类型gcj02
		option.setScanSpan(0);// 只定位一次
		option.setIsNeedAddress(false);// 不需要地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.stop();
		mLocationClient.start();
		if(times==0){
			mHandler.sendEmptyMessage(2);
		}else if(times==1){
			mHandler.sendEmptyMessage(3);
		}
	}
	/**
	 * Receives the fix result; the location types the code treats as success are stored in the
	 * shared BaseConfig coordinates that every later request reads.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location.getLocType() == 161 || location.getLocType() == 61
					|| location.getLocType() == 66 || location.getLocType() == 65) {// 定位成功
				BaseConfig.latitude = location.getLatitude();
				BaseConfig.longitude = location.getLongitude();
				
				ToastUtils.showToast(HomeServiceListActivity.this.getApplicationContext(), "定位成功");
				// With type 2 the search dialog's location box is ticked once a fix arrives; this
				// needs that dialog's views to be bound.
				if(getLactionType==2){
					locatinCheckBox.setChecked(true);
					locationImageView.setVisibility(View.VISIBLE);
					
				}
			}else if(location.getLocType() == 167){// 定位失败
				ToastUtils.showToast(HomeServiceListActivity.this.getApplicationContext(), "定位失败");
			}else if (location.getLocType() == 63) {// 定位失败
				
				ToastUtils.showToast(HomeServiceListActivity.this.getApplicationContext(), "定位失败");
			} else if (location.getLocType() == 62) {// 定位失败
				
				ToastUtils.showToast(HomeServiceListActivity.this.getApplicationContext(), "定位失败");
			}
			
			// Dismissing always fires the dismiss listener, so a list fetch is started whether or
			// not the fix succeeded.
			pd.dismiss();
			// With type 1 and a network, ads, types and list are all reloaded; any other type, or
			// no network, shows the no-network view.
			if (getLactionType==1&&NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
				loadAdverData();
				getServiceTypeList();
				getServiceList(fid);
			} else {
				serviceListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
			}
			
		}
		}
	@Override
	protected void onStop() {
		super.onStop();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (msgHandler != null) {
			msgHandler.removeCallbacksAndMessages(null);
			msgHandler = null;
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkStatusUtil.isNetworkConnected(HomeServiceListActivity.this)) {
			getServiceList(fid);
		} else {
			serviceListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * List adapter over service types and a parallel list of selection flags, using a view holder
	 * to reuse rows; the selection flags must be at least as long as the type list.
	 */
	public class HomeServiceTypeListAdapter extends BaseAdapter {
		private ArrayList<ServiceTypeVo> serviceTypeList;
		private Context context;
		private LayoutInflater mInflater;
		private ArrayList<Boolean> serivceSelectedListLocal;

		public HomeServiceTypeListAdapter(ArrayList<ServiceTypeVo> serviceTypeList,
				ArrayList<Boolean> serivceSelectedList, Context context) {
			
			this.serivceSelectedListLocal = serivceSelectedList;
			this.serviceTypeList = serviceTypeList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return serviceTypeList == null ? 0 : serviceTypeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are built from the type list by position, so no item object is exposed.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(context);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.center_manage_service_type_item, null);
				holder.manageServiceTypeTextView = (TextView) convertView.findViewById(R.id.manageServiceTypeTextView);
				holder.serviceTypeLineTextView = convertView.findViewById(R.id.serviceTypeLineTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null or empty name shows an empty string, so a reused row never keeps the previous
			// row's text.
			final ServiceTypeVo serviceTypeVo = serviceTypeList.get(position);
			String typeName = serviceTypeVo.getName();
			if (typeName != null && !typeName.equals("")) {
				holder.manageServiceTypeTextView.setText(typeName);
			} else {
				holder.manageServiceTypeTextView.setText("");
			}
			if (serivceSelectedListLocal.get(position)) {
				holder.serviceTypeLineTextView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the underline's space, so selected and unselected rows have the
				// same height.
				holder.serviceTypeLineTextView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView manageServiceTypeTextView;
			private View serviceTypeLineTextView;

		}
	}
}
