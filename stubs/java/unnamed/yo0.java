// Stand-in for the push client's app config: the app id is the package name.
package unnamed;

import android.content.Context;

public class yo0 {
    public final Context context;

    public yo0(Context context) {
        this.context = context;
    }

    public static yo0 a(Context context) {
        return new yo0(context);
    }

    public String a() {
        return context.getPackageName();
    }
}
