/*
 * Defines the view and presenter roles for the profile detail screen. The presenter loads one
 * profile and its posts and tells the view what to show; the view hands button clicks back to the
 * presenter.
 */
package wz.jiwawajinfu.activity;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.Detail_Bean;

public interface DetailMainContract {

    /**
     * Fine-grained setters let the presenter apply each server field on its own and skip those
     * that are empty.
     */
    interface View extends BaseView<Presenter>{

        void showLayout();
        void hideLayout();

        void hide_level();
        void show_level();

        void set_Yellow_Level();
        void set_Bule_Level();

        void setUserIcon(String url);
        void setUserName(String name);

        void setWomanIcon();

        void setBrife(String info);



        void setDetailAdapter(List<Detail_Bean> list);

        void showDialog();
        void hideDialog();

        void finishActivity();
    }

    interface Presenter extends BasePresenter{

        /**
         * The second argument is sent as the adminphone form field and the third as the edit
         * field.
         */
        void requestInfo(String url,String phone,String edit);
        void toEditInfoActivity();
        void toPublishDynamicsActivity();
    }
}
