/*
 * Shows a messages screen with two tabs: a RongIM conversation list fragment and a system message
 * list, toggled by two text buttons that swap colours and the list's visibility. On create it
 * binds the views, loads the saved user and token from preferences, and then connects with a
 * rong-scheme intent's token, requests one, or configures the fragment at once. A token request
 * posts JSON to the server; a good reply stores the token and posts message 12, whose handler
 * calls connect. A successful connect saves the token, installs a user info provider and a
 * disconnect listener, and finally gives the fragment its URI. The fields token, userInfoVo and
 * getTokenTimes are shared by these callbacks.
 */
package com.qm.sdk.rongyun.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.ns.activity.center.CenterMyMsgActivity;
import com.qm.ns.adapter.SystemMsgListAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;
import com.qm.sdk.rongyun.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.BaseFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云会话列表界面
 */
@SuppressLint("NewApi")
public class ConversationListActivity extends FragmentActivity {

    /**
     * Stays hidden while the chat tab is active; it is shown and given a new adapter each time the
     * system tab is clicked.
     */
    private ListView systemMsgListView;
    private TextView chatMsgTextView;
    private TextView systemMsgTextView;
    private TextView mTitle;
    private RelativeLayout mBack;
    /**
     * Conversation list fragment declared in the layout; it is given a URI only in enterFragment.
     */
    private ConversationListFragment fragment;

    /**
     * RongIM token, read from preferences by getRongYun or filled in by getRongyunToken; a null or
     * empty value makes isReconnect request a new one.
     */
    private String token;
    private SharedPreferencesService loginPreferences;
    private UserInfoVo userInfoVo;
    /**
     * Holds the reset value of the last request that returned a token; once it is 2,
     * onTokenIncorrect stops asking for another token, so a bad token cannot loop forever.
     */
    protected int getTokenTimes;
    private ArrayList<BaseFragment> viewList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws when the feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversationlist);
        // The views and the fragment are bound before isReconnect, because its connect and
        // enterFragment paths use them.
        setActionBarTitle();
        initView();
        isReconnect();
    }

    private void initView() {

        chatMsgTextView= (TextView) findViewById(R.id.chatMsgTextView);
        systemMsgTextView= (TextView) findViewById(R.id.systemMsgTextView);
        // Initial look matches the chat tab being selected, with the system list hidden below.
        chatMsgTextView.setTextColor(getResources().getColor(R.color.white));
        systemMsgTextView.setTextColor(getResources().getColor(R.color.tv_green));
        chatMsgTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
        systemMsgTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
        fragment= (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        systemMsgListView= (ListView) findViewById(R.id.systemMsgListView);
        systemMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ConversationListActivity.this, CenterMyMsgActivity.class);
                startActivity(intent);
            }
        });
        systemMsgListView.setVisibility(View.GONE);
        chatMsgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMsgTextView.setTextColor(getResources().getColor(R.color.white));
                systemMsgTextView.setTextColor(getResources().getColor(R.color.tv_green));
                chatMsgTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_left);
                systemMsgTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_right);
                systemMsgListView.setVisibility(View.GONE);
            }
        });
        systemMsgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMsgTextView.setTextColor(getResources().getColor(R.color.tv_green));
                systemMsgTextView.setTextColor(getResources().getColor(R.color.white));
                chatMsgTextView.setBackgroundResource(R.drawable.rectangle_full_white_radius_left);
                systemMsgTextView.setBackgroundResource(R.drawable.rectangle_full_green_radius_right);
                systemMsgListView.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every click, so the system list is rebuilt each time
                // the tab is opened.
                SystemMsgListAdapter adapter=new SystemMsgListAdapter(ConversationListActivity.this);
                systemMsgListView.setAdapter(adapter);
            }
        });
    }

    private void enterFragment() {

        // The query parameters tell the fragment which conversation types to list and whether to
        // merge them; only group conversations are aggregated.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);

    }

    private void setActionBarTitle() {
        mTitle= (TextView) findViewById(R.id.txt1);
        mBack= (RelativeLayout) findViewById(R.id.back);
        mTitle.setText("消息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Created on the main thread, so token requests and connects posted from network or RongIM
     * callbacks run there: 11 requests a token again after an incorrect one, 12 connects with a
     * freshly fetched token.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 11:
                    // Reset value 2 marks this as the second request; getTokenTimes takes it on
                    // success, which stops further retries.
                    getRongyunToken(BaseConfig.userInfoVo,ConversationListActivity.this,2);
                    break;

                case 12:
                    connect(ConversationListActivity.this, token,userInfoVo);
                    break;
            }

        }
    };


    /**
     * 判断是否是 重连
     */
    private void isReconnect() {

        Intent intent = getIntent();
        // Loads the saved user and token first; when DemoContext has no instance both stay null,
        // and a later token request returns at once for the null user.
        if(DemoContext.getInstance() != null)
        {
            getRongYun();
        }
        //push消息
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong"))
        {
            //intent.getData().getQueryParameter("push") 为true，说明是push消息
            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true"))
            {
                // Push launches always go through connect or a token request, even when a client
                // already exists.
                if (token != null && !token.equals(""))
                {
                    connect(ConversationListActivity.this, token,userInfoVo);
                }else
                {
                    getRongyunToken(userInfoVo,ConversationListActivity.this,1);
                }

            }
            else if (RongIM.getInstance() != null
                    && RongIM.getInstance().getRongIMClient() != null)
            {
                enterFragment();
                return;
            }
            else
            {
                if (token != null && !token.equals(""))
                {
                    connect(ConversationListActivity.this, token,userInfoVo);
                }else
                {
                    getRongyunToken(userInfoVo,ConversationListActivity.this,1);
                }
            }
        }

    }


    /**
     * <p/>
     * 获取融云
     * Token
     */
    private void getRongyunToken(UserInfoVo userInfoVo, Context context, int reset) {
        // With no user nothing is sent and no callback fires, so the screen stays unconnected.
        if (userInfoVo == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request carries the agent id, user id and reset flag, where 1 means a first request
        // and 2 a retry after an incorrect token.
        map.put("uid", BaseConfig.AGENT_ID);
        map.put("userId", userInfoVo.getId());//用户ID
        map.put("reset",reset);
        // Name falls back from name to username to the numeric id; for example an empty name with
        // username "tom" sends "tom".
        String name = userInfoVo.getName();
        if (name!=null&&!name.equals("")){
            map.put("name",name);
        }else{
            String username = userInfoVo.getUsername();
            if (username!=null&&!username.equals("")){
                map.put("name",username);
            }else{
                map.put("name",userInfoVo.getId());
            }
        }

        String portraitUri = userInfoVo.getPicture();
        // The literal text "null" counts as missing, like null or empty, and a default portrait is
        // sent instead.
        if (portraitUri!=null&&!portraitUri.equals("")&&!portraitUri.equals("null")){
            map.put("portraitUri",userInfoVo.getPicture());
        }else{
            map.put("portraitUri","http://203.0.113.10/upload/android/rongyun.png");
        }


        // Body has the shape {"request":"RTOKEN","param":{...}}, serialized by JsonHelper.
        HashMap<String, Object> param = new HashMap<>();
        param.put("request", "RTOKEN");
        param.put("param",map);
        String json = JsonHelper.toJson(param);
        GetDataHttpTask getDetailTask = new GetDataHttpTask("",context,json,"http://203.0.113.10/index.php/Home/Rongyun/index",true);
        getDetailTask.execute(new TaskCallback() {
            @Override
            public void onSucceed(String result) {

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // A missing code defaults to 5000, so only an explicit 1000 with a non-empty
                    // token counts; other replies, JSON errors and onFailed do nothing.
                    int code = jsonObject.optInt("code", 5000);
                    if (code==1000){
                        token=jsonObject.optString("token");
                        if(!TextUtils.isEmpty(token)) {
                            // The handler then calls connect with the token just stored in the
                            // field.
                            handler.sendEmptyMessage(12);
                            getTokenTimes=reset;
                        }
                    }
                } catch (JSONException e) {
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
     * 融云客户端连接
     * @param context
     * @param token2
     */
    private void connect(Context context, final String token2, final UserInfoVo userInfoVo) {
        // Connects only when the current process name equals the package name, so other processes
        // of the app never connect.
        if (context.getApplicationInfo().packageName
                .equals(MyApplication.getCurProcessName(context))) {
            RongIM.connect(token2, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误，未重新获取过时重新请求 Token
                 */
                @Override
                public void onTokenIncorrect() {
                    // After a first request or a saved token (getTokenTimes 0 or 1) one retry with
                    // reset 2 is made; an incorrect token after that is left alone.
                    if(getTokenTimes!=2){
                        handler.sendEmptyMessage(11);
                    }
                }

                /**
                 * 连接融云成功
                 *
                 * @param userid
                 *            当前用户 ID
                 */
                @Override
                public void onSuccess(String userid) {
                    // Stored under the same key that getRongYun reads, so the next launch can
                    // connect without a token request.
                    loginPreferences.saveString("RONG_YUN\uff3fTOKEN",token2);
                    // 设置用户信息提供者，根据当前用户信息生成 userInfo

                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                            // Answers only for the logged-in user; any other id gets null.
                            int id = userInfoVo.getId();
                            if (!String.valueOf(id).equals(userId)) {
                                return null;
                            }
                            // Same name fallback as the token request: name, then username, then
                            // the id.
                            String name=userInfoVo.getName();
                            String username = userInfoVo.getUsername();
                            if(TextUtils.isEmpty(name)){
                                if(TextUtils.isEmpty(username)){
                                    name=String.valueOf(id);
                                }else{
                                    name=username;
                                }
                            }

                            String portraitUri = userInfoVo.getPicture();
                            if (portraitUri==null||portraitUri.equals("")||portraitUri.equals("null")){
                                portraitUri="http://203.0.113.10/upload/android/rongyun.png";
                            }
                            return new io.rong.imlib.model.UserInfo(String.valueOf(id),name, Uri.parse(portraitUri));
                        }
                    }, false);

                    /**
                     * 设置消息携带用户信息
                     */

                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    /**
                     * 设置连接状态变化的监听器.
                     */
                    if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {

                            RongIM.getInstance().getRongIMClient();
                        // The listener reconnects when the connection drops.
                        RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
                    }
                    // The fragment gets its URI only after the connection succeeds.
                    enterFragment();
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode
                 *            错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * Connects with the given token and on success only sets the fragment URI; it neither retries
     * nor saves the token.
     */
    private void reconnect(String token) {

        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext())))
        {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {
                    enterFragment();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }



    /**
     * Reacts only to DISCONNECTED; other status changes are ignored.
     */
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            switch (connectionStatus){

                case DISCONNECTED:
                    // 断开后重新连接
                    if(token!=null&&userInfoVo!=null){
                        // Calls connect again, whose success re-registers this listener and sets
                        // the URI again; nothing happens while token or user is null.
                        connect(ConversationListActivity.this, token,userInfoVo);
                    }
                    break;
            }

        }
    }
    /**
     * 读取用户信息及保存的融云 token
     */
    private void getRongYun() {
        // Read here and used later by connect's onSuccess to save the token.
        loginPreferences = new SharedPreferencesService(this);
        String loginUid = loginPreferences.getLoginUid();
        // The user and token are read only when the saved login uid equals BaseConfig.AGENT_ID;
        // otherwise both fields stay null.
        if (loginUid.equals(BaseConfig.AGENT_ID)) {
            userInfoVo = loginPreferences.getUserInfo();// 用户信息
            if (userInfoVo != null&&!userInfoVo.equals("")) {
               // Key literal must stay identical to the one used when saving in connect's
               // onSuccess.
               token=loginPreferences.getString("RONG_YUN\uff3fTOKEN");
            }
        }
    }
}
