/*
 * Shows a moderator's service orders in two swipeable tabs, one for list status 1 and one for
 * status 2, and starts online payment or an offline-paid update for an order. Every load runs
 * getServiceReservationList, which sends a SERORDERSLIST request for the current serviceType,
 * replaces the shared serviceStaffReservationList and gives one new MyOrderAdapter to both list
 * views, so the tab that loaded last supplies the rows of both. Paging, tab clicks,
 * pull-to-refresh and taps on the empty-state panels all set serviceType first and then reload.
 * payWxin fetches payment parameters, stores them in Constants and posts a message to
 * operateServiceHandler, which calls genPayReq to sign and send a WeChat PayReq. payOffLine sets
 * an order to status 4 and posts the message that redraws the list.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffReservationVo;
import com.qm.ns.bean.WxinPayVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshBase;
import com.qm.ns.view.pulltorefreshlistview.PullToRefreshListView;
import com.qm.ns1543.R;
import com.qm.ns1543.wxapi.Constants;
import com.qm.ns1543.wxapi.WXPayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseConfig.userInfoVo must be set before this screen opens, because the first load in initView
 * reads its id to build the request.
 */
public class CenterModeratorServiceOrderListActivity extends BaseActivity {

    private TextView uncompletedOrderTextView;
    private TextView completedOrderTextView;
    private ViewPager centerOrderViewPager;
    private ArrayList<View> viewList;
    private View uncompletedOrderView;
    private View completedOrderView;
    private PullToRefreshListView centerUncompletedOrderListView;
    private PullToRefreshListView centerCompletedOrderListView;
    /**
     * Replaced by a new list on each successful load but cleared in place on failures. Item
     * clicks, payOffLine and the adapter all index into whatever list this field holds at that
     * moment.
     */
    protected ArrayList<ServiceStaffReservationVo> serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
    /**
     * Recreated on every load and set on both list views. Handler message 1 refreshes only the
     * instance held here.
     */
    private MyOrderAdapter myOrderAdapter;
    /**
     * Empty or error panel of the first page. The fields ending in 1 below are the same views
     * taken from the second page, because both pages inflate one layout.
     */
    private RelativeLayout dataStatusRelativeLayout;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;
    private RelativeLayout dataStatusRelativeLayout1;
    private ImageView dataStatusImageView1;
    private TextView dataStatusTextView1;
    /**
     * Read by getServiceReservationList when it is called, so every caller sets it to the wanted
     * tab just before the call.
     */
    private int serviceType = 1;  //1：安排；2已完成
    private ImageButton backImgBtn;
    private TextView title;
    private TextView line1;
    private TextView line2;
    private ImageLoader imageLoader;
    /**
     * Returned unchanged by payWxin and payOffLine. The outcome of their requests reaches the
     * screen only through their callbacks.
     */
    protected String payOfflineStr;
    protected String startTime;
    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main looper. The pay callbacks post here rather than driving the list or the pay SDK
     * themselves: what 1 redraws the list, and what 2 carries a prepay id in obj and a row
     * position in arg1.
     */
    private Handler operateServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    myOrderAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    String prepay_id = String.valueOf(msg.obj);
                    genPayReq(prepay_id, msg.arg1);
                    break;
            }
        }
    };
    /**
     * Created in onCreate without an app id. sendPayReq registers the id that the server returned
     * just before each request is sent.
     */
    private IWXAPI msgApi;
    /**
     * Collects the sign input string and the resulting sign as text for each payment attempt, and
     * keeps growing across attempts.
     */
    StringBuffer wxSb = new StringBuffer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and the title layout
        // can only be applied with setFeatureInt after it, so these three calls keep their order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_order);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared ImageLoader with the application config before any list row calls
        // SetPictureUtil with it.
        imageLoader.init(MyApplication.config);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        initView();
    }

    /**
     * Wires the title bar, the two tab labels, the pager and its two pages, then the per-page list
     * and status views. It starts the first load and finally attaches refresh and item-click
     * handlers to each list.
     */
    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.service_list));

        dataStatusImageView = (ImageView) findViewById(R.id.dataStatusImageView);
        uncompletedOrderTextView = (TextView) findViewById(R.id.uncompletedOrderTextView);
        completedOrderTextView = (TextView) findViewById(R.id.completedOrderTextView);
        // Sets the starting look to match page 0 (first tab highlighted). onPageSelected repeats
        // these same settings when the user returns to page 0.
        uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.white));
        completedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
        uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
        completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
        // Index 0 and 1 are pager page numbers. The click only changes the page, and the
        // page-change listener does the styling and reloading.
        uncompletedOrderTextView.setOnClickListener(new MyOnClickListener(0));
        completedOrderTextView.setOnClickListener(new MyOnClickListener(1));

        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);
        line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
        line2.setBackgroundColor(getResources().getColor(R.color.text_black));

        centerOrderViewPager = (ViewPager) findViewById(R.id.centerOrderViewPager);
        LayoutInflater mInflater = getLayoutInflater();
        // Both pages inflate the same layout, so views with the same id exist twice. Every lookup
        // below is therefore made on the page's own root view, not through the activity.
        uncompletedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1, null);
        completedOrderView = mInflater.inflate(R.layout.center_uncompleted_order_list1, null);
        viewList = new ArrayList<View>();
        viewList.add(uncompletedOrderView);
        viewList.add(completedOrderView);

        CenterOrderVPagerAdapter centerOrderVPagerAdapter = new CenterOrderVPagerAdapter();
        centerOrderViewPager.setAdapter(centerOrderVPagerAdapter);
        // The listener is attached after page 0 is selected, so the first load does not come from
        // onPageSelected. It comes from the explicit network check further down.
        centerOrderViewPager.setCurrentItem(0);
        centerOrderViewPager.setOnPageChangeListener(new CenterOrderPageChangeListener());

        centerUncompletedOrderListView = (PullToRefreshListView) uncompletedOrderView.findViewById(R.id.centerUncompletedOrderListView1);
        centerCompletedOrderListView = (PullToRefreshListView) completedOrderView.findViewById(R.id.centerUncompletedOrderListView1);

        dataStatusRelativeLayout = (RelativeLayout) uncompletedOrderView.findViewById(R.id.dataStatusRelativeLayout);
        // This lookup replaces the one made through the activity above, so the field ends up
        // pointing at the first page's image.
        dataStatusImageView = (ImageView) uncompletedOrderView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) uncompletedOrderView.findViewById(R.id.dataStatusTextView);
        dataStatusRelativeLayout1 = (RelativeLayout) completedOrderView.findViewById(R.id.dataStatusRelativeLayout);
        dataStatusImageView1 = (ImageView) completedOrderView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView1 = (TextView) completedOrderView.findViewById(R.id.dataStatusTextView);

        // A tap on the first page's empty or error panel is the retry action. With no network it
        // only repaints the panel with the no-network message.
        dataStatusRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStatusUtil.isNetworkConnected(CenterModeratorServiceOrderListActivity.this)) {
                    serviceType = 1;
                    getServiceReservationList();
                } else {
                    centerUncompletedOrderListView.setVisibility(View.GONE);
                    dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
        // Same retry as above for the second page, reloading with serviceType 2.
        dataStatusRelativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStatusUtil.isNetworkConnected(CenterModeratorServiceOrderListActivity.this)) {
                    serviceType = 2;
                    getServiceReservationList();
                } else {
                    centerCompletedOrderListView.setVisibility(View.GONE);
                    dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                    dataStatusImageView1.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
        // The first load always targets tab 1. With no network the first list is hidden and its
        // panel shows the no-network message, and nothing is requested.
        if (NetworkStatusUtil.isNetworkConnected(CenterModeratorServiceOrderListActivity.this)) {
            serviceType = 1;
            getServiceReservationList();
        } else {
            centerUncompletedOrderListView.setVisibility(View.GONE);
            dataStatusRelativeLayout.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
        // Only pull-down refresh is enabled. Each pull reloads the first tab, and every path of
        // getServiceReservationList ends the refresh indicator for the tab it was called for.
        centerUncompletedOrderListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        centerUncompletedOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if (NetworkStatusUtil.isNetworkConnected(CenterModeratorServiceOrderListActivity.this)) {
                    serviceType = 1;
                    getServiceReservationList();
                } else {
                    centerUncompletedOrderListView.setVisibility(View.GONE);
                    dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });

        // The row is found at position - 1 in serviceStaffReservationList, so a click reported at
        // position 1 opens element 0. Because both lists share one list, this opens whatever the
        // last load returned.
        centerUncompletedOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CenterModeratorServiceOrderListActivity.this, CenterModeratorSerivceOrderDetailActivity.class);
                intent.putExtra("serviceStaffReservationVo", serviceStaffReservationList.get(position - 1));
                // Only the first tab passes intentType 1. The second tab's click omits it, so the
                // detail screen gets its own default for that extra.
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });

        centerCompletedOrderListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Pull-down reload for the second tab, with the same no-network fallback as the first tab
        // but on the second page's views.
        centerCompletedOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if (NetworkStatusUtil.isNetworkConnected(CenterModeratorServiceOrderListActivity.this)) {
                    serviceType = 2;
                    getServiceReservationList();
                } else {
                    centerCompletedOrderListView.setVisibility(View.GONE);
                    dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                    dataStatusImageView1.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView1.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
        // Opens the same detail screen as the first tab, with the same position - 1 lookup and no
        // intentType extra.
        centerCompletedOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CenterModeratorServiceOrderListActivity.this, CenterModeratorSerivceOrderDetailActivity.class);
                intent.putExtra("serviceStaffReservationVo", serviceStaffReservationList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the order list for the current serviceType and sets both the shared list and the
     * visible state of the matching page. Results arrive only through the TaskCallback below.
     */
    private void getServiceReservationList() {
        // Copied into a final local so the callback handles the tab that was requested, even if
        // the field changes before the response arrives, for example after a quick swipe.
        final int serviceType = this.serviceType;
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Request body shape: {"request":"SERORDERSLIST","param":{"uid":AGENT_ID,"mid":user
        // id,"sta":"1" or "2","dx":1}}. Note that sta is sent as a string while dx is sent as a
        // number.
        map.put("uid", BaseConfig.AGENT_ID);
        map.put("mid", BaseConfig.userInfoVo.getId());
        map.put("sta", String.valueOf(serviceType));
        map.put("dx", 1);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "SERORDERSLIST");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Moderator/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A response without a code reads as 5000. That matches neither 1000 nor 2004,
                    // so it falls into the generic failure branch.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String result = json.optString("result");
                        // Assigns a new list to the field rather than filling the old one, so
                        // adapters built earlier keep the previous rows until they are replaced
                        // below.
                        serviceStaffReservationList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceStaffReservationVo>>() {
                        }.getType());
                        // Gson can return null, for example when the result holds JSON null.
                        // Substituting an empty list keeps getCount and later clear() calls from
                        // failing.
                        if (serviceStaffReservationList == null) {
                            serviceStaffReservationList = new ArrayList<ServiceStaffReservationVo>();
                        }
                        if (serviceType == 1) {
                            dataStatusRelativeLayout.setVisibility(View.GONE);
                            centerUncompletedOrderListView.setVisibility(View.VISIBLE);
                        } else if (serviceType == 2) {
                            dataStatusRelativeLayout1.setVisibility(View.GONE);
                            centerCompletedOrderListView.setVisibility(View.VISIBLE);
                        }
                        // The same adapter goes to both list views, so after this load both pages
                        // show the rows for this serviceType.
                        myOrderAdapter = new MyOrderAdapter(serviceStaffReservationList);
                        centerUncompletedOrderListView.setAdapter(myOrderAdapter);
                        centerCompletedOrderListView.setAdapter(myOrderAdapter);
                    } else if (code == 2004) {
                        // clear() empties the existing list in place, which also empties the list
                        // held by the previous adapter.
                        serviceStaffReservationList.clear();
                        myOrderAdapter = new MyOrderAdapter(serviceStaffReservationList);
                        centerUncompletedOrderListView.setAdapter(myOrderAdapter);
                        centerCompletedOrderListView.setAdapter(myOrderAdapter);
                        if (serviceType == 1) {
                            dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                            centerUncompletedOrderListView.setVisibility(View.GONE);
                            dataStatusImageView.setImageResource(R.drawable.no_data);
                            dataStatusTextView.setText(getResources().getString(R.string.no_data));
                        } else if (serviceType == 2) {
                            dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                            centerCompletedOrderListView.setVisibility(View.GONE);
                            dataStatusImageView1.setImageResource(R.drawable.no_data);
                            dataStatusTextView1.setText(getResources().getString(R.string.no_data));
                        }
                    } else {
                        serviceStaffReservationList.clear();
                        myOrderAdapter = new MyOrderAdapter(serviceStaffReservationList);
                        centerUncompletedOrderListView.setAdapter(myOrderAdapter);
                        centerCompletedOrderListView.setAdapter(myOrderAdapter);
                        if (serviceType == 1) {
                            dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                            centerUncompletedOrderListView.setVisibility(View.GONE);
                            dataStatusImageView.setImageResource(R.drawable.get_data_error);
                            dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                        } else if (serviceType == 2) {
                            dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                            centerCompletedOrderListView.setVisibility(View.GONE);
                            dataStatusImageView1.setImageResource(R.drawable.get_data_error);
                            dataStatusTextView1.setText(getResources().getString(R.string.get_data_failed));
                        }
                    }
                } catch (JSONException e) {
                    serviceStaffReservationList.clear();
                    myOrderAdapter = new MyOrderAdapter(serviceStaffReservationList);
                    centerUncompletedOrderListView.setAdapter(myOrderAdapter);
                    centerCompletedOrderListView.setAdapter(myOrderAdapter);
                    if (serviceType == 1) {
                        dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                        centerUncompletedOrderListView.setVisibility(View.GONE);
                        dataStatusRelativeLayout.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
                    } else if (serviceType == 2) {
                        dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                        centerCompletedOrderListView.setVisibility(View.GONE);
                        dataStatusRelativeLayout1.setVisibility(View.VISIBLE);
                        dataStatusImageView1.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView1.setText(getResources().getString(R.string.disconnected_server));
                    }
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
                // Runs after every parse outcome, so the pull indicator of the requesting list
                // stops on success, no data, error code and JSON failure alike.
                if (serviceType == 1) {
                    centerUncompletedOrderListView.onRefreshComplete();
                } else if (serviceType == 2) {
                    centerCompletedOrderListView.onRefreshComplete();
                }
            }

            @Override
            public void onSucceed() {

            }

            // A transport failure only stops the refresh indicator and shows a toast. The list and
            // panels keep whatever they showed before.
            @Override
            public void onFailed() {
                if (serviceType == 1) {
                    centerUncompletedOrderListView.onRefreshComplete();
                } else if (serviceType == 2) {
                    centerCompletedOrderListView.onRefreshComplete();
                }
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
            }
        });
    }

    /**
     * Asks the server to create a WeChat payment for order id and, on success, hands the prepay id
     * and row position to operateServiceHandler. Request body:
     * {"request":"PAY","param":{"oid":id}}.
     */
    public String payWxin(int id, final int position) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("oid", id);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "PAY");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Wxpay/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        Gson gson = new Gson();
                        String jsonStr = json.optString("result");
                        WxinPayVo wxinPayVo = gson.fromJson(jsonStr, WxinPayVo.class);
                        if (wxinPayVo != null) {
                            // Merchant id, app id and key are stored in static Constants fields
                            // before message 2 is posted. genPayReq and genAppSign read them from
                            // there, so this order must be kept.
                            Constants.MCH_ID = wxinPayVo.getMch_id();
                            Constants.APP_ID = wxinPayVo.getAppid();
                            Constants.API_KEY = wxinPayVo.getKey();
                            // A missing or empty prepay id stops here with an error toast, and no
                            // payment request is built.
                            if (wxinPayVo.getPrepay_id() != null && !wxinPayVo.getPrepay_id().equals("")) {
                                Message msg = new Message();
                                msg.obj = wxinPayVo.getPrepay_id();
                                msg.arg1 = position;
                                msg.what = 2;
                                operateServiceHandler.sendMessage(msg);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                        }
                    } else if (code == 2028) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed() {

            }

            // Network failures of the pay request give no feedback on screen.
            @Override
            public void onFailed() {

            }
        });
        return payOfflineStr;
    }

    /**
     * Marks order id as status 4 on the server. Request body:
     * {"request":"UPDORDER","param":{"id":id,"status":4}}.
     */
    public String payOffLine(int id, final int position) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("status", 4);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "UPDORDER");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Users/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        // On success only the local row at position is updated and redrawn through
                        // message 1, with no reload. Position must still index the list that the
                        // field currently holds.
                        serviceStaffReservationList.get(position).setStatus(4);
                        operateServiceHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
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
        return payOfflineStr;
    }

    /**
     * Builds a WeChat app-pay PayReq from the Constants values and the prepay id, signs it and
     * sends it.
     */
    private void genPayReq(String prepay_id, int position) {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        req.prepayId = prepay_id;
        // Fixed package value for WeChat app payments. It is also one of the signed fields below,
        // so it must match what is signed.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = WXPayUtil.genNonceStr();
        req.timeStamp = String.valueOf(WXPayUtil.genTimeStamp());

        // genAppSign joins these pairs in list order without sorting, and they are added here in
        // alphabetical key order. Any new field has to go in at its sorted place, or the sign will
        // not match.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The sign covers the six fields above plus the key, so req must not change after this
        // line, or the sent request will no longer match its sign.
        req.sign = genAppSign(signParams);

        wxSb.append("sign\n" + req.sign + "\n\n");
        Log.e("orion", signParams.toString());
        sendPayReq(req);
    }

    /**
     * A null APP_ID shows the failure dialog instead of calling the SDK.
     */
    private void sendPayReq(PayReq req) {
        if (Constants.APP_ID == null) {
            WXPayUtil.showPayFailedDialog(CenterModeratorServiceOrderListActivity.this);
        } else {
            // Registers the app id delivered with this payment before sending, since msgApi was
            // created without one.
            msgApi.registerApp(Constants.APP_ID);
            msgApi.sendReq(req);
        }
    }

    /**
     * Joins each name=value pair followed by '&', appends key= and API_KEY, then takes the MD5 in
     * uppercase hex. For example, pairs appid=A and noncestr=N with key K give
     * "appid=A&noncestr=N&key=K", and the sign is its MD5 in capitals.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(Constants.API_KEY);
        this.wxSb.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5Util.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * Serves the two pre-inflated pages from viewList. The same View objects are added and removed
     * each time, so each page's list view and panel keep their state while off screen.
     */
    public class CenterOrderVPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so an identity check is
            // enough to match them.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewList.get(position), 0);
            return viewList.get(position);
        }
    }

    public class CenterOrderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Each page selection restyles the two tab labels and underlines, then reloads that tab. A
         * tab click on the page already shown selects nothing new, so it does not reload.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.white));
                    completedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
                    uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
                    completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
                    line1.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    line2.setBackgroundColor(getResources().getColor(R.color.text_black));
                    serviceType = 1;
                    getServiceReservationList();
                    break;
                case 1:
                    uncompletedOrderTextView.setTextColor(getResources().getColor(R.color.tv_green));
                    completedOrderTextView.setTextColor(getResources().getColor(R.color.white));
                    uncompletedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
                    completedOrderTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_right);
                    line1.setBackgroundColor(getResources().getColor(R.color.text_black));
                    line2.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    serviceType = 2;
                    getServiceReservationList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tab label click handler that moves the pager to a fixed page index. The reload follows from
     * onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            centerOrderViewPager.setCurrentItem(index);
        }
    }

    /**
     * Row adapter over the list passed in. It keeps a reference rather than a copy, so clear()
     * calls on that list change what it reports.
     */
    public class MyOrderAdapter extends BaseAdapter {
        private ArrayList<ServiceStaffReservationVo> serviceStaffReservationList;
        private LayoutInflater mInflater;

        public MyOrderAdapter(ArrayList<ServiceStaffReservationVo> serviceStaffReservationList) {
            this.serviceStaffReservationList = serviceStaffReservationList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return serviceStaffReservationList == null ? 0 : serviceStaffReservationList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder in the view tag, so every field below is set
            // on each call. Otherwise a recycled row would keep text or listeners from the order
            // it showed before.
            ViewHolder holder = null;
            mInflater = LayoutInflater.from(CenterModeratorServiceOrderListActivity.this);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.center_service_my_service_list_item_new, null);
                holder.serviceOrderNumTextView = (TextView) convertView.findViewById(R.id.serviceOrderNumTextView);
                holder.serviceOrderStatusTextView = (TextView) convertView.findViewById(R.id.serviceOrderStatusTextView);
                holder.serviceOrderLogoRectangleRoundedImage = (RectangleRoundedImage) convertView.findViewById(R.id.serviceOrderLogoRectangleRoundedImage);
                holder.serviceOrderNameTextView = (TextView) convertView.findViewById(R.id.serviceOrderNameTextView);
                holder.serviceOrderPhoneTextView = (TextView) convertView.findViewById(R.id.serviceOrderPhoneTextView);
                holder.serviceOrderAddressTextView = (TextView) convertView.findViewById(R.id.serviceOrderAddressTextView);
                holder.serviceOrderAmountTextView = (TextView) convertView.findViewById(R.id.serviceOrderAmountTextView);
                holder.serviceOrderPayOfflineTextView = (TextView) convertView.findViewById(R.id.serviceOrderPayOfflineTextView);
                holder.serviceOrderOperateTextView = (TextView) convertView.findViewById(R.id.serviceOrderOperateTextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ServiceStaffReservationVo serviceStaffReservationVo = serviceStaffReservationList.get(position);
            // With no order number, only the label is shown, so a recycled row never keeps the old
            // number.
            if (serviceStaffReservationVo.getNum() != null && !serviceStaffReservationVo.getNum().equals("")) {
                holder.serviceOrderNumTextView.setText( getResources().getString(R.string.order_num1) + serviceStaffReservationVo.getNum());
            } else {
                holder.serviceOrderNumTextView.setText( getResources().getString(R.string.order_num1));
            }

            String upic = serviceStaffReservationVo.getUpic();
            if (upic != null && !upic.equals("")) {
                // The image URL is upic with BaseConfig.IMAGE_MIDDLE appended. An empty or missing
                // upic shows the default avatar.
                SetPictureUtil.setPicture(upic + BaseConfig.IMAGE_MIDDLE, holder.serviceOrderLogoRectangleRoundedImage, imageLoader, ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.serviceOrderLogoRectangleRoundedImage.setImageResource(R.drawable.default_avatar);
            }

            if (serviceStaffReservationVo.getAddr() != null && !serviceStaffReservationVo.getAddr().equals("")) {
                holder.serviceOrderAddressTextView.setText(serviceStaffReservationVo.getAddr());
            } else {
                holder.serviceOrderAddressTextView.setText("");
            }
            final String tel = serviceStaffReservationVo.getTel();
            if (tel != null && !tel.equals("")) {
                holder.serviceOrderPhoneTextView.setText(tel);
                // A non-empty phone number becomes tappable and opens the phone dialog for that
                // number. Otherwise the listener is removed so a recycled row cannot dial the
                // previous order's number.
                holder.serviceOrderPhoneTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUitl.showPhoneDialog(CenterModeratorServiceOrderListActivity.this,tel);
                    }
                });
            } else {
                holder.serviceOrderPhoneTextView.setText("");
                holder.serviceOrderPhoneTextView.setOnClickListener(null);
            }
            if (serviceStaffReservationVo.getTelname() != null && !serviceStaffReservationVo.getTelname().equals("")) {
                holder.serviceOrderNameTextView.setText(serviceStaffReservationVo.getTelname());
            } else {
                holder.serviceOrderNameTextView.setText("");
            }
            // The amount text is a fixed label, then String.valueOf of the price, then the rmb
            // string.
            holder.serviceOrderAmountTextView.setText("付款金额：" +String.valueOf(serviceStaffReservationVo.getPrice()) + getResources().getString(R.string.rmb));

            // Statuses 0 to 4 each show their own status text. Status 5 hides it. In all six cases
            // the pay-offline and operate views are hidden. No branch matches other values, so the
            // status views keep what the recycled row last displayed.
            if (serviceStaffReservationVo.getStatus() == 0) {
                holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.booking_service));
                holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            } else if (serviceStaffReservationVo.getStatus() == 1) {
                holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.accept_success));
                holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            } else if (serviceStaffReservationVo.getStatus() == 2) {
                holder.serviceOrderStatusTextView.setText("服务中");
                holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            } else if (serviceStaffReservationVo.getStatus() == 3) {
                holder.serviceOrderStatusTextView.setText("待付款");
                holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            } else if (serviceStaffReservationVo.getStatus() == 4) {
                holder.serviceOrderStatusTextView.setText(getResources().getString(R.string.confirm_received_money));
                holder.serviceOrderStatusTextView.setVisibility(View.VISIBLE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            } else if (serviceStaffReservationVo.getStatus() == 5) {
                holder.serviceOrderStatusTextView.setText("");
                holder.serviceOrderStatusTextView.setVisibility(View.GONE);
                holder.serviceOrderPayOfflineTextView.setVisibility(View.GONE);
                holder.serviceOrderOperateTextView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds one row's views, looked up once when the row is inflated and reused on every
         * recycle.
         */
        public class ViewHolder {
            public TextView serviceOrderNumTextView;
            public TextView serviceOrderStatusTextView;
            public RectangleRoundedImage serviceOrderLogoRectangleRoundedImage;
            public TextView serviceOrderNameTextView;
            public TextView serviceOrderPhoneTextView;
            public TextView serviceOrderAddressTextView;
            public TextView serviceOrderAmountTextView;
            public TextView serviceOrderPayOfflineTextView;
            public TextView serviceOrderOperateTextView;
        }
    }

    /**
     * Runs BaseActivity's back handling, then closes this screen.
     */
    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }
}
