/*
 * Keeps the given contract view and context in fields; its start method does nothing, so the
 * presenter adds no behavior.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;

public class DynamicsPresenter implements DynamicsContract.Presenter {

    private DynamicsContract.View view;
    private Context context;

    public DynamicsPresenter(DynamicsContract.View view,Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }
}
