/*
 * Keeps the community view and a context passed in at construction, and gives start an empty body.
 */
package wz.jiwawajinfu.fragment;

import android.content.Context;

public class Fragment_Community_Presenter implements Fragment_Community_Contract.Presenter{

    private Fragment_Community_Contract.View view;
    private Context context;

    public Fragment_Community_Presenter(Fragment_Community_Contract.View view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {

    }
}
