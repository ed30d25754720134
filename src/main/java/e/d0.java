package e;

public final class d0 extends e0 {
    public final u b;
    public final long c;
    public final f.g d;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public d0(u contentType, long contentLength, f.g source) {
        this.b = contentType;
        this.c = contentLength;
        this.d = source;
    }

    @Override
    public long a() {
        return c;
    }

    @Override
    public f.g l() {
        return d;
    }
}
