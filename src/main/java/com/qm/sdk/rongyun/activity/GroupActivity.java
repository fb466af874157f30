package com.qm.sdk.rongyun.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 融云 群聊讨论组页面
 */

public class GroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
