/*
 * Contract between the profile editing screen and its presenter. The view exposes its widgets and
 * the picked avatar path list, and the presenter seeds those widgets and later reads them back to
 * upload the edit.
 */
package wz.jiwawajinfu.activity;

import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.widget.CircleImageView;

public interface EditInfoContract {
    interface View extends BaseView<Presenter> {
        public CircleImageView getHeadView();

        public TextView getNameView();

        public TextView getGenderView();

        public TextView getBriefView();

        /**
         * Empty until the user picks an avatar; the upload step checks this.
         */
        public List<String> getHeadUrl();

        /**
         * Closes the screen once the upload has succeeded.
         */
        public void finishActivity();
    }

    interface Presenter extends BasePresenter {
        //动态设置原有的数据
        public void setDefaultInfo(String headUrl,String name,String gender,String brief);

        public void upLoadEditInfo();
    }
}
