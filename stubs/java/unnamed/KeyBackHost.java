// Stand-in for RecorderManager's key-back host: an activity that hands the back key to its listeners.
package unnamed;

import android.view.KeyEvent;

public interface KeyBackHost {
    void addOnKeyBackListener(OnKeyBackListener listener);

    interface OnKeyBackListener {
        // 返回 true 表示已处理
        boolean onKeyBack(KeyEvent keyEvent);
    }
}
