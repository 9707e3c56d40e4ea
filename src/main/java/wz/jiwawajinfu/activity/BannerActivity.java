/*
 * Displays the web page tied to a tapped banner. onCreate reads the banner address from the
 * "result_banner" intent extra and creates a BannerPresenter. initViews then sets up the WebView
 * and hands the address to the presenter, which picks a page and loads it through getWebView.
 * While a page loads, a prompt text takes the WebView's place.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import wz.jiwawajinfu.R;

public class BannerActivity extends Activity implements BannerContract.View {
    private WebView banner_webview;
    private TextView banner_prompt;
    private BannerContract.Presenter presenter;
    private String url;
    private int position ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // Read before initViews, which passes it to the presenter; a missing extra yields null.
        url = getIntent().getStringExtra("result_banner");
        presenter = new BannerPresenter(this,BannerActivity.this);
        initViews(null);
    }

    @Override
    public void setPresenter(BannerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        banner_webview = (WebView) findViewById(R.id.banner_webview);
        banner_webview.getSettings().setJavaScriptEnabled(true);
        banner_prompt = (TextView) findViewById(R.id.banner_prompt);
        // The prompt shows from page start until page finish, and then the WebView replaces it.
        banner_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //页面开始加载时显示加载提示
                banner_prompt.setVisibility(View.VISIBLE);
                banner_webview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //当页面结束加载时，隐藏加载提示
                banner_webview.setVisibility(View.VISIBLE);
                banner_prompt.setVisibility(View.GONE);
            }
        });
        // Runs last, so the WebView and its client already exist when the presenter calls
        // getWebView and loadUrl.
        presenter.setUrlDate(url);

    }

    @Override
    public WebView getWebView() {
        return banner_webview;
    }
}
