/*
 * Keeps the content view's first child above the soft keyboard. On each global layout pass it
 * compares the window's visible frame with the root view's height. When the visible part is more
 * than a quarter shorter, it sets the child's height to the visible bottom minus the content's top
 * on screen; otherwise it restores MATCH_PARENT.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 软键盘弹出时把页面根布局的高度限制在可见区域内，输入框不被键盘挡住
 */
public class ViewHelper {
    public final View content;
    public final View child;
    public int lastHeight;

    ViewHelper(View content) {
        this.content = content;
        this.child = ((ViewGroup) content).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    /**
     * @param content android.R.id.content
     */
    public static void attach(View content) {
        new ViewHelper(content);
    }

    void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int rootHeight = content.getRootView().getHeight();
        // 可见区域比整个窗口矮出四分之一以上，说明键盘弹出了
        int height = rootHeight - visible.bottom > rootHeight / 4
                ? visible.bottom - location[1] : ViewGroup.LayoutParams.MATCH_PARENT;
        // The layout is requested only when the height changes, so the layout pass this triggers
        // does not request another one.
        if (child != null && height != lastHeight) {
            lastHeight = height;
            child.getLayoutParams().height = height;
            child.requestLayout();
        }
    }
}
