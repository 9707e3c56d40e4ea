/*
 * Checks the mine tab against server data: the user's name, collection count and publish count,
 * and that logging out clears the stored phone and returns to the login screen. It also checks
 * that the verification entries open the person and company forms while the user is unverified.
 * Once the server reports a role and the tab reloads, both entries open ConfirmCommit instead.
 */
package wz.jiwawajinfu.fragment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wz.jiwawajinfu.AppTestCase;
import wz.jiwawajinfu.MainActivity;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.activity.CompanyTrueName;
import wz.jiwawajinfu.activity.ConfirmCommit;
import wz.jiwawajinfu.activity.LogInActivity;
import wz.jiwawajinfu.activity.PersonTrueName;
import wz.jiwawajinfu.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestCase {
    private static final String ME = "13800000001";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mineShowsNameAndCountsAndLogsOut() throws Exception {
        loggedIn(ME);
        // One name change, one published donation, and one collection of item 1 by ME. Each count
        // on the tab should therefore read 1.
        call("admin/updateedit.do", "adminphone", ME, "adminname", "小明");
        upload("commonality/jqupload.do", picture("coat.png"), "state", "1", "phone", ME, "context", "旧棉衣");
        call("commonality/collectionadd.do", "id", "1", "adminphone", ME);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_mine);
        waitFor(() -> "小明".equals(text(main, R.id.user_name)));
        assertEquals("1", text(main, R.id.collection_nums));
        assertEquals("1", text(main, R.id.publish_nums));

        click(main, R.id.outline);
        // Confirms logout in the popup that the outline button opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.is_outline_true).performClick();
        // Logout stores an empty string as the phone and finishes main after starting
        // LogInActivity.
        assertEquals("", PreferencesUtils.getString(app, "user_phone"));
        assertEquals(LogInActivity.class.getName(), opened(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void verificationEntriesFollowTheRole() throws Exception {
        loggedIn(ME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        click(main, R.id.main_tab_mine);
        // The name appearing shows that the tab has loaded the user, whose role is still U0.
        waitFor(() -> ME.equals(text(main, R.id.user_name)));
        // U0: the forms
        click(main, R.id.mine_person);
        assertEquals(PersonTrueName.class.getName(), opened(main));
        click(main, R.id.mine_company);
        assertEquals(CompanyTrueName.class.getName(), opened(main));

        // verified on the server: mine picks up U1 when shown again, both entries show the status
        upload("admin/totaladd.do", picture("card.png"), "state", "1", "adminphone", ME,
                "realname", "李雷", "idcard", "110101199003074514");
        // Pausing and resuming makes the tab load the user again, which stores the new role in
        // user_is_confirm.
        controller.pause().resume();
        waitFor(() -> "U1".equals(PreferencesUtils.getString(app, "user_is_confirm")));
        click(main, R.id.mine_person);
        assertEquals(ConfirmCommit.class.getName(), opened(main));
        click(main, R.id.mine_company);
        // Once any role is set, both entries lead to ConfirmCommit. This includes the company
        // entry for a person-verified user.
        assertEquals(ConfirmCommit.class.getName(), opened(main));
    }
}
