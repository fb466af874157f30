/*
 * Checks the personal data and settings screens against the server. The edit test saves a new name
 * and sex, then runs the avatar through the document picker and the crop app. It expects the
 * uploaded picture's URL in both the users row and BaseConfig.userInfoVo. The settings test starts
 * from a set-up MainActivity, reads the QR image back with ZXing, switches video auto-play and
 * sends feedback. It then logs out, after which the paused MainActivity is resumed and must show
 * the personal center to a guest.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import server.StandInServer;

/** Personal data with the avatar upload, and the settings: QR code, video auto-play, feedback, logout. */
public class ProfileSettingsTest extends StandInTestBase {

	@Test
	public void editNameSexAndAvatar() throws Exception {
		final CenterEditPesonalInfoActivity edit = openPersonalInfo("13800000003");
		type(edit, R.id.centerNameEditText, "");
		// An empty name is refused with the input_info toast.
		click(edit, R.id.operateTextView);
		assertEquals(edit.getString(R.string.input_info), toast());
		type(edit, R.id.centerNameEditText, "张三丰");
		click(edit, R.id.centerSexEditText);
		// Sex item 1 is stored as u_sex 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(edit, R.id.operateTextView);
		waitToast(edit.getString(R.string.modify_success));
		JsonObject user = stored("users", "id", "3");
		assertEquals("张三丰", user.get("name").getAsString());
		assertEquals(2, user.get("u_sex").getAsInt());

		// The avatar: a picture picked from the gallery, then cropped by the device's crop app
		click(edit, R.id.editAvatarLinearLayout);
		// The picture dialog here hides its video button.
		assertEquals(View.GONE, dialogView(R.id.buttonTakeVideo).getVisibility());
		dialogTap(R.id.buttonSelectImage);
		// The gallery pick is an ACTION_OPEN_DOCUMENT request, answered with a local file URI.
		IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
		File photo = picture(new File(edit.getCacheDir(), "photo.jpg"), Color.BLUE);
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The picked file goes to the crop app as its data, and the test writes the cropped image
		// into the EXTRA_OUTPUT file before answering.
		IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo.getPath(), crop.intent.getData().getPath());
		picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		waitToast(edit.getString(R.string.set_success));
		String picture = stored("users", "id", "3").get("picture").getAsString();
		// The stored URL lies under the server's qmfw/image/ folder and must be readable.
		assertTrue(picture, picture.startsWith(StandInServer.FILES + "qmfw/image/"));
		assertEquals(picture, BaseConfig.userInfoVo.getPicture());
		InputStream uploaded = new URL(picture).openStream();
		assertTrue(uploaded.read() >= 0);
		uploaded.close();
		ImageView avatar = (ImageView) edit.findViewById(R.id.centerAvatarRoundedImageView);
		// The avatar on screen is a bitmap 200 pixels wide.
		assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void settingsQrCodeVideoFeedbackAndLogout() throws Exception {
		login("13800000003");
		// setup() takes the activity through create, start and resume.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		// The test goes on only once RongIM has an instance, which logout must clear later.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return RongIM.getInstance() != null;
			}
		});
		click(main, R.id.tv_tab_center);
		settle();
		click(main, R.id.aboutUsLinearLayout);
		final CenterMySettingActivity s = next(main, CenterMySettingActivity.class);
		// Paused by hand because the settings screen now covers MainActivity; it is resumed after
		// logout.
		controller.pause();

		// QR code of the TWOCODE link
		final ImageView qr = (ImageView) s.findViewById(R.id.webImageView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return qr.getDrawable() instanceof BitmapDrawable;
			}
		});
		// The QR bitmap's ARGB pixels are fed to ZXing, and the decoded text must start with the
		// server's FILES prefix.
		Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
		assertTrue(text, text.startsWith(StandInServer.FILES));

		// Video auto-play
		click(s, R.id.setVideoLinearLayout);
		// Item 1 is saved in the preferences and in BaseConfig.VIDEO_STATUS, and its label is
		// entry 1 of set_video_array.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, new SharedPreferencesService(s).getPlayVideoStatus());
		assertEquals(1, BaseConfig.VIDEO_STATUS);
		assertEquals(s.getResources().getStringArray(R.array.set_video_array)[1], text(s, R.id.setVideoStatesTextView));

		// Feedback
		click(s, R.id.adviceFeedbackLinearLayout);
		CenterFeedbackActivity f = next(s, CenterFeedbackActivity.class);
		// Feedback with no text is refused with the advice_hint toast.
		click(f, R.id.operateTextView);
		assertEquals(f.getString(R.string.advice_hint), toast());
		type(f, R.id.editAdviceEditText, "希望增加夜间服务");
		click(f, R.id.programCheckBox);
		click(f, R.id.operateTextView);
		waitToast(f.getString(R.string.submit_success));
		JsonObject advice = stored("advices", "content", "希望增加夜间服务");
		// The advice row carries aid 3 and type 2, sent after programCheckBox was ticked.
		assertEquals(3, advice.get("aid").getAsInt());
		assertEquals(2, advice.get("type").getAsInt());
		assertTrue(f.isFinishing());

		// Logout, back on the personal center as a guest
		confirm(s, R.id.logOutTextView);
		// After logout the saved user, the user type, the RongIM instance and the stored user info
		// are cleared, and the alias is set to the logout marker.
		settle();
		assertTrue(s.isFinishing());
		assertNull(BaseConfig.userInfoVo);
		assertEquals(0, BaseConfig.USER_TYPE);
		assertNull(RongIM.getInstance());
		assertEquals(">##logout##<", alias());
		assertNull(new SharedPreferencesService(s).getUserInfo());
		// Back on main and resumed, the pager sits on the center tab at index 3 with its login
		// prompt shown.
		returnTo(main, s);
		controller.resume();
		settle();
		assertEquals(3, ((ViewPager) main.findViewById(R.id.main_vPager)).getCurrentItem());
		assertEquals(View.VISIBLE, main.findViewById(R.id.centerLoginTextView).getVisibility());
	}
}
