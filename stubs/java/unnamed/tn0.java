// Stand-in for the push client's context holder.
package unnamed;

import android.content.Context;

public class tn0 {
    public static Context context;

    public static void a(Context c) {
        context = c.getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
