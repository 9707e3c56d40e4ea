/*
 * Organization verification form. The user enters an organization name, a contact name and a
 * contact phone, picks an organization type from a bottom popup, and selects one photo through
 * PhotoPicker. Commit checks that every field and the photo are present and that the phone passes
 * Contants_API.CHECK_PHONE. It then builds the parameters with state "2", processes the photo
 * through PhotoUtil and hands both to the presenter. Popup taps reach the same onClick, which
 * copies the chosen option text into the type label. onActivityResult keeps the picked path and
 * previews it with Glide.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.util.PhotoUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

public class CompanyTrueName extends Activity implements CompanyTrueNameContract.View, View.OnClickListener {
    private static final String TAG = "CompanyTrueName";
    private Toolbar companytruename_toolbar;
    /**
     * The option and cancel views stay null until showPopwindow inflates the popup, and their
     * clicks can only arrive after that.
     */
    private TextView company_commit, company_branch_tv, company_branch_one, company_branch_two, company_branch_three, company_branch_four, company_cancle;
    private EditText company_name, company_p_name, company_p_phone;
    private ImageView company_pic;
    private CompanyTrueNameContract.Presenter presenter;
    private RelativeLayout company_branch;
    /**
     * Created anew by each showPopwindow call; the option and cancel cases dismiss whichever popup
     * is current.
     */
    private PopupWindow window;
    /**
     * Holds the picked photo paths; commit uses only the first one and refuses to send when the
     * list is empty.
     */
    private List<String> photo_company = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companytruename);
        Contants_API.setTranslucent(this);
        presenter = new CompanyTrueNamePresenter(this, this);
        initViews(null);
    }

    @Override
    public void setPresenter(CompanyTrueNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        companytruename_toolbar = (Toolbar) findViewById(R.id.companytruename_toolbar);
        companytruename_toolbar.setNavigationIcon(R.mipmap.nav_back);
        companytruename_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        company_commit = (TextView) findViewById(R.id.company_commit);
        company_commit.setOnClickListener(this);
        company_name = (EditText) findViewById(R.id.company_name);
        company_p_name = (EditText) findViewById(R.id.company_p_name);
        company_p_phone = (EditText) findViewById(R.id.company_p_phone);
        company_branch = (RelativeLayout) findViewById(R.id.company_branch);
        company_branch.setOnClickListener(this);
        company_branch_tv = (TextView) findViewById(R.id.company_branch_tv);
        company_pic = (ImageView) findViewById(R.id.company_pic);
        company_pic.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_commit:
                String company_name_value = company_name.getText().toString();
                String company_branch_value = company_branch_tv.getText().toString();
                String company_p_name_value = company_p_name.getText().toString();
                String company_p_phone_value = company_p_phone.getText().toString();
                // A field counts as empty when its length is 0. Any empty field, or a missing
                // photo, shows the same "incomplete" toast, and the phone format is checked only
                // after all of these pass.
                if ((company_name_value.length() == 0 || company_name_value.equals("")) || (company_branch_value.length() == 0 || company_branch_value.equals("")) || (company_p_name_value.length() == 0 || company_p_name_value.equals("")) || (company_p_phone_value.length() == 0 || company_p_phone_value.equals("")) || photo_company.size() == 0) {
                    Toast.makeText(this, "请填写完整的证明信息", Toast.LENGTH_SHORT).show();
                } else if (!Contants_API.CHECK_PHONE(company_p_phone_value)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    //满足条件可以上传了
                    Map<String, String> params = new HashMap<>();
                    // The account phone comes from preferences under "user_phone", while "phone"
                    // below is the contact phone typed on the form.
                    params.put("adminphone", PreferencesUtils.getString(this, "user_phone"));
                    // This form always sends the fixed state "2".
                    params.put("state", "2");
                    params.put("organizename", company_name_value);
                    params.put("organizetype", company_branch_value);
                    params.put("name", company_p_name_value);
                    params.put("phone", company_p_phone_value);
                    // Only the first photo is used, and the picker allows one photo at most.
                    String big = photo_company.get(0);
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jigongyi/imgs/" + photo_company.get(0);
                    // PhotoUtil.getSmallBitmap1 receives the original path and a target path under
                    // external storage. The string it returns becomes the single entry of the
                    // upload list.
                    String small1 = PhotoUtil.getSmallBitmap1(big, path, 100, 4);
                    List<String> lists = new ArrayList<>();
                    lists.add(small1);
                    // The presenter receives the form map and a one-item list of image paths.
                    presenter.requestCompanyTrueName("http://203.0.113.10:7001/AppServer/admin/totaladd.do", params, lists);
                }

                break;
            case R.id.company_branch:
                // The type can only be chosen through this popup, and the label's text is what
                // gets sent as "organizetype".
                showPopwindow(v);
                break;
            case R.id.company_cancle:
                window.dismiss();
                break;
            case R.id.company_branch_one:
                // The option text is copied into the label, so changing the texts in the popup
                // layout changes the value sent.
                String one = company_branch_one.getText().toString();
                company_branch_tv.setText(one);
                window.dismiss();
                break;
            case R.id.company_branch_two:
                String two = company_branch_two.getText().toString();
                company_branch_tv.setText(two);
                window.dismiss();
                break;
            case R.id.company_branch_three:
                String three = company_branch_three.getText().toString();
                company_branch_tv.setText(three);
                window.dismiss();
                break;
            case R.id.company_branch_four:
                String four = company_branch_four.getText().toString();
                company_branch_tv.setText(four);
                window.dismiss();
                break;
            case R.id.company_pic://添加图片
                // Limited to one photo; the result comes back to onActivityResult under request
                // code COMPANY_PIC.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(this, Contants_API.COMPANY_PIC);
                break;
        }
    }

    private void showPopwindow(View v) {
        // Inflated with a null root, so the layout's own root params are not applied, and the
        // PopupWindow's width and height decide the size.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_companybranch, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // These views are looked up in the popup's view, not in the activity. Each call rebinds
        // the fields to the new popup and registers this activity as their listener, which routes
        // option taps into onClick.
        company_cancle = (TextView) view.findViewById(R.id.company_cancle);
        company_branch_one = (TextView) view.findViewById(R.id.company_branch_one);
        company_branch_two = (TextView) view.findViewById(R.id.company_branch_two);
        company_branch_three = (TextView) view.findViewById(R.id.company_branch_three);
        company_branch_four = (TextView) view.findViewById(R.id.company_branch_four);

        company_cancle.setOnClickListener(this);
        company_branch_one.setOnClickListener(this);
        company_branch_two.setOnClickListener(this);
        company_branch_three.setOnClickListener(this);
        company_branch_four.setOnClickListener(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also accepts PhotoPreview.REQUEST_CODE, so returning from a preview replaces the photo
        // in the same way.
        if (resultCode == RESULT_OK && (requestCode == Contants_API.COMPANY_PIC || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                // The old list is emptied, and then the field points at the returned list of
                // selected paths.
                photo_company.clear();
                photo_company = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Previews the first selected path in the form's image view.
                Glide.with(this).load(photo_company.get(0)).into(company_pic);
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
