/*
 * Count-down that disables a button-like TextView and shows the remaining seconds, then restores
 * the text and colors it captured at construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dx.cooperation.R;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class SendCodeTimer extends CountDownTimer {
    public final TextView textView;
    public final CharSequence text;
    public final ColorStateList textColors;
    public final int countingColor;

    public SendCodeTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Text and colors are saved before the first tick overwrites them, so onFinish can restore
        // them exactly.
        this.text = textView.getText();
        this.textColors = textView.getTextColors();
        this.countingColor = context.getResources().getColor(R.color.acct_hint);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setTextColor(countingColor);
        // Adding 999 rounds up: 59001 ms shows 60 and 1 ms shows 1, so the label never reads 0
        // before onFinish.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(textColors);
        textView.setText(text);
    }
}
