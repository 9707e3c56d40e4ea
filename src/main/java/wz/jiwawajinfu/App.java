/*
 * Sets up the application at start-up: it stores the server address read from a string resource,
 * initialises Fresco, and installs one shared OkHttp client whose interceptor sends every request
 * to that server. toServer keeps a URL's path and query but swaps in the scheme, host and port of
 * server, so server must be set before any request passes through the client.
 */
package wz.jiwawajinfu;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：初始化Fresco，所有网络请求发往设置中的服务器(R.string.server_address)
 */
public class App extends Application {
    //服务器的地址，只取协议、主机和端口
    public static HttpUrl server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = HttpUrl.get(getString(R.string.server_address));
        Fresco.initialize(this);
        // The interceptor reads the static server on each call, so changing server later redirects
        // all further requests without rebuilding the client.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
            }
        }).build());
    }

    /**
     * 保留路径和参数，换成设置中的服务器
     */
    public static HttpUrl toServer(HttpUrl url) {
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static String toServer(String url) {
        return toServer(HttpUrl.get(url)).toString();
    }
}
