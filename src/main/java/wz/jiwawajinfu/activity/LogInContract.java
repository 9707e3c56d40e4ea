/*
 * Pairs the login screen with its presenter. View lists what the presenter may read or change on
 * screen, and Presetener lists the actions the screen forwards to it; each extends the shared base
 * type.
 */
package wz.jiwawajinfu.activity;

import android.widget.EditText;
import android.widget.TextView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

/**
 * 用户登录契约类
 */
public interface LogInContract {
    interface View extends BaseView<Presetener>{
        
        void cleanPromptInfo();//清空提示文本信息

        EditText getPasswordView();//获得密码编辑框

        String getUser_Phone();
        String getUser_Password();

        TextView getPrompt_phone();//获得电话号码提示文本
        TextView getPrompt_psw();//获得密码提示文本
        /**
         * Called by LogInPresenter after a successful login.
         */
        void finishActivity();
    }
    interface Presetener extends BasePresenter{
        void toRegisteActivity();
        void toFrogetActivity();

        void isShowPassword();
        void toLogin();

    }
}
