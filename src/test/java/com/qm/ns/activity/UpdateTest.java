/*
 * Checks the update path: the version prompt MainActivity shows on start, the download that
 * follows confirming it, and what the settings screen reports when the served version is not
 * newer.
 */
package com.qm.ns.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.center.CenterMySettingActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.StandInServer;

public class UpdateTest extends StandInTestBase {

	@Test
	public void theNewVersionIsOfferedAndDownloaded() throws Exception {
		start(MainActivity.class, new Intent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null;
			}
		});
		Dialog prompt = dialog();
		assertEquals("家政服务有新版本", ((TextView) prompt.findViewById(R.id.msgTextView)).getText().toString());
		assertEquals("1. 新增服务圈搜索\n2. 修复已知问题", ((TextView) prompt.findViewById(R.id.msgContentTextView)).getText().toString());
		prompt.findViewById(R.id.confirmTextView).performClick();
		// the stand-in's package is no real archive of this app, so the signature check refuses it
		waitToast("家政服务更新失败！");
		// The download lands as nationalservice.apk in external storage and is still there after
		// the failure toast, so its bytes can be compared with the served package.
		File apk = new File(Environment.getExternalStorageDirectory(), "nationalservice.apk");
		assertEquals("stand-in update package, version 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void settingsSayThereIsNoNewVersion() throws Exception {
		// Lowering the served version code to 1 is what makes the settings check report no new
		// version.
		StandInServer.version.addProperty("code", 1);
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_center);
		click(main, R.id.aboutUsLinearLayout);
		CenterMySettingActivity settings = next(main, CenterMySettingActivity.class);
		settle();
		click(settings, R.id.updateVersionLinearLayout);
		waitToast("无新版本信息");
	}
}
