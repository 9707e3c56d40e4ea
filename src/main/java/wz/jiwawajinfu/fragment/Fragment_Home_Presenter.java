/*
 * Loads the home data with one POST request, parses the JSON reply into banner URLs, person beans
 * and company beans, and hands them to the view. The person and company lists stay in fields after
 * the reply. The navigation methods index into them with positions the view passes back, so those
 * positions must come from the most recent reply. A loading dialog is shown during each request
 * and closed in every outcome. loadMore waits on a background thread and then, through the
 * handler, tells the view to stop its loading animation.
 */
package wz.jiwawajinfu.fragment;

import android.app.Dialog;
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

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.activity.BannerActivity;
import wz.jiwawajinfu.activity.DetailMainActivity;
import wz.jiwawajinfu.activity.DonationActivity;
import wz.jiwawajinfu.activity.PhotoViewActivity;
import wz.jiwawajinfu.bean.Company_Bean;
import wz.jiwawajinfu.bean.Person_Bean;
import wz.jiwawajinfu.util.LoadingDialogUtil;

public class Fragment_Home_Presenter implements Fragment_Home_Contract.Presenter{

    private Fragment_Home_Contract.View view;
    private Context context;
    /**
     * 爱心动态（个人捐赠人数和照片数量）
     */
    private List<Person_Bean> list_person = new ArrayList<>();
    /**
     * 公益机构公益人数图片数量）
     */
    private List<Company_Bean> list_company = new ArrayList<>();
    /**
     * 加载对话框
     */
    private Dialog loadingDialog;
    /**
     * 加载更多延时的handler
     */
    private Handler handler = new Handler(){
        // Runs on the thread whose looper the handler was built with. The no-argument constructor
        // uses the constructing thread, which is the thread that created this presenter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0, the value loadMore sends, is handled; any other value is ignored.
            switch (msg.what){
                case 0:
                    view.stopLoading();//传递的消息是  上拉加载更多
                    break;
            }
        }
    };

    public Fragment_Home_Presenter(Fragment_Home_Contract.View view, Context context){
        this.view = view;
        this.context = context;
    }

    /**
     * Each call opens a new dialog. The connect, write and read timeouts are each 6000 ms, and a
     * failure or timeout lands in onError.
     */
    @Override
    public void start() {
        //联网获取数据
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在加载中，请稍后...");
        //联网获取首页数据
        OkHttpUtils.post().url("http://203.0.113.10:7001/Eteare/commonality/homepage.do")
                .build()
                .connTimeOut(6000)
                .writeTimeOut(6000)
                .readTimeOut(6000)
                .execute(new StringCallback() {
                    // On network failure the dialog closes, the refresh spinner stops and the
                    // reload panel replaces the content, while the lists keep their previous data.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        view.stopRefresh();//传递的消息是  下拉刷新
                        view.showError();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The dialog is closed before parsing, so it is already closed if
                            // parsing later fails.
                            LoadingDialogUtil.closeDialog(loadingDialog);//关闭对话框
                            // Both lists are cleared only when the reply arrives, so until then the
                            // rows shown still match them and a click by index stays in range.
                            list_person.clear();
                            list_company.clear();
                            //解析数据
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject and getJSONArray throw JSONException when a key is
                            // missing or has the wrong type, which sends the whole reply to the
                            // catch below.
                            JSONObject data = jsonObject.getJSONObject("data");
                            /**
                             * 轮播图
                             */
                            List<String> list_banner = new ArrayList<>();
                            JSONArray commonality = data.getJSONArray("commonality");
                            for (int i = 0; i < commonality.length(); i++) {
                                JSONObject object = commonality.getJSONObject(i);
                                // Each entry gives one URL, and the server's order becomes the
                                // slide order.
                                String banner = object.getString("banner");
                                list_banner.add(banner);
                            }
                            /**
                             * 最底部的滚动条（个人动态）
                             */
                            JSONArray content = data.getJSONArray("content");
                            for (int i = 0; i < content.length(); i++) {
                                Person_Bean bean = new Person_Bean();
                                JSONObject jsonObject1 = content.getJSONObject(i);
                                // The post's pid is kept in the phone field, and toDetailActivity
                                // later sends it as the "pid" extra.
                                bean.setPhone(jsonObject1.getString("pid"));
                                bean.setInfo(jsonObject1.getString("text"));
                                bean.setName(jsonObject1.getString("reconame"));

                                // Built as an ArrayList so that the cast in toPhotoViewer holds.
                                List<String> list_pics = new ArrayList<>();
                                JSONArray picture = jsonObject1.getJSONArray("picture");
                                for (int j = 0; j < picture.length(); j++) {
                                    JSONObject jsonObject2 = picture.getJSONObject(j);
                                    list_pics.add(jsonObject2.getString("url"));
                                }
                                bean.setList(list_pics);
                                list_person.add(bean);
                            }
                            /**
                             * 联网获数据  获取公益组织
                             */
                            JSONArray adminEreAre = data.getJSONArray("adminEreAre");
                            for (int i = 0; i < adminEreAre.length(); i++) {
                                Company_Bean bean = new Company_Bean();
                                JSONObject jsonObject1 = adminEreAre.getJSONObject(i);

                                // adminphone is the value toDetailActivity_Company later sends as
                                // the "pid" extra.
                                bean.setHead(jsonObject1.getString("adminPortraitUrl"));
                                bean.setName(jsonObject1.getString("adminname"));
                                bean.setMsg(jsonObject1.getString("adminbrief"));
                                bean.setAdminphone(jsonObject1.getString("adminphone"));
                                list_company.add(bean);
                            }
                            // The spinner stops before the views are filled. The person and
                            // company lists passed here are the fields themselves, not copies.
                            view.stopRefresh();//传递的消息是  下拉刷新
                            view.setBannerImg(list_banner);//设置轮播图
                            view.setPreson(list_person);//设置爱心动态
                            view.setCompany(list_company);//设置公益机构
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.stopRefresh();
                            view.showError();
                        }
                    }
                });
    }

    /**
     * 上拉加载更多，延时后停止加载
     */
    @Override
    public void loadMore() {
        // A new thread sleeps 2000 ms and then sends what 0. The handler moves the stopLoading
        // call back to its own thread, since views must not be touched from this thread.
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
    public void toPhotoViewer(int photo_position, int position_item) {
        // position_item picks the post in list_person, and photo_position is passed on as the
        // starting picture. An index beyond the list throws IndexOutOfBoundsException.
        Intent intent = new Intent(context,PhotoViewActivity.class);
        intent.putExtra("photo_position",photo_position);
        intent.putStringArrayListExtra("photo_list", (ArrayList<String>) list_person.get(position_item).getList());
        context.startActivity(intent);
    }

    /**
     * 跳转到donation界面
     */
    @Override
    public void toDonationActivity(String donation) {
        // Passes the type string under "donation_help", the same key the community screen uses.
        Contants_API.toAnotherActivity(context, DonationActivity.class,"donation_help",donation);
    }

    @Override
    public void toDetailActivity(int position) {
        // For a post, the "pid" extra is the pid stored in the bean's phone field.
        Contants_API.toAnotherActivity(context, DetailMainActivity.class,"pid",list_person.get(position).getPhone());
    }

    @Override
    public void toDetailActivity_Company(int position) {
        // For an organization, the same "pid" extra carries its admin phone, so DetailMainActivity
        // receives both kinds of id under one key.
        Contants_API.toAnotherActivity(context, DetailMainActivity.class,"pid",list_company.get(position).getAdminphone());
    }
    @Override
    public void toBannerActivity(String result_banner) {
        // The banner URL itself is passed on as result_banner.
        Contants_API.toAnotherActivity(context, BannerActivity.class,"result_banner",result_banner);
    }

}
