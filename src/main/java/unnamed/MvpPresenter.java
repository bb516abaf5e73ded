/*
 * Holds a view reference that callbacks must null-check once detachView has cleared it.
 */
package unnamed;

/**
 * Presenter 基类，持有 View，页面销毁时解除
 */
public class MvpPresenter<V> {
    public V view;

    public MvpPresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
