/*
 * Lets the user write a post of up to 140 characters, attach photos and submit both to the
 * presenter for upload. Photos are managed through a RecyclerView grid whose add cell opens a
 * multi-select picker and whose photo cells open a preview; onActivityResult compresses each
 * returned photo and refills pics_compress, which the adapter displays. A TextWatcher shows the
 * characters left and trims input at the limit. On submit, onClick requires non-empty text and at
 * least one photo before calling upLoadDynamic.
 */
package wz.jiwawajinfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import wz.jiwawajinfu.BaseActivity;
import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.DonationPhoto_Adapter;
import wz.jiwawajinfu.adapter.RecyclerItemClickListener;
import wz.jiwawajinfu.util.PhotoUtil;
import wz.jiwawajinfu.util.PreferencesUtils;

public class PublishDynamics extends BaseActivity implements PublishDynamicsContract.View, View.OnClickListener {
    private PublishDynamicsContract.Presenter presenter;
    private Toolbar publishdyanmics_toolbar;
    private TextView publishdynamics_textlength,publishdynamics_commit;
    private EditText publishdynamics_et;
    private RecyclerView publishdynamics_recyclerview;
    private DonationPhoto_Adapter adapter;
    /**
     * The same list object is handed to the adapter, the picker's preselection and the preview,
     * and is only cleared and refilled in place, never reassigned.
     */
    private ArrayList<String> pics_compress = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishdynamics);
        Contants_API.setTranslucent(this);
        presenter = new PublishDynamicsPresenter(this,this);
        initViews(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.publishdynamics_commit:
                String info = publishdynamics_et.getText().toString();
                // Submission needs non-empty text and at least one compressed photo; the map
                // carries the text and the phone saved under "user_phone".
                if (!(info.length() == 0) && !info.equals("") && pics_compress != null && !(pics_compress.size() == 0)){
                    Map<String,String> map = new HashMap<>();
                    map.put("text",info);
                    map.put("adminphone",PreferencesUtils.getString(this,"user_phone"));
                    presenter.upLoadDynamic(map,pics_compress,"http://203.0.113.10:7001/Eteare/admin/contentupload.do");
                }else{
                    Toast.makeText(this,"请完善发布信息",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a four-column grid over pics_compress; a tap on the cell whose view type is TYPE_ADD
     * opens the picker capped at DonationPhoto_Adapter.MAX with camera on, preview off and the
     * current list preselected, while a tap on any other cell previews the list starting at that
     * position.
     */
    private void addpics(){
        adapter = new DonationPhoto_Adapter(pics_compress, this);
        publishdynamics_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        publishdynamics_recyclerview.setAdapter(adapter);
        publishdynamics_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter.getItemViewType(position) == DonationPhoto_Adapter.TYPE_ADD) {
                    PhotoPicker.builder()
                            .setPhotoCount(DonationPhoto_Adapter.MAX)
                            .setShowCamera(true)//是否显示拍照
                            .setPreviewEnabled(false)//是否可以预览
                            .setSelected(pics_compress)//已经选择的数据
                            .start(PublishDynamics.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(pics_compress)
                            .setCurrentItem(position)
                            .start(PublishDynamics.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the picker and the preview replace the list; if data is null the list
        // is kept but the adapter is still refreshed.
        if (resultCode == RESULT_OK && (requestCode ==PhotoPicker.REQUEST_CODE||requestCode==PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                pics_compress.clear();
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Each selected path is compressed by PhotoUtil.getSmallBitmap1 into a file under
                // external storage, with 100 and 2 passed as they stand, and the compressed path
                // is stored instead of the original; three picks yield three compressed paths in
                // pick order.
                for(int i = 0;i < photos.size();i++){
                    String img_path = PhotoUtil.getSmallBitmap1(photos.get(i),Environment.getExternalStorageDirectory().getAbsolutePath()+"/jigongyi/imgs/"+photos.get(i),100,2);
                    pics_compress.add(img_path);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(PublishDynamicsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        publishdyanmics_toolbar = (Toolbar) findViewById(R.id.publishdynamics_toolbar);
        publishdyanmics_toolbar.setNavigationIcon(R.mipmap.nav_back);
        publishdyanmics_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publishdynamics_commit = (TextView) findViewById(R.id.publishdynamics_commit);
        publishdynamics_commit.setOnClickListener(this);
        publishdynamics_recyclerview = (RecyclerView) findViewById(R.id.publishdynamics_recyclerview);
        // addpics needs the RecyclerView found just above; the text listener is attached last,
        // after the counter TextView it writes to has been found.
        addpics();
        publishdynamics_textlength = (TextView) findViewById(R.id.publishdynamics_textlength);
        publishdynamics_et = (EditText) findViewById(R.id.publishdynamics_et);
        publishdynamics_et.addTextChangedListener(textWatcher);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Keeps the post under 140 characters: the counter shows 140 minus the length of the sequence
     * saved in beforeTextChanged, so 130 characters show 10.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This interim text is overwritten by afterTextChanged, which runs after it for the
            // same edit.
            publishdynamics_textlength.setText(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = publishdynamics_et.getSelectionStart();
            editEnd = publishdynamics_et.getSelectionEnd();
            publishdynamics_textlength.setText(String.valueOf(140-temp.length()));
            // At 140 or more, the range from one character before the cursor to the selection end
            // is deleted and the trimmed text is written back to the field.
            if (temp.length() >= 140) {
                Toast.makeText(PublishDynamics.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                publishdynamics_et.setText(s);
                publishdynamics_et.setSelection(tempSelection);
            }
        }
    };
}
