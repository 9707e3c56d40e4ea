/*
 * Loads a profile and its posts with a form POST and pushes each parsed field into the view.
 * requestInfo clears the shared post list, sends the request, and on success fills the header,
 * toggles the edit and publish buttons and the level badge, builds one Detail_Bean per post and
 * hands the list to the view. The header fields parsed here are kept so that toEditInfoActivity
 * can pass them on. Before the first successful load they are still null.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.bean.Detail_Bean;

public class DetailMainPresenter implements DetailMainContract.Presenter {

    private DetailMainContract.View view;
    private Context context;
    private String adminPortraitUrl;
    private String adminname;
    private String admingender;
    private String adminbrief;
    /**
     * One list is reused across requests; it is cleared at the start of each requestInfo and then
     * given to the adapter, so the adapter shares this instance.
     */
    private List<Detail_Bean> detailBeanList;

    public DetailMainPresenter(DetailMainContract.View view, Context context) {

        this.view = view;
        this.context = context;
        detailBeanList=new ArrayList<>();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestInfo(String url, String phone,String edit) {

        // Cleared before the request so that repeated calls from onResume do not add to the
        // previous posts.
        detailBeanList.clear();

        // Each of the write, connect and read timeouts is set to 6000 milliseconds.
        OkHttpUtils.post().url(url).addParams("adminphone", phone).addParams("edit", edit).build().writeTimeOut(6000).connTimeOut(6000).readTimeOut(6000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideDialog();
                // A network error closes the whole screen, not just the dialog.
                view.finishActivity();
                Toast.makeText(context, "请设置您的网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject JSONresponse=new JSONObject(response);
                    JSONObject data=JSONresponse.getJSONObject("data");
                    JSONObject adminEreAre=data.getJSONObject("adminEreAres");

                    adminPortraitUrl=adminEreAre.getString("adminPortraitUrl");
                    // Empty values are skipped, so the view keeps whatever it showed before. The
                    // two checks are equivalent for an empty string.
                    if (!adminPortraitUrl.equals("")&&adminPortraitUrl.length()!=0) {
                        view.setUserIcon(adminPortraitUrl);
                    }

                    String edit=adminEreAre.getString("edit");
                    // Only the exact string 1 shows the edit and publish buttons; any other value
                    // hides them.
                    if (edit.equals("1")){
                        view.showLayout();
                    }else {
                        view.hideLayout();
                    }

                    adminname = adminEreAre.getString("adminname");
                    if (!adminname.equals("")&&adminname.length()!=0) {
                        view.setUserName(adminname);
                    }

                    admingender=adminEreAre.getString("admingender");
                    // Only this exact value switches the sex icon; any other value leaves the icon
                    // set in the layout.
                    if (admingender.equals("女")){
                        view.setWomanIcon();
                    }

                    adminbrief=adminEreAre.getString("adminbrief");
                    if (!adminbrief.equals("")&&adminbrief.length()!=0)
                    {
                        view.setBrife(adminbrief);
                    }

                    String adminrole=adminEreAre.getString("adminrole");
                    // U0 hides the level badge, U1 shows it with the yellow image and U2 with the
                    // blue one. Any other role leaves the badge as it was.
                    if (adminrole.equals("U0")){
                        view.hide_level();
                    }else if (adminrole.equals("U1")){
                        view.show_level();
                        view.set_Yellow_Level();

                    }else if (adminrole.equals("U2")){
                        view.show_level();
                        view.set_Bule_Level();
                    }

                    JSONArray content=data.getJSONArray("content");
                    for (int i=0;i<content.length();i++){
                        Detail_Bean detail_bean=new Detail_Bean();
                        JSONObject jsonObject=content.getJSONObject(i);
                        String msg=jsonObject.getString("text");
                        detail_bean.setMsg(msg);
                        // The day field is stored through setYear.
                        String year=jsonObject.getString("day");
                        detail_bean.setYear(year);
                        String month=jsonObject.getString("month");
                        detail_bean.setMonth(month);
                        JSONArray picArray=jsonObject.getJSONArray("picture");
                        // Stores only the first picture's url together with the picture count. For
                        // example, three pictures give the first url and pic_nums 3, and an empty
                        // array gives a null pic and 0. getJSONArray throws if the key is missing,
                        // which sends parsing to the catch block.
                        if (picArray!=null&&picArray.length()!=0) {
                            JSONObject pic=picArray.getJSONObject(0);
                            String picUrl = pic.getString("url");
                            detail_bean.setPic(picUrl);
                            int pic_nums = picArray.length();
                            detail_bean.setPic_nums(pic_nums);
                        }else {
                            detail_bean.setPic(null);
                            detail_bean.setPic_nums(0);
                        }
                        detailBeanList.add(detail_bean);
                    }

                    // Reached only if every field parsed. An exception before this point leaves
                    // the header partly updated and the list unset.
                    view.setDetailAdapter(detailBeanList);
                    view.hideDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike onError, a parse failure keeps the screen open and only shows a retry
                    // Toast.
                    view.hideDialog();
                    Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void toEditInfoActivity() {

        // Passes the fields stored by the last successful parse; before any response arrives they
        // are null.
        Intent intent=new Intent(context, EditInfoActivity.class);
        intent.putExtra("user_icon",adminPortraitUrl);
        intent.putExtra("user_name",adminname);
        intent.putExtra("user_sex",admingender);
        intent.putExtra("user_msg",adminbrief);
        context.startActivity(intent);
    }

    @Override
    public void toPublishDynamicsActivity() {
        Contants_API.toAnotherActivity(context,PublishDynamics.class);
    }
}
