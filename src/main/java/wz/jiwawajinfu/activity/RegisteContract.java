/*
 * Declares the registration screen's view and presenter pair: the view hands out its phone,
 * password and code fields and shows one prompt per invalid field, and the presenter requests a
 * code and submits registration.
 */
package wz.jiwawajinfu.activity;

import android.widget.EditText;
import android.widget.TextView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface RegisteContract {
    interface View extends BaseView<Presenter> {
        EditText getPhoneView();
        EditText getPasswordView();
        EditText getSMS();
        //结束注册（销毁）
        void finishActivity();
        String getRegistePhone();
        TextView getSMS_Tv();
        void cleanPromptInfo();
        void showPhone_Prompt();
        void showSMS_Prompt();
        void showPsw_Prompt();
    }

    interface Presenter extends BasePresenter {
        void getSMS();
        //进行注册，短信验证码由服务器验证
        void registe();
    }
}
