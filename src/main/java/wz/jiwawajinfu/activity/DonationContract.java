/*
 * Pairs the donation screen with its presenter: the view hands over widgets, text, photos and the
 * mode string, the presenter acts on them, and finishActivity is the one call the view itself must
 * offer.
 */
package wz.jiwawajinfu.activity;

import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface DonationContract {
    interface  Presenter extends BasePresenter{
        void setActivityTitle(String donation_help, TextView title_name, EditText donation_et);
        void publishInfo(String donation_help, String text, List<String> selectedPhotos);
        void showDialog(String s);
        void toPersonTrueName();
        void toCompanyTrueName();
        void closeSeekHelpDialog();
    }
    interface View extends BaseView<Presenter> {
        void finishActivity();
    }
}
