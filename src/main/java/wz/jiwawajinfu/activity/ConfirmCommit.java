/*
 * Shows a result screen whose title and text depend on the user_is_confirm value that a successful
 * verification upload saves. onCreate reads that preference and creates the presenter before
 * initViews, because initViews passes the value straight to the presenter. The presenter then
 * writes into the two TextViews that this activity exposes through the contract.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.util.PreferencesUtils;

public class ConfirmCommit extends Activity implements ConfirmCommitContract.View {

    private Toolbar confirmcommit_toolbar;
    private TextView confirm_title;
    private TextView cc_tv;
    private TextView cc_complte;
    private ConfirmCommitContract.Presenter presenter;
    /**
     * Read once in onCreate; a later change to the preference is not shown until the activity is
     * created again.
     */
    private String confirm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmcommit);
        Contants_API.setTranslucent(this);
        // Must come before initViews, which calls presenter.setDifferentContent; otherwise
        // presenter would still be null there.
        presenter=new ConfirmCommitPresenter(this,this);

        confirm = PreferencesUtils.getString(this,"user_is_confirm");

        initViews(null);
    }

    @Override
    public void setPresenter(ConfirmCommitContract.Presenter presenter) {
            this.presenter=presenter;
    }

    @Override
    public void initViews(View view) {
        confirmcommit_toolbar= (Toolbar) findViewById(R.id.confirmcommit_toolbar);
        confirm_title= (TextView) findViewById(R.id.confirm_title);
        cc_tv= (TextView) findViewById(R.id.cc_tv);
        cc_complte= (TextView) findViewById(R.id.cc_complte);

        // Runs after the text views are looked up, since the presenter writes into them through
        // getTitleView and getContentView.
        presenter.setDifferentContent(confirm);

        // The completion button only closes this screen and leads nowhere else.
        cc_complte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public TextView getTitleView() {
        return confirm_title;
    }

    @Override
    public TextView getContentView() {
        return cc_tv;
    }
}
