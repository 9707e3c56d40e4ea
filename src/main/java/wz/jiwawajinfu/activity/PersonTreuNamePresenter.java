/*
 * Uploads identity-verification images together with form fields and reacts to the server's reply.
 * requestPersonTrueName shows a loading dialog and passes the file paths and fields to
 * OkUtils.UploadFileSCMore under the part name "file". Its OkHttp callback forwards the result to
 * a handler, as message 0 with the body text or as message 1 on failure. The handler closes the
 * dialog first. On a "states" true reply it saves "info" under the same key login stores the role
 * in, opens the confirmation screen and closes this one.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.OkUtils;
import wz.jiwawajinfu.util.PreferencesUtils;

/**
 * 认证捐款人身份的管理类
 */
public class PersonTreuNamePresenter implements PersonTrueNameContract.Presenter {

    private PersonTrueNameContract.View view;
    private Context context;
    private Dialog loadingDialog;
    public PersonTreuNamePresenter(PersonTrueNameContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    /**
     * 请求上传图片
     * @param url 上传地址
     * @param map 表单参数
     * @param list 图片文件路径
     */
    @Override
    public void requestPersonTrueName(String url, Map<String, String> map, List<String> list) {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在上传...");
        OkUtils.UploadFileSCMore(url, "file", list, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. It is read here and passed on as a String, so
                // all parsing and UI work happens in the handler.
                String str = response.body().string();
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = str;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the presenter. Both message kinds close
     * the loading dialog before doing anything else.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                LoadingDialogUtil.closeDialog(loadingDialog);
                String str = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    boolean states = jsonObject.getBoolean("states");
                    // "info" is read before "states" is checked, so a false reply without it goes
                    // to the catch and its submit-failed toast, not the already-verified toast.
                    String info = jsonObject.getString("info");
                    if (states){
                        PreferencesUtils.putString(context,"user_is_confirm",info);
                        Contants_API.toAnotherActivity(context,ConfirmCommit.class);
                        view.finishActivity();
                    }else {
                        // Every false "states" reply is reported as already verified.
                        Toast.makeText(context, "您已认证过，无需再次认证", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            // A separate if rather than else; since what is either 0 or 1 here, only one branch
            // runs.
            if (msg.what == 1){
                LoadingDialogUtil.closeDialog(loadingDialog);
                Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
