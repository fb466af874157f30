/*
 * Builds the home screen: an auto-rotating banner of advertisements with dot indicators, and below
 * it a grid of service templates, or a status panel when the grid can't be shown. On view
 * creation, init wires the views and requests the advertisement list. It then requests the service
 * templates or, offline, falls back to the list kept by SharedPreferencesService. Each request
 * sends a JSON body, and its callback branches on the reply's code field, replacing a list field
 * and rebuilding or refreshing the adapter that reads it. A Timer thread computes the next banner
 * page and hands it to msgHandler, which moves the ViewPager; onDestroy stops both.
 */
package com.qm.ns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.home.AdvertisementDetailActivity;
import com.qm.ns.activity.home.HomeServiceListActivity;
import com.qm.ns.adapter.ServiceGridViewAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.AdvertisementVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.AsynImageLoader;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: FragmentHome
 * @Description: 主页
 * 
 */
public class FragmentHome extends BaseFragment {

	/**
	 * Cache of the last successful template reply: the raw result string is saved on success and
	 * read back as a list when offline.
	 */
	private SharedPreferencesService serviceFormworkListPreferences;
	private MyExpandGirdView serviceGridView;

	private ServiceGridViewAdapter serviceGridViewAdapter;
	/**
	 * Backs both the grid adapter and the item click listener; the reply callback and offline path
	 * replace this reference rather than filling it, so each builds a new adapter over the new
	 * list.
	 */
	private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();

	private ViewPager adverViewPager;
	private AdverViewPagerAdapter adverViewPagerAdapter;

	private View homeView;

	private ScrollView homeScrollView;

	/**
	 * Next banner page, computed on the Timer thread in autoSliderImages and applied when
	 * msgHandler handles message 1.
	 */
	protected int pagerIndex;
	private Timer timer;

	/**
	 * Shown in place of the grid for no network, no data or a failed request; tapping it retries.
	 */
	private View dataStatusView;
	// 获取数据失败时显示
	private ImageView dataStatusImageView;
	// 获取数据失败时显示
	private TextView dataStatusTextView;

	public AsynImageLoader asynImageLoader;

	/**
	 * Message 1 carries a downloaded file's path under the key APKpath and hands it to installApk
	 * after a toast; the handler is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "下载完成...", Toast.LENGTH_SHORT).show();
				String path = msg.getData().getString("APKpath");
				installApk(path);
				break;
			}
		}
	};

	/**
	 * Lets the Timer thread request a page change without setting the ViewPager's page itself:
	 * message 1 applies pagerIndex, message 2 scrolls the page once init has queued it.
	 */
	private Handler msgHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 当前显示的页面
				adverViewPager.setCurrentItem(pagerIndex);
				break;
			case 2:
				homeScrollView.smoothScrollTo(0, 20);// 为了让页面显示在最上方
				break;
			}
		};
	};
	private boolean isInit = false;
	/**
	 * One dot per advertisement, built by initCirclePoint; dot i stands for pager page i.
	 */
	private ImageView[] imageViews;
	private ImageView dotImageView;
	/**
	 * The banner adapter reads this field on every call, so replacing the list and then calling
	 * notifyDataSetChanged shows the new ads.
	 */
	protected List<AdvertisementVo> advertisementVoList = new ArrayList<AdvertisementVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Cancelling the timer stops further ticks, and clearing msgHandler's queue keeps an already
	 * queued page change or scroll from touching views after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		msgHandler.removeCallbacksAndMessages(null);

	}

	/**
	 * The index is stored both in the arguments bundle and through setIndex on the base fragment.
	 */
	public static BaseFragment newInstance(int index) {
		BaseFragment fragment = new FragmentHome();
		Bundle args = new Bundle();
		args.putInt("index", index);
		fragment.setArguments(args);
		fragment.setIndex(index);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.fragment_home, container, false);

		init();

		return homeView;
	}

	@SuppressWarnings("unchecked")
	private void init() {
		isInit = true;

		homeScrollView = (ScrollView) homeView.findViewById(R.id.homeScrollView);
		adverViewPager = (ViewPager) homeView.findViewById(R.id.adverViewPager);

		dataStatusView = homeView.findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);

		// Retry handler. It mirrors the startup branching below, but when still offline with no
		// cache it only updates the icon and text, as the panel is already visible.
		dataStatusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
					if (serviceFormworkListPreferences.getServiceFormworkList() == null || !serviceFormworkListPreferences.getServiceFormworkList().equals("")) {
						getServiceFormworkData();
					} else {
						serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
						serviceGridViewAdapter.notifyDataSetChanged();
					}

				} else {
					if (serviceFormworkListPreferences.getServiceFormworkList() == null || serviceFormworkListPreferences.getServiceFormworkList().isEmpty()) {
						dataStatusImageView.setImageResource(R.drawable.get_data_error);

						dataStatusTextView.setText(getResources().getString(R.string.nonetwork));

					} else {
						serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
						serviceGridViewAdapter = new ServiceGridViewAdapter(serviceFormworkList, getActivity());
						serviceGridView.setAdapter(serviceGridViewAdapter);
						dataStatusView.setVisibility(View.GONE);
						serviceGridView.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		// 加载首页广告数据
		loadAdverData();

		// 网格view
		serviceGridView = (MyExpandGirdView) homeView.findViewById(R.id.serviceGridView);
		// The adapter starts over the empty list created with the field, so the grid has a valid
		// adapter before any data arrives.
		serviceGridViewAdapter = new ServiceGridViewAdapter(serviceFormworkList, getActivity());
		serviceGridView.setAdapter(serviceGridViewAdapter);
		serviceGridView.setOnItemClickListener(new ServiceGridViewOnClickListener());

		// Created after the retry listener above is attached; that listener dereferences it only
		// on a tap, which comes after init returns.
		serviceFormworkListPreferences = new SharedPreferencesService(getActivity());
		// With a connection, fresh templates are requested. Offline, a non-empty cache is shown
		// directly, and an empty or missing cache shows the no-network panel.
		if (NetworkStatusUtil.isNetworkConnected(getActivity())) {
			if (serviceFormworkListPreferences.getServiceFormworkList() == null || !serviceFormworkListPreferences.getServiceFormworkList().equals("")) {
				getServiceFormworkData();
			} else {
				serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
				serviceGridViewAdapter.notifyDataSetChanged();
			}

		} else {
			if (serviceFormworkListPreferences.getServiceFormworkList() == null || serviceFormworkListPreferences.getServiceFormworkList().isEmpty()) {
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);

				dataStatusTextView.setText(getResources().getString(R.string.nonetwork));

			} else {
				serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
				serviceGridViewAdapter = new ServiceGridViewAdapter(serviceFormworkList, getActivity());
				serviceGridView.setAdapter(serviceGridViewAdapter);
				dataStatusView.setVisibility(View.GONE);
				serviceGridView.setVisibility(View.VISIBLE);
			}
		}

		// Sent as a message rather than called directly, so the scroll runs when the handler
		// processes it, after this method has returned.
		msgHandler.sendEmptyMessage(2);
	}

	/**
	 * 加载广告数据
	 */
	private void loadAdverData() {

		// 适配器
		adverViewPagerAdapter = new AdverViewPagerAdapter();

		// 获取图像数据
		getAdverData();

		// The adapter is created before getAdverData because the request's callback calls
		// notifyDataSetChanged on it.
		adverViewPager.setAdapter(adverViewPagerAdapter);

		// 默认指向viewpage第一个页面
		adverViewPager.setCurrentItem(0);

		// viewpage监听
		adverViewPager.setOnPageChangeListener(new OnAdverViewPagerChangeListener());

	}

	/**
	 * @Description:指引图
	 */
	private void initCirclePoint() {

		ViewGroup viewGroupIndicator = (ViewGroup) homeView.findViewById(R.id.viewGroupIndicator);

		// Sized from the list at call time, so it is called only after the ad callback has
		// replaced advertisementVoList.
		imageViews = new ImageView[advertisementVoList.size()];

		for (int i = 0; i < advertisementVoList.size(); i++) {

			dotImageView = new ImageView(getActivity());
			// Each dot is 15 by 15 pixels with 5 pixels on either side, so each takes 25 pixels of
			// row width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
			layoutParams.setMargins(5, 0, 5, 0);
			dotImageView.setLayoutParams(layoutParams);

			imageViews[i] = dotImageView;

			// The first dot starts selected to match setCurrentItem(0) in loadAdverData.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.ad_radio_selected);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
			}

			viewGroupIndicator.addView(imageViews[i]);

		}

	}

	/**
	 * 
	 * @Title: isAvilible
	 * @Description: 检查手机上是否安装了指定的软件
	 * @param context
	 * @param packageName
	 * @return boolean
	 */
	private boolean isAvilible(Context context, String packageName) {
		// Scans every installed package and compares names ignoring case; with no match, or no
		// packages, the result is false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 
	 * <p>
	 * Description:广告页点击事件
	 * </p>
	 * 
	 * @ClassName: AdverViewPagerAdapter
	 * 
	 */
	class AdverViewPagerAdapter extends PagerAdapter {

		public int getCount() {
			// An empty list gives zero pages, so the banner shows nothing until ads arrive.
			return (advertisementVoList == null || advertisementVoList.equals("")) ? 0 : advertisementVoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the page key, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = View.inflate(getActivity(), R.layout.home_adver_pager_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.adverImg);

			final AdvertisementVo advertisementVo = advertisementVoList.get(position);
			// A null or empty picture URL falls back to a bundled drawable; otherwise
			// BaseConfig.IMAGE_MIDDLE is appended to the URL before loading.
			if (advertisementVo.getPicture() != null && !advertisementVo.getPicture().equals("")) {

				SetPictureUtil.setPicture(advertisementVo.getPicture() + BaseConfig.IMAGE_MIDDLE, imageView, ImageView.ScaleType.CENTER_CROP);

			} else {
				imageView.setImageResource(R.drawable.default_avatar);
			}

			// The captured final advertisementVo makes each page open the detail screen for its
			// own ad.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(), AdvertisementDetailActivity.class);
					intent.putExtra("advertisementVo", advertisementVo);
					startActivity(intent);

				}
			});
			// Adding the view here and returning it as the key pairs with destroyItem, which
			// removes that same view.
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
	 * 
	 * <p>
	 * Description:广告滑动事件
	 * </p>
	 * 
	 * @ClassName: OnAdverViewPagerChangeListener
	 * 
	 */
	class OnAdverViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Selects the dot at position and unchecks the rest; with three dots and position 1, dot 1
		 * is selected and dots 0 and 2 are unchecked. It relies on initCirclePoint having made a
		 * dot for every page.
		 */
		public void onPageSelected(int position) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.ad_radio_selected);

				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
				}
			}

		}

	}

	/**
	 * 
	 * @Description: Home界面框架
	 * 
	 */
	class ServiceGridViewOnClickListener implements AdapterView.OnItemClickListener {

		/**
		 * The list is read at click time, and the clicked template's id and name go to the list
		 * screen as cid and title.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(getActivity(), HomeServiceListActivity.class);
			intent.putExtra("cid", serviceFormworkList.get(position).getId());
			intent.putExtra("title", serviceFormworkList.get(position).getName());
			startActivity(intent);

		}
	}

	/**
	 * 安装apk文件
	 */
	protected void installApk(String saveFileName) {
		// A missing file shows a toast and returns without starting any activity.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			Toast.makeText(getActivity(), "要安装的文件不存在，请检查路径", 2).show();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the Android package archive MIME type lets the system installer handle
		// the file.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * 
	 * @Title: AutoScrollImages
	 * @Description: 自动滚动图片
	 */
	private void autoSliderImages() {

		// Cancelling any earlier timer keeps repeated ad loads from running several tickers at
		// once.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// The timer runs its thread as a daemon; the first tick fires after 5000 ms, then every
		// BaseConfig.SLIDER_IMAGES_INTERVAL ms.
		timer = new Timer(true);
		TimerTask task = new TimerTask() {

			@Override
			public void run() {

				Message msg = new Message();
				msg.what = 1;

				// A null list skips this tick; the message built above is dropped unsent.
				if (advertisementVoList == null) {
					return;
				}

				// The index wraps around: with 3 ads on page 2, (2 + 1) % 3 = 0, back to the first
				// ad. An empty list pins it at 0 and avoids a modulo by zero.
				if (advertisementVoList.size() != 0) {
					pagerIndex = (adverViewPager.getCurrentItem() + 1) % advertisementVoList.size();
				} else {
					pagerIndex = 0;
				}
				// The page change itself is left to msgHandler, which runs it on its own looper
				// rather than this Timer thread.
				msgHandler.sendMessage(msg);

			}
		};

		// 设定初始时间和时间间隔
		timer.schedule(task, 5000L, BaseConfig.SLIDER_IMAGES_INTERVAL);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 
	 * @Title: getServiceFormworkData
	 * @Description: 获取服务模板数据
	 */
	private void getServiceFormworkData() {
		// The body is {"request":"NEWMNODEL","param":{"uid":AGENT_ID}}.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "NEWMNODEL");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(), json, "http://203.0.113.10/index.php/Home/Agent/index");

		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without a code defaults to 5000 and is handled like a server
					// failure.
					int code = json.optInt("code", 5000);
					if (code == 1000) {

						String result = json.optString("result");
						serviceFormworkList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceFormworkVo>>() {
						}.getType());
						// Gson yields null for an empty result, so an empty list is put in its
						// place; the size check and adapter below then never see null.
						if (serviceFormworkList == null) {
							serviceFormworkList = new ArrayList<ServiceFormworkVo>();
						}

						serviceGridViewAdapter = new ServiceGridViewAdapter(serviceFormworkList, getActivity());
						serviceGridView.setAdapter(serviceGridViewAdapter);

						// An empty list shows the no-data panel instead of an empty grid.
						if (serviceFormworkList == null || serviceFormworkList.size() == 0) {

							serviceGridView.setVisibility(View.GONE);
							dataStatusView.setVisibility(View.VISIBLE);
							dataStatusImageView.setImageResource(R.drawable.no_data);

							dataStatusTextView.setText(getResources().getString(R.string.no_data));

						} else {
							dataStatusView.setVisibility(View.GONE);
							serviceGridView.setVisibility(View.VISIBLE);
						}

						// The raw result string is saved, and it is what the offline path later
						// reads back as a list.
						serviceFormworkListPreferences.savaHomeFormworkList(result);

					} else if (code == 1008) {
						serviceGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);

						dataStatusTextView.setText(getResources().getString(R.string.no_data));

					} else if (code == 5000) {
						serviceGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);

						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));

					}

				} catch (JSONException e) {
					// A reply that isn't valid JSON shows the error panel plus a
					// disconnected-server toast.
					serviceGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);

					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					ToastUtils.showToast(getActivity(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
			}
		});

	}

	/**
	 * 
	 * @Title: getAdverData
	 * @Description: 获取广告数据
	 */
	private void getAdverData() {
		// The body is {"request":"ADVSLIST","param":{"uid":AGENT_ID,"type":-1}}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("type", -1);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADVSLIST");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);

		GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(), json, "http://203.0.113.10/index.php/Home/Advs/index");

		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					// Only code 1000 changes anything; any other code or a malformed reply leaves
					// the banner empty with no status shown.
					if (code == 1000) {

						String result = json.optString("result");
						advertisementVoList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<AdvertisementVo>>() {
						}.getType());
						if (advertisementVoList == null) {
							advertisementVoList = new ArrayList<AdvertisementVo>();
						}
						// The order matters. Dots come first so onPageSelected finds one for each
						// page, then the ticker starts, then notifyDataSetChanged makes the pages
						// appear.
						initCirclePoint();

						// 自动滑动图片
						autoSliderImages();

						// 刷新
						adverViewPagerAdapter.notifyDataSetChanged();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {
			}
		});

	}

}
