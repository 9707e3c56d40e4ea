/*
 * Presenter for the profile editing screen. setDefaultInfo loads the starting avatar, gender, name
 * and brief into the view. upLoadEditInfo reads the edited values back and, if an avatar was
 * picked, sends them with the image file through OkUtils. The network callback runs off the main
 * thread, so it posts the outcome to a Handler created with this presenter. That Handler closes
 * the loading dialog and either finishes the screen or shows a toast.
 */
package wz.jiwawajinfu.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.OkUtils;
import wz.jiwawajinfu.util.PreferencesUtils;

//编辑界面的presenter层
public class EditInfoPresenter implements EditInfoContract.Presenter {
    private EditInfoContract.View view;
    private Context context;
    /**
     * Created in upLoadEditInfo just before the request, and closed by the handler on every
     * outcome.
     */
    private Dialog loadingDialog;

    public EditInfoPresenter(EditInfoContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void setDefaultInfo(String headUrl, String name, String gender, String brief) {
        //设置头像
        if (!headUrl.equals("") || headUrl.length() != 0){
            Glide.with(context)
                    .load(headUrl)
                    .into(view.getHeadView());
        }
        //设置性别
        if (gender.equals("女")){
            view.getGenderView().setText("女");
        }
        //设置名字
        view.getNameView().setText(name);
        //设置个人简介
        view.getBriefView().setText(brief);
    }

    //处理上传结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String data = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    //状态信息
                    boolean states = jsonObject.getBoolean("states");
                    if (states) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        view.finishActivity();
                    } else {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtil.closeDialog(loadingDialog);
                    Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }

            }
            if (msg.what == 1) {
                LoadingDialogUtil.closeDialog(loadingDialog);
                Toast.makeText(context, "网络状态较差，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void upLoadEditInfo() {
        String detail_name = view.getNameView().getText().toString();
        String detail_sex = view.getGenderView().getText().toString();
        String detail_msg = view.getBriefView().getText().toString();


        Map<String, String> map = new HashMap<>();
        // The phone number comes from stored preferences, not from the screen, and goes along with
        // the three edited fields as form values.
        map.put("adminphone", PreferencesUtils.getString(context,"user_phone"));
        map.put("adminname", detail_name);
        map.put("admingender", detail_sex);
        map.put("adminbrief", detail_msg);

        // Without a picked avatar nothing is sent and no dialog is opened, so a user who changed
        // only the text still has to pick an image first.
        if (view.getHeadUrl().size() == 0){
            Toast.makeText(context,"请修改您的头像",Toast.LENGTH_SHORT).show();
        }else{
            loadingDialog = LoadingDialogUtil.createLoadingDialog(context,"正在上传...");
            // The first picked path is sent as the "file" part.
            OkUtils.UploadFileCS("http://203.0.113.10:7001/Eteare/admin/updateedit.do", "file", view.getHeadUrl().get(0), map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the callback thread, and only the resulting string
                    // crosses to the handler.
                    String data = response.body().string();
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            });
        }
    }
}
