/*
 * Shows a two-tab header that switches between an olive child fragment and a tree child fragment
 * inside one container, plus a publish button that opens DonationActivity. Each tab click writes
 * "donation_str" or "help_str" to preferences under "donation_help". It then resets both tab
 * styles, highlights the chosen tab, hides both children and adds or shows the chosen one. The
 * publish click reads that preference back, so the type it passes follows the last tab picked. The
 * children are held in fields and found again by their tags when the view is rebuilt.
 */
package wz.jiwawajinfu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.activity.DonationActivity;
import wz.jiwawajinfu.util.PreferencesUtils;

/**
 * 头部中间两个选项卡种橄榄和种树
 *
 */

public class Fragment_Community extends Fragment implements Fragment_Community_Contract.View,View.OnClickListener {
    /**
     * 发布
     */
    private ImageView community_publish;
    /**
     * 橄榄
     */
    private TextView community_olive;
    /**
     * 种树的文本标题
     */
    private TextView community_tree;
    /**
     * 碎片种的碎片容器
     */
    private FrameLayout child_fragment_container;
    /**
     * Child manager of this fragment, set in onCreateView. Every transaction here goes through it,
     * so the children live inside this fragment and not in the activity.
     */
    private FragmentManager fragmentManager;
    /**
     * 种橄榄的碎片
     */
    private Fragment_Olive fragment_olive;
    /**
     * 种树的碎片
     */
    private Fragment_Tree fragment_tree;
    /**
     * 标识，我要帮助 愿意帮助
     */
    private String flag;

    public Fragment_Community(){ }

    /**
     * 碎片中碎片管理器  getChildFragmentManager
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_community,container,false);
        //默认情况下点击第一个要进入的界面
        PreferencesUtils.putString(getActivity(),"donation_help","donation_str");
        // The child manager is fetched here because setDefaultFragment and every later tab click
        // begin their transactions on it.
        fragmentManager = getChildFragmentManager();
        // initViews runs before initEvents because the listeners are set on the views that
        // initViews looks up.
        initViews(view);
        initEvents();
        // Adds the olive child unless the manager kept or restored it. fragment_olive is then
        // non-null, so a later olive click shows it instead of adding a second copy.
        setDefaultFragment(fragmentManager);
        return view;
    }

    private void initEvents() {
        community_olive.setOnClickListener(this);
        community_tree.setOnClickListener(this);
        community_publish.setOnClickListener(this);
    }

    @Override
    public void setPresenter(Fragment_Community_Contract.Presenter presenter) {

    }

    @Override
    public void initViews(View view) {
        community_publish = view.findViewById(R.id.community_publish);//发布
        community_olive = view.findViewById(R.id.community_olive);
        community_tree = view.findViewById(R.id.community_tree);
        child_fragment_container = view.findViewById(R.id.child_fragment_container);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction;
        switch (v.getId()){
            /**
             * 发布
             */
            case R.id.community_publish:
                /**
                 * 点击发布图片，判断是哪个标签，就是哪种类型的发布
                 * 帮助和贡献标语一共只有两种。
                 */
                flag = PreferencesUtils.getString(getActivity(),"donation_help");
                // flag is read at click time, so it holds the value from the last tab click, or
                // the olive value written in onCreateView if no tab was clicked.
                Intent intent = new Intent(getActivity(), DonationActivity.class);
                intent.putExtra("donation_help",flag);
                startActivity(intent);
                break;

            /**
             * 点击种橄榄
             */
            case R.id.community_olive:
                /**
                 * 一共只有两种选择，donation和help，当点击种橄榄的时候，然后这个标签记录的就是donation，然后点击种树的时候，它记录的就是help
                 * 然后程序一开始运行的时候，恰巧这个选项卡点击到的就是种橄榄，种橄榄的标识就是donation
                 */
                PreferencesUtils.putString(getActivity(),"donation_help","donation_str");
                //1,去除种橄榄和种树的背景
                cleanOliveTreeBG();
                //2,设置点击的选项卡的背景和文本颜色
                setOliveBG();
                //3,碎片的显示和隐藏
                hideFragment();
                // hideFragment has already committed a transaction hiding both children. This
                // second transaction is queued after it, so the olive child ends up the only one
                // visible.
                transaction = fragmentManager.beginTransaction();
                if (fragment_olive == null){
                    //new的话证明以前没有被添加碎片，那么直接new新碎片然后添加进去
                    fragment_olive = new Fragment_Olive();
                    // The tag "olive" must match the one setDefaultFragment looks up, or a rebuilt
                    // view would add a second olive child.
                    transaction.add(R.id.child_fragment_container,fragment_olive,"olive");
                }else {
                    transaction.show(fragment_olive);
                }
                transaction.commit();
                break;

            /**
             * 点击种树
             */
            case R.id.community_tree:
                //种树  种橄榄  点击哪个发生变化，那就是哪个的，就会要this碎片变成什么碎片的标识
                PreferencesUtils.putString(getActivity(),"donation_help","help_str");
                //1,去除种橄榄和种树的背景
                cleanOliveTreeBG();
                //2,设置点击的选项卡的背景和文本颜色
                setTreeBG();
                //3,碎片的显示和隐藏
                hideFragment();
                transaction = fragmentManager.beginTransaction();
                if (fragment_tree == null){
                    //new的话证明以前没有被添加碎片，那么直接new新碎片然后添加进去
                    fragment_tree = new Fragment_Tree();
                    // The same applies to "tree": setDefaultFragment finds the tree child by this
                    // tag after the view is rebuilt.
                    transaction.add(R.id.child_fragment_container,fragment_tree,"tree");
                }else {
                    transaction.show(fragment_tree);
                }
                transaction.commit();
                break;
            default:
                break;

        }
    }

    /**
     * 去除种橄榄和种树的背景
     */
    @Override
    public void cleanOliveTreeBG() {

        // Both tabs go back to the unselected drawable and white text before the caller highlights
        // one, so only the clicked tab ends up red.
        community_olive.setBackgroundResource(R.drawable.community_title_half_two);
        community_olive.setTextColor(getResources().getColor(R.color.white));

        community_tree.setBackgroundResource(R.drawable.community_title_half_two);
        community_tree.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置种橄榄的背景和文本颜色
     */
    @Override
    public void setOliveBG() {
        community_olive.setBackgroundResource(R.drawable.community_title_half);//设置选项卡种橄榄到背景
        community_olive.setTextColor(getResources().getColor(R.color.red));//设置文本种橄榄到颜色
    }
    /**
     * 设置种树的背景和文本颜色
     */
    @Override
    public void setTreeBG() {
        community_tree.setBackgroundResource(R.drawable.community_title_half);
        community_tree.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * 点击的时候先把界面隐藏，然后在去显示该界面
     */
    @Override
    public void hideFragment() {
        // Only children that exist are hidden. Before a tab is first clicked its field is null,
        // and nothing is hidden for it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //如果橄榄碎片非空，那么隐藏碎片
        if (fragment_olive != null){
            transaction.hide(fragment_olive);
        }
        if (fragment_tree != null){
            transaction.hide(fragment_tree);
        }
        transaction.commit();
    }

    /**
     * 设置默认的碎片显示种橄榄界面
     */
    private void setDefaultFragment(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //视图重建（旋转、返回）时沿用管理器恢复的子碎片，显示种橄榄，不再重复添加
        fragment_olive = (Fragment_Olive) fragmentManager.findFragmentByTag("olive");
        fragment_tree = (Fragment_Tree) fragmentManager.findFragmentByTag("tree");
        if (fragment_olive == null){
            fragment_olive = new Fragment_Olive();
            transaction.add(R.id.child_fragment_container,fragment_olive,"olive");
        }else {
            transaction.show(fragment_olive);
        }
        // A restored tree child is hidden so that the olive child is the one visible, matching the
        // olive value written to preferences in onCreateView.
        if (fragment_tree != null){
            transaction.hide(fragment_tree);
        }
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
