/*
 * Concrete body that returns exactly the content type, length and source it was built with; the
 * inherited close() closes that same stored source.
 */
package e;

import okhttp3.MediaType;
import okio.BufferedSource;

public final class SourceResponseBody extends ResponseBody {
    public final MediaType contentType;
    /**
     * Returned unchanged by contentLength(), so any value passed in, negative included, reaches
     * callers as given.
     */
    public final long contentLength;
    public final BufferedSource source;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public SourceResponseBody(MediaType contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
