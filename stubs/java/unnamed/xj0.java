// Stand-in for RecorderManager's presenter fragment base: creates the presenter (l()) with the fragment and releases it on destroy.
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mingyuechunqiu.recordermanager.feature.main.detail.RecordVideoContract;

public abstract class xj0<V extends pj0<P>, P extends RecordVideoContract.Presenter> extends Fragment {
    public P a;

    public abstract P l();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V view = (V) this;
        P presenter = l();
        presenter.view = view;
        view.a(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (a != null) {
            a.k();
            a = null;
        }
    }
}
