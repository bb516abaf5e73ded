// Stand-in for the animation library's JSON reader, over android.util.JsonReader.
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class en {
    public enum b {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    public final JsonReader reader;

    public en(JsonReader reader) {
        this.reader = reader;
    }

    public b peek() throws IOException {
        JsonToken token = reader.peek();
        return b.valueOf(token.name());
    }

    public double h() throws IOException {
        return reader.nextDouble();
    }

    public boolean f() throws IOException {
        return reader.hasNext();
    }

    public void m() throws IOException {
        reader.skipValue();
    }
}
