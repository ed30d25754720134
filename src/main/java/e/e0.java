package e;

import java.io.Closeable;

public abstract class e0 implements Closeable {
    public abstract long a();

    public abstract f.g l();

    /**
     * Subclasses supply only l(). close() releases the source returned by l().
     */
    @Override
    public void close() {
        e.h0.c_2.e(l());
    }
}
