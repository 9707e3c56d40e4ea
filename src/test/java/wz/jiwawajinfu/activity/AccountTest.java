/*
 * Drives the account screens under Robolectric against the server field inherited from
 * AppTestCase: the guide, log-in, registration, the forgotten password and the change of password.
 * Each test opens an activity, types into its fields and taps its buttons. It then checks the
 * toast, the inline prompts, the next activity opened and the saved preferences. Server state is
 * checked afterwards through the admin log-in call, whose "states" flag shows which password is
 * live. Refusals made by the screen itself are checked with plain asserts, while answers from the
 * server are awaited with waitFor.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wz.jiwawajinfu.AppTestCase;
import wz.jiwawajinfu.MainActivity;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 1-4 and 22: the start, log-in, registration, a forgotten password and a change of password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {
    /**
     * Application context for reading and writing the same preferences the screens use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsTheGuideThenLogIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // The guide pager holds three pages, and the go-now button stays hidden until the last
        // page, index 2, is current.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shown(guide.findViewById(R.id.go_now)));

        pager.setCurrentItem(2);
        assertTrue(shown(guide.findViewById(R.id.go_now)));
        click(guide, R.id.go_now);

        // Leaving the guide opens log-in and sets is_first_in, which the later starts read.
        assertEquals(LogInActivity.class.getName(), opened(guide));
        assertTrue(PreferencesUtils.getBoolean(context, "is_first_in"));
    }

    @Test
    public void laterStartsOpenTheScreenForTheSavedState() throws Exception {
        PreferencesUtils.putBoolean(context, "is_first_in", true);
        // Each check builds a fresh GuideActivity, so it sees the preferences as they stand at
        // that moment: is_first_in alone leads to log-in, and a logged-in user leads to the main
        // screen.
        assertEquals(LogInActivity.class.getName(), opened(Robolectric.buildActivity(GuideActivity.class).setup().get()));

        loggedIn("13800000001");
        assertEquals(MainActivity.class.getName(), opened(Robolectric.buildActivity(GuideActivity.class).setup().get()));

        // is_change_password wins over the saved log-in and sends the user back to log-in.
        PreferencesUtils.putBoolean(context, "is_change_password", true);
        assertEquals(LogInActivity.class.getName(), opened(Robolectric.buildActivity(GuideActivity.class).setup().get()));
    }

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() throws Exception {
        // The account must exist on the server before the log-in screen can succeed.
        register("13800000001", "secret123");
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_psw, "secret123");
        click(login, R.id.login_psw_img);
        // Tapping the eye icon drops the password mask, which the test checks through the field's
        // transformation type.
        assertFalse(((EditText) login.findViewById(R.id.login_psw)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.login_login);
        // The log-in answer comes back asynchronously, so the test waits for the screen to finish
        // before reading what it saved.
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), opened(login));
        // The typed phone and password are saved, along with user_is_confirm pinned to "U0" and
        // the first-donation flag set to true.
        assertEquals("13800000001", PreferencesUtils.getString(context, "user_phone"));
        assertEquals("secret123", PreferencesUtils.getString(context, "user_password"));
        assertEquals("U0", PreferencesUtils.getString(context, "user_is_confirm"));
        assertTrue(PreferencesUtils.getBoolean(context, "user_is_first_donation"));
    }

    @Test
    public void logInRefusesBadInputAndTellsWhatTheServerRefused() throws Exception {
        register("13800000001", "secret123");
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "12345");
        type(login, R.id.login_psw, "secret123");
        click(login, R.id.login_login);
        // A five-digit phone fails the screen's own check and shows the phone prompt.
        assertTrue(shown(login.findViewById(R.id.prompt_phone)));

        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_psw, "12345");
        click(login, R.id.login_login);
        assertFalse(shown(login.findViewById(R.id.prompt_phone)));
        // Once the phone is valid, its prompt hides again; a five-character password shows the
        // password prompt, and no toast appears.
        assertTrue(shown(login.findViewById(R.id.prompt_psw)));
        assertNull(toast());

        type(login, R.id.login_phone, "13900000002");
        type(login, R.id.login_psw, "secret123");
        click(login, R.id.login_login);
        // The server's refusals come back as toasts: an unknown phone gives "user does not exist",
        // and a wrong password gives "wrong password".
        waitFor(() -> "用户不存在".equals(toast()));

        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_psw, "wrong123");
        click(login, R.id.login_login);
        waitFor(() -> "密码错误".equals(toast()));

        // With the server stopped, the call fails, the network toast shows and the screen stays
        // open for another try.
        server.stop();
        type(login, R.id.login_psw, "secret123");
        click(login, R.id.login_login);
        waitFor(() -> "登录失败，请检查您的网络".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeringUsesTheCodeTheServerMade() throws Exception {
        final RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        type(registe, R.id.registe_phone, "13800000001");
        click(registe, R.id.registe_sms_tv);
        waitFor(() -> "验证码发送成功".equals(toast()));
        // A successful code request starts the countdown label at 60s.
        assertEquals("60s", ((TextView) registe.findViewById(R.id.registe_sms_tv)).getText().toString());

        // The code typed is the one the server made for this phone, read back through
        // server.lastCode.
        type(registe, R.id.registe_sms, server.lastCode("13800000001"));
        type(registe, R.id.registe_psw, "secret123");
        click(registe, R.id.registe_registe);
        waitFor(() -> registe.isFinishing());

        assertEquals("注册成功", toast());
        // An admin log-in that succeeds with the new password proves the account was created.
        assertTrue(call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "secret123").getBoolean("states"));
    }

    /** Bad input is prompted for before any call; the code itself is checked by the server. */
    @Test
    public void registeringPromptsForBadInputAndTheServerChecksTheCode() throws Exception {
        // Bob's phone is registered first, so the duplicate-phone case can be reached below.
        register("13900000002", "secret123");
        RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        type(registe, R.id.registe_phone, "1380000");
        click(registe, R.id.registe_sms_tv);
        assertTrue(shown(registe.findViewById(R.id.registe_prompt_phone)));
        // A seven-digit phone is refused on both buttons, and no code is recorded for it.
        assertNull(server.lastCode("1380000"));
        click(registe, R.id.registe_registe);
        assertTrue(shown(registe.findViewById(R.id.registe_prompt_phone)));

        type(registe, R.id.registe_phone, "13900000002");
        click(registe, R.id.registe_sms_tv);
        // A registered phone is refused by the server when a code is asked for.
        waitFor(() -> "手机号已被注册".equals(toast()));

        type(registe, R.id.registe_phone, "13800000001");
        click(registe, R.id.registe_sms_tv);
        waitFor(() -> "验证码发送成功".equals(toast()));
        // The real code is kept but not typed yet, so the first commit stops on the empty code
        // field.
        String code = server.lastCode("13800000001");
        type(registe, R.id.registe_psw, "secret123");
        click(registe, R.id.registe_registe);
        assertFalse(shown(registe.findViewById(R.id.registe_prompt_phone)));
        assertTrue(shown(registe.findViewById(R.id.registe_prompt_sms)));
        type(registe, R.id.registe_sms, code);
        // With the code in place, an underscore in the password trips the password prompt,
        // matching CHECK_PASSWORD's refusal of underscores.
        type(registe, R.id.registe_psw, "secret_123");
        click(registe, R.id.registe_registe);
        assertFalse(shown(registe.findViewById(R.id.registe_prompt_sms)));
        assertTrue(shown(registe.findViewById(R.id.registe_prompt_psw)));
        // Picks a code sure to differ from the real one: if the server made 000000, the test types
        // 111111; otherwise it types 000000.
        type(registe, R.id.registe_sms, "000000".equals(code) ? "111111" : "000000");
        type(registe, R.id.registe_psw, "secret123");
        click(registe, R.id.registe_registe);
        // The wrong code passes the screen's checks and is refused by the server with "please
        // retry".
        waitFor(() -> "请重试".equals(toast()));

        assertFalse(registe.isFinishing());
        // The screen stays open, and after the refused code the admin log-in for this phone
        // answers msg "01".
        assertEquals("01", call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "secret123").getString("msg"));
    }

    @Test
    public void aForgottenPasswordIsReplacedWithAFreshCode() throws Exception {
        register("13800000001", "secret123");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.forget_phone, "13800000001");
        click(forget, R.id.forget_sms_tv);
        final TextView smsButton = (TextView) forget.findViewById(R.id.forget_sms_tv);
        // No toast is asserted for this code request, so the countdown label is the sign that it
        // went through.
        waitFor(() -> "60s".equals(smsButton.getText().toString()));

        type(forget, R.id.forget_psw, "newpass123");
        click(forget, R.id.forget_complet);
        // An empty code field is caught by its prompt.
        assertTrue(shown(forget.findViewById(R.id.forget_prompt_sms)));
        // Prefixing x makes the code certainly wrong; the server refuses the change, and the old
        // password still logs in.
        type(forget, R.id.forget_sms, "x" + server.lastCode("13800000001"));
        click(forget, R.id.forget_complet);
        waitFor(() -> "修改失败，请重试".equals(toast()));
        assertTrue(call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "secret123").getBoolean("states"));

        type(forget, R.id.forget_sms, server.lastCode("13800000001"));
        click(forget, R.id.forget_complet);
        waitFor(() -> "密码修改成功，请重新登录".equals(toast()));

        // With the real code, the change succeeds, log-in opens and the new password works.
        assertEquals(LogInActivity.class.getName(), opened(forget));
        assertTrue(call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "newpass123").getBoolean("states"));
    }

    @Test
    public void aForgottenPasswordNeedsARegisteredPhone() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.forget_phone, "13800000001");
        click(forget, R.id.forget_sms_tv);
        waitFor(() -> "手机号未注册，请移步注册界面".equals(toast()));
        // For an unregistered phone the server refuses, and no code is recorded for it.
        assertNull(server.lastCode("13800000001"));
    }

    @Test
    public void changingThePasswordAsksForLogInAtTheNextStart() throws Exception {
        // loggedIn leaves secret123 as the password that the old-password field must match, as the
        // refusals below show.
        loggedIn("13800000001");
        final ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.changepsw_before, "secret123");
        type(change, R.id.changepsw_after, "newpass123");
        type(change, R.id.changepsw_confirm, "newpass123");
        click(change, R.id.changepsw_commit);
        waitFor(() -> change.isFinishing());

        assertEquals("密码修改成功", toast());
        assertTrue(call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "newpass123").getBoolean("states"));
        // A fresh guide then opens log-in rather than the main screen.
        assertEquals(LogInActivity.class.getName(), opened(Robolectric.buildActivity(GuideActivity.class).setup().get()));
    }

    @Test
    public void changingThePasswordRefusesBadInputBeforeAnyCall() throws Exception {
        loggedIn("13800000001");
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        click(change, R.id.changepsw_commit);
        // Each refusal toast is read at once without waitFor, so all four checks are made by the
        // screen: empty fields, a wrong old password, a six-character new password, and a
        // confirmation that differs.
        assertEquals("请输入密码", toast());

        type(change, R.id.changepsw_before, "other123");
        type(change, R.id.changepsw_after, "newpass123");
        type(change, R.id.changepsw_confirm, "newpass123");
        click(change, R.id.changepsw_commit);
        assertEquals("原密码错误，请重试", toast());

        type(change, R.id.changepsw_before, "secret123");
        type(change, R.id.changepsw_after, "short1");
        type(change, R.id.changepsw_confirm, "short1");
        click(change, R.id.changepsw_commit);
        assertEquals("新密码长度至少为8位", toast());

        // Confirm is set before the new password, so the two differ by one digit, newpass124
        // against newpass123.
        type(change, R.id.changepsw_confirm, "newpass124");
        type(change, R.id.changepsw_after, "newpass123");
        click(change, R.id.changepsw_commit);
        assertEquals("请确保两次密码输入一致", toast());

        // After a short wait the screen is still open and the old password still logs in, so none
        // of the refusals changed it.
        later(100);
        assertFalse(change.isFinishing());
        assertTrue(call("admin/adminlogin.do", "adminphone", "13800000001", "adminpassword", "secret123").getBoolean("states"));
    }
}
