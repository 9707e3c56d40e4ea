/*
 * Pairs the profile view, which exposes its count, name and avatar widgets for direct writing,
 * with a presenter that loads profile statistics and handles navigation.
 */
package wz.jiwawajinfu.fragment;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface Fragment_Mine_Contract {
    interface View extends BaseView<Presenter>{
        TextView returnCollectionView();
        TextView returnPublishView();
        TextView returnNameView();
        SimpleDraweeView returnIconView();
    }
    interface Presenter extends BasePresenter{
         void requestMineInfo();
         void toMainDetailActivity();
         void toAddressActivity();
         void toDifferentActivity(Class activityClass);
    }
}
