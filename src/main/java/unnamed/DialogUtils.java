/*
 * Builds an AlertDialog with a title, a message and two buttons, shows it, and returns it so the
 * caller can dismiss it later.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 对话框工具类
 */
public class DialogUtils {
    /** 标题、内容和左右两个按钮的确认框，按钮的回调负责关闭 */
    public static AlertDialog showDialog(Context context, String title, String message, String negativeText,
                                         String positiveText, boolean cancelable,
                                         DialogInterface.OnClickListener onNegative,
                                         DialogInterface.OnClickListener onPositive) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, onPositive)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
