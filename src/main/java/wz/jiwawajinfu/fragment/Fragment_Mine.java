/*
 * Renders the user's profile page: counts, name and avatar views plus rows that open other
 * screens. Every click reaches one onClick switch, which either hands navigation to the presenter
 * (detail, address, identity verification) or starts activities directly. The presenter built in
 * onCreateView is asked for fresh profile data on every onResume and writes its results back
 * through the four return…View getters. Logging out goes through a bottom popup that wipes stored
 * credentials and replaces the host activity with the login screen.
 */
package wz.jiwawajinfu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.activity.AggrementActivity;
import wz.jiwawajinfu.activity.ChangePassword;
import wz.jiwawajinfu.activity.CompanyTrueName;
import wz.jiwawajinfu.activity.HelpAndReply;
import wz.jiwawajinfu.activity.LogInActivity;
import wz.jiwawajinfu.activity.PersonTrueName;
import wz.jiwawajinfu.util.PreferencesUtils;

public class Fragment_Mine extends Fragment implements Fragment_Mine_Contract.View,View.OnClickListener {
    private static final String TAG = "Fragment_Mine";
    private SimpleDraweeView user_icon;
    private TextView user_name;
    private TextView collection_nums;
    private TextView publish_nums;
    private RelativeLayout mine_to_detail;
    private LinearLayout outline;
    private LinearLayout mine_address;
    private LinearLayout mine_helpandreply;
    private LinearLayout mine_person;
    private LinearLayout mine_comapny;
    private LinearLayout mine_changepassword;
    private LinearLayout mine_aggrement;
    /**
     * Holds whichever popup was shown last, logout confirmation or share sheet; the share_cancle
     * branch and the popup buttons dismiss through this field.
     */
    private PopupWindow window;
    private Fragment_Mine_Contract.Presenter presenter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Created here rather than through setPresenter, and before initViews, because click
        // handling and onResume call it; the activity is the Context the presenter uses to start
        // screens.
        presenter = new Fragment_Mine_Presenter(this, getActivity());
        initViews(view);
        return view;
    }

    @Override
    public void setPresenter(Fragment_Mine_Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Looks up every view and registers this fragment as the one click listener, so each new
     * clickable row also needs a case in onClick.
     */
    @Override
    public void initViews(View view) {
        user_icon = (SimpleDraweeView)view.findViewById(R.id.user_icon);
        user_name =(TextView) view.findViewById(R.id.user_name);
        collection_nums = (TextView) view.findViewById(R.id.collection_nums);
        publish_nums = (TextView) view.findViewById(R.id.publish_nums);

        mine_to_detail = (RelativeLayout)view.findViewById(R.id.mine_to_detail);
        mine_to_detail.setOnClickListener(this);

        outline = (LinearLayout)view.findViewById(R.id.outline);
        outline.setOnClickListener(this);

        mine_address =(LinearLayout) view.findViewById(R.id.mine_address);
        mine_address.setOnClickListener(this);

        mine_helpandreply=(LinearLayout) view.findViewById(R.id.mine_helpandreply);
        mine_helpandreply.setOnClickListener(this);

        mine_person = (LinearLayout) view.findViewById(R.id.mine_person);
        mine_person.setOnClickListener(this);

        mine_comapny = (LinearLayout)view.findViewById(R.id.mine_company);
        mine_comapny.setOnClickListener(this);

        mine_changepassword = (LinearLayout) view.findViewById(R.id.mine_changepassword);
        mine_changepassword.setOnClickListener(this);

        mine_aggrement =(LinearLayout)view.findViewById(R.id.mine_aggrement);
        mine_aggrement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Person and company rows go through toDifferentActivity, which may redirect depending on
       // the stored role flag; the help, password and agreement rows open their screens directly.
       switch (v.getId()){
           case R.id.mine_to_detail:
               presenter.toMainDetailActivity();
               break;
           case R.id.mine_address:
               presenter.toAddressActivity();
               break;
           case R.id.mine_person:
               presenter.toDifferentActivity(PersonTrueName.class);
               break;
           case R.id.mine_company:
               presenter.toDifferentActivity(CompanyTrueName.class);
               break;
           case R.id.mine_helpandreply:
               startActivity(new Intent(getActivity(), HelpAndReply.class));
               break;
           case R.id.mine_changepassword:
               startActivity(new Intent(getActivity(), ChangePassword.class));
               break;
           case R.id.mine_aggrement:
               startActivity(new Intent(getActivity(),AggrementActivity.class));
               break;
           case R.id.outline:
               showPopwindow(v);
               break;
           // Reached from the share sheet, whose buttons use this fragment as their listener; the
           // other share button ids have no case here, so taps on them do nothing.
           case R.id.share_cancle:
               window.dismiss();
               break;

       }
    }
   /**
    * Builds the logout confirmation popup through Contants_API.createPopWindow with bottom gravity
    * and wires its two buttons.
    */
   private void showPopwindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_outline, null);
        window = Contants_API.createPopWindow(view, Gravity.BOTTOM);
        TextView is_outline_true = (TextView)view.findViewById(R.id.is_outline_true);
        TextView is_outline_false = (TextView)view.findViewById(R.id.is_outline_false);

        is_outline_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then blanks the stored phone, password, role flag and name and
                // resets the first-donation flag to true; finishing the host activity keeps Back
                // from returning to this screen.
                window.dismiss();
                PreferencesUtils.putString(getActivity(),"user_phone","");
                PreferencesUtils.putString(getActivity(),"user_password","");
                PreferencesUtils.putString(getActivity(),"user_is_confirm","");
                PreferencesUtils.putBoolean(getActivity(),"user_is_first_donation",true);
                PreferencesUtils.putString(getActivity(),"user_name","");
                Intent intent = new Intent(getActivity(), LogInActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        is_outline_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }
    /**
     * Builds the share sheet by hand: full width, wrapped height, focusable and dismissible by
     * touching outside, shown at the bottom with the popup animation style.
     */
    private void showPopwindow_share(View v) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_share, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //窗口中的控件
        LinearLayout share_friends = (LinearLayout) view.findViewById(R.id.share_friends);//朋友圈
        LinearLayout share_friend = (LinearLayout) view.findViewById(R.id.share_friend);//好友
        LinearLayout share_sina = (LinearLayout) view.findViewById(R.id.share_sina);
        LinearLayout share_copy = (LinearLayout) view.findViewById(R.id.share_copy);
        TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
        share_friends.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        share_copy.setOnClickListener(this);
        share_cancle.setOnClickListener(this);
    }
    /**
     * Configures a one-key share with a fixed title, text, image and link; a non-null platform is
     * passed to setPlatform, while null skips that call.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("标题");
        // 分享文本
        oks.setText("我是分享文本");
        oks.setImageUrl("http://p2.so.qhmsg.com/t0191126c917a5edd67.jpg");
        // 分享链接
        oks.setUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(getActivity());
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so counts and name are requested again after
        // visiting other screens; the request is asynchronous and the views change when the
        // response arrives.
        super.onResume();
        presenter.requestMineInfo();
    }

    /**
     * These getters let the presenter write straight into the widgets; they return null until
     * initViews has run.
     */
    @Override
    public TextView returnCollectionView() {
        return collection_nums;
    }

    @Override
    public TextView returnPublishView() {
        return publish_nums;
    }

    @Override
    public TextView returnNameView() {
        return user_name;
    }

    @Override
    public SimpleDraweeView returnIconView() {
        return user_icon;
    }
}
