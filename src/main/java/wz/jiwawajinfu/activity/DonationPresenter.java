/*
 * Runs the logic behind the donation screen: it sets title and hint, checks and uploads a post,
 * and shows the real-name popups, each keyed on the mode string "donation_str" or "help_str".
 * Publishing builds a form with a state, the phone number stored in preferences and the text,
 * shows a loading dialog, and sends it with the photos through OkUtils. OkHttp's callbacks post
 * message 0 with the response body or 1 on failure to the Handler, which closes the loading dialog
 * and either finishes the view or shows a Toast. Popups are built once, kept in fields, and send
 * their buttons to this class's onClick. The donation popup appears only while the stored
 * "user_is_first_donation" flag is true.
 */
package wz.jiwawajinfu.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.util.LoadingDialogUtil;
import wz.jiwawajinfu.util.OkUtils;
import wz.jiwawajinfu.util.PreferencesUtils;

public class DonationPresenter implements DonationContract.Presenter, View.OnClickListener {
    private DonationContract.View view;
    private Context context;
    /**
     * Set by each publish just before its request and closed by the Handler on every outcome; a
     * second publish before the first returns overwrites the reference.
     */
    private Dialog loadingDialog;
    private PopupWindow window_seekhelp;
    /**
     * Copied from the "user_is_first_donation" preference at construction and gates
     * donationDialog; the donation popup's decline button clears it both here and in preferences.
     */
    private boolean showDialog;
    private PopupWindow window_doantion;
    /**
     * Created on the thread that builds the presenter, the activity's onCreate and so the main
     * thread, which lets the OkHttp callbacks hand results over for dialog and Toast work.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the response body as a String; message 1 carries nothing.
            switch (msg.what) {
                case 0:
                    //这个消息是上传请求返回的结果
                    String jsonString = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // A body that isn't JSON or lacks "states" throws and ends in the same
                        // Toast as a false value, with the loading dialog closed on every path.
                        boolean states = jsonObject.getBoolean("states");
                        if (states) {
                            LoadingDialogUtil.closeDialog(loadingDialog);
                            //关闭当前的activity
                            view.finishActivity();
                        } else {
                            LoadingDialogUtil.closeDialog(loadingDialog);
                            Toast.makeText(context, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoadingDialogUtil.closeDialog(loadingDialog);
                        Toast.makeText(context, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent by onFailure when the request got no response at all.
                case 1:
                    LoadingDialogUtil.closeDialog(loadingDialog);
                    Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public DonationPresenter(DonationContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Read once, so a change to the preference takes effect only for a presenter built later.
        showDialog = PreferencesUtils.getBoolean(context, "user_is_first_donation");
    }

    @Override
    public void start() {

    }

    @Override
    public void setActivityTitle(String donation_help, TextView title_name, EditText donation_et) {
        // Unknown keys change neither the title nor the hint.
        if (donation_help.equals("donation_str")) {
            title_name.setText("我要捐赠");
        }
        if (donation_help.equals("help_str")) {
            title_name.setText("我要求助");
            donation_et.setHint("描述一下你的真实情况及求助的物资...");
        }
    }

    @Override
    public void publishInfo(String donation_help, String text, List<String> selectedPhotos) {

        // Donation posts go out with state "1" and help requests with state "2"; any other key
        // publishes nothing and shows no message.
        if (donation_help.equals("donation_str")) {
            publishOliveInfo(text, selectedPhotos);
        } else if (donation_help.equals("help_str")) {
            publishTreeInfo(text, selectedPhotos);
        }
    }

    @Override
    public void showDialog(String s) {
        // The help popup shows on every call, the donation popup only while the first-donation
        // flag is set.
        if (s.equals("donation_str")) {
            donationDialog();
        } else if (s.equals("help_str")) {
            seekHelpDialog();
        }
    }

    @Override
    public void toPersonTrueName() {
        Contants_API.toAnotherActivity(context, PersonTrueName.class);
    }

    @Override
    public void toCompanyTrueName() {
        Contants_API.toAnotherActivity(context, CompanyTrueName.class);
    }

    @Override
    public void closeSeekHelpDialog() {
        // Guarded because the popup exists only once seekHelpDialog has run in help mode.
        if (window_seekhelp != null) {
            window_seekhelp.dismiss();
        }
    }

    private void publishOliveInfo(String text, List<String> selectedPhotos) {
        // The form is filled before validation and simply dropped when the checks below stop the
        // publish.
        Map<String, String> map = new HashMap<>();
        map.put("state","1");
        // The saved phone number goes with each post, and the key "context" carries the typed
        // text.
        map.put("phone", PreferencesUtils.getString(context,"user_phone"));
        map.put("context",text);
        // Only an empty string is rejected; text made only of spaces passes and is uploaded as it
        // is.
        if (text.equals("") || text.length() == 0) {
            Toast.makeText(context,"请填写您的发布信息",Toast.LENGTH_SHORT).show();
        } else {
            // At least one photo is required; with text but no photo only the Toast appears and no
            // request is made.
            if (selectedPhotos.size() == 0) {
                Toast.makeText(context,"请上传至少一张图片",Toast.LENGTH_SHORT).show();
            } else {
                //上传文件和文本消息
                loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在上传...");
                //请求接口，返回json消息
                OkUtils.UploadFileSCMore("http://203.0.113.10:7001/Eteare/commonality/jqupload.do",
                        "file", selectedPhotos, map, new Callback() {

                            /**
                             * 请求服务器失败的操作
                             * @param call
                             * @param e
                             */
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Runs on OkHttp's thread, so it only posts a message and leaves
                                // the dialog and Toast to the Handler.
                                handler.sendEmptyMessage(1);

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                //获取请求到的数据  一定是显示注明获取的稗string数据类型
                                String jsonString = response.body().string();
                                // Any response, whatever its HTTP status, is forwarded as message
                                // 0 with its body text, and the Handler decides success from
                                // "states".
                                Message msg = handler.obtainMessage();
                                //判断该条消息是否是标识整体的是否上传成功
                                msg.what = 0;
                                msg.obj = jsonString;
                                handler.sendMessage(msg);
                            }
                        });
            }
        }
    }

    private void publishTreeInfo(String text, List<String> selectedPhotos) {
        Map<String, String> map = new HashMap<>();
        // Same flow as publishOliveInfo; only the state value "2" differs.
        map.put("state","2");
        map.put("phone", PreferencesUtils.getString(context,"user_phone"));
        map.put("context",text);
        if (text.equals("") || text.length() == 0) {
            Toast.makeText(context,"请填写您的发布信息",Toast.LENGTH_SHORT).show();
        } else {
            if (selectedPhotos.size() == 0) {
                Toast.makeText(context,"请上传至少一张图片",Toast.LENGTH_SHORT).show();
            } else {
                //上传文件和文本消息
                loadingDialog = LoadingDialogUtil.createLoadingDialog(context, "正在上传...");
                // Same endpoint, file field and callbacks as the donation upload, so the two
                // requests differ only in the form's state field.
                OkUtils.UploadFileSCMore("http://203.0.113.10:7001/Eteare/commonality/jqupload.do",
                        "file", selectedPhotos, map, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                handler.sendEmptyMessage(1);
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                //获取请求到的数据  一定是显示注明获取的稗string数据类型
                                String jsonString = response.body().string();
                                // A pooled Message from the same Handler; what = 0 routes it to
                                // the JSON branch.
                                Message msg = handler.obtainMessage();
                                //判断该条消息是否是标识整体的是否上传成功
                                msg.what = 0;
                                msg.obj = jsonString;
                                handler.sendMessage(msg);
                            }
                        });
            }
        }
    }

    /**
     * 弹出个人与企业的的搜求助信息
     */
    private void seekHelpDialog() {

        // A fresh view is inflated on each call, but only the first one becomes the popup's
        // content; later calls use it just as the anchor for showAtLocation.
        View seekHelpView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_seekhelp, null);
        if (window_seekhelp == null) {
            // Full-screen popup created once and kept, so the listeners below are attached only on
            // the first call.
            window_seekhelp = new PopupWindow(seekHelpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 使其聚集
            window_seekhelp.setFocusable(true);
            // 设置允许在外点击消失
            window_seekhelp.setOutsideTouchable(true);
            //给pupwindow设置半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window_seekhelp.setBackgroundDrawable(dw);
            window_seekhelp.showAtLocation(seekHelpView, Gravity.CENTER, 0, 0);
            FrameLayout pop_seekhelp_person = (FrameLayout) seekHelpView.findViewById(R.id.pop_seekhelp_person);
            FrameLayout pop_seekhelp_company = (FrameLayout) seekHelpView.findViewById(R.id.pop_seekhelp_company);
            TextView pop_seekhelp_no = (TextView) seekHelpView.findViewById(R.id.pop_seekhelp_no);
            // All three buttons go to this presenter's onClick, which tells them apart by view id.
            pop_seekhelp_person.setOnClickListener(this);
            pop_seekhelp_company.setOnClickListener(this);
            pop_seekhelp_no.setOnClickListener(this);

        } else {
            // Shows the stored popup again with its original content and listeners.
            window_seekhelp.showAtLocation(seekHelpView, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 弹出捐赠信息
     */
    private void donationDialog() {

        View donationView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_donation, null);
        //判断是否显示个人与企业的对话框
        if (showDialog) {
            // Same build-once, reshow-later pattern as seekHelpDialog, but reached only while the
            // first-donation flag is true.
            if (window_doantion == null) {
                window_doantion = new PopupWindow(donationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 使其聚集
                window_doantion.setFocusable(true);
                // 设置允许在外点击消失
                window_doantion.setOutsideTouchable(true);
                //给pupwindow设置半透明
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                window_doantion.setBackgroundDrawable(dw);
                window_doantion.showAtLocation(donationView, Gravity.CENTER, 0, 0);
                FrameLayout pop_donation_person = (FrameLayout) donationView.findViewById(R.id.pop_donation_person);
                FrameLayout pop_donation_company = (FrameLayout) donationView.findViewById(R.id.pop_donation_company);
                TextView pop_donation_no = (TextView) donationView.findViewById(R.id.pop_donation_no);
                pop_donation_person.setOnClickListener(this);
                pop_donation_company.setOnClickListener(this);
                pop_donation_no.setOnClickListener(this);

            } else {
                window_doantion.showAtLocation(donationView, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The person and company choices of either popup open the real-name screens and leave the
        // popup showing underneath.
        switch (v.getId()) {
            case R.id.pop_donation_person:
                //跳转到实名认证个人信息activity
                toPersonTrueName();
                break;
            case R.id.pop_donation_company:
                //跳转到实名认证企业认证activity
                toCompanyTrueName();
                break;
            case R.id.pop_donation_no:
                //关闭实名认证弹出框
                showDialog = false;
                //不再提醒，下次在发布信息的时候，不再弹出对话框
                PreferencesUtils.putBoolean(context, "user_is_first_donation", false);
                // Closes only the popup, so the user can still publish; with the flag now false,
                // later calls and later presenters skip this popup.
                window_doantion.dismiss();
                break;
            // The help popup's person and company choices lead to the same real-name screens as
            // the donation popup's.
            case R.id.pop_seekhelp_person:
                toPersonTrueName();
                break;
            case R.id.pop_seekhelp_company:
                toCompanyTrueName();
                break;
            // Declining in help mode ends the whole screen rather than only the popup; the
            // activity's onDestroy then dismisses it through closeSeekHelpDialog.
            case R.id.pop_seekhelp_no:
                //关闭当前的activity
                view.finishActivity();
                break;
        }
    }
}
