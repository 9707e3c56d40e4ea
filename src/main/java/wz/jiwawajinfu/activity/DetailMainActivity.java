/*
 * Shows a profile header and a list of posts loaded from the server, and offers edit and publish
 * buttons. onCreate reads pid from the intent, builds the presenter and binds the views. Each
 * onResume shows the loading dialog and asks the presenter to reload, so the data is fetched again
 * on every return to this screen. The presenter then drives the screen through the contract's View
 * methods: header fields, button and level visibility, the list adapter and dialog dismissal.
 * Clicks on the two buttons are forwarded to the presenter, which starts the next activity.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.DetailMainAdapter;
import wz.jiwawajinfu.bean.Detail_Bean;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

public class DetailMainActivity extends Activity implements DetailMainContract.View, View.OnClickListener {

    private Toolbar activity_detail_toolbar;
    private TextView activity_detail_info;
    private RelativeLayout activity_detail_logo;
    private SimpleDraweeView activity_detail_logo_img;
    private ImageView activity_detail_level;
    private TextView activity_detail_name;
    private ImageView activity_detail_sex;
    private LinearLayout activity_detail_edit;
    private LinearLayout activity_detail_publish_dynamics;
    private RecyclerView activity_detail_ry;
    private DetailMainContract.Presenter presenter;
    private Dialog loadingDialog;
    private DetailMainAdapter detailMainAdapter;
    /**
     * Taken from the launching intent's pid extra; it is null if the extra is missing.
     */
    private String pid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_main);
        Contants_API.setTranslucent(this);
        pid = getIntent().getStringExtra("pid");
        presenter = new DetailMainPresenter(this, this);
        initViews(null);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown before the request so the presenter's hideDialog call in every
        // callback path has a dialog to close.
        showDialog();
        // The presenter sends its second argument as adminphone and its third as edit, so here pid
        // goes out as adminphone and the stored user_phone value as edit.
        presenter.requestInfo("http://203.0.113.10:7001/Eteare/admin/contentlist.do", pid, PreferencesUtils.getString(this, "user_phone"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These references are cleared on destroy. Code that runs after this point, such as a late
        // network callback or a click reaching onClick, must not expect them to be set.
        presenter=null;
        loadingDialog=null;
        activity_detail_ry=null;
        detailMainAdapter=null;
        activity_detail_logo_img=null;
        activity_detail_level=null;
        activity_detail_sex=null;
    }

    /**
     * Called after initViews, because it uses the two layouts that initViews looks up.
     */
    private void initEvent() {
        activity_detail_edit.setOnClickListener(this);
        activity_detail_publish_dynamics.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id. Only the edit and publish layouts register this
        // listener, so default handles nothing.
        switch (v.getId()) {
            case R.id.activity_detail_edit:
                presenter.toEditInfoActivity();
                break;

            case R.id.activity_detail_publish_dynamics:
                presenter.toPublishDynamicsActivity();
                break;

            default:
                break;

        }
    }


    @Override
    public void setPresenter(DetailMainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        activity_detail_toolbar = (Toolbar) findViewById(R.id.activity_detail_toolbar);
        activity_detail_toolbar.setNavigationIcon(R.mipmap.nav_back);
        activity_detail_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activity_detail_logo = (RelativeLayout) findViewById(R.id.activity_detail_logo);
        // The Drawable alpha range is 0 to 255, so 77 leaves the logo background about 30 percent
        // opaque. This also changes the shared background Drawable unless it has been mutated.
        activity_detail_logo.getBackground().setAlpha(77);
        activity_detail_logo_img = (SimpleDraweeView) findViewById(R.id.activity_detail_logo_img);
        activity_detail_level = (ImageView) findViewById(R.id.activity_detail_logo_level);
        activity_detail_name = (TextView) findViewById(R.id.activity_detail_name);
        activity_detail_sex = (ImageView) findViewById(R.id.activity_detail_sex);
        activity_detail_edit = (LinearLayout) findViewById(R.id.activity_detail_edit);
        activity_detail_info = (TextView) findViewById(R.id.activity_detail_info);
        activity_detail_publish_dynamics = (LinearLayout) findViewById(R.id.activity_detail_publish_dynamics);
        activity_detail_ry = (RecyclerView) findViewById(R.id.activity_detail_ry);
        activity_detail_ry.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the RecyclerView's own nested scrolling, so scrolling is left to any enclosing
        // scrolling parent.
        activity_detail_ry.setNestedScrollingEnabled(false);
    }

    @Override
    public void showLayout() {
        activity_detail_edit.setVisibility(View.VISIBLE);
        activity_detail_publish_dynamics.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayout() {
        activity_detail_edit.setVisibility(View.GONE);
        activity_detail_publish_dynamics.setVisibility(View.GONE);
    }

    @Override
    public void hide_level() {
        activity_detail_level.setVisibility(View.GONE);
    }

    @Override
    public void show_level() {
        activity_detail_level.setVisibility(View.VISIBLE);
    }

    @Override
    public void set_Yellow_Level() {
        activity_detail_level.setImageResource(R.mipmap.icon_v_yellow);
    }

    @Override
    public void set_Bule_Level() {
        activity_detail_level.setImageResource(R.mipmap.icon_v_blue);
    }

    @Override
    public void setUserIcon(String url) {
        activity_detail_logo_img.setImageURI(Uri.parse(url));
    }

    @Override
    public void setUserName(String name) {
        activity_detail_name.setText(name);
    }

    @Override
    public void setWomanIcon() {
        activity_detail_sex.setImageResource(R.mipmap.icon_woman);
    }

    @Override
    public void setBrife(String info) {
        activity_detail_info.setText(info);
    }

    @Override
    public void setDetailAdapter(List<Detail_Bean> list) {
        // A new adapter is built on each load, so every resume replaces the list instead of
        // appending to it.
        detailMainAdapter=new DetailMainAdapter(list,this);
        activity_detail_ry.setAdapter(detailMainAdapter);
    }

    @Override
    public void showDialog() {
        // Replaces the field each time; hideDialog closes only the most recent dialog.
        loadingDialog= LoadingDialogUtil.createLoadingDialog(this,"正在加载中...");
    }

    @Override
    public void hideDialog() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
