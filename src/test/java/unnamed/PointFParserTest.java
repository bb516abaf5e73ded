/*
 * Checks that PointFParser reads a point from a JSON array, an object or two bare numbers,
 * multiplies it by the given scale, and rejects other tokens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointFParserTest {
    static JsonReader reader(String json) {
        return new JsonReader(new android.util.JsonReader(new StringReader(json)));
    }

    static void assertPoint(float x, float y, PointF p) {
        assertEquals(x, p.x, 1e-4f);
        assertEquals(y, p.y, 1e-4f);
    }

    @Test
    public void readsArrayObjectAndTwoNumbers() throws Exception {
        // Each coordinate is multiplied by the scale, so [1, 2] with 2 gives (2, 4) and the extra
        // 9 is ignored; the object case skips the unknown key z.
        assertPoint(2, 4, PointFParser.INSTANCE.parse(reader("[1, 2, 9]"), 2));
        assertPoint(3, 1.5f, PointFParser.INSTANCE.parse(reader("{\"x\": 2, \"z\": 7, \"y\": 1}"), 1.5f));
        JsonReader numbers = reader("[5, 6, 7, 8]");
        numbers.reader.beginArray();
        assertPoint(10, 12, PointFParser.INSTANCE.parse(numbers, 2));
        // endArray succeeds only if parse also consumed 7 and 8.
        numbers.reader.endArray();
    }

    @Test
    public void rejectsOtherTokens() throws Exception {
        JsonReader text = reader("[\"a\"]");
        text.reader.beginArray();
        assertThrows(IllegalArgumentException.class, () -> PointFParser.INSTANCE.parse(text, 1));
    }
}
