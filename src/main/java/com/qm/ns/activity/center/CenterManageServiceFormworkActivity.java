/*
 * Shows the agent's service formworks in a grid and lets the user add, edit and delete them
 * through requests to one agent endpoint. The list is fetched when the screen opens, when the
 * no-network panel is tapped, and after the add/edit screen returns. Each handled fetch reply
 * replaces both serviceFormworkList and centerManageServiceAdapter and rebinds the grid. Adding
 * opens CenterAddServiceFormworkActivity directly below 20 items; at 20 or more it first sends a
 * status request. Deleting is confirmed in a dialog, and the item is removed locally only after
 * the server replies with success. Every request is a JSON body holding a request name and a param
 * map with the agent id.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.adapter.CenterManageServiceAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceFormworkVo;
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

public class CenterManageServiceFormworkActivity extends BaseActivity {

    /**
     * Each of these two values is used both as the intentType extra and as the
     * startActivityForResult request code, so onActivityResult can tell a return from adding apart
     * from a return from editing.
     */
    private static final int ADD_FORMWORK_CODE = 1;// 添加模板code

    private static final int MODIFY_FORMWORK_CODE = 2;// 编辑模板code
    
    private LayoutInflater itemInflater;
    private ImageView operateImageView;
    private GridView manageServiceFormworkGridView;
    private CenterManageServiceAdapter centerManageServiceAdapter;
    /**
     * Every fetch branch reassigns this list together with centerManageServiceAdapter. Code that
     * later calls clear() or remove() on the list and then notifyDataSetChanged relies on the
     * adapter wrapping this same instance.
     */
    protected ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
    /**
     * Shown in place of the grid when there is no connection; tapping it retries the fetch.
     */
    private View dataStatusView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;
    private ArrayList<String> serviceColorList;

    private View defaultItemView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView, or Android rejects the feature
        // request. The title layout itself is attached afterwards with setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_manage_service_formwork);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();
    }

    private void initView() {
        ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.manage_service_formwork));

        // The add button sits in the title bar.
        operateImageView = (ImageView) findViewById(R.id.operateImageView);
        operateImageView.setImageResource(R.drawable.add_gray_icon);
        operateImageView.setVisibility(View.VISIBLE);
        operateImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // with 20 or more formworks, the server decides whether another may be added
                if (serviceFormworkList.size() >= 20) {
                    getServiceFormworkStatus();
                } else {
                    // Below the limit, the editor opens at once in add mode. For example, with 19
                    // items a tap opens the editor, while with 20 items the COLUMNSUM reply
                    // decides.
                    Intent intent =
                            new Intent(CenterManageServiceFormworkActivity.this,
                                    CenterAddServiceFormworkActivity.class);
                    intent.putExtra("intentType", ADD_FORMWORK_CODE);
                    startActivityForResult(intent, ADD_FORMWORK_CODE);
                }
            }
        });
              
        manageServiceFormworkGridView =
                (GridView) findViewById(R.id.manageServiceFormworkGridView);
        // This first adapter wraps the initial empty list and is not set on the grid here. The
        // grid receives its adapters from the fetch callbacks, which build fresh ones.
        centerManageServiceAdapter =
                new CenterManageServiceAdapter(serviceFormworkList,
                        CenterManageServiceFormworkActivity.this);
        dataStatusView = findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);

        dataStatusView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The retry only refetches when a connection exists; otherwise the no-network
                // image and message stay shown.
                if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceFormworkActivity.this)) {
                    manageServiceFormworkGridView.setVisibility(View.VISIBLE);
                    dataStatusView.setVisibility(View.GONE);
                    getServiceFormworkData();
                } else {
                    manageServiceFormworkGridView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);

                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
            }
        });
        manageServiceFormworkGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Edit mode passes the tapped item and its index. When the editor returns, the
                // whole list is refetched rather than patched at that index.
                Intent intent =
                        new Intent(CenterManageServiceFormworkActivity.this,
                                CenterAddServiceFormworkActivity.class);
                intent.putExtra("intentType", MODIFY_FORMWORK_CODE);
                intent.putExtra("serviceFormworkVo", serviceFormworkList.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, MODIFY_FORMWORK_CODE);
            }
        });

        // The initial load follows the same connected or no-network split as the retry panel.
        if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceFormworkActivity.this)) {
            getServiceFormworkData();
        } else {
            manageServiceFormworkGridView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);

            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
    }
       
    private void getServiceFormworkData() {
        // The body has the form {"request": "NEWMNODEL", "param": {uid, sort}} and is serialized
        // by JsonHelper. The uid is the agent id taken from BaseConfig.
        HashMap<String, Object> contentParam = new HashMap<String, Object>();
        contentParam.put("uid", BaseConfig.AGENT_ID);
        contentParam.put("sort", 2);
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("request", "NEWMNODEL");
        requestParam.put("param", contentParam);
        String contentStr = JsonHelper.toJson(requestParam);
        GetDataHttpTask detailTask =
                new GetDataHttpTask("", CenterManageServiceFormworkActivity.this, contentStr,
                        "http://203.0.113.10/index.php/Home/Agent/index");
        // Only onSucceed(String) acts on the reply. The no-argument onSucceed and onFailed are
        // empty, so a result reported through them leaves the grid as it was.
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed() {

            }

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A missing or non-integer code reads as 5000 through optInt's default, so it
                    // takes the error-request branch. Codes other than the three handled leave
                    // both the list and the grid untouched.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {// 获取成功
                        String result = json.optString("result");
                        serviceFormworkList =
                                JsonUtils.getGson().fromJson(
                                        result,
                                        new TypeToken<ArrayList<ServiceFormworkVo>>() {}.getType());
                        // Gson can return null for an empty result, so fall back to an empty list.
                        // This keeps later size(), clear(), get() and remove() calls from failing
                        // on null.
                        if (serviceFormworkList == null) {
                            serviceFormworkList = new ArrayList<ServiceFormworkVo>();
                        }
                        // A new adapter is bound because the list field now points to a new
                        // object, which the old adapter does not hold.
                        centerManageServiceAdapter =
                                new CenterManageServiceAdapter(serviceFormworkList,
                                        CenterManageServiceFormworkActivity.this);
                        manageServiceFormworkGridView.setAdapter(centerManageServiceAdapter);
                    } else if (code == 1008) {// 没有数据
                        // On this code, bind an empty list so stale items disappear, then toast
                        // no_data.
                        serviceFormworkList = new ArrayList<ServiceFormworkVo>();
                        centerManageServiceAdapter =
                                new CenterManageServiceAdapter(serviceFormworkList,
                                        CenterManageServiceFormworkActivity.this);
                        manageServiceFormworkGridView.setAdapter(centerManageServiceAdapter);
                        ToastUtils.showToast(CenterManageServiceFormworkActivity.this, getResources().getString(R.string.no_data));
                    } else if (code == 5000) {
                        // The error case also empties the grid, but the toast reads error_request.
                        serviceFormworkList = new ArrayList<ServiceFormworkVo>();
                        centerManageServiceAdapter =
                                new CenterManageServiceAdapter(serviceFormworkList,
                                        CenterManageServiceFormworkActivity.this);
                        manageServiceFormworkGridView.setAdapter(centerManageServiceAdapter);
                        ToastUtils.showToast(CenterManageServiceFormworkActivity.this, getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {
                    // An unparseable reply empties the grid the same way and toasts
                    // disconnected_server.
                    serviceFormworkList = new ArrayList<ServiceFormworkVo>();
                    centerManageServiceAdapter =
                            new CenterManageServiceAdapter(serviceFormworkList,
                                    CenterManageServiceFormworkActivity.this);
                    manageServiceFormworkGridView.setAdapter(centerManageServiceAdapter);
                    ToastUtils.showToast(CenterManageServiceFormworkActivity.this, getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    
    private void getServiceFormworkStatus() {
        // The COLUMNSUM request carries only the uid. The reply decides whether one more formwork
        // may be added.
        HashMap<String, String> contentParam = new HashMap<String, String>();
        contentParam.put("uid", BaseConfig.AGENT_ID);
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("request", "COLUMNSUM");
        requestParam.put("param", contentParam);
        String contentStr = JsonHelper.toJson(requestParam);
        GetDataHttpTask detailTask =
                new GetDataHttpTask("", CenterManageServiceFormworkActivity.this, contentStr,
                        "http://203.0.113.10/index.php/Home/Agent/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {// 获取成功
                        // On 1000, the editor opens in add mode exactly as it does when the list
                        // has fewer than 20 items.
                        Intent intent =
                                new Intent(CenterManageServiceFormworkActivity.this,
                                        CenterAddServiceFormworkActivity.class);
                        intent.putExtra("intentType", ADD_FORMWORK_CODE);
                        startActivityForResult(intent, ADD_FORMWORK_CODE);
                    } else if (code == 1025) {
                        // Code 1025 blocks the add and shows the one-button hint dialog instead.
                        showHintDialog();
                    } else if (code == 5000) {
                        // clear() empties the list in place, so notifyDataSetChanged on the
                        // current adapter updates the grid. The grid is left empty until the next
                        // fetch.
                        serviceFormworkList.clear();
                        centerManageServiceAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(CenterManageServiceFormworkActivity.this, getResources().getString(R.string.error_request));
                    } 
                } catch (JSONException e) {
                    serviceFormworkList.clear();
                    centerManageServiceAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(CenterManageServiceFormworkActivity.this, getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    protected void showHintDialog() {
        // Built from the shared custom_dialog layout. The cancel button is hidden, so confirm is
        // the only way to close it.
        View customDialogView =
                LayoutInflater.from(CenterManageServiceFormworkActivity.this).inflate(
                        R.layout.custom_dialog, null);
        final AlertDialog alertDialog =
                new AlertDialog.Builder(CenterManageServiceFormworkActivity.this,
                        R.style.noBorderDialog).create();
        // show() comes before setContentView because showing the dialog installs its default
        // content. Setting the custom view afterwards replaces that content instead of being
        // replaced by it.
        alertDialog.show();
        alertDialog.getWindow().setContentView(customDialogView);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
        TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
        TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
        cancelTextView.setVisibility(View.GONE);
        msgTextView.setText(getResources().getString(R.string.added_formwork_failed));
        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same custom_dialog layout with cancel visible. The delete request is sent only from
     * confirm, and both buttons close the dialog.
     */
    protected void showDelteteDialog(final int position) {
        View customDialogView =
                LayoutInflater.from(CenterManageServiceFormworkActivity.this).inflate(
                        R.layout.custom_dialog, null);
        final AlertDialog alertDialog =
                new AlertDialog.Builder(CenterManageServiceFormworkActivity.this,
                        R.style.noBorderDialog).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(customDialogView);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
        TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
        TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);
        cancelTextView.setVisibility(View.VISIBLE);
        msgTextView.setText(getResources().getString(R.string.delete_service_formwork));
        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The request is sent before dismissing, and the dialog closes without waiting for
                // the server's reply.
                deleteServiceFormwork(position);
                alertDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    
    /**
     * position must index serviceFormworkList when this is called. The callback removes that same
     * index later, so a refetch between sending and the reply would change which item it refers
     * to.
     */
    private void deleteServiceFormwork(final int position) {
        HashMap<String, String> contentParam = new HashMap<String, String>();
        contentParam.put("uid", BaseConfig.AGENT_ID);
        // The id is converted to a string because contentParam is a String-to-String map.
        contentParam.put("id", String.valueOf(serviceFormworkList.get(position).getId()));
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("request", "DELMODEL");
        requestParam.put("param", contentParam);
        String contentStr = JsonHelper.toJson(requestParam);
        GetDataHttpTask detailTask =
                new GetDataHttpTask("", CenterManageServiceFormworkActivity.this, contentStr,
                        "http://203.0.113.10/index.php/Home/Agent/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {// 删除成功
                        // Local removal happens only on 1000. For example, deleting position 2 of
                        // 5 items leaves 4, and the grid redraws through the adapter that wraps
                        // this list.
                        serviceFormworkList.remove(position);
                        centerManageServiceAdapter.notifyDataSetChanged();
                    } else if (code == 1004) {
                        // Codes 1004, 1005 and 1034 each show their own message and keep the item.
                        // These toasts use the application context rather than the activity.
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
                    } else if (code == 1005) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_failed));
                    } else if (code == 1034) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.delete_service_formwork_hint1));
                    } else if (code == 5000) {
                        // Here 5000, which also covers a missing code, toasts disconnected_server
                        // instead of error_request.
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only logged; the item stays in the list and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes refetch regardless of resultCode, so an editor closed without saving
        // also triggers a reload.
        switch (requestCode) {
            case ADD_FORMWORK_CODE:
                if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceFormworkActivity.this)) {
                    getServiceFormworkData();
                } else {
                    manageServiceFormworkGridView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);

                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
                break;
            case MODIFY_FORMWORK_CODE:
                if (NetworkStatusUtil.isNetworkConnected(CenterManageServiceFormworkActivity.this)) {
                    getServiceFormworkData();
                } else {
                    manageServiceFormworkGridView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);

                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
                break;
            default:
                break;
        }
        // The superclass is called after the reload is started, so BaseActivity handling runs for
        // every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View v) {
        // BaseActivity's back handling runs first. Then an Intent for MainActivity with index 3 is
        // set as this activity's result under result code 4.
        super.back(v);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 3);
        setResult(4, intent);
    }

}
