/*
 * Shows the read-only details of one profit record, which arrives as a serialized ProfitDetailVo
 * under the "profitDetailVo" intent extra and is displayed in the service order detail layout.
 * onCreate requests the custom title feature, reads the extra, initializes the shared ImageLoader
 * and then calls initView. initView binds every view and then calls setData, which copies the
 * record field by field into those views. A null or empty value blanks its text, and for the real
 * start, real end and actual duration values it also hides the whole row. A missing record only
 * raises a toast, and the views keep their layout defaults.
 */
package com.qm.ns.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ProfitDetailVo;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

public class CenterModeratorCheckProfitOrderDetailActivity extends BaseActivity {

    // BackImgBtn
    private ImageButton backImgBtn;
    // Title
    private TextView title;

    // ServiceOrderLogoRectangleRoundedImage
    private RectangleRoundedImage serviceOrderLogoRectangleRoundedImage;
    // 全局ImageLoader
    private ImageLoader imageLoader;

    // ServiceOrderNameTextView
    private TextView serviceOrderNameTextView;
    // ServiceOrderPhone
    private TextView serviceOrderPhoneTextView;
    // ServiceOrderAddressTextView
    private TextView serviceOrderAddressTextView;
    // ServiceStartTimeLinearLayout
    private LinearLayout serviceStartTimeLinearLayout;
    // ServiceStartTimeTextView
    private TextView serviceStartTimeTextView;
    // ServiceEndTimeTextView
    private TextView serviceEndTimeTextView;
    // ServiceRealTimeLinearLayout
    private LinearLayout serviceRealTimeLinearLayout;
    // ServiceRealTimeTextView
    private TextView serviceRealTimeTextView;
    // ServiceEndTimeLinearLayout
    private LinearLayout serviceEndTimeLinearLayout;
    // ServiceBookingTimeTextView
    private TextView serviceBookingTimeTextView;
    // ServiceTypeTextView
    private TextView serviceTypeTextView;
    // ServiceResavationStartTimeTextView
    private TextView serviceResavationStartTimeTextView;
    // ServiceResavationEndTimeTextView
    private TextView serviceResavationEndTimeTextView;
    // ServiceRequiredSalaryTextView
    private TextView serviceRequiredSalaryTextView;
    // ServiceAmountTextView
    private TextView serviceAmountTextView;
    
    // ServiceOrderOperate
    private TextView serviceOrderOperateTextView;
    
    // 收益详情Vo
    private ProfitDetailVo profitDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView, and the titlebar
        // layout can only be set after it. That is why the calls below keep this order.
        super.onCreate(savedInstanceState);
        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置显示的主页面为对应的布局文件
        setContentView(R.layout.activity_service_order_detail);
        // 设置Title Bar
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        // 获取数据
        profitDetailVo = (ProfitDetailVo) getIntent().getSerializableExtra("profitDetailVo");
        // 初始化全局ImageLoader
        imageLoader = ImageLoader.getInstance();
        // The loader must be initialized before initView runs, because setData passes this
        // instance to SetPictureUtil to load the avatar.
        imageLoader.init(MyApplication.config);
        // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // BackImgBtn
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        // The back button and title belong to the custom titlebar layout, and both are made
        // visible explicitly.
        backImgBtn.setVisibility(View.VISIBLE);
        // Title
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.service_order_detail));
        // 头像
        serviceOrderLogoRectangleRoundedImage = (RectangleRoundedImage) findViewById(R.id.serviceOrderLogoRectangleRoundedImage);
        // 姓名
        serviceOrderNameTextView = (TextView) findViewById(R.id.serviceOrderNameTextView);
        // 电话
        serviceOrderPhoneTextView = (TextView) findViewById(R.id.serviceOrderPhoneTextView);
        // 住址
        serviceOrderAddressTextView = (TextView) findViewById(R.id.serviceOrderAddressTextView);
        // 开始上门时间
        serviceStartTimeLinearLayout = (LinearLayout) findViewById(R.id.serviceStartTimeLinearLayout);
        // Each time row is a LinearLayout that wraps its TextView. setData toggles the wrapper's
        // visibility, not just the text, so an empty value removes the label as well.
        serviceStartTimeTextView = (TextView) findViewById(R.id.serviceStartTimeTextView);
        // 结束上门时间
        serviceEndTimeLinearLayout = (LinearLayout) findViewById(R.id.serviceEndTimeLinearLayout);
        serviceEndTimeTextView = (TextView) findViewById(R.id.serviceEndTimeTextView);
        // 实际用时
        serviceRealTimeLinearLayout = (LinearLayout) findViewById(R.id.serviceRealTimeLinearLayout);
        serviceRealTimeTextView = (TextView) findViewById(R.id.serviceRealTimeTextView);
        // The required-salary row is looked up only to hide it, since this profit view never fills
        // it. It is kept as a local because nothing else touches it.
        LinearLayout serviceRequiredSalaryLineatLayout = (LinearLayout) findViewById(R.id.serviceRequiredSalaryLineatLayout);
        serviceRequiredSalaryLineatLayout.setVisibility(View.GONE);
        // 预约下单时间
        serviceBookingTimeTextView = (TextView) findViewById(R.id.serviceBookingTimeTextView);
        // 服务类型
        serviceTypeTextView = (TextView) findViewById(R.id.serviceTypeTextView);
        // 预约开始时间
        serviceResavationStartTimeTextView = (TextView) findViewById(R.id.serviceResavationStartTimeTextView);
        // 预约结束时间
        serviceResavationEndTimeTextView = (TextView) findViewById(R.id.serviceResavationEndTimeTextView);
        // 总金额
        serviceAmountTextView = (TextView) findViewById(R.id.serviceAmountTextView);

        // setData must come last, because it writes into every view bound above and would hit null
        // fields if called earlier.
        setData();

    }

    private void setData() {
        // The record is null when the launching intent carried no "profitDetailVo" extra. In that
        // case only the failure toast appears and no field is written.
        if (profitDetailVo == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.get_data_failed));
        } else {
            // 头像
            String userHeader = profitDetailVo.getUpic();
            // A null or empty picture value falls back to the bundled default avatar instead of
            // attempting a network load.
            if (userHeader == null || userHeader.equals("")) {
                serviceOrderLogoRectangleRoundedImage.setImageResource(R.drawable.default_avatar);
            } else {
                // BaseConfig.IMAGE_MIDDLE is appended to the stored picture value before loading,
                // and CENTER_CROP fills the rounded frame.
                SetPictureUtil.setPicture(userHeader + BaseConfig.IMAGE_MIDDLE, serviceOrderLogoRectangleRoundedImage,
                        imageLoader, ImageView.ScaleType.CENTER_CROP);
            }
            // 用户姓名
            String userNickname = profitDetailVo.getUname();
            if (userNickname == null || userNickname.equals("")) {
                serviceOrderNameTextView.setText("");
            } else {
                serviceOrderNameTextView.setText(userNickname);
            }
            // 电话
            final String phone = profitDetailVo.getService_tel();
            // phone is final so the anonymous click listener below can capture it.
            if (phone == null || phone.equals("")) {
                serviceOrderPhoneTextView.setText("");
            } else {
                serviceOrderPhoneTextView.setText(phone);
                // The listener is attached only when a number exists, so an empty phone field does
                // nothing when tapped. A tap hands the captured number to
                // PhoneUitl.showPhoneDialog.
                serviceOrderPhoneTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUitl.showPhoneDialog(CenterModeratorCheckProfitOrderDetailActivity.this, phone);
                    }
                });
            }
            // 住址
            String addr = profitDetailVo.getAddr();
            if (addr == null || addr.equals("")) {
                serviceOrderAddressTextView.setText("");
            } else {
                serviceOrderAddressTextView.setText(addr);
            }
            // 实际开始时间
            String realStartTime = profitDetailVo.getStime();
            // The real start time hides its row when absent, unlike the booking fields further
            // down, which only blank their text.
            if (realStartTime == null || realStartTime.equals("")) {
                serviceStartTimeLinearLayout.setVisibility(View.GONE);
                serviceStartTimeTextView.setText("");
            } else {
                serviceStartTimeLinearLayout.setVisibility(View.VISIBLE);
                serviceStartTimeTextView.setText(realStartTime);
            }
            // 实际结束时间
            String realStopTime = profitDetailVo.getEtime();
            // The end time gates two rows: without it, both the end row and the actual duration
            // row are hidden. For example, stime "9:00", etime "" and track "2" show only the
            // start row.
            if (realStopTime == null || realStopTime.equals("")) {
                serviceEndTimeLinearLayout.setVisibility(View.GONE);
                serviceRealTimeLinearLayout.setVisibility(View.GONE);
                serviceEndTimeTextView.setText("");
                serviceRealTimeTextView.setText("");
            } else {
                serviceEndTimeLinearLayout.setVisibility(View.VISIBLE);
                serviceEndTimeTextView.setText(realStopTime);
                // 实际用时
                String realTime = profitDetailVo.getTrack();
                // Duration is shown only when both the end time and track are non-empty. It is
                // checked inside the end-time branch for that reason.
                if (realTime == null || realTime.equals("")) {
                    serviceRealTimeLinearLayout.setVisibility(View.GONE);
                    serviceRealTimeTextView.setText("");
                } else {
                    serviceRealTimeLinearLayout.setVisibility(View.VISIBLE);
                    // The track value is shown with the hour unit string from resources appended,
                    // so "2" appears as "2" followed by that unit.
                    serviceRealTimeTextView.setText(realTime + getResources().getString(R.string.hour));
                }
            }
            // 预约下单时间
            String bookingTime = profitDetailVo.getAddtime();
            if (bookingTime == null || bookingTime.equals("")) {
                serviceBookingTimeTextView.setText("");
            } else {
                try {
                    // addtime is parsed as a whole number and multiplied by 1000 before DateUtil
                    // formats it, so the value is treated as seconds and scaled to milliseconds.
                    // For example, "1500" becomes 1500000.
                    String time = DateUtil.getStringDate(Long.valueOf(bookingTime) * 1000);
                    if (time == null || time.equals("")) {
                        serviceBookingTimeTextView.setText("");
                    } else {
                        serviceBookingTimeTextView.setText(time);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or formatting, such as a non-numeric addtime that
                    // makes Long.valueOf throw, leaves the booking time blank instead of crashing
                    // the screen.
                    serviceBookingTimeTextView.setText("");
                }
            }
            // 服务类型
            String serviceType = profitDetailVo.getCname();
            if (serviceType == null || serviceType.equals("")) {
                serviceTypeTextView.setText("");
            } else {
                serviceTypeTextView.setText(serviceType);
            }
            // 预约开始时间
            String startTime = profitDetailVo.getStarttime();
            // The reservation start and end strings are shown exactly as received, with no date
            // conversion.
            if (startTime == null || startTime.equals("")) {
                serviceResavationStartTimeTextView.setText("");
            } else {
                serviceResavationStartTimeTextView.setText(startTime);
            }
            // 预约结束时间
            String endTime = profitDetailVo.getEndtime();
            if (endTime == null || endTime.equals("")) {
                serviceResavationEndTimeTextView.setText("");
            } else {
                serviceResavationEndTimeTextView.setText(endTime);
            }
            // 总金额
            String totalMoney = profitDetailVo.getPrice();
            // price takes precedence, and pay is read only when price is null or empty. If both
            // are empty, the amount text is blank.
            if (totalMoney == null || totalMoney.equals("")) {
                String moneyStr = profitDetailVo.getPay();
                if (moneyStr == null || moneyStr.equals("")) {
                    serviceAmountTextView.setText("");
                } else {
                    // The amount is shown with the rmb string resource appended as its unit.
                    // String.valueOf leaves a non-null String unchanged.
                    serviceAmountTextView.setText(String.valueOf(moneyStr) + getResources().getString(R.string.rmb));
                }
            } else {
                serviceAmountTextView.setText(String.valueOf(totalMoney) + getResources().getString(R.string.rmb));
            }

        }

    }
}
