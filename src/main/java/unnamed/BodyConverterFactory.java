package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Returning null from either factory method leaves the type to other converter factories.
 */
public final class BodyConverterFactory extends vj1.a {
    /**
     * Cleared the first time ta1 cannot be loaded, so later lookups skip the check.
     */
    public boolean kotlinAvailable = true;

    @Override
    @Nullable
    public vj1<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ik1 retrofit) {
        // Any RequestBody subtype is passed through unchanged.
        if (RequestBody.class.isAssignableFrom(mk1.b(type))) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public vj1<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, ik1 retrofit) {
        // Exact type match only. Methods annotated with rl1 get the body as-is. All others get it
        // through mk1.a.
        if (type == ResponseBody.class) {
            return mk1.a(annotations, rl1.class)
                    ? StreamingResponseBodyConverter.INSTANCE
                    : BufferingResponseBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        if (kotlinAvailable) {
            try {
                // Touching ta1.class throws NoClassDefFoundError when that class is absent at
                // runtime.
                if (type == ta1.class) {
                    return UnitResponseBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                kotlinAvailable = false;
            }
        }
        return null;
    }

    public static final class VoidResponseBodyConverter implements vj1<ResponseBody, Void> {
        public static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

        @Nullable
        @Override
        public Void convert(ResponseBody value) {
            // The body is closed because its content is discarded.
            value.close();
            return null;
        }
    }

    public static final class UnitResponseBodyConverter implements vj1<ResponseBody, ta1> {
        public static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

        @Override
        public ta1 convert(ResponseBody value) {
            value.close();
            return ta1.a;
        }
    }

    public static final class RequestBodyConverter implements vj1<RequestBody, RequestBody> {
        public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    public static final class StreamingResponseBodyConverter implements vj1<ResponseBody, ResponseBody> {
        public static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class BufferingResponseBodyConverter implements vj1<ResponseBody, ResponseBody> {
        public static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            // The original body is closed even when mk1.a throws. Only the returned body reaches
            // the caller.
            try {
                return mk1.a(value);
            } finally {
                value.close();
            }
        }
    }

    public static final class ToStringConverter implements vj1<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException.
            return value.toString();
        }
    }
}
