/*
 * Handles the login screen's actions: opening the register and forgot-password screens, toggling
 * password visibility, and logging in. toLogin checks the phone and a 6 to 15 character password,
 * shows a loading dialog, posts both to the login endpoint, and closes the dialog in either
 * callback. On a "states" true reply it stores the user name, phone, password and optional role in
 * preferences, clears the password-changed flag and opens the main screen. On a false reply it
 * turns msg codes into toasts. GuideActivity reads these stored values at the next launch to skip
 * login.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.MainActivity;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

/**
 * 用户登录管理类
 */
public class LogInPresenter implements LogInContract.Presetener {

    private LogInContract.View view;
    private Context context;
    /**
     * True while the password is shown as plain text. It starts false, so the first toggle reveals
     * the text.
     */
    private boolean flag_psw;
    private Dialog loadingDialog;

    public LogInPresenter(LogInContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {    }

    /**
     * 跳转到注册界面
     */
    @Override
    public void toRegisteActivity() {
        Contants_API.toAnotherActivity(context,RegisteActivity.class);
    }

    /**
     * 跳转到忘记密码界面
     */
    @Override
    public void toFrogetActivity() {
        Contants_API.toAnotherActivity(context,ForgetActivity.class);
    }

    /**
     * 是否显示密码
     */
    @Override
    public void isShowPassword() {
        // Example: the first tap sets HideReturnsTransformationMethod, which shows plain text, and
        // sets the flag to true; the second tap restores masking and sets it back to false.
        if (!flag_psw){//值为false时显示密码
            view.getPasswordView().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            flag_psw = true;
        }else {//值为true是隐藏密码
            view.getPasswordView().setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag_psw = false;
        }
    }

    @Override
    public void toLogin() {
        final String phone = view.getUser_Phone();
        final String password = view.getUser_Password();
        boolean check_phone = Contants_API.CHECK_PHONE(phone);
        view.cleanPromptInfo();//清除所有提示框内容

        if (!check_phone){
            view.getPrompt_phone().setVisibility(View.VISIBLE);
        }else if (password.equals("") || password.length() < 6 || password.length() > 15) {//密码的长度是6-15之间
            view.getPrompt_psw().setVisibility(View.VISIBLE);
        }else {
            //开启加载动画
            loadingDialog = LoadingDialogUtil.createLoadingDialog(context,"正在登陆，请稍后...");
            //提交数据到服务器
            OkHttpUtils.post().url("http://203.0.113.1:7001/Eteare/admin/adminlogin.do")
                    .addParams("adminphone",phone)
                    .addParams("adminpassword",password)
                    .build().connTimeOut(3000).readTimeOut(3000).writeTimeOut(3000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadingDialogUtil.closeDialog(loadingDialog);
                            Toast.makeText(context, "登录失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog is closed before parsing, so a malformed reply still
                            // removes it.
                            LoadingDialogUtil.closeDialog(loadingDialog);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean states = jsonObject.getBoolean("states");
                                // getString throws if "msg" is missing, even on a success reply.
                                // Control then goes to the catch and its network-failure toast.
                                String msg = jsonObject.getString("msg");
                                if (states) {
                                    String adminname = jsonObject.getString("adminname");//获得用户名称
                                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                                    // "role" is optional; when it is missing, any earlier
                                    // "user_is_confirm" value stays unchanged.
                                    if (jsonObject.has("role")){//判断返回的信息中是否有role作为键的值，保存账号的认证状态
                                        String role = jsonObject.getString("role");
                                        PreferencesUtils.putString(context,"user_is_confirm",role);
                                    }
                                    PreferencesUtils.putString(context,"user_name",adminname);
                                    PreferencesUtils.putString(context,"user_phone",phone);
                                    // Stored together with the phone so GuideActivity can skip the
                                    // login screen on the next launch.
                                    PreferencesUtils.putString(context, "user_password", password);
                                    // Clearing this flag lets GuideActivity go straight to the
                                    // main screen on the next launch.
                                    PreferencesUtils.putBoolean(context, "is_change_password", false);//将密码修改标志转为false
                                    PreferencesUtils.putBoolean(context, "user_is_first_donation", true);
                                    Contants_API.toAnotherActivity(context,MainActivity.class);
                                    view.finishActivity();
                                } else {
                                    // Only "01" and "02" get a toast; any other msg on a failed
                                    // login shows nothing.
                                    if (msg.equals("01")) {
                                        Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
                                    } else if (msg.equals("02")) {
                                        Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "登录失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
