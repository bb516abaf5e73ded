/*
 * Modal loading dialog in the loading style that a tap outside does not close; setProgress shows
 * an integer percentage, so 42 becomes "42%".
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dx.cooperation.R;

/**
 * 加载中弹窗，上传时显示进度百分比
 */
public class LoadingDialog extends Dialog {
    public TextView tvProgress;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        // dialog_loading must contain this id, because setProgress writes to this field.
        tvProgress = findViewById(R.id.tv_progress);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context, R.style.loading);
    }

    public void setProgress(int progress) {
        tvProgress.setText(progress + "%");
    }
}
