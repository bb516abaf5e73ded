/*
 * Checks which converter BodyConverterFactory hands Retrofit for each body type, and that the
 * buffering converter copies a response before closing it. Closing wraps a text buffer and records
 * whether close reached it, so the tests can see that the original body was closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class BodyConverterFactoryTest {
    static class Closing extends ForwardingSource {
        boolean closed;

        Closing(String text) {
            super(new Buffer().writeUtf8(text));
        }

        @Override
        public void close() throws java.io.IOException {
            closed = true;
            super.close();
        }
    }

    final BodyConverterFactory factory = new BodyConverterFactory();
    final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://user.backend.example/").build();
    final Annotation[] none = new Annotation[0];

    /**
     * Exists only so its annotations can be read by reflection, which yields a real Streaming
     * instance to pass to the factory.
     */
    @Streaming
    void streaming() {
    }

    @Test
    public void picksConvertersByType() throws Exception {
        Annotation[] streaming = getClass().getDeclaredMethod("streaming").getAnnotations();
        assertSame(BodyConverterFactory.StreamingResponseBodyConverter.INSTANCE,
                factory.responseBodyConverter(ResponseBody.class, streaming, retrofit));
        assertSame(BodyConverterFactory.VoidResponseBodyConverter.INSTANCE,
                factory.responseBodyConverter(Void.class, none, retrofit));
        assertSame(BodyConverterFactory.UnitResponseBodyConverter.INSTANCE,
                factory.responseBodyConverter(Unit.class, none, retrofit));
        // Null means this factory declines the type, and Retrofit moves on to its next converter
        // factory.
        assertNull(factory.responseBodyConverter(String.class, none, retrofit));
        assertSame(BodyConverterFactory.RequestBodyConverter.INSTANCE,
                factory.requestBodyConverter(RequestBody.create(null, "x").getClass(), none, none, retrofit));
        assertNull(factory.requestBodyConverter(String.class, none, none, retrofit));
    }

    @Test
    public void bufferingReadsTheWholeBodyAndClosesTheOriginal() throws Exception {
        Closing source = new Closing("hello");
        BufferedSource buffered = Okio.buffer(source);
        ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), 5, buffered);
        // Without Streaming, the converter is expected to read the whole body into a copy, so the
        // source can be closed and the copy still reads hello.
        ResponseBody copy = (ResponseBody) factory.responseBodyConverter(ResponseBody.class, none, retrofit).convert(body);
        assertEquals(true, source.closed);
        assertEquals("hello", copy.string());
        Closing voidSource = new Closing("x");
        assertNull(factory.responseBodyConverter(Void.class, none, retrofit)
                .convert(ResponseBody.create(null, 1, Okio.buffer(voidSource))));
        assertEquals(true, voidSource.closed);
    }
}
