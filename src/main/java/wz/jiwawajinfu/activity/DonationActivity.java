/*
 * Lets the user write a donation offer or a help request of under 140 characters, attach photos
 * and publish them. The intent extra "donation_help" picks the mode, either "donation_str" or
 * "help_str". The activity owns the widgets and the selected-photo list, while a
 * DonationPresenter, built in onCreate with this activity as its view, sets the title, checks and
 * uploads the post, shows the real-name popups and calls back finishActivity. One ArrayList backs
 * the photo grid's adapter, is refilled with compressed copies when the picker or preview returns,
 * and is handed to the presenter on publish.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.adapter.DonationPhoto_Adapter;
import wz.jiwawajinfu.adapter.RecyclerItemClickListener;
import wz.jiwawajinfu.util.PhotoUtil;

public class DonationActivity extends Activity implements DonationContract.View, View.OnClickListener {

    private Toolbar donation_toolbar;
    private TextView title_name;
    private EditText donation_et;
    private TextView donation_textlength;
    private TextView donation_pub;
    private RecyclerView donation_recyclerview;
    /**
     * Shared by reference with the adapter, the picker's preselection, the preview and
     * publishInfo; it is only cleared and refilled in place, so the adapter keeps seeing the
     * current photos.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    private DonationPhoto_Adapter adapter;
    private DonationContract.Presenter presenter;
    private String donation_help;

    //添加文本变化监听器，限制发布内容不超过140字
    TextWatcher textWatcher = new TextWatcher() {
        // Holds the CharSequence given to beforeTextChanged; afterTextChanged reads its length
        // both for the counter and for the limit check.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shows the text itself only briefly; afterTextChanged runs next for the same edit and
            // overwrites it with the remaining count.
            donation_textlength.setText(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = donation_et.getSelectionStart();
            editEnd = donation_et.getSelectionEnd();
            // Remaining characters: with 130 typed the counter shows 10, and at 140 it shows 0 and
            // the trim below runs.
            donation_textlength.setText("" + (140 - temp.length()));
            if (temp.length() >= 140) {
                Toast.makeText(DonationActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Removes the character just before the cursor, e.g. typing the 140th character at
                // the end with the cursor at 140 deletes the range 139 to 140, then the text is
                // written back and the cursor restored to its old start.
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                donation_et.setText(editable);
                donation_et.setSelection(tempSelection);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        Contants_API.setTranslucent(this);
        // Built before initViews so the presenter exists when the widgets get their listeners.
        presenter = new DonationPresenter(this, this);
        initViews(null);
        donation_help = getIntent().getStringExtra("donation_help");
        // Must follow initViews because it writes into title_name and donation_et; a mode other
        // than the two known keys leaves the layout's title and hint.
        presenter.setActivityTitle(donation_help, title_name, donation_et);

    }

    @Override
    public void setPresenter(DonationContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; later publish, focus and onDestroy calls go to
        // whichever was set last.
        this.presenter = presenter;
    }

    @Override
    public void initViews(View view) {
        donation_toolbar = (Toolbar) findViewById(R.id.donation_toolbar);
        donation_toolbar.setNavigationIcon(R.mipmap.nav_back);
        donation_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name = (TextView) findViewById(R.id.title_name);
        donation_et = (EditText) findViewById(R.id.donation_et);
        donation_et.addTextChangedListener(textWatcher);
        donation_textlength = (TextView) findViewById(R.id.donation_textlength);
        donation_pub = (TextView) findViewById(R.id.donation_pub);
        donation_pub.setOnClickListener(this);
        donation_recyclerview = (RecyclerView) findViewById(R.id.donation_recyclerview);
        // Four photo cells per row.
        donation_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        //用已选照片的集合创建适配器
        adapter = new DonationPhoto_Adapter(selectedPhotos, this);
        donation_recyclerview.setAdapter(adapter);
        donation_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型0为添加照片的条目，打开选图；其余条目预览已选照片
                if (adapter.getItemViewType(position) == DonationPhoto_Adapter.TYPE_ADD) {
                    // The picker opens with the current list preselected and allows at most
                    // DonationPhoto_Adapter.MAX photos; its result comes back through
                    // onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(DonationPhoto_Adapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(DonationActivity.this);

                } else {
                    // The preview starts at the tapped grid position and returns through the same
                    // onActivityResult branch as the picker.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DonationActivity.this);
                }
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.donation_pub:
                // Passes the raw text and the live photo list; the presenter chooses the upload by
                // donation_help and rejects empty text or no photos.
                presenter.publishInfo(donation_help, donation_et.getText().toString(), selectedPhotos);
                break;
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理选图或预览返回的照片，压缩后放入已选集合
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes deliver the chosen paths under KEY_SELECTED_PHOTOS, so one branch
        // serves the picker and the preview.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                List<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Rebuilt from the returned set rather than appended to, so photos dropped in the
                // picker also leave the grid.
                selectedPhotos.clear();
                for (int i = 0; i < photos.size(); i++) {
                    // Each photo goes to a target under external storage plus "/jigongyi/imgs/"
                    // plus its full original path, so /storage/x/a.jpg becomes
                    // <external>/jigongyi/imgs//storage/x/a.jpg; the string returned is what the
                    // grid shows and what gets uploaded.
                    String smallBitmap1 = PhotoUtil.getSmallBitmap1(photos.get(i),
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/jigongyi/imgs/" + photos.get(i),
                            70,2);
                    selectedPhotos.add(smallBitmap1);
                }
            }
            // Runs for any OK result even when data was null, so the grid always redraws from the
            // list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //窗口获得焦点后才能弹出认证提示框
        if (hasFocus) {
            // Fires on every focus gain, including the return from the picker, preview or a
            // real-name screen, so the popup for the current mode can show again.
            presenter.showDialog(donation_help);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        //关闭popuwindow
        presenter.closeSeekHelpDialog();
    }
}
