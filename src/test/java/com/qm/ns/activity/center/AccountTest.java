/*
 * Walks the account screens through their UI: registering with an SMS code or on the password
 * screen, logging in, resetting the password by SMS, changing it, and changing the phone number.
 * Screens are reached by taps and next(), and each outcome is checked in up to three places: the
 * toast, the records the server stored (read through stored and smsCode), and the static login in
 * BaseConfig.userInfoVo. openLogin and logIn are shared entry points, and logIn is reused after a
 * reset or change sends the user back to the login screen.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;

/** Register, log in, retrieve, change password, change phone. */
public class AccountTest extends StandInTestBase {

	/** The login screen as a guest reaches it: the personal-center tab, then its login row. */
	static CenterLoginActivity openLogin() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_center);
		settle();
		click(main, R.id.centerLoginTextView);
		return next(main, CenterLoginActivity.class);
	}

	static void logIn(CenterLoginActivity login, String phone, String password) throws Exception {
		type(login, R.id.centerPhoneEditText, phone);
		type(login, R.id.centerPasswordEditText, password);
		click(login, R.id.centerLoginTextView);
		// Returning only once BaseConfig.userInfoVo is non-null lets callers read the logged-in
		// user straight away.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseConfig.userInfoVo != null;
			}
		});
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		CenterLoginActivity login = openLogin();
		click(login, R.id.registerLinearLayout);
		CenterRegisterActivity reg = next(login, CenterRegisterActivity.class);
		click(reg, R.id.userProtocolTextView);
		// The protocol link must open its own screen; the typing below still goes to reg, which
		// stays in place underneath.
		next(reg, CenterRegisterUserProtocolActivity.class);

		type(reg, R.id.centerPhoneEditText, "13900000009");
		click(reg, R.id.getCodeTextView);
		waitToast("已发送");
		// The smscount record must reach num 1 for the number, so one tap sends exactly one code.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				JsonObject count = stored("smscount", "phone", "13900000009");
				return count != null && count.get("num").getAsInt() == 1;
			}
		});
		String code = smsCode("13900000009");
		type(reg, R.id.codeEditText, code);
		click(reg, R.id.centerRegisterTextView);
		settle();
		// Without a password the register tap sends no request, so no users record exists yet.
		assertNull("no password, no request", stored("users", "username", "13900000009"));
		type(reg, R.id.centerPasswordEditText, "abc123");
		// Appending a digit makes the code wrong; the error toast is expected straight after the
		// click, with no waiting.
		type(reg, R.id.codeEditText, code + "1");
		click(reg, R.id.centerRegisterTextView);
		assertEquals(reg.getString(R.string.error_code), toast());

		type(reg, R.id.codeEditText, code);
		click(reg, R.id.centerRegisterTextView);
		waitToast(reg.getString(R.string.register_success));
		// The stored pwd is the MD5 of the typed password, not the password itself.
		assertEquals(MD5Util.md5("abc123"), stored("users", "username", "13900000009").get("pwd").getAsString());
		assertEquals("13900000009", BaseConfig.userInfoVo.getUsername());
		next(reg, MainActivity.class);
	}

	@Test
	public void registerWithNameOnThePasswordScreen() throws Exception {
		CenterRegisterPasswordActivity reg = start(CenterRegisterPasswordActivity.class,
				new Intent().putExtra("phone", "13900000008"));
		type(reg, R.id.centerNameEditText, "赵六");
		type(reg, R.id.centerPasswordEditText, "abc123");
		type(reg, R.id.centerConfirmPasswordEditText, "abc124");
		click(reg, R.id.centerLoginTextView);
		// The mismatch toast is read straight after the click, with no waiting.
		assertEquals("输入的密码不一致，请您重新输入", toast());
		type(reg, R.id.centerConfirmPasswordEditText, "abc123");
		click(reg, R.id.centerLoginTextView);
		waitToast(reg.getString(R.string.register_success));
		assertEquals("赵六", stored("users", "username", "13900000008").get("name").getAsString());
		next(reg, MainActivity.class);
	}

	@Test
	public void logIn() throws Exception {
		CenterLoginActivity login = openLogin();
		type(login, R.id.centerPhoneEditText, "13800000003");
		type(login, R.id.centerPasswordEditText, "654321");
		click(login, R.id.centerLoginTextView);
		waitToast(login.getString(R.string.wrong_password_username));
		// A wrong password leaves no logged-in user behind.
		assertNull(BaseConfig.userInfoVo);

		logIn(login, "13800000003", "123456");
		// The login is saved to preferences, and alias() must be the user id 3 as a string.
		assertEquals(3, new SharedPreferencesService(login).getUserInfo().getId());
		assertEquals("3", alias());
		next(login, MainActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return RongIM.getInstance() != null;
			}
		});
	}

	@Test
	public void retrievePasswordBySms() throws Exception {
		CenterLoginActivity login = openLogin();
		click(login, R.id.findPassworLinearLayout);
		CenterRetrievePasswordActivity r = next(login, CenterRetrievePasswordActivity.class);
		type(r, R.id.centerPhoneEditText, "13800000003");
		click(r, R.id.getCodeTextView);
		waitToast("已发送");
		type(r, R.id.centerNewPasswordEditText1, "newpw1");
		type(r, R.id.centerNewPasswordEditText2, "newpw1");
		click(r, R.id.operateTextView);
		// Without the SMS code the reset is refused with input_check_code.
		assertEquals(r.getString(R.string.input_check_code), toast());

		type(r, R.id.codeEditText, smsCode("13800000003"));
		click(r, R.id.operateTextView);
		waitToast(r.getString(R.string.modify_password_success));
		// Logging in with newpw1 on the login screen the reset leads to shows the new password
		// took effect.
		logIn(next(r, CenterLoginActivity.class), "13800000003", "newpw1");
	}

	@Test
	public void changePassword() throws Exception {
		CenterEditPesonalInfoActivity edit = openPersonalInfo("13800000003");
		click(edit, R.id.modifyPasswordLinearLayout);
		CenterModifyPasswordActivity m = next(edit, CenterModifyPasswordActivity.class);
		type(m, R.id.centerOldPasswordEditText, "000000");
		type(m, R.id.centerNewPasswordEditText1, "newpw2");
		type(m, R.id.centerNewPasswordEditText2, "newpw2");
		click(m, R.id.operateTextView);
		waitToast("原密码错误");

		type(m, R.id.centerOldPasswordEditText, "123456");
		click(m, R.id.operateTextView);
		waitToast("密码修改成功");
		// A successful change logs the user out: both the static user and the RongIM instance are
		// cleared, and the login screen follows.
		assertNull(BaseConfig.userInfoVo);
		assertNull(RongIM.getInstance());
		logIn(next(m, CenterLoginActivity.class), "13800000003", "newpw2");
	}

	@Test
	public void changePhone() throws Exception {
		CenterEditPesonalInfoActivity edit = openPersonalInfo("13800000003");
		click(edit, R.id.modifyPhoneLinearLayout);
		CenterChangePhoneActivity c = next(edit, CenterChangePhoneActivity.class);
		type(c, R.id.centerNewPhoneEditText, "13800000004");
		click(c, R.id.getCodeTextView);
		// 13800000004 already belongs to an account, so no code is sent.
		waitToast("此号码已注册，请您核实后重试");

		type(c, R.id.centerNewPhoneEditText, "13900000007");
		type(c, R.id.centerPasswordEditText, "123456");
		click(c, R.id.getCodeTextView);
		waitToast("已发送");
		type(c, R.id.codeEditText, smsCode("13900000007"));
		click(c, R.id.centerSaveTextView);
		waitToast(c.getString(R.string.modify_phone_success));
		assertNull(BaseConfig.userInfoVo);
		logIn(next(c, CenterLoginActivity.class), "13900000007", "123456");
		// The id is still 3, so the same account now answers to the new number.
		assertEquals(3, BaseConfig.userInfoVo.getId());
	}

	@Test
	public void changePhoneCountsTheSmsForTheNumberItWentTo() throws Exception {
		CenterEditPesonalInfoActivity edit = openPersonalInfo("13800000003");
		click(edit, R.id.modifyPhoneLinearLayout);
		CenterChangePhoneActivity c = next(edit, CenterChangePhoneActivity.class);
		type(c, R.id.centerNewPhoneEditText, "13900000007");
		click(c, R.id.getCodeTextView);
		// Editing the number after the tap must not move the count: it stays with 13900000007,
		// where the request went, and 13900000006 gets no record.
		type(c, R.id.centerNewPhoneEditText, "13900000006");
		waitToast("已发送");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				JsonObject count = stored("smscount", "phone", "13900000007");
				return count != null && count.get("num").getAsInt() == 1;
			}
		});
		assertNull(stored("smscount", "phone", "13900000006"));
	}
}
