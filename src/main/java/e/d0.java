package e;

import okhttp3.MediaType;
import okio.BufferedSource;

public final class d0 extends e0 {
    public final MediaType b;
    public final long c;
    public final BufferedSource d;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public d0(MediaType contentType, long contentLength, BufferedSource source) {
        this.b = contentType;
        this.c = contentLength;
        this.d = source;
    }

    @Override
    public long a() {
        return c;
    }

    @Override
    public BufferedSource l() {
        return d;
    }
}
