// Stand-in for RecorderManager's view interface: takes its presenter and gives the host context.
package unnamed;

import android.content.Context;

public interface pj0<P> {
    void a(P presenter);

    Context j();
}
