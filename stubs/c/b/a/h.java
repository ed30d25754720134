// Stand-in for the networking library that AudioDownloadService calls (not served here); see README.md.
package c.b.a;

/**
 * Stand-in for the networking library's request priority; only the value AudioDownloadService
 * sets.
 */
public enum h {
    HIGH
}
