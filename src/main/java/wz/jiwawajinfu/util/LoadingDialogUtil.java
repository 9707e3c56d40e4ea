/*
 * Shows and hides a loading dialog with a message. createLoadingDialog builds and shows the dialog
 * in one step and returns it; the caller keeps that reference and passes it to closeDialog when
 * the work ends.
 */
package wz.jiwawajinfu.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import wz.jiwawajinfu.R;

/**
 * 加载中对话框的显示和关闭
 */
public class LoadingDialogUtil {

    /**
     * 创建并显示加载对话框
     * @param context 上下文
     * @param msg 提示文字
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loading_text = (TextView) view.findViewById(R.id.loading_text);
        loading_text.setText(msg);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touches outside do not close the dialog, so it stays up until closeDialog is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭对话框
     */
    public static void closeDialog(Dialog dialog) {
        // Null or already hidden dialogs are ignored, so closing twice does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
