// Stand-in for the animation library's value parser interface.
package unnamed;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
