/*
 * Lets a moderator list, add, rename and delete the service categories that belong to the center
 * id passed in the launching Intent, shown in a grid. Each operation posts a JSON body of the form
 * {"request": ..., "param": {...}} through GetDataHttpTask to the same endpoint and reads a
 * numeric "code" from the reply. A successful add, edit or delete dismisses its dialog and calls
 * getServiceTypeList again, so the grid always shows the server's list rather than a locally
 * patched copy. Tap opens the rename dialog, long press opens the delete dialog, and the add icon
 * in the title bar opens the add dialog.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterServiceTypeListAdapter;
import com.qm.ns.bean.ServiceTypeVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterModeratorManageServiceTypeActivity extends BaseActivity {

	/**
	 * Center id read from the "cid" extra; it is 0 when the extra is absent, and that 0 is still
	 * sent with the list and add requests.
	 */
	private int cid;
	private String titleStr;
	
	private ImageView operateImageView;
	private GridView manageServiceTypeGridView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	private View dataStatusView;
	
	private CenterServiceTypeListAdapter centerServiceTypeListAdapter;
	
	/**
	 * Each show method overwrites its field with a new dialog, so the field always holds the one
	 * most recently shown; the network callbacks dismiss it through this field on success.
	 */
	private AlertDialog  addServiceTypeDialog;
	private AlertDialog  deleteServiceTypeDialog;
	private AlertDialog  editServiceTypeDialog;
	
	/**
	 * Replaced as a whole on every successful list load; grid positions passed to the edit and
	 * delete methods index into it to look up the server id of the chosen category.
	 */
	protected ArrayList<ServiceTypeVo> serviceTypeList = new ArrayList<ServiceTypeVo>(); 
	
	protected final int MODIFY_SERVICE_USER = 1;
	
	protected final int DELETE_SERVICE_USER = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set with setFeatureInt after the content view exists, so these three calls must
		// stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_manage_service_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		Intent it = getIntent();
		cid = it.getIntExtra("cid", 0);
		titleStr= it.getStringExtra("title");
		initView();
	}
	
	
	private void initView(){
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		operateImageView = (ImageView) findViewById(R.id.operateImageView);
		operateImageView.setImageResource(R.drawable.add_icon);
		operateImageView.setVisibility(View.VISIBLE);
		operateImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddServiceTypeDialog();
			}
		});
		manageServiceTypeGridView = (GridView) findViewById(R.id.manageServiceUserGridView);
		// A plain tap on a grid cell opens the rename dialog for the category at that position.
		manageServiceTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				showEditServiceTypeDialog(position);
			}
		});
		manageServiceTypeGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteServiceTypeDialog(position);
				return true;
			}
		});
		dataStatusView = findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// The status view also works as a retry button: tapping it checks the network again and
		// either reloads the list or shows the no-network state again.
		dataStatusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NetworkStatusUtil.isNetworkConnected(CenterModeratorManageServiceTypeActivity.this)){
					getServiceTypeList();
				}else{
					manageServiceTypeGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		// The first load runs only when a network is available; otherwise the grid is hidden and
		// the no-network message is shown until the user taps the status view.
		if(NetworkStatusUtil.isNetworkConnected(CenterModeratorManageServiceTypeActivity.this)){
			getServiceTypeList();
		}else{
			manageServiceTypeGridView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}

	
	/**
	 * Builds a confirm/cancel dialog for deleting the category at position; confirming sends the
	 * delete request, and the dialog stays open until the server reports success.
	 */
	protected void showDeleteServiceTypeDialog(final int position) {
		View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		deleteServiceTypeDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown and would otherwise cover the custom view.
		deleteServiceTypeDialog.show();
		deleteServiceTypeDialog.getWindow().setContentView(customDialogView);
		deleteServiceTypeDialog.getWindow().setGravity(Gravity.CENTER);
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
		msgTextView.setText("是否删除该分类(删除该分类后该分类下的服务用户及服务用品将无分类属性)");
		confirmTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is removed locally here; the grid changes only after the server replies
				// with success and the list is fetched again.
				deleteServiceType(position);
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteServiceTypeDialog.dismiss();
			}
		});
	
	}
	
	/**
	 * Builds the add dialog from the shared edit layout, filling in its hint and prompt texts, and
	 * wires save and cancel.
	 */
	protected void showAddServiceTypeDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_edit_service_type_dialog, null);
		addServiceTypeDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		TextView hintTextView = (TextView) customDialogView.findViewById(R.id.hintTextView);
		hintTextView.setText(getResources().getString(R.string.add_service_type));
		TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
		msgTextView.setText(getResources().getString(R.string.input_service_type));
		final EditText msgContentEditText = (EditText) customDialogView.findViewById(R.id.msgContentEditText);
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
		confirmTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = msgContentEditText.getText().toString();
				// Only an exactly empty name is refused; a name of spaces is not equal to "" and
				// is sent as typed.
				if(content == null || content.equals("")){
					ToastUtils.showToast(CenterModeratorManageServiceTypeActivity.this, "请输入分类名称后保存");
					return;
				}
				// The dialog is not closed here; addServiceType closes it only when the server
				// returns code 1000, so on an error the typed text remains for another try.
				addServiceType(content);
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addServiceTypeDialog.dismiss();
			}
		});
		addServiceTypeDialog.show();
		addServiceTypeDialog.getWindow().setContentView(customDialogView);
		addServiceTypeDialog.getWindow().setGravity(Gravity.CENTER);
		// let the edit text in the dialog receive focus and the soft keyboard
		addServiceTypeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		addServiceTypeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	/**
	 * Same layout and save check as the add dialog, but the hint and prompt texts are left as the
	 * layout defines them, and saving renames the category at position.
	 */
	protected void showEditServiceTypeDialog(final int position) {
		View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_edit_service_type_dialog, null);
		editServiceTypeDialog = new AlertDialog.Builder(this,R.style.noBorderDialog).create();
		final EditText msgContentEditText = (EditText) customDialogView.findViewById(R.id.msgContentEditText);
		TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
		confirmTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = msgContentEditText.getText().toString();
				if(content == null || content.equals("")){
					ToastUtils.showToast(CenterModeratorManageServiceTypeActivity.this, "请输入分类名称后保存");
					return;
				}
				// position is captured when the dialog opens and is only turned into a category id
				// when the request is built.
				editServiceType(position,content);
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editServiceTypeDialog.dismiss();
			}
		});
		editServiceTypeDialog.show();
		editServiceTypeDialog.getWindow().setContentView(customDialogView);
		editServiceTypeDialog.getWindow().setGravity(Gravity.CENTER);
		editServiceTypeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 

		editServiceTypeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	@Override
	public void back(View v){
		super.back(v);
		Intent it = new Intent(this, CenterModeratorManageServiceListActivity.class);
		it.putExtra("intentType", 3);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The hardware back key takes the same route as the title-bar back button, so both exits
		// land on the list screen with the same extras.
		super.onBackPressed();
		Intent it = new Intent(this, CenterModeratorManageServiceListActivity.class);
		it.putExtra("intentType", 3);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}


	
	/**
	 * Requests the categories of cid with request "CATELIST" and redraws the grid or the status
	 * view from the reply; the add, edit and delete methods call it after each success.
	 */
	private void getServiceTypeList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", cid);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "CATELIST");
		hashMap.put("param", map);
		final String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", this, json, "http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A missing or non-numeric "code" reads as 5000, which matches no branch and
					// falls into the request-error state.
					int code = json.optInt("code", 5000);
					if(code == 1000){
						String result = json.optString("result");
						// The "result" string is parsed by Gson into a new list, and a new adapter
						// is built over it, so the adapter and serviceTypeList always refer to the
						// same list instance.
						serviceTypeList = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<ServiceTypeVo>>(){}.getType());
						dataStatusView.setVisibility(View.GONE);
						manageServiceTypeGridView.setVisibility(View.VISIBLE);
						centerServiceTypeListAdapter = new CenterServiceTypeListAdapter(serviceTypeList, CenterModeratorManageServiceTypeActivity.this);
						manageServiceTypeGridView.setAdapter(centerServiceTypeListAdapter);
					}else if(code == 1042){
						manageServiceTypeGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					}else{
						manageServiceTypeGridView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					manageServiceTypeGridView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed() {}
		});
	}
	
	/**
	 * Sends "ADDCATE" with cid and the new name; on code 1000 it closes the add dialog and reloads
	 * the list, and on any other code it only shows a toast.
	 */
	protected void addServiceType(String content) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", cid);
		map.put("name",content);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "ADDCATE");
		hashMap.put("param", map);
		final String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterModeratorManageServiceTypeActivity.this, json, "http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if(code == 1000){
						addServiceTypeDialog.dismiss();
						getServiceTypeList();
					}else if(code == 1044){
						// 1044 gives the request-error toast, while 2041 and every other code,
						// including the 5000 default, give the operation-error toast.
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}else if(code == 2041){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {}
		});
	}
	
	/**
	 * Looks up the server id of the category at position in the current serviceTypeList and sends
	 * "DELCATE" with only that id, without cid.
	 */
	private void deleteServiceType(int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", serviceTypeList.get(position).getId());
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELCATE");
		hashMap.put("param", map);
		final String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterModeratorManageServiceTypeActivity.this, json, "http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if(code == 1000){
						// On success the delete dialog is dismissed and the whole list is fetched
						// again, which also refreshes the positions used by later taps.
						deleteServiceTypeDialog.dismiss();
						getServiceTypeList();
					}else if(code == 2043){
						// 2043 gives the delete-failed toast; 1045 and every other code give the
						// request-error toast.
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_failed));
					}else if(code == 1045){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {}
		});
	}
	
	/**
	 * Sends "UPDCATE" with the id of the category at position and the new name; on code 1000 it
	 * closes the rename dialog and reloads the list.
	 */
	private void editServiceType(int position,String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", serviceTypeList.get(position).getId());
		map.put("name", name);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "UPDCATE");
		hashMap.put("param", map);
		final String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("", CenterModeratorManageServiceTypeActivity.this, json, "http://203.0.113.1/index.php/Home/Moderator/index");
		detailTask.execute(new TaskCallback() {

			@Override
			public void onSucceed() {}

			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					int code = json.optInt("code", 5000);
					if(code == 1000){
						editServiceTypeDialog.dismiss();
						getServiceTypeList();
					}else if(code == 1042){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
					}else if(code == 1045){
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
					}else{
						ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
