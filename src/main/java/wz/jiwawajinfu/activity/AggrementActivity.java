/*
 * Shows an agreement page in a WebView under a toolbar whose back icon closes the screen. onCreate
 * sets the layout and applies Contants_API.setTranslucent, then initView binds the toolbar and
 * loads the page.
 */
package wz.jiwawajinfu.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import wz.jiwawajinfu.App;
import wz.jiwawajinfu.BaseActivity;
import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

public class AggrementActivity extends BaseActivity {
    private Toolbar aggrement_toolbar;
    private WebView aggrement_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggrement);
        Contants_API.setTranslucent(this);
        initView();
    }

    private void initView() {
        aggrement_toolbar = (Toolbar) findViewById(R.id.aggrement_toolbar);
        // The icon must be set for the navigation button to show, so the click listener below has
        // something to fire from.
        aggrement_toolbar.setNavigationIcon(R.mipmap.nav_back);
        aggrement_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aggrement_webview = (WebView) findViewById(R.id.aggrement_webview);
        // JavaScript is enabled before loadUrl, so scripts on the agreement page run on the first
        // load.
        aggrement_webview.getSettings().setJavaScriptEnabled(true);
        // The address goes through App.toServer first, so the WebView loads whatever that method
        // returns for it.
        aggrement_webview.loadUrl(App.toServer("http://192.168.10.73:8080//AppServer/admin/Agreement.do"));
    }

    private void requestAggrement() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:7001/AppServer/admin/adminlogin.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }
}
