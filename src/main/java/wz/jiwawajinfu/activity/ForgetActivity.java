/*
 * Password-reset screen that collects a phone number, an SMS code and a new password. It passes
 * the work to ForgetPresenter through the contract: requestSMS for the code button and
 * requestComplete for the submit button. The presenter reads the inputs and shows errors through
 * the getter methods, and can hide all prompts at once through cleanPrompt. onDestroy tells the
 * presenter to stop its countdown, so nothing keeps updating this screen after it is gone.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

/**
 * 忘记密码界面
 */

public class ForgetActivity extends Activity implements ForgetContract.View, View.OnClickListener {

    private RelativeLayout forget_logo_color;
    private ImageView forget_back;

    private EditText forget_phone;
    private EditText forget_sms;
    private EditText forget_psw;

    private TextView forget_prompt_phone;
    private TextView forget_prompt_sms;
    private TextView forget_prompt_psw;

    private TextView forget_sms_tv;
    private ImageView forget_psw_img;
    private TextView forget_complet;

    /**
     * Created in onCreate before initViews; every click path and onDestroy call through it.
     */
    private ForgetContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        Contants_API.setTranslucent(this);

        presenter = new ForgetPresenter(this, this);
        initViews(null);
    }


    /**
     * Tracks whether the password is currently shown as plain text; it starts false, matching the
     * masked default.
     */
    private boolean flag_psw = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_back:
                finish();
                break;
            case R.id.forget_sms_tv:
                //发送验证码
                presenter.requestSMS();
                break;
            case R.id.forget_psw_img:
                //更改密码的显示状态
                if (!flag_psw) {
                    forget_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag_psw = true;
                } else {
                    forget_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag_psw = false;
                }
                break;
            case R.id.forget_complet:
                presenter.requestComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(ForgetContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        forget_back = (ImageView) findViewById(R.id.forget_back);
        forget_back.setOnClickListener(this);
        forget_logo_color = (RelativeLayout) findViewById(R.id.forget_logo_color);
        // Drawable alpha runs from 0 to 255, so 77 is about 30% opacity. The layout must give this
        // view a background, or getBackground returns null.
        forget_logo_color.getBackground().setAlpha(77);

        forget_phone = (EditText) findViewById(R.id.forget_phone);
        forget_sms = (EditText) findViewById(R.id.forget_sms);
        forget_psw = (EditText) findViewById(R.id.forget_psw);

        forget_prompt_phone = (TextView) findViewById(R.id.forget_prompt_phone);
        forget_prompt_sms = (TextView) findViewById(R.id.forget_prompt_sms);
        forget_prompt_psw = (TextView) findViewById(R.id.forget_prompt_psw);

        forget_sms_tv = (TextView) findViewById(R.id.forget_sms_tv);
        forget_psw_img = (ImageView) findViewById(R.id.forget_psw_img);
        forget_complet = (TextView) findViewById(R.id.forget_complet);

        // Only the back button, the SMS button, the eye icon and the submit button get listeners;
        // the text fields are read only when the presenter asks.
        forget_complet.setOnClickListener(this);
        forget_sms_tv.setOnClickListener(this);
        forget_psw_img.setOnClickListener(this);
    }

    @Override
    public EditText getPhoneView() {
        return forget_phone;
    }

    @Override
    public EditText getSMSView() {
        return forget_sms;
    }

    @Override
    public EditText getPswView() {
        return forget_psw;
    }

    @Override
    public TextView getSMS_TV_View() {
        return forget_sms_tv;
    }

    @Override
    public void cleanPrompt() {
        forget_prompt_phone.setVisibility(View.GONE);
        forget_prompt_sms.setVisibility(View.GONE);
        forget_prompt_psw.setVisibility(View.GONE);
    }

    @Override
    public TextView getPromptPhoneView() {
        return forget_prompt_phone;
    }

    @Override
    public TextView getPromptSMSView() {
        return forget_prompt_sms;
    }

    @Override
    public TextView getPromptPswView() {
        return forget_prompt_psw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by requestSMS so it does not outlive the screen.
        presenter.stopTimeChange();
    }
}
