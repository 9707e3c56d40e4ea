/*
 * Screen for editing the profile brief. It opens prefilled with "default_msg" from the caller and
 * returns the edited text under "result_msg" with RESULT_OK. Empty input is rejected with a toast.
 * The back arrow finishes without a result, so the caller keeps its old text.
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

public class EditMsgActivity extends Activity {
    private Toolbar editmsg_toolbar;
    private EditText editmsg_msg;
    private TextView editmsg_commit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        Contants_API.setTranslucent(this);
        initView();
    }

    private void initView() {
        editmsg_toolbar = (Toolbar) findViewById(R.id.editmsg_toolbar);
        editmsg_toolbar.setNavigationIcon(R.mipmap.nav_back);
        editmsg_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editmsg_msg = (EditText) findViewById(R.id.editmsg_msg);
        editmsg_msg.setText(getIntent().getStringExtra("default_msg"));
        editmsg_commit = (TextView) findViewById(R.id.editmsg_commit);
        editmsg_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class in this Intent only labels it; setResult delivers the extras to the
                // calling activity's onActivityResult and starts nothing.
                Intent result = new Intent(EditMsgActivity.this,EditInfoActivity.class);
                String msg = editmsg_msg.getText().toString();
                // A blank entry keeps the screen open, so the caller never receives an empty
                // brief.
                if (msg.equals("") || msg.length() == 0){
                    Toast.makeText(EditMsgActivity.this,"请输入简介信息",Toast.LENGTH_SHORT).show();
                }else{
                    result.putExtra("result_msg",msg);
                    setResult(RESULT_OK,result);
                    finish();
                }
            }
        });
    }
}
