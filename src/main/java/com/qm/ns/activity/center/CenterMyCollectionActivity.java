/*
 * Shows the user's collected posts. onCreate builds an inline adapter over normalPostMsgList,
 * attaches a swipe gesture listener, then getNormalPostMsg fetches an "MSGLIST" response and
 * replaces the list. The screen switches between the list (with topView) and dataStatusView, which
 * shows a no-data or error image and reloads when tapped. A half swipe on a row calls
 * deleteServicePostMsg, which sends "DELMSG" and removes the row only after the server answers
 * 1000. Rows open CenterNormalDemandDetailActivity with their item, and a result for
 * ADD_NORMAL_POST_CODE appends the returned item.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.view.ListViewSwipeGesture;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterMyCollectionActivity extends BaseActivity {
    private ImageButton backImgBtn;
    private TextView title;
    private ListView demandListView;
    private BaseAdapter baseAdapter;
    private ImageView operateImageView;
    private View topView;
    private View dataStatusView;
    private ImageView dataStatusImageView;
    private TextView dataStatusTextView;

    protected String userType;
    protected final int ADD_NORMAL_POST_CODE = 1;
    /**
     * Swipe callbacks from ListViewSwipeGesture; position is the row index into normalPostMsgList.
     * A half swipe starts the server delete.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {
            Toast.makeText(CenterMyCollectionActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void HalfSwipeListView(int position) {
            deleteServicePostMsg(position);
        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void OnClickListView(int position) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }
    };
    /**
     * Shared by the adapter, the loader, the delete and onActivityResult. The loader replaces the
     * reference instead of filling it, which works because the adapter reads this field on every
     * call.
     */
    protected ArrayList<NormalPostMsgVo> normalPostMsgList = new ArrayList<NormalPostMsgVo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_normal_post_msg);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();
        baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The field can be null after a load whose "result" is absent, since optString
                // then gives "" and Gson yields null for empty input.
                return normalPostMsgList == null ? 0 : normalPostMsgList.size();
            }

            @Override
            public Object getItem(int position) {
                return normalPostMsgList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id is the row position, so ids shift after a delete.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are inflated only when no recycled view is offered; the holder stored in
                // the tag avoids repeated findViewById lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.manager_group_list_item_parent, parent, false);
                    holder.postTitleTextView = (TextView) convertView.findViewById(R.id.postTitleTextView);
                    holder.postContentTextView = (TextView) convertView.findViewById(R.id.postContentTextView);
                    holder.postDateTextView = (TextView) convertView.findViewById(R.id.postDateTextView);
                    holder.checkDetailTextView = (TextView) convertView.findViewById(R.id.checkDetailTextView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final NormalPostMsgVo normalPostMsgVo = normalPostMsgList.get(position);
                holder.postTitleTextView.setText(normalPostMsgVo.getTitle());
                // The second line shows the address and the work time joined by a comma.
                holder.postContentTextView.setText(normalPostMsgVo.getAddr() + "," + normalPostMsgVo.getWorktime());
                // The listener is set again on every bind so that a recycled row opens the item it
                // now shows, captured as the final normalPostMsgVo.
                holder.checkDetailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CenterMyCollectionActivity.this, CenterNormalDemandDetailActivity.class);
                        intent.putExtra("normalPostMsgVo", normalPostMsgVo);
                        startActivity(intent);
                    }
                });

                return convertView;
            }

            class ViewHolder {
                protected TextView postTitleTextView;
                protected TextView postContentTextView;
                protected TextView postDateTextView;
                protected TextView checkDetailTextView;
            }
        };
        demandListView.setAdapter(baseAdapter);
        // The gesture listener wraps the ListView's touch events and reports swipes to
        // swipeListener.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(demandListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Single;
        demandListView.setOnTouchListener(touchListener);
        // The first load starts only after the adapter is attached, so notifyDataSetChanged in the
        // callback refreshes a connected list.
        getNormalPostMsg();
    }

    private void initView() {
        demandListView = (ListView) findViewById(R.id.centerMyMsgListView);
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn .setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.my_collection));
        topView = findViewById(R.id.topView);
        dataStatusView = findViewById(R.id.dataStatusView);
        dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
        dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
        // Tapping the no-data or error view retries the load.
        dataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNormalPostMsg();
            }
        });
    }

    /**
     * Requires BaseConfig.userInfoVo to be set. It sends the user id as "aid" and
     * BaseConfig.AGENT_ID as "uid".
     */
    private void getNormalPostMsg() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
        params.put("uid", BaseConfig.AGENT_ID);
        HashMap<String, Object> paramsTemp = new HashMap<String, Object>();
        paramsTemp.put("request", "MSGLIST");
        paramsTemp.put("param",params);

        String jsonParam =JsonHelper.toJson(paramsTemp);
        GetDataHttpTask detailTask = new GetDataHttpTask("",this,jsonParam,"http://203.0.113.10/index.php/Home/Users/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.optInt("code", 5000);
                    // 1000 shows data or the no-data view; 1001 shows the error view and a
                    // disconnected toast; 1008 shows the no-data view without a toast; any other
                    // code shows the error view with error_request. For example, 1000 with an
                    // empty array gives size 0, which leads to the no-data view.
                    if(code==1000) {
                        String normalPostMsgListStr = resultJson.optString("result");
                        // Gson parses the "result" string into a new list that replaces the old
                        // one.
                        normalPostMsgList = JsonUtils.getGson().fromJson(normalPostMsgListStr, new TypeToken<ArrayList<NormalPostMsgVo>>() {
                        }.getType());
                        baseAdapter.notifyDataSetChanged();
                        if (normalPostMsgList != null && normalPostMsgList.size() != 0) {
                            dataStatusView.setVisibility(View.GONE);
                            demandListView.setVisibility(View.VISIBLE);
                            topView.setVisibility(View.VISIBLE);
                        } else {
                            topView.setVisibility(View.GONE);
                            demandListView.setVisibility(View.GONE);
                            dataStatusView.setVisibility(View.VISIBLE);
                            dataStatusImageView.setImageResource(R.drawable.no_data);
                            dataStatusTextView.setText(getResources().getString(R.string.no_data));
                        }
                    }else if(code==1001){
                        topView.setVisibility(View.GONE);
                        demandListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    }else if(code==1008){
                        demandListView.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.no_data);
                        dataStatusTextView.setText(getResources().getString(R.string.no_data));
                    }else{
                        topView.setVisibility(View.GONE);
                        demandListView.setVisibility(View.GONE);
                        dataStatusView.setVisibility(View.VISIBLE);
                        dataStatusImageView.setImageResource(R.drawable.get_data_error);
                        dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }

                } catch (JSONException e) {
                    // A body that is not JSON shows the same error view as a 1001 code.
                    topView.setVisibility(View.GONE);
                    demandListView.setVisibility(View.GONE);
                    dataStatusView.setVisibility(View.VISIBLE);
                    dataStatusImageView.setImageResource(R.drawable.get_data_error);
                    dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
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
     * position is captured and used again when the response arrives, so it must still point at the
     * same item by then.
     */
    private void deleteServicePostMsg(final int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(normalPostMsgList.get(position).getId()));
        HashMap<String, Object> paramsTemp = new HashMap<String, Object>();
        paramsTemp.put("request", "DELMSG");
        paramsTemp.put("param",params);

        String jsonParam =JsonHelper.toJson(paramsTemp);
        GetDataHttpTask detailTask = new GetDataHttpTask("",this,jsonParam,"http://203.0.113.10/index.php/Home/Services/index");
        detailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.optInt("code", 5000);

                    if (code == 1000) {
                        normalPostMsgList.remove(position);
                        baseAdapter.notifyDataSetChanged();
                        // A delete that empties the list switches to the no-data view; otherwise
                        // the list stays visible.
                        if (normalPostMsgList == null | normalPostMsgList.size() == 0) {
                            topView.setVisibility(View.GONE);
                            demandListView.setVisibility(View.GONE);
                            dataStatusView.setVisibility(View.VISIBLE);
                            dataStatusImageView.setImageResource(R.drawable.no_data);
                            dataStatusTextView.setText(getResources().getString(R.string.no_data));
                        } else {
                            dataStatusView.setVisibility(View.GONE);
                            topView.setVisibility(View.VISIBLE);
                            demandListView.setVisibility(View.VISIBLE);
                        }
                    } else if (code == 1001) {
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
     * Only ADD_NORMAL_POST_CODE is handled. It appends the returned item to the end of the list,
     * and when no data comes back it returns before the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ADD_NORMAL_POST_CODE:
                if (data != null) {
                    NormalPostMsgVo normalPostMsgVo = (NormalPostMsgVo) data.getSerializableExtra("normalPostMsgVo");
                    normalPostMsgList.add(normalPostMsgVo);
                    baseAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the base back handling runs, it sets result code 4 with an intent whose "index" extra
     * is 3, addressed to MainActivity.
     */
    @Override
    public void back(View v) {
        super.back(v);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 3);
        this.setResult(4, intent);
    }
}
