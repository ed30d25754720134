/*
 * Runs AudioDownloadService under Robolectric against a local HTTP server, then checks the file it
 * saves and the notification it posts. Each test gets a new server on a free loopback port, and
 * that server answers every path with the same 5000 patterned bytes. start() builds the intent,
 * clears old notifications, starts the service and waits until notification 1 is posted, and
 * notice() reads that notification's text. The download runs off the test thread, so results are
 * polled with waitFor rather than read at once.
 */
package com.pelvatro.superhdmediaplayerediting.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelvatro.superhdmediaplayerediting.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadTest extends AppTest {
    private final byte[] served = new byte[5000];
    private HttpServer server;
    private File folder;

    @Before
    public void serve() throws IOException {
        // (byte) i wraps every 256 values, so index 300 holds 44; a truncated, shifted or
        // reordered copy fails the byte-by-byte comparison.
        for (int i = 0; i < served.length; i++) {
            served[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and url() reads it back from getAddress(), so
        // tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Declaring exactly served.length as the content length gives the client a
            // fixed-length body that ends when the try block closes the stream.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(served);
            }
        });
        server.start();
        folder = musicFolder("Downloads");
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    private AudioDownloadService start(String url, boolean withDirectory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDownloadService.class)
                .putExtra("audio_url", url)
                .putExtra("file_name", "song");
        if (withDirectory) {
            intent.putExtra("audio_directory", folder.getAbsolutePath());
        }
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AudioDownloadService service = Robolectric.buildService(AudioDownloadService.class, intent)
                .create().startCommand(0, 1).get();
        // Only the posting of notification 1 is awaited; the download itself may still be running
        // when start() returns.
        waitFor(() -> notice(service) != null);
        return service;
    }

    private static String notice(AudioDownloadService service) {
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the id these tests expect the service to post under, and null means nothing has
        // been posted yet.
        Notification notification = shadowOf(notifications).getNotification(1);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadsTheFileUnderItsNameAndShowsTheNotification() throws IOException {
        AudioDownloadService service = start(url("/track.mp3?x=1"), true);

        // The expected name is file_name plus the extension from the URL path, so the query "?x=1"
        // must not reach the name.
        File file = new File(folder, "song.mp3");
        // The downloader writes to a ".part" file and renames it only when complete, so once
        // song.mp3 exists its bytes are whole.
        waitFor(file::exists);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals("Video download started", notice(service));
    }

    @Test
    public void nothingIsDownloadedWithoutAnExtensionOrADirectory() throws InterruptedException {
        start(url("/track"), true);
        start(url("/track.mp3"), false);
        // When nothing should happen there is no event to wait for, so a fixed pause gives any
        // stray download time to show up; folder.list() also counts leftover ".part" files.
        Thread.sleep(200);
        assertEquals(0, folder.list().length);
    }
}
