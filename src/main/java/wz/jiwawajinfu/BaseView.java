/*
 * Generic view contract tying a view to its presenter type T.
 */
package wz.jiwawajinfu;

import android.view.View;

public interface BaseView<T> {

    /**
     * 设置对应的presenter层
     */
    void setPresenter(T presenter);

    /**
     * 初始化view的各个
     **/
    void initViews(View view);

}
