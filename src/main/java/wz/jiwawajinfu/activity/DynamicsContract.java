/*
 * Declares an empty presenter interface and a view typed to it, adding no methods.
 */
package wz.jiwawajinfu.activity;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface DynamicsContract {

    interface Presenter extends BasePresenter {


    }
    interface View extends BaseView<Presenter> {

    }
}
