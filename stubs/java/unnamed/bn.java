// Stand-in for the animation library's value parser interface.
package unnamed;

import java.io.IOException;

public interface bn<V> {
    V a(en reader, float scale) throws IOException;
}
