/*
 * Defines how the help-request list fragment and its presenter talk to each other. The view shows
 * results and loading or error states. The presenter loads data, opens the comment screen and
 * exposes the handler that the adapter posts picture taps to.
 */
package wz.jiwawajinfu.fragment;

import android.os.Handler;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.Donation_Help_Bean;

public interface Fragment_Tree_Contract {

    interface View extends BaseView<Presenter>{
        void showErrorView();
        void hideErrorView();
        void stopLoadMore();
        void stopRefresh();
        void setAdapterDate(List<Donation_Help_Bean> list);
    }

    interface Presenter extends BasePresenter{
        void requestLoadMore();
        void requestTreeInfo();
        void toCommentActivity(int psn);
        /**
         * The adapter posts picture taps to this handler.
         */
        Handler returnHandler();
    }
}
