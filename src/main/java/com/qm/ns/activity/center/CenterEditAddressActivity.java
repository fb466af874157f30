/*
 * Edits one delivery address for the user. It is opened with type 1 to create an address, or with
 * type 2 plus a serialized address and its list position to change or delete that address. A
 * background thread parses the bundled province/city/county JSON into listPro and two name-keyed
 * maps, then sets getPlaceData. Until then, tapping the zone field only shows a wait toast. Once
 * ready, three chained dialogs pick province, then city, then county, and write the joined names
 * into the zone field. Save and delete post a JSON request through GetDataHttpTask and, on code
 * 1000, set a result code and finish so the caller learns what changed.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.MyPlaceAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.Place;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.PullJsonUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterEditAddressActivity extends BaseActivity {

	private ImageButton backImgBtn;
	private TextView title;
	private TextView opreateTextView;

	private EditText centerAddressZoneEditText;
	private EditText centerAddressStreetEditText;
	private EditText centerAddressDetailEditText;
	private TextView deleteAddressTextView;

	protected String streetStr;
	protected String detailStr;
	protected String zoneStr;

	/**
	 * Read from the intent with a default of 1, so an intent without the extra opens in add mode;
	 * any other value sets no title and sends no "request" key on save.
	 */
	private int type; // 1：新增地址 2：修改地址

	/**
	 * Replaced by the intent's serialized address in modify mode; its id identifies the record for
	 * UPDADDR and DELADDR.
	 */
	protected UserAddressVo userAddressVo = new UserAddressVo();
	/**
	 * Filled from the server's "result" field after a successful save and, in add mode only,
	 * handed back to the caller.
	 */
	protected UserAddressVo userAddressVo1 = new UserAddressVo(); // 接收请求后返回的地址数据
	/**
	 * These three values are passed to setResult, so the caller tells add, modify and delete apart
	 * by the result code rather than by intent contents.
	 */
	protected int ADD_ADDRESS_CODE = 1;
	protected int MODIFY_ADDRESS_CODE = 2;
	protected int DELETE_ADDRESS_CODE = 3;
	/**
	 * Only read in modify mode, and echoed back with a successful delete so the caller can drop
	 * that row.
	 */
	private int position; // 操作地址列表中某一项的position

	/**
	 * Names chosen in the three successive dialogs; the zone text is their plain concatenation.
	 */
	protected Place provincePlace;
	protected String province;
	protected String city;
	protected String county;

	protected int provinceId;
	protected int cityId;

	/**
	 * Static, so it is shared by all instances; JsonData clears and refills it each time this
	 * screen is created.
	 */
	public static List<Place> listPro = new ArrayList<Place>();
	/**
	 * Maps a province name to its cities; listCounty below maps a city name to its counties; both
	 * are filled only by JsonData.
	 */
	private IdentityHashMap<String, ArrayList<Place>> listCity = new IdentityHashMap<String, ArrayList<Place>>();
	private IdentityHashMap<String, ArrayList<Place>> listCounty = new IdentityHashMap<String, ArrayList<Place>>();
	/**
	 * Becomes true only after the whole parse finishes; after a JSONException it stays false, and
	 * the zone field keeps showing the wait toast.
	 */
	protected boolean getPlaceData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_edit_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		if (type == 2) {
			userAddressVo = (UserAddressVo) intent.getSerializableExtra("userAddressVo");
			position = intent.getIntExtra("position", 0);
		}

		initView();
	}

	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		opreateTextView = (TextView) findViewById(R.id.operateTextView);
		opreateTextView.setText(getResources().getString(R.string.save));
		opreateTextView.setVisibility(View.VISIBLE);

		centerAddressZoneEditText = (EditText) findViewById(R.id.centerAddressZoneEditText);
		centerAddressStreetEditText = (EditText) findViewById(R.id.centerAddressStreetEditText);
		centerAddressDetailEditText = (EditText) findViewById(R.id.centerAddressDetailEditText);
		deleteAddressTextView = (TextView) findViewById(R.id.deleteAddressTextView);

		if (type == 1) {
			title.setText(getResources().getString(R.string.add_new_address));
			deleteAddressTextView.setVisibility(View.GONE);
		} else if (type == 2) {
			title.setText(getResources().getString(R.string.modify_address));
			deleteAddressTextView.setVisibility(View.VISIBLE);
			// Returns from initView at once, so the fields stay empty and none of the listeners or
			// the parsing thread below are set up.
			if (userAddressVo == null) {
				return;
			}
			// Empty values are skipped so the field keeps its layout hint instead of showing blank
			// text.
			if (userAddressVo.getCity() != null && !userAddressVo.getCity().equals("")) {
				centerAddressZoneEditText.setText(userAddressVo.getCity());
			}
			if (userAddressVo.getTown() != null && !userAddressVo.getTown().equals("")) {
				centerAddressStreetEditText.setText(userAddressVo.getTown());
			}
			if (userAddressVo.getAddr() != null && !userAddressVo.getAddr().equals("")) {
				centerAddressDetailEditText.setText(userAddressVo.getAddr());
			}
		}

		centerAddressZoneEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getPlaceData) {
					showProvincePop();
				} else {
					ToastUtils.showToast(CenterEditAddressActivity.this, getResources().getString(R.string.wait_please));
				}
			}
		});

		opreateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the zone is required; street and detail may be blank, and saveAddress
				// re-reads all three fields itself.
				zoneStr = centerAddressZoneEditText.getText().toString();
				streetStr = centerAddressStreetEditText.getText().toString();

				if (zoneStr == null || zoneStr.equals("")) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_zone));
					return;
				}

				saveAddress();
			}
		});

		deleteAddressTextView.setOnClickListener(new OnClickListener() {
			// Kept in a field so the nested confirm and cancel listeners can dismiss it; each tap
			// builds a fresh dialog.
			private AlertDialog alertDialog;

			@Override
			public void onClick(View arg0) {

				View customDialogView = LayoutInflater.from(CenterEditAddressActivity.this).inflate(R.layout.custom_dialog, null);
				alertDialog = new AlertDialog.Builder(CenterEditAddressActivity.this, R.style.noBorderDialog).create();
				alertDialog.show();
				// The custom view is set on the window after show(), replacing the dialog's
				// default layout.
				alertDialog.getWindow().setContentView(customDialogView);
				alertDialog.getWindow().setGravity(Gravity.CENTER);

				TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
				TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
				TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
				msgTextView.setText(getResources().getString(R.string.confirm_delete));

				confirmTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The dialog closes before the request starts; the screen itself only
						// finishes later, if the server answers with code 1000.
						alertDialog.dismiss();
						deleteAddress();
					}
				});

				cancelTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						alertDialog.dismiss();
					}
				});
			}
		});

		// 开启线程解析省市区json文件
		new Thread(new Runnable() {

			@Override
			public void run() {
				// File reading and parsing run off the main thread; JsonData writes the shared
				// lists and the flag from this thread.
				String str = PullJsonUtil.pullJsonData(CenterEditAddressActivity.this);
				JsonData(str);
			}
		}).start();

	}

	/**
	 * First dialog of the picker chain, listing listPro; a tap stores the chosen province, closes
	 * this dialog and opens the city dialog keyed by that province's name.
	 */
	public void showProvincePop() {

		View view = LayoutInflater.from(this).inflate(R.layout.center_place_setting, null);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("请您选择省（市）");
		ListView listView = (ListView) view.findViewById(R.id.listPlace);
		MyPlaceAdapter myProvinceAdapter = new MyPlaceAdapter(listPro, this);
		myProvinceAdapter.notifyDataSetChanged();
		listView.setAdapter(myProvinceAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				dialog.cancel();

				provincePlace = listPro.get(arg2);
				String pro = listPro.get(arg2).getName();
				province = pro;
				// 显示对应的市
				showCityPop(pro);
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Looks up the cities by the province name picked in the previous dialog; the picked city name
	 * becomes the key for the county lookup.
	 */
	public void showCityPop(final String pro) {

		final List<Place> cityList = listCity.get(pro);
		View view = LayoutInflater.from(this).inflate(R.layout.center_place_setting, null);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("请您选择市");
		ListView listView = (ListView) view.findViewById(R.id.listPlace);
		MyPlaceAdapter myCityAdapter = new MyPlaceAdapter(cityList, this);
		myCityAdapter.notifyDataSetChanged();
		listView.setAdapter(myCityAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				dialog.cancel();
				String cityName = cityList.get(arg2).getName();
				city = cityName;
				showCountyPop(cityName);
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Last step of the chain; only this step writes to the zone field, so cancelling an earlier
	 * dialog leaves the old text in place.
	 */
	public void showCountyPop(final String cityName) {

		final List<Place> countyList = listCounty.get(cityName);
		View view = LayoutInflater.from(this).inflate(R.layout.center_place_setting, null);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("请您选择县（区）");
		ListView listView = (ListView) view.findViewById(R.id.listPlace);
		MyPlaceAdapter myContyAdapter = new MyPlaceAdapter(countyList, this);
		myContyAdapter.notifyDataSetChanged();
		listView.setAdapter(myContyAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				dialog.cancel();

				String countyName = countyList.get(arg2).getName();
				county = countyName;
				// 把省市县拼接好填入到配送地点框
				centerAddressZoneEditText.setText(province + city + county);
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Builds {"request": ADDADDR or UPDADDR, "param": {...}} and posts it. In add mode "aid" comes
	 * from the logged-in user: user types 1 and 3 send getId, and type 2 sends getSid. In modify
	 * mode "id" is the edited address's id.
	 */
	private void saveAddress() {
		zoneStr = centerAddressZoneEditText.getText().toString();
		streetStr = centerAddressStreetEditText.getText().toString();
		String detailAddressStr = centerAddressDetailEditText.getText().toString();

		HashMap<String, String> map = new HashMap<String, String>();
		if (type == 1) {// 新增地址
			if (BaseConfig.USER_TYPE == 1) {
				map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
			} else if (BaseConfig.USER_TYPE == 2) {
				map.put("aid", String.valueOf(BaseConfig.userInfoVo.getSid()));
			} else if (BaseConfig.USER_TYPE == 3) {
				map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
			}

		} else if (type == 2) {// 修改地址
			map.put("id", String.valueOf(userAddressVo.getId()));
		}

		map.put("city", zoneStr);
		map.put("town", streetStr);
		// "addr" is always sent, as an empty string when the detail field is blank.
		if (detailAddressStr != null && !detailAddressStr.equals("")) {
			map.put("addr", detailAddressStr);
		} else {
			map.put("addr", "");
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		if (type == 1) {// 新增地址
			hashMap.put("request", "ADDADDR");
		} else if (type == 2) {
			hashMap.put("request", "UPDADDR");
		}

		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without "code" reads as 5000 and so falls into the generic error
					// toast.
					int code = json.optInt("code", 5000);
					if (code == 1000) {// 请求成功

						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						userAddressVo1 = gson.fromJson(jsonStr, UserAddressVo.class);

						// Add mode returns the server's copy of the new address; modify mode
						// returns an empty intent, so the caller gets only the result code.
						if (type == 1) {
							Intent intent = new Intent();
							intent.putExtra("userAddressVo", userAddressVo1);
							setResult(ADD_ADDRESS_CODE, intent);

						} else if (type == 2) {
							Intent intent = new Intent();
							setResult(MODIFY_ADDRESS_CODE, intent);
						}
						finish();

					} else if (code == 1001) {// 服务器断开
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			// A transport failure shows nothing and leaves the screen open with the user's input
			// intact.
			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Sends DELADDR with only the address id and, on code 1000, returns the list position with
	 * DELETE_ADDRESS_CODE.
	 */
	private void deleteAddress() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(userAddressVo.getId()));

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELADDR");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.10/index.php/Home/Users/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onSucceed(String resultStr) {

				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if (code == 1000) {// 请求成功

						Intent intent = new Intent();
						intent.putExtra("position", position);
						setResult(DELETE_ADDRESS_CODE, intent);
						finish();
					} else if (code == 1001) {// 服务器断开
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					} else {
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Expects root.region.province as an array; each province has "attributes", which
	 * PullJsonUtil.getName turns into a Place, and a "city" array; each city has "attributes" and
	 * a "county" array. The three collections are cleared first, so a second parse replaces rather
	 * than appends entries.
	 */
	private void JsonData(String str) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			String regionString = jsonObject.optString("region");

			JSONObject regionJson = new JSONObject(regionString);
			String proStr = regionJson.optString("province");

			JSONArray jsonProvince = new JSONArray(proStr);

			listPro.clear();
			listCity.clear();
			listCounty.clear();
			for (int i = 0; i < jsonProvince.length(); i++) {
				JSONObject object = new JSONObject(jsonProvince.getString(i));
				String pro = object.optString("attributes");
				JSONArray cityArray = object.optJSONArray("city");
				Place proName = PullJsonUtil.getName(pro);
				listPro.add(proName);
				ArrayList<Place> cityList = new ArrayList<Place>();
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject object1 = new JSONObject(cityArray.getString(j));
					String city = object1.optString("attributes");
					JSONArray countyArray = object1.optJSONArray("county");
					Place cityName = PullJsonUtil.getName(city);
					cityList.add(cityName);
					ArrayList<Place> countyList = new ArrayList<Place>();
					for (int k = 0; k < countyArray.length(); k++) {
						JSONObject object2 = new JSONObject(countyArray.getString(k));
						Place countyName = PullJsonUtil.getName(object2.optString("attributes"));
						countyList.add(countyName);
					}
					// Counties are stored under the city's name and cities under the province's
					// name; these are the keys showCityPop and showCountyPop pass back in.
					listCounty.put(cityName.getName(), countyList);
				}
				listCity.put(proName.getName(), cityList);
			}
			// 标记已成功解析
			getPlaceData = true;
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("<解析报异常------------------->");
		}
	}

}
