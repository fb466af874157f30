/*
 * Shows one service release in detail from data carried in the launching Intent. onCreate binds
 * the views, then reads intentType. Type 1 takes a CircleMsgVo, which also supplies the poster's
 * name and description; type 2 takes a ServiceReleaseMsgVo plus a separate avatar URL; any other
 * value fills nothing. Both branches pass the same eleven fields to setData. setData fills the
 * title, time and salary, then shows either a picture grid or a video cover that opens
 * HomeFullScreenVideoActivity.
 */
package com.qm.ns.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.ServiceReleaseMsgVo;
import com.qm.ns.utils.SetImageModelUrlUtil;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;

/**
 * 服务发布信息详情
 * intentType 1：圈子列表的 circleMsgVo；intentType 2：服务人员发布的 serviceReleaseMsgVo 和头像 avatarUrl
 */
public class CircleServiceReleaseDetailActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private ImageView avatarImageView;
	private TextView nameTextView;
	private TextView dateTextView;
	private TextView titleTextView;
	private TextView salaryTextView;
	private LinearLayout imageModelLinearLayout;// 图片模版
	private RelativeLayout videoRelativeLayout;// 视频封面
	private ImageView videoImageView;
	private TextView desTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_circle_service_release_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		Intent intent = getIntent();
		int intentType = intent.getIntExtra("intentType", 0);
		if (intentType == 1) {
			// Precondition: the caller puts a circleMsgVo extra when intentType is 1.
			CircleMsgVo circleMsgVo = (CircleMsgVo) intent.getSerializableExtra("circleMsgVo");
			if (circleMsgVo.getPicture() != null && !circleMsgVo.getPicture().equals("")) {
				// The avatar URL gets the BaseConfig.IMAGE_MIDDLE suffix before loading; an empty
				// picture leaves the layout's default image.
				SetPictureUtil.setPicture(circleMsgVo.getPicture() + BaseConfig.IMAGE_MIDDLE, avatarImageView, ScaleType.CENTER_CROP);
			}
			nameTextView.setText(circleMsgVo.getUname());
			desTextView.setText(circleMsgVo.getDes());
			setData(circleMsgVo.getTitle(), circleMsgVo.getAddtime(), circleMsgVo.getMoney(), circleMsgVo.getMoney_type(),
					circleMsgVo.getSala(), circleMsgVo.getTypes(), circleMsgVo.getStatus(), circleMsgVo.getPics(),
					circleMsgVo.getStyle(), circleMsgVo.getScreenshot(), circleMsgVo.getVideo());
		} else if (intentType == 2) {
			// Name and description stay unfilled on this path; only the avatar comes from the
			// separate avatarUrl extra.
			ServiceReleaseMsgVo serviceReleaseMsgVo = (ServiceReleaseMsgVo) intent.getSerializableExtra("serviceReleaseMsgVo");
			String avatarUrl = intent.getStringExtra("avatarUrl");
			if (avatarUrl != null && !avatarUrl.equals("")) {
				SetPictureUtil.setPicture(avatarUrl + BaseConfig.IMAGE_MIDDLE, avatarImageView, ScaleType.CENTER_CROP);
			}
			setData(serviceReleaseMsgVo.getTitle(), serviceReleaseMsgVo.getAddtime(), serviceReleaseMsgVo.getMoney(),
					serviceReleaseMsgVo.getMoney_type(), serviceReleaseMsgVo.getSala(), serviceReleaseMsgVo.getTypes(),
					serviceReleaseMsgVo.getStatus(), serviceReleaseMsgVo.getPics(), serviceReleaseMsgVo.getStyle(),
					serviceReleaseMsgVo.getScreenshot(), serviceReleaseMsgVo.getVideo());
		}
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.release_detail));
		avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		dateTextView = (TextView) findViewById(R.id.dateTextView);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		salaryTextView = (TextView) findViewById(R.id.salaryTextView);
		imageModelLinearLayout = (LinearLayout) findViewById(R.id.imageModelLinearLayout);
		videoRelativeLayout = (RelativeLayout) findViewById(R.id.videoRelativeLayout);
		videoImageView = (ImageView) findViewById(R.id.videoImageView);
		desTextView = (TextView) findViewById(R.id.desTextView);
	}

	/**
	 * 显示标题、时间、薪酬（先 money+money_type，再 sala+types；1时 2天 3月 4次），
	 * status 2 为图片模版，status 3 为视频封面，点击全屏播放
	 */
	private void setData(String titleStr, String addtime, String money, int moneyType, String sala, int types,
			int status, String pics, int style, String screenshot, final String video) {
		titleTextView.setText(titleStr);
		dateTextView.setText(addtime);
		// money with money_type wins when it is non-empty, and sala with types is the fallback.
		// Example: money "" and sala "3000" with types 3 gives "3000" followed by the month_salary
		// text.
		String salary = null;
		int salaryType = 0;
		if (money != null && !money.equals("")) {
			salary = money;
			salaryType = moneyType;
		} else if (sala != null && !sala.equals("")) {
			salary = sala;
			salaryType = types;
		}
		// If neither amount is set, the salary view stays as in the layout. A type outside 1 to 4
		// makes the view visible without setting its text.
		if (salary != null) {
			if (salaryType == 1) {
				salaryTextView.setText(salary + getResources().getString(R.string.salary_hour));
			} else if (salaryType == 2) {
				salaryTextView.setText(salary + getResources().getString(R.string.day_salary));
			} else if (salaryType == 3) {
				salaryTextView.setText(salary + getResources().getString(R.string.month_salary));
			} else if (salaryType == 4) {
				salaryTextView.setText(salary + getResources().getString(R.string.times_salary));
			}
			salaryTextView.setVisibility(View.VISIBLE);
		}
		// pics is a comma-separated URL list: "a.jpg,b.jpg" gives two URLs, which are passed with
		// their count and the style to SetImageModelUrlUtil to fill the grid. Status 2 with empty
		// pics shows nothing.
		if (status == 2 && pics != null && !pics.equals("")) {
			String[] urlStr = pics.split(",");
			imageModelLinearLayout.setVisibility(View.VISIBLE);
			SetImageModelUrlUtil.setImageModel(this, urlStr, style, urlStr.length, imageModelLinearLayout);
		} else if (status == 3) {
			// The cover is shown for status 3 even without a screenshot, so the click still works
			// over the layout image.
			videoRelativeLayout.setVisibility(View.VISIBLE);
			if (screenshot != null && !screenshot.equals("")) {
				SetPictureUtil.setPicture(screenshot + BaseConfig.IMAGE_MIDDLE, videoImageView, ScaleType.CENTER_CROP);
			}
			// video is final so this listener can read it. videoType 1 makes the player read the
			// value from videoUrl.
			videoRelativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CircleServiceReleaseDetailActivity.this, HomeFullScreenVideoActivity.class);
					intent.putExtra("videoType", 1);
					intent.putExtra("videoUrl", video);
					startActivity(intent);
				}
			});
		}
	}
}
