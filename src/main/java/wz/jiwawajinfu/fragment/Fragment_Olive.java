/*
 * Shows a community feed of donation and help posts with pull-to-refresh, load-more and an error
 * panel with a reload button. The presenter fetches data and calls back into setAdapterDate,
 * stopRefresh, stopLoadMore and the error-view methods, while the fragment owns the list the
 * adapter renders. Collect taps change counts locally at once and send only additions to the
 * server, undoing an addition if its request fails.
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.CommunityAdapter;
import wz.jiwawajinfu.bean.Donation_Help_Bean;
import wz.jiwawajinfu.util.PreferencesUtils;

public class Fragment_Olive extends Fragment implements Fragment_Olive_Contract.View, OnRefreshListener, OnLoadMoreListener,View.OnClickListener {
    private SwipeToLoadLayout olive_swipetoload;
    private RecyclerView olive_tree_recyclerview;
    private RelativeLayout reload;
    private LinearLayout reload_reload;
    private CommunityAdapter communityAdapter;
    /**
     * A single list instance shared with the adapter; setAdapterDate replaces its contents in
     * place rather than swapping the reference, so the adapter keeps seeing it.
     */
    private List<Donation_Help_Bean> list_result = new ArrayList<>();
    private Fragment_Olive_Contract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_olive, container, false);
        // Must exist before initViews, which asks it for the Handler given to the adapter;
        // autoRefresh then starts the first load.
        presenter = new Fragment_Olive_Presenter(this,getActivity());
        initViews(view);
        autoRefresh();
        return view;
    }

    @Override
    public void setPresenter(Fragment_Olive_Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        olive_swipetoload = (SwipeToLoadLayout) view.findViewById(R.id.olive_swipetoload);
        olive_tree_recyclerview = (RecyclerView) view.findViewById(R.id.swipe_target);
        olive_tree_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        reload = (RelativeLayout)view.findViewById(R.id.reload);
        reload_reload = (LinearLayout)view.findViewById(R.id.reload_reload);
        olive_swipetoload.setOnRefreshListener(this);
        olive_swipetoload.setOnLoadMoreListener(this);
        reload_reload.setOnClickListener(this);
        communityAdapter = new CommunityAdapter(getActivity(),list_result,presenter.returnHandler());
        olive_tree_recyclerview.setAdapter(communityAdapter);
        communityAdapter.setCommunityItemClickListener(new CommunityAdapter.CommunityItemClickListener() {
            @Override
            public void collectClick(int psn) {
                // Toggles the collected state and count right away: an uncollected post with 4
                // collections becomes collected with 5 and an add request is sent, while a
                // collected one drops to 4 locally with no request.
                int collection = list_result.get(psn).getCollection();
                boolean iscollection = list_result.get(psn).isCollect();
                if(iscollection){
                    collection--;
                    iscollection =iscollection?false:true;
                    list_result.get(psn).setCollection(collection);
                    list_result.get(psn).setCollect(iscollection);
                    communityAdapter.notifyItemChanged(psn);
                }else{
                    collection++;
                    iscollection =iscollection?false:true;
                    list_result.get(psn).setCollect(iscollection);
                    list_result.get(psn).setCollection(collection);
                    communityAdapter.notifyItemChanged(psn);
                    // The bean reference is passed so the failure callback can roll back that same
                    // item, and the stored phone identifies the user.
                    requestCollectionAdd(list_result.get(psn),PreferencesUtils.getString(getActivity(),"user_phone"));
                }
            }
            @Override
            public void replyLinearClick(int psn) {
              // The position is the adapter index, which matches the index in list_result.
              presenter.toCommentActivity(psn);
            }
        });
    }


    @Override
    public void setAdapterDate(List<Donation_Help_Bean> list) {
        list_result.clear();
        list_result.addAll(list);
        // A full rebind after replacing the contents; item-level notifications are used only for
        // single collect toggles.
        communityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        // The error and list panels are shown one at a time; hideErrorView restores the list
        // before a retry.
        reload.setVisibility(View.VISIBLE);
        olive_swipetoload.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        reload.setVisibility(View.GONE);
        olive_swipetoload.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefresh() {
        olive_swipetoload.setRefreshing(false);
    }

    @Override
    public void stopLoadMore() {
        olive_swipetoload.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        presenter.requestOliveInfo();
    }

    @Override
    public void onLoadMore() {
        presenter.requestLoadMore();
    }

    private void autoRefresh(){
        // Posted so it runs after the layout is attached; setRefreshing(true) shows the header and
        // leads to onRefresh, which issues the first request.
        olive_swipetoload.post(new Runnable() {
            @Override
            public void run() {
                olive_swipetoload.setRefreshing(true);
            }
        });
    }

    private void requestCollectionAdd(final Donation_Help_Bean bean, String user_phone) {
        OkHttpUtils.post().url("http://203.0.113.10:7001/Eteare/commonality/collectionadd.do")
                .addParams("id",String.valueOf(bean.getListID()))
                .addParams("adminphone",user_phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //收藏没有送到服务器，撤回本地的收藏
                        if (bean.isCollect()) {
                            bean.setCollect(false);
                            bean.setCollection(bean.getCollection()-1);
                            communityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A retry from the error panel skips the swipe indicator and calls the presenter
            // directly.
            case R.id.reload_reload:
                hideErrorView();
                presenter.requestOliveInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
