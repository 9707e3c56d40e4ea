/*
 * Shows a message list in a pull-to-refresh container, filled with one locally built entry.
 * onCreateView fills the list before building views because the adapter is handed that same list
 * object. Refresh and load-more fetch nothing: each waits two seconds, clears its indicator and
 * shows a success toast.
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
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.MessageAdapter;
import wz.jiwawajinfu.bean.Message_Bean;
import wz.jiwawajinfu.widget.SearchEditText;

public class Fragment_Message extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView message_recyclerview;
    private MessageAdapter adapter;
    private SearchEditText searchEditText;
    /**
     * Backing list shared by reference with the adapter; since it lives on the fragment, every
     * onCreateView call on the same instance appends one more entry to it.
     */
    private List<Message_Bean>list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initData();
        initViews(view);
        return view;
    }

    /**
     * Builds the single sample message from an icon resource, sender, time and text, with an
     * unread count of zero.
     */
    private void initData() {
        Message_Bean bean = new Message_Bean();
        bean.setHead(R.mipmap.icon_helper);
        bean.setName("阿吉小助手");
        bean.setTime("15:30");
        bean.setMsg("lily 收藏了你的求助信息");
        bean.setNums(0);
        list.add(bean);
    }
    private void initViews(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        message_recyclerview = (RecyclerView)view.findViewById(R.id.message_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        message_recyclerview.setLayoutManager(linearLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change,
        // and nested scrolling is switched off for this list.
        message_recyclerview.setHasFixedSize(true);
        message_recyclerview.setNestedScrollingEnabled(false);
        adapter = new MessageAdapter(getActivity(),list);
        message_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Posting on the layout's own view queue runs the callback on the main thread;
        // setLoadingMore(false) must be called or the footer indicator stays visible.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
                Toast.makeText(swipeToLoadLayout.getContext(), "加载成功", Toast.LENGTH_SHORT).show();
            }
        }, 2000);

    }

    @Override
    public void onRefresh() {
        // Same pattern as load-more: after 2000 ms the header indicator is dismissed and a toast
        // is shown, with the list left unchanged.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
                Toast.makeText(swipeToLoadLayout.getContext(), "刷新成功", Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }


}
