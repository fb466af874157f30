/*
 * Collects a phone number, display name and a password typed twice, and lights up the join button
 * only when all boxes are filled, the phone passes PhoneUitl.isMobileNum and the protocol box is
 * ticked. Four text watchers and the checkbox listener run the same readiness check and share the
 * clickable flag and the button colour. The click handler requires clickable and matching
 * passwords, then userRegister sends a REG request. On reply code 1000 the returned user is stored
 * in the static BaseConfig fields and in preferences, the main screen opens, and a handler message
 * registers the user id as a push alias, retrying on timeout.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.PhoneUitl;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 用户注册密码设置页面
 */
public class CenterRegisterPasswordActivity extends BaseActivity {
    private EditText centerPhoneEditText;
    private EditText centerNameEditText;
    private EditText centerPasswordEditText;
    private EditText centerConfirmPasswordEditText;
    private CheckBox userProtocolCheckBox;
    private ImageButton backImgBtn;
    private TextView title;
    private TextView centerLoginTextView;
    private EditText centerCodeEditText;
    private TextView centerNextStepTextView;
    /**
     * Gate for the join button: every watcher and the checkbox listener write it, and only the
     * click handler reads it. It starts false, so nothing can be submitted until an input change
     * or toggle has passed the full check.
     */
    private boolean clickable = false;
    /**
     * Snapshots of the four boxes, refreshed on each text change. userRegister reads phoneStr and
     * nameStr from these fields rather than from the views, and the click handler rereads only the
     * two passwords.
     */
    protected String phoneStr;
    protected String nameStr;
    protected String passwordStr;
    protected String confirmPwdStr;
    /**
     * Phone number handed over in the "phone" intent extra; it is null when the extra is absent.
     */
    private String phone;
    //个人用户协议按钮的状态，默认为选中
    protected boolean userProtocolChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取窗口特征(自定义标题栏)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_register_password);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar);
        //获得传递的手机号
        phone = getIntent().getStringExtra("phone");
        // Runs after phone is read, because initView uses it to prefill the phone box.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 返回按钮
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);
        // 标题
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.new_user_register));
        //输入手机号的编辑框
        centerPhoneEditText = (EditText) findViewById(R.id.centerPhoneEditText);
        //输入用户名的编辑框
        centerNameEditText = (EditText) findViewById(R.id.centerNameEditText);
        //输入密码的编辑框
        centerPasswordEditText = (EditText) findViewById(R.id.centerPasswordEditText);
        //输入确认密码的编辑框
        centerConfirmPasswordEditText = (EditText) findViewById(R.id.centerConfirmPasswordEditText);
        //用户协议按钮
        userProtocolCheckBox = (CheckBox) findViewById(R.id.userProtocolCheckBox);
        //设置用户协议按钮为选中状态
        userProtocolCheckBox.setChecked(true);
        //记录用户协议按钮的选中状态
        userProtocolChecked = true;
        //用户协议按钮旁边的用户协议说明语句
        final TextView userProtocolTextView = (TextView) findViewById(R.id.userProtocolTextView);
        //登录立即加入按钮
        centerLoginTextView = (TextView) findViewById(R.id.centerLoginTextView);
        // The box is filled before any watcher is attached, so this setText does not run the
        // readiness check. The button stays gray and clickable stays false until the user edits a
        // box or toggles the checkbox. A null extra and an empty one both leave the box empty.
        if (phone != null && !phone.equals("")) {
            centerPhoneEditText.setText(phone);
        } else {
            centerPhoneEditText.setText("");
        }
        /**
         * 手机号输入框内容变化时读取各输入框内容并更新按钮状态
         */
        centerPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Reads all four boxes, not just the one that changed, so the check below always
                // sees current values. The other three watchers repeat this logic word for word
                // and must change together with it.
                phoneStr = centerPhoneEditText.getText().toString();
                nameStr = centerNameEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
                confirmPwdStr = centerConfirmPasswordEditText.getText()
                        .toString();
                // Ready means the phone passes PhoneUitl.isMobileNum, the other three boxes are
                // non-empty and the protocol box is ticked. For example, a valid phone, name "Li",
                // password "a" and an empty confirm box give gray and clickable false. Equality of
                // the two passwords is not tested here, only on click.
                if (PhoneUitl.isMobileNum(phoneStr) && nameStr != null && !nameStr.equals("")
                        && passwordStr != null && !passwordStr.equals("") && confirmPwdStr != null
                        && !confirmPwdStr.equals("") && userProtocolChecked) {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    clickable = true;
                } else {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
                    clickable = false;
                }
            }

        });
        /**
         * 用户名输入框内容变化时读取各输入框内容并更新按钮状态
         */
        centerNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same refresh and check as the phone watcher, so editing the name alone can flip
                // the button either way.
                phoneStr = centerPhoneEditText.getText().toString();
                nameStr = centerNameEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
                confirmPwdStr = centerConfirmPasswordEditText.getText()
                        .toString();
                if (PhoneUitl.isMobileNum(phoneStr) && nameStr != null && !nameStr.equals("")
                        && passwordStr != null && !passwordStr.equals("") && confirmPwdStr != null
                        && !confirmPwdStr.equals("") && userProtocolChecked) {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    clickable = true;
                } else {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
                    clickable = false;
                }
            }

        });
        /**
         * 密码输入框内容变化时读取各输入框内容并更新按钮状态
         */
        centerPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same refresh and check as the phone watcher; clearing the password turns the
                // button gray at once.
                phoneStr = centerPhoneEditText.getText().toString();
                nameStr = centerNameEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
                confirmPwdStr = centerConfirmPasswordEditText.getText()
                        .toString();
                if (PhoneUitl.isMobileNum(phoneStr) && nameStr != null && !nameStr.equals("")
                        && passwordStr != null && !passwordStr.equals("") && confirmPwdStr != null
                        && !confirmPwdStr.equals("") && userProtocolChecked) {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    clickable = true;
                } else {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
                    clickable = false;
                }
            }

        });

        /**
         * 确认密码输入框内容变化时读取各输入框内容并更新按钮状态
         */
        centerConfirmPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same refresh and check again. Typing a confirm value that differs from the
                // password still turns the button green, because only emptiness is tested.
                phoneStr = centerPhoneEditText.getText().toString();
                nameStr = centerNameEditText.getText().toString();
                passwordStr = centerPasswordEditText.getText().toString();
                confirmPwdStr = centerConfirmPasswordEditText.getText()
                        .toString();
                if (PhoneUitl.isMobileNum(phoneStr) && nameStr != null && !nameStr.equals("")
                        && passwordStr != null && !passwordStr.equals("") && confirmPwdStr != null
                        && !confirmPwdStr.equals("") && userProtocolChecked) {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    clickable = true;
                } else {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
                    clickable = false;
                }
            }

        });

        /**
         * 对个人用户协议勾选按钮进行状态改变监听
         */
        userProtocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps userProtocolChecked equal to the box, so the watchers pick up the current
                // tick state on their next run.
                if (isChecked) {
                    userProtocolChecked = true;
                } else {
                    userProtocolChecked = false;
                }
                // Unlike the watchers, this check does not read the boxes. It reuses the strings
                // captured at the last text change, so it sees the values as they were after that
                // change.
                if (PhoneUitl.isMobileNum(phoneStr) && nameStr != null && !nameStr.equals("")
                        && passwordStr != null && !passwordStr.equals("") && confirmPwdStr != null
                        && !confirmPwdStr.equals("") && userProtocolChecked) {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_green));
                    clickable = true;
                } else {
                    centerLoginTextView.setBackgroundColor(getResources().getColor(R.color.tv_gray));
                    clickable = false;
                }
            }
        });
        /**
         *  进入用户注册协议详情界面
         */
        userProtocolTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the protocol text on top of this screen; the form keeps its contents when
                // the user comes back.
                Intent intent = new Intent(
                        CenterRegisterPasswordActivity.this,
                        CenterRegisterUserProtocolActivity.class);
                startActivity(intent);
            }
        });

        // "立即加入"按钮点击事件
        centerLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap while the button is gray is ignored without any message.
                if (clickable) {
                    passwordStr = centerPasswordEditText.getText().toString();
                    confirmPwdStr = centerConfirmPasswordEditText.getText().toString();
                    // Compares freshly read texts. "abc1" against "abc2" shows the mismatch toast
                    // and keeps the form, while two identical texts go on to userRegister.
                    if (passwordStr.equals(confirmPwdStr)) {
                        userRegister(centerLoginTextView);
                    } else {
                        ToastUtils.showToast(CenterRegisterPasswordActivity.this, "输入的密码不一致，请您重新输入");
                    }
                }
            }
        });
    }

    private void userRegister(View v) {
        // Field names username, name, pwd and id form the REG parameters; username is the phone
        // text captured by the watchers.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", phoneStr);
        map.put("name", nameStr);
        // Only the digest from MD5Util.md5 goes into the request, never the typed password.
        String password = MD5Util.md5(passwordStr);
        map.put("pwd", password);
        map.put("id", BaseConfig.AGENT_ID);
        // Wraps the fields as a request of "REG" with a nested param object before JsonHelper
        // turns the whole map into JSON.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "REG");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        // GetDataHttpTask posts the JSON, and the reply arrives as a string in onSucceed below.
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Login/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // optInt yields 0 when code is missing or not numeric. That matches none of
                    // the branches, so the user sees nothing.
                    int code = json.optInt("code");
                    if (code == 1000) {
                        String result = json.optString("result");
                        Gson gson = new Gson();
                        // The parsed user goes into the static BaseConfig.userInfoVo, which other
                        // screens share. Gson returns null for an empty result string, and that
                        // case leads to the get_data_failed toast instead.
                        BaseConfig.userInfoVo = gson.fromJson(result, UserInfoVo.class);
                        if (BaseConfig.userInfoVo == null) {
                            ToastUtils.showToast(CenterRegisterPasswordActivity.this,
                                    CenterRegisterPasswordActivity.this.getResources().getString(R.string.get_data_failed));
                        } else {
                            // The user type and the firstLogin flag are also published through
                            // BaseConfig before the main screen starts.
                            BaseConfig.USER_TYPE = BaseConfig.userInfoVo.getType();
                            BaseConfig.firstLogin = true;
                            // A null Cname is normalized to "" so later readers of the shared
                            // object get a string.
                            if (BaseConfig.userInfoVo.getCname() == null || BaseConfig.userInfoVo.getCname().equals("")) {
                                BaseConfig.userInfoVo.setCname("");
                            }
                            // Alias setup is posted to mHandler with the numeric user id as a
                            // string. The timeout retry in mAliasCallback reuses this same message
                            // path.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, String.valueOf(BaseConfig.userInfoVo.getId())));
                            // 将用户登录信息保存在本地
                            SharedPreferencesService loginPreferencesService =
                                    new SharedPreferencesService(CenterRegisterPasswordActivity.this);
                            // Stores the phone text as the login message and BaseConfig.AGENT_ID
                            // as the uid, then the whole user object.
                            loginPreferencesService.saveLoginMsg(phoneStr);
                            loginPreferencesService.saveLoginUid(BaseConfig.AGENT_ID);
                            loginPreferencesService.saveUserInfo(BaseConfig.userInfoVo);
                            //保存系统分配的融云token到本地
                            String rongyun_token = BaseConfig.userInfoVo.getRy_token();
                            // A missing token, an empty one and the literal text "null" are all
                            // saved as an empty string, so this key always holds a string after
                            // registration.
                            if (rongyun_token != null && !rongyun_token.equals("") && !rongyun_token.equals("null")) {
                                loginPreferencesService.saveString("RONG_YUN\uff3fTOKEN", rongyun_token);
                            } else {
                                loginPreferencesService.saveString("RONG_YUN\uff3fTOKEN", "");
                            }
                            ToastUtils.showToast(getApplicationContext(),
                                    getResources().getString(R.string.register_success));
                            //进入Mian主页面
                            Intent intent = new Intent(CenterRegisterPasswordActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                        }
                    } else if (code == 1001) {
                        ToastUtils.showToast(getApplicationContext(), getResources()
                                .getString(R.string.unregister_phone));
                    } else if (code == 5000) {
                        ToastUtils.showToast(getApplicationContext(), getResources()
                                .getString(R.string.disconnected_server));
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
     * what value of the alias message, checked in handleMessage and reused for the retry.
     */
    protected final int MSG_SET_ALIAS = 1;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, the main thread. The JPush calls and the delayed retries therefore run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Limits the kept notifications to the 20 latest. It then sets the alias taken
                    // from msg.obj, with null tags, and reports the outcome to mAliasCallback.
                    JPushInterface.setLatestNotificationNumber(CenterRegisterPasswordActivity.this, 20);

                    JPushInterface.setAliasAndTags(CenterRegisterPasswordActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;

            }
        }
    };

    // JPush start alias
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String TAG = "CenterRegisterPasswordActivity";
            // Code 0 only logs success. Code 6002 posts the same alias back to mHandler after 5000
            // ms, so the request repeats each time another timeout arrives. Any other code is
            // logged and not retried.
            switch (code) {
                case 0:
                    LogUtil.showLog(TAG, "Set tag and alias success");

                    break;

                case 6002:
                    LogUtil.showLog(TAG, "Failed to set alias and tags due to timeout. Try again after 5s.");
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            5000);

                    break;

                default:
                    LogUtil.showLog(TAG, "Failed with errorCode = " + code);
            }
        }

    };

}
