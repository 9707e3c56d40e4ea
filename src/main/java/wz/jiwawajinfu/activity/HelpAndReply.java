/*
 * Feedback screen with a back toolbar and a text box. Submitting non-empty text closes the screen
 * with a success toast, while empty text shows a prompt and keeps the screen open. The text is
 * only checked for emptiness before the screen closes.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

/**
 * 帮助与反馈界面
 */
public class HelpAndReply extends Activity {
    private Toolbar helpandreply_toolbar;
    private EditText helpandreply_et;
    private TextView helpandreply_commit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpandreply);
        Contants_API.setTranslucent(this);
        initView();
    }

    private void initView() {
        helpandreply_toolbar = (Toolbar) findViewById(R.id.helpandreply_toolbar);
        // The navigation icon works as back: tapping it just finishes the activity.
        helpandreply_toolbar.setNavigationIcon(R.mipmap.nav_back);
        helpandreply_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        helpandreply_et = (EditText)findViewById(R.id.helpandreply_et);
        helpandreply_commit = (TextView)findViewById(R.id.helpandreply_commit);
        helpandreply_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = helpandreply_et.getText().toString();
                // Both checks pass only for a zero-length string, so text made only of spaces
                // counts as a valid submission.
                if (string.equals("")||string.length()==0){
                    Toast.makeText(HelpAndReply.this, "请描述您遇到的问题", Toast.LENGTH_SHORT).show();
                }else {
                    finish();
                    // The success toast is shown after finish() is called, using this activity as
                    // its context.
                    Toast.makeText(HelpAndReply.this, "提交成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
