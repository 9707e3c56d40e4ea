/*
 * Defines the view and presenter roles for the verification result screen, where the presenter
 * chooses the text and writes it into views obtained from the view.
 */
package wz.jiwawajinfu.activity;

import android.widget.TextView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface ConfirmCommitContract {

    interface View extends BaseView<Presenter>{

        TextView getTitleView();
        TextView getContentView();


    }

    interface Presenter extends BasePresenter{

        void setDifferentContent(String flag);




    }
}
