// Stand-in for the networking library that AudioDownloadService calls (not served here); see README.md.
package com.androidnetworking.common;

import android.util.Log;

import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the download request of the networking library that AudioDownloadService calls;
 * that library is not served here. It keeps the names the service uses and really downloads:
 * startDownload() fetches the URL with HttpURLConnection into directory/file name on a thread of
 * its own. The bytes go to a ".part" file that is renamed once complete, so the file only appears
 * whole.
 */
public class ANRequest<T> {
    public final String url;
    public final String directory;
    public final String fileName;

    public ANRequest(DownloadBuilder<T> builder) {
        this.url = builder.url;
        this.directory = builder.directory;
        this.fileName = builder.fileName;
    }

    public void startDownload(DownloadListener listener) {
        // The listener is ignored and failures are only logged, unlike the library, which reports
        // the outcome through the listener's onDownloadComplete or onError; the builder's tag and
        // priority are also unused here.
        new Thread(this::download, "download " + fileName).start();
    }

    private void download() {
        File target = new File(directory, fileName);
        File part = new File(directory, fileName + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot rename " + part + " to " + target);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            part.delete();
            Log.e("download", "download failed: " + url, e);
        }
    }

    /**
     * Request builder: the URL, the directory and the file name, with the tag and priority that
     * the caller sets.
     */
    public static class DownloadBuilder<T> {
        public final String url;
        public final String directory;
        public final String fileName;
        public Object tag;
        public Priority priority;

        public DownloadBuilder(String url, String directory, String fileName) {
            this.url = url;
            this.directory = directory;
            this.fileName = fileName;
        }
    }
}
