/*
 * Provides the moderator's management menu, where each of six rows opens its own screen. Three
 * rows open the same CenterModeratorManageServiceListActivity and differ only in the "intentType"
 * extra (3, 1 or 2), which that activity reads to pick its title and where a tapped entry goes.
 * The other three rows open the service order list, the supplies reservation list and the supplies
 * order list, with no extras. Both the title-bar back button and the hardware back key run their
 * superclass handling and then start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

public class CenterModeratorManageFormworkActivity extends BaseActivity {

    // BackImgBtn
    private ImageButton backImgBtn;
    // Title
    private TextView title;
    // 管理服务套卡Layout
    private LinearLayout manageServiceTypeLinearLayout;
    // 管理服务人员Layout
    private LinearLayout manageServiceUserLinearLayout;
    // 管理服务订单Layout
    private LinearLayout manageServiceOrdersLinearLayout;
    // 管理服务耗材Layout
    private LinearLayout manageServiceSuppliesLinearLayout;
    // 耗材预约列表
    private LinearLayout serviceSuppliesReservationListLinearLayout;
    // 耗材订单列表
    private LinearLayout serviceSuppliesOrderListLinearLayout;

    protected boolean clickable = false;
    // 手机号码
    protected String phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature is requested before setContentView, and the titlebar layout is
        // applied right after it. Android requires this order for FEATURE_CUSTOM_TITLE.
        super.onCreate(savedInstanceState);
        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置显示的主页面为对应的布局文件
        setContentView(R.layout.activity_moderator_manage_formwork);
        // 设置Title Bar
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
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
        title.setText(getResources().getString(R.string.manage_formwork));
        // 管理服务套卡Layout
        manageServiceTypeLinearLayout = (LinearLayout) findViewById(R.id.manageServiceTypeLinearLayout);
        // intentType 3 makes the shared list screen use the service-type title and route taps to
        // CenterModeratorManageServiceTypeActivity.
        manageServiceTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorManageServiceListActivity.class);
                intent.putExtra("intentType", 3);
                startActivity(intent);
            }
        });
        // 管理服务人员Layout
        manageServiceUserLinearLayout = (LinearLayout) findViewById(R.id.manageServiceUserLinearLayout);
        // intentType 1 makes the shared list screen route taps to
        // CenterModeratorManageServiceUserActivity.
        manageServiceUserLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorManageServiceListActivity.class);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });
        // 管理服务订单Layout
        manageServiceOrdersLinearLayout = (LinearLayout) findViewById(R.id.manageServiceOrdersLinearLayout);
        // The order list has its own activity and needs no intentType.
        manageServiceOrdersLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorServiceOrderListActivity.class);
                startActivity(intent);
            }
        });
        // 管理服务耗材Layout
        manageServiceSuppliesLinearLayout = (LinearLayout) findViewById(R.id.manageServiceSuppliesLinearLayout);
        // intentType 2 makes the shared list screen route taps to
        // CenterManageServiceSuppliesListActivity.
        manageServiceSuppliesLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorManageServiceListActivity.class);
                intent.putExtra("intentType", 2);
                startActivity(intent);
            }
        });
        // 耗材预约列表
        serviceSuppliesReservationListLinearLayout = (LinearLayout) findViewById(R.id.serviceSuppliesReservationListLinearLayout);
        serviceSuppliesReservationListLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 耗材预约列表
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorSuppliesReservationListActivity.class);
                startActivity(intent);
            }
        });
        // 耗材订单列表
        serviceSuppliesOrderListLinearLayout = (LinearLayout) findViewById(R.id.serviceSuppliesOrderListLinearLayout);
        serviceSuppliesOrderListLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 耗材订单列表
                Intent intent = new Intent(CenterModeratorManageFormworkActivity.this,
                        CenterModeratorSuppliesOrderListActivity.class);
                startActivity(intent);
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
        // After the base handling, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP. If an
        // instance is already in the task, the activities above it are removed, so back leads to
        // the main screen rather than to whatever screen lies beneath this one.
        super.back(view);
        // 跳转到对应的Activity
        Intent intent = new Intent(CenterModeratorManageFormworkActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same route as the title-bar back button, so both exits
        // end at MainActivity.
        super.onBackPressed();
        // 跳转到对应的Activity
        Intent intent = new Intent(CenterModeratorManageFormworkActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
