/*
 * Shows the registration form and forwards its actions to RegistePresenter: the SMS button calls
 * getSMS and the register button calls registe. The presenter reads input through the exposed
 * EditText and TextView getters and drives the error prompts through the show and clean methods,
 * so no validation lives in this class. The eye icon toggles the password between plain and masked
 * text, and the contract's finishActivity lets the presenter close the screen.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.graphics.Paint;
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

public class RegisteActivity extends Activity implements RegisteContract.View,View.OnClickListener {
    private RegisteContract.Presenter presenter;
    private ImageView registe_back,registe_psw_img;
    private RelativeLayout registe_logo_color;
    private TextView user_aggrement,registe_sms_tv,registe_registe,registe_prompt_phone,registe_prompt_sms,registe_prompt_psw;
    private EditText registe_phone,registe_sms,registe_psw;
    /**
     * False means the password is masked; each eye tap flips it together with the transformation
     * method.
     */
    private boolean flag_psw = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        Contants_API.setTranslucent(this);
        presenter = new RegistePresenter(this,this);
        initViews(null);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.registe_back:
                finish();
                break;
            case R.id.registe_sms_tv:
                // getSMS_Tv exposes this same TextView to the presenter.
                presenter.getSMS();
                break;
            case R.id.registe_psw_img:
                if (!flag_psw){
                    registe_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置明文显示
                    flag_psw = true;
                }else{
                    registe_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置密文显示
                    flag_psw = false;
                }
                break;
            case R.id.registe_registe:
                presenter.registe();
                break;
        }
    }

    @Override
    public void setPresenter(RegisteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        registe_back = (ImageView) findViewById(R.id.registe_back);
        registe_back.setOnClickListener(this);
        registe_logo_color = (RelativeLayout) findViewById(R.id.registe_logo_color);
        // Alpha 0x4d is 77 on the 0 to 255 scale, leaving the logo area's background mostly
        // see-through; only the background drawable changes, not the child views.
        registe_logo_color.getBackground().setAlpha(0x4d);
        //设置下划线
        user_aggrement = (TextView) findViewById(R.id.user_aggrement);
        // setPaintFlags replaces the paint flags with the underline flag rather than adding it to
        // them.
        user_aggrement.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        registe_phone = (EditText) findViewById(R.id.registe_phone);
        registe_sms = (EditText) findViewById(R.id.registe_sms);
        registe_psw = (EditText) findViewById(R.id.registe_psw);
        registe_psw_img = (ImageView) findViewById(R.id.registe_psw_img);
        registe_sms_tv = (TextView) findViewById(R.id.registe_sms_tv);
        registe_registe = (TextView) findViewById(R.id.registe_registe);
        registe_prompt_phone = (TextView) findViewById(R.id.registe_prompt_phone);
        registe_prompt_sms = (TextView) findViewById(R.id.registe_prompt_sms);
        registe_prompt_psw = (TextView) findViewById(R.id.registe_prompt_psw);

        // The eye icon, SMS button and register button get their listeners here; the back button's
        // listener is set above.
        registe_psw_img.setOnClickListener(this);
        registe_sms_tv.setOnClickListener(this);
        registe_registe.setOnClickListener(this);

    }

    @Override
    public EditText getPhoneView() {
        return registe_phone;
    }

    @Override
    public EditText getPasswordView() {
        return registe_psw;
    }

    @Override
    public EditText getSMS() {
        return registe_sms;
    }

    @Override
    public TextView getSMS_Tv() {
        return registe_sms_tv;
    }

    @Override
    public void showPhone_Prompt() {
        registe_prompt_phone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSMS_Prompt() {
        registe_prompt_sms.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPsw_Prompt() {
        registe_prompt_psw.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE so the hidden prompts also stop taking layout space.
     */
    @Override
    public void cleanPromptInfo() {
        registe_prompt_phone.setVisibility(View.GONE);
        registe_prompt_sms.setVisibility(View.GONE);
        registe_prompt_psw.setVisibility(View.GONE);
    }

    /**
     * Returns the phone field's text as typed, without trimming; an empty field gives an empty
     * string.
     */
    @Override
    public String getRegistePhone() {

        return registe_phone.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
