/*
 * Decides at launch where to send the user and, on a first run, shows a three-page image guide.
 * The stored "is_first_in" flag marks the guide as seen; it is set when the user taps the button
 * on the last page. After that, a stored phone and password lead to the main screen unless
 * "is_change_password" is set; otherwise the user goes to login. The pager adapter gets one
 * full-size ImageView per drawable id in list, and the page listener shows go_now only on the last
 * page.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.MainActivity;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.GuideAdapter;
import wz.jiwawajinfu.util.PreferencesUtils;

/**
 * 引导页
 */
public class GuideActivity extends Activity {

    private ViewPager guide_viewpager;
    /**
     * Drawable ids in page order. Its size also decides which page counts as the last one.
     */
    private List<Integer> list = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    private GuideAdapter guideAdapter;
    private FrameLayout go_now;
    private boolean is_first_in,is_change_password;
    private String user_phone,user_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Contants_API.fullScreen(this);
        setContentView(R.layout.activity_guide);
        //判断是否为第一次进入app
        is_first_in = PreferencesUtils.getBoolean(this,"is_first_in");
        is_change_password = PreferencesUtils.getBoolean(this,"is_change_password");
        user_phone = PreferencesUtils.getString(this,"user_phone");
        user_password = PreferencesUtils.getString(this,"user_password");
        // Example: flag true, phone and password stored, is_change_password false → main screen.
        // Password-changed flag true, or either credential null or empty → login screen.
        if (is_first_in){//如果不是第一次进入该软件
            if (user_phone==null||user_password==null||user_phone.equals("")||user_password.equals("")){
                //没有用户id和用户密码，跳转到登录界面
                startActivity(new Intent(this,LogInActivity.class));
                finish();
            }else {
                //判断用户是否修改了密码
                if (is_change_password){
                    startActivity(new Intent(this,LogInActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }
            }
        }
        initData();
        initView();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        list.add(R.mipmap.guide_one);
        list.add(R.mipmap.guide_two);
        list.add(R.mipmap.guide_three);

        // Builds one ImageView per drawable id, stretched with FIT_XY to fill the page.
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(list.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }
    }
    /**
     * 初始化界面
     */
    private void initView() {
        guide_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        guideAdapter = new GuideAdapter(imageViews,this);
        guide_viewpager.setAdapter(guideAdapter);
        // go_now is looked up just after this call. The listener reads it only when a page is
        // selected.
        guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the button and positions 0 and 1 hide it.
                if (position==list.size()-1){
                    go_now.setVisibility(View.VISIBLE);
                }else {
                    go_now.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        go_now = (FrameLayout)findViewById(R.id.go_now);
        go_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the guide as seen, so the next launch takes the redirect branch in
                // onCreate.
                PreferencesUtils.putBoolean(GuideActivity.this,"is_first_in",true);
                startActivity(new Intent(GuideActivity.this,LogInActivity.class));
                finish();
            }
        });
    }
}
