// Stand-in for the animation library's JSON helpers: a point from [x, y] or {"x": .., "y": ..}.
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class JsonUtils {
    public static PointF jsonToPoint(JsonReader in, float scale) throws IOException {
        android.util.JsonReader reader = in.reader;
        float x = 0;
        float y = 0;
        if (in.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else {
            // A bare number pair throws here, unlike the animation library, which reads it as x
            // then y.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("x".equals(name)) {
                    x = (float) reader.nextDouble();
                } else if ("y".equals(name)) {
                    y = (float) reader.nextDouble();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return new PointF(x * scale, y * scale);
    }
}
