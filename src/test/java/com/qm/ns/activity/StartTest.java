package com.qm.ns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.qm.ns.StandInTestBase;
import com.qm.ns.base.BaseConfig;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends StandInTestBase {

	@Test
	public void splashOpensTheTabsFilledFromTheServer() throws Exception {
		WelcomeActivity1 welcome = start(WelcomeActivity1.class, new Intent());
		settle();
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
		List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
		View startImage = null;
		for (View v : views) {
			if (v.findViewById(R.id.startImageView) != null) {
				startImage = v.findViewById(R.id.startImageView);
			}
		}
		assertNotNull(startImage);
		startImage.performClick();
		final MainActivity main = next(welcome, MainActivity.class);
		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return BaseConfig.PUBLIC_PARAMS_VO != null;
			}
		});
		assertEquals(0, ((ViewPager) main.findViewById(R.id.main_vPager)).getCurrentItem());
	}
}
