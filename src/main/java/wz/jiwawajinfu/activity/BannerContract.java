/*
 * Pairs a banner presenter that receives a banner address with a view that exposes its WebView.
 */
package wz.jiwawajinfu.activity;

import android.webkit.WebView;

import wz.jiwawajinfu.BasePresenter;
import wz.jiwawajinfu.BaseView;

public interface BannerContract {
    interface Presenter extends BasePresenter{
        void setUrlDate(String value);
    }
    interface View extends BaseView<Presenter>{
        WebView getWebView();
    }
}
