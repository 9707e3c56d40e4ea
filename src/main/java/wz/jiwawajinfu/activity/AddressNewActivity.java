/*
 * Form for creating or editing one contact address, opened by AddressActivity for a result. The
 * new_or_edit extra picks the mode, and for edits the address_bean extra prefills the fields and
 * the default switch. Commit validates the name, phone and address. In new mode it then posts the
 * entry and returns only after a successful reply; in edit mode it returns the fields at once.
 * Both paths hand back new_name, new_phone, new_address and new_isdefault for
 * AddressActivity.onActivityResult.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.BaseActivity;
import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Address_Bean;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

public class AddressNewActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar address_new_toolbar;
    private EditText address_new_name;//联系人
    private EditText address_new_phone;//联系电话
    private EditText address_new_address;//联系地址
    private ImageView address_new_isdefault;//是否设为默认地址
    private TextView address_new_commit;//提交信息
    private Dialog loadingDialog;
    private Address_Bean address_bean; //从addressactivity跳转而来，修改联系地址的所需信息集合
    /**
     * Mirrors the switch icon: it starts false, is set from the bean when editing, and is flipped
     * by each tap on address_new_isdefault.
     */
    private boolean isDefault;
    /**
     * The empty initializer is overwritten in onCreate. AddressActivity sends either new or edit,
     * and any other value makes commit do nothing after validation.
     */
    private String new_or_edit = ""; //编辑从addresActivity传递而来，判断是新建还是更改。
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_new);
        Contants_API.setTranslucent(this);

        // Null when creating, since only the edit path in AddressActivity puts address_bean;
        // initView then leaves the fields empty.
        address_bean = (Address_Bean) getIntent().getSerializableExtra("address_bean");
        new_or_edit = getIntent().getStringExtra("new_or_edit");
        initView();
    }

    private void initView() {
        address_new_toolbar = (Toolbar) findViewById(R.id.address_new_toolbar);
        address_new_toolbar.setNavigationIcon(R.mipmap.nav_back);
        address_new_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressNewActivity.this.finish();
            }
        });

        address_new_name = (EditText) findViewById(R.id.address_new_name);
        address_new_phone = (EditText) findViewById(R.id.address_new_phone);
        address_new_address = (EditText) findViewById(R.id.address_new_address);
        address_new_isdefault = (ImageView) findViewById(R.id.address_new_isdefault);
        address_new_commit = (TextView) findViewById(R.id.address_new_commit);

        if(address_bean !=null){
            address_new_name.setText(address_bean.getName());
            address_new_phone.setText(address_bean.getPhone());
            address_new_address.setText(address_bean.getAddress());
            if(address_bean.getDefault()){
                isDefault = true;
                address_new_isdefault.setImageResource(R.mipmap.ios7_switch_on);//设置为默认地址
            }else {
                isDefault = false;
                address_new_isdefault.setImageResource(R.mipmap.ios7_switch_off);//不是默认地址
            }
        }

        address_new_isdefault.setOnClickListener(this);
        address_new_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_new_commit:
                //提交新建联系人

                String name = address_new_name.getText().toString();
                String phone = address_new_phone.getText().toString();
                String address = address_new_address.getText().toString();
                // The default flag sent to the server as text: 1 when isDefault is set, otherwise
                // 0.
                String state;
                if (isDefault) {
                    state = "1";
                } else {
                    state = "0";
                }

                // Only empty input is rejected, so a name of spaces passes. The checks run in the
                // order name, phone, address and stop at the first failure with a toast.
                if (name.length() == 0 || name.equals("")) {
                    Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Applies the full-string rule in Contants_API.CHECK_PHONE, so 13812345678 passes
                // but a number containing spaces or a dash fails.
                if (!Contants_API.CHECK_PHONE(phone)) {
                    Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (address.length() == 0 || address.equals("")) {
                    Toast.makeText(this, "请输入联系人地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (new_or_edit.equals("new")) {
                    //新建地址
                    loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "正在提交...");

                    // The dialog opened just above is closed in both callbacks of
                    // requestNewAddress, and the screen stays open until the server replies.
                    requestNewAddress(Contants_API.ADDRESS_NEW, phone,
                            PreferencesUtils.getString(this, Contants_API.USER_PHONE),
                            name, address, state);
                } else if (new_or_edit.equals("edit")) {
                    //更改地址
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("new_name", name);
                    intent.putExtra("new_phone", phone);
                    intent.putExtra("new_address", address);
                    intent.putExtra("new_isdefault", isDefault);
                    // setResult does not use the explicit component on this intent; only its
                    // extras reach AddressActivity.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.address_new_isdefault:
                // Flips the icon and isDefault together, so the submitted state matches the switch
                // the user sees.
                if (isDefault) {
                    address_new_isdefault.setImageResource(R.mipmap.ios7_switch_off);//恢复为不是默认地址
                    isDefault = false;
                } else {
                    address_new_isdefault.setImageResource(R.mipmap.ios7_switch_on);//设置为默认地址
                    isDefault = true;

                }
                break;
        }
    }

    /**
     * Posts adminphone (the stored user phone), phone, name, text (the address) and state, with
     * read, write and connect timeouts of 6000 ms each.
     */
    private void requestNewAddress(String url, final String phone, String mine_phone, final String name, final String address, String state) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("adminphone", mine_phone)
                .addParams("phone", phone)
                .addParams("name", name)
                .addParams("text", address)
                .addParams("state", state)
                .build()
                .readTimeOut(6000)
                .writeTimeOut(6000)
                .connTimeOut(6000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error or timeout, the dialog closes and the activity stays
                        // open with the form filled, so commit can be pressed again.
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        Toast.makeText(AddressNewActivity.this, "新建联系人失败，请检查网络并重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        // Starts false, so a body that is not JSON or lacks a boolean states field
                        // counts as failure. For example, {"states":true} succeeds, while {} makes
                        // getBoolean throw and leaves the value false.
                        boolean states = false;
                        try {
                            states = new JSONObject(response).getBoolean("states");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!states) {
                            Toast.makeText(AddressNewActivity.this, "新建联系人失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The returned values are read from the inputs when the reply arrives, not
                        // taken from the parameters sent, and go back with isDefault before the
                        // activity finishes.
                        String name = address_new_name.getText().toString();
                        String phone = address_new_phone.getText().toString();
                        String address = address_new_address.getText().toString();
                        Intent intent = new Intent(AddressNewActivity.this, AddressActivity.class);
                        intent.putExtra("new_name", name);
                        intent.putExtra("new_phone", phone);
                        intent.putExtra("new_address", address);
                        intent.putExtra("new_isdefault", isDefault);
                        AddressNewActivity.this.setResult(RESULT_OK, intent);
                        AddressNewActivity.this.finish();
                    }
                });
    }
}
