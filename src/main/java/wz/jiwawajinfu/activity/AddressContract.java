/*
 * Pairs the address list screen with its presenter: the view exposes reload and content layouts,
 * the new-contact button and a list setter, while the presenter requests addresses for a phone
 * from a URL.
 */
package wz.jiwawajinfu.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;
import wz.jiwawajinfu.bean.Address_Bean;

public interface AddressContract {
    interface View extends BaseView<Presenter> {
        RelativeLayout getReloadView();

        RelativeLayout getAddressRelativeView();

        void setAdapterDate(List<Address_Bean> list);

        TextView getNewAddressView();

    }

    interface Presenter extends BasePresenter {
        void requestAddress(String url, String phone);
    }
}
