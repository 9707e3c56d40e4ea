/*
 * Declares the view and presenter pair for a screen showing a CommentAndReplyBean: the presenter
 * requests data by message id and start offset, and exposes a Handler that carries background
 * results back.
 */
package wz.jiwawajinfu.activity;

import android.os.Handler;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.CommentAndReplyBean;

public interface Dynamics_One_Contract {
    //界面
    interface View extends BaseView<Presenter> {
        //填充适配器数据
        public void setDateInfo(CommentAndReplyBean info);

    }

    interface Presenter extends BasePresenter {
        //处理回复
        public void showEditLayoutView();

        //更新数据
        public void requestInfo(String msgId, int start);

        //子线程的数据返回
        public Handler returnHandler();
    }
}
