/*
 * Chooses the result screen's title and body text from a stored verification flag. It writes
 * through the view's TextView getters rather than holding its own views.
 */
package wz.jiwawajinfu.activity;

import android.content.Context;

public class ConfirmCommitPresenter implements ConfirmCommitContract.Presenter {

    private ConfirmCommitContract.View view;
    private Context context;


    public ConfirmCommitPresenter(ConfirmCommitContract.View view,Context context){
        this.view=view;
        this.context=context;
    }

    @Override
    public void start() {

    }

    /**
     * flag must be non-null, because equals is called on it. The values U1 and U2 each set a title
     * and body; any other value leaves the layout's own text in place.
     */
    @Override
    public void setDifferentContent(String flag) {

        if (flag.equals("U1")){
            view.getTitleView().setText("认证完成");
            view.getContentView().setText("您已完成个人认证，已不需要再次进行认证");
        }

        // Separate ifs rather than else-if; this gives the same result because a flag can match at
        // most one of the two values.
        if (flag.equals("U2")){
            view.getTitleView().setText("认证完成");
            view.getContentView().setText("您已完成企业认证，已不需要再次进行认证");
        }

    }
}
