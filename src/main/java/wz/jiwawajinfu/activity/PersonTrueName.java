/*
 * Collects a real-name verification: the user types a name and an ID number and picks three photos
 * (ID front, ID back and one held in hand), each through a single-photo picker launched with its
 * own request code. onActivityResult stores each returned path list and previews its first entry
 * with Glide. On submit, onClick checks that every field and list is filled and that
 * Contants_API.CHECK_SDCARD accepts the number, then compresses the three images and hands their
 * paths plus the form fields to the presenter. The contract's finishActivity lets the presenter
 * close the screen.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class PersonTrueName extends Activity implements PersonTrueNameContract.View ,View.OnClickListener{

    /**
     * Each list holds the paths returned for one picker slot; only element 0 is read, and an empty
     * list blocks submission.
     */
    private List<String> photo_front = new ArrayList<>();
    private List<String> photo_opposite = new ArrayList<>();
    private List<String> photo_hand = new ArrayList<>();

    private PersonTrueNameContract.Presenter presenter;
    private Toolbar persontruename_toolbar;
    private ImageView cardimg_front,cardimg_opposite,cardimg_hand;
    private EditText persontruename_name,persontruename_sdcard;
    private TextView persontruename_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, whose findViewById calls only find views in
        // the inflated layout.
        setContentView(R.layout.activity_persontruename);
        Contants_API.setTranslucent(this);
        // The activity is passed as both the contract view and the Context.
        presenter = new PersonTreuNamePresenter(this,this);
        initViews(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.persontruename_commit:
                String name = persontruename_name.getText().toString();
                String sdcard = persontruename_sdcard.getText().toString();
                // Both text fields must be non-empty and all three photo lists must hold at least
                // one path; otherwise the outer else shows a toast asking for complete
                // information.
                if (!(name.length() == 0) && !name.equals("") && !(sdcard.length() == 0) && !sdcard.equals("") && !(photo_front.size() == 0) && !(photo_opposite.size() == 0) && !(photo_hand.size() == 0)){
                    //检查身份证号码规范
                    if (Contants_API.CHECK_SDCARD(sdcard)){
                        List<String> list = new ArrayList<>();
                        // Each chosen image is shrunk by PhotoUtil.getSmallBitmap1 into a file
                        // under the external storage directory named after its source path, and
                        // the returned path, not the original, is what gets uploaded; the trailing
                        // 100 and 3 are passed as they stand.
                        String img1_path = PhotoUtil.getSmallBitmap1(photo_front.get(0),Environment.getExternalStorageDirectory().getAbsolutePath()+"/jigongyi/imgs/"+photo_front.get(0),100,3);
                        String img2_path = PhotoUtil.getSmallBitmap1(photo_opposite.get(0),Environment.getExternalStorageDirectory().getAbsolutePath()+"/jigongyi/imgs/"+photo_opposite.get(0),100,3);
                        String img3_path = PhotoUtil.getSmallBitmap1(photo_hand.get(0),Environment.getExternalStorageDirectory().getAbsolutePath()+"/jigongyi/imgs/"+photo_hand.get(0),100,3);
                        // The list order is fixed as front, back, hand, so the presenter receives
                        // the files in that order.
                        list.add(img1_path);
                        list.add(img2_path);
                        list.add(img3_path);

                        Map<String,String> map = new HashMap<>();
                        // The form sends state "1", the phone saved under "user_phone" in
                        // preferences, the typed name as realname and the ID number as idcard.
                        map.put("state","1");
                        map.put("adminphone", PreferencesUtils.getString(this,"user_phone"));
                        map.put("realname",name);
                        map.put("idcard",sdcard);
                        presenter.requestPersonTrueName("http://203.0.113.10:7001/Eteare/admin/totaladd.do",map,list);
                    }else {
                        Toast.makeText(this,"请填写正确的身份证号码",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请填写完整的证明信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cardimg_front:
                // Each image tap opens the picker limited to one photo; the request code tells
                // onActivityResult which slot to fill.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(this,Contants_API.CARD_FRONT);
                break;
            case R.id.cardimg_opposite:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(this,Contants_API.CARD_OPPOSITE);
                break;
            case R.id.cardimg_hand:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(this,Contants_API.CARD_HAND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A slot is updated only when the result is OK, data is present and the request code is
        // that slot's code or PhotoPreview.REQUEST_CODE.
        if (resultCode == RESULT_OK && (requestCode == Contants_API.CARD_FRONT||requestCode==PhotoPreview.REQUEST_CODE) && data != null) {
            photo_front.clear();
            // The list is replaced by the picker's returned list, and its first path is loaded
            // into the matching ImageView.
            photo_front = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Glide.with(this).load(photo_front.get(0)).into(cardimg_front);
        }
        if (resultCode == RESULT_OK && (requestCode == Contants_API.CARD_OPPOSITE||requestCode==PhotoPreview.REQUEST_CODE) && data != null) {
            photo_opposite.clear();
            photo_opposite = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Glide.with(this).load(photo_opposite.get(0)).into(cardimg_opposite);
        }
        if (resultCode == RESULT_OK && (requestCode == Contants_API.CARD_HAND||requestCode==PhotoPreview.REQUEST_CODE) && data != null) {
            photo_hand.clear();
            photo_hand = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Glide.with(this).load(photo_hand.get(0)).into(cardimg_hand);
        }
    }

    @Override
    public void setPresenter(PersonTrueNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Looks up widgets from the inflated layout, makes the toolbar's back icon close the screen,
     * and routes clicks on submit and the three image slots to onClick; the view argument is not
     * used.
     */
    @Override
    public void initViews(View view) {
        persontruename_toolbar = (Toolbar) findViewById(R.id.persontruename_toolbar);
        persontruename_toolbar.setNavigationIcon(R.mipmap.nav_back);
        persontruename_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cardimg_front = (ImageView) findViewById(R.id.cardimg_front);
        cardimg_opposite = (ImageView) findViewById(R.id.cardimg_opposite);
        cardimg_hand = (ImageView) findViewById(R.id.cardimg_hand);
        persontruename_name = (EditText) findViewById(R.id.persontruename_name);
        persontruename_sdcard = (EditText) findViewById(R.id.persontruename_sdcard);
        persontruename_commit = (TextView) findViewById(R.id.persontruename_commit);
        persontruename_commit.setOnClickListener(this);
        cardimg_front.setOnClickListener(this);
        cardimg_opposite.setOnClickListener(this);
        cardimg_hand.setOnClickListener(this);
    }

    /**
     * Lets the presenter close this screen through the contract.
     */
    @Override
    public void finishActivity() {
        finish();
    }


}
