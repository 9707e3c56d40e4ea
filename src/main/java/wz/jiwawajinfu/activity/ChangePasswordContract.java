/*
 * Links the change-password screen to a presenter that sends old and new passwords, and lets the
 * view close itself.
 */
package wz.jiwawajinfu.activity;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface ChangePasswordContract {
    interface Presenter extends BasePresenter {
        void requestChangePassword(String url,String adminpassword,String pass);
    }

    interface View extends BaseView<Presenter> {
        void finishActivity();
    }
}
