// Stand-in for the networking library that AudioDownloadService calls (not served here); see README.md.
package com.androidnetworking.interfaces;

/**
 * Stand-in for the networking library's download listener. AudioDownloadService's listener
 * declares nothing, so neither does this.
 */
public interface DownloadListener {
}
