/*
 * Defines the feed presenter, which loads and pages post lists and opens comments, and the view
 * callbacks it drives to deliver data, end refresh or load-more, and toggle the error panel.
 */
package wz.jiwawajinfu.fragment;

import android.os.Handler;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.Donation_Help_Bean;

public interface Fragment_Olive_Contract {
    interface Presenter extends BasePresenter{
        Handler returnHandler();
        void requestOliveInfo();
        void requestLoadMore();
        public void toCommentActivity(int position);
        void clearList();
    }

    interface View extends BaseView<Presenter>{
         void setAdapterDate(List<Donation_Help_Bean> list);
         void stopRefresh();
         void stopLoadMore();
         void showErrorView();
         void hideErrorView();
    }
}
