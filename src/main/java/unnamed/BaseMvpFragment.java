/*
 * Creates the presenter in onCreate, before BaseFragment's view hooks run, so setupViews, initData
 * and lazyLoad can use it; a null presenter is skipped at destroy.
 */
package unnamed;

import android.os.Bundle;

/**
 * 带 Presenter 的 Fragment：onCreate 时创建，onDestroy 时解除
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment {
    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
