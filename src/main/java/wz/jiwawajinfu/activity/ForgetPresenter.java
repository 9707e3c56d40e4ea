/*
 * Drives the password-reset screen: it validates the phone, SMS code and new password read from
 * the view, posts them to the reset endpoint, and runs a 60-second resend countdown on the SMS
 * button. requestSMS posts only the phone number. On a "states" true reply it disables the button
 * and starts a background thread that, while timeStartFlag is true, posts a message to the
 * main-thread handler once a second; the handler lowers sec and updates the label. requestComplete
 * posts the phone, code and password to the same endpoint and opens the login screen on success.
 * stopTimeChange clears the flag so the countdown loop ends.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

/**
 * 修改密码的业务实现类
 */
public class ForgetPresenter implements ForgetContract.Presenter {

    private ForgetContract.View view;
    private Context context;
    /**
     * Shared between threads: the countdown thread reads it as its loop condition, and the main
     * thread sets it when a countdown starts, when sec reaches zero, and in stopTimeChange.
     */
    private boolean timeStartFlag;
    /**
     * Seconds left on the countdown. It is set to 60 on a successful request and lowered only
     * inside the handler, on the handler's thread.
     */
    private int sec;
    private TimeStart timeStart;

    public ForgetPresenter(ForgetContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {  }

    @Override
    public void requestSMS() {
        // Hides the old prompts first, so only the error from this attempt is visible.
        view.cleanPrompt();//首先清空提示View的信息
        String phone = view.getPhoneView().getText().toString();
        // For an invalid number no request is sent; only the phone prompt is shown.
        if (!Contants_API.CHECK_PHONE(phone)){
            view.getPromptPhoneView().setVisibility(View.VISIBLE);
        }else {
            // Only the phone number is sent here; requestComplete uses the same endpoint and adds
            // the code and new password. All three timeouts are 6000 ms.
            OkHttpUtils.post().url("http://203.0.113.1:7001/Eteare/admin/adminforget.do")
                    .addParams("adminphone",phone)
                    .build().readTimeOut(6000).connTimeOut(6000).writeTimeOut(6000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context, "网络较差，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getBoolean throws JSONException if "states" is missing or is not
                                // a boolean; the catch below then shows the same network toast as
                                // onError.
                                boolean states = jsonObject.getBoolean("states");

                                // Example: on success the label reads "60s", and each handler tick
                                // lowers it by one. "0s" shows after 60 ticks, and the next tick
                                // restores the button.
                                if (states){
                                    timeStartFlag = true;
                                    sec = 60;
                                    // Disabling clicks stops a second request, and a second
                                    // countdown thread, from starting while one is running.
                                    view.getSMS_TV_View().setClickable(false);
                                    view.getSMS_TV_View().setText(sec+"s");
                                    timeStart = new TimeStart();
                                    timeStart.start();
                                }else {
                                    Toast.makeText(context, "手机号未注册，请移步注册界面", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "网络较差，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void requestComplete() {
        String phone = view.getPhoneView().getText().toString();
        String password = view.getPswView().getText().toString();
        String sms = view.getSMSView().getText().toString();
        boolean check_phone = Contants_API.CHECK_PHONE(phone);
        view.cleanPrompt();//清除所有提示文本内容
        if (!check_phone){
            view.getPromptPhoneView().setVisibility(View.VISIBLE);
        }else if (sms.equals("")){
            view.getPromptSMSView().setVisibility(View.VISIBLE);
        }else if (password.equals("")||password.length()<6||password.length()>15){
            view.getPromptPswView().setVisibility(View.VISIBLE);
        }else {
            //提交数据到服务器
            OkHttpUtils.post().url("http://203.0.113.1:7001/Eteare/admin/adminforget.do")
                    .addParams("adminphone",phone)
                    .addParams("admincapcha",sms)
                    .addParams("adminpassword",password)
                    .build().connTimeOut(6000).writeTimeOut(6000).readTimeOut(6000)
                    .execute(new StringCallback() {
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
                                    Toast.makeText(context, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                                    // Starts the login screen from the stored context; this
                                    // presenter does not close the reset screen itself.
                                    Intent intent = new Intent(context,LogInActivity.class);
                                    context.startActivity(intent);
                                }else {
                                    Toast.makeText(context, "修改失败，请重试", Toast.LENGTH_SHORT).show();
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
    public void stopTimeChange() {
        // Clearing the flag ends the countdown thread's loop at its next check. At most one more
        // tick message can arrive before that.
        timeStartFlag = false;
        if (timeStart!=null){
            timeStart = null;
        }
    }

    /**
     * Timer thread: it sleeps one second per pass and then posts message 0. It never touches
     * views; all label changes happen in the handler.
     */
    private class TimeStart extends Thread{
        @Override
        public void run() {
            try {
                while (timeStartFlag){
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Bound to the looper of the thread that constructs the presenter, so the view updates run
     * there and not on the timer thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                // Once sec reaches 0, the next tick stops the loop, makes the button clickable
                // again and restores its text. The button therefore unlocks one tick after it
                // shows "0s".
                if (sec>0){
                    sec --;
                    view.getSMS_TV_View().setText(sec+"s");
                }else {
                    timeStartFlag = false;
                    view.getSMS_TV_View().setClickable(true);
                    view.getSMS_TV_View().setText(R.string.request_sms);
                }
            }
        }
    };
}
