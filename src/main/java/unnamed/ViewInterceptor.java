package unnamed;

import android.view.View;

/**
 * 用于对View的点击、长按事件拦截的接口
 */
public interface ViewInterceptor {

    /**
     * 是否拦截点击事件
     *
     * @return true表示拦截，false表示不拦截
     */
    boolean shouldInterceptTouch(View viewId);

    /**
     * 是否拦截长按事件
     *
     * @return true表示拦截，false表示不拦截
     */
    boolean shouldInterceptLongClick(View viewId);

}
