/*
 * Drives the profile, edit-profile, address, verification, help and agreement screens under
 * Robolectric. Each test seeds server data through the AppTestCase helpers call and upload, opens
 * a screen, acts on its views and waits on asynchronous loads with waitFor before asserting. Each
 * test checks what the screen shows, which inputs it refuses and with which toast, and what the
 * server stored afterwards. Screens started for a result are fed back by hand with receiveResult,
 * and server state is re-read through owner so checks see what was saved, not what the screen
 * shows.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import wz.jiwawajinfu.App;
import wz.jiwawajinfu.AppTestCase;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Address_Bean;
import wz.jiwawajinfu.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestCase {
    /**
     * ME is the logged-in user in most tests. OTHER is a second account, and it is also the phone
     * that is not registered in the address-failure test.
     */
    private static final String ME = "13800000001";
    private static final String OTHER = "13900000002";
    /**
     * An ID number that passes the app's ID check. It is used to seed a verified user and as the
     * valid input after the short one is refused.
     */
    private static final String ID_NUMBER = "110101199003074514";
    private final Context app = RuntimeEnvironment.getApplication();

    /** A text in a row of a list on the screen. */
    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound yet, and
        // this line would then throw. Call it only after a wait that ensures the list has bound
        // the row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The user's page as the server answers it. */
    private JSONObject owner(String phone) throws Exception {
        // The same phone goes in as both adminphone and edit. The returned adminEreAres object
        // carries the fields asserted elsewhere: admingender, adminPortraitUrl, adminrole and
        // adminname.
        return call("admin/contentlist.do", "adminphone", phone, "edit", phone)
                .getJSONObject("data").getJSONObject("adminEreAres");
    }

    /** Taps the view that opens the picker, ticks the first picture, taps 完成 and hands the result back. */
    private static void pick(Activity screen, int id, int requestCode, String name) {
        click(screen, id);
        // The picker is matched by request code, so a screen that starts it with another code
        // fails here before any result is handed back.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        pickIn(screen, started, name);
    }

    private DetailMainActivity page(String pid) {
        // The page is keyed by the pid extra, which holds the user's phone.
        return open(DetailMainActivity.class, new Intent(app, DetailMainActivity.class).putExtra("pid", pid));
    }

    @Test
    public void userPageShowsInfoEntriesAndOwnerTools() throws Exception {
        // OTHER gets a name, a brief, one post and a person verification with state 1. That gives
        // its page content to list and a level badge to show.
        loggedIn(ME);
        register(OTHER, "secret123");
        call("admin/updateedit.do", "adminphone", OTHER, "adminname", "韩梅梅", "adminbrief", "乐于助人");
        upload("admin/contentupload.do", picture("visit.png"), "adminphone", OTHER, "text", "今天去了敬老院");
        upload("admin/totaladd.do", picture("card.png"), "state", "1", "adminphone", OTHER,
                "realname", "韩梅梅", "idcard", ID_NUMBER);

        final DetailMainActivity other = page(OTHER);
        // The name appearing is the sign that the profile load has finished. The later assertions
        // read views filled by the same load.
        waitFor(() -> "韩梅梅".equals(text(other, R.id.activity_detail_name)));
        assertEquals("乐于助人", text(other, R.id.activity_detail_info));
        assertEquals("今天去了敬老院", row((RecyclerView) other.findViewById(R.id.activity_detail_ry), 0, R.id.detail_ry_msg));
        // On someone else's page the edit and publish tools are hidden. The level logo shows
        // because OTHER was verified above.
        assertFalse(shown(other.findViewById(R.id.activity_detail_edit)));
        assertFalse(shown(other.findViewById(R.id.activity_detail_publish_dynamics)));
        assertTrue(shown(other.findViewById(R.id.activity_detail_logo_level)));

        final DetailMainActivity mine = page(ME);
        // ME never set a name, so the name view shows the phone. Owner tools appear, and the level
        // logo stays hidden because ME is unverified.
        waitFor(() -> ME.equals(text(mine, R.id.activity_detail_name)));
        assertTrue(shown(mine.findViewById(R.id.activity_detail_edit)));
        assertTrue(shown(mine.findViewById(R.id.activity_detail_publish_dynamics)));
        assertFalse(shown(mine.findViewById(R.id.activity_detail_logo_level)));
    }

    @Test
    public void editProfileUploadsNewPictureAndGender() throws Exception {
        loggedIn(ME);
        // The picture has to exist before the picker runs, so that pick can tick head.png.
        picture("head.png");
        final DetailMainActivity mine = page(ME);
        waitFor(() -> ME.equals(text(mine, R.id.activity_detail_name)));
        click(mine, R.id.activity_detail_edit);
        // next(mine) is the intent the edit button started, so the edit screen gets whatever
        // extras the detail page put on it.
        final EditInfoActivity edit = open(EditInfoActivity.class, next(mine));

        // Request code 66 is the one the edit screen uses for the head picture.
        pick(edit, R.id.editinfo_head, 66, "head.png");
        click(edit, R.id.editinfo_sex);
        // popup looks the view up in the popup now shown. The women entry sets the gender to 女.
        popup(R.id.editinfo_sex_women).performClick();
        click(edit, R.id.editinfo_commit);
        // The screen finishes only once the save is done. Waiting on isFinishing orders the server
        // read after the upload.
        waitFor(edit::isFinishing);

        JSONObject me = owner(ME);
        assertEquals("女", me.getString("admingender"));
        // The portrait URL now points at the test server, which shows the new picture was uploaded
        // rather than kept.
        assertTrue(me.getString("adminPortraitUrl").startsWith(App.server.toString()));
    }

    @Test
    public void editRefusesNoNewPictureEmptyNameAndEmptyBrief() {
        // An empty user_icon extra means no new picture, so commit must refuse until one is
        // chosen.
        EditInfoActivity edit = open(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)
                .putExtra("user_icon", "").putExtra("user_name", "小明").putExtra("user_sex", "男").putExtra("user_msg", "你好"));
        click(edit, R.id.editinfo_commit);
        assertEquals("请修改您的头像", toast());
        assertFalse(edit.isFinishing());

        click(edit, R.id.editinfo_name);
        // The name editor is opened from the intent the edit screen started, so it receives the
        // same extras the app would pass.
        EditNameActivity name = open(EditNameActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent);
        // With the field cleared, commit refuses and the editor stays open for correction.
        type(name, R.id.editname_name, "");
        click(name, R.id.editname_commit);
        assertEquals("请输入名字", toast());
        assertFalse(name.isFinishing());

        click(edit, R.id.editinfo_info);
        // The brief editor follows the same pattern: it opens from the started intent and refuses
        // an empty text without finishing.
        EditMsgActivity msg = open(EditMsgActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent);
        type(msg, R.id.editmsg_msg, "");
        click(msg, R.id.editmsg_commit);
        assertEquals("请输入简介信息", toast());
        assertFalse(msg.isFinishing());
    }

    @Test
    public void addressesListAddFirstAndEditInPlace() throws Exception {
        loggedIn(ME);
        // A single address seeded with state 1, so it starts out as the default.
        call("admin/addressAdd.do", "adminphone", ME, "phone", OTHER, "name", "张三", "text", "杭州市西湖区", "state", "1");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        // The list loads asynchronously. Waiting for one item ensures row 0 is bound before it is
        // read.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("张三", row(rows, 0, R.id.address_ry_name));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address_ry_edit).performClick();
        Intent editing = shadowOf(list).getNextStartedActivityForResult().intent;
        // The bean handed to the editor reports default because it was saved with state 1.
        assertTrue(((Address_Bean) editing.getSerializableExtra("address_bean")).getDefault());

        click(list, R.id.address_new_person);
        // Kept so the result can later be delivered against the same request intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        final AddressNewActivity add = open(AddressNewActivity.class, started.intent);
        type(add, R.id.address_new_name, "李四");
        type(add, R.id.address_new_phone, "13700000003");
        type(add, R.id.address_new_address, "宁波市海曙区");
        // Ticking default makes the new address the default, so the server should store state 1
        // for it.
        click(add, R.id.address_new_isdefault);
        click(add, R.id.address_new_commit);
        waitFor(add::isFinishing);
        // Index 0 of the server list is the new address, so the server puts the new default first.
        JSONObject first = call("admin/addresslist.do", "pid", ME).getJSONObject("data").getJSONArray("address").getJSONObject(0);
        assertEquals("李四 13700000003 宁波市海曙区 1", first.getString("name") + " " + first.getString("phone")
                + " " + first.getString("text") + " " + first.getString("state"));
        // Robolectric does not run the child screen's result back into the list. This delivers
        // AddressNewActivity's result the way the system would, and the list then reloads to two
        // rows.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The new default sorts above 张三 in the list as well.
        assertEquals("李四", row(rows, 0, R.id.address_ry_name));

        // Opens the editor for the second row, 张三, in edit mode, with its fields prefilled.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.address_ry_edit).performClick();
        started = shadowOf(list).getNextStartedActivityForResult();
        AddressNewActivity edit = open(AddressNewActivity.class, started.intent);
        assertEquals("张三", text(edit, R.id.address_new_name));
        type(edit, R.id.address_new_address, "杭州市上城区");
        click(edit, R.id.address_new_commit);
        // No wait is needed here. An edit finishes at once, unlike the new-address commit above,
        // which waits for the server.
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Row 1 changes in place: the count stays at two and the order is unchanged.
        waitFor(() -> "杭州市上城区".equals(row(rows, 1, R.id.address_ry_address)));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("李四", row(rows, 0, R.id.address_ry_name));
    }

    @Test
    public void newAddressRefusesNoNameWrongPhoneAndNoAddress() throws Exception {
        loggedIn(ME);
        AddressNewActivity add = open(AddressNewActivity.class,
                new Intent(app, AddressNewActivity.class).putExtra("new_or_edit", "new"));
        // The checks run in the order name, phone, address. Each refusal names only the first
        // field that is missing or wrong.
        click(add, R.id.address_new_commit);
        assertEquals("请填写联系人", toast());
        type(add, R.id.address_new_name, "李四");
        // 12345 is too short to pass the phone check.
        type(add, R.id.address_new_phone, "12345");
        click(add, R.id.address_new_commit);
        assertEquals("请输入正确手机号码", toast());
        type(add, R.id.address_new_phone, "13700000003");
        click(add, R.id.address_new_commit);
        assertEquals("请输入联系人地址", toast());

        assertFalse(add.isFinishing());
        // No refused attempt reached the server, so ME's address list is still empty.
        assertEquals(0, call("admin/addresslist.do", "pid", ME).getJSONObject("data").getJSONArray("address").length());

        PreferencesUtils.putString(app, "user_phone", OTHER);   // not known to the server, which refuses
        type(add, R.id.address_new_address, "宁波市海曙区");
        click(add, R.id.address_new_commit);
        // The server's refusal arrives asynchronously as a failure toast, and the form stays open
        // for a retry.
        waitFor(() -> "新建联系人失败，请重试".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void personVerificationRefusesIncompleteAndBadIdThenMakesU1() throws Exception {
        loggedIn(ME);
        // card.png must exist before the picker can select it for the three ID pictures.
        picture("card.png");
        final PersonTrueName person = Robolectric.buildActivity(PersonTrueName.class).setup().get();
        type(person, R.id.persontruename_name, "李雷");
        // With only the name filled, the form refuses as incomplete before it looks at the ID
        // number.
        click(person, R.id.persontruename_commit);
        assertEquals("请填写完整的证明信息", toast());

        type(person, R.id.persontruename_sdcard, "12345");
        // Request codes 0, 1 and 2 belong to the three card picture slots, each picked separately.
        pick(person, R.id.cardimg_front, 0, "card.png");
        pick(person, R.id.cardimg_opposite, 1, "card.png");
        pick(person, R.id.cardimg_hand, 2, "card.png");
        click(person, R.id.persontruename_commit);
        // Every field is now filled but the ID fails its format check. The server role is still
        // U0, so nothing was sent.
        assertEquals("请填写正确的身份证号码", toast());
        assertEquals("U0", owner(ME).getString("adminrole"));

        type(person, R.id.persontruename_sdcard, ID_NUMBER);
        click(person, R.id.persontruename_commit);
        waitFor(person::isFinishing);
        // On success the form finishes and opens ConfirmCommit, and the server role becomes U1.
        assertEquals(ConfirmCommit.class.getName(), opened(person));
        assertEquals("U1", owner(ME).getString("adminrole"));
    }

    @Test
    public void companyVerificationRefusesWrongPhoneThenMakesU2() throws Exception {
        loggedIn(ME);
        picture("licence.png");
        final CompanyTrueName company = Robolectric.buildActivity(CompanyTrueName.class).setup().get();
        type(company, R.id.company_name, "阳光基金会");
        click(company, R.id.company_branch);
        // Choosing the first branch entry writes 基金会 into the branch label.
        popup(R.id.company_branch_one).performClick();
        assertEquals("基金会", text(company, R.id.company_branch_tv));
        type(company, R.id.company_p_name, "王五");
        type(company, R.id.company_p_phone, "12345");
        // Request code 3 belongs to the company picture picker.
        pick(company, R.id.company_pic, 3, "licence.png");
        click(company, R.id.company_commit);
        // The short contact phone is refused before any upload, so the role stays U0.
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("U0", owner(ME).getString("adminrole"));

        type(company, R.id.company_p_phone, OTHER);
        click(company, R.id.company_commit);
        waitFor(company::isFinishing);
        assertEquals(ConfirmCommit.class.getName(), opened(company));
        JSONObject me = owner(ME);
        // Company verification sets the role to U2 and replaces the user's name with the
        // organisation name.
        assertEquals("U2", me.getString("adminrole"));
        assertEquals("阳光基金会", me.getString("adminname"));
    }

    @Test
    public void confirmCommitShowsTheWordsForTheRole() {
        // ConfirmCommit reads the role from the user_is_confirm preference when it is created, so
        // each role needs a freshly built activity.
        PreferencesUtils.putString(app, "user_is_confirm", "U1");
        ConfirmCommit person = Robolectric.buildActivity(ConfirmCommit.class).setup().get();
        assertEquals("您已完成个人认证，已不需要再次进行认证", text(person, R.id.cc_tv));
        PreferencesUtils.putString(app, "user_is_confirm", "U2");
        ConfirmCommit company = Robolectric.buildActivity(ConfirmCommit.class).setup().get();
        assertEquals("您已完成企业认证，已不需要再次进行认证", text(company, R.id.cc_tv));
    }

    @Test
    public void helpRefusesEmptyTextOtherwiseThanksAndCloses() {
        HelpAndReply help = Robolectric.buildActivity(HelpAndReply.class).setup().get();
        // Help only checks that some text was typed. Success shows the thanks toast and finishes
        // at once, with nothing awaited.
        click(help, R.id.helpandreply_commit);
        assertEquals("请描述您遇到的问题", toast());
        assertFalse(help.isFinishing());
        type(help, R.id.helpandreply_et, "图片传不上去");
        click(help, R.id.helpandreply_commit);
        assertEquals("提交成功", toast());
        assertTrue(help.isFinishing());
    }

    @Test
    public void agreementLoadsTheServersPage() throws Exception {
        AggrementActivity agreement = Robolectric.buildActivity(AggrementActivity.class).setup().get();
        // The WebView's last loaded URL is compared by host and port only, so any path on the test
        // server passes.
        String url = shadowOf((WebView) agreement.findViewById(R.id.aggrement_webview)).getLastLoadedUrl();
        HttpUrl loaded = HttpUrl.get(url);
        assertEquals(App.server.host() + ":" + App.server.port(), loaded.host() + ":" + loaded.port());
        // Fetching that URL directly checks that the server really answers 200 with an HTML page
        // containing 用户协议.
        Response page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute();
        assertEquals(200, page.code());
        assertTrue(page.header("Content-Type").startsWith("text/html"));
        assertTrue(page.body().string().contains("用户协议"));
    }
}
