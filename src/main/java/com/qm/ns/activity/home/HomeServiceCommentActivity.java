/*
 * Shows a list of comments for one item, identified by an integer intent extra and fetched from a
 * server as JSON. onCreate sets up a custom title bar and calls initView, which wires the views,
 * binds an adapter to the empty comment list and then either requests data or shows the no-network
 * state. getCommentData sends the request through GetDataHttpTask, and its callback picks a screen
 * from the response code. Each branch that updates the screen shows either the list or the status
 * view and hides the other.
 */
package com.qm.ns.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.EmployeeCommentsAdapter;
import com.qm.ns.bean.SerivceStaffCommentVo;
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

public class HomeServiceCommentActivity extends BaseActivity {

    private ListView employeeCommentsListView;

    private TextView title;

    private ImageButton backImgBtn;

    /**
     * One status view, with an image and a message, is reused for the no-network, no-data, failed
     * and server-error states, so each branch sets both the image and the text.
     */
    private View dataStatusView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;

    /**
     * Defaults to -1 when the intent has no "sid" extra, and that value is still sent in the
     * request.
     */
    private int sid;

    /**
     * Starts empty and is replaced, not filled in, when a successful response arrives.
     */
    protected ArrayList<SerivceStaffCommentVo> serviceStaffCommentList = new ArrayList<SerivceStaffCommentVo>();

    private EmployeeCommentsAdapter employeeCommentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // can only be set afterwards, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_service_employee_comments);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar);

        sid = getIntent().getIntExtra("sid", -1);
        initView();

    }

    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.comment_detail));

        employeeCommentsListView = (ListView) findViewById(R.id.employeeCommentsListView);

        // Binds an adapter to the empty list so the ListView has one before any data arrives.
        employeeCommentsAdapter = new EmployeeCommentsAdapter(
                serviceStaffCommentList, this);
        employeeCommentsListView.setAdapter(employeeCommentsAdapter);

        dataStatusView = findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
        // Tapping the status view retries loading
        dataStatusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkStatusUtil.isNetworkConnected(HomeServiceCommentActivity.this)){
                    getCommentData();
                }else{
                    employeeCommentsListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
                }
                
            }
        });
        // Same check as the retry listener, so the first load and a retry end in the same states.
        if (NetworkStatusUtil.isNetworkConnected(this)){
            getCommentData();
        }else{
            employeeCommentsListView.setVisibility(View.GONE);
            dataStatusView.setVisibility(View.VISIBLE);
            dataStatusImageView.setImageResource(R.drawable.get_data_error);
            dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
        }
    }

    private void getCommentData() {
        // The body has the shape {"request":"EVALIST","param":{"sid":sid}}, with the id nested
        // under "param".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sid", sid);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "EVALIST");
        hashMap.put("param", map);
        String requestJSON = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("",
                HomeServiceCommentActivity.this, requestJSON,
                "http://203.0.113.10/index.php/Home/Services/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    // A missing or non-numeric "code" becomes 5000, which matches neither known
                    // code and so shows the failed-to-load message.
                    int code = json.optInt("code", 5000);
                    // 1000: comments returned, 1008: no data
                    if (code == 1000) {
                        String result2 = json.optString("result");
                        // Parses the "result" string as a JSON array of comment objects, replacing
                        // the field with a new list.
                        serviceStaffCommentList = JsonUtils.getGson().fromJson(
                                result2,
                                new TypeToken<ArrayList<SerivceStaffCommentVo>>() {
                                }.getType());
                        dataStatusView.setVisibility(View.GONE);
                        employeeCommentsListView.setVisibility(View.VISIBLE);
                        // A new adapter is built for the new list because the earlier one still
                        // holds the original empty list.
                        employeeCommentsAdapter = new EmployeeCommentsAdapter(
                                serviceStaffCommentList,
                                HomeServiceCommentActivity.this);
                        employeeCommentsListView
                                .setAdapter(employeeCommentsAdapter);
                    } else if (code == 1008){
                        dataStatusView.setVisibility(View.VISIBLE);
                        employeeCommentsListView.setVisibility(View.GONE);
                        dataStatusImageView.setImageResource(R.drawable.no_data);
                        dataStatusTextView.setText(getResources().getString(R.string.no_data));
                    } else {
                        // Any other code, including the 5000 default, is treated as a failed load.
                        dataStatusView.setVisibility(View.VISIBLE);
                        employeeCommentsListView.setVisibility(View.GONE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON counts as a server problem; it sets the same
                    // status as onFailed but also shows a toast.
                    dataStatusView.setVisibility(View.VISIBLE);
                    employeeCommentsListView.setVisibility(View.GONE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }

            }

            // The no-argument success callback leaves the screen as it is.
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed() {
                // A failed request shows the server-error status without a toast, unlike the
                // parse-error branch above.
                dataStatusView.setVisibility(View.VISIBLE);
                employeeCommentsListView.setVisibility(View.GONE);
                dataStatusImageView.setImageResource(R.drawable.get_data_error);
                dataStatusTextView.setText(getResources().getString(R.string.disconnected_server));
            }
        });

    }
}
