/*
 * Shows the moderator's profit total for the current month and for the previous month, one on each
 * of two pages of a flip scroll view. onCreate installs the custom title bar and calls initView.
 * initView fills in the title, runs setupView to build both pages, then calls getProfitsInfo.
 * getProfitsInfo posts one JSON request, and on success setProfitInfo writes both totals. The
 * profit text views are assigned in setupView, so setupView must run before the response is
 * handled. Tapping the detail link on either page opens the detail list for that month.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.flipscrollview.DefinedScrollView;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterModeratorCheckProfitActivity extends BaseActivity {
	/**
	 * Reassigned on every loop pass; it holds MATCH_PARENT params for the page being added.
	 */
	private LayoutParams param;
	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	/**
	 * Set to 2 in setupView: page 0 is the current month and page 1 is the previous month.
	 */
	private int pageCount;
	private DefinedScrollView scrollView;
	private TextView currentMonthProfitTextView; // 当月总收益
	private TextView lastMonthProfitTextView; // 上月总收益
	private TextView currentMonthDetailProfitTextView1;
	private TextView currentMonthDetailProfitTextView2;

	private ImageButton backImgBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, and setFeatureInt after it,
		// for the custom title layout to be installed.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_check_profit_flip);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	/**
	 * 
	 * @Title: initView
	 * @Return void 返回类型
	 */
	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.manage_wallet));
		// setupView comes first so the text views exist when the response reaches setProfitInfo.
		setupView();
		getProfitsInfo();
	}

	private void setupView() {
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		pageCount = 2;
		View child = null;
		// Index 0 builds the current-month page and every other index builds the previous-month
		// page, so the page order follows the add order.
		for (int i = 0; i < pageCount; i++) {
			param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			inflater = getLayoutInflater();
			if (i == 0) {
				// Each page is inflated with no root and wrapped in its own LinearLayout with
				// MATCH_PARENT params, so it fills one page of the scroll view.
				child = inflater.inflate(
						R.layout.center_check_current_month_profit, null);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(child, param);
				scrollView.addView(mLinearLayout);

				// 当月总收益
				currentMonthProfitTextView = (TextView) child
						.findViewById(R.id.currentMonthProfitTextView);
				currentMonthDetailProfitTextView1 = (TextView) child
						.findViewById(R.id.currentMonthDetailProfitTextView1); // 当月收益详细
				currentMonthDetailProfitTextView1
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										CenterModeratorCheckProfitActivity.this,
										CenterModeratorCheckProfitListActivity.class);
								// The list activity reads this extra: 1 means query the current
								// month.
								intent.putExtra("intentType", 1); // 查看本月
								startActivity(intent);
							}
						});
			} else {
				child = inflater.inflate(
						R.layout.center_check_last_month_profit, null);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(child, param);
				scrollView.addView(mLinearLayout);

				// 上月收益
				lastMonthProfitTextView = (TextView) child
						.findViewById(R.id.lastMonthProfitTextView);
				currentMonthDetailProfitTextView2 = (TextView) child
						.findViewById(R.id.currentMonthDetailProfitTextView2); // 上月收益详细
				currentMonthDetailProfitTextView2
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										CenterModeratorCheckProfitActivity.this,
										CenterModeratorCheckProfitListActivity.class);
								// 2 makes the list activity compute the previous month, including
								// the wrap from January to December.
								intent.putExtra("intentType", 2); // 查看上月
								startActivity(intent);
							}
						});
			}
		}
		scrollView.setPageListener(new DefinedScrollView.PageListener() {
			@Override
			public void page(int page) {
				setCurPage(page);
			}
		});
	}

	private void setCurPage(int page) {

	}

	/**
	 * 
	 * @Title: getProfitsInfo
	 * @Description: 获取本月和上月收益的数据
	 * @Return void 返回类型
	 */
	private void getProfitsInfo() {
		// Request body: {"request":"ORDERMONEY","param":{"mid":<user id>,"uid":<agent id>}},
		// serialized by JsonHelper.
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("mid", BaseConfig.userInfoVo.getId());
		parameterMap.put("uid", BaseConfig.AGENT_ID);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ORDERMONEY");
		map.put("param", parameterMap);
		final String parameters = JsonHelper.toJson(map);

		GetDataHttpTask detailTask = new GetDataHttpTask("", this, parameters,
				"http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Only 1000 counts as success. A reply with no code defaults to 5000, so it
					// falls through to the failure toast.
					int code = json.optInt("code", 5000); // 5000 异常
					if ((code == 1000)) {
						// result holds a nested JSON object as a string. If it is missing,
						// optString returns "", and new JSONObject("") throws, which leads to the
						// disconnected-server toast.
						String result = json.optString("result"); // 返回内容
						JSONObject resultJson = new JSONObject(result);
						// optString returns "" for a missing key, and setProfitInfo shows "" as
						// ￥0.
						String lastmoney = resultJson.optString("lastmoney"); // 上月收益
						String thismoney = resultJson.optString("thismoney"); // 当月收益
						setProfitInfo(lastmoney, thismoney);
					} else { // 获取数据失败
						ToastUtils.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.get_data_failed));
					}
				} catch (JSONException e) {
					// A malformed body of any kind ends here, so a bad reply shows a toast instead
					// of crashing.
					ToastUtils.showToast(
							getApplicationContext(),
							getResources()
									.getString(R.string.disconnected_server));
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
	 * 
	 * @Title: setProfitInfo
	 * @Description: 填充收益的显示数据
	 * @Return void 返回类型
	 */
	protected void setProfitInfo(String lastmoney, String thismoney) {
		// Null, empty and the literal text "null" all display as ￥0. Any other value is shown
		// unformatted after the currency sign, e.g. "12.5" becomes "￥12.5".
		if (thismoney == null || thismoney.equals("")
				|| thismoney.equals("null")) { // 返回为null
			currentMonthProfitTextView.setText("￥0");
		} else { // 不为null
			currentMonthProfitTextView.setText("￥" + thismoney);

		}

		if (lastmoney == null || lastmoney.equals("") || lastmoney.equals("null")) { // 返回为null
			lastMonthProfitTextView.setText("￥0");
		} else { // 不为null
			lastMonthProfitTextView.setText("￥" + lastmoney);
		}
	}

}
