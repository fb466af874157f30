/*
 * Lets a logged-in user change their password. The title-bar save action reads three fields,
 * checks that none is empty and that the two new entries match, then modifyPassword posts an
 * "UPDPWD" JSON request carrying MD5 hashes of the old and new passwords. On a success code it
 * clears the global BaseConfig login state and the stored preferences, logs out of RongIM, resets
 * the JPush alias through the handler and restarts at CenterLoginActivity. The handler and
 * mAliasCallback form a retry loop: a 6002 result from JPush schedules the same alias again five
 * seconds later.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class CenterModifyPasswordActivity extends BaseActivity {

    private ImageButton backImgBtn;
    private TextView title;
    private TextView operateTextView;
    private EditText centerOldPasswordEditText;
    private EditText centerNewPasswordEditText;
    private EditText centerNewPasswordEditText1;
    private EditText centerNewPasswordEditText2;
    private boolean clickable = false;
    protected String oldPassword;
    protected String newPassword1;
    protected String newPassword2;
    /**
     * Message code shared by handler and mAliasCallback; msg.obj carries the alias string to set.
     */
    protected final int MSG_SET_ALIAS = 8;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 最多保留 20 条通知
                    JPushInterface.setLatestNotificationNumber(CenterModifyPasswordActivity.this, 20);
                    // The outcome is reported to mAliasCallback, which may post this same message
                    // again.
                    JPushInterface.setAliasAndTags(CenterModifyPasswordActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * Only code 6002 acts. Success (0) and every other code are ignored, so only 6002 leads to a
     * retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 5 秒后重新设置别名
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 5);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and its layout set
        // with setFeatureInt after it, or the titlebar layout is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_modify_password);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();
    }

    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("修改密码");
        operateTextView = (TextView) findViewById(R.id.operateTextView);
        operateTextView.setVisibility(View.VISIBLE);
        operateTextView.setText(getResources().getString(R.string.save));
        centerOldPasswordEditText = (EditText) findViewById(R.id.centerOldPasswordEditText);
        centerNewPasswordEditText1 = (EditText) findViewById(R.id.centerNewPasswordEditText1);
        centerNewPasswordEditText2 = (EditText) findViewById(R.id.centerNewPasswordEditText2);

        // Checks run in order and the first failure shows its toast and stops, so the request is
        // sent only when all pass; e.g. old "a", new "b" and "c" reaches the mismatch toast.
        operateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPassword = centerOldPasswordEditText.getText().toString();
                newPassword1 = centerNewPasswordEditText1.getText().toString();
                newPassword2 = centerNewPasswordEditText2.getText().toString();

                if (oldPassword == null || oldPassword.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请您输入旧密码");
                } else if (newPassword1 == null || newPassword1.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请您输入新密码");
                } else if (newPassword2 == null || newPassword2.equals(""))
                    ToastUtils.showToast(getApplicationContext(), "请您输入新密码");
                else if (!newPassword1.equals(newPassword2)) {
                    ToastUtils.showToast(getApplicationContext(), "两次输入的新密码不一致");

                } else {
                    modifyPassword();
                }
            }
        });
    }

    /**
     * Requires BaseConfig.userInfoVo to be set. The id comes from getId for user types 1 and 3 and
     * from getSid for type 2; any other type sends no "id" key.
     */
    private void modifyPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (BaseConfig.USER_TYPE == 1) {
            params.put("id", String.valueOf(BaseConfig.userInfoVo.getId()));
        } else if (BaseConfig.USER_TYPE == 2) {
            params.put("id", String.valueOf(BaseConfig.userInfoVo.getSid()));
        } else if (BaseConfig.USER_TYPE == 3) {
            params.put("id", String.valueOf(BaseConfig.userInfoVo.getId()));
        }
        // Only the MD5 hashes of the entered passwords are placed in the request.
        params.put("oldpwd", MD5Util.md5(oldPassword));
        params.put("newpwd", MD5Util.md5(newPassword1));
        // Body shape: {"request":"UPDPWD","param":{"id","oldpwd","newpwd"}}.
        HashMap<String, Object> paramsTemp = new HashMap<String, Object>();
        paramsTemp.put("request", "UPDPWD");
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
                    // A response without "code" defaults to 5000 and falls into the generic error
                    // branch.
                    int code = resultJson.optInt("code", 5000);
                    if(code==1000) {
                        ToastUtils.showToast(getApplicationContext(), "密码修改成功");

                        // The alias goes through the handler so that a 6002 result gets the
                        // delayed retry.
                        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ">##logout##<"));
                        BaseConfig.userInfoVo = null;
                        BaseConfig.USER_TYPE=0;
                        SharedPreferencesService userInfoPreferences = new SharedPreferencesService(CenterModifyPasswordActivity.this);
                        // Preferences are cleared first, so the Rong status and the empty token
                        // saved below are written into the emptied store.
                        userInfoPreferences.clear();

                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().getRongIMClient().logout();
                            userInfoPreferences.saveString("RONG_YUN_CONNECT_STATUS", "offline");
                            userInfoPreferences.saveString("RONG_YUN＿TOKEN", "");
                        }

                        Intent intent = new Intent(CenterModifyPasswordActivity.this, CenterLoginActivity.class);
                        // CLEAR_TOP removes the activities above an existing login screen, and
                        // finish closes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else if(code==1010){
                        ToastUtils.showToast(getApplicationContext(), "原密码错误");
                    }else if(code==1001||code==5000){
                        ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
                    }else{
                        ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.error_request));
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
}
