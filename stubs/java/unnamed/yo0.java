// Stand-in for the push client's app config: the app id is the package name.
package unnamed;

import android.content.Context;

public class yo0 {
    public final Context context;

    public yo0(Context context) {
        this.context = context;
    }

    public static yo0 a_4(Context context) {
        return new yo0(context);
    }

    public String a_5() {
        return context.getPackageName();
    }
}
