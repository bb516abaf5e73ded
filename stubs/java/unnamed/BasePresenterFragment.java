// Stand-in for RecorderManager's presenter fragment base: creates the presenter (createPresenter()) with the fragment and releases it on destroy.
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mingyuechunqiu.recordermanager.feature.main.detail.RecordVideoContract;

public abstract class BasePresenterFragment<V extends BaseView<P>, P extends RecordVideoContract.Presenter> extends Fragment {
    public P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V view = (V) this;
        P presenter = createPresenter();
        presenter.view = view;
        view.setPresenter(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
