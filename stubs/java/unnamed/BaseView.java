// Stand-in for RecorderManager's view interface: takes its presenter and gives the host context.
package unnamed;

import android.content.Context;

public interface BaseView<P> {
    void setPresenter(P presenter);

    Context getCurrentContext();
}
