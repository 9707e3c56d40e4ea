/*
 * Presents the help-request list. It fetches entries from the server, maps each JSON record into a
 * Donation_Help_Bean flagged "help_str" and passes the list to the view. requestTreeInfo rebuilds
 * list_tree and drives the view's refresh and error states. The handler stops load-more on message
 * 0 and opens the photo viewer on message 30. Both the handler and toCommentActivity index
 * list_tree by adapter position, which relies on the view copying that list in the same order.
 */
package wz.jiwawajinfu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.activity.DynamicsActivity;
import wz.jiwawajinfu.activity.PhotoViewActivity;
import wz.jiwawajinfu.bean.Donation_Help_Bean;

public class Fragment_Tree_Presenter implements Fragment_Tree_Contract.Presenter{

    private Fragment_Tree_Contract.View view;
    private Context context;
    /**
     * Rebuilt on each successful response. Its order matches the fragment's list_result, which is
     * copied from it.
     */
    private List<Donation_Help_Bean> list_tree=new ArrayList<>();

    /**
     * Message 0 comes from requestLoadMore's worker thread. Message 30 comes from
     * CommunityAdapter, which receives this handler from the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    view.stopLoadMore();
                    break;
                case 30://图片点击
                    // obj holds [item position, picture position]. For example, [0, 3] shows the
                    // fourth picture of the first help request.
                    List<Integer> list=(List<Integer>)msg.obj;
                    int position_community=list.get(0);
                    int position_pic=list.get(1);
                    Intent intent_photo=new Intent(context, PhotoViewActivity.class);
                    intent_photo.putExtra("photo_position",position_pic);
                    intent_photo.putStringArrayListExtra("photo_list", (ArrayList<String>)list_tree.get(position_community).getList());
                    context.startActivity(intent_photo);
                    break;
                default:break;
            }
        }
    };

    public Fragment_Tree_Presenter(Fragment_Tree_Contract.View view,Context context){
        this.view=view;
        this.context=context;
    }

    @Override
    public void start() {
    }

    @Override
    public void requestTreeInfo() {
        // A POST with no parameters and 10-second timeouts. The fragment calls it on refresh and
        // from the reload button.
        OkHttpUtils
                .post()//
                .url("http://203.0.113.10:7001/Eteare/commonality/seekhelplist.do")//
                .build()//
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The list is left untouched on failure. The fragment then hides the list
                        // behind the error view.
                        view.stopRefresh();
                        view.showErrorView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared first so each successful refresh replaces the entries instead of
                        // appending.
                        list_tree.clear();
                        view.stopRefresh();
                        view.hideErrorView();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            JSONObject jsonObject_data=jsonObject.getJSONObject("data");
                            JSONArray jsonArray_admin=jsonObject_data.getJSONArray("admin");
                            for (int i=0;i<jsonArray_admin.length();i++){
                                Donation_Help_Bean donation_help_bean=new Donation_Help_Bean();
                                JSONObject jsonObject_tree=(JSONObject)jsonArray_admin.get(i);
                                donation_help_bean.setFlag("help_str");//类型定义
                                donation_help_bean.setHead(jsonObject_tree.getString("icon_url"));//头像
                                donation_help_bean.setName(jsonObject_tree.getString("name"));//名字
                                donation_help_bean.setLevel(jsonObject_tree.getString("role"));//等级
                                // Message, time, images and id come from the nested "seekhelp"
                                // object. Unlike the donation list, no collection count is read,
                                // so it stays at the bean's default.
                                JSONObject jsonObject_seekhelp=jsonObject_tree.getJSONObject("seekhelp");
                                donation_help_bean.setMsg(jsonObject_seekhelp.getString("seekhelptext"));//信息
                                donation_help_bean.setTime(jsonObject_seekhelp.getString("time"));//时间
                                JSONArray jsonArray_imgs=jsonObject_seekhelp.getJSONArray("imgs");//图片集合
                                List<String> imgs_list=new ArrayList<>();
                                for (int j=0;j<jsonArray_imgs.length();j++){
                                    JSONObject jsonObject_img=(JSONObject)jsonArray_imgs.get(j);
                                    String str=jsonObject_img.getString("img");
                                    imgs_list.add(str);
                                }
                                donation_help_bean.setList(imgs_list);
                                // Read from "id" here. toCommentActivity forwards it as the "id"
                                // extra.
                                donation_help_bean.setListID(jsonObject_seekhelp.getInt("id"));//动态id，用于请求评论信息
                                donation_help_bean.setCollect(false);//不请求收藏数量
                                list_tree.add(donation_help_bean);
                            }
                            view.setAdapterDate(list_tree);
                        } catch (JSONException e) {
                            // Records parsed before the failing one are still shown. For example,
                            // if the second record has no "seekhelp", the list shows one entry and
                            // the error view appears.
                            e.printStackTrace();
                            view.setAdapterDate(list_tree);
                            view.showErrorView();
                        }
                    }
                });
    }

    @Override
    public void requestLoadMore() {
        // Loads nothing. It sleeps 2 seconds, then sends message 0 so the handler stops the
        // load-more indicator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendEmptyMessage(0);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void toCommentActivity(int psn) {
        // psn comes from the adapter's reply click and must be a valid index into list_tree.
        Intent intent=new Intent(context, DynamicsActivity.class);
        intent.putExtra("bean",list_tree.get(psn));
        intent.putExtra("id",list_tree.get(psn).getListID());
        context.startActivity(intent);
    }

    @Override
    public Handler returnHandler() {
        return handler;
    }
}
