// Stand-in for the push client's request id generator.
package unnamed;

import java.util.UUID;

public class a11 {
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
