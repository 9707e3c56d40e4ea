/*
 * Uploads a post through OkUtils.UploadFileSCMore, sending the paths under the "file" part name
 * together with the form map, while a loading dialog is shown. The network callback only packages
 * its outcome into a Message; the Handler then closes the dialog, reads the boolean "states" from
 * the JSON reply and either finishes the view with a success toast or shows a failure toast.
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

import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.OkUtils;

public class PublishDynamicsPresenter implements PublishDynamicsContract.Presenter {
    private PublishDynamicsContract.View view;
    private Context context;
    private Dialog loadingDialog;
    public PublishDynamicsPresenter(PublishDynamicsContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void upLoadDynamic(Map<String, String> map, List<String> files_path, String url) {
        // The dialog is kept in a field so handleMessage can close it on each outcome.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(context,"动态发布中...");
        OkUtils.UploadFileSCMore(url, "file", files_path, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                // The body is read to a string here in the callback and only that string travels
                // in msg.obj; what 0 means a reply arrived and 1 means the call failed.
                String str = response.body().string();
                msg.obj = str;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the presenter, so
     * when it is built in an activity's onCreate the toasts and view calls run on the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                String srt = (String) msg.obj;
                try {
                    JSONObject jsonOb = new JSONObject(srt);
                    boolean states = jsonOb.getBoolean("states");
                    LoadingDialogUtil.closeDialog(loadingDialog);
                    if (states){
                        view.finishActivity();
                        Toast.makeText(context,"发布成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,"发布失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtil.closeDialog(loadingDialog);
                    Toast.makeText(context,"发布失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }

            if (msg.what == 1){
                LoadingDialogUtil.closeDialog(loadingDialog);
                Toast.makeText(context,"发布失败，请重试",Toast.LENGTH_SHORT).show();
            }
        }
    };



}
