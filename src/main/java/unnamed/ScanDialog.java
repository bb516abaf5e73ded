/*
 * Dialog fragment with cancel and start buttons; start closes the dialog and opens
 * ScanningActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dx.cooperation.R;
import com.dx.cooperation.ui.activity.ScanningActivity;

/**
 * 扫一扫弹窗：确认后打开扫码页面
 */
public class ScanDialog extends DialogFragment {
    /**
     * Null when the system recreated the fragment through the no-argument constructor.
     */
    public Context context;

    /** 系统恢复弹窗时使用 */
    public ScanDialog() {
    }

    public ScanDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan, container, false);
        view.findViewById(R.id.tv_scan_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_scan_start).setOnClickListener(v -> {
            dismiss();
            // Without a stored context, the host activity starts the scan page; requireActivity
            // throws if the fragment is detached.
            Context from = context != null ? context : requireActivity();
            from.startActivity(new Intent(from, ScanningActivity.class));
        });
        return view;
    }
}
