/*
 * Supplies Retrofit converters for body types that need no parsing. RequestBody parameters pass
 * through unchanged. ResponseBody results are either streamed or read fully into memory, and Void
 * or Kotlin Unit results close the body and yield null or Unit.INSTANCE. Returning null from
 * either lookup tells Retrofit to ask the next registered factory. The converters are stateless
 * singletons, and the only mutable state is kotlinAvailable, which all lookups on one factory
 * instance share.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import kotlin.Unit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public final class BodyConverterFactory extends Converter.Factory {
    /**
     * Cleared the first time Unit cannot be loaded, so later lookups skip the check.
     */
    public boolean kotlinAvailable = true;

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // getRawType strips generic arguments, and isAssignableFrom also accepts RequestBody
        // subclasses, unlike the exact type checks used for responses.
        if (RequestBody.class.isAssignableFrom(getRawType(type))) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Exact type match only. Methods annotated with Streaming get the body as-is. All others get it
        // through buffer.
        if (type == ResponseBody.class) {
            return isAnnotationPresent(annotations, Streaming.class)
                    ? StreamingResponseBodyConverter.INSTANCE
                    : BufferingResponseBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        // Once this is false, the Unit comparison is never attempted again for this factory.
        if (kotlinAvailable) {
            try {
                // Touching Unit.class throws NoClassDefFoundError when that class is absent at
                // runtime.
                if (type == Unit.class) {
                    return UnitResponseBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                kotlinAvailable = false;
            }
        }
        // Any other type, such as String, gets null so that a later factory can handle it.
        return null;
    }

    public static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
        public static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

        @Nullable
        @Override
        public Void convert(ResponseBody value) {
            // The body is closed unread, because the caller receives no content from it.
            value.close();
            return null;
        }
    }

    public static final class UnitResponseBodyConverter implements Converter<ResponseBody, Unit> {
        public static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

        @Override
        public Unit convert(ResponseBody value) {
            value.close();
            return Unit.INSTANCE;
        }
    }

    public static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    /**
     * Returns the live body, so the caller owns it and must close it after reading.
     */
    public static final class StreamingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class BufferingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            // The original body is closed even when buffer throws. Only the returned body reaches
            // the caller.
            try {
                return buffer(value);
            } finally {
                value.close();
            }
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            return value.toString();
        }
    }

    /**
     * Scans linearly and matches with isInstance, so any annotation object implementing cls
     * counts.
     */
    private static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    private static ResponseBody buffer(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        // readAll runs until the end of the stream, so the whole body is held in memory before the
        // original is closed.
        body.source().readAll(buffer);
        // The copy keeps the original content type and length, so it can still be read after the
        // caller closes the original body.
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}
