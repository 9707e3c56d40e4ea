/*
 * Exercises MainActivity's tabs, the home feed, banners, the community donation and request lists,
 * the photo viewer and the messages tab under Robolectric. Server data is seeded through
 * AppTestCase helpers before MainActivity is built. Fragments are found by type with find, and
 * list rows with row, which waits until the RecyclerView has bound the position. Several tests
 * cover lifecycle edges: tapping during a refresh, recreating the activity, leaving the screen
 * before a delayed callback fires, and stopping then restarting the server to see reload recover.
 */
package wz.jiwawajinfu.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import me.relex.photodraweeview.PhotoDraweeView;
import wz.jiwawajinfu.App;
import wz.jiwawajinfu.AppTestCase;
import wz.jiwawajinfu.MainActivity;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.activity.BannerActivity;
import wz.jiwawajinfu.activity.DetailMainActivity;
import wz.jiwawajinfu.activity.DonationActivity;
import wz.jiwawajinfu.activity.DynamicsActivity;
import wz.jiwawajinfu.activity.PhotoViewActivity;
import wz.jiwawajinfu.adapter.MessageAdapter;
import wz.jiwawajinfu.bean.Message_Bean;
import wz.jiwawajinfu.server.AppServer;
import wz.jiwawajinfu.view.ViewPagerFixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndCommunityTest extends AppTestCase {

    @Test
    public void mainScreenShowsTheTappedTab() throws Exception {
        loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Home is the visible fragment at launch. Each tab tap then shows its fragment and hides
        // the previous one.
        assertTrue(find(fm, Fragment_Home.class).isVisible());

        click(main, R.id.main_tab_community);
        assertTrue(find(fm, Fragment_Community.class).isVisible());
        assertFalse(find(fm, Fragment_Home.class).isVisible());

        click(main, R.id.main_tab_message);
        assertTrue(find(fm, Fragment_Message.class).isVisible());
        assertFalse(find(fm, Fragment_Community.class).isVisible());

        click(main, R.id.main_tab_mine);
        assertTrue(find(fm, Fragment_Mine.class).isVisible());
        assertFalse(find(fm, Fragment_Message.class).isVisible());
    }

    @Test
    public void homeShowsEntriesAndOrganisationsAndOpensThePoster() throws Exception {
        // One post by the first account and one organisation verification with state 2 by the
        // second. This gives home one row in the vertical list and one in the horizontal list.
        register("13800000001", "secret123");
        upload("admin/contentupload.do", picture("a.png"), "text", "送出冬衣十件", "adminphone", "13800000001");
        register("13900000002", "secret123");
        upload("admin/totaladd.do", picture("b.png"), "state", "2", "adminphone", "13900000002",
                "organizename", "阳光基金会", "organizetype", "基金会", "name", "李四", "phone", "13900000002");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = find(main.getSupportFragmentManager(), Fragment_Home.class).getView();
        View post = row(home.findViewById(R.id.home_recyclerview_ver), 0);
        assertEquals("13800000001", text(post, R.id.recyclerview_ver_name));
        assertEquals("送出冬衣十件", text(post, R.id.recyclerview_ver_msg));
        View organisation = row(home.findViewById(R.id.home_recyclerview_hor), 0);
        assertEquals("阳光基金会", text(organisation, R.id.rec_hor_title));

        // Tapping the post opens DetailMainActivity with the poster's phone as pid.
        post.findViewById(R.id.home_recyclerview_hor_item).performClick();
        Intent detail = next(main);
        assertEquals(DetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13800000001", detail.getStringExtra("pid"));
    }

    @Test
    public void homeRowOpensItsPosterWhileRefreshing() throws Exception {
        register("13800000001", "secret123");
        upload("admin/contentupload.do", picture("a.png"), "text", "送出冬衣十件", "adminphone", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = find(main.getSupportFragmentManager(), Fragment_Home.class).getView();
        View post = row(home.findViewById(R.id.home_recyclerview_ver), 0);

        ((SwipeToLoadLayout) home.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The row stays tappable while a refresh runs, and the intent still carries the poster's
        // phone.
        post.findViewById(R.id.home_recyclerview_hor_item).performClick();
        assertEquals("13800000001", next(main).getStringExtra("pid"));
    }

    @Test
    public void homeShowsReloadWhenTheReplyIsNotItsData() throws Exception {
        answerWithAPage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = find(main.getSupportFragmentManager(), Fragment_Home.class).getView();
        // When the reply is set up by answerWithAPage, home ends on its reload view instead of a
        // list.
        waitFor(() -> shown(home.findViewById(R.id.reload)));
    }

    @Test
    public void bannerOpensItsPageOnlyForKnownBanners() throws Exception {
        JSONObject home = call("commonality/homepage.do");
        // The first banner URL in the homepage reply serves as a banner the app knows.
        String banner = home.getJSONObject("data").getJSONArray("commonality").getJSONObject(0).getString("banner");

        BannerActivity known = open(BannerActivity.class, new Intent().putExtra("result_banner", banner));
        // For a known banner the WebView loads some page.
        assertTrue(shadowOf((WebView) known.findViewById(R.id.banner_webview)).getLastLoadedUrl() != null);

        // For a banner path the app does not know, the WebView is left with no URL loaded.
        BannerActivity unknown = open(BannerActivity.class,
                new Intent().putExtra("result_banner", App.server + "AppServer/banner/other.png"));
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.banner_webview)).getLastLoadedUrl());
    }

    @Test
    public void communityPublishOpensTheFormForTheTabShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_community);

        // On the default donation tab, publish opens DonationActivity with donation_str. After
        // switching to the tree tab it passes help_str instead.
        click(main, R.id.community_publish);
        Intent donation = next(main);
        assertEquals(DonationActivity.class.getName(), donation.getComponent().getClassName());
        assertEquals("donation_str", donation.getStringExtra("donation_help"));

        click(main, R.id.community_tree);
        click(main, R.id.community_publish);
        assertEquals("help_str", next(main).getStringExtra("donation_help"));
    }

    @Test
    public void communityKeepsOneDonationListWhenRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_tab_community);
        // recreate rebuilds the activity from its saved state. Idling the main looper runs pending
        // fragment transactions before the count.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int olives = 0;
        for (Fragment f : find(main.getSupportFragmentManager(), Fragment_Community.class).getChildFragmentManager().getFragments()) {
            olives += f instanceof Fragment_Olive ? 1 : 0;
        }
        // Exactly one Fragment_Olive among the community's child fragments shows that the restore
        // did not add a second list.
        assertEquals(1, olives);
    }

    @Test
    public void donationsAndRequestsListCollectAndOpenDetails() throws Exception {
        register("13800000001", "secret123");
        // The donation uses state 1 and the request uses state 2. The detail intents below expect
        // them as ids 1 and 2.
        upload("commonality/jqupload.do", picture("c.png"), "state", "1", "phone", "13800000001", "context", "旧书一箱");
        upload("commonality/jqupload.do", picture("d.png"), "state", "2", "phone", "13800000001", "context", "需要轮椅");
        // A different account is logged in, so that account's collection is what the statistics
        // count.
        loggedIn("13900000002");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_community);
        Fragment community = find(main.getSupportFragmentManager(), Fragment_Community.class);
        RecyclerView olive = find(community.getChildFragmentManager(), Fragment_Olive.class).getView().findViewById(R.id.swipe_target);
        View donation = row(olive, 0);
        assertEquals("旧书一箱", text(donation, R.id.community_ry_msg));
        assertEquals("0", text(donation, R.id.community_ry_collect_nums));

        donation.findViewById(R.id.community_ry_collect_linear).performClick();
        // Two separate checks: the row's count refreshes on screen, and the server's collection
        // count for the collector reaches 1.
        waitFor(() -> "1".equals(text(row(olive, 0), R.id.community_ry_collect_nums)));
        waitFor(() -> call("admin/statisticslist.do", "adminphone", "13900000002")
                .getJSONObject("data").getInt("collectioncount") == 1);

        row(olive, 0).findViewById(R.id.community_ry_more).performClick();
        popup(R.id.c_ry_more_report).performClick();
        popup(R.id.report_one).performClick();
        assertEquals("举报成功，感谢您的宝贵意见", toast());
        // Picking a report reason shows the thanks toast and closes the popup.
        assertFalse(popup().isShowing());

        row(olive, 0).findViewById(R.id.community_ry_linear).performClick();
        Intent details = next(main);
        assertEquals(DynamicsActivity.class.getName(), details.getComponent().getClassName());
        // Details open with the item's server id as an int extra. The default 0 would mean the
        // extra was missing.
        assertEquals(1, details.getIntExtra("id", 0));

        click(main, R.id.community_tree);
        RecyclerView tree = find(community.getChildFragmentManager(), Fragment_Tree.class).getView().findViewById(R.id.swipe_target);
        View request = row(tree, 0);
        assertEquals("需要轮椅", text(request, R.id.community_ry_msg));
        request.findViewById(R.id.community_ry_linear).performClick();
        // On the tree tab the request opens its details with id 2.
        assertEquals(2, next(main).getIntExtra("id", 0));
    }

    @Test
    public void photoViewerShowsTheTappedPictureAndATapCloses() throws Exception {
        // Three photo URLs. Position 1 should open on the second one.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                App.server + "AppServer/upload/1.png", App.server + "AppServer/upload/2.png", App.server + "AppServer/upload/3.png"));
        PhotoViewActivity viewer = open(PhotoViewActivity.class,
                new Intent().putStringArrayListExtra("photo_list", photos).putExtra("photo_position", 1));
        ViewPagerFixed pager = viewer.findViewById(R.id.photoview_viewpager);
        assertEquals(1, pager.getCurrentItem());

        PhotoDraweeView photo = null;
        // The pager keeps neighbouring pages as children. The page on screen is the child whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i).findViewById(R.id.photo);
            }
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a tap. later(500) then moves time on
        // before the check that the viewer is finishing.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        later(500);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void messagesShowTheRowAndAnswerRefreshAndLoadMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_message);
        View messages = find(main.getSupportFragmentManager(), Fragment_Message.class).getView();
        // The first message row is the helper thread.
        assertEquals("阿吉小助手", text(row(messages.findViewById(R.id.message_recyclerview), 0), R.id.message_ry_name));

        SwipeToLoadLayout swipe = messages.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // Refresh and load more each answer after a delay. Advancing 2000 ms lets each one post
        // its toast.
        later(2000);
        assertEquals("刷新成功", toast());
        swipe.setLoadingMore(true);
        later(2000);
        assertEquals("加载成功", toast());
    }

    @Test
    public void messagesRefreshAnswersAfterTheScreenIsLeft() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_tab_message);
        View messages = find(controller.get().getSupportFragmentManager(), Fragment_Message.class).getView();
        ((SwipeToLoadLayout) messages.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The activity is destroyed before the delay runs out, yet the refresh callback must still
        // show its toast.
        controller.pause().stop().destroy();
        later(2000);
        assertEquals("刷新成功", toast());
    }

    @Test
    public void messageRowHidesTheBadgeOfAnEarlierThread() {
        // One holder is bound first to a thread with 2 unread and then to one with none. The badge
        // must be hidden on the rebind, not left visible from the first bind.
        Message_Bean unread = new Message_Bean();
        unread.setHead(R.mipmap.icon_helper);
        unread.setNums(2);
        Message_Bean read = new Message_Bean();
        read.setHead(R.mipmap.icon_helper);
        RecyclerView.Adapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(unread, read));
        // View type 0 is passed, and the FrameLayout serves only as the parent the holder is
        // created under.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        assertTrue(shown(row.itemView.findViewById(R.id.message_ry_nums)));
        adapter.bindViewHolder(row, 1);
        assertFalse(shown(row.itemView.findViewById(R.id.message_ry_nums)));
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsAgain() throws Exception {
        // With the server stopped, the donation list's load fails and it shows its reload view.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_community);
        Fragment community = find(main.getSupportFragmentManager(), Fragment_Community.class);
        View olive = find(community.getChildFragmentManager(), Fragment_Olive.class).getView();
        waitFor(() -> shown(olive.findViewById(R.id.reload)));

        // Port 0 lets the system pick a free port for the new server, which is seeded before
        // reload is tapped.
        server = AppServer.start(0);
        answerFromTheServer();
        register("13800000001", "secret123");
        upload("commonality/jqupload.do", picture("e.png"), "state", "1", "phone", "13800000001", "context", "闲置玩具");
        olive.findViewById(R.id.reload_reload).performClick();
        assertEquals("闲置玩具", text(row(olive.findViewById(R.id.swipe_target), 0), R.id.community_ry_msg));
        // Reload fetches again: the seeded row appears and the reload view hides.
        assertFalse(shown(olive.findViewById(R.id.reload)));
    }

    /**
     * Returns the first fragment of the requested type in the manager's current list. It fails the
     * test if no such fragment is attached.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> kind) {
        for (Fragment f : fm.getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The row at that position once the list shows it. */
    private static View row(View list, int position) throws Exception {
        RecyclerView recycler = (RecyclerView) list;
        // The lookup runs again after the wait because the lambda's result is not kept. Once the
        // wait passes, the holder is non-null.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
