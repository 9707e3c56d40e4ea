/*
 * Builds the home screen: a banner slider, a horizontal list of organizations and a vertical list
 * of personal posts inside a pull-to-refresh layout, with a reload panel shown on network failure.
 * onCreateView creates the presenter, wires the views and calls start. start later calls back
 * stopRefresh, setBannerImg, setPreson and setCompany, or showError. Clicks on banners, list items
 * and the two shortcut buttons hand an index, URL or type string to the presenter, which opens the
 * matching screen using the lists it holds. Refresh and the reload button call start again.
 */
package wz.jiwawajinfu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.List;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.Adapter_recycler_hor;
import wz.jiwawajinfu.adapter.Adapter_recycler_ver;
import wz.jiwawajinfu.bean.Company_Bean;
import wz.jiwawajinfu.bean.Person_Bean;

public class Fragment_Home extends Fragment implements Fragment_Home_Contract.View,OnRefreshListener,OnLoadMoreListener,View.OnClickListener {

    private SliderLayout sliderlayout;
    private PagerIndicator pagerIndicator;
    private Fragment_Home_Contract.Presenter presenter;
    /**
     * 下拉刷新  以及  上拉加载更多的控件
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    private ScrollView swipe_target;
    /**
     * 个人捐赠动态recycleview
     */
    private RecyclerView home_recyclerview_ver;
    /**
     * 公益机构recycleview
     */
    private RecyclerView home_recyclerview_hor;
    /**
     * 个人捐赠
     */
    private LinearLayout home_donation;
    /**
     * 我需要帮助
     */
    private LinearLayout home_for_help;
    /**
     * 联网失败显示的控件
     */
    private RelativeLayout reload;
    /**
     * 联网失败后再次加载
     */
    private LinearLayout reload_reload;
    /**
     * Replaced by a new adapter each time setPreson receives a non-empty list.
     */
    private Adapter_recycler_ver adapter_recycler_ver;

    public Fragment_Home(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_one,container,false);
        // start runs only after initViews because its replies write to the views looked up there.
        presenter = new Fragment_Home_Presenter(this,getActivity());
        initViews(view);
        presenter.start();
        return view;
    }

    /**
     * Replaces the presenter made in onCreateView. A call made before onCreateView has no lasting
     * effect, since onCreateView assigns a new presenter.
     */
    @Override
    public void setPresenter(Fragment_Home_Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {

        reload = view.findViewById(R.id.reload);
        reload_reload = view.findViewById(R.id.reload_reload);
        reload_reload.setOnClickListener(this);

        sliderlayout = view.findViewById(R.id.sliderlayout);
        pagerIndicator = view.findViewById(R.id.custom_indicator);

        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        swipe_target = view.findViewById(R.id.swipe_target);
        home_donation = view.findViewById(R.id.home_donation);
        home_for_help = view.findViewById(R.id.home_for_help);
        home_recyclerview_hor = view.findViewById(R.id.home_recyclerview_hor);
        // The horizontal list gets its own manager because a layout manager can belong to only one
        // RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_recyclerview_hor.setLayoutManager(linearLayoutManager);//设置为水平显示

        home_recyclerview_ver = view.findViewById(R.id.home_recyclerview_ver);

        home_recyclerview_ver.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size means the list's own size does not depend on its content. Nested scrolling is
        // turned off so the list moves with the surrounding scroll view instead of scrolling by
        // itself.
        home_recyclerview_ver.setHasFixedSize(true);
        home_recyclerview_ver.setNestedScrollingEnabled(false);

        home_donation.setOnClickListener(this);
        home_for_help.setOnClickListener(this);

        // This fragment handles both gestures. A refresh ends in stopRefresh and a load ends in
        // stopLoading, both called by the presenter.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything. The presenter refills its lists when the reply
        // arrives.
        presenter.start();
    }

    @Override
    public void onLoadMore() {
        // The presenter ends the load-more animation after a delay by calling stopLoading.
        presenter.loadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_donation:
                // These two strings are the same values the community tabs store under
                // "donation_help", so DonationActivity receives the same types from either screen.
                presenter.toDonationActivity("donation_str");
                break;
            case R.id.home_for_help:
                presenter.toDonationActivity("help_str");
                break;
            case R.id.reload_reload:
                hideReloadLayout();//显示界面，隐藏加载失败的界面
                // If the retry fails again, onError calls showError and the reload panel comes
                // back.
                presenter.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto cycling is stopped while paused. onResume starts it again.
        sliderlayout.stopAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        sliderlayout.startAutoCycle();
    }

    @Override
    public void stopRefresh() {
        // The presenter calls this after every success, failure or parse error of start, so the
        // refresh spinner stops in each outcome.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void stopLoading() {
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * 联网获取数据失败时
     * 隐藏swipeToLoadLayout界面
     */
    @Override
    public void showError() {
        // The refresh layout is gone while the panel shows, so only the reload button can start a
        // new load.
        reload.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setVisibility(View.GONE);
    }
    /**
     * 轮播图
     *
     */
    @Override
    public void setBannerImg(List<String> list) {

        // Old slides are removed first, so a refresh replaces the banners instead of appending new
        // ones after the old.
        sliderlayout.removeAllSliders();
        for (final String bannerUrl : list) {//通过for循环设置图片
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            // Each slide keeps its own URL in the final variable bannerUrl, so a click opens the
            // banner that was tapped.
            textSliderView.image(bannerUrl);

            textSliderView.empty(R.mipmap.banner_zhanwei);
            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);//完全填充
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    //点击事件跳转
                    presenter.toBannerActivity(bannerUrl);
                }
            });
            sliderlayout.addSlider(textSliderView);
        }
        // set Indicator
        sliderlayout.setCustomIndicator(pagerIndicator);//左侧黑色小点
        sliderlayout.setCustomAnimation(new DescriptionAnimation());//自定义动画
        sliderlayout.setPresetTransformer(SliderLayout.Transformer.Default);//修饰背景播放效果，如更多、zoom
        // Slides change automatically every 3000 ms.
        sliderlayout.setDuration(3000);//时间间隔
    }

    /**
     * 爱心动态
     */
    @Override
    public void setPreson(List<Person_Bean> list) {
        // An empty list keeps whatever adapter was set before.
        if (list.size() != 0){
            // Adapter positions go straight to the presenter, which looks them up in its own
            // list_person. The list passed in here is that same list, so the indices line up.
            adapter_recycler_ver = new Adapter_recycler_ver(getContext(), list, new Adapter_recycler_ver.HomeHorClickListener() {
                @Override
                public void onGallyClick(int psn_gally, int psn_list) {
                    presenter.toPhotoViewer(psn_gally,psn_list);
                }
                @Override
                public void onItemClick(int psn_list) {
                    presenter.toDetailActivity(psn_list);
                }
            });
            home_recyclerview_ver.setAdapter(adapter_recycler_ver);
        }
    }

    /**
     * 公益机构
     */
    @Override
    public void setCompany(List<Company_Bean> list) {
        // Unlike setPreson, this sets a new adapter even for an empty list. Clicked positions
        // index the presenter's list_company, which is the list passed in here.
        Adapter_recycler_hor adapter_recycler_hor = new Adapter_recycler_hor(list,getContext());
        home_recyclerview_hor.setAdapter(adapter_recycler_hor);
        adapter_recycler_hor.setListener(new Adapter_recycler_hor.Adapter_recycler_hor_onClickListener() {
            @Override
            public void onClick(int position) {
                //公益机构recyclerview item 的点击事件。点击的是机构
                presenter.toDetailActivity_Company(position);
            }
        });
    }

    /**
     * 隐藏显示联网失败显示的图片的界面
     */
    @Override
    public void hideReloadLayout() {
        // Reverses showError: the panel hides and the refresh layout with the content shows again.
        reload.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
    }
}
