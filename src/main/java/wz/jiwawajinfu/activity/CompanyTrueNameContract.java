/*
 * Links the organization verification screen to a presenter that uploads form parameters with
 * image paths, and lets the view close itself.
 */
package wz.jiwawajinfu.activity;

import java.util.List;
import java.util.Map;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface CompanyTrueNameContract {
    interface Presenter extends BasePresenter {
        void requestCompanyTrueName(String url, Map<String, String> params, List<String> list);
    }
    interface View extends BaseView<Presenter> {
        void finishActivity();
    }
}
