/*
 * Main screen with four bottom tabs, each showing one fragment in main_container. A tab click
 * resets the tab colours, hides every fragment created so far, then adds the clicked tab's
 * fragment on first use or shows it again afterwards. Fragments are created lazily and kept in
 * fields, so each tab's fragment is built at most once per activity instance. onCreate simulates a
 * click on the home tab, so a tab is selected from the start.
 */
package wz.jiwawajinfu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import wz.jiwawajinfu.fragment.Fragment_Community;
import wz.jiwawajinfu.fragment.Fragment_Home;
import wz.jiwawajinfu.fragment.Fragment_Message;
import wz.jiwawajinfu.fragment.Fragment_Mine;

/**
 * 主界面，底部四个选项卡：首页、社区、消息、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView main_tab_home;
    private TextView main_tab_community;
    private TextView main_tab_message;
    private TextView main_tab_mine;
    /**
     * Taken in onCreate before the first simulated tab click, which needs it to begin
     * transactions.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first clicked; once set, the fragment is in
     * the container and is only hidden or shown from then on.
     */
    private Fragment_Home fragment_home;
    private Fragment_Community fragment_community;
    private Fragment_Message fragment_message;
    private Fragment_Mine fragment_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        main_tab_home = (TextView) findViewById(R.id.main_tab_home);
        main_tab_community = (TextView) findViewById(R.id.main_tab_community);
        main_tab_message = (TextView) findViewById(R.id.main_tab_message);
        main_tab_mine = (TextView) findViewById(R.id.main_tab_mine);
        main_tab_home.setOnClickListener(this);
        main_tab_community.setOnClickListener(this);
        main_tab_message.setOnClickListener(this);
        main_tab_mine.setOnClickListener(this);
        //默认显示首页
        onClick(main_tab_home);
    }

    /**
     * The cast to TextView relies on only the four tab views being registered with this listener,
     * as onCreate does.
     */
    @Override
    public void onClick(View v) {
        //1,还原所有选项卡的文本颜色，再标记点击的选项卡
        cleanTabs();
        ((TextView) v).setTextColor(getResources().getColor(R.color.red));
        //2,隐藏已创建的碎片
        hideFragment();
        //3,第一次点击时添加碎片，以后显示它
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any other view id reaches default and commits an empty transaction, after the tabs were
        // already recoloured and all fragments hidden.
        switch (v.getId()) {
            case R.id.main_tab_home:
                // Example: the first click on the community tab creates Fragment_Community and
                // adds it; a later click finds the field set and only shows it, so its views and
                // state survive switching tabs.
                if (fragment_home == null) {
                    fragment_home = new Fragment_Home();
                    transaction.add(R.id.main_container, fragment_home);
                } else {
                    transaction.show(fragment_home);
                }
                break;
            case R.id.main_tab_community:
                if (fragment_community == null) {
                    fragment_community = new Fragment_Community();
                    transaction.add(R.id.main_container, fragment_community);
                } else {
                    transaction.show(fragment_community);
                }
                break;
            case R.id.main_tab_message:
                if (fragment_message == null) {
                    fragment_message = new Fragment_Message();
                    transaction.add(R.id.main_container, fragment_message);
                } else {
                    transaction.show(fragment_message);
                }
                break;
            case R.id.main_tab_mine:
                if (fragment_mine == null) {
                    fragment_mine = new Fragment_Mine();
                    transaction.add(R.id.main_container, fragment_mine);
                } else {
                    transaction.show(fragment_mine);
                }
                break;
            default:
                break;
        }
        // hideFragment committed its hides in its own transaction just before, and commits are
        // carried out in the order they were made, so the hides run before this add or show.
        transaction.commit();
    }

    /**
     * 选项卡文本恢复默认颜色
     */
    private void cleanTabs() {
        // Dark gray marks an unselected tab; onClick then sets red on the clicked tab, so exactly
        // one tab is red after each click.
        main_tab_home.setTextColor(Color.DKGRAY);
        main_tab_community.setTextColor(Color.DKGRAY);
        main_tab_message.setTextColor(Color.DKGRAY);
        main_tab_mine.setTextColor(Color.DKGRAY);
    }

    /**
     * 隐藏所有已创建的碎片
     */
    private void hideFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tabs never opened are skipped; hiding keeps a fragment attached, so nothing is recreated
        // when it is shown again.
        if (fragment_home != null) {
            transaction.hide(fragment_home);
        }
        if (fragment_community != null) {
            transaction.hide(fragment_community);
        }
        if (fragment_message != null) {
            transaction.hide(fragment_message);
        }
        if (fragment_mine != null) {
            transaction.hide(fragment_mine);
        }
        transaction.commit();
    }
}
