package app.api;

import j.j_2;

import okhttp3.ResponseBody;

/**
 * Wraps another converter so that an empty response body is converted as an empty json
 * object ("{}") instead of being passed on to the wrapped converter.
 */
public final class EmptyBodyConverter implements j_2 {
    public final j_2 actual;

    /**
     * Instantiate a converter around the default or actual converter.
     *
     * @param actual: the default or actual converter.
     */
    public EmptyBodyConverter(j_2 actual) {
        // The wrapped converter handles every body not declared as zero length.
        this.actual = actual;
    }

    @Override
    public final Object a(final Object response) {
        ResponseBody responseBody = (ResponseBody) response;
        // contentLength() is -1 when the length is unknown, so only a body declared as zero bytes
        // yields "{}" and skips the wrapped converter.
        return (responseBody.contentLength() == 0)
                ? "{}"
                : actual.a(responseBody);
    }
}
