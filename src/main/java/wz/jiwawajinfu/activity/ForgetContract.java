/*
 * Contract between the password-reset screen and its presenter. The view exposes its three inputs,
 * the SMS button and three prompt labels. The presenter sends the SMS request, submits the reset
 * and stops its countdown when the screen is destroyed.
 */
package wz.jiwawajinfu.activity;

import android.widget.EditText;
import android.widget.TextView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface ForgetContract {
    interface View extends BaseView<Presenter> {
        public EditText getPhoneView();

        public EditText getSMSView();

        public EditText getPswView();

        /**
         * Exposes the send-code button itself, so the presenter can change its text while counting
         * down.
         */
        public TextView getSMS_TV_View();

        //清除提示文字信息
        public void cleanPrompt();

        public TextView getPromptPhoneView();
        public TextView getPromptSMSView();
        public TextView getPromptPswView();
    }

    interface Presenter extends BasePresenter {
        //向后台请求验证码
        public void requestSMS();

        //向后台发送验证修改密码请求
        public void requestComplete();

        //关闭倒计时
        public void stopTimeChange();
    }
}
