/*
 * Loads the user's profile statistics with a POST keyed by the stored phone and writes them into
 * the view's widgets, caching role, avatar and name in preferences. It also starts the detail,
 * address and verification screens through the Context it was built with.
 */
package wz.jiwawajinfu.fragment;

import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.activity.AddressActivity;
import wz.jiwawajinfu.activity.ConfirmCommit;
import wz.jiwawajinfu.activity.DetailMainActivity;
import wz.jiwawajinfu.util.PreferencesUtils;

public class Fragment_Mine_Presenter implements Fragment_Mine_Contract.Presenter {
    private Fragment_Mine_Contract.View view;
    private Context context;
    public Fragment_Mine_Presenter(Fragment_Mine_Contract.View view,Context context) {
        this.view = view;
        this.context = context;
    }
    @Override
    public void start() {
    }

    @Override
    public void requestMineInfo() {
        // The phone saved at login identifies the user; onError does nothing, so on failure the
        // views keep their previous values.
        OkHttpUtils.post().url("http://203.0.113.10:7001/Eteare/admin/statisticslist.do")
                .addParams("adminphone", PreferencesUtils.getString(context,"user_phone"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            JSONObject data = result.getJSONObject("data");
                            view.returnCollectionView().setText(""+data.getInt("collectioncount"));
                            // The published count sums donations and help requests, e.g.
                            // donationcount 3 and seekhelpcount 2 show "5". A missing key throws
                            // JSONException, so widgets set before it stay updated and the rest
                            // are unchanged.
                            view.returnPublishView().setText(""+(data.getInt("donationcount")+data.getInt("seekhelpcount")));

                            JSONObject adminEreAres = data.getJSONObject("adminEreAres");
                            String adminrole =adminEreAres.getString("adminrole");
                            // The role flag stored here is the value toDifferentActivity later
                            // checks.
                            PreferencesUtils.putString(context,"user_is_confirm",adminrole);
                            String adminPortraitUrl = adminEreAres.getString("adminPortraitUrl");
                            // An empty avatar or name is skipped, so the view and the cached value
                            // keep their earlier contents.
                            if(adminPortraitUrl != null && adminPortraitUrl.length() != 0){
                                view.returnIconView().setImageURI(adminPortraitUrl);
                                PreferencesUtils.putString(context,"user_head",adminPortraitUrl);
                            }
                            String adminname = adminEreAres.getString("adminname");
                            if(adminname != null && adminname.length() != 0){
                                view.returnNameView().setText(adminname);
                                PreferencesUtils.putString(context,"user_name",adminname);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void toMainDetailActivity() {
        Intent intent_detail = new Intent(context,DetailMainActivity.class);
        // Passes the stored phone as the pid extra for the detail screen.
        intent_detail.putExtra("pid",PreferencesUtils.getString(context,"user_phone"));
        context.startActivity(intent_detail);
    }

    @Override
    public void toAddressActivity() {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toDifferentActivity(Class activityClass ) {
        String flag = PreferencesUtils.getString(context,"user_is_confirm");
        // Stored roles U1, U2 and U3 are sent to ConfirmCommit instead of the requested screen;
        // any other stored value opens activityClass.
        if(flag.equals("U3") || flag.equals("U1") || flag.equals("U2")){
            context.startActivity(new Intent(context, ConfirmCommit.class));
        }else{
            context.startActivity(new Intent(context,activityClass));
        }
    }
}
