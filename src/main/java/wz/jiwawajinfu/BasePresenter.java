/*
 * Presenter contract with one start hook that takes and returns nothing.
 */
package wz.jiwawajinfu;

public interface BasePresenter {

    /**
     * 当View层启动时候调用该方法
     */
    void start();

}
