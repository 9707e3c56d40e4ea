package wz.jiwawajinfu.activity;

import android.content.Intent;
import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() throws Exception {
        register("13800000001", "secret123");
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_psw)).setText("secret123");
        click(login, R.id.login_login);
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000001", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_phone"));
        assertEquals("U0", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_is_confirm"));
        assertEquals("登录成功", toast());
    }
}
