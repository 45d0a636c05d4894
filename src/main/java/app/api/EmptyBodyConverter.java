package app.api;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Wraps another converter so that an empty response body is replaced by an empty json
 * object ("{}") before being passed on to the wrapped converter.
 */
public final class EmptyBodyConverter implements Converter {
    public final Converter actual;

    /**
     * Instantiate a converter around the default or actual converter.
     *
     * @param actual: the default or actual converter.
     */
    public EmptyBodyConverter(Converter actual) {
        // The wrapped converter handles every body, with zero length bodies replaced by "{}".
        this.actual = actual;
    }

    @Override
    public final Object convert(final Object response) throws IOException {
        ResponseBody responseBody = (ResponseBody) response;
        // contentLength() is -1 when the length is unknown, so only a body declared as zero bytes
        // is replaced by "{}" before it reaches the wrapped converter.
        return actual.convert((responseBody.contentLength() == 0)
                ? ResponseBody.create(responseBody.contentType(), "{}")
                : responseBody);
    }
}
