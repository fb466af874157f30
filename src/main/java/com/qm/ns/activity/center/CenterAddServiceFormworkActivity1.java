/*
 * Lets the user enter a title and description for a service template and either creates it or
 * updates an existing one on the server, depending on the intentType extra (1 add, 2 modify).
 * onCreate reads the extras and calls initView, which wires the title bar and the completion
 * button; in modify mode setData pre-fills the text fields from the passed ServiceFormworkVo. The
 * completion button sends a JSON request through GetDataHttpTask. When the reply carries code
 * 1000, the activity hands a ServiceFormworkVo back to its caller with setResult and finishes;
 * other known codes only show a toast.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterAddServiceFormworkActivity1 extends BaseActivity {

	/**
	 * 页面控件定义
	 */
	private ImageButton backImgBtn;
	private TextView operateTextView;
	private TextView title;
	private EditText formworkTitleEditText;
	private TextView formworkDscEditText;
	
	private MyExpandGirdView formworkColorGridview;
	private MyExpandGirdView formworkIconGridview;

	private FormworkIconViewAdapter formworkIconViewAdapter;

	/**
	 * Selection flags for the icon grid, indexed by grid position; the icon click handler rebuilds
	 * this list so that the tapped position is the one holding true.
	 */
	private ArrayList<Boolean> isColorSelectedList;
	private ArrayList<Boolean> isIconSelectedList;
	
	/**
	 * 1 means add a new template and 2 means modify the one passed in; it is read from the intent
	 * with -1 as default, and with any other value the title stays unset and the completion button
	 * does nothing.
	 */
	private int intentType;
	/**
	 * Index of the edited template in the caller's list, read from the intent only in modify mode
	 * and handed back unchanged in the result so the caller can replace that entry.
	 */
	private int position;
	/**
	 * Starts as an empty object; in modify mode it is replaced by the serialized extra, and after
	 * a successful add it holds the object parsed from the server reply.
	 */
	protected ServiceFormworkVo serviceFormworkVo = new ServiceFormworkVo();
	protected String codeStr;
	/**
	 * Result codes passed to setResult, letting the caller tell an add (1) from a modify (2) when
	 * this activity returns.
	 */
	protected int ADD_FORMWORK_CODE = 1;
	private int MODIFY_FORMWORK_CODE = 2;
	private AttributeSet attr;
	/**
	 * Indices sent to the server as color and picture; both start at 0, and selectedIconNum
	 * changes only when an icon is tapped.
	 */
	protected int selectedColorNum;
	private int selectedIconNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置头部
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_formwork1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", -1);
		// Only modify mode carries an existing template and its list position; in add mode the
		// default empty ServiceFormworkVo and position 0 remain.
		if (intentType == 2) {
			serviceFormworkVo = (ServiceFormworkVo) intent
					.getSerializableExtra("serviceFormworkVo");
			position = intent.getIntExtra("position", -1);
		}

		// initView must run after setContentView, since it looks up its views in that layout.
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if (intentType == 1) {
			title.setText(getResources().getString(R.string.add_new_formwork));
		} else if (intentType == 2) {
			title.setText(getResources().getString(R.string.modify_formwork));
		}
		operateTextView = (TextView) findViewById(R.id.operateTextView);

		operateTextView.setText(getResources().getString(R.string.complete));
		operateTextView.setVisibility(View.VISIBLE);
		// Dispatches on intentType at click time, so the same button either creates or updates.
		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intentType == 1) {
					addServiceFormwork();
				} else if (intentType == 2) {
					modifyServiceFormwork();
				}
			}
		});

		formworkTitleEditText = (EditText) findViewById(R.id.formworkTitleEditText);
		formworkDscEditText = (TextView) findViewById(R.id.formworkDscEditText);
		
		formworkColorGridview = (MyExpandGirdView) findViewById(R.id.formworkColorGridview);
		formworkIconGridview = (MyExpandGirdView) findViewById(R.id.formworkIconGridview);
		obtainStyledAttributes(R.styleable.selected_color).recycle();
		isColorSelectedList = new ArrayList<Boolean>();
		isIconSelectedList = new ArrayList<Boolean>();

		/**
		 * 设置数据
		 */
		if (intentType == 2) {
			// Pre-filling happens only in modify mode and only after the text fields have been
			// looked up above.
			setData();
		}

		formworkIconViewAdapter = new FormworkIconViewAdapter();

		formworkIconGridview.setAdapter(formworkIconViewAdapter);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// A null template leaves both fields as laid out; a null or empty name or description
		// clears the matching field.
		if (serviceFormworkVo != null) {
			if (serviceFormworkVo.getName() == null
					|| serviceFormworkVo.getName().equals("")) {
				formworkTitleEditText.setText("");
			} else {
				formworkTitleEditText.setText(serviceFormworkVo.getName());
			}
			if (serviceFormworkVo.getDes() == null
					|| serviceFormworkVo.getDes().equals("")) {
				formworkDscEditText.setText("");
			} else {
				formworkDscEditText.setText(serviceFormworkVo.getDes());
			}
		}
	}

	/**
	 * 添加服务模板
	 */
	private void addServiceFormwork() {
		// The title is validated before the description, so a blank form shows only the title
		// toast and sends nothing.
		final String title = formworkTitleEditText.getText().toString();
		final String des = formworkDscEditText.getText().toString();
		if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_title_toast));
			return;
		}
		if (des == null || des.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_des_toast));
			return;
		}
		// Add request: every parameter value is a string, including the color and icon indices,
		// plus the agent id from BaseConfig; it is wrapped as request MODEL with these values
		// under param and serialized by JsonHelper.
		HashMap<String, String> serviceFormworkMap = new HashMap<String, String>();
		serviceFormworkMap.put("name", title);
		serviceFormworkMap.put("des", des);
		serviceFormworkMap.put("color", String.valueOf(selectedColorNum));
		serviceFormworkMap.put("picture", String.valueOf(selectedIconNum));
		serviceFormworkMap.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("request", "MODEL");
		dataMap.put("param", serviceFormworkMap);
		String dataStr = JsonHelper.toJson(dataMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, dataStr,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without a readable numeric code is treated as 5000, the
					// disconnected-server case; codes other than the four handled below produce no
					// reaction.
					int code = json.optInt("code", 5000);
					if (code == 1000) {
						// On 1000 the result field is parsed into a fresh ServiceFormworkVo, so
						// the caller receives the server's version of the template rather than the
						// local input.
						Gson gson = new Gson();
						String jsonStr = json.optString("result");
						serviceFormworkVo = gson.fromJson(jsonStr,
								ServiceFormworkVo.class);
						Intent intent = new Intent();
						intent.putExtra("serviceFormworkVo", serviceFormworkVo);
						setResult(ADD_FORMWORK_CODE, intent);
						finish();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.added_service_formwork));
					} else if (code == 1022) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.added_formwork_failed));
					} else if (code == 5000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
					}

				} catch (JSONException e) {
					// A reply that is not a JSON object is reported to the user as a lost server
					// connection.
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
				}
			}

			// Only the string-result callback is acted on; these two callbacks do nothing here.
			@Override
			public void onSucceed() {

			}

			@Override
			public void onFailed() {

			}
		});

	}

	/**
	 * 修改服务模板
	 */
	private void modifyServiceFormwork() {
		final String title = formworkTitleEditText.getText().toString();
		final String des = formworkDscEditText.getText().toString();
		if (title == null || title.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_title_toast));
			return;
		}
		if (des == null || des.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_des_toast));
			return;
		}
		// Update request: unlike the add request, color and picture go in as integers, the
		// template id takes the place of the agent id, and the request name is UPDMODEL;
		// serviceFormworkVo must be non-null here, which requires the caller to have passed the
		// serviceFormworkVo extra.
		HashMap<String, Object> serviceFormworkMap = new HashMap<String, Object>();
		serviceFormworkMap.put("name", title);
		serviceFormworkMap.put("des", des);
		serviceFormworkMap.put("color", selectedColorNum);
		serviceFormworkMap.put("picture", selectedIconNum);
		serviceFormworkMap.put("id", serviceFormworkVo.getId());
		HashMap<String, Object> dataMap = new HashMap<>();
		dataMap.put("request", "UPDMODEL");
		dataMap.put("param", serviceFormworkMap);
		String dataStr = JsonHelper.toJson(dataMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, dataStr,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Same code handling as the add reply, except that 1022 gets no message here.
					int code = json.optInt("code", 5000);
					// On success only the name and description of the local copy are updated
					// before it is returned with its list position under result code 2; color and
					// picture on the object are left as they were.
					if (code == 1000) {
						serviceFormworkVo.setName(title);
						serviceFormworkVo.setDes(des);
						Intent intent = new Intent();
						intent.putExtra("serviceFormworkVo", serviceFormworkVo);
						intent.putExtra("position", position);
						setResult(MODIFY_FORMWORK_CODE, intent);
						finish();
					} else if (code == 1001) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.added_service_formwork));
					} else if (code == 5000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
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
	 * Adapter for the icon grid; each cell draws a frame whose background shows whether its
	 * position is the selected icon.
	 */
	class FormworkIconViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			mInflater = LayoutInflater.from(CenterAddServiceFormworkActivity1.this);
			final ViewHolder holder;
			// A new cell is inflated only when no view is passed in for reuse, and its child views
			// are cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.center_formwork_icon_item, null);
				holder.centerIconFrameLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.centerIconFrameLinearLayout);
				holder.centerIconImageView = (ImageView) convertView
						.findViewById(R.id.centerIconImageView);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Reads the shared selection list by position, so the list must have an entry for
			// every position being drawn.
			if (isIconSelectedList.get(position)) {
				holder.centerIconFrameLinearLayout
						.setBackgroundResource(R.drawable.bgd_relatly_line);
			} else {
				holder.centerIconFrameLinearLayout
						.setBackgroundResource(R.drawable.rectangle_radius_gray);
			}

			holder.centerIconImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Rebuilds the list rather than flipping one flag: positions before the tapped
					// one become false and the tapped one true, so tapping position 2 yields
					// [false, false, true] and sets selectedIconNum to 2; the refresh then redraws
					// every cell from the new list.
					isIconSelectedList.clear();
					for (int i = 0; i < position; i++) {
						isIconSelectedList.add(false);
					}
					isIconSelectedList.add(position, true);
					selectedIconNum = position;
					formworkIconViewAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Holds the two looked-up views of one cell so that recycled cells skip findViewById.
		 */
		public class ViewHolder {
			public ImageView centerIconImageView;
			public LinearLayout centerIconFrameLinearLayout;
		}
	}

}
