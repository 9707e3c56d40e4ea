/*
 * Drives the post screens under Robolectric: a donation's details with its comments, replies,
 * collect count and report menu, the donation and help forms, and the form for an entry on one's
 * own page. Posts, comments and replies are seeded through direct server calls before a screen is
 * opened and driven by clicks and typed text. Results are checked both on screen, by building list
 * rows from their adapters, and on the server, by reading back the donation list, the details and
 * the content list. Pictures go through pick, which taps the grid's add cell and hands a file back
 * from the photo picker.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import me.iwf.photopicker.PhotoPickerActivity;
import wz.jiwawajinfu.AppTestCase;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Donation_Help_Bean;
import wz.jiwawajinfu.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTestCase {
    /**
     * Three phones: the user acting on the screens, and two others who own comments or replies.
     */
    private static final String ME = "13800000001";
    private static final String BOB = "13900000002";
    private static final String CAROL = "13700000003";

    /**
     * Application context for preferences and for the intents that open the screens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // ---------------------------------------------------------------- job 10

    @Test
    public void detailsShowThePostAndTakeANewComment() throws Exception {
        // ME posts the donation, and a first comment is added straight on the server, so the
        // screen loads with one row.
        int id = donation(ME, "warm coats");
        call("commonality/commentadd.do", "id", "" + id, "adminphone", ME, "commentname", "first!");
        final DynamicsActivity screen = details(id);
        assertEquals("warm coats", text(screen, R.id.dynamics_msg));
        assertEquals("first!", text(commentRow(screen, 0), R.id.comment_msg));
        // The collect count starts from the bean's 5 set in details, and each tap toggles it: 5 to
        // 6, then back to 5.
        assertEquals("5", text(screen, R.id.dynamics_collect_nums));   // the count from the list
        click(screen, R.id.dynamics_collect_linear);
        assertEquals("6", text(screen, R.id.dynamics_collect_nums));
        click(screen, R.id.dynamics_collect_linear);
        assertEquals("5", text(screen, R.id.dynamics_collect_nums));

        click(screen, R.id.linear_reply);
        click(screen, R.id.but_comment_send);
        // Sending from an empty box only toasts; the server's comment count below shows nothing
        // was sent.
        assertEquals("评论不能为空", toast());

        ListView list = (ListView) screen.findViewById(R.id.dynamics_listview);
        // The adapter in place before sending is kept, so the reload after the new comment shows
        // up as a change of adapter.
        ListAdapter before = list.getAdapter();
        click(screen, R.id.linear_reply);
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("where to pick up?");
        click(screen, R.id.but_comment_send);
        waitFor(() -> "评论成功".equals(toast()));
        JSONArray comments = comments(id);
        assertEquals(2, comments.length());   // the empty one was never sent
        assertEquals("where to pick up?", comments.getJSONObject(1).getString("commentname"));

        // the details load again, so the new comment takes replies at once
        waitFor(() -> list.getAdapter() != before);
        assertEquals("where to pick up?", text(commentRow(screen, 1), R.id.comment_msg));
        // The reply button on the second row opens input for a reply to that comment; the short
        // wait lets it open before typing.
        commentRow(screen, 1).findViewById(R.id.btn_reply_reply).performClick();
        later(200);
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("at the gate");
        click(screen, R.id.but_comment_send);
        // The reply lands under comment index 1 on the server.
        waitFor(() -> comments(id).getJSONObject(1).getJSONArray("reply").length() == 1);

        // The more menu leads to the report list; picking the second reason toasts thanks and
        // closes the popup.
        click(screen, R.id.dynamics_more);
        popup(R.id.c_ry_more_report).performClick();
        popup(R.id.report_two).performClick();
        assertEquals("举报成功，感谢您的宝贵意见", toast());
        assertFalse(popup().isShowing());
    }

    /** A tap on either name in the second reply of the second comment answers under that comment. */
    @Test
    public void replyToASecondReplyGoesUnderItsComment() throws Exception {
        register(CAROL, "secret123");
        int id = donation(ME, "books");
        call("commonality/commentadd.do", "id", "" + id, "adminphone", ME, "commentname", "one");
        call("commonality/commentadd.do", "id", "" + id, "adminphone", BOB, "commentname", "two");
        JSONArray comments = comments(id);
        // The second comment's uid and id serve as cid and pid, so both replies go under Bob's
        // comment: r1 by ME and r2 by Carol.
        String uid = comments.getJSONObject(1).getString("uid");
        String pid = comments.getJSONObject(1).getString("id");
        call("commonality/replyadd.do", "cid", uid, "pid", pid, "adminphone", ME, "replycontent", "r1");
        call("commonality/replyadd.do", "cid", uid, "pid", pid, "adminphone", CAROL, "replycontent", "r2");
        final DynamicsActivity screen = details(id);

        int[] names = {R.id.replyNickName, R.id.commentNickName};
        // Reply index 1 is Carol's r2: its reply name shows Carol, and its comment name shows Bob,
        // the comment's author.
        String[] shown = {CAROL, BOB};   // the replier, then the comment's author
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) replyRow(screen, 1, 1).findViewById(names[i]);
            assertEquals(shown[i], name.getText().toString());
            name.performClick();
            later(200);
            ((EditText) screen.findViewById(R.id.edit_comment)).setText("answer " + i);
            click(screen, R.id.but_comment_send);

            // The new reply shows at once at index 2 + i, answering the tapped name; for example,
            // i = 1 adds row 3 from ME to Bob.
            View added = replyRow(screen, 1, 2 + i);
            assertEquals(ME, text(added, R.id.replyNickName));
            assertEquals(shown[i], text(added, R.id.commentNickName));
            assertEquals("answer " + i, text(added, R.id.replyContent));
            // The server count rises to 3 and then 4, while the first comment keeps no replies.
            final int count = 3 + i;
            waitFor(() -> comments(id).getJSONObject(1).getJSONArray("reply").length() == count);
            assertEquals(0, comments(id).getJSONObject(0).getJSONArray("reply").length());
        }

        // With the server stopped, a reply through the first reply's comment name fails with the
        // retry toast.
        server.stop();
        ((TextView) replyRow(screen, 1, 0).findViewById(R.id.commentNickName)).performClick();
        later(200);
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("lost");
        click(screen, R.id.but_comment_send);
        waitFor(() -> "回复失败，请重试".equals(toast()));
    }

    // ---------------------------------------------------------------- job 11

    @Test
    public void publishADonation() throws Exception {
        loggedIn(ME);
        File photo = picture("coat.png");
        DonationActivity screen = open(DonationActivity.class,
                new Intent(app, DonationActivity.class).putExtra("donation_help", "donation_str"));

        // An empty form is refused first; then a 140th character is refused with the over-limit
        // toast, and the text stays at 139 letters.
        click(screen, R.id.donation_pub);
        assertEquals("请填写您的发布信息", toast());
        EditText text = (EditText) screen.findViewById(R.id.donation_et);
        text.setText(letters(139));
        text.setSelection(139);
        text.getText().insert(139, "x");   // the 140th character, typed at the end
        assertEquals("你输入的字数已经超过了限制！", toast());
        assertEquals(letters(139), text.getText().toString());
        text.setText("a warm coat");
        click(screen, R.id.donation_pub);
        // Text without a picture is refused, and nothing reaches the server.
        assertEquals("请上传至少一张图片", toast());
        assertEquals(0, donations().length());

        pick(screen, (RecyclerView) screen.findViewById(R.id.donation_recyclerview), photo);
        click(screen, R.id.donation_pub);
        waitFor(screen::isFinishing);
        // The first entry of the donation list holds the text and one picture.
        JSONObject post = donations().getJSONObject(0).getJSONObject("donationa");
        assertEquals("a warm coat", post.getString("context"));
        assertEquals(1, post.getJSONArray("imgs").length());
    }

    /** After log-in the donation form offers verification once; the help form offers it each time. */
    @Test
    public void verificationOffer() throws Exception {
        loggedIn(ME);
        // The first donation form after log-in shows the verification offer.
        DonationActivity screen = form("donation_str");
        PopupWindow offer = popup();
        assertTrue(offer.isShowing());
        // The same offer object is tapped for person and then company, and each opens its own
        // verification screen.
        offer.getContentView().findViewById(R.id.pop_donation_person).performClick();
        assertEquals(PersonTrueName.class.getName(), opened(screen));
        offer.getContentView().findViewById(R.id.pop_donation_company).performClick();
        assertEquals(CompanyTrueName.class.getName(), opened(screen));
        // Declining closes the offer and clears user_is_first_donation, so the next donation form
        // shows none.
        offer.getContentView().findViewById(R.id.pop_donation_no).performClick();
        assertFalse(offer.isShowing());
        assertFalse(PreferencesUtils.getBoolean(app, "user_is_first_donation"));

        form("donation_str");
        assertFalse(popup().isShowing());

        // The help form shows its popup each time it opens: a second form brings a new, showing
        // popup, and declining there finishes that form.
        form("help_str");
        PopupWindow seek = popup();
        assertTrue(seek.isShowing());
        DonationActivity help = form("help_str");
        assertNotSame(seek, popup());
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.pop_seekhelp_no).performClick();
        assertTrue(help.isFinishing());
    }

    // ---------------------------------------------------------------- job 17

    @Test
    public void publishAnEntryOnOnesPage() throws Exception {
        loggedIn(ME);
        File photo = picture("day.png");
        PublishDynamics screen = Robolectric.buildActivity(PublishDynamics.class).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.publishdynamics_et);
        text.getText().insert(0, letters(200));   // a paste far over the limit
        // A paste of 200 letters is cut to the first 139.
        assertEquals(letters(139), text.getText().toString());
        text.setText("planted trees");

        click(screen, R.id.publishdynamics_commit);
        assertEquals("请完善发布信息", toast());

        pick(screen, (RecyclerView) screen.findViewById(R.id.publishdynamics_recyclerview), photo);
        // After answerWithAPage the commit fails with the retry toast, and the latest dialog is no
        // longer showing.
        answerWithAPage();
        click(screen, R.id.publishdynamics_commit);
        waitFor(() -> "发布失败，请重试".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With answers from the server again, the same commit goes through, and the entry appears
        // in the content list with its picture.
        answerFromTheServer();
        click(screen, R.id.publishdynamics_commit);
        waitFor(screen::isFinishing);
        JSONArray content = call("admin/contentlist.do", "adminphone", ME, "edit", ME)
                .getJSONObject("data").getJSONArray("content");
        assertEquals(1, content.length());
        assertEquals("planted trees", content.getJSONObject(0).getString("text"));
        assertEquals(1, content.getJSONObject(0).getJSONArray("picture").length());
    }

    // ---------------------------------------------------------------- helpers

    private static String letters(int count) {
        // Builds count null chars and turns each into 'a'; letters(3) gives "aaa".
        return new String(new char[count]).replace('\0', 'a');
    }

    /** A donation on the server by a logged-in user; returns its id. */
    private int donation(String phone, String text) throws Exception {
        // Logs the poster in and registers BOB unless BOB is the poster, so later calls made as
        // BOB have an account.
        loggedIn(phone);
        if (!phone.equals(BOB)) {
            register(BOB, "secret123");
        }
        upload("commonality/jqupload.do", picture("post.png"), "state", "1", "phone", phone, "context", text);
        // Reads entry 0 of the list, so callers rely on the new donation being first; each test
        // here posts at most one donation.
        return donations().getJSONObject(0).getJSONObject("donationa").getInt("listId");
    }

    private JSONArray donations() throws Exception {
        // Donations as the server lists them, each wrapping its post under donationa.
        return call("commonality/donationlist.do").getJSONObject("data").getJSONArray("admin");
    }

    private JSONArray comments(int id) throws Exception {
        // The comments of one donation, read from its details, each with its own reply array.
        return call("commonality/details.do", "id", "" + id).getJSONObject("data")
                .getJSONObject("donations").getJSONArray("comment");
    }

    /** Opens the details as Fragment_Olive_Presenter.toCommentActivity does, from the donations tab. */
    private DynamicsActivity details(int id) throws Exception {
        // Sets the tab preference to donations and passes a bean with the id and a collect count
        // of 5, the count the screen first shows.
        PreferencesUtils.putString(app, "donation_help", "donation_str");
        Donation_Help_Bean bean = new Donation_Help_Bean();
        bean.setListID(id);
        bean.setCollection(5);
        Intent intent = new Intent(app, DynamicsActivity.class).putExtra("bean", bean).putExtra("id", id);
        final DynamicsActivity screen = open(DynamicsActivity.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.dynamics_listview);
        // A non-null adapter marks the details as loaded.
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    private static View commentRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.dynamics_listview);
        // Builds a fresh row from the adapter with no view to reuse, so it reflects the data at
        // call time rather than an on-screen child.
        return list.getAdapter().getView(position, null, list);
    }

    private static View replyRow(Activity screen, int comment, int reply) {
        // Reply rows come from the reply list nested inside the given comment's row.
        ListView replies = (ListView) commentRow(screen, comment).findViewById(R.id.no_scroll_reply);
        return replies.getAdapter().getView(reply, null, replies);
    }

    /** A donation or help form given window focus, as the user sees it open. */
    private DonationActivity form(String kind) {
        ActivityController<DonationActivity> controller = Robolectric.buildActivity(DonationActivity.class,
                new Intent(app, DonationActivity.class).putExtra("donation_help", kind)).setup();
        // Giving window focus and then running the main looper lets any popup posted on focus
        // appear before the form is returned.
        controller.windowFocusChanged(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the add cell, ticks the picture in the picker, taps 完成 and hands the result back. */
    private static void pick(Activity screen, RecyclerView grid, File photo) throws Exception {
        // Waits for the grid to lay out its cells; cell 0 is the add cell.
        waitFor(() -> grid.getChildCount() > 0);
        View add = grid.getChildAt(0);
        // The tap lands at the cell's centre: a cell at left 0 and width 200 gives x = 100.
        float x = add.getLeft() + add.getWidth() / 2f;
        float y = add.getTop() + add.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap for the grid.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The tap must start the photo picker for a result, which pickIn then answers with the
        // file's name.
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        pickIn(screen, started, photo.getName());
    }
}
