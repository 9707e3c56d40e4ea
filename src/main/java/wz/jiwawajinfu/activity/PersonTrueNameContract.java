/*
 * Pairs the real-name screen with its presenter: the view can be finished, the presenter uploads
 * fields and image paths.
 */
package wz.jiwawajinfu.activity;

import java.util.List;
import java.util.Map;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface PersonTrueNameContract {

    interface View extends BaseView<Presenter>{
        void finishActivity();
    }

    interface Presenter extends BasePresenter{
        void requestPersonTrueName(String url,Map<String,String> map,List<String> files_path);
    }
}
