/*
 * Sets the window title from the launching intent's URI "title" query parameter, so that URI must
 * be present, then shows the conversation layout.
 */
package com.qm.sdk.rongyun.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qm.ns1543.R;

/**
 * 融云 群聊讨论组页面
 */

public class GroupActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getData().getQueryParameter("title"));
        setContentView(R.layout.conversation);
    }
}
