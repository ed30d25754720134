// Stand-in for the networking library that AudioDownloadService calls (not served here); see README.md.
package com.androidnetworking.common;

/**
 * Stand-in for the networking library's request priority; only the value AudioDownloadService
 * sets.
 */
public enum Priority {
    /**
     * The library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
