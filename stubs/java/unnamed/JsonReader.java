// Stand-in for the animation library's JSON reader, over android.util.JsonReader.
package unnamed;

import android.util.JsonToken;

import java.io.IOException;

public class JsonReader {
    public enum Token {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    public final android.util.JsonReader reader;

    public JsonReader(android.util.JsonReader reader) {
        this.reader = reader;
    }

    public Token peek() throws IOException {
        JsonToken token = reader.peek();
        return Token.valueOf(token.name());
    }

    public double nextDouble() throws IOException {
        return reader.nextDouble();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public void skipValue() throws IOException {
        reader.skipValue();
    }
}
