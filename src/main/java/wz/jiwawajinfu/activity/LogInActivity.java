/*
 * Login screen that acts as the view for LogInPresenter. It finds its widgets and sends clicks on
 * the eye icon, login, register and forgot-password controls to the presenter. It also gives the
 * presenter the phone and password text and the two error prompts to read and show. The presenter
 * is built in onCreate with this activity as both view and context, and initViews must run before
 * any getter is used.
 */
package wz.jiwawajinfu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wz.jiwawajinfu.BaseActivity;
import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

/**
 * 用户登录界面
 */
public class LogInActivity extends BaseActivity implements LogInContract.View, View.OnClickListener {
    private LogInContract.Presetener presetener;
    private RelativeLayout login_logo_color;
    private EditText login_phone, login_psw;//登录手机号，登录密码
    private ImageView login_psw_img;
    private TextView login_login, login_forget_psw, login_registe;
    private TextView prompt_phone, prompt_psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Contants_API.fullScreen(this);
        setContentView(R.layout.activity_login);
        // The activity is passed as both view and Context, so the presenter starts other screens
        // and shows toasts through it.
        presetener = new LogInPresenter(this, this);
        // initViews ignores its argument and looks up every widget in the activity's own layout.
        initViews(null);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one presenter call; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.login_psw_img:
                presetener.isShowPassword();//显示或者隐藏密码
                break;
            case R.id.login_login:
                presetener.toLogin();
                break;
            case R.id.login_registe:
                presetener.toRegisteActivity();
                break;
            case R.id.login_forget_psw:
                presetener.toFrogetActivity();
                break;
        }
    }

    /**
     * Replaces the presenter created in onCreate with the one passed in.
     */
    @Override
    public void setPresenter(LogInContract.Presetener presenter) {
        presetener = presenter;
    }

    @Override
    public void initViews(View view) {
        login_logo_color = (RelativeLayout) findViewById(R.id.login_logo_color);
        // Alpha uses a 0 to 255 scale, so 77 makes the logo background about 30% opaque.
        login_logo_color.getBackground().setAlpha(77);//设置背景透明度
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_psw = (EditText) findViewById(R.id.login_psw);
        login_psw_img = (ImageView) findViewById(R.id.login_psw_img);

        login_login = (TextView) findViewById(R.id.login_login);
        login_forget_psw = (TextView) findViewById(R.id.login_forget_psw);
        login_registe = (TextView) findViewById(R.id.login_registe);
        prompt_phone = (TextView) findViewById(R.id.prompt_phone);
        prompt_psw = (TextView) findViewById(R.id.prompt_psw);

        login_psw_img.setOnClickListener(this);
        login_login.setOnClickListener(this);
        login_forget_psw.setOnClickListener(this);
        login_registe.setOnClickListener(this);
    }

    /**
     * Hides both error prompts. The presenter calls this before validating, so only the newest
     * error shows.
     */
    @Override
    public void cleanPromptInfo() {
        prompt_phone.setVisibility(View.GONE);
        prompt_psw.setVisibility(View.GONE);
    }

    /**
     * Returns the field itself so the presenter can switch its masking on and off.
     */
    @Override
    public EditText getPasswordView() {
        return login_psw;
    }

    @Override
    public String getUser_Phone() {
        return login_phone.getText().toString();
    }

    @Override
    public String getUser_Password() {
        return login_psw.getText().toString();
    }

    @Override
    public TextView getPrompt_phone() {
        return prompt_phone;
    }

    @Override
    public TextView getPrompt_psw() {
        return prompt_psw;
    }

    /**
     * Lets the presenter close this screen after a successful login.
     */
    @Override
    public void finishActivity() {
        finish();
    }
}
