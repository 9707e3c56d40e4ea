/*
 * Maps a banner image address to the web page shown for it and loads that page into the view's
 * WebView.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;

import wz.jiwawajinfu.App;

public class BannerPresenter implements BannerContract.Presenter {
    private BannerContract.View view;
    private Context context;

    public BannerPresenter(BannerContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }


    @Override
    public void start() {

    }

    @Override
    public void setUrlDate(String value) {
        // Matches only two addresses, each passed through App.toServer. Any other value loads
        // nothing, and a null value throws NullPointerException here.
        if (value.equals(App.toServer("http://203.0.113.10:7001/AppServer/banner/2017052201.png"))) {
            view.getWebView().loadUrl("http://www.portal.example/index.html");
        }else if (value.equals(App.toServer("http://203.0.113.10:7001/AppServer/banner/2017052202.png"))){
            view.getWebView().loadUrl("http://mp.weixin.qq.com/s/qF2ljzFZZtrHJcCOFSN2pw");
        }
    }
}
