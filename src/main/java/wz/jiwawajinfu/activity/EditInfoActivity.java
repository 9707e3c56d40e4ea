/*
 * Profile editing screen that shows the current avatar, name, gender and brief, and lets the user
 * change each before submitting. onCreate reads the four starting values from the launching Intent
 * and hands them to EditInfoPresenter, which fills the views. Name and brief are edited in
 * EditNameActivity and EditMsgActivity, and their results come back through onActivityResult.
 * Gender is picked from a bottom popup, and the avatar from the PhotoPicker library. On submit,
 * the presenter reads everything back through the contract getters and uploads it.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.widget.CircleImageView;

public class EditInfoActivity extends Activity implements EditInfoContract.View, View.OnClickListener {
    private EditInfoContract.Presenter presenter;
    private CircleImageView editinfo_head_img;
    private TextView editinfo_sex_tv;
    private TextView editinfo_name_tv;
    private TextView editinfo_info_tv;

    private RelativeLayout editinfo_head;
    private RelativeLayout editinfo_name;
    private RelativeLayout editinfo_sex;
    private RelativeLayout editinfo_info;
    private TextView editinfo_commit;

    private Toolbar editinfo_toolbar;


    /**
     * Recreated on every showPopwindow call; the gender option clicks dismiss whichever popup was
     * shown last.
     */
    private PopupWindow window;
    private TextView editinfo_sex_man;
    private TextView editinfo_sex_woman;
    private TextView editinfo_sex_cancle;

    /**
     * Starting values from the launching Intent, used only once to seed the views through the
     * presenter.
     */
    private String adminPortraitUrl;
    private String adminname;
    private String admingender;
    private String adminbrief;

    /**
     * Starts empty so the presenter can refuse an upload until an avatar has been picked;
     * onActivityResult replaces it with the picker's list.
     */
    private List<String> list_head_path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editinfo);

        Contants_API.setTranslucent(this);
        Intent intent = getIntent();
        adminPortraitUrl = intent.getStringExtra("user_icon");
        adminname = intent.getStringExtra("user_name");
        admingender = intent.getStringExtra("user_sex");
        adminbrief = intent.getStringExtra("user_msg");

        // The presenter must exist before initViews and setDefaultInfo, because setDefaultInfo
        // writes into the views that initViews looks up.
        presenter = new EditInfoPresenter(this, this);
        initViews(null);
        presenter.setDefaultInfo(adminPortraitUrl,adminname,admingender,adminbrief);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A photo count of 1 means the result list holds exactly the one chosen image, which
            // onActivityResult reads at index 0.
            case R.id.editinfo_head:
                //弹出图片选择器
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(this, Contants_API.PERSON_HEAD);
                break;
            // The current name is passed in so the editor opens prefilled; the edited value
            // returns under "result_name" with request code REQUSET_NAME.
            case R.id.editinfo_name:
                Intent name = new Intent(this, EditNameActivity.class);
                name.putExtra("default_name",editinfo_name_tv.getText().toString());
                startActivityForResult(name,Contants_API.REQUSET_NAME);
                break;
            case R.id.editinfo_sex:
                showPopwindow(v);
                break;
            case R.id.editinfo_info:
                Intent msg = new Intent(this, EditMsgActivity.class);
                msg.putExtra("default_msg",editinfo_info_tv.getText().toString());
                startActivityForResult(msg,Contants_API.REQUSET_MSG);
                break;
            // The presenter pulls the values through the View getters instead of taking them as
            // arguments.
            case R.id.editinfo_commit:
                //提交信息
                presenter.upLoadEditInfo();
                break;
            // These three ids live in the popup layout and get this listener in showPopwindow, so
            // these cases can only fire while the popup is open.
            case R.id.editinfo_sex_man:
                editinfo_sex_tv.setText(editinfo_sex_man.getText().toString());
                window.dismiss();
                break;
            case R.id.editinfo_sex_women:
                editinfo_sex_tv.setText(editinfo_sex_woman.getText().toString());
                window.dismiss();
                break;
            case R.id.editinfo_sex_cancle:
                window.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the library's preview screen return the selection under
        // KEY_SELECTED_PHOTOS, so either request code is accepted.
        if (resultCode == RESULT_OK && (requestCode == Contants_API.PERSON_HEAD || requestCode == PhotoPreview.REQUEST_CODE) && data != null) {
            // Replaces the list rather than appending, so a second pick overrides the first; the
            // new path is what the presenter later uploads.
            list_head_path = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Glide.with(this)
                    .load(list_head_path.get(0))
                    .into(editinfo_head_img);
        }
        // Only RESULT_OK is handled; the editors finish without a result when the user backs out,
        // so the text stays unchanged.
        if (resultCode == RESULT_OK && requestCode == Contants_API.REQUSET_NAME){
            editinfo_name_tv.setText(data.getStringExtra("result_name"));
        }
        if (resultCode == RESULT_OK && requestCode == Contants_API.REQUSET_MSG){
            editinfo_info_tv.setText(data.getStringExtra("result_msg"));
        }
    }

    /**
     * 弹出popwindow
     */
    private void showPopwindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popwindow_sex, null);

        // Full width and wrap-content height, shown at the bottom of the screen as a sheet.
        // Focusable together with outside-touchable lets a tap outside close it.
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);

        // 设置半透明的黑色背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        // 设置窗口的入场动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // The option views are looked up inside the inflated popup, not the activity layout, and
        // their clicks are routed back to onClick above.
        editinfo_sex_man = (TextView) popupView.findViewById(R.id.editinfo_sex_man);
        editinfo_sex_woman = (TextView) popupView.findViewById(R.id.editinfo_sex_women);
        editinfo_sex_cancle = (TextView) popupView.findViewById(R.id.editinfo_sex_cancle);

        editinfo_sex_man.setOnClickListener(this);
        editinfo_sex_woman.setOnClickListener(this);
        editinfo_sex_cancle.setOnClickListener(this);
    }

    @Override
    public void setPresenter(EditInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        editinfo_toolbar = (Toolbar) findViewById(R.id.editinfo_toolbar);
        editinfo_toolbar.setNavigationIcon(R.mipmap.nav_back);
        editinfo_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        editinfo_head = (RelativeLayout) findViewById(R.id.editinfo_head);
        editinfo_name = (RelativeLayout) findViewById(R.id.editinfo_name);
        editinfo_sex = (RelativeLayout) findViewById(R.id.editinfo_sex);
        editinfo_info = (RelativeLayout) findViewById(R.id.editinfo_info);
        editinfo_commit = (TextView) findViewById(R.id.editinfo_commit);
        editinfo_head_img = (CircleImageView) findViewById(R.id.editinfo_head_img);
        editinfo_sex_tv = (TextView) findViewById(R.id.editinfo_sex_tv);
        editinfo_name_tv = (TextView) findViewById(R.id.editinfo_name_tv);
        editinfo_info_tv = (TextView) findViewById(R.id.editinfo_info_tv);

        editinfo_head.setOnClickListener(this);
        editinfo_name.setOnClickListener(this);
        editinfo_sex.setOnClickListener(this);
        editinfo_info.setOnClickListener(this);
        editinfo_commit.setOnClickListener(this);
    }

    @Override
    public CircleImageView getHeadView() {
        return editinfo_head_img;
    }

    @Override
    public TextView getNameView() {
        return editinfo_name_tv;
    }

    @Override
    public TextView getGenderView() {
        return editinfo_sex_tv;
    }

    @Override
    public TextView getBriefView() {
        return editinfo_info_tv;
    }

    @Override
    public List<String> getHeadUrl() {
        return list_head_path;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
