/*
 * Screen for editing the display name. It opens prefilled with "default_name" from the caller and
 * returns the edited name under "result_name" with RESULT_OK. Empty input is refused with a toast.
 * The back arrow closes it without setting a result, so EditInfoActivity leaves its name
 * unchanged.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

public class EditNameActivity extends Activity {
    private Toolbar editname_toolbar;
    private EditText editname_name;
    private TextView editname_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editname);

        Contants_API.setTranslucent(this);
        initView();
    }

    private void initView() {
        editname_toolbar = (Toolbar) findViewById(R.id.editname_toolbar);
        editname_toolbar.setNavigationIcon(R.mipmap.nav_back);
        editname_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editname_name = (EditText) findViewById(R.id.editname_name);
        //获取默认的信息,然后显示
        Intent intent_default_name = getIntent();
        editname_name.setText(intent_default_name.getStringExtra("default_name"));

        editname_commit = (TextView) findViewById(R.id.editname_commit);
        editname_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a carrier for the result extra; setResult returns it to the caller without
                // launching EditInfoActivity.
                Intent result = new Intent(EditNameActivity.this,EditInfoActivity.class);
                String name = editname_name.getText().toString();

                // Empty text is refused here, so the caller only ever receives a non-empty name.
                if (name.equals("") || name.length() == 0){
                    Toast.makeText(EditNameActivity.this,"请输入名字",Toast.LENGTH_SHORT).show();
                }else{
                    result.putExtra("result_name",name);
                    setResult(RESULT_OK,result);
                    finish();
                }
            }
        });

    }
}
