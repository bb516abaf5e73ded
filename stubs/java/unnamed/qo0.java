// Stand-in for the push client's sender: the push server is not rebuilt, so it keeps what it would send.
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class qo0 {
    public static final List<sy0> sent = new CopyOnWriteArrayList<>();
    public static qo0 instance;

    public static synchronized qo0 a(Context context) {
        if (instance == null) {
            instance = new qo0();
        }
        return instance;
    }

    public void a(sy0 request, sx0 kind, boolean encrypt, String target) {
        sent.add(request);
    }
}
