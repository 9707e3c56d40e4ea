/*
 * Shared constants and static helpers for the app's screens. It holds request codes for
 * startActivityForResult, extra and preference keys, server endpoint strings, and full-string
 * input checks for phone numbers, all-digit numbers of 15 or 18 digits, and letter-and-digit
 * passwords. The remaining methods are window, image, navigation and popup helpers that activities
 * call during setup. No method keeps state between calls, and CHANGE_INT is the only mutable
 * field.
 */
package wz.jiwawajinfu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Contants_API {
    //是否更改地址
    public static int CHANGE_INT = 0;
    public static final int REQUSET_INFO = 19;
    public static final int REQUSET_NAME = 20;
    public static final int REQUSET_MSG = 21;
    public static final int REQUEST_TODAY_DYNAMIC = 22;
    /**
     * AddressActivity passes REQUEST_NEW_ADDRESS and REQUEST_CHANGE_ADDRESS to
     * startActivityForResult and checks them again in its onActivityResult. The two values must
     * stay distinct, or both result branches would run for a single result.
     */
    public static final int REQUEST_NEW_ADDRESS = 23;
    public static final int REQUEST_CHANGE_ADDRESS = 24;

    //个人信息请求码
    public static final int CARD_FRONT = 0;
    public static final int CARD_OPPOSITE = 1;
    public static final int CARD_HAND = 2;
    public static final int COMPANY_PIC = 3;
    public static final int PERSON_HEAD = 66;
    //sharepreferens
    public static final String SMS_PREFERENCE = "registe_sms";
    //devote图片列表
    public static final String PHOTO_LIST = "photo_list";
    //点击图片
    public static final String PHOTO_POSITION = "photo_position";
    //是否是第一次安装软件
    public static final String IS_FIRST_IN = "is_first_in";
    //求助和捐赠搜索获取数据
    public static final String DONATION_STR = "donation_str";
    public static final String HELP_STR = "help_str";
    //是否是第一次加载此界面
    public static final String USER_IS_FIRST_DONATION = "user_is_first_donation";

    //olive(捐赠)/tree(求助) reply request code
    public static final String TREE_NEW_PUBLISH = "tree_new_publish";
    public static final String TREE_MORE_REPLY = "tree_more_reply";
    public static final String OLIVE_NEW_PUBLISH = "olive_new_publish";
    public static final String OLIVE_MORE_REPLY = "olive_more_reply";


    //bean parcelable
    public static final String USER_NAME = "user_name";
    public static final String USER_HEAD = "user_head";
    /**
     * USER_PHONE is the preference key both address screens use to read the stored user phone;
     * AddressNewActivity posts that value as adminphone.
     */
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_IS_CONFIRM = "user_is_confirm";
    public static final String USER_IS_LOADING = "user_is_loading";
    public static final String IS_CHANGE_PASSWORD = "is_change_password";

    //http
    public static final String AGGREMENT = "http://192.168.10.73:8080//Eteare/admin/Agreement.do";
    public static final String LOG_IN_URL = "http://203.0.113.1:7001/Eteare/admin/adminlogin.do";
    public static final String MINE_DATA = "http://203.0.113.1:7001/Eteare/admin/statisticslist.do";
    public static final String REQUEST_ADDRESS = "http://203.0.113.1:7001/Eteare/admin/addresslist.do";
    public static final String CHANGE_PASSWORD = "http://203.0.113.1:7001/Eteare/admin/adminupdate.do";
    public static final String FROGET_PASSWORD = "http://203.0.113.1:7001/Eteare/admin/adminforget.do";
    public static final String REGISTE_URL = "http://203.0.113.1:7001/Eteare/admin/adminAdd.do";
    public static final String COMFIRM = "http://203.0.113.1:7001/Eteare/admin/totaladd.do";
    public static final String DETAIL_MAIN = "http://192.168.10.73:8080/Eteare/admin/contentlist.do";
    public static final String SEARCH_PERSON_INFO = "http://203.0.113.1:7001/Eteare/admin/contentlist.do";
    //olive
    public static final String HOME_PAGE = "http://203.0.113.1:7001/Eteare/commonality/homepage.do";
    public static final String TREE_INFO = "http://203.0.113.1:7001/Eteare/commonality/seekhelplist.do";
    public static final String EDIT_INFO = "http://203.0.113.1:7001/Eteare/admin/updateedit.do";
    public static final String PUBLISH_DYNAMIC = "http://203.0.113.1:7001/Eteare/admin/contentupload.do";
    public static final String OLIVE_INFO = "http://203.0.113.1:7001/Eteare/commonality/donationlist.do";
    /**
     * AddressNewActivity.requestNewAddress posts to this endpoint, while AddressActivity's
     * presenter is given REQUEST_ADDRESS to fetch the list.
     */
    public static final String ADDRESS_NEW = "http://203.0.113.1:7001/Eteare/admin/addressAdd.do";
    public static final String DONATION_PUBLISH_PICS = "http://203.0.113.1:7001/Eteare/commonality/jqupload.do";
    public static final String COMMENT_MAIN = "http://203.0.113.1:7001/Eteare/commonality/commentadd.do";
    public static final String COLLECTION_ADD = "http://203.0.113.1:7001/Eteare/commonality/collectionadd.do";
    public static final String REQUEST_REPLY_OLIVE = "http://203.0.113.1:7001/Eteare/commonality/details.do";
    public static final String REQUEST_REPLY_TREE = "http://203.0.113.1:7001/Eteare/commonality/detailsseek.do";
    public static final String COMMENT_CHILD = "http://203.0.113.1:7001/Eteare/commonality/replyadd.do";

    /**
     * Server roots ending in a slash; every endpoint constant above starts with one of these two.
     */
    public static final String REQUEST_HEAD_ONE = "http://192.168.10.73:8080/";
    public static final String REQUEST_HEAD = "http://203.0.113.1:7001/";

    //picture
    public static final String DONATION_HELP = "donation_help";
    /**
     * Same text as the first form field name posted by AddressNewActivity.requestNewAddress, which
     * writes the literal instead of this constant.
     */
    public static final String adminphone = "adminphone";
    public static final String adminpassword = "adminpassword";
    public static final String admincapcha = "admincapcha";


    /**
     * matches() must cover the whole input: an optional 0, 86 or 17951 prefix, then 13x, 14x, 15x,
     * 17x or 18x, then eight more digits. So 13812345678 and 8613812345678 pass, while 1381234567
     * (ten digits) and 16612345678 fail. A null argument makes Pattern.matcher throw.
     */
    public static boolean CHECK_PHONE(String str) {
        Pattern p = Pattern.compile("^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[0-9])[0-9]{8}$");
        Matcher m = p.matcher(str);

        return m.matches();
    }

    /**
     * Because matches() applies the alternation to the whole string, only inputs made entirely of
     * 15 or 18 digits pass; 16 or 17 digits, or any letter, fail.
     */
    public static boolean CHECK_SDCARD(String str) {
        Pattern pattern = Pattern.compile("\\d{15}|\\d{18}");
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

    /**
     * Needs at least one character, and only ASCII letters and digits, so an empty string, a space
     * or punctuation fails; length has no upper limit.
     */
    public static boolean CHECK_PASSWORD(String str) {
        Pattern p = Pattern.compile("^[A-Za-z0-9]+");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Appends six drawable ids in a fixed order without clearing first, so a second call on the
     * same list leaves twelve entries.
     */
    public static void addColors(List<Integer> colors) {
        colors.add(R.drawable.company_corner_one);
        colors.add(R.drawable.company_corner_two);
        colors.add(R.drawable.company_corner_three);
        colors.add(R.drawable.company_corner_four);
        colors.add(R.drawable.company_corner_five);
        colors.add(R.drawable.company_corner_six);
    }

    /**
     * 全屏
     */
    public static void fullScreen(Activity activity) {
        // requestWindowFeature only works before the content view is set, so call fullScreen
        // before setContentView; the flag then hides the status bar.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 透明状态栏
     */
    public static void setTranslucent(Activity activity) {
        // Does nothing below KITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Takes the first child of android.R.id.content, so this must run after
            // setContentView, as both address screens do. fitsSystemWindows then pads that layout
            // so it is not drawn under the translucent status bar.
            ViewGroup contentLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            contentLayout.setFitsSystemWindows(true);
            contentLayout.setClipToPadding(true);
        }
    }

    public static void load(Uri uri, SimpleDraweeView simpleDraweeView, int reqWidth, int requHeight) {
        // The resize options let Fresco decode the image down to about reqWidth by requHeight.
        // Progressive images render as they load, and the image is rotated according to its
        // orientation data.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(reqWidth, requHeight))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();

        simpleDraweeView.setController(controller);
    }

    /*
      * app常用
      */
    public static void toAnotherActivity(Context context, Class class_name) {
        // Starts the target with no extras; the overloads below differ only in putting one String
        // or int extra under key.
        Intent intent = new Intent(context, class_name);
        context.startActivity(intent);
    }

    public static void toAnotherActivity(Context context, Class class_name, String key, String value) {
        Intent intent = new Intent(context, class_name);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void toAnotherActivity(Context context, Class class_name, String key, int value) {
        Intent intent = new Intent(context, class_name);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * Shows the popup immediately, full width and as tall as its content, at gravity position with
     * zero offsets. It returns the popup so the caller can dismiss it later. popView is both the
     * content and the parent view passed to showAtLocation.
     */
    public static PopupWindow createPopWindow(View popView, int position) {
        //加载弹出框的布局
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        //设置PopupWindow可触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        //设置颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background set together with outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        //设置PopupWindow弹出窗体的位置
        popupWindow.showAtLocation(popView, position, 0, 0);

        return popupWindow;
    }
}
