/*
 * Loads a user's address list from the server for an address view. requestAddress shows a loading
 * dialog, empties the shared list and posts the phone number under "pid" with 3-second timeouts. A
 * network error or an unparseable reply shows the view's reload panel and hides the address panel.
 * A good reply is turned into Address_Bean objects, one per entry of data.address, which go to
 * setAdapterDate. The same list instance is cleared, refilled and passed to the view on every
 * call.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.bean.Address_Bean;
import wz.jiwawajinfu.util.LoadingDialogUtil;

public class AddressPresenter implements AddressContract.Presenter {
    private AddressContract.View view;
    /**
     * Reused across requests and cleared at the start of each requestAddress, before any reply
     * arrives.
     */
    private List<Address_Bean> list = new ArrayList<>();
    private Dialog loadingDialog;
    private Context context;

    public AddressPresenter(AddressContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void requestAddress(String url, String userphone) {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在加载中...");
        // Cleared before sending, so a failed request leaves the list empty rather than holding
        // the previous results.
        list.clear();
        OkHttpUtils.post()
                .url(url)
                .addParams("pid", userphone)
                .build()
                .connTimeOut(3000)
                .writeTimeOut(3000)
                .readTimeOut(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        view.getReloadView().setVisibility(View.VISIBLE);
                        view.getAddressRelativeView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        // Panels switch to the address view before parsing, and the catch below
                        // switches them back if the body cannot be parsed.
                        view.getAddressRelativeView().setVisibility(View.VISIBLE);
                        view.getReloadView().setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Throws JSONException when "states" is missing or is not a boolean,
                            // so such a reply is handled by the catch as a failure.
                            jsonObject.getBoolean("states");
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray array = data.getJSONArray("address");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String name = object.getString("name");
                                String phone = object.getString("phone");
                                String text = object.getString("text");
                                String state = object.getString("state");
                                // Only the exact string "1" gives true; "0", "2" or any other
                                // value gives false.
                                Address_Bean bean = new Address_Bean(name, phone, text, state.equals("1"));
                                list.add(bean);
                            }
                            // Runs even when the address array is empty, so the view then receives
                            // an empty list.
                            view.setAdapterDate(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.getReloadView().setVisibility(View.VISIBLE);
                            view.getAddressRelativeView().setVisibility(View.GONE);
                        }
                    }
                });
    }
}
