/*
 * Lists service formwork entries fetched from the server and sends a tapped entry to one of three
 * management screens, chosen by the "intentType" extra. The values are 1 for service users, 2 for
 * supplies and 3 for service types; any other value leaves the title unchanged and ignores taps.
 * onCreate reads intentType before initView, because both the title and the item click listener
 * depend on it. The list loads on creation and on pull-to-refresh when the device is online.
 * getServiceFormworkData posts a MODELLIST request and, on success, replaces the shared list and
 * rebuilds the adapter.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterServiceFrameworkListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务套卡列表
 * 
 * */
public class CenterModeratorManageServiceListActivity extends BaseActivity implements XListView.IXListViewListener {

    // BackImgBtn
    private ImageButton backImgBtn;
    // TitleTextView
    private TextView title;

    // 服务套卡列表滑动控件View
    private XListView serviceListView;
    // 服务套卡列表适配器
    private CenterServiceFrameworkListAdapter serviceListAdapter;
    // 服务套卡列表
    protected ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();

    // 暂无数据的View
    private View dataStatusView;
    // 数据异常Image
    protected ImageView dataStatusImageView;
    // 绑定Text
    private TextView dataStatusTextView;

    // Intent传过来的意图类型
    private int intentType;// 1、管理服务人员2、管理服务耗材3、管理服务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before setContentView, and the titlebar
        // layout is applied right after it.
        super.onCreate(savedInstanceState);
        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置显示的主页面为对应的布局文件
        setContentView(R.layout.activity_center_manage_service_list);
        // 设置Title Bar
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        // 获取Intent传过来的意图类型
        intentType = getIntent().getIntExtra("intentType", 0);
        // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // BackImgBtn
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        // Title
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        if (intentType == 1) {
            title.setText(getResources().getString(R.string.manage_service_user));
        } else if (intentType == 2) {
            title.setText(getResources().getString(R.string.manage_service_supplies));
        } else if (intentType == 3) {
            title.setText(getResources().getString(R.string.manage_service_type));
        }
        // 暂无数据的View
        dataStatusView = findViewById(R.id.dataStatusView);
        // 数据异常Image
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        // 绑定Text
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);

        // XListView
        serviceListView = (XListView) findViewById(R.id.centerManageServiceListView);
        // 设置加载更多关闭
        serviceListView.setPullLoadEnable(false);
        // 设置可刷新
        serviceListView.setPullRefreshEnable(true);
        // 设置Listener
        serviceListView.setXListViewListener(this);
        // 初始化Adapter
        serviceListAdapter = new CenterServiceFrameworkListAdapter(serviceFormworkList,
                CenterModeratorManageServiceListActivity.this);
        // 放入ListView
        serviceListView.setAdapter(serviceListAdapter);
        // Every branch reads the same entry and passes its id as "cid" and its name as "title",
        // and only the target activity changes. The list is read through the field, so a list
        // replaced after a refresh is what gets indexed.
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                if (intentType == 1) {// 1、管理服务人员
                    Intent intent = new Intent(CenterModeratorManageServiceListActivity.this,
                            CenterModeratorManageServiceUserActivity.class);
                    // The position is offset by one to skip the row that the list view places
                    // ahead of the data. Tapping the first entry at position 1 therefore reads
                    // index 0.
                    intent.putExtra("cid", serviceFormworkList.get(position - 1).getId());
                    intent.putExtra("title", serviceFormworkList.get(position - 1).getName());
                    startActivity(intent);
                } else if (intentType == 2) {// 2、管理服务耗材
                    Intent intent = new Intent(CenterModeratorManageServiceListActivity.this,
                            CenterManageServiceSuppliesListActivity.class);
                    intent.putExtra("cid", serviceFormworkList.get(position - 1).getId());
                    intent.putExtra("title", serviceFormworkList.get(position - 1).getName());
                    startActivity(intent);
                } else if (intentType == 3) {// 3、管理服务类型
                    Intent intent = new Intent(CenterModeratorManageServiceListActivity.this,
                            CenterModeratorManageServiceTypeActivity.class);
                    intent.putExtra("cid", serviceFormworkList.get(position - 1).getId());
                    intent.putExtra("title", serviceFormworkList.get(position - 1).getName());
                    startActivity(intent);
                }
            }
        });

        // Without a connection no request is made, and the list is swapped for the status view
        // with the error image and the no-network text.
        if (NetworkStatusUtil.isNetworkConnected(CenterModeratorManageServiceListActivity.this)) {
            getServiceFormworkData();
        } else {
            serviceListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * 获取服务套卡列表
     */
    private void getServiceFormworkData() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // "mid" is added only when USER_TYPE is 1 and the logged-in user's status is 1. "uid" is
        // always the agent id.
        if (BaseConfig.USER_TYPE == 1 && BaseConfig.userInfoVo.getStatu() == 1) {
            param.put("mid", BaseConfig.userInfoVo.getId());
        }
        // 经纪人id
        param.put("uid", BaseConfig.AGENT_ID);
        // The body is serialized as {"request":"MODELLIST","param":{...}} and passed to
        // GetDataHttpTask, which reports the outcome through the callbacks below.
        HashMap<String, Object> detbody = new HashMap<String, Object>();
        detbody.put("request", "MODELLIST");
        detbody.put("param", param);
        String detbodyStr = JsonHelper.toJson(detbody);
        GetDataHttpTask detailTask = new GetDataHttpTask("", CenterModeratorManageServiceListActivity.this,
                detbodyStr, "http://203.0.113.10/index.php/Home/Agent/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A response without a code defaults to 5000, which matches neither handled
                    // value and falls into the failure branch.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String result = json.optString("result");
                        // Gson returns a new list instance, so the adapter built on the old list
                        // is replaced with one bound to the new list. Reusing the old adapter
                        // would keep showing the previous data.
                        serviceFormworkList = JsonUtils.getGson().fromJson(result,
                                new TypeToken<ArrayList<ServiceFormworkVo>>() {
                                }.getType());
                        serviceListAdapter = new CenterServiceFrameworkListAdapter(serviceFormworkList,
                                CenterModeratorManageServiceListActivity.this);
                        serviceListView.setAdapter(serviceListAdapter);
                    } else if (code == 1008) {
                        serviceListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.no_data);
                        dataStatusTextView.setText(getResources().getString(R.string.no_data));
                    } else {
                        serviceListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                        ToastUtils.showToast(getApplicationContext(),
                                getResources().getString(R.string.disconnected_server));
                    }

                    // stopRefresh runs after each outcome, including in the catch block and in
                    // onFailed, so the pull-to-refresh indicator ends whether the load succeeded
                    // or not.
                    serviceListView.stopRefresh();
                } catch (JSONException e) {
                    serviceListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                    ToastUtils.showToast(getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                    serviceListView.stopRefresh();
                }
            }

            @Override
            public void onFailed() {
                // A transport failure shows the same error state and toast as an unexpected code
                // or unparseable JSON.
                serviceListView.setVisibility(View.GONE);
                dataStatusView.setVisibility(View.VISIBLE);
                dataStatusImageView.setImageResource(R.drawable.get_data_error);
                dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                ToastUtils.showToast(getApplicationContext(),
                        getResources().getString(R.string.disconnected_server));
                serviceListView.stopRefresh();

            }

            @Override
            public void onSucceed() {
                
            }
        });
    }

    /**
     * 点击返回键 基类
     * 
     * @param view
     */
    @Override
    public void back(View view) {
        // After the base handling, the formwork menu is brought back with FLAG_ACTIVITY_CLEAR_TOP,
        // and this list is finished explicitly so it does not stay in the back stack.
        super.back(view);
        // 跳转到对应的Activity
        Intent intent = new Intent(CenterModeratorManageServiceListActivity.this, CenterModeratorManageFormworkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same steps as the title-bar back button, so both
        // exits return to the formwork menu.
        super.onBackPressed();
        // 跳转到对应的Activity
        Intent intent = new Intent(CenterModeratorManageServiceListActivity.this, CenterModeratorManageFormworkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the initial load. Offline, it shows the same no-network state
        // as onCreate.
        if (NetworkStatusUtil.isNetworkConnected(CenterModeratorManageServiceListActivity.this)) {
            getServiceFormworkData();
        } else {
            serviceListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Left empty because pull-to-load was disabled in initView, so this listener method has
     * nothing to do.
     */
    @Override
    public void onLoadMore() {
    }
}
