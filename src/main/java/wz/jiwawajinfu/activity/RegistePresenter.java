/*
 * Drives the registration screen. getSMS and registe read and validate input from the view, post
 * it with OkHttpUtils, and act on the boolean "states" in the JSON reply. A successful code
 * request starts a countdown: a background TimeStart thread ticks once a second through handler,
 * and handler counts sec down on the code text view and re-enables it at zero. Each failure or bad
 * reply is shown as a Toast on the stored context.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;

public class RegistePresenter implements RegisteContract.Presenter {
    private RegisteContract.View view;
    private Context context;
    //验证码获取计时
    private boolean timeStartFlag;
    private int sec;

    public RegistePresenter(RegisteContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }
    @Override
    public void getSMS() {
        // Clears earlier prompts first so that only the prompt for the current check is shown.
        view.cleanPromptInfo();
        String phone=view.getRegistePhone();
        boolean check_phone = Contants_API.CHECK_PHONE(phone);
        if (!check_phone)
            view.showPhone_Prompt();
        else {
            // Posts only the phone number; a true "states" means a code was sent, and false is
            // reported as the number already being registered.
            OkHttpUtils.post().url("http://203.0.113.10:7001/Eteare/admin/adminAdd.do").
                    addParams("adminphone", phone).
                    build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context, "网络状态较差，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // A reply that is not JSON or lacks a boolean "states" throws
                                // JSONException and gets the same Toast as a network error.
                                JSONObject object=new JSONObject(response);
                                boolean states = object.getBoolean("states");
                                if (states){
                                    Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                    view.getSMS().setText(null);
                                    timeStartFlag=true;
                                    //点击短信按钮成功后，60秒重置才能点击
                                    sec=60;
                                    // Disables the button and shows "60s" before the thread
                                    // starts, so the first tick displays 59s.
                                    view.getSMS_Tv().setClickable(false);
                                    view.getSMS_Tv().setText(sec+"s");
                                    //开启60秒定时线程，及子类和主线程的传输
                                    new TimeStart().start();
                                }else{
                                    Toast.makeText(context, "手机号已被注册", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "网络状态较差，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void registe() {
        String phone = view.getPhoneView().getText().toString();
        String password = view.getPasswordView().getText().toString();
        String sms = view.getSMS().getText().toString();
        //验证手机号码是否正确
        boolean check_phone = Contants_API.CHECK_PHONE(phone);
        // Checks run in the order phone, code, password and stop at the first failure, showing
        // just that prompt; for example a valid phone, a filled code and password "abc12" (length
        // 5) shows the password prompt and sends no request.
        view.cleanPromptInfo();
        if (!check_phone){
            view.showPhone_Prompt();
        }else if (sms.equals("")){
            view.showSMS_Prompt();
        }else if (password.equals("")||password.length()<6||password.length()>15||!Contants_API.CHECK_PASSWORD(password)){
            view.showPsw_Prompt();
        }else{
            // Sends phone, code and password with 6000 ms connect, write and read timeouts; a true
            // "states" closes the screen through finishActivity.
            OkHttpUtils.post().url("http://203.0.113.10:7001/Eteare/admin/adminAdd.do").
                    addParams("adminphone", phone).
                    addParams("admincapcha", sms).
                    addParams("adminpassword", password).
                    build().
                    connTimeOut(6000).writeTimeOut(6000).readTimeOut(6000).
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context, "网络状态较差，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean states = jsonObject.getBoolean("states");
                                if (states){
                                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                                    view.finishActivity();
                                }else{
                                    Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "网络状态较差，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    //验证码重新获取计时
    private class TimeStart extends Thread {
        @Override
        public void run() {
            // Sleeps one second and then posts what 0 to handler, repeating until timeStartFlag is
            // false, so each tick comes one second after the last.
            try {
                while (timeStartFlag) {
                    sleep(1000);
                    handler.sendEmptyMessage(0);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * presenter; every change to sec and to the code text view during the countdown happens here
     * rather than in TimeStart.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With sec at 60, the first 60 ticks show 59s down to 0s; the next tick clears
                    // timeStartFlag, re-enables the button and shows the retry text, and TimeStart
                    // then leaves its loop.
                    if(sec>0){
                        sec--;
                        view.getSMS_Tv().setText(sec+"s");
                    }else{
                        timeStartFlag=false;
                        view.getSMS_Tv().setClickable(true);
                        view.getSMS_Tv().setText("重新获取");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
