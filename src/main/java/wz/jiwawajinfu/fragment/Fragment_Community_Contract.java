/*
 * Declares the tab-styling and hiding calls the community view must implement, along with an empty
 * presenter type paired with it.
 */
package wz.jiwawajinfu.fragment;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

/**
 * donation相关的契约
 *
 */

public interface Fragment_Community_Contract {

    interface View extends BaseView<Presenter>{

        void cleanOliveTreeBG();
        void setOliveBG();
        void setTreeBG();
        void hideFragment();
    }

    interface Presenter extends BasePresenter{

    }
}
