/*
 * Gets the device position once through the Baidu location SDK and returns it, with an address the
 * user types, to the calling activity. onCreate builds the views, then initLocation configures and
 * starts a LocationClient. The inner listener stores latitude and longitude in the activity
 * fields, shows them, and stops the client after its result. The confirm button reads those fields
 * and finishes with RESULT_OK and the extras latitude, longitude and currentAddress.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

/**
 * 获取我的位置：定位一次，显示经纬度，用户填写详细地址后确定，
 * 返回 latitude、longitude、currentAddress
 */
public class CenterBaiduMapActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView locationTextView;// 经纬度
	private EditText addressEditText;// 详细地址
	private Button confirmButton;
	private LocationClient mLocationClient;
	/**
	 * Both stay 0 until a usable fix arrives; the confirm button reads the 0,0 pair as no
	 * location.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_baidu_map);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		initView();
		initLocation();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_location));
		locationTextView = (TextView) findViewById(R.id.locationTextView);
		addressEditText = (EditText) findViewById(R.id.addressEditText);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pressed before a fix or after a failed one, this shows the failure toast and
				// keeps the screen open.
				if (latitude == 0 && longitude == 0) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.location_failed));
					return;
				}
				Intent data = new Intent();
				data.putExtra("latitude", latitude);
				data.putExtra("longitude", longitude);
				// The address is trimmed and may be empty if the user typed nothing.
				data.putExtra("currentAddress", addressEditText.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("gcj02"); // 返回的定位结果使用gcj02坐标系
		option.setScanSpan(0); // 只定位一次
		// No reverse geocoding is requested, so the address comes only from the edit text.
		option.setIsNeedAddress(false);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Declared as an inner class so it can write the activity's coordinate fields and views.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			int locType = location.getLocType();
			// Network, GPS, offline and cached results count as success. Any other type shows the
			// failure text and leaves the coordinates as they were.
			if (locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeGpsLocation
					|| locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationTextView.setText(getResources().getString(R.string.location_lat_lng,
						String.valueOf(latitude), String.valueOf(longitude)));
			} else {
				locationTextView.setText(getResources().getString(R.string.location_failed));
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.location_failed));
			}
			// The client is stopped after any result, success or not, so no further fixes are
			// requested.
			mLocationClient.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also stops the client when the screen closes before a result arrives.
		mLocationClient.stop();
	}
}
