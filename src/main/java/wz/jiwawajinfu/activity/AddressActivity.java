/*
 * Lists the user's saved contact addresses and keeps that list in step with the edit screen.
 * onCreate sets the layout, builds the views and adapter, then asks AddressPresenter for the list
 * using the stored phone; the AddressContract.View methods give the presenter the layouts, the
 * new-contact button and a way to replace the list. Entries created or edited in
 * AddressNewActivity come back through onActivityResult, which patches address_beanList in place
 * and refreshes the adapter. The reload layout's button repeats the same request.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.AddressAdapter;
import wz.jiwawajinfu.bean.Address_Bean;
import wz.jiwawajinfu.util.PreferencesUtils;

public class AddressActivity extends Activity implements AddressContract.View, View.OnClickListener {

    private AddressContract.Presenter presenter;
    /**
     * Same list instance the adapter was built with, so the code only changes it in place and
     * never reassigns it.
     */
    private List<Address_Bean> address_beanList = new ArrayList<>();
    private RelativeLayout reload; //重新加载布局
    private LinearLayout reload_reload; //重新加载点击布局
    private RelativeLayout address_relative; //加载信息成功显示布局
    private Toolbar address_toolbar;
    private RecyclerView address_recyclerview;
    private AddressAdapter addressAdapter;
    private TextView address_new_person;//新建联系人
    /**
     * Row being edited, kept until its REQUEST_CHANGE_ADDRESS result returns.
     */
    private int edit_position; //点击编辑所处的item编号

    /*
    * 页面生命周期
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        //透明状态栏
        Contants_API.setTranslucent(this);

        presenter = new AddressPresenter(this, this);
        // initViews ignores its argument and finds views on this activity. It must run before
        // requestAddress so that addressAdapter exists before setAdapterDate can be called.
        initViews(null);

        presenter.requestAddress(Contants_API.REQUEST_ADDRESS,
                PreferencesUtils.getString(this, Contants_API.USER_PHONE));


    }

    /*
    * 接口方法
    * */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_new_person:
                //新建联系人
                Intent intent = new Intent(this, AddressNewActivity.class);
                intent.putExtra("new_or_edit", "new");
                startActivityForResult(intent, Contants_API.REQUEST_NEW_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建地址后的回调
        if (resultCode == Activity.RESULT_OK && requestCode == Contants_API.REQUEST_NEW_ADDRESS) {
            String new_name = data.getStringExtra("new_name");
            String new_phone = data.getStringExtra("new_phone");
            String new_address = data.getStringExtra("new_address");
            boolean new_isdefault = data.getBooleanExtra("new_isdefault", false);

            Address_Bean bean = new Address_Bean(new_name, new_phone, new_address, new_isdefault);
            // When the new entry is the default, every existing entry loses its flag first, so
            // only one default remains. For example, [A default, B] plus a default C becomes [C
            // default, A, B]; a non-default entry leaves the other flags untouched.
            if (new_isdefault) {
                for (int i = 0; i < address_beanList.size(); i++) {
                    address_beanList.get(i).setDefault(false);
                }
            }
            // New entries always go to the top of the list.
            address_beanList.add(0, bean);
            addressAdapter.notifyDataSetChanged();
        }

        // For an edit, the default flags are cleared only when the edited entry is the default.
        // The row at edit_position is then replaced by a bean built from the returned extras;
        // nothing is sent to the server in this branch.
        if (resultCode == Activity.RESULT_OK && requestCode == Contants_API.REQUEST_CHANGE_ADDRESS) {
            String new_name = data.getStringExtra("new_name");
            String new_phone = data.getStringExtra("new_phone");
            String new_address = data.getStringExtra("new_address");
            boolean new_isdefault = data.getBooleanExtra("new_isdefault", false);

            Address_Bean bean = new Address_Bean(new_name, new_phone, new_address, new_isdefault);
            if (new_isdefault) {
                for (int i = 0; i < address_beanList.size(); i++) {
                    address_beanList.get(i).setDefault(false);
                }
            }
            address_beanList.remove(edit_position);
            address_beanList.add(edit_position, bean);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(AddressContract.Presenter presenter) {
        // Replaces the presenter created in onCreate, so later reload requests go to this one.
        this.presenter = presenter;
    }

    /**
     * 初始化view的各个
     */
    @Override
    public void initViews(View view) {
        address_toolbar = (Toolbar) findViewById(R.id.address_toolbar);
        address_toolbar.setNavigationIcon(R.mipmap.nav_back);
        address_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressActivity.this.finish();
            }
        });

        address_relative = (RelativeLayout) findViewById(R.id.address_relative);
        //重新加载
        reload = (RelativeLayout) findViewById(R.id.reload);
        reload_reload = (LinearLayout) findViewById(R.id.reload_reload);
        reload_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the reload layout back to the content layout before retrying the request
                // with the stored phone.
                reload.setVisibility(View.GONE);
                address_relative.setVisibility(View.VISIBLE);

                //再次请求网络
                presenter.requestAddress(Contants_API.REQUEST_ADDRESS,
                        PreferencesUtils.getString(AddressActivity.this, Contants_API.USER_PHONE));

            }
        });
        address_recyclerview = (RecyclerView) findViewById(R.id.address_recyclerview);
        address_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(address_beanList, this);
        addressAdapter.setAddressItemClickListener(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void editClick(int psn) {
                // The bean travels as the address_bean extra, which AddressNewActivity reads with
                // getSerializableExtra to prefill its form.
                edit_position = psn;
                Address_Bean address_bean = address_beanList.get(psn);
                Intent intent = new Intent(AddressActivity.this, AddressNewActivity.class);
                intent.putExtra("address_bean", address_bean);
                intent.putExtra("new_or_edit", "edit");
                startActivityForResult(intent, Contants_API.REQUEST_CHANGE_ADDRESS);
            }
        });
        address_recyclerview.setAdapter(addressAdapter);

        address_new_person = (TextView) findViewById(R.id.address_new_person);
        address_new_person.setOnClickListener(this);
    }

    @Override
    public RelativeLayout getReloadView() {
        return reload;
    }

    @Override
    public RelativeLayout getAddressRelativeView() {
        return address_relative;
    }

    @Override
    public void setAdapterDate(List<Address_Bean> list) {
        // Clears and refills the shared list rather than swapping it, because the adapter holds
        // this exact instance; an empty result simply shows no rows.
        address_beanList.clear();
        address_beanList.addAll(list);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public TextView getNewAddressView() {
        return address_new_person;
    }
}
