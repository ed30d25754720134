/*
 * Abstract response body that exposes a declared length and a buffered source for callers to read
 * from.
 */
package e;

import java.io.Closeable;

import okhttp3.internal.Util;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
    public abstract long contentLength();

    public abstract BufferedSource source();

    /**
     * Subclasses supply only source(). close() releases the source returned by source().
     */
    @Override
    public void close() {
        Util.closeQuietly(source());
    }
}
