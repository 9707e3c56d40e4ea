/*
 * Sends a password change to the server for the account whose phone is stored in preferences under
 * "user_phone". A loading dialog stays up until either callback closes it. On error a failure
 * toast appears. Any response closes the screen through the view, shows a success toast and stores
 * "is_change_password" as true.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

public class ChangePassworPresenter implements ChangePasswordContract.Presenter {
    private ChangePasswordContract.View view;
    private Dialog loadingDialog;
    private Context context;
    public ChangePassworPresenter(ChangePasswordContract.View view,Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void requestChangePassword(String url, String adminpassword, String pass) {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在上传，请稍后...");
        OkHttpUtils.post()
                .url(url)
                .addParams("adminphone", PreferencesUtils.getString(context,"user_phone"))
                .addParams("adminpassword", adminpassword)
                .addParams("pass", pass)
                .build()
                .connTimeOut(6000)
                .readTimeOut(6000)
                .writeTimeOut(6000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        Toast.makeText(context, "密码修改失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        view.finishActivity();
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                        //修改成功
                        PreferencesUtils.putBoolean(context,"is_change_password",true);
                    }
                });
    }
}
