/*
 * Shows one post's detail page with its comments and replies, and lets the user comment, reply,
 * collect and report. onCreate reads the post id and a Donation_Help_Bean from the intent.
 * requestReply posts the id to a details endpoint, parses the JSON into a CommentAndReplyBean and
 * sends it to the handler, whose message 0 runs initEvent to fill views and attach listeners.
 * Messages 10 and 13 open the input in reply mode and store the target in fields that onClick
 * reads when Send is pressed. A successful top-level comment (message 1) is inserted locally, then
 * the details are reloaded.
 */
package wz.jiwawajinfu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.CommentAdapter;
import wz.jiwawajinfu.adapter.ImageAdapter;
import wz.jiwawajinfu.bean.CommentAndReplyBean;
import wz.jiwawajinfu.bean.Donation_Help_Bean;
import wz.jiwawajinfu.bean.ReplyChildBean;
import wz.jiwawajinfu.bean.ReplyMainBean;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.PreferencesUtils;
import wz.jiwawajinfu.view.TrueHeightListView;
import wz.jiwawajinfu.widget.NoTouchLinearLayout;

/**
 * Acts as the click listener for its own views and for the popup rows, so every tap goes through
 * the single onClick switch.
 */
public class DynamicsActivity extends Activity implements View.OnClickListener {

    private Toolbar dynamics_toolbar;
    private LinearLayout ll_comment_test, linear_reply, dynamics_collect_linear, dynamics_forword_linear;
    private EditText edit_comment;
    private TextView but_comment_send, dynamics_name, dynamics_time, dynamics_msg, dynamics_collect_nums, dynamics_forword_nums;
    private ImageView dynamics_icon, dynamics_collect, dynamics_forword, dynamics_more;
    private RecyclerView dynamics_pics;
    private SimpleDraweeView dynamics_head;
    private TrueHeightListView dynamics_listview;

    /**
     * Collect state and count start from the intent bean and change only inside this activity when
     * the collect area is tapped; the shown code sends no request for them.
     */
    private boolean iscollect;
    private int collect_nums;
    /**
     * Trimmed text of the last non-empty input, set by hasComment and read by replyComment,
     * publishComment and the message 1 branch when it builds the local comment.
     */
    private String comment = "";
    private int psn;
    /**
     * Null until the first message 0 arrives; the Send listener that reads it is attached only in
     * initEvent, after it has been set.
     */
    private CommentAndReplyBean commentAndReplyBean;
    private PopupWindow window, window_report;
    /**
     * Index of the top-level comment targeted when reply_type is 2, taken from message 10.
     */
    private int position;
    private ImageAdapter imageAdapter;
    private Donation_Help_Bean donation_help_bean;
    private NoTouchLinearLayout edit_vg_lyt;
    /**
     * Chooses what Send does: true replies to the stored target, false publishes a top-level
     * comment; tapping the reply bar sets it false, and messages 10 and 13 set it true.
     */
    private boolean isReply = true;
    private CommentAdapter adapter;
    /**
     * Number of comments published in this session, passed to adapter.addMap before it is
     * incremented: the first success passes 0, the next passes 1.
     */
    private int count;
    /**
     * Selects the reply target in onClick: 0 uses the child reply's reply name, 1 its comment
     * name, 2 the top-level author at position; message 13 fills it from the map key "position",
     * and message 10 sets 2.
     */
    private int reply_type;
    /**
     * Top-level and child indexes from message 13, used to look up the target name and the comment
     * the reply attaches to.
     */
    private int mainreply_psn;
    private int childreply_psn;
    private Map<String, Integer> map;
    private Dialog loadingDialog;
    private int listId;
    /**
     * Endpoint used by the last requestReply, kept so the message 1 branch reloads from the same
     * one.
     */
    private String detailsUrl;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Every successful details load lands here, including the reload after
                    // publishing, so initEvent rebuilds both adapters each time.
                    commentAndReplyBean = (CommentAndReplyBean) msg.obj;
                    initEvent(commentAndReplyBean);
                    break;
                case 69:
                    // Reached on a network failure or when the JSON lacks an expected key; the
                    // activity finishes because there is no post to show.
                    LoadingDialogUtil.closeDialog(loadingDialog);
                    Toast.makeText(DynamicsActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    DynamicsActivity.this.finish();
                    break;
                case 10:
                    isReply = true;
                    reply_type = 2;
                    // msg.obj must be an Integer holding the index of the tapped top-level
                    // comment.
                    position = (int) msg.obj;
                    linear_reply.setVisibility(View.GONE);
                    edit_vg_lyt.setVisibility(View.VISIBLE);
                    onFocusChange(true);
                    break;
                case 13:
                    isReply = true;
                    // The map must hold the keys position, mainreply_psn and childreply_psn; a
                    // missing key unboxes null and throws NullPointerException.
                    map = (Map<String, Integer>) msg.obj;
                    reply_type = map.get("position");
                    mainreply_psn = map.get("mainreply_psn");
                    childreply_psn = map.get("childreply_psn");
                    linear_reply.setVisibility(View.GONE);
                    edit_vg_lyt.setVisibility(View.VISIBLE);
                    onFocusChange(true);
                    break;
                case 1:
                    boolean states = (boolean) msg.obj;
                    if (states) {
                        // Local time in month-day hour:minute form with a trailing space; the
                        // reload below replaces this entry with the server's copy.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm ");
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = formatter.format(curDate);
                        ReplyMainBean bean = new ReplyMainBean();
                        bean.setIcon_url(PreferencesUtils.getString(DynamicsActivity.this, "user_head"));
                        bean.setName(PreferencesUtils.getString(DynamicsActivity.this, "user_name"));
                        bean.setTime(str);
                        bean.setContent(comment);
                        List<ReplyChildBean> childBeanList = new ArrayList<>();
                        bean.setList(childBeanList);
                        // Inserted at index 0 so the new comment appears at the top; it carries no
                        // id or pid, so replies to it depend on the reload to supply them.
                        commentAndReplyBean.getList().add(0, bean);
                        adapter.addMap(count);
                        count++;
                        adapter.notifyDataSetChanged();
                        Toast.makeText(DynamicsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        //重新加载，取得新评论的id
                        requestReply(detailsUrl);
                    } else {
                        Toast.makeText(DynamicsActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics);
        Contants_API.setTranslucent(this);
        // A missing id extra defaults to 0, which is then posted as the details id.
        listId = getIntent().getIntExtra("id", 0);
        // The bean extra is required: its collect flag and count seed the collect state, and a
        // missing extra throws on the next line.
        donation_help_bean = (Donation_Help_Bean) getIntent().getSerializableExtra("bean");
        iscollect = donation_help_bean.isCollect();
        collect_nums = donation_help_bean.getCollection();
        initView();
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "正在加载...");
        // The stored donation_help preference picks the endpoint: help_str loads from the
        // detailsseek endpoint, anything else from the details endpoint.
        if (PreferencesUtils.getString(DynamicsActivity.this, "donation_help").equals("help_str")) {
            requestReply("http://203.0.113.10:7001/Eteare/commonality/detailsseek.do");
        } else {
            requestReply("http://203.0.113.10:7001/Eteare/commonality/details.do");
        }
    }

    /**
     * Only binds views; their listeners are attached in initEvent after data arrives, so until
     * then only the toolbar back arrow has a click listener.
     */
    private void initView() {
        dynamics_toolbar = (Toolbar) findViewById(R.id.dynamics_toolbar);
        dynamics_toolbar.setNavigationIcon(R.mipmap.nav_back);
        dynamics_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_vg_lyt = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
        ll_comment_test = (LinearLayout) findViewById(R.id.ll_comment_test);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        but_comment_send = (TextView) findViewById(R.id.but_comment_send);
        dynamics_head = (SimpleDraweeView) findViewById(R.id.dynamics_head);
        dynamics_icon = (ImageView) findViewById(R.id.dynamics_icon);
        dynamics_name = (TextView) findViewById(R.id.dynamics_name);
        dynamics_time = (TextView) findViewById(R.id.dynamics_time);
        dynamics_msg = (TextView) findViewById(R.id.dynamics_msg);
        dynamics_pics = (RecyclerView) findViewById(R.id.dynamics_pics);
        dynamics_collect_linear = (LinearLayout) findViewById(R.id.dynamics_collect_linear);
        dynamics_collect = (ImageView) findViewById(R.id.dynamics_collect);
        dynamics_collect_nums = (TextView) findViewById(R.id.dynamics_collect_nums);
        dynamics_forword_linear = (LinearLayout) findViewById(R.id.dynamics_forword_linear);
        dynamics_forword = (ImageView) findViewById(R.id.dynamics_forword);
        dynamics_forword_nums = (TextView) findViewById(R.id.dynamics_forword_nums);
        dynamics_more = (ImageView) findViewById(R.id.dynamics_more);
        dynamics_listview = (TrueHeightListView) findViewById(R.id.dynamics_listview);
        linear_reply = (LinearLayout) findViewById(R.id.linear_reply);
    }

    /**
     * Fills the header, photo grid and counts from the loaded bean and attaches the click
     * listeners; it runs on every message 0, creating new ImageAdapter and CommentAdapter
     * instances each time. The parameter shadows the field of the same name, which the handler set
     * just before the call.
     */
    private void initEvent(final CommentAndReplyBean commentAndReplyBean) {
        // Skips loading when the icon URL is empty; a null icon would throw here.
        if (!commentAndReplyBean.getIcon().equals("") && commentAndReplyBean.getIcon().length() != 0) {
            Contants_API.load(Uri.parse(commentAndReplyBean.getIcon()), dynamics_head, 50, 50);
        }
        dynamics_name.setText(commentAndReplyBean.getName());
        dynamics_time.setText(commentAndReplyBean.getTime());
        dynamics_msg.setText(commentAndReplyBean.getContent());
        imageAdapter = new ImageAdapter(commentAndReplyBean.getPic_list(), this, new ImageAdapter.ImageClickListener() {
            @Override
            public void imgClick(int psn) {
                Intent intent = new Intent(DynamicsActivity.this, PhotoViewActivity.class);
                intent.putExtra("photo_position", psn);
                // The cast holds because requestReply builds the picture list as an ArrayList.
                intent.putStringArrayListExtra("photo_list", (ArrayList<String>) commentAndReplyBean.getPic_list());
                startActivity(intent);
            }
        });
        dynamics_pics.setAdapter(imageAdapter);
        // Photos are laid out three per row.
        dynamics_pics.setLayoutManager(new GridLayoutManager(this, 3));
        // Collect state comes from the intent bean or local toggles, not from the details
        // response.
        if (iscollect) {
            dynamics_collect.setImageResource(R.mipmap.list_collect_full);
        } else {
            dynamics_collect.setImageResource(R.mipmap.list_collect);
        }
        dynamics_collect_nums.setText(collect_nums + "");
        dynamics_forword_nums.setText(commentAndReplyBean.getForwordNums() + "");
        dynamics_collect_linear.setOnClickListener(this);
        dynamics_forword_linear.setOnClickListener(this);
        dynamics_more.setOnClickListener(this);
        // The handler is passed so comment rows can post reply requests back to this activity.
        adapter = new CommentAdapter(this, commentAndReplyBean.getList(), R.layout.dynamics_ry_reply, handler);
        dynamics_listview.setAdapter(adapter);
        dynamics_listview.setDividerHeight(0);
        linear_reply.setOnClickListener(this);
        but_comment_send.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_reply:
                // Opens the input bar for a top-level comment.
                isReply = false;
                edit_vg_lyt.setVisibility(View.VISIBLE);
                linear_reply.setVisibility(View.GONE);
                onFocusChange(true);
                break;
            case R.id.dynamics_collect_linear:
                // Flips the collected state and adjusts the count locally: collected with 5
                // becomes not collected with 4 and the empty icon, and a second tap gives 5 with
                // the full icon.
                if (iscollect) {
                    iscollect = !(iscollect);
                    collect_nums--;
                    dynamics_collect_nums.setText(collect_nums + "");
                    dynamics_collect.setImageResource(R.mipmap.list_collect);
                } else {
                    iscollect = !(iscollect);
                    collect_nums++;
                    dynamics_collect_nums.setText(collect_nums + "");
                    dynamics_collect.setImageResource(R.mipmap.list_collect_full);
                }
                break;
            case R.id.dynamics_more:
                showPopwindow(v);
                break;
            case R.id.but_comment_send:
                // hasComment saves the text in comment and clears the field; with empty input
                // nothing below runs and the bar stays open.
                if (hasComment()) {
                    if (isReply) {
                        // For any reply_type other than 0, 1 or 2 nothing is sent, though the bar
                        // still closes and the field is already cleared.
                        if(reply_type == 0){
                            replyComment(PreferencesUtils.getString(this, "user_name"),commentAndReplyBean.getList().get(mainreply_psn).getList().get(childreply_psn).getReplyName(),mainreply_psn);
                        }else if(reply_type == 1){
                            replyComment(PreferencesUtils.getString(this, "user_name"),commentAndReplyBean.getList().get(mainreply_psn).getList().get(childreply_psn).getCommentName(),mainreply_psn);
                        }else if(reply_type == 2){
                            replyComment(PreferencesUtils.getString(this, "user_name"),commentAndReplyBean.getList().get(position).getName(),position);
                        }
                    } else {
                        publishComment();
                    }
                    // Restores the reply bar at once; onFocusChange(false) repeats this after 100
                    // ms and hides the keyboard.
                    linear_reply.setVisibility(View.VISIBLE);
                    edit_vg_lyt.setVisibility(View.GONE);
                    onFocusChange(false);
                }
                break;
            case R.id.c_ry_more_report:
                // Opens the report sheet before dismissing the more sheet that held this row.
                showPopwindow_report(v);
                window.dismiss();
                break;
            case R.id.c_ry_more_cancle:
                window.dismiss();
                break;
            // Reporting only shows a toast; no request is made.
            case R.id.report_one:
                Toast.makeText(this, "举报成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                window_report.dismiss();
                break;
            case R.id.report_two:
                Toast.makeText(this, "举报成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                window_report.dismiss();
                break;
            case R.id.report_cancle:
                window_report.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after 100 ms on a new main-thread Handler so a just-shown input bar is laid out before
     * focus is requested; true focuses the field and shows the keyboard, false hides the keyboard
     * and the bar.
     */
    private void onFocusChange(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edit_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (isFocus) {
                    edit_comment.requestFocus();
                    // toggleSoftInput flips the keyboard, so calling it while the keyboard is
                    // already up hides it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                    linear_reply.setVisibility(View.VISIBLE);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * commentName is the current user and replyName the person answered; the reply is added to the
     * list at once through adapter.getReplyComment, then uploaded, and an upload failure only
     * shows a toast, so the local reply stays visible.
     */
    private void replyComment(String commentName, String replyName, int position) {
        ReplyChildBean bean = new ReplyChildBean();
        bean.setCommentName(commentName);
        bean.setReplyName(replyName);
        bean.setContent(comment);
        adapter.getReplyComment(bean, position);
        adapter.notifyDataSetChanged();
        // cid receives the top-level comment's id field, which requestReply filled from JSON uid,
        // and pid receives its pid field, filled from JSON id.
        upLoadReply(String.valueOf(commentAndReplyBean.getList().get(position).getId()),
                    String.valueOf(commentAndReplyBean.getList().get(position).getPid()),
                    PreferencesUtils.getString(this, "user_phone"),
                    comment);
    }

    /**
     * Nothing is added locally here; the list changes only when the server reports success through
     * message 1.
     */
    private void publishComment() {
        upLoadComment(String.valueOf(commentAndReplyBean.getId()),PreferencesUtils.getString(this, "user_phone"),comment);
    }

    /**
     * Posts the stored post id with 10-second connect, read and write timeouts and builds a
     * CommentAndReplyBean: data.donations gives the header, its picture array the photo URLs, and
     * each comment entry with its nested reply array becomes a ReplyMainBean holding
     * ReplyChildBeans. Any missing key or wrong type throws JSONException, which is sent as
     * message 69 and closes the activity.
     */
    private void requestReply(String url) {
        detailsUrl = url;
        OkHttpUtils.post()
            .url(url)
            .addParams("id", String.valueOf(listId))
            .build()
            .connTimeOut(10000)
            .readTimeOut(10000)
            .writeTimeOut(10000)
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handler.sendEmptyMessage(69);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // Closed before parsing so the dialog is gone even when parsing fails.
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject donations = data.getJSONObject("donations");
                        CommentAndReplyBean commentAndReplyBean = new CommentAndReplyBean();
                        commentAndReplyBean.setId(donations.getInt("id"));
                        commentAndReplyBean.setName(donations.getString("adminname"));
                        commentAndReplyBean.setIcon(donations.getString("adminurl"));
                        commentAndReplyBean.setTime(donations.getString("date"));
                        commentAndReplyBean.setContent(donations.getString("donationtext"));
                        JSONArray picture = donations.getJSONArray("picture");
                        List<String> picture_list = new ArrayList<>();
                        for (int i = 0; i < picture.length(); i++) {
                            JSONObject pictureJSONObject = picture.getJSONObject(i);
                            picture_list.add(pictureJSONObject.getString("url"));
                        }
                        commentAndReplyBean.setPic_list(picture_list);
                        JSONArray comment = donations.getJSONArray("comment");
                        List<ReplyMainBean> replyMainBeanList = new ArrayList<>();
                        for (int j = 0; j < comment.length(); j++) {
                            ReplyMainBean replyMainBean = new ReplyMainBean();
                            JSONObject commentJSONObject = comment.getJSONObject(j);
                            replyMainBean.setName(commentJSONObject.getString("adminname"));
                            // The comment's uid goes into id and its id into pid; upLoadReply
                            // sends them as cid and pid.
                            replyMainBean.setId(commentJSONObject.getInt("uid"));
                            replyMainBean.setPid(commentJSONObject.getInt("id"));
                            replyMainBean.setIcon_url(commentJSONObject.getString("adminurl"));
                            replyMainBean.setTime(commentJSONObject.getString("date"));
                            replyMainBean.setContent(commentJSONObject.getString("commentname"));
                            JSONArray reply = commentJSONObject.getJSONArray("reply");
                            List<ReplyChildBean> replyChildBeanList = new ArrayList<>();
                            for (int k = 0; k < reply.length(); k++) {
                                ReplyChildBean replyChildBean = new ReplyChildBean();
                                JSONObject replyJSONObject = reply.getJSONObject(k);
                                replyChildBean.setCommentName(replyJSONObject.getString("adminname"));
                                replyChildBean.setReplyName(replyJSONObject.getString("cidname"));
                                replyChildBean.setContent(replyJSONObject.getString("replycontent"));
                                replyChildBeanList.add(replyChildBean);
                            }
                            replyMainBean.setList(replyChildBeanList);
                            replyMainBeanList.add(replyMainBean);
                        }
                        commentAndReplyBean.setList(replyMainBeanList);
                        // Parsing runs in the callback, but the result reaches the views only
                        // through message 0.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = commentAndReplyBean;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(69);
                    }
                }
            });
    }

    /**
     * Posts a top-level comment on the post; the response's states flag is passed on as message 1,
     * and no timeouts are set here, so the library's defaults apply.
     */
    private void upLoadComment(String id,String phone,String content){
        OkHttpUtils.post()
                .url("http://203.0.113.10:7001/Eteare/commonality/commentadd.do")
                .addParams("id", id)
                .addParams("adminphone", phone)
                .addParams("commentname", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DynamicsActivity.this,"回复失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-boolean states key goes to the catch and shows a
                            // toast instead of sending message 1.
                            boolean states = jsonObject.getBoolean("states");
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.obj = states;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DynamicsActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a reply with the top-level comment's cid and pid; the reply is already shown by
     * replyComment, and a false states flag, a parse error or a network error only shows a toast.
     */
    private void upLoadReply(String id, String pid, String phone, String content) {
        OkHttpUtils.post()
                .url("http://203.0.113.10:7001/Eteare/commonality/replyadd.do")
                .addParams("cid", id)
                .addParams("pid", pid)
                .addParams("adminphone", phone)
                .addParams("replycontent", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DynamicsActivity.this, "回复失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("states")) {
                                Toast.makeText(DynamicsActivity.this, "回复失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DynamicsActivity.this, "回复失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open input bar and shows the reply bar again; back leaves
        // the activity only when the bar is hidden.
        if (edit_vg_lyt.getVisibility() == View.VISIBLE) {
            edit_vg_lyt.setVisibility(View.GONE);
            linear_reply.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds widened by a margin: an input at (100, 800) sized 400 by 80 gives left 50, top 750,
     * right 570 and bottom 930, so a tap at (560, 900) keeps the input. A null or non-EditText
     * focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 100;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and trims the input into comment; empty or whitespace-only text shows a toast and
     * returns false, otherwise the field is cleared and true is returned.
     */
    private boolean hasComment() {
        comment = edit_comment.getText().toString().trim();
        if (comment.equals("")) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            edit_comment.setText("");
            return true;
        }
    }

    /**
     * Creates a fresh bottom popup on each tap and stores it in window so the row clicks in
     * onClick can dismiss it.
     */
    private void showPopwindow(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popwindow_more, null);
        window = Contants_API.createPopWindow(view, Gravity.BOTTOM);

        TextView c_ry_more_report = (TextView) view.findViewById(R.id.c_ry_more_report);
        TextView c_ry_more_cancle = (TextView) view.findViewById(R.id.c_ry_more_cancle);
        c_ry_more_report.setOnClickListener(this);
        c_ry_more_cancle.setOnClickListener(this);
    }

    /**
     * Same pattern for the report sheet, stored in window_report so its three rows can dismiss it.
     */
    private void showPopwindow_report(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popwindow_report, null);
        window_report = Contants_API.createPopWindow(view, Gravity.BOTTOM);
        TextView report_one = (TextView) view.findViewById(R.id.report_one);
        TextView report_two = (TextView) view.findViewById(R.id.report_two);
        TextView report_cancle = (TextView) view.findViewById(R.id.report_cancle);
        report_one.setOnClickListener(this);
        report_two.setOnClickListener(this);
        report_cancle.setOnClickListener(this);
    }
}
