package e;

import java.io.Closeable;

import okhttp3.internal.Util;
import okio.BufferedSource;

public abstract class e0 implements Closeable {
    public abstract long a();

    public abstract BufferedSource l();

    /**
     * Subclasses supply only l(). close() releases the source returned by l().
     */
    @Override
    public void close() {
        Util.closeQuietly(l());
    }
}
