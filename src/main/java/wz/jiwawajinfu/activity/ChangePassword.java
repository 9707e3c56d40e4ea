/*
 * Screen where the user changes their password. Three fields hold the old, new and repeated new
 * password, an eye icon toggles masking, and a commit button validates the input before handing it
 * to ChangePassworPresenter. The old password is checked locally against the value stored under
 * "user_password". The request goes out only when that matches, the new password has at least 8
 * characters and both new entries agree. The presenter calls finishActivity once the server
 * replies.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.util.PreferencesUtils;

public class ChangePassword extends Activity implements ChangePasswordContract.View, View.OnClickListener {
    private Toolbar changepassword_toolbar;
    private EditText changepsw_before, changepsw_after, changepsw_confirm;
    private ImageView changepsw_see;
    private TextView changepsw_commit;
    private ChangePasswordContract.Presenter presenter;
    /**
     * True means the fields are currently masked; each tap on the eye icon flips it, and all three
     * fields change with it.
     */
    private boolean see_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        Contants_API.setTranslucent(this);
        presenter = new ChangePassworPresenter(this,this);
        initViews(null);
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        changepassword_toolbar = (Toolbar) findViewById(R.id.changepassword_toolbar);
        changepassword_toolbar.setNavigationIcon(R.mipmap.nav_back);
        changepassword_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changepsw_before = (EditText) findViewById(R.id.changepsw_before);
        changepsw_after = (EditText) findViewById(R.id.changepsw_after);
        changepsw_confirm = (EditText) findViewById(R.id.changepsw_confirm);
        changepsw_see = (ImageView) findViewById(R.id.changepsw_see);
        changepsw_see.setOnClickListener(this);
        changepsw_commit = (TextView) findViewById(R.id.changepsw_commit);
        changepsw_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changepsw_see:
                // HideReturnsTransformationMethod shows the characters as plain text, and
                // PasswordTransformationMethod masks them again.
                if (see_flag) {
                    changepsw_before.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    changepsw_after.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    changepsw_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    see_flag = false;
                } else {
                    changepsw_before.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    changepsw_after.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    changepsw_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    see_flag = true;
                }
                break;
            case R.id.changepsw_commit:
                String before = changepsw_before.getText().toString();
                String after = changepsw_after.getText().toString();
                String confirm = changepsw_confirm.getText().toString();

                // True only when all three fields are empty. If just one or two are empty, the
                // later checks handle them; for example, an empty old password with filled new
                // ones goes on to the stored-password comparison.
                if (before.length() == 0 && before.equals("") && after.length() == 0 && after.equals("") && confirm.length() == 0 && confirm.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!before.equals(PreferencesUtils.getString(this,"user_password"))) {
                    Toast.makeText(this, "原密码错误，请重试", Toast.LENGTH_SHORT).show();
                } else if (after.equals("") || after.length() < 8 || confirm.equals("") || confirm.length() < 8) {
                    Toast.makeText(this, "新密码长度至少为8位", Toast.LENGTH_SHORT).show();
                } else if (!after.equals(confirm)) {
                    Toast.makeText(this, "请确保两次密码输入一致", Toast.LENGTH_SHORT).show();
                } else {
                    //可以与服务器交互了
                    presenter.requestChangePassword("http://203.0.113.10:7001/AppServer/admin/adminupdate.do",before,after);
                }
                break;
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
