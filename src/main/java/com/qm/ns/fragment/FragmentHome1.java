/*
 * Builds the home screen: an auto-scrolling advertisement pager with dot indicators above a grid
 * of service categories, both filled from asynchronous JSON requests. init runs once per view
 * creation and decides whether the grid comes from a fresh request or from the list cached in
 * SharedPreferencesService, using a placeholder view for no-network, empty and error states.
 * Successful advertisement data rebuilds the dots and restarts a Timer, whose background task
 * computes the next page index and hands it to msgHandler so the pager is moved on the handler's
 * thread. onDestroyView stops the timer and drops queued messages once the views are gone.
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
import com.qm.ns.adapter.ServiceGridViewAdapter1;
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

public class FragmentHome1 extends BaseFragment {
    private View homeView;
    /*广告滚动条*/
    private ViewPager adverViewPager;
    private AdverViewPagerAdapter adverViewPagerAdapter;
    /**
     * One dot per advertisement, rebuilt by initCirclePoint; onPageSelected indexes it by page
     * position, so its length must match the list size at the time it was built.
     */
    private ImageView[] imageViews;
    private ImageView pointImageView;
    /**
     * Written by the timer task on its own thread and read by msgHandler case 1 on the handler's
     * thread; it carries the next page to show.
     */
    protected int pagerIndex;
    // 服务布局
    private MyExpandGirdView serviceGridView;
    // 适配器
    private ServiceGridViewAdapter1 serviceGridViewAdapter;
    private ScrollView homeScrollView;
    /**
     * The adapter and the click listener both work from this list, so whenever it is reassigned a
     * new adapter is created around the new object.
     */
    private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
    // 缓存界面展示界面
    private View dataStatusView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;
    /**
     * Holds the last successful category result, which is what lets the grid be shown while
     * offline.
     */
    private SharedPreferencesService serviceFormworkListPreferences;// 首页服务框架内容存储
    /**
     * Daemon timer driving the pager; at most one is kept, since autoSliderImages cancels the old
     * one before scheduling a new one.
     */
    private Timer timer;
    public AsynImageLoader asynImageLoader;

    // 在Fragment首次被添加到Activity中的时候调用该方法，(只执行一次)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // 从Activity中移除时调用该方法(析构函数)
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here and clearing every pending message stops the slider and the delayed
        // scroll from touching views that no longer exist.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        msgHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // 返回一个新的FragmentHome1对象
    public static BaseFragment newInstance(int index) {
        // The index is stored in the arguments bundle and also passed to setIndex.
        BaseFragment fragment = new FragmentHome1();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.setIndex(index);
        return fragment;
    }


    // 创建Fragment的view对象
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
         * 这个是需要显示的view，界面加载在container里面，是通过加载器加载的
         */
        homeView = inflater.inflate(R.layout.fragment_home, container, false);
        // init needs homeView already inflated, because every lookup below goes through it.
        init();
        return homeView;
    }

    private boolean isInit = false;

    private void init() {
        isInit = true;
        homeScrollView = (ScrollView) homeView.findViewById(R.id.homeScrollView);
        // 广告条
        adverViewPager = (ViewPager) homeView.findViewById(R.id.adverViewPager);
        // 缓存界面展示界面
        dataStatusView = homeView.findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
        // The listener reads serviceFormworkListPreferences, which is assigned further down in
        // init; this works because a tap can only arrive after init has returned.
        dataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求数据
                boolean networkConnected = NetworkStatusUtil.isNetworkConnected(getActivity());
                // When online, the else branch requests fresh data through getServiceFormworkData,
                // which replaces the adapter and sets the placeholder and grid visibility itself.
                if (networkConnected) {
                    if (serviceFormworkListPreferences.getServiceFormworkList() != null && serviceFormworkListPreferences.getServiceFormworkList().equals("")) {
                        serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
                        serviceGridViewAdapter.notifyDataSetChanged();
                    } else {
                        getServiceFormworkData();
                    }
                } else {
                    // Offline with a non-empty cache: serviceFormworkList is reassigned, so the
                    // old adapter would still hold the previous list object; a new adapter is
                    // built and the grid replaces the placeholder.
                    if (serviceFormworkListPreferences.getServiceFormworkList() != null && !serviceFormworkListPreferences.getServiceFormworkList().isEmpty()) {
                        serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
                        serviceGridViewAdapter = new ServiceGridViewAdapter1(serviceFormworkList, getActivity());
                        serviceGridView.setAdapter(serviceGridViewAdapter);
                        serviceGridViewAdapter.notifyDataSetChanged();
                        dataStatusView.setVisibility(View.GONE);
                        serviceGridView.setVisibility(View.VISIBLE);
                    } else {
                        // Offline and no cache: the placeholder stays visible with the no-network
                        // message, ready for another tap.
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                    }
                }
            }
        });
        // 加载广告条并设置监听
        loadAdverData();

        //GirdView的控件布局 适配器 及其点击事件--用于存放可以提供的服务
        serviceGridView = (MyExpandGirdView) homeView.findViewById(R.id.serviceGridView);
        // The grid starts with the empty field list and fills only after the cache or the network
        // response replaces it.
        serviceGridViewAdapter = new ServiceGridViewAdapter1(serviceFormworkList, getActivity());
        serviceGridView.setAdapter(serviceGridViewAdapter);
        serviceGridView.setOnItemClickListener(new ServiceGridViewOnClickListener());

        //获取网络数据
        serviceFormworkListPreferences = new SharedPreferencesService(getActivity());
        boolean networkConnected = NetworkStatusUtil.isNetworkConnected(getActivity());
        if (networkConnected) {
            if (serviceFormworkListPreferences.getServiceFormworkList() != null && serviceFormworkListPreferences.getServiceFormworkList().equals("")) {
                serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
                serviceGridViewAdapter.notifyDataSetChanged();
            } else {
                getServiceFormworkData();
            }
        } else {
            // Same offline decision as the retry listener: a non-empty cache is shown at once,
            // otherwise the placeholder shows the no-network state.
            if (serviceFormworkListPreferences.getServiceFormworkList() != null && !serviceFormworkListPreferences.getServiceFormworkList().isEmpty()) {
                serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
                serviceGridViewAdapter = new ServiceGridViewAdapter1(serviceFormworkList, getActivity());
                serviceGridView.setAdapter(serviceGridViewAdapter);
                serviceGridViewAdapter.notifyDataSetChanged();
                dataStatusView.setVisibility(View.GONE);
                serviceGridView.setVisibility(View.VISIBLE);
            } else {
                dataStatusView.setVisibility(View.VISIBLE);
                dataStatusImageView.setImageResource(R.drawable.get_data_error);
                dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
            }
        }
        // Queued instead of called directly, so the scroll to y=20 happens on a later pass of the
        // handler's loop, after onCreateView has returned the view.
        msgHandler.sendEmptyMessage(2);//调用当进入首页时，会将界面从最底端顶上来
    }

    // 获取广告条数据并加载控件
    private void loadAdverData() {
        adverViewPagerAdapter = new AdverViewPagerAdapter();//广告条分页适配器
        getAdverData();//获取广告分页数据
        adverViewPager.setAdapter(adverViewPagerAdapter);//广告条设置适配器
        // getAdverData is asynchronous, so at this point the pager usually has no pages and the
        // dots do not exist yet.
        adverViewPager.setCurrentItem(0);
        adverViewPager.setOnPageChangeListener(new OnAdverViewPagerChangeListener());//广告条设置监听事件
    }

    // 广告条圆点
    private void initCirclePoint() {
        // Each call adds new dot views for the current list; the first starts selected, matching
        // page 0.
        ViewGroup viewGroupIndicator = (ViewGroup) homeView.findViewById(R.id.viewGroupIndicator);
        imageViews = new ImageView[advertisementVoList.size()];// 广告条小点
        for (int i = 0; i < advertisementVoList.size(); i++) {
            pointImageView = new ImageView(getActivity());
            // The size and margins are raw pixel values, 15x15 with 5 on each side, not
            // density-independent units.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(15, 15));
            layoutParams.setMargins(5, 0, 5, 0);
            pointImageView.setLayoutParams(layoutParams);
            imageViews[i] = pointImageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.ad_radio_selected);// 默认第一个选择
            } else {
                imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
            }
            viewGroupIndicator.addView(imageViews[i]);
        }
    }

    //广告条分页数据
    protected List<AdvertisementVo> advertisementVoList = new ArrayList<AdvertisementVo>();

    class AdverViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports the current list's size, or 0 when the list is null, so pages appear only
            // after a list is assigned and notifyDataSetChanged is called.
            return advertisementVoList != null && !advertisementVoList.equals("") ? advertisementVoList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for each page and added to the container; destroyItem
            // removes the same object, keeping the pager's child set in step.
            View view = View.inflate(getActivity(), R.layout.home_adver_pager_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.adverImg);
            final AdvertisementVo advertisementVo = advertisementVoList.get(position);
            // A non-empty picture address is loaded through SetPictureUtil with center-crop; a
            // null or empty one falls back to the default drawable.
            if (advertisementVo.getPicture() != null && !advertisementVo.getPicture().equals("")) {
                SetPictureUtil.setPicture(advertisementVo.getPicture(), imageView, ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setImageResource(R.drawable.default_avatar);
            }
            // The advertisement object is captured per page, so each image opens the detail screen
            // for its own entry.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AdvertisementDetailActivity.class);
                    intent.putExtra("advertisementVo", advertisementVo);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }

    // 广告条pager改变监听事件
    class OnAdverViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Marks the chosen page's dot as selected and every other dot as unchecked; with three
            // ads and page 1 selected, dots 0 and 2 end up unchecked.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.ad_radio_selected);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.ad_radio_uncheck);
                }
            }
        }

    }

    // ServiceGridView的点击事件
    class ServiceGridViewOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            Intent intent = new Intent(getActivity(), HomeServiceListActivity.class);
            // The position indexes serviceFormworkList directly, which holds because the adapter
            // on the grid is built from that same list; its id is sent as "cid" and its name as
            // "title".
            intent.putExtra("cid", serviceFormworkList.get(position).getId());
            intent.putExtra("title", serviceFormworkList.get(position).getName());
            startActivity(intent);
        }

    }

    /**
     * Message 1 carries the downloaded APK path under the "APKpath" key; it shows a completion
     * toast and passes the path to installApk.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 数据回传显示
                    Toast.makeText(getActivity(), "下载完成...", Toast.LENGTH_SHORT).show();
                    String path = msg.getData().getString("APKpath");
                    installApk(path);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the thread that created the fragment; it receives what=1 from the timer to change
     * page and what=2 from init to scroll the home view.
     */
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 广告条自动滚动 ,使用viewpager的指标
                case 1:
                    adverViewPager.setCurrentItem(pagerIndex);
                    break;
                case 2:
                    homeScrollView.smoothScrollTo(0, 20);//屏幕滚到首页
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 判断某包名的程序在手机上是否安装
     *
     * @param context
     * @param packageName 包名
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // Linear scan over every installed package, comparing names without regard to case;
        // returns false when nothing matches.
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    // 显示和隐藏的回调函数
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    // 安装下载好的APK
    protected void installApk(String saveFileName) {
        // A missing file ends here with a toast and no intent is sent.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            Toast.makeText(getActivity(), "要安装的文件不存在，请检查路径", 2).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    private void autoSliderImages() {

        // Cancelling first keeps repeated successful ad fetches from leaving several timers
        // running at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The first tick waits 5000 ms, then repeats every BaseConfig.SLIDER_IMAGES_INTERVAL ms;
        // the daemon flag keeps the thread from holding the process alive.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (advertisementVoList != null) {
                    if (advertisementVoList.size() != 0) {
                        // Wraps to the first page after the last; with 3 ads on page 2, (2 + 1) %
                        // 3 gives 0, and an empty list gives 0 without dividing by zero.
                        pagerIndex = (adverViewPager.getCurrentItem() + 1) % advertisementVoList.size();
                    } else
                        pagerIndex = 0;
                    // The pager is not touched here; the index is handed to msgHandler so
                    // setCurrentItem runs on the handler's thread.
                    msgHandler.sendMessage(msg);
                }
            }
        }, 5000L, BaseConfig.SLIDER_IMAGES_INTERVAL);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
     * 服务大类的网络数据
     */
    private void getServiceFormworkData() {
        // 数据的打包操作
        HashMap<String, String> param = new HashMap<String, String>();
        // The body is serialized as {"request":"MODELLIST","param":{"uid":AGENT_ID}} before being
        // posted to the category endpoint.
        param.put("uid", BaseConfig.AGENT_ID);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "MODELLIST");
        request.put("param", param);
        String requestJson = JsonHelper.toJson(request);// 打包后的数据
        GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(), requestJson, "http://203.0.113.10/index.php/Home/Agent/index");
        detailTask.execute(new TaskCallback() {

            // 数据回传显示
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // 数据为空是否显示空的界面

                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String result = json.optString("result");
                        // Gson turns the "result" JSON array into the list, and a null result
                        // becomes an empty list, so later size checks and position lookups never
                        // see null.
                        serviceFormworkList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceFormworkVo>>() {
                        }.getType());
                        if (serviceFormworkList == null) {
                            serviceFormworkList = new ArrayList<ServiceFormworkVo>();
                        }
                        // A new adapter is needed because serviceFormworkList now points to a new
                        // object.
                        serviceGridViewAdapter = new ServiceGridViewAdapter1(serviceFormworkList, getActivity());
                        serviceGridView.setAdapter(serviceGridViewAdapter);
                        // 设置网格布局的显示和跳转
                        if (serviceFormworkList == null || serviceFormworkList.size() == 0) {
                            serviceGridView.setVisibility(View.GONE);
                            dataStatusView.setVisibility(View.VISIBLE);
                            dataStatusImageView.setImageResource(R.drawable.no_data);
                            dataStatusTextView.setText(getResources().getString(R.string.no_data));
                        } else {
                            dataStatusView.setVisibility(View.GONE);
                            serviceGridView.setVisibility(View.VISIBLE);
                        }
                        // 存储本地数据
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
                    // Unparseable responses show the error placeholder and also a toast for the
                    // lost server connection.
                    serviceGridView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.disconnected_server));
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

    /*
     * 广告条数据
     */
    private void getAdverData() {
        // 数据的打包操作
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Sent as {"request":"ADVSLIST","param":{"uid":AGENT_ID,"type":-1}} to the advertisement
        // endpoint.
        param.put("uid", BaseConfig.AGENT_ID);
        param.put("type", -1);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "ADVSLIST");
        request.put("param", param);
        String requestJson = JsonHelper.toJson(request);// 打包后的数据
        GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(), requestJson, "http://203.0.113.10/index.php/Home/Advs/index");
        detailTask.execute(new TaskCallback() {

            // 数据回传显示
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    // Only code 1000 updates the pager; other codes and parse errors leave it as
                    // it was.
                    if (code == 1000) {
                        String result = json.optString("result");
                        advertisementVoList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<AdvertisementVo>>() {
                        }.getType());
                        if (advertisementVoList == null) {
                            advertisementVoList = new ArrayList<AdvertisementVo>();
                        }
                        // Dots are built before the adapter is notified, so imageViews exists by
                        // the time the pager reports a selected page; the timer is then restarted
                        // for the new list.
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

}
