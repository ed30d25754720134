package c.b.a;

/**
 * Stand-in for the networking library's request priority; only the value AudioDownloadService
 * sets.
 */
public enum h {
    HIGH
}
