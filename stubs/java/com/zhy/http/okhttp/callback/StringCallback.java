// Stand-in for the okhttputils library (not served by any registry here): the answer as a String.
// A small replacement written for this project.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
